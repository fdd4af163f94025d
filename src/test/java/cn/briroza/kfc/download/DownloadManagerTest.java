package cn.briroza.kfc.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.briroza.kfc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/**
 * A task's app package is downloaded, stopped on the way and resumed from where it stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final String URL = "http://api.example/apps/fruitlink.apk";

    private Application app;
    private volatile LoadInfo succeeded;
    private volatile long progress;

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void downloadResumesAfterAStopWithARangeRequest() throws Exception {
        DownloadManager manager = DownloadManager.getIns(app);
        manager.registDownloadListener(URL, new DownloadManager.DownloadListener() {
            public void onDownloadStarted(LoadInfo mask) {
            }

            public void onDownloadSuccess(LoadInfo mask) {
                succeeded = mask;
            }

            public void onDownloadFailed(LoadInfo mask) {
            }

            public void onDownloadProgress(LoadInfo mask, long current, long total) {
                progress = current;
            }

            public void onDownloadPause(LoadInfo mask) {
            }
        });
        String dir = new File(app.getFilesDir(), "apps").getPath();
        assertTrue(manager.enqueueDownload(new LoadReq(URL, dir), false));

        TestSupport.await(() -> progress >= 32 * 1024);
        manager.pauseDownload(URL);
        TestSupport.await(() -> manager.queryDownload(URL).getmLoadedSize() == new File(dir, "fruitlink.apk.tmp").length());
        Thread.sleep(200);
        LoadInfo paused = manager.queryDownload(URL);
        long stoppedAt = paused.getmLoadedSize();
        assertEquals(LoadInfo.STATE_PAUSE, paused.getmStatus());
        assertTrue(stoppedAt > 0 && stoppedAt < ApiRoutes.APP_SIZE);
        assertEquals(ApiRoutes.APP_SIZE, paused.getmContentSize());

        StubServer.RECEIVED.clear();
        manager.resumeDownload(URL);
        TestSupport.await(() -> succeeded != null);

        assertEquals("bytes=" + stoppedAt + "-", StubServer.RECEIVED.get(0).header("Range"));
        File file = manager.getDownloadFile(manager.queryDownload(URL));
        assertNotNull(file);
        assertArrayEquals(ApiRoutes.appBytes("fruitlink.apk"), Files.readAllBytes(file.toPath()));
        assertEquals(LoadInfo.STATE_LOAD_SUCCESSFULLY, new DownloadHandler(app).queryByUrl(URL).getmStatus());
    }
}
