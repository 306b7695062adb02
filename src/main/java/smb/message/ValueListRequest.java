package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Encodable;

/**
 * Layout is index (4), guid (16), flags (2), count (2), then 2 bytes per value.
 */
public class ValueListRequest implements Encodable {

    public final int index;
    public final byte[] guid;
    public final int flags;
    public final int[] values;


    public ValueListRequest ( final int index, final byte[] guid, final int flags, final int[] values ) {
        this.index = index;
        this.guid = guid;
        this.flags = flags;
        this.values = values;
    }


    @Override
    public int encode ( final byte[] dst, final int dstIndex ) {
        int off = dstIndex;
        LittleEndianCodec.writeInt4(this.index, dst, off);
        off += 4;

        // guid must hold at least 16 bytes.
        System.arraycopy(this.guid, 0, dst, off, 16);
        off += 16;

        LittleEndianCodec.writeInt2(this.flags, dst, off); // flags
        off += 2;
        LittleEndianCodec.writeInt2(this.values.length, dst, off); // count
        off += 2;
        for ( final int value : this.values ) {
            LittleEndianCodec.writeInt2(value, dst, off);
            off += 2;
        }
        return off - dstIndex;
    }


    @Override
    public int size () {
        // 24 fixed bytes plus 2 per value, e.g. 3 values give 30 bytes, matching encode.
        return 24 + 2 * this.values.length;
    }

}
