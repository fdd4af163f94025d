/*
 * Posted by DownloadTask when an IOException ends the download; it passes the task's URL to the
 * listener's onFailed.
 */
package cn.briletia.coupon.dr.download;

final class FailureRunnable implements Runnable {
    private DownloadTask task;

    FailureRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onFailed(task.url);
    }
}
