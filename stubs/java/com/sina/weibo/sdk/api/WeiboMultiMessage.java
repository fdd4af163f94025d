/*
 * Stand-in for the Weibo share SDK (no Weibo app here). A post of text, picture and card.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    /** A post needs at least one usable part. */
    public boolean checkArgs() {
        return (textObject != null && textObject.checkArgs())
                || (imageObject != null && imageObject.checkArgs())
                || (mediaObject != null && mediaObject.checkArgs());
    }
}
