package cn.briroza.mdl.yi.sdk.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import cn.briroza.sdk.util.Logger2;

/**
 * Downloads one app file to savePath + fileName. It starts once the caller's current step on the
 * main thread is done (the caller registers the download right after queueing it). The wall's
 * handler gets 13 (progress: arg1/arg2 the wall's two codes, obj the fraction), 12 (done) or
 * 16 (failed). When done, the task leaves the queue and the queue's listener hears of it;
 * a failed download is cancelled through the same listener.
 */
public class DownloadTask implements Runnable {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final DownloadInfo info;
	private final Handler handler;
	private final int code1;
	private final int code2;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private Future future;

	public DownloadTask(DownloadInfo info, Context context) {
		this(info, context, null, null, null);
	}

	public DownloadTask(DownloadInfo info, Context context, String code1, String code2, Handler handler) {
		this.info = info;
		this.handler = handler;
		this.code1 = toInt(code1);
		this.code2 = toInt(code2);
		mainHandler.post(new Runnable() {
			public void run() {
				if (!cancelled) {
					future = EXECUTOR.submit(DownloadTask.this);
				}
			}
		});
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean cancel(boolean mayInterrupt) {
		cancelled = true;
		return future == null || future.cancel(mayInterrupt);
	}

	private void send(int what, Object obj) {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, code1, code2, obj));
		}
	}

	/** On the main thread: done downloads leave the queue, failed ones are cancelled. */
	private void finish(final boolean done) {
		mainHandler.post(new Runnable() {
			public void run() {
				DownloadManager2 manager = DownloadManager2.getInstance();
				if (done) {
					manager.cancel(info);
				}
				if (manager.listener != null && done) {
					manager.listener.start(info);
				} else if (manager.listener != null) {
					manager.listener.cancel(info);
				}
			}
		});
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		File file = new File(info.savePath + info.fileName);
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(info.url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			long total = conn.getContentLength() > 0 ? conn.getContentLength() : info.resourceSize;
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; !cancelled && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					info.progress = Math.min(1f, (float) done / total);
					send(13, String.valueOf(info.progress));
				}
			}
			out.close();
			in.close();
			if (cancelled) {
				return;
			}
			info.progress = 1f;
			send(12, null);
			finish(true);
		} catch (Exception e) {
			Logger2.error("[ERR]", "download " + info.url + ": " + e);
			file.delete();
			send(16, null);
			finish(false);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
