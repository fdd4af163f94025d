/*
 * Stand-in for a message delivered by the push service.
 */
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    static final String KEY_MESSAGE = "mipush_message";

    private int passThrough;
    private int notifyId;
    private String title;
    private String description;
    private final Map<String, String> extra = new HashMap<String, String>();

    public MiPushMessage(int passThrough, int notifyId, String title, String description, Map<String, String> extra) {
        this.passThrough = passThrough;
        this.notifyId = notifyId;
        this.title = title;
        this.description = description;
        if (extra != null) this.extra.putAll(extra);
    }

    public int getPassThrough() {
        return passThrough;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "passThrough=" + passThrough + ", title=" + title + ", description=" + description + ", extra=" + extra;
    }
}
