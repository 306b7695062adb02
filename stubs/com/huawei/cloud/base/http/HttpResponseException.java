package com.huawei.cloud.base.http;

import java.io.IOException;

/**
 * Stand-in for the cloud drive SDK's HTTP error (com.huawei.cloud.base.http): the status code and
 * message of a failed response.
 */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return getMessage();
    }
}
