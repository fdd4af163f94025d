/*
 * Queries or deducts a user's score on a remote server and reports the outcome to one
 * ScoreListener. getScore and reducScore keep the listener, context and query parameters in static
 * fields and add a new random nonce to a ten-entry list. They set ScoreHandler.pendingAction to
 * the action name and either send the GET request at once or first ask AppUtils for a device id
 * through the handler. onScroreRecevied splits each reply into content and signature, checks the
 * signature, and accepts a successful reply only if the random it echoes is still in the list.
 * handleScoreFailure turns a failed request into a listener error. All state is static, so
 * overlapping calls overwrite each other's listener and parameters.
 */
package app.ad.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

import org.json.JSONException;

public class ScoreManager {

	private static ScoreListener listener = null;
	private static String tag = "AdUtility";
	private static Context context;
	/**
	 * Outstanding nonces as decimal strings, oldest first; addRandom caps the list at ten.
	 */
	private static ArrayList randomList = new ArrayList();
	static boolean enabled = true;
	private static Context appContext;

	/**
	 * Package-visible entry so other classes can route a failed request into handleScoreFailure.
	 */
	static void dispatchScoreFailure(Message msg) {
		handleScoreFailure(msg);
	}

	private static void addRandom(String r) {

		// The oldest nonce is dropped once ten are held, so an eleventh request makes the first
		// request's reply fail the nonce check.
		if (randomList.size() >= 10) {
			randomList.remove(0);
		}
		randomList.add(r);
		LogUtil.showMessage(context, "当前随机数个数=" + randomList.size());
	}

	/**
	 * A nonce that is found is removed, so a second reply echoing the same random fails.
	 */
	private static boolean consumeRandom(String l) {
		boolean isRandom = randomList.contains(l);
		if (isRandom) {
			randomList.remove(l);
		}
		LogUtil.debug(tag + "isRandom", "l=" + l);
		LogUtil.debug(tag + "isRandom", "isRandom=" + isRandom);
		LogUtil.debug(tag + "isRandom", "randomList.size=" + randomList.size());
		LogUtil.showMessage(context, "当前随机数个数=" + randomList.size());
		return isRandom;
	}

	/**
	 * Needs both INTERNET and READ_PHONE_STATE; the first missing one is logged and false is
	 * returned.
	 */
	private static boolean hasPermissions(Context mcontext) {
		boolean hasPermissions = false;
		if (mcontext.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Log.e(tag,
					"don't have the android.Manifest.permission.INTERNET permission,so can't excute sendRequest method");
		} else if (mcontext
				.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			Log.e(tag,
					"don't have the android.Manifest.permission.READ_PHONE_STATE permission,so can't excute sendRequest method");
		} else {
			hasPermissions = true;
		}

		return hasPermissions;
	}

	private static String[] splitResponse(String responseContent) {
		// Splits on the literal |||, escaped because split takes a regular expression; element 0
		// is the content and element 1 its signature.
		String[] array = new String(responseContent).split("\\|\\|\\|");
		LogUtil.info(tag, "array[0]=" + array[0] + "array[1]=" + array[1]);

		return array;
	}

