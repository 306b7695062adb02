/*
 * Static helpers for the file manager's split-pane screens and file lists. isRealSplitMode decides
 * whether the split layout applies, based on device type and window state. It stores the result in
 * the shared SplitUtils.isSplitMode flag, which isShowPadList and other code read, then resets the
 * activity's drag listener. The remaining methods work out what a file row should display, find an
 * item in a mixed list by its typed first letter, and build root-folder entries for copy and move
 * targets. Others map menu ids, categories, folder paths and fragment names to integer codes.
 */
package com.hihonor.honorcloud.splitmode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.WindowManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.CommonFileBeanUtils;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.samba.logic.SambaPathManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.util.CloudUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();
    /**
     * Minimum window width in dp that a pad's multi-window bounds must exceed to keep split mode;
     * it is converted to pixels with dp2px on each check.
     */
    private static final int MIN_SPLIT_WIDTH_DP = 600;
    /**
     * Evaluated once at class load from the vendor SDK level; it gates the vertical-inward-fold
     * check in isRealSplitMode.
     */
    private static final boolean IS_MORE_MAGIC_8_0 = Build.VERSION.MAGIC_SDK_INT > 38;


    /**
     * A decision chain in which the first matching branch sets SplitUtils.isSplitMode, and only a
     * FileManager activity on a foldable or a pad can get true. A foldable loses split on the
     * vertical-inward-fold check, on display mode 2 or in free-form; in multi-window it keeps
     * split only when the window is wider than tall. A pad loses split in PC cast or free-form; in
     * multi-window it keeps split only above MIN_SPLIT_WIDTH_DP. Example: a 1200x800 px foldable
     * multi-window gives true because 1200 > 800.
     */
    public static boolean isRealSplitMode(Activity theActivity) {
        if (theActivity instanceof FileManager) {
            if (HwFoldScreenManagerEx.isFoldable()) {
                if (IS_MORE_MAGIC_8_0 && HwFoldScreenManagerEx.isVerticalInwardFoldDevice()) {
                    SplitUtils.isSplitMode = false;
                } else if (HwFoldScreenManagerEx.getDisplayMode() == 2) {
                    SplitUtils.isSplitMode = false;
                } else if (HiDiskCommonUtil.isInFreeFormMode(theActivity)) {
                    SplitUtils.isSplitMode = false;
                } else if (HiDiskCommonUtil.isInMultiWindow(theActivity)) {
                    // If the window service is unavailable, the layout falls back to a single pane
                    // instead of reading bounds.
                    WindowManager wm = (WindowManager)theActivity.getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        // Uses the current window's bounds rather than the screen's, so only this
                        // window's own shape decides.
                        Rect boundsRect = wm.getCurrentWindowMetrics().getBounds();
                        SplitUtils.isSplitMode = boundsRect.width() > boundsRect.height();
                    } else {
                        SplitUtils.isSplitMode = false;
                    }
                } else {
                    SplitUtils.isSplitMode = true;
                }
            } else if (HiDiskCommonUtil.isPad()) {
                if (HiDiskCommonUtil.isPcCastMode()) {
                    SplitUtils.isSplitMode = false;
                } else if (HiDiskCommonUtil.isInFreeFormMode(theActivity)) {
                    SplitUtils.isSplitMode = false;
                } else if (HiDiskCommonUtil.isInMultiWindow(theActivity)) {
                    WindowManager wm = (WindowManager)theActivity.getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        Rect boundsRect = wm.getCurrentWindowMetrics().getBounds();
                        // The test is strict, so a window exactly as wide as the converted 600 dp
                        // stays single pane.
                        SplitUtils.isSplitMode = boundsRect.width() > HiDiskCommonUtil.dp2px(MIN_SPLIT_WIDTH_DP);
                    } else {
                        SplitUtils.isSplitMode = false;
                    }
                } else {
                    SplitUtils.isSplitMode = true;
                }
            } else {
                SplitUtils.isSplitMode = false;
            }
        } else {
            SplitUtils.isSplitMode = false;
        }
        // Called on every path after the flag is written, so the listener setup runs under the
        // mode just chosen.
        resetDragListener(theActivity);
        return SplitUtils.isSplitMode;
    }

    /**
     * FileManager is checked first, so if it also extends HiDiskBaseActivity it only gets
     * setupDragListener; other activity types are left untouched.
     */
    private static void resetDragListener(Activity activity) {
        if (activity instanceof FileManager) {
            ((FileManager)activity).setupDragListener();
        } else if (activity instanceof HiDiskBaseActivity) {
            ((HiDiskBaseActivity)activity).resetDecDragListener();
        }
    }

    /**
     * Returns true only on a pad already in split mode, outside a configuration change, when the
     * full display width is at least 750 dp. It reads the shared flag, so isRealSplitMode must
     * have run for the result to be current. Width comes from Resources.getSystem() metrics, which
     * describe the whole display rather than the window.
     */
    public static boolean isShowPadList(boolean isChangeConfig) {
        boolean isPadList = false;
        if (HiDiskCommonUtil.isPad() && SplitUtils.isSplitMode && !isChangeConfig) {
            int widthDp = 0;
            try {
                // If the conversion throws, widthDp stays 0 and the method returns false.
                widthDp = HiDiskCommonUtil.px2dp(AppManager.getInstance().getApplicationContext(), Resources.getSystem().getDisplayMetrics().widthPixels);
            } catch (Exception e) {
                FilesLogger.e(TAG, "convert window display width wrong");
            }
            if (widthDp >= 750) {
                isPadList = true;
            }
        }
        return isPadList;
    }

    /**
     * Type-to-select. The scan starts at the item after currentSelect and wraps round. It returns
     * the first item whose pinyin head string, or raw name, starts with the typed char, and -1 for
     * a null or empty list or no match. Each item is tried once, with the current one last; for
     * example, size 5 and currentSelect 3 checks 4, 0, 1, 2, 3. Matching is case-sensitive.
     */
    public static int findNextItemPosBeSelected(char intput, List list, int currentSelect) {
        if (list != null && !list.isEmpty()) {
            int pos = -1;
            int maxSize = list.size();
            FilesLogger.i(TAG, "current focused " + currentSelect);
            for (int i = 0; i < list.size(); i++) {
                // Incrementing and then taking the modulo keeps the index within 0..size-1; a
                // starting value of -1 makes the scan begin at index 0.
                currentSelect++;
                currentSelect = currentSelect % maxSize;
                String name = getFileName(list.get(currentSelect));
                name = CommonFileBeanUtils.getPinYinHeadChar(name);
                // When the head string is "#", the raw file name is matched instead, so such names
                // can still be found by their first character.
                if (name.equals("#")) {
                    name = getFileName(list.get(currentSelect));
                }
                if (name != null && name.startsWith(String.valueOf(intput))) {
                    pos = currentSelect;
                    break;
                }
            }
            return pos;
        }
        return -1;
    }

    /**
     * Reads the display name from each supported element type; any other type, or null, yields
     * null.
     */
    private static String getFileName(Object object) {
        // FileCache and FileModel are both read through the CommonFileBean cast.
        if (object instanceof FileCache || object instanceof FileModel) {
            return ((CommonFileBean) object).getFileName();
        } else if (object instanceof AppDownloadAndBookmark) {
            return ((AppDownloadAndBookmark) object).getName();
        } else if (object instanceof BucketItem) {
            return ((BucketItem) object).getFolderName();
        } else if (object instanceof InstalledApkCache) {
            return ((InstalledApkCache) object).getAPKName();
        } else if (object instanceof BoxFileInfo) {
            return getFileNameFromPath(((BoxFileInfo) object).getOrignPath());
        } else if (object instanceof BoxLocalFileItem) {
            return ((BoxLocalFileItem) object).getFileName();
        }
        return null;
    }

    /**
     * Returns the text after the last separator. On a backslash platform the separator is escaped,
     * because split takes a regex. Example: /a/b/c.txt gives c.txt; because split drops trailing
     * empty strings, /a/b/ gives b.
     */
    private static String getFileNameFromPath(String path) {
        String separatorRegx = File.separatorChar == '\\' ? "\\\\" : File.separator;
        String[] filePaths = path.split(separatorRegx);
        return filePaths[filePaths.length - 1];
    }

    /**
     * Hides the size only for directories that are Samba entries or come from DalneTia;
     * non-directories always show it. Example: a Samba directory gives false and a Samba file
     * gives true.
     */
    public static boolean isShowFileSize(CommonFileBean fileBean) {
        boolean supportSambaDir = !isSambaFile(fileBean, fileBean.getFilePath()) || !fileBean.isDirectory();
        return supportSambaDir && (!fileBean.isFromDalneTia() || !fileBean.isDirectory());
    }

    public static boolean isShowFileType(CommonFileBean fileBean) {
        return !fileBean.isFromDalneTia() && !fileBean.isDirectory();
    }

    /**
     * Builds a row's location text. It is empty for null arguments or DalneTia entries. Samba
     * files show their detail path wrapped in the ltr_arab_escape format, system files show a
     * fixed title, and anything else shows the display form from generalPath.
     */
    public static String getFilePath(CommonFileBean fileBean, Context context) {
        if (fileBean == null || context == null) {
            return "";
        }
        if (fileBean.isFromDalneTia()) {
            return "";
        }
        String filePath = fileBean.getFilePath();
        // The Samba check runs before the system-file test, so a Samba path is never labelled as a
        // system file.
        if (isSambaFile(fileBean, filePath)) {
            String showPath = SambaPathManager.getInstatnce().getDetailPath(filePath);
            return context.getString(R.string.ltr_arab_escape, showPath);
        } else if (CommonFusionField.isSystemFile(filePath)) {
            return context.getString(R.string.title_system_file);
        } else {
            return generalPath(filePath);
        }
    }

    /**
     * Converts an internal path to its display form. A path under the clone root is prefixed with
     * the inner root's display form and a separator, so it reads as nested beneath that root.
     */
    public static String generalPath(String innerPath) {
        boolean isPrivate = PathManager.getInstance().startWithClonePath(innerPath);
        String simplePath = PathManager.getInstance().getDisplayPath(innerPath);
        if (isPrivate) {
            String prefix = FileHelperUtil.getInnerRootPath();
            prefix = PathManager.getInstance().getDisplayPath(prefix);
            simplePath = prefix + File.separator + simplePath;
        }
        return simplePath;
    }

    /**
     * The bean's own flag is checked first. Otherwise the path is matched against the Samba root
     * prefix, but only when Samba is supported. The empty-prefix guard matters because every
     * string starts with an empty prefix, which would mark all files as Samba.
     */
    private static boolean isSambaFile(CommonFileBean fileBean, String filePath) {
        if (fileBean.isSambaFile()) {
            return true;
        }
        if (!SambaUtil.isSupportSamba()) {
            return false;
        }
        String sambaPrefix = SambaUtil.getSambaRootPath();
        return !TextUtils.isEmpty(sambaPrefix) && filePath != null && filePath.startsWith(sambaPrefix);
    }

    /**
     * Appends the network-neighbour root entry under /ui_smb_root, only outside parallel space and
     * when Samba is supported; the list is modified in place.
     */
    public static void addNetNeighborFolders(ArrayList<FileCache> moveFolders) {
        if (!SystemUtil.isParallelSpace() && SambaUtil.isSupportSamba()) {
            FileCache folder = FileCacheHelper.obtainFromNames("/ui_smb_root", AppManager.getInstance().getApplicationContext().getString(R.string.network_neighbor));
            folder.setIconRid(R.drawable.hidisk_svg_blankpage_neighbor_bg);
            folder.setRoot(true);
            moveFolders.add(folder);
        }
    }

    /**
     * Appends one root entry per storage path from PathManager, in its order, using each storage's
     * description as the name and its drawable as the icon.
     */
    public static void addLocalFolders(ArrayList<FileCache> moveFolders) {
        List<AbsStoragePath.StoragePathInfo> rootPaths = PathManager.getInstance().getAllPathMapByType();
        for (AbsStoragePath.StoragePathInfo rootItem : rootPaths) {
            FileCache cacheItem = FileCacheHelper.obtainFromNames(rootItem.getPath(), rootItem.getDescription());
            cacheItem.setIconRid(rootItem.getDrawableId());
            cacheItem.setRoot(true);
            moveFolders.add(cacheItem);
        }
    }

    /**
     * Appends the cloud root under /Netdisk with no condition; its label text comes from
     * CloudUtil.
     */
    public static void addCloudFolders(ArrayList<FileCache> moveFolders) {
        FileCache folder = FileCacheHelper.obtainFromNames("/Netdisk", CloudUtil.getCloudString(AppManager.getInstance().getApplicationContext()));
        folder.setIconRid(R.drawable.hidisk_ic_classify_cloud);
        folder.setRoot(true);
        moveFolders.add(folder);
    }

    /**
     * Copy targets are the local roots first, then the network neighbour unless isFromUpload is
     * set; the cloud root is not added here.
     */
    public static void addCopyFolders(ArrayList<FileCache> moveFolders) {
        addLocalFolders(moveFolders);
        if (!ConfigConstants.isFromUpload()) {
            addNetNeighborFolders(moveFolders);
        }
    }

    /**
     * Same as addLocalFolders, but keeps only storage paths whose card type is 1.
     */
    public static void addOnlyMyDocumentFolder(ArrayList<FileCache> moveFolders) {
        List<AbsStoragePath.StoragePathInfo> rootPaths = PathManager.getInstance().getAllPathMapByType();
        for (AbsStoragePath.StoragePathInfo rootItem : rootPaths) {
            if (rootItem.getCardType() == 1) {
                FileCache cacheItem = FileCacheHelper.obtainFromNames(rootItem.getPath(), rootItem.getDescription());
                cacheItem.setIconRid(rootItem.getDrawableId());
                cacheItem.setRoot(true);
                moveFolders.add(cacheItem);
            }
        }
    }

    /**
     * Returns the extension including its dot, from the last dot onward, and empty when the input
     * is null, empty or has no dot. Example: a.tar.gz gives .gz, and a name ending in a dot gives
     * just ".".
     */
    public static String getSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix) || !suffix.contains(".")) {
            return "";
        }
        return suffix.substring(suffix.lastIndexOf("."));
    }

    /**
     * Maps a menu id to an integer operation code through an if-chain tested in order, returning 0
     * for unknown ids. Top, bottom, toolbar and pop-up variants of one action share a code, and
     * the cloud ids are fetched from CloudUtil at run time.
     */
    public static int getReportOperation(int menuId) {
        int operation = 0;
        if (menuId == R.id.menu_share_button || menuId == R.id.share_top || menuId == R.id.share_bottom) {
            operation = 1;
        } else if (menuId == R.id.menu_delete_button || menuId == R.id.delete_bottom || menuId == R.id.delete_top) {
            operation = 4;
        } else if (menuId == R.id.menu_cut_button || menuId == R.id.pop_menu_cut) {
            operation = 3;
        } else if (menuId == R.id.menu_copy_button || menuId == R.id.pop_menu_copy || menuId == R.id.menu_always_copy_button) {
            operation = 2;
        } else if (menuId == R.id.menu_shortcut || menuId == R.id.pop_menu_shortcut) {
            operation = 11;
        } else if (menuId == R.id.menu_set_as || menuId == R.id.pop_menu_set_as) {
            operation = 8;
        } else if (menuId == R.id.menu_rename || menuId == R.id.menu_rename_button || menuId == R.id.pop_menu_rename) {
            operation = 6;
        } else if (menuId == R.id.menu_details || menuId == R.id.pop_menu_detail) {
            operation = 7;
        } else if (menuId == CloudUtil.getMenuId() || menuId == CloudUtil.getMenuLocalId() ||
                menuId == CloudUtil.getMenuPopId()) {
            operation = 10;
        } else if (menuId == R.id.menu_move_to_strongbox || menuId == R.id.menu_set_to_privacy) {
            operation = 9;
        } else if (menuId == R.id.menu_uninstall) {
            operation = 14;
        } else if (menuId == R.id.menu_label) {
            operation = 16;
        } else if (menuId == R.id.menu_open_type || menuId == R.id.pop_menu_open_file_type) {
            operation = 12;
        }
        return operation;
    }

    /**
     * Groups categories into integer source codes, with unlisted categories giving 0. The null
     * check must come before the switch, because switching on a null enum throws
     * NullPointerException.
     */
    public static int getSourceType(CategoryEnum categoryEnum) {
        int sourceType = 0;
        if (categoryEnum == null) {
            return sourceType;
        }
        switch (categoryEnum) {
            case Image:
            case ImageBuckets:
            case ImageBucketItem:
                sourceType = 3;
                break;
            case Video:
            case VideoBuckets:
            case VideoBucketItem:
                sourceType = 4;
                break;
            case Document:
                sourceType = 5;
                break;
            case Audio:
                sourceType = 6;
                break;
            case AppInstallApk:
            case Appplication:
            case AppUninstallApk:
                sourceType = 7;
                break;
            case Compress:
                sourceType = 8;
                break;
            case Bookmark:
                sourceType = 10;
                break;
            default:
                break;
        }
        return sourceType;
    }

    /**
     * Classifies a folder by its cache path, with the first match winning. The my-file prefix is
     * tested before the all-storage prefix, then SD or USB storage, then the Samba root. A null
     * folder, a null path or no match gives 0.
     */
    public static int getFileType(FileCache folder) {
        if (folder == null) {
            return 0;
        }
        String path = folder.getCachePath();
        if (path == null) {
            return 0;
        }
        int type = 0;
        if (path.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            type = 12;
        } else if (path.startsWith(ConfigConstants.EMULATED_ALL_PATH)) {
            type = 11;
        } else if (PathManager.getInstance().isInSdOrUdiskStorage(path)) {
            type = 13;
        } else if (path.contains(ConfigConstants.getUiSambaRoot())) {
            type = 14;
        }
        return type;
    }

    /**
     * Maps a fragment's simple name to a code. The empty check also covers null, which a String
     * switch would otherwise reject with NullPointerException.
     */
    public static int getQuickAccessDetailFragmentFrom(String name) {
        int from = 0;
        if (TextUtils.isEmpty(name)) {
            return from;
        }
        switch (name) {
            case "RecentMainFragment":
                from = 16;
                break;
            case "CommonSourceFragment":
                from = 17;
                break;
            default:
                from = 0;
                break;
        }
        return from;
    }

    /**
     * Returns a constant false; no state is consulted.
     */
    public static boolean isDalneTiaRouterLogin() {
        return false;
    }
}
