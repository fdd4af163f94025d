package cn.briroza.kfc.util;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers the app with the push service, subscribes topics and keeps the registration id.
 */
public class MiPushManager {
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private static final String KEY_REG_ID = "key_mipush_reg_id";

    private final Context mContext;

    public static MiPushManager getIns(Context context) {
        return new MiPushManager(context.getApplicationContext());
    }

    private MiPushManager(Context context) {
        mContext = context;
    }

    public void registerPush() {
        MiPushClient.registerPush(mContext, APP_ID, APP_KEY);
    }

    public void setTopic(String topic) {
        MiPushClient.subscribe(mContext, topic, null);
    }

    public String getRegistrationId() {
        return DefaultProperties.getStringPref(mContext, KEY_REG_ID);
    }

    public void storeRegistrationId(String regId) {
        DefaultProperties.setStringPref(mContext, KEY_REG_ID, regId);
    }
}
