/*
 * A mutable record of one download: its URL and target path, its progress and content size, its
 * start and end times, its expiry and a status code. Status and loaded size use synchronized
 * accessors because a LoadTask updates them on its own thread while other code reads them. The
 * remaining fields are unsynchronized. fromReq creates a fresh NEW record from a LoadReq and
 * stamps the current time as the start time.
 */
package cn.briroza.kfc.download;

import cn.briletia.common.util.StringUtils;

public class LoadInfo {

	/**
	 * DownloadService treats NEW, WAIT and LOADING as pending. isLoadFinished treats
	 * LOAD_SUCCESSFULLY, LOAD_FAILED and CANCELED as finished. PAUSE and REMOVED are in neither
	 * group.
	 */
	public static final int STATE_NEW = 0;
	public static final int STATE_WAIT = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_PAUSE = 3;
	public static final int STATE_LOAD_SUCCESSFULLY = 9;
	public static final int STATE_LOAD_FAILED = 10;
	public static final int STATE_CANCELED = 20;
	public static final int STATE_REMOVED = 21;

	private String mUrl;
	private boolean mIsUseWifiOnly;
	private long mLoadStartTime;
	private long mLoadEndTime;
	private long mLoadedSize;
	private long mContentSize;
	/**
	 * This is copied unchanged from LoadReq, whose default is 30 days expressed in milliseconds.
	 */
	private long mExpiredTime;
	private int mStatus;
	private String mExtraJson;
	private String mFilePath;

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public long getmLoadStartTime() {
		return mLoadStartTime;
	}

	public void setmLoadStartTime(long mLoadStartTime) {
		this.mLoadStartTime = mLoadStartTime;
	}

	public long getmContentSize() {
		return mContentSize;
	}

	public void setmContentSize(long mContentSize) {
		this.mContentSize = mContentSize;
	}

	/**
	 * These methods lock the LoadInfo itself, the same monitor LoadTask.continueRunning holds, so
	 * a status check there and the WAIT it may write cannot interleave with another setmStatus.
	 */
	public synchronized int getmStatus() {
		return mStatus;
	}
	
	public synchronized void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public String getmExtraJson() {
		return mExtraJson;
	}

	public void setmExtraJson(String mExtraJson) {
		this.mExtraJson = mExtraJson;
	}

	public String getmFilePath() {
		return mFilePath;
	}

	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	/**
	 * NEW, WAIT, LOADING, PAUSE and REMOVED all return false.
	 */
	public synchronized boolean isLoadFinished() {
		return mStatus == STATE_CANCELED || mStatus == STATE_LOAD_FAILED
				|| mStatus == STATE_LOAD_SUCCESSFULLY;
	}

	/**
	 * A null request gives null. Loaded size, content size and end time stay 0, extra JSON stays
	 * null, and the request's extra data and notification flag are not copied.
	 */
	public static LoadInfo fromReq(LoadReq res) {
		if (res == null)
			return null;
		LoadInfo info = new LoadInfo();
		info.setmUrl(res.getmUrl());
		info.setmFilePath(res.getmTarFilePath());
		info.setmLoadStartTime(System.currentTimeMillis());
		info.setmStatus(STATE_NEW);
		info.setmIsUseWifiOnly(res.ismUseWifiOnly());
		info.setmExpiredTime(res.getmExpiredTime());
		return info;
	}

	/**
	 * DownloadService skips records that are empty by this test, and LoadTask refuses to run them.
	 */
	public boolean isEmpty() {
		return StringUtils.isEmpty(mUrl) || StringUtils.isEmpty(mFilePath);
	}

	public boolean ismIsUseWifiOnly() {
		return mIsUseWifiOnly;
	}

	public void setmIsUseWifiOnly(boolean mIsUseWifiOnly) {
		this.mIsUseWifiOnly = mIsUseWifiOnly;
	}

	public synchronized long getmLoadedSize() {
		return mLoadedSize;
	}

	public synchronized void setmLoadedSize(long mLoadedSize) {
		this.mLoadedSize = mLoadedSize;
	}

	public long getmLoadEndTime() {
		return mLoadEndTime;
	}

	public void setmLoadEndTime(long mLoadEndTime) {
		this.mLoadEndTime = mLoadEndTime;
	}

	public long getmExpiredTime() {
		return mExpiredTime;
	}

	public void setmExpiredTime(long mExpiredTime) {
		this.mExpiredTime = mExpiredTime;
	}

	@Override
	public String toString() {
		return "LoadInfo [mUrl=" + mUrl + ", mIsUseWifiOnly=" + mIsUseWifiOnly
				+ ", mLoadStartTime=" + mLoadStartTime + ", mLoadEndTime="
				+ mLoadEndTime + ", mContentSize=" + mContentSize
				+ ", mExpiredTime=" + mExpiredTime + ", mStatus=" + mStatus
				+ ", mExtraJson=" + mExtraJson + ", mFilePath=" + mFilePath
				+ ", mLoadedSize=" + mLoadedSize + "]";
	}

}
