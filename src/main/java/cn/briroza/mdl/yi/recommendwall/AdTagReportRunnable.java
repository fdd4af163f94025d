/*
 * Sends action 6 with the comma-separated ad ids built by RecommendAdListSDK.getAdList, on its own
 * thread so the report stays off the caller's thread.
 */
package cn.briroza.mdl.yi.recommendwall;

import cn.briroza.mdl.yi.sdk.ad.AdService;

/**
 * 上报广告任务id
 * 
 */
class AdTagReportRunnable implements Runnable
{
	final RecommendAdListSDK owner;
	private final StringBuffer buffer;

	AdTagReportRunnable(RecommendAdListSDK owner, StringBuffer buffer)
	{
		this.owner = owner;
		this.buffer = buffer;
	}

	@Override
	public void run()
	{
		AdService.logAction(owner.context, 6, 0, 1, 0, buffer.toString());
	}
}
