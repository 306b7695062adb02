/*
 * Adapts an activity's views to a display notch, split-screen layouts and system bars on Android.
 * Rotation-driven helpers pick which views get a side margin equal to a padding value, and all
 * margin writes go through setNotchPadding. Notch presence, notch size and safe insets come from
 * classes and methods looked up by reflection, and any lookup failure becomes false or zero.
 * hasNotchInScreen caches its answer in shared preferences, so the reflective probe runs only
 * until a value is stored. Secure and global settings supply the notch display switch and the
 * navigation bar state, and window attributes supply the cutout mode and fullscreen flags.
 */
package com.hihonor.honorcloud.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;

/**
 * Stateless static helpers; the only persisted state is the cached notch flag kept by
 * hasNotchInScreen.
 */
public class NotchUtils {
    /**
     * Secure settings key read by getDisplayNotchStatus and hasNotchInHonor; a stored value equal
     * to DISPLAY_NOTCH_STATUS_DEFAULT counts as the notch switch being on.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Used both as the fallback when the setting is absent and as the value that means "on", so an
     * absent setting reads as on.
     */
    public static final int DISPLAY_NOTCH_STATUS_DEFAULT = 0;
    private static final String TAG = "NotchUtils";
    /**
     * Value written reflectively into the window's layoutInDisplayCutoutMode field by
     * setNotchFlag, through setLayoutMode, and by setCutoutMode.
     */
    private static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    /**
     * Global settings key read by isNavigationBarExist; isNavigationHide reads the same key as a
     * literal, so the two must stay in step.
     */
    private static final String KEY_NAVIGATION_BAR_STATUS = "navigationbar_is_min";

    /**
     * Zeroes all four margins on the three split views, undoing whatever the process*Notch methods
     * set; null views are skipped inside setNotchPadding.
     */
    public static void cleanSplitNotch(View splitRightView, View splitFullView, View splitLeftView) {
        setNotchPadding(splitRightView, 0, 0, 0, 0);
        setNotchPadding(splitLeftView, 0, 0, 0, 0);
        setNotchPadding(splitFullView, 0, 0, 0, 0);
    }



    /**
     * Gives the split views a side margin that keeps content clear of the notch for the current
     * rotation. In left-to-right layouts splitRightView plays the left role and splitFullView the
     * right role, and RTL swaps them. Example: LTR, ROTATION_90, padding 80 gives splitRightView
     * and splitLeftView a left margin of 80 while splitFullView gets 0.
     */
    public static void processSplitNotch(View splitRightView, View splitFullView,
                                         View splitLeftView, int rotation, int padding, Activity activity) {
        View realRightView = splitFullView;
        View realLeftView = splitRightView;

        // Swapping the roles under RTL keeps the notch margin on the view that is physically next
        // to the notch once the layout is mirrored.
        if (isRtl(activity)) {
            realRightView = splitRightView;
            realLeftView = splitFullView;
        }

        // In ROTATION_90 the notch sits on the left edge, so left margins go on the left-role
        // views and splitLeftView. In ROTATION_270 only the right-role view gets a right margin.
        // Any other rotation clears all three.
        if (Surface.ROTATION_90 == rotation) {
            setNotchPadding(realRightView, 0, 0, 0, 0);
            setNotchPadding(realLeftView, padding, 0, 0, 0);
            setNotchPadding(splitLeftView, padding, 0, 0, 0);
        } else if (Surface.ROTATION_270 == rotation) {
            setNotchPadding(realLeftView, 0, 0, 0, 0);
            setNotchPadding(splitLeftView, 0, 0, 0, 0);
            setNotchPadding(realRightView, 0, 0, padding, 0);
        } else {
            setNotchPadding(realLeftView, 0, 0, 0, 0);
            setNotchPadding(realRightView, 0, 0, 0, 0);
            setNotchPadding(splitLeftView, 0, 0, 0, 0);
        }
    }

