package com.bravanex.sdk;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Hands a packed report to its endpoint.
final class FileStore {

	// Posts the bytes to the URL; returns the server's status code.
	static int write(String url, byte[] data) throws Exception {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			final OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}
}
