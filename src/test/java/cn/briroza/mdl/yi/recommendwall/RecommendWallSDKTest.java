package cn.briroza.mdl.yi.recommendwall;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.briroza.detail.sdk.view.WallActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendWallSDKTest {
    @Test
    public void badgeShowsTheCountUntilTheRecommendWallIsOpened() throws Exception {
        init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        Button button = new Button(host);
        root.addView(button);
        host.setContentView(root);

        RecommendWallSDK sdk = RecommendWallSDK.getInstance(host);
        sdk.showYiJiHuaNum(host, button);
        ViewGroup wrap = (ViewGroup) button.getParent();
        BadgeView badge = (BadgeView) wrap.getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        int count = Integer.parseInt(badge.getText().toString());
        assertTrue(count >= 5 && count <= 9);

        sdk.showYiJiHuaWall(0, 0, 0);
        assertEquals(View.GONE, badge.getVisibility());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://sdk.adserver.example/EScore_Service/vm1/recommendwall.html", started.getStringExtra("url"));
        assertEquals(1, started.getIntExtra("pageType", -1));

        Button other = new Button(host);
        root.addView(other);
        sdk.showYiJiHuaNum(host, other); // seen today: no badge again
        assertSame(root, other.getParent());
    }
}
