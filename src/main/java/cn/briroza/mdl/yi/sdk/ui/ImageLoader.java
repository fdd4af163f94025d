package cn.briroza.mdl.yi.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.briroza.sdk.util.DeviceInfo;

/** The page dots under the detail page's screenshots: the current page's and the others'. */
public class ImageLoader {
	public static Bitmap getPointNormalBitmap(Context context) {
		return dot(context, Color.rgb(59, 228, 189));
	}

	public static Bitmap getPointDownBitmap(Context context) {
		return dot(context, Color.rgb(180, 180, 180));
	}

	private static Bitmap dot(Context context, int color) {
		int size = Math.max(1, DeviceInfo.dipToPx(context, 8));
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return bitmap;
	}
}
