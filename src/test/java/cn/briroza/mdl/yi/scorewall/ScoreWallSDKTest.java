package cn.briroza.mdl.yi.scorewall;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.YiTestSupport.Notifier;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreWallSDKTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @Test
    public void initRegistersTheDeviceAndStoresItsUuidAndFlags() throws Exception {
        String uuid = init();
        assertTrue(uuid.startsWith("yjf-"));
        assertEquals("s-" + uuid, prefs().getString("sid", ""));
        assertEquals("1", prefs().getString("scoreShow", ""));
        assertEquals("1", prefs().getString("recoShow", ""));
        assertEquals("1", prefs().getString("plaqueShow", ""));
        assertEquals("vm1/scorewall.html", prefs().getString("scoreUrl", ""));
        assertEquals("yjf-app-id", cn.briroza.sdk.util.DeviceInfo.getAppId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void scoreWallOpensOnAFreshInstallWithTheWallPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreWallSDK.getInstance(host).showScoreWall();
        Intent[] started = new Intent[1];


        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WallActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(prefs().getString("uuid", "").isEmpty());

        WallActivity wall = Robolectric.buildActivity(WallActivity.class, started[0]).setup().get();
        WebView web = findWebView(wall);
        assertEquals("http://sdk.adwall.example/EScore_Service/vm1/scorewall.html", shadowOf(web).getLastLoadedUrl());
        String page = new String(cn.briroza.mdl.yi.sdk.image.HttpUtil.get(wall, shadowOf(web).getLastLoadedUrl(), null), "UTF-8");
        assertTrue(page.contains("Demo Game"));
        assertTrue(page.contains("wall.clickOnAndroid("));
    }

    @Test
    public void pointsAreReadSpentRefusedPastTheBalanceAndAddedOncePerAd() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreWallSDK sdk = ScoreWallSDK.getInstance(host);
        Notifier n = new Notifier();
        sdk.getScore(host, n);
        assertEquals("ok 1 100 0 积分", n.next());
        sdk.consumeScore(host, n, 30);
        assertEquals("ok 2 70 30 积分", n.next());
        sdk.consumeScore(host, n, 500);
        assertEquals("failed 2 3001 积分不足", n.next());

        // the wall page claims an installed ad's points through the "score" bridge, twice
        Intent intent = new Intent(host, WallActivity.class).putExtra("url", "http://sdk.adwall.example/EScore_Service/vm1/scorewall.html");
        WebView web = findWebView(Robolectric.buildActivity(WallActivity.class, intent).setup().get());
        Object bridge = shadowOf(web).getJavascriptInterface("score");
        Method addScore = bridge.getClass().getMethod("addScore", String.class);
        addScore.setAccessible(true);
        addScore.invoke(bridge, "101");
        waitFor(() -> received("uuid_addScoreE.do").size() == 1);
        addScore.invoke(bridge, "101");
        waitFor(() -> received("uuid_addScoreE.do").size() == 2);
        sdk.getScore(host, n);
        assertEquals("ok 1 120 0 积分", n.next());
    }

    static WebView findWebView(WallActivity wall) {
        android.view.ViewGroup root = (android.view.ViewGroup) wall.getWindow().getDecorView().findViewById(android.R.id.content);
        android.view.ViewGroup frame = (android.view.ViewGroup) root.getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }
}
