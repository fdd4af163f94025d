/*
 * Login screen that signs in with a user name and password and saves the account for later use.
 * onLogInClick validates both fields and then runs LoginMkqTask, which sends the MD5 hex of the
 * password to GetResponse.getLoginMkqUser. A result code of 1 stores the name and hash in
 * GlobalConfig and closes the screen; any other code shows the server's errormsg in a dialog.
 */
package cn.briroza.kfc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.CodecUtils;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetLoginMkqUserResp;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.util.Validater;

public class SwitchOverActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	private EditText mEtLoginName;
	private EditText mEtPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mEtLoginName = (EditText)findViewById(R.id.et_login_name);
		mEtPwd = (EditText)findViewById(R.id.et_password);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_switchover;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_login:
				onLogInClick();
				break;
			default:
				break;
		}
	}

	private void onLogInClick() {
		final String userName = mEtLoginName.getText().toString();
		final String pwd = mEtPwd.getText().toString();
		// Both validators run in order, so the password is only checked once the user name is
		// valid; neither failure starts a task.
		if (Validater.validUserName(this, userName) && Validater.validPassword(this, pwd)) {
			final LoginMkqTask mTask = new LoginMkqTask(mContext, userName, pwd);
			mTask.setCallback(new HandlerMessageTask.Callback() {
				@Override
				public void onSuccess(HandlerMessageTask task, Object t) {
					// Only result code 1 means success; every other value is treated as a rejected
					// login.
					if (mTask.getResult().result == 1) {
						// Only the MD5 hex of the password is stored, and it is the same hash that
						// was sent to the server.
						GlobalConfig.getIns(mContext).updateUserInfo(userName, CodecUtils.md5Hex(pwd));
						MyToast.makeText(SwitchOverActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						SwitchOverActivity.this.finish();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(SwitchOverActivity.this);
						builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("登录").setMessage(mTask.getResult().errormsg).setNegativeButton("确定", null);
						// The dialog is skipped when the activity is already finishing, since it
						// could not be attached to a closing window.
						if (!SwitchOverActivity.this.isFinishing()) {
							builder.show();
						}
					}
				}

				@Override
				public void onFail(HandlerMessageTask task, Object t) {
				}
			});
			mTask.execute();
		}
	}

	private class LoginMkqTask extends HandlerMessageTask {
		private String mUserId;
		private String mPwd;
		private JGetLoginMkqUserResp result;
		public JGetLoginMkqUserResp getResult(){return result;}

		public LoginMkqTask(Context context, String id, String pwd) {
			super(context);
			setLoadingTitle("");
			// This is called on the enclosing activity as each task is built.
			SwitchOverActivity.this.setProgressBarVisibility(true);
			mUserId = id;
			mPwd = pwd;
		}

		@Override
		protected Object doInBackground(Void... arg0) {
			try {
				result = GetResponse.getLoginMkqUser(mUserId, CodecUtils.md5Hex(mPwd));
			} catch (Exception ex) {
				return -1;
			}
			return 1;
		}
	}
}
