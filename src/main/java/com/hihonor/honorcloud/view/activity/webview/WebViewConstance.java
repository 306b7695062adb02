/*
 * Shared string constants: four key names and the two web scheme names, http and https.
 */
package com.hihonor.honorcloud.view.activity.webview;

public class WebViewConstance {
    public static final String KEY_TITLE         = "title";
    public static final String KEY_URL           = "url";
    public static final String KEY_IS_ENABLE_JS  = "isEnableJs";
    public static final String KEY_INVAILD       = "invalid";

    public static final String WEB_SCHEMA_HTTP = "http";
    public static final String WEB_SCHEMA_HTTPS = "https";
}
