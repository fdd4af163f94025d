/*
 * Serves text and image loads from three tiers: an in-memory map, files via FileStorage, and
 * network tasks submitted to HttpRequester. loadText checks PropertyCache timestamps for
 * staleness. loadTextWithFlag and loadImageWithFlag then join a task already running for the same
 * key, submit a new one when reloading, or else try memory, then file, then network. deliverResult
 * takes a finished result, removes the pending entry, caches it in memory, notifies the callback
 * and writes it to disk. "/space" text URLs are keyed in normalized form; image keys use the raw
 * URL.
 */
package cn.briletia.coupon.dr.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.briletia.coupon.dr.cache.FileStorage;
import cn.briletia.coupon.dr.cache.PropertyCache;
import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.util.DrLogger;
import cn.briletia.coupon.dr.util.CommonUtil;
import cn.briletia.coupon.dr.util.FileNameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求管理类
 */
public class RequestManager {
 
	/**
	 * Key to RequestTask, so a second request for the same key adds its callback instead of
	 * fetching again.
	 */
	public Map pendingTasks = null; // 当前正在请求的任务列表
	/**
	 * Values are Strings for text keys and Bitmaps for image keys.
	 */
	public Map memoryCache = null; // 内存缓冲
	public HttpRequester dispatcher = HttpRequester.getInstance();
	private static final int SUCCESS_CODE = 200;
	private static final int FAILURE_CODE = -1;

	public RequestManager() {
		pendingTasks = new HashMap();
		memoryCache = new HashMap();
	}

