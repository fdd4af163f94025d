/*
 * Fetches a score over GET on its own thread, decrypts the reply with DesUtil.decrypt, and posts
 * the plain text to a ScoreResultRunnable on the main thread.
 */
package cn.briletia.coupon.dr.request;

import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.sdk.DRScoreInterface;
import cn.briletia.coupon.dr.util.DesUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 后台线程进行积分查询
 */
final class ScoreQueryThread extends Thread {
	private final DRScoreInterface callback;
	private final String url;

	ScoreQueryThread(String url, DRScoreInterface callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ApiRequest apirequest = new ApiRequest(url);
		try {
			// Failures are only logged, so the callback is never called
			// on failure.
			String result = EntityUtils.toString(((HttpEntity) HttpUtil
					.fetch(apirequest)), HTTP.UTF_8);
			result= DesUtil.decrypt(result);
			HttpUtil.postToMainThread(new ScoreResultRunnable(this,callback,result));

		} catch (IOException e) {
			DownloadNotification.logError("DRHttpUtil", " 获取积分失败"
					+ apirequest.getUrl() + ":" + e);
		} catch (IllegalArgumentException e) {
			// A null fetch result, for example from a non-200 status, makes EntityUtils.toString
			// throw IllegalArgumentException, which is logged here.
			DownloadNotification.logError("DRHttpUtil", " 获取积分失败"
					+ apirequest.getUrl() + ":" + e);
		}
	}
}
