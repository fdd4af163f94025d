/*
 * Stand-in for the WeChat open SDK (no WeChat app here). The app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
