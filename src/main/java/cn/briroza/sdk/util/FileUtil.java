package cn.briroza.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Deletes downloaded files and hands a downloaded app to the installer. */
public class FileUtil {
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}

	/** Opens the installer for a downloaded app file; false when the file is not there. */
	public static boolean openFile(Context context, String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
		return true;
	}
}
