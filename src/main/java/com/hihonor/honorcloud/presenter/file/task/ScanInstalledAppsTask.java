/*
 * Collects installed non-system packages as InstalledApkCache entries and sends them to the
 * handler as a what 7 message tagged with the category index and the absolute folder hash. Without
 * storage permission the same what 7 message is sent with a null obj instead. In preload mode each
 * entry also gets its icon and a version and size subtitle, and the message carries a bundle with
 * catEnumName and the entry count. A cancelled scan sends no result, while doCancel sends what 3
 * with the same tags.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanInstalledAppsTask extends AbstractTask {
    private static final String TAG = "ScanInstalledAppsTask";
    private Handler mHandler;
    private Context mContext;
    private File mCurrFolder;
    private int mCategoryTypeIndex;
    private boolean mIsPreload = false;

    public ScanInstalledAppsTask(Context context, Handler handler, File currFolder, int categoryType, boolean isPreload) {
        mHandler = handler;
        mCurrFolder = currFolder;
        mContext = context;
        mCategoryTypeIndex = categoryType;
        mIsPreload = isPreload;
    }

    @Override
    protected void doTask() {
        final File folder = mCurrFolder.getAbsoluteFile();
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = null;
            message.arg1 = mCategoryTypeIndex;
            message.arg2 = folder.hashCode();
            mHandler.sendMessage(message);
            return;
        }
        ArrayList<InstalledApkCache> fileCacheList = queryInstalledAPKs();

        // A scan cut short by cancellation is not delivered, so a partial list does not reach the
        // handler from here.
        if (!isCancelled()) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = fileCacheList;
            message.arg1 = mCategoryTypeIndex;
            message.arg2 = folder.hashCode();
            if (mIsPreload) {
                Bundle bundle = new Bundle();
                bundle.putString("name", catEnumName);
                // The count is the number of kept entries, after skipped packages are left out.
                bundle.putInt("preloadMediaCount", fileCacheList.size());
                message.setData(bundle);
            }
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void doCancel() {
        final File folder = mCurrFolder.getAbsoluteFile();
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = mCategoryTypeIndex;
        message.arg2 = folder.hashCode();
        mHandler.sendMessage(message);
    }

    /**
     * 寻找应用列表
     * 
     */
    private ArrayList<InstalledApkCache> queryInstalledAPKs() {
        // Returns an empty list when there is no context; a null package list is treated as empty.
        // Each package is skipped if it has no ApplicationInfo, is a system app, has a null or
        // empty publicSourceDir, or has a null label.
        ArrayList<InstalledApkCache> apkFiles = new ArrayList<>();

        if (mContext == null) {
            return apkFiles;
        }
        PackageManager mPm = mContext.getPackageManager();
        List<PackageInfo> list = ThirdOpenUtil.queryInstallPackagesInfos(mPm);
        if (list == null) {
            list = new ArrayList<>();
        }

        for (PackageInfo packageInfo : list) {
            ApplicationInfo mApp = packageInfo.applicationInfo;
            if (mApp == null) {
                continue;
            }

            if (FileHelper.isSystemApp(mApp)) {
                continue;
            }

            // Checked after the system-app filter, so cancellation stops the loop at the next
            // non-system package and keeps the entries gathered so far.
            if (isCancelled()) {
                break;
            }
            String apkPath = mApp.publicSourceDir;
            if (TextUtils.isEmpty(apkPath)) {
                continue;
            }
            File tmpFile = new File(apkPath);
            // The entry is built before the label check, so a package with a null label is
            // discarded after this work.
            InstalledApkCache fileCache = new InstalledApkCache(tmpFile);
            fileCache.setApkPackageName(mApp.packageName);
            CharSequence appName = mPm.getApplicationLabel(mApp);
            if (appName == null) {
                continue;
            }
            String name = appName.toString();
            // Labels are cut to 128 characters; for example, a 200-character label keeps its first
            // 128.
            if (name.length() > 128) {
                name = name.substring(0, 128);
            }
            fileCache.setAPKName(name);
            // The sort name is derived from the possibly truncated label.
            fileCache.setSortName(HiDiskCommonUtil.getSortName(name));
            apkFiles.add(fileCache);
            if (mIsPreload) {
                setSubInfoForInstallApkCache(fileCache, packageInfo, mApp, mPm);
            }
        }

        // Clears the package list from ThirdOpenUtil once every entry has been processed.
        list.clear();
        return apkFiles;
    }

    // 设置installApkCache副信息
    private void setSubInfoForInstallApkCache(InstalledApkCache installApkCache, PackageInfo packageInfo,
        ApplicationInfo mApp, PackageManager mPm) {
        // Uses the application context from AppManager, which shadows the mContext field; a null
        // context or null entry leaves the entry unchanged.
        Context mContext = AppManager.getInstance().getApplicationContext();
        if (installApkCache == null) {
            return;
        }

        if (mContext == null) {
            return;
        }
        installApkCache.setAPKIcon(mPm.getApplicationIcon(mApp));
        // The size passes through HiDiskCommonUtil.formatFileSize and then
        // CommonUtil.formatFileSize before being placed into the iw_ltr_arab_escape string.
        String formattedSize = CommonUtil.formatFileSize(mContext,
            HiDiskCommonUtil.formatFileSize(installApkCache.getSize()));
        String apkSizeStr = mContext.getString(R.string.iw_ltr_arab_escape, formattedSize);

        // The version text is built only when none is set yet: the version label, a space, then
        // versionName or the unknown string, cut to 128 characters.
        if (installApkCache.getAPKVersion() == null) {
            String date = "";
            String version = "";
            if (packageInfo != null) {
                version = packageInfo.versionName != null ? packageInfo.versionName
                    : mContext.getResources().getString(R.string.unknown);
                date +=
                    new StringBuilder(mContext.getResources().getString(R.string.apk_version_name_label)).append(" ")
                        .append(version).toString();
            } else {
                date += new StringBuilder(mContext.getResources().getString(R.string.apk_version_name_label))
                    .append(" ")
                    .append(mContext.getResources().getString(R.string.unknown)).toString();
            }

            if (date.length() > 128) {
                date = date.substring(0, 128);
            }

            installApkCache.setAPKVersion(date);
        }
        // The subtitle joins version and size; for example, version text L 2.1 and size text S
        // give L 2.1 - S.
        String filePath =
            new StringBuilder(installApkCache.getAPKVersion()).append(" - ").append(apkSizeStr).toString();

        installApkCache.setSubFileInfo(filePath);
    }
}
