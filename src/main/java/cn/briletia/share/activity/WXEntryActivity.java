package cn.briletia.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareConfig;
import cn.briletia.share.ShareController;
import cn.briletia.share.ShareController.ShareResult;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat answers a share by starting the app's wxapi.WXEntryActivity, which extends this one.
 * The answer goes to ShareController under WEIXIN, the queue that FRIEND_CIRCLE shares too.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private static final String TAG = "WXEntryActivity";

	private IWXAPI mApi;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mApi = WXAPIFactory.createWXAPI(this, ShareConfig.getConfig().weixinAppKey());
		mApi.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	// 微信响应回调，errCode: 0 成功，-2 取消，其他为失败
	@Override
	public void onResp(BaseResp resp)
	{
		ShareResult result;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = ShareResult.SUCCESS;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = ShareResult.CANCELED;
			break;
		default:
			result = ShareResult.FAILED;
			Log.e(TAG, "weixin share failed :" + resp.errCode + " " + resp.errStr);
			break;
		}
		ShareController.getIns(this).notifyShareResult(ShareChannel.WEIXIN, result);
	}
}
