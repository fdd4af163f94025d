/*
 * Streams a URL's HTTP entity into a file and reports back through a DownloadListener2. It runs on
 * the manager's executor, but each callback is wrapped in a ProgressRunnable, CompletionRunnable
 * or FailureRunnable and posted to a Handler made in the constructor. Listener methods therefore
 * run on the constructing thread's Looper, not on the worker thread. url, file, listener and
 * completed are package-private so those runnables can read them.
 */
package cn.briletia.coupon.dr.download;

import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;

import cn.briletia.coupon.dr.request.ApiRequest;
import cn.briletia.coupon.dr.request.HttpUtil;

public final class DownloadTask implements Runnable {
    private static String tag = "DownloadRunnable";
    private static int instanceCount = 0;
    String url;
    File file;
    DownloadListener2 listener;
    /**
     * Set on the worker thread once the body is fully read; CompletionRunnable reads it on the
     * Handler's thread.
     */
    boolean completed;
    private Handler handler;

    public DownloadTask(String url, String path, DownloadListener2 listener) {
        this.url = url;
        this.file = new File(path);
        this.listener = listener;
        // new Handler() binds to the constructing thread's Looper and throws if that thread has
        // none.
        this.handler = new Handler();
    }

    private void postToHandler(Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public final void run() {
        int lastPos = 0;
        try {
            ApiRequest req = new ApiRequest(url);
            HttpEntity entity = HttpUtil.fetchEntity(req);

            // If the entity is not streaming or its content is null, run ends without posting any
            // callback.
            if (entity.isStreaming()) {
                InputStream inputStream = entity.getContent();
                if (inputStream != null) {
                    byte[] buffer = new byte[1024];
                    int pos = 0;
                    String size;
                    long totalLength = entity.getContentLength();
                    double dSize = totalLength / 1024d / 1024d;

                    size = "MB";

                    // Picks the largest unit that gives at least 1. 3670016 bytes is 3.5 MB, shown
                    // as 3.50 MB. 512000 bytes is 0.49 MB, so it shows as 500.00 KB. 500 bytes
                    // gives 500.00 B. An unknown length of -1 falls through to -1.00 B.
                    if (dSize < 1) {
                        size = "KB";
                        dSize = totalLength / 1024d;
                        if (dSize < 1) {
                            size = "B";
                            dSize = totalLength;
                        }
                    }

                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    size = String.format("%.2f %s", dSize, size);

                    long read;
                    long currentLength = 0;

                    try {
                        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                        try {
                            // Truncates any earlier file at this path, so a shorter download
                            // leaves none of the old trailing bytes.
                            randomAccessFile.setLength(0);

                            while ((read = inputStream.read(buffer)) != -1) {
                                randomAccessFile.write(buffer, 0, (int) read);
                                currentLength += read;
                                // The totalLength > 0 guard avoids dividing by zero or by -1 when
                                // the length is unknown. For example, 1835008 of 3670016 bytes
                                // gives 50.
                                pos = totalLength > 0 ? (int) (currentLength * 100 / totalLength) : 0;

                                // Posts only when the whole percentage changes, so there are at
                                // most about 100 updates rather than one per 1 KB read. With an
                                // unknown length, pos stays 0 and no update is posted.
                                if (lastPos != pos) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("size", size);
                                    bundle.putInt("pos", pos);
                                    postToHandler(new ProgressRunnable(this, bundle));
                                    lastPos = pos;
                                }

                            }

                            // A zero-length body never reaches 100, so it is not marked completed.
                            // An unknown length counts as complete once the stream ends.
                            if (pos == 100 || totalLength < 0) {
                                completed = true;
                            }
                            // Posted in every case that reaches this line; CompletionRunnable
                            // calls onComplete only when completed is true.
                            postToHandler(new CompletionRunnable(this));
                        } finally {
                            // The nested finally blocks close the file first and then the stream,
                            // even when a read or write throws.
                            randomAccessFile.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException thrown inside the try becomes one logged error and one failure
            // callback.
            DownloadNotification.logError(tag, "download file failure caused by : " + e);
            postToHandler(new FailureRunnable(this));
        }
    }
}
