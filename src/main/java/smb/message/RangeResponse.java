package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Decodable;
import org.codelibs.jcifs.smb.internal.SMBProtocolDecodingException;

/**
 * Three little-endian 4-byte fields in the order count, offset, length.
 */
public class RangeResponse implements Decodable {

    public int count;
    public int offset;
    public int length;


    public int getOffset () {
        return this.offset;
    }


    public int getCount () {
        return this.count;
    }


    public int getLength () {
        return this.length;
    }


    @Override
    public int decode ( final byte[] buffer, final int bufferIndex, final int len ) throws SMBProtocolDecodingException {
        // len is not consulted, so the caller must supply 12 readable bytes. The method always
        // returns 12.
        int off = bufferIndex;
        this.count = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        this.offset = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        this.length = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        return off - bufferIndex;
    }

}
