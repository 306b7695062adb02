package com.hihonor.honorcloud.model;

/**
 * The result code and message of a drive call; errorDetailCode is read from the body of a failed
 * drive response.
 */
public class DriveKitBaseResponse {
    private int code;

    private String message;

    private String errorDetailCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorDetailCode() {
        return errorDetailCode == null ? "" : errorDetailCode;
    }
}
