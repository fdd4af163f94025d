package cn.briroza.mdl.yi.sdk;

import android.net.Uri;

import cn.briroza.mdl.yi.sdk.widget.WallInfo;

/**
 * Values the SDK shares between its parts while the app runs: the app's keys from the manifest,
 * the ad the web page shows and the wall's counters.
 */
public class AdSelection {
	public static String coopInfo = "";
	public static String appId = "";
	public static String appKey = "";
	public static String devId = "";
	public static String appChannel = "";
	public static String imsi = "";
	public static boolean adRunning = false;
	/** The preferred APN, read to tell the network type. */
	public static Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");
	/** The web ad WebActivity shows. */
	public static WallInfo wallInfo = null;
	public static int activeCount = 0;
	public static int reportSwitch = 0;
	public static int signStatus = 0;
	public static int downloadFlag = 0;
	public static int resultSize = 0;
	public static int pageCount = 0;
	public static int notLogin = 0;
	public static int loginInfo = 0;
}
