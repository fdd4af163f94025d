package cn.briroza.kfc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.task.QuerySignTaskListTask;
import cn.briroza.kfc.util.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * HostService's timing of a sign task (livetime 10 s): 20 s away from the app ends it unpaid; a
 * new launch that stays in front for the time is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServiceTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void leavingTheAppFor20sEndsTheTimingUnpaidAFullRunIsPaid() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.appInFront(app);
        new QueryInfoTask(app).execute();
        TestSupport.await(() -> GlobalConfig.getIns(app).getCachedMoney() != null);
        QuerySignTaskListTask list = new QuerySignTaskListTask(app, GetResponse.getSignTaskListParam());
        list.execute();
        TestSupport.await(() -> list.getResult() != null);
        TaskInfoList.TaskInfo task = list.getResult().get(0);

        Intent intent = new Intent(app, HostService.class).putExtra("extra_task_type", 101).putExtra("extra_task", task);
        ServiceController<HostService> service = Robolectric.buildService(HostService.class, intent).create().startCommand(0, 1);
        inFront(app, task.bundle_id, true);
        tick(1);
        inFront(app, task.bundle_id, false);
        tick(4);
        inFront(app, task.bundle_id, true);
        tick(4);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals("0.00", GetResponse.getUserMoney().balance);

        service.withIntent(intent).startCommand(0, 2);
        tick(3);
        TestSupport.await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("0.20", GetResponse.getUserMoney().balance);
    }

    private static void inFront(Application app, String pkg, boolean front) {
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(pkg, 1, null);
        proc.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
    }

    /** Runs that many of HostService's 5 s ticks. */
    private static void tick(int ticks) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < ticks; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
    }
}
