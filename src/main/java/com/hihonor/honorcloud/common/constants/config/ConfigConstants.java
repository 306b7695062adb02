package com.hihonor.honorcloud.common.constants.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Paths, content URIs, feature switches and the process-wide view state (tabs, modes, sizes) that
 * the screens share. Storage paths are rooted at the primary external storage of the current
 * user; the "My files" folder is the Chinese-named folder when it exists (or the system speaks
 * Chinese), else the English-named one. Several names stand for one value because the files
 * that read them name it differently.
 */
public class ConfigConstants {
    /**
     * Primary external storage of the current user, such as /storage/emulated/0.
     */
    public static final String STORAGE_ROOT_PATH = storageRoot();

    public static final String ROOT_PATH = STORAGE_ROOT_PATH;
    public static final String rootPath = STORAGE_ROOT_PATH;
    public static final String STORAGE_ROOT = STORAGE_ROOT_PATH;
    public static final String EMULATED_ALL_PATH = STORAGE_ROOT_PATH;
    public static final String z = STORAGE_ROOT_PATH;
    public static final String SDCARD_PATH = STORAGE_ROOT_PATH;
    public static final String INTERNAL_STORAGE_ROOT = STORAGE_ROOT_PATH;
    public static final String EXTERNAL_STORAGE_PATH = STORAGE_ROOT_PATH;
    public static final String DEFAULT_STORAGE_PATH = STORAGE_ROOT_PATH;
    public static final String defaultStoragePath = STORAGE_ROOT_PATH;
    public static final String REAL_STORAGE_PATH = STORAGE_ROOT_PATH;
    public static final String SEARCH_ROOT_PATH = STORAGE_ROOT_PATH;
    public static final String SEARCH_PATH = STORAGE_ROOT_PATH;
    public static final String DEFAULT_FILE_PATH = STORAGE_ROOT_PATH;
    public static final String BASE_PATH = STORAGE_ROOT_PATH;
    public static final String CACHE_PATH = STORAGE_ROOT_PATH;
    public static final String c = STORAGE_ROOT_PATH;
    public static final String defaultPath = STORAGE_ROOT_PATH;
    public static final String SECONDARY_ROOT_PATH = STORAGE_ROOT_PATH;
    public static final String TWIN_DATA_PARENT_PATH = STORAGE_ROOT_PATH;
    public static final String CLONE_PARENT_PATH = STORAGE_ROOT_PATH;
    public static final String FIRST_LEVEL_PATH = STORAGE_ROOT_PATH;
    public static final String DEFAULT_CURR_DIR = STORAGE_ROOT_PATH;
    public static final String VIRTUAL_DIR = STORAGE_ROOT_PATH;

    /**
     * Name of the "My files" folder in the storage root: a leading space keeps it first in the
     * listing.
     */
    public static final String MY_FILE_CHINESE_NAME = " \u6211\u7684\u6587\u4ef6";
    public static final String MY_FILE_ENGLISH_NAME = " MyDocuments";

    public static final String EMULATED_MY_FILE_CHINESE_PATH = STORAGE_ROOT_PATH + "/" + MY_FILE_CHINESE_NAME;
    public static final String CHINESE_MY_FILE_PATH = EMULATED_MY_FILE_CHINESE_PATH;
    public static final String EMULATED_MY_FILE_ENGLISH_PATH = STORAGE_ROOT_PATH + "/" + MY_FILE_ENGLISH_NAME;
    public static final String ENGLISH_MY_FILE_PATH = EMULATED_MY_FILE_ENGLISH_PATH;

    /**
     * The "My files" folder in use; it is also the folder that cloud sync and backup follow.
     */
    public static final String EMULATED_MY_FILE_PATH = myFilePath();
    public static final String MY_FILE_PATH = EMULATED_MY_FILE_PATH;
    public static final String INTERNAL_STORAGE_PATH = EMULATED_MY_FILE_PATH;
    public static final String e = EMULATED_MY_FILE_PATH;
    public static final String FILE_ANCHOR = EMULATED_MY_FILE_PATH;
    public static final String SD_ROOT_PATH = EMULATED_MY_FILE_PATH;
    public static final String SMB_ROOT_PATH = EMULATED_MY_FILE_PATH;
    public static final String CLOUD_SYNC_PATH = EMULATED_MY_FILE_PATH;
    public static final String SYNC_ROOT_PATH = EMULATED_MY_FILE_PATH;
    public static final String CLOUD_ROOT_PATH = EMULATED_MY_FILE_PATH;
    public static final String CLOUD_ROOT_DIR = EMULATED_MY_FILE_PATH;
    public static final String CLOUD_PATH_PREFIX = EMULATED_MY_FILE_PATH;
    public static final String BACKUP_ROOT_PATH = EMULATED_MY_FILE_PATH;
    public static final String EMULATED_MY_FILE_WECHAT_COPY_PATH = EMULATED_MY_FILE_PATH + "/WeChat";

