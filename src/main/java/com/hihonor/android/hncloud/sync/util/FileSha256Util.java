/*
 * Computes keyed HMAC-SHA256 digests of files or byte arrays under a fixed literal key, and
 * converts between bytes and lowercase hex. fileSha256 streams a file through the MAC and
 * hex-encodes the result the way byteToHex does. getFEK chains two MAC calls, mixing the data's
 * tag with random bytes from getSRandom. fileSha256 logs its failures through LogUtil instead of
 * throwing, while the byte-array methods pass crypto exceptions to the caller.
 */
package com.hihonor.android.hncloud.sync.util;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FileSha256Util {
    private static final String TAG = "FileSha256Util";

    public static String fileSha256(String filePath) {
        File file = new File(filePath);
        // A missing file gives null, which callers can tell apart from the empty string returned
        // when reading or MAC setup fails.
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // fileSha256FromBytes builds the same key, so the hex of its result for a file's
            // content equals this method's result.
            SecretKeySpec key = new SecretKeySpec("hnCloud".getBytes(), mac.getAlgorithm());
            mac.init(key);
            in = new FileInputStream(file);
            byte[] bytes = new byte[2048];
            int len = -1;
            // Only the first len bytes of each 2048-byte chunk go into the MAC, because the last
            // read is usually partial.
            while ((len = in.read(bytes)) > 0) {
                mac.update(bytes, 0, len);
            }
            in.close();
            byte[] md5Bytes = mac.doFinal();
            StringBuilder hexValue = new StringBuilder("");
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking turns the signed byte into 0–255, so -1 prints as "ff" rather than
                // "ffffffff". Values below 16 get a leading zero, so 0x0a prints "0a" and the
                // 32-byte MAC always yields 64 characters.
                int val = (md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString().trim();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "fileSha256 fail:" + e.getMessage());
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "fileSha256 fail:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.e(TAG, "fileSha256 fail:" + e.getMessage());
        } catch (InvalidKeyException e) {
            LogUtil.e(TAG, "fileSha256 fail:" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "fileSha256 fail:" + e.getMessage());
                }
            }
        }
        // Reached only after a caught exception; the empty string marks failure.
        return "";
    }

    public static byte[] hexToByte(String value) {
        byte[] ret = new byte[value.length() / 2];
        int tmp;
        int i = 0;
        while (i < ret.length) {
            // Each pair of characters is decoded as "0x"+pair, so "ff" gives 255 and the cast
            // stores -1. An odd-length input drops its last character, and a non-hex pair throws
            // NumberFormatException.
            tmp = Integer.decode("0x" + value.substring(i * 2, i * 2 + 1) + value.substring(i * 2 + 1, i * 2 + 2))
                  .intValue();
            ret[i] = (byte) tmp;
            i++;
        }
        return ret;
    }

    /**
     * Two lowercase hex characters per byte, so {0x0a, -1} gives "0aff", and an empty array gives
     * "".
     */
    public static String byteToHex(byte[] value) {
        StringBuilder hexValue = new StringBuilder("");
        for (int i = 0; i < value.length; i++) {
            int val = (value[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString().trim();
    }

    /**
     * Returns the raw 32-byte MAC under the same literal key as fileSha256; a null array throws
     * NullPointerException at data.length.
     */
    public static byte[] fileSha256FromBytes(byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec key = new SecretKeySpec("hnCloud".getBytes(), mac.getAlgorithm());
        mac.init(key);
        mac.update(data, 0, data.length);
        byte[] md5Bytes = mac.doFinal();
        return md5Bytes;
    }

    // 内部密钥FEK: 32 byte
    public static byte[] getFEK(byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] fileTag = fileSha256FromBytes(data); // 32byte
        // 随机数据，与fileTag合计64 byte
        byte[] srand = getSRandom(64 - fileTag.length); // 32byte
        // The tag fills bytes 0–31 and the random bytes fill 32–63. Because of the random half,
        // each call returns a different key for the same data.
        byte[] combineTag = new byte[64];
        System.arraycopy(fileTag, 0, combineTag, 0, fileTag.length);
        System.arraycopy(srand, 0, combineTag, fileTag.length, srand.length);
        // 使用SHA256得到最终密钥：32byte
        byte[] tmpKey = fileSha256FromBytes(combineTag);
        return tmpKey;
    }

    /**
     * SecureRandom 获取包含强伪随机数的 byte 数组
     *
     * @param num: 数组大小
     * @return Byte
     */
    public static byte[] getSRandom(int num) {
        // A negative size returns an empty array rather than the NegativeArraySizeException that
        // new byte[num] would throw.
        if (num < 0) {
            return new byte[0];
        }
        byte[] res = new byte[num];
        try {
            // From Android O onward the strong instance is tried first. The default SecureRandom
            // fills the array on older releases or when no strong algorithm exists.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong().nextBytes(res);
            } else {
                new SecureRandom().nextBytes(res);
            }
        } catch (NoSuchAlgorithmException e) {
            new SecureRandom().nextBytes(res);
        }
        return res;
    }
}
