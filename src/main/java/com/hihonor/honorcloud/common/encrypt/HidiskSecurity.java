/*
 * Offers hex-string crypto helpers: salt and IV creation through SecurityUtil, splitting of a
 * combined salt+IV string, AES in CTR mode without padding through the "BC" provider, and
 * derivation of a fixed key string from constants in the class. Keys, IVs and ciphertext cross the
 * API as strings, passed through HexConver.fromHex and toHex at each edge. The class has no
 * instance fields. The salt+IV parsers expect the salt characters first and the IV characters
 * right after them.
 */
package com.hihonor.honorcloud.common.encrypt;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import crypto.Sha256Util;
import com.hihonor.honorcloud.common.encrypt.other.SecurityUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HidiskSecurity {
    public static final String TAG = "HidiskSecurity";

    /**
     *  长度表示16进制的数，之后需要乘8变成编码AES128/256的bit位
     */
    private static final int SALT_BYTE_SIZE = 32;
    /**
     * 16 bytes is the AES block size and the IV length CTR takes here. The parsers read the IV as
     * 32 characters following the 64 salt characters.
     */
    public static final int IV_BYTE_SIZE = 16;
    /**
     * These three fragments are spliced by createMk into its three 64-character inputs.
     */
    private static final String C_1_1 = "1c1d2f544d3731b4";
    private static final String C_2_3 = "f438aaec6acf3e7e";
    private static final String C_3_4 = "028795204f31ec0c";
    /**
     * CTR mode runs AES as a stream cipher, so NoPadding fits and the ciphertext has the same byte
     * length as the plaintext.
     */
    private static final String ALGORITHM = "AES/CTR/NoPadding";
    /**
     * The provider is requested by name, so Cipher.getInstance throws NoSuchProviderException
     * unless a provider registered as "BC" is installed.
     */
    private static final String PROVIDER = "BC";
    private static final String ENCODE = "UTF-8";
    private static final String AES_NAME = "AES";

    /**
     * 构造方法
     */
    public HidiskSecurity() {

    }

    /**
     * 创建salt
     * 用于生成加密seed时的盐值
     * @return String
     */
    public String createSalt() {
        return SecurityUtil.getSecureRandomString(SALT_BYTE_SIZE);
    }

    /**
     * 创建iv
     * 128位
     * @return String
     */
    public String createIV() {
        return SecurityUtil.getSecureRandomString(IV_BYTE_SIZE);
    }



    /**
     * 根据salt+iv得到salt
     * @param saltIv saltIv
     * @return String
     */
    public String parserSalt(String saltIv) {
        int index = 0;
        int endIndex = SALT_BYTE_SIZE * 2;
        // The salt is the first 64 characters (32 bytes times 2 characters each). Null or shorter
        // input yields null, and anything past 64 characters is ignored.
        return (saltIv == null || saltIv.length() < endIndex) ? null : saltIv.substring(index, endIndex);
    }

    /**
     * 根据salt+iv得到iv
     * @param saltIv saltIv
     * @return String
     */
    public String parserIV(String saltIv) {
        int index = SALT_BYTE_SIZE * 2;
        // The IV is characters 64 up to 96, so for a 96-character input the last 32 are returned.
        // Any input shorter than 96 gives null, even when it holds a full salt.
        int endIndex = (SALT_BYTE_SIZE + IV_BYTE_SIZE) * 2;
        return (saltIv == null || saltIv.length() < endIndex) ? null : saltIv.substring(index, endIndex);
    }


    /**
     * 使用AES-CTR模式进行加密
     * 使用BouncyCastle Provider
     *
     * @param key       密钥
     * @param plainText 明文
     * @param iv        初始向量
     * @return String
     * @throws Exception 加密异常
     */
    public String encrypt(String key, String plainText, String iv) throws Exception {
        // The key must decode to a valid AES length (16, 24 or 32 bytes) and the IV to 16 bytes,
        // or init throws. The plaintext is UTF-8 encoded and the output is hex, so "abc" (3 bytes)
        // yields 6 hex characters.
        Cipher cipher = Cipher.getInstance(ALGORITHM, PROVIDER);
        IvParameterSpec ivSpec = new IvParameterSpec(HexConver.fromHex(iv));
        SecretKeySpec keySpec = new SecretKeySpec(HexConver.fromHex(key), AES_NAME);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return HexConver.toHex(cipher.doFinal(plainText.getBytes(ENCODE)));
    }

    /**
     * AES-CTR模式进行解密
     * 使用BouncyCastle Provider
     *
     * @param key        密钥
     * @param cipherText 密文
     * @param iv         初始向量
     * @return String
     * @throws Exception 解密异常
     */
    public String decrypt(String key, String cipherText, String iv) throws Exception {
        // Mirrors encrypt: it needs the same key and IV, and reads the decrypted bytes back as
        // UTF-8.
        Cipher cipher = Cipher.getInstance(ALGORITHM, PROVIDER);
        IvParameterSpec ivSpec = new IvParameterSpec(HexConver.fromHex(iv));
        SecretKeySpec keySpec = new SecretKeySpec(HexConver.fromHex(key), AES_NAME);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return new String(cipher.doFinal(HexConver.fromHex(cipherText)), ENCODE);
    }

    /**
     * 创建MK
     *
     * @return String
     */
    public String createMk() {
        // Each of the three inputs joins four 16-character parts into 64 hex characters. The check
        // below requires each to decode to exactly 32 bytes and returns null otherwise.
        String c11 = C_1_1 + "702877a55babf859" + "cae1fdae1457d010" + "5351a5ad231d88b9";
        byte[] c1 = HexConver.fromHex(c11);
        String c21 = "1c0f2147e11a096c" + "7e8811f1d01212ed" + C_2_3 + "7f2faabc753fd20f";
        byte[] c2 = HexConver.fromHex(c21);
        String c31 = "9a9363bdbd08c9e9" + "7c2e9951807ad056" + "a74d7d2708728345" + C_3_4;
        byte[] c3 = HexConver.fromHex(c31);

        // 检查bytes
        if (c1.length != SALT_BYTE_SIZE || c2.length != SALT_BYTE_SIZE || c3.length != SALT_BYTE_SIZE) {
            return null;
        }

        // 处理bytes
        for (int i = 0; i < SALT_BYTE_SIZE; i++) {
            // The byte is widened to int, shifted and cast back, so its top bit is lost: 0x81
            // becomes 0x02.
            c1[i] = (byte) (c1[i] << 1);
        }
        for (int i = 0; i < SALT_BYTE_SIZE; i++) {
            c1[i] ^= c2[i];
        }
        // SHA-256 yields a 32-byte digest, which is what lets the loops below index SALT_BYTE_SIZE
        // bytes.
        byte[] doSHABytes = Sha256Util.sha256(c1);
        if (doSHABytes == null || doSHABytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < SALT_BYTE_SIZE; i++) {
            // The byte is sign-extended before >> 1, so its sign bit is kept: 0x81 becomes 0xC0,
            // not 0x40.
            doSHABytes[i] = (byte) (doSHABytes[i] >> 1);
        }
        for (int i = 0; i < SALT_BYTE_SIZE; i++) {
            doSHABytes[i] ^= c3[i];
        }
        // The second hash covers the digest after the shift and the XOR with c3. With no inputs,
        // every call returns the same 64-character hex string.
        doSHABytes = Sha256Util.sha256(doSHABytes);
        if (doSHABytes == null || doSHABytes.length <= 0) {
            return null;
        }
        return HexConver.toHex(doSHABytes);
    }


}
