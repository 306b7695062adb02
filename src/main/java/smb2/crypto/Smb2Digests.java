/*
 * Resets the digest, then hashes lower followed by higher, so swapping the arguments changes the
 * result.
 */
package smb2.crypto;

import com.hierynomus.security.MessageDigest;

public class Smb2Digests {
  public static byte[] digestPair(MessageDigest digest, byte[] lower, byte[] higher) {
    digest.reset();
    digest.update(lower);
    digest.update(higher);
    return digest.digest();
  }
}
