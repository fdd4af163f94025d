/*
 * Defines the fixed set of share targets as five singleton constants, each an anonymous subclass
 * built by its own private factory method and carrying a display name and an Android package name.
 * CHANNELS gathers them in declaration order. Package names are shared in pairs, QQ with QZONE and
 * WEIXIN with FRIEND_CIRCLE, and every isAvaliable here returns false whatever activity it gets.
 */
package cn.briletia.share;

import android.app.Activity;

public abstract class ShareChannel {
	// define several shared channels
	public static final ShareChannel WEIBO = weiboChannel();
	public static final ShareChannel QQ = qqChannel();
	public static final ShareChannel QZONE = qzoneChannel();
	public static final ShareChannel WEIXIN = weixinChannel();
	public static final ShareChannel FRIEND_CIRCLE = friendCircleChannel();
	
	// collection of all channels
	public static final ShareChannel[] CHANNELS = new ShareChannel[] {WEIBO, QQ, QZONE, WEIXIN, FRIEND_CIRCLE};  
	
	// channel attrs
	public final String NAME;
	public final String PACK_NAME;
	
	/**
	 * Private, so the five anonymous subclasses created in this class are the only instances.
	 */
	private ShareChannel(String channelName, String packName) {
		this.NAME = channelName;
		this.PACK_NAME = packName;
	}
	
	public abstract boolean isAvaliable(Activity activity);

	private static ShareChannel weiboChannel() {
		ShareChannel channel = new ShareChannel("WEIBO", "com.sina.weibo") {

			@Override
			public boolean isAvaliable(Activity activity) {
				return false;
			}
		};
		return channel;
	}

	private static ShareChannel qqChannel() {
		ShareChannel channel = new ShareChannel("QQ", "com.tencent.mobileqq") {

			@Override
			public boolean isAvaliable(Activity activity) {
				return false;
			}
		};
		return channel;
	}
	
	private static ShareChannel qzoneChannel() {
		ShareChannel channel = new ShareChannel("QZONE", "com.tencent.mobileqq") {

			@Override
			public boolean isAvaliable(Activity activity) {
				return false;
			}
		};
		return channel;
	}
	
	private static ShareChannel weixinChannel() {
		ShareChannel channel = new ShareChannel("WEIXIN", "com.tencent.mm") {

			@Override
			public boolean isAvaliable(Activity activity) {
				return false;
			}
		};
		return channel;
	}
	
	private static ShareChannel friendCircleChannel() {
		ShareChannel channel = new ShareChannel("FRIEND_CIRCLE", "com.tencent.mm") {

			@Override
			public boolean isAvaliable(Activity activity) {
				return false;
			}
		};
		return channel;
	}
	
	@Override
	public String toString() {
		return NAME;
	}
}
