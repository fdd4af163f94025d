/*
 * Reacts to a broadcast by checking the connection type: on Wi-Fi it starts the JobManager
 * instance, on mobile data it stops it, and with neither it leaves it untouched.
 */
package cn.briroza.kfc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.briroza.kfc.net.JobManager;
import cn.briroza.kfc.net.NetUtil;

public class NetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isWifi = NetUtil.isNetworkWifi(context);
		boolean isMobile = NetUtil.isNetworkMobile(context);
		if (isWifi) {
			JobManager.getInstance(context).start();
		} else if (isMobile) {
			JobManager.getInstance(context).stop();
		}
	}
}
