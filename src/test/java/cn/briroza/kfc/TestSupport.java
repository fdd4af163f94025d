package cn.briroza.kfc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Shared by the core tests: the app's singletons outlive a test's Application, so each test
 * starts and leaves them afresh; tasks finish on a background thread and report on the main looper.
 */
public final class TestSupport {
    private static final String[][] SINGLETONS = {
            {"cn.briroza.kfc.util.GlobalConfig", "mIns"},
            {"cn.briletia.common.util.PreferenceHelper", "sHelper"},
            {"cn.briroza.kfc.manager.BannerManager", "mIns"},
            {"cn.briroza.kfc.download.DownloadManager", "mIns"},
            {"cn.briroza.kfc.io.ImageManager", "instance"},
    };

    private TestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String[] s : SINGLETONS) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The app is in front, as when the user starts a job from one of its screens. */
    public static void appInFront(Context context) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(context.getPackageName(), "cn.briroza.kfc.activity.MainActivity");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
