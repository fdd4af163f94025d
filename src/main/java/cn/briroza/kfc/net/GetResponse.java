package cn.briroza.kfc.net;

import android.content.Context;
import android.os.Build;

import cn.briletia.common.exception.CustomException;
import cn.briletia.common.json.JSONUtils;
import cn.briletia.common.net.ApiRequestParam;
import cn.briletia.common.net.BaseHttpsManager;
import cn.briletia.common.net.HttpResp;
import cn.briletia.common.net.NetUtil;
import cn.briletia.common.net.ServerApi;
import cn.briletia.common.util.PackageUtils;
import cn.briroza.kfc.net.response.JGetAdvertResp;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetDetailListResp;
import cn.briroza.kfc.net.response.JGetLoginMkqUserResp;
import cn.briroza.kfc.net.response.JGetModifyMkqAccountResp;
import cn.briroza.kfc.net.response.JGetNewsFeedResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.net.response.JGetSubmitBonusRequestResp;
import cn.briroza.kfc.net.response.JGetSubmitWithdrawRequestResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.net.response.JGetWithdrawListResp;
import cn.briroza.kfc.net.response.JMessageList;
import cn.briroza.kfc.util.GlobalConfig;

/**
 * The app's JSON API. Every call is a form POST that carries the device (app_name, version,
 * channel, imei, imsi, mac_addr, platform, system_version) and the signed-in account (username,
 * pwd as MD5 hex) besides its own params. The get… methods send at once (off the main thread)
 * and return the reply read into its bean; the …Param methods build the request for a task.
 */
public class GetResponse {

	private static final String HOST = "http://api.example";
	private static final String BASE = "/coupon3.7/api/index.php/";

	private static final ServerApi ADVERT = api("advert");
	private static final ServerApi SIGN_IN = api("user/signin");
	private static final ServerApi LOGIN = api("user/login");
	private static final ServerApi MODIFY_ACCOUNT = api("user/modify");
	private static final ServerApi BASIC_CONFIG = api("config/basic");
	private static final ServerApi USER_MONEY = api("user/money");
	private static final ServerApi NEWS_FEED = api("news/feed");
	private static final ServerApi MESSAGE = api("message/list");
	private static final ServerApi DETAIL_LIST = api("record/detail");
	private static final ServerApi WITHDRAW_LIST = api("record/withdraw");
	private static final ServerApi SUBMIT_BONUS = api("bonus/submit");
	private static final ServerApi SUBMIT_WITHDRAW = api("withdraw/submit");
	private static final ServerApi BANNER = api("banner/list");
	private static final ServerApi DOWNLOAD_TASK_LIST = api("task/download");
	private static final ServerApi SIGN_TASK_LIST = api("task/sign");
	private static final ServerApi SEND_CODE = api("phone/sendcode");
	private static final ServerApi VERIFY_CODE = api("phone/verify");
	private static final ServerApi SUBMIT_TASK = api("task/submit");

	private static ServerApi api(String path) {
		return new ServerApi(HOST, BASE + path);
	}

	/**
	 * A request to the API with the device and account params; more may be added.
	 */
	private static ApiRequestParam.ApiNVPairParam newParam(ServerApi api) {
		ApiRequestParam.ApiNVPairParam param = new ApiRequestParam.ApiNVPairParam(api);
		Context context = BaseHttpsManager.getContext();
		if (context != null) {
			param.addNameValuePair("app_name", PackageUtils.getPackageName(context));
			param.addNameValuePair("version", "" + PackageUtils.getVersionCode(context));
			param.addNameValuePair("channel", PackageUtils.getUmengChannel(context));
			param.addNameValuePair("imei", PackageUtils.getCustomIMEI(context));
			param.addNameValuePair("imsi", PackageUtils.getIMSI(context));
			param.addNameValuePair("mac_addr", NetUtil.getWifiMacAddress(context));
			param.addNameValuePair("platform", "android");
			param.addNameValuePair("system_version", Build.VERSION.RELEASE);
			JGetSigninResp sign = GlobalConfig.getIns(context).getCachedSignIn();
			if (sign != null) {
				param.addNameValuePair("username", sign.username);
				param.addNameValuePair("pwd", sign.pwd);
			}
		}
		return param;
	}

	private static <T> T request(ApiRequestParam param, Class<T> klass) throws CustomException {
		HttpResp resp;
		try {
			resp = BaseHttpsManager.execute(param.getParam());
		} catch (Exception e) {
			throw new CustomException("request failed: " + param.getServerApi(), e);
		}
		if (resp.mStatusCode != 200) {
			throw new CustomException("status " + resp.mStatusCode + " from " + param.getServerApi());
		}
		try {
			return JSONUtils.parseJSONToObject(klass, resp.mBodyContent);
		} catch (Exception e) {
			throw new CustomException("bad reply from " + param.getServerApi(), e);
		}
	}

