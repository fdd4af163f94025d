package app.ad.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * What the SDK knows of the device: screen density and size in dp, the web view's user agent,
 * the protocol and SDK versions and the device id sent with every request.
 */
public class AppUtils {

	public static float density = 1.0f;

	/** Screen width and height in dp. */
	public static int sw;

	public static int sh;

	public static String userAgent = "";

	public static String pv = "1";

	public static String sdkVersion = "1.0";

	public static String deviceId;

	private static Context appContext;

	/**
	 * Reads the screen, points AdConfig.cacheDir into the app's files and finds the device id.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		sw = Math.round(dm.widthPixels / density);
		sh = Math.round(dm.heightPixels / density);
		AdConfig.cacheDir = appContext.getFilesDir().getPath() + "/lmmob/";
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = readDeviceId(appContext);
		}
	}

	/**
	 * Makes sure the device id is known, then tells the handler with 100030.
	 */
	public static void requestDeviceId(Handler handler) {
		if ((deviceId == null || "".equals(deviceId)) && appContext != null) {
			deviceId = readDeviceId(appContext);
		}
		handler.sendEmptyMessage(100030);
	}

	/**
	 * The Android id; when there is none, an id made once and kept in the SDK's preferences.
	 */
	private static String readDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && !"".equals(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("lmmob", Context.MODE_PRIVATE);
		id = sp.getString("deviceid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceid", id).commit();
		}
		return id;
	}
}
