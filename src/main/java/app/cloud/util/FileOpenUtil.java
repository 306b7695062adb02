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

    public static void viewFile(Activity context, File file, DialogInterface.OnKeyListener listener, ToastUtils mProgressDialog, int openType) {
        viewFileWithOptions(context, file, listener, mProgressDialog, openType, false);
    }

    public static void viewFileWithOptions(Activity context, File file, DialogInterface.OnKeyListener listener, ToastUtils mProgressDialog, int openType, boolean upgrade) {
        if (context == null) {
            DocsLogger.error(TAG, "viewSelectedSingleNormalFile activity is null");
            return;
        }
        Intent data = new Intent("android.intent.action.VIEW");
        // 3 grants read and write URI permission to the receiving app.
        data.addFlags(3);
        MimeTypeHelper.MediaRecord fileRecord = MimeTypeHelper.getOrAddMimeInfo(file, true);
        Uri fileUri = fileRecord.getUri();
        DisplayMode typeInfo;
        if (upgrade) {
            typeInfo = DrmRightsHelper.getTypeInfoByPath(PathUtils.getFilePath(file), false);
        } else {
            typeInfo = DrmRightsHelper.getTypeInfo(file);
        }
        // The type info label comes first, then the platform map by lower-cased extension; the
        // type can still be null.
        String mMIMEType = typeInfo.getLabel();
        if (mMIMEType == null) {
            String fileExt = HiDiskCommonUtil.getFileExtension(file);
            mMIMEType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt.toLowerCase(Locale.ROOT));
        }
        // The archive extra depends on the type before typeProcess may change it.
        Intent data2 = addArchiveUriExtra(mMIMEType, file, data);
        if (typeInfo.isMode4Or5Or6()) {
            mMIMEType = typeProcess(fileRecord.getMimeType(), file, mMIMEType);
        }
        Uri data3 = preProcess(fileUri, context, file);
        DocsLogger.debug(TAG, "viewSelectedSingleNormalFile data= " + data3 + ", type= " + mMIMEType);
        if (mMIMEType != null) {
            data2.setDataAndType(data3, mMIMEType);
            if (EmuiVersion.getEmuiApiLevel() >= 21 && openType == 1) {
                DocsLogger.info(TAG, "open file with menu");
                openWithChooser(context, data2, data3);
                return;
            }
            try {
                startActivitySafely(file, context, data2);
            } catch (ActivityNotFoundException e) {
                DocsLogger.error(TAG, "open file and activity not found " + e.toString());
                try {
                    data2.setDataAndType(data3, "*/*");
                    context.startActivity(data2);
                } catch (Exception edm) {
                    DocsLogger.error(TAG, "open all type file error " + edm.toString());
                }
            } catch (Exception ex) {
                DocsLogger.error(TAG, "start activity error " + ex.toString());
            }
        } else {
            try {
                data2.setDataAndType(data3, "*/*");
                context.startActivity(data2);
            } catch (Exception edm3) {
                DocsLogger.error(TAG, "open no type file error " + edm3.toString());
            }
        }
    }

    /**
     * Substring match, so "application/zip" or "application/x-7z-compressed" both qualify. A null
     * intent is returned as null.
     */
    public static Intent addArchiveUriExtra(String mimeType, File inpFile, Intent inpIntent) {
        if (mimeType != null && (mimeType.contains("zip") || mimeType.contains("rar") || mimeType.contains("7z")) && inpIntent != null) {
            inpIntent.putExtra("fileUri", Uri.fromFile(inpFile));
        }
        return inpIntent;
    }

    public static void openWithChooser(Activity context, Intent data, Uri uri) {
        try {
            // The resolver activity differs by device family.
            ComponentName cmp = UiUtils.checkHonorDevice() ? new ComponentName("com.hihonor.android.internal.app", "com.hihonor.android.internal.app.HwResolverActivity") : new ComponentName("com.huawei.android.internal.app", "com.huawei.android.internal.app.HwResolverActivity");
            // Adds new-task, forward-result and previous-is-top flags.
            data.addFlags(318767104);
            data.addFlags(3);
            data.setComponent(cmp);
            data.putExtra("isNeedClearPreferredActivityAsUser", true);
            // An explicit grant to the resolver package, because the component is set directly.
            context.grantUriPermission(cmp.getPackageName(), uri, 3);
            context.startActivity(data);
        } catch (Exception ex) {
            DocsLogger.error(TAG, "open file with menu error msg is : " + ex.toString());
        }
    }

    public static Uri preProcess(Uri fileUri, Activity context, File file) {
        if (fileUri == null) {
            // Used only when the media record has no URI; the authority must match a provider
            // declared by the app.
            return FileProvider.getUriForFile(context, "com.huawei.appgallery.drive.docs.filemanager.fileprovider", file);
        }
        return fileUri;
    }

    public static void startActivitySafely(File file, Activity context, Intent data) {
        String fileExt = HiDiskCommonUtil.getFileExtension(file);
        // Case-insensitive, so "APK" counts too. Request code 4 sends the result back to this
        // activity.
        if (!TextUtils.isEmpty(fileExt) && fileExt.equalsIgnoreCase("apk")) {
            DocsLogger.info(TAG, "open apk after emui10");
            context.startActivityForResult(data, 4);
        } else {
            context.startActivity(data);
        }
    }

    public static String typeProcess(String typeInfo, File file, String type) {
        if (typeInfo != null) {
            // Prefers the record's type unless it equals the file extension, ignoring case.
            return !typeInfo.equalsIgnoreCase(HiDiskCommonUtil.getFileExtension(file)) ? typeInfo : type;
        }
        return type;
    }
}
