package cn.briroza.mdl.wp;

import android.webkit.WebView;

class UrlLoadRunnable implements Runnable
{
	final OffersWebContainer container;
	String url;
	WebView webView;

	UrlLoadRunnable(OffersWebContainer container, String url, WebView webView)
	{
		this.container = container;
		this.url = url;
		this.webView = webView;
	}

	@Override
	public void run()
	{
		AppLog.d("OffersWebContainer", "load " + url);
		webView.loadUrl(url);
	}
}
