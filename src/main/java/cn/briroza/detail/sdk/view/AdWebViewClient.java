package cn.briroza.detail.sdk.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the web ad's links inside WebActivity. */
class AdWebViewClient extends WebViewClient {
	final WebActivity activity;

	AdWebViewClient(WebActivity webActivity) {
		activity = webActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
