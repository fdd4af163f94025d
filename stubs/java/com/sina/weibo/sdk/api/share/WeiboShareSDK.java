/*
 * Stand-in for the Weibo share SDK (no Weibo app here). Creates the app's handle on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPIImpl(context, appKey);
    }
}
