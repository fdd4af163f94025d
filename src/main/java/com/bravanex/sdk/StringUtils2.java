package com.bravanex.sdk;

final class StringUtils2 {

	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	// Cuts [start, end) out of s, with end held to the string's length; null stays null.
	static String safeSubstring(String s, int start, int end) {
		if (s == null) {
			return null;
		}
		return s.substring(Math.min(start, s.length()), Math.min(end, s.length()));
	}
}