	/**
	 * 将所有接口清除
	 */
	public void releaseAll() {
		DrLogger.logDebug("" , " 所有请求释放 ");
		/* 队列 */
		dispatcher.purgeQueue();
		/* 内存缓冲 */
		memoryCache.clear();
		/* 移除请求 */
		pendingTasks.clear();
		/* 清除过期的文件 */
		PropertyCache.clearExpired();
	}
	/**
	 * 分发数据。并且会看情况保存。
	 */
	public void deliverResult(ResultCallback callback, String s, Object o) {
		// A null result leads to onFailure with a NullPointerException and leaves memory
		// untouched; the pending entry is removed in both cases.
		final ResultCallback aCallback = callback;
		final String url = s;
		// The key must match the one loadTextWithFlag stored, hence the same normalization.
		pendingTasks.remove(s.contains("/space") ? CommonUtil.normalizeSpaceUrl(s) : s);
		if(o != null){ 
			if (s.contains("/space")) {
				String urlnum = CommonUtil.normalizeSpaceUrl(s);
				memoryCache.put(urlnum, o);
			} else {
				memoryCache.put(s, o);
			}
			// The callback runs before the disk write, so it sees the result even if saving fails.
			// A non-Bitmap result for a URL without "/space" is kept only in memory.
			aCallback.onSuccess(SUCCESS_CODE,url,o);
			// 保存到文件
			if (o != null) {
				if (o instanceof Bitmap) {
					String fileName = FileStorage.getImagesDir() + FileNameUtil.toFileName(s);
					Bitmap bitMap = (Bitmap) o;
					try {
						File file = new File(fileName);
						if (!file.exists())
							file.createNewFile();
						FileOutputStream fileOutputStream = new FileOutputStream(
								file);
						bitMap.compress(Bitmap.CompressFormat.PNG, 90,
								fileOutputStream);
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (FileNotFoundException e) {
						DrLogger.logError("DRFileSystem", "" + e);
					} catch (IOException e) {
						DrLogger.logError("DRFileSystem", "" + e);
					}
				} else {
					boolean isSpjson = (s.contains("/space"));
					if (isSpjson) {
						s = CommonUtil.normalizeSpaceUrl(s);
						String fileName = FileStorage.getDesDir()+ FileNameUtil.toFileName(s);
						 
						FileStorage.writeString(o, fileName);
					}
				}
			}

			return ;
		}
		aCallback.onFailure(FAILURE_CODE, new NullPointerException(
				"Response is null"));
	}
	
	/**
	 * Submits with priority 1 regardless of the argument and adds no pendingTasks entry, so
	 * parallel calls are not merged.
	 */
	public void requestWithTimeout(String url, int priority, int timeout,
			ResultCallback aCallback) {
		final String url2 = url;
		final int timeout2 = timeout;
		dispatcher.submit(new ApiRequest(url2,timeout2),1,this,aCallback);
		
	}
	/**
	 * Images check the "time" key against cacheDurationMs. Other URLs check "time_"+appid against
	 * the modify_time_space property, or 60000 ms when it is empty. Example: stored time 1000 at
	 * now 70000 gives 69000 > 60000, so reload.
	 */
	public void loadText(String aUrl, ResultCallback aCallback) {
		String aUrl2 = aUrl;
		PropertyCache property = PropertyCache.getInstance();
		boolean reload=false;
		String time = "";
		long timeout = 0;
		if(aUrl2.contains(".jpg") || aUrl2.contains(".png")){
			time = property.getProperty(aUrl,"time");
			timeout = DownloadConfig.cacheDurationMs;
		}else{
			time = property.getProperty(aUrl,"time_"+ApiRequest.getAppId());
			String modify = property.getProperty("modify_time", "modify_time_space");
			// A non-numeric stored modify value makes parseLong throw NumberFormatException.
			timeout = Long.parseLong(CommonUtil.isEmpty((Object)modify)?60*1000+"":modify);
		}
		if(CommonUtil.isEmpty((Object)time)){
			reload=true;
		}else{
			Long latestTime = Long.valueOf(time);
			if(System.currentTimeMillis() - latestTime >timeout){
				reload=true;
			}
		}
		if (aUrl2.contains(".jpg") || aUrl2.contains(".png")) {
			loadImageWithFlag(aUrl2, aCallback, reload);
		} else
			loadTextWithFlag(aUrl2, aCallback, reload);
	}
	public void loadTextWithFlag(String url,
			ResultCallback aCallback, boolean flag) {
		final String url2 = url;
		final ResultCallback callback = aCallback;
		boolean reload = flag;
		String url_real = url2;
		if (url2.contains("/space")) {
			url_real = CommonUtil.normalizeSpaceUrl(url2);;
		};
		RequestTask task = (RequestTask) pendingTasks.get(url_real);
		if (task != null) {
			task.addCallback(callback);
		}else if (reload) {
			task = dispatcher.submitGet(new ApiRequest(url2),this,callback);
			pendingTasks.put(url_real, task);
		} else {
			String bts = (String) memoryCache.get(url_real);
			// An empty cached string counts as a miss.
			if (bts != null && !TextUtils.isEmpty(bts)) {
				callback.onSuccess(SUCCESS_CODE, url2, bts);
				return;
			}else{
				// readText normalizes "/space" itself, so it takes the raw URL.
				bts = FileStorage.readText(url2);
				if (bts != null && !TextUtils.isEmpty(bts)) {
					memoryCache.put(url_real, bts);
					callback.onSuccess(SUCCESS_CODE, url2, bts);
					return;
				}else{
					task = dispatcher.submitGet(new ApiRequest(url2),this,callback);
					pendingTasks.put(url_real, task);
				}
			}
		}
	}
	public void requestDefault(String url,	ResultCallback aCallback){
		requestWithTimeout( url, 1,20000, aCallback);
	}
	
	/**
	 * A reload submits ApiRequest(url, true), while the cache-miss path below submits with reload
	 * left false.
	 */
	public void loadImageWithFlag(String url,
			ResultCallback aCallback, boolean flag) {
		final String url2 = url;
		final ResultCallback callback = aCallback;
		boolean reload = flag;
		RequestTask task = (RequestTask) pendingTasks.get(url2);
		if (task != null) {
			task.addCallback(callback);
		}else if (reload) {
			task = dispatcher.submitBitmap(new ApiRequest(url2,true),this,callback);
			pendingTasks.put(url2, task);
		} else {
			// The cast needs a Bitmap stored under this key; a String cached under an image URL
			// would throw ClassCastException.
			Bitmap bts = (Bitmap) memoryCache.get(url2);
			if (bts != null) {
				callback.onSuccess(SUCCESS_CODE, url2, bts);
				return;
			}else{
				bts = FileStorage.loadBitmap(url2);
				if (bts != null) {
					memoryCache.put(url2, bts);
					callback.onSuccess(SUCCESS_CODE, url2, bts);
					return;
				}else{
					task = dispatcher.submitBitmap(new ApiRequest(url2),this,callback);
					pendingTasks.put(url2, task);
				}
			}
		}
	 
	}
	
 
}