    /**
     * "/" plus the name of the "My files" folder in use, to append to a volume root.
     */
    public static final String SUFFIX_DOCUMENTS = EMULATED_MY_FILE_PATH.substring(STORAGE_ROOT_PATH.length());
    public static final String MY_DOCUMENTS_PATH = SUFFIX_DOCUMENTS;
    public static final String MY_FILES_PATH_SUFFIX = SUFFIX_DOCUMENTS;
    public static final String MY_FILES_SUFFIX = SUFFIX_DOCUMENTS;
    public static final String MY_FILE_SUFFIX = SUFFIX_DOCUMENTS;
    public static final String CLOUD_PATH = SUFFIX_DOCUMENTS;
    public static final String MY_FILE_FOLDER_NAME = SUFFIX_DOCUMENTS.substring(1);
    public static final String MY_FILE_NAME = MY_FILE_FOLDER_NAME;
    public static final String ROOT_DIR_NAME = MY_FILE_FOLDER_NAME;

    /**
     * Folder of the app's own files (cloud drive cache, downloads, logs) under a storage root.
     */
    public static final String NEW_HONOR_FOLDERPREFIX = "/Honor";
    public static final String dirPrefix = NEW_HONOR_FOLDERPREFIX;
    public static final String LEGACY_DIR_PREFIX = "";
    /**
     * The app's folder below a storage root; its readers (CloudPaths.rootDir) put the root in front.
     */
    public static final String ROOT_DIR_PATH = NEW_HONOR_FOLDERPREFIX + "/CloudDrive";
    public static final String PRIMARY_CACHE_PATH = STORAGE_ROOT_PATH + NEW_HONOR_FOLDERPREFIX + "/CloudDrive/.cache";
    public static final String SECONDARY_CACHE_PATH = STORAGE_ROOT_PATH + "/CloudDrive/.cache";
    public static final String HONOR_SHARE_PATH = STORAGE_ROOT_PATH + "/Honor Share";
    public static final String DOWNLOAD_FILE_PATH = "/" + Environment.DIRECTORY_DOWNLOADS;
    public static final String EMULATED_PATH_HONOR_DOCS = STORAGE_ROOT_PATH + "/" + Environment.DIRECTORY_DOCUMENTS;
    public static final String MOVE_DOC_FIRST_PATH = EMULATED_MY_FILE_CHINESE_PATH;
    public static final String MOVE_DOC_SECOND_PATH = EMULATED_MY_FILE_ENGLISH_PATH;
    public static final String MOVE_DOC_THIRD_PATH = EMULATED_PATH_HONOR_DOCS;
    public static final String FILES_DIR = "/Android/data/com.hihonor.filemanager/files";

    /**
     * Safe folder and the clone (backup) area that holds copies of it.
     */
    public static final String EMULATED_STRONG_BOX_PATH = STORAGE_ROOT_PATH + "/.File_SafeBox";
    public static final String STRONGBOX_PATH = EMULATED_STRONG_BOX_PATH;
    public static final String PRIVATE_ROOT_PATH = EMULATED_STRONG_BOX_PATH;
    public static final String BACKUP_ROOT_DIR = "/storage/emulated";
    public static final String A = BACKUP_ROOT_DIR + "/clone/.File_SafeBox";

    /**
     * App twin (clone app) storage of the second user.
     */
    public static final String APP_TWIN_PATH = "/storage/emulated/128";
    public static final String APP_TWIN_ENTRY_PATH = APP_TWIN_PATH;

    /**
     * Virtual roots that the screens list: the device's storages, the network shares, the safe.
     */
    public static final String UI_STORAGE_ROOT = "/ui_storage_root";
    public static final String MY_PHONE_PATH = UI_STORAGE_ROOT;
    public static final String MY_PHONE_ROOT = UI_STORAGE_ROOT;
    public static final String DEVICE_STORAGE_PATH = UI_STORAGE_ROOT;
    public static final String PHONE_ROOT_PATH = UI_STORAGE_ROOT;
    public static final String PHONE_STORAGE_PATH = UI_STORAGE_ROOT;
    public static final String HIDISK_RECEIVE_PATH = UI_STORAGE_ROOT;
    public static final String SPECIAL_FOLDER_PATH = UI_STORAGE_ROOT;
    public static final String excludedStoragePath = UI_STORAGE_ROOT;
    public static final String UI_STRONGBOX_ROOT = "/ui_strongbox_root";
    public static final String UI_SAMBA_ROOT = "/ui_smb_root";

    private static volatile String uiSambaRoot = UI_SAMBA_ROOT;

