/*
 * Runs the earnings home screen: user totals, a scrolling withdrawal feed, today's task count and
 * a grid of offer walls built from the basic config cached in GlobalConfig. When that config is
 * flagged hidden, a promotion page in the embedded WebView takes the grid's place. Each onResume
 * or refresh tap first draws from mLastBasic, then runs QueryInfoTask and redraws from the freshly
 * cached config, and loads the download task list for the count. getOfferWallList turns config
 * entries into OfferWall items, processBasicConfig compares them with mLastBasic to reset the read
 * flags kept in DefaultProperties, and TaskAdapter draws the shared mOfferWalls list. The host
 * activity must implement OnTaskUpdateListener, because onAttach casts it.
 */
package cn.briroza.kfc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import c.u.i.os.OffersManager;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.IntentUtil;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.AsyncImageView;
import cn.briletia.common.widget.MyToast;
import cn.briletia.mdl.money.AdWall;
import cn.briletia.mdl.money.IAdWallShowAppsNotifier;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.NetUtil;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetNewsFeedResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.net.response.OfferWall;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.task.QueryDownloadTaskListTask;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.util.DefaultProperties;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.util.TaskListUtils;
import cn.briroza.kfc.widget.AutoScrollTextView;
import cn.briroza.mdl.wp.AppConnect;
import cn.briroza.mdl.yi.scorewall.ScoreWallSDK;
import cn.dm.android.DMOfferWall;

