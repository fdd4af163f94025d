/*
 * Gathers device facts into a query string. collectDeviceInfo walks a fixed array of keys and asks
 * getInfoValue for each one, which reads system services (connectivity, window, Wi-Fi, telephony,
 * location, settings) and Build fields and turns each into a string. The "location" key is read
 * only after setLocationEnabled(true) has set the shared static flag and the fine-location
 * permission is granted. The private helpers repeat single branches of getInfoValue.
 * getDeviceIdOrSerial backs both "idfa" and "openudid" by falling back from the telephony device
 * ID to the build serial.
 */
package cn.briletia.coupon.dr.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.FileNameEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;

public final class DeviceInfo {
	/**
	 * Shared by all calls of getInfoValue and false until setLocationEnabled changes it, so
	 * "location" yields "" by default.
	 */
	private static boolean locationEnabled = false;

	/**
	 * Builds "key=value" pairs joined by '&' in array order, with values concatenated as is and
	 * not URL-encoded; e.g. keys device and net on a Wi-Fi phone whose model is "Pixel 5" give
	 * "device=Pixel-5&net=wifi".
	 */
	public static String collectDeviceInfo(Context context) {
		String deviceInfo = "";
		String[] params = new String[] { "device", "openudid", "net", "screen",
				"mac", "root", "osver", "location", "", "localip", "", "time",
				"package", "version", "", "", "sim", "", "idfa", "" };
		for (String param : params) {
			deviceInfo += param + "=" + getInfoValue(param, context) + "&";
		}
		// The loop leaves a trailing '&' after the last pair, so one character is cut; the check
		// avoids trimming when the array is empty.
		if (params.length > 0) {
			deviceInfo = deviceInfo.substring(0, deviceInfo.length() - 1);
		}
		return deviceInfo;
	}