    /**
     * Content URIs of the app's own providers.
     */
    private static final String RECENT_AUTHORITY = "content://com.hihonor.honorcloud.filemanager.recentfileprovider/";
    private static final String FILE_AUTHORITY = "content://com.hihonor.honorcloud.filemanager.fileprovider2/";
    public static final Uri SOURCE_BEAN_URI = Uri.parse(RECENT_AUTHORITY + "table_source_bean");
    public static final Uri AUTH_RECENTFILE_URI = SOURCE_BEAN_URI;
    public static final Uri RECENT_GROUP_URI = Uri.parse(RECENT_AUTHORITY + "table_recent_group");
    public static final Uri R = RECENT_GROUP_URI;
    public static final Uri RECENT_CONFIG_TABLE_URI = Uri.parse(RECENT_AUTHORITY + "table_recent_config");
    public static final Uri S = RECENT_CONFIG_TABLE_URI;
    public static final Uri FOLDER_NAME_URI = RECENT_CONFIG_TABLE_URI;
    public static final Uri EXPLORER_APPINFO_URI = Uri.parse(RECENT_AUTHORITY + "table_custom_file_info");
    public static final Uri FOLDER_NICKNAME_URI = EXPLORER_APPINFO_URI;
    public static final Uri RECENT_DOC_URI = Uri.parse(FILE_AUTHORITY + "tab_recent_doc");
    public static final Uri RECENT_URI = RECENT_DOC_URI;
    public static final Uri BOOKMARK_URI = Uri.parse(FILE_AUTHORITY + "tab_bookmark");
    public static final Uri RECYCLE_CONTENT_URI =
        Uri.parse("content://com.hihonor.honorcloud.filemanager.recyclefileprovider/table_local_recycle");
    public static final Uri SHARED_RECYCLE_CONTENT_URI =
        Uri.parse("content://com.hihonor.honorcloud.filemanager.sharedrecyclefileprovider/table_shared_recycle");
    public static final Uri RECYCLE_SHARE_URI = SHARED_RECYCLE_CONTENT_URI;
    public static final Uri FILE_INFO_URI =
        Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");

    /**
     * Device and build switches.
     */
    public static final boolean IS_DEBUG = Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug");
    public static final boolean IS_ALPHA_RELEASE = false;
    public static final boolean IS_DOMESTIC = "CN".equals(Locale.getDefault().getCountry());
    public static final boolean isDomestic = IS_DOMESTIC;
    public static final boolean IS_LOCAL = IS_DOMESTIC;
    public static final boolean IS_OVERSEA = !IS_DOMESTIC;
    public static final boolean IS_PHONE = Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    public static final boolean ABOVE_JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean o = ABOVE_JELLY_BEAN;
    public static final boolean IS_MORE_3VERSION = true;
    public static final boolean IS_MORE_6VERSION0 = true;
    public static final boolean USE_NET_WORDING = IS_DOMESTIC;
    public static final boolean IS_SUPPORT_APK_SHARE_FEATURE = IS_DOMESTIC;
    public static final boolean IS_REDUCED_SETTINGS = false;
    public static final boolean SHOW_WINDOW_TITLE = true;
    public static final boolean SUPPORT_STRONGBOX = true;
    public static final boolean SUPPORT_TAB_HOST = true;
    public static final boolean tabModeEnabled = SUPPORT_TAB_HOST;
    public static final boolean SUPPORT_CARD_UUID = true;
    public static final boolean FAVORITE_ENABLED = true;
    public static final boolean isSupportRecent = true;
    public static final boolean USE_INDEX_SORT = true;
    public static final boolean isAgreementRequired = true;
    public static final boolean isUploadDisabled = false;
    public static final boolean shareEnabled = true;
    public static final boolean shareAlwaysEnabled = false;
    public static final boolean strongboxMoveMode = false;
    public static final boolean showActionBarOnInit = true;
    public static final boolean showLocalSetting = true;
    public static final boolean hideCategoryGuide = false;
    public static final boolean hideCleanerButton = !IS_DOMESTIC;
    public static final boolean forceBlackText = false;
    public static final boolean forceTouchTime = false;
    public static final boolean skipTouchTime = false;
    public static final boolean isStorageRoot = false;

