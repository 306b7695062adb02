package com.hihonor.honorcloud.view.fragment.file;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.GridIconHelper;
import app.dialog.ProgressDialogWrapper;
import app.paste.PasteDialogListener;
import app.util3.HiDiskCommonUtil;
import app.bitmap.LocalBitmapCache;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.cloudfile.FileModel;
import app.cloudfile.FileListManager;
import app.common3.AppInfo2;
import app.common3.BackgroundExecutor;
import app.common3.BaseCommonUtil;
import app.filecache.FileCache;
import app.file4.FileTypeResolver;
import app.filemanager.app.FileManagerApplication;
import app.log3.FileLog;
import app.menu.PathPaneView;
import app.menu2.AttachImageMenuHandler;
import app.menu2.SetRingtoneMenuHandler;
import app.ui.menu.MenuHelper;
import app.view.ViewUtil;
import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import bookmark.BookMarkDbManager;
import model.FileItem;
import model.OperationState;
import ui.DeviceFeatures;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {
    public int mScreenWidth;
    public int mScreenHeight;
    public RelativeLayout headerLayout;
    public FileViewPager viewPager;
    public MenuActionHandler pageController;
    public Drawable folderListIcon;
    public Drawable folderGridIcon;
    public GridIconHelper mIconHelper;
    public LocalBitmapCache mFileInfoHelper;
    public Calendar mCalendar;
    /**
     * volatile makes reassignment of these lists visible across threads. It does not synchronise
     * changes to their contents.
     */
    public volatile ArrayList<String> mFileIds;
    public volatile ArrayList<FileItem> fileList2;
    public ProgressDialogWrapper extractDialog2;
    public Activity activity;
    public HnDialogInterface dialog3;
    public View mOverlayView;
    public FileItem currentFile;
    public boolean isPickMode = false;
    public File baseDir = new File(ConfigConstants.ROOT_PATH);
    public boolean isDeleteRequested = false;
    public BitmapFactory.Options mDecodeOptions = new BitmapFactory.Options();
    public HnDialogInterface detailDialog = null;
    public long extractProgress = 0L;
    public boolean archiveMode = false;
    public ArrayList<FileItem> mInitialFileBeans;

    public class ItemClickHandler implements View.OnClickListener {

        /**
         * The holder is held weakly, so this listener does not keep it alive. A click after the
         * holder is collected is ignored.
         */
        public WeakReference<FilePagerAdapter.FilePageHolder> holderRef;

        public ItemClickHandler(FilePagerAdapter.FilePageHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View v) {
            if (null != holderRef && null != holderRef.get()) {
                FilePagerAdapter.FilePageHolder holder = holderRef.get();
                FileViewFragment.this.onNodeClick(v, holder);
            }
        }
    }

    @Override
    public void initResources() {
        // getResources needs the fragment to be attached, so nothing is set up before that.
        if (!isAdded()) {
            return;
        }
        Resources res = getResources();

        folderListIcon = res.getDrawable(DrawableIds.ic_folder_list);
        folderGridIcon = res.getDrawable(DrawableIds.ic_folder_grid);
        mFileInfoHelper = LocalBitmapCache.getInstance();

        mCalendar = Calendar.getInstance();
        mIconHelper = new GridIconHelper(mFileInfoHelper, res, folderListIcon, folderGridIcon);

        // Decodes using these options read only the dimensions and return no bitmap.
        mDecodeOptions.inJustDecodeBounds = true;
    }

    public void openBookmarkMenu() {
        int position = viewPager.getCurrentItem();
        int size = fileList2.size();
        // The pager position is checked against the list because the two can be out of step.
        if (position < 0 || position >= size) {
            return;
        }
        FileItem fileItem = fileList2.get(position);
        if (fileItem != null) {
            File file = fileItem.getFile();
            BookMarkMenuHandler menuHandler = new BookMarkMenuHandler();
            menuHandler.onMenuItemClick(activity, file, null);
            BookMarkManager.setSyncPaused(true);
        }
    }

    public final void initSplitActionBar() {
        int actionBarId = BaseCommonUtil.getIdResId("android:id/split_action_bar");

        if (activity != null) {
            View actionBarContainer = activity.getWindow().getDecorView();
            mOverlayView = ViewUtil.findChildView(actionBarContainer, actionBarId);
        }
        resetOutFolderMenu2();
        if (mOverlayView != null) {
            mOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This listener stays registered until the stored page index becomes
                        // positive. Until then it runs on every layout pass and posts the overlay
                        // message each time. After the index becomes positive it removes itself,
                        // but still posts once more.
                        int overlayBarHeight = getOverlayView(FileViewFragment.this).getHeight();
                        if (overlayBarHeight >= 0) {
                            setPageIndex(FileViewFragment.this, getOverlayView(FileViewFragment.this).getHeight());
                            if (getPageIndex(FileViewFragment.this) > 0) {
                                getOverlayView(FileViewFragment.this).getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                            mMainHandler.sendEmptyMessage(getOverlayMessage());
                        }
                    }
                });
        }
    }

    @Override
    public void resetMenu(Menu menu, MenuInflater menuInflater) {
        super.resetMenu(menu, menuInflater);
        menu.clear();
        // For the secure picker, the menu stays empty but the split action bar is still enabled.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            HiDiskCommonUtil.enableSplitActionBar(activity);
            return;
        }
        int menuId = archiveMode ? MenuRes.distributed_file_viewer_menu
                : MenuRes.file_viewer_menu;
        menuInflater.inflate(menuId, menu);
        // The controller is bound to the menu and registered before refresh, so refresh acts on
        // the inflated items.
        pageController.bindMenu(menu);
        MenuModeManager.getInstance().putHandler(FileViewFragment.this, pageController);
        pageController.refresh();
        HiDiskCommonUtil.enableSplitActionBar(activity);
    }

    public final void updateMenuForFile(Menu menu) {
        if (currentFile == null) {
            return;
        }
        int category = currentFile.getFileCategory();
        if (category == 2) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, true);
        }
        // Open-with is hidden for categories 3, 5 and 6.
        if (category == 3 || category == 5 || category == 6) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
        }

        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, false);

        // Print is hidden when the current file can be processed or printing is disabled.
        // Otherwise its visibility follows the file filter.
        if (canProcessCurrent() || !HiDiskCommonUtil.isHonorPrintEnabled(getActivity())) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf,
                    HiDiskCommonUtil.matchesFilter(asCloudFile(currentFile)));
            setMenuDesc(menu);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
    }

    public void onNodeClick(View v, FilePagerAdapter.FilePageHolder holder) {
        int clickId = v.getId();
        // A click on the node at the reader's current depth is ignored. Only shallower nodes pop
        // the path and reload the entries.
        if (FilePagerAdapter.FilePageHolder.getArchiveReader(holder) != null &&
                clickId != FilePagerAdapter.FilePageHolder.getArchiveReader(holder).getDepth()) {

            PathPaneView.UserableNode node = FilePagerAdapter.FilePageHolder.getArchiveReader(holder).popPathTo(clickId);
            if (node == null) {
                return;
            }

            // The current archive path is saved as the frame key before it is overwritten, so the
            // previous location is kept.
            FilePagerAdapter.FilePageHolder.setFrameKey(holder, FilePagerAdapter.FilePageHolder.getArchivePath(holder));
            String path = node.getPath();
            // The trailing segment is taken after the first separator. For "a/b/c", indexOf gives
            // 1, point is 2 and the stored path becomes "b/c". With no separator, point is 0; with
            // the separator as the last character, point equals the length. Both cases fall back
            // to the value from getPassword.
            int point = path.indexOf(File.separator) + 1;
            if (point > 0 && point < path.length()) {
                FilePagerAdapter.FilePageHolder.setArchivePath(holder, path.substring(point));

            } else {
                FilePagerAdapter.FilePageHolder.setArchivePath(holder, FilePagerAdapter.FilePageHolder.getPassword(holder));

            }

            loadArchiveEntries(holder.filePath);
        }

    }

    public void extractCloudFile() {
        if (currentFile == null || activity == null) {
            FileLog.info("FileViewFragment", "doCloudExtract file is null");
            return;
        }
        FileCache fileCompat = asCloudFile(currentFile);
        handleArchiveOperation(fileCompat.getFile(), fileCompat);
    }

    public final void showNodeActionPopup(FilePagerAdapter.FilePageHolder holder, FileItem item) {
        if (activity == null) {
            return;
        }
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.VISIBLE);
        }
        // A new PathPaneView replaces any earlier reader on the holder. The loading view is made
        // visible before the reader is built.
        FilePagerAdapter.FilePageHolder.setArchiveReader(holder,
                new PathPaneView(activity, holder.loadingView, new ItemClickHandler(holder)));
        String name = item.getFileName();
        FilePagerAdapter.FilePageHolder.getArchiveReader(holder).setPath(name, name);
    }

    public final void setMenuItemsVisibility(Menu menu, boolean showMode2, boolean showMode1, boolean extracting) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, showMode2);
        // The play button needs both device support and showMode1. Pause is always hidden here.
        if (DeviceFeatures.isSupported() && showMode1) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_play_button, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_play_button, false);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_pause_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_extract_button, extracting);
    }

    public final void startArchiveExtract(String filePath) {
        FilePagerAdapter.FilePageHolder fileViewHolder = findHolder(filePath);
        if (fileViewHolder == null) {
            return;
        }
        if (FilePagerAdapter.FilePageHolder.getSelectedEntry(fileViewHolder) == null) {
            FileLog.error("FileViewFragment", "The UserableNode is null");
            return;
        }
        // The progress dialog is created once and reused. Title, message, total and progress are
        // reset on every call, and progress starts at 0.
        if (extractDialog2 == null) {
            extractDialog2 = new ProgressDialogWrapper(activity, 1);
        }

        extractDialog2.setTitle(StringResources.archive_extractive);
        extractDialog2.setMessageText(FilePagerAdapter.FilePageHolder.getSelectedPath(fileViewHolder)
                + File.separator
                + FilePagerAdapter.FilePageHolder.getSelectedEntry(fileViewHolder).getName());
        extractDialog2.setCanceledOnTouchOutside(false);

        long size = FilePagerAdapter.FilePageHolder.getSelectedEntry(fileViewHolder).getSize();
        extractDialog2.initTotal(size);
        extractProgress = 0L;
        extractDialog2.updateProgressWithUnits(extractProgress);

        extractDialog2.setNegativeButton(StringResources.cancel, new PasteDialogListener(extractDialog2));
        // Dismissing the dialog, by cancel or otherwise, turns off the archive manager's prompt.
        extractDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getArchiveManager(FileViewFragment.this).setPromptEnabled(false);
            }
        });
        extractDialog2.show();
    }

    public final void rotateCloudImage(FilePagerAdapter.FilePageHolder fileViewHolder) {
        if (null == fileViewHolder.thumbView) {
            return;
        }
        Drawable drawable = fileViewHolder.thumbView.getDrawable();
        if (null != drawable) {
            // The drawable must be a BitmapDrawable, or this cast throws.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            // A recycled bitmap cannot be read, so rotation stops here.
            if (bitmap.isRecycled()) {
                FileLog.error("FileViewFragment", "doCloudRotate bitmap is recycle");
                return;
            }
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The rotation turns the image about its centre. createBitmap returns a new bitmap
            // with width and height swapped, and the view gets a new drawable wrapping it.
            matrix.setRotate(90F, width / 2F, height / 2F);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            drawable = new BitmapDrawable(bitmap);
            fileViewHolder.thumbView.setImageDrawable(drawable);
        }
    }

    public final void updateMenuForCategory(int category, Menu mMenu) {
        switch (category) {
            case 5:
                // For category 5, set_as is hidden only in pick mode.
                if (isPickMode) {
                    MenuHelper.setMenuItemVisible(mMenu,
                            ResourceIds.menu_set_as, false);
                } else {
                    MenuHelper.setMenuItemVisible(mMenu,
                            ResourceIds.menu_set_as, true);
                }
                updateMenuItems(mMenu, false, true, false);
                break;
            case 6:
                MenuHelper.setMenuItemVisible(mMenu,
                        ResourceIds.menu_compress, false);
                updateMenuItems(mMenu, true, false, false);
                break;
            case 8:
                MenuHelper.setMenuItemVisible(mMenu,
                        ResourceIds.menu_compress, false);
                updateMenuItems(mMenu, false, false, true);
                break;
            default:
                updateMenuItems(mMenu, false, false, false);
                break;
        }
    }

    public final void showRecompressionDialog(@NonNull FileListManager.SelectMode selectMode, List<String> exsitIds) {
        String message = selectMode == FileListManager.SelectMode.DELETE
                ? getResources().getString(StringResources.exctract_recompresstion_delete_hint)
                : getResources().getString(StringResources.exctract_recompresstion_add_hint);
        final Context context = getContext();

        final View view = LayoutInflater.from(context).inflate(LayoutIds.recompression_dialog_view, null);
        ((HwTextView) view.findViewById(ResourceIds.tv_recompression_text)).setText(message);
        dialog3 = WidgetBuilder.createDialog(context)
                .setCustomContentView(view)
                .setPositiveButton(selectMode == FileListManager.SelectMode.DELETE
                                ? StringResources.delete : StringResources.conform,
                        (di, which) -> {
                            this.onExtractConfirmed(selectMode, exsitIds, di, which);
                        })
                .setNegativeButton(StringResources.cancel, (di, which) -> {
                    dismissPasswordDialog(di, which);
                });
        dialog3.setTitle(StringResources.str_title);
        dialog3.setCanceledOnTouchOutside(false);
        dialog3.setCancelable(true);
        dialog3.show();
        // Only delete mode changes the positive label and recolours both buttons. The colours are
        // applied after show().
        if (selectMode == FileListManager.SelectMode.DELETE) {
            dialog3.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    getResources().getColor(ColorIds.hidisk_control_warn_red));
            dialog3.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    getResources().getColor(ColorIds.magic_dialog_alert_button_text));
        }
    }

    public final void openFileWithApp(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        OperationState state = FileTypeResolver.getFileTypeInfo(file);
        // A finished state opens the ringtone handler and a cancelled state opens the attach-image
        // handler. Any other state does nothing.
        if (state.isFinished()) {
            SetRingtoneMenuHandler handler = new SetRingtoneMenuHandler(activity);
            handler.onMenuItemClick(activity, file, null);
        } else if (state.isCancelled()) {
            AttachImageMenuHandler handler = new AttachImageMenuHandler(activity);
            handler.onMenuItemClick(activity, file, null);
        }
    }

    public final Boolean checkCurrentFileSupported() {
        if (!isShowArchiveFile2()) {
            return Boolean.FALSE;
        }
        // Optional.map turns a null at any step into empty. A missing cached item, path or
        // extension therefore yields FALSE rather than throwing.
        return Optional.ofNullable(findCachedItem())
                .map(FileViewFragment::getFilePathOf)
                .map(FileViewFragment::getExtension)
                .map(FileViewFragment::isSupportedExtension)
                .orElse(Boolean.FALSE);
    }

    public final void showGifImage(FileViewerImageView mImageSupport, String filePath) {
        if (mImageSupport != null) {
            mImageSupport.e(filePath, true);

            if (mImageSupport.d()) {
                loadImageInto(mImageSupport, filePath);
                return;
            }

            int gifImageWidth = mImageSupport.getGifWidth();
            int gifImageHeight = mImageSupport.getGifHeight();

            // A non-positive width or height skips scaling, which keeps the ratios finite.
            if (gifImageWidth > 0 && gifImageHeight > 0) {
                // The smaller of the two ratios is applied to both axes, so the GIF keeps its
                // aspect ratio and fits the screen. For a 1080x2340 screen and a 540x540 GIF,
                // scaleX is 2.0 and scaleY is about 4.33, so 2.0 is used and the GIF is shown at
                // 1080x1080.
                float scaleX = (float) mScreenWidth / gifImageWidth;
                float scaleY = (float) mScreenHeight / gifImageHeight;
                // A GIF larger than the screen on either axis is left unscaled.
                if (scaleX < 1.0f || scaleY < 1.0f) {
                    return;
                }
                if (scaleX <= scaleY) {
                    mImageSupport.setScaleX(scaleX);
                    mImageSupport.setScaleY(scaleX);
                } else {
                    mImageSupport.setScaleX(scaleY);
                    mImageSupport.setScaleY(scaleY);
                }
            }
        }
    }

    public final void updateMenuItems(Menu menu, boolean edit, boolean visible, boolean test) {
        setMenuItemsVisibility(menu, edit, visible, test);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, false);
        // If any flag is set, menu_move is shown and menu_move_button is hidden. With all flags
        // false this is reversed.
        if (edit || visible || test) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, false);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as, false);
    }

    public final void showWarningById(Context context, int rStringID) {
        showWarningDialog(context, context.getString(rStringID));
    }

    public final void showWarningDialog(Context context, String errorMessage) {
        try {
            // The dialog is built only on the first call. Later calls show it again with the
            // message set then. Any exception from building or showing is logged and swallowed.
            if (detailDialog == null) {
                detailDialog = WidgetBuilder.createDialog(context);
                detailDialog.setTitle(StringResources.warning_title);
                detailDialog.setMessage(errorMessage);
                detailDialog.setPositiveButton(android.R.string.ok, null);
            }
            detailDialog.show();
        } catch (Exception e) {
            FileLog.error("FileViewFragment", "showWarningDialog error");
        }
    }

    /**
     * Copy current preview file.
     */
    public void copyCurrentFile() {
        if (currentFile == null) {
            FileLog.info("FileViewFragment", "doCopy mCurrCommonFile is null");
            return;
        }
        // Copy is skipped while background work is running.
        if (isWorkingInBackGround()) {
            return;
        }
        // Cloud-disk items are converted with toCloudItem and all others with asCloudFile.
        FileCache fileCompat = currentFile.isFromDalneTia()
                ? toCloudItem(currentFile)
                : asCloudFile(currentFile);
        FileListManager manager = FileListManager.getInstance();
        // The shared list is cleared, the pick-path flag and state are set, and the new list is
        // stored, all before the pick activity starts.
        manager.clearFileList(true);
        ArrayList<FileCache> fileList = new ArrayList<>();
        fileList.add(fileCompat);
        FileListFragment.setIsFromPickPath(true);
        FileListManager.getInstance().updateCurrState(1);
        manager.setFileList(fileList, 1, true);
        startPickPathActivity(0);

        FileManagerApplication.getInstance().enableAll();
    }

    public final boolean hasCursorRow(Cursor cursor) {
        // A true result also leaves the cursor moved to its first row.
        return cursor != null && cursor.moveToFirst();
    }

    /**
     * Delete current preview file.
     */
    public final void deleteCurrentFile() {
        if (currentFile == null) {
            return;
        }
        FileCache fileCompat = asCloudFile(currentFile);
        ArrayList<FileCache> fileList = new ArrayList<>();
        fileList.add(fileCompat);
        // The delete flag is set before choosing between the pick-mode dialog and a direct delete.
        isDeleteRequested = true;
        if (isPickMode) {
            showNormalDeleteDialog(this, fileList);
            return;
        }

        int count = fileList.size();
        if (count == 0) {
            count = getSelectedCount();
        }
        String title = HiDiskCommonUtil.getDeleteText(getActivity(), count);
        DeleteThread.resetDeleteFolderFiles();
        startDelete(fileList, title);

        FileManagerApplication.getInstance().enableAll();
    }

    public final boolean isCloudFile() {
        if (currentFile == null) {
            return false;
        }
        // Only FileCache instances can report true. Every other item is treated as not a cloud
        // file.
        if (currentFile instanceof FileCache) {
            return ((FileCache) currentFile).isHighlighted();
        }
        return false;
    }

    public final void prepareOptionsMenu2(Menu menu) {
        if (currentFile == null) {
            return;
        }
        int category = FileTypeResolver.getFileTypeInfo(baseDir).getCategory();
        if (!AppInfo2.isRestrictedMode()) {
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_set_to_safe, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_safe, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_shortcut, false);
        }

        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_download_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_online_editing, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_compress, true);
        if (!canProcessCurrent()) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, true);
            // The bookmark lookup runs as a submitted task. The title and description change is
            // handed to BackgroundExecutor.post with the menu captured here.
            TaskExecutor.getInstance().submit(new ICSimple() {
                private void updateBookmarkItem(boolean isFavorite, Menu optionsMenu) {
                    int titleId = isFavorite
                            ? StringResources.hidisk_menu_delete_favorite_new
                            : StringResources.hidisk_menu_favorite_new;
                    int descriptionId = isFavorite
                            ? StringResources.hidisk_menu_delete_favorite_new_btn
                            : StringResources.hidisk_menu_favorite_new_btn;
                    int bookmarkId = ResourceIds.menu_bookmark;
                    MenuHelper.setMenuItemTitle(optionsMenu, bookmarkId, titleId);
                    MenuHelper.setMenuItemDescription(optionsMenu, bookmarkId, descriptionId);
                }

                @Override
                public void call() {
                    boolean isFavorite = BookMarkDbManager.checkBookmarkExist2(getCurrentLocalFile(FileViewFragment.this));
                    BackgroundExecutor.post(() -> updateBookmarkItem(isFavorite, menu));
                }
            });
        }

        switch (category) {
            case 6:
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf,
                        HiDiskCommonUtil.isHonorPrintEnabled(getActivity()));
                setMenuDesc(menu);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
                break;
            default:
                if (category == 4) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, true);
                }
                if (category == 2 || category == 9
                        || category == 7) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
                }
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, false);
                if (HiDiskCommonUtil.isHonorPrintEnabled(getActivity())) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf,
                            HiDiskCommonUtil.matchesFilter(asCloudFile(currentFile)));
                    setMenuDesc(menu);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
                }
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
                break;
        }
        // When canProcessCurrent is true, this block overrides the switch. It hides bookmark,
        // label and set_to_safe. It hides print only where DeviceFeatures reports support.
        if (canProcessCurrent()) {
            if (DeviceFeatures.isSupported()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
            }
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_safe, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_label, false);
        }
        // This runs last, so its choices for edit, play, move and compress override those set
        // above. For example, category 6 ends with compress hidden despite the earlier setting.
        updateMenuForCategory(category, menu);
    }

    /**
     * Fills the preview lists with the previewable entries of the initial file list,
     * keyed by cloud file id or local path.
     */
    public final void collectPreviewFiles() {
        // This appends to fileList2 and mFileIds and does not clear them. Both lists always grow
        // together, so index i in one matches index i in the other. mInitialFileBeans must be
        // non-null.
        for (FileItem item : mInitialFileBeans) {
            boolean fromDalneTia = item.isFromDalneTia();
            boolean isPreviewable = true;
            String fileId;
            if (fromDalneTia) {
                if (mFilterByType) {
                    int category = item.getFileCategory();
                    byte fileType = item.getFileType();
                    // With type filtering, a cloud item is excluded only when both its category
                    // and its file type are non-zero.
                    if (category != 0 && fileType != 0) {
                        isPreviewable = false;
                    }
                } else {
                    isPreviewable = item.isFile();
                }
                FileModel fileModel = getCloudFileInfo(item);
                if (fileModel != null) {
                    fileId = fileModel.getFileId();
                    // A cloud item whose model has an empty file id is dropped entirely. That
                    // includes the checked-item registration below. A cloud item with no model at
                    // all is still kept, with a null id.
                    if (TextUtils.isEmpty(fileId)) {
                        continue;
                    }
                } else {
                    fileId = null;
                }
            } else {
                if (mFilterByType) {
                    // With type filtering, a local item is kept only when its resolved category is
                    // 6. Local items are keyed by their path rather than a cloud id.
                    if (FileTypeResolver.queryFileTypeInfo(item.getFile()).getCategory() != 6) {
                        isPreviewable = false;
                    }
                } else {
                    isPreviewable = item.isFile();
                }
                fileId = item.getFilePath();
            }
            // Checked items are registered whenever filtering is on, even if they are not
            // previewable.
            if (item.isChecked() && mFilterByType) {
                HiDiskCommonUtil.addCheckedItem(item);
            }
            if (isPreviewable) {
                fileList2.add(item);
                mFileIds.add(fileId);
            }
        }
    }

    public void editCurrentFile() {
        // Rapid repeated taps are dropped before any other check.
        if (BaseCommonUtil.isFastClick()) {
            return;
        }
        if (currentFile == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        // Same bounds check as the bookmark menu. Out-of-range positions do nothing.
        if (position >= 0 && position < fileList2.size()) {
            editWithChooser(fileList2.get(position).getFile());
        }
    }

    public final boolean isBothNotNull(String first, String second) {
        return first != null && second != null;
    }
}
