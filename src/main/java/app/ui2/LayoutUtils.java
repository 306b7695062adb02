/*
 * Provides shared helpers for layout and input that read static flags, mainly splitModeEnabled,
 * which are set outside these methods. They compute the screen width and the navigation pane
 * width, which is clamped and saved per orientation. They also classify the device (tablet,
 * foldable, wide, landscape), choose the action bar for a fragment, and translate key and mouse
 * events. isDoubleClick stores each call's time in lastEventTime, so every call affects the next.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;

import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.tip.BottomStatusManager;
import app.util3.HiDiskCommonUtil;

/**
 * Layout / navigation helpers shared across browser activities.
 */
public class LayoutUtils {

    public static final String TAG = "k6.c";

    /**
     * Read by getScreenWidth, getActionBarFor, isWideScreen and isLandscapeTablet. None of the
     * methods here assign it.
     */
    public static boolean splitModeEnabled;

    public static boolean splitModeChanged;

    public static boolean layoutChanged;

    /** Whether the latest pointer event came from a stylus or mouse rather than a finger. */
    public static boolean foldModeEnabled;

    /**
     * Holds the time in milliseconds of the last isDoubleClick call. It starts at 0, so a first
     * call counts as a double click only if interval reaches the current epoch time.
     */
    public static long lastEventTime;

    /** Characters for KEYCODE_A..KEYCODE_Z. */
    public static final char[] letterKeys = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /** Characters for KEYCODE_0..KEYCODE_9. */
    public static final char[] digitKeys = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public static int cachedState = -1;

    /**
     * Returns the display width in pixels, less the dialog width when split mode is on and the
     * waiting state is reported, and less the content width when split mode is on and
     * excludeContentWidth is set. A null context gives 0.
     */
    public static int getScreenWidth(Context context, boolean excludeContentWidth) {
        if (context == null) {
            return 0;
        }

        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels
                - ((splitModeEnabled && HiDiskCommonUtil.isWaitingState())
                        ? CommonUtil.getDialogWidth(context) : 0)
                - ((splitModeEnabled && excludeContentWidth)
                        ? CommonUtil.getIntelligentCreationContentWidth(context) : 0);
    }

    /**
     * Clamps width to at least navigation_smallest_width and at most the middle content width
     * minus smallest_content. It applies the result as the category view's width with MATCH_PARENT
     * height, then redraws the middle content. The lower bound is tested first, so if the maximum
     * is below the minimum, any width above the minimum ends at the maximum. Example: minimum 200,
     * maximum 600 and width 750.8 truncate to 750, then clamp to 600.
     */
    public static void changeNavigationWidth(Activity activity, View rootView, String spName, float width,
                                             boolean save, boolean portrait) {
        if (activity == null) {
            FileLog.debug(TAG, "changeNavigationWidth: activity is null.");
            return;
        }

        int navWidth = (int) width;
        int dimensionPixelSize =
                activity.getResources().getDimensionPixelSize(DimenIds.navigation_smallest_width);
        int middleContentId = ResourceIds.middle_real_content;
        int maxWidth = rootView.findViewById(middleContentId).getWidth()
                - activity.getResources().getDimensionPixelSize(DimenIds.smallest_content);
        if (navWidth < dimensionPixelSize) {
            navWidth = dimensionPixelSize;
        } else if (navWidth > maxWidth) {
            navWidth = maxWidth;
        }

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(navWidth, -1);
        rootView.findViewById(ResourceIds.rl_category_view).setLayoutParams(layoutParams);
        rootView.findViewById(middleContentId).invalidate();

        // When saving, the width is always stored. It is also kept as the old stretch width only
        // when it is above the minimum, so a width at the minimum never overwrites that value.
        if (save) {
            saveNavWidth(activity, spName, navWidth, portrait);
            if (navWidth > dimensionPixelSize) {
                saveOldStretchWidth(activity, spName, navWidth, portrait);
            }
        }
    }

