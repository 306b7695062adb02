// Stand-in for the work of the device's white-box security library wb_security, whose natives
// (wb_security.c beside this file) hand on here: AES-CBC under the one key that the library holds
// hidden in its tables (here a fixed key made from this stand-in's name), with the caller's IV, so
// the same text and IV give the same bytes in every run.
package wbsecurity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class WbSecurityDevice {
    private WbSecurityDevice() {
    }

    /** The text encrypted with the IV given in hex; null when it cannot be. */
    public static byte[] encrypt(String plain, String ivHex) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, ivHex).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** The text that encrypt gave these bytes for with the same IV; null when it cannot be had. */
    public static String decrypt(byte[] cipherText, String ivHex) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, ivHex).doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String ivHex) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest("wb_security".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(HexFormat.of().parseHex(ivHex)));
        return cipher;
    }
}
