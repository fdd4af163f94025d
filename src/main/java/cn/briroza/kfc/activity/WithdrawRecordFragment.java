/*
 * Shows the user's withdrawal history as a list, reloading it from the server each time the
 * fragment resumes. refresh runs QueryWithdrawListTask, which empties the static list in
 * JGetWithdrawListResp, lets GetResponse refill it and keeps a reference to it. On success the
 * callback hands that list to WithdrawRecordAdapter, which copies it into its own list and redraws
 * the rows.
 */
package cn.briroza.kfc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetWithdrawListResp;

import java.util.ArrayList;

/** 申请接口-查询提现列表 */
public class WithdrawRecordFragment extends BaseFragment {
	private WithdrawRecordAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so returning to this screen always triggers a new request.
		refresh();
	}

	@Override
	protected void initViews() {
		ListView withdrawList = (ListView) findViewById(R.id.lv_withdraw_list);
		mAdapter = new WithdrawRecordAdapter(mContext);
		withdrawList.setAdapter(mAdapter);
	}

	public void refresh() {
		QueryWithdrawListTask mTask = new QueryWithdrawListTask(mContext);
		// A failure leaves the adapter unchanged, so rows from the last successful load stay
		// visible.
		mTask.setCallback(new HandlerMessageTask.Callback() {

			@Override
			public void onSuccess(HandlerMessageTask task, Object t) {
				ArrayList<JGetWithdrawListResp.JWithdraw> data = mTask
						.getWithdrawList();

				mAdapter.setData(data);
			}

			@Override
			public void onFail(HandlerMessageTask task, Object t) {
			}

		});

		mTask.execute();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_withdraw_recorde;
	}

	private class QueryWithdrawListTask extends HandlerMessageTask {

		/**
		 * Starts as an empty list and is replaced by a reference to the shared static list, not a
		 * copy of it.
		 */
		private ArrayList<JGetWithdrawListResp.JWithdraw> drawList = new ArrayList<JGetWithdrawListResp.JWithdraw>();

		public QueryWithdrawListTask(Context context) {
			super(context);
		}

		@Override
		protected Object doInBackground(Void... arg0) {
			try {

			
				// The static list is cleared first so a new load does not append to rows left from
				// an earlier one.
				if (!JGetWithdrawListResp.withdrawList.isEmpty()) {
					JGetWithdrawListResp.withdrawList.clear();
				}
				// the response fills the shared static list
				GetResponse.getWithdrawList(null);
				drawList = JGetWithdrawListResp.withdrawList;

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return 1;
		}

		public ArrayList<JGetWithdrawListResp.JWithdraw> getWithdrawList() {
			return drawList;
		}

	}

	private class WithdrawRecordAdapter extends BaseAdapter {

		/**
		 * The adapter's own copy, so later clearing of the shared static list does not change what
		 * is on screen.
		 */
		private final ArrayList<JGetWithdrawListResp.JWithdraw> mData = new ArrayList<JGetWithdrawListResp.JWithdraw>();

		private Context mContext;

		public WithdrawRecordAdapter(Context context) {
			mContext = context;
		}

		public void setData(ArrayList<JGetWithdrawListResp.JWithdraw> data) {
			// A null list is ignored and keeps the current rows, while an empty list clears them.
			if (data != null) {
				mData.clear();
				mData.addAll(data);

				this.notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if (mData == null) {
				return null;
			}

			// Rows are inflated only when no recycled view is given; otherwise the old row's text
			// views are overwritten.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_withdraw_recorde, null);
			}

			JGetWithdrawListResp.JWithdraw drawData = mData.get(position);

			TextView tvWithdrawTime = (TextView) convertView
					.findViewById(R.id.tv_withdraw_time);
			tvWithdrawTime.setText(drawData.time);

			TextView tvWithdrawMoney = (TextView) convertView
					.findViewById(R.id.tv_withdraw_money);
			tvWithdrawMoney.setText(drawData.money);

			TextView tvWithdrawAbstract = (TextView) convertView
					.findViewById(R.id.tv_withdraw_abstract);
			tvWithdrawAbstract.setText(drawData.info);

			TextView tvWithdrawStatus = (TextView) convertView
					.findViewById(R.id.tv_withdraw_status);
			tvWithdrawStatus.setText(drawData.status);

			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {

			// Every row is disabled, so list items cannot be selected or clicked.
			return false;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the id, since records carry no id field used here.
			return arg0;
		}
	}

}
