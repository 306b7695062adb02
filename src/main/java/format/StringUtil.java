/*
 * Produces random strings by drawing a 128-bit AES key from a shared SecureRandom and hex-encoding
 * its bytes, and separately normalizes text to Unicode NFC. randomString chains generateAesKey
 * into toHex, so it yields 32 uppercase hex characters, or the current time in milliseconds as
 * decimal digits if key generation throws.
 */
package format;

import app.log3.FileLog;
import random.SecureRandomUtil;

import java.security.SecureRandom;
import java.text.Normalizer;

import javax.crypto.KeyGenerator;

public class StringUtil {
    private static final String TAG = "StringUtil";

    /**
     * 功能描述: 生成一个 128-bit 的AES 密钥
     */
    public static byte[] generateAesKey() throws Exception {
        SecureRandom random = SecureRandomUtil.getSecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, random);
        return keyGenerator.generateKey().getEncoded();
    }

    /***
     * 确保字符使用的是NFC规格
     *
     * @param text         要转换的字符串
     * @return 转换后的字符串
     */
    public static String normalizeNfc(final String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
	/**
     * 获取随机数
     */
    public static String randomString() {
        try {
            byte[] keyBytes = generateAesKey();
            return toHex(keyBytes);
        } catch (Exception exception) {
            FileLog.error(TAG, "randomString Exception");
        }
        // Reached only after generateAesKey threw.
        return String.valueOf(System.currentTimeMillis());
    }


    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 将字节数组转换成为16进制
     *
     * @param bytes
     *            要转换的字节数组
     * @return 转换后的
     */
    public static String toHex(final byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sbHex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Shifting a negative byte sign-extends it, so the mask keeps only the high nibble:
            // byte 0xA5 (-91) >> 4 is -6, and -6 & 0x0F is 10, giving 'A', then '5' from the low
            // nibble.
            sbHex.append(DIGITS[(bytes[i] >> 4) & 0x0F]);
            sbHex.append(DIGITS[bytes[i] & 0x0F]);
        }

        return sbHex.toString();
    }
}
