/*
 * Shows the coupon list with a pull-to-refresh header that is either a looping banner pager or an
 * ad view, a tag button that filters the list, and a job button whose icon follows JobManager
 * state. Refreshing runs GetCouponTask and BannerTask together. Coupon success rebuilds
 * mCouponList from GlobalValue for the current tag. Banner success drops banners that
 * BannerManager marks as read and then chooses which header to show. mCouponList is shared by
 * reference with CouponAdapter, so it is only cleared and refilled, never reassigned. One Handler
 * drives banner auto-scrolling: it is restarted in onResume, in initAdapter and when a scroll
 * settles, and cancelled in onPause.
 */
package cn.briroza.kfc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.IntentUtil;
import cn.briletia.common.util.PackageUtils;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.AsyncImageView;
import cn.briletia.common.widget.MyToast;
import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briroza.kfc.R;
import cn.briroza.kfc.adapter.CouponAdapter;
import cn.briroza.kfc.manager.BannerManager;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.JobManager;
import cn.briroza.kfc.net.NetUtil;
import cn.briroza.kfc.net.response.BannerList;
import cn.briroza.kfc.task.BannerTask;
import cn.briroza.kfc.task.BaseTask;
import cn.briroza.kfc.task.GetCouponTask;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.widget.CirclePageIndicator;
import cn.briroza.kfc.widget.JobWindow;
import cn.briroza.kfc.widget.TagWindow;
import cn.briroza.kfc.widget.loopviewpager.LoopPagerAdapterWrapper;
import cn.briroza.kfc.widget.loopviewpager.LoopViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.util.DownAPPConfirmPolicy;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, TagWindow.OnTagChangedListener,
        JobManager.OnJobStateChangedListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private ImageButton mIbJob;
    private Button mBtnTag;
    private List<IndCoupon> mCouponList;
    private PullToRefreshListView mListView;
    private LinearLayout mLlNoInternet;
    private LinearLayout mLlNoStar;
    private TagWindow mTagWindow;
    private JobWindow mJobWindow;
    private CouponAdapter mAdapter;
    /**
     * Current tag filter. It starts as the view-all label, and setCouponList writes it to the tag
     * button and passes it to GlobalValue.getSortedCouponList.
     */
    private String mTag;
    private GetCouponTask mGetCouponTask;
    /**
     * Last state reported through onJobStateChanged. showJobWindow branches on it, and its default
     * 0 leads to the download dialog until a state arrives.
     */
    private int mCurrentState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = "查看全部";
        mCouponList = new ArrayList<IndCoupon>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When nothing is loaded yet, the pull-to-refresh spinner is started programmatically,
        // which runs onRefresh. mListView must already be set by initViews at this point.
        if (mCouponList == null || (mCouponList != null && mCouponList.isEmpty())) {
            mListView.setShowRefreshTextWhenEmpty(true);
            mListView.setRefreshing();
        }
        // Banners are requested on every view creation, whether or not coupons were already
        // loaded.
        initBannerTask();
        return view;
    }

    /**
     * 获取优惠券
     */
    private void initCouponTask() {
        mGetCouponTask = new GetCouponTask(mContext);
        mGetCouponTask.setCallback(new BaseTask.Callback() {
            @Override
            public void onSuccess(BaseTask task) {
                mListView.onRefreshComplete();
                setCouponList(mTag);
                // The job auto-starts only on Wi-Fi and only when the rebuilt list is non-empty;
                // otherwise the user starts it through the download dialog.
                if (NetUtil.isNetworkWifi(mContext) && mCouponList.size() > 0) {
                    JobManager.getInstance(mContext).start();
                }
            }

            @Override
            public void onFail(BaseTask task) {
                // On failure the toast appears only when no network is available, and the
                // no-internet panel appears only when there is nothing cached to show.
                mListView.onRefreshComplete();
                showNetWorkInfo();
                initNewWorkPage();
            }

            @Override
            public void onCancel(BaseTask task) {
                mListView.onRefreshComplete();
            }
        });
        mGetCouponTask.execute();
    }

    /**
     * An empty list shows the no-internet panel and hides the no-star one. Otherwise only the
     * no-internet panel is hidden, and the no-star panel stays as setCouponList left it.
     */
    private void initNewWorkPage() {
        if (mCouponList.isEmpty()) {
            mLlNoInternet.setVisibility(View.VISIBLE);
            mLlNoStar.setVisibility(View.GONE);
        } else {
            mLlNoInternet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so job updates change the icon only while the
        // fragment is resumed.
        JobManager.getInstance(mContext).addOnJobStateChangedListener(this);
        JobManager.getInstance(mContext).getCurrentState(this);

        // Rebuilds the list for mTag each time the fragment resumes, picking up whatever
        // GlobalValue currently holds.
        setCouponList(mTag);
        // the banners scroll on again (the runnable stops itself with one page or none)
        mHandler.removeCallbacks(mPageLoopRunnable);
        mHandler.postDelayed(mPageLoopRunnable, 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        JobManager.getInstance(mContext).removeOnJobStateChangedListener(this);
        // Cancelling here ends the auto-scroll chain, which would otherwise keep reposting itself
        // while paused.
        mHandler.removeCallbacks(mPageLoopRunnable);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_coupon;
    }

    AdView mBannerAD;
    View mBannerADContainerHeadView;
    /**
     * Swaps the banner header for the ad header: the pager header is removed, the AdView is moved
     * into the ad container, the container is added, and a new ad request is fetched on each call.
     */
    private void showBannerAD() {
        ListView view = mListView.getRefreshableView();
        if(view != null) {
            view.removeHeaderView(mHeaderView);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mBannerAD.setLayoutParams(layout);
            ViewGroup vg = (ViewGroup) (mBannerADContainerHeadView.findViewById(R.id.ll_head_container));
            vg.removeAllViews();
            vg.addView(mBannerAD);
            // The header is added only when exactly one header view remains after the removal, so
            // repeated calls never attach the ad header twice.
            if(view.getHeaderViewsCount() == 1) {
                view.addHeaderView(mBannerADContainerHeadView);
            }

            String channle = PackageUtils.getUmengChannel(getActivity());
            // For this distribution channel, every app download started from an ad asks the user
            // for confirmation.
            if(channle != null && channle.equals("baidu")){
                mBannerAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.ConfirmAll);
            }
            AdRequest adr = new AdRequest();
            // Asks the ad view to refresh at an interval of 30 and to serve real ads rather than
            // test ads.
            adr.setRefresh(30);
            adr.setTestAd(false);
            mBannerAD.fetchAd(adr);
        }
    }

    /**
     * 图片
     * **/
    private BannerList mBannerList;
    private void initBannerTask() {
        // On success the result replaces mBannerList and initContent redraws the header. Failure
        // leaves the current header unchanged.
        final BannerTask bannerTask = new BannerTask(mContext,
                GetResponse.getBannerParam());
        bannerTask.setCallback(new HandlerMessageTask.Callback() {

            @Override
            public void onSuccess(HandlerMessageTask task, Object result) {
                mBannerList = (BannerList) bannerTask.getResult();
                initContent();
            }

            @Override
            public void onFail(HandlerMessageTask task, Object result) {
            }
        });
        bannerTask.execute();
    }

    /** 初始化图片 **/
    protected void initContent() {
        // With no unread banners (null, or empty after filtering) the ad header is shown.
        // Otherwise the ad header is removed, the pager header is added if one header remains, and
        // the pager is refilled. Example: 3 banners that are all read give an empty list, so the
        // ad appears.
        ListView view = mListView.getRefreshableView();
        List<BannerList.Banner> banners = filter(mBannerList);
        if (banners == null || (banners != null && banners.isEmpty())) {
            showBannerAD();
        } else {
            view.removeHeaderView(mBannerADContainerHeadView);
            if(view.getHeaderViewsCount() == 1) {
               view.addHeaderView(mHeaderView);
            }
            initAdapter(banners);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a new list in input order with
     * read banners dropped, which is empty when every banner is read.
     */
    private List<BannerList.Banner> filter(List<BannerList.Banner> datas) {
        List<BannerList.Banner> banners = null;
        if (datas == null || (datas != null && datas.isEmpty())) {
        } else {
            banners = new ArrayList<BannerList.Banner>();
            for (BannerList.Banner banner : datas) {
                if (!isReadBanner(banner.getBanner_id())) {
                    banners.add(banner);
                }
            }
        }
        return banners;
    }

    /**
     * Fetches the read-id list from BannerManager on every call and scans it linearly, so
     * filtering n banners reads that list n times. A null or empty list means no banner is read.
     */
    private boolean isReadBanner(String bannerId) {
        boolean isRead = false;
        List<String> bannerIds = mBannerManager.getAllReadBannerId();
        if (bannerIds == null || (bannerIds != null && bannerIds.isEmpty())) {
        } else {
            for (String id : bannerIds) {
                if (id.equals(bannerId)) {
                    isRead = true;
                    break;
                }
            }
        }
        return isRead;
    }
    /**
     * Resets the pager to page 0 with scrolling on, then turns scrolling off for a single banner.
     * Example: 2 unread banners keep swiping enabled and auto-scroll running; 1 banner disables
     * swiping, and the timer's first run stops the chain.
     */
    private void initAdapter(List<BannerList.Banner> banners) {
        mLoopAdapter.setBannerData(banners);
        mPager.setAdapter(mLoopAdapter);
        mPager.setScrollingEnable(true);
        mPager.setCurrentItem(0);
        if (banners != null && banners.size() <= 1) {
            mPager.setScrollingEnable(false);
        }
        // 开始轮播
        mHandler.removeCallbacks(mPageLoopRunnable);
        mHandler.postDelayed(mPageLoopRunnable, 5000);
    }

    private BannerManager mBannerManager;
    protected LoopViewPager mPager;
    private LoopPagerAdapter mLoopAdapter;
    private CirclePageIndicator mIndicator;
    /**
     * Header holding the banner pager and indicator. It and mBannerADContainerHeadView are swapped
     * in and out of the list, so at most one of them is attached.
     */
    private View mHeaderView;

    @Override
    protected void initViews() {
        super.initViews();
        mBannerManager = BannerManager.getIns(getActivity());
        mBtnTag = (Button) findViewById(R.id.btn_tag);
        mBtnTag.setOnClickListener(this);
        mIbJob = (ImageButton) findViewById(R.id.ib_job);
        mIbJob.setOnClickListener(this);
        // Both popups are created lazily by showTagList and showJobWindow; null means that popup
        // has not been shown yet.
        mTagWindow = null;
        mJobWindow = null;
        mLlNoInternet = (LinearLayout) findViewById(R.id.ll_no_internet);
        mLlNoStar = (LinearLayout) findViewById(R.id.ll_no_star);
        mLlNoInternet.setVisibility(View.GONE);
        mLlNoStar.setVisibility(View.GONE);

        mListView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // The adapter keeps this same mCouponList instance, which is why setCouponList refills it
        // in place.
        mAdapter = new CouponAdapter(mContext, mCouponList);
        mListView.setAdapter(mAdapter);

        mLoopAdapter = new LoopPagerAdapter();


        // Both alternative headers are built once here and reused by showBannerAD and initContent.
        mBannerADContainerHeadView = View.inflate(mContext, R.layout.item_ad_header, null);
        mBannerAD = new AdView(getActivity(), AdSize.BANNER, "YOUR_APP_ID", "YOUR_POSITION_ID");

        mHeaderView = View.inflate(getActivity(), R.layout.list_item_coupon_header, null);
        mPager = (LoopViewPager) mHeaderView.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
        mPager = (LoopViewPager) mHeaderView.findViewById(R.id.pager);
        mPager.setScrollDuraion(600);
        // A page change only moves the indicator dot; the scroll state drives the auto-scroll
        // timer.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                mIndicator.setCurrentPage(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Any drag or settle cancels the pending auto-scroll, and a new 5000 ms delay is
                // posted only once the pager is idle again, so a manual swipe restarts the
                // countdown. With one page or none, nothing changes.
                if (mLoopAdapter != null && mLoopAdapter.getCount() > 1) {
                    // 切换页面停止定时器
                    mHandler.removeCallbacks(mPageLoopRunnable);
                    if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                        // 定时滚动
                        mHandler.postDelayed(mPageLoopRunnable, 5000);
                    }
                }
            }
        });
    }

    /**
     * Supplies banner pages to LoopViewPager. Regular pages are inflated anew for each position,
     * while the two boundary pages the loop wrapper requests are cached in mBoundaries and
     * refilled on each request.
     */
    private class LoopPagerAdapter extends PagerAdapter implements
            LoopPagerAdapterWrapper.BoundrayItemLife {
        private View[] mBoundaries = new View[2];
        protected List<BannerList.Banner> mBannerDatas = new ArrayList<BannerList.Banner>();

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Never reports fewer than one page, so an empty banner list still yields a count of
            // 1. The auto-scroll and scroll-state checks compare this count against 1.
            return Math.max(mBannerDatas.size(),1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Out-of-range positions fall back to page 0. Example: position 4 with 3 banners loads
            // banner 0.
            if(position < 0 || position >=  getCount()) {
                position = 0;
            }
            View view = View.inflate(getActivity(),
                    R.layout.simple_asyncimage_view, null);
            AsyncImageView asyncImageView = (AsyncImageView) view
                    .findViewById(R.id.image);
            // Only positions backed by a banner get an image, a click handler and a place in the
            // container.
            if (position < mBannerDatas.size()) {
                BannerList.Banner model = mBannerDatas.get(position);
                if (model != null) {
                    asyncImageView.postLoading(model.getImg());
                }
                initPageContent(view, model);
                container.addView(view);
            }

            return view;
        }

        public void setBannerData(List<BannerList.Banner> datas) {
            // Null input is ignored and the old pages stay. Otherwise the stored copy is replaced,
            // the indicator is resized and the pager is told to rebuild.
            if (datas != null) {
                mBannerDatas.clear();
                mBannerDatas.addAll(datas);
                mIndicator.setPageCount(mBannerDatas.size());
                notifyDataSetChanged();
            }
        }

        @Override
        public Object instantiateBoundrayItem(ViewGroup container,
                                              int position, boolean isFirst) {
            View boundary;
            BannerList.Banner data = null;
            // Slot 0 caches the first boundary page and slot 1 the last. Each is inflated once,
            // then reused and refilled with the banner at that position, or with no image when the
            // position has no banner.
            int index = isFirst ? 0 : 1;
            boundary = mBoundaries[index];
            if (position < mBannerDatas.size()) {
                data = mBannerDatas.get(position);
            }
            if (boundary == null) {
                mBoundaries[index] = View.inflate(getActivity(),
                        R.layout.simple_asyncimage_view, null);
                boundary = mBoundaries[index];
            }
            AsyncImageView asyncImageView = (AsyncImageView) boundary
                    .findViewById(R.id.image);
            if (data != null) {
                asyncImageView.postLoading(data.getImg());
            }
            initPageContent(boundary, data);
            container.addView(boundary);
            return boundary;
        }

        @Override
        public void destroyBoundrayItem(ViewGroup container, int position,
                                        boolean isfirst, Object object) {
            // Boundary pages are removed from the container like any other page, but they stay
            // cached in mBoundaries.
            destroyItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * 为图片设置点击跳转
     *
     * @param view
     */
    private void initPageContent(View view, final BannerList.Banner data) {
        // The listener captures data, which may be null; in that case onItemClick does nothing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
        }
    }

    protected void onItemClick(BannerList.Banner data) {
        // Banners without a URL are ignored. Otherwise the banner is marked read before its link
        // opens, and initContent then filters it out of the pager. If it was the last unread
        // banner, the ad header takes its place.
        if (data != null && !StringUtils.isEmpty(data.getUrl())) {
            final String id = data.getBanner_id();
            mBannerManager.updateReadBannerId(id);
            try{
                // 点击之后跳转到相应位置
                int urlAction = data.getType();
                String url = data.getUrl();
                // action: 0, 新页面打开; 1, 外部浏览器打开; 3, 打开应用
                switch (urlAction) {
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra(
                                "extra_url",
                                url);
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        IntentUtil.startWeb(getActivity(),
                                url);
                        break;
                    case 3:
                        // Only URLs with this scheme prefix are sent as a view intent; other
                        // type-3 URLs are ignored.
                        if (url.startsWith("bd-coupon")) {
                            Intent intentDeepLink = new Intent();
                            intentDeepLink
                                    .setAction(Intent.ACTION_VIEW);
                            intentDeepLink
                                    .addCategory(Intent.CATEGORY_DEFAULT);
                            intentDeepLink
                                    .addCategory(Intent.CATEGORY_BROWSABLE);
                            intentDeepLink
                                    .setData(Uri
                                            .parse(url));
                            startActivity(intentDeepLink);
                        }
                        break;
                }
            }catch(Exception e){
                // A failure to start an activity is logged and swallowed, so the header refresh
                // below still runs.
                if(e!=null){
                    Log.d("devlog",e.getMessage());
                }
            }
            // 当点击完成一个banner后重新进行刷新显示
            initContent();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tag:
                showTagList();
                break;
            case R.id.ib_job:
                showJobWindow();
                break;
        }
    }

    private void showJobWindow() {
        // Tapping the button while the window is open closes it. Otherwise states 0 and 2 offer
        // the download dialog, states 1 and 3 open a new JobWindow, and any other state does
        // nothing.
        if (mJobWindow != null && mJobWindow.isShowing()) {
            mJobWindow.dismiss();
        } else {
            switch (mCurrentState) {
                case 0:
                case 2:
                    showDownloadDialog();
                    break;
                case 1:
                case 3:
                    mJobWindow = new JobWindow(mContext);
                    mJobWindow.showAsDropDown(mIbJob, 0, 16);
                    break;
            }
        }
    }

    private void showTagList() {
        if (mTagWindow != null && mTagWindow.isShowing()) {
            mTagWindow.dismiss();
        } else {
            // A new TagWindow is built on each opening from the current tag and GlobalValue's tag
            // list, and it reports the user's choice to onTagChanged.
            mTagWindow = new TagWindow(mContext, mBtnTag.getWidth(), mTag);
            mTagWindow.setTags(GlobalValue.getInstance(mContext).getCouponList());
            mTagWindow.setOnTagChangedListener(this);
            mTagWindow.showAsDropDown(mBtnTag, 0, 16);
        }
    }

    /**
     * 弹出下载对话框
     */
    private void showDownloadDialog() {
        // Returns early without a host activity or without any network. The wording depends on the
        // connection type; when neither mobile nor Wi-Fi is reported, the message stays empty and
        // the default buttons are used.
        if(getActivity() == null) return;
        if (!NetUtil.isNetworkAvailable(mContext)) {
            MyToast.makeText(mContext, "当前网络无连接,请稍后再试")
                    .show();
            return;
        }
        String tipMessage = "";
        String tipConfirmStr = "确认下载";
        String tipCancelStr = "取消";
        if(NetUtil.isNetworkMobile(mContext)) {
            tipMessage = "肯小妹发现您当前处于非wifi环境哦，下载图片会产生额外的流量费用，\n您可以选择？";
            tipConfirmStr = "继续下载";
            tipCancelStr = "稍后下载";
        }
        if (NetUtil.isNetworkWifi(mContext)) {
            tipMessage = "马上下载新的优惠券吧\n无网络时也可以直接使用，省流量哦！";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(tipMessage);
        builder.setNegativeButton(tipCancelStr, null);
        builder.setPositiveButton(tipConfirmStr, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With coupons already loaded the job starts directly. Otherwise the coupons are
                // fetched first, and that task's success starts the job only on Wi-Fi.
                if (mCouponList.size() > 0) {
                    JobManager.getInstance(mContext).start();
                } else {
                    initCouponTask();
                }
            }
        });
        // The dialog is shown only while the activity exists and is not finishing.
        if(getActivity()!=null && !getActivity().isFinishing()){
            builder.create().show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // ListView positions include header views, so the header count is subtracted. Example:
        // with 2 headers, tapping position 3 opens detail index 1.
        int count = mListView.getRefreshableView().getHeaderViewsCount();
        Intent intent = new Intent(mContext, DetailActivity.class);
        // Together these flags bring an existing DetailActivity forward, clearing activities above
        // it, instead of creating another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DetailActivity.EXTRA_POSTION, position - count);
        mContext.startActivity(intent);
    }

    /**
     * 标签变化
     */
    @Override
    public void onTagChanged(String tag) {
        // The chosen tag is saved before the rebuild, so later refreshes and resumes keep
        // filtering by it.
        mTag = tag;
        setCouponList(tag);
    }

    @Override
    public void onJobStateChanged(int state, int current, int total) {
        // States 0 and 2 share the warning icon, 1 gets the in-progress icon and 3 the done icon.
        // Other values keep the current icon but still update mCurrentState.
        if (state == 0) {
            mIbJob.setImageResource(R.drawable.ic_warn_round);
        } else if (state == 3) {
            mIbJob.setImageResource(R.drawable.ic_yes_round);
        } else if (state == 1) {
            mIbJob.setImageResource(R.drawable.ic_ing_round);
        } else if (state == 2) {
            mIbJob.setImageResource(R.drawable.ic_warn_round);
        }
        mCurrentState = state;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh reloads coupons and banners in parallel.
        initCouponTask();
        initBannerTask();
    }

    private void showNetWorkInfo() {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            MyToast.makeText(mContext, "网络连接失败，请稍后重试")
                    .show();
        }
    }

    private void setCouponList(String tag) {
        // Refills the shared list in place for the tag and updates the button text. The no-star
        // panel appears only for the starred tag with no results, and in that case the no-internet
        // panel is hidden.
        mBtnTag.setText(tag);
        List<IndCoupon> list = GlobalValue.getInstance(mContext)
                .getSortedCouponList(tag);
        mCouponList.clear();
        mCouponList.addAll(list);
        if (tag.equals("查看星标") && mCouponList.isEmpty()) {
            mLlNoStar.setVisibility(View.VISIBLE);
            mLlNoInternet.setVisibility(View.GONE);
        } else {
            mLlNoStar.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Created along with the fragment, so its callbacks run on the thread that built it.
     */
    private Handler mHandler = new Handler();
    private Runnable mPageLoopRunnable = new Runnable() {

        @Override
        public void run() {
            // Each run posts the next only after scrolling, so one chain keeps a single pending
            // callback. Callers remove that callback before posting so two chains never run at
            // once.
            if (mLoopAdapter.getCount() > 1) {
                mPager.scrollToNextPage();
                mHandler.postDelayed(mPageLoopRunnable, 5000);
            }
        }
    };
}
