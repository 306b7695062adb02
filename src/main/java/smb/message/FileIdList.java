package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Encodable;

/**
 * The list is a 24-byte header copied verbatim, an 8-byte count slot, then one 24-byte record per
 * file id.
 */
public class FileIdList implements Encodable {

    public final byte[] header;
    public final FileIdRecord[] fileIds;


    public FileIdList ( final byte[] header, final FileIdRecord... fileIds ) {
        this.header = header;
        this.fileIds = fileIds;
    }


    @Override
    public int encode ( final byte[] dst, final int dstIndex ) {
        int off = dstIndex;
        // header must hold at least 24 bytes. Only the first 24 are copied.
        System.arraycopy(this.header, 0, dst, off, 24);
        off += 24;
        LittleEndianCodec.writeInt4(this.fileIds.length, dst, off);
        off += 8;
        for ( final FileIdRecord rec : this.fileIds ) {
            off += rec.encode(dst, off);
        }
        return off - dstIndex;
    }


    @Override
    public int size () {
        // For example, 2 records give 32 + 48 = 80 bytes, matching encode.
        return 32 + 24 * this.fileIds.length;
    }
}
