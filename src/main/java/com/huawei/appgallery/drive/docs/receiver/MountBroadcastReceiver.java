/*
 * Resets the download path to the default when the storage volume holding it is ejected, and tells
 * the user where possible. It handles only ACTION_MEDIA_EJECT broadcasts. It reads the foreground
 * activity and fragment from ActivityStateHolder to decide where to show the reset dialog. It
 * reads and writes the stored paths through PathManager. Ejecting main storage never changes the
 * download path.
 */
package com.huawei.appgallery.drive.docs.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.cloud.util.ActivityStateHolder;
import app.cloud.util.HiDiskCommonUtil;
import app.cloudquery.PathManager;
import app.logging.DocsLogger;
import app.netdisk.upload.PickPathFragment2;
import app.settings.ui.DownloadSettingFragment;

import com.hihonor.honorcloud.view.activity.webview.WebViewActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class MountBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        // The ejected volume's mount path comes from the data URI's path, so without both the data
        // and its path there is nothing to compare against.
        if (safeIntent.getData() == null || safeIntent.getData().getPath() == null) {
            DocsLogger.error("MountBroadcastReceiver", "intent no data.");
            return;
        }
        String action = safeIntent.getAction();
        DocsLogger.info("MountBroadcastReceiver", "MountBroadcastReceiver action " + action);
        if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            // u盘移除时，修改为默认下载路径
            String unmountPath = safeIntent.getData().getPath();
            DocsLogger.info("MountBroadcastReceiver", "procMediaUnmounted unmountPath: " + unmountPath);
            // The main storage path is never reset here, even if the download path lies under it.
            boolean isMainStorage = unmountPath.equals(PathManager.getInstance().getMainPath());
            String downloadPath = PathManager.getInstance().getDownloadPath(context);
            Fragment currentFragment = ActivityStateHolder.getCurrentFragment();
            Activity currentActivity = ActivityStateHolder.getCurrentActivity();
            // This is a plain string prefix test: with unmountPath "/mnt/usb1" and downloadPath
            // "/mnt/usb1/Download", the path is reset; with downloadPath
            // "/storage/emulated/0/Download", nothing happens.
            if (!isMainStorage && downloadPath.startsWith(unmountPath)) {
                if (currentActivity instanceof WebViewActivity) {
                    DocsLogger.info("MountBroadcastReceiver", "WebViewActivity: remove path is download path");
                    String description = HiDiskCommonUtil.buildDownloadPathDesc(currentActivity.getApplicationContext(),
                            unmountPath);
                    HiDiskCommonUtil.showResetDownPathDialog(description, currentActivity);
                    // The path is reset right after the dialog is requested, not on a result from
                    // the dialog.
                    PathManager.getInstance().setDownloadPath(context, PathManager.getInstance().getDefaultDownloadPath());

                } else {
                    // On these two screens the method returns early, so neither the dialog nor the
                    // path reset happens.
                    if (currentFragment instanceof DownloadSettingFragment ||
                            currentFragment instanceof PickPathFragment2) {
                        DocsLogger.warn("MountBroadcastReceiver", "procMediaUnmounted current fragment is illegal return");
                        return;
                    }
                    if (currentFragment != null && currentFragment.getActivity() != null) {
                        DocsLogger.info("MountBroadcastReceiver", "currentFragment: remove path is download path");
                        // The description is built from currentActivity's context while the dialog
                        // is hosted by the fragment's activity.
                        String description = HiDiskCommonUtil.buildDownloadPathDesc(currentActivity.getApplicationContext(), unmountPath);
                        HiDiskCommonUtil.showResetDownPathDialog(description, currentFragment.getActivity());
                        PathManager.getInstance().setDownloadPath(context,
                                PathManager.getInstance().getDefaultDownloadPath());
                    } else {
                        // With no usable UI host, the path is reset without any dialog.
                        DocsLogger.info("MountBroadcastReceiver", "remove path is download path");
                        PathManager.getInstance().setDownloadPath(context,
                                PathManager.getInstance().getDefaultDownloadPath());
                    }
                }
            }
        }
    }
}