	/**
	 * Maps one key to its value through an if-else chain, where the first branch whose string
	 * equals the key wins, so a later branch with an equal string is never reached; keys matching
	 * no branch return "".
	 */
	public static String getInfoValue(String clientType, Context ctx) {
		Location bestLocation;
		String infoValue;
		if ("device".equals(clientType)) {
			String str = Build.MODEL;
			// Trims the model and turns inner spaces into hyphens, e.g. " Galaxy S9 " becomes
			// "Galaxy-S9".
			infoValue = str.trim().replace(" ", "-");
		} else if ("net".equals(clientType)) {
			NetworkInfo info = ((ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// With no active network the type is -1, which matches neither constant and falls to
			// the final branch.
			int type = info != null ? info.getType() : -1;
			if (type == ConnectivityManager.TYPE_WIFI) {
				infoValue = "wifi";
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				infoValue = "";
			} else {
				infoValue = "";
			}
		} else if ("screen".equals(clientType)) {
			WindowManager manager = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// Width and height are joined with nothing between them, e.g. 1080 and 1920 give
			// "10801920".
			infoValue = screenWidth + "" + screenHeight;
		} else if ("mac".equals(clientType)) {
			infoValue = getWifiInfo(ctx).getMacAddress();
			// A null address, or one made only of colons, is reported as "".
			if (infoValue == null || infoValue.equals(":::::")) {
				infoValue = "";
			}
		} else if ("root".equals(clientType)) {
			// Root is judged only by whether the su binary exists at this one path.
			boolean isRooted = new File("/system/bin/su").exists();
			infoValue = isRooted ? "true" : "false";
		} else if ("osver".equals(clientType)) {
			String str = android.os.Build.VERSION.RELEASE;
			if (str != null) {
				// Removes every space from the release string; a null release is returned as null.
				str = str.replaceAll(" ", "");
			}
			infoValue = str;
		} else if ("location".equals(clientType)) {
			if (locationEnabled) {
				// The permission is checked only after the flag, so with the flag off the
				// missing-permission error is never logged.
				boolean hasPermission = ctx
						.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ? true
						: false;
				if (hasPermission == false) {
					DownloadNotification.logError("DRDeviceInfo", "缺少权限，请在Manifest.xml中添加\"android.permission.ACCESS_FINE_LOCATION\"，权限");
					infoValue = "";
				} else {
					double lat = 0.0;
					double lng = 0.0;

					// 获取位置管理服务
					LocationManager locationManager = (LocationManager) ctx
							.getSystemService(Context.LOCATION_SERVICE);

					// 查找到服务信息
					Criteria criteria = new Criteria();
					// Asks for a coarse, low-power provider; getBestProvider with true considers
					// only enabled providers and may return null.
					criteria.setAccuracy(Criteria.ACCURACY_COARSE);
					criteria.setAltitudeRequired(false);
					criteria.setBearingRequired(false);
					criteria.setCostAllowed(true);
					criteria.setPowerRequirement(Criteria.POWER_LOW);
					String provider = locationManager.getBestProvider(criteria,
							true);
					bestLocation = null;
					if (provider != null && provider.length() > 0) {
						bestLocation = locationManager
								.getLastKnownLocation(provider);
					}
					// Uses cached fixes only and requests no new one: if the chosen provider has
					// none, the network provider's last fix is tried, and with no fix at all both
					// coordinates stay 0.0.
					if (bestLocation != null) {
						lat = bestLocation.getLatitude();
						lng = bestLocation.getLongitude();
					} else {
						bestLocation = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (bestLocation != null) {
							lat = bestLocation.getLatitude();
							lng = bestLocation.getLongitude();
						} else {
							lat = 0.0;
							lng = 0.0;
						}
					}
					// Latitude and longitude are joined with no separator, e.g. 39.9 and 116.4
					// give "39.9116.4".
					infoValue = String.valueOf(lat) + ""
							+ String.valueOf(lng);
				}
			} else {
				infoValue = "";
			}
		} else if ("".equals(clientType)) {
			if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				infoValue = "0";
			} else {
				infoValue = "1";
			}
		} else if ("localip".equals(clientType)) {
			int ipAddress = getWifiInfo(ctx).getIpAddress();
			infoValue = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
					+ "." + ((ipAddress >> 16) & 0xFF) + "."
					+ (ipAddress >>> 24);
		} else if ("".equals(clientType)) {
			infoValue = "";
		} else if ("time".equals(clientType)) {
			// Milliseconds since the epoch at the moment of the call.
			long ts = System.currentTimeMillis();
			infoValue = String.valueOf(ts);
		} else if ("package".equals(clientType)) {
			infoValue = ctx.getPackageName();
		} else if ("version".equals(clientType)) {
			// A fixed version string, not read from the package.
			infoValue = "1.0.4";
		} else if ("".equals(clientType)) {
			infoValue = "android";
		} else if ("".equals(clientType)) {
			infoValue = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
		} else if ("sim".equals(clientType)) {
			// A subscriber ID that DRUtil.isEmpty treats as empty, including null, is replaced by
			// "".
			infoValue = getTelephonyManager(ctx).getSubscriberId();
			if (DRUtil.isEmpty(infoValue)) {
				infoValue = "";
			}
		} else if ("".equals(clientType)) {
			infoValue = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else if ("idfa".equals(clientType)) {
			// The same ID as "openudid" but without encoding.
			infoValue = getDeviceIdOrSerial(ctx);
		} else if ("".equals(clientType)) {
			infoValue = getSerialNumber();
		} else if ("openudid".equals(clientType)) {
			// Passes the device ID or serial through FileNameEncoder.encode.
			infoValue = FileNameEncoder.encode(getDeviceIdOrSerial(ctx));
		} else {
			infoValue = "";
		}
		return infoValue;
	}

	/**
	 * Takes the first "busybox ifconfig" line containing "HWaddr", keeps the text from just after
	 * that six-letter marker up to but not including the line's last character, and lower-cases
	 * it. If that piece is one character or shorter, the whole line is kept. The result is
	 * trimmed.
	 */
	private static String readMacFromIfconfig() {
		String text = runCommandForLine("busybox ifconfig", "HWaddr");
		String res;
		// runCommandForLine returns null when no line matched, and that gives "".
		if (text == null) {
			res = "";
		} else {
			if (text.length() > 0 && text.contains("HWaddr")) {
				int i = text.indexOf("HWaddr") + 6;
				String mac = text.substring(i, text.length() - 1);
				if (mac.length() > 1) {
					text = mac.toLowerCase(Locale.getDefault());
				}
			}
			res = text.trim();
		}
		return res;
	}

	/**
	 * Uses the same low-byte-first octet order as the "localip" branch.
	 */
	private static String ipToString(int ip) {
		StringBuilder sb = new StringBuilder();
		sb.append(ip & 0xFF).append(".");
		sb.append((ip >> 8) & 0xFF).append(".");
		sb.append((ip >> 16) & 0xFF).append(".");
		sb.append(ip >>> 24);
		return sb.toString();
	}

	/**
	 * Reads the command's standard output line by line and stops at the first line containing
	 * keyword; returns null if the output ends first, and "" if starting or reading the process
	 * throws.
	 */
	private static String runCommandForLine(String cmdline, String keyword) {
		try {
			Process process = Runtime.getRuntime().exec(cmdline);
			InputStreamReader ir = new InputStreamReader(
					process.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			String line;
			do {
				line = input.readLine();
			} while (line != null && !line.contains(keyword));
			return line;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Changes the shared flag for every later "location" lookup.
	 */
	public static void setLocationEnabled(boolean enabled) {
		locationEnabled = enabled;
	}

	private static TelephonyManager getTelephonyManager(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String getSerialNumber() {
		String sn = android.os.Build.SERIAL;
		if (sn.equals("unknown")) {  // 一些设备上序列号可能拿不到
			sn = "";
		} else if (DRUtil.isEmpty(sn)) {
			sn = "";
		}
		return sn;
	}

	/**
	 * Connection info of the current Wi-Fi link, used by both the "mac" and "localip" branches.
	 */
	private static WifiInfo getWifiInfo(Context ctx) {
		return ((WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
	}

	private static String getOsVersion() {
		String str = Build.VERSION.RELEASE;
		if (str != null) {
			str = str.replaceAll(" ", "");
		}
		return str;
	}

	private static String isRooted() {
		boolean isRooted = new File("/system/bin/su").exists();
		return isRooted ? "true" : "false";
	}

	private static String getDeviceId2(Context ctx) {
		return getTelephonyManager(ctx).getDeviceId();
	}

	/**
	 * 返回设备ID，IMEI -> sn
	 */
	private static String getDeviceIdOrSerial(Context ctx) {
		// Queries the telephony device ID, returns the serial when DRUtil.isEmpty treats the ID as
		// empty, and otherwise queries the ID a second time for the return value.
		String obj = getDeviceId2(ctx);
		if (DRUtil.isEmpty(obj)) {
			return getSerialNumber();
		} else {
			return getDeviceId2(ctx);
		}
	}

	// 获取网络类型
	private static String getNetworkType2(Context ctx) {
		// Same mapping as the "net" branch: only a Wi-Fi connection gives "wifi".
		int type = -1;
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			type = activeNetworkInfo.getType();
		}
		if (type == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		return "";
	}

	// 计算屏幕宽高的平方和的平方根来确定设备是手机还是平板
	private static String getDeviceType(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Diagonal in inches is sqrt((w/xdpi)² + (h/ydpi)²); e.g. 1080×1920 at 400 dpi gives
		// sqrt(2.7² + 4.8²) ≈ 5.5, below 6, so "phone".
		if (Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0)
				+ Math.pow(metrics.heightPixels / metrics.ydpi, 2.0)) >= 6.0) {
			return "";
		} else {
			return "phone";
		}
	}

	// 获取运营商代码
	private static String getOperatorCode(Context ctx) {
		String code = "";
		CdmaCellLocation cdmaCellLocation = null;
		GsmCellLocation gsmCellLocation = null;
		// Only the GSM types GPRS, EDGE and HSDPA and the CDMA types 1xRTT, CDMA, EVDO_0 and
		// EVDO_A are handled; any other network type leaves code as "".
		switch (getTelephonyManager(ctx).getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			gsmCellLocation = (GsmCellLocation) getTelephonyManager(ctx)
					.getCellLocation();
			if (gsmCellLocation != null) {
				// For GSM, the SIM operator code is returned once a GSM cell location exists.
				code = getTelephonyManager(ctx).getSimOperator();
			}
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			cdmaCellLocation = (CdmaCellLocation) getTelephonyManager(ctx)
					.getCellLocation();
			if (cdmaCellLocation != null) {
				// For CDMA, the first three digits of the network operator (the mobile country
				// code) are joined with the system ID, e.g. "460" and 13824 give "46013824".
				code = getTelephonyManager(ctx).getNetworkOperator()
						.substring(0, 3)
						+ cdmaCellLocation.getSystemId();
			}
			break;
		}
		return code;
	}

	// 获取屏幕分辨率（宽 * 高）
	private static String getScreenSize(Context ctx) {
		String size = "";
		WindowManager manager = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Same joined width and height as the "screen" branch.
		size = screenWidth + "" + screenHeight;
		return size;
	}

	// 获取屏幕方向,取值“0”，“1”，代表设备当前竖屏状态。
	private static String getOrientation(Context ctx) {
		// Any orientation other than portrait, including undefined, gives "1".
		if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return "0";
		} else {
			return "1";
		}
	}

	/**
	 * Same lookup as the "location" branch but without checking locationEnabled, so only the
	 * permission decides.
	 */
	private static String getLocationString(Context ctx) {
		String location;
        Location bestLocation;
		boolean hasPermission;
		hasPermission = ctx
				.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ? true
				: false;
		if (hasPermission == false) {
			DownloadNotification.logError("DRDeviceInfo", "缺少权限，请在Manifest.xml中添加\"android.permission.ACCESS_FINE_LOCATION\"，权限");
			location = "";
		} else {
			double lat = 0.0;
			double lng = 0.0;

			// 获取位置管理服务
			LocationManager locationManager = (LocationManager) ctx
					.getSystemService(Context.LOCATION_SERVICE);

			// 查找到服务信息
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			String provider = locationManager.getBestProvider(criteria, true);
			bestLocation = null;
			if (provider != null && provider.length() > 0) {
				bestLocation = locationManager
						.getLastKnownLocation(provider);
			}
			if (bestLocation != null) {
				lat = bestLocation.getLatitude();
				lng = bestLocation.getLongitude();
			} else {
				bestLocation = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (bestLocation != null) {
					lat = bestLocation.getLatitude();
					lng = bestLocation.getLongitude();
				} else {
					lat = 0.0;
					lng = 0.0;
				}
			}
			location = String.valueOf(lat) + ""
					+ String.valueOf(lng);
		}
		return location;
	}
}
