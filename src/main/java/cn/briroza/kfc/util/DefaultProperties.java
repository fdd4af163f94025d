package cn.briroza.kfc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences.
 */
public class DefaultProperties {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void setStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolPref(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static String getStringPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
