package cn.briroza.mdl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The offer wall SDK's entry: the wall, online config and sharing. */
public class AppConnect
{
	private static final String TAG = "AppConnect";
	/** Manifest meta-data that names the app's channel. */
	private static final String CHANNEL_KEY = "WP_CHANNEL";
	private static final String DEFAULT_CHANNEL = "default";

	static String channelId;
	private static AppConnect instance;
	private String userId;

	public AppConnect()
	{
	}

	public static AppConnect getInstance(Context context)
	{
		if (instance == null) {
			instance = new AppConnect();
			channelId = instance.getChannelId(context);
		}
		return instance;
	}

	public String getChannelId(Context context)
	{
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null)
				return String.valueOf(info.metaData.get(CHANNEL_KEY));
		} catch (Exception e) {
			AppLog.w(TAG, "no channel", e);
		}
		return DEFAULT_CHANNEL;
	}

	/** The SDK's texts. */
	public static Map getResourceStrings(Context context)
	{
		Map map = new HashMap();
		map.put("prepare_to_download", "正在准备下载，请稍候...");
		return map;
	}

	/** Opens the offer wall for the given user. */
	public void showOffers(Context context, String userId)
	{
		this.userId = userId;
		Intent intent = new Intent(context, OffersActivity.class);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	String getUserId()
	{
		return userId;
	}

	/** Fetches the online value of key; the listener gets it, or defaultValue if the server has none. */
	public void getConfig(String key, String defaultValue, AppListener listener)
	{
		new ConfigFetchTask(this, key, defaultValue, listener).execute();
	}

	/** Reads the share text from assets/share.html and opens the share dialog; context is an Activity. */
	public void showShare(Context context)
	{
		new ShareHtmlTask(this, context).execute();
	}

	/** The server's value of key, "" when it has none or cannot be reached. */
	public String getConfig_Sync(String key)
	{
		HttpURLConnection conn = null;
		try {
			URL url = new URL(AppUtils.getServerUrl() + AppUtils.getConfigPath() + "?channel="
					+ URLEncoder.encode(channelId == null ? DEFAULT_CHANNEL : channelId, "UTF-8")
					+ "&key=" + URLEncoder.encode(key, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream in = conn.getInputStream();
			try {
				Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				return searchElementValue(document.getElementsByTagName("Value"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			AppLog.e(TAG, "config " + key, e);
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** The text of the first of the nodes, trimmed; "" when there is none. */
	public String searchElementValue(NodeList nodes)
	{
		if (nodes == null || nodes.getLength() == 0)
			return "";
		Node node = nodes.item(0);
		String value = node.getTextContent();
		return value == null ? "" : value.trim();
	}
}
