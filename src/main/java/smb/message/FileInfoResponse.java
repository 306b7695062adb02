package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Decodable;
import org.codelibs.jcifs.smb.internal.SMBProtocolDecodingException;

/**
 * A 24-byte record: type (4), file id (16), access rights (2), index (2).
 */
public class FileInfoResponse implements Decodable {

    public int fileType;
    public int accessRights;
    public int index;
    /**
     * The same array is overwritten on each decode, and getFileId returns it directly.
     */
    public final byte[] fileId = new byte[16];


    public int getFileType () {
        return this.fileType;
    }


    public int getIndex () {
        return this.index;
    }


    public int getAccessRights () {
        return this.accessRights;
    }


    public byte[] getFileId () {
        return this.fileId;
    }


    @Override
    public int decode ( final byte[] buffer, final int bufferIndex, final int len ) throws SMBProtocolDecodingException {
        int off = bufferIndex;
        this.fileType = LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        System.arraycopy(buffer, off, this.fileId, 0, this.fileId.length);
        off += this.fileId.length;
        // Access rights come before index on the wire.
        this.accessRights = LittleEndianCodec.readInt2(buffer, off);
        off += 2;
        this.index = LittleEndianCodec.readInt2(buffer, off);
        off += 2;
        return off - bufferIndex;
    }
}
