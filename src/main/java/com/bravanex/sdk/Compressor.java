package com.bravanex.sdk;

import java.util.Arrays;

// LZ4 block compression; the hash table is the thread's SoftBufferPool buffer.
final class Compressor {

	private static final int HASH_LOG = 12;
	private static final int MIN_MATCH = 4;
	private static final int LAST_LITERALS = 5;
	private static final int MF_LIMIT = 12;

	static int compressBound(int length) {
		return length + length / 255 + 16;
	}

	// Compresses src[srcOff, srcOff + srcLen) into dest from destOff; returns the compressed length.
	static int compress(byte[] src, int srcOff, int srcLen, byte[] dest, int destOff) {
		final SoftBufferPool pool = SoftBufferPool.getInstance();
		if (pool.buffer == null) {
			pool.buffer = new short[1 << HASH_LOG];
		}
		final short[] table = pool.buffer;
		Arrays.fill(table, (short) 0);
		final int srcEnd = srcOff + srcLen;
		final int matchLimit = srcEnd - MF_LIMIT;
		final int literalLimit = srcEnd - LAST_LITERALS;
		int sp = srcOff;
		int anchor = srcOff;
		int dp = destOff;
		while (sp < matchLimit) {
			final int h = hash(readInt(src, sp));
			// the table keeps the low 16 bits of each position: the last one within 64 KB
			final int rel = sp - srcOff;
			final int ref = sp - ((rel - (table[h] & 0xffff)) & 0xffff);
			table[h] = (short) rel;
			if (ref >= sp || readInt(src, ref) != readInt(src, sp)) {
				sp++;
				continue;
			}
			int length = MIN_MATCH;
			while (sp + length < literalLimit && src[ref + length] == src[sp + length]) {
				length++;
			}
			dp = sequence(src, anchor, sp - anchor, sp - ref, length, dest, dp);
			sp += length;
			anchor = sp;
		}
		dp = sequence(src, anchor, srcEnd - anchor, 0, 0, dest, dp);
		return dp - destOff;
	}

	private static int sequence(byte[] src, int anchor, int literals, int offset, int match, byte[] dest, int dp) {
		final int token = dp++;
		int bits = Math.min(literals, 15) << 4;
		if (literals >= 15) {
			dp = length(dest, dp, literals - 15);
		}
		System.arraycopy(src, anchor, dest, dp, literals);
		dp += literals;
		if (match > 0) {
			dest[dp++] = (byte) offset;
			dest[dp++] = (byte) (offset >>> 8);
			bits |= Math.min(match - MIN_MATCH, 15);
			if (match - MIN_MATCH >= 15) {
				dp = length(dest, dp, match - MIN_MATCH - 15);
			}
		}
		dest[token] = (byte) bits;
		return dp;
	}

	private static int length(byte[] dest, int dp, int rest) {
		while (rest >= 255) {
			dest[dp++] = (byte) 255;
			rest -= 255;
		}
		dest[dp++] = (byte) rest;
		return dp;
	}

	private static int readInt(byte[] b, int i) {
		return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
	}

	private static int hash(int i) {
		return (i * -1640531535) >>> (32 - HASH_LOG);
	}
}
