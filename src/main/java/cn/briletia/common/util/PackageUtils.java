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
    private static final String KEY_CUSTOM_IMEI = "key_custom_imei";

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

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The UMENG_CHANNEL meta-data of the application, or "" when it has none. */
    public static String getUmengChannel(Context context) {
        try {
            android.content.pm.ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The IMEI; on a device without one, an id made once ("~", the time as yyyyMMddHHmmss, two
     * 5-digit randoms) and kept, so that later runs send the same value.
     */
    public static String getCustomIMEI(Context context) {
        String imei = getIMEI(context);
        if (StringUtils.isEmpty(imei)) {
            PreferenceHelper helper = PreferenceHelper.getHelper(context);
            imei = helper.readPreference(KEY_CUSTOM_IMEI);
            if (StringUtils.isEmpty(imei)) {
                String time = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US)
                        .format(new java.util.Date());
                imei = String.format(java.util.Locale.US, "~%s%05d%05d", time,
                        (int) (Math.random() * 99999d), (int) (Math.random() * 99999d));
                helper.writePreference(KEY_CUSTOM_IMEI, imei);
            }
        }
        return imei;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
