package net.lingala.zip4j.crypto.PBKDF2;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PRF backed by a javax.crypto Mac; input passed to c is buffered in d and fed to the MAC in
 * chunks.
 */
public class a_2 implements PRF {

	// MAC algorithm name
	public String c;
	// MAC instance
	public Mac a;
	// MAC output length
	public int b;
	// input waiting to be fed to the MAC
	public ByteArrayOutputStream d;

	public a_2(String algorithm) {
		this.c = algorithm;
		d = new ByteArrayOutputStream(4096);
		try {
			// An unknown algorithm name surfaces as an unchecked exception.
			a = Mac.getInstance(algorithm);
			b = a.getMacLength();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void init(byte[] P) {
		try {
			SecretKeySpec key = new SecretKeySpec(P, c);
			a.init(key);
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * The last lengthFix buffered bytes are never fed to the MAC; the flush discards them.
	 */
	public byte[] a(int lengthFix) {
		if (d.size() > 0) {
			b(lengthFix);
		}
		return a.doFinal();
	}

	@Override
	public int getHLen() {
		return b;
	}

	/**
	 * Feeds all buffered bytes except the last lengthFix to the MAC in 16-byte chunks, then clears the buffer.
	 */
	public final void b(int lengthFix) {
		byte[] data = d.toByteArray();
		int max = data.length - lengthFix;
		int pos = 0;
		while (true) {
			if (pos >= max)
				break;
			// The final chunk may be shorter, e.g. max 40 gives chunks of 16, 16 and 8.
			int len = (pos + 16 <= max) ? 16 : max - pos;
			a.update(data, pos, len);

			pos += 16;
		}

		// Clears the withheld bytes too, not only the ones fed.
		d.reset();
	}

	/**
	 * Buffers the input, flushing the buffer first if it would grow beyond 4096 bytes.
	 */
	public void c(byte[] input, int inputOffset, int inputLen) {
		try {
			int totalLen = d.size() + inputLen;
			// Flushing first keeps the buffer within 4096 bytes unless a single input is longer
			// than that.
			if (totalLen > 4096) {
				b(0);
			}

			d.write(input, inputOffset, inputLen);
		} catch (IllegalStateException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public byte[] doFinal(byte[] input) {
		// Buffered bytes enter the MAC before input.
		if (d.size() > 0) {
			b(0);
		}
		return a.doFinal(input);
	}
}
