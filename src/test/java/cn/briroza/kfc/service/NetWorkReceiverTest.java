package cn.briroza.kfc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.JobManager;
import cn.briroza.kfc.task.BaseTask;
import cn.briroza.kfc.task.GetCouponTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The picture pre-download of the coupon list starts when Wi-Fi comes up, not on a mobile network.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void networkUp(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pictureRequests() {
        int n = 0;
        synchronized (StubServer.RECEIVED) {
            for (StubServer.Request r : StubServer.RECEIVED) {
                n += r.path.endsWith("/big.png") ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void wifiComingUpDownloadsEveryCouponPicture() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        // the coupon list as the coupon tab fetched it
        GetCouponTask coupons = new GetCouponTask(app);
        coupons.setShowDialog(false);
        final boolean[] fetched = new boolean[1];
        coupons.setCallback(new BaseTask.Callback() {
            public void onSuccess(BaseTask t) { fetched[0] = true; }
            public void onFail(BaseTask t) { }
            public void onCancel(BaseTask t) { }
        });
        coupons.execute();
        TestSupport.await(() -> fetched[0]);
        final List<Integer> states = new ArrayList<Integer>();
        JobManager.getInstance(app).addOnJobStateChangedListener((state, done, total) -> states.add(state));

        networkUp(ConnectivityManager.TYPE_MOBILE);
        assertFalse(JobManager.getInstance(app).isRunning());
        assertTrue(states.isEmpty());

        networkUp(ConnectivityManager.TYPE_WIFI);
        TestSupport.await(() -> states.contains(JobManager.STATE_YES));
        assertEquals(5, pictureRequests());
        assertFalse(states.contains(JobManager.STATE_FAIL));
    }
}
