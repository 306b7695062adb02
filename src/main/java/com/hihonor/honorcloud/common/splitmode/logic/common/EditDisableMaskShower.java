/*
 * Dims the screen during edit mode in a split layout with two overlays: a view that swallows
 * touches, added to the activity's content frame over the left or right region, and a separate
 * window over the right container when that container is shown. Fragments trigger it through the
 * EditDisableOtherObserver default methods, which call computeMaskLayout to get [left, top, width,
 * bottom] bounds and then pass them to showMask2. hideMask removes both overlays. The singleton
 * keeps the current views, the last activity and anchor, and which side was masked, so
 * onConfigurationChanged and refreshMask can rebuild or resize the mask later. A mask counts as
 * showing exactly while maskView is non-null.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;

import app.view.NotchUtils;
import app.view.ViewUtil;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import app.ui2.LayoutUtils;

import app.util3.CommonUtils;

import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;

import app.log3.FileLog;

public class EditDisableMaskShower {
    private static final String TAG = "EditDisableMaskShower";

    /**
     * The mask that a landscape flip rebuilds covers the left region, as enterEdit does by default.
     */
    public static final boolean MASK_TYPE_ORIENTATION = false;

    /**
     * Non-null from showMask2 until hideMask or clearMask; while it is set, showMask2 refuses to
     * build another mask.
     */
    public View maskView;

    /**
     * Added as its own window through WindowManager rather than into the content frame;
     * showRightMask reuses it and hideRightMask drops it.
     */
    public View rightMaskView;

    /**
     * Set by computeMaskLayout together with activity; onConfigurationChanged and refreshMask read
     * both later, so they refer to the last computed layout.
     */
    public View anchorView;

    public static volatile EditDisableMaskShower instance;

    public Activity activity;

    /**
     * Records which side the last shown mask covered; onConfigurationChanged passes it back as
     * isRight so that a rotation rebuilds the same side.
     */
    public static boolean maskAtRightEdge;

    /**
     * Returns an empty array when masking is not allowed or an argument is null, and callers treat
     * that as "show nothing". The width is the right region for isRight and the left region plus
     * one pixel otherwise.
     */
    public final int[] computeMaskLayout(Activity activity, View view, boolean isRight, int value, boolean isOffset) {
        if (!LayoutUtils.canShowMask() || view == null || activity == null) {
            return new int[0];
        }
        setActivity(activity);
        setAnchorView(view);

        int leftWidth = getLeftRegionWidth(activity);
        int maskWidth = CommonUtil.getScreenWidth(activity) - leftWidth;
        int left = CommonUtil.isRtl(activity) ? maskWidth : 0;
        // Example: screen 2000, left region 800, LTR. isRight gives [800, 0, 1200, h]; otherwise
        // [0, 0, 801, h]. In RTL the left region sits on the right, so the left-region mask starts
        // at 1200.
        if (isRight) {
            left = CommonUtil.isRtl(activity) ? 0 : leftWidth;
        } else {
            maskWidth = leftWidth + 1;
        }
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenHeight = CommonUtil.getScreenHeight(activity);
        // Only the five-argument enterEdit sets isOffset, which shortens the mask from the bottom,
        // e.g. 2400 - 200 = 2200.
        int bottom = isOffset ? screenHeight - value : screenHeight;
        return new int[]{left, 0, maskWidth, bottom};
    }

    /**
     * In split mode the slide width replaces the normal left width.
     */
    public final int getLeftRegionWidth(Activity activity) {
        int width = CommonUtil.getLeftWidth(activity);
        if (LayoutUtils.splitModeEnabled) {
            width = CommonUtil.getSlideLeftWidth(activity);
        }
        // With a notch, rotation 1 in LTR or rotation 3 in RTL adds the notch size's second
        // element to the width, so the region still reaches the divider.
        if (CommonUtils.hasNotchInScreen(activity)) {
            if ((!CommonUtil.isRtl(activity) && NotchUtils.getDisplayRotation(activity) == 1) || (CommonUtil.isRtl(activity) && NotchUtils.getDisplayRotation(activity) == 3)) {
                width = width + NotchUtils.getNotchSize(activity)[1];
            }
        }
        return width;
    }

    /**
     * Setting the edges by hand gives the view a width and height before any layout pass, and
     * showMask2 reads them to build its FrameLayout params.
     */
    public final void createMaskView(int viewWidth, int viewHeight, Activity activity) {
        maskView = new View(activity);
        maskView.setTop(0);
        maskView.setBottom(viewHeight);
        maskView.setLeft(0);
        maskView.setRight(viewWidth);
        maskView.setBackground(activity.getDrawable(ColorIds.category_edit_mask_color));
        maskView.setClickable(false);
        maskView.setFocusable(false);
        maskView.setActivated(false);
        // The listener always returns true, so every touch on the masked area is consumed and
        // never reaches the views beneath.
        maskView.setOnTouchListener((v, event) -> onMaskTouch(v, event));
    }

    public static boolean onMaskTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Must run before createLayoutParams, which sizes the window from rightMaskView's width and
     * height. Unlike maskView, this view gets no touch listener.
     */
    public final void styleRightMask(int viewWidth, int viewHeight, Activity activity) {
        rightMaskView.setTop(0);
        rightMaskView.setBottom(viewHeight);
        rightMaskView.setLeft(0);
        rightMaskView.setRight(viewWidth);
        rightMaskView.setBackgroundColor(activity.getColor(ColorIds.category_edit_mask_color));
        rightMaskView.setClickable(false);
        rightMaskView.setFocusable(false);
        rightMaskView.setActivated(false);
    }

    /**
     * The window is anchored top-start, so x and y are the absolute screen offsets from
     * getViewBounds. NOT_FOCUSABLE leaves key input with the activity window.
     */
    public final WindowManager.LayoutParams createLayoutParams(int x, int y, Activity activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // 设置title
        layoutParams.setTitle(activity.getClass().getSimpleName());
        // 设置包名
        layoutParams.packageName = activity.getPackageName();
        // 窗口类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // 背景透明
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 设置宽高
        layoutParams.width = rightMaskView.getWidth();
        layoutParams.height = rightMaskView.getHeight();
        // 设置窗口flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = x;
        layoutParams.y = y;
        return layoutParams;
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static EditDisableMaskShower getInstance() {
        if (instance == null) {
            synchronized (EditDisableMaskShower.class) {
                if (instance == null) {
                    instance = new EditDisableMaskShower();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order: a mask already present, a null activity, empty bounds from
     * computeMaskLayout, then a finishing activity.
     */
    public void showMask2(int[] bounds, Activity activity) {
        if (maskView != null) {
            FileLog.w(TAG, "mask view is showing.");
            return;
        }
        if (activity == null) {
            FileLog.e(TAG, "show mask view, activity is null.");
            return;
        }
        if (bounds == null || bounds.length == 0) {
            return;
        }
        if (activity.isFinishing()) {
            FileLog.e(TAG, "show mask view, activity is finishing.");
            return;
        }
        int left = bounds[0];
        int maskWidth = bounds[2];
        // In RTL the content frame starts the child at its right edge, so the offset moves its
        // left edge back to bounds[0]. Example: screen 2000, width 1200, left 0 gives -800.
        createMaskView(maskWidth, bounds[3], activity);
        // 蒙版放置位置
        if (!CommonUtil.isRtl(activity)) {
            //蒙版贴左
            maskView.setTranslationX(left);
        } else {
            //蒙版贴右
            maskView.setTranslationX(left - CommonUtil.getScreenWidth(activity)
                    + maskWidth);
        }
        // 获取页面的根ViewGroup
        ViewGroup decor = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Removing first makes sure the view is never added twice; if a parent remains after that,
        // the add is skipped and only logged.
        decor.removeView(maskView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(maskView.getWidth(), maskView.getHeight());
        if (maskView.getParent() == null) {
            decor.addView(maskView, layoutParams);
        } else {
            FileLog.e(TAG, "showMask():the mMaskView has Parent");
        }
        int leftWidth = getLeftRegionWidth(activity);
        // Only the right-region width from computeMaskLayout equals the screen width minus the
        // left region. The left mask is one pixel wider than the left region, so it does not
        // match.
        maskAtRightEdge = maskWidth == CommonUtil.getScreenWidth(activity) - leftWidth;
        // The mask is visible only in split mode while edit mode is on; when canShowMask is false,
        // visibility stays as created.
        if (LayoutUtils.canShowMask()) {
            if (LayoutUtils.splitModeEnabled) {
                if (CommonUtils.isEditMode()) {
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    maskView.setVisibility(View.GONE);
                }
            } else {
                maskView.setVisibility(View.GONE);
            }
        }
        // A missing or hidden right container removes any earlier right window instead of leaving
        // it at stale bounds.
        View rightView = (FrameLayout) activity.getWindow().getDecorView().findViewById(ResourceIds.right_parent_container);
        if (rightView == null || !rightView.isShown()) {
            hideRightMask(activity);
            return;
        }
        showRightMask(getViewBounds(activity, rightView), activity);
    }

    /**
     * Expects four elements from getViewBounds; showMask2 has already rejected a null activity, so
     * the array is never empty here.
     */
    public final void showRightMask(int[] bounds, Activity activity) {
        if (rightMaskView == null) {
            rightMaskView = new View(activity);
        }
        int x = bounds[0];
        int y = bounds[1];
        int rightViewWidth = bounds[2];
        int rightViewHeight = bounds[3];
        styleRightMask(rightViewWidth, rightViewHeight, activity);
        WindowManager.LayoutParams layoutParams = createLayoutParams(x, y, activity);
        WindowManager windowManager = activity.getWindowManager();
        // An attached window is moved and resized in place; adding it again would fail.
        if (rightMaskView.isAttachedToWindow()) {
            windowManager.updateViewLayout(rightMaskView, layoutParams);
        } else {
            windowManager.addView(rightMaskView, layoutParams);
        }
    }

    /**
     * Screen coordinates are needed because the right mask is a separate window positioned by
     * absolute x and y.
     */
    public final int[] getViewBounds(Activity activity, View view) {
        if (activity == null) {
            return new int[0];
        }
        int[] viewBounds = new int[4];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        viewBounds[0] = location[0];
        viewBounds[1] = location[1];
        viewBounds[2] = view.getWidth();
        viewBounds[3] = view.getHeight();
        return viewBounds;
    }

    public View getMaskView() {
        return maskView;
    }

    public boolean isMaskShowing() {
        return maskView != null;
    }

    /**
     * Clearing maskView is what lets the next showMask2 build a new mask. The right window goes
     * too, so no overlay outlives the main mask.
     */
    public void hideMask(Activity activity) {
        FileLog.i(TAG, "hide mask view start...");
        if (maskView == null) {
            FileLog.i(TAG, "hide mask view, mask view is null.");
            return;
        }
        if (activity == null) {
            FileLog.e(TAG, "hide mask view, activity is null.");
            return;
        }
        maskView.setVisibility(View.GONE);
        ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(maskView);
        maskView = null;
        hideRightMask(activity);
    }

    public final void hideRightMask(Activity activity) {
        if (activity == null) {
            FileLog.w(TAG, "hide create mask view, activity is null.");
            return;
        }
        WindowManager windowManager = activity.getWindowManager();
        if (rightMaskView == null) {
            FileLog.w(TAG, "hide create mask view, create mask view is null.");
            return;
        }
        if (rightMaskView.isAttachedToWindow()) {
            // The immediate variant detaches the window at once, before a new one could be added.
            windowManager.removeViewImmediate(rightMaskView);
        }
        rightMaskView = null;
    }

    /**
     * Bounds are computed before hideMask because maskView is the fallback anchor and hideMask
     * nulls it. The old mask must go first, or showMask2 would return early. Any bottom offset is
     * dropped, so the rebuilt mask is full height.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (maskView == null || newConfig == null) {
            return;
        }
        int[] bounds = computeMaskLayout(activity, anchorView != null ? anchorView : maskView, maskAtRightEdge, 0, false);
        hideMask(activity);
        if (bounds.length != 0) {
            showMask2(bounds, activity);
        }
    }

    /**
     * Only changes the height to follow the anchor. Re-adding the view makes the content frame
     * apply the changed params.
     */
    public void refreshMask() {
        if (!isMaskShowing()) {
            return;
        }

        if (!maskView.isAttachedToWindow()) {
            return;
        }
        if (activity == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        layoutParams.height = getAdjustedHeight(anchorView);

        ViewGroup decor = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        decor.removeView(maskView);
        if (maskView.getParent() == null) {
            decor.addView(maskView, layoutParams);
        } else {
            FileLog.e(TAG, "refreshEditMskShower():the mMaskView has Parent");
        }
    }

    /**
     * 高度抹掉底导
     */
    public final int getAdjustedHeight(View view) {
        if (view == null) {
            return 0;
        }

        int height = view.getHeight();

        View navigationBar = CommonUtils.getBottomNavigationView();
        // 导航栏是否隐藏
        boolean isNavigationBarHidden = navigationBar != null && navigationBar.getVisibility() == View.GONE;
        // When the bottom navigation bar is present but GONE, its height is added to the anchor
        // height, e.g. 1800 + 120 = 1920. A null bar counts as not hidden.
        if (!isNavigationBarHidden) {
            return height;
        }

        return height + navigationBar.getHeight();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    /**
     * Implemented by fragments; every default method works through the shared singleton rather
     * than holding mask state itself.
     */
    public interface EditDisableOtherObserver {
        default void enterEdit(Activity activity, View anchorView) {
            this.enterEdit(activity, anchorView, false);
        }

        default void enterEdit(Activity activity, View anchorView, boolean refresh) {
            this.enterEdit(activity, anchorView, refresh, false);
        }

        /**
         * Without isOffset, a call while a mask is already showing changes nothing, because
         * showMask2 returns early. With isOffset, an existing mask is torn down and rebuilt, and
         * nothing happens when no mask exists.
         */
        default void enterEdit(Activity activity, View anchorView, boolean refresh, boolean isOffset) {
            EditDisableMaskShower shower = EditDisableMaskShower.getInstance();
            if (isOffset && shower.getMaskView() == null) {
                return;
            }
            // refresh is passed as isRight, so true masks the right region and false masks the
            // left one.
            int[] bounds = shower.computeMaskLayout(activity, anchorView, refresh, 0, false);
            if (isOffset) {
                shower.hideMask(activity);
            }
            if (bounds.length == 0) {
                return;
            }
            shower.showMask2(bounds, activity);
        }

        default void enterEdit(Activity activity, View anchorView, boolean refresh, boolean isOffset, int value) {
            EditDisableMaskShower shower = EditDisableMaskShower.getInstance();
            if (isOffset && shower.getMaskView() == null) {
                return;
            }

            // The same replace-existing rule as the four-argument version, except that the bottom
            // is always shortened by value.
            int[] bounds = shower.computeMaskLayout(activity, anchorView, refresh, value, true);
            if (isOffset) {
                shower.hideMask(activity);
            }
            if (bounds.length == 0) {
                return;
            }
            shower.showMask2(bounds, activity);
        }

        default void exitEdit(Activity activity) {
            if (activity == null) {
                FileLog.e(TAG, "exitEdit , activity is null.");
                return;
            }
            EditDisableMaskShower.getInstance().hideMask(activity);
        }

        /**
         * Only drops the reference: nothing is detached, but isMaskShowing turns false and
         * showMask2 will build a new view.
         */
        default void clearMask() {
            EditDisableMaskShower.getInstance().maskView = null;
        }

        default boolean needEnterEdit() {
            return false;
        }

        /**
         * Acts only in split mode, using the activity's content_root as anchor and masking the
         * left region.
         */
        default void enterEditIfNeed(Fragment leftFragment) {
            if (leftFragment == null) {
                return;
            }
            if (!LayoutUtils.splitModeEnabled) {
                return;
            }
            View anchorView = ViewUtil.findActivityView(leftFragment.getActivity(), ResourceIds.content_root);
            if (leftFragment instanceof FragmentProxyAction) {
                FragmentProxyAction proxy = (FragmentProxyAction) leftFragment;
                if (proxy.getRightFragment() instanceof EditDisableOtherObserver) {
                    // When the right fragment is an observer but this observer declines, control
                    // falls through to the proxy's current fragment.
                    if (needEnterEdit()) {
                        this.enterEdit(leftFragment.getActivity(), anchorView, false);
                        return;
                    }
                }
                FragmentProxy fragment = proxy.getCurrentFragment();
                if (fragment != null && fragment.needEnterEdit()) {
                    this.enterEdit(leftFragment.getActivity(), anchorView, false);
                }
            }
        }
    }
}
