/*
 * Shows an offers page in a WebView placed inside a caller's LinearLayout. init appends the
 * channel id to the base URL and loads the shared resource strings. showAd checks a stored
 * preference, wraps a new WebView in a RelativeLayout that starts at zero height and adds it to
 * the layout. createWebView starts a LoadThread to load that view. handleUrl routes URLs: download
 * links start a DownloadTask named from the query string, and other links are opened through
 * PageOpenRunnable on the handler.
 */
package cn.briroza.mdl.wp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Map;

public class OffersWebContainer
{
	Context context;

	private LinearLayout layout;
	private WebView webView;
	private AppListener listener;
	long lastLoadTime;
	RelativeLayout adContainer = null;
	int adStyle = 1;
	boolean loaded = false;
	final Handler handler = new Handler();
	protected boolean enabled = true;
	boolean visible = true;
	int retryCount = 0;
	private static Map sParams;
	private float density = (160.0F / 25.0F);
	/**
	 * Built when the object is created. init, called once from the constructor, then appends the
	 * channel id to it.
	 */
	String baseUrl = AppUtils.getServerUrl() + AppUtils.getOffersPath();
	private String channelId = "";
	private final  Handler mainHandler = new Handler();	
	protected  Thread loadThread = null ;

	public OffersWebContainer(Context context, LinearLayout layout) {
		init(context, layout, null);
	}

	private void init(Context context, LinearLayout layout, AppListener listener) {
		this.context = context;
		this.layout = layout;
		channelId = AppConnect.channelId;
		if(StringUtils2.isEmpty(channelId))
		{
			channelId = new AppConnect().getChannelId(context);
		}
		baseUrl += channelId;
		// sParams is static, so the first instance loads it and later instances reuse it unless it
		// is empty.
		if (sParams == null || sParams.size() == 0)
			sParams = AppConnect.getResourceStrings(context);
		if (listener != null)
			this.listener = listener;

		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}
	
	/**
	 * Loading is deferred through mainHandler, which is bound to the thread that created this
	 * object, by posting a UrlLoadRunnable.
	 */
	final void postUrl(WebView webView, String url)
	{
		if(mainHandler != null)
		{
			mainHandler.post(new UrlLoadRunnable(this, url, webView));
		}
	}

	/**
	 * Example: ".../down?id=3&name=Foo&x=1" gives the name "Foo", cut at the next "&". If the URL
	 * also contains "app_name", that value replaces it and is URL-decoded as UTF-8. A failure
	 * inside that block is logged, and the name reached so far is kept.
	 */
	void handleUrl(String url) {
		if (url.contains("down?")) {
			String appName = null;
			if (url.contains("&name=")) {
				appName = url.substring(url.indexOf("&name=") + "&name=".length());
				if (appName.contains("&")) {
					appName = appName.substring(0, appName.indexOf("&"));
				}
			} else {
				// Without a name parameter, the name is "App" followed by the current time in
				// milliseconds.
				appName = "App" + System.currentTimeMillis();
			}
			try {
				if (url.contains("app_name")) {
					appName = url.substring(url.indexOf("app_name=")
							+ "app_name=".length());
					if (!StringUtils2.isEmpty(appName)) 
					{
						if(appName.contains("&"))
						{
							appName = appName.substring(0, appName.indexOf("&"));
						}
						appName = URLDecoder.decode(appName, "UTF8");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			DownloadTask download =new DownloadTask();  
			download.startDownload(context, url, appName);
			// The toast text is looked up in the shared resource strings under
			// "prepare_to_download".
			Toast.makeText(context, (CharSequence) sParams.get("prepare_to_download"), Toast.LENGTH_LONG).show();
		} else {
			AdPageParams myAdParams = new AdPageParams();
			myAdParams.setUrl(url);
			myAdParams.setSource("OffersWebView");
			if (url.contains("down?")) {
				myAdParams.setDownload("true");
			}	            	       	
			handler.post(new PageOpenRunnable(this, myAdParams));
		}
	}

	/**
	 * Width comes from SDKUtils.initAdWidth and height wraps the content. Pages get a JavaScript
	 * bridge named "SDKUtils" and caching is off. lastLoadTime is recorded before LoadThread
	 * starts loading the view.
	 */
	private WebView createWebView() {
		WebView webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		webView.setLayoutParams(new ViewGroup.LayoutParams(new SDKUtils(context).initAdWidth(),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebClientHandler(this));
		SDKUtils sdkUtils = new SDKUtils(context, handler, webView, adContainer, layout, listener);
		try {
			webView.addJavascriptInterface(sdkUtils, "SDKUtils");
			settings.setJavaScriptEnabled(true);
		} catch (Exception e) {
		}
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		try {
			// Called by reflection, so a platform without this method only logs the exception.
			Method method = webView.getClass().getMethod(
					"enablePlatformNotifications", new Class[0]);
			method.invoke(webView, new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			webView.getClass()
			.getMethod("setLayerType", int.class, Paint.class)
			.invoke(webView, new Object[] { Integer.valueOf(1), null });
		} catch (Exception e) {
		}
		// Style 0 is View.SCROLLBARS_INSIDE_OVERLAY.
		webView.setScrollBarStyle(0);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		lastLoadTime = System.currentTimeMillis();
		loadThread=new LoadThread(this, webView);
		loadThread.start();
		return webView;
	}

	/**
	 * Uses the stored adStyle, which is 1 by default.
	 */
	public void show3() {
		showAd(adStyle);
	}

	/**
	 * The "show_ad_flag" preference defaults to true, so the ad is shown until something stores
	 * false. Each call adds another container and WebView to the layout, and the fields keep only
	 * the latest ones.
	 */
	public void showAd(int adStyle) {
		SharedPreferences sharedPreferences = this.context.getSharedPreferences("ShowAdFlag",
				Context.MODE_PRIVATE);		
		boolean showAdFlag = sharedPreferences.getBoolean("show_ad_flag", true);
		if (showAdFlag) {
			try {
				adContainer = new RelativeLayout(context);
				android.widget.LinearLayout.LayoutParams adContainerParams = new android.widget.LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0);
				adContainer.setLayoutParams(adContainerParams);
				webView = createWebView();
				adContainer.addView(webView);
				layout.addView(adContainer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
