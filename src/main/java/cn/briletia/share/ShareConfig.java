/*
 * Holds one process-wide configuration: initConfig stores an app-supplied subclass and getConfig
 * returns it, or else a built-in default with a placeholder app name and web address and a null
 * default callback. Passing null to initConfig brings the default back.
 */
package cn.briletia.share;

public abstract class ShareConfig {
	private static ShareConfig mConfig = null;
	public static ShareConfig getConfig() {
		return mConfig == null ? mDefaultConfig : mConfig;
	}
	
	private static ShareConfig mDefaultConfig = new ShareConfig() {
		
		@Override
		public String appName() {
			return "示例应用";
		}
		
		@Override
		public String appWebUrl() {
			return "http://www.sharedemo.example";
		}
		
		@Override
		public String weiboAppKey() {
			return "";
		}
		
		@Override
		public String weixinAppKey() {
			return "";
		}
		
		@Override
		public String qqAppKey() {
			return "";
		}

		@Override
		public ShareCallbacks getDefaultShareCallback() {
			return null;
		}
	};
	
	public static void initConfig(ShareConfig config) {
		mConfig = config;
	}
	
	public abstract ShareCallbacks getDefaultShareCallback();
	
	/**
	 *	App name 
	 */
	public abstract String appName();
	
	/**
	 * App展示网页的地址
	 */
	public abstract String appWebUrl();
	
	/**
	 * 新浪微博App Key
	 */
	public abstract String weiboAppKey();
	
	/**
	 * Not abstract, so subclasses may leave it out; the base returns null.
	 */
	public Class<?> weiboTransferActivity() {
		return null;
	}
	
	/**
	 * 微信App Key
	 */
	public abstract String weixinAppKey();
	
	/**
	 * QQ App Key
	 */
	public abstract String qqAppKey();

	
}
