package cn.briroza.kfc.util;

import android.content.Context;

import cn.briroza.kfc.db.ConfigHandler;
import cn.briroza.kfc.db.RecordsHandler;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetDetailListResp;
import cn.briroza.kfc.net.response.JGetNewsFeedResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;

import java.util.ArrayList;

/**
 * The user's account, wall settings, balance, news and records as last fetched: kept in memory
 * and in the "profile" and "records" tables, read from them on first use.
 */
public class GlobalConfig {

	private static GlobalConfig mIns;

	private final ConfigHandler mConfigHandler;
	private final RecordsHandler mRecordsHandler;

	private JGetSigninResp mSignIn;
	private JGetBasicConfigResp mBasic;
	private JGetUserMoneyResp mMoney;
	private JGetNewsFeedResp mNews;
	private ArrayList<JGetDetailListResp.JDetail> mDetailList;

	public static synchronized GlobalConfig getIns(Context context) {
		if (mIns == null) {
			mIns = new GlobalConfig(context.getApplicationContext());
		}
		return mIns;
	}

	private GlobalConfig(Context context) {
		mConfigHandler = new ConfigHandler(context);
		mRecordsHandler = new RecordsHandler(context);
		mSignIn = mConfigHandler.getSignIn();
		mBasic = mConfigHandler.getBasic();
		mMoney = mConfigHandler.getMoney();
		mNews = mConfigHandler.getNews();
		mDetailList = mRecordsHandler.getDetailsList();
	}

	public synchronized JGetSigninResp getCachedSignIn() {
		return mSignIn;
	}

	public synchronized JGetBasicConfigResp getCachedBasic() {
		return mBasic;
	}

	public synchronized JGetUserMoneyResp getCachedMoney() {
		return mMoney;
	}

	public synchronized JGetNewsFeedResp getCachedNews() {
		return mNews;
	}

	/**
	 * A null argument keeps what is cached for that part.
	 */
	public synchronized void updateAll(JGetSigninResp sign, JGetBasicConfigResp basic, JGetNewsFeedResp news,
			JGetUserMoneyResp money) {
		if (sign != null) {
			mSignIn = sign;
		}
		if (basic != null) {
			mBasic = basic;
		}
		if (news != null) {
			mNews = news;
		}
		if (money != null) {
			mMoney = money;
		}
		mConfigHandler.updateAll(mSignIn, mBasic, mNews, mMoney);
	}

	public synchronized void updateCachedMoney(JGetUserMoneyResp money) {
		if (money != null) {
			updateAll(null, null, null, money);
		}
	}

	public synchronized void updateCachedUserInfo(JGetSigninResp sign) {
		if (sign != null) {
			updateAll(sign, null, null, null);
		}
	}

	/**
	 * After a login or an account change: the account the app now signs in with (pwd as MD5 hex).
	 */
	public synchronized void updateUserInfo(String username, String pwd) {
		JGetSigninResp sign = new JGetSigninResp();
		if (mSignIn != null) {
			sign.result = mSignIn.result;
			sign.dispatch = mSignIn.dispatch;
		}
		sign.username = username;
		sign.pwd = pwd;
		updateCachedUserInfo(sign);
	}

	public synchronized void updateDetailList(JGetDetailListResp details) {
		if (details == null) {
			return;
		}
		mDetailList = new ArrayList<JGetDetailListResp.JDetail>(details);
		mRecordsHandler.update(details);
	}

	/**
	 * Never null.
	 */
	public synchronized ArrayList<JGetDetailListResp.JDetail> getDetailList() {
		return mDetailList == null ? new ArrayList<JGetDetailListResp.JDetail>() : mDetailList;
	}

	/**
	 * True while nothing has been fetched yet.
	 */
	public synchronized boolean isEmpty() {
		return mSignIn == null && mBasic == null && mMoney == null && mNews == null;
	}
}
