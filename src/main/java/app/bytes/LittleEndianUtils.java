package app.bytes;

public class LittleEndianUtils {

    /**
     * Read a signed integer in little endian format from the supplied byte array
     * at the given offset.
     * 从提供的字节中读取小端格式的有符号整数
     * @param w the byte vector to read from
     * @param o the start point to read
     *
     * @return the integer
     */
    public static final int readIntLE(byte[] w, int o) {
        // Byte o is least significant; reads o to o+3. Example: {0x01, 0x00, 0x00, 0x80} gives
        // 0x80000001, negative because the top byte sets the sign bit.
        return (((w[o+3]) & 0xff) << 24) |
                (((w[o+2]) & 0xff) << 16) |
                (((w[o+1]) & 0xff) << 8) |
                ((w[o]) & 0xff);
    }

    /**
     * Read a signed short in little endian format from the supplied byte array
     * at the given offset.
     * 从提供的字节中读取小端格式的有符号短位
     * @param body the byte vector to read from
     * @param offset the start point to read
     *
     * @return the short
     */
    public static final short readShortLE(byte[] body, int offset) {
        // Masking stops each byte sign-extending before the final cast back to short.
        return (short)((((short)(body[offset+1]) & 0xff) << 8) +
                (((short)(body[offset]) & 0xff)));
    }

    public static final void writeShortLE(byte[] w, int o, short v) {
        // Only the low 16 bits of v are written, high byte at o+1.
        w[o+1] = (byte)(v >>> 8);
        w[o] = (byte)(v);
    }

    public static final long readLongLE(byte[] body, int offset) {
        // Only four bytes are read, so the result ranges from 0 to 2^32-1 and is never negative.
        return (((long)(body[offset+3]) & 0xff) << 24) +
                (((long)(body[offset+2]) & 0xff) << 16) +
                (((long)(body[offset+1]) & 0xff) << 8) +
                (((long)(body[offset]) & 0xff));
    }

}
