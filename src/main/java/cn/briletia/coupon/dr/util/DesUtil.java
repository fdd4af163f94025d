/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding under one fixed key,
 * carrying ciphertext as hex text through HexCodec. Both methods swallow every exception and
 * return an empty string instead.
 */
package cn.briletia.coupon.dr.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类
 */
public final class DesUtil {
	private static final String key = "YOUR_KEY";

	/**
	 * 解密数据
	 *
	 * @param content 要解密的数据
	 * @return 解密后的数据
	 */
	public static String decrypt(final String content) {
		String result = "";
		byte[] data;
		try {
			final SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "DES");
			final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sk);
			data = cipher.doFinal(HexCodec.decodeHex(content));
			// Uses the platform default charset, the same one that encrypt's getBytes uses.
			result = new String(data);
        } catch (Exception ignored) {
        }
		return result;
	}

    /**
     * 加密数据
     *
     * @param content 要加密的数据
     * @return 加密后的数据
     */
    private static String encrypt(final String content) {
        String result = "";
        byte[] data;
        try {
            final SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "DES");
            final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sk);
            // ECB encrypts each 8-byte block on its own; padding turns a 5-byte plaintext into 8
            // ciphertext bytes, which is 16 hex characters.
            data = cipher.doFinal(content.getBytes());
            result = new String(HexCodec.encodeHex(data));
        } catch (Exception ignored) {
        }

        return result;
    }
}
