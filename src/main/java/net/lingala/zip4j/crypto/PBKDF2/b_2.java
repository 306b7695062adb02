package net.lingala.zip4j.crypto.PBKDF2;

import encoding.PasswordBytes;

/**
 * PBKDF2 key derivation; d must key the PRF before b or c run.
 */
public class b_2 {

	// supplies the algorithm, salt and iteration count
	public c_2 a;

	// PRF, created from the parameters' algorithm when not given
	public PRF b;

	public b_2(c_2 parameters) {
		this(parameters, null);
	}

	public b_2(c_2 parameters, PRF prf) {
		this.a = parameters;
		this.b = prf;
	}

	/**
	 * Writes the binary value of i to P[offset..offset+3], MSB first.
	 */
	public void a(byte[] P, int offset, int i) {
		// i is a block index of 1 or more; e.g. i = 1 gives 00 00 00 01.
		P[offset + 0] = (byte) (i / 0x1000000);
		P[offset + 1] = (byte) (i / 0x10000);
		P[offset + 2] = (byte) (i / 0x100);
		P[offset + 3] = (byte) (i / 0x1);
	}

	public final byte[] b(PRF prf, byte[] salt, int itr, int keyLength) {
		// A null salt is treated as empty.
		if (salt == null) {
			salt = new byte[0];
		}

		int hLen = prf.getHLen();
		int lBlocks = e(keyLength, hLen);
		// E.g. keyLength 32, hLen 20: 2 blocks, rBytes 12, so 40 bytes are computed and trimmed to
		// 32.
		int rBytes = keyLength - (lBlocks - 1) * hLen;
		byte[] result = new byte[lBlocks * hLen];
		int current = 0;

		for (int i = 1; i <= lBlocks; i++) {
			c(result, current, prf, salt, itr, i);
			current += hLen;
		}

		if (rBytes < hLen) {
			byte[] newResult = new byte[keyLength];
			System.arraycopy(result, 0, newResult, 0, keyLength);
			return newResult;
		}

		return result;
	}

	/**
	 * Computes block i of the derived key: the XOR of the chained PRF outputs over itr iterations.
	 */
	public final void c(byte[] results, int current, PRF prf, byte[] salt, int itr, int i) {
		int hLen = prf.getHLen();
		byte[] uValue = new byte[hLen];

		byte[] m = new byte[salt.length + 4];
		System.arraycopy(salt, 0, m, 0, salt.length);
		a(m, salt.length, i);

		// The first PRF input is salt plus the block index; each later one is the previous output.
		// itr of 0 or less leaves the block all zero.
		for (int j = 0; j < itr; j++) {
			m = prf.doFinal(m);
			g(uValue, m);
		}

		System.arraycopy(uValue, 0, results, current, hLen);
	}

	public final void d(byte[] password) {
		// The PRF is created once and reused; init re-keys it with each password.
		if (b == null) {
			String algorithm = a.a();
			b = new a_2(algorithm);
		}
		b.init(password);
	}

	/**
	 * Returns n/d, rounded up.
	 */
	public final int e(int n, int d) {
		int q = n / d;
		int rem = n % d;
		if (rem > 0) {
			q++;
		}
		return q;
	}

	/**
	 * Derives a key from the password.
	 *
	 * @param password cannot be <code>null</code>.
	 * @param keyLength the length of the created key; 0 means the PRF's output length
	 * @return the derived key
	 */
	public byte[] f(char[] password, int keyLength, boolean normalize) {
		if (password == null) {
			throw new NullPointerException();
		}
		byte[] bytes = PasswordBytes.encode(password, normalize);
		d(bytes);
		// 0 yields exactly one PRF block.
		if (keyLength == 0) {
			keyLength = b.getHLen();
		}

		byte[] salt = a.c();
		int iterationCount = a.b();
		return b(b, salt, iterationCount, keyLength);
	}

	/**
	 * value must be at least as long as accum.
	 */
	public final void g(byte[] accum, byte[] value) {
		for (int i = 0; i < accum.length; i++) {
			accum[i] ^= value[i];
		}
	}

}
