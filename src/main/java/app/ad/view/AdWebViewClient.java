package app.ad.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page's loading: once it has loaded, its script is set up (AdWebView.initJS2). Links open
 * mail, phone or the browser screen; only the ad's own files load in place. A page that fails to
 * load makes way for the next ad (100044).
 */
class AdWebViewClient extends WebViewClient {

	private final AdWebView webView;

	AdWebViewClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LogUtil.debug(webView.tag, "onPageFinished() -- " + url);
		webView.initJS2();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("file:") || url.startsWith("javascript:")) {
			return false;
		}
		if (!AdWebView.openSpecialUrl(view.getContext(), url)) {
			webView.openUrl(url);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		LogUtil.info(webView.tag, "onReceivedError() -- " + errorCode + " " + description + " " + failingUrl);
		if (webView.ad != null) {
			webView.ad.uiHandler.sendEmptyMessage(100044);
		}
	}
}
