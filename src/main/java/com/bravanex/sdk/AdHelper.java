package com.bravanex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bravanex.sdk.activity.BravaNexActivity;
import com.bravanex.sdk.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// The SDK's state: the host app's id and channel, the ads loaded from the ad server, and their files.
public final class AdHelper {

	private static final Handler uiHandler = new Handler(Looper.getMainLooper());
	private static volatile Context appContext;
	private static volatile String appId;
	private static volatile String channel;
	private static volatile String networkType;
	private static volatile List adList;
	private static volatile AdInfo guideAd;

	private AdHelper() {
	}

	// Reads the app id and channel from the application's meta-data.
	static void init(Context context) {
		appContext = context.getApplicationContext();
		try {
			final ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
					PackageManager.GET_META_DATA);
			final Bundle meta = info.metaData;
			if (meta != null) {
				appId = meta.get("BRAVANEX_APPID") == null ? null : meta.get("BRAVANEX_APPID").toString();
				channel = meta.get("BRAVANEX_CHANNEL") == null ? null : meta.get("BRAVANEX_CHANNEL").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refresh();
	}

	static void release(Context context) {
		adList = null;
		guideAd = null;
	}

	static String getAppId() {
		return appId;
	}

	public static String getChannel() {
		return channel;
	}

	static AdInfo getGuideAd() {
		return guideAd;
	}

	static boolean isGuideImageReady() {
		final AdInfo ad = guideAd;
		return ad != null && ad.imageFile != null && ad.imageFile.length() > 0;
	}

	static Bitmap getDefaultIcon() {
		return BitmapFactory.decodeResource(appContext.getResources(), appContext.getApplicationInfo().icon);
	}

	static boolean isInstalled(Context context, AdInfo info) {
		try {
			return context.getPackageManager().getPackageInfo(info.packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	static int getScreenWidth() {
		final Context context = appContext;
		return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
	}

	// Fetches the ads for this app from the ad server once; without an app id there are none.
	static List loadAdList(Context context) {
		final List ads = adList;
		if (ads != null || StringUtils2.isEmpty(appId)) {
			return ads == null ? new ArrayList() : ads;
		}
		final List loaded = new ArrayList();
		try {
			final String url = SdkCore.serverUrl + "?appid=" + URLEncoder.encode(appId, "UTF-8") + "&channel="
					+ URLEncoder.encode(String.valueOf(channel), "UTF-8") + "&package=" + getPackageName();
			final JSONArray array = new JSONArray(new String(fetch(url), "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				loaded.add(new AdInfo(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return loaded;
		}
		adList = loaded;
		return loaded;
	}

	// The guide ad: the first loaded ad that has a picture.
	static AdInfo loadSingleAd(Context context) {
		if (guideAd == null) {
			for (Object obj : loadAdList(context)) {
				if (((AdInfo) obj).image != null) {
					guideAd = (AdInfo) obj;
					break;
				}
			}
		}
		return guideAd;
	}

	// The loaded ad a DownloadService action names (its id or its download URL), or null.
	public static AdInfo findAd(String action) {
		final List ads = new ArrayList();
		if (adList != null) {
			ads.addAll(adList);
		}
		if (guideAd != null) {
			ads.add(guideAd);
		}
		for (Object obj : ads) {
			final AdInfo ad = (AdInfo) obj;
			if ((SdkConstants.firstValue + ad.id).equals(action) || (SdkConstants.secondValue + ad.downloadUrl).equals(action)) {
				return ad;
			}
		}
		return null;
	}

	static void runOnUiThread(Runnable task) {
		uiHandler.post(task);
	}

	static void downloadImage(AdInfo info) throws Exception {
		info.imageFile = save(info.image);
	}

	static void downloadIcon(AdInfo info) throws Exception {
		info.iconFile = save(info.data.optString("icon"));
	}

	// An ad picked inside BravaNexActivity is downloaded like one tapped in the list.
	static void handleAdInfo(BravaNexActivity activity, AdInfo info) {
		final Intent intent = new Intent(activity, DownloadService.class);
		intent.setAction(SdkConstants.firstValue + info.id);
		activity.startService(intent);
	}

	// Downloads the ad's app and, when asked, opens its installer; the service stops with the last download.
	public static void handleServiceEvent(Service service, AdInfo info, boolean download, boolean install) {
		synchronized (UrlValidator.downloading) {
			if (!download || !UrlValidator.downloading.add(info.downloadUrl)) {
				return;
			}
		}
		try {
			SdkCore.submitRequestTwo(info);
			final File apk = new File(service.getExternalFilesDir(null), info.packageName + ".apk");
			write(fetch(info.downloadUrl), apk);
			SdkCore.submitRequestThree(info);
			if (install) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
				SdkCore.submitRequestFour(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (UrlValidator.downloading) {
				UrlValidator.downloading.remove(info.downloadUrl);
				if (UrlValidator.downloading.isEmpty()) {
					service.stopSelf();
				}
			}
			AdLayout.refresh();
		}
	}

	static String getDeviceId() {
		return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String getModel() {
		return Build.MODEL;
	}

	static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	static String getNetworkType() {
		return networkType;
	}

	static String getPackageName() {
		return appContext.getPackageName();
	}

	// The SDK's own full-screen mode, as against views the app places itself.
	static boolean isPrimaryMode() {
		return !BravaNex.guideEnabled;
	}

	// Reads the network type again, for the next report.
	static void refresh() {
		final NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		networkType = info == null ? "none" : info.getTypeName();
	}

	// The file a picture's URL is kept in, downloaded once.
	private static File save(String url) throws Exception {
		final File file = new File(appContext.getCacheDir(), "bravanex_" + Integer.toHexString(url.hashCode()));
		if (file.length() == 0) {
			write(fetch(url), file);
		}
		return file;
	}

	private static byte[] fetch(String url) throws Exception {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			final InputStream in = connection.getInputStream();
			final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static void write(byte[] data, File file) throws Exception {
		final FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
