package app.ad.view.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import app.ad.view.AdListener;
import app.ad.view.AdView2;
import app.ad.view.AdWebView;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The bridge between an ad's page and its {@link AdWebView}, added to the page as
 * "LMCtrMgrBridge". The page calls the methods marked @JavascriptInterface; the SDK calls init
 * once the page is ready, which hands the page its configuration through
 * window.immobview.init(conf, attrs), and then tells it of network changes until
 * stopAllListeners.
 */
public class AdManager {

	private final AdWebView webView;

	private final Context context;

	private AdView2 ad;

	private AdListener adListener;

	private BroadcastReceiver networkReceiver;

	public AdManager(AdWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	public void setLMadListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setLmmobView(AdView2 ad) {
		this.ad = ad;
	}

	/**
	 * Hands the page its configuration (conf.data with the servers added) and the ad's attributes,
	 * with the screen density, then starts telling it of network changes.
	 */
	public void init(float density, String conf, Hashtable<String, String> attrs) {
		JSONObject attributes = new JSONObject(attrs == null ? new Hashtable<String, String>() : attrs);
		try {
			attributes.put("density", (double) density);
		} catch (Exception e) {
			// a float always fits
		}
		webView.injectJavaScript2("window.immobview.init(" + conf + ", " + attributes.toString().replace("\"", "'") + ");");
		if (networkReceiver == null) {
			networkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
					String network = info != null && info.isConnected() ? String.valueOf(info.getTypeName()).toLowerCase() : "offline";
					webView.injectJavaScript2("window.immobview.fireChangeEvent({ network: '" + network + "' });");
				}
			};
			context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public void stopAllListeners() {
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	/** Expands the ad, showing the url (http, file or fw://) in a new view when one is given. */
	@JavascriptInterface
	public void expand(String url) {
		webView.expand2(url);
	}

	/** Sets the size (dp) and background of the expanded ad, centred on the screen. */
	@JavascriptInterface
	public void setExpandProperties(int width, int height, boolean useBackground, String color, float alpha) {
		webView.setLmmobWidth2(width);
		webView.setLmmobHeight2(height);
		webView.setLmmobX2(width);
		webView.setLmmobY2(height);
		webView.setUseBackground(useBackground);
		webView.setBackground(android.graphics.Color.parseColor(color) & 0xFFFFFF);
		webView.setBackgroundAlpha(alpha);
	}

	/** Resizes the ad to width x height dp. */
	@JavascriptInterface
	public void resize(int width, int height) {
		webView.resize2(width, height);
	}

	/** Closes the expanded or resized ad, or the ad itself. */
	@JavascriptInterface
	public void close() {
		webView.close2();
	}

	@JavascriptInterface
	public void hide() {
		webView.hide2();
	}

	@JavascriptInterface
	public void show() {
		webView.show2();
	}

	/** Opens the url in the SDK's browser screen. */
	@JavascriptInterface
	public void open(String url) {
		webView.openUrl(url);
	}

	/** Opens the url in the device's browser. */
	@JavascriptInterface
	public void openExternal(String url) {
		webView.openUrlInternal(url, true);
	}

	@JavascriptInterface
	public void playAudio(String url, String properties) {
		Bundle bundle = new Bundle();
		bundle.putString("expand_url", url);
		bundle.putString("player_properties", properties);
		webView.expand3(bundle);
	}

	/** Shows a message with one button labelled with the action. */
	@JavascriptInterface
	public void sendAction(String message, String action) {
		webView.sendAction(message, action);
	}

	/** Asks for the screen size, which comes back as a change event. */
	@JavascriptInterface
	public void getScreenSize() {
		webView.sendRsi();
	}

	/** Lets the page scroll or not. */
	@JavascriptInterface
	public void setScrollable(boolean scrollable) {
		if (ad != null) {
			Message msg = ad.uiHandler.obtainMessage(100037);
			msg.getData().putBoolean("scrollable", scrollable);
			ad.uiHandler.sendMessage(msg);
		}
	}

	/** Starts the installed app of that package. */
	@JavascriptInterface
	public void openApp(String packageName) {
		if (ad != null) {
			Message msg = ad.uiHandler.obtainMessage(100031);
			msg.getData().putString("packageName", packageName);
			ad.uiHandler.sendMessage(msg);
			if (adListener != null) {
				adListener.onLeaveApplication(ad);
			}
		}
	}

	/** Shows a short message. */
	@JavascriptInterface
	public void showMessage(String message) {
		if (ad != null) {
			Message msg = ad.uiHandler.obtainMessage(100032);
			msg.getData().putString("message", message);
			ad.uiHandler.sendMessage(msg);
		}
	}
}
