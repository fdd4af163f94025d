/*
 * Stand-in for the QQ open SDK (no QQ app here). Told how a QQ operation ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
