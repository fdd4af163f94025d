/*
 * DownloadTask posts this to its Handler after the copy loop ends. It calls onComplete only when
 * the task marked itself completed; otherwise it does nothing.
 */
package cn.briletia.coupon.dr.download;

final class CompletionRunnable implements Runnable {
    private DownloadTask task;

    CompletionRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.completed) {
            task.listener.onComplete(task.file, task.url);
        }
    }
}
