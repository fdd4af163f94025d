package cn.briletia.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import cn.briletia.share.apis.BaseShareAPI;
import cn.briletia.share.apis.QQShareImpl;
import cn.briletia.share.apis.WEIXINShareImpl;
import cn.briletia.share.apis.WeiboShareImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that caches one share API per host activity class and channel package.
 * Channels with the same package get the same instance.
 */
public class ShareAPIFactory {
	
	private static final String TAG = "ShareAPIFactory";
	
	private static ShareAPIFactory mIns;
	private static Context mContext;
	private static Handler mHandler;
	private static Map<String, BaseShareAPI> mCachedAPIs = new HashMap<String, BaseShareAPI>();
	
	/**
	 * Not synchronized. The first caller's context fixes the application context and the
	 * main-thread handler for the life of the process.
	 */
	public static ShareAPIFactory getIns(Context context) {
		if (mIns == null) {
			mIns = new ShareAPIFactory(context);
		}
		return mIns;
	}

	private ShareAPIFactory(Context context) {
		// Keeps the application context, so the singleton does not hold an activity.
		mContext = context.getApplicationContext();
		mHandler = new Handler(mContext.getMainLooper());
	}
	
	public IShareAPI getAPI(Activity hostAcitity, ShareChannel channel) {
		BaseShareAPI api = null;
		if (hostAcitity != null && channel != null) {
			// Cancels any pending delayed cleanup so the API returned here is not evicted 5 s
			// later. It removes only the cleanups pending for this activity class.
			mHandler.removeCallbacksAndMessages(hostAcitity.getClass().getSimpleName().intern());
			// For example, "MainActivity$com.tencent.mobileqq" is the key for both QQ and QZONE.
			String key = hostAcitity.getClass().getSimpleName() + "$" + channel.PACK_NAME;
			api = mCachedAPIs.get(key);
			Log.v(TAG, "Choose Share API. channel=" + channel.NAME + ", cached=" + api);
			if (channel == ShareChannel.QQ || channel == ShareChannel.QZONE) {   // for QQ and Qzone, use same API.
				// Rebuilds when the cached object is of another type or is bound to a different
				// instance of the same activity class.
				if (api == null || !(api instanceof QQShareImpl) || api.getHostActivity() != hostAcitity) {
					api = new QQShareImpl(hostAcitity);
					mCachedAPIs.put(key, api);
				}
				QQShareImpl _api = ((QQShareImpl) api);
				// The shared instance is re-flagged on every call, so the last requested channel
				// wins.
				_api.setShareChannel(channel == ShareChannel.QZONE);
			} else if (channel == ShareChannel.WEIXIN || channel == ShareChannel.FRIEND_CIRCLE) { // for Weixin and Friend Circle, use same API.
				if (api == null || !(api instanceof WEIXINShareImpl) || api.getHostActivity() != hostAcitity) {
					api = new WEIXINShareImpl(hostAcitity);
					mCachedAPIs.put(key, api);
				}
				WEIXINShareImpl _api = ((WEIXINShareImpl) api);
				_api.setShareChannel(channel == ShareChannel.FRIEND_CIRCLE);
			} else if (channel == ShareChannel.WEIBO) {
				if (api == null || !(api instanceof WeiboShareImpl) || api.getHostActivity() != hostAcitity) {
					api = new WeiboShareImpl(hostAcitity);
					mCachedAPIs.put(key, api);
				}
			} else {
				// Unknown channels return null, as do a null activity or a null channel.
				api = null;
			}
		}
		return api;
	}
	
	/**
	 * Eviction runs 5000 ms later on the main thread, and a getAPI call from the same activity
	 * class before then cancels it. It
	 * drops entries for every channel under this simple class name.
	 */
	public void clearShareAPIs(Activity activity) {
		if (activity != null && ShareChannel.CHANNELS != null) {
			final String activityName = activity.getClass().getSimpleName().intern();
			mHandler.postAtTime(new Runnable() {
				
				@Override
				public void run() {
					try {
						for (ShareChannel channel : ShareChannel.CHANNELS) {
							String key = activityName + "$" + channel.PACK_NAME;
							mCachedAPIs.remove(key);
						}
					} catch(Exception e) {
					}
				}
			}, activityName, SystemClock.uptimeMillis() + 5000);
		}
	}
}
