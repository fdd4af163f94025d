package cn.briletia.coupon.dr.util;

/**
 * url 转缓存文件名
 */
public final class FileNameUtil {
	public static String toFileName(String url) {
		return FileNameEncoder.encode(url);
	}
}
