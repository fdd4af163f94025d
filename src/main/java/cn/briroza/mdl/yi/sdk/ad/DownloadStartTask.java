/*
 * A Runnable that requests the score for an ad, then sets isDownload to -1 so that markInstalled
 * and SignInTask skip that ad afterward.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class DownloadStartTask implements Runnable {
	private final Context context;
	private final WallInfo info;

	DownloadStartTask(final Context context, final WallInfo info) {
		super();
		this.context = context;
		this.info = info;
	}

	@Override
	public void run() {
		ScoreManager.getInstance().addScore(context, info);
		info.isDownload = -1;
	}
}
