package com.bravanex.sdk;

import com.bravanex.sdk.activity.BravaNexActivity;

public class HexCodec implements ActivityFinisher {
    private BravaNexActivity activity;
    public static final byte[] DATA = {};
    public static volatile String value = decodeString(DATA[14], DATA[14] | 0x20, DATA[49] - 1);

    public HexCodec(BravaNexActivity bravaNexActivity) {
        this.activity = bravaNexActivity;
    }

    public static int hexDigitValue(char c, int index) {
        int digit = Character.digit(c, 16);
        if (digit == -1) {
            int seed = DATA[49] - 1;
            throw new RuntimeException(decodeString(seed, seed, seed | 12) + c + decodeString(DATA[18], 33, 53) + index);
        }
        return digit;
    }

    // Rebuilds a string from running sums over DATA.
    public static String decodeString(int lengthSeed, int indexSeed, int valueSeed) {
        byte[] table = DATA;
        int length = 30 - (lengthSeed * 5);
        int value = 85 - valueSeed;
        int start = 41 - indexSeed;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos = 0;
        int index = start;
        if (table == null) {
            index++;
            value = start + last - 4;
        }
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            byte b = table[index];
            index++;
            value = b + value - 4;
        }
    }

    public static byte[] hexToBytes(String hex) {
        char[] charArray = hex.toCharArray();
        int length = charArray.length;
        if ((length & 1) == 0) {
            byte[] result = new byte[length >> 1];
            int out = 0;
            for (int pos = 0; pos < length; pos += 2) {
                result[out] = (byte) ((hexDigitValue(charArray[pos], pos) << 4) | hexDigitValue(charArray[pos + 1], pos + 1));
                out++;
            }
            return result;
        }
        throw new RuntimeException(decodeString(DATA[49], DATA[17] - 1, DATA[35]));
    }

    @Override // com.bravanex.sdk.ActivityFinisher
    public final void finishActivity() {
        this.activity.finish();
    }
}
