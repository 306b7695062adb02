/*
 * Writes little-endian primitive values for NDR-style encoding, mirroring NdrInput. A Guava
 * little-endian data writer sits on a counting stream. The count of bytes written since
 * construction drives align, which pads with zero bytes up to the next boundary.
 */
package app.dalmefen.ndr;

import com.google.common.io.CountingOutputStream;
import com.google.common.io.LittleEndianDataOutputStream;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import ndr.Alignment;

public class NdrOutput {
    public final CountingOutputStream countingStream;
    public final DataOutput dataOutput;

    public NdrOutput(OutputStream outputStream) {
        if (outputStream == null) {
            throw new IllegalArgumentException("Invalid OutputStream: null");
        }
        this.countingStream = new CountingOutputStream(outputStream);
        this.dataOutput = new LittleEndianDataOutputStream(this.countingStream);
    }

    public void align(Alignment alignment) throws IOException {
        if (alignment == Alignment.ONE)
        {
            return;
        }

        // Same rounding as the reader: with a mask of 7 and 10 bytes written, (10 + 7) & ~7 = 16,
        // so 6 zero bytes follow.
        long padding = (countingStream.getCount() + alignment.getOffByOneAlignment()) & ~alignment.getOffByOneAlignment();
        padding -= countingStream.getCount();
        writePadding(padding);
    }

    public void writePadding(long padding) throws IOException
    {
        // Zero or negative padding writes nothing.
        while ( padding-- > 0 )
        {
            this.writeByte(0);
        }
    }

    public void writeBytes(byte[] bytes) throws IOException {
        dataOutput.write(bytes);
    }

    public void writeByte(int i) throws IOException {
        dataOutput.writeByte(i);
    }

    public void writeChars(String str) throws IOException {
        dataOutput.writeChars(str);
    }

    public void writeInt(int i) throws IOException {
        dataOutput.writeInt(i);
    }

    public void writeUInt32(long num) throws IOException {
        // Keeps only the low 32 bits, so 4294967295 is written as the int -1, that is, bytes FF FF
        // FF FF.
        writeInt((int) num);
    }

    public void writeShort(int s) throws IOException {
        dataOutput.writeShort(s);
    }
}
