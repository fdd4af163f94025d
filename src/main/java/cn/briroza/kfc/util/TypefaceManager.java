/*
 * Loads fonts from the app's assets and caches each one by its asset path, so repeated requests
 * for a path reuse one Typeface. The instance keeps the application context from the first getIns
 * call.
 */
package cn.briroza.kfc.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceManager {
	private static TypefaceManager mIns = null;
	private Context mContext;
	
	public static TypefaceManager getIns(Context context) {
		if(mIns == null) {
			mIns = new TypefaceManager(context);
		}
		return mIns;
	}
	
	private TypefaceManager(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/**
	 * Static, so it is shared by every caller; failed loads are never stored, and the next request
	 * for that path tries again.
	 */
	private static final HashMap<String, Typeface> mFontCache = new HashMap<String, Typeface>();
	
	public Typeface getFont(String assetsFontPath) {
		if (assetsFontPath == null) {
			return null;
		}
		Typeface tf = mFontCache.get(assetsFontPath);
		
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(mContext.getAssets(), assetsFontPath);
			} catch (Exception e) {
				tf = null;
			}
			if (tf != null) {
				mFontCache.put(assetsFontPath, tf);
			}
		}
		return tf;
	}
}
