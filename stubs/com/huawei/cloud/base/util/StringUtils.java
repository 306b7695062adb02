package com.huawei.cloud.base.util;

/**
 * Stand-in for the cloud drive SDK's string helper (com.huawei.cloud.base.util).
 */
public class StringUtils {
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
