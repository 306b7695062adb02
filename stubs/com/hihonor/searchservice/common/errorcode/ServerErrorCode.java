/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the results that the service gives for a file transfer.
 */
package com.hihonor.searchservice.common.errorcode;

public enum ServerErrorCode {
    SUCCESS(0, "success"),
    AUTHORITY_CODE_0(401, "no permission");

    private final int code;

    private final String message;

    ServerErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
