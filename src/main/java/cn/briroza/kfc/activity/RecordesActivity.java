/*
 * Shows three record lists (details, income, withdrawals) as tabs, each tab's content being a
 * fragment already in the layout. On every resume, and on each tap of the refresh icon, a
 * background task fetches the detail list and stores it in GlobalConfig. After it succeeds, the
 * activity tells all three fragments to refresh. The refresh icon spins and ignores taps while a
 * fetch runs, and is restored on both success and failure.
 */
package cn.briroza.kfc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetDetailListResp;
import cn.briroza.kfc.util.GlobalConfig;

public class RecordesActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TabHost mTabHost;
	private static final String TAG_DETAILS = "details";
	private static final String TAG_INCOME = "income";
	private static final String TAG_WITHDRAW = "withdraw";
	private ImageView mIvBack, mIvRefresh;
	private Animation mAnimRefresh;

	private DetailsRecordFragment mDetailsRecordFragment;
	private IncomeRecordFragment mIncomeRecordFragment;
	private WithdrawRecordFragment mWithdrawRecordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragments are found by their layout ids. findFragmentById gives null for an id it
		// cannot find, and refresh() calls all three without a null check.
		mDetailsRecordFragment = (DetailsRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_details_record);
		mIncomeRecordFragment = (IncomeRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_income_record);
		mWithdrawRecordFragment = (WithdrawRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_withdraw_record);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
		// The rotation is loaded once and reused. refresh() starts it, and both callbacks stop it
		// with clearAnimation().
		mAnimRefresh = AnimationUtils.loadAnimation(this,
				R.anim.anticlockwise_rotation);
		mAnimRefresh.setInterpolator(new LinearInterpolator());
		mIvRefresh.setAnimation(mAnimRefresh);

		mIvBack.setOnClickListener(this);
		mIvRefresh.setOnClickListener(this);

		// A TabHost obtained through findViewById must have setup() called before any addTab, or
		// adding a tab fails.
		mTabHost.setup();
		// Tabs appear in the order they are added, so the details tab comes first.
		mTabHost.addTab(getTabSpec(mTabHost, TAG_DETAILS));
		mTabHost.addTab(getTabSpec(mTabHost, TAG_INCOME));
		mTabHost.addTab(getTabSpec(mTabHost, TAG_WITHDRAW));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_recordes;
	}

	/**
	 * Each tab gets its own inflated indicator view whose label depends on the tag. The tag also
	 * picks which fragment container becomes the tab content. A tag matching none of the three
	 * constants gets no label and no content.
	 */
	private TabHost.TabSpec getTabSpec(TabHost tabHost, String tag) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		View view = View
				.inflate(this, R.layout.item_recordes_tab_indicator, null);
		TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
		if (tag.equals(TAG_INCOME)) {
			tvTab.setText("收入");
			tabSpec.setContent(R.id.fragment_income_record);
		} else if (tag.equals(TAG_WITHDRAW)) {
			tvTab.setText("提现");
			tabSpec.setContent(R.id.fragment_withdraw_record);
		}

		else if (tag.equals(TAG_DETAILS)) {
			tvTab.setText("流水");
			tabSpec.setContent(R.id.fragment_details_record);
		}

		tabSpec.setIndicator(view);
		return tabSpec;
	}

	private void refresh() {
		mIvRefresh.startAnimation(mAnimRefresh);
		// Disabling clicks stops a second tap from starting an overlapping fetch. Each callback
		// below turns clicks back on.
		mIvRefresh.setClickable(false);
		QueryDetailListTask mTask = new QueryDetailListTask(this);
		mTask.setCallback(new HandlerMessageTask.Callback() {

			@Override
			public void onSuccess(HandlerMessageTask task, Object result) {
				// This runs only after doInBackground has stored the new list through
				// GlobalConfig, so each fragment refreshes after the stored data has changed.
				mDetailsRecordFragment.refresh();
				mIncomeRecordFragment.refresh();
				mWithdrawRecordFragment.refresh();
				mIvRefresh.clearAnimation();
				mIvRefresh.setClickable(true);
			}

			@Override
			public void onFail(HandlerMessageTask task, Object result) {
				mIvRefresh.clearAnimation();
				mIvRefresh.setClickable(true);
			}
		});
		mTask.execute();
	}

	@Override
	public void onClick(View v) {
		if (v == mIvBack) {
			finish();
		} else if (v == mIvRefresh) {
			refresh();
		}
	}

	private class QueryDetailListTask extends HandlerMessageTask {

		private Context mContext;

		public QueryDetailListTask(Context context) {
			super(context);
			mContext = context;
			// No progress dialog is shown; the spinning icon is the only sign of loading.
			setLoadingTitle("");
			setShowProgessDialog(false);
		}

		@Override
		protected Object doInBackground(Void... params) {
			// Returns 1 by default. Any exception from the fetch or from storing the response
			// turns it into -1, and in that case nothing is written to GlobalConfig.
			Object obj = Integer.valueOf(1);
			try {
				JGetDetailListResp detailResp = GetResponse.getDetailList(null);
				GlobalConfig.getIns(mContext).updateDetailList(detailResp);
			} catch (Exception e) {
				obj = Integer.valueOf(-1);
			}
			return obj;
		}
	}
}
