/*
 * Generates random salt from the shared secure random source, either as raw bytes or as hex text.
 * Both methods require a length of at least 8.
 */
package app.crypto2;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import app.log3.FileLog;
import random.SecureRandomUtil;

public class SecurityUtil {

	private static final String TAG = "SecurityUtil";

	public static byte[] generateSalt(int length) {
		// The check runs before the array is allocated, so a negative length returns here instead
		// of throwing NegativeArraySizeException. The raw variant signals rejection with an empty
		// array, not null.
		if (length < 8) {
			FileLog.info(TAG, "Salt length is not enough.");
			return new byte[0];
		}
		byte[] salt = new byte[length];
		// Each byte of the salt is filled from the secure random instance, so calls for length 16
		// give 16 independent random bytes.
		SecureRandomUtil.getSecureRandom().nextBytes(salt);
		return salt;
	}

    public static String generateSaltHex(int length) {
		// Checked again here so a short length yields null rather than the hex of the empty array
		// that generateSalt would return.
		if (length < 8) {
			FileLog.info(TAG, "Salt length is not enough.");
			return null;
		}
		return HexConver.toHex(generateSalt(length));
	}
}
