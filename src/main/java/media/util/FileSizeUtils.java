/*
 * Checks file sizes and existence before upload, shows a toast when a check fails and returns
 * whether it passed. Upload checks compare against maxUploadSize, which checkUploadFile refreshes
 * from shared preferences. Several error paths are gated by uploadCheckEnabled, so such a toast
 * shows once until the flag is set again. The remaining helpers measure files, sum directory trees
 * and format sizes.
 */
package media.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.text.MessageFormat;

import app.common.CommonUtil;
import app.common3.SharedPreferenceUtil;
import app.resources.StringIds2;
import app.toast.ToastUtils;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public final class FileSizeUtils {
    /**
     * Starts at -1; getCachedSize returns it as is.
     */
    public static long cachedSize = -1L;
    // Default upload limit: 50 GB
    public static long maxUploadSize = 53687091200L;
    /**
     * One-shot latch. The zero-size paths in both upload checks, and the oversize path in
     * checkUploadSize, toast only while it is true and clear it when they do.
     */
    public static boolean uploadCheckEnabled = true;

    /**
     * A size of 0 or below fails, and so does a size above the limit; with the default limit, 60
     * GB fails and 1 byte passes. Once a toast has cleared the latch, later failures return false
     * without a toast. Zero-size toasts use the default context; oversize toasts use the given
     * toastUtils.
     */
    public static boolean checkUploadSize(Context context, long size, ToastUtils toastUtils) {
        if (context == null) {
            return false;
        }
        boolean valid = false;
        if (size <= 0) {
            String msg = context.getString(StringIds2.locale_pcdir_upload_file_length_error,
                    Formatter.formatShortFileSize(context, 0L));
            if (isUploadCheckEnabled()) {
                setUploadCheckEnabled(false);
                ToastUtils.showTextToastWithDefaultContext(msg, 0);
            }
        } else if (size > getMaxUploadSize()) {
            String maxSizeStr = formatFileSize(context, getMaxUploadSize(), true);
            if (isUploadCheckEnabled()) {
                setUploadCheckEnabled(false);
                String msg =
                        context.getString(
                                StringIds2.pcdir_upload_file_length_error_1, maxSizeStr);
                toastUtils.showTextToast(msg, 0);
            }
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Unlike checkUploadSize, zero passes here and only negative sizes fail. The toast here
     * ignores the latch.
     */
    public static boolean checkSizeNotNegative(Context context,
                                               long size, ToastUtils toastUtils) {
        if (context == null) {
            return false;
        }
        boolean valid = false;
        if (size < 0) {
            String msg = context.getString(StringIds2.locale_pcdir_upload_file_length_error,
                    Formatter.formatShortFileSize(context, 0L));
            toastUtils.showTextToast(msg, 0);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Refreshing the limit from preferences changes it for every later caller, not just this call.
     * A missing, empty or oversize file fails. Only the empty-file toast goes through the latch;
     * the oversize toast always shows.
     */
    public static boolean checkUploadFile(Context context,
                                          String uploadFilePath, ToastUtils toastUtils) {
        if (context == null || TextUtils.isEmpty(uploadFilePath)) {
            return false;
        }
        boolean valid = false;
        long originalMaxSize = getMaxUploadSize();
        // Falls back to the current limit when no value is stored; setMaxUploadSize ignores a
        // stored value of zero or below.
        setMaxUploadSize(SharedPreferenceUtil.getLong(
                context, "init_client", "fileuploadsize", originalMaxSize));
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            toastUtils.showResToast(StringIds2.pcdir_upload_file_length_error_2, 0);
        } else {
            long size = file.length();
            if (size <= 0L) {
                String msg =
                        context.getString(StringIds2.locale_pcdir_upload_file_length_error,
                                Formatter.formatShortFileSize(context, 0L));
                if (isUploadCheckEnabled()) {
                    setUploadCheckEnabled(false);
                    ToastUtils.showTextToastWithDefaultContext(msg, 0);
                }
            } else if (size > getMaxUploadSize()) {
                String sizeStr = formatFileSize(context, getMaxUploadSize(), true);
                String msg =
                        context.getString(StringIds2.pcdir_upload_file_length_error_1,
                                sizeStr);
                toastUtils.showTextToast(msg, 0);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    public static long getMaxUploadSize() {
        return maxUploadSize;
    }

    public static void setMaxUploadSize(long maxUploadSize) {
        // Non-positive values are ignored, so the limit always stays positive.
        if (maxUploadSize <= 0) {
            return;
        }
        FileSizeUtils.maxUploadSize = maxUploadSize;
    }

    /**
     * Returns true for an existing file; otherwise shows a long toast and returns false. The
     * message string comes from the app context, while the toast uses the given context.
     */
    public static boolean checkFileExists(Context context, File file) {
        boolean exist = false;
        if (file != null && file.exists()) {
            exist = true;
        } else {
            Context baseContext = AppManager.getInstance().getContext();
            String format = baseContext.getString(file == null || file.isFile()
                    ? StringIds2.hint_file_no_exist : StringIds2.hint_folder_no_exist);
            // The file name fills the message placeholder; for a null file it is empty.
            String message = MessageFormat.format(format,
                    file != null ? file.getName() : "");

            // Quote characters are stripped when there is no name to show.
            if (file == null) {
                message = message.replaceAll("\"", "");
            }
            ToastUtils.showTextToastWithContext(context, message, 1);
        }
        return exist;
    }

    /**
     * Sums file lengths recursively, and a directory whose listing fails counts as 0. Example: a
     * folder holding files of 10 and 20 bytes plus an empty subfolder totals 30.
     */
    public static long getTotalSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isDirectory()) {
            long totalSize = 0L;
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File subFile : files) {
                    totalSize += getTotalSize(subFile);
                }
            }
            return totalSize;
        } else {
            return file.length();
        }
    }

    public static long getCachedSize() {
        return cachedSize;
    }

    public static boolean isUploadCheckEnabled() {
        return uploadCheckEnabled;
    }

    public static void setUploadCheckEnabled(boolean enabled) {
        FileSizeUtils.uploadCheckEnabled = enabled;
    }

    /**
     * File.length() yields 0 for a missing file, so this matches getFileSizeIfExists apart from
     * the explicit existence check.
     */
    public static long getFileSize(File file) {
        if (file == null) {
            return 0L;
        }
        return file.length();
    }

    public static long getFileSizeIfExists(File file) {
        long size = 0L;
        if (file == null || !file.exists()) {
            return 0L;
        }
        size = file.length();
        return size;
    }

    /**
     * Returns an empty string for a null context; the si flag goes through to
     * CommonUtil.formatFileSizeWithOption.
     */
    public static String formatFileSize(Context context, long size, boolean si) {
        return context == null
                ? "" : CommonUtil.formatFileSizeWithOption(context,
                HiDiskCommonUtil.identity(size), si);
    }
}
