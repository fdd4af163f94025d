/*
 * Base for the channel implementations. It keeps the host activity behind a weak reference and an
 * application context in a static field. It routes the one-argument sendMessage to the
 * two-argument form with the configured default callback, and it registers callbacks with
 * ShareController keyed by channel. mDefaultShareCallback gives toast feedback for each outcome
 * except a timeout.
 */
package cn.briletia.share.apis;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.briletia.share.IShareAPI;
import cn.briletia.share.ShareCallbacks;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareConfig;
import cn.briletia.share.ShareController;
import cn.briletia.share.ShareEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 所有具体的分享渠道实现类都应该继承此类。
 * 
 */
public abstract class BaseShareAPI implements IShareAPI {
	protected Reference<Activity> mActivityRef;

	public BaseShareAPI(Activity activity) {
		mActivityRef = new WeakReference<Activity>(activity);
		// Every constructor overwrites the shared static context, so getAppContext returns null
		// until the first instance is built.
		mAppContext = activity.getApplicationContext();
	}

	public Activity getHostActivity() {
		return mActivityRef == null ? null : mActivityRef.get();
	}

	protected static Context getAppContext() {
		return mAppContext;
	}

	private static Context mAppContext;

	@Override
	public final boolean sendMessage(ShareEntity shareEntity) {
		return sendMessage(shareEntity, ShareConfig.getConfig()
				.getDefaultShareCallback());
	}

	protected void registShareCallback(ShareCallbacks shareCallback, String token) {
		ShareChannel channel = getChannel();
		// Both Weixin scenes wait under the single WEIXIN key, so a friend circle share registers
		// as WEIXIN.
		if (channel == ShareChannel.FRIEND_CIRCLE) {
			channel = ShareChannel.WEIXIN;
		}
		ShareController.getIns(getAppContext()).waitShareResult(channel,
				shareCallback,
				token);
	}

	/** 返回具体的分享渠道 */
	protected abstract ShareChannel getChannel();

	/** 默认的回调 */
	protected ShareCallbacks mDefaultShareCallback = new ShareCallbacks() {

		@Override
		public void onSuccess(ShareChannel channel, String token) {
			Toast.makeText(BaseShareAPI.getAppContext(), "分享成功", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onFeedbackTimeout(ShareChannel channel, String token) {
		}

		@Override
		public void onFailed(ShareChannel channel, String token) {
			Toast.makeText(BaseShareAPI.getAppContext(), "分享失败", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onChannelUnavaliable(ShareChannel channel, String token) {
			Toast.makeText(BaseShareAPI.getAppContext(), "应用不存在或版本低，请下载最新版应用",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(ShareChannel channel, String token) {
			Toast.makeText(BaseShareAPI.getAppContext(), "分享已取消", Toast.LENGTH_SHORT)
					.show();
		}

	};
}
