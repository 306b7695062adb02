package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drive.cloud.ToastUtil;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PCustomListView;
import com.hihonor.honorcloud.common.splitmode.view.widget.PXListView;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.honorcloud.view.widget.file.ImagesGridView;

import app.menu.PathPaneView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import filecache.ApkFileCache;
import app.filecache.FileCache;
import app.dialog.FileLongClickPopup;
import app.select.SelectionState;
import app.filelist.RecentlyDeletedAdapter;
import app.log3.FileLog;
import app.common.CommonUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.ui2.LayoutUtils;
import app.scan3.StoragePathManager;
import app.path.PathUtils;
import app.details.card.DetailsCardPrefs;
import app.details.card.DetailsManager;
import talrorel.TalroRel;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.ui.menu.MenuHelper;
import app.recent4.CustomSourceManager;
import app.report.ReportParam;
import app.common3.BackgroundExecutor;
import app.file3.CommonFileHelper;
import model.FileItem;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {

    public FileLongClickPopup longClickPopupWindow;

    public LinearLayout mBannerLayout;

    public EditText searchEditText;

    public boolean isFromSecondarySource;

    public boolean isSecPickMode;

    public View mFooterView;

    public PanelViewHolder cloudSyncHelper;

    public PathPaneView mPathPanel;

    /**
     * Indexed by sort-item index in addSortMenuItem; it must cover every index passed there.
     */
    public String[] mSelectedPaths;

    /**
     * Its size sets the item count of the sort group.
     */
    public Map<Integer, Integer> mIndexMap;

    public SelectionState selectionHelper;

    /**
     * Cleared each time multi-select mode is entered.
     */
    public ArrayList<View> mDragViews = new ArrayList<>();

    public boolean isMultiTaskVisible = false;

    /**
     * add source
     */
    public final boolean addSourceFolder(FileCache folderClicked) {
        // Every path returns true, so the caller treats the click as handled even when nothing was
        // added. A null entry, a non-directory or a null path changes nothing.
        if (folderClicked == null || !folderClicked.isDirectory() || folderClicked.getFilePath() == null) {
            return true;
        }
        // An already registered source is neither added again nor toasted.
        if (CustomSourceManager.getInstance().hasCustomSource(folderClicked.getFilePath())) {
            return true;
        }
        ToastUtil.showToastResInContextWithDuration(getActivity(), StringResources.hidisk_complete_addsource,
                Toast.LENGTH_SHORT);
        CustomSourceManager.getInstance()
                .addCustomSource(folderClicked.getFilePath());

        Activity activity = getActivity();
        // The category list is reloaded only when hosted by FileManager.
        if (activity instanceof FileManager) {
            CategoryFragment categoryFragment = OriginalFileManager.getCategoryFragment();
            if (categoryFragment != null) {
                categoryFragment.requestSourceDataFromDb();
            }
        }
        // After the source is added, multi-select is left and the manager state moves forward.
        HiDiskCommonUtil.setInitDone(true);
        cancelMultiMode();
        procForwardState();
        return true;
    }

    /**
     * Returns null when the adapter's sections are not a String[]. Callers must handle null.
     */
    public final String[] getCheckedPaths() {
        String[] checkedPaths = null;
        try {
            checkedPaths = (String[]) mCommonFileAdapter.getSections();
        } catch (ClassCastException e) {
            FileLog.error("FileBrowserFragment", "ClassCastException");
        }
        return checkedPaths;
    }

    /**
     * Whether the list item at the specified position is completely visible
     */
    public boolean isListItemFullyVisible(int itemPosition, int firstVisiblePosition, AbsListView listview) {
        // Child views are indexed from the first visible row. For example, item 12 with first
        // visible 10 is child 2. An off-screen item has no child and counts as not visible.
        View itemView = listview.getChildAt(itemPosition - firstVisiblePosition);
        return itemView != null
                && listview.getHeight() >= (itemView.getTop() + itemView.getMeasuredHeight());
    }

    /**
     * Other menu items not in file source
     */
    public final boolean onOtherMenuItem(MenuItem item) {
        boolean result = false;
        return result;
    }

    /**
     * Update bottom bar visibility
     */
    public void updateBottomBarVisibility(boolean currentVisible) {
        // GONE rather than INVISIBLE, so the footer gives up its space. It shows only outside pick
        // mode, when requested and on a large window.
        if (mFooterView != null) {
            if (!isSecPickMode && currentVisible &&
                    FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                mFooterView.setVisibility(View.VISIBLE);
            } else {
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bundle must carry a "downloadFailIds" array, because its length is read without a null
     * check. Operation types not matched below are ignored.
     */
    public void handleDownloadResult(Bundle data) {
        int result = data.getInt("result");
        int[] downloadSuccessIds = data.getIntArray("downloadSuccessIds");
        int[] downloadFailIds = data.getIntArray("downloadFailIds");
        FileListManager.OperationType tempOperationType = FileListManager.getInstance().getOperation();
        if (tempOperationType == FileListManager.OperationType.SHARE
                || tempOperationType == FileListManager.OperationType.MOVE
                || tempOperationType == FileListManager.OperationType.COPY
                || tempOperationType == FileListManager.OperationType.COMPRESS
                || tempOperationType == FileListManager.OperationType.EXTRACT
                || tempOperationType == FileListManager.OperationType.PRINT
                || tempOperationType == FileListManager.OperationType.CTRL_C
                || tempOperationType == FileListManager.OperationType.CTRL_X
                || tempOperationType == FileListManager.OperationType.CTRL_P) {
            // The operation is reset to NONE before the follow-up runs, so a later result does not
            // enter this branch again.
            FileListManager.getInstance().setOperation(FileListManager.OperationType.NONE);
            Iterator<FileCache> iterator = getSelectedFile().iterator();
            while (iterator.hasNext()) {
                FileCache item = iterator.next();
                int position = item.getCloudId();
                item.setCloudStatus(CloudSyncManager.getInstance().getCloudStatus(position));
            }
            // An empty fail list means every download succeeded. Only then do the ctrl shortcuts
            // continue, on the background executor.
            if (downloadFailIds.length == 0) {
                mHandler.sendEmptyMessage(5);
                if (tempOperationType == FileListManager.OperationType.CTRL_C) {
                    BackgroundExecutor.execute(() -> {
                        FileBrowserFragment.this.onCtrlCShortcut();
                    });
                } else if (tempOperationType == FileListManager.OperationType.CTRL_X) {
                    BackgroundExecutor.execute(() -> {
                        FileBrowserFragment.this.cutFiles();
                    });
                } else if (tempOperationType == FileListManager.OperationType.CTRL_P) {
                    BackgroundExecutor.execute(() -> {
                        FileBrowserFragment.this.pasteFiles();
                    });
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 500L);
                    refreshFileList();
                }
            } else {
                // A result of 109 suppresses the failure toast. The state update below still runs.
                if (result != 109) {
                    BackgroundExecutor.execute(() -> {
                        showMultipleDownloadFailToast();
                    });
                }
                // On failure, CTRL_C and CTRL_X move the manager forward. Every other type is put
                // into state 11 instead.
                if (tempOperationType == FileListManager.OperationType.CTRL_C
                        || tempOperationType == FileListManager.OperationType.CTRL_X) {
                    FileListManager.getInstance().forwardState();
                } else {
                    FileListManager.getInstance().updateCurrState(11);
                }
                mHandler.sendEmptyMessage(5);
            }
        } else if (tempOperationType == FileListManager.OperationType.SHORTCUT) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.SHORTCUT);
        } else if (tempOperationType == FileListManager.OperationType.OPEN) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.OPEN);
        } else if (tempOperationType == FileListManager.OperationType.STRONGBOX) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.STRONGBOX);
        } else if (tempOperationType == FileListManager.OperationType.RENAME) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.RENAME);
        } else if (tempOperationType == FileListManager.OperationType.DETAILS) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.DETAILS);
        }
    }

    public FileCache getFileAt(int pos, ArrayList<FileCache> customFileList) {
        FileCache file = null;
        boolean isSearch = getCurrentAdapter() instanceof RecentlyDeletedAdapter;
        if (isSearch) {
            FileItem mediaFile =
                    ((RecentlyDeletedAdapter) getCurrentAdapter()).getFileItem(pos);
            if (mediaFile instanceof FileCache) {
                file = (FileCache) mediaFile;
            }
        } else {
            List<FileCache> fileList =
                    customFileList == null ? getFileList() : customFileList;
            if (!fileList.isEmpty()) {
                file = fileList.get(0);
            }
        }
        return file;
    }

    public boolean isFeatureEnabled() {
        return HiDiskCommonUtil.isGridModeShown();
    }

    public final void handleClipboardMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == ResourceIds.menu_paste_button) {
            pasteClipboard();
            FileListManager.getInstance().setCursorPos(-1);
        } else if (id == ResourceIds.menu_btn_other_position) {
            // The view navigates to the snapshot's path and sets the pick-path flag before the
            // picker opens.
            navigateTo(FileListManager.getInstance().buildSnapshot().getPath(), false);
            FileListFragment.setIsFromPickPath(true);
            openPathPicker();
        } else if (id == ResourceIds.menu_cancel_button) {
            // Cancel resets the cursor, list, snapshot, refresh flag, progress and state 0 before
            // the UI is torn down.
            FileListManager.getInstance().setCursorPos(-1);
            FileListManager.getInstance().clearFileList(true);
            FileListManager.getInstance().buildSnapshot().clear();
            FileListManager.getInstance().setRefreshing(false);
            FileListManager.getInstance()
                    .setLoadProgress(ConfigConstants.getDefaultValue());
            FileListManager.getInstance()
                    .updateCurrState(0);
            doCancel();
            hideLongClickPopup();
        }
    }

    public void onDetailVisibilityChanged(boolean isVisible) {

    }

    public void startDragFile(View itemView, FileCache file) {
        // Whitelisted folders use the absolute path. All other folders are resolved through
        // PathUtils.getRealPath.
        String currentPath = StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath())
                ? mCurrFolder.getAbsolutePath()
                : PathUtils.getRealPath(mCurrFolder);
        if (!shouldSkipDragArea(currentPath)) {
            startToDrag(getCurrView(), itemView, false, file, true);

            // The manager's list is replaced by the single dragged file, at the resolved path with
            // no label.
            FileListManager fileListManager = FileListManager.getInstance();
            ArrayList<FileCache> fileList = new ArrayList<>();
            fileList.add(file);
            fileListManager.clearFileList(true);
            fileListManager.setFileList(fileList, 1, true);
            fileListManager.setCurrentPath(currentPath);
            fileListManager.setCurrentLabel(null);
            fileList.clear();
        }
    }

    public ArrayList<FileItem> getExtraFileList() {
        return null;
    }

    /**
     * Off-screen positions return false.
     */
    public final boolean isRecyclerItemAboveTop(LinearLayoutManager manager, RecyclerView recyclerView,
            int position) {
        int firstVisible = manager.findFirstVisibleItemPosition();

        View view = recyclerView.getChildAt(position - firstVisible);
        if (view == null) {
            return false;
        }

        int top = view.getTop();
        return top < getInitialViewMode();
    }

    public final void clearSelectionState() {
        selectionActive = false;
        onDetailVisibilityChanged(true);
    }

    /**
     * When any selected file is private, the whole action goes to processPrivateMenuItem with only
     * the private files and returns true. The non-private files in that selection are not handled
     * here, and no report is sent.
     */
    public final boolean handleSelectedMenuItem(MenuItem item) {
        List<FileCache> selectedFiles = getSelectedFile();
        HashMap<String, FileCache> privateFileMap = new HashMap<>();
        boolean privateFilesFound = false;
        for (FileCache file : selectedFiles) {
            if (file.isPrivate()) {
                // The map is keyed by path, so two selected entries with the same path collapse
                // into one.
                privateFileMap.put(file.getFilePath(), file);
                privateFilesFound = true;
            }
        }

        // to process private files first
        if (privateFilesFound) {
            processPrivateMenuItem(item, privateFileMap);
            return true;
        }

        boolean res = false;
        FileCache currentFolder = getCurrentFileCache();
        FileLog.info("FileBrowserFragment",
                "reportOperationBI:" + FileDisplayUtils.getMenuActionCode(item.getItemId()));
        ReportParam reportParam = mReportParamManager.createReport(990360024)
                .putParam("operate", FileDisplayUtils.getMenuActionCode(item.getItemId()))
                .putParam("selectednum", getSelectedFiles().size());
        // The report is sent only for high-priority action codes.
        if (ReportUtil.isHighPriorityType(FileDisplayUtils.getMenuActionCode(item.getItemId()))) {
            ReportUtil.reportOperateFileSource(reportParam);
        }

        // Special actions are not handled here and return false.
        if (!isSpecialMenuAction(item.getItemId())) {
            res = handleMenuItem(item.getItemId(), currentFolder);
        }
        return res;
    }

    public void updateDetailViewPadding(int newPadding) {
        if (mFooterView != null && mFooterView.getVisibility() == View.VISIBLE &&
                cloudSyncHelper != null) {
            // Options are enabled only while no end padding is applied.
            boolean zero = (newPadding == 0);
            cloudSyncHelper.setOptionsEnabled(zero, false);
            mFooterView.setPaddingRelative(0, 0, newPadding, 0);
        }
    }

    /**
     * The order matters. Old selections and drag views are cleared and the page index reset before
     * entering multi mode. Only then does handleItemClick select the pressed item, so it becomes
     * the first selection.
     */
    public void enterMultiSelectMode(View view, int position) {
        String currentPath = PathUtils.getRealPath(mCurrFolder);
        final FileListAdapter listAdapter = this.mAdapter;
        if (listAdapter != null) {
            listAdapter.clearAllSelections();
        }
        mDragViews.clear();
        FileListManager.getInstance().setPageIndex(0);
        enterMultiMode();
        handleItemClick(view, position);
        Activity activity = getActivity();
        if (HiDiskCommonUtil.isFeatureEnabled() && activity != null) {
            HiDiskCommonUtil.enableSplitActionBar(activity);
            HiDiskCommonUtil.setSplitBarBackground(activity, getActionBar());
        }

        // dragPending is set before the delayed drag is scheduled.
        dragPending = Boolean.TRUE;
        if (!shouldSkipDragArea(currentPath)) {
            startDragDelayed(getCurrView(), view, false, (FileCache) getAdapterItem(position), true);
        }
        // CategoryFileBaseFragment subclasses never register with TalroRel here.
        if (activity != null && !(this instanceof CategoryFileBaseFragment)) {
            TalroRel.getInstance().register(activity, 1,
                    mTalroRelCallback);
        }
    }

    public Object getAdapterItem(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    /**
     * No selection jumps to the first file's parent and one selection to its source. More than one
     * does nothing.
     */
    public final void restoreSelectionMode() {
        int selectedFiles = FileListManager.getInstance().getSelectedCount();
        if (selectedFiles == 0) {
            jumpToFirstFileParent();
        } else if (selectedFiles == 1) {
            jumpToFirstFileSource();
        }

    }

    public void scrollPreviewTo(int curIndex) {
        // Focus follows the preview only outside multi mode and secondary sources. Unlike
        // scrollPreviewSmooth, it moves without smoothing.
        if (!mIsInMultiMode && !isFromSecondarySource && getCurrentViewGroup() != null && selectionHelper != null) {
            selectionHelper.updateFocus(curIndex, true, false);
        }
    }

    public void onFileCacheSelected(FileCache fileCache) {

    }

    /**
     * No result is set when the intent is null or the current activity for secPickKey is not a
     * FileSecPickActivity. Security access is submitted only for a non-empty list, before the
     * pending requests are removed.
     */
    public final void returnMediaResult(ArrayList<FileItem> fileItems) {
        Intent intent = buildDefaultPickerIntent(fileItems);
        if (intent == null) {
            return;
        }
        Activity activity = FileSecPickManager.getInstance().getCurSecActivity(secPickKey);
        if (activity instanceof FileSecPickActivity) {
            activity.setResult(Activity.RESULT_OK, intent);
            if (fileItems != null && !fileItems.isEmpty()) {
                ((FileSecPickActivity) activity).submitSecurityAccess(fileItems.size());
            }
            FileSecPickManager.getInstance().removeRequestActivities(secPickKey);
        }
    }

    /**
     * fileItem must not be null. In state 11, and outside secondary-source and pick modes, a click
     * only toggles selection and never opens or navigates.
     */
    public final void onFileItemClicked(View view, int position, FileCache cloudFile, File fileItem,
            AdapterView<?> parent, long id) {
        if (FileListManager.getInstance().getState() == 11
                && !isFromSecondarySource && !isSecPickMode) {
            handleItemClick(view, position);
            return;
        }

        if (fileItem.isDirectory()) {
            onFolderItemClick(view, position, parent, id);
        } else {
            onFileClicked(view, position, cloudFile);
        }
    }

    /**
     * Returns null when the helper or adapter is missing, nothing is selected (-1), or the item is
     * not an ApkFileCache.
     */
    public final ApkFileCache getClickedApkItem() {
        if (selectionHelper == null || apkAdapter == null) {
            FileLog.error("FileBrowserFragment", "mDataManager or apkAdapter is null");
            return null;
        }
        if (selectionHelper.getFirstSelected() == -1) {
            FileLog.error("FileBrowserFragment", "getClickItemPosition error");
            return null;
        }
        Object obj = apkAdapter.getItem(selectionHelper.getFirstSelected());
        if (obj instanceof ApkFileCache) {
            return (ApkFileCache) obj;
        } else {
            return null;
        }
    }

    public final void showStorageView(MoreItem moreItem) {
        configureGridView(getCurrView(), CategoryEnum.Local);
        // For StorageFragment the header offset equals the column count, so 4 columns give an
        // offset of 4.
        if (mAdapter != null && this instanceof StorageFragment) {
            int columnNumber = getColumnCount(getCurrView());
            mAdapter.setHeaderOffset(columnNumber);
        }
        boolean isShow = DetailsCardPrefs.getDetailsSwitchState(getActivity(), false);
        // The details switch state is reported as 1 or 0.
        ReportUtil.reportOperateStatusPair(6, isShow ? 1 : 0);
        if (isShow) {
            DetailsManager.getInstance().showStartDetailDialog(getActivity());
            DetailsManager.getInstance().setDetailsListener(this, false);
        } else {
            hideDetailView();
        }
    }

    public void scrollPreviewSmooth(int curIndex) {
        if (getCurrentViewGroup() != null && selectionHelper != null) {
            selectionHelper.updateFocus(curIndex, true, true);
        }
    }

    /**
     * Past the first row the refresh is cancelled rather than stopped. Both pull flags are cleared
     * either way.
     */
    public final void finishPullRefresh(XListView xListView) {
        if (((AdapterView) xListView).getFirstVisiblePosition() >= 1) {
            xListView.cancelRefresh();
        } else {
            xListView.stopRefresh();
        }
        isPullRefresh = false;
        isGridPullRefresh = false;
    }

    public void setupSearchTouch(SearchView searchView) {
        if (getActivity() == null || searchView == null) {
            FileLog.warn("FileBrowserFragment", "setSearchViewOnTouchEvent error");
            return;
        }
        // This looks up the platform's own text field inside the SearchView by its framework id
        // name.
        int searchSrcTextId = searchView.getResources().getIdentifier("android:id/search_src_text", null, null);
        View searchEdittext = searchView.findViewById(searchSrcTextId);
        if (searchEdittext instanceof EditText) {
            this.searchEditText = (EditText) searchEdittext;
            FileLog.info("FileBrowserFragment", "setSearchViewOnTouchEvent instanceOf Edittext");
        }

        if (this.searchEditText == null) {
            FileLog.warn("FileBrowserFragment", "setSearchViewOnTouchEvent can't find edittext");
            return;
        }
        this.searchEditText.setFocusable(false);
        this.searchEditText.setFocusableInTouchMode(false);
        this.searchEditText.setCursorVisible(false);
        this.searchEditText.setClickable(true);
        this.searchEditText.setOnClickListener(this);
        // The field itself cannot take focus, so a tap never opens the keyboard. ACTION_UP (1)
        // calls onEmptyHook instead. Outside a secondary source this needs multi mode to be off;
        // inside one it needs pendingMenu. Returning true consumes that touch. In all other cases
        // it falls through to normal handling, including the click listener.
        this.searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!SwitchStateManager.getInstance().isDisabled()) {
                    if ((!mIsInMultiMode || isFromSecondarySource) && (!isFromSecondarySource || pendingMenu)
                            && motionEvent.getAction() == 1) {
                        FileBrowserFragment.this.onEmptyHook();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Title and size reset to zero unless a secondary source has a pending menu. The super call
     * then performs the navigation.
     */
    public final void onFolderItemClick(View view, int position, AdapterView<?> adapterView, long id) {
        mAdapter.clearAllSelections();
        if (isFromSecondarySource) {
            if (!pendingMenu) {
                updateMultiModeTitle(0);
                updateMultiModeFileSize(0L);
            }
        } else {
            updateMultiModeTitle(0);
            updateMultiModeFileSize(0L);
        }
        super.onItemClick(adapterView, view, position, id);
    }

    public int getExtraItemCount() {
        return 0;
    }

    public final void onMenuRefresh(MoreItem moreItem) {
        refreshAll();
    }

    /**
     * Folded devices use the window's long side; other devices use the real screen height. The
     * overlay is full height minus usable height. For example, 2400 - 2280 = 120, and with a 96
     * status bar the height becomes 120. In multi-window mode only the status bar height is used.
     */
    public void adjustDetailViewHeight(final Activity activity, View detailLayout) {
        boolean isFolded = CommonUtil.isFoldedInActivity(activity);
        int screenHeight = isFolded ?
                CommonUtil.getWindowLongSide(activity) :
                HiDiskCommonUtil.getRealScreenSize(activity)[1];

        int statusBarHeight = UIUtil.getStatusBarHeight(activity);
        int overlayHeight = screenHeight - HiDiskCommonUtil.getScreenHeight(activity);

        ViewGroup.LayoutParams detailLayoutParams = detailLayout.getLayoutParams();

        if (!HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            detailLayoutParams.height = Math.max(overlayHeight, statusBarHeight);
        } else {
            detailLayoutParams.height = statusBarHeight;
        }
        detailLayout.setLayoutParams(detailLayoutParams);
        HiDiskCommonUtil.applyActionBarBackground(detailLayout);
    }

    public void refreshIfNeeded(boolean needsRefresh) {
        if (needsRefresh) {
            refresh();
        }
    }

    public void updateBannerVisibility() {
        if (mBannerLayout == null) {
            return;
        }
        if (LayoutUtils.isWideScreen()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside secondary-source and pick modes, a click starts the multi action unless the file is
     * a regular file blocked by isOperationBlocked. In pick modes, an importSizeLimit of -1 means
     * no limit. A larger file is rejected with a toast showing the limit, and nothing else
     * happens.
     */
    public final void onFileClicked(View view, int position, FileCache file) {
        if (!isFromSecondarySource && !isSecPickMode) {
            if (!file.isFile() || !isOperationBlocked(file)) {
                MenuActionHandler menuActionHandler =
                        MenuModeManager.getInstance().getHandler(this);
                if (menuActionHandler != null) {
                    menuActionHandler.startMultiAction();
                }
            }
        } else if (importSizeLimit != -1 && file.getSize() > importSizeLimit) {
            String limiteText = getActivity().getString(StringResources.import_size_limite_toast,
                    Formatter.formatShortFileSize(getActivity(),
                            HiDiskCommonUtil.identity(importSizeLimit)));
            Toast.makeText(getActivity(), limiteText, Toast.LENGTH_SHORT).show();
            return;
        }
        // If onLongClickItem consumes the click, the item is not also selected.
        if (onLongClickItem(isFromSecondarySource || isSecPickMode,
                mAdapter, position)) {
            return;
        }
        handleItemClick(view, position);
    }

    /**
     * Returns 0 for an empty list.
     */
    public final int countDeleteFiles(ArrayList<FileCache> fileList) {
        int number = 0;
        for (FileCache file : fileList) {
            number += CommonFileHelper
                    .countFiles(file.getFile());
        }
        FileLog.info("FileBrowserFragment", "getTotalDeleteFileNum totalNum = " + number);
        return number;
    }

    public final void openSettingsPage(MoreItem moreItem) {
        // This does nothing once the fragment is detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        startActivity(new Intent(getActivity(), SettingContainerActivity.class));
    }

    /**
     * Other view types return false so the caller handles the key.
     */
    public final boolean dispatchListKeyEvent(ViewGroup gridView, KeyEvent event) {
        if (gridView instanceof PXListView) {
            return ((PXListView) gridView).triggerEnterKey(event);
        } else if (gridView instanceof PCustomListView) {
            return ((PCustomListView) gridView).handleEnterKey(event);
        } else if (gridView instanceof ImagesGridView) {
            return ((ImagesGridView) gridView).sendEnterKey(event);
        }
        return false;
    }

    public void updateSelectAllMenu(Menu menu) {
        MenuHelper.initWithActionBar(this, getActivity(), getActionBar());
        if (isAllSelected()) {
            MenuHelper.updateSelectAllMenu(getActivity(), menu,
                    ResourceIds.menu_select_button, StringResources.deselect_all,
                    isAllSelected());
        } else {
            MenuHelper.updateSelectAllMenu(getActivity(), menu,
                    ResourceIds.menu_select_button, StringResources.menu_select_all,
                    isAllSelected());
        }
    }

    public final void adjustSoftInputMode() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Panning keeps the layout size unchanged when the keyboard shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public final void resetMultiModeView(View view, int position) {
        // pendingMenu is cleared before the menu is rebuilt.
        pendingMenu = false;
        setMenuRefreshing(false);
        refreshMenu();
    }

    public Parcelable getPathPanelState() {
        PathPaneView pathPanel = this.mPathPanel;
        if (pathPanel != null) {
            PathPaneView.PathEntry entry = pathPanel.getCurrentEntry();
            if (entry != null) {
                return entry.getSavedState();
            }
        }
        return null;
    }

    /**
     * index must be non-null, since it is unboxed. It must also be in range of mSelectedPaths.
     * Index 4 is added only when hasExtraItem is set. The group count is mIndexMap.size() with the
     * extra item and one less without it, so 5 entries give 5 or 4.
     */
    public final void addSortMenuItem(boolean hasExtraItem, ArrayList list, int selectedIndex, Integer key,
            Integer index) {
        if (index < 0 || index >= mSelectedPaths.length || (4 == index && !hasExtraItem)) {
            return;
        }
        MoreItem item = new MoreItem(index.intValue(), hasExtraItem ? mIndexMap.size() : mIndexMap.size() - 1,
                mSelectedPaths[index.intValue()], index.intValue() == selectedIndex,
                MoreGroupInter.GroupType.TYPE_SORT);
        list.add(item);
    }
}
