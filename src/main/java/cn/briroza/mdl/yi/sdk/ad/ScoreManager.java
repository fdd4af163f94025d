/*
 * Queries, spends and grants the user's score by requesting the score service through HttpUtil and
 * reading a JSON reply that holds status and data. Each operation reports through its own optional
 * notifier with a type code: 1 for query, 2 for consume and 3 for add. A missing network gives
 * code 404 before any request is made. A null response produces no callback, and a status other
 * than ok or error is ignored. The notifiers start null, so results are seen only after the
 * setters run, as SignInTask does for add.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.Util;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import org.json.JSONObject;

public class ScoreManager {

	private UpdateScordNotifier addScoreNotifier = null;
	private UpdateScordNotifier getScoreNotifier = null;
	private UpdateScordNotifier consumeScoreNotifier = null;

	/**
	 * Created on the first getInstance call. The notifiers live on this single object, so a setter
	 * call affects all later operations.
	 */
	public static ScoreManager instance = null;

	private ScoreManager() {
	};

	public static ScoreManager getInstance() {
		if (instance == null) {
			instance = new ScoreManager();
		}

		return instance;
	}

	public void queryScore(Context context) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			if (getScoreNotifier != null) {
				getScoreNotifier.updateScoreFailed(
						1,
						404,
						"当前网络不可用, 请检查网络!");
			}
		} else {
			// The parameters are joined into a query-style string without escaping.
			byte[] returnBytes = HttpUtil
					.request(
							context,
							"http://sdk.score-wall.example/EScore_Service/visit/uuid_getScoreE.do",
							"uuid="
									+ DeviceInfo.getUuid(context));
			if (returnBytes != null) {
				try {
					JSONObject returnJson = Util
							.Bytes2Json(returnBytes);
					Logger2.debug("[SDK]",
							"getScoreFromServer returnJson: "
									+ returnJson.toString());
					// getString and getJSONObject throw when status or data is missing, which
					// lands in the catch below.
					String resultType = returnJson
							.getString("status");
					JSONObject resultObject = returnJson
							.getJSONObject("data");

					if (resultObject != null) {
						// 成功查询积分
						if (resultType
								.equalsIgnoreCase("ok")) {
							// On ok, the success callback gets type 1, the score and 0 as its
							// third argument.
							int score = resultObject
									.getInt("score");
							String unit = resultObject
									.getString("unit");
							if (getScoreNotifier != null) {
								getScoreNotifier
										.updateScoreSuccess(
												1,
												score,
												0,
												unit);
							}
						}
						// 服务器反馈错误信息
						else if (resultType
								.equalsIgnoreCase("error")) {
							int errorCode = resultObject
									.getInt("code");
							String errorMessage = resultObject
									.getString("message");
							// An error reply with a blank or whitespace-only message produces no
							// callback at all.
							if (errorMessage != null
									&& !errorMessage
											.trim()
											.equals("")) {
								if (getScoreNotifier != null) {
									getScoreNotifier
											.updateScoreFailed(
													1,
													errorCode,
													errorMessage);
								}
							}
						}

					}
				} catch (Exception e) {
					// Any parse or field failure is reported as code 400 with a query-failed
					// message.
					Logger2
							.error("[ERR]",
									"getScoreFromServer: ",
									e.fillInStackTrace());
					if (getScoreNotifier != null) {
						getScoreNotifier.updateScoreFailed(
								1,
								400,
								"查询失败!");
					}
				}
			}
		}
	}

	public void consumeScore(Context context, int consumeScore) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			if (consumeScoreNotifier != null) {
				consumeScoreNotifier
						.updateScoreFailed(
								2,
								404,
								"当前网络不可用, 请检查网络!");
			}
		} else {
			// consumeScore is sent as a plain decimal, and nothing here checks that it is
			// positive.
			byte[] returnBytes = HttpUtil
					.request(
							context,
							"http://sdk.score-wall.example/EScore_Service/visit/uuid_consumeScoreE.do",
							"uuid="
									+ DeviceInfo.getUuid(context)
									+ "&sid="
									+ DeviceInfo.getSid(context)
									+ "&consumeScore="
									+ consumeScore);
			if (returnBytes != null) {
				try {
					JSONObject returnJson = Util
							.Bytes2Json(returnBytes);
					Logger2.debug("[SDK]",
							"consumeScoreFromServer returnJson: "
									+ returnJson.toString());
					String resultType = returnJson
							.getString("status");
					JSONObject resultObject = returnJson
							.getJSONObject("data");

					if (resultObject != null) {
						// 成功消费积分
						if (resultType
								.equalsIgnoreCase("ok")) {
							int score = resultObject
									.getInt("score");
							// updateScore is passed as the callback's third argument, next to the
							// resulting score.
							int updateScore = resultObject
									.getInt("updateScore");
							String unit = resultObject
									.getString("unit");
							if (consumeScoreNotifier != null) {
								consumeScoreNotifier
										.updateScoreSuccess(
												2,
												score,
												updateScore,
												unit);
							}
						}
						// 服务器反馈错误信息
						else if (resultType
								.equalsIgnoreCase("error")) {
							int errorCode = resultObject
									.getInt("code");
							String errorMessage = resultObject
									.getString("message");
							if (errorMessage != null
									&& !errorMessage
											.trim()
											.equals("")) {
								if (consumeScoreNotifier != null) {
									consumeScoreNotifier
											.updateScoreFailed(
													2,
													errorCode,
													errorMessage);
								}
							}
						}

					}
				} catch (Exception e) {
					// Unlike queryScore, a parse failure here is only logged, and the consume
					// notifier gets no callback.
					Logger2
							.error("[ERR]",
									"consumeScoreFromServer: "
											+ e);
				}
			}
		}
	}

	public void addScore(Context context, WallInfo info) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			if (addScoreNotifier != null) {
				addScoreNotifier
						.updateScoreFailed(
								3,
								404,
								"当前网络不可用, 请检查网络!");
			}
		} else {
			// Every ad field and AdSelection.coopInfo are appended as they are, so a null coopInfo
			// or bannerTag is sent as the text null; wifimac comes from the current network's
			// BSSID.
			byte[] returnBytes = HttpUtil
					.request(context,
							"http://sdk.score-wall.example/EScore_Service/visit/uuid_addScoreE.do",
							"uuid="
									+ DeviceInfo.getUuid(context)
									+ "&sid="
									+ DeviceInfo.getSid(context)
									+ "&id="
									+ info.id
									+ "&pageType="
									+ info.page_type
									+ "&bannerTag="
									+ info.bannerTag
									+ "&coop_info="
									+ AdSelection.coopInfo
									+ "&wifimac="
									+ DeviceInfo.getBssid(context));
			if (returnBytes != null) {
				try {
					JSONObject returnJson = Util
							.Bytes2Json(returnBytes);
					Logger2.debug("[SDK]",
							"addScoreFromServer returnJson: "
									+ returnJson.toString());
					String resultType = returnJson
							.getString("status");
					JSONObject resultObject = returnJson
							.getJSONObject("data");
					if (resultObject != null) {
						// 成功增加积分
						if (resultType
								.equalsIgnoreCase("ok")) {
							int score = resultObject
									.getInt("score");
							int updateScore = resultObject
									.getInt("updateScore");

							String unit = resultObject
									.getString("unit");
							if (addScoreNotifier != null) {
								addScoreNotifier
										.updateScoreSuccess(
												3,
												score,
												updateScore,
												unit);
							}
						}
						// 服务器反馈错误信息
						else if (resultType
								.equalsIgnoreCase("error")) {
							int errorCode = resultObject
									.getInt("code");
							String errorMessage = resultObject
									.getString("message");
							if (errorMessage != null
									&& !errorMessage
											.trim()
											.equals("")) {
								if (addScoreNotifier != null) {
									addScoreNotifier
											.updateScoreFailed(
													3,
													errorCode,
													errorMessage);
								}
							}
						}

					}
				} catch (Exception e) {
					// Any failure while reading the reply is reported as code 2000 with a
					// repeated-activation message, but only for page_type 0; other page types get
					// no callback.
					if (addScoreNotifier != null
							&& info.page_type == 0) {
						addScoreNotifier
								.updateScoreFailed(
										3,
										2000,
										"重复激活");
					}
				}
			}

		}
	}

	/**
	 * Read only by addScore. SignInTask sets it from YjfSDK.instance before granting a score.
	 */
	public void setAddScoreNotifier(
			UpdateScordNotifier addScoreNotifier) {
		this.addScoreNotifier = addScoreNotifier;
	}

	/**
	 * Used only by queryScore.
	 */
	public void setGetScoreNotifier(
			UpdateScordNotifier getScoreNotifier) {
		this.getScoreNotifier = getScoreNotifier;
	}

	/**
	 * Used only by consumeScore.
	 */
	public void setConsumeScoreNotifier(
			UpdateScordNotifier consumeScoreNotifier) {
		this.consumeScoreNotifier = consumeScoreNotifier;
	}
}