    /**
     * Single-view variant for the full split view. Under RTL only ROTATION_270 adds a right
     * margin; otherwise only ROTATION_90 adds a left margin. Every other case clears the margins,
     * so LTR in ROTATION_270 gets 0.
     */
    public static void processFullSplitNotch(View splitFullView, int rotation, int padding, Activity activity) {
        View realLeftView = splitFullView;

        if (isRtl(activity)) {
            if (Surface.ROTATION_270 == rotation) {
                setNotchPadding(realLeftView, 0, 0, padding, 0);
            } else {
                setNotchPadding(realLeftView, 0, 0, 0, 0);
            }
        } else {
            if (Surface.ROTATION_90 == rotation) {
                setNotchPadding(realLeftView, padding, 0, 0, 0);
            } else {
                setNotchPadding(realLeftView, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Margin rule for one view with no RTL check: ROTATION_90 gives a left margin, ROTATION_270 a
     * right margin, and anything else clears them. Example: rotation 270 with padding 60 gives
     * margins (0, 0, 60, 0).
     */
    public static void processAnimSplitNotch(View view, int rotation, int padding) {
        if (Surface.ROTATION_90 == rotation) {
            setNotchPadding(view, padding, 0, 0, 0);
        } else if (Surface.ROTATION_270 == rotation) {
            setNotchPadding(view, 0, 0, padding, 0);
        } else {
            setNotchPadding(view, 0, 0, 0, 0);
        }
    }


    /**
     * Applies the same rotation-based side margin to the title, bottom and content views together,
     * so they stay aligned with each other.
     */
    public static void processNotch(View title, View bottom, View content, int rotation, int padding) {
        if (Surface.ROTATION_90 == rotation) {
            setNotchPadding(content, padding, 0, 0, 0);
            setNotchPadding(title, padding, 0, 0, 0);
            setNotchPadding(bottom, padding, 0, 0, 0);
        } else if (Surface.ROTATION_270 == rotation) {
            setNotchPadding(content, 0, 0, padding, 0);
            setNotchPadding(title, 0, 0, padding, 0);
            setNotchPadding(bottom, 0, 0, padding, 0);
        } else {
            setNotchPadding(content, 0, 0, 0, 0);
            setNotchPadding(title, 0, 0, 0, 0);
            setNotchPadding(bottom, 0, 0, 0, 0);
        }
    }

    /**
     * Despite its name this sets margins, not padding, and it replaces all four margins with the
     * given values.
     */
    public static void setNotchPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Only the three listed layout-params types are changed. For any other type the params are
        // set back unchanged and no margin is applied.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        }

        // Setting the params back on the view is what makes it request a new layout with the
        // changed margins.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Decides RTL from the configuration locale's language code rather than from the view's layout
     * direction; a null context counts as left-to-right.
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }

        String language = context.getResources().getConfiguration().locale.getLanguage();

        // True only when the language code ends with one of these five codes; any other language
        // is treated as left-to-right.
        return language.endsWith("ar")
            || language.endsWith("fa")
            || language.endsWith("iw")
            || language.endsWith("ur")
            || language.endsWith("ug");
    }

    /**
     * Get the statusBar height.
     *
     * @param context context Param of interface
     * @return status bar height, if failed, return 0
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }

        // Looks up the platform's status_bar_height dimension by name. An id of 0 means the
        // dimension was not found, and then the height is 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * get the display rotation .
     *
     * @param context : the context.
     * @return the display rotation .
     */
    public static int getDisplayRotate(Context context) {
        // Returns one of the Surface.ROTATION_* constants. A null context or a missing
        // WindowManager yields 0, which equals ROTATION_0, so callers treat these cases as
        // portrait.
        if (context == null) {
            return 0;
        }

        WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mgr == null) {
            return 0;
        }

        Display display = mgr.getDefaultDisplay();
        return display.getRotation();
    }

    /**
     * get the notch status.
     *
     * @param context :the context.
     * @return if true the notch screen is show.
     */
    public static boolean getDisplayNotchStatus(Context context) {
        boolean status = false;
        if (context != null) {
            Logger.i(TAG, "DISPLAY_NOTCH_STATUS :"
                + Settings.Secure.getInt(context.getContentResolver(),
                    DISPLAY_NOTCH_STATUS, DISPLAY_NOTCH_STATUS_DEFAULT));
            // The setting is read a second time here for the decision. Only the default value 0,
            // or an absent setting, yields true; any other stored value yields false.
            if (Settings.Secure.getInt(context.getContentResolver(),
                    DISPLAY_NOTCH_STATUS, DISPLAY_NOTCH_STATUS_DEFAULT)
                        == DISPLAY_NOTCH_STATUS_DEFAULT) {
                status = true;
            }
        }
        return status;
    }


    /**
     * Determine if there is a navigation bar.
     *
     * @param context string of the instant package name
     * @return true if there is a navigation bar, false if not
     */
    public static boolean isNavigationBarExist(Context context) {
        if(context != null) {
            // The setting defaults to 0 when absent, and 0 means a navigation bar exists. Any
            // other value, such as 1 or 2, returns false.
            int state = Settings.Global.getInt(
            context.getContentResolver(), KEY_NAVIGATION_BAR_STATUS, 0);
            if (state == 0){
                return true;}
        }
        return false;
    }

    /**
     * set setOnApplyWindowInsetsListener.
     *
     * @param view: the view that need setListener.
     * @param context:the context.
     * @param listener:OnApplyWindowInsetsListener.
     */
    public static void setNotchViewListener(View view, Context context,
        View.OnApplyWindowInsetsListener listener) {
        if (view == null || context == null) {
            return;
        }
        Logger.i(TAG, "setNotchViewListener()-----");
        // The context is checked only as a guard and is not passed on. A null listener is still
        // installed and clears any listener set earlier.
        view.setOnApplyWindowInsetsListener(listener);
    }

    /**
     * get DisplayCutout.
     *
     * @param windowInsets: the windowInsets.
     * @return the DisplayCutout
     */
    public static Object getDisplayCutout(WindowInsets windowInsets) {
        try {
            // getMethod finds public methods, including inherited ones. Any failure, such as the
            // method being absent on older platforms, returns null instead of throwing.
            Method method = windowInsets.getClass().getMethod("getDisplayCutout");
            return method.invoke(windowInsets);
        } catch (Exception e) {
            Logger.i(TAG, "getDisplayCutout exception");
            return null;
        }
    }

    /**
     * Get the left height of the cutout notch's Rect.
     *
     * @param windowInsets:the windowInsets.
     * @return the left inset
     */
    public static int getSafeInsetLeft(WindowInsets windowInsets) {
        // Gets the cutout through reflection and returns its safe left inset in pixels. A missing
        // class or method, a null cutout or any reflective error returns 0; the next three methods
        // follow the same steps for the other edges.
        try {
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            if (displayCutoutClass != null) {
                // getDeclaredMethod looks only at methods declared on the runtime class of
                // windowInsets, and a lookup failure falls through to the catch and returns 0.
                Method method = windowInsets.getClass().getDeclaredMethod("getDisplayCutout");
                Object displayCutout = method.invoke(windowInsets);
                if (displayCutout != null) {
                    Method insetLeftMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetLeft");
                    // The boxed Integer result is unboxed by the cast; a non-integer result would
                    // throw and be caught, giving 0.
                    return (int) insetLeftMethod.invoke(displayCutout);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "getSafeInsetLeft Exception");
        }
        return 0;
    }

    /**
     * Get the right height of the cutout notch's Rect.
     *
     * @param windowInsets:the windowInsets.
     * @return the right inset
     */
    public static int getSafeInsetRight(WindowInsets windowInsets) {
        // Same reflective path as getSafeInsetLeft, reading the right safe inset; every failure
        // gives 0.
        try {
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            if (displayCutoutClass != null) {
                Method method = windowInsets.getClass().getDeclaredMethod("getDisplayCutout");
                Object displayCutout = method.invoke(windowInsets);
                if (displayCutout != null) {
                    Method insetRightMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetRight");
                    return (int) insetRightMethod.invoke(displayCutout);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "getSafeInsetRight Exception");
        }
        return 0;
    }

    /**
     * Get the top height of the cutout notch's Rect.
     *
     * @param windowInsets:the windowInsets.
     * @return the top inset
     */
    public static int getSafeInsetTop(WindowInsets windowInsets) {
        // Same reflective path as getSafeInsetLeft, reading the top safe inset; every failure
        // gives 0.
        try {
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            if (displayCutoutClass != null) {
                Method method = windowInsets.getClass().getDeclaredMethod("getDisplayCutout");
                Object displayCutout = method.invoke(windowInsets);
                if (displayCutout != null) {
                    Method insetTopMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetTop");
                    return (int) insetTopMethod.invoke(displayCutout);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "getSafeInsetTop Exception");
        }
        return 0;
    }

    /**
     * Get the bottom height of the cutout notch's Rect.
     *
     * @param windowInsets:the windowInsets.
     * @return the bottom inset
     */
    public static int getSafeInsetBottom(WindowInsets windowInsets) {
        // Same reflective path as getSafeInsetLeft, reading the bottom safe inset; every failure
        // gives 0.
        try {
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            if (displayCutoutClass != null) {
                Method method = windowInsets.getClass().getDeclaredMethod("getDisplayCutout");
                Object displayCutout = method.invoke(windowInsets);
                if (displayCutout != null) {
                    Method insetBottomMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetBottom");
                    return (int) insetBottomMethod.invoke(displayCutout);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "getSafeInsetBottom Exception");
        }
        return 0;
    }


    /**
     * set setNotchFlag.
     *
     * @param activity : the activity that need setNotchFlag.
     */
    @SuppressWarnings("deprecation")
    public static void setNotchFlag(Activity activity) {
        if (activity == null) {
            return;
        }

        // Uses the cached notch probe, so on screens without a notch the window is left untouched.
        if (!hasNotchInScreen(activity)) {
            Logger.i(TAG,"It isn't NotchScreen.");
            return;
        }
        Logger.i(TAG,"Set NotchFlag");
        Window window = activity.getWindow();
        // The cutout mode is written before the system UI flags, so the layout can extend into the
        // cutout area once fullscreen layout is requested.
        setLayoutMode(activity, LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);

        // A translucent status bar, together with the flags below, lets content draw under the
        // status bar while the stable flag keeps inset sizes steady.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * set LayoutMode.
     *
     * @param activity : the activity that need set LayoutMode.
     * @param mode : the mode
     */
    public static void setLayoutMode(Activity activity, int mode) {
        // Writes the mode into the window's current attributes object through reflection. A null
        // activity is not checked here, so callers must pass a non-null one.
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class<?> layoutParamsExCls = layoutParams.getClass();
            Field layoutInDisplayCutoutModeField = layoutParamsExCls.getDeclaredField("layoutInDisplayCutoutMode");

            final Field ff = layoutInDisplayCutoutModeField;
            // setAccessible runs inside a privileged block so that the field, which may not be
            // public, can be written.
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    ff.setAccessible(true);
                    return null;
                }
            });
            // A missing field or a failed write is logged and ignored, so devices without this
            // field keep their default cutout mode.
            ff.set(layoutParams, mode);
        } catch (Exception e) {
            Logger.i(TAG,"setLayoutMode Exception");
        }
    }

    /**
     * Determine if there is a notch screen.
     *
     * @return true have notch, false no notch
     */
    public static boolean hasNotchInScreen(Context context) {
        if (context == null) {
            Logger.i(TAG, "hasNotchInScreen()---context = null ");
            return false;
        }

        String tag = "NotchInScreen";
        String key = "hasNotchInScreen";
        boolean result = false;
        // Answers come from a shared-preferences string cached under fixed names, so the
        // reflective probe below runs only when no value is stored yet.
        String stringSize = SharedPreferenceUtil.getString(context, tag, key, "");
        if (stringSize != "") {
            Logger.i(TAG, "hasNotchInScreen2 = " + stringSize);
            // Only the exact string "true" yields true; any other stored text reads as false.
            result = stringSize.equals("true") ? true : false;
        } else {
            try {
                // The probe loads a notch helper class by name and calls its static
                // hasNotchInScreen. A missing class or method, or any other failure, leaves the
                // result false.
                Class<?> clazz = context.getClassLoader().
                    loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method method = clazz.getMethod("hasNotchInScreen");
                result = (Boolean) method.invoke(clazz);
            } catch (ClassNotFoundException e) {
                Logger.e(TAG, "hasNotchInScreen ClassNotFoundException ! ");
            } catch (NoSuchMethodException e) {
                Logger.e(TAG, "hasNotchInScreen NoSuchMethodException! ");
            } catch (Exception e) {
                Logger.e(TAG, "hasNotchInScreen fail! ");
            }
            Logger.i(TAG, "hasNotchInScreen1 = " + result);
            // The result is stored as "true" or "false" even when the probe failed, so a failed
            // first probe keeps returning false on later calls.
            SharedPreferenceUtil.putString(context, tag,
                key, String.valueOf(result));
        }

        return result;
    }

    /**
     * Get the notch's width and height in the current state.
     *
     * @return the notch's width and height (int[0]:width int[1]:height)
     */
    public static int[] getNotchSize(Context context) {
        if (context == null) {
            Logger.i(TAG, "hasNotchInScreen()---context = null ");
            return new int[]{0, 0};
        }
        // Defaults to {0, 0} so that callers reading index 1 get 0 when the reflective call fails.
        int[] result = {0, 0};
        try {
            Class<?> clazz = context.getClassLoader().
                loadClass("com.hihonor.android.util.HwNotchSizeUtil");
            Method method = clazz.getMethod("getNotchSize");
            // The helper's static getNotchSize is expected to return {width, height}, and the
            // array from the call replaces the default as is.
            result = (int[]) method.invoke(clazz);
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "getNotchSize ClassNotFoundException ! ");
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "getNotchSize NoSuchMethodException! ");
        } catch (Exception e) {
            Logger.e(TAG, "getNotchSize fail! ");
        }

        // Logs only the array length, not the sizes.
        Logger.i(TAG, "getNotchSize = " + result.length);
        return result;
    }

