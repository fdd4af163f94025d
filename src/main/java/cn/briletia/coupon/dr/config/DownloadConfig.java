/*
 * Holds process-wide static settings. Other classes can reach only the public fields. Of these,
 * silent gates every logging helper in DownloadNotification and DrLogger, and the rest are mutable
 * values that any class may read or replace at runtime.
 */
package cn.briletia.coupon.dr.config;

public final class DownloadConfig {
    private static int invalidId = -1;
    private static short typeDownload = 1;
    private static short typeInstall = 2;
    private static short typeOpen = 3;

    private static String eventExit = "exit";

    private static String eventNoItem = "noitem";
    private static String eventHasItem = "hasitem";
    private static String eventReport = "report";

    private static String cacheKey = "process_cache";
    private static String appKeyName = "DR_APPKEY";
    private static String appKey;

    private static int connectTimeout = 60000;
    private static int readTimeout = 20000;
    private static int pageSize = 200;

    /**
     * Starts as true, so all logging stays off until a caller sets this to false.
     */
    public static boolean silent = true;
    public static float scale = 1.0f;
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;

    /**
     * Has no initializer, so it reads 0.0f until something assigns it.
     */
    public static float ratio;

    public static long cacheDurationMs = 86400000;
    public static int pollInterval = 60000;

    private static String modifyTimeKey = "modify_time";
    /**
     * Starts empty rather than null, so callers can concatenate or compare it without a null
     * check.
     */
    public static String lastError = "";
    private static String sdkVersion = "1.0.4";
    public static String lastResult = "";

    private static int baseWidth = 320;
    private static int baseHeight = 480;

    private static String eventEnter = "enter";
    private static String eventClose = "close";
    private static String eventClick = "click";
    private static String eventJump = "jump";

    private static String codeString = "BHALALAPEFFAFABOAPBGFBBOBBBLANBABGBLFBBLBGBOBBANAKFBBMBABC";
}