	private static boolean verifySignature(String responseContent,
			String responseSignature) {

		// Valid only when decrypting the signature gives exactly the SHA digest of the content, as
		// ResUtil computes them.
		String decriptString = ResUtil.decrypt(responseSignature);
		String shaSignature = ResUtil.sha(responseContent);

		LogUtil.info(tag + "_decriptString",
				"decriptString=" + decriptString);
		LogUtil.info(tag + "_shaSignature",
				"shaSignature=" + shaSignature);

		if (decriptString.equals(shaSignature)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parameters from the last getScore or reducScore call, read when the request is sent; the two
	 * calls put them in different orders.
	 */
	private static String[] requestParams = null;

	/**
	 * Builds the GET URL from the query endpoint and the encoded parameters, and tags the task
	 * "requestGetScore", the name onScroreRecevied compares against requestAction.
	 */
	static void requestScore() {
		String urlString = AdConfig.getQueryAdwallScoreUrl()
				+ "?"
				+ UidStore.buildQuery(requestParams, "requestGetScore");
		LogUtil.debug(tag, "getScore() -- the url is:" + urlString);

		HttpRequestTask task = new HttpRequestTask(
				handler, urlString, 1, null, "requestGetScore",
				0, appContext, null);
		task.setMethod("GET");
		task.execute();
	}

	/**
	 * Same as requestScore, but for the deduction endpoint with the "requestReducScore" action.
	 */
	static void requestReducScore() {
		String urlString = AdConfig.getReduceScoreUrl()
				+ "?"
				+ UidStore.buildQuery(requestParams, "requestReducScore");
		LogUtil.debug(tag, "reducScore() -- the url is:" + urlString);

		HttpRequestTask task = new HttpRequestTask(
				handler, urlString, 1, null, "requestReducScore",
				0, appContext, null);
		task.setMethod("GET");
		task.execute();
	}

	public static String getPv() {
		return AppUtils.pv;
	}

	public static String getSdkVersion() {
		return AppUtils.sdkVersion;
	}

	public static void onScroreRecevied(Message msg) {
		LogUtil.info(tag, "onScroreRecevied()");
		String responseContent = msg.getData().getString("responseContent");
		LogUtil.debug(tag, "onScroreRecevied() -- responseContent is:"
				+ responseContent);
		String requestAction = msg.getData().getString("requestAction");

		// A null reply, or one without the ||| separator, is ignored and the listener is not
		// called.
		if (responseContent != null && responseContent.contains("|||")) {
			String[] responseArray = splitResponse(responseContent);

			String decriptedResponseContent = responseArray[0];
			String responseSignature = responseArray[1];
			boolean verifyResult = verifySignature(decriptedResponseContent,
					responseSignature);

			LogUtil.info(tag, "decripted_responseContent:"
					+ decriptedResponseContent);

			LogUtil.info(tag, "onScroreRecevied() -- requestType:" + requestAction);
			if (requestAction != null
					&& "requestGetScore"
							.equals(requestAction.trim())) {

				// A signature mismatch is reported as reason 100036.
				if (!verifyResult && listener != null) {
					listener.onReceiveScoreFailed(
							ScoreListener.TYPE_QUERYSCORE,
							String.valueOf(100036));
				} else {

					try {
						boolean isSuccess;
						isSuccess = JsonUtil
								.isSuccess(decriptedResponseContent);
						// Success alone is not enough: the echoed random must match an outstanding
						// nonce, otherwise reason 100041 is reported.
						if (isSuccess) {
							String l = JsonUtil
									.getRandom(decriptedResponseContent);
							if (consumeRandom(l)) {
								int score = JsonUtil
										.getScore(
												ScoreListener.TYPE_QUERYSCORE,
												decriptedResponseContent);

								if (listener != null)
									listener.onReceiveScore(
											ScoreListener.TYPE_QUERYSCORE,
											score);
							} else {
								if (listener != null)
									listener.onReceiveScoreFailed(
											ScoreListener.TYPE_QUERYSCORE,
											String.valueOf(100041));
							}
						} else {
							String errorMsg = null;

							errorMsg = JsonUtil
									.getErrorMessage(decriptedResponseContent);

							if (listener != null)
								listener.onReceiveScoreFailed(
										ScoreListener.TYPE_QUERYSCORE,
										String.valueOf(errorMsg));
						}
					} catch (JSONException e1) {
						// Malformed JSON is logged, a second parse tries to extract an error log,
						// and reason 100027 is reported.
						LogUtil.logException(e1);
						try {
							String logerror = JsonUtil
									.getErrorLog(
											ScoreListener.TYPE_QUERYSCORE,
											decriptedResponseContent);
							LogUtil.info(tag, logerror);
						} catch (JSONException e) {
							LogUtil.logException(e);
						}
						if (listener != null)
							listener.onReceiveScoreFailed(
									ScoreListener.TYPE_QUERYSCORE,
									String.valueOf(100027));
					}
				}
			} else if (requestAction != null
					&& "requestReducScore".equals(requestAction
							.trim())) {
				// Deduction replies go through the same checks and reason codes as the query
				// branch, using TYPE_REDUCSOCRE.
				if (!verifyResult && listener != null) {
					listener.onReceiveScoreFailed(
							ScoreListener.TYPE_REDUCSOCRE,
							String.valueOf(100036));
				} else {

					LogUtil.debug(tag, "responseContent--"
							+ decriptedResponseContent);

					try {
						boolean isSuccess = JsonUtil.isSuccess(
										decriptedResponseContent);
						if (isSuccess) {
							String l = JsonUtil
									.getRandom(decriptedResponseContent);
							if (consumeRandom(l)) {
								int score = JsonUtil
										.getScore(
												ScoreListener.TYPE_REDUCSOCRE,
												decriptedResponseContent);
								if (listener != null)
									listener.onReceiveScore(
											ScoreListener.TYPE_REDUCSOCRE,
											score);
							} else {
								if (listener != null)
									listener.onReceiveScoreFailed(
											ScoreListener.TYPE_REDUCSOCRE,
											String.valueOf(100041));
							}
						} else {
							String errorMsg = "";

							errorMsg = JsonUtil
									.getErrorMessage(decriptedResponseContent);

							if (listener != null)
								listener.onReceiveScoreFailed(
										ScoreListener.TYPE_REDUCSOCRE,
										errorMsg);
						}
					} catch (JSONException e1) {
						LogUtil.logException(e1);
						try {
							String logerror = JsonUtil
									.getErrorLog(
											ScoreListener.TYPE_REDUCSOCRE,
											decriptedResponseContent);
							LogUtil.info(tag, logerror);
						} catch (JSONException e) {
							LogUtil.logException(e);
						}
						if (listener != null)
							listener.onReceiveScoreFailed(
									ScoreListener.TYPE_REDUCSOCRE,
									String.valueOf(100027));
					}

				}
			}
		}
	}

	/**
	 * appContext and AdConfig.init are set before the null checks, so they change even when the
	 * call returns early.
	 */
	public static void getScore(String key, Context mcontext,
			ScoreListener scorenListener, Hashtable hashtable) {

		appContext = mcontext;
		AdConfig.init();

		if (mcontext == null || key == null) {
			return;
		}

		boolean hasPermissions = hasPermissions(mcontext);
		if (!hasPermissions) {
			return;
		}
		context = mcontext;

		// The nonce is stored before the request goes out; the reply must echo this value for
		// onScroreRecevied to accept it.
		long random = generateRandom();
		AdRequestManager.setUrl(mcontext);
		LogUtil.debug(
				tag,
				"getScore() -- Config.OTHER_REQUEST_URL is:"
						+ AdConfig.OTHER_REQUEST_URL);
		LogUtil.debug(
				tag,
				"getScore() -- Config.REQUEST_QUERY_ADWALL_SCORE is:"
						+ AdConfig.getQueryAdwallScoreUrl());
		listener = scorenListener;
		AdView2.adUnitID = key;

		String accountName = null;
		if (hashtable != null) {
			accountName = (String) hashtable.get("accountname");
		}

		// Query order: key, account name (null when the hashtable lacks it), random.
		requestParams = new String[] { key, accountName, String.valueOf(random) };

		ScoreHandler.pendingAction = "requestGetScore";
		// With no device id yet, AppUtils fetches one and reports through handler; otherwise the
		// request is sent at once.
		if (AppUtils.deviceId == null
				|| "".equals(AppUtils.deviceId)) {
			AppUtils.init(
					mcontext);
			AppUtils.requestDeviceId(handler);
		} else {
			requestScore();
		}
	}

	public static void reducScore(String key, Context mcontext,
			ScoreListener scorenListener, int num, Hashtable hashtable) {
		appContext = mcontext;
		AdConfig.init();

		if (mcontext == null || key == null) {
			return;
		}

		boolean hasPermissions = hasPermissions(mcontext);
		if (!hasPermissions) {
			return;
		}
		context = mcontext;

		long random = generateRandom();

		AdRequestManager.setUrl(mcontext);


		listener = scorenListener;
		AdView2.adUnitID = key;

		String accountName = null;
		if (hashtable != null) {
			accountName = (String) hashtable.get("accountname");
		}
		// Deduction order differs: amount first, then account name, key and random.
		requestParams = new String[] { String.valueOf(num), accountName, key,
				String.valueOf(random) };

		ScoreHandler.pendingAction = "requestReducScore";
		if (AppUtils.deviceId == null
				|| "".equals(AppUtils.deviceId)) {
			AppUtils.init(
					mcontext);
			AppUtils.requestDeviceId(handler);
		} else {
			requestReducScore();
		}
	}

	/**
	 * Draws until the absolute value reaches at least 1,000,000,000, so every nonce has ten or
	 * more digits.
	 */
	private static long generateRandom() {
		Random random = new SecureRandom();
		long l = 0;

		while (l < 1000000000) {
			l = Math.abs(random.nextLong());
		}
		ScoreManager.addRandom(String.valueOf(l));

		LogUtil.debug(tag + "random", "random=" + l);
		LogUtil.debug(tag + "randomList",
				"randomList.size=" + randomList.size());

		return l;
	}

	/**
	 * Built with the no-argument Handler constructor when the class loads, so the class must first
	 * be used on a thread that has a Looper. It is passed to every HttpRequestTask and to
	 * AppUtils.requestDeviceId.
	 */
	private static Handler handler = new ScoreHandler();

	/**
	 * Maps the action name to 1 or 2 (0 if it is not recognized) and reports msg.what as the
	 * reason; with no action name, the failure is dropped.
	 */
	private static void handleScoreFailure(Message msg) {
		LogUtil.info(tag, "onScoreReducFaile()");
		String requestAction = msg.getData().getString("requestAction");

		String responseContent = msg.getData().getString("responseContent");
		LogUtil.info(tag, "onScoreReducFaile() -- content is:" + responseContent);

		if (requestAction != null) {
			int requestActionType = 0;

			if ("requestGetScore"
					.equals(requestAction.trim())) {
				requestActionType = ScoreListener.TYPE_QUERYSCORE;
			} else if ("requestReducScore".equals(requestAction
					.trim())) {
				requestActionType = ScoreListener.TYPE_REDUCSOCRE;
			}

			if (listener != null)
				listener.onReceiveScoreFailed(requestActionType,
						String.valueOf(msg.what));
		}
	}
}
