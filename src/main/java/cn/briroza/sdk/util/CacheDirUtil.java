package cn.briroza.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import cn.briroza.mdl.yi.sdk.image.HttpUtil;

/**
 * Where the SDK keeps downloaded apps and its web cache (AppDownloads/ on the external storage,
 * else in the app's data directory), and loading of ad images.
 */
public class CacheDirUtil {
	public static String getStorageDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return Environment.getDataDirectory().getAbsolutePath();
	}

	public static String getCacheDir(Context context) {
		String dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppDownloads/";
		} else {
			dir = context.getFilesDir().getAbsolutePath() + "/AppDownloads/";
		}
		new File(dir).mkdirs();
		return dir;
	}

	/** Downloaded app files go where the wall page looks for them. */
	public static String getDownloadDir(Context context) {
		return getCacheDir(context);
	}

	public static InputStream getImageStream(Context context, String url) {
		byte[] data = HttpUtil.request(context, url, null);
		return data == null ? null : new ByteArrayInputStream(data);
	}

	/** Loads an image from the web; shows it in the view when one is given. */
	public static Drawable loadDrawable(Context context, String url, ImageView view) {
		InputStream in = getImageStream(context, url);
		Drawable drawable = in == null ? null : ResourceUtil.toDrawable(in);
		if (view != null && drawable != null) {
			view.setImageDrawable(drawable);
		}
		return drawable;
	}
}
