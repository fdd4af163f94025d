/*
 * Stand-in for the Weibo share SDK (no Weibo app here). A web page card.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    @Override
    public boolean checkArgs() {
        return actionUrl != null && actionUrl.length() > 0;
    }
}
