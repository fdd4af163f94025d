/*
 * Shows a web-type ad full screen in portrait. onCreate takes the ad from the static
 * AdSelection.wallInfo and closes at once when the ad, its URL or the network is missing.
 * Otherwise it loads the URL in a WebView with JavaScript on and AdWebViewClient handling
 * navigation.
 */
package cn.briroza.detail.sdk.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;
import cn.briroza.sdk.util.DeviceInfo;

/**
 * 展示网页类广告的Activity
 */
public class WebActivity extends Activity {

	private  WebView webView;
	WallInfo wallInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题栏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
		wallInfo = AdSelection.wallInfo;
		if(wallInfo == null || wallInfo.ad_url == null 
				|| wallInfo.ad_url.trim().equals("") || !DeviceInfo.isNetworkAvailable(this)) {
			this.finish();
		}else {
			//set view
			webView = new WebView(this);
			webView.setLayoutParams(new ViewGroup.LayoutParams(
	                 ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			this.setContentView(webView);
			
				//如果不设置WebViewClient，请求会跳转系统浏览器
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new AdWebViewClient(this));
				webView.loadUrl(wallInfo.ad_url);
				
		}
		
		
		// Started in both branches, including when the activity has just called finish.
		new Thread(new WebActivityTask(this)).start();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * 返回按钮
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back steps through the WebView's history and closes the activity only at its first page;
		// other keys return false without calling the superclass.
		boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {          
        	if(webView.canGoBack()) {
        		webView.goBack();
			} else {
				this.finish();
			}
            flag = true;
        }
        return flag;
    }
	
}
