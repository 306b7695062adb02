/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * reads a file channel in chunks into a reused buffer.
 */
package com.hihonor.searchservice.common.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ByteReader {
    private static final int SIZE = 64 * 1024;

    private static ByteReader pooled;

    private final byte[] bytes = new byte[SIZE];

    private ByteReader() {
    }

    public static synchronized ByteReader obtain() {
        ByteReader reader = pooled == null ? new ByteReader() : pooled;
        pooled = null;
        return reader;
    }

    /**
     * Reads the next chunk into the buffer; -1 at the end of the channel.
     */
    public int read(FileChannel channel) throws IOException {
        return channel.read(ByteBuffer.wrap(bytes));
    }

    public byte[] buffer() {
        return bytes;
    }

    public void recycle() {
        synchronized (ByteReader.class) {
            pooled = this;
        }
    }
}
