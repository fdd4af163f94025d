package cn.briroza.mdl.yi;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import cn.briroza.mdl.yi.sdk.YjfSDK;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;
import stubserver.StubServer;

/** Helpers for the score-wall SDK's tests: waiting, the SDK's callbacks and the server's log. */
public final class YiTestSupport {
    private YiTestSupport() {
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
    }

    /** Requests the server received on a path, as their parameters. */
    public static List<Map<String, String>> received(String pathEnd) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (StubServer.RECEIVED) {
            for (StubServer.Request r : StubServer.RECEIVED) {
                if (r.path.endsWith(pathEnd)) out.add(r.params());
            }
        }
        return out;
    }

    /** Whether an action ("ac") was logged for an ad id. */
    public static boolean logged(int ac, int id) {
        for (Map<String, String> p : received("uuid_actionlogE.do")) {
            if (String.valueOf(ac).equals(p.get("ac")) && String.valueOf(id).equals(p.get("id"))) return true;
        }
        return false;
    }

    /** Registers this device at the server through the SDK's init; returns the stored uuid. */
    public static String init() throws Exception {
        StubServer.start();
        Notifier n = new Notifier();
        YjfSDK.getInstance(RuntimeEnvironment.getApplication(), n).initInstance("", "", "", "");
        n.next();
        return prefs().getString("uuid", "");
    }

    /** Collects the SDK's callbacks as "ok type score update unit" / "failed type code message". */
    public static final class Notifier implements UpdateScordNotifier {
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

        public void updateScoreSuccess(int type, int score, int update, String unit) {
            calls.add("ok " + type + " " + score + " " + update + " " + unit);
        }

        public void updateScoreFailed(int type, int code, String message) {
            calls.add("failed " + type + " " + code + " " + message);
        }

        /** The next callback, waiting up to 15 s while the main looper runs. */
        public String next() throws InterruptedException {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                String s = calls.poll(50, TimeUnit.MILLISECONDS);
                if (s != null) return s;
            }
            throw new AssertionError("no callback");
        }
    }
}
