/*
 * Hands CallbackGetThread's decoded text to onSuccess on the main thread.
 */
package cn.briletia.coupon.dr.request;

/**
 * 设置不带返回结果的请求 的 post到主线程处理
 */
final class SuccessRunnable implements Runnable {
	private final ResultCallback callback;
	private final String url;
	private final Object result;
	private CallbackGetThread outer;

	SuccessRunnable(CallbackGetThread callbackGetThread,
			ResultCallback resultCallback, String string, Object object) {
		this.callback = resultCallback;
		this.url = string;
		this.result = object;
	}

	@Override
	public final void run() {
		// The code is fixed at 200: this runnable is posted only after fetch returned a non-null
		// entity, which execute2 gives for status 200.
		this.callback.onSuccess(200, url, result);// 返回调用层进行处理
	}
}
