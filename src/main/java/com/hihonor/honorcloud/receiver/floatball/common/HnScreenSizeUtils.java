/*
 * Classifies the screen and device: tablet by a diagonal of at least 8 inches, foldable and curved
 * by system properties read once at class load, and fold open state through a reflective call.
 * Diagonal and status bar height are cached in statics the first time they are computed. isForPad
 * reads only the cache, so it returns false until isPadDevice has run once. setToolBarPadding
 * combines these checks to choose between status bar padding and none.
 */
package com.hihonor.honorcloud.receiver.floatball.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.WindowManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.util.NoExtAPIException;
import com.hihonor.secure.android.common.util.LogsUtil;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Optional;

/**
 * 平板工具类
 *
 */
public class HnScreenSizeUtils {

    private static final String TAG = "HnScreenSizeUtils";

    // 缓存的状态栏高度和设备尺寸
    private static int sStatusBarHeight;

    /**
     * 0 until the first successful calculation; afterwards fixed for the life of the process.
     */
    private static double sDeviceSize;

    // 尺寸阀值，大于等于上值则为平板，单位英寸
    private static final double DEVICE_SIZE_80 = 8;

    // 折叠屏设备属性值
    private static final String IS_FOLD_SCREEN = SystemPropertiesEx.get("msc.config.fold_disp", "");

    // 曲面屏设备属性值
    private static final boolean IS_CURVED_SIDE
        = !TextUtils.isEmpty(SystemPropertiesEx.get("msc.config.curved_side_disp"));

    /**
     * 平板开屏适配，全屏展示。
     * @param activity
     * @param toolbar
     */
    public static void setToolBarPadding(Activity activity, View toolbar) {
        // Padding is the status bar height except for a phone in landscape, or a fold device in
        // landscape that is not fully open; e.g. a phone in landscape gets 0, the same phone in
        // portrait gets the full height.
        int currentOritation = activity.getResources().getConfiguration().orientation;
        boolean isPad = isPadDevice(activity);
        // isFoldScreen only reports whether the fold property is set, not the current open state.
        boolean isFoldableOpen = HnScreenSizeUtils.isFoldScreen();
        boolean isLandScreen = (currentOritation == Configuration.ORIENTATION_LANDSCAPE);
        boolean isNeedSetHeightPhone = !isPad && !isFoldableOpen && isLandScreen;
        // 折叠屏展开并非分屏的情况
        boolean isFoldableOpenNotSplit = isFoldableOpen && !HnScreenSizeUtils.isFullFoldScreen() && isLandScreen;
        boolean useRootStatusBarHeight = isPadDevice(activity)
                || (!isNeedSetHeightPhone && !isFoldableOpenNotSplit);
        int statusBarHeight = useRootStatusBarHeight ? getStatusBarHeight(activity) : 0;
        toolbar.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 获取状态栏高度。
     */
    public static int getStatusBarHeight(Context context) {
        // 0 marks "not cached", so a lookup that yields 0 is repeated on each call.
        if (sStatusBarHeight == 0) {
            int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            sStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            LogsUtil.i(TAG, "getStatusBarHeight_1:sStatusBarHeight = " + sStatusBarHeight);
        }
        return sStatusBarHeight;
    }

    /**
     * 是否为平板设备。
     */
    public static boolean isPadDevice(Context context) {
        return calculateDeviceSize(context) >= DEVICE_SIZE_80;
    }

    // 计算勾股定理的设备尺寸。
    private static double calculateDeviceSize(Context context) {
        // A null context returns the cached value, which is 0 before any calculation.
        if (context == null || sDeviceSize > 0) {
            return sDeviceSize;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Point displaySize = new Point();
        try {
            WindowManagerEx.getDisplaySize(Display.DEFAULT_DISPLAY, 0, displaySize);
            // Each axis in inches is pixels over dpi; e.g. 1600 px at 320 dpi = 5 and 2560 px at
            // 320 dpi = 8, giving sqrt(25 + 64) = 9.43, rounded half-up to 2 places, so a tablet.
            double screenSquare = Math.pow(displaySize.x / dm.xdpi, 2) + Math.pow(displaySize.y / dm.ydpi, 2);
            sDeviceSize = new BigDecimal(Math.sqrt(screenSquare)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return sDeviceSize;
        } catch (RemoteException e) {
            LogsUtil.i(TAG, "WindowManager exception when getInitialDisplaySize");
        }
        // Fallback when the window manager call fails: the same formula on the DisplayMetrics
        // pixel sizes.
        double screenSquare = Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2);
        sDeviceSize = new BigDecimal(Math.sqrt(screenSquare)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return sDeviceSize;
    }

    /**
     * 是否多窗口小窗口状态
     */
    public static boolean isInMultiWindowFloatingMode(Activity activity) {
        // 102 为小窗口模式
        return getActivityWindowMode(activity) == 102;
    }

    /**
     * 0 is returned for a null activity or any failure, so those cases never count as floating
     * mode.
     */
    private static int getActivityWindowMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int windowMode = 0;
        try {
            windowMode = ActivityManagerEx.getActivityWindowMode(activity);
        } catch (NoSuchMethodError error) {
            LogsUtil.i(TAG, "NoSuchMethodError");
        } catch (NoExtAPIException exContext) {
            LogsUtil.i(TAG, "NoExtAPIException");
        } catch (Exception exception) {
            LogsUtil.i(TAG, "Exception");
        }
        return windowMode;
    }

    /**
     * 当前是否为横向。
     */
    public static boolean isCurOriLand(Context context) {
        // Landscape is assumed if the configuration cannot be read.
        boolean isLand = true;
        try {
            Configuration cfg = context.getResources().getConfiguration();
            isLand = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception ex) {
            LogsUtil.i(TAG, "isCurOriLand Exception");
        }
        return isLand;
    }

    /**
     * 判断是否固定使用pad屏幕所需布局（即响应pad分屏）。
     */
    public static boolean isPadScreenSize() {
        return isForPad() || isFullFoldScreen();
    }

    /**
     * 判断折叠屏是否完全展开。
     */
    public static boolean isFullFoldScreen() {
        // Only display mode 1 counts as fully open; a failed reflective lookup also yields 0.
        return isFoldScreen() && getFoldScreenDisplayMode() == 1;
    }

    // 当设备为平板的情况。
    public static boolean isForPad() {
        return sDeviceSize >= DEVICE_SIZE_80;
    }

    /**
     * 是否为折叠屏
     * @return true or false
     */
    public static boolean isFoldScreen(){
        return !TextUtils.isEmpty(IS_FOLD_SCREEN);
    }

    /**
     * 是否为曲面屏
     * @return true or false
     */
    public static boolean isCurvedSide() {
        return IS_CURVED_SIDE;
    }

    /**
     * 获取折叠屏展开状态
     * @return 0 半开态 1 完全展开
     */
    public static int getFoldScreenDisplayMode() {
        // Looks up getDisplayMode by reflection; an empty result or a non-Integer value gives 0.
        Optional<Object> displayMode = ReflectHelper.callReflectStaticMethod("com.hihonor.android.fsm.HwFoldScreenManagerEx",
                "getDisplayMode", new Class[] {}, new Object[] {});
        Object value = displayMode.orElse(null);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return 0;
    }

    /**
     * 布局是否需要采用RTL
     * @return true or false
     */
    public static boolean isNeedLayoutRtl() {
        // Direction comes from the default locale, not from any view's own layout setting.
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

}
