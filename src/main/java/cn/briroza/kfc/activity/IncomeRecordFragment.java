/*
 * Shows income records in a list that cannot be tapped. Each time the fragment resumes, refresh
 * takes the detail list from GlobalConfig, keeps only entries of type 1 in their original order,
 * and gives them to the adapter. The adapter copies them into its own list and redraws each row
 * with time, info, balance and amount.
 */
package cn.briroza.kfc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.net.response.JGetDetailListResp;
import cn.briroza.kfc.util.GlobalConfig;

import java.util.ArrayList;

public class IncomeRecordFragment extends BaseFragment {

	private Context mContext;
	private IncomeRecordAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	protected void initViews() {
		ListView incomeList = (ListView) findViewById(R.id.lv_income_list);
		mAdapter = new IncomeRecordAdapter(mContext);
		incomeList.setAdapter(mAdapter);
	}
	@Override
	protected int getLayout() {
		return R.layout.fragment_income_recorde;
	}

	

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	/**
	 * For entry types [1, 2, 1], the first and third entries are kept; getDetailList must not
	 * return null, since the loop iterates it directly.
	 */
	public void refresh() {
		ArrayList<JGetDetailListResp.JDetail> data = new ArrayList<JGetDetailListResp.JDetail>();
		ArrayList<JGetDetailListResp.JDetail> list = GlobalConfig.getIns(mContext).getDetailList();
		for (JGetDetailListResp.JDetail detail : list) {
			if (detail.type == 1) {
				data.add(detail);
			}
		}
		// Before initViews has created the adapter, the filtered list is discarded and the next
		// resume loads it again.
		if (mAdapter != null) {
			mAdapter.setData(data);
		}
	}
	private class IncomeRecordAdapter extends BaseAdapter {
		/**
		 * Owned by the adapter; setData copies into it, so later changes to the caller's list do
		 * not show until setData is called again.
		 */
		private final ArrayList<JGetDetailListResp.JDetail> mData = new ArrayList<JGetDetailListResp.JDetail>();
		private Context mContext;
		public IncomeRecordAdapter(Context context) {
			super();
			mContext = context;
		}
		public void setData(ArrayList<JGetDetailListResp.JDetail> data) {
			// A null list leaves the current rows unchanged, while an empty list clears them.
			if (data != null) {
				mData.clear();
				mData.addAll(data);
				notifyDataSetChanged();
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mData == null) {
				return null;
			}

			// Reuses a recycled row and inflates a new one only when none is supplied.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_income_recorde, null);
			}
			TextView tvIncomeTime = (TextView) convertView
					.findViewById(R.id.tv_income_time);
			JGetDetailListResp.JDetail income = mData
					.get(position);
			tvIncomeTime.setText(income.time);
			TextView tvIncomeAbstract = (TextView) convertView
					.findViewById(R.id.tv_income_abstract);
			tvIncomeAbstract.setText(income.info);
			TextView tvIncomeBalance = (TextView) convertView
					.findViewById(R.id.tv_income_balance);
			tvIncomeBalance.setText(income.current_balance);
			TextView tvIncomeMoney = (TextView) convertView
					.findViewById(R.id.tv_income_money);
			// Concatenating with "" makes a string; setText with a bare int would treat it as a
			// resource id.
			tvIncomeMoney.setText(income.money+"");
			return convertView;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled, so taps neither select nor highlight it.
			return false;
		}
	}

	

}
