/*
 * Shows the downloadable tasks in a pull-to-refresh list and opens a task's detail screen when a
 * row is tapped. onResume calls initTask(false), which shows cached tasks at once and then queries
 * the server. A pull gesture calls initTask(true), which skips the cache and waits for the network
 * result. Both paths pass the data through TaskListUtils.filterTask into mTaskInfos, the list the
 * inner adapter reads. A tap is allowed only when the cached money response holds a phone number;
 * otherwise a dialog offers to open the phone-binding screen.
 */
package cn.briroza.kfc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.asynctask.HandlerMessageTask.Callback;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.AsyncImageView;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.net.response.TaskInfoList.TaskInfo;
import cn.briroza.kfc.task.QueryDownloadTaskListTask;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.util.TaskListUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskListFragment extends Fragment implements OnItemClickListener {
    private PullToRefreshListView mListView;
    private ListView mTaskListContainer;
    private TaskListAdapter mAdapter;
    /**
     * Backs the adapter; only initTaskList replaces its contents, and it calls
     * notifyDataSetChanged right after.
     */
    private final List<TaskInfo> mTaskInfos = new ArrayList<TaskInfo>();
    /**
     * Re-read from GlobalConfig's cache on each resume; onItemClick checks its phone field before
     * opening a task.
     */
    private JGetUserMoneyResp mMoney;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.fragment_download_task_list, null);
        initElement(view);
        return view;
    }

    public void onResume() {
        super.onResume();
        initTask(false);
        mMoney = GlobalConfig.getIns(getActivity()).getCachedMoney();
    }

    private void initElement(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_container);
        // The pull-to-refresh widget wraps a plain ListView; the adapter and click listener are
        // attached to that inner view.
        mTaskListContainer = mListView.getRefreshableView();
        mAdapter = new TaskListAdapter();
        mTaskListContainer.setAdapter(mAdapter);
        mTaskListContainer.setOnItemClickListener(this);
        initRefreshableView();
    }
    
    private void initRefreshableView() {
        mListView.getLoadingLayoutProxy().setPullLabel("下拉查询");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("努力查询中，请耐心等待");
        mListView.getLoadingLayoutProxy().setReleaseLabel("释放开始查询");
        mListView.setShowRefreshTextWhenEmpty(true);
        mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullRefresh();
			}
        });
    }
    
    /**
     * Pulling skips the cached data, so the list changes only when the server answers.
     */
    protected void onPullRefresh() {
		this.initTask(true);
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions count the list's header views, so the header count is subtracted. For
        // example, with one header, tapping position 1 reads adapter item 0.
        Object o = mAdapter.getItem(position - mTaskListContainer.getHeaderViewsCount());

        if (o instanceof TaskInfo) {
            // a bound phone number is required before opening a task
            if (mMoney == null || StringUtils.isEmpty(mMoney.phone)) {
                showDialog();
            } else {
                TaskInfo model = (TaskInfo) o;
                Intent intent = new Intent();
                // CLEAR_TOP together with SINGLE_TOP brings back an existing TaskDetailActivity on
                // the back stack instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(getActivity(), TaskDetailActivity.class);
                intent.putExtra("extra_task", model);
                // The detail page address is built by appending the task's id as a query value.
                intent.putExtra("extra_url", "http://mk.couponapp.example/coupon3.7/view/android/fast/index.php/download/taskDetail?task_id=" + model.getTask_id());
                startActivity(intent);
            }
        }
    }

    private void showDialog() {
        // getActivity is null once the fragment is detached. The isFinishing check stops the
        // dialog from being shown on an activity that is closing.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("绑定手机号");
            View view = View.inflate(getActivity(), R.layout.dialog_message_view, null);
            builder.setView(view);
            // Cancel only dismisses the dialog; the positive button opens the phone-binding
            // screen.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), BinDingPhoneActivity.class));
                }
            });
            if (!getActivity().isFinishing()) {
                builder.create().show();
            }
        }
    }

    /**
     * Builds a new query task on every call. Unless skipCache is set, the cached result is
     * rendered before the request starts. Success and failure both end the pull-to-refresh
     * animation, but only success replaces the list.
     */
    private void initTask(boolean skipCache) {
        final QueryDownloadTaskListTask downloadTask = new QueryDownloadTaskListTask(getActivity(), GetResponse.getDownloadTaskListParam());
        if (!skipCache) {
        	initTaskList(downloadTask.getCachedData());
        }

        downloadTask.setCallback(new Callback() {

            @Override
            public void onSuccess(HandlerMessageTask task, Object t) {
                // Reads the parsed list from the task's getResult rather than from the callback
                // argument.
                initTaskList((TaskInfoList) downloadTask.getResult());
                mListView.onRefreshComplete();
            }

			@Override
			public void onFail(HandlerMessageTask task, Object t) {
				mListView.onRefreshComplete();
			}
        });
        downloadTask.execute();

    }
    
    private void initTaskList(TaskInfoList list){
    	// A null result from the filter leaves the previous rows and skips the redraw, e.g. when
    	// no cached data is available.
    	List<TaskInfo> result = TaskListUtils.filterTask(getActivity(), list);
        if (result != null) {
            mTaskInfos.clear();
            mTaskInfos.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    private class TaskListAdapter extends BaseAdapter {

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Any index outside the list, including a negative one, is turned into 0, so it
            // returns the first task.
            if (position < 0 || position >= mTaskInfos.size()) {
                position = 0;
            }
            return mTaskInfos.get(position);
        }

        @Override
        public int getCount() {
            return mTaskInfos.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.list_item_task, null);
            }
            AsyncImageView aIv = (AsyncImageView) convertView.findViewById(R.id.iv_icon);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView state = (TextView) convertView.findViewById(R.id.tv_state);
            TextView amount = (TextView) convertView.findViewById(R.id.tv_quantity);
            TextView tips = (TextView) convertView.findViewById(R.id.tv_tips);
            View view = convertView.findViewById(R.id.ll_item_container);
            Object o = getItem(position);
            if (o instanceof TaskInfo) {
                TaskInfo model = (TaskInfo) o;
                // Colour, visibility, background and tip text are set for every bound row, because
                // a recycled row may carry another task's values.
                state.setTextColor(getResources().getColor(R.color.red_text));
                tips.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.list_selector_background);
                tips.setText("下载");
                title.setText(StringUtils.isEmpty(model.title) ? "" : model.title);
                state.setText(StringUtils.isEmpty(model.instruct) ? "" : model.instruct);
                // A non-empty amount gets the yuan sign appended, so "5" becomes "5元"; an empty
                // amount leaves the field blank.
                amount.setText(StringUtils.isEmpty(model.amount) ? "" : model.amount + "元");
                // The icon loads asynchronously into the AsyncImageView, so the row is returned
                // before the image arrives.
                aIv.postLoading(model.icon);
            }
            return convertView;
        }
    }
}
