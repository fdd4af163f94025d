package cn.briletia.common.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digests as lower-case hex text.
 */
public class CodecUtils {

    /** MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits. */
    public static String md5Hex(String text) {
        return DigestUtils.md5Hex(text == null ? "" : text);
    }
}
