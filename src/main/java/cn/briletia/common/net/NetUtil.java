package cn.briletia.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state and connections for the library's downloads.
 */
public class NetUtil {
    private static final int CONNECT_TIMEOUT = 20 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return ni != null && ni.isConnectedOrConnecting();
    }

    public static boolean isNetworkWifi(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * An unconnected connection to the URL with the library's timeouts.
     */
    public static HttpURLConnection getHttpUrlConnection(Context context, URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            return wi == null ? "" : wi.getMacAddress();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
