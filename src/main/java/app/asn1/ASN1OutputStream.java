/*
 * Encodes ASN.1 objects onto a wrapped stream as tag, length and content: writeObject emits a
 * one-byte tag through writeTag, asks the tag's serializer, chosen by encoder, for the content
 * size, writes that size with writeLength, then lets the serializer write the content back through
 * this same stream.
 */
package app.asn1;

import com.hierynomus.asn1.ASN1Serializer;
import com.hierynomus.asn1.encodingrules.ASN1Encoder;
import com.hierynomus.asn1.types.ASN1Object;
import com.hierynomus.asn1.types.ASN1Tag;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ASN1OutputStream extends FilterOutputStream {

    public final ASN1Encoder encoder;

    public ASN1OutputStream(ASN1Encoder rules, OutputStream out) {
        super(out);
        this.encoder = rules;
    }

    /**
     * Counts the big-endian bytes a length needs: 300 (0x12C) shifts once and gives 2, while
     * anything up to 0xFF gives 1.
     */
    public final int lengthByteCount(int len) {
        int count = 1;
        while (len > 0xFF) {
            count++;
            len >>= 8;
        }
        return count;
    }

    public final void writeLength(int size) throws IOException {
        // Only sizes below 127 use the one-byte short form, so 127 itself becomes 0x81 0x7F, and
        // 300 becomes 0x82 0x01 0x2C because write(int) keeps just the low eight bits of each
        // shifted value.
        if (size < 127) {
            write(size);
        } else {
            int byteCount = lengthByteCount(size);
            write(0x80 | byteCount);
            // Serialize length, most significant byte first
            for (int i = byteCount; i > 0; i--) {
                write(size >> (i - 1) * 8);
            }
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void writeObject(ASN1Object object) throws IOException {
        writeTag(object.getTag());
        ASN1Serializer serializer = object.getTag().newSerializer(encoder);
        writeLength(serializer.serializedLength(object));
        serializer.serialize(object, this);
    }

    public final void writeTag(ASN1Tag tag) throws IOException {
        int flags = tag.getAsn1TagClass().getValue() | tag.getAsn1Encoding().getValue();
        write((byte) (flags | tag.getTag()));
    }

}
