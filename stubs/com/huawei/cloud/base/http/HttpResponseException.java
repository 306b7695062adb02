package com.huawei.cloud.base.http;

import java.io.IOException;

/**
 * Stand-in for the cloud drive SDK's HTTP error (com.huawei.cloud.base.http): the status code,
 * message and body of a failed response.
 */
public class HttpResponseException extends IOException {
    private final int statusCode;

    private final String content;

    public HttpResponseException(int statusCode, String message, String content) {
        super(message);
        this.statusCode = statusCode;
        this.content = content;
    }

    /**
     * The body of the failed response.
     */
    public String getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return getMessage();
    }
}
