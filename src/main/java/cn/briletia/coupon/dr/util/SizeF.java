/*
 * Float width and height pair that converts to an integer Rect at the origin, truncating each
 * dimension toward zero.
 */
package cn.briletia.coupon.dr.util;

import android.graphics.Rect;

public final class SizeF {
	public float width = 0.0f;
	public float height = 0.0f;

	public SizeF() {

	}

	public SizeF(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public final Rect toRect() {
		return new Rect(0, 0, (int) this.width, (int) this.height);
	}
}
