/*
 * Pooled unit of work from HttpRequester. run performs a GET, form POST or bitmap fetch chosen by
 * requestType, then posts a SuccessDispatcher or FailureDispatcher to its handler. The dispatchers
 * read the package-private fields resultHandler, config, mainCallback and callbacks. The handler
 * belongs to the constructing thread's Looper, so results arrive on whichever thread built the
 * task.
 */
package cn.briletia.coupon.dr.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import cn.briletia.coupon.dr.download.DownloadNotification;

/**
 * 带返回结果的请求接口类
 */
public final class RequestTask implements java.lang.Runnable {
	RequestManager resultHandler;
	ApiRequest config;
	ResultCallback mainCallback;
	private int requestType = 1;
	ArrayList<ResultCallback> callbacks = new ArrayList<ResultCallback>();
	private static final String LOG_TAG = "DRHttpRunnable";
	/**
	 * new Handler() binds to the current thread's Looper, so building a task on a thread without
	 * one throws at construction.
	 */
	private Handler handler = new Handler();

	@Override
	public final void run() {
		DownloadNotification.logInfo(LOG_TAG,
				" 开始请求   url--" + config.getUrl());
		try {
			Object result = null;
			// For GET and POST, a non-entity result such as a Bitmap from a 304 leaves result
			// null.
			if (1 == requestType) {// get请求
				Object obj = HttpUtil.fetch(config);
				if (null != obj && obj instanceof HttpEntity) {
					result = EntityUtils.toString((HttpEntity) obj,
							HTTP.UTF_8);
				}

			} else if (2 == requestType) {// post请求
				List<NameValuePair> paramList = config.getExtras();
				Object obj = HttpUtil.postForm(config, paramList);
				if (null != obj && obj instanceof HttpEntity) {
					result = EntityUtils.toString((HttpEntity) obj,
							HTTP.UTF_8);
				}
			} else if (3 == requestType) {// 获取bitmap
				Object obj = HttpUtil.fetch(config);
				if (null != obj) {
					if (obj instanceof HttpEntity) {
						// decodeStream returns null when the bytes are not an image, and that null
						// reaches callbacks as a success.
						Bitmap bmp = BitmapFactory.decodeStream(((HttpEntity) obj)
								.getContent());
						result = bmp;
					} else if (obj instanceof Bitmap) {
						result = obj;
					}
				}
			}
			// A failure anywhere in the request, including runtime errors, goes to the catch below
			// and posts FailureDispatcher instead.
			postToMainThread(new SuccessDispatcher(this, result));
		} catch (Exception e) {
			DownloadNotification.logError(LOG_TAG,
					" 请求失败   url：" + config.getUrl() + "，异常:" + e);
			postToMainThread(new FailureDispatcher(this));
		}
	}

	private void postToMainThread(Runnable runnable) {
		if(handler==null){
			Looper.prepare();
			handler=new Handler();
			Looper.loop();
		}
		handler.post(runnable);
	}

	/**
	 * 构造方法
	 * 
	 * @param config
	 * @param requestType
	 * @param resultHandler
	 * @param callback
	 */
	public RequestTask(final ApiRequest config, int requestType,
			RequestManager resultHandler, ResultCallback callback) {
		// Delegating first puts mainCallback at the head of callbacks, then the given type
		// replaces the default of 1.
		this(config, resultHandler, callback);
		this.requestType = requestType;
	}

	/**
	 * Callbacks are read when SuccessDispatcher runs, so one added after that point gets nothing.
	 */
	public final void addCallback(ResultCallback callback) {
		this.callbacks.add(callback);
	}

	/**
	 * 构造方法
	 * 
	 * @param config
	 * @param resultHandler
	 * @param callback
	 */
	public RequestTask(ApiRequest config, RequestManager resultHandler,
			ResultCallback callback) {
		this.resultHandler = resultHandler;
		this.config = config;// 保存可调用配置信息的对象
		this.mainCallback = callback;
		this.callbacks.add(callback);
	}
}
