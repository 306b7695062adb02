package com.hihonor.honorcloud.view.fragment.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import accessibility.AccessibilityUtil;

import app.filelist.RecentlyDeletedAdapter;

import app.config.AppState;

import app.dialog.ProgressDialogWrapper;

import app.fileinfo.async.DragDropThread;

import app.filecache.FileCache;

import app.cloudfile.FileListManager;

import app.log3.FileLog;

import app.ui.menu.MenuHelper;

import model.FileItem;

import app.select.SelectionState;

import operation.FileTask;

import app.util3.PageStackManager;

import app.path.PathUtils;

import ui.dialog.FileListRefreshHandler;

import app.report.ReportParamCache;

import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;

import selection.SelectionTracker;

import app.scan.ShortCutTask;

import thread.ThreadPoolManager;

import app.drive.cloud.RecentDeleteDialogUtils;
import app.drive.cloud.ToastUtil;
import app.drive.cloud.UiHelper;

import util.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.view.ViewUtil;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.inteface.CancelAble;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.StorageFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract base for file-list screens. It launches search, starts drags of the selection, handles
 * single-file menu actions, sets paste-menu state, scrolls lists, and reports recently-deleted
 * progress.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode,
        CustomMenuMore, View.OnFocusChangeListener, KeyEventListener,
        GestureDetector.OnGestureListener, RecycleOperateListener, FileCtrlZOperator,
        ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {

    public FileCache file;

    public String mCurrentDirPath;

    public HnDialogInterface mDialog;

    public HnDialogInterface mExtractDialog;

    public ArrayList<String> mPathHistoryList;

    public DragDropThread mDragTask;

    public EditText searchEditText;

    public HnDialogInterface mDialogInterface;

    public SelectionState mSelectState;

    public int mTotalCount;

    public boolean mIsDragAllowed;

    public View mDragSourceView;

    public boolean isPendingClipboard = false;

    public ArrayList<View> mDragViews = new ArrayList<View>();

    public boolean mIsDragging = false;

    /**
     * Packs the current search context into the intent extras. The key strings must match what the
     * search screen reads, so keep their spelling exactly as written.
     */
    public void startSearchActivity(boolean isFromCategory, String bucketId, int currentTypeIndex,
                                    CategoryEnum itemEnum, String categoryPath) {
        Context activityContext = AppState.getCurrentActivity();
        Intent mSharedIntent = new Intent();
        // UiHelper picks the target class from mFrom and mSearchMode. setPackage limits the intent
        // to this app's package.
        mSharedIntent.setClass(activityContext, UiHelper.getSearchActivity(mSharedIntent, mFrom, mSearchMode));
        mSharedIntent.setPackage(activityContext.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentSearchPath", mCurrFolder);
        // Only the root path marks the search as internal-storage global search.
        if (isRootPath()) {
            bundle.putBoolean("isInternalStorageGlobalSearch", true);
        }
        bundle.putBoolean("isFromCateGory", isFromCategory);
        // Optional extras are left out when empty or null, so the receiver finds no key rather
        // than an empty value.
        if (!TextUtils.isEmpty(categoryPath)) {
            bundle.putString("CURRENT_CATEGORY_PATH", categoryPath);
        }
        if (!TextUtils.isEmpty(bucketId)) {
            bundle.putString("buckedId", bucketId);
        }
        bundle.putInt("currentTypeIndex", currentTypeIndex);
        if (itemEnum != null) {
            bundle.putSerializable("currentCategoryItem", itemEnum);
        }
        bundle.putBoolean("search_is_virtual_path", isPendingClipboard);
        bundle.putString("cur_virtual_path", mCurrentDirPath);
        // This is set independently of the root check above, so both flags can be present.
        if (currentTypeIndex == 30 || currentTypeIndex == 6) {
            bundle.putBoolean("isGlobalSearch", true);
        }
        // Subclass extras must be added before putExtras, because the intent takes the bundle's
        // entries at that call.
        addSearchExtras(bundle);
        mSharedIntent.putExtras(bundle);
        try {
            // Request code 50 identifies this launch when the result comes back. A missing
            // activity shows a toast; any other failure is only logged.
            startActivityForResult(mSharedIntent, 50);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activityContext, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "startSearchActivity error");
        }
    }

    /**
     * Steps run in order: record the source view, install the stop listener, prepare, select, then
     * store the file. The drag itself starts only after every check below passes.
     */
    public void startToDrag(final View sourceView, final View eventView, final boolean isFromSearch,
                            final FileCache file, boolean bIsInFileView) {
        this.mDragSourceView = sourceView;
        setStopDragListener2(mStopDragListener);
        workBeforeToDrag();
        doSelectFilesInDrag();
        this.file = file;
        FileLog.info("FileBrowserFragment", "startToDrag in");
        if (isFromSearch && (SelectionTracker.getSelectedCount() != 0)) {
            if (getSearchAdapter() == null) {
                FileLog.info("FileBrowserFragment", "mSearchAdapter ==null");
                return;
            }
            if (getRes() == null) {
                FileLog.info("FileBrowserFragment", "startToDrag resources is null");
            }
            return;
        }

        // A FileViewFragment drags only the file passed in, not the selection. Every other
        // fragment drags the current selection.
        ArrayList<FileCache> selectedFiles = this instanceof FileViewFragment ? new ArrayList<FileCache>()
                : getSelectedFile();
        if (this instanceof FileViewFragment) {
            selectedFiles.add(file);
        }

        final int selectedFileCount = selectedFiles.size();
        if (selectedFileCount == 0) {
            return;
        }

        // If any selected file is private, the whole drag goes to processPrivateFiles. The map is
        // keyed by path, so entries with the same path collapse into one.
        boolean flagPrivateFiles = false;
        HashMap<String, FileCache> privateFileMap = new HashMap<String, FileCache>();
        for (FileCache selectedFile : selectedFiles) {
            if (selectedFile.isPrivate()) {
                flagPrivateFiles = true;
                privateFileMap.put(selectedFile.getFilePath(), selectedFile);
            }
        }

        if (flagPrivateFiles) {
            processPrivateFiles(privateFileMap,sourceView,eventView,isFromSearch,file);
            return;
        }

        // check selection contains cloud content
        for (FileItem mCur : selectedFiles) {
            // Null items and items with empty paths are skipped, so they neither block nor abort
            // the drag.
            if (mCur == null) {
                continue;
            }
            final String filePath = mCur.getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // cloud files that are not downloaded cannot be dragged
            if (filePath.startsWith(ConfigConstants.CLOUD_ROOT_PATH)) {
                // A directory is refused if anything beneath its path is cloud-only. A single
                // cloud-only entry aborts the whole drag with one toast.
                if (mCur.isDirectory()) {
                    if(CloudUtils.hasCloudOnlyFiles(filePath)){
                        ToastUtil.showToastRes(StringResources.download_tips_cloud);
                        return;
                    }
                } else {
                    if (CloudUtils.isCloudOnly(mCur)) {
                        ToastUtil.showToastRes(StringResources.download_tips_cloud);
                        return;
                    }
                }
            }
        }

        // The count is at least 1 here, so index count - 1 exists. This last item's path is what
        // updateDragFilePath receives.
        FileItem mCur2 = selectedFiles.get(selectedFileCount - 1);

        FileLog.info("FileBrowserFragment", "selectedFiles.size():" + selectedFileCount);
        ArrayList<String> dragPathList = collectSelectedPaths(selectedFiles);
        FileLog.info("FileBrowserFragment", "mdragPathList.size():" + dragPathList.size());
        // The list is rebuilt on every drag. If collectSelectedPaths yields no paths, no drag
        // starts.
        mPathHistoryList = new ArrayList<String>();
        mPathHistoryList.addAll(dragPathList);
        if (mPathHistoryList.size() == 0) {
            return;
        }
        // At most 100 paths per drag. For example, 101 paths shows the limit toast and returns.
        // getQuantityString(id, 100, 100) picks the plural form for 100 and formats 100 into it.
        if (mPathHistoryList.size() > 100) {
            Resources res = getRes();
            if (res == null) {
                FileLog.info("FileBrowserFragment", "showDeleteDialog resources is null");
                return;
            }
            String message = res.getQuantityString(StringRes2.dragfiles_max_number_msg, 100, 100);
            localDiskToast.showToast(message, Toast.LENGTH_SHORT);
            return;
        }

        FileLog.info("FileBrowserFragment", "mSelectedFileList.size():" + mPathHistoryList.size());
        // Any earlier drag task is stopped before mDragTask is replaced. Otherwise the old task
        // would keep its shadow and keep running.
        stopDragThread();
        // True for RecentMainFragment unless it is also a MineMainFragment. Also true for quick
        // access, file view and search fragments.
        final boolean volumeCheck = (this instanceof RecentMainFragment &&!(this instanceof MineMainFragment))
                || (this instanceof QuickAccessDetailFragment) || (this instanceof FileViewFragment)||(this instanceof SearchFragment);
        mDragTask = new DragDropThread(eventView, mPathHistoryList, "nocontaincloudfiles", getActivity(),
                this.file, volumeCheck, mDragViews, bIsInFileView, this);
        // The task is queued on the same serial pool that stopDragThread releases.
        ThreadPoolManager.executeOnSerialThreadPool(mDragTask);
        if (mCur2 != null) {
            updateDragFilePath(mCur2.getFilePath());
        }
        ReportUtil.reportEvent(ReportParamCache.getInstance().getParam(990360077));
        FileLog.info("FileBrowserFragment", "startToDrag out");
    }

    /**
     * Releases the serial pool first, then drops the old task's shadow and cancels it. Calling
     * this with no task is allowed.
     */
    public void stopDragThread() {
        FileLog.info("FileBrowserFragment", "stopDragThread");
        ThreadPoolManager.releaseSerialThreadPool();
        if (mDragTask != null) {
            mDragTask.releaseDragShadow();
            mDragTask.cancel();
        }
    }

    public StopDragListener mStopDragListener = new StopDragListener() {
        @Override
        public void stopDrag() {
            // The cancel flag is set before stopping, so anything reading it afterwards sees the
            // drag as cancelled. The drag listener is then cleared on this fragment.
            dragCancelled = true;
            stopDragThread();
            setDragListener(FileBrowserFragment.this, null);
        }
    };

    public void switchStorageView(FragmentProxy mFragmentProxy) {
        if (mFragmentProxy instanceof StorageFragmentProxy) {
            Fragment topFragment = mFragmentProxy.getCurrentFragment();
            if (topFragment instanceof StorageFragment) {
                StorageFragment contentFrag = (StorageFragment) topFragment;
                contentFrag.switchViewMode();
            }
        }
    }

    /**
     * When the task calls cancelMulti, multi-select mode ends first, then procForwardState runs.
     */
    public final void runCancelableTask(FileCache fb) {
        CancelAble act = new CancelAble() {

            @Override
            public void cancelMulti() {
                cancelMultiMode();
                procForwardState();
            }
        };
        Activity mContext = getActivity();

        ShortCutTask shortCutTask = new ShortCutTask(mContext, act);
        shortCutTask.execute(fb);
    }

    /**
     * Returns true when the id was handled here. The open-with branch returns false even after
     * opening the file. When downloadCloudFiles returns true, the action stops and the local
     * operation is not run.
     */
    public final boolean handleFileMenuAction(int id, FileCache mCur) {
        boolean isHandled = true;
        if (id == ResourceIds.menu_rename || id == ResourceIds.menu_rename_button
                || id == ResourceIds.pop_menu_rename) {
            // Rename checks for background work before recording the operation. Strongbox records
            // first and then checks.
            if (isWorkingInBackGround()) {
                procError();
                return isHandled;
            }

            final boolean hasCloudFile = CloudUtils.isCloudFile(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.RENAME);
            if (downloadCloudFiles(mCur, FileListManager.OperationType.RENAME)) {
                return isHandled;
            }
            procOptionMenuForRename(id, mCur);
        } else if (id == ResourceIds.menu_details || id == ResourceIds.pop_menu_detail) {
            final boolean hasCloudFile = CloudUtils.isCloudFile(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.DETAILS);

            procOptionMenuForDetail(mCur);
        } else if (id == ResourceIds.menu_move_to_strongbox
                || id == ResourceIds.menu_set_to_privacy
                || id == ResourceIds.pop_menu_set_secret) {
            final boolean hasCloudFile = CloudUtils.isCloudFile(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.STRONGBOX);
            if (isWorkingInBackGround()) {
                procError();
                return isHandled;
            }

            if (downloadCloudFiles(mCur, FileListManager.OperationType.STRONGBOX)) {
                return isHandled;
            } else {
                moveToStrongbox(mCur);
            }
        }else if (id == ResourceIds.menu_open_type || id == ResourceIds.pop_menu_open_file_type) {
            final boolean hasCloudFile = CloudUtils.isCloudFile(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.OPEN);

            if (downloadCloudFiles(mCur, FileListManager.OperationType.OPEN)){
                return isHandled;
            } else {
                // A null item records the operation but opens nothing.
                if (mCur != null) {
                    DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(),
                            mCur.getFile(), mViewHandler,
                            localDiskToast, 1);
                }
            }
            // opening the file leaves the action reported as not handled
            isHandled = false;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    /**
     * Only -1 counts as invalid; other negative values pass.
     */
    public boolean isInvalidPosition(int position) {
        return position == -1;
    }

    /**
     * Title and icon are set before the null-folder check, so they update even when the path is
     * null. State 2 shows the move title with the cut icon; every other state shows paste with the
     * copy icon.
     */
    public final void updatePasteMenu(Menu menu) {
        String folderTemp = PathUtils.getPathString(mCurrFolder);
        if (FileListManager.getInstance().getState() == 2) {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.menu_move);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_cut);
        } else {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.paste);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_copy);
        }

        if (folderTemp == null) {
            return;
        }

        // The protected root, or the root cursor position, hides create-folder, paste and
        // other-position. A root cursor position of -1 never counts as a match.
        if (folderTemp.equals(ConfigConstants.getProtectedRootPath())
                || ((FileListManager.getInstance().getCursorPos() == ConfigConstants.getRootCursorPos())
                && (ConfigConstants.getRootCursorPos() != -1))) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_paste_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, false);
        } else {
            // In this case, state 0 hides the item in this menu while recording it as visible
            // through HiDiskCommonUtil.
            if (getActivity() instanceof FileManager && !HiDiskCommonUtil.isFeatureEnabled() && !HiDiskCommonUtil.isLandscape(getActivity())) {
                if (FileListManager.getInstance().getState() == 0) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, false);

                    HiDiskCommonUtil.setMenuItemVisible(ResourceIds.menu_btn_create_folder, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, true);
                }
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, true);
            }

            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_paste_button, true);
            // In pick-path mode the other-position button stays hidden.
            if (FileListFragment.getIsFromPickPath()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, true);
            }
        }
    }

    public void addGridFootView(HwGridView gridView) {
        Activity activity = getActivity();
        if (activity == null || gridView == null) {
            return;
        }
        FileLog.info("FileBrowserFragment", "addGridFootView");
        // 16dp sides and 4dp top. The bottom padding equals the navigation bar height, so the last
        // row is not covered by it.
        gridView.setPadding(HiDiskCommonUtil.dpToPxForAppContext(16),HiDiskCommonUtil.dpToPxForAppContext(4),HiDiskCommonUtil.dpToPxForAppContext(16), HiDiskCommonUtil.getNavigationBarHeight(activity));
    }

    @SuppressLint("InflateParams")
    @Override
    public void prepareActionBar(ActionBar actionBar) {
        super.prepareActionBar(actionBar);
        // The action-bar title becomes the keyword only in state 0.
        if (actionBar.getTitle() != null) {
            if (FileListManager.getInstance().getState() == 0) {
                FileListManager.getInstance().setKeyword(actionBar.getTitle().toString());
            }
        }
        // If action-bar setup throws IllegalStateException, it is logged, and updateTitleCount
        // still runs.
        try {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
            AccessibilityUtil.announceForAccessibility(getString(StringResources.select_file));
            if (HiDiskCommonUtil.isFeatureEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
            } else {
                // The second argument is the mask: bits inside it that are absent from the first
                // argument get cleared. This shows home and title and turns off home-as-up and the
                // custom view.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE,
                        ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        } catch (IllegalStateException e) {
            FileLog.error("FileBrowserFragment", "updateMultiModeTitle IllegalStateException");
        }
        updateTitleCount();
    }

    /**
     * position is an adapter index. scrollpos adds XListView header rows so it can be compared
     * with visible positions, which count headers. For example, 2 headers and position 5 give
     * scrollpos 7.
     */
    public void scrollToPosition2(AbsListView listView, final int position, final boolean forceScroll) {
        int firstpos = listView.getFirstVisiblePosition();
        int lastpos = listView.getLastVisiblePosition();
        boolean shouldScrollerPosition = false;
        int scrollpos = position;

        if (listView instanceof XListView) {
            scrollpos += ((XListView) listView).getHeaderViewsCount();
        }

        if (forceScroll) {
            // Forced scrolling uses position without the header offset.
            listView.setSelection(position);
        } else if (scrollpos == 0) {
            listView.setSelection(position);
            listView.smoothScrollToPosition(position);
        } else {
            // With fewer than two children laid out, there is nothing to measure, so nothing
            // scrolls.
            if (listView.getChildAt(1) == null) {
                return;
            }
            // Only rows strictly between the first and last visible rows are checked in place.
            // Rows at or beyond either edge are marked for scrolling.
            if ((scrollpos < lastpos) && (scrollpos > firstpos)) {
                View viewOfPos = listView.getChildAt(scrollpos - firstpos);
                // the item is already shown below the top offset
                if ((viewOfPos != null) && (viewOfPos.getTop() >= getInitialViewMode())) {
                    return;
                }
            } else {
                shouldScrollerPosition = true;
            }
            // The last header position is selected directly instead of offset.
            if (position == (getHeaderCount2() - 1)) {
                listView.setSelection(position);
            } else {
                if ((scrollpos > firstpos) && (shouldScrollerPosition)) {
                    restoreScrollPosition(scrollpos, position, firstpos, lastpos, listView);
                } else {
                    // Places the row one pixel below the top offset, which also clears the getTop
                    // check above.
                    listView.setSelectionFromTop(scrollpos, getInitialViewMode() + 1);
                }
            }
        }
    }

    /**
     * The pending operation is cleared first. Multi-select mode keeps the operating flag and moves
     * to state 11; otherwise the flag is cleared and both views refresh.
     */
    public final void resetPasteState() {
        FileListManager.getInstance().clearOperation();
        if (mIsInMultiMode) {
            FileListManager.getInstance().setState(11);
        } else {
            FileListManager.getInstance().setOperating(false);
            refresh();
            refreshSearchView(false);
        }
    }

    /**
     * isRestore chooses restore or delete wording for every message. initProgress posts to
     * hostActivity. The other callbacks post to the current top activity and skip their toast when
     * there is none.
     */
    public final RecentlyDeleteProgressObserver createRecentlyDeleteObserver(Activity hostActivity, boolean isRestore) {
        return new RecentlyDeleteProgressObserver() {
            private void showAbortToast(boolean restore, Activity activity) {
                Toast.makeText(activity,
                        restore ? StringResources.device_remove_restore_abort : StringResources.device_remove_delete_abort,
                        Toast.LENGTH_SHORT).show();
            }

            private void initProgressDialog(int count, Activity activity, boolean restore) {
                FileLog.info("FileBrowserFragment", "recent delete initProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                if (progressDialog != null) {
                    // The dialog restarts at 0 of count.
                    progressDialog.initProgress(count, 0);
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        // count both picks the plural form and fills it in. For example, 3 gives
                        // the form for 3 with "3" inserted.
                        progressDialog.setMessage(resources.getQuantityString(
                                restore ? StringRes2.restoring_items : StringRes2.deleting_items, count, count));
                    }
                }
            }

            private void showSuspendedToast(boolean restore, Activity activity) {
                Toast.makeText(activity, restore ? StringResources.restore_suspended : StringResources.delete_suspended,
                        Toast.LENGTH_SHORT).show();
            }

            private void showCompletedAndRefresh(boolean restore, Activity activity) {
                Toast.makeText(activity, restore ? StringResources.restore_completed : StringResources.delete_completed,
                        Toast.LENGTH_SHORT).show();
                FileListFragment fragment = FileBrowserFragment.this;
                // The list refreshes only if this fragment is still active in that activity.
                if (fragment.isFragmentActive(activity, fragment)) {
                    FileListRefreshHandler.getInstance().refresh(FileBrowserFragment.this, false);
                }
            }

            @Override
            public void initProgress(int progress, int total, FileTask task) {
                Activity activity = hostActivity;
                activity.runOnUiThread(() -> initProgressDialog(total, activity, isRestore));
            }

            @Override
            public void externalDeviceRemoved(int progress, int total, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete externalDeviceRemoved");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                Activity activity = PageStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showAbortToast(isRestore, activity));
                }
            }

            @Override
            public void finishProgress(int progress, int total, boolean success, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete finishProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                Activity activity = PageStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showCompletedAndRefresh(isRestore, activity));
                }
            }

            @Override
            public void refreshProgress(int progress, int total, boolean success, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete refreshProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
                // A failure below 100 closes the dialog and refreshes the page. Success, or
                // failure at 100, only updates the progress value.
                if (!success && progress < 100) {
                    FileLog.info("FileBrowserFragment", "recent delete refreshProgress close dialog and refresh UI");
                    FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                    PageStackManager.getInstance().refreshPage("refreshProgress");
                }
            }

            @Override
            public void stopProgress(int progress, int total, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete stopProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                Activity activity = PageStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showSuspendedToast(isRestore, activity));
                }
            }
        };
    }

    /**
     * Returns false when there is no recently-deleted adapter or no item at that position.
     */
    public final boolean isItemChecked(int position) {
        RecentlyDeletedAdapter mRDAdapter = this.mRDAdapter;
        if (mRDAdapter == null) {
            return false;
        }
        FileItem item = mRDAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        return item.isChecked();
    }

    public void refreshCustomView() {}

    /**
     * Search takes priority over storage. Other fragments set neither flag.
     */
    public final void markCutCopySource() {
        if (this instanceof SearchFragment) {
            setIsCutCopyFromSearch(true);
        } else if (this instanceof StorageFragment) {
            setIsCutCopyFromStorage(true);
        }
    }

    @Override
    public void unRegisterItemLongClickListener() {
        super.unRegisterItemLongClickListener();
        AdapterView<?> currView = getCurrView();
        if (currView != null) {
            currView.setOnItemLongClickListener(null);
        }
    }

    /**
     * When useGivenState is false, the item's current check state is flipped instead. Nothing
     * changes without a checkbox, adapter or item. The adapter is marked changed before the box,
     * the item and the selection are updated.
     */
    public void updateItemCheckStatus(View view, int position, boolean useGivenState, boolean checked) {
        HwCheckBox box = (HwCheckBox) ViewUtil.findView(view, ResourceIds.file_chk);
        if (box != null) {
            RecentlyDeletedAdapter mRDAdapter = this.mRDAdapter;
            if (mRDAdapter != null) {
                FileItem item = mRDAdapter.getItem(position);
                if (item == null) {
                    FileLog.info("FileBrowserFragment", "updateItemCheckStatus cfb is null");
                    return;
                }
                if (!useGivenState) {
                    checked = !item.isChecked();
                }
                this.mRDAdapter.setCheckChanged(true);
                box.setChecked(checked, false);
                item.setChecked(checked);
                updateRecycleSelection(item);
            }
        }
    }

    public void updateItemClick(View view, int position, boolean useGivenState, boolean checked) {
        FileLog.info("FileBrowserFragment", "updateItemClick");
        updateItemCheckStatus(view, position, useGivenState, checked);
    }
}
