/*
 * Shows the sign-in task list with pull-to-refresh, and tapping a task opens TaskDetailActivity.
 * Each resume first shows the cached data from QuerySignTaskListTask and then starts a network
 * query. A pull refreshes from the network only. Both paths replace the contents of mTaskInfos,
 * which the inner adapter reads directly.
 */
package cn.briroza.kfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.AsyncImageView;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.task.QuerySignTaskListTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到任务界面
 *
 */
public class SignInTaskListFragment extends Fragment implements AdapterView.OnItemClickListener{

    private TaskListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private ListView mTaskListContainer;
    /**
     * Owned by this fragment and only cleared and refilled, so the adapter never needs a new list
     * reference.
     */
    private List<TaskInfoList.TaskInfo> mTaskInfos = new ArrayList<TaskInfoList.TaskInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so no layout parameters from the container are applied to the
        // root.
        View view = View.inflate(getActivity(), R.layout.fragment_download_task_list, null);
        initElement(view);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so returning from a task detail shows the cache and then queries
        // again.
        initTask(false);
    }

    private void initElement(View view){
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_container);
        mTaskListContainer = mListView.getRefreshableView();

        mAdapter = new TaskListAdapter();

        mTaskListContainer.setAdapter(mAdapter);
        mTaskListContainer.setOnItemClickListener(this);

        initRefreshableView();
    }

    private void initRefreshableView(){
        mListView.getLoadingLayoutProxy().setPullLabel("下拉查询");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("努力查询中，请耐心等待");
        mListView.getLoadingLayoutProxy().setReleaseLabel("释放开始查询");
        mListView.setShowRefreshTextWhenEmpty(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                onPullRefresh();
            }
        });
    }

    /**
     * A pull skips the cache, so stale cached rows are not redrawn before the network result.
     */
    protected void onPullRefresh(){
        initTask(true);
    }

    /**
     * ListItem点击事件
     * @param parent 当前ListView
     * @param view 当前ListItem
     * @param position 当前的position
     * @param id 当前ListItem的ID，由于是ListView后面没有一定的关系
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the pull-to-refresh header views, so they are subtracted; with one
        // header, position 1 maps to item 0.
        Object o = mAdapter.getItem(position -  mTaskListContainer.getHeaderViewsCount());
        if (o instanceof TaskInfoList.TaskInfo) {
            TaskInfoList.TaskInfo model = (TaskInfoList.TaskInfo)o;
            Intent intent = new Intent();
            // With CLEAR_TOP and SINGLE_TOP together, an existing TaskDetailActivity is reused
            // rather than a new one being stacked on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(getActivity(), TaskDetailActivity.class);
            // The detail screen receives both the task model and a page URL built from the task's
            // id.
            intent.putExtra("extra_task",model);
            // TODO:此处强行加入http地址
            String url = "http://mk.coupon.example/coupon3.7/view/android/fast/index.php/download/taskDetail?task_id=" + model.getTask_id();
            intent.putExtra("extra_url",url);
            startActivity(intent);
        }
    }

    private void initTask(boolean skipCache){
        // Skipped once the fragment is detached, since the task and the callbacks need an Activity
        // context.
        if (getActivity() != null) {
            final QuerySignTaskListTask signTask = new QuerySignTaskListTask(getActivity(), GetResponse.getSignTaskListParam());
            if (!skipCache) {
                initTaskList(signTask.getCachedData());
            }

            // Success and failure both end the pull animation; only success replaces the rows, so
            // a failed query keeps the current list.
            signTask.setCallback(new HandlerMessageTask.Callback() {
                @Override
                public void onSuccess(HandlerMessageTask task, Object t) {
                    initTaskList((TaskInfoList) signTask.getResult());
                    mListView.onRefreshComplete();
                }

                @Override
                public void onFail(HandlerMessageTask task, Object t) {
                    mListView.onRefreshComplete();
                }
            });
            signTask.execute();     //调用doInBackground
        }
    }

    /**
     * A null list, such as an empty cache, leaves the displayed rows unchanged.
     */
    private void initTaskList(TaskInfoList list) {
        if (list != null) {
            mTaskInfos.clear();
            mTaskInfos.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     *  列表中Item项目集合的类
     */
    private class TaskListAdapter extends BaseAdapter{

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions; the adapter does not use stable ids.
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Any out-of-range position is mapped to index 0 rather than being passed to the list
            // as is.
            int correct = position;
            if (position < 0 || position >= mTaskInfos.size()) {
                correct = 0;
            }
            return mTaskInfos.get(correct);
        }

        @Override
        public int getCount() {
            return mTaskInfos.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set again on each call to clear
            // the values from earlier rows.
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
            if (o instanceof TaskInfoList.TaskInfo) {
                TaskInfoList.TaskInfo model = (TaskInfoList.TaskInfo) o;
                state.setTextColor(getResources().getColor(R.color.red_text));

                tips.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.list_selector_background);
                tips.setText("签到");

                title.setText(StringUtils.isEmpty(model.title) ? "" : model.title);
                state.setText(StringUtils.isEmpty(model.status) ? "" : model.status);
                // The amount gets a currency suffix, so "5" is shown as "5元", and an empty amount
                // shows as blank.
                amount.setText(StringUtils.isEmpty(model.amount) ? "" : (model.amount + "元"));
                aIv.postLoading(model.icon);
            }
            return convertView;
        }
    }
}
