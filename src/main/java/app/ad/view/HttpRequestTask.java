package app.ad.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes one HTTP request on its own thread. The handler receives 100020 with the reply, or the
 * HTTP status, or -1 when no answer came; the bundle holds responseContent, requestAction, url,
 * reqNum, adid and savePath. The listener, when given, is called on the request's thread. With a
 * save path the reply's bytes go to that file.
 */
class HttpRequestTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final int requestNum;
	private final String adid;
	private final String action;
	private final int isTest;
	private final RequestListener listener;
	private String method = "GET";
	private String savePath;

	HttpRequestTask(Handler handler, String url, int requestNum, String adid, String action,
			int isTest, Context context, RequestListener listener) {
		this.handler = handler;
		this.url = url;
		this.requestNum = requestNum;
		this.adid = adid;
		this.action = action;
		this.isTest = isTest;
		this.listener = listener;
	}

	void setMethod(String method) {
		this.method = method;
	}

	void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	void execute() {
		new Thread(this, "lmmob-http").start();
	}

	@Override
	public void run() {
		int code = -1;
		String content = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int status;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				conn.setRequestMethod(method);
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				conn.setRequestProperty("User-Agent", AppUtils.userAgent);
				status = conn.getResponseCode();
				InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
				byte[] buf = new byte[8192];
				for (int n; in != null && (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				conn.disconnect();
			}
			if (status == 200 && savePath != null) {
				FileOutputStream fos = new FileOutputStream(savePath);
				try {
					fos.write(out.toByteArray());
				} finally {
					fos.close();
				}
			} else {
				content = out.toString("UTF-8");
			}
			code = status == 200 ? 100020 : status;
		} catch (Exception e) {
			LogUtil.debug("HttpRequestTask", "run() -- " + url + " failed: " + e);
			content = String.valueOf(e);
		}
		LogUtil.debug("HttpRequestTask", "run() -- " + url + " gave " + code);
		if (listener != null) {
			if (code == 100020) {
				listener.requestSuccess(content, adid, isTest);
			} else {
				listener.requestFailed(code, requestNum, url, content, adid);
			}
		}
		if (handler != null) {
			Message msg = handler.obtainMessage(code);
			Bundle data = new Bundle();
			data.putString("responseContent", content);
			data.putString("requestAction", action);
			data.putString("url", url);
			data.putInt("reqNum", requestNum);
			data.putString("adid", adid);
			data.putString("savePath", savePath);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
