/*
 * Computes a keyed HMAC-SHA256 over a byte array and returns it as a hex string. createMac turns a
 * string key into an initialized Mac, and hmacSha256Hex runs the data through it. Neither method
 * throws checked exceptions: failures are logged through FileLog and reported as a null result.
 */
package app.crypto2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import app.log3.FileLog;

/**
 * HMAC util class
 */
public class HmacUtil {
    /**
     * Returns null at once for a null key. For the three caught exceptions it logs the failure and
     * returns whatever mac holds at that point.
     */
    public static Mac createMac(String key) {
		if (key == null) {
			FileLog.error("HMACHash", "[hmac] key is null");
			return null;
		}

		Mac mac = null;
		try {
			mac = Mac.getInstance("HmacSHA256");
			// The key is the UTF-8 encoding of the string, so the same text always gives the same
			// key on any platform default charset.
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
			mac.init(secretKey);
		} catch (NoSuchAlgorithmException e) {
			FileLog.error("HMACHash", "[hmacSHA256] NoSuchAlgorithmException.");
		} catch (UnsupportedEncodingException e) {
			FileLog.error("HMACHash", "[hmacSHA256] UnsupportedEncodingException.");
		} catch (InvalidKeyException e) {
			FileLog.error("HMACHash", "[hmacSHA256] InvalidKeyException.");
		}
		return mac;
	}

	/**
	 * HMAC 算法
	 */
    public static String hmacSha256Hex(String key, byte[] value) {
		// A null key gives a null Mac here, and the method returns null without computing
		// anything.
		Mac mac = createMac(key);
		if (mac == null) {
			return null;
		}

		String digestStr = null;
		try {
			// doFinal takes the whole array in one call and resets the Mac afterwards, so a fresh
			// Mac is created for each call.
			byte[] digest = mac.doFinal(value);
			digestStr = HexConver.toHex(digest);
		} catch (IllegalStateException e) {
			FileLog.error("HMACHash", "[hmacSHA256] IllegalStateException.");
		}
		return digestStr;
    }
}
