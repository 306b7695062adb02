/*
 * Returns a SharedPreferences file from device-protected storage, moving it there from the given
 * context on first use. A successful move is recorded per name as a boolean in the
 * "move2DE_records" file, so later calls open the moved file directly and no name is moved twice.
 */
package app.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging.DocsLogger;

public class SharedPrefsMigrator {
    private static final String SHARE_PREF_RECORD_NAME = "move2DE_records";

    public static SharedPreferences getMigratedPreferences(Context context, String name, int mode) {
        if (context == null) {
            return null;
        }
        Context effectiveContext = context.createDeviceProtectedStorageContext();
        SharedPreferences sharedPreferences = effectiveContext.getSharedPreferences(SHARE_PREF_RECORD_NAME, 0);
        // On a failed move nothing is recorded and the original context is used, so the move is
        // tried again on the next call.
        if (!sharedPreferences.getBoolean(name, false)) {
            if (effectiveContext.moveSharedPreferencesFrom(context, name)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(name, true);
                editor.apply();
                context = effectiveContext;
            } else {
                DocsLogger.error("SPUtil", "Failed to move shared preference");
            }
        } else {
            context = effectiveContext;
        }
        return context.getSharedPreferences(name, mode);
    }
}
