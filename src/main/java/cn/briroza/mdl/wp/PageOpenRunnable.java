package cn.briroza.mdl.wp;

import android.webkit.WebView;

/** Opens a page the offers page links to in the wall's own WebView. */
class PageOpenRunnable implements Runnable
{
	final OffersWebContainer container;
	AdPageParams params;

	PageOpenRunnable(OffersWebContainer container, AdPageParams params)
	{
		this.container = container;
		this.params = params;
	}

	@Override
	public void run()
	{
		if (container.adContainer != null && container.adContainer.getChildCount() > 0) {
			WebView webView = (WebView) container.adContainer.getChildAt(0);
			webView.loadUrl(params.getUrl());
		}
	}
}
