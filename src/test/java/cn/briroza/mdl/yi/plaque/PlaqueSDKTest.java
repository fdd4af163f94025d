package cn.briroza.mdl.yi.plaque;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.briroza.mdl.yi.YiTestSupport.Notifier;

@RunWith(RobolectricTestRunner.class)
public class PlaqueSDKTest {
    @Test
    public void interstitialPreloadsShowsAndReportsImpressionAndClick() throws Exception {
        init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Notifier n = new Notifier();
        PlaqueSDK sdk = PlaqueSDK.getInstance(host, n);
        sdk.getPlaque(0);
        assertEquals("failed 5 1005 插屏数据加载中...", n.next());
        sdk.preloadingPlaque(0);
        assertEquals("ok 5 1000 0 插屏预加载成功!", n.next());
        sdk.getPlaque(0);
        assertEquals("ok 5 1001 0 插屏加载成功!", n.next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> logged(6, 104));
        dialog.findViewById(123).performClick();
        waitFor(() -> logged(4, 104));
        dialog.dismiss();
        assertEquals("ok 5 1002 0 插屏关闭!", n.next());
    }
}
