/*
 * Static helpers that read notch, rotation, split-screen, navigation-bar and locale state and turn
 * it into margins or padding on views. Notch presence and size come from a helper class that is
 * loaded by name and called through reflection. Notch presence is cached in shared preferences
 * after the first lookup. The landscape padding getters combine notch presence, the secure setting
 * display_notch_status and the display rotation. Callers pass that value with a rotation into
 * applyMargin, applyMarginRtl or applyMarginsPair, which all end in setMargins. applyNotchPadding
 * sets the top padding of a scrolling body from the split-screen state and from whether the title
 * view already carries a top offset.
 */
package app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;

import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;

import java.lang.reflect.Method;

public class NotchUtils {
    /**
     * Zeroes all four margins. A null view, or layout params of a type setMargins does not handle,
     * leaves the margins as they were.
     */
    public static void clearMargins(View titleView) {
        setMargins(titleView, 0, 0, 0, 0);
    }

    /**
     * Each view is reset on its own, so any of the three may be null.
     */
    public static void clearMarginsOfViews(View singleButton, View negativeButton, View positiveButton) {
        setMargins(singleButton, 0, 0, 0, 0);
        setMargins(positiveButton, 0, 0, 0, 0);
        setMargins(negativeButton, 0, 0, 0, 0);
    }

