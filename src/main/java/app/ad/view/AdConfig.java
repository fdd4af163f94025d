package app.ad.view;

/**
 * Addresses of the ad servers: fw (page frame files), api (ad requests), stat (reports), advt (ad
 * files) and OTHER_REQUEST_URL (the points service, which a server reply may move). cacheDir is
 * where ads are unpacked, one folder per host app; AppUtils.init sets it.
 */
public class AdConfig {

	public static String fw;

	public static String api;

	public static String stat;

	public static String advt;

	public static String OTHER_REQUEST_URL;

	public static String cacheDir = "";

	public static void init() {
		fw = "http://res.adview.example/fw/";
		api = "http://api.adview.example/";
		stat = "http://stat.adview.example/";
		advt = "http://res.adview.example/";
		if (OTHER_REQUEST_URL == null) {
			OTHER_REQUEST_URL = "http://wall.adview.example/";
		}
	}

	public static String getQueryAdwallScoreUrl() {
		return OTHER_REQUEST_URL + "score/query";
	}

	public static String getReduceScoreUrl() {
		return OTHER_REQUEST_URL + "score/reduce";
	}
}
