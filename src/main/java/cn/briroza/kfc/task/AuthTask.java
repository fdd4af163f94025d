/*
 * Runs a subclass's process() request on the background thread and reduces the reply to a code: -1
 * for no reply or a non-200 status, 1 for a positive server result or a body that did not parse,
 * and otherwise the server's result. Non-positive results go to handleErrorCode, which queues the
 * server's errormsg as a toast. Its return value decides whether runTask calls itself again. mResp
 * and mError keep the last reply for subclasses and for getErrorCode.
 */
package cn.briroza.kfc.task;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.exception.CustomException;
import cn.briletia.common.exception.JSONParseException;
import cn.briletia.common.json.JSONUtils;
import cn.briletia.common.net.HttpResp;
import cn.briletia.common.util.Dog;
import cn.briletia.common.util.PackageUtils;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.net.response.RespMsg;
import cn.briroza.kfc.widget.LoadingDialog;

import java.net.HttpURLConnection;
import java.util.List;

public abstract class AuthTask extends HandlerMessageTask {
    private final static String TAG = "AuthTask";
    /**
     * This counts attempts, not retries: starting from 3, runTask runs at most three times when
     * handleErrorCode keeps asking to retry.
     */
    private final static int MAX_RETRY_TIMES = 3;
    
    protected Context mContext;
    protected HttpResp mResp;
    protected RespMsg mError;
    
    private int mTryTimes = 0;
    
    private static final int SHOW_TOAST = 1;
    /**
     * The no-argument Handler is created in a field initializer, so it binds to the Looper of the
     * thread that constructs the task. handleErrorCode posts to it from the background thread, so
     * the toast appears on the constructing thread.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_TOAST:
                if (isNeedShowToast()) {
                    MyToast.makeText(mContext, (String)msg.obj).show();
                }
                break;
                
            default:
                break;
            }
        }
    };
    
    /**
     * Returns whether the top activity belongs to this app, so that
     * toasts are only shown while the app is in the foreground.
     */
    private boolean isNeedShowToast() {
        ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and a null or empty list suppresses the toast.
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        
        @SuppressWarnings("deprecation")
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        String packageName = PackageUtils.getPackageName(mContext);
        return packageName.equals(currentPackageName);
    }

    public AuthTask(Context context) {
        super(context);
       
        mContext = context;
        setShowCodeMsg(true);
        this.setCodeMsg(-1, "网络连接失败，请稍候重试");
        mTryTimes = MAX_RETRY_TIMES;
    }

    @Override
    protected final Object doInBackground(Void... arg0) {
        return runTask();
    }
    
    /**
     * the implementation of the task running.
     * @return Integer
     */
    protected Object runTask() {
        // These are cleared on every call, including recursive retries, so data from an earlier
        // attempt never reaches the checks below.
        mResp = null;
        mError = null;
        try {
            mResp = process();
            if(mResp != null){
            	Dog.e(mResp.mBodyContent);
            }
        } catch (Exception e) {
            Log.v(TAG, "task running fail. ", e);
        }
        Object code = -1;
        if (mResp == null) {
        	code = -1;
        } else if (mResp.mStatusCode != HttpURLConnection.HTTP_OK) {
        	code = -1;
        } else {
        	try {
                // A parse failure leaves mError null, which leads to the last else branch and code
                // 1.
                mError = JSONUtils.parseJSONToObject(RespMsg.class, mResp.mBodyContent);
            } catch (JSONParseException e) {
                Dog.v("in auth task. json error: " + e);
            } catch (Exception e) {
                
            }
        	if(mError != null){
        		if(mError.result > 0){
        			code = 1;
        		}else{
        			boolean needRetry = handleErrorCode(mError.result);
        			if(needRetry){
        				// The counter is decremented first. From 3, retries happen at 2 and 1, and
        				// the third failure returns its own result.
        				if(--mTryTimes > 0){
        					 code = runTask();
        				}else{
        					code = mError.result;
        				}
        			}else{
        				code = mError.result;
        			}
        			
        		}
        	}else{
        		// In this branch mError is null, so a 200 reply whose body did not parse as
        		// RespMsg yields code 1.
        		if(mError == null){
        			code = 1;
        		}else{
        			code = mError.result;
        		}
        	}
        }
     
        return code;
    }
    
    /**
     * @param code the error code returned by the server
     * @return whether the task should be retried
     */
    protected boolean handleErrorCode(int code) {
    	Log.w(TAG, "authtask receive code "+code);
    	if(mError != null && StringUtils.isNotEmpty(mError.errormsg)){
    		Message message = mHandle.obtainMessage();
            message.what = SHOW_TOAST;
            message.obj = mError.errormsg;
            mHandle.sendMessage(message);
    	}
    	// Returning false makes runTask return the error result at once. An override that returns
    	// true enters the retry path above.
    	return false;
    }
    
    public int getErrorCode(){
    	return mError == null ? 1 : mError.result;
    }
    
    protected abstract HttpResp process() throws CustomException;
    
    @Override
    protected Dialog createLoadingDialog() {
    	return new LoadingDialog(mContext);
    }
}
