package cn.briletia.coupon.dr.util;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * 十六进制编解码，交给 commons-codec 的 Hex
 */
public final class HexCodec {
	public static byte[] decodeHex(String data) throws DecoderException {
		return Hex.decodeHex(data.toCharArray());
	}

	public static char[] encodeHex(byte[] data) {
		return Hex.encodeHex(data);
	}
}
