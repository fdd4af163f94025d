package cn.briroza.kfc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.briletia.coupon.dr.cache.FileStorage;
import cn.briletia.coupon.dr.cache.PropertyCache;
import cn.briletia.coupon.dr.request.ApiRequest;
import cn.briletia.coupon.dr.request.RequestManager;
import cn.briletia.coupon.dr.request.ResultCallback;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DRActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Puts stubs/data/dr/space.json into the engine's cache as space 1, fetched just now. */
    private static void cacheSpace() throws Exception {
        cacheSpace(1, new String(StubServer.data("dr/space.json"), "UTF-8"));
    }

    private static void cacheSpace(int space, String json) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = ApiRequest.buildSpaceUrl(space, app);
        FileStorage.saveData(json, url);
        PropertyCache.getInstance().putProperty(url, "time_" + ApiRequest.getAppId(), "" + System.currentTimeMillis());
    }

    private static DRActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DRActivity.class).putExtra("type", type);
        ActivityController<DRActivity> c = Robolectric.buildActivity(DRActivity.class, intent).setup();
        return c.get();
    }

    private static View child(DRActivity a, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(index);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    @Test
    public void opensCachedSpaceRunsLoadScriptShowsImageAndFiresClick() throws Exception {
        cacheSpace();
        final DRActivity a = open(1);
        // the load script stored a value and bound it to the title
        assertEquals("任务墙", ((TextView) child(a, 0)).getText().toString());
        assertEquals("刷新", ((TextView) child(a, 2)).getText().toString());
        // the image view loads its picture from the stand-in server
        final ImageView banner = (ImageView) child(a, 1);
        // setValue first clears the picture to an empty BitmapDrawable
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) banner.getDrawable()).getBitmap() != null);
        assertEquals(64, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLoadsTheLandscapeImage() throws Exception {
        cacheSpace();
        final ImageView banner = (ImageView) child(open(1), 1);
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
        assertTrue(StubServer.RECEIVED.stream().anyMatch(r -> "land".equals(r.query)));
    }

    @Test
    public void httpActionStoresServerJsonAndUpdatesBoundView() throws Exception {
        cacheSpace();
        final DRActivity a = open(1);
        assertTrue(child(a, 2).performClick());
        final TextView title = (TextView) child(a, 0);
        waitFor(() -> "今日任务 3 个".equals(title.getText().toString()));
        // the paused script resumed after the reply
        assertEquals("已刷新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openActionDownloadsAppAndHandsItToInstaller() throws Exception {
        cacheSpace();
        // a longer file left by an earlier download is overwritten whole
        File stale = new File(Environment.getExternalStorageDirectory(), "examplesdk/download/demo.apk");
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), new byte[StubServer.data("dr/demo.apk").length + 100]);
        DRActivity a = open(1);
        assertTrue(child(a, 3).performClick());
        final org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] install = new Intent[1];
        waitFor(() -> {
            Intent i = app.getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertTrue(apk.getPath().endsWith("/examplesdk/download/demo.apk"));
        assertArrayEquals(StubServer.data("dr/demo.apk"), Files.readAllBytes(apk.toPath()));
        // installed, the app has no launcher screen: the file is removed all the same
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
        waitFor(() -> !apk.exists());
    }

    @Test
    public void requestsOnTheHiddenBaseFailThroughTheEngine() throws Exception {
        cacheSpace();
        DRActivity a = open(1);
        // a script request on the hidden base: httpfail runs "notify noitem", the host hears -1
        assertTrue(child(a, 4).performClick());
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // a space that is not cached is requested on the hidden base: the engine reports no view
        final DRActivity b = open(2);
        waitFor(() -> b.isFinishing());
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(a);
        // a cached space that holds no views is reported the same way
        cacheSpace(3, "[]");
        final DRActivity c = open(3);
        waitFor(() -> c.isFinishing());
    }

    @Test
    public void aViewPathWithoutSuchChildGivesNothing() throws Exception {
        cacheSpace(1, "{\"main\": {\"type\": \"simple\", \"value\": \"主页\", \"children\": {\"go\": {\"type\": \"text\","
                + " \"margin\": [0, 0, 0, 440], \"frame\": [0, 0, 320, 40], \"value\": \"去\","
                + " \"events\": {\"click\": [[\"toast\", \"[@{parent.go}|@{parent.nothing}]\"]]}}}}}");
        DRActivity a = open(1);
        assertTrue(child(a, 0).performClick());
        waitFor(() -> "[去|]".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The engine's loader forgets a request once it ends, failed or not, so the same URL loads again. */
    @Test
    public void aUrlLoadsAgainAfterItsRequestEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RequestManager loader = new RequestManager();
        // a space URL's task is kept without its time parameter
        for (String url : new String[] {"http://dr.adspace.example/api/task.json?from=/space&time=1", "http://dr.adspace.example/none.json"}) {
            for (int i = 0; i < 2; i++) {
                final int[] heard = new int[1];
                loader.loadText(url, new ResultCallback() {
                    @Override
                    public void onFailure(int statusCode, Throwable throwable) {
                        heard[0]++;
                    }

                    @Override
                    public void onSuccess(int statusCode, String url, Object result) {
                        heard[0]++;
                    }
                });
                waitFor(() -> heard[0] == 1);
            }
        }
    }
}
