package com.hihonor.honorcloud.view.fragment.base;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.drive.cloud.CloudUtils;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.fragment.menu.SingleItemGroup;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.honorcloud.view.widget.file.ImagesGridView;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.file2.FileHelper;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.util3.CloudPrefs;
import app.util3.HonorIdLoginChecker;
import app.util3.ReportUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.scan3.StoragePathManager;
import app.label.LabelDataController;
import app.file3.CommonFileHelper;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import app.ui.menu.MenuHelper;
import app.select.SelectionState;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.cloudfile.FileListManager;
import app.details.card.DetailsManager;
import app.details.card.DetailsCardPrefs;
import app.dialog.FileLongClickPopup;
import fileutil.FileUtils2;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Stack;

@SuppressLint({"NewApi"})
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore, View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener, FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {
    public AnimatorSet mAnimatorSet;
    public String mChangeFilePath;
    public FileLongClickPopup longClickPopupWindow;
    public View mDragSourceView;
    public View mFooterView;
    public long mLastClickTime;
    public View mPathViewControlLayout;
    public SelectionState clickPositionHelper;
    public ExtractRecyclerAdapter extractAdapter;
    public Stack<String> clickItemIdStack = new Stack<>();
    public boolean isSecPickMode;
    // -1 means no item has keyboard focus.
    public int focusPosition = -1;
    public int itemCount = 0;
    public boolean isFromSecondarySource;

    public enum AdapterType {
        DEFAULT,
        FileListAdapter,
        ImagesSetAdapter,
        InstalledApkListAdapter,
        AppDownloadAndBookmarkAdapter,
        DocAutoBookmarkAdapter,
        RecentlyDeletedAdapter,
        IMultiChoiceAdapter,
        CloudFileAdapter
    }


    public void refreshListAdapter(boolean isMainList) {
        CategoryEnum item = getCurrentCategoryItem();
        if (item == CategoryEnum.ImageBucketItem || getCurrentCategoryItem() == CategoryEnum.Video || getCurrentCategoryItem() == CategoryEnum.VideoBucketItem || getCurrentCategoryItem() == CategoryEnum.Image) {
        }
        if (isMainList) {
            if (this.mainAdapter != null) {
                this.mainAdapter.notifyDataSetChanged();
            }
        } else if (this.mAdapter != null) {
            FileLog.info("FileBrowserFragment", "currentView: " + this.mAdapter.isBigImageEnabled());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public final void resetApkAdapter() {
        // Sorting and notifying are skipped when the list is null or empty.
        if (apkAdapter.getItemList() != null && apkAdapter.getItemList().size() > 0) {
            apkAdapter.sortItemList();
            apkAdapter.notifyDataSetChanged();
        }
    }


    public final void setSoftInputResize() {
        Window window;
        Activity activity = getActivity();
        if (activity == null || (window = activity.getWindow()) == null) {
            return;
        }
        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE.
        window.setSoftInputMode(16);
    }

    public final void resetSelectionState(View view, int i) {
        this.isSelectionPending = false;
        setSelectionPending(false);
        refreshMenu();
    }

    public void onEmptyHook() {
    }

    public final void onMoreGroupItemClick(MoreItem moreItem) {
        showStorageView(moreItem.getIndex());
    }

    // i == -1 is Activity.RESULT_OK. Any other result counts as a cancel: the list is cleared and
    // queried again. If multi mode is active, state 11 (the value enterMultiMode logs as
    // STATE_MULTI) is restored first.
    public void onActivityResultCompress(int i, Intent intent) {
        if (i == -1) {
            if (intent == null) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Compress data is null");
                return;
            }
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            this.mTargetPath = safeIntent.getStringExtra("content_return");
            String stringExtra2 = safeIntent.getStringExtra("compressForm");
            String stringExtra3 = safeIntent.getStringExtra("compressFileName");
            if (TextUtils.isEmpty(this.mTargetPath)) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Compress mTargetPath is empty");
                return;
            }
            // If no file name was returned, the name of the first file in FileListManager's list
            // is used.
            if (TextUtils.isEmpty(stringExtra3)) {
                ArrayList<FileCache> fileList = FileListManager.getInstance().getFileList();
                if (fileList == null) {
                    FileLog.error("FileBrowserFragment", "onActivityResult4Compress files or mTargetPath is empty");
                    return;
                }
                stringExtra3 = fileList.get(0).getFile().getName();
            }
            File file = new File(this.mTargetPath);
            // A missing target directory is created. mkdirs failing is only logged and does not
            // stop the operation.
            if (!file.exists()) {
                FileLog.info("FileBrowserFragment", "TargetPath is create:" + file.mkdirs());
            }
            // Builds a path that does not clash with existing files. It uses the target directory,
            // the chosen name without its suffix, and the returned compress form.
            String finalPath = FileHelper.getNonConflictingPath(this.mTargetPath, FileUtils2.getNameWithoutSuffix(new StringBuilder(this.mTargetPath).append(File.separator).append(stringExtra3).toString()), stringExtra2);
            if (finalPath != null) {
                handleOperationResult(5, finalPath);
            }
            return;
        }
        if (this.mIsInMultiMode) {
            FileListManager.getInstance().updateCurrState(11);
        }
        FileListManager.getInstance().clearFileList(false);
        query();
    }

    public final void sortAdapterItems() {
        // Empty or null lists are left untouched. Otherwise the adapter is notified even when no
        // sort was needed. Collator.getInstance uses the default locale.
        if (mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0) {
            boolean needsSort = mAdapter.needsSort();
            if (needsSort) {
                mAdapter.sortItems(Collator.getInstance());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void setStopDragListener2(StopDragListener stopDragListener) {
        // Only these four view types accept the listener; any other view type is ignored.
        View view = this.mDragSourceView;
        if (view == null) {
            FileLog.info("FileBrowserFragment", "setStopDragListener mNodeListView is null");
        } else if (view instanceof XListView) {
            ((XListView) view).setStopDragListener(stopDragListener);
        } else if (view instanceof ImagesGridView) {
            ((ImagesGridView) view).setStopDragListener(stopDragListener);
        } else if (view instanceof CustomListView) {
            ((CustomListView) view).setStopDragListener(stopDragListener);
        } else if (view instanceof XRecyclerView) {
            ((XRecyclerView) view).setStopDragListener(stopDragListener);
        }
    }

    public String getCurrentPathName() {
        return null;
    }

    // Moves focus down by i2, but only while the new position stays before the last non-header
    // item. 130 is the value of View.FOCUS_DOWN.
    public final void navigateDown(ViewGroup viewGroup, int i, int i2, int i3) {
        if (this.focusPosition + i2 >= (this.itemCount - 1) - getHeaderCount()) {
            return;
        }
        this.focusPosition += i2;
        moveFocusInGroup(viewGroup, 130);
        // If the new focus is a recent header, the extra offset i3 grows across following headers,
        // capped at i - 1. Example: focus 5, i3 1, i 4, headers at 6 and 7 gives i3 3 and focus 7.
        if (isRecentHeaderItem(viewGroup, this.focusPosition)) {
            while (isRecentHeaderItem(viewGroup, this.focusPosition + i3)) {
                i3++;
                if (i3 == i) {
                    this.focusPosition += i - 1;
                    return;
                }
            }
            this.focusPosition += i3 - 1;
        }
    }

    public final void onDetailsCardClick(MoreItem moreItem) {
        // Clicking an already selected item does nothing. A focus position of -1 means there is no
        // position to pass on.
        if (moreItem.isSelected()) {
            return;
        }
        prepareListLayout();
        SelectionState s1 = this.clickPositionHelper;
        if (s1 != null && s1.getFocusPosition() != -1) {
            DetailsManager.getInstance().updateFilePosition(this.clickPositionHelper.getFocusPosition());
        }
    }

    public void onActivityResultExtract(int i, int i2, Intent intent) {
        // Only result code 9 updates the path, and extractAdapter must already be set.
        if (i2 == 9) {
            if (intent == null) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Extract data is null");
                return;
            }
            String stringExtra = new CloudSafeIntent(intent).getStringExtra("pick_path_return");
            this.mTargetPath = stringExtra;
            if (TextUtils.isEmpty(stringExtra)) {
                FileLog.info("FileBrowserFragment", "extract pick path is empty");
                return;
            }
            String displayPath = StoragePathManager.getInstance().getDisplayPath(this.mTargetPath);
            this.extractAdapter.setCurrentPath(this.mTargetPath);
            this.extractAdapter.setPathText(displayPath);
        }
    }

    public void updateOptionsMenu(Menu menu) {
        // At the protected root, the path controls and the multi group are hidden and disabled,
        // and the select-all end icon is cleared.
        if (this.mCurrFolder.getPath().equals(ConfigConstants.getProtectedRootPath())) {
            View view = this.mPathViewControlLayout;
            if (view != null) {
                view.setVisibility(8);
            }
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, false);
            WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
            return;
        }
        View view2 = this.mPathViewControlLayout;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_button, false);
        // Upload from local is enabled only when at least one item is checked.
        if (this.mAdapter.getCheckedCountInMultiMode().getTotal() <= 0) {
            MenuHelper.setMenuItemEnabled(menu, CloudUtils.getUploadFromLocalId(), false);
        } else {
            MenuHelper.setMenuItemEnabled(menu, CloudUtils.getUploadFromLocalId(), true);
        }
        // The menu must contain menu_select_button. findItem's result is used without a null
        // check.
        menu.findItem(ResourceIds.menu_select_button).setVisible(false);
        boolean selecteAllDisable = isSelecteAllDisable();
        if (this.mAdapter.isEmpty() || selecteAllDisable) {
            WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
        } else {
            updateSelectAllMenu(menu);
        }
    }

    public final void updateDefaultPath() {
        File file = this.mCurrFolder;
        // A null current folder counts as outside the protected root.
        if (file == null || !file.getPath().startsWith(ConfigConstants.getProtectedRootPath())) {
            FileListManager.getInstance().setDefaultPath(ConfigConstants.getDefaultPath());
        } else {
            FileListManager.getInstance().setDefaultPath(ConfigConstants.getProtectedDefaultPath());
        }
    }

    @Override
    public void onResumeRefresh() {
        // No refresh runs while in multi mode or when isFromSecondarySource is set.
        if (!this.mIsInMultiMode && !this.isFromSecondarySource) {
            notifyDataSetChanged();
        }
    }

    public boolean isAdapterUnavailable() {
        // && binds tighter than ||. The result is true when: in search view with no current
        // adapter, or outside search with no mAdapter, or the fragment is detached from its
        // activity.
        return isSearchView() && getCurrentAdapter() == null || !isSearchView() && this.mAdapter == null || getActivity() == null;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getItemCountExcludingHeader() {
        if (isSearchView()) {
            SearchFileAdapter searchAdapter = this.mSearchAdapter;
            if (searchAdapter != null) {
                return searchAdapter.getTotalCount() - this.mSearchAdapter.getHeaderCount();
            }
        }
        FileListAdapter fileListAdapter = this.mAdapter;
        if (fileListAdapter == null) {
            return 0;
        }
        // A StorageFragment shows a back item unless it is hidden, and that item is not counted.
        // Example: count 12, back item shown, 2 header items gives 9. A search view with a null
        // search adapter falls through to mAdapter.
        int count = this instanceof StorageFragment ? fileListAdapter.getCount() - (!this.mAdapter.isBackItemHidden() ? 1 : 0) : fileListAdapter.getCount();
        return count - this.mAdapter.getHeaderItemCount();
    }

    // The starting step i grows past any run of recent-header items above the focus. If it exceeds
    // i3, focus moves up by exactly i3 and no focus move is made.
    public final void navigateUp(ViewGroup viewGroup, int i, int i2, int i3) {
        while (isRecentHeaderItem(viewGroup, this.focusPosition - i)) {
            i++;
            if (i > i3) {
                this.focusPosition -= i3;
                return;
            }
        }
        // The focus never moves onto or above the first getExtraItemCount() positions.
        if (this.focusPosition - i <= getExtraItemCount()) {
            return;
        }
        this.focusPosition -= i;
        moveFocusInGroup(viewGroup, 33);
        if (isRecentHeaderItem(viewGroup, this.focusPosition)) {
            // getColumnCount must be positive here: once i2 exceeds it, i2 is reduced modulo the
            // column count. Example: with 4 columns and i2 grown to 6, it becomes 2; if i2 reaches
            // 8, it becomes 0 and is then reset to 4.
            int columnCount = getColumnCount(viewGroup);
            while (isRecentHeaderItem(viewGroup, this.focusPosition - i2)) {
                i2++;
            }
            if (i2 > columnCount) {
                i2 %= columnCount;
            }
            if (i2 == 0) {
                i2 = columnCount;
            }
            if (i2 >= i) {
                this.focusPosition -= i2 - i;
            }
        }
    }

    public void onActivityResultExtractPath(int i, Intent intent) {
        // Any result other than 120 resets the operation. An empty returned path only logs and
        // resets nothing.
        if (i == 120) {
            if (intent == null) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Extract data is null");
                return;
            }
            this.mTargetPath = new CloudSafeIntent(intent).getStringExtra("extract_return_path");
            if (TextUtils.isEmpty(this.mTargetPath)) {
                FileLog.info("FileBrowserFragment", "extract pick path is empty");
            } else {
                procPositiveExtract();
            }
        } else {
            resetAfterOperation();
        }
    }

    public final void updateLoginMenu(Menu menu, boolean show) {
        boolean isLogin = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "HonorID", "hasLogin", false);
        // The upload button shows only when all of these hold: login state 1, the stored hasLogin
        // flag, show, cloud shown, not restricted mode, and upload available.
        if (HonorIdLoginChecker.getHonorIdLoginState(getActivity()) == 1 && isLogin && show && CloudPrefs.isCloudShowState() && !AppInfo2.isRestrictedMode() && AppInfo2.isUploadAvailable(getContext())) {
            MenuHelper.setMenuItemVisible(menu, CloudUtils.getUploadButtonId(), true);
        } else {
            MenuHelper.setMenuItemVisible(menu, CloudUtils.getUploadButtonId(), false);
        }
    }

    public void updatePathControlVisibility() {
        View view = this.mFooterView;
        if (view == null) {
            return;
        }
        // The footer is visible only in a large window and outside secondary pick mode; otherwise
        // it is gone (8).
        if (!this.isSecPickMode && FileDisplayUtils.isLargeWindow(isFeatureEnabled())) {
            this.mFooterView.setVisibility(0);
        } else {
            this.mFooterView.setVisibility(8);
        }
    }

    @Override
    public ArrayList<FileCache> getSelectedFiles() {
        // This is a one-shot: the flag is cleared here, so only this call returns just the
        // long-pressed file. The next call returns the normal selection.
        if (this.isSingleItemOperation && (this.longClickPopupWindow != null)) {
            this.isSingleItemOperation = false;
            ArrayList<FileCache> files = new ArrayList<>();
            files.add(this.longClickPopupWindow.getFile());
            return files;
        }
        return super.getSelectedFiles();
    }

    public final void restoreCurrentPath() {
        if (this.clickPositionHelper == null) {
            return;
        }
        // -1 means nothing is selected, and the stack is left as is. Otherwise the stack is reset
        // to hold only the first selected item's path.
        int firstSelected = this.clickPositionHelper.getFirstSelected();
        if (firstSelected > -1) {
            this.clickItemIdStack.clear();
            this.clickItemIdStack.push(getItemPath(getItemForPosition(firstSelected)));
        }
    }

    // When z is false, the target is kept in view with as little scrolling as possible. The
    // target's ceilDiv value is compared with those of the first and last visible positions. Each
    // call passes position + 1, so position 0 is counted as the first item.
    public final void scrollToSelectedPosition(HwGridView hwGridView, int i, boolean z) {
        int headerViewsCount;
        int columnCount = getColumnCount(hwGridView);
        int ceilDiv = ceilDiv(columnCount, i + 1);
        int firstVisiblePosition = ((AdapterView) hwGridView).getFirstVisiblePosition();
        int ceilDiv2 = ceilDiv(columnCount, ((AdapterView) hwGridView).getLastVisiblePosition() + 1);
        int ceilDiv3 = ceilDiv(columnCount, firstVisiblePosition + 1);
        if (z) {
            ((AdapterView) hwGridView).setSelection(i);
            return;
        }
        int height = ((View) hwGridView).getHeight();
        if ((this instanceof StorageFragment) && (getCurrentAdapter() instanceof FileListAdapter)) {
            headerViewsCount = ((FileListAdapter) getCurrentAdapter()).getFirstItemPosition();
        } else {
            headerViewsCount = 0;
        }
        // The row height is measured from this child. For a StorageFragment backed by a
        // FileListAdapter, that child is at getFirstItemPosition(), so a leading item is skipped.
        // If the child is not laid out, nothing scrolls.
        if (((ViewGroup) hwGridView).getChildAt(headerViewsCount) == null) {
            return;
        }
        int height2 = ((ViewGroup) hwGridView).getChildAt(headerViewsCount).getHeight();
        if (ceilDiv > ceilDiv2) {
            ((AbsListView) hwGridView).setSelectionFromTop(i, (height - height2) - 1);
            return;
        }
        // This branch has no return. The checks below still use the firstVisiblePosition read
        // before this scroll.
        if (ceilDiv <= ceilDiv3 && firstVisiblePosition - columnCount >= 0) {
            ((AbsListView) hwGridView).setSelectionFromTop(i, 0);
        }
        if (i >= firstVisiblePosition) {
            View child = ((ViewGroup) hwGridView).getChildAt(i - firstVisiblePosition);
            if (child == null || child.getTop() >= 0) {
                return;
            }
        }
        ((AbsListView) hwGridView).setSelectionFromTop(i, 0);
    }

    public final void onHnofficeMenuItemClick(HwListPopupWindow hwListPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        // Repeated calls within BaseCommonUtil's guard are dropped, so one tap opens at most one
        // activity.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        Intent intent = new Intent();
        int reportType = 1;
        // Positions 0 to 3 map to the four create actions and report types 1 to 4. Any other
        // position reports 0.
        switch (position) {
            case 0:
                intent.setAction("CREATE_WP");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                break;
            case 1:
                intent.setAction("CREATE_SS");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                reportType = 2;
                break;
            case 2:
                intent.setAction("CREATE_PG");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                reportType = 3;
                break;
            case 3:
                intent.setAction("CREATE_PDF");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                reportType = 4;
                break;
            default:
                FileLog.info("FileBrowserFragment", "wrong hnoffice menu item selected");
                reportType = 0;
                break;
        }
        ReportUtil.reportOperateOnly(reportType);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error("FileBrowserFragment", "start hnoffice error " + e.getMessage());
        }
        // The popup is dismissed even when the launch throws ActivityNotFoundException.
        hwListPopupWindow.dismiss();
    }

    public void onActivityResultMultiLabel(int i, Intent intent) {
        // A null intent returns before procFinishLabel, so the finish step runs only when data
        // came back.
        if (intent == null) {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateMultiLabel data is null");
            return;
        }
        if (i == -1) {
            if (intent.getBooleanExtra("addLabel", false)) {
                FileLog.info("FileBrowserFragment", "process after addLabel in onActivityResult4OperateMultiLabel");
                refreshPadBrowserFragment();
                LabelDataController.loadLabelsFromDb();
                // initialized is set only after labels are reloaded from the database.
                LabelManager.initialized = true;
                ReportUtil.reportNewLabels(intent);
            }
            // clearSearchLabels runs on the scan thread pool, not on the calling thread.
            CommonFileHelper.executeOnScanThreadPool(() -> clearSearchLabels());
            // Only a QuickAccessDetailFragment refreshes itself here, and not when split mode is
            // on inside FileManager.
            if ((this instanceof QuickAccessDetailFragment) && (!LayoutUtils.splitModeEnabled || !(getActivity() instanceof FileManager))) {
                refresh();
            }
        } else if (i == 0) {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateMultiLabel fail, labelResult = " + intent.getIntExtra("labelResult", -1));
        }
        procFinishLabel(null);
    }

    // When multi-select is disabled by config, this does nothing. The state is switched to 11
    // before the handler prepares multi mode and before the adapter changes state.
    public final void enterMultiMode() {
        if (!ConfigConstants.isMultiSelectDisabled()) {
            FileListManager.getInstance().updateCurrState(11);
            FileLog.info("FileBrowserFragment", "onItemLongClick UserState.STATE_MULTI");
            this.mIsSingleClickMode = Boolean.FALSE;

            MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
            if (handler != null) {
                handler.prepareMultiMode();
            }
            this.mIsInMultiMode = true;
            onDetailVisibilityChanged(false);
            this.mIsMultiOrPaste = true;
            FileListAdapter fileListAdapter = this.mAdapter;
            if (fileListAdapter != null) {
                fileListAdapter.changeMultiState(true);
            }
        }
    }

    public final void updateOperateLayoutVisibility() {
        View findChildView = ViewUtil.findChildView(this.mView, ResourceIds.operate_layout);
        if (findChildView == null) {
            return;
        }
        // The operate layout is gone for these four fragment types and visible for all others.
        if (this instanceof RecentlyDeletedFragment) {
            findChildView.setVisibility(8);
        } else if (this instanceof StorageFragment) {
            findChildView.setVisibility(8);
        } else if (this instanceof CategoryFileListFragment) {
            findChildView.setVisibility(8);
        } else if (this instanceof LabelFragment) {
            findChildView.setVisibility(8);
        } else {
            findChildView.setVisibility(0);
        }
    }

    public void addDetailsMenuGroup(ArrayList<MoreGroupBase> arrayList) {
        if (!DetailsCardPrefs.canShowDetails(getActivity(), this)) {
            return;
        }
        arrayList.add(new SingleItemGroup(MoreGroupInter.GroupType.TYPE_DETAILS_CARD, new MoreItem(0, 1, getResources().getString(StringResources.menu_detail_title), MoreGroupInter.GroupType.TYPE_DETAILS_CARD), moreItem -> onDetailsItemClick(moreItem)));
    }

    public long getAdapterItemId(AdapterType adapterType) {
        return 0;
    }

    public void scrollToPositionTop(HwGridView hwGridView, int i) {
        int columnCount = getColumnCount(hwGridView);
        int ceilDiv = ceilDiv(columnCount, i + 1);
        int firstVisiblePosition = hwGridView.getFirstVisiblePosition();
        int ceilDiv2 = ceilDiv(columnCount, hwGridView.getLastVisiblePosition() + 1);
        int ceilDiv3 = ceilDiv(columnCount, firstVisiblePosition + 1);
        // Nothing scrolls when the grid has no children. A target at or past the last visible
        // bucket is always pinned to the top.
        if (hwGridView.getChildAt(0) == null) {
            return;
        }
        if (ceilDiv >= ceilDiv2) {
            hwGridView.setSelectionFromTop(i, 0);
            return;
        }
        if (ceilDiv <= ceilDiv3 && firstVisiblePosition - columnCount >= 0) {
            hwGridView.setSelectionFromTop(i, 0);
        }
        if (i >= firstVisiblePosition) {
            View child = hwGridView.getChildAt(i - firstVisiblePosition);
            if (child == null || child.getTop() >= 0) {
                return;
            }
        }
        hwGridView.setSelectionFromTop(i, 0);
    }
}
