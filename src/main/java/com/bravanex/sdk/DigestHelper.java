package com.bravanex.sdk;

import com.bravanex.sdk.activity.BravaNexActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class DigestHelper implements ActivityFinisher {
    private BravaNexActivity activity;
    public static final byte[] DATA = {};
    public static int seed = 61;

    public DigestHelper(BravaNexActivity bravaNexActivity) {
        this.activity = bravaNexActivity;
    }

    // Rebuilds a string from running sums over DATA.
    public static String decodeString(int lengthSeed, int indexSeed, int valueSeed) {
        byte[] table = DATA;
        int length = lengthSeed + 4;
        int index = 12 - (indexSeed * 4);
        byte[] result = new byte[length];
        int value = (valueSeed * 2) + 37;
        int pos = 0;
        if (table == null) {
            value = value - length + 22;
            index++;
        }
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            value = value - table[index] + 22;
            index++;
            pos = next;
        }
    }

    public static String digestHex(byte[] data) {
        try {
            int i = seed & 3;
            MessageDigest instance = MessageDigest.getInstance(decodeString(i, i + 1, DATA[8]));
            instance.reset();
            instance.update(data);
            byte[] digest = instance.digest();
            Formatter formatter = new Formatter();
            for (byte b : digest) {
                formatter.format(decodeString(0, 0, 0), Byte.valueOf(b));
            }
            String hex = formatter.toString();
            formatter.close();
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String hashString(String text) {
        String empty = "";
        try {
            int i = seed & 3;
            return digestHex(text.getBytes(decodeString(i, i, seed & 90)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return empty;
        }
    }

    @Override // com.bravanex.sdk.ActivityFinisher
    public final void finishActivity() {
        this.activity.finish();
    }
}
