/*
 * Holds only String constants, TABLE_NAME and the RECENT_DB_CONFIG_ keys, with no methods or
 * state.
 */
package com.hihonor.honorcloud.common.constants.config;

public class RecentConfigConstants {
    public static final String RECENT_DB_CONFIG_APPID = "appid";
    public static final String RECENT_DB_CONFIG_CATEGORY = "category";
    public static final String RECENT_DB_CONFIG_CLOUD_PATH = "cloud_path";
    /**
     * Key spellings follow no single style: snake_case such as cloud_path, camelCase such as
     * displayWithEmpty, and a leading underscore for _id and _index. Some values also differ from
     * their field names, as IC_ST is icon_shortcut and ORI_ID is rid, so use the constants rather
     * than spellings derived from the field names.
     */
    public static final String RECENT_DB_CONFIG_DISPLAY_WITH_EMPTY = "displayWithEmpty";
    public static final String RECENT_DB_CONFIG_EXT_FILETYPE = "extra_fileType";
    public static final String RECENT_DB_CONFIG_FILETYPE = "fileType";
    public static final String RECENT_DB_CONFIG_IC_RECENT = "icon_recent";
    public static final String RECENT_DB_CONFIG_IC_ST = "icon_shortcut";
    public static final String RECENT_DB_CONFIG_ID = "_id";
    public static final String RECENT_DB_CONFIG_INDEX = "_index";
    public static final String RECENT_DB_CONFIG_IS_SUPPORT_UPLOAD = "support_upload";
    public static final String RECENT_DB_CONFIG_NAME = "name";
    public static final String RECENT_DB_CONFIG_ORI_ID = "rid";
    public static final String RECENT_DB_CONFIG_PATH = "path";
    public static final String RECENT_DB_CONFIG_RECEIVE_DOWNLOAD = "receive_download";
    public static final String RECENT_DB_CONFIG_SCAN_FILE_BY_TAG = "scan_file_by_tag";
    public static final String RECENT_DB_CONFIG_SHIELD_SUBDIRECTORY = "shield_subdirectory";
    public static final String RECENT_DB_CONFIG_SHOW_IN_TOP = "showInTop";
    /**
     * The only value that starts with a capital letter.
     */
    public static final String RECENT_DB_CONFIG_SUBDIRECTORY_FILETYPE = "SubdirectoryFileType";
    public static final String RECENT_DB_CONFIG_UIDREG = "uidReg";
    public static final String RECENT_DB_CONFIG_UPLOAD_CATEGORY = "upload_category";
    /**
     * Name shared by every key above, as the table they belong to.
     */
    public static final String TABLE_NAME = "table_recent_config";
}
