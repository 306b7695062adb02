/*
 * Builds the secondary text line for an installed-package entry on a worker thread, in the form
 * "version - size", and posts it to the row's text view through a FileInfoHandler with the list
 * position in arg1. The version text is read from the archive only while the cache has none, then
 * stored on the cache so later runs reuse it.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.FileInfoHandler;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class CalculateApkFileInfoThread implements Runnable {

    private InstalledApkCache mApkCache;

    /**
     * Passed to the handler as message.arg1 and not otherwise used.
     */
    private int position = -1;

    private WeakReference<HwTextView> weakRefTextView;

    /**
     * 构造方法
     *
     * @param apkCache 文件APK实体类
     * @param position 位置
     * @param textView 控件视图
     */
    public CalculateApkFileInfoThread(InstalledApkCache apkCache, int position,
        HwTextView textView) {
        mApkCache = apkCache;
        weakRefTextView = new WeakReference<HwTextView>(textView);
        this.position = position;
    }

    @Override
    public void run() {
        Context context = AppManager.getInstance().getApplicationContext();
        // With no cache or no application context, nothing is computed or sent.
        if (mApkCache == null || context == null) {
            return;
        }

        String fileFormatSize = HiDiskCommonUtil.formatFileSize(mApkCache.getSize());
        // The size goes through two formatting steps and is then wrapped by a format string
        // resource before use.
        fileFormatSize = CommonUtil.formatFileSize(context, fileFormatSize);
        String sizeStr = context.getString(R.string.iw_ltr_arab_escape, fileFormatSize);
        if (mApkCache.getAPKVersion() == null) {
            PackageInfo mPackageInfo =
                context.getPackageManager().getPackageArchiveInfo(mApkCache.getFilePath(), 1);
            String versionName;
            // The version label is always present; an archive that cannot be parsed, or one
            // without a versionName, gets the unknown text after it.
            if (mPackageInfo != null) {
                versionName = context.getResources().getString(R.string.apk_version_name_label) + " "
                    + (null == mPackageInfo.versionName ? context.getResources().getString(
                    R.string.unknown) : mPackageInfo.versionName);
            } else {
                versionName = context.getResources().getString(R.string.apk_version_name_label)
                    + " " + context.getResources().getString(R.string.unknown);
            }

            // Caps the stored version text at 128 characters, label included.
            if (versionName.length() > 128) {
                versionName = versionName.substring(0, 128);
            }

            mApkCache.setAPKVersion(versionName);
        }

        String subFileInfo = mApkCache.getAPKVersion() + " - " + sizeStr;
        mApkCache.setSubFileInfo(subFileInfo);

        String filePath = mApkCache.getFilePath();
        // A new handler per run; the view stays behind a weak reference, so this runnable does not
        // keep it alive.
        Handler handler = new FileInfoHandler(weakRefTextView, filePath);
        Message message = handler.obtainMessage();
        message.obj = subFileInfo;
        message.arg1 = position;
        handler.sendMessage(message);
    }
}
