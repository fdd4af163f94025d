package cn.briroza.mdl.wp;

import android.webkit.WebView;

import java.net.URLEncoder;

/** Builds the offers page's address for the current user and hands it to the WebView. */
class LoadThread extends Thread
{
	final OffersWebContainer container;
	WebView webView;

	LoadThread(OffersWebContainer container, WebView webView)
	{
		this.container = container;
		this.webView = webView;
	}

	@Override
	public void run()
	{
		if (!container.enabled) {
			return;
		}
		String url = container.baseUrl;
		try {
			String userId = AppConnect.getInstance(container.context).getUserId();
			if (!StringUtils2.isEmpty(userId)) {
				url += "&user_id=" + URLEncoder.encode(userId, "UTF-8");
			}
			url += "&app_id=" + container.context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.postUrl(webView, url);
	}
}
