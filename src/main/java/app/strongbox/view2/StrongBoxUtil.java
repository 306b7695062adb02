/*
 * Opens a file from the strong box with a VIEW intent and builds a label for the box.
 * viewFileFromFragment checks the host activity, and openFileWithType then resolves a MIME type
 * through the resolver, an extension lookup and media adjustments. It next picks a data Uri and
 * target. Finally it shows the open dialog, starts a vCard request for a result, or launches a
 * viewer through ThirdOpenUtil. Launch errors are logged, and only ActivityNotFoundException also
 * shows a toast.
 */
package app.strongbox.view2;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.activity.strongbox.BoxResolverActivity;

import java.io.File;
import java.util.Locale;

import app.util3.ThirdOpenUtil;
import app.util3.CommonUtils;

import app.file4.FileTypeResolver;

import app.res3.StringResources;

import strongbox.StrongBoxManager;

import com.hihonor.honorcloud.common.model.been.MimeType;

import app.toast.ToastUtils;

import app.log3.FileLog;

import app.log3.FileManagerLog;

import app.scan3.StoragePathManager;

import media.util.MimeTypeHelper;

import storage.StrongBox;

public class StrongBoxUtil {
    public static String adjustMimeType(String type, int mediaType) {
        if(mediaType == 2 && type != null && !type.startsWith("video")) {
            type = "video/*";
        }
        else if(mediaType == 4 && type != null && !type.startsWith("audio")) {
            type = "audio/*";
        }

        return type;
    }

    public static String describeSelected() {
        // Label for the box that StrongBoxManager currently holds.
        return StrongBoxUtil.describeFile(StrongBoxManager.getInstance().getBoxInfo());
    }

    /**
     * Gives "Name (card)" when the card root path has a display name, just "Name" otherwise, and
     * "" when the box is null or its name is empty; for example, name Vault and card SD give
     * "Vault (SD)".
     */
    public static String describeFile(StrongBox box) {
        if(box != null) {
            String safeBoxName = box.getBoxName();
            String cardDisplayName = StoragePathManager.getInstance().getDisplayNameOfPath(box.getCardRootPath());
            if(safeBoxName != null && !safeBoxName.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(safeBoxName);
                if(cardDisplayName != null && !cardDisplayName.isEmpty()) {
                    sb.append(" (");
                    sb.append(cardDisplayName);
                    sb.append(")");
                }

                return sb.toString();
            }
        }

        return "";
    }

    public static boolean isArchive(String type) {
        // Case-sensitive substring test, so "application/zip" and "application/x-7z-compressed"
        // both match; type must not be null, and callers check that first.
        if(type.contains("zip") || type.contains("rar") || type.contains("7z")) {
            return true;
        }

        return false;
    }

    public static void onStartActivityError(String caller, ToastUtils toastUtils, Exception e) {
        FileLog.error("StrongBoxUtil", "onErrorForStartActivity error");
        // Only a missing target activity shows a toast; other failures are only logged.
        if(e instanceof ActivityNotFoundException) {
            toastUtils.showResToast(StringResources.open_failure_msg, 0);
        }
    }

    public static void startViewerActivity(File file, Activity activity, Intent intent, ToastUtils toastUtils) {
        try {
            // Any exception from launching is caught here and routed to onStartActivityError
            // rather than thrown to the caller.
            ThirdOpenUtil.openInCustomActivity(activity, intent, file, 3, 0);
        }
        catch(Exception ex) {
            FileLog.error("StrongBoxUtil", "start activity error ");
            StrongBoxUtil.onStartActivityError("viewSelectedSingleNormalFile", toastUtils, ex);
        }
    }

