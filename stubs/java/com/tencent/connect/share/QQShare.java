/*
 * Stand-in for the QQ open SDK (no QQ app here). Keys and types of a share to a QQ chat.
 */
package com.tencent.connect.share;

import android.app.Activity;

import com.tencent.connect.auth.QQToken;

public class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 0;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 1;

    public static final String SHARE_TO_QQ_KEY_TYPE = "qq.type";
    public static final String SHARE_TO_QQ_APP_NAME = "qq.app_name";
    public static final String SHARE_TO_QQ_EXT_INT = "qq.ext_int";
    public static final String SHARE_TO_QQ_TITLE = "qq.title";
    public static final String SHARE_TO_QQ_SUMMARY = "qq.summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "qq.target_url";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "qq.image_local_url";
    public static final String SHARE_TO_QQ_IMAGE_URL = "qq.image_url";

    /** The share itself goes through Tencent.shareToQQ. */
    public QQShare(Activity activity, QQToken token) {
    }
}
