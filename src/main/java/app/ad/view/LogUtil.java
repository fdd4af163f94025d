package app.ad.view;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging of the ad SDK. Debug toasts (show, showMessage) appear only while DEBUG is on.
 */
public class LogUtil {

	public static boolean DEBUG = false;

	private static final String TAG = "lmmob";

	public static void debug(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void verbose(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public static void logException(Exception e) {
		error(e);
	}

	public static void show(Context context, String msg) {
		showMessage(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		info(TAG, msg);
		if (DEBUG && context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
