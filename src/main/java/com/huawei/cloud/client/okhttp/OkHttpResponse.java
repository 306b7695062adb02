package com.huawei.cloud.client.okhttp;

import Drv.ViewUtils;

import com.huawei.cloud.base.http.LowLevelHttpResponse;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.huawei.cloud.base.http.LowLevelHttpResponse} which wraps an
 * OkHttp response.
 */
final class OkHttpResponse extends LowLevelHttpResponse {

    /** Response. */
    private final ViewUtils response;

    /** Status code. */
    private final int statusCode;

    /** Reason phrase. */
    private final String reasonPhrase;

    /** Header names.  */
    private final ArrayList<String> headerNames = new ArrayList<String>();

    /** Header values. */
    private final ArrayList<String> headerValues = new ArrayList<String>();

    /**
     * Initialization of an OkHttp response
     *
     * @param response response
     * @throws IOException when fail to get the response.
     */
    public OkHttpResponse(ViewUtils response) throws IOException {
        this.response = response;
        int responseCode = this.response.code();
        // A code of -1 is reported as 0, so callers never see a negative status.
        this.statusCode = responseCode == -1 ? 0 : responseCode;
        this.reasonPhrase = this.response.message();
        // Headers are flattened into two parallel lists with one entry per value, so a name with
        // three values appears three times. Entries with a null name or a null value are skipped,
        // which keeps index i of both lists referring to the same pair.
        Map<String, List<String>> responseHeaders = this.response.headers().toMultimap();
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            String headerName = entry.getKey();
            if (headerName != null) {
                for (String headerValue : entry.getValue()) {
                    if (headerValue != null) {
                        this.headerNames.add(headerName);
                        this.headerValues.add(headerValue);
                    }
                }
            }
        }
    }

    /**
     *Disconnect response.
     */
    @Override
    public void disconnect() {
        if (response != null) {
            response.close();
        }
    }

    /**
     * Get the wrapper stream.
     *
     * @return the validating stream object.
     * @throws IOException when getting InputStream failed.
     */
    @Override
    public InputStream getContent() throws IOException {
        // The body is wrapped so that a stream ending before Content-Length bytes raises an
        // IOException instead of quietly returning truncated data.
        InputStream inputStream = response.body().byteStream();
        return inputStream == null
            ? null
            : new SizeValidatingInputStream(inputStream);
    }

    /**
     * Get content encoding from okhttp response header.
     *
     * @return the value associated with this name in HTTP header{@code Content-Encoding}.
     */
    @Override
    public String getContentEncoding() {
        return response.header("Content-Encoding");
    }

    /**
     * Get content length from okhttp response header.
     *
     * @return the value associated with this name in HTTP header{@code Content-Length}.
     */
    @Override
    public long getContentLength() {
        String contentLengthString = response.header("Content-Length");
        // Returns -1 when the header is absent. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        return contentLengthString == null ? -1 : Long.parseLong(contentLengthString);
    }

    /**
     * Get content type from okhttp response header.
     *
     * @return the value associated with this name in HTTP header{@code Content-Type}.
     */
    @Override
    public String getContentType() {
        return response.header("Content-Type");
    }

    /**
     * Get header count.
     *
     * @return the size of HTTP header names list.
     */
    @Override
    public int getHeaderCount() {
        return headerNames.size();
    }

    /**
     * Get header name at specific index.
     *
     * @param index the value  index.
     * @return header name at specific index.
     */
    @Override
    public String getHeaderName(int index) {
        // index must be in [0, getHeaderCount()); the same index selects the matching value in
        // getHeaderValue.
        return headerNames.get(index);
    }

    /**
     * Get header value at specific index.
     *
     * @param index the value  index.
     * @return header value at specific index.
     */
    @Override
    public String getHeaderValue(int index) {
        return headerValues.get(index);
    }

    /**
     * Get reason phrase.
     *
     * @return reason phrase that is set in the constructor.
     */
    @Override
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /**
     * Get status code.
     *
     * @return status code that is set in the constructor.
     */
    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Get HTTP response status at {@code 0} header.
     *
     * @return HTTP response status, null would be returned if absent or not started with
     *         "HTTP/1." .
     */
    @Override
    public String getStatusLine() {
        String result = response.header("0");
        // Only values beginning with "HTTP/1." are returned; anything else, including an absent
        // header, gives null.
        return result == null || !result.startsWith("HTTP/1.")? null : result;
    }

    /**
     * Returns a stream wrapper that will throw an exception if fewer bytes than
     * the {@code Content-Length} were read, assuming the server closed the
     * connection prematurely
     */
    final public class SizeValidatingInputStream extends FilterInputStream {

        /** Number of bytes read so far. */
        private long bytesRead = 0;


        /**
         * Initialize the stream
         *
         * @param in Outer class object Stream.
         */
        public SizeValidatingInputStream(InputStream in) {
            super(in);
        }


        /**
         * Read data byte per byte
         *
         * @return the byte read, or -1 at the end of the stream
         * @throws IOException when getting Stream failed.
         */
        @Override
        public int read() throws IOException {
            int result = in.read();
            // End of stream is the only point where the byte count is checked against
            // Content-Length.
            if (result == -1) {
                verifyContentLength();
            } else {
                bytesRead++;
            }
            return result;
        }

        /**
         * Read buffer of data.
         *
         * @param buff the buffer to be written to.
         * @param off  the offset in the buffer.
         * @param len  the length of the data.
         * @return number of bytes that have been read.
         * @throws IOException when  getting or reading Stream failed.
         */
        @Override
        public int read(byte[] buff, int off, int len) throws IOException {
            int result = in.read(buff, off, len);
            if (result == -1) {
                verifyContentLength();
            } else {
                // result is 0 when len is 0, which leaves the count unchanged.
                bytesRead += result;
            }
            return result;
        }

        /**
         * Verify whether the length of the read data is the same as that of received data.
         * In case the connection was closed prematurely .
         *
         * @throws IOException when receive Data error.
         */
        private void verifyContentLength() throws IOException {
            long contentLengthFromHeader = getContentLength();
            if (contentLengthFromHeader == -1) {
                return;
            }
            // Example: with Content-Length 100, a stream that ends after 60 bytes throws. If no
            // bytes were read at all, nothing is thrown. Reading more than Content-Length is not
            // checked.
            if (bytesRead != 0 && bytesRead < contentLengthFromHeader) {
                throw new IOException("Connection closed prematurely: bytesRead = "
                    + bytesRead + ", Content-Length = " + contentLengthFromHeader);
            }
        }

    }
}
