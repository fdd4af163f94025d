package app.ad.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

/**
 * An ad on screen. loadAd asks the ad server for an ad of the unit, downloads the zip of its files,
 * unpacks it into the unit's folder and shows its page in an {@link AdWebView}. The work runs off
 * the main thread and reports back through uiHandler (AdViewHandler); showing an ad reports it to
 * the stat server.
 */
public class AdView2 extends FrameLayout {

	String tag = "AdView2";

	/** The ad unit (the app's key at the ad server). */
	static String adUnitID;

	public final Handler uiHandler;

	AdListener adListener;

	AdWebView webView;

	private AdInfo adInfo;

	private boolean hasRequested;

	private boolean dismissed;

	/** True once an ad is shown; requestAd asks for none until it is cleared. */
	private boolean adR;

	private boolean jsInitialized;

	/** 0 idle, 1 loading, 2 shown. */
	private int loadState;

	/** 2 once the page's script is set up. */
	private int adViewState;

	private long showTime;

	public AdView2(Context context, String adUnitId) {
		super(context);
		adUnitID = adUnitId;
		uiHandler = new AdViewHandler(this);
		AdConfig.init();
		AppUtils.init(context);
		AdRequestManager.init(context);
		new Thread(new CacheCleaner(this)).start();
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
		if (webView != null) {
			webView.setAdListener(listener);
		}
	}

	static void setHasRequested(AdView2 adView, boolean requested) {
		adView.hasRequested = requested;
	}

	static void setDismissed(AdView2 adView, boolean isDismissed) {
		adView.dismissed = isDismissed;
	}

	void setLoadState(int state) {
		loadState = state;
	}

	void setAdR(boolean received) {
		adR = received;
	}

	void setJsInitialized(boolean initialized) {
		jsInitialized = initialized;
	}

	void setAdViewState(int state) {
		adViewState = state;
	}

	void setShowTime(long time) {
		showTime = time;
	}

	int getAdtype() {
		return adInfo == null ? 0 : adInfo.adType;
	}

	/**
	 * What the page's script receives besides conf.data: the unit, the ad and when it was shown.
	 */
	Hashtable<String, String> getConfAttributes() {
		Hashtable<String, String> attrs = new Hashtable<String, String>();
		attrs.put("key", String.valueOf(adUnitID));
		attrs.put("adid", adInfo == null || adInfo.adId == null ? "" : adInfo.adId);
		attrs.put("showtime", String.valueOf(showTime));
		return attrs;
	}

	/**
	 * Starts loading an ad.
	 */
	public void loadAd() {
		LogUtil.debug(tag, "loadAd() -- hasRequested:" + hasRequested + "; loadState:" + loadState);
		new AdLoadThread(this, true).start();
	}

	void refreshAd() {
		if (!dismissed) {
			requestAd();
		}
	}

	/**
	 * Asks the ad server for an ad, unless one is shown.
	 */
	void requestAd() {
		if (adR) {
			return;
		}
		String url = AdConfig.api + "ad/get?" + UidStore.buildQuery(new String[] { adUnitID }, "requestAd");
		HttpRequestTask task = new HttpRequestTask(uiHandler, url, 1, null, "requestAd", 0, getContext(), null);
		task.setMethod("GET");
		task.execute();
	}

	/**
	 * Removes the shown ad.
	 */
	void clearAd() {
		if (webView != null) {
			removeView(webView);
			webView = null;
		}
		adInfo = null;
		setAdR(false);
		setJsInitialized(false);
	}

	/**
	 * No ad for the unit: the listener hears 100008.
	 */
	static void onNoAd(AdView2 adView, Message msg) {
		adView.setLoadState(0);
		if (adView.adListener != null) {
			adView.adListener.onFailedToReceiveAd(adView, msg.what);
		}
	}

