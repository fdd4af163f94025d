package cn.briroza.mdl.wp;

public class AppUtils
{
	private static final String SERVER_URL = "http://wall.offers.example";
	private static final String OFFERS_PATH = "/wp/offers?channel=";
	private static final String CONFIG_PATH = "/wp/config";

	public static String getServerUrl()
	{
		return SERVER_URL;
	}

	/** Path of the offers page; the channel id is appended to it. */
	public static String getOffersPath()
	{
		return OFFERS_PATH;
	}

	public static String getConfigPath()
	{
		return CONFIG_PATH;
	}
}
