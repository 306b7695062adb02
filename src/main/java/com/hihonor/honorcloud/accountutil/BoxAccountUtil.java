/*
 * Encrypts and decrypts short strings with a 128-bit AES key held in the Android keystore under
 * one fixed alias, and converts the bytes to and from uppercase hex text. encryptBySecureCbc turns
 * UTF-8 bytes into IV plus ciphertext through encrypt, then hex-encodes them. decryptBySecureCbc
 * hex-decodes, splits off the IV and decrypts. generateKey creates the key on first use and
 * returns the same keystore entry afterwards, so stored values stay readable only while that entry
 * exists. Failures are logged and reported as null or empty results rather than thrown.
 */
package com.hihonor.honorcloud.accountutil;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class BoxAccountUtil {
    public static final String TAG = "BoxAccountUtil";

    private static final String ENCODING = "UTF-8";

    private static final int AES_128_KEY_LEN = 128;

    private static final int AES_128_IV_BYTES_LEN = 16;

    private static final String ALIAS = "fileManager_aes_alias";

    /**
     * Java Methods responsible for encryption
     *
     * @param plaintext String to be encrypted
     * @return Return cipher text string
     */
    public static String encryptBySecureCbc(String plaintext) {
        try {
            // getUTF8Bytes yields null for a null or empty string. encrypt catches any cipher
            // failure and returns an empty array, which encode turns into an empty string.
            return encode(encrypt(ALIAS, getUTF8Bytes(plaintext)));
        } catch (Exception ex) {
            FilesLogger.e(TAG,
                                 "Encrypt error.");
            return null;
        }
    }

    /**
     * Java's decryption method
     *
     * @param encoded Hexadecimal characters that need to be decrypted
     * @return Describe how to decrypt the calculated string
     */
    public static String decryptBySecureCbc(String encoded) {
        try {
            // Malformed hex decodes to an empty array, which decrypt rejects as too short, so the
            // result is an empty string, not null; null comes only from an exception here.
            byte[] result = decrypt(ALIAS, decode(encoded));
            if (result != null) {
                return new String(result, ENCODING);
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG,
                                 "Decrypt error.");
        }
        return null;
    }

    /**
     * Cast byte array to hex string
     *
     * @param bs    source byte array
     * @param len   source byte array length
     * @return String String
     */
    public static String encode(byte[] bs, int len) {
        StringBuffer retString = new StringBuffer();
        if (bs == null) {
            return null;
        }

        // A zero, negative or too large length means the whole array, which is how encode(bs)
        // covers everything by passing 0.
        if ((len > bs.length) || (len <= 0)) {
            len = bs.length;
        }

        for (int i = 0; i < len; i++) {
            // The 0xFF mask turns a negative byte such as -1 into 255, so the result is "ff" and
            // not "ffffffff".
            String hex = Integer.toHexString(bs[i] & 0xFF);
            // Pads single digits so that every byte is exactly two characters, e.g. {0x0A, 0xFF}
            // gives "0AFF".
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            retString.append(hex.toUpperCase(Locale.getDefault()));
        }
        return retString.toString();
    }

    /**
     * Cast byte array to hex string
     *
     * @param bs    original array
     * @return String string
     */
    public static String encode(byte[] bs) {
        return encode(bs, 0);
    }

    public static byte[] encrypt(String alias, byte[] plainTextBytes) {
        byte[] cpData = new byte[0];
        byte[] ciphertextBytes;
        try {
            // The transformation must match the block mode and padding the key was generated with
            // in generateKey, or the keystore refuses to init.
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                                                        + KeyProperties.BLOCK_MODE_CBC + "/"
                                                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            SecretKey secretKey = generateKey(alias);
            if (secretKey == null) {
                return new byte[0];
            }
            // No IV is passed, so the provider picks a random one; it is read back below and
            // stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            ciphertextBytes = cipher.doFinal(plainTextBytes);

            byte[] iv = cipher.getIV();
            if ((iv == null) || (iv.length != AES_128_IV_BYTES_LEN)) {
                FilesLogger.e(TAG,
                                     "IV is invalid.");
                return new byte[0];
            }
            // The output is the 16 IV bytes followed by the ciphertext. PKCS7 pads to whole
            // 16-byte blocks, so a 5-byte plaintext gives 16 + 16 = 32 bytes, which is 64 hex
            // characters.
            cpData = Arrays.copyOf(iv, iv.length + ciphertextBytes.length);
            System.arraycopy(ciphertextBytes, 0, cpData, iv.length, ciphertextBytes.length);
        } catch (Exception ex) {
            FilesLogger.e(TAG,
                                 "Encrypt error.");
        }
        return cpData;
    }

    private static byte[] getUTF8Bytes(String input) {
        if (!TextUtils.isEmpty(input)) {
            try {
                return input.getBytes(ENCODING);
            } catch (Exception ex) {
                FilesLogger.e(TAG,
                                     "getUTF8Bytes exception.");
            }
        }
        return null;
    }

    private static SecretKey generateKey(String alias) {
        SecretKey key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore is opened with load(null); it takes no file or password.
            keyStore.load(null);

            // Reusing the stored entry keeps the same key across calls and process restarts; a key
            // is generated only when no secret key exists under the alias.
            Key keyResult = keyStore.getKey(alias, null);
            if (keyResult != null && keyResult instanceof SecretKey) {
                return (SecretKey) keyResult;
            } else {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                                                                     "AndroidKeyStore");
                // The key is limited to encrypting and decrypting with CBC and PKCS7 at 128 bits,
                // matching the transformation used by encrypt and decrypt.
                keyGenerator.init(new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                          .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                          .setKeySize(AES_128_KEY_LEN).build());
                key = keyGenerator.generateKey();
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG,
                                 "Generate key error.");
        }
        return key;
    }



    /**
     * Convert hex string to byte stream
     *
     * @param hex hex string
     * @return byte[] byte stream
     */
    public static byte[] decode(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length();

        // Null, an odd length or any character outside 0-9 and A-F gives an empty array and never
        // a partial result; lowercase passes because the string is uppercased first.
        if (len % 2 != 0) {
            return new byte[0];
        }

        hex = hex.toUpperCase(Locale.getDefault());
        for (int i = 0; i < len; i++) {
            char ch = hex.charAt(i);
            if ((('0' <= ch) && (ch <= '9')) || (('A' <= ch) && (ch <= 'F'))) {
               // OK
            } else {
                return new byte[0];
            }
        }

        byte[] bytes = new byte[len / 2];
        byte[] tempChars = new byte[2];
        int index = 0;
        for (int j = 0; j < bytes.length; j++) {
            tempChars[0] = (byte) hex.charAt(index++);
            tempChars[1] = (byte) hex.charAt(index++);
            for (int k = 0; k < tempChars.length; k++) {
                // Codes 65-70 are 'A'-'F', and subtracting 55 gives 10-15; digits minus 48 give
                // 0-9. For example, "1F" gives 1 and 15, and (1 << 4) | 15 = 31, which is 0x1F.
                if ((65 <= tempChars[k]) && (tempChars[k] <= 70)) {
                    tempChars[k] -= 55;
                } else {
                    tempChars[k] -= 48;
                }
            }
            bytes[j] = (byte) ((tempChars[0] << 4) | (tempChars[1]));
        }
        return bytes;
    }

    /**
     * The decryption method of aes-128-cbc-pkcs7padding based on the Android keystore.
     */
    public static byte[] decrypt(String alias, byte[] encryptedData) {
        byte[] plainBytes = new byte[0];
        // Sixteen bytes or fewer hold at most the IV and no ciphertext, so the input is rejected
        // before the keystore is touched.
        if (encryptedData.length <= AES_128_IV_BYTES_LEN) {
            FilesLogger.e(TAG,
                                 "Decrypt source data is invalid.");
            return new byte[0];
        }
        try {
            SecretKey secretKey = generateKey(alias);
            if (secretKey == null) {
                return new byte[0];
            }

            // The first 16 bytes are the IV that encrypt wrote in front. The ciphertext starts at
            // offset 16, so a 32-byte input leaves 16 bytes to decrypt.
            byte[] ivBuffer = Arrays.copyOf(encryptedData, AES_128_IV_BYTES_LEN);
            IvParameterSpec iv = new IvParameterSpec(ivBuffer);

            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                                                       + KeyProperties.BLOCK_MODE_CBC + "/"
                                                       + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            int ciphertextLength = encryptedData.length - AES_128_IV_BYTES_LEN;
            plainBytes = cipher.doFinal(encryptedData, AES_128_IV_BYTES_LEN, ciphertextLength);
        } catch (Exception ex) {
            FilesLogger.e(TAG,
                                 "Decrypt error.");
        }
        return plainBytes;
    }
}
