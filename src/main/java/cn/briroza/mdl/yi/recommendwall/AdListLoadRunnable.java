/*
 * Loads one page of ads for RecommendAdListSDK on a worker thread, with page tag 1 and style 1. It
 * then sends message 4 to the owner's handler when the shared buffer is non-empty. Ads buffered by
 * earlier loads can also trigger that message.
 */
package cn.briroza.mdl.yi.recommendwall;

import android.os.Message;

/**
 * AdList加载线程
 * 
 */
class AdListLoadRunnable implements Runnable
{
	final RecommendAdListSDK owner;

	AdListLoadRunnable(RecommendAdListSDK owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.adListFromServer(owner.context, RecommendAdListSDK.instance.pageNumber,
				1, 1);
		if (owner.bufInfos != null && owner.bufInfos.size() > 0)
		{
			if (owner.mHandler != null)
			{
				Message message = new Message();
				message.what = 4;
				owner.mHandler.sendMessage(message);
			}
		}
	}
}
