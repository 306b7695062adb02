/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the service could not take a file.
 */
package com.hihonor.searchservice.common.exception;

public class ReceiveFileException extends Exception {
    private static final long serialVersionUID = 0L;

    public ReceiveFileException(String message) {
        super(message);
    }
}
