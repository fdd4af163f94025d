/*
 * Callback pair for file downloads; success receives the URL and the saved file.
 */
package cn.briroza.kfc.net;

import java.io.File;

/**
 * 文件下载回调接口
 */
public interface OnFileLoadListener {
	
	public void OnLoadedSuccess(String url, File file);
	
	public void OnLoadedFail();
}
