package app.ad.view;

/**
 * One ad as the ad server describes it: its id and type, the zip of its files and the page to open
 * in it. url, when given, replaces the address of the server's other requests.
 */
class AdInfo {

	boolean success;

	String adId;

	int adType;

	String resUrl;

	String page;

	String url;
}
