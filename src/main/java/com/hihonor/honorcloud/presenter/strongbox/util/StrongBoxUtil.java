/*
 * Static helpers for the strong box screens: label formatting, screen width, size text, box
 * titles, and opening a box file in a viewer. Opening a file runs viewFile, then viewOpenTypeFile,
 * which works out a MIME type and content Uri and picks a target activity, then
 * openStartActivityByType. Any failure to start an activity ends in onErrorForStartActivity, which
 * shows a toast only when no activity was found.
 */
package com.hihonor.honorcloud.presenter.strongbox.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.activity.strongbox.BoxResolverActivity;

import java.io.File;
import java.util.Locale;

public class StrongBoxUtil {
    private static final String TAG = "StrongBoxUtil";

    /**
     * Appends the count in parentheses; for example "Docs" and 3 give "Docs (3)".
     */
    public static String getFormatedNumStr(String param, int count) {
        return param + " (" + count + ")";
    }

    /**
     * Fills a fresh DisplayMetrics from the default display of the context's window manager.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Formats the byte count with HiDiskCommonUtil, then passes that text through CommonUtil with
     * the application context.
     */
    public static String getFileSize(long fileSize) {
        return CommonUtil.formatFileSize(AppManager.getInstance().getApplicationContext(),
                HiDiskCommonUtil.formatFileSize(fileSize));
    }

    public static void viewFile(Fragment fragment, File file, LocalCustomToast toast, int mediaType, boolean flag) {
        Activity activity = null;
        // Starts as true, so a null fragment makes the method return before building any intent.
        boolean returnByte = true;
        if (fragment != null) {
            activity = fragment.getActivity();
            // A fragment that is detached, or whose activity is finishing, also stops the open, so
            // no activity is started from a dying host.
            returnByte = activity == null || activity.isFinishing();
        }
        if (returnByte) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passes the caller's flag to the resolver activity under "openWithOtherApp".
        intent.putExtra("openWithOtherApp", flag);
        viewOpenTypeFile(activity, intent, file, toast, mediaType);
    }

