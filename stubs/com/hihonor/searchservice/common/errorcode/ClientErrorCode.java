/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the errors that the client reports in a failed response.
 */
package com.hihonor.searchservice.common.errorcode;

public enum ClientErrorCode {
    COMMON_CODE_1(101, "search service not installed"),
    SEARCH_CODE_1(201, "invalid parameter"),
    SEARCH_CODE_2(202, "search service call timed out"),
    TRANSMIT_CODE_0(300, "connect to search service failed"),
    TRANSMIT_CODE_1(301, "search service not connected"),
    TRANSMIT_CODE_4(304, "file not found"),
    TRANSMIT_CODE_5(305, "data too large for shared memory"),
    TRANSMIT_CODE_6(306, "search service could not receive file"),
    TRANSMIT_CODE_7(307, "search service call failed"),
    TRANSMIT_CODE_8(308, "file size over limit");

    private final int code;

    private final String message;

    ClientErrorCode(int code, String message) {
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
