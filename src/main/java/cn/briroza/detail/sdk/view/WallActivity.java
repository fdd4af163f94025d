/*
 * Shows a web page in a full-screen WebView and gives its JavaScript a set of named Java objects.
 * Through them the page builds encrypted request strings, checks installed packages and cached
 * files, awards score and starts app downloads. Calls that change views or start downloads are
 * posted to the shared handler so they run on the main thread; the same handler is given to
 * DownloadManager2 and turns codes 10 to 13 and 16 into javascript: calls back into the page.
 * Overlay views sit above the WebView in rootLayout until the page loads, fails or asks for their
 * removal. Back-key handling depends on loadFailed, detailShown and pageType.
 */
package cn.briroza.detail.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.mdl.yi.sdk.ad.DownloadThread;
import cn.briroza.mdl.yi.sdk.ad.ScoreManager;
import cn.briroza.mdl.yi.sdk.image.DownloadInfo;
import cn.briroza.sdk.util.CacheDirUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.PackageUtil2;
import cn.briroza.sdk.util.TripleDesEncrypter;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class WallActivity extends Activity {
	/**
	 * Created in setupWebView before rootLayout exists, then added as the first child of
	 * rootLayout, so every overlay is drawn on top of it.
	 */
	WebView webView;
	/**
	 * Overlay shown from onCreate until the first load finishes, and again when the page asks for
	 * loading type 3; null whenever it is not attached.
	 */
	LoadingView statusView;
	FrameLayout rootLayout;
	Context context;
	/**
	 * Overlay the page requests with loading type 0; kept null when it is detached so removal code
	 * can test it.
	 */
	LoadingView2 loadingView;
	/**
	 * The ad most recently passed to the download bridge, either a new WallInfo or the one held by
	 * the running download in SdkBootstrap.configTable.
	 */
	WallInfo wallInfo;
	/**
	 * Replaced on each code 14 message and cancelled by code 15, so only the newest timer is
	 * reachable for cancelling.
	 */
	Timer timeoutTimer;
	/**
	 * Set by the page through the detailScore bridge; when true on the first page, back asks the
	 * page to close its detail view instead of finishing.
	 */
	boolean detailShown = false;
	/**
	 * True after an error page has been shown, so the next back press finishes the activity
	 * instead of navigating the error page.
	 */
	boolean loadFailed;
	/**
	 * Read from the intent in onCreate; 0 selects the goBack(true)/goBack(false) calls in
	 * onKeyDown, any other value sends plain goBack().
	 */
	private int pageType = 0;
	
	/**
	 * Needs rootLayout, so onCreate calls it only after the layout is built.
	 */
	private void addPlaceholderView(){
		statusView = new LoadingView(context);
		rootLayout.addView(statusView);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface" })
	private void setupWebView(String url){
		// Every bridge object below captures this activity and posts to handler, which is an
		// instance field and so already set before onCreate runs.
		webView = new WebView(this);
		
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //需要支持javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        

        //去掉右侧滚动条
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false); 
        
        // Pages are always fetched from the network, while the app cache and DOM storage below
        // still keep script-managed data in the app cache directory.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用HTML5应用缓存与DOM Storage
        webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(CacheDirUtil.getCacheDir(this));
		// 10 MB limit (1024 * 1024 * 10 = 10485760 bytes).
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10); 
		webView.getSettings().setDomStorageEnabled(true);
       
        webView.setWebChromeClient(new WebChromeClient(){
            /**
             * 进度发生变化
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Activity progress runs 0 to 10000, so a page progress of 37 becomes 3700 and 100
                // becomes the full 10000.
                setProgress(newProgress*100);  
                // Whichever of this and onPageFinished comes first removes the overlays; the
                // second call finds both fields null and does nothing.
                if(newProgress == 100){
                	removeLoadingViews();
                }
            }

        });
        
        //避免点击后跳出默认浏览器
		webView.setWebViewClient(new WebViewClient(){  
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				removeLoadingViews();
				// Code 15 cancels the 40-second load timeout, so a page that finishes in time is
				// never replaced by the error page.
				handler.sendEmptyMessage (15);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// loadFailed makes the next back press finish the activity instead of trying to go
				// back from the bundled error page.
				removeLoadingViews();
				loadFailed = true;
				view.loadUrl("file:///android_asset/web404.html");
				
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent arg1) {
				// Returning true for key-down events tells the WebView not to handle them, leaving
				// them to the activity; key-up events follow the default path.
				if(arg1.getAction()==KeyEvent.ACTION_DOWN){
				    return true;
				}
				else{
					return super.shouldOverrideKeyEvent(view, arg1);
				}
			}

			// Every link is loaded in this same WebView, so navigation never leaves the activity.
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				view.loadUrl(url);
				return true;
			}

        });  
        
        //不处理WebView直接发起的下载
		webView.setDownloadListener(new DownloadListener() {
			// Downloads started by the page itself are ignored; app downloads go only through the
			// wall bridge below.
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
			}
		}); 
        
        //添加用户等待节面
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void addLoadingView(int type){
				// JavaScript bridge methods run on a background thread, so the view change is
				// passed to the handler as code 7 with the type in arg1.
				Message msg = new Message();
				msg.what = 7;
				msg.arg1 = type;
				handler.sendMessage(msg);
			}
		}, "loading");
		
		//移除等待节面
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void removeLoadingView(){
				handler.sendEmptyMessage(8);				
			}
		}, "remove");
		
		//关闭当前页面
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void backToActivity(){
				// Called from the page's script to close this activity.
				finish();
			}
		}, "back");
		
		//记录时间，当前为空实现
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void recoreTime(String time){
				
			}
		}, "record");
		
		//打开应用
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void openApp(String packageName){
				PackageUtil2.openPackage(context, packageName);
			}
		}, "open");
		
		//领取积分
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void addScore(final String adId){
				
				// Work is moved off the bridge thread into a new thread; adId must be a decimal
				// integer or parseInt throws inside that thread.
				new Thread(new Runnable() {
					
					public void run() {
						WallInfo scoreInfo = new WallInfo();
						scoreInfo.id=Integer.parseInt(adId);
						scoreInfo.page_type=0;
						scoreInfo.bannerTag=0;
						ScoreManager.getInstance().addScore(WallActivity.this,scoreInfo);
					}
				}).start();
			}
		    }, "score");
		
		//判断应用是否安装
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public boolean isInstalled(String pkPackageName){
				// Returned straight to the calling script, so the page can choose between opening
				// and downloading an app.
				return PackageUtil2.isPackageInstalled(context, pkPackageName);
			}
		}, "installed");
		
		//提示弹窗
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public void toast(String msg){
				Toast.makeText(WallActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}, "toast");
		
		//判断是否具有网络
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public boolean hasNetwork(){
				return DeviceInfo.isNetworkAvailable(WallActivity.this);
			}
		}, "isNetwork");
		
		//dataparam以及参数获取
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public String wallParam(String pageSize,String pageNo,String pageTypeBanner,String isSable){
				// Builds a query string from the page's paging arguments and device values, then
				// returns it 3DES-encrypted; isSable is passed through as isSign.
				String dataParam = "uuid="+DeviceInfo.getUuid(context)+
						"&pageNo="+pageNo+
						"&pageSize="+pageSize+
						"&page_type="+pageTypeBanner+
						"&image_type="+"1"+
						"&yjf_version="+"androidV4.0.0"+
						"&appId="+DeviceInfo.getAppId(context)+
						"&aid="+DeviceInfo.getAppId(context)+
						"&channel="+DeviceInfo.getAppChannel(context)+
						"&terminalType="+"mobile"+
						"&imsi="+DeviceInfo.getStoredImsi(context)+
						"&isSign=" + isSable +
						"&aik="+DeviceInfo.getAppKey(context);
				String encodeStr="";
				try {
					// If encryption throws, the stack trace is printed and the script receives an
					// empty string.
					encodeStr = TripleDesEncrypter.encrypt(dataParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return encodeStr;
			}
		}, "dataparam");
		
		//获取提示
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public String getNotifyParam(String pageSize, String pageNo,String pageTypeBanner,String noticeType){
				// Same as wallParam but isSign is fixed at 1 and noticeType is appended.
				String dataParam = "uuid="+DeviceInfo.getUuid(context)+
						"&pageNo="+pageNo+
						"&pageSize="+pageSize+
						"&page_type="+pageTypeBanner+
						"&image_type="+"1"+
						"&yjf_version="+"androidV4.0.0"+
						"&appId="+DeviceInfo.getAppId(context)+
						"&aid="+DeviceInfo.getAppId(context)+
						"&channel="+DeviceInfo.getAppChannel(context)+
						"&terminalType="+"mobile"+
						"&imsi="+DeviceInfo.getStoredImsi(context)+
						"&isSign=" + "1" +
						"&aik="+DeviceInfo.getAppKey(context)+
						"&noticeType="+noticeType;
				String encodeStr="";
				try {
					encodeStr = TripleDesEncrypter.encrypt(dataParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return encodeStr;
			}
		}, "notifyParam");
		
		//运营统计
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public String pvParam(String id,String ids,String ac,String pageTypeBanner){
				String encodeStr = "";
				// A non-empty id builds a single-ad record with ids left empty; a null or empty id
				// builds a batch record with id left empty and ids taken from the script.
				if(id!=null&&!id.equals("")){
					//单广告
					String pvparam = "uuid="+DeviceInfo.getUuid(context)+
							"&id="+id+
							"&ids="+""+
							"&ac="+ac+
							"&appId="+DeviceInfo.getAppId(context)+
							"&aid="+DeviceInfo.getAppId(context)+
							"&channel="+DeviceInfo.getAppChannel(context)+
							"&page_type="+pageTypeBanner+
							"&yjf_version="+"androidV4.0.0"+
							"&terminalType="+"mobile"+
							"&aik="+DeviceInfo.getAppKey(context)+
							"&imsi="+DeviceInfo.getStoredImsi(context);
					
					try {
						encodeStr = TripleDesEncrypter.encrypt(pvparam);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					//批量广告
					String pvparam = "uuid="+DeviceInfo.getUuid(context)+
							"&id="+""+
							"&ids="+ids+
							"&ac="+ac+
							"&appId="+DeviceInfo.getAppId(context)+
							"&aid="+DeviceInfo.getAppId(context)+
							"&channel="+DeviceInfo.getAppChannel(context)+
							"&page_type="+pageTypeBanner+
							"&yjf_version="+"androidV4.0.0"+
							"&terminalType="+"mobile"+
							"&aik="+DeviceInfo.getAppKey(context)+
							"&imsi="+DeviceInfo.getStoredImsi(context);
					
					try {
						encodeStr = TripleDesEncrypter.encrypt(pvparam);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				return encodeStr;
				
			}
		}, "pvparam");

		//获取广告详情
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public String getAdParam(String adId,String pageTypeBanner){
				// Parameters for one ad's detail request; terminalType is sent here as emobile,
				// unlike the other builders.
				String dataParam = "adId="+adId+
						"&uuid="+DeviceInfo.getUuid(context)+
						"&appId="+DeviceInfo.getAppId(context)+
						"&aid="+DeviceInfo.getAppId(context)+
						"&channel="+DeviceInfo.getAppChannel(context)+
						"&yjf_version="+"androidV4.0.0"+
						"&terminalType="+"emobile"+
						"&imsi="+DeviceInfo.getStoredImsi(context)+
						"&aik="+DeviceInfo.getAppKey(context)+
						"&page_type="+pageTypeBanner;
				String encodeStr="";
				try {
					encodeStr = TripleDesEncrypter.encrypt(dataParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return encodeStr;
			}
		}, "adParam");
		
		//提交反馈信息
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public String getFeedBackParam(String userFeedback,String emailAddr){
				// The two free-text fields are URL-encoded so characters such as & or = cannot
				// split the query string before it is encrypted.
				String dataParam = "uuid="+DeviceInfo.getUuid(context)+
						"&appId="+DeviceInfo.getAppId(context)+
						"&aid="+DeviceInfo.getAppId(context)+
						"&yjf_version="+"androidV4.0.0"+
						"&userFeedback="+encodeParam(userFeedback)+
						"&emailAddr="+encodeParam(emailAddr)+
						"&aik="+DeviceInfo.getAppKey(context);
				String encodeStr="";
				try {
					encodeStr = TripleDesEncrypter.encrypt(dataParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return encodeStr;
			}
		}, "feedback");
		
		//返回android系统版本
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			public int getAndroidViersion(){
				int version = 0;
				try{
					// Build.VERSION.SDK is a string; if it cannot be parsed the script receives 0.
					version = Integer.valueOf(Build.VERSION.SDK);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				return version;
			}
		}, "version");
		
		//指示显示详情
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			@SuppressLint("NewApi")
			public void showDetail(boolean show){
				if(show){
					detailShown = true;
				}else{
					detailShown = false;
				}
			}
		}, "detailScore");
		
		//判断数据是否已经缓存
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			@SuppressLint("NewApi")
			public boolean isLoaded(int size,String fileName){
				// The file name is joined straight onto the cache directory string with no
				// separator added.
				String namePath = CacheDirUtil.getCacheDir(context)+fileName;
				File count = new File(namePath);
				// Treated as cached only when the file is at least the expected size; for size
				// 2048, a 1500-byte partial file returns false.
				if(count.exists()&&count.length()>=size){
					return true;
				}else{
					return false;
				}
			}
		}, "loaded");
		
		//执行下载操作
		webView.addJavascriptInterface(new Object (){
			@JavascriptInterface
			@SuppressLint("NewApi")
			public void clickOnAndroid(final String url,final String adId,final String adName,final String packageName,final String envType,final long size,final int isDownload,final int signStatus){
				
				// Posted to the main thread because it touches shared download state and may show
				// a toast.
				handler.post(new Runnable(){

					public void run() {
						String fileName;
						// A null or empty url skips all download work and only shows the toast at
						// the end.
						if(url!=null&&!url.equals("")){
							int lastIndexOf = url.lastIndexOf("/");
							fileName = url.substring(lastIndexOf+1);
							
							AdSelection.signStatus = signStatus;
							
							//判断当前广告是否在下载
							if(SdkBootstrap.configTable.get(adId) == null){
								// No download is registered for this ad yet, so a new record is
								// built.
								wallInfo = new WallInfo();
							}else{
								wallInfo = SdkBootstrap.configTable.get(adId).info;
								// An ad whose running record has no info or is in state 1 is left
								// alone and the click does nothing.
								if(wallInfo == null || wallInfo.state == 1){
									return;
								}
							}

							// Any non-zero isDownload is stored as flag 1.
							if(isDownload == 0){
								AdSelection.downloadFlag = 0;
							}else{
								AdSelection.downloadFlag = 1;
							}
							
							wallInfo.id = Integer.parseInt(adId);
							wallInfo.title = adName;
							wallInfo.packageName = packageName;
							
							
							// envType is either a bare page type such as 3, or page type,
							// statistics URL and an optional third field joined by commas.
							int commaIndex = envType.indexOf(",");
							String statisticsUrl ="";
							String ga = "";
							if(commaIndex == -1){
								wallInfo.page_type = Integer.parseInt(envType);
							}else{
								//统计
								String [] electKeys = envType.split(",", -1);
								// With split limit -1, "0,u" gives page_type 0, statisticsUrl u
								// and ga ""; "0,u,g" also sets ga to g; a non-numeric first field
								// makes parseInt throw.
								wallInfo.page_type = Integer.parseInt(electKeys[0]);
								statisticsUrl = electKeys[1];
								ga = electKeys.length > 2 ? electKeys[2] : "";
							}
							wallInfo.isDownload = isDownload;
							wallInfo.resourceSize = (int)size;
							// The file name is the part of the url after the last slash, and the
							// file is saved in the app cache directory.
							wallInfo.downloadInfo = new DownloadInfo();
							wallInfo.downloadInfo.id = Integer.parseInt(adId);
							wallInfo.downloadInfo.url = url;
							wallInfo.downloadInfo.fileName = fileName;
							
							wallInfo.downloadInfo.title = adName;
							wallInfo.downloadInfo.savePath = CacheDirUtil.getCacheDir(context);
							wallInfo.downloadInfo.resourceSize = size;
							
							int filterIndex = url.lastIndexOf("/");
							String saveName = url.substring(filterIndex+1);
							String namePath = CacheDirUtil.getCacheDir(context)+saveName;
							File isExists = new File(namePath);
							// A cached file at least the expected size counts as downloaded and is
							// marked state 2 instead of being fetched again.
							if(isExists.exists() && isExists.length()>=size){
								wallInfo.state = 2;
								// A download thread is started only when none is registered for
								// this ad, then isDownloaded handles the finished file.
								if(SdkBootstrap.configTable.get(adId) == null){
									DownloadManager2.startDownloadThread(WallActivity.this,wallInfo,true);
								}
								DownloadManager2.isDownloaded(WallActivity.this,wallInfo);
							}else{
								// A registered record whose file is missing is dropped so
								// downloadApp can register a new one.
								if(SdkBootstrap.configTable.get(adId) != null && !isExists.exists()){
									SdkBootstrap.configTable.remove(adId);
								}
								// Page types 0, 1 and 6 also pass ga to the manager; all others
								// pass only the statistics URL.
								if(!(wallInfo.page_type == 0 || wallInfo.page_type == 1 || wallInfo.page_type == 6) ){
									DownloadManager2.getInstance(handler,statisticsUrl).downloadApp(context, wallInfo);
								}else{
									DownloadManager2.getInstance(handler,statisticsUrl, ga).downloadApp(context, wallInfo);
								}
								
							}
							
						}else{
							Toast.makeText(WallActivity.this, "下载路径为空！", Toast.LENGTH_LONG).show();
						}

					}});
			}
		}, "wall");
		
		// Set before loadUrl so the first page is decoded as UTF-8.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		webView.loadUrl(url);
	}
	
	
	private static String encodeParam(String value){
		// Null input is returned as null without encoding.
		if(value == null){
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported in Java, so this fallback to the raw value is not expected
			// to run.
			return value;
		}
	}
	
	/**
	 * Both handler code 8 and the page-load callbacks use this; clearing each field after removal
	 * makes repeated calls harmless.
	 */
	final void removeLoadingViews() {
		if(loadingView!=null){
			rootLayout.removeView(loadingView);
			loadingView = null;
		}
		if(statusView != null){
			rootLayout.removeView(statusView);
			statusView = null;
		}
	}
	
	/**
	 * Runs on the main thread and dispatches on msg.what; codes the switch does not list fall
	 * through to the base handler only.
	 */
	Handler handler = new Handler (){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			//添加等待界面
			case 7:{
				// Any existing overlay is removed first, so at most one overlay is shown; type 0
				// adds a LoadingView2, type 3 a LoadingView, and other types just clear them.
				int type = msg.arg1;
				if(loadingView != null){
					rootLayout.removeView(loadingView);
					loadingView = null;
				}
				if(statusView != null){
					rootLayout.removeView(statusView);
					statusView = null;
				}
				
				if(type == 0){
					loadingView = new LoadingView2(context, type);
					rootLayout.addView(loadingView);
				}else if(type == 3){
					statusView = new LoadingView(context);
					rootLayout.addView(statusView);
				}
			}break;
			//移除等待界面
			case 8:
				if(loadingView != null){
					rootLayout.removeView(loadingView);
					loadingView = null;
				}
				if(statusView != null){
					rootLayout.removeView(statusView);
					statusView = null;
				}
				break;
			//下载完成，进度置满
			case 12:{
				if(webView != null){
					int width = msg.arg1;
					int progress = msg.arg2;
					// Completion is reported as percent 1.0 with the width and progress from arg1
					// and arg2.
					webView.loadUrl("javascript:updateProgress('1.0','"+width+"','"+progress+"')");
				}
			}break;
			//更新下载进度
			case 13: {
				if(webView != null){
					int width = msg.arg1;
					int progress  = msg.arg2;
					// The percent text comes from msg.obj, which must be a String or the cast
					// throws.
					String percent = (String)msg.obj;
					webView.loadUrl("javascript:updateProgress('"+percent+"','"+width+"','"+progress+"')");
				}
			}break;
			//更新下载状态
			case 10:{
				// msg.obj must be a String; it is inserted into the changeState call between
				// single quotes.
				if(webView!=null){
					int width = msg.arg1;
					int progress  = msg.arg2;
					String text = (String)msg.obj;
					webView.loadUrl("javascript:changeState('"+width+"','"+text+"','"+progress+"')");
				}
			}break;
			//恢复默认状态
			case 11:{
				if(webView!=null){
					int width = msg.arg1;
					int progress  = msg.arg2;
					webView.loadUrl("javascript:backDefault('"+width+"','"+progress+"')");
				}
			}break;
			// Code 16 makes the same backDefault call as code 11.
			case 16:{
				if(webView!=null){
					int width = msg.arg1;
					int progress  = msg.arg2;
					webView.loadUrl("javascript:backDefault('"+width+"','"+progress+"')");
				}
			}break;
			//加载失败或超时，显示错误页
			case 9:
				// Used for timeouts; it stops loading, shows the bundled error page and clears any
				// overlay.
				if(webView!=null){
					webView.stopLoading();
					loadFailed = true;
					webView.loadUrl("file:///android_asset/web404.html");
				}
				if(loadingView != null){
					rootLayout.removeView(loadingView);
					loadingView = null;
				}
				if(statusView != null){
					rootLayout.removeView(statusView);
					statusView = null;
				}
				break;
			//启动加载超时计时
			case 14:
				// A new timer is created for each code 14; the task checks progress after 40000 ms
				// (40 * 1000).
				timeoutTimer = new Timer();
				TimerTask timeoutTimerTask = new TimerTask(){
					@Override
					public void run() {
						// This runs on the timer's thread, so the error page is requested through
						// handler code 9 rather than being loaded here.
						if(webView.getProgress()<100){
							handler.sendEmptyMessage(9);
							timeoutTimer.cancel();
							timeoutTimer.purge();
						}
					}
				};
				// Schedules the single timeout check 40000 ms from now.
				timeoutTimer.schedule(timeoutTimerTask, 40 * 1000);
				break;
			//停止超时计时
			case 15:
				// The timer may never have been created, so null is checked first.
				if(timeoutTimer!=null){
					timeoutTimer.cancel();
					timeoutTimer.purge();
				}
				break;	
			}
			super.handleMessage(msg);
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		context = this;
		// The shared download table is created on first use so the download bridge can look up ads
		// by id.
		if(SdkBootstrap.configTable == null){
			SdkBootstrap.configTable = new Hashtable<String, DownloadThread>();
		}
		String url = getIntent().getStringExtra("url");
		// Defaults to 0 when the intent carries no pageType.
		pageType = getIntent().getIntExtra("pageType", 0);
		// The WebView starts loading here, before rootLayout exists; rootLayout is assigned later
		// in this method, before the overlays are removed.
		setupWebView(url);
		rootLayout = new FrameLayout(context);
		LayoutParams parparams = new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(parparams);
		rootLayout.addView(webView);
		// The placeholder is added after the WebView, so it covers the page until the load
		// completes or fails.
		addPlaceholderView();
		setContentView(rootLayout);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending load timeout so its task does not post code 9 after the activity is
		// gone.
		handler.sendEmptyMessage(15);
	}
	
	
	/**
	 * Returns true only when the back key is handled here and no further back handling is wanted.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After an error page the activity closes at once and the flag is reset.
			if (loadFailed) {
				loadFailed = false;
				finish();
				return true;
			}
			if (webView.canGoBack()) {								
				// On page type 0 the page receives true when it has history, and false below when
				// only the detail view needs closing.
				if(pageType == 0) {
					webView.loadUrl("javascript:goBack(true)");
				}else {
					webView.loadUrl("javascript:goBack()");
				}
				consumed = true;
			}else if(pageType == 0 && detailShown) {
				detailShown = false;
				webView.loadUrl("javascript:goBack(false)");
			}else {
				// With no history and no open detail view, back closes the activity.
				finish();
			}
		}
		// Keys other than back always return false.
		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
