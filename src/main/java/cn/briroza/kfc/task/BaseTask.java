/*
 * Runs one Thrift call on a background thread. It gets a coupon-service client, attaches a Base64
 * Briletia-PI header holding this device's binary-serialized PhoneInfo, hands the client to the
 * subclass's process(), and closes the transport afterwards. Success, or any exception, becomes
 * SUCCESS or FAIL, which onPostExecute routes to the optional Callback. A cancelable dialog,
 * supplied by overriding getDialog() and enabled with setShowDialog(true), is shown in
 * onPreExecute and dismissed on completion or cancellation.
 */
package cn.briroza.kfc.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.briletia.coupon3.rpc.independent.PhoneInfo;
import cn.briletia.coupon3.rpc.independent.Platform;
import cn.briroza.kfc.io.PreferenceManager;
import cn.briroza.kfc.net.RPCHelper;
import cn.briroza.kfc.util.Constants;
import cn.briroza.kfc.util.PackageUtil;
import cn.briroza.kfc.util.StringUtil;
import cn.briroza.kfc.util.TelephonyUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransport;

public abstract class BaseTask extends AsyncTask<Void, Void, Integer> implements Constants{
	
	private static final String HEADER_PI = "Briletia-PI";
	private static final String KEY_IMEI = "key_imei";
	/**
	 * These are the result codes compared in onPostExecute. Any exception from building the
	 * client, the header or process() yields FAIL.
	 */
	private static int SUCCESS = 1;
	private static int FAIL = 0;
	protected Context mContext;
	private boolean isShowDialog;
	private boolean isCancelable;
	private Dialog mDialog;
	private Callback mCallback;
	/**
	 * When the dialog is cancelled, the task is cancelled with interruption, but only while
	 * isCancelable holds.
	 */
	private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {

	    @Override
        public void onCancel(DialogInterface dialog) {
	        if (isCancelable) {
	            cancel(true);
	        }
	    }
	};
	
	public BaseTask(Context context) {
        super();
        mContext = context;
        mCallback = null;
        isCancelable = true;
    }
	
	@Override
	protected void onPreExecute() {
		showDialog();
		super.onPreExecute();
	}


	@Override
	protected Integer doInBackground(Void... arg0) {
		TServiceClient client = null;
		try {
			client = RPCHelper.getCouponService(mContext);
			PhoneInfo pi = getPhoneInfo();
			
			fillPhoneInfoHeader(client, pi);
			
			process(client);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The HTTP transport is closed even when process() throws. A null client from
			// getCouponService skips this step.
			if (client != null && client.getInputProtocol() != null) {
				client.getInputProtocol().getTransport().close();
			}
		}
		return FAIL;
	}

	@Override
	protected void onPostExecute(Integer result) {
		dismissDialog();
		if(mCallback != null){
			// Only these two values arrive here, because a cancelled task gets onCancelled instead
			// of onPostExecute.
			if(result == SUCCESS){
				mCallback.onSuccess(BaseTask.this);
			}else if(result == FAIL){
				mCallback.onFail(BaseTask.this);
			}
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onCancelled() {
	    dismissDialog();
	    if (mCallback != null) {
	        mCallback.onCancel(this);
	    }
	    super.onCancelled();
	}

	private PhoneInfo getPhoneInfo() {
		PhoneInfo result = new PhoneInfo();
		
		result.setPlatform(Platform.ANDROID);
		result.setAppName(mContext.getPackageName());
		result.setImei(getImei());
		result.setImsi(TelephonyUtil.getIMSI(mContext));
		result.setVersion(""+PackageUtil.getVersionCode(mContext));
		result.setChannel(PackageUtil.getMetaData(mContext, "UMENG_CHANNEL"));
		
		return result;
	}

	/**
	 * Falls back from the device IMEI to the value stored under key_imei, and finally to a
	 * generated id that is stored so it stays the same across runs. The generated form is '~',
	 * then the 14-digit yyyyMMddHHmmss time, then two random numbers padded to 5 digits. For
	 * example, randoms 42 and 7 end the id in 0004200007.
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	private String getImei(){
		String imei = TelephonyUtil.getIMEI(mContext);
		if(StringUtil.isNullOrEmpty(imei)){
			imei = PreferenceManager.getInstance(mContext).getString(KEY_IMEI, "");
			if(StringUtil.isNullOrEmpty(imei)){
				String currentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				// Math.random()*99999 truncates to the range 0..99998, so %05d always gives
				// exactly five digits.
				int random1 = (int) (Math.random()*99999d);
				int random2 = (int) (Math.random()*99999d);
				imei = String.format("~%s%05d%05d", currentTime, random1, random2);
				PreferenceManager.getInstance(mContext).putString(KEY_IMEI, imei);
			}
		}
		return imei;
	}
	private void fillPhoneInfoHeader(TServiceClient client, PhoneInfo pi){
		TTransport transport = client.getInputProtocol().getTransport();
		// A transport that is not a THttpClient throws ClassCastException here, which
		// doInBackground reports as FAIL.
		THttpClient tHttpClient = ((THttpClient)transport);
		if(tHttpClient != null){
			byte[] bs = convertTBaseToBytes(pi);	
			String piHeader = new String(Base64.encodeBase64(bs));
			tHttpClient.setCustomHeader(HEADER_PI, piHeader);
		}
	}

	/**
	 * Serializes with TBinaryProtocol into memory. Returns null for a null input or when the write
	 * fails.
	 */
	private byte[] convertTBaseToBytes(TBase<?,?> tBase){
		byte[] result = null;
		if(tBase != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			TIOStreamTransport trans = new TIOStreamTransport(baos);
			TBinaryProtocol oprot = new TBinaryProtocol(trans);
			try {
				tBase.write(oprot);
			} catch (TException e) {
				return result;
			}
			result = baos.toByteArray();
		}
		return result;
	}
	
	protected abstract void process(TServiceClient client) throws TException;
	
	
	private void showDialog() {
		if(isShowDialog){
			// getDialog() returns null by default, so nothing is shown unless a subclass overrides
			// it.
			mDialog = getDialog();
			if(mDialog != null){
				mDialog.setCancelable(isCancelable);
		        mDialog.setOnCancelListener(mOnCancelListener);
		        mDialog.show();
			}
		}
	}

	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
				// The reference is cleared only after a successful dismiss; a dismiss that throws
				// keeps it.
				mDialog = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected Dialog getDialog(){
		return null;
	}
	
	public void setShowDialog(boolean show){
		this.isShowDialog = show;
	}
	
	public void setCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
    }
	
	public void setCallback(Callback callback){
		this.mCallback = callback;
	}
	
	public interface Callback{
		public void onSuccess(BaseTask task);
		public void onFail(BaseTask task);
		public void onCancel(BaseTask task);
	}
	
}
