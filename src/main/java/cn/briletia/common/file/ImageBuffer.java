package cn.briletia.common.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of decoded pictures, bounded by their byte size.
 */
public class ImageBuffer {
    private static LruCache<String, Bitmap> sCache;

    public static void init(Context context, int maxBytes) {
        sCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static Bitmap get(String key) {
        return sCache == null ? null : sCache.get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        if (sCache != null && key != null && bitmap != null) {
            sCache.put(key, bitmap);
        }
    }
}
