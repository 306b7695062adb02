package com.huawei.cloud.base.util.base64;

/**
 * Stand-in for the cloud drive SDK's Base64 helper (com.huawei.cloud.base.util.base64), on
 * java.util.Base64.
 */
public class Base64 {
    public static String encodeBase64String(byte[] data) {
        return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
    }
}
