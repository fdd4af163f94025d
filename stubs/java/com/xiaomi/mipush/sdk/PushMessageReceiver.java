/*
 * Stand-in for the push service's receiver base: it turns the service's broadcast into a
 * command result or a message for the app's subclass.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(MiPushCommandMessage.KEY_COMMAND)) {
            onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra(MiPushCommandMessage.KEY_COMMAND),
                    intent.getStringArrayListExtra(MiPushCommandMessage.KEY_ARGS)));
        } else if (intent.hasExtra(MiPushMessage.KEY_MESSAGE)) {
            Bundle b = intent.getBundleExtra(MiPushMessage.KEY_MESSAGE);
            Map<String, String> extra = new HashMap<String, String>();
            Bundle e = b.getBundle("extra");
            if (e != null) {
                for (String k : e.keySet()) extra.put(k, e.getString(k));
            }
            onReceiveMessage(context, new MiPushMessage(b.getInt("pass_through"), b.getInt("notify_id"),
                    b.getString("title"), b.getString("description"), extra));
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
