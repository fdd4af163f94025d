package cn.briroza.kfc.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求并下载文件 - 参数
 */
public class HttpFileParameters {

	private String mUrl;

	private List<OnFileLoadListener> mListenerList;

	public HttpFileParameters(String url) {
		mUrl = url;
		mListenerList = new ArrayList<OnFileLoadListener>();
	}

	public String getUrl() {
		return mUrl;
	}

	public void addOnImageLoadListener(OnFileLoadListener listener) {
		mListenerList.add(listener);
	}

	public void removeOnImageLoadListener(OnFileLoadListener listener) {
		mListenerList.remove(listener);
	}

	public List<OnFileLoadListener> getOnImageLoadListenerList() {
		return mListenerList;
	}
}
