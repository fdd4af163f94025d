package app.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Sends the SDK's URL requests (reports). A request is tried up to three times; after a third
 * failure it is kept in the RequestStore and sent again, by RequestHandler, once the network
 * comes back.
 */
class AdRequestManager {

	static final String TAG = "AdRequestManager";

	/** Set while the stored requests have been sent for the current connection. */
	static boolean requestSent = false;

	static Context context;

	static RequestCallback requestCallback;

	private static Handler handler;

	private static BroadcastReceiver networkReceiver;

	/**
	 * Keeps the app context and the shared callback, and listens for connectivity changes. Runs on
	 * the main thread, once per application.
	 */
	static synchronized void init(Context ctx) {
		if (context == ctx.getApplicationContext()) {
			return;
		}
		context = ctx.getApplicationContext();
		requestCallback = new RequestCallback();
		requestCallback.setContext(context);
		handler = new RequestHandler();
		final NetworkListener listener = new NetworkChangeListener(context, AdView2.adUnitID, 1);
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				boolean connected = info != null && info.isConnected();
				listener.networkChange(connected ? 1 : 0, connected ? String.valueOf(info.getTypeName()) : "none");
			}
		};
		context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Sends every stored request again, each through RequestHandler (100034).
	 */
	static void sendRequest(Context ctx, String adId, int requestNum) {
		List urls = RequestStore.getInstance(ctx).getAllUrls();
		LogUtil.debug(TAG, "sendRequest() -- stored: " + urls);
		if (urls == null || handler == null) {
			return;
		}
		for (Object url : urls) {
			Message msg = handler.obtainMessage(100034);
			Bundle data = new Bundle();
			data.putString("url", (String) url);
			data.putString("adid", adId);
			data.putInt("reqNum", requestNum);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Shows a debug message through RequestHandler (100035).
	 */
	static void postMessage(String text) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(100035);
		msg.getData().putString("msg", text);
		handler.sendMessage(msg);
	}

	/**
	 * Sends the URL as attempt reqNum. A success removes it from the store; a third failure puts it
	 * there. The callback then decides whether to try again.
	 */
	static void requestUrl(final Context ctx, final RequestListener callback, final String url,
			String adid, final int reqNum, boolean stored) {
		LogUtil.debug(TAG, "requestUrl() -- " + url + ", attempt " + reqNum + ", stored: " + stored);
		HttpRequestTask task = new HttpRequestTask(null, url, reqNum, adid, "report", 0, ctx,
				new RequestListener() {
					@Override
					public void requestFailed(int backType, int requestTime, String u, Object result, String id) {
						if (requestTime >= 3) {
							RequestStore.getInstance(ctx).addUrl(url);
						}
						callback.requestFailed(backType, requestTime, u, result, id);
					}

					@Override
					public void requestSuccess(Object result, String id, Object istest) {
						RequestStore.getInstance(ctx).deleteUrl(url);
						callback.requestSuccess(result, id, istest);
					}
				});
		task.setMethod("GET");
		task.execute();
	}

	/**
	 * A reply may name a new address for the points service; it is kept for setUrl.
	 */
	static void handleResponse(Context ctx, AdInfo info) {
		if (ctx != null && info != null && info.url != null && !"".equals(info.url)) {
			prefs(ctx).edit().putString("other_url", info.url).commit();
		}
	}

	/**
	 * Points AdConfig.OTHER_REQUEST_URL at the kept address, if any.
	 */
	static void setUrl(Context ctx) {
		if (ctx != null) {
			AdConfig.OTHER_REQUEST_URL = prefs(ctx).getString("other_url", AdConfig.OTHER_REQUEST_URL);
		}
	}

	/**
	 * Opens the app offers page of the points service in the browser screen.
	 */
	static void loadAppOffer(Context ctx) {
		Intent intent = new Intent(ctx, BrowserActivity.class);
		intent.putExtra("url", AdConfig.OTHER_REQUEST_URL + "offers?"
				+ UidStore.buildQuery(new String[] { AdView2.adUnitID }, "requestAd"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("lmmob", Context.MODE_PRIVATE);
	}
}
