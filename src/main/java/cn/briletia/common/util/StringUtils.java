package cn.briletia.common.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhoneNumber(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }
}
