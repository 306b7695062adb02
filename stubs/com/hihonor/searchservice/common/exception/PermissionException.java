/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the service refused the caller.
 */
package com.hihonor.searchservice.common.exception;

public class PermissionException extends SecurityException {
    private static final long serialVersionUID = 0L;

    public PermissionException(String message) {
        super(message);
    }
}
