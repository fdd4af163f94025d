package cn.briletia.coupon.dr.util;

import java.security.MessageDigest;

/**
 * 把任意字符串编码成定长的十六进制摘要（MD5），可用作文件名或设备标识
 */
public final class FileNameEncoder {
	public static String encode(String s) {
		if (s == null) {
			s = "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return new String(HexCodec.encodeHex(md.digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			return "";
		}
	}
}
