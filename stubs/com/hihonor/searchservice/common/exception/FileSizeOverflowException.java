/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * a file too large to hand to the service.
 */
package com.hihonor.searchservice.common.exception;

public class FileSizeOverflowException extends java.io.IOException {
    private static final long serialVersionUID = 0L;

    public FileSizeOverflowException(String message) {
        super(message);
    }
}
