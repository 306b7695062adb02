/*
 * Computes SHA-256 digests through MessageDigest: one method takes a string's UTF-8 bytes and
 * returns hex, the other takes raw bytes and returns the 32-byte digest.
 */
package crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import app.log3.FileLog;

public class Sha256Util {
    public static String sha256Hex(String input) {
        if (input == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes("utf-8"));
            return HexConver.toHex(messageDigest.digest());
        } catch (Exception e) {
            FileLog.e("Sha256", "[sha256] Exception");
            // Any failure, including an encoding error, yields null.
            return null;
        }
    }

    public static byte[] sha256(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            FileLog.e("Sha256", "[sha256] NoSuchAlgorithmException");
            // A missing algorithm yields an empty array rather than null, so callers must check
            // the length.
            return new byte[0];
        }
    }
}
