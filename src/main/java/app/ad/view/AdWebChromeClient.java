package app.ad.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * When the page has fully loaded (progress 100) its script is set up (AdWebView.initJS2, which
 * acts on its second call, after onPageFinished's); the page's console goes to the log.
 */
class AdWebChromeClient extends WebChromeClient {

	private final AdWebView webView;

	AdWebChromeClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			webView.initJS2();
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		LogUtil.debug(webView.tag, "console: " + consoleMessage.message());
		return true;
	}
}
