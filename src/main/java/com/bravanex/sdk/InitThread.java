package com.bravanex.sdk;

import android.content.Context;

// Loads the start ad and its picture, then lets StartActivityTask show it on the UI thread.
final class InitThread extends Thread {

	private final long startTime;
	private final Context context;

	InitThread(long startTime, Context context) {
		this.startTime = startTime;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			final AdInfo info = AdHelper.loadSingleAd(context);
			if (info != null) {
				AdHelper.downloadImage(info);
			}
			AdHelper.runOnUiThread(new StartActivityTask(this, info, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
