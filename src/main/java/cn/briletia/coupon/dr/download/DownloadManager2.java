/*
 * Singleton that starts APK downloads and reacts to how they end. startDownload creates a
 * DownloadNotification and a DownloadTask for each URL, stores them in two Hashtables keyed by
 * that URL, and runs the task on a fixed pool of threads. The task calls back into this class as
 * its listener, through runnables posted to a Handler. onProgress updates the notification.
 * onComplete passes the file to an Installer and drops the URL's entries. onFailed cancels the
 * notification and opens the URL in a viewing activity. While a URL is in futures, a second
 * request for it only shows a toast.
 */
package cn.briletia.coupon.dr.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.briletia.coupon.dr.cache.FileStorage;
import cn.briletia.coupon.dr.util.DRUtil;

public class DownloadManager2 implements DownloadListener2 {
    private static DownloadManager2 instance;
    private Context context;
    /**
     * Maps each active download URL to its DownloadNotification; onProgress, onComplete and
     * onFailed look the notification up here.
     */
    private Hashtable tasks = new Hashtable();
    /**
     * Maps each active URL to its DownloadTask; startDownload checks this map to refuse a repeat
     * download of the same URL.
     */
    private Hashtable futures = new Hashtable();
    /**
     * At most five downloads run at once; further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors
            .newFixedThreadPool(5);
    /**
     * Holds the Installer from the latest completed download until clearInstaller releases it.
     */
    private Installer installer;

    private DownloadManager2(Context context) {
        this.context = context;
    }

    /**
     * Returns the single instance using double-checked locking. Only the first caller's context is
     * kept; the context argument of every later call is ignored.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                } else {
                    return instance;
                }
            }
        } else {
            return instance;
        }
        return instance;
    }

    private void execute(Runnable command) {
        this.executor.submit(command);
    }

    /**
     * 清空安装器
     */
    public final void clearInstaller() {
        if (this.installer != null) {
            this.installer.release();
            this.installer = null;
        }
    }

    @Override
    public final void onProgress(Bundle bundle) {
        if (bundle != null) {
            String url = bundle.getString("url");
            // For size "3.50 MB" and pos 42, the text gives the size label, 3.50 MB, then the
            // progress label and 42%.
            String text = "文件大小：" + bundle.getString("size") + "，"
                    + "下载进度：" + bundle.getInt("pos") + "%";

            DownloadNotification notification = (DownloadNotification) this.tasks.get(url);
            if (notification != null) {
                notification.showProgress(text);
            }
        }
    }

    @Override
    public final void onComplete(File file, String url) {
        Uri uri = Uri.fromFile(file);

        // Installation starts before the notification is cleared. The map entries are removed only
        // when a notification exists for this URL.
        this.installer = new Installer(this.context);
        this.installer.install(uri);

        DownloadNotification notification = (DownloadNotification) this.tasks
                .get(url);
        if (notification != null) {
            notification.cancel();
            this.futures.remove(url);
            this.tasks.remove(url);
        }

    }

    @Override
    public final void onFailed(String url) {
        Toast.makeText(this.context, "下载失败，转到浏览器下载", Toast.LENGTH_LONG).show();

        ((DownloadNotification) this.tasks.get(url)).cancel();
        // Removing both entries lets a later startDownload try the same URL again.
        this.tasks.remove(url);
        this.futures.remove(url);

        // Hands the URL to any activity that can view it, such as a browser, as the fallback way
        // to download.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        this.context.startActivity(intent);
    }

    /**
     * 开始下载
     *
     * @param appName 应用名
     * @param apkUrl  应用的URL
     */
    public final void startDownload(String appName, String apkUrl) {
        // An empty URL is ignored without any message.
        if (!DRUtil.isEmpty(apkUrl)) {
            if (this.futures.containsKey(apkUrl)) {
                Toast.makeText(this.context, "\"" + appName + "\"已经在下载了！",
                        Toast.LENGTH_SHORT).show();
            } else {
                String dir = FileStorage.getExternalPath();
                if (DRUtil.isEmpty(dir)) {
                    // Without an external storage path, the APK path becomes just appName plus
                    // .apk, relative to the process working directory.
                    dir = "";
                } else {
                    dir = FileStorage.getExternalPath() + "/examplesdk/download/";

                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }

                Intent intent = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0,
                        intent, 0);

                DownloadNotification notification = new DownloadNotification(this.context,
                        pendingIntent, apkUrl);
                notification.prepare(appName);
                this.tasks.put(apkUrl, notification);

                // With external path /sdcard and appName Demo, this gives
                // /sdcard/examplesdk/download/Demo.apk. The file name comes from appName, not from
                // the URL.
                String path = dir + appName + ".apk";
                // DownloadTask creates its Handler here, so its callbacks run on this thread's
                // Looper, and this method must be called on a thread that has one.
                DownloadTask task = new DownloadTask(apkUrl, path, this);
                this.executor.submit(task);
                // The callbacks are posted to this same thread and run only after this method
                // returns, so this put comes before any removal they make.
                this.futures.put(apkUrl, task);

                Toast.makeText(this.context, "\"" + appName + "\"开始下载了！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
