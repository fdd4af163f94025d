package app.ad.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Takes the scroll and fling gestures of an ad that may not scroll, so that its page stays put.
 */
class AdGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final AdWebView webView;

	AdGestureListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return !webView.isScrollable();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return !webView.isScrollable();
	}
}
