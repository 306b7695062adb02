package app.cloud.util;

import app.appctx.AppContextHolder;
import app.common3.SharedPreferenceUtil;

/**
 * The drive's preference files: the reads and writes of SharedPreferenceUtil, and removal of a
 * whole file when the account changes.
 */
public class PreferenceUtils extends SharedPreferenceUtil {

    /**
     * Deletes the preference file of this name with all its keys.
     */
    public static void removeFile(String preferenceName) {
        AppContextHolder.getContext().deleteSharedPreferences(preferenceName);
    }
}
