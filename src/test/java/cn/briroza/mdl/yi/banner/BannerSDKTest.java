package cn.briroza.mdl.yi.banner;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.briroza.detail.sdk.view.BannerView;
import cn.briroza.mdl.yi.YiTestSupport.Notifier;

@RunWith(RobolectricTestRunner.class)
public class BannerSDKTest {
    @Test
    public void bannerLoadsTheServersAdAndReportsImpressionAndClick() throws Exception {
        init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = host.getComponentName();
        shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        Notifier n = new Notifier();
        BannerSDK sdk = BannerSDK.getInstance(host, n);
        BannerView banner = sdk.getBanner();
        host.setContentView(banner);
        try {
            sdk.showBanner(banner);
            assertEquals("ok 4 0 0 banner加载成功!", n.next());
            waitFor(() -> banner.getChildCount() == 1);
            waitFor(() -> logged(6, 104));
            RelativeLayout ad = (RelativeLayout) banner.getChildAt(0);
            ad.getChildAt(0).performClick(); // shows the install button over the banner
            assertEquals(3, ad.getChildCount());
            waitFor(() -> logged(4, 104));
        } finally {
            BannerLoader.threadCounter++; // ends the refresh loop
        }
    }
}