    /**
     * DRM (forward lock) support of the platform: none on a device without the vendor DRM engine.
     */
    public static final boolean HAS_DRM_CONFIG = false;
    public static final boolean DRM_ENABLED = HAS_DRM_CONFIG;
    public static final boolean DRM_SUPPORTED = HAS_DRM_CONFIG;
    public static final boolean IS_DRM_ENABLED = HAS_DRM_CONFIG;
    public static final boolean IS_DRM_SUPPORTED = HAS_DRM_CONFIG;
    public static final boolean IS_SUPPORT_DRM = HAS_DRM_CONFIG;
    public static final boolean SUPPORT_DRM = HAS_DRM_CONFIG;
    public static final boolean drmEnabled = HAS_DRM_CONFIG;
    public static final boolean isDrmEnabled = HAS_DRM_CONFIG;
    public static final boolean isDrmSupported = HAS_DRM_CONFIG;
    public static final boolean isSupportDrm = HAS_DRM_CONFIG;
    public static final boolean r = HAS_DRM_CONFIG;
    public static final boolean drmCheckEnabled = HAS_DRM_CONFIG;
    public static final boolean DRM_RIGHTS_CHECK = HAS_DRM_CONFIG;
    public static final boolean DRM_INTERCEPT_ENABLE = HAS_DRM_CONFIG;
    public static final boolean DRM_SPECIFIC_ENABLE = HAS_DRM_CONFIG;
    public static final boolean FORWARD_LOCK_SUPPORTED = HAS_DRM_CONFIG;
    public static final boolean IS_FL_ONLY = HAS_DRM_CONFIG;
    public static final boolean IS_FORWARD_LOCK_ONLY = HAS_DRM_CONFIG;
    public static final boolean IS_DRM_RESTRICTED = HAS_DRM_CONFIG;

    /**
     * Sort positions given to newly found sources (apps) after the saved ones.
     */
    public static final int QUICK_ACCESS_DEFAULT_SORT = 1;
    public static final int QUICK_ACCESS_MAX_INIT_SORT = 100;
    public static final int RECENT_NEW_SORT_OFFSET = QUICK_ACCESS_DEFAULT_SORT;
    public static final int RECENT_MAX_SORT = QUICK_ACCESS_MAX_INIT_SORT;
    public static final int SOURCE_SORT_BASE = QUICK_ACCESS_DEFAULT_SORT;
    public static final int SOURCE_SORT_LIMIT = QUICK_ACCESS_MAX_INIT_SORT;
    public static final int RECENT_FROM_DB_INDEX = 1;

    /**
     * Label colours: the keys stored with a label and the colours drawn for them, in one order.
     */
    public static final List<String> LABEL_COLOR_KEYS = Collections.unmodifiableList(Arrays.asList(
        "red", "orange", "yellow", "green", "blue", "purple", "grey"));
    public static final List<String> LABEL_COLOR_VALUES = Collections.unmodifiableList(Arrays.asList(
        "#E84026", "#ED6F21", "#F5C61B", "#64BB5C", "#0A59F7", "#8A4AE8", "#8C8C8C"));
    public static final List<String> LABEL_COLORS = LABEL_COLOR_VALUES;
    public static final List<String> LABEL_COLOR_LIST = LABEL_COLOR_VALUES;

    /**
     * Uuids of the preset labels, the same on every device, so backups match them.
     */
    public static final List<String> PRESET_LABEL_UUIDS = Collections.unmodifiableList(Arrays.asList(
        "preset_label_important", "preset_label_work", "preset_label_personal"));
    public static final List<String> FIXED_UUIDS = PRESET_LABEL_UUIDS;

    /**
     * Actions with which another app picks a document from here.
     */
    public static final List<String> DOC_SET_PICK_APPLICATIONS = Collections.unmodifiableList(Arrays.asList(
        "android.intent.action.GET_CONTENT", "android.intent.action.PICK", "android.intent.action.OPEN_DOCUMENT"));

    /**
     * Packages whose files count as sources without a confirmed download folder.
     */
    public static final List<String> WHITE_LIST = Collections.unmodifiableList(Arrays.asList(
        "com.hihonor.filemanager", "com.hihonor.photos", "com.android.bluetooth"));

    /**
     * Charsets offered for archive names; "Auto" detects the charset.
     */
    private static final String[] CHARSETS = {"Auto", "GBK", "UTF-8", "ISO-8859-1", "windows-1252", "EUC-KR",
        "EUC-JP", "Shift_JIS", "ISO-2022-JP", "Big5", "windows-1251", "IBM866", "ISO-8859-2", "ISO-8859-3",
        "ISO-8859-4", "ISO-8859-6", "ISO-8859-7", "ISO-8859-8", "ISO-8859-9", "ISO-8859-10", "x-iso-8859-11",
        "ISO-8859-13", "ISO-8859-14", "ISO-8859-15", "ISO-8859-16", "US-ASCII", "UTF-16LE", "UTF-16BE"};

    /**
     * Tabs of the main screen, in their order there.
     */
    public static final int RECENT_TAB = 0;
    public static final int MY_TAB = 1;
    public static final int CATEGORY_TAB = 2;

    public static final int DEFAULT_MODE = 0;
    public static final int SMB_MODE = 1;
    public static final int DEFAULT_CONFIG = 0;
    public static final int LOAD_PROGRESS_NONE = -1;
    public static final int PROGRESS_PARTIAL = 50;
    public static final int PROGRESS_COMPLETE = 100;

    public static volatile boolean initialized = false;
    public static volatile boolean needRefreshViewPager = false;

