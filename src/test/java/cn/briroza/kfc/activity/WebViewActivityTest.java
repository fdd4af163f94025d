package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.util.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * A web page of the app (the help page, as the offer wall opens it) in WebViewActivity; the test
 * plays the browser: it fetches the page the WebView was told to load from the stand-in server and
 * runs the page's one script call, initShareContent.initShareData(...), through the app's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGES = "http://m.couponsite.example/coupon3.7/view/android/";
    private static final Pattern SHARE_CALL = Pattern.compile(
            "initShareContent\\.initShareData\\('([^']*)', '([^']*)', '([^']*)', '([^']*)'\\)");

    private final Application app = RuntimeEnvironment.getApplication();
    private JGetBasicConfigResp basic;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        basic = GetResponse.getBasicConfig();
        GlobalConfig.getIns(app).updateAll(null, basic, null, null);
    }

    private WebViewActivity open(String page, boolean showShare) {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, PAGES + page)
                .putExtra(WebViewActivity.EXTRA_TITLE, "帮助").putExtra(WebViewActivity.EXTRA_SHOW_SHARE, showShare);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Loads what the WebView was last told to load, as the browser would, and runs its share call. */
    private static void browse(WebView webView) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) page.write(b);
        in.close();
        Matcher call = SHARE_CALL.matcher(page.toString("UTF-8"));
        Object bridge = shadow.getJavascriptInterface("initShareContent");
        if (call.find() && bridge != null) {
            Method m = bridge.getClass().getMethod("initShareData", String.class, String.class, String.class, String.class);
            m.setAccessible(true);
            m.invoke(bridge, call.group(1), call.group(2), call.group(3), call.group(4));
        }
        shadow.getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpPageSharesToQQ() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(app.getPackageManager()).installPackage(qq);

        WebViewActivity activity = open("help.php", true);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_title).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
        browse(webView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());

        // a link in the page is loaded by the app alone: the WebView is told not to load it again
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGES + "web.php"));
        assertEquals(PAGES + "web.php", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        ViewGroup channels = (ViewGroup) dialog.getView().findViewById(R.id.btn_container);
        assertEquals(4, channels.getChildCount());
        int[] ids = {R.id.weixin, R.id.friend_circle, R.id.weibo, R.id.qq};
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], channels.getChildAt(i).getId());

        channels.findViewById(R.id.qq).performClick();
        Intent toQQ = null;
        for (int i = 0; i < 200 && toQQ == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            toQQ = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        assertEquals("赚零钱攻略", toQQ.getStringExtra("qq.title"));
        assertEquals("完成任务赚零钱，天天领优惠券。", toQQ.getStringExtra("qq.summary"));
        assertEquals(PAGES + "help.php", toQQ.getStringExtra("qq.target_url"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void shareButtonNeedsThePageCallTheConfigAndTheCaller() throws Exception {
        WebViewActivity noCall = open("web.php", true);
        browse((WebView) noCall.findViewById(R.id.webview));
        assertEquals(View.INVISIBLE, noCall.findViewById(R.id.iv_share).getVisibility());

        WebViewActivity notAsked = open("help.php", false);
        browse((WebView) notAsked.findViewById(R.id.webview));
        assertEquals(View.INVISIBLE, notAsked.findViewById(R.id.iv_share).getVisibility());

        basic.enable_share = 0;
        WebViewActivity disabled = open("help.php", true);
        browse((WebView) disabled.findViewById(R.id.webview));
        assertEquals(View.INVISIBLE, disabled.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void pageParamsCarryTheDeviceAndAccountEncoded() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        GlobalConfig.getIns(app).updateUserInfo("小王 & co", "e10adc3949ba59abbe56e057f20f883e");
        Uri url = Uri.parse(open("help.php", false).appendUrlParams(PAGES + "help.php"));
        assertEquals("a1b2c3d4", url.getQueryParameter("android_id"));
        assertEquals("小王 & co", url.getQueryParameter("username"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", url.getQueryParameter("pwd"));
        assertEquals("android", url.getQueryParameter("platform"));
    }
}
