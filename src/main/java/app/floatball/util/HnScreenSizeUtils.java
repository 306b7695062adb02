/*
 * Classifies the device screen from system properties, a reflective call for the fold display
 * mode, and a static inch value. screenInches starts at 0 and is public, so isLargeScreen only
 * returns true after other code has set it to 8 or more.
 */
package app.floatball.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;

import app.log2.LogMaskUtil;

/**
 * 屏幕大小工具类
 */

public class HnScreenSizeUtils {
    /**
     * Read once at class load, with an empty default when the property is absent.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static final String foldDisplayConfig = SystemPropertiesEx.get("msc.config.fold_disp", "");

    /**
     * 折叠屏显示模式
     */
    private static final int FOLD_STATE_FOLDED = 1;

    /**
     * 平板屏幕英寸
     */
    private static final double TABLET_MIN_INCHES = 8.0d;
    public static double screenInches = 0.0d;

    /**
     * 曲面屏幕
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static final boolean curvedSideConfig = !TextUtils.isEmpty(SystemPropertiesEx.get("msc.config.curved_side_disp"));

    /**
     * 获取折叠屏幕状态
     *
     * @return 折叠屏幕状态
     */
    public static int getFoldDisplayMode() {
        int result = 0;
        // An empty Optional or a non-Integer result leaves the mode at 0, which never counts as
        // folded.
        Object resultObj = ReflectHelper.callStaticMethod(
                "com.hihonor.android.fsm.HwFoldScreenManagerEx",
                "getDisplayMode", new Class[0], new Object[0]).orElse(null);
        if (resultObj instanceof Integer) {
            result = (Integer) resultObj;
        }
        return result;
    }

    /**
     * 判断当前方向是否为横向方向，获取失败时返回true
     *
     * @param context context
     * @return boolean
     */
    public static boolean isCurrentOrientationLandscape(Context context) {
        // If reading the configuration throws, for example with a null context, the method reports
        // landscape.
        boolean isLandscape = true;
        try {
            Configuration configuration = context.getResources().getConfiguration();
            isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            LogMaskUtil.info("HnScreenSizeUtils", "isCurOriLand Exception");
        }
        return isLandscape;
    }

    /**
     * 判断是否支持折叠屏
     *
     * @return boolean
     */
    public static boolean hasFoldDisplayConfig() {
        return !TextUtils.isEmpty(foldDisplayConfig);
    }

    /**
     * 判断是否为平板
     *
     * @return 平板返回true
     */
    public static boolean isLargeScreen() {
        return screenInches >= TABLET_MIN_INCHES;
    }

    /**
     * 判断是否为折叠屏
     *
     * @return 折叠屏返回true
     */
    public static boolean isFoldScreen() {
        // Folded requires both a non-empty fold config and display mode 1.
        return hasFoldDisplayConfig() && getFoldDisplayMode() == FOLD_STATE_FOLDED;
    }

    /**
     * 判断是否折叠屏状态或者是平板
     *
     * @return 折叠屏平板返回true
     */
    public static boolean isTabletOrFold() {
        return isLargeScreen() || isFoldScreen();
    }
}
