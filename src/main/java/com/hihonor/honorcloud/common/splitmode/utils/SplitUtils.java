/*
 * Static helpers for a split-screen file browser. They measure the screen and activity, size the
 * resizable navigation column and save its width per orientation in shared preferences, and decide
 * whether split-screen features apply. They also turn key presses into letters or digits to jump
 * through lists, and pick which ActionBar a fragment should use. The public isSplitMode flag is
 * read by getActionBar, calculateWidthUnderCollocationMode and isNeedShowMainSearchMenu but is
 * never set here. changeNavigationWidth clamps a width and writes the values that getNavSavedWidth
 * and getNavOldStretchWidth read back later. mLastKeyPressedTime carries state between calls to
 * isFastKeyPressed.
 */
package com.hihonor.honorcloud.common.splitmode.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.config.SplitConfig;
import com.hihonor.honorcloud.common.splitmode.logic.common.BottomNavigationManager;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SplitUtils {

    /**
     * Indexed by a key code minus KEYCODE_A, so slot 0 is 'A' and slot 25 is 'Z';
     * getLetterOrDigitByKeyEvent depends on this order.
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};

    public static final double PAD_SPLIT_RATIO = 0.3;

    public static final double SPLIT_RATIO = 0.4;

    public static final String TAG = SplitUtils.class.getName();

    public static boolean isFromMouse = false;

    public static boolean isSplitMode = false;

    /**
     * Indexed by a key code minus KEYCODE_0, so slot 0 is '0' and slot 9 is '9'.
     */
    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Wall-clock time in ms of the previous isFastKeyPressed call; it starts at 0, so the first
     * call measures against the epoch.
     */
    private static long mLastKeyPressedTime;

    /**
     * Sets the navigation width in SplitConfig to a third of the display width, raised to the
     * navigation_min_width dimension when smaller. It returns true only when that raise happened.
     * For example, 900 px / 3 = 300; with a 360 px minimum, 360 is stored and true is returned.
     */
    public static boolean isNavigationTooSmall(Activity activity) {
        if (activity == null) {
            return false;
        }
        Point outSize = SplitUtils.getSizeFromDisplayMetrics(activity);
        int width = outSize.x;
        boolean isSmaller = false;
        // 导航栏宽度取总宽度的三分之一，不小于最小宽度
        width = width / 3;
        int minWidth = activity.getResources().getDimensionPixelSize(R.dimen.navigation_min_width);
        if (width < minWidth) {
            width = minWidth;
            isSmaller = true;
        }
        SplitConfig.setNavigationWidth(width);
        return isSmaller;
    }

    /**
     * isLocationInView
     *
     * @param x    x
     * @param y    y
     * @param view view
     * @return boolean isLocationInView
     */
    public static boolean isLocationInView(int x, int y, View view) {

        boolean isInView = false;
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int wByView = view.getMeasuredWidth();
        int hByView = view.getMeasuredHeight();

        if (x >= location[0] && x <= (location[0] + wByView) && y >= location[1] && y <= (location[1] + hByView)) {
            isInView = true;
        }
        return isInView;
    }

    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * The decor view's measured width is the window's own width, which can be narrower than the
     * display in multi-window. It reads 0 until the first layout measure, and the full display
     * width is used only when there is no window or decor view.
     */
    public static int getActivityWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return getScreenWidth(activity);
        }
        return activity.getWindow().getDecorView().getMeasuredWidth();
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Accepts only 0 <= position < size, so a null or empty list always fails.
     */
    public static boolean isPositionValid(List<?> dataList, int position) {

        //检查数据源是否存在以及position值是否存在
        if (dataList == null || dataList.isEmpty() || position >= dataList.size() || position < 0) {
            return false;
        } else {
            return true;
        }
    }

    public static Point getSizeFromDisplayMetrics(Context context) {
        if (context == null) {
            return new Point(0, 0);
        }
        DisplayMetrics displayMet = context.getResources().getDisplayMetrics();
        if (displayMet == null) {
            return new Point(0, 0);
        }
        return new Point(displayMet.widthPixels, displayMet.heightPixels);
    }

    /**
     * Calls getRealDisplayMetrics through reflection because it is not public Resources API.
     * Unlike getSizeFromDisplayMetrics, it returns null rather than (0, 0) when the context is
     * null or any step fails, so callers must check for null.
     */
    public static Point getSizeFromRealDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        Method method;
        try {
            Resources resources = context.getResources();
            method = resources.getClass().getMethod("getRealDisplayMetrics");
            if (method.invoke(resources) instanceof DisplayMetrics) {
                DisplayMetrics displayMet = (DisplayMetrics) method.invoke(resources);
                return new Point(displayMet.widthPixels, displayMet.heightPixels);
            }
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, " no such method.");
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            FilesLogger.e(TAG, " invoke method error.");
        } catch (Exception exception) {
            FilesLogger.e(TAG, " getSizeFromRealDisplayMetrics meet some unknown exception.");
        }
        return null;
    }

    /**
     * get screen size of the context，without navigatiobar height
     *
     * @param mContext context
     * @return Point 屏幕尺寸
     */
    public static Point getScreenSize(Context mContext) {
        return getSizeFromDisplayMetrics(mContext);
    }

    /**
     * 获取当前activity布局导航栏的宽度（横竖屏区分），如果无保存过的值，宽度为0
     *
     * @param activity        activity
     * @param isVerticalState isVerticalState
     */
    public static int getNavSavedWidth(Context activity, String tag, boolean isVerticalState) {
        if (activity == null) {
            FilesLogger.d(TAG, "getNavSavedWidth: ctx is null.");
            return 0;
        }
        return SharedPreferenceUtil.getInt(activity, tag,
                (isVerticalState ? "SAVED:WIDTH:KEY:PORTRAIT" : "SAVED:WIDTH:KEY:LANDSPACE"), 0);
    }

    /**
     * 设置当前activity布局导航栏的宽度
     *
     * @param activity          activity
     * @param navigationMinWith navigationMinWith
     * @param isVerticalState   isVerticalState
     */
    public static void setNavSavedWidth(Context activity, String tag, int navigationMinWith, boolean isVerticalState) {
        if (activity == null) {
            FilesLogger.d(TAG, "setNavSavedWidth: ctx is null.");
            return;
        }
        FilesLogger.d(TAG, "setNavSavedWidth:" + navigationMinWith);
        SharedPreferenceUtil.putInt(activity, tag, (isVerticalState ? "SAVED:WIDTH:KEY:PORTRAIT" : "SAVED:WIDTH:KEY:LANDSPACE"),
                navigationMinWith);
    }

    /**
     * 获取列表tab导航栏拉伸的旧宽度
     *
     * @param context         ctx
     * @param isVerticalState 横竖屏
     * @return int
     */
    public static int getNavOldStretchWidth(Context context, String tag, boolean isVerticalState) {
        if (context == null) {
            FilesLogger.d(TAG, "getNavOldStretchWidth: ctx is null.");
            return 0;
        }
        return SharedPreferenceUtil.getInt(context, tag, (isVerticalState
                ? "OLD:STRECH:WIDTH:KEY:PORTRAIT" : "OLD:STRECH:WIDTH:KEY:LANDSPACE"), 0);
    }

    /**
     * 设置列表tab导航栏拉伸的旧宽度
     *
     * @param context         ctx
     * @param isVerticalState 横竖屏
     */
    public static void setNavOldStretchWidth(Context context, String tag, int width, boolean isVerticalState) {
        if (context == null) {
            FilesLogger.d(TAG, "setNavOldStretchWidth: ctx is null.");
            return;
        }
        SharedPreferenceUtil.putInt(context, tag, (isVerticalState
                ? "OLD:STRECH:WIDTH:KEY:PORTRAIT" : "OLD:STRECH:WIDTH:KEY:LANDSPACE"), width);
    }

    /**
     * 改变导航宽度
     *
     * @param activity        activity
     * @param category_view   tab导航栏parentview
     * @param tag             键值
     * @param leftwidth       左边菜单
     * @param isSave          是否保存
     * @param isVerticalState 横竖屏
     */
    public static void changeNavigationWidth(Activity activity, View category_view, String tag, float leftwidth,
                                             boolean isSave, boolean isVerticalState) {
        if (activity == null) {
            FilesLogger.d(TAG, "changeNavigationWidth: activity is null.");
            return;
        }
        int width = (int) leftwidth;
        int smallestNavigationWidth =
                activity.getResources().getDimensionPixelSize(R.dimen.navigation_smallest_width);
        int maxWidth = category_view.findViewById(R.id.middle_real_content).getWidth()
                - activity.getResources().getDimensionPixelSize(R.dimen.smallest_content);
        if (width < smallestNavigationWidth) {
            width = smallestNavigationWidth;
        } else if (width > maxWidth) {
            width = maxWidth;
        }
        // New layout params replace the category view's params outright, fixing its width and
        // filling the parent's height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        category_view.findViewById(R.id.rl_category_view).setLayoutParams(param);
        category_view.findViewById(R.id.middle_real_content).invalidate();
        if (isSave) {
            setNavSavedWidth(activity, tag, width, isVerticalState);
            // The stretch width is saved only above the minimum, so dragging the column fully
            // closed keeps the last open width for later restore.
            if (width > smallestNavigationWidth) {
                setNavOldStretchWidth(activity, tag, width, isVerticalState);
            }
        }

    }

    /**
     * 判断是否talkback在使能中
     *
     * @param context context
     * @return boolean
     */
    public static boolean isTalkBackEnabled(Context context) {
        if (context == null) {
            return false;
        }

        AccessibilityManager accessibility_manager = context.getSystemService(AccessibilityManager.class);
        if (accessibility_manager == null) {
            return false;
        }
        // Both conditions are required: touch exploration (TalkBack-style navigation) on and
        // accessibility as a whole enabled.
        return accessibility_manager.isTouchExplorationEnabled() && accessibility_manager.isEnabled();
    }

    /**
     * 加载分屏模式开关属性
     */
    private static void initSplitScreenFlag() {
        boolean isSplitEnabled = SystemUtil.SystemPropertiesInvoke.getBoolean("msc.filemanager_split_mode_enable",
                false);
        if (!isSplitEnabled) {
            isSplitScreen = 2;
        } else {
            isSplitScreen = 1;
        }
    }

    private static int isSplitScreen = -1;

    /**
     * 是否需要显示分屏相关功能
     * 1、pad显示
     * 2、折叠屏显示
     *
     * @return boolean
     */
    public static boolean isNeedSplitScreen() {
        // 内折屏幕不需要
        if (isVerticalInwardFoldDevice()) {
            return false;
        }
        // 折叠屏或pad需要
        return HwFoldScreenManagerEx.isFoldable() || HiDiskCommonUtil.isPad();
    }

    /**
     * isVerticalInwardFoldDevice
     *
     * @return boolean
     */
    public static boolean isVerticalInwardFoldDevice() {
        // Catches Throwable rather than Exception, so a platform without this class or method (a
        // linkage error) reports false instead of crashing.
        try {
            return HwFoldScreenManagerEx.isVerticalInwardFoldDevice();
        } catch (java.lang.Throwable e) {
            FilesLogger.w(TAG, "isVerticalInwardFoldDevice not support");
            return false;
        }
    }

    /**
     * calculate Width Under Collocation Mode
     *
     * @return int width
     */
    public static int calculateWidthUnderCollocationMode(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int slideLeftWidth = (SplitUtils.isSplitMode
                && HiDiskCommonUtil.getExPendStatus()) ? CommonUtil.getSlideLeftWidth(context) : 0;
        int defaultDisplayWidth = windowManager.getDefaultDisplay().getWidth();
        int maxAllowWidth = defaultDisplayWidth - slideLeftWidth;
        return maxAllowWidth;
    }

    /**
     * 显示/隐藏主页面的底部导航栏
     *
     * @param context context
     * @param show false hide the global bottom navigation
     */
    public static void showBottomNavigation(Context context, boolean show) {
        BottomNavigationManager.getInstance().showBottomNavigation(context, show);
    }

    /**
     * 显示/隐藏主页面的底部导航栏
     *
     * @param isShow false hide the global bottom navigation
     */
    public static void showBottomNavigation(boolean isShow) {
        BottomNavigationManager.getInstance().showBottomNavigation(isShow);
    }

    /**
     * 获取快捷响应的字符
     *
     * @param event KeyEvent
     * @return char
     */
    public static char getLetterOrDigitByKeyEvent(KeyEvent event) {
        if (event == null) {
            return (char) 0;
        }
        if (isDigit(event.getKeyCode())) {
            return DIGITS[event.getKeyCode() - KeyEvent.KEYCODE_0];
        } else if (isLetter(event.getKeyCode())) {
            return LETTERS[event.getKeyCode() - KeyEvent.KEYCODE_A];
        }
        // 非字母或数字键，直接返回
        return (char) 0;
    }

    /**
     * 查找下一个要选中的前缀匹配的item
     *
     * @param letter   字符
     * @param dataList 数据list
     * @param index    基准索引
     * @return int 返回index
     */
    public static int findNextItemPosBeSelected(char letter, List<?> dataList, int index) {
        // 遍历整个列表，查找以指定字母开头的item
        if (dataList == null || dataList.isEmpty()) {
            return -1;
        }

        int nextPositionToSelect = -1;
        int listSize = dataList.size();
        FilesLogger.i(TAG, "current focused " + index);
        for (int i = 0; i < dataList.size(); i++) {
            // The pre-increment moves off the current item before reading, so repeating the same
            // letter cycles through all the matches.
            index = (++index) % listSize;
            Object item = dataList.get(index);
            String itemFileName = getItemFileName(item);
            String firstChar = CommonFileBeanUtils.getPinYinHeadChar(itemFileName);
            // When the pinyin helper returns "#", the raw file name is matched instead, so names
            // starting with a digit or symbol can still match.
            firstChar = firstChar.equals("#") ? itemFileName : firstChar;
            if (firstChar != null && firstChar.startsWith(String.valueOf(letter))) {
                nextPositionToSelect = index;
                break;
            }
        }
        return nextPositionToSelect;
    }

    /**
     * Only CommonFileBean and AppDownloadAndBookmark have a name here; any other item type yields
     * null.
     */
    private static String getItemFileName(Object item) {
        String name = null;
        if (item instanceof CommonFileBean) {
            name = ((CommonFileBean) item).getFileName();
        } else if (item instanceof AppDownloadAndBookmark) {
            name = ((AppDownloadAndBookmark) item).getName();
        }
        return name;
    }

    /**
     * get actionbar
     *
     * @param activity activity
     * @param fragment fragment
     * @return ActionBar
     */
    public static ActionBar getActionBar(Activity activity, Fragment fragment) {
        if (activity == null) {
            return null;
        }

        ActionBar actionBar;
        if (fragment == null
                || (!isSplitMode && (!isNeedSplitScreen() || isSplitMode))) {
            actionBar = activity.getActionBar();
        } else {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment == null) {
                actionBar = activity.getActionBar();
            } else {
                if (parentFragment instanceof FragmentProxy) {
                    actionBar = ((FragmentProxy) parentFragment).getActionBar();
                } else {
                    actionBar = activity.getActionBar();
                }
            }
        }
        return actionBar;
    }

    /**
     * Only activities that implement ITabHost are refreshed; for any other activity this does
     * nothing.
     */
    public static void refreshView(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof ITabHost) {
            ((ITabHost) activity).refreshViewPager();
        }
    }

    /**
     * 判断按键是否为快速点击
     *
     * @param interval 按键间隔，单位ms
     */
    public static boolean isFastKeyPressed(long interval) {
        boolean isFast = false;
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - mLastKeyPressedTime;
        isFast = (duration <= interval);
        mLastKeyPressedTime = currentTime;
        return isFast;
    }

    /**
     * Shown only on a tablet in split mode whose display is at least 750 dp wide. The width comes
     * from the system Resources, which is the whole display rather than this window. If the
     * conversion throws, dpWidth stays 0 and the menu is hidden.
     */
    public static boolean isNeedShowMainSearchMenu() {
        boolean isNeed = false;
        if (HiDiskCommonUtil.isPad() && isSplitMode) {
            int dpWidth = 0;
            try {
                dpWidth = HiDiskCommonUtil.px2dp(AppManager.getInstance().getApplicationContext(),
                        Resources.getSystem().getDisplayMetrics().widthPixels);
            } catch (Exception e) {
                FilesLogger.e(TAG, "convert window display width wrong");
            }
            // 宽度不小于750dp才显示搜索菜单
            if (dpWidth >= 750) {
                isNeed = true;
            }
        }
        return isNeed;
    }

    /**
     * Inclusive range over the contiguous KEYCODE_0 to KEYCODE_9 codes; this guards the DIGITS
     * lookup.
     */
    public static boolean isDigit(int code) {
        return code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9;
    }

    /**
     * Inclusive range over the contiguous KEYCODE_A to KEYCODE_Z codes; this guards the LETTERS
     * lookup.
     */
    public static boolean isLetter(int code) {
        return code >= KeyEvent.KEYCODE_A && code <= KeyEvent.KEYCODE_Z;
    }
}