	/**
	 * A request's result: an ad's description starts the download of its zip, a downloaded zip is
	 * unpacked (100021 when done, 100040 when it fails); any failure ends the load.
	 */
	static void handleResult(final AdView2 adView, Message msg) {
		String action = msg.getData().getString("requestAction");
		LogUtil.debug(adView.tag, "handleResult() -- what:" + msg.what + "; action:" + action);
		if (msg.what != 100020) {
			adView.setLoadState(0);
			setHasRequested(adView, false);
			return;
		}
		final Context context = adView.getContext();
		final String dir = ResUtil.getFilePath(context, adUnitID);
		if ("requestAd".equals(action)) {
			AdInfo info = null;
			try {
				info = JsonUtil.parseAdInfo(msg.getData().getString("responseContent"));
			} catch (JSONException e) {
				LogUtil.logException(e);
			}
			if (info == null || !info.success || info.resUrl == null) {
				Message noAd = adView.uiHandler.obtainMessage(100008);
				noAd.setData(msg.getData());
				adView.uiHandler.sendMessage(noAd);
				return;
			}
			adView.adInfo = info;
			new File(dir).getParentFile().mkdirs();
			HttpRequestTask task = new HttpRequestTask(adView.uiHandler, info.resUrl, 1, info.adId,
					"downloadAd", 0, context, null);
			task.setSavePath(dir + ".zip");
			task.execute();
		} else if ("downloadAd".equals(action)) {
			final String zip = msg.getData().getString("savePath");
			new Thread() {
				@Override
				public void run() {
					adView.uiHandler.sendEmptyMessage(unzip(zip, dir) ? 100021 : 100040);
				}
			}.start();
		}
	}

	/**
	 * Unpacks the zip into the folder, replacing what was there.
	 */
	private static boolean unzip(String zip, String dir) {
		File folder = new File(dir);
		File[] old = folder.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		folder.mkdirs();
		int count = 0;
		ZipInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new ZipInputStream(new FileInputStream(zip));
			byte[] buf = new byte[8192];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (entry.isDirectory() || entry.getName().contains("..")) {
					continue;
				}
				File file = new File(folder, entry.getName());
				file.getParentFile().mkdirs();
				out = new FileOutputStream(file);
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
				count++;
			}
			in.close();
		} catch (Exception e) {
			LogUtil.logException(e);
			return false;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}
		return count > 0;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				LogUtil.logException(e);
			}
		}
	}

	/**
	 * The ad's files are unpacked: its page is shown in a new AdWebView and the showing reported.
	 */
	void handleAdMessage(Message msg) {
		if (adInfo == null) {
			return;
		}
		if (webView != null) {
			removeView(webView);
		}
		webView = new AdWebView(getContext(), adUnitID);
		webView.setAd(this);
		webView.getAdManager().setLmmobView(this);
		webView.setAdListener(adListener);
		addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl("file://" + ResUtil.getFilePath(getContext(), adUnitID) + "/" + adInfo.page);
		setLoadState(2);
		setAdR(true);
		report(this, 1, adInfo.adId);
		uiHandler.sendEmptyMessage(100043);
	}

	/**
	 * Reports a package (type 5: an app the ad led to).
	 */
	static void reportPackage(AdView2 adView, String packageName, int type) {
		report(adView, type, packageName);
	}

	/**
	 * Sends a report to the stat server through AdRequestManager, which keeps it if it fails.
	 */
	private static void report(AdView2 adView, int type, String value) {
		String adid = adView.adInfo == null ? null : adView.adInfo.adId;
		String url = AdConfig.stat + "report?"
				+ UidStore.buildQuery(new String[] { String.valueOf(type), adid, adUnitID, value }, "report");
		AdRequestManager.requestUrl(adView.getContext(), AdRequestManager.requestCallback, url, adid, 1, false);
	}

	void showMessage(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the installed app of that package, if there is one.
	 */
	void openApp(String packageName) {
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			getContext().startActivity(intent);
		}
	}
}
