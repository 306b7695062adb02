/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * moves data to and from the service through shared memory: objects as Java serialization,
 * strings as UTF-8 behind a length, both with a four-byte length first.
 */
package com.hihonor.searchservice.tools;

import android.os.SharedMemory;
import android.system.ErrnoException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class SharedMemoryTool {
    private SharedMemoryTool() {
    }

    private static int write(byte[] bytes, SharedMemory memory) throws ErrnoException {
        ByteBuffer buffer = memory.mapReadWrite();
        try {
            buffer.putInt(bytes.length);
            buffer.put(bytes);
        } finally {
            SharedMemory.unmap(buffer);
        }
        return bytes.length;
    }

    private static byte[] read(SharedMemory memory) throws ErrnoException {
        ByteBuffer buffer = memory.mapReadOnly();
        try {
            byte[] bytes = new byte[buffer.getInt()];
            buffer.get(bytes);
            return bytes;
        } finally {
            SharedMemory.unmap(buffer);
        }
    }

    public static SharedMemory writeObject(Object value, String name) throws ErrnoException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        SharedMemory memory = SharedMemory.create(name, bytes.size() + Integer.BYTES);
        write(bytes.toByteArray(), memory);
        return memory;
    }

    public static Object readObject(SharedMemory memory) throws ErrnoException, IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(read(memory)))) {
            return in.readObject();
        }
    }

    /**
     * Writes the string and gives its length in bytes.
     */
    public static int writeIndexDataList(String data, SharedMemory memory) throws ErrnoException {
        return write(data.getBytes(StandardCharsets.UTF_8), memory);
    }

    public static String readIndexDataList(SharedMemory memory) throws ErrnoException {
        return new String(read(memory), StandardCharsets.UTF_8);
    }

    public static void releaseMemory(SharedMemory memory) {
        if (memory != null) {
            memory.close();
        }
    }
}
