package cn.briroza.mdl.yi.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;

/**
 * Hears that an app was installed and signs the matching downloaded ad in, which opens the app
 * and adds its points.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	final InitEngine engine;

	public ConnectivityReceiver() {
		this(null);
	}

	ConnectivityReceiver(InitEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
			String packageName = intent.getData().getSchemeSpecificPart();
			DownloadManager2.INSTANCE.signIn(context.getApplicationContext(), packageName);
		}
	}
}
