package cn.briroza.detail.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.briroza.mdl.yi.sdk.widget.DetailInfo;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;
import cn.briroza.sdk.util.DeviceInfo;

/**
 * An ad's native detail page. Extras: "wallInfo" (the ad), "wallInfos" (the list it came from,
 * for "next" and "more apps"), "adType" (the page mode: 0 score wall, 4 banner, 5 interstitial)
 * and "adIndex". Shows a loading view while the details are fetched, then the detail view with
 * its download bar; closes when they cannot be fetched.
 */
public class DetailActivity extends Activity {
	static int adType = 0;
	int adIndex;
	WallInfo wallInfo;
	List<WallInfo> wallInfos;
	DetailInfo detailInfo;
	AppDetailView detailView;
	FrameLayout contentLayout;
	FrameLayout bottomLayout;
	boolean detailLoaded = false;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras.setClassLoader(WallInfo.class.getClassLoader());
			wallInfo = extras.getParcelable("wallInfo");
			wallInfos = extras.getParcelableArrayList("wallInfos");
			adType = extras.getInt("adType", 0);
			adIndex = extras.getInt("adIndex", 0);
		}
		if (wallInfo == null) {
			finish();
			return;
		}
		handler = new DetailHandler(this);

		TextView title = new TextView(this);
		title.setText(wallInfo.title);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(titleParams);
		Button close = new Button(this);
		close.setText("返回");
		close.setOnClickListener(new CloseClickListener(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		close.setLayoutParams(closeParams);
		Button next = new Button(this);
		next.setText("下一个");
		next.setOnClickListener(new NextClickListener(this));
		RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		next.setLayoutParams(nextParams);
		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setBackgroundColor(Color.rgb(59, 62, 71));
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DeviceInfo.dipToPx(this, 48)));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.addView(close);
		titleBar.addView(title);
		titleBar.addView(next);

		contentLayout = new FrameLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		contentLayout.addView(new LoadingView(this));

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.addView(titleBar);
		page.addView(contentLayout);

		bottomLayout = new FrameLayout(this);
		bottomLayout.setBackgroundColor(Color.WHITE);
		bottomLayout.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(bottomLayout);

		new Thread(new DetailLoader(this)).start();
	}
}
