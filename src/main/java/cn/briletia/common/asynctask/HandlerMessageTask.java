package cn.briletia.common.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.MyToast;

/**
 * Runs doInBackground off the main thread and hands its result to the Callback on the main
 * thread: a number above 0 is success, anything else (null, 0, a negative code) is failure. On
 * failure a message registered for that code with setCodeMsg is shown when setShowCodeMsg(true)
 * was called. While running, a loading dialog is shown over an Activity unless turned off.
 */
public abstract class HandlerMessageTask extends AsyncTask<Void, Void, Object> {

    public interface Callback {
        void onSuccess(HandlerMessageTask task, Object result);

        void onFail(HandlerMessageTask task, Object result);
    }

    protected Context mContext;
    private Callback mCallback;
    private boolean mShowProgressDialog = true;
    private boolean mShowCodeMsg = false;
    private String mLoadingTitle;
    private Dialog mDialog;
    private final SparseArray<String> mCodeMsgs = new SparseArray<String>();

    public HandlerMessageTask(Context context) {
        mContext = context;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setShowProgessDialog(boolean show) {
        mShowProgressDialog = show;
    }

    public void setShowCodeMsg(boolean show) {
        mShowCodeMsg = show;
    }

    public void setCodeMsg(int code, String msg) {
        mCodeMsgs.put(code, msg);
    }

    public void setLoadingTitle(String title) {
        mLoadingTitle = title;
    }

    public void execute() {
        super.execute();
    }

    /**
     * The dialog shown while the task runs; a plain progress dialog with the loading title.
     */
    protected Dialog createLoadingDialog() {
        ProgressDialog dialog = new ProgressDialog(mContext);
        if (mLoadingTitle != null) {
            dialog.setMessage(mLoadingTitle);
        }
        return dialog;
    }

    @Override
    protected abstract Object doInBackground(Void... params);

    @Override
    protected void onPreExecute() {
        // a dialog needs an activity window; other contexts run without one
        if (mShowProgressDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = createLoadingDialog();
            if (mDialog != null) {
                if (StringUtils.isNotEmpty(mLoadingTitle)) {
                    mDialog.setTitle(mLoadingTitle);
                }
                mDialog.show();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissDialog();
        if (result instanceof Number && ((Number) result).doubleValue() > 0) {
            if (mCallback != null) {
                mCallback.onSuccess(this, result);
            }
        } else {
            if (mShowCodeMsg && result instanceof Number) {
                String msg = mCodeMsgs.get(((Number) result).intValue());
                if (StringUtils.isNotEmpty(msg)) {
                    MyToast.makeText(mContext, msg).show();
                }
            }
            if (mCallback != null) {
                mCallback.onFail(this, result);
            }
        }
    }

    @Override
    protected void onCancelled() {
        dismissDialog();
    }

    private void dismissDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (RuntimeException e) {
            // the window went away with its activity
        }
        mDialog = null;
    }
}
