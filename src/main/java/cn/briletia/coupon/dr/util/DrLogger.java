/*
 * Static logging helpers that write to Android's Log at a given level, or to standard output, only
 * when DownloadConfig.silent is false; otherwise each call does nothing. The methods match the
 * static helpers in DownloadNotification.
 */
package cn.briletia.coupon.dr.util;

import android.util.Log;

import cn.briletia.coupon.dr.config.DownloadConfig;

public final class DrLogger {
    private static void printLog(Object o) {
        if (!DownloadConfig.silent) {
            if (o != null) {
                // Null objects are skipped rather than printed.
                System.out.println(o);
            }
        }
    }

    private static void logInfoObject(String tag, Object o) {
        if (!DownloadConfig.silent) {
            // A null object is logged as the word null.
            Log.i(tag, (o == null ? "null" : o) + "");
        }
    }

    public static void logDebug(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.i(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.v(tag, msg);
        }
    }

    private static void logWarn(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.w(tag, msg);
        }
    }
}
