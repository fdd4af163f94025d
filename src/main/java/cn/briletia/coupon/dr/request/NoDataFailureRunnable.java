/*
 * Reports a null fetch result from CallbackGetThread as onFailure with code -1 and a new Exception
 * carrying a fixed message.
 */
package cn.briletia.coupon.dr.request;

/**
 * 请求失败处理 post到主线程处理
 */
final class NoDataFailureRunnable implements Runnable {
	private final ResultCallback callback;
	private CallbackGetThread outer;

	NoDataFailureRunnable(CallbackGetThread callbackGetThread, ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.onFailure(-1, new Exception("请求数据响应失败！"));

	}
}
