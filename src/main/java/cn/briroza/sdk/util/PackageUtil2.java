package cn.briroza.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil2 {

	
	public static boolean isPackageInstalled(Context context, String pkg){
		boolean installed = false;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
			if(pinfo != null)
				installed = true;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}
	
	public static boolean openPackage(Context ctx, String pkg) {
		try {
			Intent intent = new Intent();
			intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
				return true;
			}
		} catch (Exception e) {
			Logger2.log("[ERR]", "openPackage: " + e);
		}
		return false;
	}

}
