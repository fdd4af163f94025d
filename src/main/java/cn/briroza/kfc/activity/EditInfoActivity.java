/*
 * Lets the signed-in user change the account's name and password. The confirm button first asks
 * for confirmation. submitRequest then validates the password, its repeat and the name, and only
 * then runs EditInfoTask. The task MD5-hashes the new password and sends the new name and hash
 * together with the old credentials from the cached sign-in response. A result of 1 stores the new
 * name and hash in GlobalConfig and closes the screen; any other result shows the server's error
 * message in a dialog. The switch button opens SwitchOverActivity and closes this screen.
 */
package cn.briroza.kfc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.exception.CustomException;
import cn.briletia.common.util.CodecUtils;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetModifyMkqAccountResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.util.Validater;

public class EditInfoActivity extends BaseActivity implements OnClickListener{
	
    private EditText mEtNewName;
    private EditText mEtPwd;
    private EditText mEtPwdConf;
    private Button mBtnConfirm;
    private Button mBtnSwitchOver;
    private ImageView mIvBack;
    
    private Context mContext;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        
        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
		mEtNewName = (EditText) this.findViewById(R.id.et_nickname);
		mEtPwd = (EditText) this.findViewById(R.id.et_password);
		mEtPwdConf = (EditText) this.findViewById(R.id.et_password_confirm);
		mBtnConfirm = (Button) this.findViewById(R.id.btn_confirm);
	    mBtnSwitchOver = (Button) this.findViewById(R.id.btn_switch);
		
	    // One listener serves all three controls; onClick tells them apart by view id.
	    mIvBack.setOnClickListener(this);
	    mBtnConfirm.setOnClickListener(this);
	    mBtnSwitchOver.setOnClickListener(this);
    }
    
    protected int getLayout() {
        return R.layout.activity_editinfo;
    }
    
    /**
     * The callback is attached before validation, but the task runs only if every check passes.
     */
    private void submitRequest() {
        final EditInfoTask mTask = new EditInfoTask(this);
        mTask.setCallback(new HandlerMessageTask.Callback() {
            @Override
            public void onSuccess(HandlerMessageTask task, Object t) {
                // resultCode starts at -1, so only a response whose result is exactly 1 counts as
                // a success.
                int resultCode = mTask.getResultCode();
                String errorMsg = mTask.getErrorMsg();
                if (resultCode == 1) {
                    try {
                        String usrName = mEtNewName.getText().toString();
                        // Hashes the field the same way doInBackground did, so the cached password
                        // is the MD5 hex string, not the plain text.
                        String pwd = CodecUtils.md5Hex(mEtPwd.getText().toString());
                        GlobalConfig.getIns(mContext).updateUserInfo(usrName, pwd);
                        finish();
                    } catch (Exception e) {
                        MyToast.makeText(EditInfoActivity.this, "修改失败", 0).show();
                    }
                } else {
                	// Any non-1 result shows the server's errormsg text in a dialog with a single
                	// dismiss button.
                	AlertDialog.Builder builder = new AlertDialog.Builder(EditInfoActivity.this);
                	builder.setIcon(android.R.drawable.ic_dialog_alert)
                	.setTitle("修改账户")
                	.setMessage(errorMsg)
                	.setNegativeButton("确定", null);
                	
                	 builder.show();
                }
            }

            @Override
            public void onFail(HandlerMessageTask task, Object t) {
                MyToast.makeText(EditInfoActivity.this, "修改失败", 0).show();
            }
        });
		// The && chain stops at the first failing check, so with a bad password neither the repeat
		// nor the name is validated.
		boolean valid = Validater.validPassword(this, mEtPwd.getText().toString())
		&& Validater.validPasswordRepeat(this, mEtPwd.getText().toString(), mEtPwdConf.getText().toString())
		&& Validater.validUserName(this, mEtNewName.getText().toString());
		
		if(valid) {
			mTask.execute();
		}    
    }
    
    public void onClick(View v){
    	switch(v.getId()){
    	case R.id.iv_back:
    		finish();
    		break;
    	case R.id.btn_confirm:
    		
        	// Nothing is sent until the user accepts this confirmation dialog; its positive button
        	// is the only path to submitRequest.
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setIcon(android.R.drawable.ic_dialog_alert)
        	.setTitle("修改账户")
        	.setMessage("确定修改账户？")
        	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					submitRequest();
				}
        	})
        	.setNegativeButton("取消", null);
        	
        	// Showing a dialog on a finishing activity is skipped, because its window is going
        	// away.
        	if(!isFinishing()){
        		 builder.show();
        	}
        	
        	break;
    	case R.id.btn_switch:
    		startActivity(new Intent(this, SwitchOverActivity.class));
    		// Finishing after the launch keeps Back from returning to this edit screen.
    		this.finish();
    		break;
    	default:
    		break;
    	}
    }
    
    private class EditInfoTask extends HandlerMessageTask {
        /**
         * Both fields keep their defaults (-1 and null) unless the request returns a response.
         */
        private int resultCode = -1;
        private String errorMsg = null;

        public EditInfoTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Void... params) {
            JGetModifyMkqAccountResp resp;
			try {
				 String newUserName = mEtNewName.getText().toString();
		         String newPwd = CodecUtils.md5Hex(mEtPwd.getText().toString());
		         // The old name and password come from the cached sign-in response and are sent
		         // alongside the new ones.
		         JGetSigninResp sign = GlobalConfig.getIns(this.mContext).getCachedSignIn();
		         String oldUserName = sign.username;
		         String oldPwd = sign.pwd;
		         
				 resp = GetResponse.getModifyMkqAccount(newUserName,newPwd,oldUserName,oldPwd);
				 this.resultCode = resp.result;
		         this.errorMsg = resp.errormsg;
			} catch (CustomException e) {
				e.printStackTrace();
				return null;
			}
            // Returns 1 whenever a response arrived, whatever its result field; the callback reads
            // resultCode to decide success.
            return Integer.valueOf(1);
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
    
}
