/*
 * Builds NTLMv2 authentication responses from a password, user, domain and server challenge.
 * authenticate draws a random 8-byte client challenge and derives a key from the password, user
 * and domain. With that key it makes a short response, the keyed MAC of the two challenges
 * followed by the client challenge, and a long response, a proof MAC followed by a client blob
 * holding the filetime, the client challenge and optional target information. A MAC of the proof's
 * leading 16 bytes forms the third value. All three go into an NtlmResponse. The Random and
 * SecurityProvider passed to the constructor are used for every call.
 */
package ntlm;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.commons.buffer.Endian;
import com.hierynomus.security.SecurityProvider;

import java.util.Random;

import ntlm.messages.NtlmChallenge;
import ntlm.messages.TargetInfoWriter;
import util.Arrays;

public class NtlmV2Authenticator {
    public Random random;
    public SecurityProvider securityProvider;

    public NtlmV2Authenticator(Random random, SecurityProvider securityProvider) {
        this.random = random;
        this.securityProvider = securityProvider;
    }

    public NtlmResponse authenticate(String user, String domain, char[] password, NtlmChallenge challenge, long filetime, TargetInfoWriter avPairWriter) {
        byte[] clientChallenge = new byte[8];
        // One client challenge feeds both the short and the long response.
        this.random.nextBytes(clientChallenge);
        byte[] ntowfv2 = computeNtowfv2(String.valueOf(password), user, domain);
        // ntowfv2 calls computeNtowfv2 with the same inputs, so this key equals the one computed
        // just above.
        byte[] lmv2Response = buildNtlmv2Blob(ntowfv2(String.valueOf(password), user, domain), challenge.getServerChallenge(), clientChallenge);
        byte[] blob = buildNtlmv2Response(ntowfv2, challenge.getServerChallenge(), clientChallenge, filetime, avPairWriter);
        // Bytes 0 to 15 of the long response are the start of the proof that buildNtlmv2Response
        // puts first; they are keyed with ntowfv2 again to give the third NtlmResponse argument.
        return new NtlmResponse(blob, lmv2Response, hmacMd5Single(ntowfv2, Arrays.copyOfRange(blob, 0, 16)));
    }

    /**
     * The MAC is keyed with ntowfv2 over the server challenge, then the client challenge, and the
     * client challenge follows the MAC in the result.
     */
    public byte[] buildNtlmv2Blob(byte[] ntowfv2, byte[] serverChallenge, byte[] clientChallenge) {
        Buffer<Buffer.PlainBuffer> buffer = new Buffer.PlainBuffer(Endian.LE);
        buffer.o(NtlmCrypto.hmacMd5(this.securityProvider, ntowfv2, serverChallenge, clientChallenge));
        buffer.o(clientChallenge);
        return buffer.f();
    }

    public byte[] buildNtlmv2Response(byte[] ntowfv2, byte[] serverChallenge, byte[] clientChallenge, long filetime, TargetInfoWriter avPairWriter) {
        byte[] buildClientBlob = buildClientBlob(clientChallenge, filetime, avPairWriter);
        byte[] computeNtProofStr = computeNtProofStr(ntowfv2, serverChallenge, buildClientBlob);
        // With a proof of n bytes and a blob of m bytes, the result holds n + m bytes, and the
        // blob starts at offset n.
        byte[] response = new byte[computeNtProofStr.length + buildClientBlob.length];
        System.arraycopy(computeNtProofStr, 0, response, 0, computeNtProofStr.length);
        System.arraycopy(buildClientBlob, 0, response, computeNtProofStr.length, buildClientBlob.length);
        return response;
    }

    /**
     * The password is encoded as Unicode and hashed with MD4, and that hash keys a MAC over the
     * upper-cased user followed by the domain as given. Example: user alice and domain Corp are
     * fed as ALICE then Corp. toUpperCase uses the default locale.
     */
    public byte[] computeNtowfv2(String password, String user, String domain) {
        byte[] md4Digest = NtlmCrypto.md4Digest(this.securityProvider, NtlmCrypto.encodeUnicodeString(password));
        return NtlmCrypto.hmacMd5(this.securityProvider, md4Digest, NtlmCrypto.encodeUnicodeString(user.toUpperCase()), NtlmCrypto.encodeUnicodeString(domain));
    }

    public byte[] ntowfv2(String password, String user, String domain) {
        return computeNtowfv2(password, user, domain);
    }

    public byte[] computeNtProofStr(byte[] ntowf, byte[] serverChallenge, byte[] clientChallengeStructure) {
        return NtlmCrypto.hmacMd5(this.securityProvider, ntowf, serverChallenge, clientChallengeStructure);
    }

    /**
     * Returns ntowfv2 unchanged; the other two arguments are ignored.
     */
    public byte[] identity(byte[] ntowfv2, byte[] serverChallenge, byte[] otherData) {
        return ntowfv2;
    }

    /**
     * A single-message shortcut for NtlmCrypto.hmacMd5.
     */
    public byte[] hmacMd5Single(byte[] key, byte[] data) {
        return NtlmCrypto.hmacMd5(this.securityProvider, key, new byte[][]{data});
    }

    public byte[] buildClientBlob(byte[] clientChallenge, long filetime, TargetInfoWriter avPairWriter) {
        Buffer.PlainBuffer buffer = new Buffer.PlainBuffer(Endian.LE);
        // response type and highest supported response type
        buffer.j((byte) 1);
        buffer.j((byte) 1);
        buffer.s(0);
        buffer.u(0L);
        buffer.k(filetime);
        buffer.o(clientChallenge);
        buffer.u(0L);
        // A null avPairWriter skips writeTo, so the blob carries no target information.
        if (avPairWriter != null) {
            avPairWriter.writeTo(buffer);
        }
        buffer.u(0L);
        return buffer.f();
    }
}
