/*
 * Builds and runs Apache HttpClient requests for the package and hands results back to the main
 * thread. fetch and postForm add the shared headers, then execute2 sends the request and records
 * timestamps and Last-Modified in PropertyCache. It returns an HttpEntity on 200, a bitmap from
 * FileStorage on 304, or null. PropertyCache entries written by execute2 are what setHeaders reads
 * on a later reload, so the two share state keyed by URL. The async helpers start a fresh thread
 * per call instead of using HttpRequester's pool.
 */
package cn.briletia.coupon.dr.request;

import android.os.Handler;
import android.os.Looper;

import cn.briletia.coupon.dr.cache.FileStorage;
import cn.briletia.coupon.dr.cache.PropertyCache;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.sdk.DRScoreInterface;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 功能：http请求工具类
 */
public final class HttpUtil {
	private static final String LOG_TAG = "DRHttpUtil";
	/**
	 * Bound to the main looper, whichever thread first loads HttpUtil.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 以post方式提交数据
	 * 
	 * @param apirequest
	 * @param nameValuePair
	 */
	public static Object postForm(ApiRequest apirequest,
			List<NameValuePair> nameValuePair) throws IOException {
		HttpPost httppost = new HttpPost(apirequest.getUrl());
		// setHeaders runs first, so a reload still carries If-Modified-Since. The added headers
		// follow it, and a null list sends no body.
		setHeaders(httppost, apirequest);
		httppost.addHeader("Accept", "application/json");
		httppost.addHeader("Content-Type", "application/json");
		httppost.addHeader("charset", "UTF-8");
		if (nameValuePair != null)
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,
					HTTP.UTF_8));

		return execute2(httppost, apirequest);

	}

	/**
	 * 获取请求结果
	 * 
	 * @param httpUriRequest
	 * @param apirequest
	 */
	private static Object execute2(HttpUriRequest httpUriRequest,
			ApiRequest apirequest) throws IOException {
		// A new client is built per call, so no connection is reused between requests.
		HttpClient client = createClient(apirequest);
		HttpResponse response;
		Object result = null;
		response = client.execute(httpUriRequest);
		if (response != null) {
			int responseCode = response.getStatusLine().getStatusCode();
			String url = apirequest.getUrl();
			PropertyCache propertyCache = PropertyCache.getInstance();
			DownloadNotification.logVerbose("HttpResponseCode", responseCode
					+ "");
			// Runs before the status check. Last-Modified is stored only when the reply carries
			// it. The stored value feeds If-Modified-Since on a later reload.
			if (url.contains(".jpg") || url.contains(".png")) {
				Header lastModifiedHeader = response.getFirstHeader("Last-Modified");
				if (lastModifiedHeader != null)
					propertyCache.putProperty(url, "lastModified",
							lastModifiedHeader.getValue());
				propertyCache.putProperty(url, "time",
						System.currentTimeMillis() + "");
			} else if (url.contains("/space")) {
				// URLs containing "/space" get one timestamp per app id, stored under "time_" plus
				// getAppId(). A URL matching both tests only takes the image branch.
				propertyCache.putProperty(url, "time_" + apirequest.getAppId(),
						System.currentTimeMillis() + "");
			}
			// Any other status, such as 404 or 500, leaves result null, which callers treat as no
			// data.
			if (HttpStatus.SC_OK == responseCode) {
				result = response.getEntity();
			} else if (HttpStatus.SC_NOT_MODIFIED == responseCode) {
				// On 304 the server copy is unchanged, so the bitmap saved under the same URL is
				// returned instead of an entity. Callers must check the result type.
				result = FileStorage.loadBitmap(url);
			}
		}
		return result;
	}

	/**
	 * Plain GET with no extra headers and no PropertyCache bookkeeping. The entity is returned
	 * only for status 200.
	 */
	public static HttpEntity fetchEntity(ApiRequest apirequest)
			throws IOException {
		HttpGet httpget = new HttpGet(apirequest.getUrl());
		HttpClient client = createClient(apirequest);
		HttpResponse httpresponse = client.execute(httpget);
		if (httpresponse != null) {
			if (HttpStatus.SC_OK == httpresponse.getStatusLine()
					.getStatusCode()) {
				return httpresponse.getEntity();
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * 异步get请求
	 * 
	 * @param url
	 * @param callback
	 */
	public static void getAsync(String url, ResultCallback callback) {
		// Each call starts its own thread, outside the HttpRequester pool.
		new CallbackGetThread(url, callback).start();

	}

	public static void getScoreAsync(String url, DRScoreInterface callback) {
		new ScoreQueryThread(url, callback).start();
	}

	private static void setHeaders(HttpRequestBase request,
			ApiRequest apirequest) {
		request.setHeader("Content-Type", "text/plain; charset=utf-8");
		// Only reload requests ask for a conditional reply, using the Last-Modified value that
		// execute2 stored for this URL.
		if (apirequest.isReload()) {
			String lastModified = PropertyCache.getInstance().getProperty(
					apirequest.getUrl(), "lastModified");
			request.setHeader("If-Modified-Since",
					lastModified);
		}
	}

	/**
	 * get请求获取请求结果
	 * 
	 * @param apirequest
	 * @return 正常请求结果
	 */
	public static Object fetch(ApiRequest apirequest) throws IOException {
		HttpGet httpget = new HttpGet(apirequest.getUrl());
		setHeaders(httpget, apirequest);
		return execute2(httpget, apirequest);
	}

	/**
	 * 设置post到主线程运行
	 * 
	 * @param runnable
	 */
	static void postToMainThread(Runnable runnable) {
		if(mainHandler==null){
			Looper.prepare();
			mainHandler=new Handler();
			Looper.loop();
		}
		// Runnables run on the main looper in the order they were posted.
		mainHandler.post(runnable);
	}

	/**
	 * 异步消费积分
	 * 
	 * @param url
	 * @param callback
	 */
	public static void spendScoreAsync(String url, DRScoreInterface callback) {
		new SpendScoreThread(url, callback).start();

	}

	private static HttpClient createClient(ApiRequest apirequest) {
		HttpParams params = new BasicHttpParams();
		params.setParameter("charset", HTTP.UTF_8);
		// HttpProtocolParams.setUserAgent writes the same "http.useragent" key below, so the agent
		// finally sent is "drandroid".
		params.setParameter("http.useragent", "android");
		HttpConnectionParams.setConnectionTimeout(params,
				apirequest.getTimeout());
		// The connect and read timeouts both take getTimeout, in milliseconds.
		HttpConnectionParams.setSoTimeout(params, apirequest.getTimeout());
		HttpProtocolParams.setUserAgent(params, "drandroid");
		return new DefaultHttpClient(params);

	}

}
