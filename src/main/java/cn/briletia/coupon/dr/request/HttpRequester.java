/*
 * Owns the shared thread pool that runs RequestTask objects for GET, POST and bitmap requests.
 * getInstance must run before any submit method, because only the private constructor assigns the
 * static executor. Each submit method wraps the ApiRequest, RequestManager and callback in a
 * RequestTask with a type code (1 GET, 2 POST, 3 bitmap) and queues it. Results come back through
 * the task's dispatchers.
 */
package cn.briletia.coupon.dr.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能：http请求控制类
 */
public class HttpRequester {
	private static volatile HttpRequester instance = null;
	private static volatile ThreadPoolExecutor executor;

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "DRHttpReuqester";

	private HttpRequester() {
		int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
		ThreadFactory threadFactory = new RequestThreadFactory(this);
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(128);
		// Sizes scale with cores: with 4 cores the pool keeps 5 threads, may grow to 9, and idle
		// extra threads end after 30 seconds. Threads beyond the core count start only once the
		// 128-slot queue is full. When the queue is full and all 9 threads are busy, submit throws
		// RejectedExecutionException under the default policy.
		executor = new ThreadPoolExecutor(NUMBER_OF_CORES + 1,
				NUMBER_OF_CORES * 2 + 1, 30, TimeUnit.SECONDS, queue,
				threadFactory);
	}

	/**
	 * get方式请求
	 * 
	 * @param apirequest
	 * @param resultHandler
	 * @param callback
	 */
	public static RequestTask submitGet(final ApiRequest apirequest,
			RequestManager resultHandler, ResultCallback callback) {
		RequestTask t = new RequestTask(apirequest, resultHandler, callback);

		executor.submit(t);
		return t;
	}

	/**
	 * Drops queued work whose Future was cancelled, and does nothing before the pool exists.
	 */
	public static void purgeQueue() {
		if (executor != null) {
			executor.purge();
		}
	}

	/**
	 * post方式请求
	 * 
	 * @param apirequest
	 * @param resultHandler
	 * @param callback
	 */
	private static void submitPost(final ApiRequest apirequest,
			RequestManager resultHandler, ResultCallback callback) {
		executor.submit(new RequestTask(apirequest, 2, resultHandler, callback));
	}

	/**
	 * 提交请求
	 * 
	 * @param apirequest
	 * @param requestType
	 * @param resultHandler
	 * @param callback
	 */
	public static void submit(final ApiRequest apirequest, int requestType,
			RequestManager resultHandler, ResultCallback callback) {
		// A requestType outside 1 to 3 matches no branch in RequestTask.run, so callbacks get a
		// null result through the success path.
		executor.submit(new RequestTask(apirequest, requestType, resultHandler,
				callback));
	}

	/**
	 * 提交获取bitmap请求
	 * 
	 * @param request
	 * @param resultHandler
	 * @param callback
	 */
	public static RequestTask submitBitmap(final ApiRequest request,
			RequestManager resultHandler, ResultCallback callback) {
		RequestTask t = new RequestTask(request, 3, resultHandler, callback);
		executor.submit(t);
		return t;
	}

	/**
	 * Double-checked locking: the volatile instance lets threads that skip the lock see the fully
	 * built object.
	 */
	public static HttpRequester getInstance() {
		if (null != instance) {
			return instance;
		}
		synchronized (HttpRequester.class) {
			if (null != instance) {
				return instance;
			}
			instance = new HttpRequester();
		}
		return instance;
	}

}
