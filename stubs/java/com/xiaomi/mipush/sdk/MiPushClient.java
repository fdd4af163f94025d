/*
 * Stand-in for the push service's client (no push server here). It records the app's
 * registration and topics in its own preferences and answers a registration the way the
 * service does: a "register" command result, carrying a new registration id, broadcast to
 * the app's PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static final String PREFS = "mipush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = prefs(context).getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("app_id", appId).putString("reg_id", regId).commit();
        }
        ArrayList<String> args = new ArrayList<String>();
        args.add(regId);
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra(MiPushCommandMessage.KEY_COMMAND, COMMAND_REGISTER);
        intent.putStringArrayListExtra(MiPushCommandMessage.KEY_ARGS, args);
        context.sendBroadcast(intent);
    }

    public static void subscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<String>(prefs(context).getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).commit();
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet("topics", new HashSet<String>()));
    }
}
