package cn.briroza.kfc.util;

/**
 * The app's clock, the same as the library's.
 */
public class NTPTime {

    public static long currentTimeMillis() {
        return cn.briletia.common.util.NTPTime.currentTimeMillis();
    }
}
