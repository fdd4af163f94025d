/*
 * Bridges the app and the Weibo SDK through a short-lived activity. onCreate fetches the Weibo
 * implementation from ShareAPIFactory and unwraps its core SDK object, finishing early if either
 * cast fails. A package-specific send action carries a ShareEntity extra, which is sent through
 * WeiboShareImpl. The SDK callback action, or a later onNewIntent, hands the intent to
 * handleWeiboResponse, which calls back into onResponse. onResponse turns the SDK error code into
 * a ShareResult and reports it to ShareController under the WEIBO channel.
 */
package cn.briletia.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.briletia.share.IShareAPI;
import cn.briletia.share.ShareAPIFactory;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareController;
import cn.briletia.share.ShareController.ShareResult;
import cn.briletia.share.ShareEntity;
import cn.briletia.share.apis.WeiboShareImpl;
import cn.briletia.share.utils.Utils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.io.Serializable;

public class WeiboTransferActivity extends Activity implements IWeiboHandler.Response
{
	private static final String TAG = "WeiboTransferActivity";

	private IWeiboShareAPI mApi;
	private WeiboShareImpl mWeiboAPI;
	private ShareEntity mContent;
	public static final String EXTRA_DATA = "extra.weibo.data";

	/**
	 * @see {@link Activity#onCreate}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		IShareAPI api = ShareAPIFactory.getIns(this).getAPI(this, ShareChannel.WEIBO);
		if (!(api instanceof WeiboShareImpl)) {
			finish();
			return;
		}
		mWeiboAPI = (WeiboShareImpl) api;

		if (!(mWeiboAPI.getCoreAPI() instanceof IWeiboShareAPI)) {
			finish();
			return;
		}
		mApi = (IWeiboShareAPI) mWeiboAPI.getCoreAPI();

		// The static action is rebuilt here with the app's package prefix, so package a.b gives
		// a.b.ACTION_SEND_WEIBO_MSG. It must be set before the comparison below, because its
		// initial value has no prefix.
		ACTION_SEND_WEIBO_MSG = Utils.getPackageName(this) + ".ACTION_SEND_WEIBO_MSG";

		if (ACTION_SEND_WEIBO_MSG.equals(intent.getAction())) {
			Serializable objData = intent.getSerializableExtra(EXTRA_DATA);
			if (!(objData instanceof ShareEntity)) {
				// A failure is reported before finishing, so whoever waits on the WEIBO result
				// still gets one.
				notifyShareResult(ShareResult.FAILED);
				Log.d(TAG, "weibo data illegal. send failed.");
				finish();
				return;
			}
			mContent = (ShareEntity) objData;
			mApi.registerApp();
			mWeiboAPI.sendMessageCore(mContent);
		} else if (ACTION_MSG_CBK.equals(intent.getAction())) {
			mApi.handleWeiboResponse(intent, this);
		}

		finish();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		mApi.handleWeiboResponse(intent, this);
	}

	// 微博SDK响应回调，errCode: 0 成功，1 取消，2 失败
	@Override
	public void onResponse(BaseResponse baseResp)
	{
		switch (baseResp.errCode) {
		case 0:
			notifyShareResult(ShareResult.SUCCESS);
			break;
		case 1:
			notifyShareResult(ShareResult.CANCELED);
			break;
		case 2:
			notifyShareResult(ShareResult.FAILED);
			Log.e(TAG, "weibo share failed :" + baseResp.errMsg + " " + baseResp.toString());
			break;
		// Error codes other than 0 to 2 report nothing to ShareController.
		default:
			break;
		}
	}

	private void notifyShareResult(ShareResult shareResult)
	{
		ShareController.getIns(this).notifyShareResult(ShareChannel.WEIBO, shareResult);
	}

	private static String ACTION_SEND_WEIBO_MSG = ".ACTION_SEND_WEIBO_MSG";
	public static final String ACTION_MSG_CBK = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
}
