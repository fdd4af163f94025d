package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.db.MessageHandler;
import cn.briroza.kfc.location.Transformer;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/**
 * The settings tab (MainActivity's tab 2) and the screens it opens, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private Application app;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        TestSupport.appInFront(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        TestSupport.resetSingletons();
        for (String[] s : new String[][] {{"cn.briroza.kfc.util.GlobalValue", "mInstance"},
                {"cn.briroza.kfc.location.LocationManager", "instance"}}) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private void openSettings() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB_INDEX, 2);
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        TestSupport.await(() -> main.findViewById(R.id.rl_update) != null);
    }

    /** Clicks a row of the tab and returns the screen it starts (null when none). */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static boolean shows(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    @Test
    public void updateCheckShowsTheNotesAndTheDownloadLink() throws Exception {
        openSettings();
        main.findViewById(R.id.rl_update).performClick();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_update_new).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_setting_new).getVisibility());

        UpdateActivity update = start(UpdateActivity.class, next);
        assertEquals("1. 新增夜宵优惠券\n2. 附近门店按距离排序", text(update, R.id.tv_update));
        update.findViewById(R.id.ib_update).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://rpc-host.example/apk/kfc-2.apk", view.getDataString());

        // the known update opens its page at once, on top of the one already open, and clears the badge
        next = click(R.id.rl_update);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, next.getFlags() & flags);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_update_new).getVisibility());
    }

    @Test
    public void inboxListsTheServersMessagesAndMarksThemRead() throws Exception {
        openSettings();
        TestSupport.await(() -> main.findViewById(R.id.iv_message_new).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_setting_new).getVisibility());
        Intent next = click(R.id.rl_message);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_message_new).getVisibility());

        MessageActivity inbox = start(MessageActivity.class, next);
        ListView list = (ListView) inbox.findViewById(R.id.lv_container);
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View newest = adapter.getView(0, null, list);
        assertEquals("提现说明", text(newest, R.id.title));
        assertEquals("2015-03-08 18:30", text(newest, R.id.time));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.unread_mark).getVisibility());
        assertEquals(3, new MessageHandler(app).getUnreadCount());

        // the oldest message opens its page in the app's browser
        list.performItemClick(null, 2, 2);
        Intent web = shadowOf(inbox).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.couponsite.example/coupon3.7/view/android/help.php", web.getStringExtra("extra_url"));
        assertEquals("欢迎使用", web.getStringExtra("extra_title"));
        // one that opens nothing is marked read all the same
        list.performItemClick(null, 0, 0);
        assertEquals(1, new MessageHandler(app).getUnreadCount());
        adapter = list.getAdapter();
        assertEquals(View.INVISIBLE, adapter.getView(0, null, list).findViewById(R.id.unread_mark).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, list).findViewById(R.id.unread_mark).getVisibility());
    }

    /** A fix the provider gives for a point whose map (offset) position is lat/lng. */
    private static Location fix(String provider, double lat, double lng) {
        Location target = new Location(provider);
        target.setLatitude(lat);
        target.setLongitude(lng);
        Location shifted = new Transformer().transform(target);
        Location l = new Location(provider);
        l.setLatitude(2 * lat - shifted.getLatitude());
        l.setLongitude(2 * lng - shifted.getLongitude());
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Opens the shop screen from the tab, waits for it to listen for fixes and gives it one. */
    private ShopActivity findShops(Location fix, String address) throws Exception {
        Intent next = click(R.id.rl_near);
        ShopActivity shops = start(ShopActivity.class, next);
        ShadowLocationManager lm = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        TestSupport.await(() -> !lm.getLocationUpdateListeners(fix.getProvider()).isEmpty());
        lm.simulateLocation(fix);
        TestSupport.await(() -> address.equals(text(shops, R.id.tv_address)));
        assertEquals(View.VISIBLE, shops.findViewById(R.id.lv_shop).getVisibility());
        return shops;
    }

    @Test
    public void nearbyShopsAreListedNearestFirstUnderTheAddress() throws Exception {
        openSettings();
        ShopActivity shops = findShops(fix("gps", 31.2304, 121.4737), "上海市黄浦区人民广场");
        ListView list = (ListView) shops.findViewById(R.id.lv_shop);
        ListAdapter adapter = list.getAdapter();
        assertEquals(6, adapter.getCount());
        String[] names = {"人民广场店", "南京东路店", "静安寺店", "陆家嘴店", "徐家汇店", "虹桥机场店"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(adapter.getView(i, null, list), R.id.tv_name));
        }
        View first = adapter.getView(0, null, list);
        assertEquals("黄浦区西藏中路268号", text(first, R.id.tv_address));
        assertTrue(text(first, R.id.tv_distance), text(first, R.id.tv_distance).matches("3\\d\\dm"));
        assertEquals("13km", text(adapter.getView(5, null, list), R.id.tv_distance));

        // a later search takes a coarser fix too
        shops.finish();
        ShopActivity again = findShops(fix("network", 31.2390, 121.4990), "上海市浦东新区陆家嘴");
        ListView list2 = (ListView) again.findViewById(R.id.lv_shop);
        assertEquals("陆家嘴店", text(list2.getAdapter().getView(0, null, list2), R.id.tv_name));

        // a fix on no known place (Nanjing Road East, 800 m from People's Square) still gets its address and shops
        again.finish();
        ShopActivity off = findShops(fix("gps", 31.2370, 121.4760), "上海市黄浦区人民广场");
        ListView list3 = (ListView) off.findViewById(R.id.lv_shop);
        assertEquals("人民广场店", text(list3.getAdapter().getView(0, null, list3), R.id.tv_name));
    }

    @Test
    public void bindingAPhoneSendsACodeCountsDownAndTakesOnlyTheRightCode() throws Exception {
        // the device's account, as the offer-wall tab signs it in
        QueryInfoTask signIn = new QueryInfoTask(app);
        signIn.execute();
        TestSupport.await(() -> GlobalConfig.getIns(app).getCachedMoney() != null);
        openSettings();
        assertEquals("绑定手机号", text(main, R.id.tv_phone));
        BinDingPhoneActivity bind = start(BinDingPhoneActivity.class, click(R.id.rl_binding_phone));
        String phone = "13800138000";
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        TextView send = (TextView) bind.findViewById(R.id.tv_auth_code);
        send.performClick();
        assertEquals("90秒后重试", send.getText().toString());
        assertFalse(send.isEnabled());
        TestSupport.await(() -> ApiRoutes.sentCode(phone) != null);
        for (int s = 0; s < 3; s++) {
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        assertEquals("88秒后重试", send.getText().toString());
        // the number is kept for the next visit
        BinDingPhoneActivity later = Robolectric.buildActivity(BinDingPhoneActivity.class).setup().get();
        assertEquals(phone, ((EditText) later.findViewById(R.id.et_phone)).getText().toString());

        String code = ApiRoutes.sentCode(phone), wrong = code.equals("000000") ? "111111" : "000000";
        EditText codeView = (EditText) bind.findViewById(R.id.et_code);
        codeView.setText(wrong);
        bind.findViewById(R.id.tv_next).performClick();
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        codeView.setText(code);
        bind.findViewById(R.id.tv_next).performClick();
        TestSupport.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        mainController.pause().resume();
        assertEquals(phone, text(main, R.id.tv_phone));
        assertFalse(main.findViewById(R.id.rl_binding_phone).isEnabled());
    }

    @Test
    public void aboutOpens() throws Exception {
        openSettings();
        AboutActivity about = start(AboutActivity.class, click(R.id.rl_about));
        assertFalse(about.isFinishing());
        assertTrue(shows(about.getWindow().getDecorView(), app.getString(R.string.app_name)));
    }
}
