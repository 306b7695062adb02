package com.hihonor.honorcloud.view.fragment.base;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ImagesSetAdapter;
import app.strongbox.account.TipAnimatorHelper;
import app.cloudfile.FileListManager;
import app.cloudfile.ListItemState;
import app.common.CommonUtil;
import app.details.card.DetailsManager;
import feature.FeatureSwitch;
import app.filecache.FileCache;
import filemanager.FileManagerConfig;
import filecache.FileStatistics;
import filecache.FolderInfo;
import format.NumberFormatUtil;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import model.FileItem;
import app.ui.FileChangeListener;
import app.dialog.FileLongClickPopup;
import recycle.RecycleOperationResult;
import res.StringRes;
import app.res3.StringResources;
import app.select.KeyDispatcher;
import app.select.SelectionState;
import app.view2.IndexedView;
import app.view.RawAndroidDialog;
import app.view.ViewUtil;
import app.util3.CloudPrefs;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback,
        MouseRightClickManager.OnItemClickListener {

    /**
     * Shared across all instances because it is static, so a value set by one fragment is seen by
     * every other.
     */
    public static boolean cutCopyFromSearch;

    public static boolean cutCopyFromStorage;

    public int focusPosition = -1;

    public int itemCount = 0;

    public FileChangeListener fileObserver;

    public boolean isSecPickMode;

    public EditText searchEditText;

    public KeyDispatcher contentLoader;

    public SelectionState selectionHelper;

    public FragmentHandler clipboardOperator;

    public AnimatorSet mAnimatorSet;

    public boolean inMultiSelectFlag;

    public String[] filterTypes;

    public String[] mSelectedPaths;

    public Map<Integer, Integer> mIndexMap;

    public FileLongClickPopup longClickPopupWindow;

    public HnDialogInterface dialog;

    public HwImageView headerImageView;

    public FileLongClickPopup mPopupWindow;

    public boolean isFromSourceThree;

    public int mLastClickPosition;

    /**
     * Holds the fragment only through a weak reference, so queued messages do not keep a destroyed
     * fragment alive.
     */
    public static class FragmentHandler extends Handler {

        public WeakReference<FileBrowserFragment> fragmentRef;

        public FragmentHandler(FileBrowserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FileBrowserFragment fragment = fragmentRef.get();
            // Once the fragment has been collected, every pending message and callback on this
            // handler is dropped, not just the current one.
            if (fragment == null) {
                FileLog.debug("FileBrowserFragment", "fragment is null");
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case 200002:
                    fragment.updateMultiModeFileSize(-1);
                    break;
                case 200001:
                    fragment.updateMultiModeFileSize(0);
                    break;
                case 200003:
                    // The object must be a Long, because the cast unboxes it; refreshFolderSize
                    // puts the autoboxed long size here.
                    fragment.updateMultiModeFileSize((long) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public enum AdapterType {
        DEFAULT,
        FileListAdapter,
        ImagesSetAdapter,
        InstalledApkListAdapter,
        AppDownloadAndBookmarkAdapter,
        DocAutoBookmarkAdapter,
        RecentlyDeletedAdapter,
        IMultiChoiceAdapter,
        CloudFileAdapter;

        /**
         * Returns a new array on every call, in declaration order, so callers may modify it
         * without affecting other callers.
         */
        public static AdapterType[] getAll() {
            AdapterType[] all = {DEFAULT, FileListAdapter, ImagesSetAdapter, InstalledApkListAdapter,
                    AppDownloadAndBookmarkAdapter, DocAutoBookmarkAdapter, RecentlyDeletedAdapter, IMultiChoiceAdapter,
                    CloudFileAdapter};
            return all;
        }
    }

    public int focusedPosition = -1;

    public boolean isFromSecondarySource;

    /**
     * Yields "" for null or any unsupported type. For a FolderInfo this is the folder name, not a
     * full path.
     */
    public final String getItemPath(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof FileCache) {
            return ((FileCache) item).getFilePath();
        }
        if (item instanceof FolderInfo) {
            return ((FolderInfo) item).getFolderName();
        }
        return item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem
                ? ((RecentBaseRecyclerAdapter.GroupHeaderItem) item).getPath() : "";
    }

    public Handler mHandler = new Handler();

    public final boolean hasMatchingFilter(String[] filters) {
        // A null or empty filter array never matches.
        if (filters == null || filters.length == 0) return false;
        return Arrays.stream(filters).anyMatch(filter -> isAnyMimeType(filter));
    }

    public void adjustFocusUp(ViewGroup parent) {
        final int columnCount = getColumnCount(parent);
        // Focus never goes above the first position after the extra items. For example, with 2
        // extra items the floor is 3.
        if (focusPosition <= (getExtraItemCount() + 1)) {
            focusPosition = getExtraItemCount() + 1;
        } else if (!isRecentHeaderItem(parent, focusPosition)) {
            --focusPosition;

            moveFocusInGroup(parent, View.FOCUS_UP);
            // Stepping up landed on a header row, so count the run of header positions above it
            // and move back by that count modulo the column count. With 3 columns and 2 headers,
            // temp is 2, so focus moves back 2 and then forward 1. With 3 headers, temp is 0, so
            // it moves back a full row of 3 and then forward 1.
            if (isRecentHeaderItem(parent, focusPosition)) {
                int grid = getColumnCount(parent);
                // count the header positions directly above the new focus
                int firstPosition = 0;
                while (isRecentHeaderItem(parent, focusPosition - firstPosition)) {
                    firstPosition++;
                }
                int temp = firstPosition % grid;
                if (temp == 0) {
                    focusPosition -= grid;
                } else {
                    focusPosition -= temp;
                }
                ++focusPosition;
            } else if (getItemViewTypeAt(parent, focusPosition) == 1) {
                --focusPosition;
            }
        } else {
            navigateUp(parent, 0, 0, columnCount);
        }
    }

    public final void selectAndScroll(int position) {
        setSelectedPosition(position);
        if (this.selectionHelper != null) {
            this.selectionHelper.updateFocus(position, true, true);
        }
        scrollToFocusedItem();
    }

    public void refreshFolderSize(final AdapterType adapterType) {
        // Does nothing unless multi-select is supported. The handler is created lazily on first
        // use.
        if (!supportsMultiSelect()) return;
        if (this.clipboardOperator == null) {
            this.clipboardOperator = new FragmentHandler(this);
        }

        // The 200002 update is sent before the size task is submitted, so it is handled first when
        // both messages go to the same handler.
        Message msg = Message.obtain(this.clipboardOperator);
        msg.what = 200002;
        msg.sendToTarget();

        // The size is computed off the UI thread and delivered back as a 200003 message whose obj
        // is the boxed long.
        TaskExecutor.getInstance().submitTask(new ICSimple() {
            @Override
            public void call() throws CException {
                long size = FileBrowserFragment.this.getAdapterItemId(adapterType);
                Message msg = Message.obtain(FileBrowserFragment.getHandler(FileBrowserFragment.this));
                msg.what = 200003;
                msg.obj = size;
                msg.sendToTarget();
            }
        }, false);
    }

    @Override
    public void locatePastePosition() {
        // Only applies in split mode, and only for StorageFragment in selection mode. The
        // selection is delayed by 100 ms on the calling thread's looper.
        if (!LayoutUtils.splitModeEnabled) return;
        if (this instanceof StorageFragment && FileManagerConfig.isSelectionMode()) {
            new Handler().postDelayed(this::selectRecentlyModified, 100L);
        }
    }

    @NonNull
    public List<ListItemState> mapMoreGroupToMenuItems(MoreGroupBase groupBase) {
        return groupBase.getList().stream().map(item -> createMenuItemData(item)).collect(Collectors.toList());
    }

    public int getItemViewTypeAt(ViewGroup parent, int pos) {
        // The parent must be a RecyclerView or this cast throws. Adapters other than
        // RecentBaseRecyclerAdapter always report type 0.
        RecyclerView recyclerView = (RecyclerView) parent;
        if (recyclerView.getAdapter() instanceof RecentBaseRecyclerAdapter) {
            RecentBaseRecyclerAdapter recentAdapter = (RecentBaseRecyclerAdapter) recyclerView.getAdapter();
            if (recentAdapter != null && recentAdapter.getItemCount() >= pos) {
                return recentAdapter.getItemViewType(pos);
            }
        }
        return 0;
    }

    public final boolean isHiddenPath(String path) {
        // True when any path segment starts with a dot. For example, "/sdcard/.thumbs/a.jpg" is
        // hidden, while "/sdcard/a.jpg" is not. Null or empty paths count as not hidden.
        return TextUtils.isEmpty(path) ? false : path.contains("/.");
    }

    public final void onShortCutItem(FileCache fileCache) {
        doShortCut(fileCache);
    }

    /**
     * Moves focus back by skip, unless that would go negative. Each later check restores the
     * original position when the new one is not an allowed target.
     */
    public void adjustFocusForSkippedItems(ViewGroup parent, int skip) {
        int original = focusPosition;
        int target = focusPosition - skip;
        if (target >= 0) {
            focusPosition = target;
        }

        if (this instanceof StorageFragment) {
            // When the feature is off, the lowest allowed position is 1.
            int min = isFeatureEnabled() ? ((StorageFragment) this).getFirstFocusablePosition() : 1;
            if (focusPosition < min) {
                focusPosition = original;
            }
        }

        if (getCurrentAdapter() instanceof ImagesSetAdapter) {
            Object item = ((ImagesSetAdapter) getCurrentAdapter()).getItem(focusPosition);
            // The folder-for-all entry of the image set list cannot take focus.
            if (item instanceof FolderInfo && ((FolderInfo) item).isFolderForAll()) {
                focusPosition = original;
                return;
            }
        }
        if (getCurrentAdapter() instanceof FileListAdapter) {
            Object item = ((FileListAdapter) getCurrentAdapter()).getItem(focusPosition);
            FileCache fileCache = (item instanceof FileCache) ? (FileCache) item : null;
            // File entries flagged as my-file, marked or clone paths cannot take focus.
            if (fileCache != null && (fileCache.isMyFilePath() || fileCache.isMarked() || fileCache.isClonePath())) {
                focusPosition = original;
            }
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void scrollToFocusedItem() {
        if (this.selectionHelper == null) return;
        // The branches are tested in this order. A view of none of these types is not scrolled,
        // and neither is a negative focus position.
        ViewGroup view = getCurrentViewGroup();
        int pos = this.selectionHelper.getFocusPosition();
        if (view == null || pos < 0) return;
        if (view instanceof HwGridView) {
            scrollToPositionTop((HwGridView) view, pos);
        } else if (view instanceof RecyclerView) {
            scrollToItem((RecyclerView) view, pos);
        } else if (view instanceof AbsListView) {
            checkItemVisibility((AbsListView) view, pos);
        }
    }

    public final void updateRecycleSelection(FileItem fileItem) {
        if (this.mRDAdapter == null) {
            return;
        }
        if (fileItem != null) {
            this.mRDAdapter.updateChecked(fileItem);
        }
        int selectedCount = this.mRDAdapter.getCheckedNumInMultiMode();
        updateMultiModeTitle(selectedCount);
        refreshFolderSize(FileBrowserFragment.AdapterType.RecentlyDeletedAdapter);
        // Select-all is set only for a non-empty selection that covers every item except the
        // footer. An empty list therefore never counts as all selected.
        if (selectedCount != 0 && selectedCount == this.mRDAdapter.getDataCountWithoutFooter()) {
            this.isSelectAll = true;
        } else {
            this.isSelectAll = false;
        }
        refreshMenu();
    }

    public Resources showSortDialog() {
        // The dialog is created and titled before resources are checked. If resources are null, it
        // is left without items and null is returned.
        dialog = new RawAndroidDialog(getActivity());
        dialog.setTitle(StringResources.sort_dialog_title);

        Resources resources = getRes();
        if (resources == null) {
            return null;
        }

        String[] names = {resources.getString(StringResources.sort_option_name),
                resources.getString(StringResources.sort_option_time),
                resources.getString(StringResources.sort_option_size),
                resources.getString(StringResources.sort_option_type),
                resources.getString(StringResources.labels)};

        filterTypes = names;
        // The dialog gets its own copy of the option names, separate from filterTypes.
        mSelectedPaths = names.clone();

        // sort order -> index of the option in the dialog
        mIndexMap = new HashMap<>();
        // The dialog options are indexed as name 0, time 1, size 2, type 3, labels 4. So key 3
        // maps to row 1 and key 0 maps to row 3.
        mIndexMap.put(1, 0);
        mIndexMap.put(3, 1);
        mIndexMap.put(2, 2);
        mIndexMap.put(0, 3);
        mIndexMap.put(5, 4);
        dialog.setItems(mSelectedPaths, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setSpinnerSelection(i);
            }
        });
        return resources;
    }

    public HwToolbar getHwToolbar() {
        return null;
    }

    public boolean isCustomBackEnabled() {
        return false;
    }

    public final void viewSingleFile(FileCache fileCache) {
        DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(),
                fileCache.getFile(), fileViewMode, localDiskToast, 1);
    }

    public boolean restoreFocusPosition() {
        ViewGroup container = getCurrentViewGroup();
        if (container == null || this.selectionHelper == null) {
            return false;
        }
        ViewUtil.disableFocusHighlight(container.getFocusedChild());
        calChildCount(container);

        // Fails when the container has no counted children. Otherwise the helper's focus is
        // reapplied without its two extra effects.
        if (itemCount <= 0) {
            return false;
        }
        int position = this.selectionHelper.getFocusPosition();
        this.focusPosition = position;
        this.selectionHelper.updateFocus(position, false, false);
        notifyDataSetChanged();

        return true;
    }

    public final void scrollToPosition3(AbsListView absListView, int firstVisiblePosition,
            int lastVisiblePosition, int position, boolean fullyVisible) {
        boolean isVisible = isListItemFullyVisible(position, firstVisiblePosition, absListView);
        // Scrolls when the item is at or above the first visible row, below the last visible row,
        // or not fully visible. A second pass runs 50 ms later, after the list has laid out.
        if (position <= firstVisiblePosition || position > lastVisiblePosition
                || !fullyVisible || !isVisible) {
            absListView.setSelectionFromTop(position, getInitialViewMode() + 1);
            absListView.postDelayed(() -> scrollToSelection(absListView, position), 50L);
        }
    }

    public void updateTitleCount() {
        String title;
        // In secondary pick mode only the add button is updated, not the title.
        if (getActivity() instanceof HiDiskSecBaseActivity && isSecPickMode) {
            ((HiDiskSecBaseActivity) getActivity()).updateSecPickAddButton(secPickSelectedItems);
            return;
        }
        if (this.mAdapter == null) {
            return;
        }
        FileStatistics statistics = this.mAdapter.getCheckedCountInMultiMode();
        int checkedItemCount = statistics.getImageCount();
        // In split mode, a zero count from the adapter falls back to the size of the
        // selected-files list.
        if (checkedItemCount == 0 && LayoutUtils.splitModeEnabled) {
            checkedItemCount = getSelectedFiles().size();
        }
        FileLog.info("FileBrowserFragment", "updateTitleCount : " + statistics.getImageCount());
        if (checkedItemCount > 0) {
            int tempCount = checkedItemCount;
            String checkedItemCountString = NumberFormatUtil.formatNumber(tempCount);
            if (!isAdded()) {
                FileLog.error("FileBrowserFragment", "updateTitleCount Fragment not attached to Activity");
            }
            // The plural form is chosen from the raw count, while the text shows the
            // locale-formatted number.
            title = getResources().getQuantityString(StringRes.select_title_new, checkedItemCount,
                    checkedItemCountString);
        } else {
            title = getString(StringResources.not_selected);
        }
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
        }
    }

    public void notifyDataSetChanged() {
    }

    @Override
    public void notifyExtractAdapterStore() {
        CloudPrefs.setExtractCustomLocation(extractTargetPath);
    }

    @Override
    public void notifyItemDataChange(boolean refresh) {
        int focusPosition;
        SelectionState holder = this.selectionHelper;
        // A missing helper or a focus of -1 resets focus to 0. Any other negative value is also
        // clamped to 0.
        if (holder != null && this.selectionHelper.getFocusPosition() != -1) {
            focusPosition = Math.max(this.selectionHelper.getFocusPosition(), 0);
        } else {
            focusPosition = 0;
        }
        if (holder != null) {
            holder.updateFocus(focusPosition, true, false);
        }
        setSelectedPosition(focusPosition);
        FileCache localFileCache = getFileAt(focusPosition, null);
        // Without a file at the focused position, the detail view is hidden instead of refreshed.
        if (localFileCache == null) {
            hideDetailView();
        } else {
            DetailsManager.getInstance().refreshDetailView(getActivity(), localFileCache, focusPosition, this);
        }
    }

    public final boolean isItemExcluded(Object item, int position) {
        return false;
    }

    public final boolean isNotNeedDragArea(String currFolderPath) {
        // A null folder path always blocks dragging.
        if (currFolderPath == null) {
            FileLog.info("FileBrowserFragment", "getNotNeedDragArea currFolderPath == null");
            return true;
        }
        if (currFolderPath.contains(ConfigConstants.getNoDragPath()) && HiDiskCommonUtil.isRestrictedMode()) {
            return true;
        }
        // The order of these checks matters. Dragging from the recent tab is allowed before the
        // storage flag is consulted.
        if (ConfigConstants.getCurrentTab() == ConfigConstants.getRecentTab() && ConfigConstants.isDragFromRecent()) {
            FileLog.info("FileBrowserFragment", "RecentTab click draged dialog");
            return false;
        }
        // The storage flag is cleared once read, so only the first call after it is set returns
        // false here.
        if (getIsFromStorage()) {
            setIsFromStorage(false);
            return false;
        }
        boolean isCategoryList = this instanceof CategoryFileListFragment;
        // Dragging is blocked in these cases: the install-package or image-bucket category lists,
        // the category or recent tab unless the folder was opened from search, the quick access
        // detail page, and the recent main page.
        return (!isCategoryList
                || ((CategoryFileListFragment) this).getCurrentCategoryItem() != CategoryEnum.AppInstallApk)
                && (!isCategoryList
                || ((CategoryFileListFragment) this).getCurrentCategoryItem() != CategoryEnum.ImageBuckets)
                && (ConfigConstants.getCurrentTab() != ConfigConstants.getCategoryTab() || isOpenFolderFromSearch())
                && (ConfigConstants.getCurrentTab() != ConfigConstants.getRecentTab() || isOpenFolderFromSearch())
                && !(this instanceof QuickAccessDetailFragment) && !(this instanceof RecentMainFragment) ? false : true;
    }

    public boolean isMenuEnabled() {
        return true;
    }

    public final void onOpenItem(FileCache fileCache) {
        openFile(fileCache);
    }

    public void selectItems(List<FileItem> list) {
        // Has no effect when multi mode is already on. Every list item must be a FileCache, or the
        // cast throws.
        if (!mIsInMultiMode) {
            startMultiMode();
            mIsMultiOrPaste = true;
            for (FileItem item : list) {
                item.setChecked(true);
                updateSelectedFilesOnItemClick((FileCache) item);
            }
        }
    }

    public void refreshListState() {
        updateListState(true);
    }

    public final void updateUiAfterQueryForOther(View view, int queryType) {
        FileListAdapter adapter = this.mAdapter;
        if (adapter != null && adapter.isQueryForOther() && mCurrFolder != null && FeatureSwitch.isEnabled()
                && queryType != 12) {
            FileLog.info("FileBrowserFragment", "updateUiAfterQueryForOther");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 9, 119, 122 and 123 are handled here. Every other code goes to the
        // superclass.
        if (requestCode == 9) {
            onActivityResultExtract(requestCode, resultCode, data);
        } else if (requestCode == 119) {
            onActivityResultExtractPath(resultCode, data);
        } else if (requestCode == 122) {
            handleSingleLabelResult(resultCode, data);
        } else if (requestCode == 123) {
            onActivityResultMultiLabel(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClickBack() {
    }

    @Override
    public void onClickMenuMore() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Showing popups are dismissed before the superclass applies the new configuration.
        if (longClickPopupWindow != null && longClickPopupWindow.isPopupShowing()) {
            longClickPopupWindow.dismissWithUpdate(true);
        }
        if (mPopupWindow != null && mPopupWindow.isPopupShowing()) {
            mPopupWindow.dismissWithUpdate(true);
        }
        super.onConfigurationChanged(newConfig);
        updatePathControlVisibility();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // No long-click popup is created for CategoryFragment or RecentMainFragment, so it stays
        // null there.
        if (!(this instanceof CategoryFragment) && !(this instanceof RecentMainFragment)) {
            longClickPopupWindow = new FileLongClickPopup(getContext());
            longClickPopupWindow.setMenuClickListener(mMenuClickListener);
            longClickPopupWindow.setDismissListener(new LongClickPopupWindowBase.PopupWindowDismissListener() {
                @Override
                public void updateAfterPopupWindowDismiss() {
                    // Runs after the popup closes. It clears the popup flag, re-enables adapter
                    // invalidation, restores the detail view and resumes multi mode.
                    mIsPopupShown = false;
                    if (mAdapter != null) {
                        mAdapter.setSkipInvalidate(false);
                    }
                    onDetailVisibilityChanged(true);
                    onMultiModeStart();
                }
            });
        }

        isFromSecondarySource = HiDiskCommonUtil.isFromFilePicker(mFrom);
        isSecPickMode = HiDiskCommonUtil.isFromFileSecPicker(mFrom);
        // Sources 0 to 2 turn on the multi-select flag and source 3 sets isFromSourceThree. Any
        // other value changes neither.
        switch (browseSource) {
            case 0:
            case 1:
            case 2:
                inMultiSelectFlag = true;
                break;
            case 3:
                isFromSourceThree = true;
                break;
        }

        // Multi mode starts on only when the fragment was opened from the file picker.
        mIsInMultiMode = isFromSecondarySource;

        mRefreshEnabled = true;
        enableRefresh(true);
        contentLoader = new KeyDispatcher(this);
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        CloudSyncManager.getInstance().addCallback(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        FileLog.info("FileBrowserFragment", "onCreateOptionsMenu");

        if (!isMenuEnabled()) {
            return;
        }
        super.onCreateOptionsMenu(menu, menuInflater);
        resetMenu(menu, menuInflater);
    }

    @Override
    public boolean onCtrlSingleLeftClick(MotionEvent motionEvent) {
        FileListManager.getInstance().setHasSelection(false);
        // In multi mode or picker mode this is handled as a plain single click. Otherwise the item
        // under the pointer has its selection toggled.
        if (mIsInMultiMode || isFromSecondarySource) {
            onSingleClick(motionEvent);
        } else {
            IndexedView indexedView = getDefaultPageInfo(
                    (int) motionEvent.getX(), (int) motionEvent.getY());
            // A click outside any valid item changes no selection, but the focus-change update
            // still runs.
            if (!isInvalidPosition(indexedView.index)) {
                int index = this.mLastClickPosition = indexedView.index;
                SelectionState selectionState = this.selectionHelper;
                if (selectionState != null) {
                    selectionState.toggleSelected(index);
                }
                focusedPosition = indexedView.index;
                scrollPreviewSmooth(focusedPosition);
                notifyDataSetChanged();
            }
            updateFocusChanged(1);
        }
        // Always consumes the event.
        return true;
    }

    @Override
    public void onDeleteRecycleList(RecycleOperationResult recycleOperationResult, boolean deleted) {
    }

    @Override
    public void onDestroy() {
        // The sync callback is removed before anything else is torn down, so no callback reaches a
        // half-destroyed fragment.
        CloudSyncManager.getInstance().removeCallback(this);
        super.onDestroy();

        if (this.mAdapter != null) {
            this.mAdapter.resetFileList();
            this.mAdapter = null;
        }

        CommonUtil.noop();
        releaseDialogs();

        // The watchers registered under this fragment's toString() key are removed before the
        // reference is dropped.
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver.removeWatchers(toString());
            fileObserver = null;
        }
        if (mPopupWindow != null) {
            mPopupWindow.clearRecycleBinListeners();
            mPopupWindow = null;
        }
        if (longClickPopupWindow != null) {
            longClickPopupWindow.removeFromWindow();
            longClickPopupWindow = null;
        }
        TipAnimatorHelper.cancelAnimator(mAnimatorSet);
        mAnimatorSet = null;
    }

}