    /**
     * get the padding for the notch screen.
     *
     * @param context : the context.
     * @return the pading .
     */
    public static int getSafePadding(Context context) {
        if (context == null) {
            return 0;
        }

        // The safe padding is simply the status bar height, so it is 0 whenever that dimension
        // cannot be found.
        return NotchUtils.getStatusBarHeight(context);
    }

    /**
     * get Navigation bar shows the hidden status.
     *
     * @param context : the context.
     * @return true if is hidden.
     */
    public static boolean isNavigationHide(Context context) {
        if (context == null) {
            return false;
        }
        // Reads the same global key as isNavigationBarExist with the same default 0. Only 1 means
        // hidden, so a value of 2 makes both methods return false.
        int value = Settings.Global.getInt(context.getContentResolver(),
                "navigationbar_is_min", 0);
        Logger.i(TAG, "onChange value1:" + value);
        if (value == 1) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示status bar状态
     * @param activity 点击的activity
     * @return true 表示status bar显示 false 表示status bar隐藏
     */
    public static boolean isStatusBarShow(Activity activity) {
        if(activity == null){
            return false;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Masking out FLAG_FULLSCREEN leaves the flags unchanged only when that bit was clear. The
        // result is true when the window is not fullscreen and false when the bit is set.
        return ((attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == attrs.flags);
    }

    /**
     * set setCutoutMode.
     *
     * @param activity: the activity that need setCutoutMode.
     */
    public static void setCutoutMode(Activity activity) {
        if (activity == null) {
            Logger.e(TAG, "setCutoutMode activity null");
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            // setInt writes the field without a setAccessible call, so an inaccessible field
            // throws, is logged, and leaves the mode as it was.
            Field c = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            c.setInt(lp, LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        } catch (Exception e) {
            Logger.e(TAG, "setCutoutMode exception");
        }
        // The attributes are pushed back to the window even when the field write failed; in that
        // case the same params are reapplied unchanged.
        window.setAttributes(lp);
    }

    /**
     * set the CustomOnApplyWindowInsetsListener to the views which have Notch.
     *
     * @param context: the context.
     * @param viewList: the needed adapt notch views.
     */
    public static void setCustomOnApplyWindowInsetsListener(Context context, List<View> viewList) {
        if (viewList == null) {
            return;
        }

        // Each non-null view gets its own new CustomOnApplyWindowInsetsListener, replacing any
        // listener it already had, and null entries are skipped.
        for (View view : viewList) {
            if (view != null) {
                view.setOnApplyWindowInsetsListener(
                        new CustomOnApplyWindowInsetsListener(context));
            }
        }
    }

    /**
     * notify init orientation.
     *
     * @param context: the context.
     * @param viewList: the needed adapt notch views.
     */
    public static void notifyInitOrientation(Context context, List<View> viewList) {
        if (viewList == null || context == null) {
            return;
        }

        // Only views that implement NotchRotationListener are notified, and other views in the
        // list are ignored.
        for (View view : viewList) {
            if (view != null && view instanceof NotchRotationListener) {
                NotchRotationListener listener = (NotchRotationListener) view;
                // The rotation is read again for each view, and every view gets exactly one
                // callback with a null argument. Example: at ROTATION_180 each listener view
                // receives onRotationPortrait(null).
                int rotation = getDisplayRotate(context);
                if (rotation == Surface.ROTATION_90) {
                    listener.onRotation90(null);
                } else if (rotation == Surface.ROTATION_270) {
                    listener.onRotation270(null);
                } else {
                    listener.onRotationPortrait(null);
                }
            }
        }
    }

    /**
     * init the views which have Notch.
     *
     * @param context: the context.
     * @param viewList: the needed adapt notch views.
     */
    public static void initNotchView(Context context, List<View> viewList) {
        if (context == null || viewList == null) {
            return;
        }

        // Views are left untouched unless a notch exists and the notch display switch is on.
        if (!hasNotchInHonor(context)) {
            return;
        }

        // Listeners are installed before the initial notify, so the views get the current rotation
        // at once and later inset changes arrive through the listeners.
        setCustomOnApplyWindowInsetsListener(context, viewList);
        notifyInitOrientation(context, viewList);
    }

    /**
     * 判断当前硬件是否存在刘海屏
     * @param context 当前环境信息
     * @return true:当前硬件支持刘海屏 false:当前硬件不支持刘海屏
     */
    public static boolean hasNotchInHonor(Context context) {
        boolean result = false;
        boolean displaySwitchStatus = true;
        try {
            if (context == null) {
                Logger.e(TAG, "hasNotchInHonor exception: context is null.");
                return false;
            }
            //判断是否为刘海屏
            Class<?> clazz = context.getClassLoader().
                loadClass("com.hihonor.android.util.HwNotchSizeUtil");
            Method method = clazz.getMethod("hasNotchInScreen");
            // Unlike hasNotchInScreen, this probe is not cached and runs on every call.
            result = (Boolean) method.invoke(clazz);
            //判断刘海屏开关是否开启
            if (result) {
                // The display switch is read only when a notch was found. It counts as on when the
                // secure setting equals the default 0 or is absent.
                int ret = Settings.Secure.getInt(context.getContentResolver(),
                        NotchUtils.DISPLAY_NOTCH_STATUS, NotchUtils.DISPLAY_NOTCH_STATUS_DEFAULT);
                displaySwitchStatus = ret == NotchUtils.DISPLAY_NOTCH_STATUS_DEFAULT ? true : false;
            }
            // Both conditions must hold: a notch with the switch set to any non-default value
            // returns false.
            result = result && displaySwitchStatus;
        } catch (Exception e) {
            Logger.e(TAG, "hasNotchInHonor exception");
        }
        return result;
    }

    /**
     * get the notch pading.
     *
     * @param context: the context.
     * @return the notch pading.
     */
    public static int getNotchPadding(Context context) {
        if (context == null) {
            Logger.e(TAG, "getNotchPadding():param is null");
            return 0;
        }
        // A non-zero result requires a cached notch, the notch switch on and ROTATION_90. Example:
        // a notch size of {100, 80} at ROTATION_90 returns 80, and the same device at ROTATION_0
        // returns 0.
        if (hasNotchInScreen(context) && getDisplayNotchStatus(context)
                && getDisplayRotate(context) == Surface.ROTATION_90) {
            int notchSize[] = getNotchSize(context);
            // Index 1 holds the second value of the size array, which the helper's contract gives
            // as the height.
            return notchSize[1];
        }
        return 0;
    }

    /**
     * get the notch pading for Rtl.
     *
     * @param context: the context.
     * @return the notch pading.
     */
    public static int getNotchPaddingRtl(Context context) {
        if (context == null) {
            Logger.e(TAG, "getNotchPadding():param is null");
            return 0;
        }
        // The RTL counterpart of getNotchPadding: the same checks apply, but the padding is
        // returned only at ROTATION_270.
        if (hasNotchInScreen(context) && getDisplayNotchStatus(context)
                && getDisplayRotate(context) == Surface.ROTATION_270) {
            int notchSize[] = getNotchSize(context);
            return notchSize[1];
        }
        return 0;
    }

    /**
     * 解决ToolBar冲挖孔问题以及ToolBar顶位面板问题
     * @param activity activity信息
     * @param toolbar 需要处理的toolbar
     * @param safeInsets 安全区域处理对象
     * @param appBarInset true：需要toolbar顶位 false：不需要toolbar顶位
     * @param moreSettingLayout 更多设置的view
     */

    public static void fitToolbarWithCutout(Activity activity, View toolbar, HwWidgetSafeInsets safeInsets, boolean appBarInset ,View moreSettingLayout) {
        if (toolbar == null || activity == null || activity.isFinishing()) {
            return;
        }
        // In split screen the safe-insets helper applies the display safe insets, and the
        // toolbar's top padding is then set or cleared. Outside split screen all four paddings are
        // reset to 0, and safeInsets is not used.
        if (isInSplitScreenMode(activity)) {
            // 分屏模式下，应用显示安全区域
            safeInsets.applyDisplaySafeInsets(true);
            // Adds status-bar-height top padding only once, when the toolbar has none yet, must
            // sit under the status bar, and the more-settings view is not already offset. Example:
            // appBarInset true, more-settings gone and top padding 0 gives a top padding equal to
            // the status bar height, such as 72.
            if (toolbar.getPaddingTop() == 0 && appBarInset  && (!judgeSetMargin(moreSettingLayout))) {
            // toolbar 顶位且没有顶部padding，需手动添加顶部padding高度(状态栏高度)
            toolbar.setPadding(toolbar.getPaddingLeft(), NotchUtils.getStatusBarHeight(activity),
            toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
            // The top padding is cleared when the toolbar should not sit under the status bar, or
            // when the more-settings view already has a top margin. Clearing it keeps the offset
            // from being applied twice. Example: more-settings visible with topMargin 24 gives the
            // toolbar a top padding of 0.
            if (!appBarInset  || (judgeSetMargin(moreSettingLayout))) {
                // toolbar不需要顶位，需手动删除顶部padding高度
                toolbar.setPadding(toolbar.getPaddingLeft(), 0, toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
            }
        } else {
            // 非分屏场景，确保toolbar的padding不会乱掉。
            toolbar.setPadding(0, 0, 0, 0);
        }
    }
    /**
     * 判断更多设置顶位情况，防止标题顶位重复
     * @param moreSettingView 更多设置的view
     * @return true：moreSettingList设置margin
     * @return false：moreSettingList不设置margin
     */

    private static boolean judgeSetMargin(View moreSettingView) {
        // Returns true only for a visible view whose layout params carry a top margin above 0. A
        // null view, a hidden or gone view, or params without margins all return false.
        if (moreSettingView != null) {
            if (moreSettingView.getVisibility() != View.VISIBLE) {
                return false;
            }
            ViewGroup.LayoutParams layoutParams = moreSettingView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                return params.topMargin > 0;
            }
        }
        return false;
    }

    /**
     * 是否是分屏
     * @param activity 当前的activity
     * @return false:不是分屏 true:是分屏
     */

    public static boolean isInSplitScreenMode(Activity activity) {
        if (activity == null) {
            Logger.i(TAG, "activity is null, return false");
            return false;
        }
        // Any window that is not in multi-window mode is never treated as split screen.
        if (!activity.isInMultiWindowMode()) {
            // not in multi window mode
            Logger.i(TAG, "not in split screen mode, return false.");
            return false;
        }
        // Split screen is decided from the window mode that SystemUtil reports for the activity.
        int windowMode = SystemUtil.isGetActivityWindowMode(activity);
        // Only modes 100 and 101 count as split screen. Every other multi-window mode, logged as a
        // hover window, returns false.
        if (windowMode == 100 || windowMode == 101) {
            // split screen window modes
            Logger.i(TAG, "in split screen mode, return true.");
            return true;
        }
        Logger.i(TAG, "in hover window mode, return false");
        //other window mode
        return false;
    }
}
