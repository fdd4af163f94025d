package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import cn.briletia.common.util.CodecUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.download.DownloadManager;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.service.HostService;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.task.QueryMoneyInfoTask;
import cn.briroza.kfc.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/**
 * The task screens against the stand-in API: the two task lists, a bound phone before a task, and
 * a download task from its detail page through download, install, launch and HostService's timing
 * to the credit, paid once.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    private static final String APP = "com.example.fruitlink";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        TestSupport.appInFront(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    private ListView list(TaskListActivity activity, int page) throws Exception {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.lv_container)).getRefreshableView();
        TestSupport.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsShowTheServersTasksAndATaskAsksForABoundPhone() throws Exception {
        // the offer-wall tab has signed this device in; its new account has no phone
        new QueryInfoTask(app).execute();
        TestSupport.await(() -> GlobalConfig.getIns(app).getCachedMoney() != null);
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        ListView downloads = list(activity, 0);
        assertEquals(2, downloads.getAdapter().getCount() - downloads.getHeaderViewsCount());
        assertEquals("安装体验 果蔬连连看", row(downloads, 0, R.id.tv_title));
        assertEquals("1.50元", row(downloads, 0, R.id.tv_quantity));
        assertEquals("下载", row(downloads, 0, R.id.tv_tips));

        activity.findViewById(R.id.tv_sign_list).performClick();
        assertTrue(activity.findViewById(R.id.tv_sign_list).isSelected());
        ListView signs = list(activity, 1);
        assertEquals("每日签到 记账本", row(signs, 0, R.id.tv_title));
        assertEquals("今日可签到", row(signs, 0, R.id.tv_state));
        assertEquals("签到", row(signs, 0, R.id.tv_tips));

        // no bound phone: the task asks to bind one first
        downloads.performItemClick(null, downloads.getHeaderViewsCount(), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BinDingPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadTaskIsDownloadedInstalledTimedAndCreditedOnce() throws Exception {
        // an account with a bound phone
        GlobalConfig.getIns(app).updateUserInfo("kfcfan", CodecUtils.md5Hex("kfc123456"));
        QueryMoneyInfoTask money = new QueryMoneyInfoTask(app);
        money.execute();
        TestSupport.await(() -> GlobalConfig.getIns(app).getCachedMoney() != null);
        String before = GlobalConfig.getIns(app).getCachedMoney().balance;

        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        ListView downloads = list(list, 0);
        downloads.performItemClick(null, downloads.getHeaderViewsCount(), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<TaskDetailActivity> screen = Robolectric.buildActivity(TaskDetailActivity.class, open).setup();
        TaskDetailActivity detail = screen.get();
        TextView tip = (TextView) detail.findViewById(R.id.tv_text);
        assertEquals("立即下载", tip.getText().toString());
        detail.findViewById(R.id.bottom_bar).performClick();

        // downloaded: the installer is asked to install the whole package
        TestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(ApiRoutes.APP_SIZE, new File(install.getData().getPath()).length());
        assertEquals("立即安装", tip.getText().toString());
        detail.findViewById(R.id.bottom_bar).performClick();
        assertEquals(install.getData(), shadowOf(detail).getNextStartedActivity().getData());

        // installed, the page offers to try the app; launching it starts the timing
        ComponentName launcher = new ComponentName(APP, APP + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        screen.pause().resume();
        assertEquals("立即体验", tip.getText().toString());
        while (shadowOf(app).getNextStartedService() != null) {
        }
        detail.findViewById(R.id.bottom_bar).performClick();
        assertEquals(APP, shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        Intent timing = shadowOf(app).getNextStartedService();
        assertEquals(101, timing.getIntExtra("extra_task_type", 0));

        // the app stays in front for its livetime (30 s): credited once
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(APP, 1, null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
        ServiceController<HostService> service = Robolectric.buildService(HostService.class, timing).create().startCommand(0, 1);
        runFor(35);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.await(() -> shadowOf(nm).getAllNotifications().size() > 0);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("肯德基优惠券", shadowOf(n).getContentTitle().toString());
        assertEquals("完成任务「安装体验 果蔬连连看」获得1.50元", shadowOf(n).getContentText().toString());
        assertEquals(String.format("%.2f", Double.parseDouble(before) + 1.5), GetResponse.getUserMoney().balance);

        // timed again, the same task is not paid twice
        service.withIntent(timing).startCommand(0, 2);
        runFor(35);
        TestSupport.await(() -> "该任务已经完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.format("%.2f", Double.parseDouble(before) + 1.5), GetResponse.getUserMoney().balance);

        // the closed page no longer hears of the download
        screen.pause().stop().destroy();
        String url = ((TaskInfoList.TaskInfo) open.getSerializableExtra(TaskDetailActivity.EXTRA_TASK)).download_url;
        assertNull(DownloadManager.getIns(app).getDownloadListener(url));
    }

    /** Lets HostService's 5 s ticks run for that many seconds. */
    private static void runFor(int seconds) {
        for (int i = 0; i < seconds; i += 5) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
    }
}