	public static JGetAdvertResp getAdvert() throws CustomException {
		return request(newParam(ADVERT), JGetAdvertResp.class);
	}

	/**
	 * Signs the device in; a device seen for the first time gets an account made for it.
	 */
	public static JGetSigninResp getSignIn() throws CustomException {
		return request(newParam(SIGN_IN), JGetSigninResp.class);
	}

	public static JGetLoginMkqUserResp getLoginMkqUser(String username, String md5Pwd) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(LOGIN);
		param.addNameValuePair("username", username);
		param.addNameValuePair("pwd", md5Pwd);
		return request(param, JGetLoginMkqUserResp.class);
	}

	public static JGetModifyMkqAccountResp getModifyMkqAccount(String newUsername, String newMd5Pwd,
			String oldUsername, String oldMd5Pwd) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(MODIFY_ACCOUNT);
		param.addNameValuePair("username", oldUsername);
		param.addNameValuePair("pwd", oldMd5Pwd);
		param.addNameValuePair("new_username", newUsername);
		param.addNameValuePair("new_pwd", newMd5Pwd);
		return request(param, JGetModifyMkqAccountResp.class);
	}

	public static JGetBasicConfigResp getBasicConfig() throws CustomException {
		return request(newParam(BASIC_CONFIG), JGetBasicConfigResp.class);
	}

	public static JGetUserMoneyResp getUserMoney() throws CustomException {
		return request(newParam(USER_MONEY), JGetUserMoneyResp.class);
	}

	public static JGetNewsFeedResp getNewsFeed() throws CustomException {
		return request(newParam(NEWS_FEED), JGetNewsFeedResp.class);
	}

	/**
	 * The messages whose id is above maxId.
	 */
	public static JMessageList getMessage(long maxId) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(MESSAGE);
		param.addNameValuePair("max_id", maxId);
		return request(param, JMessageList.class);
	}

	/**
	 * The account's balance changes, newest first; lastId (optional) pages on from that entry.
	 */
	public static JGetDetailListResp getDetailList(String lastId) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(DETAIL_LIST);
		param.addNameValuePair("last_id", lastId, true);
		return request(param, JGetDetailListResp.class);
	}

	/**
	 * The account's withdrawals, added to JGetWithdrawListResp.withdrawList.
	 */
	public static JGetWithdrawListResp getWithdrawList(String lastId) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(WITHDRAW_LIST);
		param.addNameValuePair("last_id", lastId, true);
		return request(param, JGetWithdrawListResp.class);
	}

	public static JGetSubmitBonusRequestResp getSubmitBonusRequest(String bonus) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(SUBMIT_BONUS);
		param.addNameValuePair("bonus", bonus);
		return request(param, JGetSubmitBonusRequestResp.class);
	}

	/**
	 * prizeId is the 1-based position in the basic config's prizeList.
	 */
	public static JGetSubmitWithdrawRequestResp getSubmitWithdrawRequest(String prizeId, String accountNum,
			String accountName) throws CustomException {
		ApiRequestParam.ApiNVPairParam param = newParam(SUBMIT_WITHDRAW);
		param.addNameValuePair("prize_id", prizeId);
		param.addNameValuePair("account_num", accountNum);
		param.addNameValuePair("account_name", accountName);
		return request(param, JGetSubmitWithdrawRequestResp.class);
	}

	public static ApiRequestParam getBannerParam() {
		return newParam(BANNER);
	}

	public static ApiRequestParam getDownloadTaskListParam() {
		return newParam(DOWNLOAD_TASK_LIST);
	}

	public static ApiRequestParam getSignTaskListParam() {
		return newParam(SIGN_TASK_LIST);
	}

	public static ApiRequestParam getSendCodeParam(String phone) {
		ApiRequestParam.ApiNVPairParam param = newParam(SEND_CODE);
		param.addNameValuePair("phone", phone);
		return param;
	}

	public static ApiRequestParam getVerifyCodeParam(String phone, String code) {
		ApiRequestParam.ApiNVPairParam param = newParam(VERIFY_CODE);
		param.addNameValuePair("phone", phone);
		param.addNameValuePair("code", code);
		return param;
	}

	/**
	 * time: the seconds the task's app ran in front, or "-1" for a step without a time. type: 1
	 * the app ran, 2 it ran again after being activated, 20 it was downloaded.
	 */
	public static ApiRequestParam getSubmitTaskParam(String taskId, String time, int type) {
		ApiRequestParam.ApiNVPairParam param = newParam(SUBMIT_TASK);
		param.addNameValuePair("task_id", taskId);
		param.addNameValuePair("time", time);
		param.addNameValuePair("type", type);
		return param;
	}
}
