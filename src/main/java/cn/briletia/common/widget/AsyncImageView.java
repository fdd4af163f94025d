package cn.briletia.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.briletia.common.file.ImageBuffer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view that shows a picture from a URL: from the memory buffer at once, else fetched in
 * the background. Only the last URL asked for is shown.
 */
public class AsyncImageView extends ImageView {
    private static final ExecutorService sLoader = Executors.newFixedThreadPool(3);
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private String mUrl;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture once the view is laid out. */
    public void postLoading(final String url) {
        mUrl = url;
        post(new Runnable() {
            @Override
            public void run() {
                setImageUrlAndLoad(url);
            }
        });
    }

    public void setImageUrlAndLoad(final String url) {
        mUrl = url;
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = ImageBuffer.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        sLoader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                ImageBuffer.put(url, bitmap);
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(mUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
