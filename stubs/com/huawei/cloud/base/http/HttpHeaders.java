package com.huawei.cloud.base.http;

import java.util.HashMap;

/**
 * Stand-in for the cloud drive SDK's response headers (com.huawei.cloud.base.http).
 */
public class HttpHeaders extends HashMap<String, Object> {
}
