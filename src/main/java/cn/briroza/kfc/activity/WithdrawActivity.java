/*
 * Lets the user pick a withdrawal amount on a wheel, enter an account number and name, confirm
 * them in a dialog and submit the request in a background task. onCreate reads cached balance and
 * basic config from GlobalConfig, and initAutoTextAdapter fills the wheel from the config's prize
 * list. A click on the withdraw button leads to showDialog, its confirm button to submitWithdraw,
 * and TransactionTask runs the network call. On a result code of 1 the account number is saved to
 * the history adapter and ApplyActivity is opened; any other outcome shows the error message as a
 * toast.
 */
package cn.briroza.kfc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.R;
import cn.briroza.kfc.adapter.AutoTextAdapter;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetSubmitWithdrawRequestResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.widget.wheelview.WheelView;
import cn.briroza.kfc.widget.wheelview.adapters.ArrayWheelAdapter;

/** 申请接口-提交提现 */
public class WithdrawActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Key passed to AutoTextAdapter so its stored account-number history is kept under one name.
	 */
	private static final String PRE_KEY_LOGIN_HISTORY = "pre_key_login_history";
	
	public static final String EXTRA_PRIZE_ID = "extra_prize_id";
	public static final String EXTRA_ACCOUNT_NUM = "extra_account_num";
	public static final String EXTRA_ACCOUNT_NAME = "extra_account_name";
	public static final String EXTRA_AMOUNT = "extra_amount";

	private WheelView mWvFigures;
	private AutoCompleteTextView mEtAccountNum;
	private EditText mEtAccountName;

	/**
	 * Stays null when no cached prize list exists, which makes the withdraw button do nothing.
	 */
	private String[] mPrizeList = null;
	private AutoTextAdapter mLoginHistoryAdapter;

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplicationContext();

		mWvFigures = (WheelView) findViewById(R.id.wheelview);
		mEtAccountNum = (AutoCompleteTextView) findViewById(R.id.et_account_number);
		mEtAccountName = (EditText) findViewById(R.id.et_account_name);
		findViewById(R.id.btn_withdraw).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		// The balance line is shown only when a money response is already cached; nothing is
		// fetched here.
		JGetUserMoneyResp money = GlobalConfig.getIns(mContext).getCachedMoney();
		if (money != null) {
			((TextView) findViewById(R.id.tv_balance)).setText("可用余额￥"+money.balance+"元");
		}
		

		initAutoTextAdapter();
	}
	

	private void initAutoTextAdapter() {
		mLoginHistoryAdapter = new AutoTextAdapter(this, PRE_KEY_LOGIN_HISTORY);
		mEtAccountNum.setAdapter(mLoginHistoryAdapter);

		// Tapping the field opens the history drop-down, unless it is already open or the adapter
		// holds exactly one entry.
		mEtAccountNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!mEtAccountNum.isPopupShowing() && mLoginHistoryAdapter.getCount() != 1)
					mEtAccountNum.showDropDown();
			}
		});

		mEtAccountNum
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long arg3) {
						String txt = ((TextView) view).getText().toString();
						// The clear-history entry is matched by its displayed text, so the field
						// is emptied first to keep that label out of the input before asking for
						// confirmation.
						if (txt.equals("清除账号记录...")) {
							mEtAccountNum.setText("");
							clearLoginHistoryDialog();
						}
					}
				});

		JGetBasicConfigResp basic = GlobalConfig.getIns(mContext)
				.getCachedBasic();

		// Without cached config the wheel gets no adapter and mPrizeList stays null.
		if (basic == null || basic.prizeList == null)
			return;

		mPrizeList = new String[basic.prizeList.length];
		for (int i = 0; i < basic.prizeList.length; i++) {
			mPrizeList[i] = basic.prizeList[i].text;
		}

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				mPrizeList);
		adapter.setTextSize(18);
		mWvFigures.setVisibleItems(5);
		mWvFigures.setCyclic(false);
		mWvFigures.setViewAdapter(adapter);
		// Preselects the second entry, so a list of at least two prizes is assumed here.
		mWvFigures.setCurrentItem(1);
	}

	private void clearLoginHistoryDialog(){
		AlertDialog d = new AlertDialog.Builder(getParent() == null ? this : getParent())
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("重要")
        .setMessage("确定清除账号记录？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mLoginHistoryAdapter.clear();
            } 
        })
        .setNegativeButton("取消", null)
        .create();
		
		// Showing the dialog on an activity that is already finishing would attach a window to a
		// closing activity, so it is skipped then.
		if ( !isFinishing() ) {
			d.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.btn_withdraw:
			if (this.mPrizeList == null)
				break;
			// The shown amount and the prize id both come from the wheel position: position 0
			// gives the first text and prize id "1", position 2 gives the third text and id "3".
			String amount = this.mPrizeList[this.mWvFigures.getCurrentItem()];
			String num = this.mEtAccountNum.getText().toString();
			String name = this.mEtAccountName.getText().toString();
			String prizeId = "" + (this.mWvFigures.getCurrentItem() + 1);
			
			// Either field empty blocks submission with a toast; whitespace-only input passes this
			// check.
			if (name.length() < 1 || num.length() < 1) {
				MyToast.makeText(this,"请输入完整账号", 0).show();
			} else
				this.showDialog(num, name,  amount,prizeId);

			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_withdraw;
	}

	private void submitWithdraw(String name, String num, String prizeId) {
		TransactionTask mTask = new TransactionTask(mContext, name, num,
				prizeId);
		mTask.setCallback(new HandlerMessageTask.Callback() {
			@Override
			public void onSuccess(HandlerMessageTask task, Object t) {
				// doInBackground returned normally, but the server result still decides: only
				// result 1 counts as success, anything else shows the server's error message.
				if (mTask.getResultCode() == 1) {
					// The account number enters the history only after a successful submission.
					mLoginHistoryAdapter.addWord(num);
					
					Intent intent = new Intent(mContext, ApplyActivity.class);
					startActivity(intent);
					finish();
				} else {
					MyToast.makeText(mContext, mTask.getErrorMsg(),
							0).show();
				}
			}

			@Override
			public void onFail(HandlerMessageTask task, Object t) {
				MyToast.makeText(mContext, mTask.getErrorMsg(), 0).show();
			}
		});

		mTask.execute();
	}

	/**
	 * Holds the form values and, after the run, the server's result code and message for the
	 * callback to read.
	 */
	private class TransactionTask extends HandlerMessageTask {
		private String mAccountName;
		private String mAccountNum;
		private String mPrizeId;

		private int resultCode;
		private String errorMsg;

		public TransactionTask(Context context, String name, String num,
				String id) {
			super(context);
			mAccountName = name;
			mAccountNum = num;
			mPrizeId = id;
		}

		@Override
		protected Object doInBackground(Void... arg0) {
			try {
				JGetSubmitWithdrawRequestResp submitWithdrawRequest = GetResponse.getSubmitWithdrawRequest(mPrizeId, mAccountNum, mAccountName);
				resultCode = submitWithdrawRequest.result;
				errorMsg = submitWithdrawRequest.errormsg;
				
			} catch (Exception e) {
				errorMsg = "提交失败，请检查网络后重试";
				// A thrown exception replaces any server message with a network-failure text and
				// returns -1 instead of 1.
				return -1;
			}

			return 1;
		}

		public int getResultCode() {
			return resultCode;
		}

		public String getErrorMsg() {
			return errorMsg;
		}
	}

	private void showDialog(String num, String name,String amount, String prizeId) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_transaction_details);

		((TextView) dialog.findViewById(R.id.tv_account_num)).setText(num);
		((TextView) dialog.findViewById(R.id.tv_account_name)).setText(name);
		((TextView) dialog.findViewById(R.id.tv_amount)).setText(amount);

		((Button) dialog.findViewById(R.id.btn_transaction_confirm))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The values shown in the dialog are exactly those submitted; the dialog
						// closes right after the task is started.
						submitWithdraw(name, num, prizeId);
						dialog.dismiss();
					}
				});

		((Button) dialog.findViewById(R.id.btn_transaction_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		if ( !isFinishing() ) {
			dialog.show();
		}
	}

}
