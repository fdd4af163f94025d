/*
 * CheckBox whose check drawable scales with the height passed to setHeight. The constructor
 * records the drawable's intrinsic height and the default left padding as the base. setHeight then
 * sets both scale factors of the wrapping ScaledDrawable to height divided by the base height, and
 * scales the left padding by the same factor.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public final class ScaledCheckBox extends CheckBox {

	private ScaledDrawable scaledDrawable;
	private int baseHeight;
	private float currentHeight;
	private int basePaddingLeft;

	ScaledCheckBox(Context context) {
		super(context.getApplicationContext());
		setBackgroundColor(Color.TRANSPARENT);

		Drawable drawable = DrawableProvider.getCheckBoxDrawable(context);
		this.currentHeight = ((float) drawable.getIntrinsicHeight());
		this.baseHeight = (int) this.currentHeight;
		this.basePaddingLeft = getPaddingLeft();

		this.scaledDrawable = new ScaledDrawable(drawable, 1.0F);
		setButtonDrawable(this.scaledDrawable);
	}

	@Override
	public final void setHeight(int height) {
		this.currentHeight = height;
		// For example, a base height of 32 and a height of 48 give a factor of 1.5, so a base left
		// padding of 10 becomes 15.
		float f = ((float) height) / this.baseHeight;
		this.scaledDrawable.scaleX = f;
		this.scaledDrawable.scaleY = f;
		setPadding((int) (f * this.basePaddingLeft), 0, 0, 0);
		super.setHeight(height);
	}

}
