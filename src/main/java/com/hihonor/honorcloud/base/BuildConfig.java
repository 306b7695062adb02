package com.hihonor.honorcloud.base;

/**
 * BuildConfig
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.hihonor.honorcloud.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "china";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    // Field from default config.
    public static final boolean DEBUG = false;
}