    public static void viewFileFromFragment(Fragment fragment, File file, ToastUtils toastUtils, int mediaType, boolean openWithOtherApp) {
        boolean skip;
        Activity fragmentActivity;
        if(fragment != null) {
            fragmentActivity = fragment.getActivity();
            // Nothing opens when there is no fragment, the fragment has no activity, or that
            // activity is finishing.
            skip = fragmentActivity == null || fragmentActivity.isFinishing() ? true : false;
        }
        else {
            fragmentActivity = null;
            skip = true;
        }

        if(skip) {
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("openWithOtherApp", openWithOtherApp);
        StrongBoxUtil.openFileWithType(fragmentActivity, intent, file, toastUtils, mediaType);
    }

    public static void openFileWithType(Activity activity, Intent intent, File file, ToastUtils toastUtils, int mediaType) {
        // BoxResolverActivity is the default target; the archive and app-descriptor branches below
        // replace it.
        intent.setClass(activity, BoxResolverActivity.class);
        MimeType operationState = FileTypeResolver.resolveState(file);
        String fileType = operationState.getMimeType();
        // Archive detection here uses the resolver's type, before any fallback or media
        // adjustment.
        if(fileType != null && StrongBoxUtil.isArchive(fileType)) {
            intent.putExtra("fileUri", Uri.fromFile(file));
        }

        // Fetched before the fallback because its type feeds media type resolution and its Uri
        // becomes the intent data below.
        MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(file, true);
        // Falls back to an extension lookup when the resolver gave no type. The lookup lowercases
        // with the root locale and may still return null.
        if(fileType == null) {
            String fileExtension = CommonUtils.getFileExtension(file);
            fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.ROOT));
        }

        // Media files get their type from ThirdOpenUtil using the media info's type, the file and
        // the fallback type; the result is then forced to video or audio by mediaType.
        String mimeType = StrongBoxUtil.adjustMimeType((operationState.isMedia() ? ThirdOpenUtil.resolveMimeType(mediaInfo.getMimeTypeValue(), file, fileType) : fileType), mediaType);
        Uri data = mediaInfo.getUriValue();
        FileLog.info("StrongBoxUtil", "viewOpenTypeFile data= " + data + ", type= " + mimeType);
        // Audio and video only add a log line here; they take the same launch path as other files.
        if(operationState.isAudio()) {
            FileManagerLog.print("viewOpenTypeFile", "\u8bfb\u53d6\u97f3\u9891: open strong box audio");
        }
        else {
            if(operationState.isVideo()) {
                FileManagerLog.print("viewOpenTypeFile", "\u8bfb\u53d6\u89c6\u9891: open strong box video");
            }
        }

        if(data == null) {
            // Without a media Uri, the file is shared through the fixed FileProvider authority.
            data = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", file);
        }

        if(mimeType == null) {
            // With no type at all, the prepared intent goes to the open dialog instead of being
            // launched.
            ThirdOpenUtil.showOpenDialog(activity, file, null, toastUtils, 3, false, intent);
        }
        else if("text/x-vcard".equals(mimeType)) {
            // vCards always use a FileProvider Uri, even when a media Uri was found, and are
            // started for a result with request code 2.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, mimeType);
            try {
                activity.startActivityForResult(intent, 2);
            }
            catch(RuntimeException ex) {
                // ActivityNotFoundException is a RuntimeException, so it lands here and can show
                // the toast.
                StrongBoxUtil.onStartActivityError("displayRequestDialog", toastUtils, ex);
            }
            catch(Exception ex) {
                FileLog.error("StrongBoxUtil", "viewFile error");
            }
        }
        else {
            // This check uses the final type, which may differ from the one tested when the
            // fileUri extra was added.
            if(StrongBoxUtil.isArchive(mimeType)) {
                intent.setClass(activity, ArchivePreviewActivity.class);
                intent.putExtra("canFinishByFileManager", true);
            }
            else if(mimeType.equals("text/vnd.sun.j2me.app-descriptor")) {
                // setFlags replaces any flags already on the intent; the grant flags are added
                // after this.
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                intent.setClassName("jp.aplix.midp", "jp.aplix.midp.MidletInstaller");
            }

            Bundle extras = new Bundle();
            extras.putBoolean("ClearTrace", true);
            extras.putBoolean("IgnoreImportRoaming", true);
            intent.putExtras(extras);
            // setDataAndType is used because setData alone would clear the type.
            intent.setDataAndType(data, mimeType);
            // The grant flags let the receiving activity read and write the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            StrongBoxUtil.startViewerActivity(file, activity, intent, toastUtils);
        }
    }
}
