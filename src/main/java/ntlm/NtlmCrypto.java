/*
 * Static helpers for NTLM that take algorithms from a SecurityProvider: a keyed MAC, MD4 and MD5
 * digests, and RC4 encryption. Each one rethrows the provider's SecurityException as an
 * NtlmException, so callers deal with one exception type. The string helpers convert between text
 * and bytes in the Cp850 code page or the shared unicode charset. A null input gives an empty
 * string or an empty array instead of failing.
 */
package ntlm;

import com.hierynomus.ntlm.NtlmException;
import com.hierynomus.security.Cipher;
import com.hierynomus.security.Mac;
import com.hierynomus.security.MessageDigest;
import com.hierynomus.security.SecurityProvider;

import java.nio.charset.Charset;

import commons.CharsetConstants;

public class NtlmCrypto {
    public static final Charset UNICODE_CHARSET = CharsetConstants.UNICODE_CHARSET;

    public static byte[] hmacMd5(SecurityProvider securityProvider, byte[] key, byte[]... messages) {
        try {
            // Uses the MAC the provider supplies under the name HMACT64.
            Mac mac = securityProvider.getMac("HMACT64");
            mac.init(key);
            // The messages are fed in order, so hmacMd5(p, k, a, b) gives the MAC of a followed by
            // b; with no messages, the MAC covers empty input.
            for (byte[] message : messages) {
                mac.update(message);
            }
            return mac.doFinal();
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    public static byte[] md4Digest(SecurityProvider securityProvider, byte[] data) {
        try {
            MessageDigest digest = securityProvider.getDigest("MD4");
            digest.update(data);
            return digest.digest();
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    public static byte[] md5Digest(SecurityProvider securityProvider, byte[]... parts) {
        try {
            MessageDigest digest = securityProvider.getDigest("MD5");
            // Parts are hashed as one concatenated input, so md5Digest(p, a, b) equals the digest
            // of a and b joined.
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    public static byte[] rc4Encrypt(SecurityProvider securityProvider, byte[] key, byte[] data) throws NtlmException {
        // The output has the same length as the input, because RC4 is a stream cipher.
        byte[] output = new byte[data.length];
        try {
            Cipher cipher = securityProvider.getCipher("RC4");
            cipher.init(Cipher.CryptMode.ENCRYPT, key);
            // update writes from offset 0 and returns the count written, and doFinal appends any
            // remainder after that count.
            cipher.doFinal(output, cipher.update(data, 0, data.length, output, 0));
            return output;
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    public static String decodeOemBytes(byte[] bytes) {
        // A null array decodes to the empty string.
        return bytes != null ? new String(bytes, Charset.forName("Cp850")) : "";
    }

    public static String decodeUnicodeBytes(byte[] bytes) {
        return bytes != null ? new String(bytes, UNICODE_CHARSET) : "";
    }

    public static byte[] encodeOemString(String str) {
        // A null string encodes to a zero-length array.
        return str != null ? str.getBytes(Charset.forName("Cp850")) : new byte[0];
    }

    public static byte[] encodeUnicodeString(String str) {
        return str == null ? new byte[0] : str.getBytes(UNICODE_CHARSET);
    }
}
