/*
 * Stand-in for the QQ open SDK (no QQ app here). Keys and types of a share to Qzone.
 */
package com.tencent.connect.share;

public class QzoneShare {
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    public static final String SHARE_TO_QZONE_KEY_TYPE = "qzone.type";
    public static final String SHARE_TO_QZONE_TITLE = "qzone.title";
    public static final String SHARE_TO_QZONE_SUMMARY = "qzone.summary";
    public static final String SHARE_TO_QZONE_TARGET_URL = "qzone.target_url";
    public static final String SHARE_TO_QZONE_IMAGE_URL = "qzone.image_url";
}
