/*
 * Turns the decrypted score text into an int for DRScoreInterface.scoreResultCallback on the main
 * thread.
 */
package cn.briletia.coupon.dr.request;

import cn.briletia.coupon.dr.sdk.DRScoreInterface;
import cn.briletia.coupon.dr.util.DRUtil;

/**
 * 设置带返回结果的请求 的 post到主线程处理
 */
final class ScoreResultRunnable implements Runnable {
	private final DRScoreInterface callback;
	private final String result;
	private ScoreQueryThread outer;

	ScoreResultRunnable(ScoreQueryThread object, DRScoreInterface callback2,
			String result2) {
		this.callback = callback2;
		this.result = result2;
	}

	@Override
	public final void run() {
		// Empty text gives 0. Otherwise the text must be a decimal int, so "120" gives 120.
		callback.scoreResultCallback(DRUtil.isEmpty((Object) result) ? 0 : Integer
				.parseInt(result));
	}
}
