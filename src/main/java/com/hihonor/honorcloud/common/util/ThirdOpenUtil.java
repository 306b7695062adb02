/*
 * Opens a local or cloud file in another app by building an ACTION_VIEW intent.
 * viewSelectedSingleNormalFile looks up a stored content URI and MIME type off the UI thread. Back
 * on the UI thread it settles the MIME type and picks a path: a chooser through viewFile, a direct
 * start through showOpenFileForMagic10, or, when no type is known, an app-link launch or a dialog
 * where the user picks a type. The dialog passes the picked position to openFileInType, which maps
 * it to a MIME type with getOpenType and starts a chooser, the system resolver menu or
 * CustomOpenTypeActivity. App-link targets are resolved and checked through PackageManager methods
 * called by reflection.
 */
package com.hihonor.honorcloud.common.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.pc.HwPCManagerEx;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.common.view.activity.open.CustomOpenTypeActivity;
import com.hihonor.honorcloud.common.view.dialog.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ThirdOpenUtil {
    /**
     * Path fragments: a file whose canonical path contains either one is a candidate for app-link
     * handling in isAppLinkFileName.
     */
    public static final String DESKTOP_PAD = ".desktop_pad";

    public static final String DESKTOP_PHONE = ".desktop_phone";

    /**
     * URI scheme that a decoded app-link file name must carry; it is compared case-insensitively.
     */
    public static final String SCHEME = "applink";

    private static final String TAG = "ThirdOpenUtil";

    private static final String EXTENSION_APK = "apk";

    private static final String EXTENSION_ZIP = "zip";

    private static final String EXTENSION_RAR = "rar";

    private static final String EXTENSION_7Z = "7z";

    private static final String OPEN_APP_TYPE_STRING = "application/vnd.android.package-archive";

    /**
     * Each *_TYPE_NUMBER serves both as a position given by the no-type dialog to getOpenType and
     * as an openType code. Code 4 also sets the is_samba extra and the multi-task flag in
     * sendFileManagerOpenIntent.
     */
    private static final int OPEN_APP_TYPE_NUMBER = 4;

    private static final String OPEN_AUDIO_TYPE_STRING = "audio/*";

    /**
     * openType 1 makes showOpenFileForMagic10 go through the resolver menu instead of starting the
     * intent directly.
     */
    private static final int OPEN_AUDIO_TYPE_NUMBER = 1;

    private static final String OPEN_VIDEO_TYPE_STRING = "video/*";

    private static final int OPEN_VIDEO_TYPE_NUMBER = 2;

    private static final String OPEN_IMAGE_TYPE_STRING = "image/*";

    /**
     * openType 3 takes the CustomOpenTypeActivity branch in openFileInType and adds the
     * openInStrongBox extra in startActivityByType.
     */
    private static final int OPEN_IMAGE_TYPE_NUMBER = 3;

    private static final String OPEN_TEXT_TYPE_STRING = "text/*";

    private static final int OPEN_TEXT_TYPE_NUMBER = 0;

    private static final String OPEN_OTHER_TYPE_STRING = "application/*";

    private static final int OPEN_OTHER_TYPE_NUMBER = 5;

    /**
     * Holds the last dialog shown by showOpenNoTypeFile so dismissNoTypeFile can close it. It is
     * volatile so a write on one thread is seen by a dismiss on another, and each new dialog
     * replaces the stored reference.
     */
    private static volatile CustomDialog dialogOpenFile;

    public static void viewSelectedSingleNormalFile(Context activity, File selectedFile,
                                                    final DialogInterface.OnKeyListener onKeyListener,
                                                    LocalCustomToast localDiskToast,
                                                    final int openType, final boolean isCloud,
                                                    final boolean isShowCancelDialog) {
        // The database lookup runs on the task manager's worker. Everything that touches views or
        // starts activities is posted back to the UI thread.
        CloudTaskManager.getInstance().execute(new ICSimple() {
            @Override
            public void call() {
                // Supplies a stored content URI and MIME type for the file; either may be null.
                // When present, both are preferred over the values computed below.
                DBMimeTypeHelper.DBMimeType mime = DBMimeTypeHelper.getUriAndMimeTypeFromDB(selectedFile, true);
                ThreadUtils.runOnUiThread(() -> {
                    // This check comes after the lookup, so a null context still costs the query
                    // but never reaches startActivity.
                    if (activity == null) {
                        FilesLogger.e(TAG, "viewSelectedSingleNormalFile activity is null");
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("forbid_packages", "com.hihonor.filemanager;com.hihonor.filemanager");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    MimeType fileExtension;
                    // Local files take their type from the file itself and cloud files from the
                    // canonical path. The KEY_DOC_FROM extra marks a cloud open as coming from the
                    // drive.
                    if (!isCloud) {
                        fileExtension = FileMimeTypeUtil.getMimeTypeObject(selectedFile);
                    } else {
                        fileExtension = FileMimeTypeUtil
                            .getCloudFileMimeType(FilePathUtil.getCanonicalPath(selectedFile), false);
                        intent.putExtra("KEY_DOC_FROM", "drive");
                    }
                    String type = fileExtension.getMimeType();
                    // Falls back to the platform extension table. Lowercasing with Locale.ROOT
                    // means "MP4" still maps to video/mp4 whatever the default locale is.
                    if (null == type) {
                        String extension = HiDiskCommonUtil.getExtension(selectedFile);
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
                    }
                    Intent cancelFlagType = checkZipOrRarFile(type, selectedFile, intent);
                    if (fileExtension.isMedia()) {
                        // For media, the database type wins unless it is null or is only the bare
                        // extension, as traced in getRealType.
                        type = getRealType(mime.getMimeType(), selectedFile, type);
                    }
                    if (fileExtension.isAudio()) {
                        HiLogger.hiLogPrintf("viewSelectedSingleNormalFile", "读取音频: %{public}s", selectedFile.getName());
                    } else if (fileExtension.isVideo()) {
                        HiLogger.hiLogPrintf("viewSelectedSingleNormalFile", "读取视频: %{public}s", selectedFile.getName());
                    }
                    // Last fallback is a java.nio content probe, which can still leave the type
                    // null.
                    if (type == null) {
                        type = getContentType(FilePathUtil.getCanonicalPath(selectedFile));
                    }
                    Uri data = mime.getUri();
                    // Without a stored URI, a FileProvider content URI is built, and the receiving
                    // app reads it through the URI permission flags added above.
                    if (data == null) {
                        data = FileProvider.getUriForFile(activity,
                            "com.hihonor.filemanager.share.fileprovider", selectedFile);
                    }
                    FilesLogger.i(TAG, "viewSelectedSingleNormalFile data= " + data + ", type= " + type);
                    // With a known type, images and callers asking for the cancel dialog get a
                    // chooser, except in Windows cast mode. Every other case, cast mode included,
                    // starts the intent directly through showOpenFile.
                    if (type != null) {
                        if (fileExtension.isImage() || isShowCancelDialog) {
                            if (!HwPCManagerEx.isInWindowsCastMode()) {
                                viewFile(activity, cancelFlagType, data, type);
                                return;
                            }
                        }
                        showOpenFile(activity, cancelFlagType, data, selectedFile, onKeyListener, localDiskToast, type, openType);
                    } else {
                        if (HwPCManagerEx.isInWindowsCastMode()) {
                            showOpenFile(activity, cancelFlagType, data, selectedFile,
                                    onKeyListener, localDiskToast, OPEN_OTHER_TYPE_STRING, openType);
                        } else {
                            viewNoTypeFile(activity, selectedFile, onKeyListener, localDiskToast, openType, isShowCancelDialog);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null when the probe throws or finds nothing, so callers must still handle a null
     * type.
     */
    private static String getContentType(String absolutePath) {
        String contentType = null;
        Path path = Paths.get(absolutePath);
        try {
            contentType = Files.probeContentType(path);
        } catch (IOException e) {
            FilesLogger.e(TAG, "getContentType IOException");
        }
        return contentType;
    }

    /**
     * Passes false for isShowCancelDialog. A type later picked from the fallback dialog is
     * therefore routed only by its type and openType.
     */
    private static void showOpenFile(Context context, Intent cancelFlagType,
                                     Uri data, File selectedFile,
                                     final DialogInterface.OnKeyListener onKeyListener,
                                     LocalCustomToast localDiskToast, String type, final int openType) {
        showOpenFileForMagic10(context, selectedFile, onKeyListener, localDiskToast, openType, cancelFlagType, data, type, false);
    }

    /**
     * Sets data and type on the caller's intent, then sends audio opens (openType 1) to the
     * resolver menu and starts any other intent directly. If no activity handles the type, the
     * type-picking dialog is shown with a null intent so openFileInType builds a fresh one. Any
     * other start failure is only logged.
     */
    private static void showOpenFileForMagic10(Context context, final File selectedFile,
                                               final DialogInterface.OnKeyListener onKeyListener,
                                               LocalCustomToast localDiskToast, final int openType,
                                               Intent intent, Uri data, String type,
                                               final boolean isShowCancelDialog) {
        intent.setDataAndType(data, type);
        if (openType == OPEN_AUDIO_TYPE_NUMBER) {
            FilesLogger.i(TAG, "open file with menu");
            openFileWithMenu(context, intent, data);
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showOpenNoTypeFile(context, selectedFile, onKeyListener, localDiskToast, openType, isShowCancelDialog, null);
            FilesLogger.e(TAG, "open file and activity not found");
        } catch (Exception e) {
            FilesLogger.e(TAG, "start activity error");
        }
    }

    /**
     * App-link files launch the app named in their file name; any other file goes to the
     * type-picking dialog.
     */
    private static void viewNoTypeFile(Context context, File selectedFile,
                                       DialogInterface.OnKeyListener onKeyListener,
                                       LocalCustomToast localDiskToast, final int openType,
                                       boolean isShowCancelDialog) {
        if (isAppLinkFileName(selectedFile)) {
            startActivityForAppLink(selectedFile);
        } else {
            showOpenNoTypeFile(context, selectedFile, onKeyListener, localDiskToast, openType, isShowCancelDialog, null);
        }
    }

    /**
     * Matches on a substring of the MIME type, so "application/x-7z-compressed" and
     * "application/vnd.rar" both count. A null type or a null intent leaves the intent untouched,
     * and the same intent reference is returned.
     */
    private static Intent checkZipOrRarFile(String type, File selectedFile, Intent cancelFlagType) {
        boolean isZipOrRarFile = type != null &&
                (type.contains(EXTENSION_ZIP) || type.contains(EXTENSION_RAR) ||
                        type.contains(EXTENSION_7Z)) &&
                cancelFlagType != null;
        if (isZipOrRarFile) {
            cancelFlagType.putExtra("fileUri", Uri.fromFile(selectedFile));
        }
        return cancelFlagType;
    }

    /**
     * Returns type only when it is non-null and differs, ignoring case, from the file's extension.
     * Example: "video/mp4" for movie.mp4 is returned, while a stored "mp4" or null falls back to
     * defaultType.
     */
    public static String getRealType(String type, File file, String defaultType) {
        boolean inSync = type != null && !type.equalsIgnoreCase(HiDiskCommonUtil.getExtension(file));
        if (inSync) {
            return type;
        } else {
            return defaultType;
        }
    }

    /**
     * Delegates unchanged to sendFileManagerOpenIntent.
     */
    public static void sendIntent(Context context, Intent intent, File file,
                                  final int openType, final int openStyle) throws Exception {
        sendFileManagerOpenIntent(context, intent, file, openType, openStyle);
    }

    /**
     * Adds the APK-related flag and the is_samba extra, then starts the intent. A file with an apk
     * extension starts with the intent's existing target plus an apk_uri extra holding the
     * canonical path. Every other file is redirected to CustomOpenTypeActivity with open_type 0
     * when openStyle is 0 and 1 for any other value, so openStyle 2 also gives 1.
     */
    public static void sendFileManagerOpenIntent(Context context,
                                                 Intent filemanagerIntent, File selectedFile,
                                                 final int openType, final int openStyle) throws Exception {
        String extension = HiDiskCommonUtil.getExtension(selectedFile);
        // FLAG_ACTIVITY_MULTIPLE_TASK is added only for openType 4 on API 19 or later.
        boolean canAddSambaFlag = openType == OPEN_APP_TYPE_NUMBER &&
                Build.VERSION.SDK_INT >= 19;
        if (canAddSambaFlag) {
            filemanagerIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        filemanagerIntent.putExtra("is_samba", openType == OPEN_APP_TYPE_NUMBER);
        if (!TextUtils.isEmpty(extension) && extension.equalsIgnoreCase(EXTENSION_APK)) {
            filemanagerIntent.putExtra("apk_uri", "" +
                    FilePathUtil.getCanonicalPath(selectedFile));
            startActivityByType(context, filemanagerIntent, openType);
            return;
        }
        filemanagerIntent.setClass(context, CustomOpenTypeActivity.class);
        if (openStyle == 0) {
            filemanagerIntent.putExtra("open_type", 0);
        } else {
            filemanagerIntent.putExtra("open_type", 1);
        }
        startActivityByType(context, filemanagerIntent, openType);
    }

    /**
     * Image opens (openType 3) carry openInStrongBox=true. A missing target reaches the caller as
     * ActivityNotFoundException.
     */
    private static void startActivityByType(Context context,
                                            Intent filemanagerIntent,
                                            final int openType) throws ActivityNotFoundException {
        if (openType == OPEN_IMAGE_TYPE_NUMBER) {
            filemanagerIntent.putExtra("openInStrongBox", true);
        }
        context.startActivity(filemanagerIntent);
    }

    /**
     * Builds a list dialog from R.array.open_file_no_type and passes the clicked position
     * unchanged to openFileInType. The array order therefore has to line up with the *_TYPE_NUMBER
     * values read in getOpenType.
     */
    public static void showOpenNoTypeFile(final Context context, final File selectedFile,
                                          DialogInterface.OnKeyListener onKeyListener,
                                          LocalCustomToast localDiskToast, final int openType,
                                          final boolean isShowCancelDialog, Intent intent) {
        // Stored in the static field before it is shown, so dismissNoTypeFile can close it later.
        dialogOpenFile = new CustomDialog(context);
        dialogOpenFile.setCustomTitle(R.string.title_open_to);
        String[] localActionArray = context.getResources()
                .getStringArray(R.array.open_file_no_type);
        dialogOpenFile.setItems(localActionArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ThirdOpenUtil.openFileInType(context, which, selectedFile,
                        localDiskToast, openType, isShowCancelDialog, intent);
                dialog.dismiss();
            }
        });
        dialogOpenFile.setOnKeyListener(onKeyListener);
        // A shared cancel listener is attached only when one has been registered.
        if (HiDiskCommonUtil.getOnCancelListener() != null) {
            dialogOpenFile.setOnCancelListener(HiDiskCommonUtil.getOnCancelListener());
        }
        dialogOpenFile.show();
    }

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    public static void dismissNoTypeFile() {
        if (dialogOpenFile != null) {
            dialogOpenFile.dismiss();
            dialogOpenFile = null;
        }
    }

    /**
     * Builds an ACTION_VIEW intent, or reuses the one given, with a FileProvider URI and the type
     * chosen from which, then routes it. A null file or null context returns without doing
     * anything.
     */
    public static void openFileInType(final Context context, int which, File selectedFile,
                                      LocalCustomToast localDiskToast, final int openType,
                                      final boolean isShowCancelDialog, Intent intent) {
        if (selectedFile == null || context == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction(Intent.ACTION_VIEW);
        Uri data = FileProvider.getUriForFile(
                context, "com.hihonor.filemanager.share.fileprovider", selectedFile);
        String type = getOpenType(which, intent, data, selectedFile);
        boolean onlyOpenImageWithThirdPart =
                (TextUtils.equals(type, "image/*") || isShowCancelDialog)
                        && openType != OPEN_IMAGE_TYPE_NUMBER;
        try {
            if (onlyOpenImageWithThirdPart) {
                viewFile(context, intent, data, type);
            } else if (openType != OPEN_IMAGE_TYPE_NUMBER) {
                openFileWithMenu(context, intent, data);
            } else {
                // Reaching this branch means openType is 3, so grant flags are added. An APK type
                // then starts directly, and any other type goes through sendIntent with openStyle
                // 0.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (openType == OPEN_IMAGE_TYPE_NUMBER) {
                    if (OPEN_APP_TYPE_STRING.equals(type)) {
                        startActivityByType(context, intent, openType);
                    } else {
                        sendIntent(context, intent, selectedFile, openType, 0);
                    }
                } else {
                    sendIntent(context, intent, selectedFile, openType, 2);
                }
            }
        } catch (RuntimeException e) {
            FilesLogger.e(TAG, "openFileInType RuntimeException");
            // ActivityNotFoundException is a RuntimeException and is caught here. It is the only
            // failure that shows the open-failure toast; checked exceptions from sendIntent are
            // only logged.
            if (e instanceof ActivityNotFoundException) {
                localDiskToast.showToast(R.string.open_failure_msg, 0);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "openFileInType exception");
        }
    }

    private static String getOpenType(int which, Intent intent, Uri data, File selectedFile) {
        switch (which) {
            case OPEN_AUDIO_TYPE_NUMBER:
                intent.setDataAndType(data, OPEN_AUDIO_TYPE_STRING);
                return OPEN_AUDIO_TYPE_STRING;
            case OPEN_VIDEO_TYPE_NUMBER:
                intent.setDataAndType(data, OPEN_VIDEO_TYPE_STRING);
                return OPEN_VIDEO_TYPE_STRING;
            case OPEN_IMAGE_TYPE_NUMBER:
                intent.setDataAndType(data, OPEN_IMAGE_TYPE_STRING);
                return OPEN_IMAGE_TYPE_STRING;
            case OPEN_APP_TYPE_NUMBER:
                intent.putExtra(
                        "apk_uri", "" + FilePathUtil.getCanonicalPath(selectedFile));
                intent.setDataAndType(data, OPEN_APP_TYPE_STRING);
                return OPEN_APP_TYPE_STRING;
            case OPEN_OTHER_TYPE_NUMBER:
                intent.setDataAndType(data, OPEN_OTHER_TYPE_STRING);
                return OPEN_OTHER_TYPE_STRING;
            case OPEN_TEXT_TYPE_NUMBER:
                intent.setDataAndType(data, OPEN_TEXT_TYPE_STRING);
                return OPEN_TEXT_TYPE_STRING;
            default:
                return OPEN_TEXT_TYPE_STRING;
        }
    }

    /**
     * Sends the intent explicitly to the system resolver activity, so the user picks an app from
     * its menu. The URI permission is granted to the resolver's package directly as well as
     * through intent flags, so that package itself can read the URI. Any failure, including a
     * missing resolver, is only logged.
     */
    private static void openFileWithMenu(Context context, Intent mainIntent, Uri data) {
        try {
            ComponentName cn = new ComponentName("com.hihonor.android.internal.app",
                    "com.hihonor.android.internal.app.HwResolverActivity");
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT |
                Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mainIntent.setComponent(cn);
            mainIntent.putExtra("isNeedClearPreferredActivityAsUser", true);
            mainIntent.putExtra("forbid_packages", "com.hihonor.filemanager;com.hihonor.filemanager");
            context.grantUriPermission(
                cn.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            FilesLogger.e(TAG, "open file with menu error");
        }
    }

    public static void startActivityForAppLink(File selectedFile) {
        Uri appLinkUri = getUriFromName(selectedFile.getName());
        Context context = AppManager.getInstance().getApplicationContext();
        if (appLinkUri != null && context != null) {
            String pkgName = appLinkUri.getHost();
            String className = null;
            String userParam = null;
            try {
                className = appLinkUri.getQueryParameter("cls");
                userParam = appLinkUri.getQueryParameter("user");
            } catch (Exception e) {
                FilesLogger.i(TAG, "warning: getQueryParameter Exception");
            }
            // Defaults to user 0 when the parameter is missing or not a number; for example,
            // user=abc logs a warning and keeps 0.
            int userId = 0;
            if (userParam != null) {
                try {
                    userId = Integer.parseInt(userParam);
                } catch (NumberFormatException e) {
                    FilesLogger.w(TAG, "warning: userId NumberFormatException");
                }
            }
            ResolveInfo resolveInfo = getResolveInfo(context, pkgName, className, userId);
            if (resolveInfo != null) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Without cls, the class name comes from the resolved activity, so the launcher
                // check has a name to test.
                if (className == null && resolveInfo.activityInfo != null) {
                    className = resolveInfo.activityInfo.name;
                }
                // Only a launcher activity of the named package is started; any other resolved
                // class stops here.
                if (!isLauncherActivity(context, pkgName, className, userId)) {
                    FilesLogger.w(TAG, "startActivityForAppLink target is not a launcher activity");
                    return;
                }
                intent.setComponent(new ComponentName(pkgName, className));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SystemUtil.startActivityAsUser(context, intent, UserHandleEx.getUserHandle(userId));
            }
        }
    }

    /**
     * Queries the package's launcher activities for the given user through reflection. It returns
     * true only when one of them has exactly this package and class name. The direct-boot aware
     * and unaware flags together match activities whatever that attribute says. A failed
     * reflective call yields null and therefore false.
     */
    private static boolean isLauncherActivity(Context context, String pkgName, String className, int userId) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
            return false;
        }
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherIntent.setPackage(pkgName);
        Object result = invokeMethod(context.getPackageManager(), "queryIntentActivitiesAsUser",
                new Class[]{Intent.class, int.class, int.class},
                new Object[]{launcherIntent,
                        PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_UNAWARE,
                        userId});
        if (!(result instanceof List)) {
            return false;
        }
        for (Object item : (List<?>) result) {
            if (item instanceof ResolveInfo) {
                ActivityInfo activityInfo = ((ResolveInfo) item).activityInfo;
                if (activityInfo != null && pkgName.equals(activityInfo.packageName)
                        && className.equals(activityInfo.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lists launcher activities and returns the PackageInfo of each one's package. A package with
     * several launcher activities appears once per activity, and a package that cannot be found at
     * the second query is skipped. A null manager or no results gives an empty list.
     */
    public static List<PackageInfo> queryInstallPackagesInfos(PackageManager packageManager) {
        if (packageManager == null) {
            FilesLogger.w("ThirdOpenUtil", "queryInstallPackagesInfos packageManager is null.");
            return Collections.emptyList();
        }
        HiLogger.hiLogPrintf("queryInstallPackagesInfos", "读取应用软件列表");
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            FilesLogger.w("ThirdOpenUtil", "queryInstallPackagesInfos resolveInfos is null.");
            return Collections.emptyList();
        }
        List<PackageInfo> installPackagesInfos = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                installPackagesInfos.add(packageInfo);
            } catch (PackageManager.NameNotFoundException ex) {
                FilesLogger.e("ThirdOpenUtil", "queryInstallPackagesInfos nameNotFoundException");
            }
        }
        return installPackagesInfos;
    }

    public static Uri getUriFromName(String appLinkName) {
        if (TextUtils.isEmpty(appLinkName)) {
            return null;
        }
        try {
            String uriEncode = URLDecoder.decode(appLinkName, "utf-8");
            return Uri.parse(uriEncode);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Resolves for the given user through the reflective resolveActivityAsUser. A given class
     * resolves an explicit component; otherwise the best match in the package is resolved. Returns
     * null for a null context or a failed reflective call.
     */
    public static ResolveInfo getResolveInfo(Context context, String pkgName,
                                             String className, int userId) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!TextUtils.isEmpty(className)) {
            intent.setComponent(new ComponentName(pkgName, className));
        } else {
            intent.setPackage(pkgName);
        }
        Object resolveInfo = invokeMethod(packageManager, "resolveActivityAsUser",
                new Class[]{Intent.class, int.class, int.class},
                new Object[]{intent,
                        PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_UNAWARE,
                        userId});
        return (ResolveInfo) resolveInfo;
    }

    /**
     * Looks up a public method, inherited ones included, with the exact parameter types and
     * invokes it. Any failure is logged and returns null: a missing method, wrong arguments, a
     * null target or an exception thrown inside the method. Callers therefore cannot tell a null
     * result from a failure.
     */
    public static Object invokeMethod(Object obj, String methodName,
                                      Class<?>[] parameters, Object[] values) {
        try {
            Method methodNew = obj.getClass().getMethod(methodName, parameters);
            return methodNew.invoke(obj, values);
        } catch (Exception e) {
            FilesLogger.w(TAG, "reflect exception");
            return null;
        }
    }

    /**
     * Returns true only when every condition holds: PC cast mode is on, and the canonical path
     * contains .desktop_pad or .desktop_phone. The decoded name must also have the applink scheme
     * in any letter case, and its host must be an installed package.
     */
    public static boolean isAppLinkFileName(File selectedFile) {
        boolean isPcCastMode = HiDiskCommonUtil.isPcCastMode();
        if (selectedFile == null || !isPcCastMode) {
            return false;
        }
        try {
            if (!selectedFile.getCanonicalPath().contains(ThirdOpenUtil.DESKTOP_PAD)
                    && !selectedFile.getCanonicalPath().contains(ThirdOpenUtil.DESKTOP_PHONE)) {
                return false;
            }
        } catch (IOException e) {
            FilesLogger.w(TAG, "isAppLinkFileName getCanonicalPath has IOException ");
            return false;
        }
        Uri appLinkUri = getUriFromName(selectedFile.getName());
        boolean isAppLink = appLinkUri != null && !TextUtils.isEmpty(appLinkUri.getScheme())
                && appLinkUri.getScheme().equalsIgnoreCase(ThirdOpenUtil.SCHEME);
        return isAppLink && isPackageInstall(appLinkUri.getHost());
    }

    /**
     * Uses getPackageInfo as an existence check. NameNotFoundException means the package is not
     * installed, and a missing application context also gives false.
     */
    public static boolean isPackageInstall(String packageName) {
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Wraps the intent in a chooser with an empty title, so the user picks the app from a list. A
     * null context or null intent returns without doing anything, and start failures are only
     * logged.
     */
    public static void viewFile(Context activity, Intent intent, Uri data, String mimeType) {
        if (activity == null || intent == null) {
            return;
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(data, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addCategory("android.intent.category.DEFAULT");
        Intent pcIntent = Intent.createChooser(intent, "");
        try {
            activity.startActivity(pcIntent);
        } catch (ActivityNotFoundException e) {
            FilesLogger.e(TAG, "Activity Not Found Exception");
        } catch (Exception e) {
            FilesLogger.e(TAG, "doOpenType exception");
        }
    }
}
