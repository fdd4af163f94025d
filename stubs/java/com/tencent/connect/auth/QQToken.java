/*
 * Stand-in for the QQ open SDK (no QQ app here). The app's QQ identity.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
