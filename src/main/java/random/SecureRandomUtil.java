/*
 * Returns a SecureRandom, preferring SecureRandom.getInstanceStrong() and, when no strong
 * algorithm is available, logging this and falling back to a default-constructed SecureRandom.
 */
package random;

import com.hihonor.honorcloud.base.log.Logger;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecureRandomUtil {
    public static SecureRandom getSecureRandom() {
        SecureRandom secureRandom;
        try {
            secureRandom = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException unused) {
            Logger.e("SecureRandomUtil", "getSecureRandom exception");
            secureRandom = new SecureRandom();
        }
        return secureRandom;
    }
}
