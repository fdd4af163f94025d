/*
 * Assembles request URLs for the server. Most builders take ApiRequest.buildCommonParams, sign
 * that exact parameter text with SignatureUtil.sign and append it as "checksum" after a path on a
 * base URL from ApiRequest.decodeString. Other members read and write the credentials held in
 * DownloadConfig.lastResult (the key) and DownloadConfig.lastError (the user), so
 * setAppCredentials must run before getAppId, computeKeyValue, getBaseParams or getParamValue can
 * return them. unscrambleString turns pairs of letters back into characters.
 */
package cn.briletia.coupon.dr.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.request.ApiRequest;
import cn.briletia.coupon.dr.util.SignatureUtil;

public final class UrlBuilder {

	public static String buildScoreUrl(Context ctx) {
		String params = "";
		String baseParams = ApiRequest.buildCommonParams(ctx);
		params += baseParams;
		// The signature is taken over the parameters before the base URL and path are added, so
		// the checksum covers only the query text.
		String checkSum = SignatureUtil.sign(params);
		String baseUrl = ApiRequest.decodeString("");
		String scoreUrl = baseUrl + "/sdk/score.do?" + params + "&checksum="
				+ checkSum;
		return scoreUrl;
	}

	public static String buildScoreUrlForValue(int value, Context ctx) {
		String params = "";
		// The value goes first as a bare token, e.g. 5 gives "5&" followed by the common
		// parameters, and is included in the signature.
		params += value + "&";
		String baseParams = ApiRequest.buildCommonParams(ctx);
		params += baseParams;
		String checkSum = SignatureUtil.sign(params);
		String baseUrl = ApiRequest.decodeString("");
		String scoreUrl = baseUrl + "/sdk/score.do?" + params + "&checksum="
				+ checkSum;
		return scoreUrl;
	}

	public static String buildDeepSpaceUrl(int space, Context ctx) {
		String baseUrl = ApiRequest.decodeString("");
		String deepURL = "";
		String baseParams = ApiRequest.buildCommonParams(ctx);
		deepURL += baseParams;
		// The space number is appended after the common parameters, the reverse of
		// buildScoreUrlForValue's order, and is signed with them.
		deepURL += "" + space;
		String checkSum = SignatureUtil.sign(deepURL);
		deepURL = baseUrl + "/deep/space.do?" + deepURL + "&checksum="
				+ checkSum;
		return deepURL;
	}

	public static String buildCallbackUrl(String check, Context ctx) {
		String params = "";
		// The check value is put before the common parameters, followed by '&', and is covered by
		// the checksum.
		params += check + "&";
		String baseParams = ApiRequest.buildCommonParams(ctx);
		params += baseParams;
		String checkSum = SignatureUtil.sign(params);
		String baseUrl = ApiRequest.decodeString("");
		String callBackUrl = baseUrl + "/sdk/callback.do?" + params
				+ "&checksum=" + checkSum;
		return callBackUrl;
	}

	public static String buildCallbackCheckUrl(Context ctx) {
		String baseParams = ApiRequest.buildCommonParams(ctx);
		String baseUrl = ApiRequest.decodeString("");
		String chkURL = baseUrl + "/sdk/callbackcheck.do?" + baseParams
				+ "&checksum=" + SignatureUtil.sign(baseParams);
		return chkURL;
	}

	public static String buildSpecialUrl(Context ctx) {
		String baseUrl = ApiRequest.decodeString("");
		String params = "";
		params = ApiRequest.buildCommonParams(ctx);
		String checkSum = SignatureUtil.sign(params);
		params = baseUrl + "/sdk/special.do?"
				+ params + "&checksum=" + checkSum;
		return params;
	}

	public static String buildCollectionUrl(Context ctx, int state, String bundleId) {
		String mac = DeviceInfo.getInfoValue("mac", ctx);
		String idfa = DeviceInfo.getInfoValue("idfa", ctx);
		String baseUrl = ApiRequest.decodeString("");
		// Carries only mac, idfa, state and bundle id from DeviceInfo, with no checksum and no
		// URL-encoding.
		return baseUrl + "/collection/index.do?mac=" + mac + "&idfa=" + idfa
				+ "&state=" + state + "&bundleid=" + bundleId;
	}

