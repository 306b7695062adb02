/*
 * Loads a second native library and exposes string encryption that returns bytes and decryption
 * that takes bytes back. It also converts between byte arrays and lowercase hex strings.
 * bytesToHex and hexToBytes are inverses for lowercase input of even length.
 */
package com.hihonor.honorcloud.strongbox.fileencrypt.encrypt;

import app.log3.FileLog;

public class WbSecurity {
    private static final String TAG = "WbSecurity";

    static {
        try {
            System.loadLibrary("wb_security");
        } catch (UnsatisfiedLinkError e) {
            FileLog.error(TAG, "WARNING: Could not load library!");
        }
    }

    public static String bytesToHex(byte[] bytes) {
        // A null or empty array gives null rather than "".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        int index = 0;
        char[] chars = new char[bytes.length * 2];
        char[] alphabet = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};
        for (byte byt : bytes) {
            // The byte is sign-extended before the shift, so the mask is needed: 0xAB (-85) gives
            // a high nibble of 10 and a low nibble of 11, which is "ab".
            int b = byt >> 4 & 0x0f; // 取byte的高4bit的数值
            chars[index++] = alphabet[b];
            b = byt & 0x0f; // 取byte的低4bit的数值
            chars[index++] = alphabet[b];
        }
        return new String(chars);
    }

    public static byte[] hexToBytes(String hex) {
        // Null or "" gives an empty array rather than null.
        if (hex == null || hex.equals("")) {
            return new byte[0];
        }

        // With an odd length the last character is ignored; "abc" gives the single byte 0xab.
        int size = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            int pos = i * 2; // 两个字符描述一个字节的信息
            // Only lowercase digits are recognised, so any other character, including an uppercase
            // letter, makes the whole result an empty array; "Ab" gives byte[0].
            int high = "0123456789abcdef".indexOf(hexChars[pos]);
            pos += 1;
            int low = "0123456789abcdef".indexOf(hexChars[pos]);
            if ((high != -1) && (low != -1)) {
                bytes[i] = (byte) (high << 4 | low);
            } else {
                return new byte[0];
            }
        }
        return bytes;
    }

    private static native byte[] stringEncrypt(String keyHex, String plain);

    public static byte[] encryptString(String keyHex, String plain) {
        return stringEncrypt(keyHex, plain);
    }

    private static native String stringDecrypt(byte[] cipherText, String keyHex);

    public static String decryptString(byte[] cipherText, String keyHex) {
        return stringDecrypt(cipherText, keyHex);
    }
}
