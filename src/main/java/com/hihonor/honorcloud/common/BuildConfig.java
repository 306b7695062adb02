package com.hihonor.honorcloud.common;

public final class BuildConfig {

  /**
   * Whether it is a debug version
   */
  public static final boolean DEBUG = false;

  /**
   * App package name
   */
  public static final String APPLICATION_ID = "com.hihonor.honorcloud.common";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "china";

  public static final int VERSION_CODE = 630509;

  public static final String VERSION_NAME = "6.30.509.L";
}
