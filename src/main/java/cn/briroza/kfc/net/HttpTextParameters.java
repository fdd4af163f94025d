/*
 * Holds the URL of one text request and the listeners that HttpManager notifies with its result.
 */
package cn.briroza.kfc.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求并回调返回内容 - 参数
 */
public class HttpTextParameters {

	private String mUrl;
	
	private List<OnTextLoadListener> mListenerList;
	
	public HttpTextParameters(String url) {
		mUrl = url;
		mListenerList = new ArrayList<OnTextLoadListener>();
	}
	
	public String getUrl() {
		return mUrl;
	}

	public void addOnTextLoadListener(OnTextLoadListener listener) {
		mListenerList.add(listener);
	}
	
	public void removeOnTextLoadListener(OnTextLoadListener listener) {
		mListenerList.remove(listener);
	}
	
	/**
	 * Returns the live list, not a copy, so changes made through it affect later notifications.
	 */
	public List<OnTextLoadListener> getOnTextLoadListenerList() {
		return mListenerList;
	}
}
