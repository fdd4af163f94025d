package app.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AdViewRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    /** Records the one callback a call gives, as "score:N" or "failed:reason". */
    static class Result implements ScoreListener {
        volatile String text;

        @Override
        public void onReceiveScore(int type, int score) {
            text = type + " score:" + score;
        }

        @Override
        public void onReceiveScoreFailed(int type, String reason) {
            text = type + " failed:" + reason;
        }

        String await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; text == null; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) fail("no reply");
            }
            return text;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** As installed: the manifest's permissions are granted. */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void signRight() {
        AdViewRoutes.badSignature = false;
    }

    private static Hashtable<String, String> account(String name) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put("accountname", name);
        return table;
    }

    private static String query(String name) throws InterruptedException {
        Result r = new Result();
        ScoreManager.getScore("kfc-offer-wall", RuntimeEnvironment.getApplication(), r, account(name));
        return r.await();
    }

    private static String reduce(String name, int num) throws InterruptedException {
        Result r = new Result();
        ScoreManager.reducScore("kfc-offer-wall", RuntimeEnvironment.getApplication(), r, num, account(name));
        return r.await();
    }

    @Test
    public void getsAndReducesTheAccountsPoints() throws Exception {
        assertEquals("1 score:120", query("alice"));
        assertEquals("2 score:100", reduce("alice", 20));
        assertEquals("2 failed:not enough points", reduce("alice", 101));
        assertEquals("1 score:100", query("alice"));
    }

    @Test
    public void refusesAReplyWithABadSignature() throws Exception {
        AdViewRoutes.badSignature = true;
        assertEquals("1 failed:100036", query("bob"));
        assertEquals("2 failed:100036", reduce("bob", 1));
    }
}
