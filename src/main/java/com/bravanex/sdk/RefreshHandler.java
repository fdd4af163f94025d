/*
 * Reloads on the handler's thread. It sets loading so the new AdLoader skips preloading, clears
 * every row, then starts a fresh loader for the same layout.
 */
package com.bravanex.sdk;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler{

	private AdLayout owner;
	
	RefreshHandler(AdLayout layout) {
		this.owner = layout;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			owner.loading = true;
			owner.removeAllViews();
			new AdLoader(owner).start();
            super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
}
