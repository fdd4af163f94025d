/*
 * Stand-in for the WeChat open SDK (no WeChat app here). A message: title, description, thumbnail and its content object.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = toBytes(bitmap);
    }

    static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
