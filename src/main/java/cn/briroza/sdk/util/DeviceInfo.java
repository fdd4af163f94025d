/*
 * Gathers device, screen, SIM and app identity values for the SDK's requests. loadMetaData fills
 * the static screen fields and AdSelection's app settings and also writes them to a private
 * SharedPreferences file. Getters such as getScale, getScreenWidth and getAppId return the
 * in-memory value when it is set and otherwise fall back to that file, so values remain available
 * while the statics are unset. buildDeviceParams composes these readings into a query string and
 * sends only the uuid once one is stored.
 */
package cn.briroza.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.URLEncoder;

import cn.briroza.mdl.yi.sdk.AdSelection;

public class DeviceInfo {
	/**
	 * Null until loadMetaData runs; stored portrait-normalised, so screenWidth holds the shorter
	 * side.
	 */
	public static Integer screenWidth;
	public static Integer screenHeight;
	public static Float density;
	public static Float scaledDensity;
	/**
	 * Multiplies by density and adds 0.5 before truncating, which rounds: density 1.5 and 3 dp
	 * give 4.5 + 0.5 = 5.0, so 5 px. With no density loaded or stored the scale is 0, and every
	 * result is 0.
	 */
	public static int dipToPx(Context context, float dp) {
		return (int) (getScale(context) * dp + 0.5f);
	}
	/**
	 * Release "9" gives "Android9", with no space.
	 */
	public static String getOsVersion() {
		String osVersion = Build.VERSION.RELEASE;
		return "Android" + osVersion;
	}
	/**
	 * When a uuid is stored the query is just "uuid=<value>". Otherwise every device field is
	 * appended in a fixed order ending with an empty "uuid=", and apart from the brand the values
	 * are not URL-encoded.
	 */
	public static String buildDeviceParams(Context context){
		final String uuid = getUuid(context);
		String query = "";
		if(!uuid.equals("")){
			query = "uuid="+uuid;
		}else{
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
	                .getSystemService(Context.TELEPHONY_SERVICE);
	        WindowManager windowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			
			final String imei = getImei(telephonyManager);
			final String telModel = getPhoneModel();
			final String netEnv = getNetworkType(context);
			final String areaCode = getSubscriberId(telephonyManager);
			final String telNum = getTelNum(telephonyManager);
			final String operator = getOperatorName(telephonyManager);
			final String os = getOsVersion();
			final String brand = getBrand();
			final String sw = getShortSide(metrics);
			final String sh = getLongSide(metrics);
			
			query = "imei="+imei+"&telModel="+telModel+"&netEnv="+netEnv+"&areaCode="+areaCode+"&telNum="+telNum+"&operator="+operator+ "&os="+os+"&brand="+brand+"&sw="+sw+"&sh="+sh+"&uuid="+uuid;
		}
		return query;
		
	}

	
	/**
	 * Compares the two pixel counts so orientation does not matter: 1920x1080 in landscape and
	 * 1080x1920 in portrait both give "1080". getLongSide mirrors this for the larger side.
	 */
	private static String getShortSide(DisplayMetrics metrics) {
		String sw;

		if (metrics.widthPixels <= metrics.heightPixels) {
			sw = String.valueOf(Math.round(metrics.widthPixels));
		} else {
			sw = String.valueOf(Math.round(metrics.heightPixels));
		}
		
		return sw;
	}
	/**
	 * Lowercases and strips spaces, so a model "Model X 1" becomes "modelx1".
	 */
	private static String getPhoneModel(){
		String model = Build.MODEL;
		model = model.toLowerCase();
		model = model.replace(" ", "");
		return model;
	}
	public static String getImsi(TelephonyManager telephonyManager){
		String rv = telephonyManager.getSubscriberId();
		return rv;
	}
	private static  String getLongSide(DisplayMetrics metrics) {
		String lh;
		if (metrics.widthPixels <= metrics.heightPixels) {
			lh = String.valueOf(Math.round(metrics.heightPixels));
		} else {
			lh = String.valueOf(Math.round(metrics.widthPixels));
		}
		return lh;
	}
	
	private static String getImei(TelephonyManager telephonyManager) {
		String rv = "";
		rv = telephonyManager.getDeviceId();
		return rv;
	}

	/**
	 * Prefers the manufacturer and falls back to the brand only when the manufacturer is null or
	 * empty; the lowercased value is URL-encoded so it can sit in the query as is.
	 */
	private static String getBrand() {
		String brand = "";
		if (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("")) {
			brand = Build.MANUFACTURER.toLowerCase();
		} else {
			brand = Build.BRAND.toLowerCase();
		}
		brand = URLEncoder.encode(brand);
		return brand;
	}

