/*
 * Java side of the native library loaded when the class initialises. It covers string, file and
 * thumbnail encryption and decryption, and the private natives are reached only through the
 * NativeCalls pass-through methods. The public aES and fast methods check their arguments first
 * and return FE_FILE_IS_NULL without calling native code when a check fails. One static observer,
 * set with setProgressObserver, receives encrypt and decrypt progress through the two
 * onXxxProgressChanged methods. md5 is a pure Java helper that returns a lowercase hex digest.
 */
package com.hihonor.honorcloud.strongbox.fileencrypt.encrypt;

import android.text.TextUtils;

import app.log3.FileLog;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Security {
    private static final String TAG = "Security";

    static {
        try {
            // If loading fails, only an error is logged and the class still initialises; any
            // native method called later throws UnsatisfiedLinkError.
            System.loadLibrary("hidisk_security");
        } catch (UnsatisfiedLinkError e) {
            FileLog.error(TAG, "Security WARNING: Could not load library!");
        }
    }

    /**
     * One observer is shared by all callers: setting a new one replaces the old one, and null
     * stops progress reports.
     */
    private static ICryptProgressObserver mProgressObserver;

    /**
     * Status 3, returned by the checked entry points when an argument fails its check.
     */
    private static final int FE_FILE_IS_NULL = 3;

    private static native String stringEncrypt(String keyHex, String plain);

    private static native String stringDecrypt(String keyHex, String cipherText);

    private static native String decrypt(String path, byte[] flag);

    private static native String encrypt(String path, byte[] pin);

    private static native int fileEncrypt(String srcPath, String dstPath, String pin, String key);

    private static native int fileEncryptTest();

    private static native int fileDecrypt(String srcPath, String dstPath, String pin, String key);

    private static native int fastFileEncrypt(String srcPath, String dstPath, String pin,
                                              String key);

    private static native int fastFileDecrypt(String srcPath, String dstPath, String pin,
                                              String key);

    private static native byte[] getThumbnailDecryptByte(String pin, String srcPath, String key);

    private static native void setFlagStopRalvaNor(int type);

    public static String md5(String value) {
        char[] hexMap = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Uses the platform default charset, so the digest of non-ASCII text depends on that
            // default; a null value throws NullPointerException here.
            byte[] buffer = value.getBytes(Charset.defaultCharset());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            byte[] md5Buffer = md5.digest();
            // MD5 gives 16 bytes, so the result has 32 hex characters.
            char[] hexChars = new char[md5Buffer.length * 2];
            int k = 0;
            for (byte b : md5Buffer) {
                // Masking with 0xff undoes sign extension; byte -1 becomes 255 and is written as
                // "ff".
                int t = b & 0xff;
                hexChars[k++] = hexMap[t >>> 4 & 0xf];
                hexChars[k++] = hexMap[t & 0xf];
            }
            return new String(hexChars);
        } catch (NoSuchAlgorithmException e) {
            FileLog.error(TAG, "AlgorithmException");
            return null;
        }
    }

    /**
     * Exposes the private natives one to one and adds no argument checks.
     */
    public static final class NativeCalls {
        public static int fileEncrypt2(String srcPath, String dstPath, String pin, String key) {
            return fileEncrypt(srcPath, dstPath, pin, key);
        }

        public static int fileDecrypt2(String srcPathEnc, String dstPath, String pin, String key) {
            return fileDecrypt(srcPathEnc, dstPath, pin, key);
        }

        public static int fastFileEncrypt2(String srcPath, String dstPath, String pin, String key) {
            return fastFileEncrypt(srcPath, dstPath, pin, key);
        }

        public static int fastFileDecrypt2(String srcPathEnc, String dstPath, String pin,
                                           String key) {
            return fastFileDecrypt(srcPathEnc, dstPath, pin, key);
        }

        public static String stringEncrypt2(String keyHex, String plain) {
            return stringEncrypt(keyHex, plain);
        }

        public static String stringDecrypt2(String keyHex, String cipherText) {
            return stringDecrypt(keyHex, cipherText);
        }

        public static byte[] getThumbnailDecryptByte2(String pin, String srcPath, String key) {
            return getThumbnailDecryptByte(pin, srcPath, key);
        }

        public static void setFlagStopRalvaNor2(int type) {
            setFlagStopRalvaNor(type);
        }
    }

    /**
     * Checks only for null, so empty strings still reach native code; otherwise returns the native
     * status as is.
     */
    public static int aESfileEncrypt(String srcPath, String dstPath, String pin, String key) {
        if (srcPath == null || dstPath == null || pin == null || key == null) {
            FileLog.info(TAG, "fileEncrypt string is null!");
            return FE_FILE_IS_NULL;
        }
        return NativeCalls.fileEncrypt2(srcPath, dstPath, pin, key);
    }

    public static int aESfileDecrypt(String srcPathEnc, String dstPath, String pin, String key) {
        if (srcPathEnc == null || dstPath == null || pin == null || key == null) {
            FileLog.info(TAG, "fileEncrypt string is null!");
            return FE_FILE_IS_NULL;
        }
        return NativeCalls.fileDecrypt2(srcPathEnc, dstPath, pin, key);
    }

    /**
     * TextUtils.isEmpty rejects both null and "", which is stricter than the aES variants.
     */
    public static int fastEncrypt(String srcPath, String dstPath, String pin, String key) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath) || TextUtils.isEmpty(pin) ||
            TextUtils.isEmpty(key)) {
            FileLog.info(TAG, "FileEncrypt string is null!");

            return FE_FILE_IS_NULL;
        }
        return NativeCalls.fastFileEncrypt2(srcPath, dstPath, pin, key);
    }

    public static int fastDecypt(String srcPathEnc, String dstPath, String pin, String key) {
        if (TextUtils.isEmpty(srcPathEnc) || TextUtils.isEmpty(dstPath) || TextUtils.isEmpty(pin) ||
            TextUtils.isEmpty(key)) {
            FileLog.info(TAG, "fFileDecrypt string is null!");
            return FE_FILE_IS_NULL;
        }
        return NativeCalls.fastFileDecrypt2(srcPathEnc, dstPath, pin, key);
    }

    /**
     * The native flag takes 1 for true and 0 for false.
     */
    public static void aESsetFlagStopRalvaNor(boolean stop) {
        if (stop) {
            NativeCalls.setFlagStopRalvaNor2(1);
        } else {
            NativeCalls.setFlagStopRalvaNor2(0);
        }
    }

    public static void setProgressObserver(ICryptProgressObserver observer) {
        mProgressObserver = observer;
    }

    public static void onEncryptProgressChanged(int encryptSize, int orgSize) {
        // Without an observer the progress report is dropped.
        if (mProgressObserver != null) {
            mProgressObserver.onEncryptProgressChanged(encryptSize, orgSize);
        }
    }

    public static void onDecryptProgressChanged(int decryptSize, int encryptSize) {
        if (mProgressObserver != null) {
            mProgressObserver.onDecryptProgressChanged(decryptSize, encryptSize);
        }
    }
}
