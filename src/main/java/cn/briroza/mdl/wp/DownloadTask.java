package cn.briroza.mdl.wp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.briroza.sdk.util.FileUtil;

/**
 * Downloads an app offered on the wall into the app's files folder as NAME.apk, then hands the
 * whole file to the package installer.
 */
public class DownloadTask
{
	private static final String TAG = "DownloadTask";

	public void startDownload(final Context context, final String url, final String appName)
	{
		new Thread() {
			@Override
			public void run()
			{
				download(context, url, appName + ".apk");
			}
		}.start();
	}

	void download(Context context, String url, String fileName)
	{
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				AppLog.e(TAG, "download failed: " + conn.getResponseCode() + " " + url);
				return;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; )
					out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
			AppLog.i(TAG, "downloaded " + fileName);
			install(context, fileName);
		} catch (Exception e) {
			AppLog.e(TAG, "download failed: " + url, e);
			// a half-written file is no app
			new FileManager().deleteFile(context, fileName);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private void install(final Context context, final String fileName)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				FileUtil.openFile(context, context.getFileStreamPath(fileName).getPath());
			}
		});
	}
}
