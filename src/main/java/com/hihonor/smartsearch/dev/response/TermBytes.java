/*
 * Holds a term as a slice of a UTF-8 byte array (array, offset, length) and turns it back into
 * text. The text constructor encodes strictly and falls back to empty bytes on failure. toString
 * decodes strictly and falls back to the hex form from toByteString. DSerializer writes the
 * toString form as a JSON string and reads a JSON string back by encoding it again.
 */
package com.hihonor.smartsearch.dev.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public class TermBytes implements JsonSerializable {
    public static final byte[] EMPTY_BYTES = new byte[0];
    private final byte[] bytes;
    private final int offset;
    private final int length;
    private static final long serialVersionUID = 0L;

    /**
     * Wraps the whole array without copying, so the caller's array is shared; a null array throws
     * at bytes.length.
     */
    public TermBytes(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public TermBytes(CharSequence text) {
        CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder()
                .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
        byte[] bytes = EMPTY_BYTES;
        int offset = 0;
        int length = 0;
        try {
            // The encoder's backing array can be longer than the encoded data, so the slice is
            // defined by the buffer's offset and remaining count rather than by the array length.
            ByteBuffer buffer = encoder.encode(CharBuffer.wrap(text));
            bytes = buffer.array();
            offset = buffer.arrayOffset() + buffer.position();
            length = buffer.remaining();
        } catch (CharacterCodingException e) {
            // text that cannot be encoded is kept as empty bytes
        }
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Stores the values as given, with no bounds check; offset plus length must stay within bytes.
     */
    public TermBytes(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Checks the slice length, not the whole backing array.
     */
    public boolean isEmpty() {
        return length == 0;
    }

    public String toByteString() {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        final int end = offset + length;
        for (int i = offset; i < end; i++) {
            if (i > offset) {
                builder.append(' ');
            }
            // & 0xff turns negative bytes into 0–255 and no zero padding is added, so {0x61, 0x0A,
            // -1} prints as "[61 a ff]".
            builder.append(Integer.toHexString(bytes[i] & 0xff));
        }
        builder.append(']');
        return builder.toString();
    }

    @Override
    public @NotNull String toString() {
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
        try {
            CharBuffer buffer = decoder.decode(ByteBuffer.wrap(bytes, offset, length));
            return buffer.toString();
        } catch (CharacterCodingException e) {
            // bytes that are not valid UTF-8 are shown in hex
        }
        return toByteString();
    }

    public static class DSerializer implements JsonSerializer<TermBytes>, JsonDeserializer<TermBytes> {
        @Override
        public TermBytes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Encodes the JSON text again, so a value that was written as hex comes back as the
            // UTF-8 bytes of that hex text.
            return new TermBytes(json.getAsString());
        }

        @Override
        public JsonElement serialize(TermBytes src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src.toString());
        }
    }
}
