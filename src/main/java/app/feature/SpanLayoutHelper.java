/*
 * Computes span count, spacing and item width for the grid and list file views from the activity's
 * display metrics, window mode and split-screen state, and also reads a few display preferences
 * and checks whether a file exists. calcGridLayout, calcListLayout and calcLayout each start from
 * a width chosen by picker origin or split mode. They subtract padding, derive a column count and
 * divide the width among the columns. calcLayout hands off to computeLayout with an item width
 * from getItemSpacing, while calcListLayout gets its column count from the breakpoints table
 * through getSpanCount.
 */
package app.feature;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ScreenUtil;
import app.util3.UIUtil;

import fileutil.FileUtils2;

import model.LayoutSpec;

/**
 * Static layout math for the file views. Every calc method replaces lastLayout with a new LayoutSpec
 * before returning it, and reset clears it.
 */
public final class SpanLayoutHelper {
    /**
     * Maps an upper bound on parent width in dp to a target item width in dp. getSpanCount walks
     * the map in insertion order and takes the first bound at or above the width, so the keys must
     * stay in ascending order. The Integer.MAX_VALUE entry matches every width, so itemWidth is
     * never left at 0.
     */
    public static final LinkedHashMap<Integer, Integer> breakpoints = new LinkedHashMap<>();
    public static LayoutSpec lastLayout;

    static {
        breakpoints.put(328, 60);
        breakpoints.put(431, 84);
        breakpoints.put(779, 100);
        breakpoints.put(1280, 110);
        breakpoints.put(Integer.MAX_VALUE, 110);
    }

