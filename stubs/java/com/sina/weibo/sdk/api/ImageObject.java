/*
 * Stand-in for the Weibo share SDK (no Weibo app here). The picture of a post.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toBytes(bitmap);
    }

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0;
    }
}
