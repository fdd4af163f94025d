package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.ad.view.AdView2;
import app.ad.view.AdViewState;
import app.ad.view.AdWebView;
import app.ad.view.BrowserActivity;
import app.ad.view.RequestStore;
import app.ad.view.ResUtil;
import app.ad.view.controller.AdManager;
import stubserver.AdViewRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LimeiWallActivityTest {

    private LimeiWallActivity activity;
    private AdWebView web;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void serverUp() {
        AdViewRoutes.failReports = false;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    private static List<StubServer.Request> received(String path) {
        List<StubServer.Request> out = new ArrayList<StubServer.Request>();
        synchronized (StubServer.RECEIVED) {
            for (StubServer.Request r : StubServer.RECEIVED) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    /**
     * Opens the screen and waits until the ad's page is in its AdWebView and its showing has been
     * reported (tried once), then lets the page load.
     */
    private void openWall() throws Exception {
        final int reports = received("/report").size();
        activity = Robolectric.buildActivity(LimeiWallActivity.class).setup().get();
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        waitFor(() -> {
            AdView2 ad = (AdView2) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
            web = ad.getChildCount() > 0 ? (AdWebView) ad.getChildAt(0) : null;
            return web != null && received("/report").size() > reports;
        });
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdManager bridge() {
        return (AdManager) shadowOf(web).getJavascriptInterface("LMCtrMgrBridge");
    }

    @Test
    public void showsTheServersAdAndReportsIt() throws Exception {
        int reports = received("/report").size();
        openWall();
        String page = ResUtil.getFilePath(activity, "kfc-offer-wall") + "/index.html";
        assertTrue(new String(Files.readAllBytes(Paths.get(page)), StandardCharsets.UTF_8).contains("LMCtrMgrBridge.expand"));
        assertEquals(new String(StubServer.data("adview/ad/index.html"), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(Paths.get(page)), StandardCharsets.UTF_8));
        // the page's script got conf.data with the servers added
        String init = shadowOf(web).getLastLoadedUrl();
        assertTrue(init, init.startsWith("javascript:window.immobview.init({'title':'Earn points'"));
        assertTrue(init, init.contains("'api':'http:\\/\\/api.adview.example\\/'"));
        assertTrue(received("/report").get(reports).query.startsWith("type=1&adid=wall-1&key=kfc-offer-wall"));
    }

    @Test
    public void pageExpandsResizesAndClosesTheAd() throws Exception {
        openWall();
        float d = activity.getResources().getDisplayMetrics().density;
        bridge().setExpandProperties(300, 400, true, "#000000", 0.6f);
        bridge().expand("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdViewState.EXPANDED, web.getViewState());
        assertEquals(Math.round(300 * d), web.getLayoutParams().width);
        assertEquals(Math.round(400 * d), web.getLayoutParams().height);
        // the background behind the expanded ad: black at 60% (153 = 0x99) opacity
        assertEquals(0x99000000, ((ColorDrawable) ((View) web.getParent()).getBackground()).getColor());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("state: 'expanded'"));

        bridge().resize(320, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdViewState.RESIZED, web.getViewState());
        assertEquals(Math.round(320 * d), web.getLayoutParams().width);
        assertEquals(Math.round(200 * d), web.getLayoutParams().height);

        bridge().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdViewState.DEFAULT, web.getViewState());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);

        bridge().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdViewState.CLOSE, web.getViewState());
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOpensAnOfferInTheBrowserScreen() throws Exception {
        openWall();
        bridge().open("http://res.adview.example/offer/maps");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://res.adview.example/offer/maps", next.getStringExtra("url"));
    }

    @Test
    public void failedReportIsKeptAndSentAgainWhenTheNetworkComesBack() throws Exception {
        AdViewRoutes.failReports = true;
        int failed = received("/report").size();
        openWall();
        // three tries, then the report waits in lmmob.db
        waitFor(() -> received("/report").size() == failed + 3
                && RequestStore.getInstance(activity).getAllUrls().size() == 1);
        String url = (String) RequestStore.getInstance(activity).getAllUrls().get(0);
        assertTrue(url, url.startsWith("http://stat.adview.example/report?type=1&adid=wall-1"));

        AdViewRoutes.failReports = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> RequestStore.getInstance(activity).getAllUrls().isEmpty());
        assertEquals(failed + 4, received("/report").size());
    }
}
