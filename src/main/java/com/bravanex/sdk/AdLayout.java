/*
 * Vertical container for the ad list of one channel. Construction pads the edges, starts an
 * AdLoader to fill the list and publishes its RefreshHandler as the static sharedHandler. After
 * that, refresh() called from anywhere reloads the most recently constructed layout, and
 * clearHandler() stops that. The loading flag is shared with AdLoader and RefreshHandler and marks
 * a reload in progress.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.LinearLayout;

public final class AdLayout extends LinearLayout {

	final int backgroundColor;
	final int dividerColor;
	final Context context;
	final String channel;
	static volatile Handler sharedHandler;
	volatile boolean loading = false;
	private final RefreshHandler refreshHandler;

	public AdLayout(Context context, String channel) {
		this(context, channel, Color.rgb(230, 230, 230), Color.WHITE);
	}

	public AdLayout(Context context, String channel, int backgroundColor, int dividerColor) {
		super(context);

		this.refreshHandler = new RefreshHandler(this);
		this.context = context;
		this.channel = channel;
		this.backgroundColor = backgroundColor;
		this.dividerColor = dividerColor;

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		setBackgroundColor(backgroundColor);
		int screenWidth = AdHelper.getScreenWidth();
		// Left, top and right padding are 21, 10 and 21 design units scaled to a 720 px width.
		// When the width is unknown, fixed dp values are multiplied by density instead.
		final int left = screenWidth > 0 ? Math.round(21*screenWidth/720.0F) : (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
		screenWidth = AdHelper.getScreenWidth();
		final int top = screenWidth > 0 ? Math.round(screenWidth*10/720.0F) : (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
		screenWidth = AdHelper.getScreenWidth();
		final int right = screenWidth > 0 ? Math.round(21*screenWidth/720.0F) : (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
		setPadding(left, top, right, 0);

		// The loader starts before sharedHandler is replaced, so rows may begin arriving before
		// refresh() targets this layout.
		new AdLoader(this).start();
		sharedHandler = this.refreshHandler;
	}

	/**
	 * Same scaling as in AdItemView. AddItemTask uses it for the gap between rows.
	 */
	final int dpToPx(int dp) {
		final int screenWidth = AdHelper.getScreenWidth();
		return screenWidth > 0 ? Math.round(screenWidth*dp/720.0F) : (int) (dp / 2 * this.context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Posts message 0 to the registered handler's thread. It does nothing when no handler is
	 * registered.
	 */
	public static void refresh() {
		if(sharedHandler != null)
			sharedHandler.sendEmptyMessage(0);
	}
	
	public static void clearHandler() {
		sharedHandler = null;
	}
}
