/*
 * Describes one HTTP request: its URL, a method code, custom headers and a body that each subclass
 * builds in createEntity. buildEntity keeps the body in mEntity and builds it again only when none
 * exists or a rebuild is asked for. toUrlWithParam adds the subclass's getParamStr output to the
 * URL as a query string. Headers and form fields with a name already present replace the earlier
 * entry instead of being added twice. Subclasses send form name/value pairs, a string, raw bytes
 * or a JSON string.
 */
package cn.briletia.common.net;

import cn.briletia.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public abstract class HttpRequestParam {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes stored in mHttpMethod; the constructor picks POST, and getHttpMethodName reports any
	 * code not listed here as GET.
	 */
	public static final int METHOD_POST = 0; // default
	public static final int METHOD_GET = 1;
	public static final int METHOD_PUT = 2;
	public static final int METHOD_DELETE = 3;
	
	protected String mUrl;
	protected int mHttpMethod;// 任务的请求方式
	/**
	 * Keyed by parameter name and filled only by NVPairRequestParam; a TRUE value lets getParamStr
	 * leave that parameter out when withOptinal is false.
	 */
	protected Map<String, Boolean> isOptionalMap;// 是否是可选参数，可选参数在"url?param1=p1&... " 时可以省掉
	protected ArrayList<NameValuePair> mCustomHeaders;
	
	/**
	 * Stays null until buildEntity or a subclass setData builds it.
	 */
	protected HttpEntity mEntity;

	public HttpRequestParam(String url) {
		mUrl = url;
		mHttpMethod = METHOD_POST;
		isOptionalMap = new HashMap<String, Boolean>();
		mCustomHeaders = new ArrayList<>();
	}

	public HttpEntity buildEntity() throws UnsupportedEncodingException {
		return buildEntity(false);
	}

	public HttpEntity buildEntity(boolean rebuild) throws UnsupportedEncodingException {
		// A cached body is returned as it is, so pairs added after the first buildEntity() call
		// appear only after buildEntity(true).
		if (mEntity == null || rebuild) {
			mEntity = createEntity();
		}
		return mEntity;
	}

	protected abstract HttpEntity createEntity() throws UnsupportedEncodingException;

	public String getHttpMethodName() {
		String method = "" ;
		// The default case falls through to GET, so setHttpMethod(7) gives "GET".
		switch (mHttpMethod) {
		case METHOD_PUT:
			method = "PUT";
			break;
		case METHOD_DELETE:
			method = "DELETE";
			break;
		case METHOD_POST:
			method = "POST";
			break;
		case METHOD_GET :
			default:
				method = "GET";
		}
		return method;
	}

	public int getHttpMethod() {
		return mHttpMethod;
	}

	public void setHttpMethod(int httpMethod) {
		mHttpMethod = httpMethod;
	}

	public void addHeader(String name, String value) {
		if (name == null || value == null) {
			return;
		}
		
		// Names are compared ignoring case, so adding "content-type" and then "Content-Type" keeps
		// only the second, which goes to the end of the list.
		NameValuePair reduplicateNV = null;
		for (NameValuePair nv: mCustomHeaders) {
			if (name.equalsIgnoreCase(nv.getName())) {
				reduplicateNV = nv;
				break;
			}
		}
		
		if (reduplicateNV != null) {
			mCustomHeaders.remove(reduplicateNV);
		}
		mCustomHeaders.add(new SingleNameValuePair(name, value));
	}
	
    /**
     * Returns the live list, so callers that change it skip the duplicate-name check in addHeader.
     */
    public List<NameValuePair> getHeaders() {
        return mCustomHeaders;
    }

	public String getUrl() {
		return mUrl;
	}

	/**
	 * 是否带上可选参数地返回带参数URL
	 */
	public String toUrlWithParam(boolean withOptinal) {
		String mt = mUrl;
		String param = getParamStr(withOptinal);
		if (!StringUtils.isEmpty(param)) {
			if ((mt.indexOf('?')) >= 0) {
				mt += "&" + param;  
			} else {
				mt += "?" + param; 
			}
		}
		return mt;
	}

	/**
	 * 是否为所有参数地返回类似XXX=YY&AAA=BB...的字符串(包括可选参数)
	 */
	protected abstract String getParamStr(boolean withOptinal);

	@Override
	public String toString() {
		// Optional parameters are included.
		return toUrlWithParam(true);
	}

	/*
	 * 保证了名字不重名的一条，这样不会重复发送名字一样的Header
	 */
	private static class SingleNameValuePair extends BasicNameValuePair {
	    
	    public SingleNameValuePair(String name, String value) {
            super(name, value);
        }

        /**
         * Two pairs are equal when their names match exactly, whatever their values, so
         * List.remove with one of these drops an older pair with the same name.
         */
        @Override
	    public boolean equals(Object object) {
	        if (object instanceof NameValuePair) {
	            String name = ((NameValuePair) object).getName();
	            if (name != null && name.equals(getName())) {
	                return true;
	            }
	        }
	        return false;
	    }
	}
	
	/**
	 * 普通post/get带有简单NAME VALUE参数任务
	 */
	public static class NVPairRequestParam extends HttpRequestParam {
		
		private List<NameValuePair> mData;

		public NVPairRequestParam(String url) {
			super(url);
			mData = new ArrayList<NameValuePair>();
		}

        public void addNameValuePair(String name, Object value) {
        	addNameValuePair(name, value, false);
        }
        
		public void addNameValuePair(String name, Object value, boolean isOptional) {
			if (value != null && name != null) {
				add(new SingleNameValuePair(name, value.toString()));
			}
			// The flag is recorded even when a null value means no pair was added.
			isOptionalMap.put(name, isOptional);
		}

		public Object getParamValue(String name) {
			NameValuePair nv = getNameValuePair(name);
			return (nv == null ? null : nv.getValue());
		}

		public List<NameValuePair> getNameValueList() {
			return mData;
		}

		public NameValuePair getNameValuePair(String name) {
			NameValuePair res = null;
			for (NameValuePair vp : mData) {
				if (vp.getName().equals(name)) {
					res = vp;
					break;
				}
			}
			return res;
		}

		public boolean add(NameValuePair vp) {
			// ArrayList.remove calls vp.equals on each element, so a SingleNameValuePair removes
			// the first pair with its name before the new one is added at the end.
			mData.remove(vp);
			return mData.add(vp);
		}

		@Override
		protected HttpEntity createEntity() throws UnsupportedEncodingException {
			return new UrlEncodedFormEntity(mData, "UTF-8");
		}

		@Override
		protected String getParamStr(boolean withOptinal) {
			StringBuffer sb = new StringBuffer();
			for (NameValuePair p : mData) {
				// A name missing from the map gives null, which counts as not optional.
				boolean isOptional = Boolean.TRUE.equals(isOptionalMap.get(p.getName()));
				if (isOptional && !withOptinal)
					continue;
				String value = p.getValue();
				try {
					if (value != null) {
						// Only the value is URL-encoded as UTF-8; "a b" becomes "a+b", while the
						// name is added as it is.
						value = URLEncoder.encode(value, "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
				}
				sb.append(p.getName() + "=" + value + "&");
			}
			String res = sb.toString();
			if (res.length() > 0) {
				// Removes the trailing '&': "a=1&b=2&" becomes "a=1&b=2"; an empty list gives "".
				res = res.substring(0, res.length() - 1);
			}
			return res;
		}

	}

	/**
	 * 一般post请求带有创单字符串任务
	 */
	public static class StringRequestParam extends HttpRequestParam {
		
		private String mData;

		public StringRequestParam(String url) {
			super(url);
		}

		public StringRequestParam(String url, String data) {
			this(url);
			mData = data;
		}

		/**
		 * Rebuilds the body right away, so buildEntity() returns the new data without needing the
		 * rebuild flag.
		 */
		public void setData(String data) {
			mData = data;
			try {
				mEntity = createEntity();
			} catch (UnsupportedEncodingException e) {
			}
		}

		@Override
		protected HttpEntity createEntity() throws UnsupportedEncodingException {
			// Null data gives an empty body.
			return new StringEntity(mData == null ? "" : mData, "UTF-8");
		}

		@Override
		protected String getParamStr(boolean withOpt) {
			// Returns null because this type sends its data only in the body, never in the query.
			return null;
		}

	}

	/**
	 * 一般post请求带有字节流数据任务
	 */
	public static class ByteArrayRequestParam extends HttpRequestParam {

		private byte[] mData;

		public ByteArrayRequestParam(String url) {
			super(url);
		}

		public ByteArrayRequestParam(String url, byte[] data) {
			super(url);
			mData = data;
		}

		public void setData(byte[] data) {
			this.mData = data;
			try {
				mEntity = createEntity();
			} catch (UnsupportedEncodingException e) {
			}
		}

		@Override
		protected HttpEntity createEntity() throws UnsupportedEncodingException {
			// Null data gives a zero-length body.
			return new ByteArrayEntity(mData == null ? new byte[0] : mData);
		}

		@Override
		protected String getParamStr(boolean withOpt) {
			return null;
		}

	}

    /**
     * 利用本类，请求类的body参数均为Json
     */
    public static class JsonRequestParam extends StringRequestParam {

        public JsonRequestParam(String url, String data) {
            super(url, data);
            // Set through addHeader, so a later "content-type" header replaces it.
            addHeader("Content-Type","application/json");
        }

        public JsonRequestParam(String url) {
            super(url);
            addHeader("Content-Type","application/json");
        }
    }
}
