package cn.briroza.kfc.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briletia.coupon3.rpc.independent.PhoneInfo;
import cn.briletia.coupon3.rpc.independent.Platform;
import cn.briletia.coupon3.rpc.independent.SubShop;
import cn.briletia.coupon3.rpc.independent.TimePeriod;
import cn.briletia.coupon3.rpc.independent.Version;
import cn.briroza.kfc.io.PersistenceManager;
import cn.briroza.kfc.model.MAddress;
import cn.briroza.kfc.util.GlobalValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.codec.binary.Base64;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CouponServiceTasksTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.RECEIVED.clear();
        app = RuntimeEnvironment.getApplication();
        forgetSingletons();
    }

    /** The app's singletons outlive a test's app: each test starts (and leaves) with none. */
    @After
    public void forgetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {PersistenceManager.class, GlobalValue.class,
                cn.briroza.kfc.io.PreferenceManager.class, cn.briroza.kfc.util.MiPushManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the task and waits for its callback: "success", "fail" or "cancel". */
    private static String run(BaseTask task) throws InterruptedException {
        final AtomicReference<String> outcome = new AtomicReference<String>();
        task.setCallback(new BaseTask.Callback() {
            public void onSuccess(BaseTask t) { outcome.set("success"); }
            public void onFail(BaseTask t) { outcome.set("fail"); }
            public void onCancel(BaseTask t) { outcome.set("cancel"); }
        });
        task.execute();
        for (int i = 0; i < 600 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return outcome.get();
    }

    private static StubServer.Request lastCall() {
        synchronized (StubServer.RECEIVED) {
            for (int i = StubServer.RECEIVED.size() - 1; i >= 0; i--) {
                if (StubServer.RECEIVED.get(i).path.equals("/api/i_couponservice")) {
                    return StubServer.RECEIVED.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void couponListIsFetchedStoredAndServedByGlobalValue() throws Exception {
        assertEquals("success", run(new GetCouponTask(app)));

        List<IndCoupon> coupons = GlobalValue.getInstance(app).getCouponList();
        assertEquals(5, coupons.size());
        IndCoupon first = coupons.get(0);
        assertEquals(101, first.getId());
        assertEquals("香辣鸡腿堡套餐", first.getName());
        assertEquals("25.5", first.getPrice());
        assertEquals("http://rpc-host.example/pic/101/big.png", first.getBig_pic_url());
        assertEquals("http://rpc-host.example/pic/101/small.png", first.getSmall_pic_url());
        assertEquals(Arrays.asList("汉堡", "套餐"), first.getTags());
        assertEquals("1030", first.getValid_time_periods().get(0).getStart_time());
        assertEquals("2100", first.getValid_time_periods().get(0).getEnd_time());
        assertEquals(1924963199000L, first.getExpire_time()); // 2030-12-31 23:59:59 UTC+8
        assertEquals(2, coupons.get(3).getValid_time_periods().size());

        // the call carried the caller's PhoneInfo in the header
        PhoneInfo pi = new PhoneInfo();
        new TDeserializer(new TBinaryProtocol.Factory()).deserialize(pi,
                Base64.decodeBase64(lastCall().header("Briletia-PI")));
        assertEquals(Platform.ANDROID, pi.getPlatform());
        assertEquals("cn.briroza.kfc", pi.getAppName());
        assertEquals("1", pi.getVersion());
        assertFalse(pi.getImei().isEmpty());
    }

    @Test
    public void nearbyShopsComeBackNearestFirstAndTheirPlaceIsKept() throws Exception {
        MAddress here = new MAddress();
        here.latitude = 31.2200;
        here.longitude = 121.4450;
        here.address = "静安区";
        List<SubShop> shown = GlobalValue.getInstance(app).getShopList();

        assertEquals("success", run(new GetShopTask(app, here)));

        // the list a screen already holds is refilled in place
        assertEquals(6, shown.size());
        assertEquals("静安寺店", shown.get(0).getName());
        float last = 0;
        for (SubShop shop : shown) {
            float[] d = new float[1];
            Location.distanceBetween(here.latitude, here.longitude, shop.getLatitude(), shop.getLongitude(), d);
            assertTrue(shop.getName() + " is nearer than the shop before it", d[0] >= last);
            last = d[0];
        }
        // a new start reads the shops and the place they were fetched for
        setUp();
        assertEquals("静安寺店", GlobalValue.getInstance(app).getShopList().get(0).getName());
        assertEquals("静安区", GlobalValue.getInstance(app).getMAddress().address);
        assertEquals(31.2200, GlobalValue.getInstance(app).getMAddress().latitude, 1e-9);
    }

    @Test
    public void versionCheckSaysWhetherAnUpdateIsNeededAndKeepsNotesAndLink() throws Exception {
        assertEquals("success", run(new GetVersionTask(app)));
        Version version = GlobalValue.getInstance(app).getVersion();
        assertEquals(1, version.getNeed_update());
        assertEquals("1. 新增夜宵优惠券\n2. 附近门店按距离排序", version.getUpdate_content());
        assertEquals("http://rpc-host.example/apk/kfc-2.apk", version.getDownload_url());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong(GetVersionTask.KEY_UPDATE_TIME, 0) > 0);

        // the installed build is the latest one
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertEquals("success", run(new GetVersionTask(app)));
        assertEquals(0, GlobalValue.getInstance(app).getVersion().getNeed_update());
    }

    /** GetCouponTask with its Briletia-PI header replaced (null: left out). */
    private String runWithHeader(final String header) throws InterruptedException {
        return run(new GetCouponTask(app) {
            @Override
            protected void process(TServiceClient client) throws TException {
                Map<String, String> headers = new HashMap<String, String>();
                if (header != null) {
                    headers.put("Briletia-PI", header);
                }
                ((THttpClient) client.getInputProtocol().getTransport()).setCustomHeaders(headers);
                super.process(client);
            }
        });
    }

    @Test
    public void callWithMissingOrGarbledHeaderIsRefusedAndTheTaskFails() throws Exception {
        assertEquals("fail", runWithHeader(null));
        assertNull(lastCall().header("Briletia-PI"));
        for (String garbled : new String[] {"%%not base64%%", Base64.encodeBase64String("no thrift here".getBytes("UTF-8"))}) {
            StubServer.RECEIVED.clear();
            assertEquals("fail", runWithHeader(garbled));
            assertEquals(garbled, lastCall().header("Briletia-PI"));
        }
        assertTrue(GlobalValue.getInstance(app).getCouponList().isEmpty());
    }

    private static IndCoupon coupon(int id, String start, String end, String... tags) {
        return new IndCoupon().setId(id).setName("c" + id).setPrice("1")
                .setValid_time_periods(new ArrayList<TimePeriod>(Arrays.asList(
                        new TimePeriod().setStart_time(start).setEnd_time(end))))
                .setTags(new ArrayList<String>(Arrays.asList(tags)));
    }

    private static List<Integer> ids(List<IndCoupon> coupons) {
        List<Integer> ids = new ArrayList<Integer>();
        for (IndCoupon c : coupons) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void sortedCouponListPutsUsableCouponsFirstAndFiltersByTagAndStar() {
        // 2 and 4 are usable all day, 1 and 3 never (a period that ends before it starts)
        ArrayList<IndCoupon> stored = new ArrayList<IndCoupon>(Arrays.asList(
                coupon(1, "2359", "0000", "早餐"), coupon(2, "0000", "2359", "早餐"),
                coupon(3, "2359", "0000", "小食"), coupon(4, "0000", "2359", "小食", "早餐")));
        PersistenceManager.getInstance(app).putObject("key_coupon_list", stored);
        HashMap<Integer, Boolean> stars = new HashMap<Integer, Boolean>();
        stars.put(3, true);
        stars.put(4, false);
        PersistenceManager.getInstance(app).putObject("key_star_map", stars);
        GlobalValue g = GlobalValue.getInstance(app);

        assertEquals(Arrays.asList(2, 4, 1, 3), ids(g.getSortedCouponList()));
        assertEquals(Arrays.asList(2, 4, 1), ids(g.getSortedCouponList("早餐")));
        // the detail screen shows the list of the tag chosen last
        assertEquals(Arrays.asList(2, 4, 1), ids(g.getSortedCouponList()));
        assertEquals(Arrays.asList(3), ids(g.getSortedCouponList("查看星标")));
        assertEquals(Arrays.asList(2, 4, 1, 3), ids(g.getSortedCouponList("查看全部")));
    }
}