    /**
     * 计算网格布局
     *
     * @param activity  activity
     * @param isShowAll 是否显示全部文件
     * @return 布局参数
     */
    public static LayoutSpec calcGridLayout(Activity activity, boolean isShowAll) {
        // Without an activity there are no metrics, so fixed defaults are returned: 4 columns,
        // spacing 2 and width 228, all raw numbers with no dp conversion.
        if (activity == null) {
            lastLayout = new LayoutSpec();
            lastLayout.setSpanCount(4);
            lastLayout.setSpacing(2);
            lastLayout.setItemWidth(Math.round(228.0F));
            return lastLayout;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Target cell width used to size the columns: 90dp once the agreement is confirmed,
        // otherwise 76dp.
        float constantSize = AppManager.getInstance().isAgreementConfirmed() ? HiDiskCommonUtil.dpToPx(activity, 90)
                : HiDiskCommonUtil.dpToPx(activity, 76);
        // 48dp is removed here, and the non-split branch below removes another 48dp, so that path
        // loses 96dp in all: at density 3 on a 1080px screen, 1080 - 144 - 144 = 792px.
        float screenWidth = (float) dm.widthPixels - HiDiskCommonUtil.dpToPx(activity, 48);
        float containerWidth;
        if (activity instanceof HiDiskSecBaseActivity && HiDiskCommonUtil.isFromFileSecPicker(((HiDiskSecBaseActivity) activity).mFrom)) {
            containerWidth = getAdjustedWidth(activity, dm.widthPixels);
        } else if (!LayoutUtils.splitModeEnabled) {
            containerWidth = screenWidth - HiDiskCommonUtil.dpToPx(activity, 48);
        } else {
            containerWidth = LayoutUtils.getScreenWidth(activity, isShowAll) - HiDiskCommonUtil.dpToPx(activity, 48);
        }
        // Rounded rather than floored, so a column counts once more than half of it fits.
        // Continuing the example with a 90dp (270px) cell: 792 / 270 = 2.93, which rounds to 3
        // columns.
        int spanCount = Math.round(containerWidth / constantSize);
        // A container narrower than half a cell rounds to 0, so the count is raised to 1, which
        // keeps the item-width division nonzero.
        spanCount = spanCount <= 0 ? 1 : spanCount;
        int spacing = HiDiskCommonUtil.dpToPx(activity, 4);
        lastLayout = new LayoutSpec();
        lastLayout.setSpanCount(spanCount);
        lastLayout.setSpacing(spacing);
        // Gaps fall only between columns, so n columns lose n - 1 spacings: with spacing 12px,
        // (792 - 2 * 12) / 3 = 256.
        lastLayout.setItemWidth(Math.round((containerWidth - 0 - (spanCount - 1) * spacing) / spanCount));
        return lastLayout;
    }

    /**
     * 计算列表布局
     *
     * @param activity  activity
     * @param isShowAll 是否显示全部
     * @return LayoutSpec
     */
    public static LayoutSpec calcListLayout(Activity activity, boolean isShowAll, boolean isShowNoFolder) {
        // This fallback sets no item width, so the LayoutSpec default is left in place.
        if (activity == null) {
            lastLayout = new LayoutSpec();
            lastLayout.setSpanCount(3);
            lastLayout.setSpacing(16);
            return lastLayout;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 0 means no width has been chosen yet. It stays 0 when neither the picker nor split mode
        // applies, and the check below then uses the full display width.
        int baseWidth = 0;
        if (activity instanceof HiDiskSecBaseActivity && HiDiskCommonUtil.isFromFileSecPicker(((HiDiskSecBaseActivity) activity).mFrom)) {
            baseWidth = getAdjustedWidth(activity, dm.widthPixels);
        } else if (BaseCommonUtil.isSplitMode(activity)) {
            // The window's layout width can be non-positive (MATCH_PARENT is -1), and that case
            // also falls through to the display width.
            baseWidth = activity.getWindow().getAttributes().width;
        }
        if (baseWidth <= 0) {
            baseWidth = dm.widthPixels;
        }
        // Split mode with a mask overrides every earlier choice, and it uses isShowNoFolder, not
        // isShowAll.
        if (LayoutUtils.splitModeEnabled && LayoutUtils.canShowMask()) {
            baseWidth = LayoutUtils.getScreenWidth(activity, isShowNoFolder);
        }
        // getSpanCount takes pixels, converts them to dp itself and never returns less than 1, so
        // the division below is never by zero.
        int spanCount = getSpanCount(activity, baseWidth);
        int spacing = HiDiskCommonUtil.dpToPx(activity, 16);

        lastLayout = new LayoutSpec();
        lastLayout.setSpanCount(spanCount);
        lastLayout.setSpacing(spacing);
        // Integer division with no spacing subtracted: 1080px over 3 columns gives 360 per item.
        int itemWidth = baseWidth / spanCount;
        lastLayout.setItemWidth(itemWidth);
        return lastLayout;
    }

    public static void reset() {
        lastLayout = null;
    }

    /**
     * Narrows a window width for the file picker. Only window layout mode 0 is adjusted; any other
     * mode returns the width unchanged. Multiplying before dividing keeps integer precision: 1080
     * * 6 / 8 = 810.
     */
    public static int getAdjustedWidth(Activity activity, int screenWidth) {
        int layoutMode = ScreenUtil.getWindowLayoutMode(activity);
        if (layoutMode == 0) {
            // Not a foldable large screen: only landscape is cut to three quarters.
            if (!UIUtil.isFoldableLargeScreen()) {
                if (!HiDiskCommonUtil.isPortrait(activity)) {
                    screenWidth = screenWidth * 6 / 8;
                }
            } else if (HiDiskCommonUtil.isTablet()) {
                if (HiDiskCommonUtil.isPortrait(activity)) {
                    screenWidth = screenWidth * 6 / 8;
                } else {
                    screenWidth = screenWidth / 2;
                }
            } else {
                // Other foldable large screens get three quarters in either orientation.
                screenWidth = screenWidth * 6 / 8;
            }
        }
        return screenWidth;
    }

    // type 0: 与 file 同目录；1: file 目录下；5: 按 name 直接定位
    public static boolean isFileExist(int type, String name, File file) {
        // A type other than 0, 1 or 5 leaves target null, so the method returns false without
        // touching the file system.
        File target;
        if (type == 0) {
            target = FileUtils2.getChildFile(FileUtils2.getParentFile(file), name);
        } else if (type == 1) {
            target = FileUtils2.getChildFile(file, name);
        } else if (type == 5) {
            target = FileUtils2.getFile(name);
        } else {
            target = null;
        }
        return target != null && target.exists();
    }

    /**
     * Passes isHome into the isGrid slot and fixes computeLayout's isHome to true, so the
     * full-screen width override for non-home calls is never applied here.
     */
    public static LayoutSpec calcDefaultLayout(Activity activity, boolean isHome, boolean isShowAll) {
        return calcLayout(activity, isHome, false, false, true, isShowAll);
    }

    /**
     * containerFlag becomes isGrid. flag and isSpecial are fixed to false.
     */
    public static LayoutSpec calcLayoutWithFlags(Activity activity, boolean containerFlag, boolean isHome, boolean isShowAll) {
        return calcLayout(activity, containerFlag, false, false, isHome, isShowAll);
    }

    public static LayoutSpec calcLayout(Activity activity, boolean isGrid, boolean flag, boolean isSpecial, boolean isHome, boolean isShowAll) {
        if (activity == null) {
            lastLayout = new LayoutSpec();
            // This fallback sets no item width. Grids get 4 columns with spacing 2, and lists get
            // 3 columns with spacing 16.
            lastLayout.setSpanCount(isGrid ? 4 : 3);
            lastLayout.setSpacing(isGrid ? 2 : 16);
            return lastLayout;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Asked with !isGrid, so lists get the wider 120dp/90dp target and grids get 90dp/76dp.
        int itemWidth = getItemSpacing(activity, !isGrid);
        return computeLayout(activity, isGrid, flag, dm, itemWidth, isSpecial, isHome, isShowAll);
    }

    /**
     * Works in passes. It picks a base width from the picker, the split window or the display,
     * then a content width that later steps may replace, then a column count from the target item
     * width with per-type minimums. The column count is rounded, not floored. The item width is
     * the content width split evenly.
     */
    public static LayoutSpec computeLayout(Activity activity, boolean isGrid, boolean flag, DisplayMetrics dm, int itemWidth, boolean isSpecial, boolean isHome, boolean isShowAll) {
        // 2dp grid gap or 16dp list gap. The split-mode branch below may widen the grid gap to
        // 6dp, and that change stays even when contentWidth is replaced afterwards.
        int spacing = HiDiskCommonUtil.dpToPx(activity, isGrid ? 2 : 16);

        boolean isSecurePicker = false;
        if (activity instanceof HiDiskSecBaseActivity) {
            isSecurePicker = HiDiskCommonUtil.isFromFileSecPicker(((HiDiskSecBaseActivity) activity).mFrom);
        }

        int baseWidth = 0;
        if (isSecurePicker) {
            baseWidth = getAdjustedWidth(activity, dm.widthPixels);
            baseWidth -= HiDiskCommonUtil.dpToPx(activity, 32);
        } else if (BaseCommonUtil.isSplitMode(activity)) {
            baseWidth = activity.getWindow().getAttributes().width;
        }

        if (baseWidth <= 0) {
            baseWidth = dm.widthPixels;
        }
        int contentWidth = baseWidth;

        // The picker path recomputes the adjusted width minus 32dp, which ignores the
        // display-width fallback applied to baseWidth.
        if (isSecurePicker) {
            contentWidth = getAdjustedWidth(activity, dm.widthPixels);
            contentWidth -= HiDiskCommonUtil.dpToPx(activity, 32);
        } else if (LayoutUtils.splitModeEnabled && !flag) {
            spacing = HiDiskCommonUtil.dpToPx(activity, isGrid ? 6 : 16);
            int screenWidth = LayoutUtils.getScreenWidth(activity, isShowAll);
            contentWidth = screenWidth - HiDiskCommonUtil.dpToPx(activity, 64);
        } else {
            contentWidth -= HiDiskCommonUtil.dpToPx(activity, 32);
        }

        // Outside the picker, a non-home call discards the width chosen above and uses the full
        // screen width minus 32dp. Only the spacing from the earlier step survives.
        if (!isSecurePicker && !isHome) {
            contentWidth = CommonUtil.getScreenWidth(activity) - HiDiskCommonUtil.dpToPx(activity, 32);
        }

        int spanCount;
        // isSpecial replaces the width again with the split screen width minus 64dp. Both branches
        // then use the same formula.
        if (!isSecurePicker && isSpecial) {
            int screenWidth = LayoutUtils.getScreenWidth(activity, isShowAll);
            contentWidth = screenWidth - HiDiskCommonUtil.dpToPx(activity, 64);
            // Adding one spacing to the width counts n items with n - 1 gaps: width 1000, spacing
            // 6 and item 270 give 1006 / 276 = 3.64, which rounds to 4.
            spanCount = Math.round((float) (contentWidth + spacing) / (float) (itemWidth + spacing));
        } else {
            spanCount = Math.round((float) (contentWidth + spacing) / (float) (itemWidth + spacing));
        }

        // Minimums of 3 grid columns or 2 list columns, so spanCount is never 0 in the division
        // below.
        if (isGrid && spanCount < 3) {
            spanCount = 3;
        } else if (!isGrid && spanCount < 2) {
            spanCount = 2;
        }

        lastLayout = new LayoutSpec();
        lastLayout.setSpanCount(spanCount);
        lastLayout.setSpacing(spacing);
        // Content is divided evenly with no spacing subtracted: 1000 / 4 = 250.
        int finalItemWidth = contentWidth / spanCount;
        lastLayout.setItemWidth(finalItemWidth);
        return lastLayout;
    }

    /**
     * Converts the parent width from px to dp and logs it. The first breakpoint at or above that
     * width gives the item width, and the column count is (width - 32) / (item + 16), truncated.
     * For example, 400dp falls under 431, so the item is 84dp and (400 - 32) / 100 = 3.68 gives 3.
     * Widths that give 0 or a negative count are replaced by 3.
     */
    public static int getSpanCount(Activity activity, int parentWidth) {
        int parentWidthDp = com.hihonor.honorcloud.common.util.HiDiskCommonUtil.px2dp(activity, parentWidth);
        FileLog.debug("HiDiskCommonUtil", "getSpanCount parent width = " + parentWidthDp);

        // 遍历断点表，找到适合的 item 宽度
        int itemWidth = 0;
        for (Map.Entry<Integer, Integer> entry : breakpoints.entrySet()) {
            if (parentWidthDp <= entry.getKey()) {
                itemWidth = entry.getValue();
                break;
            }
        }

        // 计算列数：parentWidth - padding(16x2) / (itemWidth + offset)
        int padding = 16 * 2;
        int offset = 16;
        int columns = (int) ((parentWidthDp - padding) / (double) (itemWidth + offset));
        if (columns <= 0) columns = 3;
        FileLog.debug("HiDiskCommonUtil", "getSpanCount result = " + columns);
        return columns;
    }

    /**
     * Grid mode is inferred from the stored image filter size: any nonzero value means grid.
     */
    public static boolean isGridViewMode() {
        Context context = AppManager.getInstance().getContext();
        int size = HiDiskCommonUtil.getImageFilterSize(context);
        return size != 0;
    }

    /**
     * Read from the MyPrefsFile store; false when the flag was never set.
     */
    public static boolean isShowNoMediaFiles() {
        Context context = AppManager.getInstance().getContext();
        String prefsKey = "MyPrefsFile";
        String flagKey = "show_nomedia_file";
        return SharedPreferenceUtil.getBoolean(context, prefsKey, flagKey, false);
    }

    /**
     * Same store as the nomedia flag, with the same false default.
     */
    public static boolean isShowSystemFiles() {
        Context context = AppManager.getInstance().getContext();
        String prefsKey = "MyPrefsFile";
        String flagKey = "show_system_file";
        return SharedPreferenceUtil.getBoolean(context, prefsKey, flagKey, false);
    }

    /**
     * Returns the target item width in px that calcLayout passes to computeLayout. Once the
     * agreement is confirmed it is 120dp for columns and 90dp otherwise; before that it is 90dp
     * and 76dp.
     */
    public static int getItemSpacing(Activity activity, boolean isColumnMode) {
        AppManager manager = AppManager.getInstance();
        if (manager.isAgreementConfirmed()) {
            return isColumnMode ? HiDiskCommonUtil.dpToPx(activity, 120)
                    : HiDiskCommonUtil.dpToPx(activity, 90);
        } else {
            return isColumnMode ? HiDiskCommonUtil.dpToPx(activity, 90)
                    : HiDiskCommonUtil.dpToPx(activity, 76);
        }
    }

    /**
     * Reads with a default of true and writes the inverse, so the first toggle on an unset key
     * stores false.
     */
    public static void toggleFilterPicture() {
        Context context = AppManager.getInstance().getContext();
        String prefsKey = "MyPrefsFile";
        String flagKey = "setting_filter_picture";
        boolean current = SharedPreferenceUtil.getBoolean(context, prefsKey, flagKey, true);
        SharedPreferenceUtil.putBoolean(context, prefsKey, flagKey, !current);
    }
}
