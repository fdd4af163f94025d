package cn.briletia.common.util;

import android.content.Context;

/**
 * Where the app keeps its files on the shared storage: a folder named after its package.
 */
public class GlobalProperties {

    public static String getRootPath(Context context) {
        return context.getPackageName();
    }
}
