package cn.briroza.kfc.util;

/**
 * Base64 as the app stores and sends binary data: standard alphabet, no line breaks.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(data);
    }

    public static String encodeBase64String(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
    }

    public static byte[] decodeBase64(byte[] data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }

    public static byte[] decodeBase64(String data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }
}
