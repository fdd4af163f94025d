/*
 * Fetches URLs with blocking HTTP GET requests on the caller's thread and reports the results to
 * listeners. One shared client backs every request of the single instance; it is built with a
 * thread-safe connection manager and fixed timeouts. The text overload reads a 200 response body
 * into a String. The file overload streams the body into the file that ImageManager maps to the
 * URL, replacing any earlier file. An exception in either request is printed and turned into
 * OnLoadedFail for each listener, and the streams are closed in finally.
 */
package cn.briroza.kfc.net;

import android.content.Context;

import cn.briroza.kfc.io.ImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 网络请求并回调返回内容
 */
public class HttpManager {
	
	/**
	 * Static and shared by all calls; built in the constructor and rebuilt by execute if it is
	 * still null.
	 */
	private static HttpClient mHttpClient = null; // HttpClient实例

	private static final int TIMEOUT_MANAGER = 5 * 1000; // 连接管理器的超时
	private static final int TIMEOUT_CONNECTION = 10 * 1000; // 建立连接的超时
	private static final int TIMEOUT_SOCKET = 20 * 1000; // 读取数据的超时

	private static HttpManager instance = null;

	private HttpManager() {
		mHttpClient = getHttpClient();
	}

	/**
	 * Synchronized on the class, so concurrent first calls create only one instance and one
	 * client.
	 */
	public synchronized static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}
	
	private HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		
		// 设置一些基本参数
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		// Expect-continue only applies to requests that carry a body, and every request issued
		// here is a GET.
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		// 超时设置
		ConnManagerParams.setTimeout(params, TIMEOUT_MANAGER);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_SOCKET);

		// 设置我们的HttpClient支持HTTP模式
		SchemeRegistry schReg = new SchemeRegistry();
		// Only plain http on port 80 is registered, so an https URL fails inside execute and lands
		// in the catch block.
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// 使用线程安全的链接管理来创建HttpClient
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
		
		return new DefaultHttpClient(conMgr, params);
	}

	/**
	 * Chunk size for both copy loops: 1024 chars in text mode and 1024 bytes in file mode.
	 */
	private static final int BUFFER_SIZE = 1024; // 数组大小
	public void execute(Context context, HttpTextParameters htp) {
		if (mHttpClient == null) {
			mHttpClient = getHttpClient();
		}

		HttpGet request = new HttpGet(htp.getUrl());
		List<OnTextLoadListener> listenerList = htp.getOnTextLoadListenerList();

		InputStream in = null;

		try {
			HttpResponse response = mHttpClient.execute(request);
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();

				StringBuffer sb = new StringBuffer();
				in = entity.getContent();
				// No charset is passed, so the body is decoded with the platform default charset.
				InputStreamReader isr = new InputStreamReader(in);
				char[] buf = new char[BUFFER_SIZE];
				for (int len; (len = isr.read(buf)) != -1;) {
					sb.append(buf, 0, len);
				}
				String str = sb.toString();
				// An exception thrown by a listener here is caught below, so listeners may then
				// also receive OnLoadedFail.
				for (OnTextLoadListener l : listenerList) {
					l.OnLoadedSuccess(htp.getUrl(), str);
				}
			} else {
				// Aborting releases the connection without reading the body, and no listener is
				// called on this path.
				request.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
			for (OnTextLoadListener l : listenerList) {
				l.OnLoadedFail();
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void execute(Context context, HttpFileParameters hfp) {
		if (mHttpClient == null) {
			mHttpClient = getHttpClient();
		}

		HttpGet request = new HttpGet(hfp.getUrl());
		List<OnFileLoadListener> listenerList = hfp.getOnImageLoadListenerList();

		InputStream in = null;
		FileOutputStream out = null;

		try {
			HttpResponse response = mHttpClient.execute(request);
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();

				// Any existing file for this URL is deleted and recreated, so earlier content is
				// discarded before writing.
				File f = ImageManager.getInstance(context).getFileFromUrl(hfp.getUrl());
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				out = new FileOutputStream(f);

				byte[] buf = new byte[BUFFER_SIZE];
				in = entity.getContent();
				int len = -1;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				// Listeners get the file only after the whole body has been written; out is still
				// open here and is closed in finally.
				for (OnFileLoadListener l : listenerList) {
					l.OnLoadedSuccess(hfp.getUrl(), f);
				}
			} else {
				// Unlike the text overload, a non-200 status here also reports failure to every
				// listener.
				request.abort();
				for (OnFileLoadListener l : listenerList) {
					l.OnLoadedFail();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			for (OnFileLoadListener listener : listenerList) {
				listener.OnLoadedFail();
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
