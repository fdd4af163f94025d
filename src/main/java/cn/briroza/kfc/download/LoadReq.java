/*
 * Holds one download request: its URL, save directory, wifi-only and notification flags, expiry,
 * and a target file name and path derived from the URL. The constructors derive the name once,
 * taking the last URL segment or, failing that, a sanitized host-plus-file string, and join it to
 * the directory. The setters change single fields and never recompute the derived path.
 */
package cn.briroza.kfc.download;

import cn.briletia.common.util.StringUtils;

import java.net.URL;
import java.util.regex.Pattern;

public class LoadReq {

	/**
	 * Matches each run of characters that are not digits, word characters or dots, and every such
	 * run is replaced by a single underscore.
	 */
	private static final Pattern FileNamePattern = Pattern
			.compile("[^\\d\\w\\._]+");

	private String mUrl;
	private String mExtraData;
	private String mSaveDir;
	private String mTarFileName;
	private String mTarFilePath;
	private boolean mUseWifiOnly;
	private boolean mShowNotification;
	private long mExpiredTime;

	public LoadReq(String url, String saveDir, boolean useWifiOnly,
			long expiredTime) {
		this.mUseWifiOnly = false;
		this.mShowNotification = false;
		this.mExpiredTime = expiredTime;
		this.mUrl = url;
		this.setmUseWifiOnly(useWifiOnly);
		this.mSaveDir = saveDir;
		this.mTarFileName = this.getFileName(url);
		// Once computed here, the path does not follow later changes to mSaveDir or mTarFileName.
		this.mTarFilePath = this.mSaveDir + "/" + this.mTarFileName;
	}

	public LoadReq(String url, String saveDir) {
		this(url, saveDir, false);
	}

	public LoadReq(String url, String saveDir, boolean useWifiOnly) {
		// The default expiry is 30*24*3600*1000 = 2,592,000,000 ms (30 days). The L on the last
		// factor keeps the final multiplication in long, because the value exceeds the int range.
		this(url, saveDir, useWifiOnly, 30 * 24 * 3600 * 1000L);
	}

	private String getFileName(String url) {
		String res = "";
		if (StringUtils.isEmpty(url))
			return res;
		int index = url.lastIndexOf("/");
		if (index != -1 && index + 1 < url.length()) {
			res = url.substring(index + 1);
		} else {
			res = createFakeName(url);
		}
		return res;
	}

	private String createFakeName(String url) {
		String res = url;
		try {
			URL u = new URL(url);
			res = u.getHost() + u.getFile();
			res = FileNamePattern.matcher(res).replaceAll("_");
		} catch (Throwable e) {
		}
		return res;
	}

	/**
	 * After construction the path always contains "/", so only an empty URL or a later setter can
	 * make this true.
	 */
	public boolean isEmpty() {
		return StringUtils.isEmpty(mUrl) || StringUtils.isEmpty(mTarFilePath);
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getmExtraData() {
		return mExtraData;
	}

	public void setmExtraData(String mExtraData) {
		this.mExtraData = mExtraData;
	}

	public String getmSaveDir() {
		return mSaveDir;
	}

	public void setmSaveDir(String mSaveDir) {
		this.mSaveDir = mSaveDir;
	}

	public String getmTarFileName() {
		return mTarFileName;
	}

	public void setmTarFileName(String mTarFileName) {
		this.mTarFileName = mTarFileName;
	}

	public String getmTarFilePath() {
		return mTarFilePath;
	}

	public void setmTarFilePath(String mTarFilePath) {
		this.mTarFilePath = mTarFilePath;
	}

	public boolean ismUseWifiOnly() {
		return mUseWifiOnly;
	}

	public void setmUseWifiOnly(boolean mUseWifiOnly) {
		this.mUseWifiOnly = mUseWifiOnly;
	}

	public boolean ismShowNotification() {
		return mShowNotification;
	}

	public void setmShowNotification(boolean mShowNotification) {
		this.mShowNotification = mShowNotification;
	}

	public long getmExpiredTime() {
		return mExpiredTime;
	}

	public void setmExpiredTime(long mExpiredTime) {
		this.mExpiredTime = mExpiredTime;
	}

}
