/*
 * Stand-in for the WeChat open SDK (no WeChat app here). A request an app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** False when WeChat would refuse the request as it stands. */
    public abstract boolean checkArgs();
}
