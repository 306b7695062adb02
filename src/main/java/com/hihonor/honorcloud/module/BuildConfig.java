package com.hihonor.honorcloud.module;

/**
 * Automatically generated file. DO NOT MODIFY.
 */
@SuppressWarnings("all")
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.hihonor.honorcloud.module";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "china";

    public static final int VERSION_CODE = 50100200;

    public static final String VERSION_NAME = "5.1.0.200";
}
