package cn.briroza.sdk.util;

import android.util.Log;

/** The SDK's log. */
public class Logger2 {
	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void log(String tag, String msg, Throwable t) {
		Log.w(tag, msg, t);
	}
}
