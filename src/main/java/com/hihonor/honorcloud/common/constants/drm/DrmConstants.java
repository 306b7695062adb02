/*
 * Names and codes for DRM handling. They cover the platform DrmManagerClient class name held as a
 * string, a system property key, a dialog action code, and nested holders for DRM type codes,
 * object type codes and two sets of rights-info key names. Because the class name is only a
 * string, nothing here refers to that class at compile time.
 */
package com.hihonor.honorcloud.common.constants.drm;

public class DrmConstants {
    public static final String CLAZZ_NAME = "android.drm.DrmManagerClient";
    /**
     * This is a property key, not its value.
     */
    public static final String DRM_CONFIG_KEY = "ro.config.hwdrm";
    public static final int DRM_ACTION_SHOW_DIALOG = 256;

    public static final class DrmType {
        public static final int DRM_UNKNOWN = 0;
        public static final int DRM_FORWARD_LOCK = 1;
        public static final int DRM_COMBINED_DELIVERY = 2;
        public static final int DRM_SEPARATE_DELIVERY = 3;
        public static final int DRM_SEPARATE_DELIVERY_SF = 4;
    }

    /**
     * Codes 4 to 8 reuse the names from DrmType, shifted up by 4, so the two sets cannot be mixed:
     * DRM_FORWARD_LOCK is 1 in DrmType but 5 here.
     */
    public static final class DrmObjectType {
        public static final int UNKNOWN = 0;
        public static final int CONTENT = 1;
        public static final int RIGHTS_OBJECT = 2;
        public static final int TRIGGER_OBJECT = 3;
        public static final int DRM_UNKNOWN = 4;
        public static final int DRM_FORWARD_LOCK = 5;
        public static final int DRM_COMBINED_DELIVERY = 6;
        public static final int DRM_SEPARATE_DELIVERY = 7;
        public static final int DRM_SEPARATE_DELIVERY_SF = 8;
    }

    /**
     * The keys use dotted, hyphenated text, and the trailing comments give the value type each key
     * carries.
     */
    public static final class RightInfoColumns {
        public static final String RIGHTS_COUNT = "rightinfo.columns.rights-count"; // int
        public static final String REMAINING_REPEAT_COUNT = "rightinfo.columns.remaining-repeat-count";
        // integer
        public static final String LICENSE_EXPIRY_TIME = "rightinfo.columns.license-expiry-time"; // date
        public static final String LICENSE_AVAILABLE_TIME = "rightinfo.columns.license-available-time";
        // date
        public static final String IS_AUTO_USE = "rightinfo.columns.is-auto-use"; // boolean (0/1)
        public static final String LICENSE_START_TIME = "rightinfo.columns.license-start-time"; // date
    }

    /**
     * These are underscore names for similar fields. A value stored under a key from this set is
     * not found under the matching RightInfoColumns key, whose text differs.
     */
    public static final class ConstraintsColumns {
        public static final String LICENSE_START_TIME = "license_start_time";
        public static final String LICENSE_EXPIRY_TIME = "license_expiry_time";
        public static final String LICENSE_AVAILABLE_TIME = "license_available_time";
        public static final String RIGHTS_COUNT = "rights_count";
        public static final String MAX_REPEAT_COUNT = "max_repeat_count";
        public static final String REMAINING_REPEAT_COUNT = "remaining_repeat_count";
        public static final String IS_AUTO_USE = "is_auto_use";
        public static final String EXTENDED_METADATA = "extended_metadata";
    }
}
