/*
 * Stand-in for the WeChat open SDK (no WeChat app here). Creates the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context, appId);
    }
}
