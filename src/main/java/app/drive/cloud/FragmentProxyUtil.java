/*
 * Forwards split-screen separator margin changes to the fragment shown in the file manager
 * activity, when that fragment implements FragmentProxyAction.
 */
package app.drive.cloud;

import android.app.Activity;

import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.filemanager.FileManager;

import app.ui2.LayoutUtils;

public class FragmentProxyUtil {

    /**
     * 获取支持分屏工具类设置的 Activity 实例
     *
     * @param activity 调用分屏工具设置的 activity 实例
     * @return 支持分屏工具类的 Activity 实例
     */
    public static FragmentProxyAction getFileManagerProxy(Activity activity) {
        // Returns null unless split mode is on, the activity is a FileManager and its current
        // fragment implements FragmentProxyAction.
        if (activity != null && LayoutUtils.splitModeEnabled && activity instanceof FileManager) {
            FileManager fileManager = (FileManager) activity;
            if (fileManager.getCurrentFragment2() instanceof FragmentProxyAction) {
                return (FragmentProxyAction) fileManager.getCurrentFragment2();
            }
        }
        return null;
    }

    /**
     * 设置 SepView 是否在顶部
     *
     * @param activity         调用分屏工具设置的 activity 实例
     * @param isImmersiveState 是否为沉浸式状态
     */
    public static void setSepViewMargin(Activity activity, boolean isImmersiveState) {
        FragmentProxyAction fileManagerProxy = getFileManagerProxy(activity);
        if (fileManagerProxy != null) {
            // Immersive state restores the initial margin; otherwise the separator is pinned to
            // the top with margin 0. Nothing happens when no proxy is found.
            if (isImmersiveState) {
                fileManagerProxy.setSepViewMarginInit();
            } else {
                fileManagerProxy.setSepViewMarginToTop(0);
            }
        }
    }
}
