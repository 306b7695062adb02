/*
 * Applies a curved-screen side inset as horizontal padding. applyCurveSidePadding requests side
 * display mode for an activity's window and installs a SideModeOnApplyWindowInsetsListener on its
 * decor view. That listener stores the reported inset in the static sideInsets field.
 * sideViewOnApplyWindowInsets and setViewSidePadding later read that field to pad views, and until
 * the listener stores a value the padding is 0.
 */
package com.hihonor.honorcloud.base.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.honorcloud.base.log.Logger;

/**
 * Curve screen util
 *
 */
public class SidePaddingUtil {

    private static final String TAG = "SideRegionUtil";

    private static final String PROPERTY_CURVE_SIDE = "ro.config.hw_curved_side_disp";

    /**
     * Argument passed to setDisplaySideMode through reflection.
     */
    private static int LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS = 1;

    /**
     * Shared by all callers and written from the insets listener; reads before any insets arrive
     * see 0.
     */
    private static int sideInsets;

    public static int getSideInsets() {
        return sideInsets;
    }

    public static void setSideInsets(int sideInsets) {
        SidePaddingUtil.sideInsets = sideInsets;
    }

    /**
     * 屏幕为竖屏状态，设置控件的侧屏左右padding
     * @param context 上下文
     * @param view 子控件
     */
    public static void sideViewOnApplyWindowInsets(Context context, View view) {
        if (context == null) {
            return ;
        }
        try {
            // 获取横竖屏状态（旋转角度）
            int rotation = NotchUtils.getDisplayRotate(context);
            // Rotations of 90 and 270 only log; every other rotation pads the view.
            if (Surface.ROTATION_90 == rotation) {
                Logger.d(TAG, "ROTATION_90");
            } else if (Surface.ROTATION_270 == rotation) {
                Logger.d(TAG, "ROTATION_270");
            } else {
                Logger.d(TAG, "portrait");
                setViewSidePadding(view);
            }
        } catch (Exception e) {
            Logger.e(TAG,"onApplyWindowInsets exception");
        }
    }

    /**
     * 为控件设置侧屏padding
     * @param childView 控件
     */
    public static void setViewSidePadding(View childView) {
        if (childView == null) {
            return ;
        }
        try {
            // Sets equal left and right padding and resets top and bottom padding to 0, replacing
            // any padding the view had.
            childView.setPadding(getSideInsets(), 0, getSideInsets(), 0);
        } catch (Exception e) {
            Logger.e(TAG,"setViewSidePadding exception");
        }
    }

    /**
     * 设置窗口显示到侧边屏幕
     * @param activity app
     */
    public static void setDisplaySideMode(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            WindowManagerEx.LayoutParamsEx paramsEx = new WindowManagerEx.LayoutParamsEx(params);
            // The method is looked up by name on the runtime class and invoked through reflection;
            // any failure is only logged, and the window keeps its current mode.
            paramsEx.getClass().getMethod("setDisplaySideMode", int.class).invoke(paramsEx,
                    LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS);
        } catch (Exception e) {
            Logger.e(TAG,"hasNotchInHonor exception");
        }
    }

    /**
     * 适配侧屏
     * @param activity app
     */
    public static void applyCurveSidePadding(Activity activity) {
        if (activity == null) {
            return;
        }
        // Side mode is requested first; the listener is then installed on the decor view, where it
        // receives the window's insets.
        setDisplaySideMode(activity);
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View childView = window.getDecorView();
        if (childView != null) {
            childView.setOnApplyWindowInsetsListener(new SideModeOnApplyWindowInsetsListener(activity));
        }
    }

    /**
     * 判断是否是曲面屏设备
     * @return boolean
     */
    public static boolean isCurvedScreenDevice() {
        // A curved device is one where this system property has any non-empty value; its content
        // is not otherwise examined.
        return !TextUtils.isEmpty(SystemPropertiesEx.get(PROPERTY_CURVE_SIDE, ""));
    }
}
