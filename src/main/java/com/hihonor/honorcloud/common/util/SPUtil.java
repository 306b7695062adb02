/*
 * Keeps app settings in SharedPreferences, mostly as one-line static getters and setters that pass
 * the application context from AppManager, a preference file name, a key and a default to
 * SharedPreferenceUtil. The files used are "FileManager_SP", "init_client", "isHnCloudShow",
 * "isBDCloudShow" and "is_locale_language". getSharedPreferences stands apart from them: it moves
 * a named preference file into device-protected storage once, and it records that move so later
 * calls open the moved copy directly.
 */
package com.hihonor.honorcloud.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class SPUtil {
    /**
     * Name of the record file kept in device-protected storage. Each key is a preference file
     * name, and its value becomes true once that file has been moved.
     */
    public static final String MOVE_TO_DE_RECORDS = "move2DE_records";

    private static final String TAG = "SPUtil";

    /**
     * Returns the named preferences from device-protected storage when the move has happened or
     * succeeds now, and otherwise from the caller's context. For example, on API 26 the first call
     * for "FileManager_SP" finds no record, moves the file, writes true and opens the moved copy.
     * A second call sees true and opens the moved copy without moving again.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        Context contextToUse = context;
        // Device-protected storage and moveSharedPreferencesFrom exist only from API 24, so older
        // devices always use the given context.
        if (Build.VERSION.SDK_INT >= 24) {
            Context deviceContext = context.createDeviceProtectedStorageContext();
            // The record file always opens with MODE_PRIVATE, whatever mode the caller passes.
            SharedPreferences sp = deviceContext.getSharedPreferences(MOVE_TO_DE_RECORDS, Context.MODE_PRIVATE);
            if (!sp.getBoolean(name, false)) {
                if (!deviceContext.moveSharedPreferencesFrom(context, name)) {
                    // Stay on the original storage when the move fails.
                    FilesLogger.e(TAG, "Failed to move shared preference");
                }
                else {
                    // Keep record for moving.
                    SharedPreferences.Editor editor = sp.edit();
                    // The flag is written only after a successful move, so a failed move is tried
                    // again on the next call instead of being skipped for good.
                    editor.putBoolean(name, true);
                    // apply writes to disk asynchronously, but the in-memory value is updated at
                    // once, so a call in the same process right after this sees true.
                    editor.apply();
                    contextToUse = deviceContext;
                }
            } else {
                contextToUse = deviceContext;
            }
        }
        // Below API 24, or after a failed move, this is still the caller's context. The caller's
        // mode applies only here.
        return contextToUse.getSharedPreferences(name, mode);
    }

    /**
     * Uses the same file and key as getCommonFirstReport, which returns false until this is first
     * called.
     */
    public static void saveCommonFirstReport(boolean isChecked) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(), "FileManager_SP",
                "key_common_first_report", isChecked);
    }

    public static boolean getCommonFirstReport() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "key_common_first_report", false);
    }

    public static boolean hasGotNetdiskConfig() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "init_client", "has_got_netdisk_config", false);
    }

    /**
     * The caller supplies the fallback for when "netdisk_fun_config" has never been written, and
     * every read is logged.
     */
    public static boolean getNetdiskConfig(boolean defaultConfig) {
        boolean netDiskConfig = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "init_client", "netdisk_fun_config", defaultConfig);
        FilesLogger.d(TAG, "getNetdiskConfig netDiskConfig = " + netDiskConfig);
        return netDiskConfig;
    }

    public static void saveReportStorageStateTime(long currentTime) {
        SharedPreferenceUtil.putLong(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "key_storage_state_time", currentTime);
    }

    public static boolean getHasPathForClone() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "key_has_path_for_clone", false);
    }

    public static void putHasPathForClone(boolean hasPath) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "key_has_path_for_clone", hasPath);
    }

    /**
     * Reads true when the key has never been written, so the switch counts as on until
     * putPureFileSwitch(false) is called.
     */
    public static boolean getPureFileSwitch() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "pure_file_switch", true);
    }

    public static void putPureFileSwitch(boolean isOpen) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "pure_file_switch", isOpen);
    }

    /**
     * Returns null when no path is stored. This key and "key_has_path_for_clone" are written by
     * separate setters, and nothing here keeps them in step.
     */
    public static String getPathForClone() {
        return SharedPreferenceUtil.getString(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "key_path_for_clone", null);
    }

    public static void putPathForClone(String path) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "key_path_for_clone", path);
    }

    public static void setCurrentApkCount(long apkCount) {
        SharedPreferenceUtil.putLong(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "install_apk_count", apkCount);
    }

    /**
     * Reads 0 when no count has been stored by setCurrentApkCount.
     */
    public static long getCurrentApkCount() {
        return SharedPreferenceUtil.getLong(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "install_apk_count", 0);
    }

    // 获取云盘首次登录的时间戳
    public static long getDalneTiaFirstLoginTime() {
        // Reads -1L when the key is absent, so callers can tell "never stored" apart from a real
        // timestamp.
        return SharedPreferenceUtil.getLong(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", "cloud_first_login_time", -1L);
    }

    /**
     * Stored in "init_client", not "FileManager_SP", together with the other extract-location
     * keys.
     */
    public static void setExtractCustomLocation(String path) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getApplicationContext(),
                "init_client", "extract_custom_location", path);
    }

    public static String getExtractCustomLocation() {
        return SharedPreferenceUtil.getString(AppManager.getInstance().getApplicationContext(),
                "init_client", "extract_custom_location", null);
    }

    /**
     * Deletes the key instead of storing null, so getExtractCustomLocation falls back to its null
     * default afterwards.
     */
    public static void removeExtractCustomLocation() {
        SharedPreferenceUtil.remove(AppManager.getInstance().getApplicationContext(),
                "init_client", "extract_custom_location");
    }

    public static void setExtractDisplayLocation(String path) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getApplicationContext(),
                "init_client", "extract_display_location", path);
    }

    /**
     * The flag is stored under "extract_record_selection", and getIsCustomLocation reads it back
     * with a false default.
     */
    public static void putIsCustomLocation(boolean isCustomLocation) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "init_client", "extract_record_selection", isCustomLocation);
    }

    public static boolean getIsCustomLocation() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "init_client", "extract_record_selection", false);
    }

    // browser界面samba的设置
    public static void putSambaShowSet(boolean isSet) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "init_client", "browser_samba_is_show", isSet);
    }

    public static boolean getSambaShowSet() {
        // Reads true when the setting has never been written.
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "init_client", "browser_samba_is_show", true);
    }

    public static boolean isUpgrade() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(), "FileManager_SP",
                "key_first_upgrade", false);
    }

    /**
     * Honor-cloud state lives in "isHnCloudShow" and Baidu state in "isBDCloudShow", so the two
     * show flags are set and read independently.
     */
    public static void saveCloudShowState(boolean hasCloudShow) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "isHnCloudShow", "key_cloud_show_state", hasCloudShow);
    }

    public static void saveBaiduCloudShowState(boolean hasCloudShow) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
            "isBDCloudShow", "key_baidu_cloud_show_state", hasCloudShow);
    }

    /**
     * get cloud show state
     *
     * @return true:show cloud card
     */
    public static boolean getCloudShowState() {
        // Reads true until saveCloudShowState(false) is stored.
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "isHnCloudShow", "key_cloud_show_state", true);
    }

    public static boolean getBaiduCloudShowState() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
            "isBDCloudShow", "key_baidu_cloud_show_state", true);
    }

    public static void saveCloudShowChangeState(boolean hasStorageChange) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "isHnCloudShow", "show_cloud_space_change", hasStorageChange);
    }

    public static void saveBaiduCloudShowChangeState(boolean hasStorageChange) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
            "isBDCloudShow", "show_baidu_cloud_space_change", hasStorageChange);
    }

    public static boolean getCloudShowChangeState() {
        // Reads false until saveCloudShowChangeState(true) is stored, and likewise for the Baidu
        // variant below.
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "isHnCloudShow", "show_cloud_space_change", false);
    }

    public static boolean getBaiduCloudShowChangeState() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
            "isBDCloudShow", "show_baidu_cloud_space_change", false);
    }

    /**
     * 在设置时保存语言类型
     *
     * @param language
     * 语言
     */
    public static void saveLocaleLanguage(String language) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getApplicationContext(),
                "is_locale_language", "key_locale_language", language);
    }

    /**
     * 取出保存的语言类型
     *
     * @return language
     */
    public static String getLocaleLanguage() {
        // Falls back to "zh" when no language has been saved by saveLocaleLanguage.
        return SharedPreferenceUtil.getString(AppManager.getInstance().getApplicationContext(),
                "is_locale_language", "key_locale_language", "zh");
    }

}
