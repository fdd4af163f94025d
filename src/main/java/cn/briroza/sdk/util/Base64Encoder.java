package cn.briroza.sdk.util;

/**
 * Base64编码类
 */
public class Base64Encoder {
	
	/** 编码映射表 */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(byte[] data) {
		int start = 0;
		int len = data.length;
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);
		
		int end = len - 3;
		int i = start;
		// 按3个字节为单位进行编码
		int n = 0; // 已输出的4字符组个数
		while (i <= end) {
			// 将三个字节合并为 24 位整数
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 0x0ff) << 8)
					| (((int) data[i + 2]) & 0x0ff);
			// 以6位为单位进行编码
			buf.append(ALPHABET[(d >> 18) & 0x3f]);
			buf.append(ALPHABET[(d >> 12) & 0x3f]);
			buf.append(ALPHABET[(d >> 6) & 0x3f]);
			buf.append(ALPHABET[d & 0x3f]);
			i += 3;
			// 每15组后追加一个空格
			if (n++ >= 14) {
				n = 0;
				buf.append(" ");
			}
		}
		if (i == start + len - 2) {
			// 处理最后两个字节
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 255) << 8);
			buf.append(ALPHABET[(d >> 18) & 0x3f]);
			buf.append(ALPHABET[(d >> 12) & 0x3f]);
			buf.append(ALPHABET[(d >> 6) & 0x3f]);
			buf.append("=");

		} else if (i == start + len - 1) {
			// 处理最后1个字节
			int d = (((int) data[i]) & 0x0ff) << 16;
			buf.append(ALPHABET[(d >> 18) & 0x3f]);
			buf.append(ALPHABET[(d >> 12) & 0x3f]);
			buf.append("==");
		}
		return buf.toString();
	}
}
