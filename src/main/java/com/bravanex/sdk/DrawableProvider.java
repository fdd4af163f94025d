package com.bravanex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

// Draws the install checkbox's box: filled when checked, hollow when not.
final class DrawableProvider {

	static Drawable getCheckBoxDrawable(Context context) {
		final int size = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
		final StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked }, box(size, Color.rgb(81, 183, 241)));
		drawable.addState(new int[0], box(size, Color.WHITE));
		return drawable;
	}

	private static Drawable box(int size, int color) {
		final GradientDrawable box = new GradientDrawable();
		box.setColor(color);
		box.setStroke(Math.max(1, size / 12), Color.rgb(131, 131, 131));
		box.setSize(size, size);
		return box;
	}
}
