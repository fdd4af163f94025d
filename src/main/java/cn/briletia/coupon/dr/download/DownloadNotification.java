/*
 * Wraps one status-bar notification per download, identified by the hashCode of the string passed
 * as fileName. The class also carries static logging helpers that do nothing while
 * DownloadConfig.silent is true. prepare must run first because it creates the Notification
 * object; showProgress then refreshes that entry in place, and cancel removes it.
 */
package cn.briletia.coupon.dr.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import cn.briletia.coupon.dr.config.DownloadConfig;

public class DownloadNotification {
    private NotificationManager manager;
    private Notification notification;
    private Context context;
    private String fileName;
    private String title;
    private PendingIntent contentIntent;

    /**
     * Leaves manager, context and fileName null, so only the static log helpers work on an
     * instance built this way.
     */
    public DownloadNotification() {
    }

    public DownloadNotification(Context context, PendingIntent contentIntent,
                                String fileName) {
        this.manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        // DownloadManager2 passes the download URL here; its hashCode becomes the notification id.
        this.fileName = fileName;
        this.contentIntent = contentIntent;
    }

    private void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        this.notification.contentIntent = contentIntent;
    }

    private static void printLog(Object o) {
        if (!DownloadConfig.silent) {
            if (o != null) {
                // Null objects are dropped rather than printed.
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

    private Notification getNotification() {
        return this.notification;
    }

    public static void logError(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.e(tag, msg);
        }
    }

    private void showNotification(String text) {
        this.notification.tickerText = title;
        // Unlike showProgress, this leaves out FLAG_ONGOING_EVENT, so the user can dismiss the
        // notification.
        this.notification.flags = Notification.FLAG_AUTO_CANCEL;
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notification.icon = android.R.drawable.stat_sys_download;
        this.notification.setLatestEventInfo(this.context, "" + this.title, text,
                this.contentIntent);

        // Reusing the same id replaces this download's previous notification instead of adding
        // another one.
        manager.notify(this.fileName.hashCode(), this.notification);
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

    /**
     * 取消通知
     */
    public final void cancel() {
        // Uses the same hashCode id that notify used, so it removes this download's notification.
        this.manager.cancel(this.fileName.hashCode());
    }

    private static void logWarn(String tag, String msg) {
        if (!DownloadConfig.silent) {
            Log.w(tag, msg);
        }
    }

    /**
     * 通知预加载
     *
     * @param title 标题
     */
    public final void prepare(String title) {
        this.title = title;
        // This must run before showProgress, because showProgress writes into this object.
        this.notification = new Notification();
        showProgress("准备下载");
    }

    /**
     * 通知进度条
     *
     * @param text 文字
     */
    public final void showProgress(String text) {
        this.notification.tickerText = this.title;
        // The ongoing flag stops the entry from being swiped away during the download; the added
        // auto-cancel flag clears it when tapped.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notification.contentIntent = this.contentIntent;
        this.notification.icon = android.R.drawable.stat_sys_download;
        // If prepare received a null title, it shows as the text null because of the string
        // concatenation.
        this.notification.setLatestEventInfo(this.context, "" + title, text, this.contentIntent);

        this.manager.notify(this.fileName.hashCode(), this.notification);
    }

}