    /**
     * @param mainScrollView 主体滚动区域
     * @param isAutoNeedPadding 主体滚动区域是否需要自动设置状态栏高度
     * @param titleView 标题布局
     */
    public static void applyNotchPadding(Activity activity, View mainScrollView,
                                         HwWidgetSafeInsets safeInsets, boolean isAutoNeedPadding, View titleView) {
        // Returns without change for a null scroll view or a null or finishing activity.
        // safeInsets is only used in the split-screen branch, so it must be non-null there.
        if (mainScrollView == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The top padding is set to the status bar height only when it is 0, auto padding is
        // requested and the title has no visible top offset. It is cleared when auto padding is
        // off or the title has an offset. A non-zero padding with auto on and no offset is left
        // alone, so repeated calls do not stack it.
        if (isInSplitScreen(activity)) {
            safeInsets.applyDisplaySafeInsets(true);
            boolean isOffset = hasTopOffset(titleView);
            if (mainScrollView.getPaddingTop() == 0 && isAutoNeedPadding && !isOffset) {
                mainScrollView.setPadding(mainScrollView.getPaddingLeft(), getStatusBarHeight(activity),
                        mainScrollView.getPaddingRight(), mainScrollView.getPaddingBottom());
            } else if (!isAutoNeedPadding || isOffset) {
                mainScrollView.setPadding(mainScrollView.getPaddingLeft(), 0,
                        mainScrollView.getPaddingRight(), mainScrollView.getPaddingBottom());
            }
        } else {
            // Outside split screen all four paddings are reset to 0, which also discards left,
            // right and bottom padding set in the layout.
            mainScrollView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Returns true when the secure setting display_notch_status is 0 or absent (the default is 0),
     * and false for any other value. A null context gives false.
     */
    public static boolean isNotchDisabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean bRet = false;
        // The setting is read once for this log and again for the check, with the same default of
        // 0 both times.
        Logger.i("NotchUtils", "DISPLAY_NOTCH_STATUS :" +
                Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0));
        if (Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0) == 0) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Falls back to ROTATION_0 when the context or the window manager is null.
     */
    public static int getDisplayRotation(Context context) {
        if (context != null) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                return display.getRotation();
            }
        }
        return Surface.ROTATION_0;
    }

    /**
     * Returns element [1] of getNotchSize only when a notch exists, display_notch_status is 0 and
     * the display is at ROTATION_90. Every other case, including a null context, gives 0.
     */
    public static int getNotchPaddingLandscape(Context context) {
        if (context == null) {
            Logger.e("NotchUtils", "getNotchPadding():param is null");
            return 0;
        }
        if (hasNotchInScreen(context) && isNotchDisabled(context)
                && getDisplayRotation(context) == Surface.ROTATION_90) { // 屏幕，逆时针旋转90度角
            return getNotchSize(context)[1];
        }
        return 0;
    }

    /**
     * Mirror of getNotchPaddingLandscape for ROTATION_270, using the same element [1] of the notch
     * size.
     */
    public static int getNotchPaddingReverseLandscape(Context context) {
        if (context == null) {
            Logger.e("NotchUtils", "getNotchPadding():param is null");
            return 0;
        }
        if (hasNotchInScreen(context) && isNotchDisabled(context)
                && getDisplayRotation(context) == Surface.ROTATION_270) { // 屏幕，逆时针旋转270度角
            return getNotchSize(context)[1];
        }
        return 0;
    }

    /**
     * Starts as {0, 0} and is replaced only if the reflective static call succeeds. On class,
     * method or invocation failure the zero pair is returned.
     */
    public static int[] getNotchSize(Context context) {
        int[] notchSize = {0, 0};
        if (null == context) {
            Logger.i("NotchUtils", "hasNotchInScreen()---context = null ");
            return notchSize;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            // The Class object is passed as receiver; for a static method reflection ignores the
            // receiver.
            notchSize = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("NotchUtils", "getNotchSize ClassNotFoundException ! ");
        } catch (NoSuchMethodException e) {
            Logger.e("NotchUtils", "getNotchSize NoSuchMethodException! ");
        } catch (Exception e) {
            Logger.e("NotchUtils", "getNotchSize fail! ");
        }
        // Logs only the array length, not the sizes.
        Logger.i("NotchUtils", "getNotchSize = " + notchSize.length);
        return notchSize;
    }

    /**
     * Looks up the framework dimen status_bar_height by name. An id of 0 means it was not found,
     * and 0 is returned, as for a null context or null resources.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Unlike hasNotchInScreen, queries the reflective class on every call without caching, and
     * also requires display_notch_status to be 0. Any reflection failure gives false. If reading
     * the setting throws, the hardware result is returned alone.
     */
    public static boolean hasNotchInHonor(Context context) {
        boolean hasNotchInScreen;
        try {
            if (context == null) {
                Logger.e("NotchUtils", "hasNotchInHonor exception: context is null.");
                return false;
            }
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotchInScreen = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            Logger.e("NotchUtils", "hasNotchInHonor exception");
            return false;
        }
        // Starts true so a device without a notch skips the setting read; the final AND still
        // yields false for it.
        boolean notchModeSwitchOpening = true;
        if (hasNotchInScreen) {
            try {
                notchModeSwitchOpening = Settings.Secure.getInt(context.getContentResolver(),
                        "display_notch_status", 0) == 0;
            } catch (Exception e) {
                Logger.e("NotchUtils", "hasNotchInHonor exception");
                return hasNotchInScreen;
            }
        }
        return hasNotchInScreen && notchModeSwitchOpening;
    }

    /**
     * Caches the reflective result as the text "true" or "false" in the preference entry named by
     * NotchInScreen and hasNotchInScreen, so later calls skip reflection.
     */
    public static boolean hasNotchInScreen(Context context) {
        if (null == context) {
            Logger.i("NotchUtils", "hasNotchInScreen()---context = null ");
            return false;
        }
        boolean isNotch = false;
        String notchScreen = SharedPreferenceUtil.getString(context, "NotchInScreen", "hasNotchInScreen", "");

        // An empty value means nothing has been cached yet. A failed lookup leaves isNotch false,
        // and that false is stored too, so the lookup is not retried.
        if (notchScreen == "") {
            try {
                ClassLoader cl = context.getClassLoader();
                Class hwNotchSizeUtil = cl.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                isNotch = (boolean) get.invoke(hwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Logger.e("NotchUtils", "hasNotchInScreen ClassNotFoundException ! ");
            } catch (NoSuchMethodException e) {
                Logger.e("NotchUtils", "hasNotchInScreen NoSuchMethodException! ");
            } catch (Exception e) {
                Logger.e("NotchUtils", "hasNotchInScreen fail! ");
            }
            Logger.i("NotchUtils", "hasNotchInScreen1 = " + isNotch);
            SharedPreferenceUtil.putString(context, "NotchInScreen", "hasNotchInScreen", isNotch + "");
        } else {
            Logger.i("NotchUtils", "hasNotchInScreen2 = " + notchScreen);
            // Any cached value other than exactly "true" reads as false.
            isNotch = notchScreen.equals("true");
        }
        return isNotch;
    }

    /**
     * 判断是否处于分屏模式
     */
    public static boolean isInSplitScreen(Activity activity) {
        if (activity == null) {
            Logger.i("NotchUtils", "activity is null, return false");
            return false;
        }
        // Multi-window mode alone is not enough; the window mode is checked next.
        if (!activity.isInMultiWindowMode()) {
            Logger.i("NotchUtils", "not in split screen mode, return false.");
            return false;
        }
        int splitScreenOrSmallWindow = AppInfo2.getWindowMode(activity);
        // Only window modes 100 and 101 count as split screen. Any other mode reported by
        // AppInfo2.getWindowMode is treated as a floating window and gives false.
        if (splitScreenOrSmallWindow != 100 && splitScreenOrSmallWindow != 101) {
            Logger.i("NotchUtils", "in hover window mode, return false");
            return false;
        }
        Logger.i("NotchUtils", "in split screen mode, return true.");
        return true;
    }

    public static boolean isNavigationBarMinimized(Context context) {
        if (context == null) {
            return false;
        }
        boolean bRet = false;
        // True only when the global setting navigationbar_is_min is exactly 1. If the setting is
        // absent it defaults to 0, giving false.
        int value = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        Logger.i("NotchUtils", "onChange value1:" + value);
        if (value == 1) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * 获取当前是否是RTL语言环境
     */
    public static boolean isRtlLanguage(final Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        String currentLanguage = config.locale.getLanguage();

        // Uses endsWith on the locale's language code, so only codes ending in these five suffixes
        // count.
        return currentLanguage.endsWith("ar") || currentLanguage.endsWith("fa")
                || currentLanguage.endsWith("iw") || currentLanguage.endsWith("ur")
                || currentLanguage.endsWith("ug");
    }

    public static boolean hasTopOffset(View view) {
        if (view != null) {
            // An INVISIBLE or GONE view reports no offset, whatever its padding or margin.
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (view.getPaddingTop() > 0) {
                return true;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A positive top margin counts only when the layout params support margins; any other
            // params type falls through to false.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                if (margin.topMargin > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param view 待添加边距的控件
     * @param rotation 屏幕方向
     * @param notchHeight 刘海屏高度
     */
    public static void applyMargin(View view, int rotation, int notchHeight) {
        // ROTATION_90 puts the notch height on the left margin and ROTATION_270 on the right. Any
        // other rotation clears all margins, so a view rotated back loses the earlier offset.
        if (Surface.ROTATION_90 == rotation) {
            // 屏幕方向为逆时针旋转90度角
            setMargins(view, notchHeight, 0, 0, 0);
        } else if (Surface.ROTATION_270 == rotation) {
            // 屏幕方向为逆时针旋转270度角
            setMargins(view, 0, 0, notchHeight, 0);
        } else {
            setMargins(view, 0, 0, 0, 0);
        }
    }

    public static void applyMarginRtl(View view, int rotation, int notchHeight, Activity activity) {
        // In an RTL locale only ROTATION_270 gets a right margin, and in LTR only ROTATION_90 gets
        // a left margin. For example, RTL at ROTATION_90 ends up with all margins at 0.
        if (isRtlLanguage(activity)) {
            if (Surface.ROTATION_270 == rotation) {
                // 屏幕方向为逆时针旋转270度角
                setMargins(view, 0, 0, notchHeight, 0);
            } else {
                setMargins(view, 0, 0, 0, 0);
            }
        } else {
            if (Surface.ROTATION_90 == rotation) {
                // 屏幕方向为逆时针旋转90度角
                setMargins(view, notchHeight, 0, 0, 0);
            } else {
                setMargins(view, 0, 0, 0, 0);
            }
        }
    }

    public static void applyMarginsPair(View leftView, View rightView,
                                        View blankView, int rotation, int notchHeight, Activity activity) {
        // Swaps the roles in RTL, so at ROTATION_90 the view passed as rightView receives the left
        // margin.
        if (isRtlLanguage(activity)) {
            View blank = leftView;
            leftView = rightView;
            rightView = blank;
        }
        // At 90 or 270 only one view is changed and the other keeps whatever margins it had; only
        // other rotations reset both.
        if (Surface.ROTATION_90 == rotation) {
            // 屏幕方向为逆时针旋转90度角
            setMargins(leftView, notchHeight, 0, 0, 0);
        } else if (Surface.ROTATION_270 == rotation) {
            // 屏幕方向为逆时针旋转270度角
            setMargins(rightView, 0, 0, notchHeight, 0);
        } else {
            setMargins(leftView, 0, 0, 0, 0);
            setMargins(rightView, 0, 0, 0, 0);
        }
    }

    public static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        // Only RelativeLayout, FrameLayout and LinearLayout params receive the new margins; other
        // params types keep their margins.
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) lp;
            mlp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) lp;
            mlp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) lp;
            mlp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        // Reassigning the params requests a new layout so the margin change takes effect.
        view.setLayoutParams(lp);
    }
}
