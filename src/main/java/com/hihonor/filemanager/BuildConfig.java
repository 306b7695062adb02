package com.hihonor.filemanager;

/**
 * This class holds build attributes such as name, version and build type.
 *
 */
public final class BuildConfig {
    /**
     * Application id of this artifact.
     */
    public static final String APPLICATION_ID = "com.hihonor.filemanager";

    /**
     * Version name. The version name is used to indicate the version of your
     * build to users.
     */
    public static final String VERSION_NAME = "";

    /** Version code. */
    public static final int VERSION_CODE = -1;

    /** Build type. */
    public static final String BUILD_TYPE = "release";

    /**
     * Indicates whether this is a debug release.
     */
    public static final boolean DEBUG = false;

    /** Product flavor. */
    public static final String FLAVOR = "china";

}
