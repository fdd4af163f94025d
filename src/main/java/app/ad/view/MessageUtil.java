package app.ad.view;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's messages to the user by key, in Chinese for "zh" and in English otherwise. An unknown
 * key gives an empty text.
 */
public class MessageUtil {

	private static final Map<String, String[]> MESSAGES = new HashMap<String, String[]>();

	static {
		MESSAGES.put("messagedata_lmerror_urlnull", new String[] { "链接为空。", "The link is empty. " });
		MESSAGES.put("messagedata_lmerror_notopenweb", new String[] { "无法打开网页。", "The page cannot be opened." });
		MESSAGES.put("messagedata_lmerror_notfindsyswebbrower", new String[] { "没有找到浏览器。", "No browser was found." });
		MESSAGES.put("messagedata_lmerror_unzip", new String[] { "广告文件解压失败。", "The ad's files could not be unpacked." });
		MESSAGES.put("message_nomail", new String[] { "没有找到邮件应用。", "No mail app was found." });
		MESSAGES.put("message_nophone", new String[] { "无法拨打电话。", "No phone app was found." });
		MESSAGES.put("message_nophonepermission", new String[] { "没有拨打电话的权限。", "Calls are not permitted." });
	}

	public static String getString(String language, String key) {
		String[] texts = MESSAGES.get(key);
		if (texts == null) {
			return "";
		}
		return "zh".equals(language) ? texts[0] : texts[1];
	}
}
