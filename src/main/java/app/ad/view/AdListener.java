package app.ad.view;

/**
 * Callbacks of an {@link AdView2} to its host.
 */
public interface AdListener {

	public void onAdReceived(AdView2 adView);

	public void onFailedToReceiveAd(AdView2 adView, int errorCode);

	/** The ad is on screen and its page is ready. */
	public void onPresentScreen(AdView2 adView);

	/** The ad was closed by its page. */
	public void onDismissScreen(AdView2 adView);

	/** The ad opened a browser or another app. */
	public void onLeaveApplication(AdView2 adView);
}
