package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.io.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The first-run guide, started directly: the launcher before it stops at the ad SDK's key check.
 * No ad is loaded, so page 2 shows the app's own recommendation.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static View page(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i).findViewById(id);
            if (v.getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
        return null;
    }

    private GuideActivity openSecondPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(guide.findViewById(R.id.dot1).isSelected());
        assertTrue(page(pager, R.id.guide) != null);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.findViewById(R.id.dot2).isSelected());
        return guide;
    }

    @Test
    public void secondPageRecommendsAnAppAndStartOpensTheMainScreen() {
        GuideActivity guide = openSecondPage();
        View second = page((ViewPager) guide.findViewById(R.id.pager), R.id.guide2);
        assertEquals(View.VISIBLE, second.findViewById(R.id.local_recommend_container).getVisibility());
        assertEquals(app.getString(R.string.local_recommend_app_description),
                ((TextView) second.findViewById(R.id.description)).getText().toString());
        // back is swallowed: the start button is the only way on
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(guide.isFinishing());

        second.findViewById(R.id.start).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("cn.briroza.kfc.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(PreferenceManager.getInstance(app).getBoolean("1.0been_used", false));
    }

    @Test
    public void tickedInstallBoxDownloadsTheRecommendedApp() throws Exception {
        StubServer.start();
        GuideActivity guide = openSecondPage();
        View second = page((ViewPager) guide.findViewById(R.id.pager), R.id.guide2);
        ((CheckBox) second.findViewById(R.id.install)).setChecked(true);
        second.findViewById(R.id.start).performClick();
        StubServer.Request got = null;
        for (int i = 0; i < 100 && got == null; i++) {
            Thread.sleep(50);
            synchronized (StubServer.RECEIVED) {
                for (StubServer.Request r : StubServer.RECEIVED) {
                    if (r.host.equals("apps.recommend.example")) got = r;
                }
            }
        }
        assertEquals("/app/recommend.apk", got.path);
    }
}
