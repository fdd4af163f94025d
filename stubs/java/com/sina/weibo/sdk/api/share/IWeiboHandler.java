/*
 * Stand-in for the Weibo share SDK (no Weibo app here). Receives Weibo's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
