package com.hihonor.honorcloud.common.encrypt.hex;

import java.util.Locale;

/**
 * Hex text to bytes and back, two digits a byte, upper case.
 */
public class HexConver {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Bytes of a hex text; an empty array for null or text of odd length. Throws
     * IllegalArgumentException for a character that is no hex digit.
     */
    public static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        String text = hex.toUpperCase(Locale.ROOT);
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ((digit(text.charAt(i * 2)) << 4) | digit(text.charAt(i * 2 + 1)));
        }
        return out;
    }

    private static int digit(char ch) {
        int value = Character.digit(ch, 16);
        if (value < 0) {
            throw new IllegalArgumentException("not a hex digit: " + ch);
        }
        return value;
    }
}
