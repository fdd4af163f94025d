/*
 * Starts the SDK and opens the list-ad screen. init does its work only while initDone is false: it
 * sets both flags, checks that a bundled asset can be opened and read, initializes AdHelper,
 * requires a non-empty app id and channel, then starts InitThread and InitThread2. showListAd only
 * checks sdkInitialized, which release never clears, and launches BravaNexActivity with one string
 * extra. Every message, asset name and extra key is built by decode from the encodedChars table.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.content.Intent;

import com.bravanex.sdk.activity.BravaNexActivity;

public final class BravaNex {

	private static final short[] encodedChars = { 59, 47, 43, -48, 1124, 1112, 1109, 1103, 1117, 1125, 1092, 1125,
			1048, 1166, 1109, 1131, -107, 10813, -12759, 3078, -605, 5883, 2932, -26682, 1156, 1112, 1109, 1071, 1149,
			1125, 1092, 1125, 1105, 1055, 1171, 1117, 1107, 1123, 1036, 1171, 1124, 1111, 1118, 1097, 1131, 1108, 1037,
			-6748, -1201, -4665, -19068, 1177, 1124, 1112, 1109, 1103, 1117, 1125, 1092, 1125, 1048, 1166, 1109, 1131,
			1030, 28887, -320, 653, 7816, -10470, -19831, 1130, 1112, 1098, 1127, 1111, 31443, -4929, -3314, 1117, 1103,
			1101, 1109, 1122, 1113, 1157, 1102, 1126, 1109, 1106, 1107, 1089, 1132, 1125, 1107, 1109, 1111, 1126, 1113,
			1042, 1186, 1101, 1111, 26995, -4665, 911, 7509, 11899, -3463, -31443, 1124, 1112, 1109, 1103, 1117, 1125,
			1092, 1125, 1129, 1092, 1106, 1132, 1157, 1102, 1126, 1109, 1106, 1107, 1089, 1132, 1125, 1107, 1109, 1111,
			1126, 1113, 1042, 1186, 1101, 1111, 26995, -4665, 911, 7509, 11899, -3463, -31443, 1124, 1112, 1109, 1103,
			1117, 1125, 1092, 1125, 1129, 1084, 1117, 1105, 1125, 1112, 1103, 1119 };
	/**
	 * Set to 129 in the static block and used only when building the value seed for the asset name
	 * in init.
	 */
	private static int offsetSeed; 
	private static volatile boolean sdkInitialized;
	private static volatile boolean initDone;
	/**
	 * Set to true by initiativeGuide; nothing in this class sets it back to false.
	 */
	static volatile boolean guideEnabled;

	static {
		BravaNex.offsetSeed = 129;
		BravaNex.sdkInitialized = false;
		BravaNex.initDone = false;
		BravaNex.guideEnabled = false;
	}

	// Rebuilds a string from the delta-encoded char table
	private static String decode(final int indexSeed, final int valueSeed, final int lengthSeed) {
		final char[] buffer = new char[42 - lengthSeed];
		int i = -1;
		final short[] data = encodedChars;
		final int length = buffer.length - 1;
		int value = -29372 - valueSeed;
		int offset = 121 - indexSeed;
		if (data == null) {
			value = value + offset - 1112;
		}
		while (true) {
			// The cast keeps only the low 16 bits, so a negative running value wraps to a valid
			// char.
			buffer[++i] = (char) value;
			if (i == length) {
				break;
			}
			value = value + data[++offset] - 1112;
		}
		return new String(buffer);
	}

	static void init(final Context context) {
		// initDone makes repeat calls no-ops until release clears it.
		if (!BravaNex.initDone) {
			BravaNex.initDone = true;
			// Unlike initDone, sdkInitialized is never reset, so showListAd keeps working after
			// release.
			BravaNex.sdkInitialized = true;
			// The time is taken before the asset check and the AdHelper setup, so InitThread
			// receives the moment init began.
			final long startTime = System.currentTimeMillis();
			try {
				// Reading 8 bytes proves the asset exists and is readable. A missing asset, a read
				// error or any other exception becomes the RuntimeException below.
				context.getAssets().open(decode(118, BravaNex.offsetSeed | 0xffff8c60, 29)).read(new byte[8]);
			} catch (Exception e) {
				throw new RuntimeException(decode(75, 0, 9));
			}
			// AdHelper must be initialized before getAppId and getChannel are checked.
			AdHelper.init(context);
			if (StringUtils2.isEmpty(AdHelper.getAppId())) {
				throw new RuntimeException(decode(37, -29437, 4));
			}
			if (StringUtils2.isEmpty(AdHelper.getChannel())) {
				throw new RuntimeException(decode(0, -29437, 0));
			}

			final InitThread initThread = new InitThread(startTime, context);
			initThread.start();
			new InitThread2(context).start();
		}
	}

	static void initiativeGuide() {
		BravaNex.guideEnabled = true;
	}

	public static void release(final Context context) {
		// Only initDone is cleared, so the next init runs again in full. SdkCore.reset also lets
		// the first two loads be queued again.
		BravaNex.initDone = false;
		SdkCore.reset();
		AdHelper.release(context);
	}

	public static void showListAd(final Context context) {
		if (!sdkInitialized) {
			throw new RuntimeException(decode(106, 9754, 10));
		}
		final Intent intent = new Intent();
		// The key's index seed comes from encodedChars[2], which is 43.
		intent.putExtra(decode(encodedChars[2], -29488, 38), decode(40, -29480, 38));
		intent.setClass(context, BravaNexActivity.class);
		context.startActivity(intent);
	}

}
