/*
 * Phone-binding screen: getCode checks the number, saves it, starts a 90-second countdown and
 * requests a code, then toNext checks the number and code and sends them for verification. The
 * last phone entered is kept in preferences so the field is prefilled next time. When verification
 * succeeds, the cached money record gets the new phone and the screen closes.
 */
package cn.briroza.kfc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.task.GetCodeTask;
import cn.briroza.kfc.task.VerifyCodeTask;
import cn.briroza.kfc.util.DefaultProperties;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.widget.CountDownTextView;

public class BinDingPhoneActivity extends BaseActivity {
	/**
	 * Preference key that holds the last phone number a code was requested for.
	 */
	public static final String KEY_PHONE = "key_phone";
	
	private TextView mNext;
	private CountDownTextView mAuthCode;
	private EditText mPhone;
	private EditText mCode;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initElement();
	}
	
	private void initElement(){
		mNext = (TextView) findViewById(R.id.tv_next);
		mAuthCode = (CountDownTextView) findViewById(R.id.tv_auth_code);
		mPhone = (EditText) findViewById(R.id.et_phone);
		mCode = (EditText) findViewById(R.id.et_code);
		// Passing this compiles only because BaseActivity is a click listener; ids not handled
		// here go to super.onClick.
		mNext.setOnClickListener(this);
		mAuthCode.setOnClickListener(this);
		String phone = DefaultProperties.getStringPref(BinDingPhoneActivity.this, KEY_PHONE);
		if(!StringUtils.isEmpty(phone)){
			mPhone.setText(phone);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_auth_code:
			getCode();
			break;

		case R.id.tv_next:
			toNext();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	private void getCode(){
		if(checkLegalInput()){
			// The number is saved before the request, so it is prefilled even if the request
			// fails.
			DefaultProperties.setStringPref(this, KEY_PHONE, mPhone.getText().toString());
			GetCodeTask codeTask = new GetCodeTask(this, GetResponse.getSendCodeParam(mPhone.getText().toString()));
			codeTask.setCallback(new HandlerMessageTask.Callback() {
				
				@Override
				public void onSuccess(HandlerMessageTask task, Object t) {
					
				}
				
				@Override
				public void onFail(HandlerMessageTask task, Object t) {
					mAuthCode.stopCountDown();
				}
			});
			// The countdown starts before the task runs and is stopped only in onFail, so a
			// successful send keeps the 90-second lockout.
			mAuthCode.startCountDown(90);
			codeTask.execute();
		}
	}
	
	/**
	 * Shows a toast for an empty or badly formatted phone and returns true only when both checks
	 * pass.
	 */
	private boolean checkLegalInput(){
		boolean flag = false;
		// Appending "" turns the Editable into a String for the check.
		if(StringUtils.isEmpty(mPhone.getText() + "")){
			MyToast.makeText(this, "手机号不能为空").show();
		}else if(!StringUtils.isValidPhoneNumber(mPhone.getText() + "")){
			MyToast.makeText(this, "手机号格式错误").show();
		}else{
			flag = true;
		}
		return flag;
	}
	
	private void toNext(){
		if(checkLegalInput()){
			// The phone must pass checkLegalInput and the code must be non-empty before
			// verification runs.
			if(StringUtils.isEmpty(mCode.getText().toString())){
				MyToast.makeText(this, "验证码不能为空").show();
			}else{
				VerifyCodeTask codeTask = new VerifyCodeTask(this, GetResponse.getVerifyCodeParam(mPhone.getText().toString(),
						mCode.getText().toString()));
				codeTask.setCallback(new HandlerMessageTask.Callback() {
					
					@Override
					public void onSuccess(HandlerMessageTask task, Object t) {
						MyToast.makeText(BinDingPhoneActivity.this, "绑定成功").show();
			    		GlobalConfig config = GlobalConfig.getIns(BinDingPhoneActivity.this);
			    		JGetUserMoneyResp money =  config.getCachedMoney();
			    		// The phone is written only into an existing cached record;
			    		// updateCachedMoney is then called with whatever was cached.
			    		if(money != null){
			    			money.phone = mPhone.getText() + "";
			    		}
			    		config.updateCachedMoney(money);
						finish();
					}
					
					@Override
					public void onFail(HandlerMessageTask task, Object t) {
					}
				});
				codeTask.execute();
			}
		}
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_binding_phone;
	}

}
