package cn.briroza.mdl.wp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showOffersShowsTheOffersPageOfTheUser() throws Exception {
        WebView web = openWall("u1001");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wall.offers.example/wp/offers?channel=default&user_id=u1001"));
        assertTrue(fetch(url).contains("用户 u1001 的任务"));
    }

    @Test
    public void downloadLinkOnThePageDownloadsTheAppAndOpensTheInstaller() throws Exception {
        WebView web = openWall("u1002");
        Matcher m = Pattern.compile("href=\"([^\"]*down\\?[^\"]*)\"").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(m.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1)));
        assertEquals("正在准备下载，请稍候...", ShadowToast.getTextOfLatestToast());
        byte[] app = StubServer.data("wp/app-1.apk");
        File file = host.getFileStreamPath("shopper.apk");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertArrayEquals(app, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherLinksOpenInTheWall() throws Exception {
        WebView web = openWall("u1003");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wall.offers.example/wp/offers?channel=default&page=2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://wall.offers.example/wp/offers?channel=default&page=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void configCallGivesTheServersValueOrTheDefault() throws Exception {
        AtomicReference<String> title = new AtomicReference<>();
        AtomicReference<String> missing = new AtomicReference<>();
        AppConnect.getInstance(host).getConfig("wall_title", "offers", listener(title));
        AppConnect.getInstance(host).getConfig("no_such_key", "fallback", listener(missing));
        waitFor(() -> title.get() != null && missing.get() != null);
        assertEquals("赚取余额", title.get());
        assertEquals("fallback", missing.get());
    }

    @Test
    public void shareCallReadsShareHtmlAndOpensTheShareDialog() throws Exception {
        AppConnect.getInstance(host).showShare(host);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("短信", shadowOf(dialog).getItems()[0]);
        shadowOf(dialog).clickOnItem(0);
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("我在这里领优惠券，做任务还能赚余额，快来一起领吧！ http://wall.offers.example/wp/share",
                sms.getStringExtra("sms_body"));
    }

    private WebView openWall(String user) throws Exception {
        AppConnect.getInstance(host).showOffers(host, user);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OffersActivity.class.getName(), intent.getComponent().getClassName());
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class, intent).setup().get();
        WebView web = findWebView(wall.getWindow().getDecorView());
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AppListener listener(AtomicReference<String> got) {
        return new AppListener() {
            @Override
            public void onGetConfig(String config) {
                got.set(config);
            }
        };
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
