package cn.briroza.kfc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import cn.briroza.kfc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/**
 * Coupon pictures are fetched once and then served from the cache; a picture the server lacks
 * ends the fetch as failed, and a full cache drops its oldest files. (JobManager, which walks the
 * coupon list with these calls, needs the coupon classes of the Thrift area.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {
    private Application app;
    private final Map<String, Object> results = new ConcurrentHashMap<String, Object>();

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

    private void load(final String url) throws InterruptedException {
        ImageManager.getInstance(app).loadImageAsync(url, new ImageManager.OnImageLoadListener() {
            public void OnLoadedSuccess(String u, Bitmap bmp) {
                results.put(url, bmp == null ? "null" : bmp);
            }

            public void OnLoadedFail() {
                results.put(url, "failed");
            }
        });
        TestSupport.await(() -> results.containsKey(url));
    }

    private int pictureRequests() {
        int n = 0;
        synchronized (StubServer.RECEIVED) {
            for (StubServer.Request r : StubServer.RECEIVED) {
                n += r.path.startsWith("/img/coupon") ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void everyCouponPictureIsFetchedOnceAndCached() throws Exception {
        ImageManager images = ImageManager.getInstance(app);
        StubServer.RECEIVED.clear();
        for (int i = 1; i <= 3; i++) {
            String url = "http://api.example/img/coupon" + i + ".png";
            load(url);
            Bitmap bmp = (Bitmap) results.get(url);
            assertEquals(200, bmp.getHeight());
            assertTrue(images.isImageExists(url));
        }
        assertEquals(3, pictureRequests());

        results.clear();
        load("http://api.example/img/coupon2.png");
        assertNotNull(images.getImageFromUrl("http://api.example/img/coupon2.png"));
        assertEquals(3, pictureRequests());
    }

    @Test
    public void aMissingPictureEndsTheFetchAsFailed() throws Exception {
        String url = "http://api.example/img/coupon404.png";
        load(url);
        assertEquals("failed", results.get(url));
        assertFalse(ImageManager.getInstance(app).isImageExists(url));
        // a failed reply gives its connection back: pictures after several failures still load
        load("http://api.example/img/coupon405.png");
        load("http://api.example/img/coupon406.png");
        String next = "http://api.example/img/coupon1.png";
        load(next);
        assertEquals(200, ((Bitmap) results.get(next)).getHeight());
    }

    @Test
    public void aFullCacheDropsItsOldestFiles() throws Exception {
        File folder = ImageManager.getInstance(app).getFile("x").getParentFile();
        TestSupport.resetSingletons();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 300; i++) {
            File f = new File(folder, "old" + i);
            assertTrue(f.createNewFile());
            f.setLastModified(now - (300 - i) * 60000L);
        }
        ImageManager.getInstance(app);
        TestSupport.await(() -> folder.list().length == 150);
        assertFalse(new File(folder, "old0").exists());
        assertFalse(new File(folder, "old149").exists());
        assertTrue(new File(folder, "old150").exists());
        assertTrue(new File(folder, "old299").exists());
    }
}
