package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HiDiskCommonUtil {
    /**
     * 0 stands for "no colour set", and callers treat it as a signal to use a fallback.
     */
    private static volatile int magicColor = 0;

    private static boolean isSportSplitToolbar = false;

    private static DialogInterface.OnCancelListener mOnCancelListener;

    private static View mFooterView;

    private static HwBottomNavigationView mBottomNavigationView;

    private static volatile ArrayList<CommonFileBean> fileBeans;

    private static ArrayList<CommonFileBean> fileViewSelectedBeans;

    private static volatile ArrayList<FileCache> selectedFiles;

    private static FileCache mFileCache;

    private static HwBlurEngine mInstance;

    private static List<Activity> list;

    private static Boolean isNavigationBar;

    private static boolean isSearchCloudFileReDownLoad;

    private static boolean isSearchActivity;

    private static boolean pushClearing;

    private static boolean isRecentlyDeletedActivity;
    private static boolean isCloudFileActivity;

    private static boolean myNetDiskListMoreSelect;

    private static String unmountPath;

    private static volatile ArrayList<String> downLoadFailList;

    private static volatile boolean downLoadFailFlag;

    private static volatile RecycledDialog recycledDialog;

    private static CustomPopupMenu customPopupMenu;

    private static int TAB_COUNT;

    private static int beforeToCloudSearchState;

    private static boolean isPastting;

    private static boolean isCloudPastting;

    private static boolean isToastFromPickPath;

    private static boolean isShowUpgradeCloudDlg;

    // <path, FileModel>
    private static HashMap<String, FileModel> mapDiskPathModel;

    private static ConcurrentHashMap<String, String> LCDMAP;

    private static boolean mNeedRefresh;

    public static void setIsSearchCloudFileReDownLoad(boolean isSearchCloudFileReDownLoad) {
        HiDiskCommonUtil.isSearchCloudFileReDownLoad = isSearchCloudFileReDownLoad;
    }

    public static boolean isSearchActivity() {
        return isSearchActivity;
    }

    public static void setIsSearchActivity(boolean isSearchActivity) {
        HiDiskCommonUtil.isSearchActivity = isSearchActivity;
    }

    public static void setPushClearing(boolean pushClearing) {
        HiDiskCommonUtil.pushClearing = pushClearing;
    }

    public static boolean getPushClearing() {
        return pushClearing;
    }

    public static boolean isIsRecentlyDeletedActivity() {
        return isRecentlyDeletedActivity;
    }

    public static void setIsRecentlyDeletedActivity(boolean isRecentlyDeletedActivity) {
        HiDiskCommonUtil.isRecentlyDeletedActivity = isRecentlyDeletedActivity;
    }

    public static void setIsCloudFileActivity(boolean isCloudFileActivity) {
        HiDiskCommonUtil.isCloudFileActivity = isCloudFileActivity;
    }

    /**
     * Copies the caller's entries into a new list, so later changes to the argument are not seen
     * here. A null argument throws from addAll.
     */
    public static void setFiles(ArrayList<CommonFileBean> fileBeans) {
        HiDiskCommonUtil.fileBeans = new ArrayList<>();
        HiDiskCommonUtil.fileBeans.addAll(fileBeans);
    }

    /**
     * Like setFiles, this replaces the list with a copy instead of keeping the caller's list.
     */
    public static void setSelectedFiles(ArrayList<FileCache> selectedFile) {
        HiDiskCommonUtil.selectedFiles = new ArrayList<>();
        HiDiskCommonUtil.selectedFiles.addAll(selectedFile);
    }

    public static ArrayList<FileCache> getSelectedFiles() {
        return selectedFiles;
    }

    public static void setmFileCache(FileCache fileCache) {
        HiDiskCommonUtil.mFileCache = fileCache;
    }

    public static FileCache getmFileCache() {
        return mFileCache;
    }

    public static ArrayList<CommonFileBean> getFileBeans() {
        return fileBeans;
    }

    /**
     * Removing before adding keeps at most one copy of an equal bean and moves it to the end of
     * the list. Order then reflects the most recent selection.
     */
    public static void addFileViewSelected(CommonFileBean fileBean) {
        if (fileViewSelectedBeans.contains(fileBean)) {
            fileViewSelectedBeans.remove(fileBean);
        }
        fileViewSelectedBeans.add(fileBean);
    }

    /**
     * Returns false when the bean was not in the list.
     */
    public static boolean removeFileViewSelected(CommonFileBean fileBean) {
        return fileViewSelectedBeans.remove(fileBean);
    }

    public static void clearFileViewSelected() {
        fileViewSelectedBeans.clear();
    }

    public static ArrayList<CommonFileBean> getFileViewSelectedBeans() {
        return fileViewSelectedBeans;
    }

    public static HwBottomNavigationView getBottomNavigationView() {
        return mBottomNavigationView;
    }

    public static void setBottomNavigationView(HwBottomNavigationView hwBottomNavigationView) {
        HiDiskCommonUtil.mBottomNavigationView = hwBottomNavigationView;
    }

    public static boolean isMyNetDiskListMoreSelect() {
        return myNetDiskListMoreSelect;
    }

    public static void setMyNetDiskListMoreSelect(boolean myNetDiskListMoreSelect) {
        HiDiskCommonUtil.myNetDiskListMoreSelect = myNetDiskListMoreSelect;
    }

    public static void setFooterView(View view) {
        HiDiskCommonUtil.mFooterView = view;
    }

    public static View getFooterView() {
        return mFooterView;
    }

    public static DialogInterface.OnCancelListener getOnCancelListener() {
        return mOnCancelListener;
    }

    public static void setOnCancelListener(
            DialogInterface.OnCancelListener onCancelListener) {
        HiDiskCommonUtil.mOnCancelListener = onCancelListener;
    }

    public static Boolean getIsNavigationBar() {
        return isNavigationBar;
    }

    public static void setIsNavigationBar(Boolean mIsNavigationBar) {
        isNavigationBar = mIsNavigationBar;
    }

    public static void setUnmountPath(String path) {
        unmountPath = path;
    }

    public static String getUnmountPath() {
        return unmountPath;
    }

    public static ArrayList<String> getDownLoadFailList() {
        return downLoadFailList;
    }

    public static boolean getDownLoadFailFlag() {
        return downLoadFailFlag;
    }

    public static void setDownLoadFailFlag(boolean flag) {
        downLoadFailFlag = flag;
    }

    public static RecycledDialog getRecycledDialog() {
        return recycledDialog;
    }

    public static void setRecycledDialog(RecycledDialog dialog) {
        recycledDialog = dialog;
    }

    public static CustomPopupMenu getCustomPopupMenu() {
        return customPopupMenu;
    }

    public static void setCustomPopupMenu(CustomPopupMenu popMenu) {
        customPopupMenu = popMenu;
    }

    public static int getTabCount() {
        return TAB_COUNT;
    }

    public static void setTabCount(int count) {
        TAB_COUNT = count;
    }

    public static int getBeforeToCloudSearchState() {
        return beforeToCloudSearchState;
    }

    public static void setBeforeToCloudSearchState(int state) {
        beforeToCloudSearchState = state;
    }

    public static boolean isPastting() {
        return isPastting;
    }

    public static void setIsPastting(boolean isPastting) {
        HiDiskCommonUtil.isPastting = isPastting;
    }

    public static boolean isCloudPastting() {
        return isCloudPastting;
    }

    public static void setIsCloudPastting(boolean isCloudPastting) {
        HiDiskCommonUtil.isCloudPastting = isCloudPastting;
    }

    public static boolean isToastFromPickPath() {
        return isToastFromPickPath;
    }

    public static void setIsToastFromPickPath(boolean isToastFromPickPath) {
        HiDiskCommonUtil.isToastFromPickPath = isToastFromPickPath;
    }

    public static boolean isShowUpgradeCloudDlg() {
        return isShowUpgradeCloudDlg;
    }

    public static void setIsShowUpgradeCloudDlg(boolean isShowUpgradeCloudDlg) {
        HiDiskCommonUtil.isShowUpgradeCloudDlg = isShowUpgradeCloudDlg;
    }

    public static HashMap<String, FileModel> getMapDiskPathModel() {
        return mapDiskPathModel;
    }

    public static void setMapDiskPathModel(HashMap<String, FileModel> mapDiskPathModel) {
        HiDiskCommonUtil.mapDiskPathModel = mapDiskPathModel;
    }

    public static void setLcdMap(ConcurrentHashMap<String, String> lcdMap) {
        LCDMAP = lcdMap;
    }

    public static ConcurrentHashMap<String, String> getLcdMap() {
        return LCDMAP;
    }

    public static void setLcdPath(String scdPath, String lcdPath) {
        // Needs setLcdMap to have been called first. The key and value must both be non-null
        // because ConcurrentHashMap does not accept nulls.
        LCDMAP.put(scdPath, lcdPath);
    }

    public static String getLcdPath(String lcdPath) {
        // ConcurrentHashMap rejects a null key, so a null path returns null here instead of
        // throwing. A map that was never set also returns null.
        if (lcdPath == null) {
            return null;
        }
        if (LCDMAP == null) {
            return null;
        }
        return LCDMAP.get(lcdPath);
    }

    public static final void setNeedRefresh(boolean flag) {
        mNeedRefresh = flag;
    }

    public static final boolean needRefresh() {
        return mNeedRefresh;
    }

    /**
     * Check app in foreground
     *
     * @param context context
     * @return Return the value is true if the app is in the foreground, otherwise false
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device
        final ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The process list can be null, and that case is reported as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置视图滑动到顶部
     *
     * @param view view
     */
    public static void setViewScrollToTop(View view) {
        if (view == null) {
            return;
        }

        // Views of any other type are left unscrolled. A null view is ignored.
        if (view instanceof ListView) {
            ((ListView) view).scrollToTop();
        } else if (view instanceof HwGridView) {
            HwGridView gridview = (HwGridView) view;
            // The selection is posted so it runs from the view's message queue after the current
            // call returns, not during the caller's frame.
            gridview.post(new Runnable() {
                @Override
                public void run() {
                    gridview.setSelection(0);
                }
            });
        } else if (view instanceof HwRecyclerView) {
            ((HwRecyclerView) view).scrollToTop();
        }
    }

    /**
     * 判断屏幕下方是否有虚拟按键
     *
     * @param activity activity
     * @return boolean
     */
    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // The real size includes the area taken by system decorations and the usable size does
            // not. A difference in height is read as an on-screen navigation bar, so a bar placed
            // at the side, which changes only the width, is not counted.
            return realSize.y != size.y;
        } else {
            // On older releases this only checks for hardware keys. With neither a permanent menu
            // key nor a back key, the device is assumed to show on-screen keys.
            boolean menu = ViewConfiguration.get(activity.getBaseContext()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    public static PrefixHighlighter getPrefixHighlighter4Color(Context context) {
        int color = getControlColor(context);
        // A control colour of 0 means none is set, and the highlighter then uses the functional
        // blue resource.
        if (color != 0) {
            return new PrefixHighlighter(color);
        } else {
            return new PrefixHighlighter(context.getResources()
                    .getColor(R.color.magic_functional_blue));
        }
    }

    /**
     * Returns the cached colour when non-zero. Otherwise it returns 0 whether or not a context is
     * given, and the context is never read here.
     */
    public static int getControlColor(Context context) {
        if (magicColor != 0) {
            return magicColor;
        }
        if (context == null) {
            return 0;
        }
        return magicColor;
    }

    /**
     * Returns 0 for a null context, so callers must treat 0 as "no colour".
     */
    public static int getControlColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getColor(resId);
    }

    public static String getDeleteMsg(Context context, int count) {
        if (context == null) {
            // Returns an empty string for a null context, so callers never get null.
            return "";
        }
        // A single item uses its own string. Any other count goes through the plural resource,
        // with the count also passed as the format argument. For example, 3 selects the "other"
        // form and fills in 3.
        if (count == 1) {
            return context.getString(R.string.delete_one_file_or_folder);
        }
        return context.getResources()
                .getQuantityString(R.plurals.delete_file_or_folder, count, count);
    }

    /**
     * 设置ActionBar图标区域是否显示；不支持分割工具栏时，传入的值会被取反
     *
     * @param actionBar action bar
     * @param showHome 是否显示图标区域
     */
    public static void setDisplayShowHomeEnabled(ActionBar actionBar, boolean showHome) {
        if (actionBar == null) {
            return;
        }
        // When the split toolbar is not supported, the caller's request is inverted, so true hides
        // the icon area and false shows it.
        if (!isSportSplitToolbar) {
            if (showHome) {
                showHome = false;
            } else {
                showHome = true;
            }
        }
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public static void setNavigationBarWhite(Activity activity) {
        setNavigationBarWhite(activity, true);
    }

    public static void setNavigationBarWhite(Activity activity, boolean needSupportSplitMode) {
        // In split mode this does nothing unless the caller passes false. The one-argument
        // overload always passes true.
        if (needSupportSplitMode && SplitUtils.isSplitMode) {
            return;
        }

        // Does nothing until the blur engine is set.
        if (mInstance == null) {
            return;
        }

        // When blur is shown behind the bottom navigation view, the navigation bar colour is left
        // alone.
        boolean isShowHwBlur = mInstance.isShowHwBlur(mBottomNavigationView);

        if(null != activity && !isShowHwBlur){
            activity.getWindow().setNavigationBarColor(
                    activity.getResources().getColor(R.color.hidisk_navigation_bar_bg_white));
        }
    }

    public static void setStrongBoxStatusBarGray(Activity activity) {
        if (SplitUtils.isSplitMode) {
            return;
        }
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        Resources resources = activity.getResources();
        Window window = activity.getWindow();

        // Any missing piece aborts the whole change, so the action bar and status bar are never
        // left half-recoloured.
        if (actionBar == null || resources == null || window == null) {
            return;
        }

        // The split-toolbar branch colours the app bar through ActionBarExUtils and sets the
        // status bar to the gray colour. The other branch uses the 8_0 gray for both the action
        // bar and the status bar.
        if (isSportSplitToolbar) {
            ActionBarExUtils.setAppbarBackgroundWhite(actionBar, activity);
            window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_gray));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0)));
            window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_gray_8_0));
        }
    }

    public static void setWindowBgAttribute(Activity activity, int colorId) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (null != window) {
            // System bar backgrounds must be drawn by the window for setStatusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
            window.getDecorView().setBackgroundColor(
                    activity.getResources().getColor(colorId));
        }
        // The action bar background is cleared to transparent so the window colour set above shows
        // through.
        UIUtil.actionBarExsetAppbarBackground(activity.getActionBar(),
                new ColorDrawable(Color.TRANSPARENT));
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Both branches apply the same card-view colour to the app bar and the status bar.
     */
    public static void setAppbarColor(AppBarLayout mAppbarLayout, Activity activity) {
        if (SplitUtils.isSplitMode) {
            return;
        }
        if (activity == null || mAppbarLayout == null) {
            return;
        }
        Window window = activity.getWindow();
        Resources resources = activity.getResources();

        if (window == null || resources == null) {
            return;
        }

        if (isSportSplitToolbar) {
            mAppbarLayout.setBackgroundResource(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(resources.getColor(R.color.magic_color_bg_cardview));
        } else {
            mAppbarLayout.setBackgroundResource(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(resources.getColor(R.color.magic_color_bg_cardview));
        }
    }

    public static void setStatusBarMaskColor(View statusBarMask) {
        if (statusBarMask != null) {
            // Picks white with the split toolbar and the 8_0 gray otherwise, matching the colours
            // set by setStrongBoxStatusBarWhite.
            if (isSportSplitToolbar) {
                statusBarMask.setBackgroundResource(R.color.hidisk_action_bar_bg_white);
            } else {
                statusBarMask.setBackgroundResource(R.color.hidisk_action_bar_bg_gray_8_0);
            }
        }
    }

    /**
     * Unlike its siblings, this has no null check on the activity.
     */
    public static void setNavgationBarGrayWithOutHwBlur(Activity activity) {
        activity.getWindow()
                .setNavigationBarColor(activity.getResources().getColor(R.color.hidisk_navigation_bar_bg_gray));
    }

    public static void setNavgationBarCardGrayWithOutHwBlur(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(
                activity.getResources().getColor(R.color.magic_color_bg_cardview));
    }

    public static void setNavgationBarWhiteWithOutHwBlur(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow()
                .setNavigationBarColor(
                        activity.getResources().getColor(R.color.hidisk_navigation_bar_bg_white));
    }

    public static void setStrongBoxStatusBarWhite(Activity activity) {
        if (SplitUtils.isSplitMode) {
            return;
        }
        // A null activity is silently ignored, after the split-mode check has already run.
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            Resources resources = activity.getResources();
            Window window = activity.getWindow();

            if (actionBar == null || resources == null || window == null) {
                return;
            }

            if (isSportSplitToolbar) {
                ActionBarExUtils.setAppbarBackgroundWhite(actionBar, activity);
                window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_white));
            } else {
                actionBar.setBackgroundDrawable(new ColorDrawable(
                        activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0)));
                window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_gray_8_0));
            }
        }
    }

    public static void setNavigationBarGray(Activity activity) {
        setNavigationBarGray(activity, true);
    }

    /**
     * Same guards as setNavigationBarWhite, but with the card-view colour. Both the activity and
     * the blur engine must be present.
     */
    public static void setNavigationBarGray(Activity activity, boolean needSupportSplitMode) {
        if (needSupportSplitMode && SplitUtils.isSplitMode) {
            return;
        }

        if (activity == null || mInstance == null) {
            return;
        }

        boolean isShowHwBlur = mInstance.isShowHwBlur(mBottomNavigationView);

        if (!isShowHwBlur) {
            activity.getWindow().setNavigationBarColor(
                    activity.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * setNavigationBarGrayInSplitMode
     *
     * @param activity activity
     */
    public static void setNavigationBarGrayInSplitMode(Activity activity) {
        if (activity != null && mInstance != null) {
            boolean isShowHwBlur = mInstance.isShowHwBlur(mBottomNavigationView);
            if (!isShowHwBlur) {
                activity.getWindow().setNavigationBarColor(
                        activity.getResources().getColor(R.color.magic_color_bg_cardview));
            }
        }
    }

    /**
     * Set navigation bar icon show white.
     */
    public static void setNavigationBarIconWhite(Activity activity) {
        if (UIUtil.isNewStatusTransFlag() && null != activity) {
            // Clears only bit 0x10 of the decor view's system UI flags and keeps every other flag
            // as it is. This runs only when the new status-transparency flag is on and an activity
            // is given.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility() & ~0x10);
        }
    }

    public static void setSplitAppBarBackground(Activity activity) {
        boolean isWhite = true;
        setBottomMenuBackground(activity, isWhite);
    }

    /**
     * 设置分页栏的背景色
     *
     * @param activity activity
     * @param white true 为白色
     */
    public static void setBottomMenuBackground(Activity activity, boolean white) {
        // The log message names setSplitAppBarBackground because that is the usual entry point.
        if (activity == null) {
            FilesLogger.i("HiDiskCommonUtil", "setSplitAppBarBackground activity is null");
            return;
        }
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        // Nothing is applied without the split toolbar, so the white flag has no effect in that
        // case.
        if (isSportSplitToolbar()) {
            int color;
            if (white) {
                color = activity.getResources().getColor(R.color.hidisk_action_bar_bg_white);
            } else {
                color = activity.getResources().getColor(R.color.magic_color_bg_cardview);
            }
            if (SplitUtils.isSplitMode) {
                // Forces the alpha byte to fully opaque in split mode, so a translucent resource
                // colour can't let content show through. For example, 0x80FFFFFF becomes
                // 0xFFFFFFFF, and an already opaque colour is unchanged.
                color = 0xff000000 | color;
            }
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public static void setStatusBarGray(Activity context) {
        boolean supportSplit = true;
        setStatusBarGray(context, supportSplit);
    }

    /**
     * supportSplit=true skips the change in split mode, and false applies it anyway.
     */
    public static void setStatusBarGray(Activity context, boolean supportSplit) {
        if ((SplitUtils.isSplitMode) && supportSplit) {
            return;
        }

        if (context != null) {
            context.getWindow().setStatusBarColor(
                    context.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * Always skips in split mode. Use the two-argument overload to force the change.
     */
    public static void setStatusBarWhite(Activity context) {
        if (SplitUtils.isSplitMode) {
            return;
        }

        if (context != null) {
            context.getWindow().setStatusBarColor(
                    context.getResources().getColor(R.color.hidisk_action_bar_bg_white));
        }
    }

    public static void setStatusBarWhite(Activity context, boolean supportSplit) {
        if ((SplitUtils.isSplitMode) && supportSplit) {
            return;
        }

        if (context != null) {
            context.getWindow().setStatusBarColor(
                    context.getResources().getColor(R.color.hidisk_action_bar_bg_white));
        }
    }

}