    /**
     * Works out the final MIME type and Uri for the file, then starts the activity chosen for that
     * type. The intent already targets BoxResolverActivity, and the archive and app-descriptor
     * branches below change that target.
     */
    private static void viewOpenTypeFile(Activity activity, Intent intent, File file, LocalCustomToast toast, int mediaType) {
        String realType;
        intent.setClass(activity, BoxResolverActivity.class);
        MimeType fileMimeType = FileMimeTypeUtil.getMimeTypeObject(file);
        String type = fileMimeType.getMimeType();
        if (type != null && isArchive(type)) {
            intent.putExtra("fileUri", Uri.fromFile(file));
        }
        DBMimeTypeHelper.DBMimeType dbMimetype = DBMimeTypeHelper.getUriAndMimeTypeFromDB(file, true);
        // If the MIME object gives no type, the type is looked up from the file extension,
        // lower-cased with Locale.ROOT so that locale case rules cannot change the lookup.
        if (type == null) {
            type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(HiDiskCommonUtil.getExtension(file).toLowerCase(Locale.ROOT));
        }
        // Only media files get their type refined from the database type and the file. Other files
        // keep the type found above.
        if (fileMimeType.isMedia()) {
            realType = ThirdOpenUtil.getRealType(dbMimetype.getMimeType(), file, type);
        } else {
            realType = type;
        }
        // Lets the caller's mediaType override the type; see checkMimetype.
        type = checkMimetype(realType, mediaType);
        Uri data = dbMimetype.getUri();
        FilesLogger.i(TAG, "viewOpenTypeFile data= " + data + ", type= " + type);
        if (fileMimeType.isAudio()) {
            HiLogger.hiLogPrintf("viewOpenTypeFile", "读取音频: open strong box audio");
        } else if (fileMimeType.isVideo()) {
            HiLogger.hiLogPrintf("viewOpenTypeFile", "读取视频: open strong box video");
        }
        // If the database has no Uri for the file, a FileProvider Uri is built for it.
        if (data == null) {
            data = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", file);
        }
        // If no type could be found, opening is passed to ThirdOpenUtil.showOpenNoTypeFile, and
        // nothing is started here.
        if (type == null) {
            ThirdOpenUtil.showOpenNoTypeFile(activity, file, null, toast, 3, false, intent);
            return;
        }
        // vCards always use a FileProvider Uri, even when the database gave one. They are started
        // for a result with request code 2 and skip the extras bundle and the archive and
        // descriptor handling below.
        if ("text/x-vcard".equals(type)) {
            data = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", file);
            // The value 3 sets both FLAG_GRANT_READ_URI_PERMISSION and
            // FLAG_GRANT_WRITE_URI_PERMISSION, so the receiver can read and write the Uri.
            intent.addFlags(3);
            intent.setDataAndType(data, type);
            try {
                activity.startActivityForResult(intent, 2);
            } catch (RuntimeException err) {
                onErrorForStartActivity("displayRequestDialog", toast, err);
            } catch (Exception err) {
                FilesLogger.e(TAG, "viewFile error");
            }
            return;
        }
        // At this point type cannot be null, because the null case returned above. Archives are
        // sent to the in-app archive preview instead of the resolver.
        if (isArchive(type)) {
            intent.setClass(activity, ArchivePreviewActivity.class);
            intent.putExtra("canFinishByFileManager", true);
        } else if (type.equals("text/vnd.sun.j2me.app-descriptor")) {
            intent.setFlags(0x3000000);
            // Replaces the resolver target with an explicit external component for this descriptor
            // type.
            intent.setClassName("jp.aplix.midp", "jp.aplix.midp.MidletInstaller");
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ClearTrace", true);
        bundle.putBoolean("IgnoreImportRoaming", true);
        intent.putExtras(bundle);
        intent.setDataAndType(data, type);
        // Grants read and write access on the Uri, as in the vCard branch.
        intent.addFlags(3);
        openStartActivityByType(file, activity, intent, toast);
    }

    /**
     * Hands the intent to ThirdOpenUtil.sendIntent. Any exception is logged and passed to the
     * toast logic rather than thrown.
     */
    private static void openStartActivityByType(File file, Activity activity, Intent intent, LocalCustomToast toast) {
        try {
            ThirdOpenUtil.sendIntent(activity, intent, file, 3, 0);
        } catch (Exception e) {
            FilesLogger.e(TAG, "start activity error ");
            onErrorForStartActivity("viewSelectedSingleNormalFile", toast, e);
        }
    }

    /**
     * A plain substring test, so "application/zip" and "application/x-rar-compressed" both count
     * as archives.
     */
    private static boolean isArchive(String type) {
        return type.contains("zip") || type.contains("rar") || type.contains("7z");
    }

    private static String checkMimetype(String type, int mediaType) {
        if (mediaType == 2 && type != null && !type.startsWith("video")) {
            return "video/*";
        }
        if (mediaType == 4 && type != null && !type.startsWith("audio")) {
            return "audio/*";
        }
        return type;
    }

    private static void onErrorForStartActivity(String operation, LocalCustomToast toast, Exception e) {
        FilesLogger.e(TAG, "onErrorForStartActivity error");
        // Only ActivityNotFoundException shows the open-failure toast. Other errors are logged and
        // nothing is shown.
        if (e instanceof ActivityNotFoundException) {
            toast.showToast(R.string.open_failure_msg, 0);
        }
    }

    public static String getCurrentBoxTitle() {
        return getTitle(StrongBoxManager.getInstance().getCurrBoxObject());
    }

    public static String getBoxTitle(StrongBoxOject object) {
        return getTitle(object);
    }

    /**
     * Builds "name (volume)" from the box name and the display name of its root path; for example
     * "Photos" on "SD card" gives "Photos (SD card)". A null box, or a null or empty name, gives
     * "". An empty volume gives the name alone.
     */
    private static String getTitle(StrongBoxOject boxObject) {
        String title = "";
        if (boxObject != null) {
            String boxName = boxObject.getBoxName();
            String volume = PathManager.getInstance().getDisplayName(boxObject.getRootPath());
            if (boxName != null && !boxName.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(boxName);
                if (volume != null && !volume.isEmpty()) {
                    sb.append(" (");
                    sb.append(volume);
                    sb.append(")");
                }
                title = sb.toString();
            }
        }
        return title;
    }
}
