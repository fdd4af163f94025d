package com.bravanex.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.bravanex.sdk.AdHelper;
import com.bravanex.sdk.AdInfo;
import com.bravanex.sdk.DownloadCheckTask;

/**
 * Downloads the app of a loaded ad. The action names the ad: actionPrefix + its id (a tap in the
 * ad list) or downloadActionPrefix + its download URL (the guide's install box). An action that
 * names no loaded ad stops the service.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String action = intent == null ? null : intent.getAction();
		final AdInfo ad = AdHelper.findAd(action);
		if (ad == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new DownloadCheckTask(this, Uri.parse(action).getScheme(), this, ad)).start();
		return START_NOT_STICKY;
	}
}
