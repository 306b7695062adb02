package com.huawei.cloud.client.okhttp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Delegating {@link java.io.OutputStream}.
 */
public abstract class DelegatingOutputStream extends OutputStream {

    /** Output stream. */
    private final OutputStream out;

    /**
     * Initialize the wrapped stream object
     *
     * @param out the new stream object.
     */
    public DelegatingOutputStream(OutputStream out) {
        // A null delegate is rejected here so that close, flush and toString never need a null
        // check later.
        if (out == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.out = out;
    }

    /**
     * Close current stream
     *
     * @throws IOException when Stream IO process failed.
     */
    @Override
    public void close() throws IOException {
        // Closing this stream always closes the wrapped stream as well.
        out.close();
    }

    /**
     * Get current stream
     *
     * @return Output stream
     */
    public final OutputStream delegate() {
        return out;
    }

    /**
     * Flush current the stream
     *
     * @throws IOException when Stream IO process failed.
     */
    @Override
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Write stream into a string
     *
     * @return string represent this object of {@code <class>(<toString()>)}.
     */
    @Override
    public String toString() {
        // Example: a subclass named Foo wrapping a stream whose toString is "s" yields "Foo(s)".
        return getClass().getSimpleName() + "(" + out.toString() + ")";
    }
}
