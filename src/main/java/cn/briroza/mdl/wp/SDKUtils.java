package cn.briroza.mdl.wp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Sizes the wall's WebView and is the "SDKUtils" object that the offers page's script calls. */
public class SDKUtils
{
	Context context;
	Handler handler;
	WebView webView;
	RelativeLayout adContainer;
	LinearLayout layout;
	AppListener listener;

	public SDKUtils(Context context)
	{
		this.context = context;
	}

	public SDKUtils(Context context, Handler handler, WebView webView, RelativeLayout adContainer,
			LinearLayout layout, AppListener listener)
	{
		this(context);
		this.handler = handler;
		this.webView = webView;
		this.adContainer = adContainer;
		this.layout = layout;
		this.listener = listener;
	}

	public int initAdWidth()
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The page's close button: removes the wall and closes its screen. */
	@JavascriptInterface
	public void close()
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				layout.removeView(adContainer);
				if (listener != null)
					listener.onOffersClose();
				if (context instanceof Activity)
					((Activity) context).finish();
			}
		});
	}
}
