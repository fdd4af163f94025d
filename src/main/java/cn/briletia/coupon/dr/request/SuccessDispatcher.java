/*
 * Main-thread success step for a pooled RequestTask: it logs the outcome, then hands the result to
 * every registered callback through RequestManager.deliverResult.
 */
package cn.briletia.coupon.dr.request;

import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.util.DRUtil;

/**
 * 请求成功 用于 post到主线程运行
 */
final class SuccessDispatcher implements Runnable {
	private final Object result;
	private RequestTask task;

	SuccessDispatcher(RequestTask requestTask, Object obj) {
		this.task = requestTask;
		this.result = obj;
	}

	@Override
	public final void run() {
		// URLs containing "click.do" only skip logging; delivery below still happens.
		if (!task.config.getUrl().contains("click.do")) {
			if (!DRUtil.isEmpty(this.result)) {
				DownloadNotification.logInfo("DRHttpRunnable", " 请求成功   url--"
						+ task.config.getUrl());
			} else {
				DownloadNotification.logError("DRHttpRunnable",
						" 请求失败，响应数据为空   url--" + task.config.getUrl());
			}
		}
		// Every callback, main callback first, gets the same result even when it is null.
		for (ResultCallback callback : task.callbacks) {
			task.resultHandler.deliverResult(callback, task.config.getUrl(),
					result);
		}

	}
}