import com.adbudingj.DevInit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OfferWallFragment extends BaseFragment implements View.OnClickListener, IAdWallShowAppsNotifier,
        AdapterView.OnItemClickListener {

    /**
     * Implemented by the host activity and called from initTabIndicator; the argument is true when
     * at least one shown wall has not yet been clicked.
     */
    public interface OnTaskUpdateListener {
        public void onTaskUpdate(boolean setTaskView);
    };

    /**
     * Set in onAttach by casting the activity, so attaching to an activity that does not implement
     * the interface throws ClassCastException.
     */
    private OnTaskUpdateListener mTaskUpdateListener;

    private Animation mAnimRefresh;
    private View mQuickTask;
    private TextView mTaskNumView;
    private TextView mTvIncome;
    private TextView mTvUserNum;
    private ImageView mIvRefresh;
    private GridView mGvTasks;
    private TextView mTvBalance;
    private AutoScrollTextView mAsvAnnoucement;
    private TextView mTvTotal;
    private View mRlNormal;
    private View mRlNoInternet;
    private int mTaskNum;
    private Context mContext;
    private TaskAdapter mTaskAdapter;
    private String mUsrId;
    /**
     * Previous basic config. It is the fallback that initContent draws before a query finishes,
     * and the baseline processBasicConfig compares the new config against.
     */
    private JGetBasicConfigResp mLastBasic;
    private View mQuickTaskContainer;
    /**
     * The list object TaskAdapter reads. initTaskViews refills it in place rather than replacing
     * it, so the adapter keeps pointing at the live data.
     */
    private List<OfferWall> mOfferWalls = new ArrayList<OfferWall>();
    private ProgressBar mProgress;
    private View mLoadingPage;
    private WebView mWebView;

    /**
     * Shared by link clicks and by initContent, which calls shouldOverrideUrlLoading directly to
     * open the promotion page.
     */
    private WebViewClient mClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this same WebView; returning true stops the platform from
            // handing the URL to another app.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar is visible only between page start and page finish.
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgress.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_offerwall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Seeds mLastBasic from cache so the first refresh can draw content before the network
        // answers.
        mLastBasic = GlobalConfig.getIns(mContext).getCachedBasic();
    }

    /**
     * 处理本地task,是否启用的状态
     * 
     * @param newConfig 最新服务返回
     * @param lastConfig 最后一次服务返回
     */
    private List<OfferWall> processBasicConfig(JGetBasicConfigResp newConfig, JGetBasicConfigResp lastConfig) {
        // Builds both lists with the same ordering and key assignment, so a wall matched by key
        // refers to the same slot in old and new configs.
        List<OfferWall> newList = getOfferWallList(newConfig);
        List<OfferWall> oldList = getOfferWallList(lastConfig);

        for (OfferWall newWall : newList) {
            String key = newWall.key;
            OfferWall oldWall = getOfferWallByKey(key, oldList);
            if (oldWall != null) {
                // A wall whose entry differs from the previous config gets its read flag cleared,
                // so its "new" badge shows again. Walls absent from the old list keep whatever
                // flag they already have.
                if (!newWall.equals(oldWall)) {
                    DefaultProperties.setBoolPref(mContext, key, false);
                }
            }
        }

        return newList;
    }

    /**
     * Linear search by key. It returns null for an empty key, a null or empty list, or no match.
     */
    private OfferWall getOfferWallByKey(String key, List<OfferWall> list) {
        if (StringUtils.isEmpty(key) || list == null || list.isEmpty()) {
            return null;
        }

        for (OfferWall wall : list) {
            if (key.equals(wall.key)) {
                return wall;
            }
        }
        return null;
    }

    /**
     * Turns the config into display items. It sets id, drawable and key on the config's own
     * provider and custom objects before copying them, so the fields onTaskClick switches on come
     * from here. A null config gives an empty list.
     */
    private List<OfferWall> getOfferWallList(JGetBasicConfigResp basicConfig) {
        List<OfferWall> list = new ArrayList<OfferWall>();
        if (basicConfig != null) {

            // 初始化所有的物料
            JGetBasicConfigResp.JProvider[] providers = { basicConfig.getDomob(), // 多盟
                    basicConfig.getDianle(), // 点乐
                    basicConfig.getWanpu(), // 万普
                    basicConfig.getYoumi(), // 有米
                    basicConfig.getYijifen(), // 亿积分
                    basicConfig.getDianru(), // 点入
                    basicConfig.getLimei(), // 力美
                    basicConfig.getMiidi(), // 米迪
            };
            JGetBasicConfigResp.JCustom[] customs = { basicConfig.getCustom(), // 自定义1
                    basicConfig.getCustom2(), // 自定义2
                    basicConfig.getCustom3() // 自定义3
            };

            /**
             * 一定要按照物料接口给定的顺序来实例化
             */
            final String[] taskKey = { "key_isread_domob", "key_isread_dianle", "key_isread_wanpu",
                    "key_isread_youmi", "key_isread_yijifen", "key_isread_dianru", "key_isread_limei",
                    "key_isread_miidi" };
            final String[] customTaskKey = { "key_isread_custom_first", "key_isread_custom_sec",
                    "key_isread_custom_third" };

            // providers, taskKey, mTaskIds and dwableIds are matched by index, so all four arrays
            // must keep the same order and length.
            final int[] mTaskIds = { R.id.task_domob, R.id.task_dianle, R.id.task_wanpu, R.id.task_youomi,
                    R.id.task_yijifen, R.id.task_dianru, R.id.task_limei, R.id.task_miidi };

            final int[] dwableIds = { R.drawable.ic_normal_domob, R.drawable.ic_normal_dianle,
                    R.drawable.ic_normal_wanpu, R.drawable.ic_normal_youmi, R.drawable.ic_yijifen,
                    R.drawable.ic_dianru, R.drawable.ic_normal_limei, R.drawable.ic_miidi, };

            // 自定义物料对应的id
            int[] customIds = { R.id.task_custom, R.id.task_custom2, R.id.task_custom3 };

            // Hidden or null providers are skipped and leave no gap; their index is still used to
            // pick the id, key and icon.
            for (int i = 0; i < providers.length; i++) {
                JGetBasicConfigResp.JProvider provider = providers[i];
                if (provider != null) {
                    if (!provider.isHidden()) {
                        provider.setId(mTaskIds[i]);
                        provider.setDrawbleId(dwableIds[i]);
                        provider.setKey(taskKey[i]);
                        OfferWall offerWall = makeProvider2OfferWall(provider);
                        list.add(offerWall);
                    }
                }
            }

            // 将物料按position字段正排序，这样position数值越小，物料排的越靠前
            Collections.sort(list, new Comparator<OfferWall>() {

                @Override
                public int compare(OfferWall lhs, OfferWall rhs) {
                    // Ascending by position. Example: positions 3, 1, 2 come out in the order 1,
                    // 2, 3. Entries with equal positions keep their relative order, because the
                    // sort is stable.
                    return lhs.position - rhs.position;
                }
            });

            // Custom entries are added after the sort, so they stay at the end in the order first,
            // second, third, whatever their position.
            for (int i = 0; i < customs.length; i++) {
                JGetBasicConfigResp.JCustom custom = customs[i];
                if (custom != null) {
                    if (!custom.isHidden()) {
                        custom.setId(customIds[i]);
                        custom.setKey(customTaskKey[i]);
                        OfferWall offerWall = makeCustom2OfferWall(custom);
                        // 自定义物料直接添加到末尾
                        list.add(offerWall);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Copies provider fields into a new OfferWall. No img or url is set, so the grid falls back to
     * the local drawable chosen in getOfferWallList.
     */
    private OfferWall makeProvider2OfferWall(JGetBasicConfigResp.JProvider provider) {
        OfferWall offerWall = null;
        if (provider == null)
            offerWall = null;
        else {
            offerWall = new OfferWall();
            offerWall.id = provider.getId();
            offerWall.drawbleId = provider.getDrawbleId();
            offerWall.key = provider.getKey();
            offerWall.flag = provider.getFlag();
            offerWall.name = provider.getName();
            offerWall.position = provider.getPosition();
            offerWall.updateTime = provider.getUpdateTime();
            offerWall.isHidden = provider.isHidden();
        }

        return offerWall;
    }

    /**
     * Copies custom fields, including url, img and jumpout. drawbleId and position are not set, so
     * the grid relies on img for the picture.
     */
    private OfferWall makeCustom2OfferWall(JGetBasicConfigResp.JCustom custom) {
        OfferWall offerWall = null;
        if (custom == null) {
            offerWall = null;
        } else {
            offerWall = new OfferWall();
            offerWall.id = custom.getId();
            offerWall.key = custom.getKey();
            offerWall.flag = custom.getFlag();
            offerWall.name = custom.getName();
            offerWall.isHidden = custom.isHidden();
            offerWall.jumpout = custom.getJumpout();
            offerWall.url = custom.getUrl();
            offerWall.img = custom.getImg();
        }
        return offerWall;
    }

    /**
     * Updates the task count, either from the cached list right away or from a network query. The
     * getActivity check skips the work once the fragment is detached.
     */
    private void initDownoadTaskListCount(boolean useLocalData) {

        if (getActivity() == null)
            return;

        final QueryDownloadTaskListTask downloadTask = new QueryDownloadTaskListTask(getActivity(),
                GetResponse.getDownloadTaskListParam());
        // Cached path: it reads synchronously and does not touch the refresh animation.
        if (useLocalData) {
            TaskInfoList infoList = downloadTask.getCachedData();
            setTaskNum(infoList);
        } else {
            // Both outcomes stop the refresh spin started in refresh; on failure the count text
            // keeps its previous value.
            downloadTask.setCallback(new HandlerMessageTask.Callback() {

                @Override
                public void onSuccess(HandlerMessageTask task, Object t) {
                    mIvRefresh.clearAnimation();
                    TaskInfoList infoList = downloadTask.getResult();
                    setTaskNum(infoList);
                }

                @Override
                public void onFail(HandlerMessageTask task, Object t) {
                    mIvRefresh.clearAnimation();
                }
            });

            downloadTask.execute();
        }
    }

    /**
     * Shows how many tasks survive TaskListUtils.filterTask, not the raw list size. A null list
     * leaves the old text as it is.
     */
    private void setTaskNum(TaskInfoList infoList) {
        if (infoList != null) {
            List<TaskInfoList.TaskInfo> taskInfoList = TaskListUtils.filterTask(getActivity(), infoList);
            mTaskNum = taskInfoList.size();
            mTaskNumView.setText("今日任务数:" + mTaskNum);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the listener so initTabIndicator can report unread walls to the host.
        mTaskUpdateListener = (OnTaskUpdateListener) activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mQuickTask = findViewById(R.id.ll_quick_task);
        mQuickTaskContainer = findViewById(R.id.fl_quick_task);
        mTaskNumView = (TextView) findViewById(R.id.tv_task_num);
        mTvUserNum = (TextView) findViewById(R.id.user_num);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        // Linear interpolation with fill-after makes the refresh icon spin evenly and rest at its
        // end angle when stopped.
        mAnimRefresh = AnimationUtils.loadAnimation(mContext, R.anim.anticlockwise_rotation);
        mAnimRefresh.setInterpolator(new LinearInterpolator());
        mAnimRefresh.setFillAfter(true);
        mIvRefresh.setAnimation(mAnimRefresh);
        mAsvAnnoucement = (AutoScrollTextView) findViewById(R.id.announcement);
        mTvIncome = (TextView) findViewById(R.id.tv_income);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mRlNormal = findViewById(R.id.rl_normal);
        mRlNoInternet = findViewById(R.id.rl_no_internet);
        mLoadingPage = findViewById(R.id.fl_loading);
        mWebView = (WebView) findViewById(R.id.web);
        mGvTasks = (GridView) findViewById(R.id.gv_tasks);
        mProgress = (ProgressBar) findViewById(R.id.progress);

        // 监听事件
        findViewById(R.id.tv_balance_tips).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        findViewById(R.id.ll_withdraw).setOnClickListener(this);
        mIvRefresh.setOnClickListener(this);
        mTvBalance.setOnClickListener(this);
        mQuickTask.setOnClickListener(this);
        // 初始化webview
        initWebView();
        // 初始化任务需要显示的列表
        mTaskAdapter = new TaskAdapter();
        // The adapter must be attached before the first refresh, since initTaskViews calls
        // notifyDataSetChanged on it.
        mGvTasks.setAdapter(mTaskAdapter);
        mGvTasks.setOnItemClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Initial scale 1, overview mode and a wide viewport together make a wide page fit the
        // view's width on first load.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(mClient);
        // webview下载的监听
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Download links are not fetched here; the URL goes to IntentUtil.startWeb.
                IntentUtil.startWeb(mContext, url);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws and re-queries on every return to the fragment, so values changed in other
        // screens show up.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Both balance views open the records screen. Help opens WebViewActivity with a fixed URL
        // and title.
        switch (v.getId()) {
            case R.id.iv_refresh:
                refresh();
                break;
            case R.id.tv_balance_tips:
            case R.id.tv_balance:
                startActivity(RecordesActivity.class);
                break;
            case R.id.help:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("extra_url", "http://m.couponsite.example/coupon3.7/view/android/help.php");
                intent.putExtra("extra_title", "帮助");
                startActivity(intent);
                break;
            case R.id.edit:
                // A cached sign-in with dispatch equal to 1 opens the edit screen. Any other
                // value, or no cached sign-in, opens the switch screen.
                JGetSigninResp signIn = GlobalConfig.getIns(mContext).getCachedSignIn();
                if (signIn != null && signIn.dispatch == 1)
                    startActivity(EditInfoActivity.class);
                else
                    startActivity(SwitchOverActivity.class);
                break;
            case R.id.ll_withdraw:
                startActivity(WithdrawActivity.class);
                break;
            case R.id.ll_quick_task:
                startActivity(TaskListActivity.class);
                break;
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward and drops the
     * activities above it, instead of stacking a second copy.
     */
    private void startActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent();
        intent.setClass(mContext, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Used for custom walls with jumpout 0; the share option is turned on for these pages.
     */
    private void startWebView(String url, String title) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_show_share", true);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }

    /**
     * The normal layout and the no-network layout are mutually exclusive; both also hide the
     * WebView and the loading overlay.
     */
    private void setNormalViewVisible() {
        mRlNoInternet.setVisibility(View.GONE);
        mRlNormal.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mLoadingPage.setVisibility(View.GONE);
    }

    private void setNetErrorVisible() {
        mRlNoInternet.setVisibility(View.VISIBLE);
        mRlNormal.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mLoadingPage.setVisibility(View.GONE);
    }

    /**
     * Draws cached data first so the screen is filled while the query runs. The spin is stopped by
     * the download task callbacks or by onFail.
     */
    private void refresh() {
        initContent(null);
        initDownoadTaskListCount(true);
        // QueryInfoTask is expected to refresh GlobalConfig's cache, since onSuccess reads the new
        // data from there rather than from its result argument.
        QueryInfoTask mTask = new QueryInfoTask(mContext);
        mIvRefresh.startAnimation(mAnimRefresh);
        mTask.setCallback(new HandlerMessageTask.Callback() {

            // The order matters. initContent has to run while mLastBasic still holds the old
            // config, so processBasicConfig can find changed walls; only after that does the new
            // config become the baseline.
            @Override
            public void onSuccess(HandlerMessageTask task, Object t) {
                // 每次都刷新任务列表
                initContent(GlobalConfig.getIns(mContext).getCachedBasic());
                initDownoadTaskListCount(false);
                // 保存最新一次的basic数据到上一次
                mLastBasic = GlobalConfig.getIns(mContext).getCachedBasic();
            }

            // With cached data the user only gets a toast and keeps the stale screen. With an
            // empty cache the no-network layout replaces everything.
            @Override
            public void onFail(HandlerMessageTask task, Object t) {
                mIvRefresh.clearAnimation();
                // 缓存为空时，才去显示为无网络
                if (!GlobalConfig.getIns(mContext).isEmpty()) {
                    MyToast.makeText(mContext, "网络连接失败，请稍候重试", Toast.LENGTH_SHORT).show();
                } else
                    setNetErrorVisible();
            }
        });
        mTask.execute();
    }

    /**
     * Picks newBasic, else mLastBasic, and then shows one of three states: loading, promotion
     * page, or the normal task screen.
     */
    private void initContent(JGetBasicConfigResp newBasic) {
        JGetBasicConfigResp currentBasic = null;

        // newBasic有数据用newBasic，否则用上一次的数据
        if (newBasic != null) {
            currentBasic = newBasic;
        } else if (mLastBasic != null) {
            currentBasic = mLastBasic;
        }

        // Only the loading overlay is changed here, so views from an earlier state stay as they
        // were underneath it.
        if (currentBasic == null) {// 数据都为空，显示加载提示
            mLoadingPage.setVisibility(View.VISIBLE);
        } else if (currentBasic.isHidden) {// 显示推广页面
            mLoadingPage.setVisibility(View.GONE);
            mRlNormal.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            // Goes through the client's override, which loads the promotion URL into mWebView.
            mClient.shouldOverrideUrlLoading(mWebView, "http://m.couponsite.example/coupon3.7/view/android/web.php");
        } else {
            JGetSigninResp signIn = GlobalConfig.getIns(mContext).getCachedSignIn();
            if (signIn != null)
                mUsrId = signIn.username;

            // mUsrId must be set before initTitleView shows it and before onTaskClick hands it to
            // an SDK.
            initTitleView();
            initTaskViews(currentBasic);
            setNormalViewVisible();
        }
    }

    /**
     * Fills the header from the cached money and news responses. A missing response leaves its
     * views unchanged.
     */
    private void initTitleView() {
        mTvUserNum.setText(mUsrId);
        JGetUserMoneyResp userMoney = GlobalConfig.getIns(mContext).getCachedMoney();
        JGetNewsFeedResp newsFeed = GlobalConfig.getIns(mContext).getCachedNews();
        if (userMoney != null) {
            // A null amount is shown as "0.00" instead of an empty field.
            mTvIncome.setText(userMoney.totalIncome == null ? "0.00" : userMoney.totalIncome);
            mTvBalance.setText(userMoney.balance == null ? "0.00" : userMoney.balance);
        }
        // The announcement text holds one line per recent withdrawal, built by getNews.
        if (newsFeed != null) {
            mAsvAnnoucement.setText(getNews(newsFeed.lastestWithdraw));
            mTvTotal.setText(newsFeed.todayTotalMoney);
        }

    }

    /**
     * Joins the entries into newline-ended lines. Example: entries (a, 5) and (b, 10) give
     * "用户a支付宝提现5元\n用户b支付宝提现10元\n". A null or empty array gives "".
     */
    private String getNews(JGetNewsFeedResp.JLastestWithdraw[] news) {
        String result = "";
        if (news == null || news.length == 0)
            return result;
        else
            result = new String();
        for (int i = 0; i < news.length; i++) {
            result += "用户" + news[i].username + "支付宝提现" + news[i].money + "元\n";
        }

        return result;
    }

    /**
     * Does nothing for a null or hidden config. Otherwise it sets the quick-task block, rebuilds
     * the wall list, redraws the grid and reports unread walls.
     */
    private void initTaskViews(JGetBasicConfigResp basic) {
        if (basic != null) {
            if (!basic.isHidden) {
                initFastTask(basic);
                // Compared against mLastBasic, which still holds the previous config during a
                // successful refresh.
                List<OfferWall> offerWalls = processBasicConfig(basic, mLastBasic);
                // 显示任务列表
                mOfferWalls.clear();
                // Refilling the shared list and then notifying keeps the adapter's count and its
                // items consistent.
                mOfferWalls.addAll(offerWalls);
                mTaskAdapter.notifyDataSetChanged();
                initTabIndicator(offerWalls);
            }
        }
    }

    /**
     * An empty list sends no update, so the host keeps its previous indicator state.
     */
    private void initTabIndicator(List<OfferWall> offerWalls) {

        if (offerWalls != null && !offerWalls.isEmpty()) {
            boolean isAllTaskRead = true;

            for (OfferWall wall : offerWalls) {
                boolean isClick = DefaultProperties.getBoolPref(mContext, wall.key);
                // AND over every wall's read flag. A single unread wall makes the result false, so
                // the host is told true (show the indicator).
                isAllTaskRead &= isClick;
            }

            if (mTaskUpdateListener != null) {
                // Skipped when no host listener has been set yet.
                mTaskUpdateListener.onTaskUpdate(!isAllTaskRead);
            }
        }
    }

    /**
     * The quick-task entry is shown only when the config has a fast section that is not hidden.
     */
    private void initFastTask(JGetBasicConfigResp basic) {
        if (basic.fast == null || basic.fast.isHidden)
            mQuickTaskContainer.setVisibility(View.GONE);
        else
            mQuickTaskContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Draws each wall as a cell with its name, flag badge, picture and "new" badge, reading from
     * mOfferWalls by position.
     */
    private class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOfferWalls.size();
        }

        @Override
        public Object getItem(int position) {
            return mOfferWalls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled cells carry the previous item's state, so every branch below sets the picture,
         * scale type and badges explicitly.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates without a parent, so a new cell gets the grid's default layout parameters.
            if (convertView == null)
                convertView = View.inflate(mContext, R.layout.view_task_custom, null);

            AsyncImageView customBottom = (AsyncImageView) convertView.findViewById(R.id.asv_task_bottom);
            ImageView ivNew = (ImageView) convertView.findViewById(R.id.iv_task_new);
            ImageView ivFlag = (ImageView) convertView.findViewById(R.id.iv_task_status);
            TextView name = (TextView) convertView.findViewById(R.id.tv_task);

            OfferWall wall = mOfferWalls.get(position);

            if (wall != null) {// 显示物料名称
                name.setText(StringUtils.isEmpty(wall.name) ? "" : wall.name);
                // 显示物料flag
                setFlagImageSrc(ivFlag, wall.flag);

                // 显示有图的用有图
                if (!StringUtils.isEmpty(wall.img)) {
                    // A remote image URL (custom walls) takes priority and is scaled to fit inside
                    // the cell.
                    customBottom.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    customBottom.setImageUrlAndLoad(wall.img);
                } else {
                    // Without a URL, null goes to the async loader. Then the local icon is drawn
                    // unscaled and centred, or the picture is cleared when drawbleId is not
                    // positive.
                    customBottom.setImageUrlAndLoad(null);
                    if (wall.drawbleId > 0) {
                        customBottom.setScaleType(ImageView.ScaleType.CENTER);
                        customBottom.setImageResource(wall.drawbleId);
                    } else {
                        customBottom.setImageDrawable(null);
                    }
                }

                // 显示新状态
                boolean isClick = DefaultProperties.getBoolPref(mContext, wall.key);
                // The "new" badge stays visible until this wall's key has been marked read by a
                // click.
                ivNew.setVisibility(isClick ? View.INVISIBLE : View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Opens the wall first, then stores its key as read and redraws, which hides the cell's "new"
     * badge.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OfferWall wall = mOfferWalls.get(position);
        if (wall != null) {
            onTaskClick(wall);
            // 任务只要点击一次，变为已读
            DefaultProperties.setBoolPref(mContext, wall.key, true);
            mTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flag 0 hides the badge, flag 1 shows the hot icon, and every other value, negative ones
     * included, shows the recommend icon.
     */
    private void setFlagImageSrc(ImageView iv, int flag) {

        if (flag == 0) {
            iv.setVisibility(View.GONE);
        } else if (flag == 1) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.ic_task_hot);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.ic_task_recommend);
        }
    }

    /**
     * Dispatches on the id set in getOfferWallList. Provider ids open their SDK's wall or a
     * dedicated activity; the three custom ids open the entry's url.
     */
    private void onTaskClick(OfferWall wall) {
         if (wall != null) {
         switch (wall.id) {
         case R.id.task_domob: // 多盟
         DMOfferWall.getInstance(mContext).showOfferWall(mContext);
         break;
         case R.id.task_limei:// 力美
         startActivity(new Intent(mContext, LimeiWallActivity.class));
         break;
         case R.id.task_dianle:// 点乐
         DevInit.showOffers(mContext);
         break;
         case R.id.task_wanpu:// 万普
         // This wall is opened with the signed-in user name from mUsrId, which is null until
         // initContent has read a cached sign-in.
         AppConnect.getInstance(mContext).showOffers(mContext,mUsrId);
         break;
         case R.id.task_youomi:// 有米
         OffersManager.getInstance(mContext).showOffersWall();
         break;
         case R.id.task_miidi:// 米迪
         // Without a network, a toast is shown before the wall is requested; the request is still
         // made.
         if (!NetUtil.isNetworkAvailable(mContext)) {
         MyToast.makeText(mContext, "当前网络无连接,请稍后重试").show();
         }
         // Passes this fragment as the IAdWallShowAppsNotifier that receives the show and dismiss
         // callbacks.
         AdWall.showAppOffers(this);
         break;
         case R.id.task_yijifen://亿积分
         ScoreWallSDK.getInstance(getActivity()).showScoreWall();
         break;
         case R.id.task_dianru://点入
         Intent intent = new Intent(mContext,DRActivity.class);
         intent.putExtra("type", 1);
         startActivity(intent);
         break;
         case R.id.task_custom:
         case R.id.task_custom2:
         case R.id.task_custom3:
         String url = wall.url;
         // jumpout 0 opens the url in the in-app WebViewActivity. Any other value sends an
         // ACTION_VIEW intent, so another app that handles the URI opens it.
         if (wall.jumpout == 0) {
         // 自定义页面url
         startWebView(url,wall.name);
         } else {
         // Uri.parse throws on a null url, so custom entries reaching this branch need a url.
         Uri uri =Uri.parse(url);
         Intent it = new Intent(Intent.ACTION_VIEW,uri);
         startActivity(it);
         }
         break;
         }
         }
    }

    /**
     * Callback required by IAdWallShowAppsNotifier; the fragment takes no action when the wall's
     * app list is dismissed.
     */
    @Override
    public void onDismissApps() {
      
        
    }

    /**
     * Callback required by IAdWallShowAppsNotifier; the fragment takes no action when the wall's
     * app list is shown.
     */
    @Override
    public void onShowApps() {
        
    }
}
