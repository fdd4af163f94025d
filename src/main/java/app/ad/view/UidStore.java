package app.ad.view;

import java.net.URLEncoder;

/**
 * Builds the query of each request: the named values of its action, then the device id and the
 * protocol and SDK versions.
 */
class UidStore {

	/**
	 * Names of the values each action sends, in the order the callers pass them.
	 */
	private static String[] names(String action) {
		if ("requestGetScore".equals(action)) {
			return new String[] { "key", "accountname", "nonce" };
		} else if ("requestReducScore".equals(action)) {
			return new String[] { "num", "accountname", "key", "nonce" };
		} else if ("report".equals(action)) {
			return new String[] { "type", "adid", "key", "value" };
		}
		return new String[] { "key" };
	}

	static String buildQuery(String[] params, String action) {
		String[] names = names(action);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.length && i < params.length; i++) {
			sb.append(names[i]).append('=').append(encode(params[i])).append('&');
		}
		sb.append("uid=").append(encode(AppUtils.deviceId));
		sb.append("&pv=").append(encode(AppUtils.pv));
		sb.append("&sdkv=").append(encode(AppUtils.sdkVersion));
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
