/*
 * Runs one GET off the calling thread and reports to a ResultCallback on the main thread. It
 * fetches through HttpUtil.fetch and turns the entity into UTF-8 text, then posts one runnable.
 * That is SuccessRunnable with the text, NoDataFailureRunnable when fetch returns null (a status
 * other than 200 or 304), or IoFailureRunnable on IOException.
 */
package cn.briletia.coupon.dr.request;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import cn.briletia.coupon.dr.download.DownloadNotification;

/**
 * 后台线程进行网络请求
 */
final class CallbackGetThread extends Thread {
	private final ResultCallback callback;
	private final String url;

	CallbackGetThread(String url, ResultCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ApiRequest apirequest = new ApiRequest(url);
		Object obj;
		try {
			obj = HttpUtil.fetch(apirequest);
			if (null == obj) {
				HttpUtil.postToMainThread(new NoDataFailureRunnable(this,callback));
				return;
			} else {
				String result = EntityUtils.toString((HttpEntity) obj,
						HTTP.UTF_8);
				HttpUtil.postToMainThread(new SuccessRunnable(this,callback,url,result));
				
			}
		} catch (IOException e) {
			// The failure is logged on this background thread before the callback is queued, so
			// the log entry comes before onFailure runs.
			DownloadNotification.logError("DRHttpUtil", "请求失败  url--"
					+ apirequest.getUrl() + "，异常:" + e);
			HttpUtil.postToMainThread(new IoFailureRunnable(this,callback,e));
		}
	}
}
