package cn.briletia.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Decodes the file scaled down to fit within maxWidth x maxHeight.
	 */
	public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = bounds(path);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		Bitmap bmp = decode(path, sample);
		if (bmp == null || (bmp.getWidth() <= maxWidth && bmp.getHeight() <= maxHeight))
			return bmp;
		float scale = Math.min((float) maxWidth / bmp.getWidth(), (float) maxHeight / bmp.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
				Math.max(1, (int) (bmp.getHeight() * scale)), true);
		if (scaled != bmp)
			bmp.recycle();
		return scaled;
	}

	/**
	 * Decodes the file with at most maxPixels pixels.
	 */
	public static Bitmap getBitmap(String path, int maxPixels) {
		BitmapFactory.Options opts = bounds(path);
		int sample = 1;
		while ((long) (opts.outWidth / sample) * (opts.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		return decode(path, sample);
	}

	private static BitmapFactory.Options bounds(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts;
	}

	private static Bitmap decode(String path, int sample) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
