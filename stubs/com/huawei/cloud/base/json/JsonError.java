package com.huawei.cloud.base.json;

/**
 * Stand-in for the cloud drive SDK's error body (com.huawei.cloud.base.json).
 */
public class JsonError {
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public JsonError setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public JsonError setMessage(String message) {
        this.message = message;
        return this;
    }
}