    /**
     * The condition reduces to split mode on or a foldable layout. In that case, a FragmentProxy
     * parent supplies the action bar; otherwise the activity's action bar is used.
     */
    public static ActionBar getActionBarFor(Activity activity, Fragment fragment) {
        if (activity == null) {
            return null;
        }

        if (fragment != null && (splitModeEnabled || (isFoldableLayout() && !splitModeEnabled))) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof FragmentProxy) {
                return ((FragmentProxy) parentFragment).getActionBar();
            }
        }

        return activity.getActionBar();
    }

    /**
     * Maps key codes by offset from KEYCODE_0 (7) and KEYCODE_A (29). Any other key, or a null
     * event, gives char 0. Example: key code 31 gives index 31 - 29 = 2, which is 'C'.
     */
    public static char getCharForKey(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return (char) 0;
        }

        if (isDigitKeyCode(keyEvent.getKeyCode())) {
            return digitKeys[keyEvent.getKeyCode() - 7];
        }
        if (isLetterKeyCode(keyEvent.getKeyCode())) {
            return letterKeys[keyEvent.getKeyCode() - 29];
        }
        return (char) 0;
    }

    /**
     * Covers KEYCODE_0 to KEYCODE_9, which are 7 to 16 and match the 10 entries of digitKeys.
     */
    public static boolean isDigitKeyCode(int keyCode) {
        return keyCode >= 7 && keyCode <= 16;
    }

    /**
     * True when this call comes within interval ms of the previous one, inclusive. The time is
     * updated on every call, so three calls 200 ms apart with interval 300 give true on the second
     * and on the third.
     */
    public static boolean isDoubleClick(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isDouble = currentTimeMillis - lastEventTime <= interval;
        lastEventTime = currentTimeMillis;
        return isDouble;
    }

    /**
     * True only for the screen state codes 102 and 5 returned by AppInfo2.getScreenState.
     */
    public static boolean isSpecialScreenState(Activity activity) {
        int screenState = AppInfo2.getScreenState(activity);
        return screenState == 102 || screenState == 5;
    }

    /**
     * Covers KEYCODE_A to KEYCODE_Z, which are 29 to 54 and match the 26 entries of letterKeys.
     */
    public static boolean isLetterKeyCode(int keyCode) {
        return keyCode >= 29 && keyCode <= 54;
    }

    /**
     * Tool type 3 is TOOL_TYPE_MOUSE and button state 1 is BUTTON_PRIMARY. Only the first pointer
     * is checked, and the state must be exactly the primary button, so holding another button as
     * well gives false.
     */
    public static boolean isMouseLeftClick(MotionEvent motionEvent) {
        return motionEvent != null
                && motionEvent.getToolType(0) == 3
                && motionEvent.getButtonState() == 1;
    }

    /**
     * Only tablets in split mode qualify. The test uses the full display width in dp, so 1600 px
     * at density 2.0 gives 800 and counts as wide. An exception is logged and gives false.
     */
    public static boolean isWideScreen() {
        if (!HiDiskCommonUtil.isTablet() || !splitModeEnabled) {
            return false;
        }

        try {
            return Resources.getSystem().getDisplayMetrics().widthPixels
                    / Resources.getSystem().getDisplayMetrics().density >= 750;
        } catch (Exception e) {
            FileLog.error(TAG, "convert window display width wrong");
            return false;
        }
    }

    /**
     * Vertical inward fold devices are excluded first; after that, any foldable device or tablet
     * counts.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isFoldableLayout() {
        if (isVerticalInwardFold()) {
            return false;
        }
        return HwFoldScreenManagerEx.isFoldable() || HiDiskCommonUtil.isTablet();
    }

    /**
     * Orientation 2 is ORIENTATION_LANDSCAPE. Multi-window mode gives false even in landscape.
     */
    public static boolean isLandscapeTablet(Activity activity) {
        return HiDiskCommonUtil.isTablet()
                && splitModeEnabled
                && activity.getResources().getConfiguration().orientation == 2
                && !HiDiskCommonUtil.isInMultiWindowMode(activity);
    }

    /**
     * Catches Throwable rather than Exception, so an Error such as a missing method on a device
     * without this API also gives false instead of propagating.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isVerticalInwardFold() {
        try {
            return HwFoldScreenManagerEx.isVerticalInwardFoldDevice();
        } catch (Throwable e) {
            FileLog.warn(TAG, "isVerticalInwardFoldDevice not support");
            return false;
        }
    }

    /**
     * Does nothing unless the activity implements ITabHost.
     */
    public static void refreshTabs(Activity activity) {
        if (activity == null || !(activity instanceof ITabHost)) {
            return;
        }
        ((ITabHost) activity).refreshViewPager();
    }

    /**
     * Stores width under a portrait or landscape key in spName. A null context only logs.
     */
    public static void saveOldStretchWidth(Context context, String spName, int width, boolean portrait) {
        if (context == null) {
            FileLog.debug(TAG, "setNavOldStretchWidth: ctx is null.");
            return;
        }
        SharedPreferenceUtil.putInt(context, spName,
                portrait ? "OLD:STRECH:WIDTH:KEY:PORTRAIT" : "OLD:STRECH:WIDTH:KEY:LANDSPACE", width);
    }

    /**
     * Stores the width the same way as saveOldStretchWidth, using the saved-width keys.
     * changeNavigationWidth calls it on every save.
     */
    public static void saveNavWidth(Context context, String spName, int width, boolean portrait) {
        if (context == null) {
            FileLog.debug(TAG, "setNavSavedWidth: ctx is null.");
            return;
        }
        FileLog.debug(TAG, "setNavSavedWidth:" + width);
        SharedPreferenceUtil.putInt(context, spName,
                portrait ? "SAVED:WIDTH:KEY:PORTRAIT" : "SAVED:WIDTH:KEY:LANDSPACE", width);
    }

    public static void updateNavigationState(Context context, boolean visible) {
        BottomStatusManager.getInstance().updateBottomBarVisibility(context, visible);
    }

    /**
     * Only passes enabled to BottomStatusManager as the bottom bar's visibility and leaves
     * splitModeEnabled unchanged.
     */
    public static void setSplitModeState(boolean enabled) {
        BottomStatusManager.getInstance().setBottomBarVisible(enabled);
    }

    public static boolean canShowMask() {
        // The edit mask covers one pane of the two-pane layout, which only foldable and tablet
        // layouts have.
        return isFoldableLayout();
    }
}
