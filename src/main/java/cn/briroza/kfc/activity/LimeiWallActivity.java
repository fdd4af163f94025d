package cn.briroza.kfc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.ad.view.AdListener;
import app.ad.view.AdView2;

/**
 * The offer-wall tab's screen for the app.ad.view ad SDK: one AdView2 filling the screen, which
 * loads the unit's ad on start. The screen closes when the ad is closed.
 */
public class LimeiWallActivity extends Activity implements AdListener {

	protected static final String TAG = "LimeiWallActivity";

	/** The app's ad unit at the ad server. */
	private static final String AD_UNIT_ID = "kfc-offer-wall";

	private AdView2 mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		mAdView = new AdView2(this, AD_UNIT_ID);
		mAdView.setAdListener(this);
		root.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		mAdView.loadAd();
	}

	@Override
	public void onAdReceived(AdView2 adView) {
	}

	@Override
	public void onFailedToReceiveAd(AdView2 adView, int errorCode) {
		Toast.makeText(this, "暂时没有任务（" + errorCode + "）", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPresentScreen(AdView2 adView) {
	}

	@Override
	public void onDismissScreen(AdView2 adView) {
		finish();
	}

	@Override
	public void onLeaveApplication(AdView2 adView) {
	}
}
