/*
 * Static queries against the Wi-Fi and connectivity system services about the device's current
 * network.
 */
package cn.briroza.kfc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtil {

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		return (wi != null) ? wi.getMacAddress() : "";
	}

	public static int getIpAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		// Returns WifiInfo's int address, or -1 when there is no connection info.
		return (wi != null) ? wi.getIpAddress() : -1;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo ni = getNetworkInfo(context);
		return (ni != null) ? ni.isConnectedOrConnecting() : false;
	}

	public static boolean isNetworkWifi(Context context) {
		int type = getNetworkType(context);
		return ConnectivityManager.TYPE_WIFI == type;
	}

	public static boolean isNetworkMobile(Context context) {
		int type = getNetworkType(context);
		return ConnectivityManager.TYPE_MOBILE == type;
	}

	/**
	 * Returns null when no network is active; the callers below map that to false or -1.
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static int getNetworkType(Context context) {
		NetworkInfo ni = getNetworkInfo(context);
		// -1 matches no ConnectivityManager type, so with no active network both isNetworkWifi and
		// isNetworkMobile return false.
		return (ni != null) ? ni.getType() : -1;
	}
	
}
