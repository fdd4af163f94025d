package com.bravanex.sdk;

import java.io.File;

import org.json.JSONObject;

// One ad as the ad server describes it; data keeps the whole description.
public final class AdInfo {

	static final byte[] DATA = {};

	public String title;
	public String description;
	public String name;
	public String id;
	public String downloadUrl;
	public String packageName;
	public String type;
	public String version;
	public String size;
	public String position;
	public String source;
	public String extra;
	public String logUrl;
	public String image;
	public File imageFile;
	public File iconFile;
	public JSONObject data;

	public AdInfo(JSONObject json) {
		this.data = json;
		this.title = json.optString("title");
		this.description = json.optString("description");
		this.name = json.optString("name");
		this.id = json.optString("id");
		this.downloadUrl = json.optString("downloadUrl");
		this.packageName = json.optString("packageName");
		this.type = json.optString("type");
		this.version = json.optString("version");
		this.size = json.optString("size");
		this.position = json.optString("position");
		this.source = json.optString("source");
		this.extra = json.optString("extra");
		this.logUrl = json.optString("logUrl");
		this.image = json.optString("image", null);
	}

	// The place the ad is shown in, sent back with its reports.
	void setChannel(String channel) {
		this.source = channel;
	}

	// The name this stands for is hidden in the maker's table; no decoder is written for it.
	static String decodeString(int lengthSeed, int indexSeed, int valueSeed) {
		throw new UnsupportedOperationException("hidden string");
	}
}
