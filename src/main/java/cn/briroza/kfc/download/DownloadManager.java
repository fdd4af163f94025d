/*
 * Coordinates downloads for the whole process. mDownloads is an in-memory cache of LoadInfo by
 * URL, backed by DownloadHandler's table. mRunningTasks holds the Future of the LoadTask running
 * on a shared pool for each URL. Public actions set a status code on the LoadInfo, save it through
 * updateLoadInfo, then call updateLoadTask, which starts or cancels the task according to that
 * status. Most methods synchronize on the instance, and lookups check the cache before the
 * database.
 */
package cn.briroza.kfc.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.briletia.common.net.NetUtil;
import cn.briletia.common.util.Dog;
import cn.briletia.common.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
	
	public static DownloadManager mIns;
	
	/**
	 * The instance is created on the first call with that call's context. Later contexts are
	 * ignored, and the check-then-create is not synchronized.
	 */
	public static DownloadManager getIns(Context ctx){
		if(mIns == null){
			mIns = new DownloadManager(ctx);
		}
		return mIns;
	}
	
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * Sized from the CPU count: with 4 cores there are 5 core threads and at most 9. Threads
	 * beyond the core count are added only once the 256-slot queue is full. After that, submit
	 * throws RejectedExecutionException.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final int KEEP_ALIVE = 1;

	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			256);

	/**
	 * An {@link ThreadFactory} implementation,and this factory can set the
	 * {@link Thread}'s name for debug.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "DownloadExecutor#" + mCount.getAndIncrement());
		}
	};

	/**
	 * This pool is static, so it is shared by every manager instance.
	 */
	private static final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory);
	private boolean mForegroundService = false; // 貌似没有实现.
	private ConcurrentHashMap<String, LoadInfo> mDownloads = new ConcurrentHashMap<String, LoadInfo>();
	private ConcurrentHashMap<String, Future> mRunningTasks = new ConcurrentHashMap<String, Future>();

	private DownloadHandler mDownloadHandler;

	private Context mContext;
	private Handler mHandler;

	private DownloadManager(Context ctx) {
		mContext = ctx.getApplicationContext();
		mHandler = new Handler(mContext.getMainLooper());

		mDownloadHandler = new DownloadHandler(mContext);
	}

	/*=================================== 查询 ===========================================*/
	public synchronized LoadInfo queryDownload(String url) {
		if(StringUtils.isEmpty(url)) {
			return null;
		}
		// A record found in the database is put into the cache, so later lookups and changes work
		// on that same object.
		LoadInfo ret = mDownloads.get(url);

		if( ret == null ){
			ret = mDownloadHandler.queryByUrl(url);
			if( ret != null ){
				mDownloads.put(url, ret);
			}
		}

		// a completed download whose file is missing or incomplete is marked for reloading
		if( ret != null && ret.getmStatus() == 9 ){
			// getDownloadFile also deletes a file whose length is wrong, so this check can remove
			// data from disk.
			File f = getDownloadFile(ret);
			if( f == null ){
				ret.setmStatus(10);
				updateLoadInfo(ret);
			}
		}

		return ret;
	}

	public File getDownloadFile(LoadInfo info) {
		synchronized( this ) {
			File ret = null;
			// A file is returned only for status 9, and only when it exists with exactly the
			// recorded content size. For example, a 1,000,000-byte file recorded as 1,048,576
			// bytes is deleted and null is returned.
			if( info != null && info.getmStatus() == 9 ) {
				ret = new File(info.getmFilePath());
				if( !( ret.exists() && ret.length() == info.getmContentSize() ) ) {
					try {
						if( ret.exists() ) {
							ret.delete();
						}
					} catch( Throwable t ) {

					}
					ret = null;
				}
			}
			return ret;
		}
	}

	/*====================================== Cancel ================================*/
	public synchronized LoadInfo removeDownload(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		LoadInfo ret = null;
		// Loads from the database when the URL is not cached. Setting status 21 on the returned
		// object lets holders of that object see the removal. The cache entry, both files, the
		// running task and the row are then removed in turn.
		ret = queryDownload(url);
		if (ret == null) {
			return ret;
		}
		ret.setmStatus(21);
		mDownloads.remove(url);
		removeLoadFile(ret.getmFilePath());
		removeLoadTask(ret);
		mDownloadHandler.deleleByUrl(url);

		return ret;
	}

	public void clearExpiredDownloads(){
		// The expired rows are already deleted by clearExpiredLoads. Here only the cache entries,
		// the files and the tasks for those rows are cleaned up. This method is not synchronized.
		List<LoadInfo> expiredList = mDownloadHandler.clearExpiredLoads();
		if(expiredList!=null && !expiredList.isEmpty()){
			Dog.v("clear expired downloads!!!!!!!" + expiredList.size() + "... " + expiredList.get(0));
			for(LoadInfo item : expiredList){
				item.setmStatus(21);
				mDownloads.remove(item.getmUrl());
				removeLoadFile(item.getmFilePath());
				removeLoadTask(item);
			}
		}
	}

	/**
	 * Keeps the cache and the table in step. The insert replaces any row for the same URL.
	 */
	public synchronized void updateLoadInfo(LoadInfo mask) {
		if (mask == null || mask.isEmpty()) {
			return;
		}
		mDownloads.put(mask.getmUrl(), mask);
		mDownloadHandler.insert(mask);
	}

	/* ====================================LoadTask 相关==============================*/
	public DownloadHandler getDownloadHandler() {
		if (mDownloadHandler == null) {
			mDownloadHandler = new DownloadHandler(mContext);
		}
		return mDownloadHandler;
	}

	public synchronized void updateLoadTask(LoadInfo mask) {
		if (mask == null || mask.isEmpty()) {
			return;
		}

		Future f = mRunningTasks.get(mask.getmUrl());

		// The status picks the action. 0 or 2 start a task if none is live. 1 starts one only when
		// the network allows it, respecting the wifi-only flag, and cancels otherwise. 9, 10 and
		// 20 cancel the task. Any other status, such as the 3 set by pauseDownload, neither starts
		// nor cancels anything.
		int loadCmd = mask.getmStatus();
		Dog.e("update load task. info=" + mask + "< > FU = " + f);

		switch (loadCmd) {
		case 0:
		case 2:
			// A Future that is done or cancelled counts as no task. A live one is left alone, so a
			// URL never gets a second concurrent LoadTask from here.
			if (f == null || f.isDone() || f.isCancelled()) {
				addLoadTask(mask);
			}
			break;
		case 1:
			boolean netAvaliable = NetUtil.isNetworkAvailable(mContext);
			boolean wifiAvailable = NetUtil.isNetworkWifi(mContext);
			boolean condition = mask.ismIsUseWifiOnly() ? wifiAvailable
					: netAvaliable;
			if (!condition) {
				removeLoadTask(mask);
			} else {
				if (f == null || f.isDone() || f.isCancelled()) {
					addLoadTask(mask);
				}
			}
			break;
		case 9:
		case 10:
		case 20:
			removeLoadTask(mask);
			break;
		default:
			break;
		}
	}

	private synchronized void addLoadTask(LoadInfo mask) {
		if (mask == null || mask.isEmpty()) {
			return;
		}
		LoadTask task = new LoadTask(mContext, mask);
		Future f = mThreadPool.submit(task);
		// Replaces any earlier Future kept for this URL.
		mRunningTasks.put(mask.getmUrl(), f);
	}

	private synchronized void removeLoadTask(LoadInfo mask) {
		if (mask == null || mask.isEmpty()) {
			return;
		}
		Future f = mRunningTasks.get(mask.getmUrl());

		try {
			// cancel(true) interrupts the worker thread. The catch also absorbs the case where no
			// Future is recorded for the URL.
			f.cancel(true);
		} catch( Throwable t ) {

		}

		mRunningTasks.remove(mask.getmUrl());
	}

	/*==================================== LoadTask 相关 : over ===============================*/

	/*================================= Service 相关 ===========================================*/
	public static final String TEMP_SUFFIX = ".tmp";

	public synchronized LoadInfo cancelDownload(String url) {
		LoadInfo mask = queryDownload(url);
		if (mask == null || mask.isEmpty()) {
			return mask;
		}
		startDownloadService();
		// Status 20 is saved and its task cancelled, but unlike removeDownload the row and files
		// are kept.
		mask.setmStatus(20);
		updateLoadInfo(mask);
		updateLoadTask(mask);
		return mask;
	}

	public synchronized LoadInfo pauseDownload(String url) {
		LoadInfo mask = queryDownload(url);
		if (mask == null || mask.isEmpty()) {
			return mask;
		}

		startDownloadService();
		// Status 3 is saved, but updateLoadTask takes no action for it.
		mask.setmStatus(3);
		updateLoadInfo(mask);
		updateLoadTask(mask);
		return mask;
	}

	public synchronized LoadInfo resumeDownload(String url) {
		LoadInfo mask = queryDownload(url);
		return resumeDownload(mask);
	}

	public synchronized LoadInfo resumeDownload(LoadInfo mask) {
		if (mask == null || mask.isEmpty()) {
			return mask;
		}

		startDownloadService();
		// Status 1 makes updateLoadTask start a task only if the network allows it, and cancel
		// otherwise.
		mask.setmStatus(1);
		updateLoadInfo(mask);
		updateLoadTask(mask);

		return mask;
	}

	public synchronized boolean enqueueDownload(LoadReq req, boolean forceReload) {
		boolean ok = false;

		Dog.e("REQ === !!!! ");

		if (req == null || req.isEmpty()) {
			return ok;
		}
		Dog.d("cCCCCCCCCCC");
		LoadInfo mask = queryDownload(req.getmUrl());

		boolean needLoad = false;
		if (mask == null) {
			needLoad = true;
		} else {
			int status = mask.getmStatus();
			// A fresh download happens when there is no record, when the status is 10, 20 or 21,
			// or when forceReload is set. queryDownload has already turned a status-9 record with
			// a bad file into 10, so such a download is reloaded. Status 3 is resumed instead and
			// returns false. Other statuses are left as they are.
			if (status == 10
					|| status == 20
					|| status == 21 
					|| forceReload) {
				needLoad = true;
			} else if (status == 3) {
				resumeDownload(mask);
			}
		}

		startDownloadService();
		if (needLoad) {
			try {
				// Any old task is interrupted before the record is replaced with a fresh LoadInfo
				// built from the request.
				Future f = mRunningTasks.get(mask.getmUrl());
				if( f != null ){
					f.cancel(true);
				}
			} catch( Throwable t ) {

			}

			mask = LoadInfo.fromReq(req);
			Dog.e("Enqueue download. info = " + mask);
			updateLoadInfo(mask);
			updateLoadTask(mask);
			ok = true;
		}
		
		return ok;
	}

	private void startDownloadService() {
		// Called before every state change. Android passes repeat starts to the already running
		// service instead of creating a new one.
		mContext.startService(new Intent(mContext, DownloadService.class));
	}

	private void removeLoadFile(String filePath) {
		try {
			File f = new File(filePath);
			if (f.exists()) {
				f.delete();
			}
			// Deletes both the final file and its ".tmp" companion. Any exception, including from
			// a null path, is swallowed.
			f = new File(filePath + TEMP_SUFFIX);
			if (f.exists()) {
				f.delete();
			}
		} catch (Exception e) {
		}
	}

	public interface DownloadListener {
		public void onDownloadStarted(LoadInfo mask);

		public void onDownloadSuccess(LoadInfo mask);

		public void onDownloadFailed(LoadInfo mask);

		public void onDownloadProgress(LoadInfo mask, long current, long total);

		public void onDownloadPause(LoadInfo mask);
	}

	//register&unregister listener for download
	private ConcurrentHashMap<String, DownloadListener> mListeners = new ConcurrentHashMap<String, DownloadListener>();

	public synchronized boolean registDownloadListener(String url,
			DownloadListener listener) {
		boolean ret = false;
		if (listener != null && !StringUtils.isEmpty(url)) {
			// Keeps one listener per URL. Registering again replaces the previous listener.
			mListeners.put(url, listener);
			ret = true;
		}
		return ret;
	}

	public synchronized boolean unregistDownloadListener(String url,
			DownloadListener listener) {
		boolean ret = false;
		if (listener != null && !StringUtils.isEmpty(url)) {
			// Removes the URL's listener only when it is the argument.
			ret = mListeners.remove(url, listener);
		}
		return ret;
	}

	public synchronized DownloadListener getDownloadListener(String url) {
		// Returns null when no listener is registered for the URL.
		return mListeners.get(url);
	}

}
