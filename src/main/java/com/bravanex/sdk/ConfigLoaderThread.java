package com.bravanex.sdk;

import com.bravanex.sdk.activity.BravaNexActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoaderThread extends Thread {
    private BravaNexActivity activity;
    private final String json;

    public ConfigLoaderThread(BravaNexActivity activity, String str) {
        this.activity = activity;
        this.json = str;
    }

    @Override
    public final void run() {
        try {
            final AdInfo adInfo = new AdInfo(new JSONObject(this.json));
            String strStatUrl = SdkCore.logUrl;
            adInfo.logUrl = strStatUrl;
            try {
                JSONObject data = adInfo.data;
                String key = AdInfo.decodeString(63, -AdInfo.DATA[12], AdInfo.DATA[11]);
                data.put(key, strStatUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdHelper.handleAdInfo(this.activity, adInfo);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
