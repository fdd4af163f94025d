/*
 * Float rectangle stored as left, top, width and height, not as two corners, with conversions to
 * an integer Rect and to a SizeF. One constructor copies its size from a view's LayoutParams.
 */
package cn.briletia.coupon.dr.util;

import android.graphics.Rect;
import android.view.ViewGroup;

import cn.briletia.coupon.dr.download.DownloadNotification;

public final class RectangleF {
	public float left = 0.0f;
	public float top = 0.0f;
	public float width = 0.0f;
	public float height = 0.0f;

	public RectangleF() {

	}

	public RectangleF(float left, float top, float width, float height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public RectangleF(float left, float top, ViewGroup.LayoutParams layout) {
		this.left = left;
		this.top = top;
		width = 0.0f;
		height = 0.0f;
		if (layout != null) {
			// LayoutParams may hold the negative MATCH_PARENT (-1) or WRAP_CONTENT (-2) constants;
			// these are copied unchanged.
			this.width = layout.width;
			this.height = layout.height;
		} else {
			// A null layout leaves a zero-size rectangle and logs at debug level when logging is
			// on.
			DownloadNotification.logDebug("drsdk", " layoutParams2Rect 的 layout没取出来 ");
		}

	}

	public static RectangleF fromSize(RectangleF size) {
		return new RectangleF(0.0f, 0.0f, size.width, size.height);
	}

	public final Rect toRect() {
		// Each cast truncates toward zero: left 1.7 and width 2.6 give left 1 and right (int) 4.3,
		// which is 4.
		return new Rect((int) this.left, (int) this.top, (int) (this.left + this.width),
				(int) (this.top + this.height));
	}

	public final SizeF toSize() {
		return new SizeF(width, height);
	}
}
