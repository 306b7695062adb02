/*
 * Reads and toggles display preferences in the "MyPrefsFile" store, checks whether a file exists
 * for a storage-location code, and works out grid layouts. Each grid calculation measures the
 * width the activity has in pixels. It then picks a column count from a minimum item width or from
 * the dp bucket table. It stores the result in the shared gridViewDimen field before returning it,
 * so the field holds the most recent layout from any overload until clearGridViewDimen resets it.
 * A null activity gives fixed fallback layouts.
 */
package com.hihonor.honorcloud.common.config;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.model.been.GridViewDimen;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defaulted Preference Data
 */
public final class LocalConfig {
    public static final String TAG = "HiDiskCommonUtil";

    /**
     * Ordered by ascending width key. getSpanCount uses the first key at least as large as the dp
     * width, and the Integer.MAX_VALUE entry matches every width, so the lookup never falls
     * through.
     */
    private static final LinkedHashMap<Integer, Integer> SCREEN_ITEM_SIZE_MAPPING = new LinkedHashMap<>();


    // maximum width in dp -> minimum item size in dp
    static {
        SCREEN_ITEM_SIZE_MAPPING.put(328, 60);
        SCREEN_ITEM_SIZE_MAPPING.put(431, 84);
        SCREEN_ITEM_SIZE_MAPPING.put(779, 100);
        SCREEN_ITEM_SIZE_MAPPING.put(1280, 110);
        SCREEN_ITEM_SIZE_MAPPING.put(Integer.MAX_VALUE, 110);
    }
    public static boolean isShowSysFile() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance()
            .getApplicationContext(), "MyPrefsFile", "show_system_file", false);
    }

    /**
     * True when the stored filter size is any nonzero value.
     */
    public static boolean isFilterSmallPicture() {
        return HiDiskCommonUtil.getFilterPictureSizeInt(AppManager.getInstance().getApplicationContext()) != 0;
    }

    /**
     * Toggles the stored flag. With no stored value the default true is read, so the first call
     * writes false.
     */
    public static void setFilterSmallPicture() {
        boolean flag = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "MyPrefsFile", "setting_filter_picture", true);
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "MyPrefsFile", "setting_filter_picture", !flag);
    }

    public static boolean isShowNomediaFile() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "MyPrefsFile", "show_nomedia_file", false);
    }

    /**
     * Code 0 looks for fileName in the parent of directory, code 1 inside directory, and code 5
     * treats fileName as a path on its own. Any other code leaves file null and returns false.
     */
    public static boolean ensureFileExist(int storageLocation, String fileName, File directory) {
        File file = null;
        if (storageLocation == 0) {
            file = CreateFileUtil.newFile(CreateFileUtil.getParentFile(directory), fileName);
        } else if (storageLocation == 1) {
            file = CreateFileUtil.newFile(directory, fileName);
        } else if (storageLocation == 5) {
            file = CreateFileUtil.newFile(fileName);
        }

        return file != null && (file.exists());
    }

    /**
     * Last layout computed by any calc method; each call replaces it.
     */
    private static GridViewDimen gridViewDimen;

    public static void clearGridViewDimen() {
        gridViewDimen = null;
    }

    public static GridViewDimen calcGridViewDimen(Activity activity) {
        int columnNum;
        int columnSpace;
        // Fixed fallback of four columns, spacing 2 and item size 228, all used as raw numbers
        // with no dp conversion.
        if (null == activity) {
            gridViewDimen = new GridViewDimen();
            gridViewDimen.setColumnNum(4);
            gridViewDimen.setColumnSpace(2);
            gridViewDimen.setGridItemSize(Math.round(228));
            return gridViewDimen;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float columnWidth = AppManager.getInstance().isTablet() ? HiDiskCommonUtil.dp2px(activity, 90) : HiDiskCommonUtil.dp2px(activity, 76);
            // The 48 dp margin is taken off here and, outside split mode, once more below, for 96
            // dp in total. Split mode replaces the width with the collocation width minus 48 dp.
            float viewWidth = (float) metrics.widthPixels - HiDiskCommonUtil.dp2px(activity,48);
            if(SplitUtils.isSplitMode) {
                int minWidth = SplitUtils.calculateWidthUnderCollocationMode(activity);
                viewWidth = minWidth - HiDiskCommonUtil.dp2px(activity,48);
            } else {
                viewWidth -= HiDiskCommonUtil.dp2px(activity,48);
            }
            // Example: a 1080 px width at a density where 48 dp is 144 px and 76 dp is 228 px
            // gives viewWidth 792 and columns round(3.47) = 3. Spacing is then 12 px and item size
            // (792 - 24) / 3 = 256.
            columnNum = Math.round(viewWidth / columnWidth);
            if (columnNum <= 0) {
                columnNum = 1;
            }
            columnSpace = HiDiskCommonUtil.dp2px(activity, 4);

            gridViewDimen = new GridViewDimen();
            gridViewDimen.setColumnNum(columnNum);
            gridViewDimen.setColumnSpace(columnSpace);
            gridViewDimen.setGridItemSize(Math.round((viewWidth - 0 - (columnNum - 1) * columnSpace) / columnNum));
            return gridViewDimen;
        }
    }

    public static GridViewDimen calcGridViewDimen(Activity activity, boolean isForcedScreenWidth) {
        if (null == activity) {
            gridViewDimen = new GridViewDimen();
            gridViewDimen.setColumnNum(3);
            gridViewDimen.setColumnSpace(16);
            return gridViewDimen;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int windowWidth = 0;
            // A positive window attribute width in settings split is used first, otherwise the
            // display width. Split mode overrides both.
            if (BaseCommonUtil.isSettingSplit(activity)) {
                windowWidth = activity.getWindow().getAttributes().width;
            }

            if (windowWidth <= 0) {
                windowWidth = metrics.widthPixels;
            }
            if(SplitUtils.isSplitMode) {
                windowWidth = SplitUtils.calculateWidthUnderCollocationMode(activity);
            }
            int columnNum = getSpanCount(activity, windowWidth);

            int columnSpace = 0;
            int columnWidth = 0;

            columnSpace = HiDiskCommonUtil.dp2px(activity, 16);
            gridViewDimen = new GridViewDimen();
            gridViewDimen.setColumnNum(columnNum);
            gridViewDimen.setColumnSpace(columnSpace);
            // Integer division of the whole width with no spacing removed, so the item size
            // includes its share of the 16 dp gap.
            columnWidth = windowWidth / columnNum;
            gridViewDimen.setGridItemSize(columnWidth);
            return gridViewDimen;
        }

    }

    /**
     * Works in dp. The width bucket gives a minimum item size and 48 dp of padding comes off the
     * width. Adding 16 dp to both item and width counts n items with n - 1 gaps. Example: 360 dp
     * falls in the 431 bucket (84), giving (312 + 16) / 100 = 3.
     */
    private static int getSpanCount(Activity mActivity, int parentWidth) {
        int width = HiDiskCommonUtil.px2dp(mActivity,parentWidth);
        FilesLogger.d(TAG, "getSpanCount parent width = " + width);
        int minSpaceSize = 0;
        for (Map.Entry<Integer, Integer> entry : SCREEN_ITEM_SIZE_MAPPING.entrySet()) {
            if (width <= entry.getKey()) {
                minSpaceSize = entry.getValue();
                break;
            }
        }
        // include the minimum spacing in the item width
        width -= 48;
        minSpaceSize += 16;
        int spanCount = (int) (((double) (width + 16)) / minSpaceSize);
        // A width too narrow for one item falls back to 3 columns. For example, 40 dp gives (-8 +
        // 16) / 76 = 0.
        if (spanCount <= 0) {
            spanCount = 3;
        }
        FilesLogger.d(TAG, "getSpanCount result = " + spanCount);

        return spanCount;
    }

   /**
    * Uses the window-width path with no split override and no slush width.
    */
   public static GridViewDimen calcGridViewDimenForFile(Activity activity, boolean isMeida) {
       return calcGridViewDimenForFile(activity, isMeida, false, false, true);
   }

    public static GridViewDimen calcGridViewDimenForFile(Activity activity, boolean isMeida, boolean isUseScreenWidth) {
        return calcGridViewDimenForFile(activity, isMeida, false, false, isUseScreenWidth);
    }

    /**
     * Non-media grids use the larger minimum item width. The null-activity fallback sets no item
     * size.
     */
    public static GridViewDimen calcGridViewDimenForFile(Activity activity, boolean isMeida, boolean isUseComputeSplikScreenWidth, boolean isFromSlush,boolean isUseScreenWidth) {
        if (null == activity) {
            gridViewDimen = new GridViewDimen();
            gridViewDimen.setColumnNum(isMeida ? 4 : 3);
            gridViewDimen.setColumnSpace(isMeida ? 2 : 16);
            return gridViewDimen;
        } else {

            int miniWidth = setDefaultImageItemSize(activity, !isMeida);

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return getGridViewDimen(activity, isMeida, isUseComputeSplikScreenWidth, metrics, miniWidth, isFromSlush, isUseScreenWidth);
        }
    }

    /**
     * Tablets use 120 dp for big items and 90 dp otherwise; phones use 90 dp and 76 dp.
     */
    private static int setDefaultImageItemSize(Activity activity, boolean bigImage) {
        int miniWidth;
        if (true == AppManager.getInstance().isTablet()) {
            miniWidth = bigImage ? HiDiskCommonUtil.dp2px(activity, 120)
                    : HiDiskCommonUtil.dp2px(activity, 90);
        } else {
            miniWidth = bigImage ? HiDiskCommonUtil.dp2px(activity, 90)
                    : HiDiskCommonUtil.dp2px(activity, 76);
        }
        return miniWidth;
    }

    private static GridViewDimen getGridViewDimen(Activity activity, boolean isMeida, boolean isUseComputeSplikScreenWidth, DisplayMetrics metrics, int miniWidth, boolean isFromSlush, boolean isUseScreenWidth) {
        int columnNum;
        int columnSpace;
        columnSpace = HiDiskCommonUtil.dp2px(activity, isMeida ? 2 : 16);
        int windowWidth = 0;

        if (BaseCommonUtil.isSettingSplit(activity)) {
            windowWidth = activity.getWindow().getAttributes().width;
        }
        if (windowWidth <= 0) {
            windowWidth = metrics.widthPixels;
        }
        int viewWidth = 0;

        // Width overrides apply in order, so the last one that matches wins. Split mode uses the
        // collocation width minus 64 dp, with 6 dp spacing for media. isUseScreenWidth false
        // replaces the width with the screen width minus 32 dp but keeps that spacing. isFromSlush
        // finally forces the collocation width minus 64 dp.
        if (SplitUtils.isSplitMode && !isUseComputeSplikScreenWidth) {
            columnSpace = HiDiskCommonUtil.dp2px(activity, isMeida ? 6 : 16);
            viewWidth = SplitUtils.calculateWidthUnderCollocationMode(activity) - HiDiskCommonUtil.dp2px(activity, 64);
        } else {
            viewWidth = windowWidth - HiDiskCommonUtil.dp2px(activity, 32);
        }

        if (!isUseScreenWidth){
            viewWidth = CommonUtil.getScreenWidth(activity) - HiDiskCommonUtil.dp2px(activity, 32);
        }

        if (isFromSlush) {
            viewWidth = SplitUtils.calculateWidthUnderCollocationMode(activity) - HiDiskCommonUtil.dp2px(activity, 64);
            // Counting one extra gap in the width lets columnNum items and columnNum - 1 gaps fit.
            // Example: a 1000 px width, 6 px spacing and a 228 px minimum give round(1006 / 234) =
            // 4 and item size 250.
            columnNum = Math.round((viewWidth + columnSpace) / (float) (miniWidth + columnSpace));
        }else {
            columnNum = Math.round((viewWidth + columnSpace) / (float) (miniWidth + columnSpace));
        }

        // Media grids keep at least 3 columns and others at least 2, even if items then fall below
        // the minimum width.
        if (isMeida && columnNum < 3) {
            columnNum = 3;
        } else if (!isMeida && columnNum < 2) {
            columnNum = 2;
        }

        gridViewDimen = new GridViewDimen();
        gridViewDimen.setColumnNum(columnNum);
        gridViewDimen.setColumnSpace(columnSpace);
        // The width still includes the gaps, so each item size covers the item plus its share of
        // spacing.
        gridViewDimen.setGridItemSize(viewWidth / columnNum);
        return gridViewDimen;
    }

}
