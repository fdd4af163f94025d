package cn.briletia.common.util;

/**
 * The library's clock. Every time stamp the library stores goes through here, so that one place
 * decides the time.
 */
public class NTPTime {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
