/*
 * Base screen for web pages that configures a WebView and reports page events to optional subclass
 * callbacks. onCreate builds the URL query string once, wires the WebView settings, mClient, a
 * title-forwarding chrome client and a download listener. mClient and mIsStart make sure one
 * loading dialog is shown per page load, and it closes when the page finishes or the activity is
 * destroyed. appendUrlParams adds device, app and cached sign-in fields to URLs that subclasses
 * load.
 */
package cn.briroza.kfc.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.briletia.common.net.NetUtil;
import cn.briletia.common.util.IntentUtil;
import cn.briletia.common.util.PackageUtils;
import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.widget.CustomDialogFragment;
import cn.briroza.kfc.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener,
        CustomDialogFragment.CustomDialogClickListener {

    protected ProgressBar mProgress;

    protected WebView mWebView;

    /**
     * Set once in onCreate from getWebviewCallbacks; every use checks for null, because the
     * default returns null.
     */
    protected WebviewCallbacks mCallbacks;

    /**
     * Cached query string, reused by appendUrlParams so the device lookups do not run for each
     * URL.
     */
    protected String mAppendUrlParams;
    
    private LoadingDialog mDialog;
    
    /**
     * True from the first onPageStarted until onPageFinished, so redirects within one load do not
     * open a second dialog.
     */
    private boolean mIsStart;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppendUrlParams = createUrlParams();

        // The instanceof check lets layouts without a ProgressBar under this id work; mProgress
        // then stays null and every use checks for that.
        View v = findViewById(R.id.progress);
        if (v instanceof ProgressBar) {
            mProgress = (ProgressBar) v;
        }

        mCallbacks = getWebviewCallbacks();

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        // 支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);

        // 支持 DOM Storage 缓存
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // These file-URL setters are only called on API 16 and up.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // 支持 Flash
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebViewClient(mClient);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (mCallbacks != null) {
                    mCallbacks.onReceivedTitle(view, title);
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are not handled in the WebView; the URL is handed to
                // IntentUtil.startWeb with this activity.
                IntentUtil.startWeb(BaseWebViewActivity.this, url);
            }
        });
    }

    /**
     * Created by a field initializer, so it already exists when onCreate passes it to
     * setWebViewClient.
     */
    protected WebViewClient mClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	mWebView.loadUrl(url);
            // The URL is loaded in this same WebView first; with no callbacks the method returns
            // true, otherwise the callback's answer is returned.
            return mCallbacks != null ? mCallbacks.shouldOverrideUrlLoading(view, url) : true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
            if (mCallbacks != null) {
                mCallbacks.onPageStarted(view, url, favicon);
            }
            // Only the first start of a load opens the dialog; the flag is cleared in
            // onPageFinished and onDestroy.
            if(!mIsStart){
            	showDialog();
            	mIsStart = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
            if (mCallbacks != null) {
                mCallbacks.onPageFinished(view, url);
            }
            if(mDialog != null){
            	mDialog.dismiss();
            }
            mIsStart = false;
        }
    };

    /** 对 URL 增加一些自定义的参数 */
    protected String appendUrlParams(String originUrl) {
        // Null or empty URLs come back unchanged.
        if (!StringUtils.isEmpty(originUrl)) {
            // Falls back to building the parameters now if the cached string is empty.
            String params = mAppendUrlParams;
            if (StringUtils.isEmpty(params)) {
                params = createUrlParams();
            }

            // "a.html?x=1" becomes "a.html?x=1&app_name=…", while "a.html" becomes
            // "a.html?app_name=…".
            if (originUrl.contains("?")) {
                originUrl = originUrl + "&" + params;
            } else {
                originUrl = originUrl + "?" + params;
            }
        }
        return originUrl;
    }

    protected String createUrlParams() {
        String androidId = null;
        try {
            androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            // The literal "unknown" is treated as no Android ID.
            if (androidId != null && androidId.equals("unknown")) {
                androidId = null;
            }
        } catch (Exception e) {
        }

        HashMap<String, String> mParam = new HashMap<String, String>();
        mParam.put("app_name", PackageUtils.getPackageName(this));
        mParam.put("version", PackageUtils.getVersionCode(this) + "");
        mParam.put("channel", PackageUtils.getUmengChannel(this));
        mParam.put("imei", PackageUtils.getCustomIMEI(this));

        String imsi = PackageUtils.getIMSI(this);
        // A missing IMSI is sent as an empty value, not left null.
        if (imsi == null) {
            imsi = "";
        }
        mParam.put("imsi", imsi);
        // Concatenating with "" turns a null MAC address into the text "null".
        mParam.put("mac_addr", NetUtil.getWifiMacAddress(this) + "");
        mParam.put("platform", "android");
        mParam.put("system_version", Build.VERSION.RELEASE);
        mParam.put("android_id", androidId);
        // Username and password are added only when a cached sign-in exists.
        JGetSigninResp signIn = GlobalConfig.getIns(this).getCachedSignIn();
        if (signIn != null) {
            String userId = signIn.username;
            String pwd = signIn.pwd;
            mParam.put("username", userId);
            mParam.put("pwd", pwd);
        }

        StringBuilder sb = new StringBuilder();
        // Entry order follows HashMap iteration, not the order of the puts; each value is
        // URI-encoded.
        for (Map.Entry<String, String> entry : mParam.entrySet()) {
            sb.append(entry.getKey() + "=").append(android.net.Uri.encode(entry.getValue()) + "&");
        }

        String param = sb.toString();
        // The map always has several entries, so the string ends in "&", and this removes that
        // last character.
        return param.substring(0, param.length() - 1);
    }
    
    private void showDialog(){
    	mDialog = new LoadingDialog(this);
		mDialog.setCancelable(false);
		mDialog.setIconResource(R.drawable.ic_update_big);
		mDialog.setMessageText("数据加载中");
		// Back dismisses the dialog even though it is not cancelable; returning false lets the key
		// event continue to other handlers.
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
					dialog.dismiss();
				}
				return false;
			}
		});
		// Showing a dialog on a finishing activity is skipped.
		if(!isFinishing()){
			mDialog.show();
		}
    }
    
    @Override
    protected void onDestroy() {
    	// Closes any open loading dialog before the activity goes away, so it does not outlive its
    	// window.
    	if(mDialog != null){
    		mDialog.dismiss();
    	}
    	super.onDestroy();
    	mIsStart = false;
    }

    /**
     * Subclasses override this to receive page events; the base returns null and then no events
     * are forwarded.
     */
    protected WebviewCallbacks getWebviewCallbacks() {
        return null;
    }

    public interface WebviewCallbacks {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedTitle(WebView view, String title);
    }

    @Override
    public void onDialogClick(int id) {
    }
}
