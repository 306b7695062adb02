package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import app.crypto2.SecurityUtil;

public class CryptoUtil {
    /**
     * The hex IV from here is meant to fit the 32 hex characters that extractIv cuts out after the
     * key.
     */
    public String randomIv() {
        return SecurityUtil.generateSaltHex(16);
    }

    /**
     * Builds a hex key from three fixed hex parts: the first part is shifted and XORed with the second,
     * hashed, shifted back, XORed with the third and hashed again.
     */
    public String deriveKey() {
        byte[] keyPart1 = HexConver.fromHex("1c1d2f544d3731b4702877a55babf859cae1fdae1457d0105351a5ad231d88b9");
        byte[] keyPart2 = HexConver.fromHex("1c0f2147e11a096c7e8811f1d01212edf438aaec6acf3e7e7f2faabc753fd20f");
        byte[] keyPart3 = HexConver.fromHex("9a9363bdbd08c9e97c2e9951807ad056a74d7d270872834502879520" + "4f31ec0c");
        // Every loop below indexes bytes 0 to 31, so each part must decode to exactly 32 bytes;
        // any other length yields null.
        if (keyPart1.length != 32 || keyPart2.length != 32 || keyPart3.length != 32) {
            return null;
        }
        for (int i = 0; i < 32; i++) {
            // The cast keeps the low 8 bits, so the top bit is lost: 0x81 << 1 is 0x102, stored as
            // 0x02.
            keyPart1[i] = (byte) (keyPart1[i] << 1);
        }
        for (int i = 0; i < 32; i++) {
            keyPart1[i] = (byte) (keyPart1[i] ^ keyPart2[i]);
        }
        byte[] firstHash = Sha256Util.sha256(keyPart1);
        // Sha256Util.sha256 returns an empty array when SHA-256 is unavailable, so this length
        // check catches that case.
        if (firstHash == null || firstHash.length <= 0) {
            return null;
        }
        for (int i = 0; i < 32; i++) {
            // Shifting a signed byte copies the sign bit: 0x81 (-127) >> 1 gives -64, stored as
            // 0xC0, not 0x40.
            firstHash[i] = (byte) (firstHash[i] >> 1);
        }
        for (int i = 0; i < 32; i++) {
            firstHash[i] = (byte) (firstHash[i] ^ keyPart3[i]);
        }
        byte[] secondHash = Sha256Util.sha256(firstHash);
        if (secondHash == null || secondHash.length <= 0) {
            return null;
        }
        return HexConver.toHex(secondHash);
    }

    public String randomKey() {
        return SecurityUtil.generateSaltHex(32);
    }

    /**
     * keyHex is the key, cipherHex the ciphertext and ivHex the IV, all in hex. CTR without padding returns
     * exactly as many bytes as it is given. The "BC" provider must be registered, or getInstance
     * throws.
     */
    public String decrypt(String keyHex, String cipherHex, String ivHex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(HexConver.fromHex(ivHex));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexConver.fromHex(keyHex), "AES"), ivParameterSpec);
        return new String(cipher.doFinal(HexConver.fromHex(cipherHex)), "UTF-8");
    }

    /**
     * Decrypting with the same key and IV gives back plainText. Output is hex of the UTF-8 bytes.
     */
    public String encrypt(String keyHex, String plainText, String ivHex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(HexConver.fromHex(ivHex));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexConver.fromHex(keyHex), "AES"), ivParameterSpec);
        return HexConver.toHex(cipher.doFinal(plainText.getBytes("UTF-8")));
    }

    /**
     * Expects the key in hex chars 0 to 64 and the IV in hex chars 64 to 96. Shorter or null input
     * yields null.
     */
    public String extractIv(String keyAndIv) {
        if (keyAndIv == null) {
            return null;
        }
        if (keyAndIv.length() >= 96) {
            return keyAndIv.substring(64, 96);
        }
        return null;
    }

    public String extractKey(String keyAndIv) {
        if (keyAndIv == null) {
            return null;
        }
        if (keyAndIv.length() >= 64) {
            return keyAndIv.substring(0, 64);
        }
        return null;
    }
}
