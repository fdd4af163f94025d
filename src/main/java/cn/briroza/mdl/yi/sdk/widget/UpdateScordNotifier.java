package cn.briroza.mdl.yi.sdk.widget;

/**
 * Callback for the SDK's calls. type: 0 init, 1 query or wall, 2 consume, 3 add, 4 banner,
 * 5 interstitial.
 */
public interface UpdateScordNotifier {
	void updateScoreSuccess(int type, int score, int updateScore, String unit);

	void updateScoreFailed(int type, int code, String message);
}
