/*
 * Horizontal bar of a given color and pixel height that fills its parent's width. It is used as a
 * spacer between ad rows and inside them.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class DividerView extends LinearLayout {

	public DividerView(Context context, int color, int height) {
		super(context);

		setOrientation(LinearLayout.HORIZONTAL);
		
		View divider = new View(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		divider.setBackgroundColor(color);
		
		this.addView(divider);
	}
	
}
