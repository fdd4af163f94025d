/*
 * Runnable that starts BravaNexActivity when the guide flag in BravaNex is off and an ad is
 * present. The intent carries one string extra whose name and value both come from decodeString.
 * The ad is only checked for null and is not put into the intent.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.content.Intent;

import com.bravanex.sdk.activity.BravaNexActivity;

final class StartActivityTask implements Runnable {

	private final AdInfo item;
	private final Context context;
	private InitThread owner;

	StartActivityTask(InitThread owner, AdInfo item, Context context) {
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	private static final byte[] encodedBytes = new byte[] {};
	private static int seed = 79;

	// 解码内置的字符串
	private static String decodeString(int startIndex, int byteOffset, int decodeAt) {
	    // Produces 5 - decodeAt bytes. The first is startIndex * 13 + 103, cast to a byte. Each
	    // later byte subtracts the next encodedBytes entry, starting at index byteOffset + 5, and
	    // adds 1. String(bytes, 0) turns each byte into one char with high byte 0.
	    int len = 5 - decodeAt;
	    byte[] bytes = encodedBytes;
	    int key = startIndex * 13 + 103;
	    int bytePos = byteOffset + 4;
	    byte[] chars = new byte[len];
	    int last = len - 1;
	    int charIndex = 0;

	    if (bytes == null) {
	        key = last - key + 1;
	    }

	    while(true) {
	        bytePos = bytePos + 1;
	        chars[charIndex] = (byte)key;
	        if(charIndex == last) {
	            break;
	        }
	        charIndex = charIndex + 1;

	        key = key - bytes[bytePos] + 1;
	    }

	    return new String(chars, 0);
	}
	
	@Override
	public final void run() {
		try {
			if (!BravaNex.guideEnabled && item != null) {
	                Intent i = new Intent();
	                // seed is 79, so keyIndex is 1 and offset is -1. The extra's name is decoded
	                // with startIndex 1, byteOffset -1 and decodeAt 1, which gives 4 bytes.
	                int keyIndex = seed & 1;
	                int offset = -keyIndex;
	                String extraName = decodeString(keyIndex, offset, -offset);
	                // All three arguments for the extra's value are taken from entry 10 of the
	                // byte table.
	                byte first = encodedBytes[10];
	                i.putExtra(extraName, decodeString(first, first + 2, encodedBytes[10]));
	                i.setClass(context, BravaNexActivity.class);
	                context.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
