/*
 * Listens for global layout changes of an activity's window and measures how far the display's
 * height reaches below the bottom of the window's visible frame. When a consumer is given, that
 * difference is passed to it and nothing else happens. Otherwise the difference becomes the bottom
 * padding of the given view, after adjustments for split mode, the fold display mode and the notch
 * and rotation state. A zero difference clears the padding.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.ui.NotchUtils;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.function.Consumer;

/**
 * 封装 bottom layout change
 */
public class BottomLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "BottomLayoutChangeListener";

    private Activity mActivity;
    private View bottomView;

    /**
     * Allowance subtracted outside split mode: 90 pixels in landscape, none in portrait.
     */
    private int horHeight = 90;
    private int verHeight = 0;

    /**
     * consumer，用于自定义接收底部高度差值
     */
    private Consumer mConsumer;

    public BottomLayoutChangeListener(Activity activity, View view, Consumer<Integer> consumer) {
        mActivity = activity;
        this.bottomView = view;
        mConsumer = consumer;
    }

    @Override
    public void onGlobalLayout() {
        if (mActivity == null || bottomView == null) {
            return;
        }
        View rootView = mActivity.getWindow().getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;

        // Height hidden below the visible frame, e.g. 2400 - 2100 = 300 pixels.
        int diff = screenHeight - rect.bottom; // 计算差值
        // A consumer takes over completely: no padding is applied, whatever needsSpace says.
        if (mConsumer != null) {
            mConsumer.accept(diff);
            return;
        }
        if (!needsSpace) {
            return;
        }
        if (diff != 0) {
            if (bottomView.getPaddingBottom() != diff) {
                if (!SplitUtils.isSplitMode) {
                    // E.g. a difference of 300 in landscape becomes 300 - 90 = 210.
                    diff = diff - getPaddingBottom();
                } else if (HwFoldScreenManagerEx.getDisplayMode() == 1) {
                    int roate = NotchUtils.getDisplayRotate(mActivity);
                    if (!NotchUtils.hasNotchInScreen(ContextHolder.getContext())
                            || !NotchUtils.getDisplayNotchStatus(ContextHolder.getContext())
                            || roate == 0 || roate == 2) {
                        diff = diff + UIUtil.getStatusBarHeight(mActivity);
                    }
                } else {
                    // Any other display mode keeps the difference unchanged and only logs it.
                    FilesLogger.i(TAG, "the diff value is: " + diff);
                }
                // Negative results, e.g. 50 - 90 = -40 in landscape, clamp to zero.
                bottomView.setPadding(0, 0, 0, (diff < 0 ? 0 : diff));
            }
        } else {
            // Only resets a non-zero padding, since setPadding requests a new layout and would
            // fire this listener again.
            if (bottomView.getPaddingBottom() != 0) {
                bottomView.setPadding(0, 0, 0, 0);
            }
        }
    }

    private int getPaddingBottom() {
        return ConfigConstants.isInHorizontal(mActivity) ? horHeight : verHeight;
    }

    /**
     * Whether the bottom view takes the hidden height as bottom padding; when false only a
     * consumer hears of it and the padding stays as it is.
     */
    private boolean needsSpace = true;

    /**
     * needsSpace starts as true inside the delegated constructor, so the assignment after it
     * decides the final value.
     */
    public BottomLayoutChangeListener(Activity activity, View view, Consumer<Integer> consumer,
            boolean needsSpace) {
        this(activity, view, consumer);
        this.needsSpace = needsSpace;
    }
}
