/*
 * Formats epoch milliseconds into strings and parses strings back using the pattern constants
 * below. One SimpleDateFormat is kept per thread for the default locale and one for US English,
 * and each call re-applies its pattern before use. The remaining helpers build a Calendar in the
 * device's default time zone to find weekdays, local midnights, the bounds of a week and the
 * distances between two times. They also test whether two times share a day, week or month.
 */
package cn.briletia.common.util;

import android.util.Log;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 该类提供管理时间的方法.
 */
public class TimeUtils {

    private static final String TAG = "TimeUtils";
    public static final boolean FLAG_WEEK_START_FROM_MONDAY = true;
    /**
     * 60 * 60 * 1000 ms; the day constant below is 24 of these and anchors the rounding in
     * calcDateSubInDay and calcDateSubInWeek.
     */
    public static final long MILLISECONDS_HOUR = 3600000L;
    public static final long MILLISECONDS_MINUTE = 60000L;
    public static final long MILLISECONDS_DAY = 86400000L;
    public static final String YYYY_MM_DD_HH_MM_SS =
            "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM =
            "yyyy-MM-dd HH:mm";
    public static final String TIME_HTTP_GMT =
            "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
    public static final String YYYY_MM_DD =
            "yyyy-MM-dd";
    public static final String YYYY_MM_DD_UNDERL =
            "yyyy_MM_dd";
    public static final String YYYY_MM_DD_SLASH =
            "yyyy/MM/dd";
    public static final String YYYY_MM_DD_CN =
            "yyyy年MM月dd日";
    public static final String YY_MM_DD_SLASH =
            "yy/MM/dd";
    public static final String MM_DD_CN =
            "MM月dd日";
    public static final String MM_DD_SLASH =
            "MM/dd";
    public static final String HH_MM_SS =
            "HH:mm:ss";
    public static final String HH_MM =
            "HH:mm";
    public static final String YYYYMMDD =
            "yyyyMMdd";

    /**
     * Calendar fields ordered from the largest unit to the smallest, year down to millisecond.
     */
    public static final int[] TIMESTAMP_FIELDS = {Calendar.YEAR,
            Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

    /**
     * Indexed by the 0–6 value from getWeekDay, so index 0 is Sunday and index 3 is Wednesday.
     */
    public static final String WEEK_INDEX = "日一二三四五六";
    /**
     * Index 0 is January, which matches the zero-based value returned by getMonth.
     */
    public static final String[] MONTH_INDEX = {"一", "二", "三", "四", "五",
            "六", "七", "八", "九", "十", "十一", "十二"};
    /**
     * The position of each constant here is the weekday index getWeekDay returns, with Sunday
     * first.
     */
    public static final int WEEK_DAYS[] = new int[] {Calendar.SUNDAY,
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};

    public static final String WEEK_SYMBOLS[] = new String[] {" ", ""};

    /**
     * SimpleDateFormat holds mutable state, so each thread gets its own instance. The pattern and
     * zone a call applies stay on that instance for the thread's next call.
     */
    private static ThreadLocal<SimpleDateFormat> mLocalFormater = new ThreadLocal<SimpleDateFormat>();
    /**
     * The US-locale instance is used for HTTP dates, whose English day and month names must not
     * depend on the device locale.
     */
    private static ThreadLocal<SimpleDateFormat> mLocalUSFormater = new ThreadLocal<SimpleDateFormat>();

    /**
     * 线程安全的
     * @return SimpleDateFormat 实例.
     */
    private static SimpleDateFormat getFormater() {
        SimpleDateFormat formater = mLocalFormater.get();
        if (formater == null) {
            formater = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS,
                    Locale.getDefault());
            mLocalFormater.set(formater);
        }
        return formater;
    }