	public static String getAppId() {
		return DownloadConfig.lastResult;
	}

	// 由16位十六进制的key解析出8个字节，按固定顺序重排后拼成long
	public static long computeKeyValue() {
		// Any key whose length is not exactly 16 gives 0; a non-hex pair throws
		// NumberFormatException.
		if (DownloadConfig.lastResult.length() == 16) {
			short[] keyBytes = new short[8];
			for (int i = 0; i < 16; i += 2) {
				keyBytes[i / 2] = Short.parseShort(
						DownloadConfig.lastResult.substring(i, i + 2), 16);
			}
			short[] mask = new short[8];
			for (int i = 0; i < 16; i += 2) {
				mask[i / 2] = 0;
			}
			short[] permuted = new short[8];
			// Byte i is XORed with mask[i] and stored in slot order[i], e.g. the first byte lands
			// in slot 5 and the second in slot 0.
			int[] order = new int[] { 5, 0, 7, 2, 6, 1, 4, 3 };
			for (int i = 0; i < 8; i++) {
				permuted[order[i]] = (short) (keyBytes[i] ^ mask[i]);
			}
			long value = 0L;
			for (int i = 0; i < 8; i++) {
				// Slot 7-i is shifted by 8·i bits, so slot 0 becomes the most significant byte and
				// slot 7 the least.
				value += (long) permuted[7 - i] << (i << 3);
			}
			return value;
		}
		return 0L;
	}

	public static String getIdHighBits() {
		// The upper 32 bits of ApiRequest.parseIdToLong as an unsigned decimal; the mask drops
		// sign extension, so -1L gives "4294967295".
		return ((ApiRequest.parseIdToLong() >> 32) & 0xFFFFFFFFL) + "";
	}

	public static String getIdLowBits() {
		// The lower 32 bits as an unsigned decimal, e.g. -1L gives "4294967295".
		return (ApiRequest.parseIdToLong() & 0xFFFFFFFFL) + "";
	}

	public static void setAppCredentials(String key, String user) {
		DownloadConfig.lastResult = key;
		DownloadConfig.lastError = user;
	}

	public static String buildDeviceParams(Context ctx) {
		// The parameters from ApiRequest.getBaseParams, then '&', then the full device query
		// string from DeviceInfo.
		return ApiRequest.getBaseParams() + "&" + DeviceInfo.collectDeviceInfo(ctx);
	}

	public static String readAppKeyFromManifest(Context ctx) {
		String appKey = "";
		try {
			Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Missing metadata, a missing DR_APPKEY entry, or an entry that is not a string (for
			// which Bundle.getString gives null) all end as "", as does an unknown package.
			appKey = metaData == null ? null : metaData.getString("DR_APPKEY");
			if (appKey == null) {
				appKey = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 找不到包信息时返回空字符串
		}
		return appKey;
	}

	public static String getBaseParams() {
		// appid and uid come from ApiRequest, and appuserid is the user stored by
		// setAppCredentials.
		return "appid=" + ApiRequest.getAppId() + "&" + "uid=" + ApiRequest.getUid() + "&" + "appuserid=" + DownloadConfig.lastError;
	}

	/**
	 * An unknown key gives null, unlike the "" returned by most getters here.
	 */
	public static String getParamValue(String key) {
		String value = null;
		if ("appid".equals(key)) {
			value = ApiRequest.getAppId();
		} else if ("uid".equals(key)) {
			value = ApiRequest.getUid();
		} else if ("appuserid".equals(key)) {
			value = DownloadConfig.lastError;
		}
		return value;
	}

	public static String getDefaultValue() {
		return "";
	}

	public static String unscrambleString(String s) {
		int length = s.length();
		String ret = "";
		// Each output character comes from two input letters: (c0-'A') is the high nibble,
		// (c1-'A') the low one, and the byte is XORed with 127; e.g. "BO" gives 0x1E, then 30^127
		// = 97, 'a'. An odd length makes charAt(i + 1) throw.
		for (int i = 0; i < length; i += 2) {
			char c0 = s.charAt(i);
			char c1 = s.charAt(i + 1);
			char c2 = (char) (((c0 - 65) << 4) | (c1 - 65));
			ret += (char) (c2 ^ 127);
		}
		return ret;
	}
}
