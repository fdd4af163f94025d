/*
 * Pairs a bitmap, null until assigned, with an integer type tag.
 */
package cn.briletia.coupon.dr.view.assist;

import android.graphics.Bitmap;

public final class BitmapEntry {
	public Bitmap bitmap = null;
    public int type;
}