    private static int recentTab = RECENT_TAB;
    private static int myTab = MY_TAB;
    private static int categoryTab = CATEGORY_TAB;
    private static int netDiskTab = 3;
    private static int setUpTab = 4;
    private static int currentTab = RECENT_TAB;
    private static boolean netDisk;
    private static int currentMode = DEFAULT_MODE;
    private static int currentConfig = DEFAULT_CONFIG;
    private static int currentProgress = LOAD_PROGRESS_NONE;

    private static int actionBarHeight;
    private static float fontScale = 1.0f;
    private static boolean fontScaleChanged;
    private static int layoutWidth;
    private static int layoutHeight;
    private static int rowHeight = -1;
    private static int spacing;

    private static volatile boolean canSendMsg = true;
    private static volatile boolean copyFlag;
    private static volatile boolean strongBoxForeground;
    private static volatile boolean jumpFromDrag;
    private static volatile boolean jumpToFileManager;
    private static volatile boolean fromMain = true;
    private static volatile boolean inFileViewer;
    private static volatile boolean labelPageActive;
    private static volatile boolean progressDialogShowing;
    private static volatile boolean viewActive;
    private static volatile boolean storageState;
    private static volatile boolean timeoutFlag;

    private static String charset = CHARSETS[0];
    private static String encodeMode = CHARSETS[0];
    private static String compressForm = "zip";
    private static int extractStringType;

    private ConfigConstants() {
    }

