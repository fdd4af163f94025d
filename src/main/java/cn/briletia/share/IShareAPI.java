package cn.briletia.share;

import android.content.Context;

/**
 * One share channel's API, as handed out by ShareAPIFactory.
 */
public interface IShareAPI {

	/** Whether the channel's app is on the phone and can take the share. */
	boolean checkShareAvaliable(Context context);

	/** Sends with the configured default callback. */
	boolean sendMessage(ShareEntity shareEntity);

	/** True when the share was handed to the channel; its result arrives later through the callback. */
	boolean sendMessage(ShareEntity shareEntity, ShareCallbacks callback);

	/** The channel SDK's own API object. */
	Object getCoreAPI();
}