	/**
	 * The telNum parameter is therefore always sent empty.
	 */
	private static String getTelNum(TelephonyManager telephonyManager) {
		String rv = "";
		// 不读取手机号码
		return rv;
	}

	private static String getSubscriberId(TelephonyManager telephonyManager) {
		return telephonyManager.getSubscriberId();
	}

	/**
	 * Reads the screen metrics and IMSI into the statics and preferences first, then the four
	 * manifest meta-data entries. Each value is written with its own synchronous commit.
	 */
	public static void loadMetaData(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
	                .getSystemService(Context.TELEPHONY_SERVICE);
	        WindowManager windowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			SharedPreferences sp = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			AdSelection.imsi = getImsi(telephonyManager);
			screenWidth = Math.round((float)metrics.widthPixels);
			screenHeight = Math.round((float)metrics.heightPixels);
			// Swaps the sides in landscape so the stored width is always the shorter one:
			// 1920x1080 is saved as 1080 wide and 1920 high.
			if(screenWidth > screenHeight){
				screenWidth = Math.round((float)metrics.heightPixels);
				screenHeight = Math.round((float)metrics.widthPixels);
			}
			sp.edit().putInt("SCREEN_WIDTH", screenWidth).commit();
			sp.edit().putInt("SCREEN_HEIGHT", screenHeight).commit();
			sp.edit().putFloat("SCALE", metrics.density).commit();
			sp.edit().putFloat("FONTSCALE", metrics.scaledDensity).commit();
			sp.edit().putString("IMSI", AdSelection.imsi).commit();
			density = metrics.density;
			scaledDensity = metrics.scaledDensity;
			Bundle bundle = appInfo.metaData;
			if(bundle != null){
				// If any of the four keys is absent, get returns null and toString throws before
				// any put. All four values are then reloaded from preferences, including ones
				// already assigned from the manifest in this attempt.
				try{
					AdSelection.appId = bundle.get("YJF_APP_ID").toString();
					AdSelection.appKey = bundle.get("YJF_APP_KEY").toString();
					AdSelection.devId = bundle.get("YJF_DEV_ID").toString();
					AdSelection.appChannel = bundle.get("YJF_APP_CHANNEL").toString();
					sp.edit().putString("APP_ID", AdSelection.appId).commit();
					sp.edit().putString("APP_KEY", AdSelection.appKey).commit();
					sp.edit().putString("DEV_ID", AdSelection.devId).commit();
					sp.edit().putString("APP_CHANNEL", AdSelection.appChannel).commit();
				}catch (Exception e) {
					AdSelection.appId = sp.getString("APP_ID", "");
					AdSelection.appKey = sp.getString("APP_KEY", "");
					AdSelection.devId = sp.getString("DEV_ID", "");
					AdSelection.appChannel = sp.getString("APP_CHANNEL", "");
				}
			}else{
				AdSelection.appId = sp.getString("APP_ID", "");
				AdSelection.appKey = sp.getString("APP_KEY", "");
				AdSelection.devId = sp.getString("DEV_ID", "");
				AdSelection.appChannel = sp.getString("APP_CHANNEL", "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.error("[ERR]",
					"getMetaData: " + e);
		} catch (NullPointerException e) {
			Logger2.error("[ERR]",
					"getMetaData: " + e);
		}
	}

