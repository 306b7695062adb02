package app.cloud.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import app.appctx.EmuiVersion;
import app.path.PathUtils;
import drm.DrmRightsHelper;
import app.filebrowser.DisplayMode;
import app.logging.DocsLogger;
import app.file.MimeTypeHelper;
import app.toast.ToastUtils;

public class FileOpenUtil {
    private static final String TAG = "ThirdOpenUtil";

    public static void viewFile(Activity context, File file, DialogInterface.OnKeyListener listener, ToastUtils progressDialog, int openType) {
        // Uses the type lookup based on the File object rather than the path-based one.
        viewFileWithOptions(context, file, listener, progressDialog, openType, false);
    }

    public static void viewFileWithOptions(Activity context, File file, DialogInterface.OnKeyListener listener, ToastUtils progressDialog, int openType, boolean upgrade) {
        if (context == null) {
            DocsLogger.error(TAG, "viewSelectedSingleNormalFile activity is null");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // The read and write grant flags let the receiving app open the content Uri chosen below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        MimeTypeHelper.MediaRecord fileRecord = MimeTypeHelper.getOrAddMimeInfo(file, true);
        Uri fileUri = fileRecord.getUri();
        DisplayMode typeInfo;
        // With upgrade set, the DRM type info is looked up from the file path instead of the File
        // object.
        if (upgrade) {
            typeInfo = DrmRightsHelper.getTypeInfoByPath(PathUtils.getFilePath(file), false);
        } else {
            typeInfo = DrmRightsHelper.getTypeInfo(file);
        }
        String mimeType = typeInfo.getLabel();
        if (mimeType == null) {
            String fileExt = HiDiskCommonUtil.getFileExtension(file);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt.toLowerCase(Locale.ROOT));
        }
        // The archive extra is decided from the type before typeProcess may replace it below.
        Intent viewIntent = addArchiveUriExtra(mimeType, file, intent);
        if (typeInfo.isMode4Or5Or6()) {
            // Only when the type info reports isMode4Or5Or6 does the media record's own MIME type
            // get a chance to override.
            mimeType = typeProcess(fileRecord.getMimeType(), file, mimeType);
        }
        Uri contentUri = preProcess(fileUri, context, file);
        DocsLogger.debug(TAG, "viewSelectedSingleNormalFile data= " + contentUri + ", type= " + mimeType);
        if (mimeType != null) {
            viewIntent.setDataAndType(contentUri, mimeType);
            // The resolver menu is used only on EMUI API level 21 or later with openType 1;
            // otherwise the intent goes to the default handler.
            if (EmuiVersion.getEmuiApiLevel() >= 21 && openType == 1) {
                DocsLogger.info(TAG, "open file with menu");
                openWithChooser(context, viewIntent, contentUri);
                return;
            }
            try {
                startActivitySafely(file, context, viewIntent);
            } catch (ActivityNotFoundException e) {
                DocsLogger.error(TAG, "open file and activity not found " + e.toString());
                try {
                    viewIntent.setDataAndType(contentUri, "*/*");
                    context.startActivity(viewIntent);
                } catch (Exception edm) {
                    DocsLogger.error(TAG, "open all type file error " + edm.toString());
                }
            } catch (Exception ex) {
                DocsLogger.error(TAG, "start activity error " + ex.toString());
            }
        } else {
            try {
                viewIntent.setDataAndType(contentUri, "*/*");
                context.startActivity(viewIntent);
            } catch (Exception e) {
                DocsLogger.error(TAG, "open no type file error " + e.toString());
            }
        }
    }

    public static Intent addArchiveUriExtra(String mimeType, File inpFile, Intent inpIntent) {
        // Archive types are recognized by substring, so any type containing zip, rar or 7z, such
        // as "application/zip", qualifies; a null intent is returned unchanged.
        if (mimeType != null && (mimeType.contains("zip") || mimeType.contains("rar") || mimeType.contains("7z")) && inpIntent != null) {
            inpIntent.putExtra("fileUri", Uri.fromFile(inpFile));
        }
        return inpIntent;
    }

    public static void openWithChooser(Activity context, Intent data, Uri uri) {
        try {
            // The explicit component depends on UiUtils.checkHonorDevice, which chooses between
            // two resolver activity packages.
            ComponentName cmp = UiUtils.checkHonorDevice() ? new ComponentName("com.hihonor.android.internal.app", "com.hihonor.android.internal.app.HwResolverActivity") : new ComponentName("com.huawei.android.internal.app", "com.huawei.android.internal.app.HwResolverActivity");
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            data.setComponent(cmp);
            data.putExtra("isNeedClearPreferredActivityAsUser", true);
            // Because the intent targets an explicit component, the Uri permission is granted
            // directly to that component's package.
            context.grantUriPermission(cmp.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(data);
        } catch (Exception ex) {
            DocsLogger.error(TAG, "open file with menu error msg is : " + ex.toString());
        }
    }

    public static Uri preProcess(Uri fileUri, Activity context, File file) {
        // When the media record has no Uri, one is built from the FileProvider authority given
        // here.
        if (fileUri == null) {
            return FileProvider.getUriForFile(context, "com.huawei.appgallery.drive.docs.filemanager.fileprovider", file);
        }
        return fileUri;
    }

    public static void startActivitySafely(File file, Activity context, Intent data) {
        String fileExt = HiDiskCommonUtil.getFileExtension(file);
        // Apk files are started for a result with request code 4, so the outcome reaches the
        // activity's onActivityResult; exceptions are left to the caller.
        if (!TextUtils.isEmpty(fileExt) && fileExt.equalsIgnoreCase("apk")) {
            DocsLogger.info(TAG, "open apk after emui10");
            context.startActivityForResult(data, 4);
        } else {
            context.startActivity(data);
        }
    }

    public static String typeProcess(String typeInfo, File file, String type) {
        if (typeInfo != null) {
            // The record's type wins when it differs from the file extension ignoring case; if
            // both read "pdf", or the record type is null, the passed type is kept.
            return !typeInfo.equalsIgnoreCase(HiDiskCommonUtil.getFileExtension(file)) ? typeInfo : type;
        }
        return type;
    }
}
