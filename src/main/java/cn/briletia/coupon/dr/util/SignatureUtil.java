/*
 * Signs a parameter string with HMAC-SHA256 under a key assembled from hexTable, then keeps half
 * of the digest as hex. sign builds the key from table entries at indices 1, 2, 4 and 8, followed
 * by entries indexed by the app id from ApiRequest. hmacHalf computes the MAC, keeps bytes 0, 2,
 * ..., 30, and hex-encodes them with toHex, giving 32 hex characters.
 */
package cn.briletia.coupon.dr.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.briletia.coupon.dr.request.ApiRequest;

/**
 * 签名方法
 *
 * @see ApiRequest
 */
public final class SignatureUtil {

    // Key table of 256 entries; placeholder values
    private static String[] hexTable = new String[256];

    static {
        Arrays.fill(hexTable, "00");
    }

    /**
     * Starts the key the same way sign does, with the entries at indices 1, 2, 4 and 8.
     */
    private static String buildKey(int key) {
        StringBuilder sb = new StringBuilder();
        sb.append(hexTable[1]);
        sb.append(hexTable[1 << 1]);
        sb.append(hexTable[1 << 2]);
        sb.append(hexTable[1 << 3]);
        int i = key;
        while (i > 0) {
            sb.append(hexTable[i & 0xFF]);
            i = key >> 16;
        }

        return sb.toString();
    }

    /**
     * 构建签名
     *
     * @param parameters 参数
     * @return 签名
     */
    public static String sign(String parameters) {
        // parseInt throws NumberFormatException if the app id is not a decimal int. A zero or
        // negative id skips the loop, so only the four fixed entries form the key.
        int key = Integer.parseInt(ApiRequest.getAppId());
        // HMAC key: fixed table entries followed by entries picked by the app id
        StringBuilder sb = new StringBuilder();
        sb.append(hexTable[0x1]);
        sb.append(hexTable[0x1 << 1]);
        sb.append(hexTable[0x1 << 2]);
        sb.append(hexTable[0x1 << 3]);
        int i = key;
        while (i > 0) {
            // Each pass uses the low byte as an index, then shifts by 16. For an id of 70000
            // (0x11170), the indices are 0x70 = 112, then 1, and then the loop stops at 0.
            sb.append(hexTable[i & 0xFF]);
            i = i >> 16;
        }

        return hmacHalf(parameters, sb.toString());
    }

    private static String hmacHalf(String parameters, String key) {
        byte[] bytes = null;
        // Key and parameter bytes both use the platform default charset, so non-ASCII input can
        // sign differently on platforms with different defaults.
        byte[] d = key.getBytes();
        SecretKeySpec sk = new SecretKeySpec(d, "HmacSHA256");
        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacSHA256");
            mac.init(sk);
            bytes = mac.doFinal(parameters.getBytes());
        } catch (NoSuchAlgorithmException ignored) {
        } catch (InvalidKeyException ignored) {
        }
        // keep every second byte of the digest
        byte[] out = new byte[0];
        if (bytes != null) {
            // A 32-byte SHA-256 MAC gives a 16-byte result.
            out = new byte[bytes.length / 2];
            for (int i = 0; i < out.length; i++) {
                int pos = 2 * i;
                out[i] = bytes[pos];
            }
        }
        // If the MAC step threw, bytes stays null and an empty string is returned.
        return toHex(out);
    }

    private static String toHex(byte[] data) {
        String hs = "";
        for (int i = 0; i < data.length; i++) {
            // & 0xFF first maps a negative byte into 0-255, and single digits get a leading zero,
            // so 10 gives 0a and -1 gives ff.
            String stmp = Integer.toHexString(data[i] & 0xFF);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs;
    }

    private static byte[] randomBytes(int size) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // nextInt(255) yields 0 to 254.
            bytes[i] = (byte) random.nextInt(255);
        }
        for (int i = 0; i < bytes.length; i++) {
            System.out.printf("\"%02x\"", bytes[i]);
            System.out.print(",");
            // A line break follows entries 64, 128 and so on, so the first line holds 65 entries.
            if (i > 0 && i % 64 == 0) {
                System.out.println();
            }
        }
        return bytes;
    }
}
