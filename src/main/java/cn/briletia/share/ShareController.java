/*
 * Matches asynchronous share results to the callers waiting for them. waitShareResult appends a
 * CallbackRequirement to a per-channel list and schedules a 30 s timeout on the main looper;
 * notifyShareResult takes the oldest entry for that channel, cancels its timeout and passes the
 * result to its callbacks. FRIEND_CIRCLE is folded into WEIXIN on both sides, so the two share one
 * queue.
 */
package cn.briletia.share;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareController {

	private final static String TAG = "ShareController";
	
	/**
	 * Milliseconds, used both for the scheduled timeout and by isExpired.
	 */
	private final static int WAIT_SHARE_CALLBACK_EXPIRED_TIME = 30 * 1000;  // 30s
	
	private static ShareController mIns;
	private Context mContext;
	private Handler mHandler;
	private Map<ShareChannel, List<CallbackRequirement>> mCbkList = new HashMap<ShareChannel, List<CallbackRequirement>>();
	
	public enum ShareResult {SUCCESS, FAILED, CANCELED, OVERTIME}

	public static ShareController getIns(Context context) {
		if (mIns == null) {
			mIns = new ShareController(context);
		}
		return mIns;
	}

	private ShareController(Context context) {
		mContext = context.getApplicationContext();
		mHandler = new Handler(mContext.getMainLooper());
	}
	
	/**
	 * 将requirement加入到等待队列中，同时监控其超时情况
	 * @param channel
	 * @param callback
	 * @param token
	 */
	public void waitShareResult(ShareChannel channel, ShareCallbacks callback, String token) {
		if (channel != null) {
			// Same folding as in notifyShareResult, so a Friend Circle share and its result meet
			// in the WEIXIN list.
			if (channel == ShareChannel.FRIEND_CIRCLE) {
				channel = ShareChannel.WEIXIN;
			}
			List<CallbackRequirement> cbkList = mCbkList.get(channel);
			if (cbkList == null) {
				cbkList = new ArrayList<CallbackRequirement>();
				mCbkList.put(channel, cbkList);
			}
			Log.v(TAG, "regist share cbk for " + channel.NAME);
			// Appended at the end while notifyShareResult takes index 0, so results are matched
			// oldest-first whatever the token.
			cbkList.add(new CallbackRequirement(channel, callback, token));
		}
	}
	
	public void notifyShareResult(ShareChannel channel, ShareResult result) {
		// A null channel finds no list here, since waitShareResult never stores under null, so
		// nothing is removed.
		List<CallbackRequirement> cbkList = mCbkList.get(channel == ShareChannel.FRIEND_CIRCLE ? ShareChannel.WEIXIN : channel);
		CallbackRequirement req = null;
		if (cbkList != null && !cbkList.isEmpty()) {
			// The entry is taken off even when result is null, so a null result discards the
			// oldest waiter without any callback.
			req = cbkList.remove(0);
			if (req != null) {
				// Here this mainly cancels the pending timeout; the entry was already removed just
				// above.
				req.clear();
			}
		} 
		if (channel != null && result != null && req != null) {
			if (channel == ShareChannel.FRIEND_CIRCLE) {
				channel = ShareChannel.WEIXIN;
			}
			Log.v(TAG, "notify share result for " + channel.NAME);
			if (req.mCallbacks != null) {
				String token = req.mToken;
				switch(result) {
				case CANCELED:
					req.mCallbacks.onCancel(channel, token);
					break;
				case FAILED:
					req.mCallbacks.onFailed(channel, token);
					break;
				case SUCCESS:
					req.mCallbacks.onSuccess(channel, token);
					break;
				// Lets a caller report a timeout directly, reaching the same callback the
				// scheduled cleaner uses.
				case OVERTIME:
					req.mCallbacks.onFeedbackTimeout(channel, token);
				}
			}
		}
	}
	

	/**
	 * Inner, not static, so it can reach mCbkList and mHandler; building one starts its own
	 * timeout.
	 */
	private class CallbackRequirement {

		protected ShareCallbacks mCallbacks;
		protected ShareChannel mChannel;
		protected long mWaitStartTime;
		protected Runnable mCleanerRunnable; 
		protected String mToken;

		public CallbackRequirement(final ShareChannel channel, final ShareCallbacks callback, final String token) {
			mChannel = channel;
			mCallbacks = callback;
			mToken = token;
			mWaitStartTime = System.currentTimeMillis();
			mCleanerRunnable = new Runnable() {
				
				@Override
				public void run() {
					clear();
					if (mCallbacks != null) {
						mCallbacks.onFeedbackTimeout(channel, token);
					}
				}
			};
			// If this runs before any result arrives, clear drops the entry, so the next result
			// for the channel goes to the following waiter.
			mHandler.postDelayed(mCleanerRunnable, WAIT_SHARE_CALLBACK_EXPIRED_TIME);
		}
		
		public void clear() {
			if (mChannel != null) {
				try {
					// mChannel is already folded, so this is the same list the entry was added to.
					List<CallbackRequirement> list = mCbkList.get(mChannel);
					if (list != null) {
						list.remove(this);
					}
					if (mCleanerRunnable != null) {
						mHandler.removeCallbacks(mCleanerRunnable);
					}
				} catch (Exception e) {
				}
			}
		}
		
		public boolean isExpired() {
			// Wall-clock check: an entry made at time t reports true from t + 30000 ms onward.
			return (System.currentTimeMillis() - mWaitStartTime) >= WAIT_SHARE_CALLBACK_EXPIRED_TIME;
		}
	}
}
