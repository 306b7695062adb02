package com.hihonor.honorcloud.view.fragment.file;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import actionmode.MenuActionHandler;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.file2.ArchiveManager;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import task.TaskExecutor;
import extract.ExtractDialog;
import app.filecache.FileCache;
import app.file4.FileHelper;
import app.file4.FileTypeResolver;
import app.fileinfo.FileSizeTask;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.ui.menu.MenuHelper;
import model.FileItem;
import model.OperationState;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.samba.task.SambaPathManager;
import app.files.ops.StoragePathResolver;
import app.view.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Viewer fragment that pages through files, builds their details panel, action-bar icons and
 * menus, and previews archives. Most methods return early when activity or curFile is null.
 */
public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {
    private static final String TAG = "FileViewFragment";

    private static final int MSG_EXTRACT_COMPLETE = 2;

    private static final int MSG_AUDIO_DURATION = 5;

    public HashMap<String, Long> durationCache;

    public int currentPosition;

    public LinearLayout cloudDetailLayout;

    public HnProgressDialogInterface mProgressDialog;

    public HnDialogInterface confirmDialog;

    public HnDialogInterface mRenameDialog;

    public InputDialog inputDialog;

    public FileViewPager viewPager;

    public HnDialogInterface deleteDialog;

    public MenuActionHandler pageController;

    public HnDialogInterface copyDialog;

    public HnDialogInterface mConfirmDialog;

    public String displayName;

    public BaseArchive archive;

    public volatile ArrayList<FileItem> fileList2;

    public ArchiveManager archiveHelper;

    public boolean mIsPendingRestore;

    public ExtractDialog extractDialog2;

    public Activity activity;

    public ActionBar actionBar;

    public HwTextView mFileNameView;

    public HwTextView titleView;

    public LinearLayout mTypeLayout;

    public HwTextView mFileSizeView;

    public HwTextView mResolutionView;

    public LinearLayout bottomLayout;

    public HwTextView durationText;

    public LinearLayout durationLayout;

    public HwTextView mTimeView;

    public HwTextView mFilePathView;

    public LinearLayout bottomLayout2;

    public HwTextView titleView2;

    public HwImageButton backButton;

    public View bottomView;

    public FileItem curFile;

    public boolean barsVisible = true;

    public boolean isPickMode = false;

    /**
     * Fixed at the cache path. The type checks in refreshFileInfo and updateActionIcon resolve
     * against this directory.
     */
    public File baseDir = new File(ConfigConstants.CACHE_PATH);

    /**
     * Set when home exits through the animated viewer activity.
     */
    public boolean backFromViewer = false;

    public HnDialogInterface detailDialog = null;

    public MessageHandler handler4 = new MessageHandler(this);

    public boolean allSelected = false;

    /**
     * Reads an audio duration off the UI thread and posts it to the main handler.
     */
    public class AudioDurationTask implements Runnable {
        public String mediaPath;

        public String playMediaPath;

        /**
         * Argument order differs from field order: the first argument is the playable path, and
         * the second is the local path later used as the durationCache key.
         */
        public AudioDurationTask(String audioPath, String localMediaPath) {
            this.mediaPath = localMediaPath;
            this.playMediaPath = audioPath;
        }

        @Override
        public void run() {
            // Runs on a TaskExecutor thread because reading the duration from a player can block.
            // The result goes back to mMainHandler as MSG_AUDIO_DURATION, and the receiver reads
            // the bundle keys "play_path", "file_path" and "audio_duration", so those names must
            // stay in step.
            long duration = FileHelper.getDurationFromPlayer(FileViewFragment.getActivityOf(FileViewFragment.this),
                FileUtils2.toPlayPath(playMediaPath));
            Bundle data = new Bundle();
            data.putString("play_path", playMediaPath);
            data.putString("file_path", mediaPath);
            data.putLong("audio_duration", duration);
            Handler handler = FileViewFragment.this.mMainHandler;
            handler.sendMessage(handler.obtainMessage(MSG_AUDIO_DURATION, data));
        }
    }

    /**
     * Guards against a missing activity or curFile. With no action bar, the activity is finished.
     * The title and back button are looked up from the action bar's current custom view, so they
     * must be fetched after the custom view is set.
     */
    public void initActionBar() {
        if (activity == null) {
            return;
        }
        if (curFile == null) {
            return;
        }
        actionBar = activity.getActionBar();
        if (actionBar == null) {
            activity.finish();
            return;
        }
        actionBar.setCustomView(LayoutIds.file_view_actionbar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LinearLayout custom = (LinearLayout)(activity.getLayoutInflater().inflate(LayoutIds.file_view_actionbar, null));

        WidgetBuilder.getActionBarUtil().setCustomTitle(actionBar, custom);
        titleView2 = (HwTextView)(actionBar.getCustomView().findViewById(ResourceIds.file_view_actionbar_text));
        backButton = (HwImageButton)(actionBar.getCustomView()).findViewById(ResourceIds.file_view_actionbar_button);
        backButton.setOnClickListener(this);
        Resources resources = activity.getResources();
        AppInfo2.setupActionBar(actionBar);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(DrawableIds.ic_back_svg);
        updateActionBarButtons(resources);
    }

    public final void refreshFileInfo() {
        if (curFile == null) {
            return;
        }
        int fileType = FileTypeResolver.getMediaType(baseDir).getValue();
        // Continues only when the file category is 1 or the media type resolved from baseDir is 5.
        // Note that baseDir, not curFile, is what gets resolved here.
        if (curFile.getFileCategory() != 1 && fileType != 5) {
            return;
        }
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        if (pageInfo == null || (pageInfo.coverView == null)) {
            return;
        }
        String playFilePath = curFile.getFilePath();
        if (TextUtils.isEmpty(playFilePath) || !baseDir.exists()) {
            return;
        }
        pageInfo.title = playFilePath;
        // A top of -1 is kept unless the control layout exists and is GONE. In that case the menu
        // is placed 24 from the top.
        int top = -1;
        View controlLayout = pageInfo.controlLayout;
        if ((controlLayout != null) && (controlLayout.getVisibility() == View.GONE)) {
            top = 24;
        }
        placeMenu(pageInfo.coverView, 10, top);
        setViewMargins(pageInfo.coverView, 24, 24);
        // The duration is read in the background, and this method does not wait for it. The cache
        // lookup just below only finds a duration stored for this filePath earlier, and only a
        // value above zero replaces modifiedTime.
        TaskExecutor.submit(new AudioDurationTask(playFilePath, pageInfo.filePath));
        if (pageInfo.coverImage != null) {
            pageInfo.coverImage.getDrawable();
        }

        Long duration = durationCache.get(pageInfo.filePath);
        if (duration != null && duration > 0) {
            pageInfo.modifiedTime = duration;
        }
        viewFileByPath(playFilePath);
    }

    public void resetTabView() {
        if (viewPager != null && mTabsAdapter != null) {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
            int pos = viewPager.getCurrentItem();
            // An out-of-range pager position returns here, which also skips hiding bottomLayout2
            // below.
            if ((pos < 0) || (pos >= FilePagerAdapter.getPaths(mTabsAdapter).size())) {
                return;
            }
            clearTabHighlight((String) FilePagerAdapter.getPaths(mTabsAdapter).get(pos));
        }
        if (bottomLayout2 != null) {
            if (bottomLayout2.getVisibility() == View.VISIBLE) {
                bottomLayout2.setVisibility(View.GONE);
            }
        }
    }

    public void handleBack() {
        // When removeItem reports nothing was removed, the activity finishes. Otherwise the
        // details are rebuilt for the page now current. The menu state is refreshed in both cases.
        if (!removeItem(currentPosition)) {
            activity.finish();
        } else {
            showDetail();
        }
        if (pageController != null) {
            pageController.updateMenuState();
        }
    }

    public final void updateActionBarButtons(Resources resources) {
        if (activity == null) {
            return;
        }
        if (curFile == null) {
            return;
        }
        if (actionBar == null) {
            activity.finish();
            return;
        }
        // When the action button is hidden for this source, only the back button is hidden. No
        // icon or title update happens.
        if (HiDiskCommonUtil.isActionButtonHidden(mFrom)) {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
            return;
        }
        if (HiDiskCommonUtil.isSelectMode(mFrom)) {
            updateSelectionIcon();
        } else {
            updateActionIcon();
            updateTitle(curFile);
        }
    }

    public final void enterFullscreen(Activity activity, Window window) {
        viewPager.setBackgroundColor(Color.BLACK);
        BaseCommonUtil.hideSystemUi(activity);
        actionBar.hide();
        bottomView.setVisibility(View.GONE);
    }

    public final void showRecentlyDeletedDialog() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.recently_deleted_dialog_view, null);
        HwCheckBox hwCheckBox = view.findViewById(ResourceIds.delete_choose);
        hwCheckBox.setFocusable(false);
        hwCheckBox.setChecked(true, false);
        ViewUtil.applyCheckBoxStyle(hwCheckBox);
        TextView removeFileTV = view.findViewById(ResourceIds.tv_netdisk_file_remove);
        TextView removeTipsTV = view.findViewById(ResourceIds.tv_cloud_file_tip);
        int size = getSelectedList().size();
        // With one selected item, the layout's own text stays. For more than one, the count is
        // passed twice: once to choose the plural form and once as the format argument, e.g. size
        // 3 gives getQuantityString(id, 3, 3).
        if (size > 1) {
            removeFileTV.setText(
                context.getResources().getQuantityString(StringRes2.netdisk_file_remove_select_files_new, size, size));
        }
        // The checkbox is pre-checked but always hidden, together with the tips text. Only the
        // removal text and the buttons remain visible.
        hwCheckBox.setVisibility(View.GONE);
        removeTipsTV.setVisibility(View.GONE);
        recentlyDeletedDialog = new AlertDialog.Builder(getContext())
            .setView(view)
            .setPositiveButton(StringResources.delete,
                (dialog, which) -> onDeleteConfirmed(dialog, which))
            .setNegativeButton(StringResources.cancel, null)
            .create();
        recentlyDeletedDialog.show();
        // AlertDialog buttons are only available after show(), so the delete button colour has to
        // be set after that call.
        recentlyDeletedDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getResources().getColor(ColorIds.hidisk_control_warn_red));
    }

    public void dismissDetailDialog() {
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
        // Nulled even when not showing, so the next call always starts from no dialog.
        detailDialog = null;
    }

    public final void updateSelectionIcon() {
        // Single choice shows the OK icon and clears the title. Multiple choice shows the checked
        // icon for a checked file, or the unchecked icon when picking is allowed or the page stack
        // holds fewer items than selectedCount. Otherwise the icon is left as it was. A cloud file
        // that is not downloaded has its icon hidden in both modes.
        if (HiDiskCommonUtil.isSingleChoice(selectedCount)) {
            setActionIcon(View.VISIBLE,
                activity.getResources().getDrawable(DrawableIds.ic_ok_magic11));
            if (curFile == null) {
                return;
            }
            if (curFile.isFromDalneTia() && !curFile.isDownloaded()) {
                setActionIcon(View.GONE,
                        activity.getResources().getDrawable(DrawableIds.ic_ok_magic11));
            }
            titleView2.setText("");
        } else {
            if (curFile.isChecked()) {
                setActionIcon(View.VISIBLE,
                    activity.getResources().getDrawable(DrawableIds.hwcheckbox_on_normal));
            } else if (HiDiskCommonUtil.isPickAllowed(devicePath)
                || PageStackManager.getInstance().getItemCount() < selectedCount) {
                setActionIcon(View.VISIBLE,
                    activity.getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
            }
            if (curFile.isFromDalneTia() && !curFile.isDownloaded()) {
                setActionIcon(View.GONE,
                        activity.getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
            }
            updateDetailLayout();
        }
    }

    /**
     * Restores the white backgrounds and shows the action bar, bottom view, status bar and
     * navigation bar. Like enterFullscreen, this needs viewPager, actionBar and bottomView to be
     * set.
     */
    public final void exitFullscreen(Activity activity, Window window) {
        viewPager.setBackgroundColor(activity.getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
        actionBar.show();
        bottomView.setBackgroundColor(activity.getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
        bottomView.setVisibility(barsVisible ? View.VISIBLE : View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        HiDiskCommonUtil.showStatusBar(this.activity);
        HiDiskCommonUtil.showNavigationBar(this.activity);
    }

    public final void showDetail() {
        Activity outerActivity = getActivity();
        if (outerActivity == null) {
            return;
        }
        if (outerActivity.getResources() == null) {
            return;
        }
        if (curFile == null) {
            FileLog.i(TAG, "showDetail curFile is null");
            return;
        }
        // For the main source, details are only shown when updateActionIcon placed a detail or add
        // icon. A secondary source skips that update and always shows details.
        if (!mIsFromSecondarySource && !updateActionIcon()) {
            return;
        }
        if (curFile.isFromDalneTia()) {
            if (!mIsFromSecondarySource) {
                setActionIcon(View.VISIBLE, getResources().getDrawable(DrawableIds.ic_detail_svg));
            }
            showCloudDetail(curFile);
        } else {
            showLocalDetail(outerActivity);
        }
    }

    public void dismissArchiveDialog() {
        if (archiveDialogHelper != null) {
            archiveDialogHelper.dismissDialog();
        }
        archiveDialogHelper = null;
    }

    /**
     * Loads the archive listing for a page. A missing cache file does nothing on the first call
     * and only sets mIsPendingRestore. Any later call with a missing file shows the open-failure
     * warning. This method never clears the flag.
     */
    public void loadArchiveFrame(final FilePagerAdapter.FilePageHolder pageInfo, final String passWord) {
        if (pageInfo == null) {
            FileLog.w(TAG, "initArchiveFrame pageInfo is null");
            return;
        }
        if (activity == null) {
            return;
        }
        int warnStringId = StringResources.open_failure_msg;
        if ((pageInfo.cacheFile != null) && (pageInfo.cacheFile.exists())) {
            if (archiveHelper == null) {
                // Created once with handler4 and reused for later archives; releaseAllDialogs
                // deactivates and releases it.
                archiveHelper = ArchiveManager.create(handler4);
            }
            archive = archiveHelper.openArchive(pageInfo.cacheFile, false, activity);
            PreviewCallback previewCallback = new PreviewCallback(pageInfo.filePath);
            archiveHelper.setPreviewListener(previewCallback);
            // The cache file name is passed through setFileName, then setTitle, then
            // setDisplayName, each taking the previous call's result.
            FilePagerAdapter.FilePageHolder.setDisplayName(pageInfo,
                FilePagerAdapter.FilePageHolder.setTitle(pageInfo,
                    FilePagerAdapter.FilePageHolder.setFileName(pageInfo, pageInfo.cacheFile.getName())));
            String threadName = "FileViewFragment-Thread-getArchiveFrame";
            // Reading the archive content may take long, so it runs off the UI thread
            new Thread(threadName) {
                @Override
                public void run() {
                    // Entry names are read with the "gbk" charset. passWord is passed through
                    // unchanged.
                    archive.getArchiveFrame(pageInfo.cacheFile, "gbk", passWord);
                }
            }.start();
        } else {
            if (mIsPendingRestore) {
                showWarningById(activity, warnStringId);
            } else {
                mIsPendingRestore = true;
            }
        }
    }

    public final void setMenuVisibility(Menu menu, boolean edit,
        boolean share, boolean copy, boolean saveAs) {
        setMenuItemsVisibility(menu, edit, share, copy);
        MenuHelper.setVisible(menu, ResourceIds.menu_save_as_button, saveAs);
        MenuHelper.setVisible(menu, ResourceIds.menu_move_button, false);
        // menu_save_as is shown exactly when the save-as button is not, so only one of the two is
        // ever visible. The move button is always hidden here.
        if (saveAs) {
            MenuHelper.setVisible(menu, ResourceIds.menu_save_as, false);
        } else {
            MenuHelper.setVisible(menu, ResourceIds.menu_save_as, true);
        }
    }

    public final void showLocalDetail(final Activity activity) {
        if (curFile == null) {
            return;
        }
        String path = curFile.getFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = curFile.getFile();
        if (!file.exists()) {
            return;
        }
        // Type 4 shows the video duration and hides the resolution row. Every other type shows the
        // image resolution instead.
        if (FileTypeResolver.getFileType(file).getValue() == 4) {
            FileManagerLog.record("showDetail4Local", "\u8bfb\u53d6\u89c6\u9891: read video duration");
            durationText.setText(FileHelper.getVideoDuration(this.activity, file));
            durationLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            durationLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            String resolution = getResolutionText(activity, PathUtils.getImageSize(file));
            mResolutionView.setText(resolution);
            FileManagerLog.record("showDetail4Local", "\u8bfb\u53d6\u56fe\u7247: read image resolution");
        }
        mFileNameView.setText(curFile.getFileName());
        OperationState state = FileTypeResolver.getTypeInfo(curFile.getFilePath(), false);
        mTypeLayout.setVisibility(View.VISIBLE);
        titleView.setText(state.getTypeName());
        // A known size is formatted directly. A size of zero or less is computed in the background
        // and written into mFileSizeView by the callback; this cast requires curFile to be a
        // FileCache.
        if (curFile.getFileSize() > 0) {
            mFileSizeView.setText(CommonUtil.formatSize(
                activity,
                HiDiskCommonUtil.toDisplaySize(curFile.getFileSize())));
        } else {
            FileListFragment.FileSizeCallback callback = new FileListFragment.FileSizeCallback(mFileSizeView);
            TaskExecutor.execute(new FileSizeTask(callback, curFile.getFile(), (FileCache) curFile));
        }
        long currModifyTime = curFile.getLastModified();
        mTimeView.setText(TimeUtil.formatTime(currModifyTime));
        // In pick mode the path shown comes from displayName through the Samba display path,
        // wrapped in the ltr_arab_escape string. Otherwise it is resolved from the file's own
        // path.
        if (isPickMode) {
            mFilePathView.setText(activity.getString(
                StringResources.ltr_arab_escape,
                SambaPathManager.getInstance().getDisplayPath(displayName)));
        } else {
            mFilePathView.setText(StoragePathResolver.getInstance().resolve(
                asCloudFile(curFile), activity, curFile.getFilePath()));
        }

    }

    /**
     * Every dialog is dismissed and its field nulled, so a later call finds nothing to dismiss.
     * The handler then drops its pending work, and the archive helper is deactivated, has its
     * tasks cancelled and its cache cleared, and is released.
     */
    @Override
    public void releaseAllDialogs() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.dismissDialog();
            inputDialog = null;
        }

        if (mRenameDialog != null) {
            mRenameDialog.dismiss();
            mRenameDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (copyDialog != null) {
            copyDialog.dismiss();
            copyDialog = null;
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        dismissDetailDialog();
        cancelPendingTask();
        dismissArchiveDialog();
        handler4.clearPending();
        // Only messages with what 0 are removed here. MSG_EXTRACT_COMPLETE is removed by
        // cancelPendingTask above.
        handler4.removeMessages(0);
        if (archiveHelper != null) {
            archiveHelper.setActive(false);
            archiveHelper.cancelTasks();
            archiveHelper.clearCache();
            archiveHelper.release();
        }
    }

    public void cancelPendingTask() {
        // Drops a queued extract-complete message so it is not handled after the extract dialog is
        // gone.
        handler4.removeMessages(MSG_EXTRACT_COMPLETE);
        if ((extractDialog2 != null) && extractDialog2.isShowing()) {
            extractDialog2.dismiss();
        }
        extractDialog2 = null;
    }

    public void loadArchiveFromCurrent(String passWord) {
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        loadArchiveFrame(pageInfo, passWord);
    }

    public final void procFileMenu(Menu menu, boolean isMtk) {
        if (this.curFile == null) {
            FileLog.w(TAG, "procCloudMenu mCurrCommonFile is null");
            return;
        }
        // Category 0 enables edit, 1 share, 4 copy, and any other category save-as. The fixed
        // hides and the cloud items below then apply on top.
        switch (this.curFile.getFileCategory()) {
            case 0:
                setMenuVisibility(menu, true, false, false, false);
                break;
            case 1:
                setMenuVisibility(menu, false, true, false, false);
                break;
            case 4:
                setMenuVisibility(menu, false, false, true, false);
                break;
            default:
                setMenuVisibility(menu, false, false, false, true);
                break;
        }

        MenuHelper.setVisible(menu, ResourceIds.menu_bookmark, false);
        MenuHelper.setVisible(menu, ResourceIds.menu_set_to_safe, false);
        MenuHelper.setVisible(menu, ResourceIds.menu_shortcut, false);
        MenuHelper.setVisible(menu, ResourceIds.menu_online_editing, false);
        MenuHelper.setVisible(menu, ResourceIds.menu_compress, false);
        setCloudMenuItems(menu, isMtk);

    }

    public final void procDetailMenu() {
        if (this.curFile == null) {
            return;
        }
        FileCache elem = this.asCloudFile(this.curFile);
        elem.setForDetail(true);
        procOptionMenuForDetail(elem);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the home button is handled here; every other item goes to the superclass.
        if (itemId != android.R.id.home) {
            return super.onMenuItemSelected(item);
        }
        // While selecting inside an archive, home leaves selection mode instead of leaving the
        // viewer.
        if (isShowArchiveFile() && FileListManager.getInstance().isInSelection()) {
            closeSelectedMode();
            return true;
        }
        if (activity instanceof FileViewerAnimationActivity) {
            ((FileViewerAnimationActivity) activity).exitWithAnimation();
            backFromViewer = true;
        }
        // Home is reported as consumed even when the activity is not a FileViewerAnimationActivity
        // and nothing else happens.
        return true;
    }

    public void loadArchiveByPath(String mPath, String passWord) {
        FilePagerAdapter.FilePageHolder fileInfo = findPageHolder(mPath);
        loadArchiveFrame(fileInfo, passWord);
    }

    public final void setCloudMenuItems(Menu menu, boolean isMtk) {
        if (this.curFile == null) {
            return;
        }
        // Download is offered only when the file is neither downloaded nor had its download
        // cancelled. Otherwise the cancel-offline item is shown instead.
        if (!this.curFile.isDownloaded() && !this.curFile.isCancelDownload()) {
            MenuHelper.setVisible(menu, ResourceIds.menu_download_button, true);
            MenuHelper.setVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        } else {
            MenuHelper.setVisible(menu, ResourceIds.menu_download_button, false);
            MenuHelper.setVisible(menu, ResourceIds.menu_cancel_offline_button, true);
        }
        MenuHelper.setVisible(menu, ResourceIds.menu_move, true);
        MenuHelper.setVisible(menu, ResourceIds.menu_copy, true);
        if (this.curFile.getFileCategory() == 0) {
            setEditMenuItems(menu);
        } else {
            updateMenuForFile(menu);
        }
        // Applied after the category-specific items, so on MTK it overrides them: move is disabled
        // and the copy button hidden.
        if (isMtk) {
            MenuHelper.setEnabled(menu, ResourceIds.menu_move_button, false);
            MenuHelper.setVisible(menu, ResourceIds.menu_copy_button, false);
            MenuHelper.setEnabled(menu, ResourceIds.menu_move, false);
        }
    }

    public final void showCloudDetail(FileItem item) {
        mTypeLayout.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        mFileNameView.setText(item.getFileName());
        mFileSizeView.setText(CommonUtil.formatCloudSize(
            getActivity(),
            HiDiskCommonUtil.toDisplaySize(item.getFileSize())));
        long modifyTime = TimeUtil.parseTime(item.getModifyTime());
        mTimeView.setText(TimeUtil.formatTime(modifyTime));
        cloudDetailLayout.setVisibility(View.GONE);
    }

    public void procCurrentLabelMenu() {
        int curPos = viewPager.getCurrentItem();
        // fileList2 is bounds-checked before indexing. A null entry is skipped, and any other
        // entry must be a FileCache.
        if ((curPos < 0) || (curPos >= fileList2.size())) {
            return;
        }
        FileItem item = fileList2.get(curPos);
        if (item != null) {
            procOptionMenuForLabel((FileCache) item);
        }
    }

    public final void setEditMenuItems(Menu menu) {
        MenuHelper.setVisible(menu, ResourceIds.menu_copy_button, false);
        MenuHelper.setVisible(menu, ResourceIds.menu_edit_button, true);
        MenuHelper.setEnabled(menu, ResourceIds.menu_edit_button, true);
        MenuHelper.setVisible(menu, ResourceIds.menu_rotate, true);
        // Print is offered only when canProcessCurrent() is false and the device supports
        // printing.
        MenuHelper.setVisible(
            menu,
            ResourceIds.menu_printorpdf,
            !canProcessCurrent() && HiDiskCommonUtil.isPrintSupported(getActivity()));
        setMenuDesc(menu);
        MenuHelper.setVisible(menu, ResourceIds.menu_details, false);
        MenuHelper.setVisible(menu, ResourceIds.menu_more_edit, true);
        MenuHelper.setEnabled(menu, ResourceIds.menu_more_edit, true);
        if (this.curFile != null) {
            MenuHelper.setVisible(menu, ResourceIds.menu_set_as, !this.curFile.isFromDalneTia());
        }
        MenuHelper.setVisible(menu, ResourceIds.menu_open_type, true);
    }

    /**
     * Returns true when the add, select-all or detail icon applies to this file, including a cloud
     * file outside selection whose icon is hidden. Returns false when neither applies, after
     * hiding the icon, clearing its description and hiding bottomLayout2. Cloud files decide by
     * category: 0 or 2 give detail, 4 gives more. Local files decide by the type resolved from
     * baseDir: 6 or 4 give detail, 8 gives more.
     */
    public final boolean updateActionIcon() {
        if (activity == null) {
            return false;
        }
        Resources res = activity.getResources();
        boolean bShowDetail = false;
        boolean bShowMore = false;
        if (curFile == null) {
            return false;
        }
        if (curFile.isFromDalneTia()) {
            int fileType = curFile.getFileCategory();
            if ((fileType == 0) || (fileType == 2)) {
                bShowDetail = true;
            }
            if (fileType == 4) {
                bShowMore = true;
            }
        } else {
            int fileType = FileTypeResolver.getFileType(baseDir).getValue();
            if ((fileType == 6) || (fileType == 4)) {
                bShowDetail = true;
            }
            if (fileType == 8) {
                bShowMore = true;
            }
        }

        // The more icon wins over the detail icon. In selection mode it toggles between select-all
        // and deselect-all based on allSelected, using the right-to-left drawable when the layout
        // is RTL.
        if (bShowMore && (res != null)) {
            if (FileListManager.getInstance().isInSelection()) {
                if (allSelected) {
                    setActionIcon(View.VISIBLE, CommonUtil.isRtl((this.activity))
                            ? res.getDrawable(DrawableIds.hidisk_svg_menu_alls_for_rtl) : res.getDrawable(DrawableIds.hidisk_svg_menu_alls));
                    setBackButtonDescription(res.getString(StringResources.deselect_all));
                } else {
                    setActionIcon(View.VISIBLE, CommonUtil.isRtl((this.activity))
                            ? res.getDrawable(DrawableIds.toolbar_svg_status_select_all_for_rtl) : res.getDrawable(DrawableIds.toolbar_svg_status_select_all));
                    setBackButtonDescription(res.getString(StringResources.menu_select_all));
                }
            } else if (curFile.isFromDalneTia()) {
                setActionIcon(View.GONE, null);
                setBackButtonDescription("");
            } else {
                setActionIcon(View.VISIBLE, res.getDrawable(DrawableIds.ic_add_svg));
                setBackButtonDescription(res.getString(StringResources.preview_add_file));
            }
        } else if (bShowDetail && (res != null)) {
            setActionIcon(View.VISIBLE, res.getDrawable(DrawableIds.ic_detail_svg));
            setBackButtonDescription(res.getString(StringResources.menu_detail));
        } else {
            if ((bottomLayout2 != null) && (bottomLayout2.getVisibility() == View.VISIBLE)) {
                bottomLayout2.setVisibility(View.GONE);
            }
            setActionIcon(View.GONE, null);
            setBackButtonDescription("");
            return false;
        }
        return true;
    }
}
