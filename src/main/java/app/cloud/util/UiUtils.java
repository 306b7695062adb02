/*
 * Groups screen, device and layout queries for the UI. Screen extents come from the
 * WindowManager's default display, and the status bar height comes from the platform dimen.
 * Device-type checks read system properties, and orientation and square-like checks read the
 * configuration and display metrics. checkHonorDevice is the check ActionBarExUtils uses to choose
 * its vendor path; it logs and then reads the manufacturer property. The methods hold no state,
 * and most that take a context return null, 0 or false when it is null.
 */
package app.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.appctx.EmuiVersion;
import app.appctx.SystemUtil;
import app.logging.DocsLogger;
import com.huawei.android.os.SystemPropertiesEx;
import app.res3.DimenRes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * UiUtil
 */
public class UiUtils {

    /**
     * 获取手机分辨率
     *
     * @param context 上下文
     * @return 手机分辨率
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Callers must handle null, which is returned only for a null context.
        if (context == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 设置视图左右内边距
     *
     * @param context 上下文
     * @param view    视图
     */
    public static void setHorizontalPadding(Context context, View view) {
        // Both dimensions are read before the view check, so context must be non-null even when
        // view is null.
        Resources res = context.getResources();
        int mainPadding = res.getDimensionPixelSize(DimenRes.zenrodor_search_padding_value_12_dp);
        int myDrivePadding = res.getDimensionPixelSize(DimenRes.zenrodor_search_padding_value_8_dp);
        if (view != null) {
            // Level 21 and above get the 12 dp value and lower levels the 8 dp value; relative
            // padding puts it on start and end, so it follows RTL layouts.
            if (EmuiVersion.getEmuiApiLevel() >= 21) {
                view.setPaddingRelative(mainPadding, 0, mainPadding, 0);
            } else {
                view.setPaddingRelative(myDrivePadding, 0, myDrivePadding, 0);
            }
        }
    }

    /**
     * isHonorDevice
     *
     * @return the isHonorProduct
     */
    public static boolean isHonorDevice() {
        // The comparison is exact and case-sensitive; a missing property reads as empty and gives
        // false.
        String modelName = SystemUtil.SystemPropertiesInvoke.get("ro.product.manufacturer", "");
        return "HONOR".equals(modelName);
    }

    /**
     * 当前是否处于多窗口模式
     *
     * @return boolean
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        boolean result = false;
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            // Looked up by reflection, so where Activity has no isInMultiWindowMode the
            // NoSuchMethodException branch leaves the result false.
            Method getTemporaryInfoEx = activityClass.getMethod("isInMultiWindowMode");
            result = (boolean) getTemporaryInfoEx.invoke(activity);
        } catch (ClassNotFoundException ex) {
            DocsLogger.error("UIUtil", "isInMultiWindow ClassNotFoundException :" + ex.toString());
        } catch (NoSuchMethodException ex) {
            DocsLogger.error("UIUtil", "isInMultiWindow NoSuchMethodException :" + ex.toString());
        } catch (SecurityException ex) {
            DocsLogger.error("UIUtil", "isInMultiWindow SecurityException :" + ex.toString());
        } catch (IllegalAccessException ex) {
            DocsLogger.error("UIUtil", "isInMultiWindow IllegalAccessException :" + ex.toString());
        } catch (IllegalArgumentException ex) {
            DocsLogger.error("UIUtil", "isInMultiWindow IllegalArgumentException :" + ex.toString());
        } catch (InvocationTargetException ex) {
            DocsLogger.error("UIUtil", "isInMultiWindow InvocationTargetException :" + ex.toString());
        }
        return result;
    }

    /**
     * getMaxScreenDimension
     * 获取当前屏幕的最大尺寸，单位为px
     *
     * @param context Context
     * @return int
     */
    public static int getMaxScreenDimension(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int width = mDisplayMetrics.widthPixels;
        int height = mDisplayMetrics.heightPixels;
        // Independent of orientation: a 1080 by 2340 display gives 2340 here and 1080 from
        // getMinScreenDimension.
        return (width > height) ? width : height;
    }

    /**
     * 是否荣耀设备
     *
     * @return boolean 是否荣耀设备
     */
    public static boolean checkHonorDevice() {
        // isHonorDevice runs twice, once for the log and once for the result, so the property is
        // read twice.
        DocsLogger.info("UIUtil", "isHonorProduct:" + isHonorDevice() + ", sdk version: " + Build.VERSION.SDK_INT);
        return isHonorDevice();
    }

    /**
     * getMinScreenDimension
     * 获取当前屏幕的最小尺寸，单位为px
     *
     * @param context Context
     * @return width or height
     */
    public static int getMinScreenDimension(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int width = mDisplayMetrics.widthPixels;
        int height = mDisplayMetrics.heightPixels;
        return width > height ? height : width;
    }

    /**
     * supportsHwTint
     * 读取hw_tint属性，始终返回true
     *
     * @return true
     */
    public static boolean supportsHwTint() {
        SystemPropertiesEx.getBoolean("ro.config.hw_tint", false);
        return true;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return state bar height
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, leaving the height at 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 判断是否是 tablet 设备
     *
     * @return 是否 tablet 设备
     */
    public static boolean isTablet() {
        // Exact match against the build characteristics property; a missing property gives false.
        return "tablet".equals(SystemUtil.SystemPropertiesInvoke.get("ro.build.characteristics", ""));
    }

    /**
     * 判断屏幕尺寸是否接近正方形,当屏幕的长宽低于 4:3 时,认为接近正方形
     *
     * @param context 上下文
     * @return 是否是类正方形的屏
     */
    public static boolean isSquareLikeScreen(Context context) {
        float ratio;
        if (context == null) {
            return false;
        } else {
            DisplayMetrics displayMetrics = getDisplayMetrics(context);
            // A zero width or height returns false before any division.
            if (displayMetrics.widthPixels != 0 && displayMetrics.heightPixels != 0) {
                ratio = (float) (displayMetrics.heightPixels) / (float) (displayMetrics.widthPixels);
            } else {
                return false;
            }
        }
        if (ratio < 1.0f && ratio != 0f) {
            // Inverting makes the ratio long side over short side, so portrait and landscape give
            // the same value.
            ratio = 1 / ratio;
        }
        // The bound is 1.33: 2200 by 1840 gives about 1.196 and counts as square-like, while 1600
        // by 1200 gives about 1.333 and does not.
        if (ratio >= 1.0f && ratio <= 1.33f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 屏幕是否横向放置
     *
     * @param context 上下文
     * @return true：屏幕横向放置，false：否
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        // Returns false rather than failing when resources are unavailable.
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
