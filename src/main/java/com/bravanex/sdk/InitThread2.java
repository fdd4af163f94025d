/*
 * Start-up work off the UI thread: SdkCore's first load runs, then the ad list is fetched and the
 * result discarded here. Any failure is only logged.
 */
package com.bravanex.sdk;

import android.content.Context;

final class InitThread2 extends Thread{

	private final Context context;
	
	InitThread2(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		try {
			SdkCore.startFirstLoad();
			AdHelper.loadAdList(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
