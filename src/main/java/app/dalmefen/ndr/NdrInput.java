/*
 * Reads little-endian primitive values from a byte stream for NDR-style decoding. It keeps a
 * running count of consumed bytes so reads can be padded to alignment boundaries. The constructor
 * stacks a Guava little-endian data reader on a counting stream, and every read goes through
 * dataInput, so the count covers all bytes taken since construction.
 */
package app.dalmefen.ndr;

import com.google.common.io.CountingInputStream;
import com.google.common.io.LittleEndianDataInputStream;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import ndr.Alignment;

public class NdrInput {

    public final CountingInputStream countingStream;
    public final DataInput dataInput;

    public NdrInput(InputStream inputStream) {
        if (inputStream == null)
        {
            throw new IllegalArgumentException("Invalid InputStream: null");
        }

        this.countingStream = new CountingInputStream(inputStream);
        this.dataInput = new LittleEndianDataInputStream(this.countingStream);
    }

    public void align(Alignment alignment) throws IOException
    {
        if (alignment == Alignment.ONE)
        {
            return;
        }

        // Rounds the byte count up with the alignment mask, then subtracts the count to get the
        // padding: with a mask of 3 and 5 bytes read, (5 + 3) & ~3 = 8, so 3 bytes are skipped.
        long counter = (countingStream.getCount() + alignment.getOffByOneAlignment()) & ~alignment.getOffByOneAlignment();
        counter -= countingStream.getCount();
        while (counter-- > 0)
        {
            readByte();
        }
    }

    public void skipFully(int i) throws IOException {
        // skipBytes may skip fewer bytes than asked, and any shortfall is reported as
        // EOFException.
        if (i != dataInput.skipBytes(i)) {
            throw new EOFException();
        }
    }

    public byte readByte() throws IOException {
        return dataInput.readByte();
    }

    public char readChar() throws IOException {
        return dataInput.readChar();
    }

    public void readFully(byte[] bytes) throws IOException {
        dataInput.readFully(bytes);
    }

    public int readIntValue() throws IOException {
        return dataInput.readInt();
    }

    public short readShort() throws IOException {
        return dataInput.readShort();
    }

    public long readUInt32() throws IOException {
        // Masks to the low 32 bits so the int is read as unsigned: -1 becomes 4294967295.
        return readIntValue() & (-1L >>> 32);
    }

    public int readUShort() throws IOException {
        return dataInput.readUnsignedShort();
    }
}
