package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Encodable;

/**
 * A 24-byte record: two 8-byte ids, a 4-byte index and 4 skipped bytes.
 */
public class FileIdRecord implements Encodable {

    public final long persistentId;
    public final long volatileId;
    public final int index;


    public FileIdRecord ( final long persistentId, final long volatileId, final int index ) {
        this.persistentId = persistentId;
        this.volatileId = volatileId;
        this.index = index;
    }


    @Override
    public int encode ( final byte[] dst, final int dstIndex ) {
        int off = dstIndex;
        LittleEndianCodec.writeInt8(this.persistentId, dst, off);
        off += 8;
        LittleEndianCodec.writeInt8(this.volatileId, dst, off);
        off += 8;
        LittleEndianCodec.writeInt4(this.index, dst, off);
        // Advances 8 after a 4-byte write, leaving 4 bytes of dst as they were so the record stays
        // 24 bytes.
        off += 8;
        return off - dstIndex;
    }


    @Override
    public int size () {
        return 24;
    }
}
