package cn.briletia.common.net;

import android.content.Context;

/**
 * Keeps the application context for the network helpers of this library.
 */
public class BaseHttpsManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
