/*
 * Carries one progress Bundle from DownloadTask's worker thread. When the task's Handler runs it,
 * it passes the Bundle to the listener's onProgress.
 */
package cn.briletia.coupon.dr.download;

import android.os.Bundle;

final class ProgressRunnable implements Runnable {
    private final Bundle bundle;
    private DownloadTask task;

    ProgressRunnable(DownloadTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        task.listener.onProgress(bundle);
    }
}
