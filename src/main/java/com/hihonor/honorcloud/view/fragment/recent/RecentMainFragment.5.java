package com.hihonor.honorcloud.view.fragment.recent;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.command.RestoreFileNameCommand;
import app.common.CommonUtil;
import app.view2.IndexedView;
import app.file2.FileHelper;
import app.cloudfile.FileListManager;
import fileutil.FileUtils2;
import app.path.PathUtils;
import filter.SwitchFilterType;
import format.NumberFormatUtil;
import app.handler2.LabelHandler;
import app.feature.SpanLayoutHelper;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.ui.menu.MenuHelper;
import app.filecache.FileCache;
import app.common3.SharedPreferenceUtil;
import app.report.ReportParamCache;
import res.Ids;
import res.Plurals;
import res.Strings;
import app.ui2.LayoutUtils;
import filecache.FileStatistics;
import app.drive.cloud.ToastUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.SecBottomSheetUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler$LabelOperateCallBack;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment for the recent-files tab. While recentMode is -1 it handles renaming and back
 * navigation itself; in any other mode both are passed to the base class.
 */
public class RecentMainFragment extends FileBrowserFragment
        implements IShareViewCallBack, SearchListener, OriginalFileManager.OnFgResultListener, BottomTabListener,
        ShieldButtonClickListener, QueryFileStateManager.FileStateListener,
        RecentBaseRecyclerAdapter.OnMineBtnClickListener, CloudSyncManager.HnFileServicePrivacyCallback {
    /**
     * Delay before message 1 is posted to mainHandler. This only happens when flushDeletedFiles
     * returns false.
     */
    private static final int RETRY_DELAY_MS = 200;
    public HwToolbar toolbar;
    public View headerView;
    public RelativeLayout loadingLayout;
    public HwTextView loadingHintView;
    public HwImageView normalModeIcon;
    public HwImageView padModeIcon;
    public HwImageView cloudIcon;
    public HwImageView cloudMenuIcon;
    public HwImageView multiModeIcon;
    public HwImageView searchIcon;
    /**
     * Set elsewhere to defer upgradeRecentTable. cancelMultiMode runs the upgrade once and then
     * clears this flag.
     */
    public boolean pendingTableUpgrade;
    public Handler mainHandler = new MainMessageHandler(this);
    /**
     * While this is -1, renameFile is handled here and flushDeletedFiles navigates back instead of
     * flushing.
     */
    public int recentMode = -1;
    /**
     * showLoadingTimeoutHint changes the hint text only while this is true.
     */
    public boolean dataLoaded = false;
    public RecentTabRecyclerAdapter recentAdapter = null;
    public PXRecyclerView recentTabRecyclerView = null;

    @Override
    public int getColumnCount(ViewGroup container) {
        // A focused item that is not a FileCache always gets a single column.
        final Object recentItem = recentAdapter.getItem(mFocusPosition);
        if (!(recentItem instanceof FileCache)) {
            return 1;
        }
        boolean isSplitMode = isSplitLayoutActive(getActivity(), this);
        int columnCount;
        // When cloud items exist, the span count comes from the cloud layout. Otherwise it comes
        // from the file layout, with file types 0 and 2 passed as the folder-type flag.
        if (hasMoreItems()) {
            columnCount = SpanLayoutHelper.createCloudLayout(getActivity(), false, isSplitMode).getSpanCount();
        } else {
            byte type = ((FileCache) recentItem).getFileType();
            boolean isFolderType = (type == 0) || (type == 2);
            columnCount = SpanLayoutHelper.createFileLayout(getActivity(), true, true, isFolderType, true,
                    isSplitMode).getSpanCount();
        }
        return columnCount;
    }

    @Override
    public void onFileEvent(IndexedView full) {
        // The preview scrolls first. The item is then clicked only in split mode and outside pick
        // mode.
        scrollPreviewTo(full.index);
        if (!mIsSecPickMode && LayoutUtils.splitModeEnabled) {
            itemClickListener.onItemClick(full.view, full.index, false);
        }
    }

    /**
     * Pick mode keeps only the base menu. Upload mode gets the upload menu and skips
     * checkDataState.
     */
    @Override
    public void resetMenu(Menu menu, MenuInflater menuInflater) {
        super.resetMenu(menu, menuInflater);
        if (mIsSecPickMode) {
            return;
        }
        if (ConfigConstants.isUploadMode()) {
            inflateUploadMenu(menu, menuInflater);
            return;
        }
        updateOptionsMenu(menu, menuInflater);
        checkDataState();
    }

    /**
     * The loop does not stop at a match, so this returns the last adapter index whose FileCache
     * equals the argument. It returns -1 when there is no adapter or no match.
     */
    public final int indexOfFile(FileCache selectedFile) {
        RecentTabRecyclerAdapter adapter = this.recentAdapter;
        int index = -1;
        if (adapter != null) {
            for (int i = 0; i < this.recentAdapter.getItemCount(); i++) {
                Object object = this.recentAdapter.getItem(i);
                if (object instanceof FileCache && object.equals(selectedFile)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Does nothing unless cloud items exist and position is above 0.
     */
    public final void collapseCloudHeader(int position) {
        if (!hasMoreItems() || position <= 0) {
            return;
        }
        // The cloud header is looked up at adapter position 1. If that row is not laid out,
        // nothing is collapsed.
        View headerItemView = recentTabRecyclerView.getLayoutManager().findViewByPosition(1);
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recentTabRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        if (headerItemView == null) {
            return;
        }
        CloudHeaderView cloudHeaderView = headerItemView.findViewById(Ids.cloud_header_view);
        if (cloudHeaderView != null) {
            // Only a header that is showing details is collapsed, and only after the list has
            // scrolled past position 0.
            if (cloudHeaderView.getState() != CloudHeaderView.HeaderState.SHOW_DETAILS) {
                return;
            }
            if (firstCompletelyVisibleItemPosition > 0) {
                // The adapter state and the view are both set to hidden so they agree.
                recentAdapter.setCloudHeadState(CloudHeaderView.HeaderState.HIDE_DETAILS);
                cloudHeaderView.hideDetails();
                // The height is read after hiding, and the list scrolls by that amount.
                int headHeight = cloudHeaderView.getVisibleViewHeight();
                recentTabRecyclerView.scrollBy(0, headHeight);
            }
        }
    }

    public void postDelayedRefresh2() {
        // Nothing is posted when flushDeletedFiles reports it handled the call, which is always
        // the case while recentMode is -1.
        if (flushDeletedFiles()) {
            return;
        }
        mainHandler.sendEmptyMessageDelayed(1, RETRY_DELAY_MS);
    }

    @Override
    public void onFileEventEnd(IndexedView full) {
        handleItemClick2(full.view, full.index);
    }

    @Override
    public void renameFile(int position, String filePath, String targetName) {
        // The local path is used only in mode -1 with an adapter present; every other case goes to
        // the base class.
        if (recentMode == -1 && recentAdapter != null) {
            Activity activity = getActivity();
            if (isInvalidArgs(filePath, activity)) {
                return;
            }
            File oldFile = FileUtils2.getFile(filePath);
            // A negative position or a path with no parent directory cannot be renamed. The user
            // gets the folder or file error message instead.
            if (position < 0 || oldFile.getParent() == null) {
                ToastUtil.show(
                        activity,
                        oldFile.isDirectory()
                                ? Strings.folder_renamed_error
                                : Strings.file_renamed_error,
                        0);
                return;
            }
            // The new path keeps the old parent directory. For example, "/a/b/old.txt" renamed to
            // "new.txt" gives "/a/b/new.txt".
            String valueDirectoryPath = new StringBuilder(oldFile.getParent())
                    .append(File.separator)
                    .append(targetName)
                    .toString();
            if (FileHelper.rename(oldFile, targetName)) {
                // Both the old path and the new path are scanned.
                MediaScanHelper.scanFile(getActivity(), filePath);
                MediaScanHelper.scanFile(getActivity(), valueDirectoryPath);
                File newFile = FileUtils2.getFile(valueDirectoryPath);
                // If the old file still exists after the rename, it is deleted. A failed delete is
                // only logged.
                if (oldFile.exists() && !oldFile.delete()) {
                    FileLog.i("RecentMainFragment", "renameFile fail!");
                }
                FileCache selectedFile;
                // In multi mode the selection comes from the adapter; otherwise it comes from
                // getSelectedFile. A null selection returns before bookmarks, labels and the undo
                // stack are updated.
                if (mIsInMultiMode) {
                    selectedFile = (FileCache) recentAdapter.getSelected(0);
                } else {
                    selectedFile = (FileCache) getSelectedFile().get(0);
                }
                if (selectedFile == null) {
                    return;
                }
                openFileItem(filePath, valueDirectoryPath, newFile, selectedFile);
                // Bookmarks and labels are moved to the new path. The label handler runs on the
                // calling thread's looper and refreshes the list when arg1 is 10.
                BookMarkManager.getInstance().updatePath(oldFile, newFile);
                LabelManager.getInstance()
                        .updatePath(
                                oldFile,
                                newFile,
                                new LabelHandler(
                                        Looper.myLooper(),
                                        getContext(),
                                        new LabelSetConfirmHandler$LabelOperateCallBack() {
                                            @Override
                                            public void call(Message msg) {
                                                if (msg.arg1 == 10) {
                                                    RecentMainFragment.this.refresh();
                                                }
                                            }
                                        }));
                // Records the old name and the new path on the command stack.
                CommandStack.getInstance().push(new RestoreFileNameCommand(oldFile.getName(), valueDirectoryPath));
            } else {
                ToastUtil.show(
                        activity,
                        oldFile.isDirectory()
                                ? Strings.folder_renamed_error
                                : Strings.file_renamed_error,
                        0);
            }
            // The list is flagged for refresh on both success and failure.
            FileListManager.getInstance().setNeedRefresh(true);
            FileListManager.getInstance().setStateConfig(ConfigConstants.getStateConfig());
        } else {
            super.renameFile(position, filePath, targetName);
        }
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    /**
     * Launch failures are logged instead of propagated. A missing activity gets its own log line.
     */
    public void startActivitySafely(Intent intent, int requestCode) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.e("RecentMainFragment", "no activity");
        } catch (Exception e) {
            FileLog.e("RecentMainFragment", "start right page error");
        }
    }

    public final void showLoadingTimeoutHint() {
        // The hint changes only after data has loaded and while the loading layout is still
        // visible.
        if (dataLoaded && (loadingLayout != null) && (loadingLayout.getVisibility() == View.VISIBLE)) {
            TextView hintView = loadingHintView;
            if (hintView != null) {
                hintView.setText(Strings.recent_loading_timeout_hint);
            }
        }
    }

    @Override
    public boolean canEditNames() {
        // Names are editable only in split mode and outside pick mode.
        return LayoutUtils.splitModeEnabled && !mIsSecPickMode;
    }

    public PXRecyclerView getRecyclerView() {
        return recentTabRecyclerView;
    }

    public final void resetState() {
    }

    public final void setupCommonMenu(Menu menu) {
        // A null menu or a detached activity logs the activity state and returns.
        if ((menu == null) || (getActivity() == null)) {
            FileLog.e("RecentMainFragment",
                    ("activity is " + ((getActivity() == null) ? "null" : "not null")));
            return;
        }
        menu.findItem(Ids.menu_select_button);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                item.getIcon();
            }
        }
        // The status bar follows the multi-mode flag.
        HiDiskCommonUtil.updateStatusBar(getActivity(), mIsInMultiMode);
    }

    public View getHeaderView2() {
        return headerView;
    }

    public final void configureFileMenu(Menu menu, FileCache fileCache) {
        // For cloud-disk files, local-only actions are hidden, and cloud open type and cut are
        // disabled.
        if (fileCache.isFromDalneTia()) {
            MenuHelper.setVisible(menu, Ids.menu_bookmark, false);
            MenuHelper.setVisible(menu, Ids.menu_compress_button, false);
            MenuHelper.setVisible(menu, Ids.menu_move_to_strongbox, false);
            MenuHelper.setVisible(menu, Ids.menu_set_to_privacy, false);
            MenuHelper.setVisible(menu, Ids.menu_shortcut, false);
            MenuHelper.setVisible(menu, Ids.menu_always_copy_button, false);
            MenuHelper.setVisible(menu, Ids.menu_copy_button, false);
            MenuHelper.setVisible(menu, Ids.menu_open_type, false);
            MenuHelper.setEnabled(menu, Ids.menu_cloud_open_type, false);
            MenuHelper.setEnabled(menu, Ids.menu_cut_button, false);
            if (fileCache.isDownloaded() || HiDiskCommonUtil.isOfflineDownloaded(fileCache)) {
                // 如果已下载，离线下载不可用
                MenuHelper.setVisible(menu, Ids.menu_always_download_button, false);
                // "Set as" is offered only for file types 0 and 1 once the file is available
                // locally.
                byte fileType = fileCache.getFileType();
                if ((fileType == 0) || (fileType == 1)) {
                    MenuHelper.setVisible(menu, Ids.menu_set_as, true);
                } else {
                    MenuHelper.setVisible(menu, Ids.menu_set_as, false);
                }
            } else {
                // A file that is not downloaded has nothing to cancel and cannot be set as
                // anything.
                MenuHelper.setVisible(menu, Ids.menu_cancel_offline_button, false);
                MenuHelper.setVisible(menu, Ids.menu_set_as, false);
            }
        } else {
            // Local files re-enable cut and hide every cloud-only action.
            MenuHelper.setEnabled(menu, Ids.menu_cut_button, true);
            MenuHelper.setVisible(menu, Ids.menu_always_download_button, false);
            MenuHelper.setVisible(menu, Ids.menu_copy_button, false);
            MenuHelper.setVisible(menu, Ids.menu_save_as_button, false);
            MenuHelper.setVisible(menu, Ids.menu_cancel_offline_button, false);
            MenuHelper.setVisible(menu, Ids.menu_cloud_open_type, false);
        }
    }

    public final void setupMultiSelectMenu(Menu menu) {
        super.updateMenuState(menu);
        // Third-party callers keep only the state set by the base class.
        if (HiDiskCommonUtil.isFromThirdParty(mFrom)) {
            return;
        }
        // Modes 1 and 2 show the normal and paste groups but leave them disabled, paste included.
        if (FileListManager.getInstance().getMultiSelectMode() == 2
                || FileListManager.getInstance().getMultiSelectMode() == 1) {
            MenuHelper.setGroupVisible(menu, Ids.menu_group_normal, true);
            MenuHelper.setGroupVisible(menu, Ids.menu_group_paste, true);
            MenuHelper.setGroupEnabled(menu, Ids.menu_group_normal, false);
            MenuHelper.setItemEnabled(menu, Ids.menu_paste_button, false);
        }
        // In modes 3 and 11 the menu depends on the checked count. Zero or less gives the empty
        // menu with cut enabled, one gives the single-item menu, and more gives the multi-item
        // menu.
        if (FileListManager.getInstance().getMultiSelectMode() == 3
                || FileListManager.getInstance().getMultiSelectMode() == 11) {
            FileStatistics stat = recentAdapter.getCheckedCountInMultiMode();
            int count = stat.getCheckedCount();
            int shareableCount = stat.getShareableCount();
            if (count <= 0) {
                procEmptyFileMenu(menu);
                MenuHelper.setEnabled(menu, Ids.menu_cut_button, true);
            } else if (count == 1) {
                configureSingleSelectMenu(menu);
            } else {
                configureMultiSelectMenu(menu, stat);
            }
            // Share is only ever enabled here, never disabled. Any state left by the calls above
            // stands when nothing is shareable.
            if (shareableCount > 0) {
                MenuHelper.setItemEnabled(menu, Ids.menu_share_button, true);
            }
        }
    }

    public void bindViewToBottomSheet() {
        SecBottomSheetUtils.bindRecyclerView(getActivity(), recentTabRecyclerView);
    }

    @Override
    public void onFilesLoaded(ArrayList<FileCache> list) {
        super.onFilesLoaded(list);
    }

    @Override
    public boolean flushDeletedFiles() {
        // In mode -1 this navigates back and reports the call as handled without flushing.
        if (recentMode == -1) {
            handleRecentModeBack();
            return true;
        }
        return super.flushDeletedFiles();
    }

    /**
     * Order matters here. Toolbar and action bar reset come first, then the deferred table
     * upgrade, then the base cancel, then the icon layout, which depends on the visibility set
     * just before.
     */
    @Override
    public void cancelMultiMode() {
        if (containerLayout != null) {
            resetToolbarTitle();
        }
        // Pull-to-refresh is turned back on unless the caller is both third-party and a picker.
        if (recentTabRecyclerView != null
                && (!(HiDiskCommonUtil.isFromThirdParty(mFrom))
                || !(HiDiskCommonUtil.isFromPicker(mFrom)))) {
            recentTabRecyclerView.setPullRefreshEnable(true);
        }
        View view = HiDiskCommonUtil.getBottomTabView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            final ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null) {
                // The action bar is hidden with its animation disabled.
                disableActionBarAnimation(actionBar);
                actionBar.hide();
            }
        }
        ((Toolbar) toolbar).setNavigationIcon(null);
        resetToolbarTitle();
        if (ConfigConstants.isUploadMode()) {
            setSearchEnabled(false);
        }
        applySearchTextStyle(true);
        // The deferred upgrade runs once, and the flag is cleared so a later cancel does not
        // repeat it.
        if (pendingTableUpgrade) {
            upgradeRecentTable();
            pendingTableUpgrade = false;
        }
        super.cancelMultiMode();
        final Activity activity = getActivity();
        if (activity != null) {
            HiDiskCommonUtil.setActionBarStyle(activity.getActionBar(), activity, -1);
        }
        if (mPathViewControlLayout != null) {
            // The path bar is hidden only at the configured root.
            if (PathUtils.getCanonicalPath(mCurrFolder)
                    .equals(ConfigConstants.getRootPath())) {
                mPathViewControlLayout.setVisibility(View.GONE);
            } else {
                mPathViewControlLayout.setVisibility(View.VISIBLE);
            }
        }
        resetMultiMode();
        restartFileCheck();
        if (LayoutUtils.splitModeEnabled) {
            normalModeIcon.setVisibility(View.GONE);
        } else {
            normalModeIcon.setVisibility(View.VISIBLE);
        }

        multiModeIcon.setVisibility(View.GONE);
        // Pad layouts show the pad icon. Otherwise the cloud menu icon is shown only when cloud
        // items exist.
        if (HiDiskCommonUtil.isPadLayout()) {
            padModeIcon.setVisibility(View.VISIBLE);
            cloudMenuIcon.setVisibility(View.GONE);
        } else {
            cloudMenuIcon.setVisibility(
                    hasMoreItems()
                            ? View.VISIBLE
                            : View.GONE);
            padModeIcon.setVisibility(View.GONE);
        }
        cloudIcon.setVisibility(
                hasMoreItems()
                        ? View.VISIBLE
                        : View.GONE);

        updateSearchIconLayout();
        // The search icon is shown only on wide screens and not for pickers.
        if (!(HiDiskCommonUtil.isFromPicker(mFrom))
                && LayoutUtils.isWideScreen()) {
            searchIcon.setVisibility(View.VISIBLE);
            // Place the search icon before the first visible icon, or at the end
            if (padModeIcon.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.START_OF, padModeIcon.getId());
                searchIcon.setLayoutParams(window);
            } else if (cloudMenuIcon.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.START_OF, cloudMenuIcon.getId());
                searchIcon.setLayoutParams(window);
            } else if (normalModeIcon.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.START_OF, normalModeIcon.getId());
                searchIcon.setLayoutParams(window);
            } else {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.ALIGN_PARENT_END);
                searchIcon.setLayoutParams(window);
            }
        } else {
            searchIcon.setVisibility(View.GONE);
        }
        com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView hwRecyclerView = this.recentTabRecyclerView;
        if (null != hwRecyclerView) {
            hwRecyclerView.enableOverScroll(true);
        } else {
            FileLog.e("RecentMainFragment", "mRecentTabRecyclerView is null");
        }
        // Select-all is cleared last, after the base cancel.
        isSelectAll = false;
    }

    @Override
    public void cancelSelected() {
        cancelMultiMode();
        // The global multi-select mode is reset to 0 only after the fragment has left multi mode.
        FileListManager.getInstance().setMultiSelectMode(0);
    }

    @Override
    public FileCache getAdapterItem(int position) {
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null) {
            Object item = adapter.getItem(position);
            if (!(item instanceof FileCache)) {
                return null;
            }
            return (FileCache) item;
        }
        return null;
    }

    public final void onFileClick(int position, View itemView, FileCache fileCache) {
        // Statuses 2, -100 and -2 skip the download branch. It also applies only to files when
        // cloud items exist.
        int status = fileCache.getCloudStatus();
        if (status != 2
                && status != -100
                && status != -2
                && hasMoreItems()
                && fileCache.isFile()) {
            // Only statuses 0 and 4 start a download. Any other status in this branch does
            // nothing.
            if (status == 0 || status == 4) {
                // Requests one file: priority 0 and a single-element id list holding this file's
                // cloud id.
                Bundle bundle = new Bundle();
                bundle.putInt("priority", 0);
                bundle.putIntArray("fileIdList", new int[]{fileCache.getCloudId()});
                ReportParamCache.getInstance().setEventId(990360083)
                        .put("num", 1).put("source", 3);
                CloudSyncManager.getInstance().startDownload(getContext(), bundle, fileCache.getFileSize(),
                        new CloudSyncManager.StartDownLoadCallBack() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onError(int errorCode) {}

                            @Override
                            public void onRestart() {}

                            @Override
                            public void onStart(String syncId) {
                                // When the download starts, the sync id is recorded with 0 in the
                                // adapter's list. The file is then set to status 3 and the list
                                // redrawn.
                                Pair<String, Integer> pair = new Pair<>(syncId, 0);
                                RecentMainFragment.getAdapterList(RecentMainFragment.this).add(pair);
                                fileCache.setCloudStatus(3);
                                RecentMainFragment.this.recentAdapter.notifyDataSetChanged();
                            }
                        });
            }
        } else if (fileCache.isFromDalneTia() && !fileCache.isPicture()
                && fileCache.getFileType() != 2) {
            if (CommonUtil.checkNetworkAvailable()) {
                openFilePreview(fileCache);
            }
        } else {
            openRecentFile(fileCache, position, itemView);
        }
    }

    @Override
    public void clickBookmark() {}

    @Override
    public void clickCreate() {}

    @Override
    public void clickLabel() {}

    public final String getSelectTitle(int nSize) {
        // A count of zero or less, or missing resources, gives the "not selected" title. For
        // example, 3 uses the plural form for 3 with the formatted "3".
        String title = getString(Strings.not_selected);
        if (nSize > 0) {
            String sAmount = NumberFormatUtil.format(nSize);
            final Resources resources = getResources();
            if (resources != null) {
                title = resources.getQuantityString(Plurals.select_title_new, nSize, sAmount);
            }
        }
        return title;
    }

    public final void resetSelectionUi() {
        // Multi mode is left if either the fragment flag or the global mode says it is active.
        if (mIsInMultiMode || (FileListManager.getInstance().getMultiSelectMode() != 0)) {
            cancelMultiMode();
        }
        onPageChanged(1);

        if (isDefaultConfig()) {
            InputDialog dialog = inputDialog;
            if (dialog != null) {
                // Auto-show is turned off before dismissing. Both dialog references are cleared so
                // they are not dismissed twice.
                dialog.setAutoShow(false);
                inputDialog.dismissDialog();
                inputDialog = null;
            }
            HnDialogInterface dialogInterface = hnDialog;
            if (dialogInterface != null) {
                dialogInterface.dismiss();
                hnDialog = null;
            }
        }
    }

    public void dismissScanDialog() {
        showLoadingProgressBar(View.GONE);
    }

    @Override
    public void doAfterCardMount(final String drivePath) {
        super.doAfterCardMount(drivePath);
        // After a card is mounted, selection is reset only when the current folder is not the
        // root. The list is always requeried.
        if ((mCurrFolder != null) && !PathUtils.getCanonicalPath(mCurrFolder)
                .equals(ConfigConstants.getRootPath())) {
            resetSelectionUi();
        }
        queryRecentFiles();
    }

    @Override
    public void doAfterCardUnmount(final String drivePath) {
        super.doAfterCardUnmount(drivePath);
        // On unmount, outside the root, the context menu is also closed in the default
        // configuration.
        if ((mCurrFolder != null) && !PathUtils.getCanonicalPath(mCurrFolder)
                .equals(ConfigConstants.getRootPath())) {
            resetSelectionUi();
            if (isDefaultConfig()) {
                getActivity().closeContextMenu();
            }
        }
        queryRecentFiles();
    }

    @Override
    public void doCompress() {
        super.doCompress();
    }

    @Override
    public void doExtract(File zipFile) {
        super.doExtract(zipFile);
    }

    public final void initFileFilterPreferences() {
        SharedPreferences localSharedPreferences = SharedPreferenceUtil
                .getSharedPreferences(AppManager.getInstance().getContext(), "myFileFilter");
        if (localSharedPreferences == null) {
            FileLog.e("RecentMainFragment", "initSP myFileFilter null");
            return;
        }
        // A missing key keeps the current filter type as the default. A null preference file
        // leaves the type untouched.
        int switchType = localSharedPreferences.getInt("switchType", SwitchFilterType.getType());
        SwitchFilterType.setType(switchType);
    }

    @Override
    public void onCurrentItemChanged(int position) {
        scrollPreviewTo(position);
        // Range selection covers the last clicked position through the current one, inclusive. For
        // example, 2 and 5 cover items 2 to 5.
        int mMinSelIndex = Math.min(mLastClickPosition, position);
        int mMaxSelIndex = Math.max(mLastClickPosition, position);
        // Check files inside the range from the last click, uncheck the others
        for (int i = 0; i < recentAdapter.getItemCount(); i++) {
            Object item = recentAdapter.getItem(i);
            if (item != null) {
                // Only file items are touched. Inside the range, only unchecked ones are passed to
                // setChildChecked; outside it, only checked ones.
                if (i <= Math.max(mMinSelIndex, mMaxSelIndex)
                        && i >= Math.min(mMinSelIndex, mMaxSelIndex) && recentAdapter.isFileObject(i)) {
                    FileCache fileChild = (FileCache) item;
                    if (!fileChild.isChecked()) {
                        recentAdapter.setChildChecked(fileChild, i, false);
                    }
                } else {
                    if (recentAdapter.isFileObject(i)) {
                        FileCache fileChild = (FileCache) item;
                        if (fileChild.isChecked()) {
                            recentAdapter.setChildChecked(fileChild, i, false);
                        }
                    }
                }
            }
        }
        // The list is redrawn and the title refreshed once, after the whole pass.
        recentAdapter.notifyDataSetChanged();
        refreshMultiModeTitle();
    }

    public RecentTabRecyclerAdapter createAdapter() {
        return new RecentTabRecyclerAdapter(getActivity(), this);
    }

}
