package cn.briletia.coupon.dr.util;

/**
 * 通用工具
 */
public final class CommonUtil {
	public static boolean isEmpty(Object o) {
		return DRUtil.isEmpty(o);
	}

	/**
	 * 去掉空间 url 中每次请求都会变的参数（time，以及随之变化的 checksum），使缓存的键保持不变
	 */
	public static String normalizeSpaceUrl(String url) {
		return url.replaceAll("([?&])(time|checksum)=[^&]*", "$1").replaceAll("&{2,}", "&")
				.replaceAll("[?&]+$", "");
	}
}
