package cn.briletia.common.util;

import android.util.Log;

/**
 * The library's log, under one tag unless a tag is given.
 */
public class Dog {
    private static final String TAG = "Briletia";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
