/*
 * Describes one piece of shareable content: a type, title, summary, URL, image and an optional
 * token carried along so a result can be matched back. Base values are set through chained
 * setters, and setCustomElement stores per-channel overrides keyed by channel name plus the
 * element's simple class name. Each getX(channel) returns the override stored for that channel and
 * class if there is one, else the base value; the no-argument getters pass null and so return the
 * base. Every element type is Serializable, so the whole entity can be serialized.
 */
package cn.briletia.share;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareEntity implements Serializable {

	private static final long serialVersionUID = -615282495391169156L;
	/**
	 * The type-taking constructors assign their argument as given, even null, unlike setType,
	 * which ignores null.
	 */
	private Type mShareType = Type.WEBVIEW;
	private Title mTitle = new Title();
	private Summary mSummary = new Summary();
	private Url mUrl = new Url();
	private String mToken = null;  // 从上一个页面传到下一个页面的令牌，以便于接受反馈.
	/**
	 * The image is never null: this default and every image setter store a freshly built Image.
	 */
	private Image mImage = Image.fromLocalImage((String) null);
	
	/**
	 * Null until the first setCustomElement call; getCustomElement treats null as no overrides.
	 */
	private Map<String, ShareEntityElement> mCustomElements; 
	
	public enum Type implements ShareEntityElement {IMAGE, WEBVIEW}
	
	public interface ShareEntityElement extends Serializable {}
	
	public ShareEntity(Type shareType) {
		mShareType = shareType;
	}
	
	public ShareEntity(Type shareType, String token) {
		mShareType = shareType;
		mToken = token;
	}

	/**
	 * Type is WEBVIEW, and imagePath is taken as a local path, not a web address.
	 */
	public ShareEntity(String title, String summary, String url, String imagePath) {
		this(Type.WEBVIEW);
		setTitle(title);
		setSummary(summary);
		setUrl(url);
		setImageByLocalRes(imagePath);
	}	
	
	public ShareEntity setCustomElement(ShareChannel customChannel, ShareEntityElement customElement) {
		if (customChannel != null && customElement != null) {
			// Example: a Title override for QQ goes under "QQ$Title", the key getCustomElement
			// builds from Title.class; a second element of the same class for the same channel
			// replaces the first.
			String key = customChannel.NAME + "$" + customElement.getClass().getSimpleName();
			if (mCustomElements == null) {
				mCustomElements = new HashMap<String, ShareEntity.ShareEntityElement>();
			}
			mCustomElements.put(key, customElement);
		}
		return this;
	}
	
	public ShareEntity setType(Type type) {
		if (type != null) {
			mShareType = type;
		}
		return this;
	}
	
	public ShareEntity setTitle(String title) {
		if (mTitle == null) {
			mTitle = new Title();
		}
		// Changes the base Title in place; overrides stored per channel are separate objects and
		// stay as they are.
		mTitle.setTitle(title);
		return this;
	}
	
	public ShareEntity setSummary(String summary) {
		if (mSummary == null) {
			mSummary = new Summary();
		}
		mSummary.setSummary(summary);
		return this;
	}
	
	public ShareEntity setUrl(String url) {
		if (mUrl == null) {
			mUrl = new Url();
		}
		mUrl.setUrl(url);
		return this;
	}

	public ShareEntity setToken(String token) {
		mToken = token;
		return this;
	}
	
	public ShareEntity setImageByNetUrl(String imageUrl) {
		mImage = Image.fromWebImage(imageUrl);
		return this;
	}
	
	public ShareEntity setImageByLocalRes(String imagePath) {
		mImage = Image.fromLocalImage(imagePath);
		return this;
	}
	
	public ShareEntity setImageByLocalRes(int imageResId) {
		mImage = Image.fromLocalImage(imageResId);
		return this;
	}
	
	public String getTitle() {
		return getTitle(null);
	}
	
	public String getSummary() {
		return getSummary(null);
	}
	
	public String getUrl() {
		return getUrl(null);
	}
	
	public Image getImage() {
		return getImage(null);
	}
	
	public String getToken() {
		return mToken;
	}
	
	public String getTitle(ShareChannel channel) {
		String value = mTitle.title;
		// Passing Title.class rebuilds the key setCustomElement used; with a null channel no
		// lookup happens and the base title comes back.
		ShareEntityElement elem = getCustomElement(channel, Title.class);
		// instanceof is also false for a null result, which covers the no-override case.
		if (elem instanceof Title) {
			Title str = (Title) elem;
			value = str.title;
		}
		return value;
	}
	
	public String getSummary(ShareChannel channel) {
		String value = mSummary.summary;
		ShareEntityElement elem = getCustomElement(channel, Summary.class);
		if (elem instanceof Summary) {
			Summary str = (Summary) elem;
			value = str.summary;
		}
		return value;
	}

	public String getUrl(ShareChannel channel) {
		String value = mUrl.url;
		ShareEntityElement elem = getCustomElement(channel, Url.class);
		if (elem instanceof Url) {
			Url str = (Url) elem;
			value = str.url;
		}
		return value;
	}

	public Image getImage(ShareChannel channel) {
		Image value = mImage;
		ShareEntityElement elem = getCustomElement(channel, Image.class);
		if (elem instanceof Image) {
			value = (Image) elem;
		}
		return value;
	}

	/**
	 * No no-argument form exists, so getType(null) is how to read the base type.
	 */
	public Type getType(ShareChannel channel) {
		Type value = mShareType;
		ShareEntityElement elem = getCustomElement(channel, Type.class);
		if (elem instanceof Type) {
			value = (Type) elem;
		}
		return value;
	}

	/**
	 * Returns null when channel, class or map is null, or when nothing was stored under the key;
	 * each getter then keeps its base value.
	 */
	private ShareEntityElement getCustomElement(ShareChannel channel, Class<?> elemClass) {
		ShareEntityElement ret = null;
		if (channel != null && elemClass != null && mCustomElements != null) {
			String key = channel.NAME + "$" + elemClass.getSimpleName();
			ret = mCustomElements.get(key);
		}
		return ret;
	}

	public String toString(ShareChannel channel) {
		// Returned for a null channel before any field is read.
		String ret = "NULL";
		if (channel != null) {
			Image image = getImage(channel);
			// Example: title "T", summary "S", type WEBVIEW, url "U" and the default image give
			// "T, S, WEBVIEW, UImage: url=null, path=null, id=0", since the image text is appended
			// with no separator.
			ret = getTitle(channel) + ", " + getSummary(channel) + ", " + getType(channel) + ", " + getUrl(channel);
			if (image != null) ret += image.toString();
		}
		return ret;	
	}
	
	public static class Title implements ShareEntityElement {
		private static final long serialVersionUID = -5700853816346769767L;
		/**
		 * Private, yet ShareEntity reads it directly, since an enclosing class may access its
		 * nested classes' private members.
		 */
		private String title;
		public void setTitle(String mTitle) {
			this.title = mTitle;
		}
	}
	
	public static class Summary implements ShareEntityElement {
		private static final long serialVersionUID = -7173715442729891920L;
		public String summary;
		public void setSummary(String summary) {
			this.summary = summary;
		}
	}
	
	public static class Url implements ShareEntityElement {
		private static final long serialVersionUID = -8247432697768889531L;
		public String url;
		public void setUrl(String url) {
			this.url = url;
		}
	}
	
	/**
	 * Each factory sets one source field and leaves the other two at null or 0, so a reader must
	 * check which one is filled.
	 */
	public static class Image implements ShareEntityElement {
		
		private static final long serialVersionUID = 3683379906076163385L;
		
		public String mLocalImagePath;
		public int mLocalImageId;
		public String mImageUrl;
		
		/**
		 * Private, so instances come only from the three factories below.
		 */
		private Image() {}
		
		public static Image fromWebImage(String imageUrl) {
			Image ins = new Image();
			ins.mImageUrl = imageUrl;
			return ins;
		}
		
		public static Image fromLocalImage(String imagePath) {
			Image ins = new Image();
			ins.mLocalImagePath = imagePath;
			return ins;
		}
		
		public static Image fromLocalImage(int imageResId) {
			Image ins = new Image();
			ins.mLocalImageId = imageResId;
			return ins;
		}
		
		@Override
		public String toString() {
			return "Image: url=" + mImageUrl + ", path=" + mLocalImagePath + ", id=" + mLocalImageId;
		}
		
	}
}
