/*
 * Holds NTLM message settings: version, domain, signing and sealing flags, and a nonce. A Builder
 * fills in defaults: version major 6, minor 1, build 7600 with the NTLMSSP W2K3 revision, sealing
 * on, signing off, and 32 bytes from the given Random. build() hands back a copy.
 */
package auth.ntlm;

import java.util.Random;

import ntlm.NtlmVersion;

public class NtlmMessage {
    byte[]        nonce;
    NtlmVersion   version;
    String        domain;
    boolean       signing;
    boolean       sealing;

    NtlmMessage() {
    }

    /**
     * Shallow copy: the nonce array is shared rather than duplicated, so changing its bytes
     * affects both messages.
     */
    public NtlmMessage(NtlmMessage copy) {
        this.version = copy.version;
        this.domain  = copy.domain;
        this.signing = copy.signing;
        this.sealing = copy.sealing;
        this.nonce   = copy.nonce;
    }

    public static class Builder {

        NtlmMessage message;

        public Builder(final Random random) {
            message = new NtlmMessage();
            message.version = new NtlmVersion(NtlmVersion.MajorVersion.WINDOWS_MAJOR_VERSION_6,
                    NtlmVersion.MinorVersion.WINDOWS_MINOR_VERSION_1,
                    7600,
                    NtlmVersion.Revision.NTLMSSP_REVISION_W2K3);
            message.sealing = true;
            message.signing = false;
            message.nonce = new byte[32];
            random.nextBytes(message.nonce);
        }

        /**
         * Each call returns a new message, but all of them share the builder's nonce array; domain
         * stays null.
         */
        public NtlmMessage build() {
            return new NtlmMessage(message);
        }

    }

    public static Builder newBuilder(final Random random) {
        return new Builder(random);
    }


    public NtlmVersion getVersion() {
        return version;
    }


    public String getDomain() {
        return domain;
    }

    public boolean isSealing() {
        return sealing;
    }


    public boolean isSigning() {
        return signing;
    }


}
