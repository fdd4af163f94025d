package cn.briletia.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The app's version and the device's identifiers. An identifier that can't be read is "".
 */
public class PackageUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return info == null ? "" : nonNull(info.getMacAddress());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
