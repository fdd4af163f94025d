/*
 * Tests a string for null or zero length; whitespace counts as content.
 */
package cn.briroza.kfc.util;

public class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
