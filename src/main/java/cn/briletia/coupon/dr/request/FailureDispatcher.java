/*
 * Main-thread failure step for a pooled RequestTask: only the task's main callback is notified,
 * with a null result passed through RequestManager.deliverResult.
 */
package cn.briletia.coupon.dr.request;

/**
 * 请求失败 用于 post到主线程运行
 */
final class FailureDispatcher implements Runnable {
	
	private RequestTask task;
	FailureDispatcher(RequestTask requestTask) {
		this.task=requestTask;
		
	}
	
	@Override
	public final void run() {
		task.resultHandler.deliverResult(task.mainCallback, task.config.getUrl(), null);
	}
}
