/*
 * Bonus screen: with the agreement box checked, the open button starts SubmitBonusTask. In the
 * background it reads the bonus range from the cached basic config, or fetches that config, draws
 * a random amount in that range and submits it. A result of 1 shows the amount in the success
 * panel; any other result shows the error message and closes, and a failed task also closes. The
 * agreement link opens WebViewActivity with a fixed page and title.
 */
package cn.briroza.kfc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetSubmitBonusRequestResp;
import cn.briroza.kfc.util.GlobalConfig;

public class BonusActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Page and title passed as "extra_url" and "extra_title" to WebViewActivity when the agreement
	 * text is tapped.
	 */
	private static final String mUrl = "http://terms.example/coupon3.7/view/android/term.php";
	private static final String mTitle = "用户协议";
	
	private LinearLayout mLlTips;
	private TextView mTvAgreement;
	private Button mBtnOpenBonus;
	private CheckBox mCbAgreement;
	
	private RelativeLayout mRlSucc;
	private TextView mTvBonus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
		ivClose.setOnClickListener(this);
		mLlTips = (LinearLayout) findViewById(R.id.ll_tips);
		mRlSucc = (RelativeLayout) findViewById(R.id.rl_bonus_success);
		mTvBonus = (TextView) findViewById(R.id.tv_bonus);
		mBtnOpenBonus = (Button) findViewById(R.id.btn_open_bonus);
		mBtnOpenBonus.setOnClickListener(this);
		mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
		mTvAgreement.setOnClickListener(this);
		mCbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
		// Starts checked, so the open button is usable at once; unchecking makes it unclickable
		// and changes its background.
		mCbAgreement.setChecked(true);
		mCbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mBtnOpenBonus.setClickable(true);
					mBtnOpenBonus.setBackgroundResource(R.drawable.btn_bonus);
				}else{
					mBtnOpenBonus.setClickable(false);
					mBtnOpenBonus.setBackgroundResource(R.drawable.btn_bonus_invalid);
				}
			}
		});
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_bonus;
		
	}
	
	private void submitBonus(){
		// Final so the callback can read the task's result and bonus after it runs.
		final SubmitBonusTask mTask = new SubmitBonusTask(this);
		mTask.setCallback(new HandlerMessageTask.Callback() {
			
			@Override
			public void onSuccess(HandlerMessageTask task, Object t) {
				// Only a result field of 1 counts as success; otherwise the server's errormsg is
				// toasted when there is a response, and the screen closes.
				if(mTask.getResult() != null && mTask.getResult().result == 1){
					mTvBonus.setText(mTask.getBonus() + "元");
					mLlTips.setVisibility(View.INVISIBLE);
					mRlSucc.setVisibility(View.VISIBLE);
				}else{
					if(mTask.getResult() != null){
						MyToast.makeText(BonusActivity.this, mTask.getResult().errormsg, Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			}
			
			@Override
			public void onFail(HandlerMessageTask task, Object t) {
				finish();
			}
		});
		mTask.execute();
	}
	
	private  static String getRandom(double min,double max){
		// With min 1 and max 5, a draw of 0.9 gives 4.5 % 4 = 0.5, plus 1 is 1.5, formatted
		// "1.50"; if max is not above min the result is min.
		double s = max > min ? (Math.random()*max)%(max-min)+min : min;
		return  String.format("%.2f", s);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_agreement:
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("extra_url", mUrl);
	        intent.putExtra("extra_title", mTitle);
	        startActivity(intent);
			break;
			
		case R.id.btn_open_bonus:
			submitBonus();
			break;
		case R.id.iv_close:
			finish();
			break;

		default:
			break;
		}
	}
	
	private class SubmitBonusTask extends HandlerMessageTask{

		private JGetSubmitBonusRequestResp result;
		private String bonus;
		
		public SubmitBonusTask(Context context) {
			super(context);
			setShowCodeMsg(true);
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				// Uses the cached basic config and fetches it only when nothing is cached.
				JGetBasicConfigResp basic = GlobalConfig.getIns(mContext).getCachedBasic();
				if(basic == null){
					basic = GetResponse.getBasicConfig();
				}
				// With no config or no bonus range, both bounds stay 0 and the amount becomes
				// "0.00".
				double min = 0;
				double max = 0;
				if(basic != null){
					if(basic.bonus != null){
						min = basic.bonus.min;
						max = basic.bonus.max;
					}
				}
				// The amount is kept in the task so the success panel shows the same value that
				// was submitted.
				bonus = getRandom(min, max);
				result = GetResponse.getSubmitBonusRequest(bonus);
				// Returns 1 when the submit call completes; any exception is printed and null is
				// returned.
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		public JGetSubmitBonusRequestResp getResult(){
			return result;
		}
		
		public String getBonus(){
			return bonus;
		}
	}
}
