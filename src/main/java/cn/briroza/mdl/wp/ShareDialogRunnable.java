/*
 * Opens the share dialog with the content, icon and URL parsed by a ShareHtmlTask. The constant 9
 * and the trailing null go to ShareUtil unchanged.
 */
package cn.briroza.mdl.wp;

import cn.briroza.mdl.wp.share.ShareUtil;

class ShareDialogRunnable implements Runnable
{
	final ShareHtmlTask task;

	ShareDialogRunnable(ShareHtmlTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		ShareUtil.getInstance(task.context).showShare(task.context, 9, task.content, task.icon, task.url, null);
	}
}
