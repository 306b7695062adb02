/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the search service could not be bound.
 */
package com.hihonor.searchservice.common.exception;

public class ConnectFailException extends Exception {
    private static final long serialVersionUID = 0L;

    public ConnectFailException(String message) {
        super(message);
    }
}
