/*
 * Score callback. Type is TYPE_QUERYSCORE or TYPE_REDUCSOCRE; failures carry a reason string.
 */
package app.ad.view;

public interface ScoreListener {
	public static final int TYPE_QUERYSCORE = 1;

	public static final int TYPE_REDUCSOCRE = 2;

	public void onReceiveScore(int type, int score);

	public void onReceiveScoreFailed(int type, String reason);
}