    private static String storageRoot() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "/storage/emulated/0" : dir.getPath();
    }

    private static String myFilePath() {
        if (new File(EMULATED_MY_FILE_CHINESE_PATH).isDirectory()) {
            return EMULATED_MY_FILE_CHINESE_PATH;
        }
        if (new File(EMULATED_MY_FILE_ENGLISH_PATH).isDirectory()) {
            return EMULATED_MY_FILE_ENGLISH_PATH;
        }
        return "zh".equals(Locale.getDefault().getLanguage())
            ? EMULATED_MY_FILE_CHINESE_PATH : EMULATED_MY_FILE_ENGLISH_PATH;
    }

    // Paths.

    public static String getRootPath() {
        return ROOT_PATH;
    }

    public static String getDefaultRootPath() {
        return ROOT_PATH;
    }

    public static String getStorageRootPath() {
        return ROOT_PATH;
    }

    public static String getInternalStoragePath() {
        return ROOT_PATH;
    }

    public static String getLocalRootPath() {
        return ROOT_PATH;
    }

    public static String getRootFolderPath() {
        return ROOT_PATH;
    }

    public static String getPathName() {
        return ROOT_PATH;
    }

    public static String getCurrDir() {
        return ROOT_PATH;
    }

    public static String getCurrentDir() {
        return ROOT_PATH;
    }

    public static String getDefaultPath() {
        return ROOT_PATH;
    }

    public static String getDefaultFolderPath() {
        return ROOT_PATH;
    }

    public static String getDefaultDestPath() {
        return ROOT_PATH;
    }

    public static String getConfigPath() {
        return EMULATED_MY_FILE_PATH;
    }

    public static String getProtectedRootPath() {
        return EMULATED_MY_FILE_PATH;
    }

    public static String getProtectedDefaultPath() {
        return EMULATED_MY_FILE_PATH;
    }

    public static String getDefaultSavePath() {
        return EMULATED_MY_FILE_PATH;
    }

    public static String getExtractRootPath() {
        return ROOT_PATH + NEW_HONOR_FOLDERPREFIX + "/CloudDrive/extractfiles";
    }

    public static String getShareFolderPath() {
        return HONOR_SHARE_PATH;
    }

    public static String getUiStorageHWShare() {
        return HONOR_SHARE_PATH;
    }

    public static String getDefaultReceivePath() {
        return HONOR_SHARE_PATH;
    }

    public static String getFavoritesPath() {
        return EMULATED_MY_FILE_PATH;
    }

    public static String getNoDragPath() {
        return EMULATED_STRONG_BOX_PATH;
    }

    public static String getDragForbiddenPath() {
        return EMULATED_STRONG_BOX_PATH;
    }

    public static String getIgnoredPathPrefix() {
        return ROOT_PATH + "/Android/data/";
    }

    public static String[] getBlockedPathPrefixes() {
        return new String[] {"/data/", "/system/", "/proc/", ROOT_PATH + "/Android/data/"};
    }

    public static String[] cloneBlackList() {
        return new String[] {ROOT_PATH + "/Android/data", ROOT_PATH + "/Android/obb"};
    }

    public static String getCacheDirName() {
        return "/.cache";
    }

    public static String getUiStorageRoot() {
        return UI_STORAGE_ROOT;
    }

    public static String getMultiMediaPath() {
        return UI_STORAGE_ROOT;
    }

    public static String getCategoryRootPath() {
        return UI_STORAGE_ROOT;
    }

    public static String getUIStrongBoxRoot() {
        return UI_STRONGBOX_ROOT;
    }

    public static String getCategoryRecentPath() {
        return "/Recent/";
    }

    public static String getRecentRootPath() {
        return "/Recent/";
    }

    /**
     * Virtual root of the network shares, or the mount root of the shares when the platform mounts
     * them (set by the samba module).
     */
    public static String getUiSambaRoot() {
        return uiSambaRoot;
    }

    public static void setUiSambaRoot(String root) {
        uiSambaRoot = root == null || root.isEmpty() ? UI_SAMBA_ROOT : root;
    }

    public static String n() {
        return getUiSambaRoot();
    }

    public static String getOtgPath() {
        return getUiSambaRoot();
    }

    public static String getSambaRootPath() {
        return UI_SAMBA_ROOT;
    }

    public static String getSambaFolderPath() {
        return UI_SAMBA_ROOT;
    }

    public static String m() {
        return getConfigPath();
    }

    // Tabs of the main screen.

    public static int getRecentTab() {
        return recentTab;
    }

    public static void setRecentTab(int tab) {
        recentTab = tab;
    }

    public static int getCategoryTab() {
        return categoryTab;
    }

    public static void setCategoryTab(int tab) {
        categoryTab = tab;
    }

    public static int getMyTab() {
        return myTab;
    }

    public static void setMyTab(int tab) {
        myTab = tab;
    }

    public static int getNetDiskTab() {
        return netDiskTab;
    }

    public static void setNetDiskTab(int tab) {
        netDiskTab = tab;
    }

    public static void setNetDisk(boolean isNetDisk) {
        netDisk = isNetDisk;
    }

    public static void setSetUpTab(int tab) {
        setUpTab = tab;
    }

    public static int getCurrentTab() {
        return currentTab;
    }

    public static void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public static int getBrowserTab() {
        return categoryTab;
    }

    public static int getStorageTab() {
        return myTab;
    }

    public static int getSafeboxTab() {
        return myTab;
    }

    public static int getDefaultTab() {
        return RECENT_TAB;
    }

    public static int getTargetTab() {
        return categoryTab;
    }

    public static int getRecentTabIndex() {
        return recentTab;
    }

    public static int getMineTabIndex() {
        return myTab;
    }

    public static int getCategoryTabIndex() {
        return categoryTab;
    }

    public static int getCurrentTabIndex() {
        return currentTab;
    }

    public static int getSdCardTabIndex() {
        return myTab;
    }

    public static int getInternalTabIndex() {
        return categoryTab;
    }

    public static boolean isTabLocked() {
        return false;
    }

    // Modes and list state.

    public static int getCurrentMode() {
        return currentMode;
    }

    public static int getDefaultMode() {
        return DEFAULT_MODE;
    }

    public static int getLocalMode() {
        return DEFAULT_MODE;
    }

    public static int getSmbMode() {
        return SMB_MODE;
    }

    public static int getFragmentMode() {
        return currentMode;
    }

    public static int getCurrentConfig() {
        return currentConfig;
    }

    public static int getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    public static int getStateConfig() {
        return DEFAULT_CONFIG;
    }

    public static int getActionBarConfig() {
        return DEFAULT_CONFIG;
    }

    public static int getCurrentProgress() {
        return currentProgress;
    }

    public static int getProgressComplete() {
        return PROGRESS_COMPLETE;
    }

    public static int getProgressPartial() {
        return PROGRESS_PARTIAL;
    }

    public static int getDefaultLoadProgress() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getInitialProgress() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getInitLoadProgress() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getLoadProgress() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getRefreshProgress() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getDefaultValue() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getCursorEndPos() {
        return LOAD_PROGRESS_NONE;
    }

    public static int getRootCursorPos() {
        return LOAD_PROGRESS_NONE;
    }

    public static boolean isFromUpload() {
        return false;
    }

    public static boolean isUploadMode() {
        return false;
    }

    public static boolean isUploadFromLocal() {
        return false;
    }

    public static boolean isUploadCheckEnabled() {
        return false;
    }

    public static boolean isSelectFileMode() {
        return false;
    }

    public static boolean isFileOnlyMode() {
        return false;
    }

    public static boolean isSimpleMode() {
        return false;
    }

    public static boolean isLimitedMode() {
        return false;
    }

    public static boolean isRecentCloudMode() {
        return false;
    }

    public static boolean isMenuCustomized() {
        return false;
    }

    public static boolean isMultiSelectDisabled() {
        return false;
    }

    public static boolean isMultiActionMenuEnabled() {
        return true;
    }

    public static boolean isOptionsMenuSupported() {
        return true;
    }

    public static boolean isFolderMenuEnabled() {
        return true;
    }

    public static boolean isDefaultApkEnabled() {
        return true;
    }

    public static boolean isNetworkRootHidden() {
        return false;
    }

    public static boolean isBottomTabDisabled() {
        return false;
    }

    public static boolean isFilterEmptyFile() {
        return false;
    }

    public static boolean isNoMediaCheckDisabled() {
        return false;
    }

    /** The pickers' root: the locations (storages, network, cloud) rather than a folder. */
    public static String p() {
        return UI_STORAGE_ROOT;
    }

    // Sizes of the views.

    public static int getActionBarHeight() {
        return actionBarHeight;
    }

    public static void setActionBarHeight(int height) {
        actionBarHeight = height;
    }

    public static int getTitleBarHeight() {
        return actionBarHeight;
    }

    public static float getFontScale() {
        return fontScale;
    }

    public static void setFontScale(float scale) {
        fontScale = scale;
    }

    public static void setFontScaleChanged(boolean changed) {
        fontScaleChanged = changed;
    }

    public static void setLayoutWidth(int width) {
        layoutWidth = width;
    }

    public static void setLayoutHeight(int height) {
        layoutHeight = height;
    }

    public static void setRowHeight(int height) {
        rowHeight = height;
    }

    public static void setSpacing(int value) {
        spacing = value;
    }

    // The main screen's tab positions, as ConfigAccessor sets them (initTabCount): the browse
    // tab, the current tab (-1 until one is set), the mine tab, the cloud tab and the recent tab.
    public static int getGridSpan() {
        return layoutHeight;
    }

    public static int getListSpan() {
        return rowHeight;
    }

    public static int getIconSize() {
        return netDiskTab;
    }

    public static int getThumbnailSize() {
        return spacing;
    }

    public static int getPageSize() {
        return layoutWidth;
    }

    public static boolean isLargeScreen() {
        return !IS_PHONE;
    }

    public static boolean isLandscape(Activity activity) {
        return activity != null
            && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isInHorizontal(Activity activity) {
        return isLandscape(activity);
    }

    public static boolean isNarrowPathDisplay(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isLargeButtonLayout(Context context) {
        return context != null && context.getResources().getConfiguration().fontScale > 1.45f;
    }

    public static boolean isNavigationStateLocked(Activity activity) {
        return activity == null || activity.isInMultiWindowMode();
    }

    public static boolean isBottomNavShown(Activity activity) {
        return activity != null && !activity.isInMultiWindowMode();
    }

    // Flags set by one screen and read by another.

    public static boolean isCanSendMsg() {
        return canSendMsg;
    }

    public static void setCanSendMsg(boolean value) {
        canSendMsg = value;
    }

    public static boolean isCopyFlagSet() {
        return copyFlag;
    }

    public static void setCopyFlag(boolean value) {
        copyFlag = value;
    }

    public static void setForegroundState(boolean value) {
        strongBoxForeground = value;
    }

    public static boolean isStrongBoxInForeground(Activity activity) {
        return strongBoxForeground && activity != null;
    }

    public static void setJumpFromDrag(boolean value) {
        jumpFromDrag = value;
    }

    public static boolean isDragFromRecent() {
        return jumpFromDrag;
    }

    public static void setJumpToFileManager(boolean value) {
        jumpToFileManager = value;
    }

    public static void setFromMain(boolean value) {
        fromMain = value;
    }

    public static void setInFileViewer(boolean value) {
        inFileViewer = value;
    }

    public static void setLabelPageActive(boolean value) {
        labelPageActive = value;
    }

    public static void setLabelPageShowing(boolean value) {
        labelPageActive = value;
    }

    public static void setProgressDialogShowing(boolean value) {
        progressDialogShowing = value;
    }

    public static void setIsShowingDialog(boolean value) {
        progressDialogShowing = value;
    }

    public static void setNeedRefreshViewPager(boolean value) {
        needRefreshViewPager = value;
    }

    public static void setViewActive(boolean value) {
        viewActive = value;
    }

    public static void setStorageState(boolean value) {
        storageState = value;
    }

    public static void setTimeoutFlag(boolean value) {
        timeoutFlag = value;
    }

    // Archives.

    public static String[] getCharsets() {
        return CHARSETS.clone();
    }

    public static String[] cloneEncodeStr() {
        return CHARSETS.clone();
    }

    /** The charset of archive entry names that the extract screen chooses ("Auto" detects it). */
    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String value) {
        charset = value;
    }

    public static void setEncodeMode(String value) {
        encodeMode = value;
    }

    public static void setCompressForm(String value) {
        compressForm = value;
    }

    public static void setExtractStringType(int type) {
        extractStringType = type;
    }

    /**
     * Pinyin boundary table of OldTransliteratUtil: CHARS holds the first character of each
     * syllable in Chinese (zh_CN) collation order, the last one starting the characters without a
     * reading; BYTES holds the syllables as ASCII bytes, read from the end (CHARS[i] goes with
     * BYTES[BYTES.length - 1 - i]), with an empty entry for no reading. Generated from ICU's zh
     * collator and its Han-Latin transliterator over U+4E00..U+9FFF.
     */
    public static final char[] CHARS = ("阿哎安肮凹丷挀扳邦勹陂奔伻屄边灬憋汃冫癶峬嚓偲参仓撡冊嵾曽叉芆辿伥抄车抻阷吃充抽出欻揣巛刅吹旾逴呲匆" +
        "凑粗汆崔邨搓咑呆丹当刀嘚扥灯氐甸刁爹丁丟东吺厾耑垖吨多妸诶奀鞥儿发帆匚飞分丰覅仏紑夫旮侅甘冈皋戈给根" +
        "刯工勾估瓜乖关光归丨呙哈咍佄夯茠诃黒拫亨噷叿齁乎花怀欢巟灰昏吙丌加戋江艽阶巾坕冂丩凥姢噘军咔开刊忼尻" +
        "匼剋肎劥空抠扝夸蒯宽匡亏坤扩垃来兰啷捞肋勒崚哩俩奁良撩毟拎伶溜囖龙瞜噜娈掠抡罗呣妈埋嫚牤猫嚒呅椚擝咪" +
        "宀喵乜民名谬摸哞毪嗯拏腉囡囔孬疒娞恁能妮拈娘鸟捏囜宁妞农羺奴奻疟黁郍喔讴妑拍眅乓抛呸喷匉丕囨剽氕姘乒" +
        "钋剖仆七掐千呛悄苆亲靑芎丘区奍缺夋呥穣娆惹人扔日茸厹邚挼堧婑瞤捼仨毢三桒掻閪森僧杀筛山伤弰奢谁申升尸" +
        "収书刷衰闩双脽吮说厶忪凁苏狻夊孙唆他囼坍汤夲忑熥剔天旫帖厅囲偷凸湍推吞乇屲歪弯尣危昷翁挝乌夕虲仙乡灱" +
        "些心星凶休吁吅削坃丫恹央幺倻一囙应哟佣优込囦曰晕帀災兂匨傮则贼怎増扎夈枬张佋蜇贞凧之中州朱抓拽专妆隹" +
        "宒卓乲宗邹租钻厜尊昨鿖").toCharArray();

    public static final byte[][] BYTES = toAsciiBytes((" zuo zun zui zuan zu zou zong zi zhuo zhun zhui zhuang zhuan zhuai zhua zhu zhou zhong z" +
        "hi zheng zhen zhe zhao zhang zhan zhai zha zeng zen zei ze zao zang zan zai za yun yue y" +
        "uan yu you yong yo ying yin yi ye yao yang yan ya xun xue xuan xu xiu xiong xing xin xie" +
        " xiao xiang xian xia xi wu wo weng wen wei wang wan wai wa tuo tun tui tuan tu tou tong " +
        "ting tie tiao tian ti teng te tao tang tan tai ta suo sun sui suan su sou song si shuo s" +
        "hun shui shuang shuan shuai shua shu shou shi sheng shen shei she shao shang shan shai s" +
        "ha seng sen se sao sang san sai sa ruo run rui ruan rua ru rou rong ri reng ren re rao r" +
        "ang ran qun que quan qu qiu qiong qing qin qie qiao qiang qian qia qi pu pou po ping pin" +
        " pie piao pian pi peng pen pei pao pang pan pai pa ou o nuo nun nue nuan nu nou nong niu" +
        " ning nin nie niao niang nian ni neng nen nei ne nao nang nan nai na n mu mou mo miu min" +
        "g min mie miao mian mi meng men mei me mao mang man mai ma m luo lun lue luan lu lou lon" +
        "g lo liu ling lin lie liao liang lian lia li leng lei le lao lang lan lai la kuo kun kui" +
        " kuang kuan kuai kua ku kou kong keng ken kei ke kao kang kan kai ka jun jue juan ju jiu" +
        " jiong jing jin jie jiao jiang jian jia ji huo hun hui huang huan huai hua hu hou hong h" +
        "m heng hen hei he hao hang han hai ha guo gun gui guang guan guai gua gu gou gong geng g" +
        "en gei ge gao gang gan gai ga fu fou fo fiao feng fen fei fang fan fa er eng en ei e duo" +
        " dun dui duan du dou dong diu ding die diao dian di deng den de dao dang dan dai da cuo " +
        "cun cui cuan cu cou cong ci chuo chun chui chuang chuan chuai chua chu chou chong chi ch" +
        "eng chen che chao chang chan chai cha ceng cen ce cao cang can cai ca bu bo bing bin bie" +
        " biao bian bi beng ben bei bao bang ban bai ba ao ang an ai a").split(" ", -1));

    private static byte[][] toAsciiBytes(String[] syllables) {
        byte[][] bytes = new byte[syllables.length][];
        for (int i = 0; i < syllables.length; i++) {
            bytes[i] = syllables[i].getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        }
        return bytes;
    }
}
