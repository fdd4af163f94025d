/*
 * Stand-in for the Weibo share SDK (no Weibo app here). Small helpers.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
