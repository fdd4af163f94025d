/*
 * Turns numeric codes posted to an ad view's handler into calls on that view: showing text,
 * reloading or refreshing, reporting results, and passing success, failure or dismissal to the
 * optional listener. Several cases read extra Bundle keys, so senders must put the matching keys
 * there. Unknown codes are ignored.
 */
package app.ad.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;

class AdViewHandler extends Handler {

	final AdView2 adView;

	AdViewHandler(AdView2 AdView) {

		adView = AdView;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		final int what = msg.what;

		LogUtil.debug(adView.tag, "handleMessage() -- the msg.what is:"+what);
		switch (what) {

		// Shows the Bundle's "message" string; a missing key gives null.
		case -1000:

			String errorMsg = msg.getData().getString("message");
			LogUtil.showMessage(adView.getContext(), errorMsg);
			break;
		case 100018:

			// Reload: the current ad is cleared first, then a fresh load starts.
			adView.clearAd();
			adView.loadAd();
			break;
		case 100019:
			if (adView.adListener != null) {
				adView.adListener.onFailedToReceiveAd(adView, what);
			}

			String log = ReportHandler.formatMessage(adView
					.getContext(), msg, false);
			LogUtil.info(adView.tag, log);
			LogUtil.showMessage(adView.getContext(), log);
			break;

		case 100021:
			adView.handleAdMessage(msg);
			break;
		// No-ad result: onNoAd runs before the shared handleResult step.
		case 100008:
			AdView2.onNoAd(adView, msg);
			AdView2.handleResult(adView, msg);
			break;
		case 100022:
			String packageURL = msg.getData().getString("packageName");
			AdView2.reportPackage(adView, packageURL,5);
			break;
		case 100043:
			LogUtil.debug(adView.tag, "handlerMessage() -- jar");
			if (adView.adListener != null) {

				adView.adListener.onAdReceived(adView);
			}
			break;
		// Posted by AdLoadThread when it was built with refresh true.
		case 100039:
			adView.refreshAd();
			break;
		// Unzip failure: load state goes back to 0, and the listener receives 100029, not 100040.
		case 100040:
			String title = ResUtil.getString(Locale.getDefault()
					.getLanguage(), "messagedata_lmerror_unzip");

			LogUtil.showMessage(adView.getContext(), title);
			adView.setLoadState(0);
			if (adView.adListener != null) {

				adView.adListener.onFailedToReceiveAd(adView, 100029);
			}
			break;
		// The view is marked dismissed before the web view and then the listener are told.
		case 100024:
			AdView2.setDismissed(adView, true);
			if (adView.webView != null) {
				adView.webView.fireStateChange();
			}
			if (adView.adListener != null) {

				adView.adListener.onDismissScreen(adView);
			}
			break;
		case 100032:
			String messageStr = msg.getData().getString("message");
			adView.showMessage(messageStr);
			break;

		case 100033:

			adView.webView.close2();
			break;
		case 100044:
			LogUtil.debug(adView.tag, "handlerMessage() -- to next....");
			adView.webView.requestNextAd();
			if (adView.adListener != null) {

				adView.adListener.onFailedToReceiveAd(adView, 100044);
			}

			break;
		case 100020:

			AdView2.handleResult(adView, msg);
			break;

		case 100037:

			Bundle data = msg.getData();
			boolean mraidActive = data.getBoolean("scrollable");
			LogUtil.debug(adView.tag, "handlerMessage() -- webView.getViewState():"+adView.webView.getViewState());
			// The second argument is true only while the web view is EXPANDED.
			if (adView.webView.getViewState() == AdViewState.EXPANDED) {
				adView.webView.setScrollAndExpand(mraidActive,true);
			} else {
				adView.webView.setScrollAndExpand(mraidActive,false);
			}
			break;
		case 100031:
			String packageName = msg.getData().getString("packageName");
			adView.openApp(packageName);
			break;
		// Status codes and SDK error codes share one path: the result is handled, then the
		// listener receives the code itself as the failure reason.
		case 408:
		case 504:
		case 403:
		case 404:
		case 500:
		case -1:
		case 100000:
		case 100001:
		case 100002:
		case 100003:
		case 100005:
		case 100006:
		case 100009:
		case 100010:
		case 100013:
		case 100026:

			AdView2.handleResult(adView, msg);
			if (adView.adListener != null) {
				adView.adListener.onFailedToReceiveAd(adView, what);
			}
			break;
		default:
			break;
		}
	}

}
