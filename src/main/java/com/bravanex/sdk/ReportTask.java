/*
 * Builds a report payload and hands it to FileStore.write under the endpoint string. run copies
 * the ad's fields (when adInfo is non-null) and any extraParams into one map. Only when endpoint
 * is non-empty does it add app and device fields from AdHelper, sign the JSON, encrypt it,
 * compress it and write the result. Every exception is printed and swallowed, so a failed report
 * never reaches the executor thread that runs it.
 */
package com.bravanex.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ReportTask implements Runnable {

	/**
	 * Optional extra fields; keys here replace same-named ad fields, but the app and device fields
	 * added later replace these in turn.
	 */
	private final Map extraParams;
	private final AdInfo adInfo;
	private final String endpoint;

	ReportTask(final AdInfo adInfo, final Map extraParams, final String endpoint) {
		this.adInfo = adInfo;
		this.extraParams = extraParams;
		this.endpoint = endpoint;
	}

	@Override
	public final void run() {
		try {
			final Map params = new HashMap();
			if (this.adInfo != null) {
				params.put(SdkCore.decode(22, -SdkCore.encodedBytes[46], (-SdkCore.encodedBytes[46]) | 76), adInfo.id);
				params.put(SdkCore.decode(22, -SdkCore.encodedBytes[21], SdkCore.encodedBytes[218] + 1), adInfo.packageName);
				params.put(SdkCore.decode(22, 30, SdkCore.encodedBytes[209]), adInfo.type);
				params.put(SdkCore.decode(22, -SdkCore.encodedBytes[21], SdkCore.encodedBytes[218] + 1), adInfo.packageName);
				params.put(SdkCore.decode(22, 26, 139), adInfo.version);
				params.put(SdkCore.decode(22, 26, SdkCore.seedValue | 72), adInfo.size);
				params.put(SdkCore.decode(22, SdkCore.seedValue & 107, 162), adInfo.position);
				params.put(SdkCore.decode(SdkCore.seedValue & 14, (SdkCore.seedValue & 14) | 27, SdkCore.encodedBytes[84] - 1), adInfo.source);
				params.put(SdkCore.decode(SdkCore.encodedBytes[32], -SdkCore.encodedBytes[30], 120), adInfo.extra);
			}
			// null and empty maps are both skipped.
			if (this.extraParams != null && this.extraParams.size() > 0) {
				params.putAll(this.extraParams);
			}
			// Without an endpoint, the map is built but nothing is written.
			if (!StringUtils2.isEmpty(this.endpoint) && params != null) {
				// A fixed literal value is stored under this key.
				params.put(SdkCore.decode(SdkCore.seedValue & 14, (SdkCore.seedValue & 14) | 25, 130), "20140808");
				params.put(SdkCore.decode(SdkCore.encodedBytes[29], SdkCore.seedValue & 107, 276), AdHelper.getAppId());
				params.put(SdkCore.decode(22, -SdkCore.encodedBytes[21], 265), AdHelper.getDeviceId());
				params.put(SdkCore.decode(SdkCore.encodedBytes[11], -SdkCore.encodedBytes[30], 231), AdHelper.getModel());
				params.put(SdkCore.decode(SdkCore.encodedBytes[17], -SdkCore.encodedBytes[30], 281), AdHelper.getOsVersion());
				params.put(SdkCore.decode(SdkCore.encodedBytes[17], -SdkCore.encodedBytes[30], SdkCore.encodedBytes[56]), AdHelper.getSdkVersion());
				params.put(SdkCore.decode(-SdkCore.encodedBytes[89], -SdkCore.encodedBytes[21], SdkCore.encodedBytes[29]), AdHelper.getChannel());
				params.put(SdkCore.decode(SdkCore.encodedBytes[22], SdkCore.encodedBytes[22] | 12, -SdkCore.encodedBytes[83]), AdHelper.getNetworkType());
				params.put(SdkCore.decode(-SdkCore.encodedBytes[89], -SdkCore.encodedBytes[46], 151), AdHelper.getPackageName());
				// Two different decoded values mark primary and non-primary mode under the same
				// key.
				if (AdHelper.isPrimaryMode()) {
					params.put(SdkCore.decode(SdkCore.encodedBytes[75], -SdkCore.encodedBytes[21], 156), SdkCore.decode(SdkCore.encodedBytes[4], -SdkCore.encodedBytes[46], 75));
				} else {
					params.put(SdkCore.decode(SdkCore.encodedBytes[75], -SdkCore.encodedBytes[21], 156), SdkCore.decode(SdkCore.encodedBytes[0], SdkCore.seedValue & 107, 271));
				}
				AdHelper.refresh();
				// The signature covers this serialization, made before the signature key itself is
				// added.
				final String json = new JSONObject(params).toString();
				// Sign the parameters, then encrypt and encode the signed payload
				final String signature = DigestHelper.hashString(new StringBuilder(SdkCore.decode(-SdkCore.encodedBytes[89], SdkCore.encodedBytes[4], SdkCore.encodedBytes[4] | 193)).append(json)
						.append(SdkCore.decode(86, SdkCore.seedValue & 110, SdkCore.encodedBytes[4])).toString());
				params.put(SdkCore.decode(SdkCore.seedValue & 14, -SdkCore.encodedBytes[46], SdkCore.encodedBytes[45]), signature);
				// The map is serialized a second time, now including the signature, and this
				// second string is what gets encrypted.
				final String jsonStr = new JSONObject(params).toString();
				try {
					// The charset name is decoded from the table, and the key material comes from
					// SdkConstants.
					final byte[] encrypted = SdkUtils.encrypt(jsonStr.getBytes(SdkCore.decode(-SdkCore.encodedBytes[271], -SdkCore.encodedBytes[271], SdkCore.encodedBytes[1])), SdkConstants.firstBytes,
							SdkConstants.secondBytes, 1);
					// compressBound gives a worst-case buffer. Only the compress result's length
					// is copied into the array that is written.
					final byte[] temp = new byte[Compressor.compressBound(encrypted.length)];
					final int length = Compressor.compress(encrypted, 0, encrypted.length, temp, 0);
					final byte[] result = new byte[length];
					System.arraycopy(temp, 0, result, 0, length);
					FileStore.write(this.endpoint, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
