/*
 * Fetches the current ad's detail into the activity, then posts 1 to its handler when nothing came
 * back, or 0 to show it.
 */
package cn.briroza.detail.sdk.view;

import cn.briroza.mdl.yi.sdk.ad.AdService;

class DetailLoader implements Runnable {
	final DetailActivity activity;
	 
	DetailLoader(DetailActivity detailActivity) {
		activity = detailActivity;
	}
	
	@Override
	public void run() {
		activity.detailInfo = AdService.fetchDetail(activity, activity.wallInfo.id);
		if (activity.detailInfo == null) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
