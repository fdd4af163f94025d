/*
 * A WebView that shows an ad page, keeps it in one of the AdViewState states and reports each
 * state or size change to the page by injecting a call to the page's change-event function. Many
 * public entry points, such as close, hide, show, expand, resize, open and inject, only post a
 * numbered message with a bundle to the view's handler. The package-private doExpand2, doResize2,
 * open2 and similar methods take bundles or messages of the shapes those entry points build. Sizes
 * and positions are kept in pixels in width, height, viewX and viewY. saveCurrentState2 copies
 * them before a resize so that closeResized2 and resetContents2 can restore them, and most values
 * sent to the page are divided by AppUtils.density. Expanding with a URL stacks a child AdWebView,
 * linked back through previousWebView, inside a new FrameLayout in the parent. Static helpers open
 * mail, phone and browser intents.
 */
package app.ad.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ad.view.controller.AdManager;
import app.ad.view.controller.AudioPlayer;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdWebView extends WebView implements View.OnFocusChangeListener,
			ViewTreeObserver.OnGlobalLayoutListener{

	/**
	 * Log tag taken from the runtime class, so every log line from this view uses the simple class
	 * name.
	 */
	String tag = this.getClass().getSimpleName();
	
	/**保存状态时写入的广告页面路径*/
	private String adPath;
	
	/**广告资源目录名*/
	private String basePath;	
	
	/**控制器指令分发对象*/
	private AdManager adManager = null;

	/** 广告实体*/
	AdView2 ad = null;

	//当前View的长度
	private int width;
	
	//当前View的高度
	private int height;
	
	//当前View的X坐标
	private int viewX;
	
	//当前View的Y坐标
	private int viewY;
	
	/** 消息机制 */
	private Handler handler = new MessageHandler2(this);
	
	/**
	 * True marks a view created by addNewWebView2 as an expand child. On such a view,
	 * closeExpanded2 removes it and closes the previous view instead of shrinking it, and
	 * doExpand2 does nothing.
	 */
	public boolean openNewWebView = false;
	
	/**广告的回调接口*/
	AdListener adListener = null;
	
	/**获取当前手机系统的语言*/
	public static String language = "";
	
	//该位置Y是否可以滚动。
	private boolean scrollable = false;
	
	//时候允许扩展。
	private boolean expandable = false;
	
	//时候允许改变大小。
	private boolean resizable = false;
	
	//是否有背景。
	private boolean useBackground = true;
	
	//背景的颜色
	private int backgroundColor = 0;
	
	//背景的透明度
	private float backgroundAlpha;
	
	//当前View的状态：是常规状态，还是展开状态，还是其它状态
	protected AdViewState viewState = AdViewState.DEFAULT;

	/**
	 * Pixel width saved by saveCurrentState2 and written back to the layout params by
	 * closeResized2 and resetContents2.
	 */
	private int savedWidth;
	
	/**
	 * Pixel height saved together with savedWidth, under the same rule.
	 */
	private int savedHeight;
		
	/**
	 * viewX at the time of the last save; resetContents2 restores it and reapplies it as the
	 * parent's left padding.
	 */
	private int savedX;
	
	/**
	 * viewY at the time of the last save; it is restored as the parent's top padding.
	 */
	private int savedY;
	
	/** 为true时不做手势检测 */
	boolean touchDisabled = false;
	
	//隐藏时的状态
	private AdViewState hiddenViewState;
	
	//该位置隐藏之前的状态
	private AdViewState viewStateBeforeHidden = AdViewState.DEFAULT;
	
	//Resize之前的状态
	private AdViewState viewStateBeforeResize = AdViewState.DEFAULT;
	
	/**是否初始化JS*/
	boolean initJsAble = false;
	
	//传给新建WebView的可滚动标志
	boolean closeOnOpen = false;
	
	//触摸手势检测器
	private GestureDetector gestureDetector;
	
	//是否已记录attach时的原始尺寸
	private boolean sizeCaptured;
	
	//此View被attach的时候，旧width,它的parent release后用于恢复
	private int attachedWidth;
	
	//被attached的时候此view的旧height,用于恢复
	private int attachedHeight;
	
	/**此view原有parent中的chiedView编号*/
	private int childIndex;
	
	//展开时新建的WebView
	AdWebView childWebView;
    
    //前一个ＷebView
	private AdWebView previousWebView;

	//是否已经关闭。
	public Boolean closed = false;
	
	/**
	 * Stores the resource directory name, then overwrites the shared static language with the
	 * current locale's language before initialize2 sets up the view. Every instance refreshes that
	 * static value, including the children built during expand, and openBrowser reads it.
	 */
	@SuppressWarnings("static-access")
	public AdWebView(Context context,String basePath){
		super(context);
		this.basePath = basePath;
		this.language = Locale.getDefault().getLanguage();
		initialize2();
	}
	
	protected void setPreviousWebView(AdWebView previousWebView){
		this.previousWebView = previousWebView;
	}	
		
	protected void setOpenNewWebView(boolean openNewWebView){
		this.openNewWebView = openNewWebView;
	}
	
	public void setAdManager(AdManager adManager) {
		this.adManager = adManager;
	}
	
	protected AdManager getAdManager() {
		return adManager;
	}
	
	protected AdWebView getChildWebView() {
		return childWebView;
	}
	
	public void setAd(AdView2 ad) {
		this.ad = ad;
	}
	
	/**
	 * The listener is also forwarded to the manager when one is present. The constructor always
	 * creates a manager, so the forwarding is skipped only after setAdManager(null).
	 */
	public void setAdListener(AdListener adListener){
		this.adListener = adListener;
		if(adManager != null){
			adManager.setLMadListener(adListener);
		}
	}	
	
	/**
	 * 关闭展开状态，恢复到默认状态
	 */
	protected synchronized void closeExpanded2(){
		
		LogUtil.debug(tag, "closeExpanded() -- isOpenNewWebView is:"+openNewWebView);
		
		// A normal view shrinks back in place, while an expand child created by addNewWebView2
		// removes itself and hands control back to the view that opened it.
		if(!openNewWebView){
			//View状态改变
			viewState = AdViewState.DEFAULT;
			
			//移除被扩展的View
			removeChildWebView();
			
			//重置View
			resetContents2();
			
			//获取JavaScript函数并注入代码
			String injection = "window.immobview.fireChangeEvent({ state: '"+AdViewState.DEFAULT.toString().toLowerCase()+"', size: { width: "+ width+", height: "+height+"}});";
			// The state sent here is always 'default', with width and height as held in the fields
			// after resetContents2 has restored them.
			LogUtil.info(tag, "closeExpanded: injection44444444444: "+injection);
			injectJavaScript2(injection);
		
		}else{//移除新建的WebView。
			removeNewWebView2();
		}
	}
	
	/**
	 * 关闭改变大小的状态，恢复到改变大小之前的状态和尺寸。
	 */
	protected void closeResized2(){
		//还原状态
		viewState = viewStateBeforeResize;
		
		LogUtil.debug(tag, "closeResized() -- mViewState_beforeHiddenState is:"+viewStateBeforeHidden);	
		
		// Both the field and the layout param take the value saved by saveCurrentState2, so a
		// second call to closeResized2 without a new save restores the same size again.
		width = getLayoutParams().width = savedWidth;
		height = getLayoutParams().height = savedHeight;
		//重绘该View
		requestLayout();
		
		//通知JS
		String injection = "window.immobview.fireChangeEvent({ state: '" + viewState.toString().toLowerCase() + "', size: { width: "+width+", height: "+height+ "}});";

		LogUtil.info(tag, "closeResized: injection: "+injection);
		injectJavaScript2(injection);
	}

	/**
	 * 当前View被关闭
	 */
	public void close2(){
		
		LogUtil.debug(tag, "close() -- the mViewState is:"+viewState.toString());
		LogUtil.debug(tag, "close() -- this is:"+this);
		
		// The closed flag is set before the state check, so it becomes true even when the view is
		// already in CLOSE and no message is sent.
		setClosed(true);
		if(viewState == AdViewState.CLOSE){
			LogUtil.debug(tag, "close() -- the mViewState is close so can't do again~~");
			return;
		}
		// Closing is queued on the handler rather than done here. Repeated calls while the state
		// is not CLOSE each post another message.
		handler.sendEmptyMessage(100015);
	}
	
	/**
	 * 重置此View为初始状态:未展示的状态。
	 */
	private void reset2(){
	
		//获取当前状态来更新它，acts accordingly.
		LogUtil.debug(tag, "reset() -- mViewState is:"+viewState.toString());
		// Only EXPANDED and RESIZED need undoing. Any other state goes straight to the invalidate
		// and layout reset below.
		if(viewState == AdViewState.EXPANDED){
			closeExpanded2();
		}else if (viewState == AdViewState.RESIZED){
			closeResized2();
		}
		
		invalidate();
		
		// Listeners registered through the manager are stopped before the layout is reset.
		if(adManager != null){
			adManager.stopAllListeners();
		}
		
		//重绘整个View同时变化状态
		resetLayout2();
	}

	/**
	 * 此方法将使此视图返回到正常的视图。
	 */
	private void resetLayout2() {
		LogUtil.debug(tag, "resetLayout() -- mState:"+viewState.toString());
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// attachedWidth and attachedHeight are only meaningful after the first onAttachedToWindow.
		// Before that, the layout params are left as they are and only visibility is restored.
		if(sizeCaptured){
			layoutParams.height = attachedHeight;
			layoutParams.width =  attachedWidth;
		}
		
		setVisibility(View.VISIBLE);
		requestLayout();
	}
	
	/**
	 * Applies the current pixel width and height to this view and uses viewX and viewY as the
	 * parent's padding, which places the ad inside its parent. The parent is cast to FrameLayout,
	 * so this method requires a FrameLayout parent or no parent at all.
	 */
	private FrameLayout changeContentArea2(){
		ViewGroup vg =(ViewGroup)getParent();
		LogUtil.debug(tag, "changeContentArea() -- backGround add this, width is:" + width + "; height:" + height+", x:"+viewX+"; y:"+viewY);

		//设置自身的参数。
		getLayoutParams().width = width;
		getLayoutParams().height = height;

		if(vg != null){
			// Padding on the parent, not a margin on this view, moves the ad. With viewX 40 and
			// viewY 100, the ad starts 40 px from the parent's left edge and 100 px from its top.
			vg.setPadding(viewX, viewY, 0, 0);
		}

		invalidate();
	
		return (FrameLayout)vg;
		
	}
	
	/**
	 * 移除当前新建的WebView并恢复前一个WebView
	 */
    protected void removeNewWebView2(){
    	
    	LogUtil.info(tag, "removeNewWebView: remove curr view and show preView ,and the preWebView is:"+previousWebView);
    	ViewGroup vg = (ViewGroup)this.getParent();
    	
    	LogUtil.debug(tag, "removeNewWebView() -- the parent is:"+vg);
    	// The previous view is made visible and cleared of its child flag before close2 is called
    	// on it, so its own close runs through the normal path rather than recursing into
    	// removeNewWebView2.
    	if(previousWebView != null){//展示前一个WebView
    		previousWebView.setVisibility(View.VISIBLE);
    		previousWebView.setOpenNewWebView(false);
    		previousWebView.close2();
    	}
    	
    	if(vg != null){
    		vg.removeView(this);//移除自己
    	}
    	
    }
    
    /**
	 * 移除展开时新建的View
	 */
	protected void removeChildWebView(){
		// This removes the parent's last child. addNewWebView2 inserts the wrapper layout at index
		// 1, so the removed view is that wrapper when the parent held only this view before the
		// expand.
		if(childWebView != null){
			ViewGroup vg = (ViewGroup)this.getParent();
			if(vg != null){
				vg.removeViewAt(vg.getChildCount()-1);
			}
			childWebView = null;
		}
	}
	
	/**
	 * 此方法重置整个容器到展开之前的状态。
	 */
	public void resetContents2() {
		LogUtil.debug(tag, "resetContents()");
		// Looks up the activity content frame and the layouts with ids 100 and 101 in the root
		// view. The reinsertion below only runs when the layout with id 100 is present.
		FrameLayout rootView = (FrameLayout) getRootView().findViewById(android.R.id.content);
		FrameLayout frameLayout = (FrameLayout) getRootView().findViewById(101);
		
		FrameLayout backGroundlayout = (FrameLayout) getRootView().findViewById(100);
		
		//恢复保存的尺寸和位置
		width = getLayoutParams().width = savedWidth;
		height = getLayoutParams().height = savedHeight;
		
		viewX = savedX;
		viewY = savedY;
		
		LogUtil.debug(tag, "resetContents() -- x:"+viewX+"; y:"+viewY);
		LogUtil.debug(tag, "resetContents() -- width:"+width+"; height:"+height);
		
		if(this.getParent() != null){
			((ViewGroup)this.getParent()).setPadding(viewX,viewY,0,0);
		}

		//有背景布局时，将此View放回原有的父容器
		if(backGroundlayout != null){
			// The original parent is read before anything is removed. The order of steps takes
			// this view out of layout 101, drops 101 from the content frame, re-adds this view at
			// childIndex, and then removes the background layout.
			ViewGroup old = (ViewGroup) backGroundlayout.getParent();

			frameLayout.removeView(this);
			rootView.removeView(frameLayout);
			
			resetLayout2();

			// childIndex is the position at which this view is reinserted into its original
			// parent.
			old.addView(this, childIndex);
			old.removeView(backGroundlayout);
		}
				
		requestLayout();
		LogUtil.debug(tag, "resetContents() -- width:"+width+"; height:"+height);
	}
	
	/**
	 * 改变内容区域并添加背景颜色，然后更新当前的长和宽。
	 */
	final void expandResize2(){
		// The background colour is applied to the parent returned by changeContentArea2.
		// Afterwards the fields take the view's current measured size, which may still be the old
		// size until the requested layout pass has run.
		LogUtil.debug(tag, "expandResize()");

		FrameLayout backGroundlayout = changeContentArea2();

		//扩展背景
		if(useBackground && backGroundlayout != null){
			// The shift binds tighter than the OR, so the alpha byte is placed on top of the
			// colour. For example, alpha 0.5 gives (int)127.5 = 127, that is 0x7F000000, which is
			// ORed into the colour.
			backGroundlayout.setBackgroundColor(backgroundColor | (int)(backgroundAlpha*255.0F) << 24);
		}

		//更新当前container的长和宽
		height = getHeight();
		width = getWidth();
		
	}

	/**
	 * Handles only mailto: and tel: URLs and returns false for every other scheme without acting,
	 * so a caller can fall back to another opener. For these two schemes the result is true once
	 * an activity start has been attempted, even if no activity was found. The exceptions are a
	 * tel: URL without CALL_PHONE permission and a null or blank URL, which show a toast and
	 * return false.
	 */
	public static boolean openSpecialUrl(Context ctx, String url) {
		boolean result = false;
		if(ctx == null){
			Log.e("Limei", "the context is null.so can't open the url...");
			result = false;
			return result;
		}
		LogUtil.debug("Limei", "url:" + url);
		String language = Locale.getDefault().getLanguage();
		LogUtil.debug("Limei", "the language is:" + language);
		// A null or blank URL shows a localized error toast and counts as not handled.
		if (url == null || "".equals(url.trim())) {
			Toast.makeText(
					ctx,
					MessageUtil.getString(language,
							"messagedata_lmerror_urlnull"),
					Toast.LENGTH_SHORT).show();
			result = false;
			return result;
		}

		if (url.startsWith("mailto:") || url.startsWith("tel:")) {
			String msg = "";
			String action = Intent.ACTION_VIEW;
			if (url.startsWith("mailto:")) {
				msg = MessageUtil.getString(language, "message_nomail");
				action = Intent.ACTION_SEND;
			} else if (url.startsWith("tel:")) {
				msg = MessageUtil.getString(language, "message_nophone");
				boolean hasPer = false;
				// CALL_PHONE is checked first because ACTION_CALL dials directly. Without the
				// permission the method shows a toast and returns false before building any
				// intent.
				try {
					if (ctx.checkCallingOrSelfPermission(
							"android.permission.CALL_PHONE") == android.content.pm.PackageManager.PERMISSION_GRANTED)
						hasPer = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!hasPer) {
					String warn = MessageUtil
							.getString(language,
									"message_nophonepermission");
					Toast.makeText(ctx, warn, Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				action = Intent.ACTION_CALL;
			}

			Intent intent = new Intent(action, Uri.parse(url));
			try {

				if (url.startsWith("mailto:")) {
					String st = url.replace("mailto:", "");
					if (st != null && !"".equals(st.trim()) && st.contains("?")) {
						st = st.substring(0, st.indexOf("?"));
					}
					String cc = "";
					String bcc = "";
					String subject = "";
					String body = "";

					// Query pairs are split on the ampersand, and each value is the text after its
					// first equals sign, URL-decoded as UTF-8. In the example above, subject
					// becomes "Hi there" and cc becomes "x". A pair whose decoding fails keeps its
					// raw text, and a localized notice is shown.
					String nopre = url.substring(url.indexOf("?") + 1);
					LogUtil.debug("limei", "nopre:" + nopre);
					if (nopre != null && !"".equals(nopre.trim())) {
						String[] params = nopre.split("&");
						if (params != null) {
							LogUtil.debug("limei", "params:"
									+ params.length);
							for (String ss : params) {
								LogUtil.debug("limei", "ss:" + ss);
								if (ss == null || "".equals(ss.trim())) {
									continue;
								}
								ss = ss.trim();
								String temp = "";
								String error = "";
								if (ss.startsWith("cc")) {
									cc = ss.substring(ss
											.indexOf("=") + 1);
									try {
										temp = URLDecoder.decode(cc,
												"UTF-8");
										cc = temp;
									} catch (Exception e) {
										LogUtil.error(e);
										error = "解析抄达地址出错!";
									}
								}
								// A bcc pair does not match the cc test above, because startsWith
								// compares from the first character. The two tests therefore never
								// fire for the same pair.
								if (ss.startsWith("bcc")) {
									bcc = ss.substring(ss
											.indexOf("=") + 1);
									try {
										temp = URLDecoder.decode(bcc,
												"UTF-8");
										bcc = temp;
									} catch (Exception e) {
										LogUtil.error(e);
										error = "解析bcc出错!";
									}
								}
								if (ss.startsWith("subject")) {
									subject = ss.substring(ss
											.indexOf("=") + 1);
									try {
										temp = URLDecoder.decode(
												subject, "UTF-8");
										subject = temp;
									} catch (Exception e) {
										LogUtil.error(e);
										error = "解析主题出错!";
									}
								}
								if (ss.startsWith("body")) {
									body = ss.substring(ss
											.indexOf("=") + 1);
									try {
										temp = URLDecoder.decode(body,
												"UTF-8");
										body = temp;
									} catch (Exception e) {
										LogUtil.error(e);
										error = "解析邮件内容出错!";
									}
								}
								if (error != null && !"".equals(error)) {
									LogUtil.show(ctx, error);
								}

							}
						}
					}

					LogUtil.debug("limei", "st is:" + st);
					LogUtil.debug("limei", "cc is:" + cc);
					LogUtil.debug("limei", "bcc is:" + bcc);
					LogUtil.debug("limei", "subject is:" + subject);
					LogUtil.debug("limei", "body is:" + body);

					intent.setType("text/plain");
					LogUtil.debug("limei", "the receiver is:" + st);
					intent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { st });// 定义邮件发给谁
					// CC and BCC extras are only added when non-empty, while the subject and body
					// extras are always set, possibly to empty strings.
					if (cc.length() > 0) intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
					if (bcc.length() > 0) intent.putExtra(Intent.EXTRA_BCC, new String[] { bcc });
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(Intent.EXTRA_TEXT, body);// 定义邮件内容

				}
				ctx.startActivity(intent);

			} catch (ActivityNotFoundException e) {
				LogUtil.error(e);
				if (msg != null && !"".equals(msg)) {
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				LogUtil.error(e);
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}	
	
	/**
	 * 打开外部浏览器来加载URL。
	 */
	public static boolean openBrowser(Context ctx, String url) {
		LogUtil.debug("web", "open browser -- url:" + url);
		boolean found = false;
		if (url == null || "".equals(url.trim())) {
			// Uses the static language set by the last AdWebView constructor, which is an empty
			// string if no instance has been built yet.
			String str1 = ResUtil.getString(language,
					"messagedata_lmerror_urlnull");
			String str2 = ResUtil.getString(language,
					"messagedata_lmerror_notopenweb");
			Toast.makeText(ctx, str1 + str2, Toast.LENGTH_SHORT)
					.show();
			return false;
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
			String msg = ResUtil
					.getString(language,
							"messagedata_lmerror_notfindsyswebbrower");
			try {
				ctx.startActivity(intent);
				found = true;
			} catch (ActivityNotFoundException ex) {
				LogUtil.error(ex);
				// Can not find pre-installed Browser
				// let the os to assign another Browser
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				uri = Uri.parse(url);
				intent.setData(uri);

				try {
					ctx.startActivity(intent);
					found = true;
				} catch (android.content.ActivityNotFoundException ex1) {
					LogUtil.error(ex1);
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception ex1) {
					LogUtil.error(ex1);
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				LogUtil.error(e);
				Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			}

		}
		return found;
	}

	/**
	 * 扩展之后做大小的改变
	 * @param bundle
	 */
	void doExpand2(Bundle bundle){
	
		LogUtil.debug(tag, "doExpand() -- width:"+width+";height:"+height);
		
		LogUtil.info(tag, "doExpand: lmmobView: "+ad+",mViewState is:"+viewState);
		
		// Expanding an already expanded view is a no-op, so repeated expand messages do not stack
		// children.
		if(viewState == AdViewState.EXPANDED){
			return;
		}
		
		//新加WebView对象
		AdWebView view = null;
		String expandUrl = bundle.getString("expand_url");
		
		// An expand child never expands again; the whole body is skipped for views created by
		// addNewWebView2.
		if(!openNewWebView){
			//在FW目录有url的情况下使用。
			if(expandUrl != null && ( URLUtil.isValidUrl(expandUrl) || expandUrl.trim().toLowerCase().startsWith("fw://")||expandUrl.trim().toLowerCase().startsWith("file://"))){
				expandUrl = resolveFwUrl(expandUrl);
				LogUtil.debug(tag, "doExpand() -- the url is:"+expandUrl);
				view = addNewWebView2(expandUrl);			
				childWebView = view;		
				
				if(view!=null){
					LogUtil.info(tag, "doexpand -- the height222222222="+view.getLayoutParams().height + "width="+view.getLayoutParams().width);
					LogUtil.info(tag, "doexpand -- the height222222222="+view.openNewWebView);
				}
				
			}else{
				
				FrameLayout backGroundlayout = changeContentArea2();
				
				//扩展背景
				if(useBackground && backGroundlayout != null){
					backGroundlayout.setBackgroundColor(backgroundColor | (int)(backgroundAlpha * 255.0F) << 24);
				}
				
				LogUtil.debug(tag, "doexpand() -- useBackground:"+useBackground+"; the color is:"+(backgroundColor | (int)(backgroundAlpha * 255.0F) << 24));
			}
			
			// With a child, the reported size is the child's layout params, which addNewWebView2
			// built from this view's width and height. Without a child it is this view's measured
			// size.
			if(view != null &&view.openNewWebView){
				height = view.getLayoutParams().height;
				width = view.getLayoutParams().width;
				LogUtil.info(tag, "doexpand -- the height5555555552="+height+"width="+width);
				
			}else{
				height = getHeight();
				width = getWidth();
				LogUtil.info(tag, "doexpand -- the height="+height+"width="+width);
			}
			
			// Pixel sizes are converted for the page. For example, 480 x 800 px at density 1.5 is
			// sent as 320 x 533, since 533.33 is rounded.
			String injection = "window.immobview.fireChangeEvent({ state: 'expanded', " +
					"size: { width: " +Math.round(width/AppUtils.density)  +
					", height: "+Math.round(height/AppUtils.density) +"} });";
			injectJavaScript2(injection);
				
			//更新ViewState
			if(viewState == AdViewState.DEFAULT || viewState == AdViewState.RESIZED){
				viewState = AdViewState.EXPANDED;
			}
			
			if(view!= null){
				LogUtil.debug(tag, "doExpand() -- view.ViewState is:"+view.getViewState());
			}
			LogUtil.info(tag, "doExpand: lmmobView: "+ad);
		}
		
	}
	
	/**
	 * webview可见
	 */
	protected void doShow2(){
		
		// Restoring the state first means the event below reports the state the view had before it
		// was hidden.
		restoreViewState(); 	

		LogUtil.debug(tag, "lmadListener() -- lmadListener is:"+adListener+";  initJSAble:"+initJsAble);
		if(initJsAble){
			if(adListener != null ) {
				adListener.onPresentScreen(ad);
			}
			LogUtil.debug(tag, "doShow() -- hiddenState:"+hiddenViewState);
			// hiddenViewState is set by doHide2 and is not cleared here, so after any hide the
			// event reports the state recorded at the last hide rather than the current one.
			String injection = hiddenViewState != null?
					"window.immobview.fireChangeEvent({ state: '" + hiddenViewState.toString().toLowerCase() + "' });":
						"window.immobview.fireChangeEvent({ state: '" + viewState.toString().toLowerCase() + "' });";
			injectJavaScript2(injection);
		}
		
	}
	
	/**
	 * 从隐藏状态恢复当前View状态到以前的状态。
	 */
	protected void restoreViewState() {
		// CLOSE is restored like HIDDEN. After a close, show brings back viewStateBeforeHidden,
		// which stays DEFAULT if the view was never hidden.
		if(viewState == AdViewState.HIDDEN || viewState == AdViewState.CLOSE){
			LogUtil.info(tag, "setViewState");
			viewState = viewStateBeforeHidden;
			setVisibility(View.VISIBLE);
			requestFocus();//使该view成为focus
		}
	}
	
	/**
	 * webview不可见
	 */
	protected void doHide2(int timeInternal){
		LogUtil.debug(tag, "doHide() -- mViewState is:"+viewState);
		// The pre-hide state is kept for doShow2. Only DEFAULT, RESIZED and EXPANDED move to
		// HIDDEN, so hiding a CLOSE or HIDDEN view leaves the state as it is but still makes the
		// view invisible.
		hiddenViewState = viewState;
		switch (viewState) {
		case DEFAULT:
		case RESIZED:
		case EXPANDED:
			viewStateBeforeHidden = viewState;
			viewState = AdViewState.HIDDEN;
			break;
		default:
			break;
		}
		setVisibility(View.INVISIBLE);
		
		LogUtil.debug(tag, "doHide()-->是否初始化js -->initJSAble"+initJsAble);
		// Before initJS2 has run once, the page gets no event, because its script bridge is not
		// yet set up.
		if(initJsAble){
			injectJavaScript2("window.immobview.fireChangeEvent({ state: '" + viewState.toString().toLowerCase() + "' });");
		}
	}

	/**
	 * 播放资源消息处理
	 * @param bundle
	 */
	private void playAudio2(Bundle bundle){
		//要播放的音频的URL。
		String url = bundle.getString("expand_url");
		
		//播放的属性
		String properties = bundle.getString("player_properties");
		
		Context context = this.getContext();
		
		// A new player is created for every request and bound to this view. The URL is read from
		// the same expand_url key that expand2 uses.
		AudioPlayer audioPlayer = new AudioPlayer(this,context);
		
		audioPlayer.playAudio(url, properties);
	}
	
	/**
	 * 加载JS
	 * @param js
	 */
	void loadJavascript(String js){
		if(js != null){
			try {
				// The script is run by loading it as a javascript: URL in this view; failures are
				// only logged.
				super.loadUrl("javascript:" + js);
			} catch (Exception e) {
				Log.e(tag,"super webkit is null,so can't loadUrl!");
			}
		}
	}
	
	/**
	 * 将fw://开头的url转换为广告目录下的file://路径
	 */
	private String resolveFwUrl(String url){
		// A null URL becomes an empty string, so callers always get a non-null result.
		if(url == null){
			url = "";
		}
		if(url.trim().toLowerCase().startsWith("fw://")){
			String str = url.replace("fw://", "");
			if(!str.startsWith("/")){
				str = "/"+str;
			}
			url = "file://"+ResUtil.getFilePath(getContext(),AdView2.adUnitID)+str;
		}
		return url;
	}
	
	
	/**
	 * 创建一个新的{@link WebView}，并加载url
	 */
	private AdWebView addNewWebView2(String url){
		LogUtil.debug(tag, "addNewWebView() -- the url is:"+url);
		
		LogUtil.info(tag, "addNewWebView() -- width="+width+"height=" + height+"; x:"+viewX+"; y:"+viewY);
		
		AdWebView view = null;
		
		// Builds a child AdWebView inside a new full-size FrameLayout, sizes and offsets it from
		// this view's pixel fields, links it back through previousWebView, inserts it into the
		// parent at index 1 while still invisible, and then starts loading. It returns null for a
		// blank URL.
		if(url != null && !"".equals(url.trim())){
			if(url.trim().toLowerCase().startsWith("fw://")){
				String str = url.replace("fw://", "");
				url = "file://"+ResUtil.getFilePath(getContext(),basePath)+"/"+str;
			}
			//创建一个新的FrameLayout组件
			FrameLayout layOut = new FrameLayout(getContext());
			
			//创建WebView
			view = new AdWebView(getContext(),basePath);
			
			//创建FrameLayout Params
			LinearLayout.LayoutParams layOut_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			
			//为FrameLayout设置一个参数
			layOut.setLayoutParams(layOut_params);
			
			//为layOut设置内间距
			layOut.setPadding(viewX,viewY,0,0);
			
			//新建view的参数
			if(width == 0){
				width = FrameLayout.LayoutParams.FILL_PARENT;
			}
			if(height == 0){
				height = FrameLayout.LayoutParams.FILL_PARENT;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
			
			//为新建view设置Margin
			params.setMargins(viewX, viewY, 0, 0);
	
			view.setLayoutParams(params);
			
			//为新建的WebView设置广告横幅
			view.setAd(ad);
			
			view.getAdManager().setLmmobView(ad);
			
			//为新建的WebView加高宽，X，Y坐标
			view.setLmmobHeight2(Math.round(height/AppUtils.density));
			view.setLmmobWidth2(Math.round(width/AppUtils.density));

			//设置View的FocusableInTouchMode为“true”，允许JavaScript
			view.setFocusableInTouchMode(true);
			view.getSettings().setJavaScriptEnabled(true);
						
			//为新建WebView设置新Margin
			view.setViewX2(viewX);
			view.setViewY2(viewY);
			
			// The child's scrollable flag comes from closeOnOpen, and expand is always false.
			view.setScrollAndExpand(closeOnOpen, false);			
			
			LogUtil.debug(tag, "addNewWebView() -- the webView height is:"+view.getLmmobHeight()+"; the webview width is:"+view.getLmmobWidth()+"; the  x is:"+view.getViewX()+"; the webView y is:"+view.getViewY());
			LogUtil.debug(tag, "addNewWebView() -- the webView.getViewState() is:"+view.getViewState());
			
			//添加原生的AdManager,这样新的WebView就可以和JS通信.
			AdManager adManager = view.getAdManager();
			adManager.setLmmobView(ad);
			view.setAdManager(adManager);
		
			//记录前一个WebView，并标记为新建的WebView
			view.setPreviousWebView(this);
			// Marking the child lets its later close go through removeNewWebView2, which reveals
			// and closes this view.
			view.setOpenNewWebView(true);
			
			//父组件
			ViewGroup vg = (ViewGroup)this.getParent();

			//为之前创建的FrameLayout添加之前创建的WebView
			layOut.addView(view, params);
			
			//WebView再添加一层FrameLayout，新的FrameLayout添加到当前ViewGroup中
			vg.addView(layOut,1);			
			
			view.setVisibility(View.INVISIBLE);

			view.loadUrl(url);

			view.getSettings().setUseWideViewPort(true);

			view.requestFocus();

			// Fix to adjust view when navigated to an edit textfield
			((Activity)view.getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		}
		return view;
	}
	
	@Override
	public void clearView() {
		super.clearView();
		LogUtil.debug(tag, "clearView()");
		
		// Clearing the view also undoes any expand or resize and stops the manager's listeners
		// through reset2.
		reset2();
		
	}

	//记录attach时的原始尺寸。
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		LogUtil.verbose(tag, "onAttachedToWindow() -- lmmobView is:"+ad);
		// Only the first attach records the layout-param size that resetLayout2 later restores.
		// Later attaches re-register the global layout listener, which onDetachedFromWindow
		// removes through releaseResources, while initialize2 registers it for the first attach.
		if(!sizeCaptured){
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			this.attachedHeight = layoutParams.height;
			this.attachedWidth = layoutParams.width;
			sizeCaptured = true;
		}else{
			this.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtil.verbose(tag, "onDetachedFromWindow()");
		releaseResources();
	}
	
	public void releaseResources(){
		this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {}
	
	@Override
	public void onGlobalLayout() {}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**
		 * 未禁用触摸时，若手势检测器处理了该事件，则将事件改为取消。
		 */
		if(!touchDisabled && gestureDetector.onTouchEvent(event)){
			event.setAction(MotionEvent.ACTION_CANCEL);
		}

		return super.onTouchEvent(event);
	}

	@Override
	public WebBackForwardList restoreState(Bundle bundle) {
		// Restoring reloads only the path stored under ad_path and returns null, so no
		// back/forward history is restored.
		loadUrl(bundle.getString("ad_path"));
		return null;
	}

	@Override
	public WebBackForwardList saveState(Bundle bundle) {
		// Only the ad path is saved, and the null return means no WebView history is written.
		bundle.putString("ad_path", adPath);
		return null;
	}

	public boolean isInitJsAble() {
		return initJsAble;
	}	
	
	public void setInitJsAble(boolean initJsAble) {
		this.initJsAble = initJsAble;
	}
	
	public Boolean getClosedFlag(){
		return closed;
	}
	
	public void setClosed(Boolean closed){
		this.closed = closed;
	}	
	
	public void setScrollable(boolean scrollable){
		this.scrollable = scrollable;
	}
	
	public boolean isScrollable(){
		return scrollable;
	}
	
	public void setExpandable(boolean expandable){
		this.expandable = expandable;
	}	
	
	public boolean isExpandable(){
		return expandable;
	}
	public void setResizable(boolean resizable){
		this.resizable = resizable;
	}
	
	public boolean isResizable(){
		return resizable;
	}
	
	public void setUseBackground(boolean useBackground){
		this.useBackground = useBackground;
	}
	
	public boolean isUseBackground(){
		return useBackground;
	}
	
	/**
	 * The colour is always remembered for the expand background, but it is applied to this view
	 * only while useBackground is true.
	 */
	public void setBackground(int color){
		this.backgroundColor = color;
		if(useBackground){
			this.setBackgroundColor(color);
		}
	}
	
	public int getBackgroundColor(){
		return backgroundColor;
	}
	
	public void setBackgroundAlpha(float alpha){
		this.backgroundAlpha = alpha;
	}
	
	public float getBackgroundAlpha(){
		return backgroundAlpha;
	}
	
	public void setLmmobHeight2(int height){
LogUtil.debug(tag, "getHeight():"+this.getHeight()+";this.height:"+this.height);
		// The argument is in density-independent units and the field is in pixels. For example, 50
		// at density 2 becomes 100 px.
		this.height = Math.round((float)height*AppUtils.density);
		LogUtil.debug(tag, "setLmmobHeight() -- the height is:"+(int)height+"; the y is:"+(int)viewY+"; Devices.sh:"+AppUtils.sh);
	}
	public void setLmmobWidth2(int width){
LogUtil.debug(tag, "getWidth():"+this.getWidth()+";this.width:"+this.width);
		// Same conversion as the height setter; 320 at density 1.5 becomes 480 px.
		this.width = Math.round((float)width*AppUtils.density);
		LogUtil.debug(tag, "setLmmobWidth() -- the width is:"+(int)width+"; the x is:"+viewX+";mDensity is:"+AppUtils.density);
	}
	
	/**
	 * Unlike setLmmobX2, this takes a pixel value directly and does no centring or density
	 * conversion.
	 */
	public void setViewX2(int x){
		viewX = x;
		LogUtil.verbose(tag, "setViewX() -- x is:"+viewX);
	}
	
	public void setViewY2(int y){
		viewY = y;
		LogUtil.verbose(tag, "setViewY() -- y is:"+viewY);
	}

	public void setLmmobX2(int x){
		// The offset centres an item of width x within AppUtils.sw and is then scaled by the
		// density. For example, with sw 360, x 320 and density 2, (360 - 320) / 2 = 20, which
		// becomes 40 px.
		viewX = Math.round((AppUtils.sw-x)/2*AppUtils.density);
		LogUtil.debug(tag, "setLmmobX(): Devices.sw:"+AppUtils.sw*AppUtils.density+"; x:"+viewX+";width:"+x);
	}
	
	public void setLmmobY2(int y){
		viewY = Math.round((AppUtils.sh-y)/2*AppUtils.density);
		LogUtil.debug(tag, "setLmmobY(): Devices.sh:"+AppUtils.sh*AppUtils.density+"; y:"+viewY+";height:"+y);
	}
	
	public int getLmmobHeight(){
		return height;
	}
	
	public int getLmmobWidth(){
		return width;
	}
	
	public int getViewX() {
		return viewX;
	}

	public int getViewY() {
		return viewY;
	}
	
	public AdViewState getViewState(){
		return viewState;
	}

	/**
	 * 初始化配置
	 * */
	@SuppressWarnings("static-access")
	private void initialize2(){
		LogUtil.debug(tag, "initialize()");
		//设置webview无滚动条
		this.setScrollContainer(false);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// A fully transparent background lets the page's own transparency show whatever is behind
		// the view.
		this.setBackgroundColor(Color.parseColor("#00000000"));

		// The gesture listener receives this view, and onTouchEvent consults the detector unless
		// touchDisabled is true.
		gestureDetector = new GestureDetector(new AdGestureListener(this));

		// The user agent string is copied into a shared static field when each instance is built.
		AppUtils.userAgent = this.getSettings().getUserAgentString();

		//允许使用JS
		this.getSettings().setJavaScriptEnabled(true);

		this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		//创建原生控制器分发对象

		adManager = new AdManager(this,getContext());


		//为WebView添加JS和Java交互的回调接口。
		this.addJavascriptInterface(adManager, "LMCtrMgrBridge");

		//设置WebViewClient和WebChromeClient
		this.setWebViewClient(new AdWebViewClient(this));
		this.setWebChromeClient(new AdWebChromeClient(this));

		// Registered here for the first attach; onDetachedFromWindow removes it, and later
		// attaches add it again.
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	/**
	 * 在内部浏览器中打开Url。
	 * 
	 * @param url
	 *            要打开的Url
	 */
	public void openUrl(String url){
		LogUtil.debug(tag, "open() -- url:"+url);
		openUrlInternal(url,false);
	}
	
	/**
	 * 通过handler发送带有消息和动作的通知
	 * @param message
	 */
	public void sendAction(String message, String action){
		// The message text and action are packed into a bundle and handled later by the handler,
		// not inside this call.
		Message msg = handler.obtainMessage(100023);
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putString("action", action);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/** 重置之后启动广告加载
	 */
	final void requestNextAd(){
		LogUtil.debug(tag, "requestnextAd() -- the lmmobView is:"+ad);
		if(ad!=null){
			int adtype = ad.getAdtype();
				// Script readiness is reset for every ad type, but only type 2 actually requests a
				// new ad.
				initJsAble = false;
				ad.setJsInitialized(false);
			if(adtype == 2){
				
				ad.setAdR(false);
				
				ad.requestAd();
			}	
		}

	}
	
	/**
	 * @param isExternalBroswer 是否使用外部浏览器
	 */
	public void openUrlInternal(String url,boolean isExternalBroswer){
		// Both in-app and external opening go through the handler, with the choice carried as a
		// boolean in the message data.
		Message message= new Message();
		message.what = 100025;
		message.getData().putString("url",url);
		message.getData().putBoolean("isExternalBroswer",isExternalBroswer);
		handler.sendMessage(message);
	}	
	
	/**
	 * 在内部或外部浏览器中打开Web页面
	 *
	 * @param url
	 */
	void open2(String url,boolean isExternalBroswer){
		LogUtil.debug(tag, "open() -- the url is:"+url + "; isExternalBroswer is:"+isExternalBroswer);
		
		url = resolveFwUrl(url);
		
		LogUtil.debug(tag, "doOpen() -- url is:"+url);
		
		// The in-app path always reports leaving the application once the activity start returns,
		// while the external path reports it only when openBrowser says a browser was started.
		if(!isExternalBroswer){
			Intent intent = new Intent();
			intent.setClass(getContext(), BrowserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			
			getContext().startActivity(intent);
			
			if(adListener != null){
				adListener.onLeaveApplication(ad);
			}
		}
		else if(openBrowser(getContext(), url)){
			if(adListener != null){
				adListener.onLeaveApplication(ad);
			}
		}
	
	}
	
	/**
	 * 检查位置
	 * @param location
	 */
	public void logLocationInWindow( int[] location){
		// The array must have at least two elements, since the window coordinates are written into
		// its first two slots.
		this.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		LogUtil.debug(tag, "getLocationInWindow() -- the x is:"+x+";  the y is:"+y );
	}
	
	/**
	 * 读取配置文件并初始化广告的JS环境。
	 */
	protected void initJS2(){
		LogUtil.debug(tag, "initJS() -- the webView state:"+getVisibility()+";  the viewState is:"+getViewState());
		LogUtil.debug(tag, "initJS() -- the webView height is:"+(int)getHeight()+"; the webView width is:"+(int)getWidth());
		
		//获取配置文件中的数据
		String js = ResUtil.readFile(ResUtil.getFilePath(getContext(),basePath)+"/conf.data");
		LogUtil.debug(tag, "initJS() -- content is:"+js);
		if(js != null ){
			HashMap<String, String> ConfMap = new HashMap<String, String>();
			ConfMap.put("fw", AdConfig.fw);
			ConfMap.put("api", AdConfig.api);
			ConfMap.put("stat", AdConfig.stat);
			ConfMap.put("advt", AdConfig.advt);
			try {
				JSONObject confJO = JsonUtil.merge(js, "server", ConfMap);
				if(confJO != null){
					js  = confJO.toString();
				}
				LogUtil.debug(tag, "initJs() -- the content is:"+js);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Double quotes become single quotes, so the configuration text passed to the manager
			// contains no double quotes.
			js = js.replace("\"", "'");
		}
		
		LogUtil.info(tag,"initJs() -- the initJSAble is:"+initJsAble+"; the mgr is:"+adManager);
		
		// Because && binds tighter than ||, this reads as (manager present and initJsAble) or (ad
		// present and type 4). Since initJsAble is set to true at the end in every case, the first
		// call for a non-type-4 ad usually only arms the flag, and the next call performs the
		// initialization.
		if(adManager != null && initJsAble || ad!= null && ad.getAdtype() == 4){
			
			LogUtil.info(tag, "initJs() -- start init js");
			
			ad.setJsInitialized(true);
			ad.setAdViewState(2);
			ad.setShowTime(System.currentTimeMillis());
			
			Hashtable<String, String> confAttrMap = ad.getConfAttributes();
			// The manager receives the density, the configuration script and the ad's
			// configuration attributes. The ad is marked as initialized and shown, with the
			// current time, just before this call.
			adManager.init(AppUtils.density, js, confAttrMap);

			if(adListener != null && ad != null && ad.getAdtype()!= 4){
				adListener.onPresentScreen(ad);
			}
		}
		
		initJsAble = true;
	}
	
	/**
	 * 注入Javascript代码
	 *
	 * @param jsonStr
	 *            Javascript代码。
	 */
	public void injectJavaScript2(String jsonStr){
		LogUtil.debug(tag, "injectJavaScript() -- the str is:"+jsonStr);
		// Script injection is queued on the handler under the javascriptStr key, so state changes
		// reach the page in the order the calls were made.
		Message message = handler.obtainMessage(100038);
		message.getData().putString("javascriptStr", jsonStr);
		handler.sendMessage(message);
	}

	public void hide2(){
		LogUtil.debug(tag, "hide()");
		handler.sendEmptyMessage(100016);
	}
	
	public void show2(){
		LogUtil.debug(tag, "show()");
		handler.sendEmptyMessage(100017);
	}
	
	/**
	 * 向JS通知当前状态。
	 */
	protected void fireStateChange()
	{
		String injection = "window.immobview.fireChangeEvent({ state: '" + viewState.toString().toLowerCase() + "' });";
		injectJavaScript2(injection);
	}
		
	/**
	 * 由于JS不知道屏幕的密度，JS传过来的值都是被转化为设备独立像素的。
	 * 所以，这里的值用的是像素。(dpi)
	 * @param msg
	 */
	void doResize2(Message msg){
		
		//保存当前状态
		saveCurrentState2();
		
		//当WebView已经是大化或已经存在新的Web页面时。
		if(viewState == AdViewState.EXPANDED && childWebView != null){
			//移除展开时新建的View
			ViewGroup vg = (ViewGroup)this.getParent();
			LogUtil.debug(tag, "doResize() -- vg:"+vg);
			if(vg != null){
				LogUtil.debug(tag, "doResize() -- vg.getChildCount():"+vg.getChildCount());

			}
			vg.removeViewAt(vg.getChildCount() - 1);
			childWebView = null;
		}

		// Only DEFAULT and EXPANDED become RESIZED; a HIDDEN or CLOSE view is resized but keeps
		// its state.
		if (viewState == AdViewState.DEFAULT || viewState == AdViewState.EXPANDED) {
			//赋予新的状态
			viewState = AdViewState.RESIZED;
		}
		
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// A missing key keeps the current layout value, so a message carrying only a width changes
		// only the width.
		params.height = msg.getData().getInt("resize_height",params.height);
		params.width = msg.getData().getInt("resize_width",params.width);
		
		//获取JavaScript函数并注入代码
		String injection = "window.immobview.fireChangeEvent({ state: '" + AdViewState.RESIZED.toString().toLowerCase() + "', size: { width: "+Math.round(params.width/AppUtils.density)+", height: "+Math.round(params.height/AppUtils.density)+ "}});";

		LogUtil.debug(tag, "doResize() -- the injection is:"+injection);
		injectJavaScript2(injection);
		
		//请求重新布局
		requestLayout();
	}
	
	/**
	 * 重新调整View大小
	 */
	public void resize2(int width2,int height2){
		LogUtil.debug(tag, "resize() -- width is:"+width2+"; height:"+height2+"; density is:"+AppUtils.density);
		Message msg = handler.obtainMessage(100014);

		Bundle data = new Bundle();
		
		// The page sends density-independent values, which are converted to pixels here. For
		// example, 320 x 50 at density 2 becomes 640 x 100 px in the message.
		data.putInt("resize_width", Math.round(width2*AppUtils.density));
		data.putInt("resize_height", Math.round(height2*AppUtils.density));
		msg.setData(data);

		handler.sendMessage(msg);
	}
	
	/**
	 * 在改变大小或展开之前，保存当前的状态、尺寸和位置。
	 */
	public void saveCurrentState2(){
		LogUtil.debug(tag, "saveCurrentState() -- the mViewState:"+viewState);
		// Saving is skipped while RESIZED or EXPANDED, so the first pre-resize snapshot survives
		// later resizes. Starting from DEFAULT at 320 x 50 px, resizing to 300 x 250 and then to
		// 320 x 480 still restores DEFAULT at 320 x 50.
		if(viewState != AdViewState.RESIZED && viewState != AdViewState.EXPANDED){
			ViewGroup.LayoutParams params = this.getLayoutParams();
			viewStateBeforeResize = viewState;
			savedWidth = params.width;
			savedHeight = params.height;
			
			savedX = viewX;
			savedY = viewY;

			LogUtil.debug(tag, "saveCurrentState() -- the x:"+viewX+"; the y:"+viewY);
		}
	}
	
	/**
	 * 发送扩展此View的消息
	 */
	public void expand2(String url){
		LogUtil.debug(tag, "expand() -- the url is:"+url);
		
		// The URL travels under expand_url, the key doExpand2 reads.
		Message msg = handler.obtainMessage(100018);
		Bundle data = new Bundle();
		data.putString("expand_url", url);
		msg.setData(data);
		
		handler.sendMessage(msg);
	}
	
	/**
	 * 播放音频
	 */
	public void expand3(Bundle properties){
		// The properties bundle is expected to carry expand_url and player_properties, the keys
		// playAudio2 reads.
		playAudio2(properties);
	}
	
	/**
	 * 发送设置是否可滚动及是否扩展的消息
	 */
	public void setScrollAndExpand(boolean scrollable, boolean expand){
		LogUtil.verbose(tag, "setScrollAble() -- scrollAble is:"+scrollable+"; expand is:"+expand);
		// Both flags are sent in one message, so the handler applies them together.
		Message message = handler.obtainMessage(100037);
		message.getData().putBoolean("scrollable", scrollable);
		message.getData().putBoolean("expand", expand);
		handler.sendMessage(message);
	}
	
	/**
	 * 如果广告被关闭则返回true,否则返回false
	 */
	public boolean isClose2(){
		LogUtil.debug(tag, "isClose()  -- mViewState is:"+viewState);
		return viewState == AdViewState.CLOSE;
	}
	
	/**
	 * 发送rsi消息
	 */
	public void sendRsi(){
		LogUtil.debug(tag, "ep_rsi");
		Message message = handler.obtainMessage(100042);
		handler.sendMessage(message);
	}	
	
}
