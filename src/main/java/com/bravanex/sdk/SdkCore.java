/*
 * Holds endpoint strings and keys decoded at class load, and queues ReportTask jobs on a shared
 * cached thread pool. The start*Load methods queue tasks with no ad. The first two run once until
 * reset clears their flags, while the third and fourth run on every call. Each submitRequest*
 * method queues a task for one AdInfo with its own fixed SdkConstants endpoint. decode is
 * package-visible, so ReportTask builds its map keys from the same encodedBytes table.
 */
package com.bravanex.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkCore {

	static final byte[] encodedBytes = { 10, 104, 90, -14, 0, 0, 5, -7, 13, 0, -9, 7, -10, -2, 7, -17, 13, 1, -10, 6,
			-1, -32, 19, 12, -8, 1, 17, -13, -6, 2, -28, 27, 14, -12, -5, 1, -56, 72, -5, -12, -3, 19, -15, -11, 7, 8,
			-35, 37, -9, -11, -11, 19, 5, 5, 1, -19, 11, 0, -63, 52, 5, 14, -15, 13, -69, 55, 11, 8, -9, -2, 3, -14, 3,
			1, -11, 9, -13, 15, 0, -14, -3, 3, 3, -21, 40, -9, -9, 13, 3, -20, 17, 2, 8, -10, 6, -2, 14, -12, -5, 1,
			-56, 58, -2, 9, -9, 13, -17, 11, -1, -14, -25, 11, 19, -15, 11, 3, -27, 27, 5, 5, 1, -19, 11, 0, 5, 5, 1,
			-19, 11, 0, -24, 37, -9, -11, -15, 7, -21, 15, 13, 1, -10, 6, -1, 3, -14, 15, 13, 1, -10, 6, -1, -43, 44,
			-11, 1, 6, 11, 5, 3, -1, -9, 15, 3, -8, 3, -7, 3, -16, 37, -9, -11, 5, 5, 1, -19, 11, 0, -63, 52, 5, 14,
			-15, 13, -69, 70, -11, 7, 3, 2, -17, 18, -1, -49, 41, -3, -6, 8, 12, 0, -3, -5, 14, -20, 13, -7, -71, 73,
			10, -83, 84, -12, -3, -69, 66, 3, 14, 1, -84, 77, 2, -13, 7, 3, -7, -56, 52, 3, -68, 67, 12, -2, 3, -15,
			13, 11, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8, 14, -12, -5, 1, -56, 60, 5, 5, 1, -19, 11, 0, 3, -14, 15,
			13, 1, -10, 6, -1, -32, 19, 12, -8, 15, 0, -34, 19, 12, -8, 2, -13, 7, 3, -7, -2, -14, 13, -41, 27, -17,
			13, 1, -10, 6, -1, -43, 44, -11, 1 };
	/**
	 * 181 is 0b10110101, so seedValue & 14 is 4, & 107 is 33, & 110 is 36, & 0x78 is 48, and | 72
	 * is 253. ReportTask relies on these derived seeds.
	 */
	static int seedValue = 181;
	public static volatile String serverUrl;
	public static volatile String statsUrl;
	/**
	 * A cached pool adds threads as needed, so several queued reports can run at once.
	 */
	private static final ExecutorService executor;
	private static volatile boolean firstLoadStarted;
	public static volatile String configUrl;
	private static volatile String cipherKey;
	private static volatile String ivValue;
	private static volatile String saltValue;
	public static volatile String logUrl;
	private static volatile String signatureKey;
	private static volatile boolean secondLoadStarted;

	static {
		// The flags begin false, so the first call to startFirstLoad or startSecondLoad queues its
		// task.
		firstLoadStarted = false;
		secondLoadStarted = false;
		executor = Executors.newCachedThreadPool();
		SdkCore.serverUrl = SdkCore.decode(-encodedBytes[167], ((-encodedBytes[167]) | 10), 241);
		SdkCore.statsUrl = SdkCore.decode(-encodedBytes[167], encodedBytes[31], -encodedBytes[30]);
		SdkCore.configUrl = SdkCore.decode(-encodedBytes[167], ((-encodedBytes[167]) | 10), 92);
		SdkCore.cipherKey = SdkCore.decode(encodedBytes[190], -encodedBytes[46], 108);
		SdkCore.signatureKey = SdkCore.decode(encodedBytes[32], encodedBytes[26], seedValue & 0x78);
		SdkCore.logUrl = SdkCore.decode(encodedBytes[32], encodedBytes[23], 167);
		SdkCore.ivValue = SdkCore.decode(encodedBytes[45], -encodedBytes[21], -encodedBytes[64]);
		SdkCore.saltValue = SdkCore.decode(encodedBytes[32], -encodedBytes[21], -encodedBytes[21] | 82);
	}

	// Rebuilds a string from the delta-encoded byte table
	static String decode(final int valueSeed, final int lengthSeed, final int indexSeed) {
		final byte[] data = encodedBytes;
		int index = indexSeed + 4;
		int offset = 119 - valueSeed;
		int length = 39 - lengthSeed;
		final byte[] buffer = new byte[length];
		int count = 0;
		if (data == null) {
			offset += index;
			index++;
		}
		while (true) {
			// The byte cast keeps only the low 8 bits of the running sum.
			buffer[count] = (byte) offset;
			if (++count == length) {
				break;
			}
			offset += data[index++];
		}
		// The (byte[], int) constructor puts the given high byte, here 0, above each byte's
		// unsigned value. Each byte therefore maps to a char from 0 to 255 with no charset.
		return new String(buffer, 0);
	}

	/**
	 * Queued at most once between calls to reset.
	 */
	public static void startFirstLoad() {
		if (!firstLoadStarted) {
			firstLoadStarted = true;
			final String url = SdkConstants.firstPrefixed;
			// Passing null for both the ad and the extra fields means the report carries only the
			// app and device fields.
			SdkCore.executor.execute(new ReportTask(null, null, url));
		}
	}

	public static void submitRequestOne(final AdInfo adInfo) {
		final String url = SdkConstants.fifthPrefixed;
		SdkCore.executor.execute(new ReportTask(adInfo, null, url));
	}

	public static void startSecondLoad() {
		if (!secondLoadStarted) {
			secondLoadStarted = true;
			final String url = SdkConstants.secondPrefixed;
			SdkCore.executor.execute(new ReportTask(null, null, url));
		}
	}

	public static void submitRequestTwo(final AdInfo adInfo) {
		final String url = SdkConstants.sixthPrefixed;
		SdkCore.executor.execute(new ReportTask(adInfo, null, url));
	}

	/**
	 * Unlike the first two loads, this one has no guard and queues a task on every call.
	 */
	public static void startThirdLoad() {
		final String url = SdkConstants.thirdPrefixed;
		SdkCore.executor.execute(new ReportTask(null, null, url));
	}

	public static void submitRequestThree(final AdInfo adInfo) {
		final String url = SdkConstants.seventhPrefixed;
		SdkCore.executor.execute(new ReportTask(adInfo, null, url));
	}

	public static void startFourthLoad() {
		final String url = SdkConstants.fourthPrefixed;
		SdkCore.executor.execute(new ReportTask(null, null, url));
	}

	public static void submitRequestFour(final AdInfo adInfo) {
		final String url = SdkConstants.eighthPrefixed;
		SdkCore.executor.execute(new ReportTask(adInfo, null, url));
	}

	/**
	 * Only the first two load flags exist to clear. The fourth and fifth endpoints and all
	 * submitRequest methods are never gated.
	 */
	public static void reset() {
		firstLoadStarted = false;
		secondLoadStarted = false;
	}

	public static void submitRequestFive(final AdInfo adInfo) {
		final String url = SdkConstants.ninthPrefixed;
		SdkCore.executor.execute(new ReportTask(adInfo, null, url));
	}

}
