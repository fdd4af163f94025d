package cn.briroza.detail.sdk.view;

import cn.briroza.mdl.yi.sdk.ad.AdService;

/** Reports the click on a web ad that WebActivity opened. */
class WebActivityTask implements Runnable {
	final WebActivity activity;

	WebActivityTask(WebActivity webActivity) {
		activity = webActivity;
	}

	@Override
	public void run() {
		if (activity.wallInfo != null && activity.wallInfo.id != null) {
			AdService.logAction(activity, 4, activity.wallInfo.id, activity.wallInfo.page_type,
					activity.wallInfo.bannerTag, "" + activity.wallInfo.id);
		}
	}
}
