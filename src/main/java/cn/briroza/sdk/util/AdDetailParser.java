package cn.briroza.sdk.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.briroza.mdl.yi.sdk.widget.DetailInfo;

/** Reads an ad's "adDetail" object from the server. */
public class AdDetailParser {
	public static DetailInfo parse(JSONObject json) throws Exception {
		DetailInfo info = new DetailInfo();
		info.detail_icon_Url = json.getString("detail_icon_Url");
		info.detail_first = json.getString("detail_first");
		info.catagoryName = json.getString("catagoryName");
		info.detail_third = json.optString("detail_third", null);
		info.detail_fourth = json.getString("detail_fourth");
		info.detail_seventh = json.getString("detail_seventh");
		info.isDownload = json.optInt("isDownload");
		List pictures = new ArrayList();
		JSONArray array = json.optJSONArray("detail_picturesUrl");
		for (int i = 0; array != null && i < array.length(); i++) {
			pictures.add(array.getString(i));
		}
		info.detail_picturesUrl = pictures;
		return info;
	}
}
