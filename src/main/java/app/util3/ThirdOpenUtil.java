/*
 * Opens a file chosen in the file manager in another app. openSelectedFile looks up the file's
 * media-store info off the caller's thread, then viewSelectedFile works out a MIME type and builds
 * a VIEW intent with a content URI. That intent is started directly, through a chooser, or, when
 * no type is known, replaced by an "open as" dialog whose chosen position openFileInType maps to a
 * generic type. In PC cast mode, an app-link file is instead decoded into a package and activity
 * and launched for a given user. The static dialog field is the one piece of state the methods
 * share.
 */
package app.util3;

import app.appctx.SystemUtil;
import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.path.PathUtils;
import app.toast.ToastUtils;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.file4.FileTypeResolver;
import app.dialogs.DialogHelper;
import app.resources.LayoutIds;
import app.resources.StringIds2;
import app.common3.AppInfo2;
import app.common3.BackgroundExecutor;
import media.util.MimeTypeHelper;
import com.hihonor.honorcloud.common.model.been.MimeType;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.open.CustomOpenTypeActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ThirdOpenUtil {
    private static final String TAG = "ThirdOpenUtil";
    public static volatile DialogHelper dialog;

    /**
     * Entry point. Null checks on the context happen only after the media lookup, inside
     * viewSelectedFile, so a null context still costs one media-store query.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void openSelectedFile(final Context context, File selectedFile, final DialogInterface.OnKeyListener listener, final ToastUtils toastUtils, final int msgTag, final boolean isDriver, final boolean forRecommend) {
        final File file = selectedFile;
        // The media lookup runs as a TaskExecutor task, and the launch decision is then posted to
        // the main thread.
        TaskExecutor.getInstance().submit(new ICSimple() {

            // Runs on the TaskExecutor. The media lookup passes true for its second argument, and
            // its result goes unchanged into viewSelectedFile.
            @Override
            public void call() {
                final MimeTypeHelper.MediaInfo fileInfo = MimeTypeHelper.getMediaInfoWithUri(file, true);
                BackgroundExecutor.execute(() -> viewSelectedFile(context, isDriver, file, fileInfo, forRecommend, listener, toastUtils, msgTag));
            }

            // Picks the MIME type and URI and then chooses one of three launch paths. A null type
            // leads to the dialog or app link. A non-image file outside recommend mode, or any
            // file in cast mode, is started directly. Images, and any file in recommend mode, go
            // through the system chooser.
            public static void viewSelectedFile(Context activity, boolean isDriver, File selectedFile, MimeTypeHelper.MediaInfo fileInfo, boolean forRecommend, DialogInterface.OnKeyListener listener, ToastUtils toastUtils, int msgTag) {
                if (activity == null) {
                    FileLog.error(ThirdOpenUtil.TAG, "viewSelectedSingleNormalFile activity is null");
                    return;
                }
                Intent intentCurrentFile = new Intent("android.intent.action.VIEW");
                // The same extra and value are set again in openWithChooserMenu, so both launch
                // paths carry it.
                intentCurrentFile.putExtra("forbid_packages", "com.hihonor.filemanager;com.hihonor.filemanager");
                // Read and write grants cover the content URI set later, whichever launch path is
                // taken.
                intentCurrentFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                MimeType state;
                // Drive files are typed by their path string rather than by the File object, and
                // the intent is tagged so the receiving app can tell where the document came from.
                if (isDriver) {
                    state = FileTypeResolver.resolveByPath(PathUtils.getFilePath(selectedFile), false);
                    intentCurrentFile.putExtra("KEY_DOC_FROM", "drive");
                } else {
                    state = FileTypeResolver.resolveByFile(selectedFile);
                }
                String fileType = state.getMimeType();
                // If the resolver has no MIME type, the lower-cased extension is looked up in the
                // platform map. For example, "Report.PDF" becomes "pdf".
                if (fileType == null) {
                    fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(HiDiskCommonUtil.getFileExtension(selectedFile).toLowerCase(Locale.ROOT));
                }
                // addFileUri returns the intent it was given, so openIntent and intentCurrentFile
                // are the same object. The archive check here sees the type before any media
                // refinement below.
                Intent openIntent = ThirdOpenUtil.withFileExtra(fileType, selectedFile, intentCurrentFile);
                // For media files, a type from the media store replaces the resolved one, unless
                // it is null or merely repeats the file extension.
                if (state.isMedia()) {
                    fileType = ThirdOpenUtil.resolveMimeType(fileInfo.getMimeTypeValue(), selectedFile, fileType);
                }
                if (state.isAudio()) {
                    FileManagerLog.print("viewSelectedSingleNormalFile", "读取音频: %{public}s", selectedFile.getName());
                } else if (state.isVideo()) {
                    FileManagerLog.print("viewSelectedSingleNormalFile", "读取视频: %{public}s", selectedFile.getName());
                }
                // Fallback order: resolver MIME type, then extension map, then media info (only for
                // a media type), then a content probe of the path. Any of these may yield
                // null.
                String resolvedType = fileType == null ? ThirdOpenUtil.getMimeType(PathUtils.getFilePath(selectedFile)) : fileType;
                // A media-store URI is preferred. Otherwise a FileProvider content URI is built,
                // and this throws IllegalArgumentException if the file lies outside the provider's
                // configured paths.
                Uri data = fileInfo.getUriValue();
                if (data == null) {
                    data = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", selectedFile);
                }
                FileLog.info(ThirdOpenUtil.TAG, "viewSelectedSingleNormalFile data= " + data + ", type= " + resolvedType + ", selectedFile.length() = " + selectedFile.length());
                if (resolvedType == null) {
                    if (HwPCManagerEx.isInWindowsCastMode()) {
                        ThirdOpenUtil.openWithType(activity, openIntent, data, selectedFile, listener, toastUtils, "application/*", msgTag);
                    } else {
                        ThirdOpenUtil.openFileByMode(activity, selectedFile, listener, toastUtils, msgTag, forRecommend);
                    }
                } else if ((!state.isImage() && !forRecommend) || HwPCManagerEx.isInWindowsCastMode()) {
                    ThirdOpenUtil.openWithType(activity, openIntent, data, selectedFile, listener, toastUtils, resolvedType, msgTag);
                } else {
                    ThirdOpenUtil.openWithChooser(activity, openIntent, data, resolvedType);
                }
            }
        });
    }

    /**
     * Thin delegate to addFileUri, kept so callers use one name for attaching archive extras.
     */
    public static Intent withFileExtra(String fileType, File selectedFile, Intent currentFileIntent) {
        return addFileUri(fileType, selectedFile, currentFileIntent);
    }

    /**
     * Delegates to probeMimeType, which may return null.
     */
    public static String getMimeType(String filePath) {
        return probeMimeType(filePath);
    }

    /**
     * Delegates to openWithMime. msgTag 1 there routes to the chooser menu instead of a direct
     * start.
     */
    public static void openWithType(Context activity, Intent currentFileIntent, Uri data, File selectedFile, DialogInterface.OnKeyListener listener, ToastUtils toastUtils, String fileType, int msgTag) {
        openWithMime(activity, currentFileIntent, data, selectedFile, listener, toastUtils, fileType, msgTag);
    }

    /**
     * Delegates to openFileOrAppLink.
     */
    public static void openFileByMode(Context activity, File selectedFile, DialogInterface.OnKeyListener listener, ToastUtils toastUtils, int msgTag, boolean forRecommend) {
        openFileOrAppLink(activity, selectedFile, listener, toastUtils, msgTag, forRecommend);
    }

    /**
     * A type containing "zip", "rar" or "7z" gets a file-scheme URI in the "fileUri" extra. For
     * example, "application/x-7z-compressed" matches "7z". With a null type or null intent,
     * nothing is changed and the intent, possibly null, is returned.
     */
    public static Intent addFileUri(String fileType, File selectedFile, Intent currentFileIntent) {
        if (!(fileType == null || currentFileIntent == null)) {
            if (fileType.contains("zip") || fileType.contains("rar") || fileType.contains("7z")) {
                currentFileIntent.putExtra("fileUri", Uri.fromFile(selectedFile));
            }
            return currentFileIntent;
        }
        return currentFileIntent;
    }

    /**
     * Dismisses the last dialog shown by showOpenDialog and clears the shared field, so a second
     * call does nothing.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
    }

    /**
     * Files.probeContentType returns null when no detector recognises the file. An IOException is
     * logged and also gives null, so callers must handle a null result.
     */
    public static String probeMimeType(String filePath) {
        String fileType;
        Path path = Paths.get(filePath, new String[0]);
        try {
            fileType = Files.probeContentType(path);
        } catch (IOException e) {
            FileLog.error(TAG, "getContentType IOException");
            fileType = null;
        }
        return fileType;
    }

    // Maps the position chosen in the "open as" dialog to a MIME type and applies it to the intent
    public static String setTypeByMode(int msgTag, Intent currentFileIntent, Uri data, File selectedFile) {
        String type;
        if (msgTag == 0) {
            type = "text/*";
            currentFileIntent.setDataAndType(data, "text/*");
        } else if (msgTag == 1) {
            type = "audio/*";
            currentFileIntent.setDataAndType(data, "audio/*");
        } else if (msgTag == 2) {
            type = "video/*";
            currentFileIntent.setDataAndType(data, "video/*");
        } else if (msgTag == 3) {
            type = "image/*";
            currentFileIntent.setDataAndType(data, "image/*");
        } else if (msgTag == 4) {
            type = "application/vnd.android.package-archive";
            currentFileIntent.putExtra("apk_uri", "" + PathUtils.getFilePath(selectedFile));
            currentFileIntent.setDataAndType(data, "application/vnd.android.package-archive");
        } else if (msgTag == 5) {
            type = "application/*";
            currentFileIntent.setDataAndType(data, "application/*");
        } else {
            type = "text/*";
        }
        return type;
    }

    /**
     * For example, "video/mp4" for a file with extension "mp4" is returned. A value equal to the
     * extension, ignoring case, or a null value keeps fileType.
     */
    public static String resolveMimeType(String mineType, File selectedFile, String fileType) {
        if (mineType != null && !mineType.equalsIgnoreCase(HiDiskCommonUtil.getFileExtension(selectedFile))) {
            return mineType;
        }
        return fileType;
    }

    /**
     * Returns null for a null context or when the reflective call fails. With an empty class name,
     * the MAIN intent is limited only to the package, and the system picks the activity.
     */
    public static ResolveInfo resolveActivityAsUser(Context context, String packageName, String className, int currentUserId) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        if (!TextUtils.isEmpty(className)) {
            intent.setComponent(new ComponentName(packageName, className));
        } else {
            intent.setPackage(packageName);
        }
        // PackageManager#resolveActivityAsUser is invoked by reflection
        return (ResolveInfo) invokeMethod(pm, "resolveActivityAsUser", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, new Object[]{intent, 786432, Integer.valueOf(currentUserId)});
    }

    public static Uri parseDecodedUri(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            return Uri.parse(URLDecoder.decode(src, "utf-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Looks up a public method named by the second argument on the target's runtime class. Any
     * failure, including an exception thrown by the invoked method, is logged and returns null.
     */
    public static Object invokeMethod(Object target, String className, Class<?>[] paraTypes, Object[] param) {
        try {
            return target.getClass().getMethod(className, paraTypes).invoke(target, param);
        } catch (Exception e) {
            FileLog.warn(TAG, "reflect exception");
            return null;
        }
    }

    /**
     * True only when PC cast mode is on, the canonical path contains one of the two desktop
     * markers, and the file name decodes to a URI with scheme "applink" (any case) whose host is
     * an installed package.
     */
    public static boolean isAppLinkFile(File file) {
        boolean isShowDesk = HiDiskCommonUtil.isPcCastMode();
        if (file == null || !isShowDesk) {
            return false;
        }
        try {
            if (!file.getCanonicalPath().contains(".desktop_pad") && !file.getCanonicalPath().contains(".desktop_phone")) {
                return false;
            }
        } catch (IOException e) {
            FileLog.warn(TAG, "isAppLinkFileName getCanonicalPath has IOException ");
            return false;
        }
        Uri uri = parseDecodedUri(file.getName());
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().equalsIgnoreCase("applink") || !isPackageInstalled(uri.getHost())) {
            return false;
        }
        return true;
    }

    /**
     * Uses the application context from AppManager. A null context counts as not installed.
     */
    public static boolean isPackageInstalled(String usePackageName) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(usePackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * msgTag here is the position chosen in the dialog. showOpenDialog passes its own msgTag as
     * dangerLevel. The extra grant flags are only added on the dangerLevel 3 path.
     * ActivityNotFoundException shows a failure toast, and every other exception is only logged.
     */
    public static void openFileInType(Context context, int msgTag, File selectedFile, ToastUtils toastUtils, int dangerLevel, boolean forRecommend, Intent currentIntent) {
        if (selectedFile != null && context != null) {
            if (currentIntent == null) {
                currentIntent = new Intent();
            }
            currentIntent.setAction("android.intent.action.VIEW");
            Uri data = FileProvider.getUriForFile(context, "com.hihonor.filemanager.share.fileprovider", selectedFile);
            String type = setTypeByMode(msgTag, currentIntent, data, selectedFile);
            boolean needOpenByType = TextUtils.equals(type, "image/*");
            try {
                // Level 3 always goes to the custom path. Otherwise, a non-image type outside
                // recommend mode uses the system resolver menu, and the rest use the chooser.
                if ((!needOpenByType && !forRecommend) || dangerLevel == 3) {
                    if (dangerLevel != 3) {
                        openWithChooserMenu(context, currentIntent, data);
                    } else {
                        currentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (dangerLevel == 3) {
                            // APKs are started with the intent as set up by setTypeByMode. Other
                            // types go through buildCustomOpenIntent with msgTag 0.
                            if ("application/vnd.android.package-archive".equals(type)) {
                                startOpenActivity(context, currentIntent, dangerLevel);
                            } else {
                                openInCustomActivity(context, currentIntent, selectedFile, dangerLevel, 0);
                            }
                        } else {
                            openInCustomActivity(context, currentIntent, selectedFile, dangerLevel, 2);
                        }
                    }
                } else {
                    openWithChooser(context, currentIntent, data, type);
                }
            } catch (RuntimeException e) {
                FileLog.error(TAG, "openFileInType RuntimeException");
                if (e instanceof ActivityNotFoundException) {
                    toastUtils.showResToast(StringIds2.open_failure_msg, 0);
                }
            } catch (Exception e) {
                FileLog.error(TAG, "openFileInType exception");
            }
        }
    }

    /**
     * The intent is aimed explicitly at a system resolver activity, so that activity's package is
     * granted the URI directly. Any failure, including a missing activity, is only logged.
     */
    public static void openWithChooserMenu(Context context, Intent currentIntent, Uri data) {
        try {
            ComponentName cn = new ComponentName("com.hihonor.android.internal.app", "com.hihonor.android.internal.app.HwResolverActivity");
            currentIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            currentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            currentIntent.setComponent(cn);
            currentIntent.putExtra("isNeedClearPreferredActivityAsUser", true);
            currentIntent.putExtra("forbid_packages", "com.hihonor.filemanager;com.hihonor.filemanager");
            context.grantUriPermission(cn.getPackageName(), data,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(currentIntent);
        } catch (Exception e) {
            FileLog.error(TAG, "open file with menu error");
        }
    }

    /**
     * Returns an empty list when there is no package manager or no launcher activities. Packages
     * whose info cannot be read are skipped. A package with several launcher activities is added
     * once per activity.
     */
    public static List<PackageInfo> queryLauncherPackages(PackageManager packageManager) {
        if (packageManager == null) {
            FileLog.warn(TAG, "queryInstallPackagesInfos packageManager is null.");
            return Collections.emptyList();
        }
        FileManagerLog.print("queryInstallPackagesInfos", "读取应用软件列表");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            FileLog.warn(TAG, "queryInstallPackagesInfos resolveInfos is null.");
            return Collections.emptyList();
        }
        List<PackageInfo> packInfos = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packName = resolveInfo.activityInfo.packageName;
            try {
                packInfos.add(packageManager.getPackageInfo(packName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                FileLog.error(TAG, "queryInstallPackagesInfos nameNotFoundException");
            }
        }
        return packInfos;
    }

    /**
     * Level 4 sets "is_samba" to true and adds the given flag bits. APK files get "apk_uri" and
     * keep their current target. All other files are sent to CustomOpenTypeActivity with
     * "open_type" 0 when msgTag is 0, and 1 otherwise. Exceptions from starting the activity reach
     * the caller.
     */
    public static void buildCustomOpenIntent(Context context, Intent currentFileIntent, File selectedFile, int dangerLevel, int msgTag) throws Exception {
        String currentExtension = HiDiskCommonUtil.getFileExtension(selectedFile);
        if (dangerLevel == 4) {
            currentFileIntent.addFlags(134217728);
        }
        currentFileIntent.putExtra("is_samba", dangerLevel == 4);
        if (!TextUtils.isEmpty(currentExtension) && currentExtension.equalsIgnoreCase("apk")) {
            currentFileIntent.putExtra("apk_uri", "" + PathUtils.getFilePath(selectedFile));
            startOpenActivity(context, currentFileIntent, dangerLevel);
            return;
        }
        currentFileIntent.setClass(context, CustomOpenTypeActivity.class);
        if (msgTag == 0) {
            currentFileIntent.putExtra("open_type", 0);
        } else {
            currentFileIntent.putExtra("open_type", 1);
        }
        startOpenActivity(context, currentFileIntent, dangerLevel);
    }

    /**
     * Delegates to buildCustomOpenIntent.
     */
    public static void openInCustomActivity(Context context, Intent currentFileIntent, File selectedFile, int dangerLevel, int msgTag) throws Exception {
        buildCustomOpenIntent(context, currentFileIntent, selectedFile, dangerLevel, msgTag);
    }

    /**
     * Always passes false for forRecommend, so a fallback dialog opened from here never uses
     * recommend mode.
     */
    public static void openWithMime(Context activity, Intent currentFileIntent, Uri data, File selectedFile, DialogInterface.OnKeyListener listener, ToastUtils toastUtils, String type, int msgTag) {
        startFileIntent(activity, selectedFile, listener, toastUtils, msgTag, currentFileIntent, data, type, false);
    }

    /**
     * If no app handles the type, the "open as" dialog is shown so the user can pick a generic
     * type. Other start failures are only logged.
     */
    public static void startFileIntent(Context activity, File selectedFile, DialogInterface.OnKeyListener listener, ToastUtils icxToast, int msgTag, Intent currentFileIntent, Uri uri, String type, boolean forRecommend) {
        currentFileIntent.setDataAndType(uri, type);
        if (msgTag == 1) {
            FileLog.info(TAG, "open file with menu");
            openWithChooserMenu(activity, currentFileIntent, uri);
            return;
        }
        try {
            activity.startActivity(currentFileIntent);
        } catch (ActivityNotFoundException e) {
            showOpenDialog(activity, selectedFile, listener, icxToast, msgTag, forRecommend, null);
            FileLog.error(TAG, "open file and activity not found");
        } catch (Exception e) {
            FileLog.error(TAG, "start activity error");
        }
    }

    /**
     * Replaces the shared dialog field without dismissing an earlier dialog. Tapping an item opens
     * the file with that position as the type choice and then closes the dialog.
     */
    public static void showOpenDialog(final Context context, final File selectedFile, DialogInterface.OnKeyListener listener, final ToastUtils toastUtils, final int msgTag, final boolean forRecommend, final Intent currentIntent) {
        dialog = new DialogHelper(context);
        dialog.setTitle(StringIds2.title_open_to);
        dialog.setListItems(context.getResources().getStringArray(LayoutIds.open_file_no_type), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                ThirdOpenUtil.openFileInType(context, pos, selectedFile, toastUtils, msgTag, forRecommend, currentIntent);
                dialogInterface.dismiss();
            }
        });
        dialog.setOnKeyListener(listener);
        if (HiDiskCommonUtil.getCancelListener() != null) {
            dialog.setOnCancelListener(HiDiskCommonUtil.getCancelListener());
        }
        dialog.show();
    }

    /**
     * A value of 3 marks the launch with "openInStrongBox". ActivityNotFoundException from
     * startActivity reaches the caller.
     */
    public static void startOpenActivity(Context context, Intent currentFileIntent, int msgTag) throws ActivityNotFoundException {
        if (msgTag == 3) {
            currentFileIntent.putExtra("openInStrongBox", true);
        }
        context.startActivity(currentFileIntent);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void openAppLink(File file) {
        int userId;
        Uri uri = parseDecodedUri(file.getName());
        Context context = AppManager.getInstance().getContext();
        if (uri != null && context != null) {
            String pkgName = uri.getHost();
            String cls = null;
            String userIdStr = null;
            try {
                cls = uri.getQueryParameter("cls");
                userIdStr = uri.getQueryParameter("user");
            } catch (Exception e) {
                FileLog.info(TAG, "warning: getQueryParameter Exception");
            }
            if (userIdStr != null) {
                try {
                    userId = Integer.parseInt(userIdStr);
                } catch (NumberFormatException e) {
                    FileLog.warn(TAG, "warning: userId NumberFormatException");
                    userId = 0;
                }
            } else {
                userId = 0;
            }
            ResolveInfo resolveInfo = resolveActivityAsUser(context, pkgName, cls, userId);
            if (resolveInfo != null) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (cls == null && activityInfo != null) {
                    cls = activityInfo.name;
                }
                intent.setComponent(new ComponentName(pkgName, cls));
                // setFlags replaces all existing flags, leaving only NEW_TASK. The activity is
                // started for the decoded user.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SystemUtil.startActivityAsUser(context, intent, UserHandleEx.getUserHandle(userId));
            }
        }
    }

    /**
     * Does nothing for a null context or intent. The chooser is created with an empty title, and
     * start failures are only logged.
     */
    public static void openWithChooser(Context context, Intent currentFileIntent, Uri data, String type) {
        if (context != null && currentFileIntent != null) {
            currentFileIntent.setAction("android.intent.action.VIEW");
            currentFileIntent.setDataAndType(data, type);
            currentFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            currentFileIntent.addCategory("android.intent.category.DEFAULT");
            try {
                context.startActivity(Intent.createChooser(currentFileIntent, ""));
            } catch (ActivityNotFoundException e) {
                FileLog.error(TAG, "Activity Not Found Exception");
            } catch (Exception e) {
                FileLog.error(TAG, "doOpenType exception");
            }
        }
    }

    /**
     * App-link files in cast mode are launched directly. Every other file gets the "open as"
     * dialog.
     */
    public static void openFileOrAppLink(Context context, File selectedFile, DialogInterface.OnKeyListener listener, ToastUtils toastUtils, int msgTag, boolean forRecommend) {
        if (isAppLinkFile(selectedFile)) {
            openAppLink(selectedFile);
        } else {
            showOpenDialog(context, selectedFile, listener, toastUtils, msgTag, forRecommend, null);
        }
    }
}
