/*
 * Lists four compression algorithms with numeric codes 0 to 3, exposed through getValue as
 * EnumWithValue requires.
 */
package smb2.packet;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum Smb2CompressionAlgorithm implements EnumWithValue<Smb2CompressionAlgorithm> {
  NONE(0),
  LZNT1(1),
  LZ77(2),
  LZ77_HUFFMAN(3);

  public long value;

  Smb2CompressionAlgorithm(long value) {
    this.value = value;
  }

  @Override
  public long getValue() {
    return value;
  }
}
