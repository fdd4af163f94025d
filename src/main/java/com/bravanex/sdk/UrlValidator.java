package com.bravanex.sdk;

import java.util.HashSet;
import java.util.Set;

// Keeps the download URLs that are being fetched right now.
final class UrlValidator {

	static final Set<String> downloading = new HashSet<String>();

	static boolean isDownloading(String url) {
		synchronized (downloading) {
			return downloading.contains(url);
		}
	}
}
