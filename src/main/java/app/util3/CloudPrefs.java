/*
 * Stores and reads single preference values through SharedPreferenceUtil, and moves a named
 * preference file into device-protected storage. Most accessors take their context from the
 * AppManager singleton on each call, so that singleton must hold a context before they are used.
 * Values are spread over several preference files: three files hold a show flag and a space-change
 * flag each, "FileManager_SP" holds general state, "init_client" holds extraction and guide
 * settings, and the locale and pick hint have files of their own. When a key is absent, getters
 * return a default: show flags read true, change flags false, and strings null, except the locale.
 * getMovedSharedPreferences works on its own, using the caller's context and a record file, so
 * each preference file is moved at most once after a successful move.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class CloudPrefs {
    /**
     * Show flags default to true, so an entry reads as shown until false is written; the setter
     * and its getter must use the same file and key.
     */
    public static void setCloudShowState(boolean state) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "isHnCloudShow", "key_cloud_show_state", state);
    }

    public static boolean isCloudShowState() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "isHnCloudShow", "key_cloud_show_state", true);
    }

    /**
     * Kept in a separate preference file from the first show flag, with its own key; its getter
     * below also defaults to true.
     */
    public static void setBaiduCloudShowState(boolean state) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "isBDCloudShow", "key_baidu_cloud_show_state", state);
    }

    public static boolean isBaiduCloudShow() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "isBDCloudShow", "key_baidu_cloud_show_state", true);
    }

    /**
     * A third independent show flag in its own file, read with a default of true just like the
     * other two.
     */
    public static void setICloudShowState(boolean state) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "isICloudShow", "key_i_cloud_show_state", state);
    }

    public static boolean isICloudShowState() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "isICloudShow", "key_i_cloud_show_state", true);
    }

    /**
     * Defaults to false, so isCommonFirstReport reads false until true is stored here.
     */
    public static void setCommonFirstReport(boolean state) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "key_common_first_report", state);
    }

    public static boolean isCommonFirstReport() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "key_common_first_report", false);
    }
    /**
     * The clone path and the has-path flag are separate keys that nothing here updates together,
     * so a path can be stored while the flag still reads false.
     */
    public static void setPathForClone(String path) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putString(context, "FileManager_SP", "key_path_for_clone", path);
    }

    public static String getPathForClone() {
        Context context = AppManager.getInstance().getContext();
        // Returns null until a path has been stored.
        return SharedPreferenceUtil.getString(context, "FileManager_SP", "key_path_for_clone", null);
    }

    public static boolean isHasPathForClone() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "key_has_path_for_clone", false);
    }

    public static void setHasPathForClone(boolean isHasPath) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "key_has_path_for_clone", isHasPath);
    }

    /**
     * Returns -1 when the key is absent, so callers must check for -1 before treating the value as
     * a time.
     */
    public static long getCloudFirstLoginTime() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getLong(context, "FileManager_SP", "cloud_first_login_time", -1L);
    }

    /**
     * Each space-change flag sits in the same file as its matching show flag, under its own key,
     * and defaults to false rather than true.
     */
    public static boolean isCloudSpaceChange() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "isHnCloudShow", "show_cloud_space_change", false);
    }

    public static void setCloudSpaceChange(boolean isCloudSpaceChange) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "isHnCloudShow", "show_cloud_space_change", isCloudSpaceChange);
    }

    public static boolean isBaiduSpaceChange() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "isBDCloudShow", "show_baidu_cloud_space_change", false);
    }

    public static void setBaiduSpaceChange(boolean isBaiduSpaceChange) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "isBDCloudShow", "show_baidu_cloud_space_change", isBaiduSpaceChange);
    }

    public static boolean isICloudSpaceChange() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "isICloudShow", "show_i_cloud_space_change", false);
    }

    public static void setICloudSpaceChange(boolean isICloudSpaceChange) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "isICloudShow", "show_i_cloud_space_change", isICloudSpaceChange);
    }

    /**
     * Reads true when the key has never been written.
     */
    public static boolean isPureFileSwitch() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "pure_file_switch",
                true);
    }

    public static void setExtractRecordSelection(boolean record) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "init_client", "extract_record_selection", record);
    }

    public static boolean isExtractRecordSelection() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "init_client", "extract_record_selection", false);
    }

    /**
     * Writes to "init_client", the same file and key that getExtractCustomLocation and
     * removeExtractCustomLocation use.
     */
    public static void setExtractCustomLocation(String location) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putString(context, "init_client", "extract_custom_location", location);
    }

    /**
     * Passes the same file and key that the getter reads, so the custom location is cleared in the
     * place where it is looked up.
     */
    public static void removeExtractCustomLocation() {
        SharedPreferenceUtil.remove2(AppManager.getInstance().getContext(), "init_client",
                "extract_custom_location");
    }

    public static String getExtractCustomLocation() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getString(context, "init_client",
                "extract_custom_location", null);
    }

    public static void setLocaleLanguage(String lang) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putString(context, "is_locale_language", "key_locale_language", lang);
    }

    /**
     * Falls back to "zh" when no language has been stored.
     */
    public static String getLocaleLanguage() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getString(context, "is_locale_language", "key_locale_language",
                "zh");
    }

    public static void setBrowserSambaShow(boolean showBrowserSambaGuide) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putBoolean(context, "init_client",
                "browser_samba_is_show", showBrowserSambaGuide);
    }

    public static boolean isBrowserSambaShow() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getBoolean(context, "init_client",
                "browser_samba_is_show", true);
    }

    public static void setStorageStateTime(long time) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putLong(context, "FileManager_SP", "key_storage_state_time", time);
    }

    /**
     * An int hint in its own file; 0 is the read default, which isSecPickHintDefault depends on.
     */
    public static void setSecPickHint(int status) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferenceUtil.putInt(context, "key_sec_pick_file",
                "key_sec_pick_hint", status);
    }

    public static int getSecPickHint() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getInt(context, "key_sec_pick_file",
                "key_sec_pick_hint", 0);
    }

    /**
     * Move shared preference if not moved
     *
     * @param context  Context
     * @param spName   Shared preference name
     * @param mode     Operating mode
     * @return SharedPreferences
     */
    public static SharedPreferences getMovedSharedPreferences(Context context, String spName, int mode) {
        // Preferences opened through this context live in device-protected storage, which is
        // separate from the caller's default storage.
        Context deContext = context.createDeviceProtectedStorageContext();
        // The record file lives in device-protected storage and keeps one boolean per preference
        // name, telling whether that name has already been moved.
        SharedPreferences spDE = deContext.getSharedPreferences("move2DE_records", Context.MODE_PRIVATE);
        // The move is attempted only while the record for spName is false, that is, on the first
        // call and after any earlier failed move.
        if (!spDE.getBoolean(spName, false)) {
            // If the move fails, context stays the caller's, so the preferences come from the
            // original storage, no record is written, and the next call tries again.
            if (!deContext.moveSharedPreferencesFrom(context, spName)) {
                FileLog.error("SPUtil", "Failed to move shared preference");
            } else {
                SharedPreferences.Editor editor = spDE.edit();
                editor.putBoolean(spName, true);
                editor.apply();
                // The record is set before the switch to the new storage, so a later call skips
                // the move. For example, the first call for "a" moves the file, stores a=true and
                // returns the moved copy, and the second call goes straight to the else branch.
                context = deContext;
            }
        } else {
            context = deContext;
        }
        // Opens spName with the caller's mode in whichever storage the branches above chose.
        return context.getSharedPreferences(spName, mode);
    }

    public static void setInstallApkCount(long count) {
        SharedPreferenceUtil.putLong(AppManager.getInstance().getContext(), "FileManager_SP", "install_apk_count", count);
    }

    public static boolean isSecPickHintDefault() {
        // True both when no hint was ever stored and when 0 was stored explicitly, because 0 is
        // the read default.
        return getSecPickHint() == 0;
    }

    /** Returns null until an encrypted space prefix has been stored. */
    public static String getEncryptedSpacePrefix() {
        Context context = AppManager.getInstance().getContext();
        return SharedPreferenceUtil.getString(context, "FileManager_SP", "key_encrypted_space_prefix", null);
    }
}
