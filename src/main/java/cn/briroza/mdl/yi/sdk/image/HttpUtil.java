package cn.briroza.mdl.yi.sdk.image;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.methods.HttpGet;

import cn.briroza.sdk.util.Logger2;

/**
 * The SDK's requests to its server. The query is a raw "k=v&..." string: sent as a form body,
 * or for get() appended to the URL. Each returns the reply's bytes, null on any failure.
 */
public class HttpUtil {
	private static final int TIMEOUT = 20000;

	public static byte[] get(Context context, String url, String query) {
		return open(query == null ? url : url + "?" + escape(query), null);
	}

	public static byte[] post(Context context, String url, String query) {
		return open(url, query == null ? "" : query);
	}

	/** A POST when there is a query, else a GET. */
	public static byte[] request(Context context, String url, String query) {
		return open(url, query);
	}

	public static byte[] requestBytes(Context context, String url, String query) {
		return request(context, url, query);
	}

	public static byte[] postForm(Context context, String url, String query) {
		return post(context, url, query);
	}

	public static byte[] send(Context context, String url, String query) {
		return post(context, url, query);
	}

	public static byte[] execute(HttpGet get) {
		return open(get.getURI().toString(), null);
	}

	/** Characters a URL cannot carry as they are, percent-encoded. */
	private static String escape(String query) {
		StringBuilder sb = new StringBuilder();
		for (char c : query.toCharArray()) {
			if (c <= ' ' || c >= 0x7f || "\"<>{}|\\^`[]".indexOf(c) >= 0) {
				try {
					for (byte b : String.valueOf(c).getBytes("UTF-8")) {
						sb.append('%').append(String.format("%02X", b & 0xff));
					}
				} catch (Exception e) {
					// UTF-8 is always there
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static byte[] open(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger2.error("[ERR]", "http " + conn.getResponseCode() + " " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toByteArray();
		} catch (Exception e) {
			Logger2.error("[ERR]", "http " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
