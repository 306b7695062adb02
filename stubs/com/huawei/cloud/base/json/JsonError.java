package com.huawei.cloud.base.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud drive SDK's error body (com.huawei.cloud.base.json): code, message and the
 * server's error code, written as the JSON the server sends.
 */
public class JsonError {
    private int code;

    private String message;

    private String errorCode;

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

    public JsonError setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject().put("code", code).put("message", message);
            if (errorCode != null) {
                json.put("errorDetail", new JSONArray().put(new JSONObject().put("errorCode", errorCode)));
            }
            return json.toString();
        } catch (JSONException e) {
            return String.valueOf(message);
        }
    }
}
