/*
 * Stand-in for the QQ open SDK (no QQ app here). It plays the QQ app on the phone: QQ counts
 * as installed when the package manager knows com.tencent.mobileqq. A share QQ would refuse (QQ
 * missing, no title or link, an image share with no image) ends in onError at once. Otherwise the
 * listener waits and the share is handed to QQ, on the UI thread, as an activity start carrying
 * the parameters and a "reply" intent addressed to the sender's AuthActivity; QQ answers by
 * starting it with an int "result" (0 sent, 1 cancelled, other failed), and AuthActivity calls
 * the waiting listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final Map<Integer, IUiListener> WAITING = new HashMap<Integer, IUiListener>();
    private static int nextRequest = 1;

    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean complete = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE) == QQShare.SHARE_TO_QQ_TYPE_IMAGE
                ? params.containsKey(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)
                : params.containsKey(QQShare.SHARE_TO_QQ_TITLE) && params.containsKey(QQShare.SHARE_TO_QQ_TARGET_URL);
        share(activity, params, listener, complete);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, params.containsKey(QzoneShare.SHARE_TO_QZONE_TITLE)
                && params.containsKey(QzoneShare.SHARE_TO_QZONE_TARGET_URL));
    }

    private void share(final Activity activity, Bundle params, IUiListener listener, boolean complete) {
        if (!isQQInstalled()) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return;
        }
        if (!complete) {
            listener.onError(new UiError(-2, "share content is incomplete", null));
            return;
        }
        int request;
        synchronized (WAITING) {
            request = nextRequest++;
            WAITING.put(request, listener);
        }
        Intent reply = new Intent(activity, AuthActivity.class).putExtra("request", request);
        final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                .putExtras(params)
                .putExtra("app_id", token.getAppId())
                .putExtra("reply", reply);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    private boolean isQQInstalled() {
        try {
            return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static IUiListener takeListener(int request) {
        synchronized (WAITING) {
            return WAITING.remove(request);
        }
    }
}
