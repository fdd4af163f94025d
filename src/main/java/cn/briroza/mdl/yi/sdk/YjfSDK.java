/*
 * A lazily created singleton front end that stores the most recent context and score notifier and
 * passes them to SdkBootstrap at init. SignInTask reads the public static instance to fetch the
 * notifier.
 */
package cn.briroza.mdl.yi.sdk;

import android.content.Context;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

public class YjfSDK {
	public static final int PAGE_TYPE_LIST_SMALL = 0x00;// 小图卡片
	public static final int PAGE_TYPE__LIST_BIG = 0x01;	// 大图卡片
	public static final int PAGE_TYPE_GRID = 0x02;	// 纯图网格列表
	public static final int ADIMAGE_FLAG_PLAQUE_CROSS = 0x02; // 插屏横屏
	public static final int ADIMAGE_FLAG_PLAQUE_VERTICAL = 0x03; // 插屏竖屏
	
	private Context context = null;
	private UpdateScordNotifier updateScordNotifier = null;
	
	public static YjfSDK instance = null;
	
	private YjfSDK(){};
	
	/**
	 * Every call overwrites the context and the notifier, even with null, so initInstance forwards
	 * whatever the last caller supplied.
	 */
	public static YjfSDK getInstance(Context context, UpdateScordNotifier updateScordNotifier){
		if(instance == null){
			instance = new YjfSDK();
		}
		
		instance.setContext(context);
		instance.setUpdateScordNotifier(updateScordNotifier);
		
		return instance;
	}

	public void initInstance(String appKey, String appSecret, String channelId, String msisdn) {
		// msisdn is passed third and channelId fourth, the reverse of this method's own parameter
		// order.
		SdkBootstrap.initSdk(appKey, appSecret, msisdn, channelId, context, updateScordNotifier);
	}
	
	public void recordAppClose() {
		SdkBootstrap.recordAppClose();
		System.gc();
	}

	public void setCoopInfo(String coop_info) {
		// Stored statically in AdSelection, and ScoreManager.addScore sends it as coop_info with
		// every score grant.
		AdSelection.coopInfo = coop_info;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void setUpdateScordNotifier(
			UpdateScordNotifier updateScordNotifier) {
		this.updateScordNotifier = updateScordNotifier;
	}
	public UpdateScordNotifier getUpdateScordNotifier() {
		return updateScordNotifier;
	}
}
