package cn.briroza.mdl.yi.sdk.widget;

/** One installed app, as reported to the server. */
public class AppInfo {
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
}
