/*
 * Callback pair for image loads; success receives the URL and a Bitmap.
 */
package cn.briroza.kfc.net;

import android.graphics.Bitmap;

/**
 * 图片下载回调接口
 */
public interface OnImageLoadListener {
	
	public void OnLoadedSuccess(String url, Bitmap bitmap);
	
	public void OnLoadedFail();
}
