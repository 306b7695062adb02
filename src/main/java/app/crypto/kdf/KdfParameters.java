/*
 * Carries the seed, optional info bytes and requested output length for a key derivation function
 * through the library's DerivationParameters interface, copying both arrays and rejecting a null
 * or empty seed.
 */
package app.crypto.kdf;

import com.hierynomus.security.jce.derivationfunction.DerivationParameters;

import java.util.Arrays;

/**
 * 密钥派生参数
 */
public class KdfParameters implements DerivationParameters {
    public byte[] seed;
    public byte[] info;
    public int length;

    public KdfParameters(byte[] seed, byte[] info, int length){
        if(null == seed || seed.length == 0){
            throw new IllegalArgumentException("Missing Seed for KDF");
        }
        // Copied so later changes to the caller's array do not alter the stored seed.
        this.seed = Arrays.copyOf(seed, seed.length);
        // A null info becomes an empty array, so getInfo returns an empty array rather than null
        // for it.
        if(null == info){
            this.info = new byte[0];
        }else{
            this.info = Arrays.copyOf(info, info.length);
        }
        this.length = length;
    }

    public int getLength() {
        return this.length;
    }

    public byte[] getInfo() {
        return this.info;
    }

    public byte[] getSeed() {
        return this.seed;
    }
}