	/**
	 * Maps the SIM operator code by exact match to one of three names, with two codes sharing the
	 * first name; an empty or unlisted code yields an empty string.
	 */
	private static String getOperatorName(TelephonyManager telephonyManager) {
		String IMSI = "";
		String operator = "";
		IMSI = telephonyManager.getSimOperator();
		if (IMSI.length() > 0) {
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				operator = "China Mobile";
			} else if (IMSI.equals("46001")) {
				operator = "China Unicom";
			} else if (IMSI.equals("46003")) {
				operator = "China Telecom";
			}
		}
		return operator;
	}

	/**
	 * No active network counts as unavailable; otherwise the active network's own availability
	 * flag decides.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		return networkInfo.isAvailable();
	}

	/**
	 * Falls back to the stored SCALE, and then to 0.0, when loadMetaData has not filled density in
	 * this process.
	 */
	public static Float getScale(Context context) {
		if(density == null){
			SharedPreferences sp = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			return sp.getFloat("SCALE", 0.0f);
		}else{
			return density;
		}
	}
	public static Integer getScreenWidth(Context context) {
		if(screenWidth == null){
			SharedPreferences sp = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			return sp.getInt("SCREEN_WIDTH", 0);
		}else{
			return screenWidth;
		}
	}
	
	/**
	 * Returns the in-memory value from AdSelection unless it compares equal to the empty literal,
	 * and otherwise the stored APP_ID, which is empty if never saved; getAppKey and getAppChannel
	 * follow the same pattern.
	 */
	public static String getAppId(Context context) {
		if(AdSelection.appId != "") {
			return AdSelection.appId;
		}
		SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		return sp.getString("APP_ID", "");
	}
	
	public static String getAppKey(Context context) {
		if(AdSelection.appKey != "") {
			return AdSelection.appKey;
		}
		SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		return sp.getString("APP_KEY", "");
	}
	
	public static String getAppChannel(Context context) {
		if(AdSelection.appChannel != "") {
			return AdSelection.appChannel;
		}
		SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		return sp.getString("APP_CHANNEL", "");
	}
	
	/**
	 * Same pattern, with an extra null check because the IMSI read from the telephony service can
	 * be null.
	 */
	public static String getStoredImsi(Context context) {
		if(AdSelection.imsi != null && AdSelection.imsi != "") {
			return AdSelection.imsi;
		}
		SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		return sp.getString("IMSI", "");
	}
	
	
	/**
	 * Looks only at the first row of AdSelection.apnUri and sorts its apn name into one of three
	 * labels; a query with no rows at all gives "WIFIAndCMNET".
	 */
	private static String getNetworkType(Context context){
		String extraInfo = "NONET";
        Cursor mCursor = null;
        try{
            mCursor = context.getContentResolver().query(AdSelection.apnUri, new String[]{"_id", "apn", "type"}, null, null, null);
            mCursor.moveToFirst();
            if (mCursor.getCount() != 0) {
                if (!mCursor.isAfterLast()) {
                    String apnString = mCursor.getString(1);
                    if (apnString.equalsIgnoreCase("cmnet") || apnString.equalsIgnoreCase("3gnet") || apnString.equalsIgnoreCase("uninet") || apnString.equalsIgnoreCase("#777") || apnString.equalsIgnoreCase("ctnet") || apnString.equalsIgnoreCase("internet")) {
                        extraInfo = "WIFIAndCMNET";
                    } else if (apnString.equalsIgnoreCase("cmwap") || apnString.equalsIgnoreCase("3gwap") || apnString.equalsIgnoreCase("uniwap")) {
                        extraInfo = "CMWAP";
                    } else
                    {
                        extraInfo = "NONET";
                    }
                } else {
                    // This branch reads the "user" column of a fresh, unfiltered query and changes
                    // the label to "WIFIAndCMNET" only for "ctnet"; its cursor is closed here, not
                    // in finally.
                    Cursor connectCursor = context.getContentResolver().query(AdSelection.apnUri, null, null, null, null);
                    connectCursor.moveToFirst();
                    String user = connectCursor.getString(connectCursor.getColumnIndex("user"));
                    if (user.equalsIgnoreCase("ctnet")) {
                        extraInfo = "WIFIAndCMNET";
                    }
                    connectCursor.close();
                }
            } else {
                extraInfo = "WIFIAndCMNET";
            }
        }
        catch(Exception e){
        }
        finally{
            // Exceptions, such as a null cursor, are swallowed, so the label reached so far,
            // initially "NONET", is returned; only the first cursor is closed here.
            if (mCursor != null) {
                mCursor.close();
            }
        }

		return extraInfo;
	}
	
	/**
	 * Both Wi-Fi readers query the current connection info on each call, with no caching.
	 */
	public static String getMacAddress2(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
		String macAddress2 = wifiInfo.getMacAddress();
		return macAddress2;
	}
	
	public static String getBssid(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
		String bssid = wifiInfo.getBSSID();
		return bssid;
	}
	/**
	 * uuid and sid are read from preferences on every call and are empty strings when nothing has
	 * been stored under those keys.
	 */
	public static String getUuid(Context context){
		SharedPreferences sp = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 
				Context.MODE_PRIVATE);
		return sp.getString("uuid", "");
	}
	public static String getSid(Context context){
		SharedPreferences sp = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 
				Context.MODE_PRIVATE);
		return sp.getString("sid", "");
		
	}
}