    private static SimpleDateFormat getUsFormater() {
        SimpleDateFormat formater = mLocalUSFormater.get();
        if (formater == null) {
            formater = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS,
                    Locale.US);
            mLocalUSFormater.set(formater);
        }
        return formater;
    }

    /**
     * 将时间按照给定格式转换成字符串.
     * @param format 时间格式
     * @param time 时间值,毫秒
     * @return 格式化的时间字符串
     */
    public static String timeToStr(String format, long time) {
        // The null zone leaves the formatter on the zone it already has. No shown code changes the
        // default-locale instance's zone, so it stays on the device default.
        return timeToStr(format, time, getFormater(), null);
    }

    /**
     * Returns "" when the formatter is null or formatting throws, so callers never get null.
     */
    public static String timeToStr(String format, long time, SimpleDateFormat formater, TimeZone timeZone) {
        String str = "";
        try {
            if (formater != null) {
                // The pattern is applied on every call because the per-thread formatter is shared
                // with other helpers that set different patterns.
                formater.applyPattern(format);
                if (timeZone != null) {
                    formater.setTimeZone(timeZone);
                }
                str = formater.format(new Date(time));
            }
        } catch (Exception e) {
            Log.e(TAG, "BDError", e);
        }
        return str;
    }


    /**
     * Parses in the device's default time zone and returns -1 when the pattern or input cannot be
     * parsed.
     */
    public static long strToTime(String format, String dateStr) {
        long time = -1;
        SimpleDateFormat formater = getFormater();
        try {
            formater.applyPattern(format);
            time = formater.parse(dateStr).getTime();
        } catch (Exception e) {
            Log.e(TAG, "BDError", e);
        }
        return time;
    }

    /**
     * US symbols are used so English day and month names such as "Tue" and "Jan" parse whatever
     * the device locale is. The quoted 'GMT' is matched as literal text only, so the formatter is
     * set to GMT before parsing. Returns -1 when parsing fails.
     */
    public static long TIME_HTTP_GMT_strToTime(String dateStr) {
        long time = -1;

        DateFormatSymbols symbols = new DateFormatSymbols(Locale.US);
        Dog.e("SSSWKS = " + symbols.getShortWeekdays());

        // This is the same per-thread instance TIME_HTTP_GMT(long) formats with. The US symbols,
        // pattern and GMT zone set here stay on it for later calls on this thread.
        SimpleDateFormat formater = getUsFormater();
        formater.setDateFormatSymbols(symbols);
        formater.applyLocalizedPattern(TIME_HTTP_GMT);
        formater.setTimeZone(getTimeZone(0));

        try {
            time = formater.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String TIME_HTTP_GMT(long time) {
        // Always formats in GMT with US names, as the quoted 'GMT' in the pattern requires.
        return timeToStr(TIME_HTTP_GMT, time, getUsFormater(), getTimeZone(0));
    }

    public static String YYYY_MM_DD_HH_MM_SS(long time) {
        return timeToStr(YYYY_MM_DD_HH_MM_SS, time);
    }

    public static String YYYY_MM_DD_HH_MM(long time) {
        return timeToStr(YYYY_MM_DD_HH_MM, time);
    }

    public static String YYYY_MM_DD(long time) {
        return timeToStr(YYYY_MM_DD, time);
    }

    public static String YYYY_MM_DD_UNDERL(long time) {
        return timeToStr(YYYY_MM_DD_UNDERL, time);
    }

    public static String YYYY_MM_DD_SLASH(long time) {
        return timeToStr(YYYY_MM_DD_SLASH, time);
    }

    public static String YYYY_MM_DD_CN(long time) {
        return timeToStr(YYYY_MM_DD_CN, time);
    }

    public static String YY_MM_DD_SLASH(long time) {
        return timeToStr(YY_MM_DD_SLASH, time);
    }

    public static String MM_DD_CN(long time) {
        return timeToStr(MM_DD_CN, time);
    }

    public static String MM_DD_SLASH(long time) {
        return timeToStr(MM_DD_SLASH, time);
    }

    public static String HH_MM_SS(long time) {
        return timeToStr(HH_MM_SS, time);
    }

    public static String HH_MM(long time) {
        return timeToStr(HH_MM, time);
    }

    /**
     * Builds a fixed-offset zone name from whole hours, with the magnitude capped at 12. For
     * example, 5 gives "GMT+5", -15 gives "GMT-12", and 0 gives plain "GMT".
     */
    private static TimeZone getTimeZone(int timezone) {
        TimeZone tz = null;
        // 时区偏移的绝对值最大为 12
        int absZone = Math.abs(timezone);
        if (absZone > 12) {
            absZone = 12;
        }
        if (0 == timezone) {
            tz = TimeZone.getTimeZone("GMT");
        } else {
            String timeZone = "GMT";
            if (timezone < 0) {
                timeZone += "-";
            } else {
                timeZone += "+";
            }
            timeZone += absZone;
            tz = TimeZone.getTimeZone(timeZone);
        }
        return tz;
    }

    public static TimeZone getTimeZone() {
        // Always UTC+8, regardless of the device zone.
        return TimeZone.getTimeZone("GMT+8");
    }

    /**
     * Gets the int value week day.
     * @param time Time.
     * @return int value week day.
     */
    public static int getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int ri = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if (WEEK_DAYS[i] == ri) {
                return i;
            }
        }
        return 0;
    }

    public static String getWeekDayStr(long date) {
        return getWeekDayStr(date, false);
    }

    public static String getWeekDayStr(long date, boolean short_) {
        int i = getWeekDay(date);
        // Clamping keeps charAt in range. A Wednesday then reads "星期三", or "周三" when short_ is
        // true.
        if (i < 0 || i > 6) i = 0;
        return short_ ? "周" + WEEK_INDEX.charAt(i) :
                "星期" + WEEK_INDEX.charAt(i);
    }

    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Zero-based, so January returns 0.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Returns midnight that starts the same local day in the default zone. The date fields are
     * kept and only the time-of-day fields are zeroed.
     */
    public static long getZeroTime(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads the hour from NTPTime.currentTimeMillis() rather than from the device clock.
     */
    public static int getHourOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(NTPTime.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static long getMondayZeroTime(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        boolean isSunday = (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? true : false);
        // Moving to Monday stays inside the calendar's current week, which begins on the locale's
        // first day of the week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // When weeks begin on Sunday, a Sunday starts a new week, so the Monday found is the next
        // day. Stepping back one week gives the Monday before it. For example, Sunday the 10th
        // becomes Monday the 11th and then Monday the 4th.
        if (isSunday && calendar.getFirstDayOfWeek() != Calendar.MONDAY) {
            calendar.add(Calendar.WEEK_OF_MONTH, - 1);
        }
        return getZeroTime(calendar.getTimeInMillis());
    }

    public static long getSundayZeroTime(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Moves to the Sunday of the current calendar week, then advances seven days. Where weeks
        // begin on Sunday, Wednesday the 7th becomes Sunday the 4th and then Sunday the 11th.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        return getZeroTime(calendar.getTimeInMillis());
    }

    public static boolean isSameDay(long d1, long d2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(d1);
        // The year and day of year are both compared, so the same date in different years is not
        // treated as a match.
        long td1 = calendar.get(Calendar.YEAR);
        long dd1 = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(d2);
        long td2 = calendar.get(Calendar.YEAR);
        long dd2 = calendar.get(Calendar.DAY_OF_YEAR);
        return (td1 == td2) && (dd1 == dd2);
    }

    public static boolean isSameWeek(long d1, long d2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(d1);
        // The year is taken from getWeekYear because WEEK_OF_YEAR near New Year can belong to the
        // adjacent year.
        long td1 = getWeekYear(calendar);
        long dd1 = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTimeInMillis(d2);
        long td2 = getWeekYear(calendar);
        long dd2 = calendar.get(Calendar.WEEK_OF_YEAR);
        return (td1 == td2) && (dd1 == dd2);
    }

    private static long getWeekYear(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int month = calendar.get(Calendar.MONTH);
        // A late-December date can already be in week 1 of the next year. For example, December 30
        // in week 1 counts toward the following year.
        if (week == 1 && month == Calendar.DECEMBER) {
            return year + 1;
        }
        // An early-January date can still be in the last week (52 or 53) of the previous year, so
        // it counts toward that year.
        if (week > 50 && month == Calendar.JANUARY) {
            return year - 1;
        }
        return year;
    }

    public static boolean isSameMonth(long d1, long d2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(d1);
        long td1 = calendar.get(Calendar.YEAR);
        long dd1 = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(d2);
        long td2 = calendar.get(Calendar.YEAR);
        long dd2 = calendar.get(Calendar.MONTH);
        return (td1 == td2) && (dd1 == dd2);
    }

    public static long addDays(long date, int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Calendar.add rolls over month and year ends. For example, January 31 plus 1 day gives
        // February 1.
        calendar.add(Calendar.DAY_OF_MONTH, add);
        return calendar.getTimeInMillis();
    }

    public static long addWeeks(long date, int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Each unit adds seven days, with the same rollover as addDays.
        calendar.add(Calendar.WEEK_OF_MONTH, add);
        return calendar.getTimeInMillis();
    }

    public static double calDateSubInMinute(long d1, long d2) {
        long sub = d1 - d2;
        // Integer division truncates before the absolute value is taken. For example, 150000 ms
        // gives 2, so the double result is always a whole number.
        sub = sub / 1000 / 60/*秒*/;
        return Math.abs(sub);
    }

    public static long calcDateSubInHour(long d1, long d2) {
        long sub = d1 - d2;
        // Truncates to whole hours. For example, 5400000 ms (1.5 h) gives 1.
        sub = sub / 1000 / 60/*秒*/ / 60/*分*/;
        return Math.abs(sub);
    }

    /**
     * Both times are first moved to their midnights, so only calendar days count. For example,
     * 23:59 and 00:01 the next day gives 1. A day with a daylight-saving shift is 23 or 25 hours
     * long, and the division rounds to the nearest day.
     */
    public static int calcDateSubInDay(long d1, long d2) {
        long sub = Math.abs(getZeroTime(d1) - getZeroTime(d2));
        sub = (sub + MILLISECONDS_DAY / 2) / MILLISECONDS_DAY;
        return (int) sub;
    }

    public static int calcDateSubInWeek(long d1, long d2) {
        // Measures between the Mondays that getMondayZeroTime finds, so any two days in the same
        // week give 0.
        long sub = Math.abs(getMondayZeroTime(d1) - getMondayZeroTime(d2));
        // The half day absorbs a one-hour daylight-saving shift before whole weeks are counted.
        // For example, Mondays 14 days apart give 2.
        sub = (sub + MILLISECONDS_DAY / 2) / (MILLISECONDS_DAY * 7/*天*/);
        return (int) sub;
    }
}
