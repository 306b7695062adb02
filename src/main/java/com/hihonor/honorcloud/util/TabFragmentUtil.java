/*
 * Adjusts the separator margin of the fragment on the current tab while the app is in split mode.
 * getCurrTabFragment returns that fragment only when split mode is on and the activity is a
 * FileManager; setSepHeight uses it to restore the initial margin or to set the top margin to
 * zero.
 */
package com.hihonor.honorcloud.util;

import android.app.Activity;

import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.filemanager.FileManager;

/**
 * 分屏模式下显示TabFragmentUtil
 */
public class TabFragmentUtil {

    /**
     * setSepHeight
     *
     * @param mSplitActivity activity
     * @param isNeedSplit  isNeedSplit
     */
    public static void setSepHeight(Activity mSplitActivity, boolean isNeedSplit) {
        FragmentProxyAction tabFragment = getCurrTabFragment(mSplitActivity);
        if (tabFragment != null) {
            // True restores the initial margin and false sets the top margin to 0; when no
            // fragment is found, the call does nothing.
            if (isNeedSplit) {
                tabFragment.setSepViewMarginInit();
            } else {
                tabFragment.setSepViewMarginToTop(0);
            }
        }
    }

    /**
     * 获取当前tab 对应的fragment
     *
     * @param mSplitActivity activity
     * @return FragmentProxyAction
     */
    public static FragmentProxyAction getCurrTabFragment(Activity mSplitActivity) {
        // SplitUtils.isSplitMode is a static flag read on each call, so the result follows the
        // current split state.
        if (mSplitActivity != null && SplitUtils.isSplitMode && mSplitActivity instanceof FileManager) {
            FileManager fileManager = (FileManager) mSplitActivity;
            // A current fragment that does not implement FragmentProxyAction gives null, just as
            // it does outside split mode.
            if (fileManager.getCurrentTabFragment() instanceof FragmentProxyAction) {
                return (FragmentProxyAction) fileManager.getCurrentTabFragment();
            }
        }
        return null;
    }
}
