/*
 * Encrypts and decrypts short strings with a 128-bit AES key kept in AndroidKeyStore under a fixed
 * alias, using CBC with PKCS7 padding. encryptString turns text into UTF-8, encrypts it, prefixes
 * the 16-byte IV and hex-encodes the whole in upper case. decryptString hex-decodes, splits off
 * the IV and decrypts. The key is made on first use and found again on later calls. Errors are
 * logged and turned into empty arrays or null rather than thrown.
 */
package app.strongbox.account;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import app.log3.FileLog;

public class BoxAccountCrypto {
    /**
     * Returns an empty array for null, odd-length or non-hex input, all checked before any
     * conversion.
     */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null) {
            return new byte[0];
        }
        int len = hexStr.length();
        if (len % 2 != 0) {
            return new byte[0];
        }
        String upperHex = hexStr.toUpperCase(Locale.getDefault());
        for (int i = 0; i < len; i += 1) {
            char c = upperHex.charAt(i);
            if (('0' > c || c > '9') && ('A' > c || c > 'F')) {
                return new byte[0];
            }
        }
        byte[] bs = new byte[len / 2];
        byte[] ch = new byte[2];
        int k = 0;
        for (int i = 0; i < bs.length; i += 1) {
            ch[0] = (byte)upperHex.charAt(k);
            k += 1;
            ch[1] = (byte)upperHex.charAt(k);
            k += 1;
            // Letters A..F are codes 65..70, and subtracting 55 gives 10..15; digits minus 48 give
            // 0..9. For "1F" that is 1 and 15, joined as (1 << 4) | 15 = 31.
            for (int j = 0; j < 2; j += 1) {
                if (65 <= ch[j] && ch[j] <= 70) {
                    ch[j] = (byte) (ch[j] - 55);
                } else {
                    ch[j] = (byte) (ch[j] - 48);
                }
            }
            bs[i] = (byte)((ch[0] << 4) | ch[1]);
        }
        return bs;
    }

    // Input layout: 16-byte IV followed by the ciphertext.
    public static byte[] decryptBytes(String alias, byte[] srcData) {
        // At least the IV plus one cipher block is needed, so 16 bytes or fewer are rejected; a
        // 32-byte input decrypts bytes 16..31 with bytes 0..15 as the IV.
        if (srcData.length <= 16) {
            FileLog.error("BoxAccountUtil", "Decrypt source data is invalid.");
            return new byte[0];
        }
        byte[] outBytes = new byte[0];
        try {
            SecretKey key = getOrCreateKey(alias);
            if (key == null) {
                return new byte[0];
            }
            byte[] ivBytes = Arrays.copyOf(srcData, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            outBytes = cipher.doFinal(srcData, ivBytes.length,
                srcData.length - ivBytes.length);
        } catch (Exception e) {
            FileLog.error("BoxAccountUtil", "Decrypt error.");
        }
        return outBytes;
    }

    public static String decryptString(String srcData) {
        String result = null;
        try {
            // decryptBytes never returns null, so any failure comes out as a zero-length string,
            // not null; null input goes the same way through an empty array.
            byte[] outBytes = decryptBytes("fileManager_aes_alias", hexToBytes(srcData));
            if (outBytes != null) {
                result = new String(outBytes, "UTF-8");
            }
        } catch (Exception e) {
            FileLog.error("BoxAccountUtil", "Decrypt error.");
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        return bytesToHexWithLength(bytes, 0);
    }

    public static String bytesToHexWithLength(byte[] bytes, int len) {
        StringBuffer buffer = new StringBuffer();
        if (bytes == null) {
            return null;
        }
        // A len of zero or beyond the array means the whole array.
        if (len <= 0 || len > bytes.length) {
            len = bytes.length;
        }
        for (int i = 0; i < len; i += 1) {
            // Masking with 255 makes the byte unsigned, and single digits get a leading zero: byte
            // -1 becomes FF, and byte 5 becomes 05.
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            buffer.append(hex.toUpperCase(Locale.getDefault()));
        }
        return buffer.toString();
    }

    // Output layout: 16-byte IV followed by the ciphertext.
    public static byte[] encryptBytes(String alias, byte[] srcData) {
        byte[] out = new byte[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKey key = getOrCreateKey(alias);
            if (key == null) {
                return new byte[0];
            }
            // No IV is given, so the cipher picks a random one and getIV reads it afterwards; a
            // keystore key with default settings refuses a caller-chosen IV for encryption.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(srcData);
            byte[] ivBytes = cipher.getIV();
            if (ivBytes == null || ivBytes.length != 16) {
                FileLog.error("BoxAccountUtil", "IV is invalid.");
                return new byte[0];
            }
            // For 5 input bytes, padding gives 16 bytes of ciphertext, so the output is 32 bytes,
            // or 64 hex characters.
            out = Arrays.copyOf(ivBytes, ivBytes.length + bytes.length);
            System.arraycopy(bytes, 0, out, ivBytes.length, bytes.length);
        } catch (Exception e) {
            FileLog.error("BoxAccountUtil", "Encrypt error.");
        }
        return out;
    }

    public static String encryptString(String srcData) {
        String result = null;
        try {
            byte[] bytes = getUtf8Bytes(srcData);
            result = bytesToHex(encryptBytes("fileManager_aes_alias", bytes));
        } catch (Exception e) {
            FileLog.error("BoxAccountUtil", "Encrypt error.");
        }
        return result;
    }

    public static SecretKey getOrCreateKey(String alias) {
        SecretKey key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded with a null parameter before lookup.
            keyStore.load(null);
            Key foundKey = keyStore.getKey(alias, null);
            if (foundKey != null && foundKey instanceof SecretKey) {
                return (SecretKey) foundKey;
            }
            // Generating through the AndroidKeyStore provider also saves the key under the alias,
            // so later calls find it instead of making a new one.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore");
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setKeySize(128)
                .build();
            keyGenerator.init(keySpec);
            key = keyGenerator.generateKey();
        } catch (Exception e) {
            FileLog.error("BoxAccountUtil", "Generate key error.");
        }
        return key;
    }

    public static byte[] getUtf8Bytes(String text) {
        byte[] bytes = null;
        // Null or empty text yields null.
        if (!TextUtils.isEmpty(text)) {
            try {
                bytes = text.getBytes("UTF-8");
            } catch (Exception e) {
                FileLog.error("BoxAccountUtil", "getUTF8Bytes exception.");
            }
        }
        return bytes;
    }
}
