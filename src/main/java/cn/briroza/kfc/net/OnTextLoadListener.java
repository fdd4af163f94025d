/*
 * Callback pair for text downloads; success receives the URL and the body text.
 */
package cn.briroza.kfc.net;

/**
 * 文字下载回调接口
 */
public interface OnTextLoadListener {
	
	public void OnLoadedSuccess(String url, String text);
	
	public void OnLoadedFail();
}
