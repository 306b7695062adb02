/*
 * Computes an HMAC by priming a wrapped digest with the inner pad, streaming message bytes into
 * it, then hashing the outer pad together with that result in doFinal. init builds both pads from
 * the key and must run before the first update, because only init and reset feed innerPad into the
 * digest. doFinal resets afterwards, so the next message starts already primed.
 */
package security.hmac;

/**
 * HMAC over a {@code com.hierynomus.security.MessageDigest} with a 64-byte block size.
 */
public class HmacMac implements com.hierynomus.security.Mac {
    public byte[] innerPad = new byte[64];
    public byte[] outerPad = new byte[64];
    public com.hierynomus.security.MessageDigest digest;

    @Override
    public void update(byte input) {
        this.digest.update(input);
    }

    @Override
    public void update(byte[] input) {
        this.digest.update(input);
    }

    @Override
    public void update(byte[] input, int offset, int len) {
        this.digest.update(input, offset, len);
    }

    public HmacMac(com.hierynomus.security.MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public byte[] doFinal() {
        try {
            // First pass: the hash of innerPad followed by the message bytes.
            byte[] firstPass = this.digest.digest();
            this.digest.update(this.outerPad);
            this.digest.update(firstPass);
            return this.digest.digest();
        } finally {
            reset();
        }
    }

    @Override
    public void init(byte[] keyData) throws com.hierynomus.security.SecurityException {
        if (keyData == null) {
            throw new com.hierynomus.security.SecurityException("Missing key data");
        }
        // Key bytes beyond 64 are ignored; shorter keys are padded by the loop below.
        int keyLength = Math.min(keyData.length, 64);
        for (int i = 0; i < keyLength; i++) {
            // 54 and 92 are 0x36 and 0x5C, the HMAC inner and outer pad bytes.
            this.innerPad[i] = (byte) (54 ^ keyData[i]);
            this.outerPad[i] = (byte) (92 ^ keyData[i]);
        }
        // Remaining block bytes are the plain pad values (key padded with zeros)
        while (keyLength < 64) {
            this.innerPad[keyLength] = 54;
            this.outerPad[keyLength] = 92;
            keyLength++;
        }
        reset();
    }

    @Override
    public void reset() {
        this.digest.reset();
        this.digest.update(this.innerPad, 0, this.innerPad.length);
    }
}
