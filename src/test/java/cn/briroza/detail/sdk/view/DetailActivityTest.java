package cn.briroza.detail.sdk.view;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.briroza.mdl.yi.scorewall.ScoreAdListSDK;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The score wall's ad list, as the list wall loads it. */
    static ScoreAdListSDK loadAds(Activity host) throws Exception {
        ScoreAdListSDK sdk = ScoreAdListSDK.getInstance(host);
        sdk.onDestroy();
        boolean[] loaded = new boolean[1];
        sdk.getAdInitInfo(10, 1, new Handler(Looper.getMainLooper(), m -> loaded[0] = m.what == 4));
        waitFor(() -> loaded[0]);
        return sdk;
    }

    /** Opens the detail page of the score wall's ad at the given index, as the list wall does. */
    static DetailActivity open(int index) throws Exception {
        ScoreAdListSDK sdk = loadAds(Robolectric.buildActivity(Activity.class).setup().get());
        List<?> ads = sdk.getAdList();
        sdk.gotoDetail((WallInfo) ads.get(index));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailPageShowsTheAdsDetails() throws Exception {
        init();
        DetailActivity page = open(0);
        waitFor(() -> page.detailLoaded);
        StringBuilder shown = new StringBuilder();
        texts(page.getWindow().getDecorView(), shown);
        for (String s : new String[] {"Demo Game", "休闲游戏", "1.0.2|20KB", "一款演示用的小游戏：三关，每关一分钟。",
                "安装并打开得50积分", MessageStrings.detail_download}) {
            assertTrue(s + " in " + shown, shown.toString().contains(s + "\n"));
        }
    }

    @Test
    public void detailSdkFetchesTheAdsDetailOverHttps() throws Exception {
        init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WallInfo ad = (WallInfo) loadAds(host).getAdList().get(0);
        int[] what = {-1};
        DetailSDK sdk = DetailSDK.getInstance(host);
        sdk.initDetailInfo(host, ad, new Handler(Looper.getMainLooper(), m -> {
            what[0] = m.what;
            return true;
        }));
        waitFor(() -> what[0] >= 0);
        assertEquals(0, what[0]);
        assertEquals("Demo Game", sdk.getDetailInfo().detail_first);
    }

    @Test
    public void detailPageClosesWhenTheServerHasNoDetails() throws Exception {
        init();
        DetailActivity page = open(2); // the web ad has no detail page
        waitFor(page::isFinishing);
        assertEquals(MessageStrings.endMessage, ShadowToast.getTextOfLatestToast());
    }
}
