package com.bravanex.sdk;

public final class SdkConstants {
    private static final byte[] DATA = {};
    private static int mask = 243;
    public static volatile String firstValue;
    public static volatile String secondValue;
    public static volatile String thirdValue;
    public static volatile String fourthValue;
    private static volatile String unusedValue;
    public static volatile String firstMatch;
    public static volatile String secondMatch;
    public static volatile String fifthValue;
    public static volatile String sixthValue;
    private static volatile String prefix;
    public static volatile String firstPrefixed;
    public static volatile String secondPrefixed;
    public static volatile String thirdPrefixed;
    public static volatile String fourthPrefixed;
    public static volatile String fifthPrefixed;
    public static volatile String sixthPrefixed;
    public static volatile String seventhPrefixed;
    public static volatile String eighthPrefixed;
    public static volatile String ninthPrefixed;
    public static final byte[] firstBytes;
    public static final byte[] secondBytes;

    static {
        firstValue = decodeString(314, 29, DATA[296]);
        secondValue = decodeString(156, 28, DATA[296]);
        thirdValue = decodeString(378, DATA[299], DATA[262]);
        fourthValue = decodeString(394, DATA[299], DATA[262]);
        unusedValue = decodeString(263, DATA[159], DATA[296]);
        firstMatch = decodeString(DATA[104], DATA[11], DATA[18]);
        secondMatch = decodeString(346, 29, -DATA[17]);
        fifthValue = decodeString(DATA[11], 23, -DATA[17]);
        sixthValue = decodeString(201, mask & 0x28, -DATA[17]);
        prefix = decodeString(DATA[218], 25, DATA[296]);
        firstPrefixed = prefix + decodeString(410, DATA[52], DATA[36]);
        secondPrefixed = prefix + decodeString(DATA[52], DATA[78], DATA[299]);
        thirdPrefixed = prefix + decodeString(236, DATA[347], DATA[61]);
        fourthPrefixed = prefix + decodeString(187, DATA[296], DATA[61]);
        fifthPrefixed = prefix + decodeString(DATA[198], DATA[347], DATA[52]);
        sixthPrefixed = prefix + decodeString(249, DATA[16], DATA[347]);
        seventhPrefixed = prefix + decodeString(mask & 0x2f, DATA[16], DATA[52]);
        eighthPrefixed = prefix + decodeString(305, DATA[78], DATA[52]);
        ninthPrefixed = prefix + decodeString(mask | 0xc, DATA[20], DATA[78]);
        firstBytes = HexCodec.hexToBytes(decodeString(125, 28, DATA[61]));
        secondBytes = HexCodec.hexToBytes(decodeString(94, 28, DATA[25]));
    }

    // Rebuilds a string from running differences over DATA.
    private static String decodeString(int indexSeed, int lengthSeed, int valueSeed) {
        byte[] table = DATA;
        int value = 115 - valueSeed;
        int index = indexSeed + 4;
        int length = lengthSeed + 4;
        byte[] result = new byte[length];
        int pos = 0;
        if (table == null) {
            value = length - index - 2;
            index++;
        }
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            value = value - table[index] - 2;
            index++;
            pos = next;
        }
    }
}
