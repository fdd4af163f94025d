package app.ad.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs an {@link AdWebView}'s actions on the main thread: resize (100014), close (100015), hide
 * (100016), show (100017), expand (100018), a message with an action button (100023), open a URL
 * (100025), scrolling (100037), a script for the page (100038) and the screen size (100042).
 */
class MessageHandler2 extends Handler {

	private final AdWebView webView;

	MessageHandler2(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		switch (msg.what) {
		case 100014:
			webView.doResize2(msg);
			break;
		case 100015:
			// An expanded (or newly opened) or resized view goes back; otherwise the ad closes.
			if (webView.viewState == AdViewState.EXPANDED || webView.openNewWebView) {
				webView.closeExpanded2();
			} else if (webView.viewState == AdViewState.RESIZED) {
				webView.closeResized2();
			} else {
				webView.viewState = AdViewState.CLOSE;
				webView.setVisibility(View.GONE);
				if (webView.ad != null) {
					webView.ad.uiHandler.sendEmptyMessage(100024);
				}
			}
			break;
		case 100016:
			webView.doHide2(0);
			break;
		case 100017:
			webView.doShow2();
			break;
		case 100018:
			webView.saveCurrentState2();
			webView.doExpand2(data);
			break;
		case 100023:
			new AlertDialog.Builder(webView.getContext()).setMessage(data.getString("message"))
					.setPositiveButton(data.getString("action"), new DialogClickListener(webView.ad)).show();
			break;
		case 100025:
			webView.open2(data.getString("url"), data.getBoolean("isExternalBroswer"));
			break;
		case 100037:
			webView.setScrollable(data.getBoolean("scrollable"));
			webView.setScrollContainer(data.getBoolean("scrollable") && data.getBoolean("expand"));
			break;
		case 100038:
			webView.loadJavascript(data.getString("javascriptStr"));
			break;
		case 100042:
			webView.injectJavaScript2("window.immobview.fireChangeEvent({ screenSize: { width: " + AppUtils.sw
					+ ", height: " + AppUtils.sh + "} });");
			break;
		default:
			break;
		}
	}
}
