package cn.briroza.mdl.wp;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClientHandler extends WebViewClient
{
	final OffersWebContainer container;

	WebClientHandler(OffersWebContainer container)
	{
		this.container = container;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		container.handleUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		container.loaded = true;
		// the container is laid out with no height until its page is there
		if (container.adContainer != null && container.visible) {
			ViewGroup.LayoutParams params = container.adContainer.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.adContainer.setLayoutParams(params);
		}
	}
}
