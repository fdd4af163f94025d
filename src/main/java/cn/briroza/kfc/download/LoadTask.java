/*
 * Downloads one LoadInfo's URL into a temporary "<path>.tmp" file and renames it to the target
 * path on success. It resumes with an HTTP Range request when the temp file's length equals the
 * recorded progress and the server answers 206. While copying, it rechecks continueRunning after
 * each read. Progress is saved through DownloadManager.updateLoadInfo about every 1/200 of the
 * content, and never in steps below 4096 bytes. Listener callbacks are posted to the main looper.
 * The run ends as success, failure or waiting, depending on the error and network state. Tasks are
 * matched by URL through hasSameUrl.
 */
package cn.briroza.kfc.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.briletia.common.net.NetUtil;
import cn.briletia.common.util.Dog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class LoadTask implements Runnable {

	private static final String TAG = "LoadTask";

	private static final String TEMP_SUFFIX = ".tmp";
	private static final int PAGE_SIZE = 4096;

	private String mUrl;
	private LoadInfo mInfo;
	private Context mContext;
	private DownloadManager mManager;
	private boolean mForseLoad;
	/**
	 * This holds the loaded size at the last progress notification, and the copy loop measures its
	 * threshold from it.
	 */
	private long mLastNotifySize;
	private Handler mHandler;

	public LoadTask(Context context, LoadInfo info) {
		this.mForseLoad = false;
		mInfo = info;
		mUrl = mInfo.getmUrl();
		mContext = context.getApplicationContext();
		// Using the main looper makes every listener callback run on the main thread.
		mHandler = new Handler(mContext.getMainLooper());
		mManager = DownloadManager.getIns(mContext);
	}

	public void setForseLoad(boolean b) {
		mForseLoad = b;
	}

	@Override
	public void run() {
		if (mInfo == null || mInfo.isEmpty()) {
			return;
		}
		File file = new File(mInfo.getmFilePath() + TEMP_SUFFIX);
		try {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			long loadedLen = mInfo.getmLoadedSize();
			long loadedFileSize = file.length();
			// A mismatch deletes the temp file so the download restarts from zero; for example,
			// recorded 8192 against a 4096-byte file. Errors here are swallowed, including a path
			// with no parent directory.
			if (loadedLen != loadedFileSize) {
				file.delete();
			}
		} catch (Throwable e) {
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		RandomAccessFile os = null;
		boolean downloadFailed = false;
		boolean downloadSuccessfully = false;
		try {
			Log.d(TAG, "start loading " + mUrl);
			Dog.e("Task Running!!!!!! " + mUrl + "OOO= Real=" + file.length()
					+ ", VS = " + mInfo.getmLoadedSize() + "FILE===" + file);
			URL url = new URL(mUrl);
			conn = NetUtil.getHttpUrlConnection(mContext, url);
			final long cLen = mInfo.getmContentSize();
			long loadedLen;
			// resume from the temp file when it matches the recorded progress
			if (cLen > 0 && mInfo.getmLoadedSize() > 0) {
				loadedLen = mInfo.getmLoadedSize();
				if (loadedLen == file.length()) {
					conn.setRequestProperty("Range", "bytes=" + loadedLen + "-");
				}
			}
			conn.connect();

			is = conn.getInputStream();
			os = new RandomAccessFile(file, "rwd");
			if (cLen <= 0) {
				// only assume this works at the first time
				mInfo.setmContentSize(conn.getContentLength());
			}
			// Same test as the Range header, and the server must have sent only the rest (206). On
			// a mismatch or a whole reply, progress resets to 0 and writing starts at offset 0.
			if (cLen > 0 && mInfo.getmLoadedSize() > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				loadedLen = mInfo.getmLoadedSize();
				if (loadedLen == file.length()) {
					os.seek(loadedLen);
				} else {
					loadedLen = 0;
					mInfo.setmLoadedSize(loadedLen);
				}
			} else {
				mInfo.setmLoadedSize(0);
				loadedLen = 0;
			}
			// A content size of 10,000,000 gives a step of 50,000 bytes. A size of 100,000 gives
			// 500, which is raised to 4096.
			long pageSize = calcPageSize(mInfo.getmContentSize());
			int len = -1;
			byte[] buf = new byte[PAGE_SIZE];
			loadedLen = mInfo.getmLoadedSize();
			// Returning here skips the final callbacks. The status has not yet been set to
			// LOADING, and for a wifi-only task without wifi, continueRunning has already set it
			// to WAIT.
			if (!continueRunning())
				return;

			mInfo.setmStatus(LoadInfo.STATE_LOADING);
			notifyOuterListeners();
			// The read happens before the check, so when continueRunning turns false, that buffer
			// is discarded and len stays positive, which skips the completion block below.
			while ((len = is.read(buf)) > 0 && continueRunning()) {
				os.write(buf, 0, len);
				loadedLen += len;
				synchronized (this) {
					// Below the threshold, the loop continues without the length check. At the
					// threshold, progress is saved and then compared with the file length; "rwd"
					// mode writes each update synchronously, so a difference means the write went
					// wrong.
					if (loadedLen - mLastNotifySize >= pageSize) {
						mInfo.setmLoadedSize(loadedLen);
						notifyOuterListeners();
					} else {
						continue;
					}
					if (loadedLen != file.length()) {
						downloadFailed = true;
						break;
					}
				}
			}
			is.close();
			conn.disconnect();
			if (len <= 0) {
				long current = loadedLen;
				File f = file;
				long real = f.length();

				// A stream that ended after zero bytes also counts as a failure.
				if (current <= 0 || current != real) {
					downloadSuccessfully = false;
					downloadFailed = true;
				} else {
					downloadSuccessfully = true;
					downloadFailed = false;
				}

				// When the size was unknown, the bytes actually received become the content size.
				if (downloadSuccessfully && mInfo.getmContentSize() <= 0) {
					mInfo.setmContentSize(loadedLen);
				}
				File realFile = new File(mInfo.getmFilePath());
				if (downloadSuccessfully && realFile.exists()) {
					// Any existing target is removed first so that the rename can take its place.
					realFile.delete();
				}
				if (downloadSuccessfully && !file.renameTo(realFile)) {
					downloadSuccessfully = false;
					downloadFailed = true;
				}
			}
			// This also runs when the loop stopped mid-stream, so the partial progress is saved
			// for a later resume.
			mInfo.setmLoadedSize(loadedLen);
			notifyOuterListeners();
		} catch (SocketTimeoutException ste) {
			Log.e(TAG, "socket time out. " + mUrl);
			// A timeout always sets WAIT, and the early return still runs the finally block.
			notifyFailed(true);
			return;
		} catch (IOException ie) {
			Log.e(TAG, "Loading res failed: " + mUrl, ie);
			downloadFailed = true;
		} catch (Throwable e) {
			downloadFailed = true;
		} finally {
			// The finally block closes everything again for the early-return and exception paths.
			// A second close is harmless and its errors are ignored.
			try {
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Throwable e) {
			}

			try {
				if (is != null) {
					is.close();
				}
			} catch (Throwable e) {
			}

			try {
				if (os != null) {
					os.close();
				}
			} catch (Throwable e) {
			}
		}

		// When continueRunning ended the loop, neither flag is set, so no final callback fires and
		// the status is left as continueRunning or another thread set it.
		if (downloadSuccessfully) {
			notifySuccess();
		} else if (downloadFailed) {
			notifyFailed(false);
		}
	}

	/**
	 * The sizes are copied into locals before posting so the callback reports the values from this
	 * moment. Resetting mLastNotifySize restarts the copy loop's threshold.
	 */
	private void notifyOuterListeners() {
		if (mInfo == null || mInfo.isEmpty()) {
			return;
		}

		mManager.updateLoadInfo(mInfo);

		final long currentSize = mInfo.getmLoadedSize();
		final long totalSize = mInfo.getmContentSize();
		mLastNotifySize = currentSize;
		final DownloadManager.DownloadListener listener = mManager.getDownloadListener(mUrl);

		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onDownloadProgress(mInfo, currentSize, totalSize);
				}
			});
		}
	}

	/**
	 * With network and no timeout, the status becomes LOAD_FAILED; otherwise it becomes WAIT. The
	 * callback depends only on the network, so a timeout while online stores WAIT but still calls
	 * onDownloadFailed.
	 */
	private void notifyFailed(boolean waitMoment) {
		final boolean netAvaliable = NetUtil.isNetworkAvailable(mContext);

		if (netAvaliable && !waitMoment) {
			mInfo.setmStatus(LoadInfo.STATE_LOAD_FAILED);
		} else {
			mInfo.setmStatus(LoadInfo.STATE_WAIT);
		}

		mManager.updateLoadInfo(mInfo);

		final DownloadManager.DownloadListener listener = mManager.getDownloadListener(mUrl);
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (netAvaliable)
						listener.onDownloadFailed(mInfo);
					else
						listener.onDownloadPause(mInfo);
				}
			});
		}
	}

	/**
	 * The status and end time are stored before the listener is posted, so the callback sees the
	 * finished record.
	 */
	private void notifySuccess() {
		mInfo.setmStatus(LoadInfo.STATE_LOAD_SUCCESSFULLY);
		mInfo.setmLoadEndTime(System.currentTimeMillis());
		mManager.updateLoadInfo(mInfo);
		final DownloadManager.DownloadListener listener = mManager.getDownloadListener(mUrl);
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onDownloadSuccess(mInfo);
				}
			});
		}
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * This returns false for null, for any other class including subclasses, and for a task whose
	 * URL is null or empty.
	 */
	public boolean hasSameUrl(Object o) {
		if (o == null || o.getClass() != this.getClass())
			return false;
		LoadTask tmp = (LoadTask) o;
		String url = tmp.getUrl();
		if (url == null || url.length() == 0)
			return false;
		return url.equals(this.mUrl);
	}

	/**
	 * Holding the LoadInfo monitor makes the status read and any WAIT write atomic. NEW or LOADING
	 * continues unless the task is wifi-only and wifi is absent, in which case it is set to WAIT
	 * and saved. WAIT continues only on the network it requires, and its status stays WAIT until
	 * run sets LOADING. Every other status stops the task.
	 */
	private boolean continueRunning() {
		if (mInfo == null || mInfo.isEmpty()) {
			return false;
		}
		synchronized (mInfo) {
			int status = mInfo.getmStatus();

			boolean netAvaliable = NetUtil.isNetworkAvailable(mContext);
			boolean wfAvaliable = NetUtil.isNetworkWifi(mContext);

			if (status == LoadInfo.STATE_NEW || status == LoadInfo.STATE_LOADING) {
				if (mInfo.ismIsUseWifiOnly()) {
					if (wfAvaliable) {
						return true;
					}
					// wifi-only task without wifi: put it back to waiting
					mInfo.setmStatus(LoadInfo.STATE_WAIT);
					mManager.updateLoadInfo(mInfo);
					return false;
				}
				return true;
			} else if (status == LoadInfo.STATE_WAIT) {
				if (mInfo.ismIsUseWifiOnly()) {
					return wfAvaliable;
				} else {
					return netAvaliable;
				}
			}
		}
		return false;
	}

	/**
	 * The step is 1/200 of the content size, but never less than 4096 bytes.
	 */
	private long calcPageSize(long contentSize) {
		long res = contentSize / 200;
		res = Math.max(PAGE_SIZE, res);
		return res;
	}
}
