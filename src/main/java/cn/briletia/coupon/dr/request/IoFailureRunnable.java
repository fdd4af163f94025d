/*
 * Delivers an IOException from CallbackGetThread to onFailure on the main thread, always with code
 * -1 because no HTTP status is available.
 */
package cn.briletia.coupon.dr.request;

import java.io.IOException;

/**
 * 请求失败处理 post到主线程处理
 */
final class IoFailureRunnable implements Runnable {
	private final ResultCallback callback;
	private final IOException exception;
	private CallbackGetThread outer;

	IoFailureRunnable(CallbackGetThread callbackGetThread,
			ResultCallback resultCallback, IOException e) {
		this.callback = resultCallback;
		this.exception = e;
	}

	@Override
	public final void run() {
		this.callback.onFailure(-1, exception);

	}
}
