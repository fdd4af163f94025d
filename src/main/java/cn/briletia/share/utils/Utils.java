package cn.briletia.share.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class Utils {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		if (context == null || packageName == null)
			return false;
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * The screen's size in pixels (width times height).
	 */
	public static int getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels * dm.heightPixels;
	}
}
