/*
 * A LinearLayout that sets its top padding from the screen rotation so its content stays clear of
 * the notch. The constructor stores the status bar height as the portrait inset, but only when the
 * device reports a notch. The NotchRotationListener callbacks then apply that value in portrait
 * and landscapeSafeTop at 90 and 270 degrees. Every callback that changes padding also resets
 * left, right and bottom padding to zero.
 */
package com.hihonor.honorcloud.common.view.ui.extend;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.base.ui.NotchRotationListener;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;

/**
 * 上边距留出刘海区大小
 *
 */
public class NotchTopFitLinearLayout extends LinearLayout implements NotchRotationListener {
    /**
     * Stays 0 when no notch is detected, so portrait then gets no top padding.
     */
    private int safeTop = 0;
    private int landscapeSafeTop = 0;

    /**
     * NotchTopFitLinearLayout
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public NotchTopFitLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 获取刘海区高度，刘海区在程序竖放时在顶部，在程序横放时在左边或右边
        if (CommonUtil.hasNotchInHonor(context)) {
            // The status bar height is used as the height of the notch area.
            safeTop = UIUtil.getStatusBarHeight(context);
        }
    }

    @Override
    public void onRotation90(WindowInsets windowInsets)
    {
        // 多窗口模式下不需要留出刘海区
        Context context = getContext();
        // Only the 90-degree case checks multi-window. In multi-window mode the top padding
        // is 0; with a non-Activity context, the previous padding is kept.
        if ((context instanceof Activity) && !UIUtil.isInMultiWindow((Activity) context)) {
            setPadding(0, landscapeSafeTop, 0, 0);
        } else if (context instanceof Activity) {
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onRotation270(WindowInsets windowInsets) {
        // Unlike the 90-degree case, this applies the landscape padding whether or not the context
        // is an Activity in multi-window mode.
        setPadding(0, landscapeSafeTop, 0, 0);
    }

    @Override
    public void onRotationPortrait(WindowInsets windowInsets) {
        setPadding(0, safeTop, 0, 0);
    }
}
