/*
 * Checks a local file before upload: the path must be non-empty and the file must exist with a
 * positive length, and a toast explains each failure. Each validateUploadFile call refreshes the
 * size ceiling from shared preferences. A process-wide flag gates the empty-file message, and the
 * first empty file turns it off.
 */
package app.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;

import zenrodor.res.StringIds;
import app.toast.ToastUtils;

public final class UploadSizeChecker {

    /**
     * Default kept when the preference is absent; each validation replaces it with the stored
     * value. The checks here only store it and never compare a file's length with it.
     */
    public static long maxSize = 1073741824L;

    public static boolean sizeCheckEnabled = true;

    public static long getMaxSize() {
        return maxSize;
    }

    public static void setMaxSize(long maxSize) {
        UploadSizeChecker.maxSize = maxSize;
    }

    public static void setSizeCheckEnabled(boolean sizeCheckEnabled) {
        UploadSizeChecker.sizeCheckEnabled = sizeCheckEnabled;
    }

    public static boolean validateUploadFile(Context context, String filePath, ToastUtils toastUtils) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        SharedPreferences prefs = context.getSharedPreferences("ZenroDor_init_client", 0);
        setMaxSize(prefs.getLong("fileuploadsize", getMaxSize()));

        File file = new File(filePath);
        if (!file.exists()) {
            toastUtils.showToast(StringIds.zenrodor_pcdir_upload_file_length_error_2, 0);
            return false;
        } else if (file.length() <= 0) {
            String errorMsg = context.getString(StringIds.zenrodor_locale_pcdir_upload_file_length_error,
                    Formatter.formatShortFileSize(context, 0L));
            // The empty-file message is shown only once.
            if (isSizeCheckEnabled()) {
                setSizeCheckEnabled(false);
                ToastUtils.showGlobalToast(errorMsg, 0);
            }
            return false;
        }
        return true;
    }

    public static boolean isSizeCheckEnabled() {
        return sizeCheckEnabled;
    }

    /**
     * Unlike validateUploadFile, it leaves the size ceiling and the once-only flag untouched,
     * treats a whitespace-only path as empty, and accepts zero-length files.
     */
    public static boolean validateFileExists(Context context, String filePath, ToastUtils toastUtils) {
        if (context == null || filePath == null || filePath.trim().equals("")) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            toastUtils.showToast(StringIds.zenrodor_pcdir_upload_file_length_error_2, 0);
            return false;
        }
        if (file.length() < 0) {
            toastUtils.showToastText(context.getString(StringIds.zenrodor_locale_pcdir_upload_file_length_error,
                    Formatter.formatShortFileSize(context, 0L)), 0);
            return false;
        }
        return true;
    }
}
