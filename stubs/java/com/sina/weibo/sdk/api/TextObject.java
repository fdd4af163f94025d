/*
 * Stand-in for the Weibo share SDK (no Weibo app here). The text of a post.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public boolean checkArgs() {
        return text != null && text.trim().length() > 0;
    }
}
