package app.ad.view;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the servers' JSON replies. A points reply is {"success":true,"nonce":..,"score":..} (a
 * reduction gives the new balance as "balance"), or {"success":false,"nonce":..,"code":..,
 * "message":..}.
 */
class JsonUtil {

	/**
	 * The object with the map added under the key.
	 */
	static JSONObject merge(String json, String key, Map<String, String> map) throws JSONException {
		JSONObject object = new JSONObject(json);
		object.put(key, new JSONObject(map));
		return object;
	}

	static AdInfo parseAdInfo(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		AdInfo info = new AdInfo();
		info.success = object.optBoolean("success");
		info.adId = object.optString("adid", null);
		info.adType = object.optInt("adtype");
		info.resUrl = object.optString("res", null);
		info.page = object.optString("page", "index.html");
		info.url = object.optString("url", null);
		return info;
	}

	static boolean isSuccess(String json) throws JSONException {
		return new JSONObject(json).getBoolean("success");
	}

	static String getRandom(String json) throws JSONException {
		return new JSONObject(json).optString("nonce", null);
	}

	static int getScore(int type, String json) throws JSONException {
		return new JSONObject(json).getInt(type == ScoreListener.TYPE_REDUCSOCRE ? "balance" : "score");
	}

	static String getErrorMessage(String json) throws JSONException {
		return new JSONObject(json).getString("message");
	}

	static String getErrorLog(int type, String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		return "type " + type + " failed: code " + object.optInt("code") + ", " + object.optString("message");
	}
}
