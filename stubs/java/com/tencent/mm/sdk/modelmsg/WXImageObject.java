/*
 * Stand-in for the WeChat open SDK (no WeChat app here). A picture, as bytes or a local file.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        imageData = WXMediaMessage.toBytes(bitmap);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public boolean checkArgs() {
        return (imageData != null && imageData.length > 0)
                || (imagePath != null && new File(imagePath).isFile());
    }
}
