package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Decodable;
import org.codelibs.jcifs.smb.internal.SMBProtocolDecodingException;

public class DataResponse implements Decodable {

    public int dataOffset;
    public int dataLength;
    public int remaining;
    public int totalLength;
    public byte[] data;


    public int getDataLength () {
        return this.dataLength;
    }


    @Override
    public int decode ( final byte[] buffer, final int bufferIndex, final int len ) throws SMBProtocolDecodingException {
        int off = bufferIndex;
        // Requires the 16 fixed bytes and a slice that fits inside buffer. Comparing against
        // buffer.length - len avoids overflow in bufferIndex + len.
        if ( len < 16 || bufferIndex < 0 || bufferIndex > buffer.length - len ) {
            throw new SMBProtocolDecodingException("Invalid data response length");
        }
        this.dataOffset = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        this.dataLength = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        this.remaining = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        this.totalLength = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        // Everything after the fixed part is payload, e.g. len 100 gives 84 data bytes. len 16
        // gives an empty array, never null.
        this.data = new byte[len - 16];
        if ( this.data.length > 0 ) {
            System.arraycopy(buffer, off, this.data, 0, this.data.length);
        }
        // only the fixed 16-byte part counts as consumed
        return off - bufferIndex;
    }

}
