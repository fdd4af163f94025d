/*
 * Passes the spend reply to DRScoreInterface.spendScoreCallback on the main thread as a boolean.
 */
package cn.briletia.coupon.dr.request;

import cn.briletia.coupon.dr.sdk.DRScoreInterface;

/**
 * 设置消耗积分 post到主线程
 */
final class SpendScoreRunnable implements Runnable {
	private final DRScoreInterface callback;
	private final String result;
	private SpendScoreThread outer;

	SpendScoreRunnable(SpendScoreThread object, DRScoreInterface callback2,
			String result2) {
		this.callback = callback2;
		this.result = result2;
	}

	@Override
	public final void run() {
		// parseBoolean yields true only for "true" in any case. "1", "yes" or null give false.
		callback.spendScoreCallback(Boolean.parseBoolean(result));

	}
}
