/*
 * Stand-in for the Weibo share SDK (no Weibo app here). Told when the offer to install Weibo is declined.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
