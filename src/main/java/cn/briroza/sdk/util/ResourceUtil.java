package cn.briroza.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** The SDK's pictures, kept as PNG files in the app's assets and loaded by name. */
public class ResourceUtil {
	/** A picture scaled to the screen's density. */
	public static Drawable getDrawable(String png, Context context) {
		try {
			InputStream in = context.getAssets().open(png);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			Logger2.error("[ERR]", "getDrawable: " + png + " " + e);
			return null;
		}
	}

	/** A picture at its own size. */
	public static Drawable getAssetDrawable(String png, Context context) {
		try {
			InputStream in = context.getAssets().open(png);
			Drawable drawable = toDrawable(in);
			in.close();
			return drawable;
		} catch (Exception e) {
			Logger2.error("[ERR]", "getAssetDrawable: " + png + " " + e);
			return null;
		}
	}

	public static Drawable toDrawable(InputStream in) {
		return in == null ? null : Drawable.createFromStream(in, null);
	}
}
