/*
 * Supplies the sharing library with the app name, web url, platform keys and a default result
 * callback, and holds the app's version code as text. getIns builds one process-wide instance on
 * its first call and keeps that call's application context, so every later caller gets the same
 * object. getShareConfig hands out the ShareConfig whose getDefaultShareCallback returns
 * mDefaultShareCallback. That callback turns each share outcome into a verbose log line, and into
 * a toast for every outcome except a timeout.
 */
package cn.briroza.kfc.util;

import android.content.Context;
import android.util.Log;

import cn.briletia.common.global.GlobalConfigs;
import cn.briletia.common.util.PackageUtils;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.MyToast;
import cn.briletia.share.ShareCallbacks;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareConfig;
import cn.briroza.kfc.R;

public class ShareConfigs extends GlobalConfigs {
	private static ShareConfigs mIns = null;
	
	public static ShareConfigs getIns(Context context) {
		if (mIns == null) {
			mIns = new ShareConfigs(context);
		}
		return mIns;
	}
	
	private Context mContext;
	public final String VERSION_CODE;
	
	public static final String DEAULT_APP_NAME = "肯德基优惠券";
	
	private ShareConfigs(Context context) {
		this.mContext = context.getApplicationContext();
		// Computed once at construction from the installed package, so a version code of 42 is
		// kept as "42".
		VERSION_CODE = "" + PackageUtils.getVersionCode(mContext);
	}
	
	/**
	 * Falls back to DEAULT_APP_NAME when the app_name resource is empty, while appName() below
	 * falls back only when the context is null.
	 */
	public String getAppName() {
		String name = mContext.getResources().getString(R.string.app_name);
		if (StringUtils.isEmpty(name)) {
			name = DEAULT_APP_NAME;
		}
		return name;
	}
	
	private ShareConfig mShareConfig = new ShareConfig() {
		@Override
		public String appName() {
			if(mContext == null) {
				return DEAULT_APP_NAME;
			}
			return mContext.getResources().getString(R.string.app_name);
		}

		@Override
		public String appWebUrl() {
			return "";
		}

		@Override
		public String weiboAppKey() {
			return "YOUR_WEIBO_APP_KEY";
		}

		@Override
		public String weixinAppKey() {
			return "YOUR_WEIXIN_APP_ID";
		}
		
		@Override
		public String qqAppKey() {
			return "YOUR_QQ_APP_ID";
		}
		
		@Override
		public ShareCallbacks getDefaultShareCallback() {
			// Reads the field at call time, so it sees the callback even though that field's
			// initializer runs after this one.
			return mDefaultShareCallback;
		}
	};
	
	protected ShareCallbacks mDefaultShareCallback = new ShareCallbacks() {
		@Override
		public void onSuccess(ShareChannel channel, String token) {
			MyToast.makeText(mContext, "推荐成功啦~朋友们会很感激你!").show();
			Log.v("Briletia", "share success. channel:" + channel + ", token:" + token);
		}
		@Override
		public void onFeedbackTimeout(ShareChannel channel, String token) {
			Log.v("Briletia", "share wait cbk overtime. channel:" + channel + ", token:" + token);
		}
		@Override
		public void onFailed(ShareChannel channel, String token) {
			MyToast.makeText(mContext, "分享出了状况，马上再试一次吧!").show();
			Log.v("Briletia", "share failed. channel:" + channel + ", token:" + token);
		}
		@Override
		public void onChannelUnavaliable(ShareChannel channel, String token) {
			MyToast.makeText(mContext, "您未安装此软件或版本太低").show();
			Log.v("Briletia", "share unavailable. channel:" + channel + ", token:" + token);
		}
		@Override
		public void onCancel(ShareChannel channel, String token) {
			MyToast.makeText(mContext, "怎么取消了？朋友们都在翘首以盼啊！").show();
			Log.v("Briletia", "share cancaled. channel:" + channel + ", token:" + token);
		}
	};
	
	public ShareConfig getShareConfig() {
		return mShareConfig;
	}
}
