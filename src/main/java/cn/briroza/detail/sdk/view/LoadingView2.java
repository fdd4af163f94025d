package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.briroza.sdk.util.DeviceInfo;

/** The wall page's "please wait" overlay: a spinner on a dimmed screen. */
public class LoadingView2 extends LinearLayout {
	final int type;

	public LoadingView2(Context context, int type) {
		super(context);
		this.type = type;
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.argb(120, 0, 0, 0));
		setClickable(true);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(new LayoutParams(DeviceInfo.dipToPx(context, 40),
				DeviceInfo.dipToPx(context, 40)));
		TextView label = new TextView(context);
		label.setText("加载中...");
		label.setTextColor(Color.WHITE);
		addView(progressBar);
		addView(label);
	}
}
