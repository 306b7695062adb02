/*
 * Computes an MD5 digest of a file's contents and renders digest bytes as lowercase hex. getMd5
 * reads the file through a FileChannel using a ByteReader from ByteReader.obtain and feeds each
 * chunk to the digest from getMd5Digest. It then hex-encodes the result with bytesToString and
 * closes the channel and the stream with quitSafely. When the file is null or reading or hashing
 * fails, it returns null instead of throwing.
 */
package com.hihonor.searchservice.common.util;

import com.hihonor.searchservice.logger.DSLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * hash算法
 *
 */
public class HashUtil {
    private static final String TAG = "HashUtil";

    private static final String ALG_MD5 = "MD5";

    private static final int DATA_LENGTH_TWICE = 2;

    private static final int BYTE_OFFER = 15;

    private static final int HEX_DIGITS_RIGHT_MOVE_FOUR = 4;

    private static final int INITIAL_LENGTH = -1;

    /**
     * 字节数组转十六进制字符串
     *
     * @param byteHash byteHash
     * @return 十六进制字符串
     */
    public static String bytesToString(byte[] byteHash) {
        char[] hexDigits = {
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'a',
                'b',
                'c',
                'd',
                'e',
                'f'
        };
        // The output has exactly two characters per input byte, so a 16-byte MD5 digest gives 32
        // characters and an empty array gives "".
        char[] resultCharArray = new char[byteHash.length * DATA_LENGTH_TWICE];
        int index = 0;
        for (byte hashByte : byteHash) {
            // High nibble first. For byte 0xAB (-85), -85 >>> 4 sign-extends but & 15 keeps 0xA,
            // and -85 & 15 is 0xB, which gives "ab". >>> binds tighter than &, so no parentheses
            // are needed.
            resultCharArray[index++] = hexDigits[hashByte >>> HEX_DIGITS_RIGHT_MOVE_FOUR & BYTE_OFFER];
            resultCharArray[index++] = hexDigits[hashByte & BYTE_OFFER];
        }
        return new String(resultCharArray);
    }

    /**
     * 读取文件流并返回md5串
     *
     * @param file file
     * @return String
     */
    public static String getMd5(File file) {
        if (file == null) {
            return null;
        }
        MessageDigest messageDigest = null;
        FileInputStream fileInputStream = null;
        FileChannel fileChannel = null;
        String hashMd5 = null;
        try {
            messageDigest = getMd5Digest();
            fileInputStream = new FileInputStream(file);
            fileChannel = fileInputStream.getChannel();
            ByteReader byteReader = ByteReader.obtain();
            // INITIAL_LENGTH (-1) also serves as the end-of-data value returned by read. Each
            // chunk's len bytes from the reader's buffer go into the digest.
            int len = INITIAL_LENGTH;
            while ((len = byteReader.read(fileChannel)) != INITIAL_LENGTH) {
                messageDigest.update(byteReader.buffer(), 0, len);
            }
            byteReader.recycle();
            byte[] hashBytes = messageDigest.digest();
            hashMd5 = bytesToString(hashBytes);
        } catch (NoSuchAlgorithmException | IOException exp) {
            // Any failure leaves hashMd5 null, and that null is returned after the finally block.
            DSLog.et(TAG, "getMd5 exp");
        } finally {
            // The channel is closed before the stream it came from. Each close is guarded, so a
            // failure in one does not skip the other.
            quitSafely(fileChannel);
            quitSafely(fileInputStream);
        }
        return hashMd5;
    }

    /**
     * getMd5Digest
     *
     * @return MessageDigest
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    public static MessageDigest getMd5Digest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(ALG_MD5);
    }

    /**
     * 安全关闭
     *
     * @param closeable closeable
     */
    public static void quitSafely(Closeable closeable) {
        // Works like FileUtils.closeQuietly: null is ignored and an IOException is only logged,
        // here through DSLog.e together with the exception message.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            DSLog.e(TAG, "quitSafely " + e.getMessage());
        }
    }
}
