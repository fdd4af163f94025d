/*
 * Stand-in for the QQ open SDK (no QQ app here). The SDK's activity in the app that QQ
 * answers to: it hands QQ's answer to the listener that waits for it and finishes.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUiListener listener = Tencent.takeListener(getIntent().getIntExtra("request", 0));
        if (listener != null) {
            int result = getIntent().getIntExtra("result", -3);
            if (result == 0) {
                listener.onComplete(new JSONObject());
            } else if (result == 1) {
                listener.onCancel();
            } else {
                listener.onError(new UiError(result, getIntent().getStringExtra("message"), null));
            }
        }
        finish();
    }
}
