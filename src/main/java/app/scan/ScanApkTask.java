/*
 * Collects the installed apps that FileHelper.isSystemApp does not flag and posts them to a
 * Handler as a list of InstalledApkCache. getPayload checks storage permission, runs
 * scanInstalledApks and sends one message with what 7, the task index in arg1 and the hash of the
 * folder's absolute path in arg2. When permission is missing, the same message goes out with a
 * null list. getSortOrder sends a bare what 3 message with the same arg1 and arg2. With
 * includeDetails set, each entry also gets icon, version and size text from fillApkDetails, and
 * the message carries a Bundle with the category name and entry count.
 */
package app.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.common.CommonUtil;
import app.file2.FileHelper;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import app.util3.ThirdOpenUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed non-system apps and posts them to the handler.
 *
 */
public class ScanApkTask extends AbstractTask {
    /**
     * When true, entries get icon, version and size text, and the payload message carries an extra
     * Bundle.
     */
    public boolean includeDetails;

    public int index;

    public Handler handler;

    public File folder;

    public Context context;

    public ScanApkTask(Context context, Handler dataListener, File folder,
        int index, boolean includeDetails) {
        handler = dataListener;
        this.folder = folder;
        this.context = context;
        this.index = index;
        this.includeDetails = includeDetails;
    }

    @Override
    public void getSortOrder() {
        File absFolder = folder.getAbsoluteFile();
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = index;
        // arg1 and arg2 match those of the payload message, so the receiver can tie both messages
        // to the same task and folder.
        message.arg2 = absFolder.hashCode();
        handler.sendMessage(message);
    }

    @Override
    public void getPayload() {
        File absFolder = folder.getAbsoluteFile();
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = null;
            message.arg1 = index;
            message.arg2 = absFolder.hashCode();
            handler.sendMessage(message);
        } else {
            ArrayList<InstalledApkCache> appItems = scanInstalledApks();
            // A task cancelled during the scan sends nothing, not even an empty list.
            if (!isCancelled()) {
                Message message = Message.obtain();
                message.what = 7;
                message.obj = appItems;
                message.arg1 = index;
                message.arg2 = absFolder.hashCode();

                if (includeDetails) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", catEnumName);
                    // The count is the number of apps kept; for example, 12 entries give 12.
                    bundle.putInt("preloadMediaCount", appItems.size());
                    message.setData(bundle);
                }
                handler.sendMessage(message);
            }
        }
    }

    private ArrayList<InstalledApkCache> scanInstalledApks() {
        ArrayList<InstalledApkCache> apks = new ArrayList<>();
        // Without a Context no query is made and the result is an empty list.
        if (context == null) {
            return apks;
        }

        PackageManager packageMag = context.getPackageManager();
        List<PackageInfo> apps = ThirdOpenUtil.queryLauncherPackages(packageMag);
        // A null query result is treated as an empty list, so the loop does nothing.
        if (apps == null) {
            apps = new ArrayList<PackageInfo>();
        }
        for (PackageInfo packageInfo : apps) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo != null) {
                if (!FileHelper.isSystemApp(appInfo)) {
                    // Cancellation is checked once per non-system app, and breaking out keeps the
                    // entries already added.
                    if (isCancelled()) {
                        break;
                    }
                    String apkPath = appInfo.publicSourceDir;
                    if (TextUtils.isEmpty(apkPath)) {
                        continue;
                    }
                    InstalledApkCache fc = new InstalledApkCache(new File(apkPath));
                    fc.setApkPackageName(appInfo.packageName);
                    CharSequence appName = packageMag.getApplicationLabel(appInfo);
                    // An entry whose label is null is dropped, even though its InstalledApkCache
                    // was already built.
                    if (appName == null) {
                        continue;
                    }
                    String appNameStr = appName.toString();
                    // Labels longer than 128 characters are cut; for example, a 200-character
                    // label keeps its first 128.
                    if (appNameStr.length() > 128) {
                        appNameStr = appNameStr.substring(0, 128);
                    }
                    fc.setAPKName(appNameStr);
                    fc.setSortName(HiDiskCommonUtil.toPinyinString(appNameStr));
                    apks.add(fc);
                    if (includeDetails) {
                        fillApkDetails(fc, packageInfo, appInfo, packageMag);
                    }
                }
            }
        }
        // Empties the list returned by queryLauncherPackages once its entries have been turned
        // into InstalledApkCache items.
        apps.clear();
        return apks;
    }

    public final void fillApkDetails(InstalledApkCache fileItem, PackageInfo packageInfo,
                ApplicationInfo appInfo, PackageManager packageManager) {
        // Uses the application Context from AppManager, not the task's own. A null item or a null
        // app Context leaves the item unchanged.
        Context appContext = AppManager.getInstance().getContext();
        if (fileItem == null || appContext == null) {
            return;
        } else {
            fileItem.setAPKIcon(packageManager.getApplicationIcon(appInfo));
            Object[] formatArgs = {CommonUtil.formatFileSize(appContext,
                    HiDiskCommonUtil.identity(fileItem.getSize()))};
            String sizeString = appContext.getString(StringResources.iw_ltr_arab_escape, formatArgs);
            // Version text is set only once. An item that already has it keeps it, and only its
            // sub-info line is rebuilt.
            if (fileItem.getAPKVersion() == null) {
                String apkDesc;
                if (packageInfo != null) {
                    // The text is the version label, a space, then versionName or the unknown
                    // string; for example, versionName 2.1 gives the label followed by " 2.1".
                    apkDesc = new StringBuilder(appContext.getResources().getString(StringResources.apk_version_name_label)).append(" ")
                            .append(packageInfo.versionName == null ? appContext.getResources().getString(StringResources.unknown)
                                                                    : packageInfo.versionName).toString();
                } else {
                    apkDesc = new StringBuilder(appContext.getResources().getString(StringResources.apk_version_name_label)).append(" ")
                            .append(appContext.getResources().getString(StringResources.unknown)).toString();
                }
                // Like the app name, the version text is capped at 128 characters.
                if (apkDesc.length() > 128) {
                    apkDesc = apkDesc.substring(0, 128);
                }
                fileItem.setAPKVersion(apkDesc);
            }
            // The sub-info line is the version text, then " - ", then the formatted size string.
            fileItem.setSubFileInfo(new StringBuilder(fileItem.getAPKVersion()).append(" - ").append(sizeString).toString());
        }
    }
}
