/*
 * Builds a full-screen white placeholder that stacks a spinner, a grey one-line label and a logo
 * image vertically, all centred.
 */
package cn.briroza.detail.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.ResourceUtil;

public class LoadingView extends LinearLayout {
	private ProgressBar progressBar;
	private TextView label;
	private ImageView logoView;

	@SuppressLint("NewApi")
	public LoadingView(Context context) {
		super(context);

		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		this.setGravity(Gravity.CENTER);
		
		progressBar = new ProgressBar(context);
		// Sizes are given in dip and converted with the device density, so the spinner is 60dp
		// square on any screen.
		LayoutParams params = new LayoutParams(DeviceInfo.dipToPx(context, 60f),
				                                  DeviceInfo.dipToPx(context, 60f));
	
		progressBar.setLayoutParams(params);

		label = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				                      LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels, unlike the dip-converted sizes, so the visual gap shrinks on
		// denser screens.
		params.topMargin = 10;
		label.setLayoutParams(params);
		label.setText("精彩内容   即将呈现...");
		label.setSingleLine();
		label.setTextColor(Color.GRAY);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		logoView = new ImageView(context);
		// The logo area is 66 by 18 dip, and the image is loaded by file name through the resource
		// helper.
		params = new LayoutParams(DeviceInfo.dipToPx(context, 66),
				                      DeviceInfo.dipToPx(context, 18f));
		params.topMargin = 120;
		logoView.setLayoutParams(params);
		logoView.setImageDrawable(ResourceUtil.getDrawable("loading_logo.png", context));
		
		// Add order sets the top-to-bottom order: spinner, label, logo.
		this.addView(progressBar);
		this.addView(label);
		this.addView(logoView);
	}
}
