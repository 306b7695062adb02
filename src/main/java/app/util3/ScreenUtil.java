/*
 * Turns the activity's window mode, as reported by ActivityManagerEx, into a small layout-mode
 * code, and uses that code to set the height of a bottom view. getWindowLayoutMode returns 0 when
 * the multi-window optimization property is off or no activity is given. adjustButtonBottom treats
 * modes 0 and 4 the same way: for them it sizes the view from fold state, orientation support and
 * navigation-bar height. It collapses the view to zero height for every other mode.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;

import app.common.CommonUtil;
import app.log3.FileLog;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;

public class ScreenUtil {
    /**
     * Read from a system property, default false, once when the class loads; later changes to the
     * property are not seen.
     */
    public static final boolean multiWindowOptimization = SystemPropertiesEx.getBoolean("msc.config.multiwindow_optimization",
            false);

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static int getWindowLayoutMode(Activity activity) {
        int layoutMode = 0;
        if (!multiWindowOptimization) {
            return layoutMode;
        } else if (activity == null) {
            return layoutMode;
        } else {
            int windowModel = ActivityManagerEx.getActivityWindowMode(activity);
            // Window modes 105 and 102 both map to 5, and any mode not listed leaves the result at
            // 0.
            switch (windowModel) {
                case 105:
                    layoutMode = 5;
                    break;
                case 100:
                    BaseBundle multiWindowRatio = ActivityManagerEx.getSplitScreenInfo();
                    //left and right split: true, up and down split: false
                    boolean isLeftAndRightSplit;
                    // With no split info, the split is treated as top-and-bottom.
                    if (multiWindowRatio != null) {
                        isLeftAndRightSplit = multiWindowRatio.getBoolean("isLeftRightSplit", false);
                    } else {
                        isLeftAndRightSplit = false;
                    }
                    int windowPosition = ActivityManagerEx.getSplitScreenPosition(activity.getTaskId());
                    // Position 0 means the first pane. Top-and-bottom gives 3 for position 0 and 4
                    // otherwise, and left-and-right gives 1 for position 0 and 2 otherwise. For
                    // example, a left-right split at position 1 yields 2.
                    if (!isLeftAndRightSplit) {
                        if (windowPosition == 0) {
                            layoutMode = 3;
                        } else {
                            layoutMode = 4;
                        }
                    } else if (windowPosition == 0) {
                        layoutMode = 1;
                    } else {
                        layoutMode = 2;
                    }
                    break;
                case 102:
                    layoutMode = 5;
                    break;
                case 101:
                    BaseBundle splitStacksPos = ActivityManagerEx.getSplitStacksPos(activity, 0);
                    // A missing bundle, or one whose "primaryPosition" is anything other than 1
                    // (getInt returns 0 for an absent key), yields 4; only 1 yields 2.
                    if (splitStacksPos == null) {
                        layoutMode = 4;
                    } else if (splitStacksPos.getInt("primaryPosition") == 1) {
                        layoutMode = 2;
                    } else {
                        layoutMode = 4;
                    }
                    break;
                default:
                    break;
            }
        }
        return layoutMode;
    }

    public static void adjustButtonBottom(Activity activity, View bottomLayout) {
        // Layout modes other than 0 and 4 set the height of bottomLayout to 0; otherwise the bottom position is adjusted.
        if (bottomLayout == null || activity == null) {
            return;
        }
        int layoutMode = getWindowLayoutMode(activity);

        // Modes 1, 2, 3 and 5 end up here and get zero height.
        if (layoutMode != 0 && layoutMode != 4) {
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = 0;
            FileLog.info("ScreenUtil", "adjustButtonBottom mBottomLyt height2:" + layoutParams.height);
            // setLayoutParams is called again after the height changes, so the view lays itself
            // out with the new size.
            bottomLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            // Height is 0 only when the display is neither folded nor of a supported orientation;
            // otherwise it is the navigation-bar height from HiDiskCommonUtil.
            if (!CommonUtil.isFoldedDisplay(activity) && !HiDiskCommonUtil.isSupportedOrientation(activity)) {
                layoutParams.height = 0;
            } else {
                layoutParams.height = HiDiskCommonUtil.getNavigationBarHeight(activity);
            }
            FileLog.info("ScreenUtil", "adjustButtonBottom mBottomLyt height1:" + layoutParams.height);
            bottomLayout.setLayoutParams(layoutParams);
        }
    }

}
