package cn.briroza.sdk.util;

import android.os.StatFs;

/** Free space and progress texts for downloads. */
public class StorageUtil {
	/** Bytes free in the given directory, 0 when it cannot be read. */
	public static long getAvailableSize(String dir) {
		try {
			StatFs stat = new StatFs(dir);
			return stat.getAvailableBytes();
		} catch (Exception e) {
			Logger2.error("[ERR]", "getAvailableSize: " + e);
			return 0;
		}
	}

	/** A fraction from 0 to 1 as a percentage, e.g. 0.456 gives "45%". */
	public static String formatProgress(float progress) {
		return (int) (progress * 100) + "%";
	}
}
