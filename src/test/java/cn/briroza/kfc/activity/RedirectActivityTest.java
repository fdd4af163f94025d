package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.TaskInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * bd-coupon links, as a browser or a notification sends them: the manifest routes them to
 * RedirectActivity, which opens the screen they name.
 */
@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private RedirectActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RedirectActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
    }

    @Test
    public void offerWallLinkOpensTheOfferWallTab() {
        RedirectActivity redirect = open("bd-coupon://offerwall");
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_tab_index", 0));
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void taskLinkOpensThatTaskAndAnUnknownTaskIsRefused() throws Exception {
        StubServer.start();
        // the device has an account: the app signed it in on an earlier run
        GetResponse.getSignIn();
        TestSupport.appInFront(app);
        RedirectActivity redirect = open("bd-coupon://taskdetail?id=102");
        TestSupport.await(() -> redirect.isFinishing());
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        TaskInfoList.TaskInfo task = (TaskInfoList.TaskInfo) next.getSerializableExtra("extra_task");
        assertEquals("102", task.getTask_id());
        assertEquals("com.example.weather", task.bundle_id);
        assertTrue(next.getStringExtra("extra_url").endsWith("/download/taskDetail?task_id=102"));

        RedirectActivity unknown = open("bd-coupon://taskdetail?id=999");
        TestSupport.await(() -> unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertEquals("您当前版本不支持此连接，请升级至最新版本", ShadowToast.getTextOfLatestToast());
    }
}
