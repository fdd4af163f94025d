/*
 * Single-layer LayerDrawable that reports the wrapped drawable's intrinsic size multiplied by the
 * public scale factors. Both factors start at 1, and ScaledCheckBox changes them.
 */
package com.bravanex.sdk;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class ScaledDrawable extends LayerDrawable {
	public float scaleX;
	public float scaleY;

	public ScaledDrawable(Drawable drawable, float scale) {
		this(drawable, 1.0F, 1.0F);
	}

	private ScaledDrawable(Drawable drawable, float scaleX, float scaleY) {
		super(new Drawable[] { drawable });
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public final int getIntrinsicHeight() {
		// The cast truncates toward zero: 30 * 1.5 gives 45, and 25 * 1.5 gives 37.
		return (int) (super.getIntrinsicHeight() * this.scaleY);
	}

	@Override
	public final int getIntrinsicWidth() {
		return (int) (super.getIntrinsicWidth() * this.scaleX);
	}
}
