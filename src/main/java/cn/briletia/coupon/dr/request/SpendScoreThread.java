/*
 * Sends a spend request over GET on its own thread and posts the raw UTF-8 reply, not decrypted as
 * in ScoreQueryThread, to SpendScoreRunnable.
 */
package cn.briletia.coupon.dr.request;

import cn.briletia.coupon.dr.sdk.DRScoreInterface;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import cn.briletia.coupon.dr.download.DownloadNotification;

/**
 * 后台线程处理消耗积分
 */
final class SpendScoreThread extends Thread {
	private final DRScoreInterface callback;
	private final String url;

	SpendScoreThread(String url, DRScoreInterface callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ApiRequest apirequest = new ApiRequest(url);
		try {
			Object entity = HttpUtil.fetch(apirequest);
			// Turning a null result into an IOException sends it down the same log path. On any
			// failure the callback is never called.
			if (entity == null) {
				throw new IOException("empty response");
			}
			String result = EntityUtils.toString((HttpEntity) entity,
					HTTP.UTF_8);
			HttpUtil.postToMainThread(new SpendScoreRunnable(this, callback,
					result));

		} catch (IOException e) {
			DownloadNotification.logError("DRHttpUtil", " 获取积分失败"
					+ apirequest.getUrl() + ":" + e);
		}
	}
}
