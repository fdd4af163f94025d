package cn.briroza.mdl.yi.banner;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.YjfSDK;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.detail.sdk.view.BannerView;

class BannerTask2 implements Runnable {
	private final Context context;
	private final BannerView bannerView;
	private final int animIndex;
	
	
	BannerTask2(Context context, BannerView bannerView, int animIndex) {
		this.context = context;
		this.bannerView = bannerView;
		this.animIndex = animIndex;
	}

	@Override
	public void run() {
		// only the most recently started banner thread keeps running
		while(Thread.currentThread().getName().equals(BannerLoader.threadCounter-1+"BannerModel")){
			 try {	
				if (DeviceInfo.getUuid(context) == null || DeviceInfo.getUuid(context).equals("")) {
					 try {
						 YjfSDK instance = YjfSDK.getInstance(context, new BannerScoreListener(BannerTask2.this, context, bannerView, animIndex));
						 instance.initInstance("", "", "", "");//initUUID
					 } catch (Exception e) {
						 if (BannerLoader.notifier != null) {
							 BannerLoader.notifier.updateScoreFailed(4, 0, "获取图片失败!");
						  }
						Logger2.error("[ERR]", e.getLocalizedMessage(), e);
					 }
				 } else if (BannerLoader.isTopActivityMatch(context)){
					 try {
						 BannerLoader.showAd(context, bannerView, animIndex);
					 } catch (Exception e) {
						 Logger2.error("[ERR]", "showBanner: " + e);
						 if (BannerLoader.notifier != null) {
							 BannerLoader.notifier.updateScoreFailed(4, 0, "获取图片失败!");
						 }
					 }
				 } 
					Thread.sleep(BannerLoader.refreshInterval * 1000);
				} catch (Exception e) {
					Logger2.error("[ERR]", "showBanner: " + e);
					if (BannerLoader.notifier != null) {
						 BannerLoader.notifier.updateScoreFailed(4, 0, "获取图片失败!");
					}
				}
		}
	}

}
