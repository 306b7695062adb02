package com.hihonor.honorcloud.view.fragment.file;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment.FileViewPagerAdapter.FilePageHolder;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;

import actionmode.MenuActionHandler;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;

import strongbox.ThumbnailCache;

import archive.ArchiveCacheUtil;
import app.common.CommonUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.filecache.FileCache;
import fileop.FileOperator;
import files.FileFactory;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.view.NotchUtils;
import app.permission.PermissionAuthHolder;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import model.FileItem;

public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {
    public LinearLayout bottomLayout;
    public RelativeLayout headerLayout;
    public HwTextView titleView;
    public HwTextView mFilePathView;
    public MenuActionHandler pageController;
    public FileViewPager viewPager;
    /**
     * volatile makes a newly assigned list visible across threads. It does not guard changes to
     * the list's contents.
     */
    public volatile ArrayList<FileItem> fileList2;
    public FileItem currentFile;
    public String currentFilePath;
    public int currentPosition;
    public File baseDir = new File(ConfigConstants.BASE_PATH);
    public Activity activity;
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public int mScreenWidth;
    public int mScreenHeight;
    public int bottomOffset;
    public boolean allowFullscreen = true;
    public boolean isDeleteRequested = false;
    public boolean isMenuActive = false;
    public boolean allSelected = false;

    @Override
    public void onResumeRefresh() {
        pageController.updateMenuState();
    }

    public final String getImageResolution(Context context, String filePath) {
        String resolution = null;
        Cursor cursor = null;
        try {
            String[] columns = {"width", "height"};
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // 查询媒体库文件分辨率
            cursor = context.getContentResolver().query(imagesUri, columns,
                "_data = ?", new String[] {filePath}, null);
            // When the media store has no row for the path, a row holding only _data is inserted
            // and the returned Uri is queried. This branch returns even without dimensions and
            // never reaches the DCF check below.
            if (!hasCursorRow(cursor)) {
                // 媒体库中没有此图片，插入后再次查询
                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                Uri insertedUri = context.getContentResolver().insert(imagesUri, values);
                // The first cursor is closed before the variable is reused, because the finally
                // block closes only the last cursor held.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                // A null projection returns every column, including width and height.
                cursor = context.getContentResolver().query(insertedUri, null, null, null, null);
                if (hasCursorRow(cursor)) {
                    String width = cursor.getString(cursor.getColumnIndex("width"));
                    String height = cursor.getString(cursor.getColumnIndex("height"));
                    if (bothNotNull(width, height)) {
                        // The result looks like "1920 X 1080". It stays null when either value is
                        // null.
                        resolution = width + " X " + height;
                    }
                }
                return resolution;
            }
            String width = cursor.getString(cursor.getColumnIndex("width"));
            String height = cursor.getString(cursor.getColumnIndex("height"));
            if (bothNotNull(width, height)) {
                resolution = width + " X " + height;
                return resolution;
            }
            // 给媒体库插入此条图片信息并再次查询
            if (TextUtils.isEmpty(filePath)) {
                return resolution;
            }
            if (DrmUtils.isDcfFile(context, FileFactory.newFile(filePath))) {
                return resolution;
            }
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            Uri uri = context.getContentResolver().insert(imagesUri, values);
            cursor.close();
            cursor = null;
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (uri == null) {
                return resolution;
            }
            if (hasCursorRow(cursor)) {
                String newWidth = cursor.getString(cursor.getColumnIndex("width"));
                String newHeight = cursor.getString(cursor.getColumnIndex("height"));
                if (bothNotNull(newWidth, newHeight)) {
                    resolution = newWidth + " X " + newHeight;
                    return resolution;
                }
            }
        } catch (Exception e) {
            // Any failure is logged and gives the null result. The cursor is still closed in
            // finally.
            FileLog.error("FileViewFragment", "getResolutionForImage error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resolution;
    }

    /**
     * viewFile
     *
     * @param fileItem file to open
     */
    public final void viewFile(FileItem fileItem) {
        File file = fileItem.getFile();
        DrmUtils
            .getDrmAdapter()
            .viewSelectedSingleFile(getActivity(), file, viewSource, localDiskToast, 0);
    }

    /**
     * updateTabBackgrounds
     */
    public final void updateTabBackgrounds() {
        // Cleared soft references and holders without a thumbView are skipped. Fullscreen pages
        // get the navigation bar background colour, and other pages get black.
        for (SoftReference<FilePageHolder> item
            : (ArrayList<SoftReference<FilePageHolder>>) FileViewPagerAdapter.getPageCache(mTabsAdapter)) {
            FilePageHolder holder = item.get();
            if (holder == null || holder.thumbView == null) {
                continue;
            }
            if (allowFullscreen) {
                // getResources on a detached fragment throws, so the colour is applied only while
                // an activity is attached.
                if (getActivity() != null) {
                    holder.thumbView.setBackgroundColor(
                        getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
                }
                continue;
            }

            holder.thumbView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * updateTopMargin
     *
     * @param isFullscreen boolean changer in fullscreen
     */
    public final void updateTopMargin(boolean isFullscreen) {
        FileItem fileItem = currentFile;
        if (null == fileItem) {
            return;
        }

        int currentCategory = fileItem.getFileCategory();
        // Local files are tested by the category resolved for baseDir, not by the current file's
        // own category.
        int baseCategory = FileTypeResolver.getFileType(baseDir, false).getCategory();

        boolean needMargin = false;
        if (fileItem.isFromDalneTia()) {
            needMargin = currentCategory == 0 || currentCategory == 2;
        } else {
            needMargin = baseCategory == 6 || baseCategory == 4;
        }

        boolean hasNotch = NotchUtils.hasNotchInHonor(getActivity());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
        int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
        boolean isTablet = HiDiskCommonUtil.isTablet();

        // 非刘海屏允许全屏时需要设置滑块下移
        if (!hasNotch && needMargin && isFullscreen && !isTablet) {
            lp.topMargin = statusHeight;
        } else {
            lp.topMargin = 0;
        }

        headerLayout.setLayoutParams(lp);
    }

    public final String getResolutionFromSelf(Context context, String filePath) {
        String resolution = null;
        try {
            // decodeOptions is a shared field, so its out fields hold the sizes from the last
            // decode.
            BitmapFactory.decodeFile(filePath, decodeOptions);
            resolution = decodeOptions.outWidth + " X " + decodeOptions.outHeight;
        } catch (Exception e) {
            FileLog.error("FileViewFragment", "getResolutionFromSelf Exception");
            resolution = context.getString(StringResources.unknown);
        } catch (Error e) {
            FileLog.error("FileViewFragment", "getResolutionFromSelf error");
            resolution = context.getString(StringResources.unknown);
        }
        return resolution;
    }

    /**
     * selectCurrentPage
     *
     * @return true: current page is selected. false: unselected.
     */
    public boolean selectCurrentPage() {
        int current = viewPager.getCurrentItem();
        FileViewPagerAdapter adapter = mTabsAdapter;
        // Returns false without an adapter or when the current index lies outside 0 to count minus
        // 1. The list index is checked again against fileList2 before use.
        if (adapter == null || current >= adapter.getCount() || current < 0) {
            return false;
        }
        viewPager.setCurrentItem(current, true);
        current = viewPager.getCurrentItem();
        if (0 <= current && current < fileList2.size()) {
            updateTitle(fileList2.get(current));
            return true;
        }
        return false;
    }

    /**
     * 按横竖屏设置图标的顶部边距
     *
     * @param iconView icon view
     */
    public final void updateImageTopMargin(HwImageView iconView) {
        int baseMarginTop = 0;
        Resources res = (activity == null) ? null : activity.getResources();
        if (res != null) {
            int orientation = res.getConfiguration().orientation;
            // In portrait the base margin is 173 dp, otherwise 40 dp, and the total bar height is
            // added to it. Without resources the base is 0.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                baseMarginTop = HiDiskCommonUtil.dpToPxForAppContext(173);
            }
            else {
                // 横屏
                baseMarginTop = HiDiskCommonUtil.dpToPxForAppContext(40);
            }
        }

        RelativeLayout.LayoutParams layout =
                (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        layout.topMargin = HiDiskCommonUtil.getTotalBarHeight(activity) + baseMarginTop;
        iconView.setLayoutParams(layout);
    }

    /**
     * isCurrentImageZoomed
     *
     * @return true: the current picture is zoomed in. false: it is not
     */
    public boolean isCurrentImageZoomed() {
        // Returns true only when the cached page matching the current file has a scale above 1. As
        // a side effect, it registers this fragment as that view's scale listener.
        if (null == FileViewPagerAdapter.getPageCache(mTabsAdapter)
            || FileViewPagerAdapter.getPageCache(mTabsAdapter).size() <= 0) {
            return false;
        }

        // 如果有缓存，找对应的Item
        for (SoftReference<FilePageHolder> item
            : (ArrayList<SoftReference<FilePageHolder>>) FileViewPagerAdapter.getPageCache(mTabsAdapter)) {
            FilePageHolder holder = item.get();
            if (holder == null) {
                // 直接返回false，不用继续执行
                return false;
            }
            if (null == currentFile) {
                return false;
            }

            String currentFilePath = null;
            // Cloud pages are keyed by file id, local pages by path.
            if (currentFile.isFromDalneTia()) {
                currentFilePath = currentFile.getFileId();
            } else {
                currentFilePath = currentFile.getFilePath();
            }

            // 在手机当前点击的id 和 缓存中的filePath相等，即为点击的目标.
            if (currentFilePath != null && currentFilePath.equals(holder.filePath)) {
                if (holder.thumbView != null) {
                    float currentScale = ((FileViewerImageView) holder.thumbView).getScale();
                    if (holder.thumbView instanceof FileViewerImageView) {
                        ((FileViewerImageView) holder.thumbView).setOnScaleListener(this);
                    }
                    // 缩放倍数大于1
                    if (currentScale > 1.0f) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void updateCancelDownload(FileModel fileModel) {
        // The cancel flag mirrors isTransferActive.
        if (HiDiskCommonUtil.isTransferActive(fileModel)) {
            fileModel.setCancelDownload(true);
        } else {
            fileModel.setCancelDownload(false);
        }
    }

    /**
     * selectCurrentPageIfNotFirst
     *
     * @return true: current page is selected. false: unselected.
     */
    public boolean selectCurrentPageIfNotFirst() {
        int current = viewPager.getCurrentItem();
        FileViewPagerAdapter adapter = mTabsAdapter;
        // Same as selectCurrentPage, but index 0 also returns false.
        if (adapter == null || current >= adapter.getCount() || current <= 0) {
            return false;
        }
        viewPager.setCurrentItem(current, true);
        current = viewPager.getCurrentItem();
        if (0 <= current && current < fileList2.size()) {
            updateTitle(fileList2.get(current));
            return true;
        }
        return false;
    }

    public enum DisplayMode {
        PORTRAIT,
        LANDSCAPE,
        MULTI
    }

    /**
     * This evicts the thumbnails, in all variants, of the pages two steps away. At position 5 it
     * evicts paths 3 and 7, so pages 4 to 6 stay cached. Indexes outside the path list are
     * skipped.
     */
    public final void preloadAdjacent(int position) {
        if (mTabsAdapter != null) {
            if (position - 2 >= 0) {
                String path = (String) FileViewPagerAdapter.getPaths(mTabsAdapter).get(position - 2);
                ThumbnailCache.getInstance().removeBitmapAllVariants(path);
            }
            if (position + 2 < FileViewPagerAdapter.getPaths(mTabsAdapter).size()) {
                String path = (String) FileViewPagerAdapter.getPaths(mTabsAdapter).get(position + 2);
                ThumbnailCache.getInstance().removeBitmapAllVariants(path);
            }
        }
    }

    public final void handleMenuItem(int itemId, MenuItem item) {
        if (itemId == ResourceIds.menu_rotate) {
            updateCurrentTab();
        } else if (itemId == ResourceIds.menu_more_edit) {
            editCurrent();
        } else if (isMoveMenuItem(itemId)) {
            moveCurrent();
        } else if (isCopyMenuItem(itemId)) {
            // Copy clears isMenuActive first, and set-to-safe raises isDeleteRequested before it
            // runs. IDs not matched here go to handleMenuItem2.
            isMenuActive = false;
            copyCurrentFile();
        } else if (itemId == ResourceIds.menu_rename) {
            startRename(itemId);
        } else if (itemId == ResourceIds.menu_printorpdf) {
            printOrExportToPdf();
        } else if (itemId == ResourceIds.menu_set_as) {
            openCurrentFile();
        } else if (itemId == ResourceIds.menu_shortcut) {
            // 创建快捷方式前检查权限，无权限时弹出权限提示
            if (HiDiskCommonUtil.allowOpCheck()) {
                loadCurrentImage();
            } else {
                PermissionAuthHolder.getAuth()
                    .showPermissionDialog(getActivity(),
                        StringResources.create_shortcut_deny_permission_tips, false,
                        getResources().getString(StringResources.cancel),
                        getResources().getString(StringResources.setting));
            }
        } else if (isDeleteMenuItem(itemId)) {
            deleteCurrentFile();
        } else if (itemId == ResourceIds.menu_open_type) {
            openFileByType();
        } else if (itemId == ResourceIds.menu_set_to_safe) {
            isDeleteRequested = true;
            setFileToSafe(asCloudFile(currentFile));
        } else {
            handleMenuItem2(itemId, item);
        }
    }

    /**
     * 通过路径打开文件
     *
     * @param path 文件路径
     */
    public final void viewFileByPath(String path) {
        // A null or empty path is ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = FileFactory.newFile(path);
        DrmUtils.getDrmAdapter()
            .viewSelectedSingleFile(activity, file, viewSource, localDiskToast, 0);
    }

    /**
     * 设置视图的起始、结束边距，RTL布局下左右互换
     *
     * @param view    针对哪个view进行设置
     * @param startDp 起始边距（dp）
     * @param endDp   结束边距（dp），会加上导航栏高度
     */
    public final void updateSideMargins(View view, int startDp, int endDp) {
        if (view == null) {
            return;
        }
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            return;
        }
        // Changes are made only when shouldAdjustSideMargin allows them and the view uses
        // RelativeLayout params. A value of 0 or less leaves its side untouched.
        if (HiDiskCommonUtil.shouldAdjustSideMargin(currentActivity)) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                if (endDp > 0) {
                    int navigationHeight;
                    // Only endDp gains the navigation bar height, and only while the bar is
                    // minimal. Under RTL the two sides are written to the opposite margins.
                    if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                        navigationHeight = HiDiskCommonUtil.getNavigationBarHeight(activity);
                    } else {
                        navigationHeight = 0;
                    }
                    if (CommonUtil.isRtlLayout(activity)) {
                        params.setMarginStart(navigationHeight + HiDiskCommonUtil.dpToPxForAppContext(endDp));
                    } else {
                        params.setMarginEnd(navigationHeight + HiDiskCommonUtil.dpToPxForAppContext(endDp));
                    }
                }
                if (startDp > 0) {
                    if (CommonUtil.isRtlLayout(activity)) {
                        params.setMarginEnd(HiDiskCommonUtil.dpToPxForAppContext(startDp));
                    } else {
                        params.setMarginStart(HiDiskCommonUtil.dpToPxForAppContext(startDp));
                    }
                }
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 删除目录下的所有文件
     *
     * @param path 目录路径
     */
    public final void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        // A null path, or a path that lists no children, does nothing. Each direct child is passed
        // to FileOperator.deleteFile.
        File[] files = FileFactory.newFile(path).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                FileOperator.deleteFile(file);
            }
        }
    }

    public final void onMenuMore(int itemId, MenuItem item) {
        // A true result drops the click, which the log labels a fast click.
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            FileLog.info("FileViewFragment", "handleMenuMore fast click storage");
            return;
        }
        handleMenuItem(itemId, item);
    }

    public final void playVideoAt(int position) {
        if (null == currentFile) {
            FileLog.info("FileViewFragment", "playVideoOnLineOrLocal mCurrCommonFile is null");
            return;
        }
        // The guard checks currentFile, but the file opened is fileList2 at position, so position
        // must be inside the list.
        FileItem item = fileList2.get(position);
        viewFile(item);
    }

    /**
     * 设置布局视图的margin
     *
     * @param v      针对哪个view进行设置
     * @param top    顶部Margin 值
     * @param bottom 底部Margin值，小于0时底部Margin置为0
     * @param mode   模式确定： 横屏、竖屏、多窗口
     */
    public final void setLayoutMargins(View v, int top, int bottom, DisplayMode mode) {
        // Results in portrait with a minimal navigation bar of 100 px, bottomOffset 50 and bottom
        // converting to 30 px: bottomMargin is 180. A negative bottom sets the margin to 0, but a
        // negative top leaves the existing top margin unchanged.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) layoutParams;

            if (bottom >= 0) {
                int triggerBar = 0;
                // 竖屏下设置底部的触控条 或者 折叠后是横屏才有的判定
                if (HiDiskCommonUtil.isNavigationBarMinimal(activity)
                    && (mode == DisplayMode.PORTRAIT
                    || (mode == DisplayMode.LANDSCAPE
                    && AppManager.getInstance().isAgreementConfirmed()))) {
                    triggerBar = HiDiskCommonUtil.getNavigationBarHeight(activity);

                }
                // bottomOffset applies in PORTRAIT and MULTI but not in LANDSCAPE.
                int floorMargin = (mode == DisplayMode.LANDSCAPE) ? 0 : bottomOffset;
                margin.bottomMargin =
                    triggerBar + floorMargin + HiDiskCommonUtil.dpToPxForAppContext(bottom);
            } else {
                margin.bottomMargin = 0;
            }

            if (top >= 0) {
                int actionHeight = HiDiskCommonUtil.getActionBarHeight(activity);

                int floorMargin = 0;
                // The status bar height follows the same mode rule as the navigation bar above.
                if (mode == DisplayMode.PORTRAIT || (mode == DisplayMode.LANDSCAPE
                    && AppManager.getInstance().isAgreementConfirmed())) {
                    floorMargin = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
                }

                margin.topMargin =
                    floorMargin + actionHeight + HiDiskCommonUtil.dpToPxForAppContext(top);
            }

            // 常驻触底条情况下，横向手机的右边距、左边距调节
            if (mode == DisplayMode.LANDSCAPE) {
                int marginAfterNavigationHorizontal = 0;
                if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                    marginAfterNavigationHorizontal = HiDiskCommonUtil.getNavigationBarHeight(activity);
                }
                margin.setMarginEnd(marginAfterNavigationHorizontal);

                // 横屏时按旋转方向让出状态栏的宽度，多窗口下不处理
                int rotaion = NotchUtils.getDisplayRotation(activity);
                int notchHeight = NotchUtils.getStatusBarHeight(activity);
                // In multi-window mode the status bar width counts as 0, so no side margin is
                // reserved.
                int statusBarWidth =
                    HiDiskCommonUtil.isInMultiWindowMode(activity) ? 0 : notchHeight;
                if (Surface.ROTATION_90 == rotaion) {
                    marginAfterNavigationHorizontal = statusBarWidth;
                    FileLog.info("FileViewFragment", "ROTATION_90 = " + statusBarWidth);
                    margin.setMarginStart(marginAfterNavigationHorizontal);
                } else if (Surface.ROTATION_270 == rotaion) {
                    marginAfterNavigationHorizontal = statusBarWidth;
                    FileLog.info("FileViewFragment", "ROTATION_270 = " + statusBarWidth);
                    // At ROTATION_270 the end margin set from the navigation bar is replaced by
                    // the status bar width, not added to it.
                    margin.setMarginEnd(marginAfterNavigationHorizontal);
                }
            }

            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * applyWindowSettings
     */
    public final void applyWindowSettings() {
        // Does nothing without an activity or window. Otherwise it clears the secure window
        // setting and marks playback stopped.
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        CommonUtil.clearSecureWindow(window);
        setPlayingFlag(false);
    }

    /** 把当前压缩文件设置到FileListManager中，再按选择模式解压或处理新增、删除 */
    public final void handleArchiveOperation(File mExtractFile, FileCache currFile) {
        FileListManager instance = FileListManager.getInstance();
        // The current archive becomes the only entry in FileListManager, with state 10, before the
        // select mode is read.
        instance.updateCurrState(10);
        instance.clearFileList(false);
        ArrayList<FileCache> selectedFiles = new ArrayList<>();
        selectedFiles.add(currFile);
        FileListManager.getInstance().setFileList(selectedFiles, instance.getState(), false);
        FileListManager.SelectMode selectMode1 = FileListManager.getInstance().getSelectMode();
        FileListManager.SelectMode fewMode = FileListManager.SelectMode.FEW;
        // Every mode except FEW and DELETE clears the archive adapter's selection first.
        if (selectMode1 != fewMode
            && selectMode1 != FileListManager.SelectMode.DELETE) {
            getCurrentAdapter().ifPresent(ArchivePreAdapter::clearSelection);
        }
        // 1：新增，2：删除 (需要上报的参数)
        int deleteOperate = 2;
        switch (selectMode1) {
            case NONE:
            case NORMAL:
            case FEW:
                if (mExtractFile != null) {
                    FilePageHolder holder = findCachedItem();
                    // decompresstype is 1 only in FEW mode when the cached page's archive adapter
                    // exists and is not fully selected. Otherwise it is 2.
                    if (selectMode1 == fewMode && holder != null
                        && FilePageHolder.getArchiveAdapter(holder) != null
                        && !FilePageHolder.getArchiveAdapter(holder).isAllSelected()) {
                        mReportParamManager.createEvent(990360028).put("format",
                            FileDisplayUtils.getFileExtension(mExtractFile.getName())).put("decompresstype", 1);

                    } else {
                        mReportParamManager.createEvent(990360028).put("format",
                            FileDisplayUtils.getFileExtension(mExtractFile.getName())).put("decompresstype", 2);
                    }

                }
                // doExtract runs even when mExtractFile is null. Only the report is skipped in
                // that case.
                doExtract(mExtractFile);
                break;
            case ADD:
            case DELETE:
                FileListManager.getInstance().setSelectedCount(1);
                // The cache path is captured before the extract cache is cleared.
                extractCachePath = ArchiveCacheUtil.getExtractCachePath(getContext());
                ArchiveCacheUtil.clearExtractCache(getContext());
                // selectednum is always 1 here. operate is 1 for ADD and 2 for DELETE.
                mReportParamManager
                    .createEvent(990360029)
                    .put("selectednum", selectedFiles.size())
                    .put("format",
                        FileDisplayUtils.getFileExtension(currFile.getFileName()))
                    .put("operate", selectMode1 == FileListManager.SelectMode.ADD ? 1 : deleteOperate);
                procPositiveExtract();
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片浏览的最大允许的缩放倍数
     */
    public final void setMaxZoomScale() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;

        // 对于cloud图片, 从缓存中获取filePath
        if (fileList2 != null &&
            currentPosition >= 0 && currentPosition < fileList2.size() && fileList2.get(
            currentPosition).isFromDalneTia()) {
            // For a cloud item this overwrites the currentFilePath field with the local cache
            // path, which the decode then reads.
            currentFilePath = fileList2.get(currentPosition).getCachePath();
        }
        // inJustDecodeBounds reads only the image size and allocates no pixels. For an unreadable
        // file BitmapFactory reports -1 for both sizes, so the integer ratios below come out as 0
        // and the limit stays at 3x.
        BitmapFactory.decodeFile(currentFilePath, option);
        int photoHeight = option.outHeight;
        int photoWidth = option.outWidth;

        // 默认最大支持3倍缩放
        PhotoViewAttacher.setMaxScale(3.0F);

        // 图片宽度超过屏幕宽度2倍，支持20倍缩放
        if (mScreenWidth != 0 && photoWidth / mScreenWidth >= 2) {
            PhotoViewAttacher.setMaxScale(20.0F);
        }
        // 图片高度超过两屏，支持20倍缩放
        else if (mScreenHeight != 0 && photoHeight / mScreenHeight >= 2) {
            PhotoViewAttacher.setMaxScale(20.0F);
        }

        // 宽或高超过屏幕6倍的图，支持32倍缩放
        if (mScreenWidth == 0 || mScreenHeight == 0 || photoWidth / mScreenWidth >= 6
            || photoHeight / mScreenHeight >= 6) {
            PhotoViewAttacher.setMaxScale(32.0F);
        }

    }

    /**
     * 横竖屏切换时，照片预览区域和菜单栏显示位置发生变化
     */
    public final void updatePageLayouts() {
        if (activity == null) {
            return;
        }

        // Each cached page container is squared to the shorter screen side, for example 1080 for a
        // 1080x2340 screen. The loop stops at the first cleared reference, and holders without a
        // mediaContainer are skipped.
        for (SoftReference<FilePageHolder> item
            : (ArrayList<SoftReference<FilePageHolder>>) FileViewPagerAdapter.getPageCache(mTabsAdapter)) {
            FilePageHolder filePageHolder = item.get();
            if (filePageHolder == null) {
                return;
            }
            FrameLayout mediaContainer = filePageHolder.mediaContainer;
            if (mediaContainer == null) {
                continue;
            }
            int screenWidth = HiDiskCommonUtil.getScreenWidthPixels(activity);
            int screenHeight = HiDiskCommonUtil.getScreenHeight(activity);
            int size = Math.min(screenWidth, screenHeight);
            mediaContainer.getLayoutParams().width = size;
            mediaContainer.getLayoutParams().height = size;
            filePageHolder.mediaContainer = mediaContainer;
            int orientation = activity.getResources().getConfiguration().orientation;

            // 操作按钮位置
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) filePageHolder.retryButton.getLayoutParams();
                int paddingBottom = 0;
                if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                    paddingBottom = HiDiskCommonUtil.getNavigationBarHeight(activity);
                }
                lp.bottomMargin = paddingBottom + HiDiskCommonUtil.dpToPxForAppContext(88);
                filePageHolder.retryButton.setLayoutParams(lp);

                FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) filePageHolder.loadProgress.getLayoutParams();
                layoutParams.setMarginEnd(HiDiskCommonUtil.dpToPxForAppContext(24));
                filePageHolder.loadProgress.setLayoutParams(layoutParams);
            } else {
                // In landscape the retry button reserves navigation bar space only on tablets,
                // while loadProgress always adds the navigation bar height.
                int paddingBottom = 0;
                if (HiDiskCommonUtil.isTablet() && HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                    paddingBottom = HiDiskCommonUtil.getNavigationBarHeight(activity);
                }
                RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) filePageHolder.retryButton.getLayoutParams();
                lp.bottomMargin = paddingBottom + HiDiskCommonUtil.dpToPxForAppContext(24);
                filePageHolder.retryButton.setLayoutParams(lp);

                FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) filePageHolder.loadProgress.getLayoutParams();
                layoutParams.setMarginEnd(HiDiskCommonUtil.getNavigationBarHeight(activity)
                    + HiDiskCommonUtil.dpToPxForAppContext(24)); // 横竖屏都是24dp
                filePageHolder.loadProgress.setLayoutParams(layoutParams);
            }

            // The icon margin is recomputed only for a visible icon.
            if (filePageHolder.iconView.getVisibility() == View.VISIBLE) {
                updateImageTopMargin(filePageHolder.iconView);
            }
        }
    }

}
