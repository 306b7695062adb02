/*
 * Keeps app-wide UI and file-browsing state in static fields behind plain getters and setters,
 * next to a few string constants, a dialog key listener and two path tests. Every caller shares
 * the same values for the life of the process. Nothing here loads or resets state, so each getter
 * returns the field's initial value until its setter runs. Most fields are volatile, so a write on
 * one thread is seen by later reads on others. The tab indexes, the two cut-over flags, the screen
 * size and the foreground flag are plain statics without that guarantee.
 */
package com.hihonor.honorcloud.common.constants.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class CommonFusionField {
    // Swallows back and search key presses so the dialog cannot be dismissed by them
    public static final DialogInterface.OnKeyListener ON_KEYLISTENER = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true marks the event as handled, so the dialog does nothing more with it.
            // For example, KEYCODE_BACK fails the first test and falls through to true, while any
            // key other than back or search returns false and gets normal handling.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                if (keyCode != KeyEvent.KEYCODE_SEARCH) {
                    return false;
                }
            }
            return true;
        }
    };
    public static final String FULL_POINT = ".";
    public static final String LARGE_THUMBNAIL = "large";
    public static final String ORIGIN_IMAGE = "original";
    public static final String SMALL_THUMBNAIL = "small";
    public static final String SORTTYPE = "listview_sorttype";
    public static final String STRIKE_THROUGH = "-";
    public static final String URI_QUERY_BOX_INFO = "content://com.hihonor.android.cloud.provider/get_file_manager_data";
    /**
     * The two tab indexes start at different values, 0 and -1, and change only through their
     * setters, which accept any int without a range check.
     */
    private static int curTabIndex = 0;
    private static int curTabIndex2 = -1;
    private static volatile String currUsedPath = "";
    /**
     * Holds whichever Activity was last passed to setCurrentActivity, or null before the first
     * call; getCurrentActivity returns that same reference.
     */
    private static volatile Activity currentActivity = null;
    /**
     * Stays 0.0 until setDensity is called, so any size scaled by it before then comes out as
     * zero.
     */
    private static volatile float density = 0.0F;
    private static volatile boolean hasLogin = false;
    private static boolean isCutOver = false;
    private static boolean isCutOverForBigThumbnail = false;
    private static volatile boolean isDeleteFile = false;
    /**
     * Unlike the other flags here, isFilterImage, notInterrupt, sdCardIsExist, wifi2Do and
     * appInForeground default to true.
     */
    private static volatile boolean isFilterImage = true;
    private static volatile boolean isSearchFromLocalRecentMainFragment = false;
    private static volatile boolean isSetDefaultPageFile = false;
    private static volatile boolean isShowBaiduNetCloud = false;
    private static volatile boolean isShowNetCloud = false;
    private static volatile boolean isShowNomediaFile = false;
    private static volatile boolean isShowSysFile = false;
    private static volatile boolean isUseNetworkUpload = false;
    private static volatile boolean needMonitor = false;
    private static volatile boolean notInterrupt = true;
    private static volatile String oldPath = null;
    private static volatile int photoKind = 3;
    private static int screenHeight = 0;
    private static int screenWidth = 0;
    private static volatile boolean sdCardIsExist = true;
    /**
     * This is what getVERSIONNAME returns until setVERSIONNAME replaces it; nothing in this class
     * reads the value from the installed package.
     */
    private static volatile String versionName = "5.0.11";
    private static volatile boolean wifi2Do = true;
    private static volatile boolean isBackKeyPress = false;
    private static boolean appInForeground = true;

    public static boolean isCutOverForBigThumbnail() {
        return isCutOverForBigThumbnail;
    }

    public static void setIsCutOverForBigThumbnail(boolean enabled) {
        isCutOverForBigThumbnail = enabled;
    }

    public static boolean isCutOver() {
        return isCutOver;
    }

    public static void setCutOver(boolean enabled) {
        isCutOver = enabled;
    }

    public static void setCurTabIndex(int index) {
        curTabIndex = index;
    }

    public static int getCurTabIndex() {
        return curTabIndex;
    }

    public static void setCurTabIndex2(int index) {
        curTabIndex2 = index;
    }

    public static int getCurTabIndex2() {
        return curTabIndex2;
    }

    public static String getCurrUsedPath() {
        return currUsedPath;
    }

    public static boolean needMonitor() {
        return needMonitor;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static final void setOldPath(String path) {
        oldPath = path;
    }

    public static final String getOldPath() {
        return oldPath;
    }

    public static boolean hasLogin() {
        return hasLogin;
    }

    public static void setHasLogin(boolean enabled) {
        hasLogin = enabled;
    }

    public static boolean isNotInterupt() {
        return notInterrupt;
    }

    public static void setNotInterupt(boolean enabled) {
        notInterrupt = enabled;
    }

    public static boolean isBackKeyPress() {
        return isBackKeyPress;
    }

    public static void setIsBackKeyPress(boolean enabled) {
        isBackKeyPress = enabled;
    }

    public static boolean isDeleteFile() {
        return isDeleteFile;
    }

    public static void setIsDeleteFile(boolean enabled) {
        isDeleteFile = enabled;
    }

    public static float getDensity() {
        return density;
    }

    public static void setDensity(float value) {
        density = value;
    }

    public static boolean isSearchFromLocalRecentMainFragment() {
        return isSearchFromLocalRecentMainFragment;
    }

    public static void setIsSearchFromLocalRecentMainFragment(boolean enabled) {
        isSearchFromLocalRecentMainFragment = enabled;
    }

    public static boolean sdCardIsExist() {
        return sdCardIsExist;
    }

    public static void setSdCardIsExist(boolean enabled) {
        sdCardIsExist = enabled;
    }

    public static void setCurrUsedPath(String path) {
        currUsedPath = path;
    }

    public static void setNeedMonitor(boolean enabled) {
        needMonitor = enabled;
    }

    public static String getVERSIONNAME() {
        return versionName;
    }

    public static void setVERSIONNAME(String name) {
        versionName = name;
    }

    public static int getPhotoKind() {
        return photoKind;
    }

    public static void setPhotoKind(int kind) {
        photoKind = kind;
    }

    public static boolean isFilterImage() {
        return isFilterImage;
    }

    /**
     * This setter reuses the getter's name and is selected by its boolean parameter.
     * isShowSysFile, isShowNomediaFile, isSetDefaultPageFile and wifi2Do follow the same pattern.
     */
    public static void isFilterImage(boolean enabled) {
        isFilterImage = enabled;
    }

    public static boolean isShowSysFile() {
        return isShowSysFile;
    }

    public static void isShowSysFile(boolean enabled) {
        isShowSysFile = enabled;
    }

    public static boolean isShowNomediaFile() {
        return isShowNomediaFile;
    }

    public static void isShowNomediaFile(boolean enabled) {
        isShowNomediaFile = enabled;
    }

    public static boolean isSetDefaultPageFile() {
        return isSetDefaultPageFile;
    }

    public static void isSetDefaultPageFile(boolean enabled) {
        isSetDefaultPageFile = enabled;
    }

    public static void setIsUseNetworkUpload(boolean enabled) {
        isUseNetworkUpload = enabled;
    }

    public static boolean isUseNetworkUpload() {
        return isUseNetworkUpload;
    }

    public static void setIsShowNetCloud(boolean enabled) {
        isShowNetCloud = enabled;
    }

    public static void setIsShowBaiduNetCloud(boolean enabled) {
        isShowBaiduNetCloud = enabled;
    }

    public static boolean getIsShowNetCloud() {
        return isShowNetCloud;
    }

    public static boolean getIsShowBaiduNetCloud() {
        return isShowBaiduNetCloud;
    }

    public static boolean wifi2Do() {
        return wifi2Do;
    }

    public static void wifi2Do(boolean enabled) {
        wifi2Do = enabled;
    }

    /**
     * Compares path against each entry of CommonConstants.FOLDER_WHITELIST with String.equals, so
     * matching is exact and case-sensitive: '/a/b' and '/a/b/' are different paths. Returns true
     * on the first match, or false once the loop ends.
     */
    public static boolean isInWhiteList(String path) {
        String[] whiteList = CommonConstants.FOLDER_WHITELIST;
        for (String entry : whiteList) {
            if (entry.equals(path)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSystemFile(String path) {
        // Null and empty paths are never treated as system files.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // This is a plain prefix test on the raw string that accepts each root with or without a
        // leading slash, except /mnt/media_rw, which needs the slash. Example: '/data/app' and
        // 'data/app' return true, and 'mnt/media_rw/x' returns false. '/storage/emulated/0/data'
        // also returns false, because only the start of the string is checked.
        if (path.startsWith("/system") || path.startsWith("system") || path.startsWith("/product") || path.startsWith("product") || path.startsWith("/product_h") || path.startsWith("product_h") || path.startsWith(
                "/data") || path.startsWith("data") || path.startsWith("/preload") || path.startsWith("preload") || path.startsWith("/mnt/media_rw")) {
            return true;
        }
        return false;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static boolean isAppInForeground() {
        return appInForeground;
    }

    public static void setAppInForeground(boolean enabled) {
        appInForeground = enabled;
    }
}
