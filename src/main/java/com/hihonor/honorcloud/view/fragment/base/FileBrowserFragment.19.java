package com.hihonor.honorcloud.view.fragment.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Optional;

import app.bitmap.LocalBitmapCache;
import category.CategoryCounter;
import clickstate.ItemClickState;
import app.cloudfile.FileListManager;
import app.filecache.FileCache;
import app.filemodel.FileItemBase;
import app.filemodel.LocalFileItem;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import model.FileItem;
import app.res3.ResourceIds;
import app.samba.SambaUtil;
import app.select.SelectionState;
import share.SharePathCache;
import filecache.FileStatistics;
import storage.PendingState;
import upload.UploadMenuIds;
import util.CloudStatusUtil;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode,
                CustomMenuMore,
                View.OnFocusChangeListener,
                KeyEventListener,
                GestureDetector.OnGestureListener,
                RecycleOperateListener,
                FileCtrlZOperator,
                ExpadndAnimListener,
                ImgPathClickListener.CancelMultiListener,
                CloudSyncManager.CloudCallback,
                MouseRightClickManager.OnItemClickListener {
    public boolean isSecPickMode;

    public HnDialogInterface dialogInterface;

    public LinearLayout mBannerLayout;

    public SearchView mSearchView;

    public View mFooterView;

    public int mLastClickPosition;

    public EditText searchEditText;

    public SelectionState selectionHelper;

    public RelativeLayout containerLayout;

    public boolean isFromSecondarySource;

    public boolean isFromSourceThree;

    public boolean isPendingRefresh;

    /**
     * This chained assignment also sets the inherited isManual to false when the fragment is
     * built.
     */
    public Boolean isShowRefreshTip = isManual = Boolean.FALSE;

    /**
     * Handles a click in secondary pick mode. It returns false when not in that mode, for a null
     * item, or for a multi-select click from source three, so the caller handles the click itself.
     * Single selection sends the clicked item at once. Multi-selection toggles the item in the
     * shared selection under requestKey.
     */
    public final boolean onSecPickItemClick(HwCheckBox hwCheckBox, FileCache fileCache) {
        FileLog.info(
                "FileBrowserFragment",
                "onItemClick doItemClickFromSecPicker:"
                        + this.isFromSourceThree
                        + ", "
                        + this.isSecPickMode
                        + ", "
                        + this.pickNum);
        if (!this.isSecPickMode) {
            return false;
        }
        if (fileCache == null) {
            return false;
        }
        if (this.isFromSourceThree) {
            if (HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
                ArrayList<FileCache> singleList = new ArrayList<>();
                singleList.add(fileCache);
                saveUriListsToSend(singleList);
                return true;
            }
            return false;
        }
        if (HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
            ArrayList<FileCache> singleList = new ArrayList<>();
            singleList.add(fileCache);
            saveUriListsToSend(singleList);
            return true;
        }
        boolean isChecked = fileCache.isChecked();
        boolean newChecked = !isChecked;
        int selectCount = FileSecPickManager.getInstance().getSelectedCount(this.requestKey);
        FileLog.info(
                "FileBrowserFragment",
                "doItemClickFromSecPicker selectCount:" + selectCount + ", mPickNum:" + this.pickNum
                        + ", isChecked:" + newChecked);
        // The MIME check runs for folders, or when hasMatchingFilter is false for mimeFilters. A
        // file with no resolved type falls back to the platform extension map, using the
        // lower-cased suffix, and then to application/octet-stream. Folders and empty paths keep
        // whatever type the resolver returned.
        if (!fileCache.isFile() || !hasMatchingFilter(this.mimeFilters)) {
            String mimeType =
                    FileTypeResolver.resolve(fileCache.getFilePath(), fileCache.isDirectory())
                            .getMimeType();
            if (TextUtils.isEmpty(mimeType)
                    && !TextUtils.isEmpty(fileCache.getFilePath())
                    && fileCache.isFile()) {
                mimeType =
                        MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(
                                        HiDiskCommonUtil.getFileSuffix(fileCache.getFilePath())
                                                .toLowerCase(Locale.getDefault()));
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "application/octet-stream";
                }
            }
            // On a type mismatch the box is set back to its previous state. The click still counts
            // as handled, so the caller takes no further action.
            if (!FileTypeResolver.matchesMimeType(mimeType, this.mimeFilters)) {
                FileLog.info("FileBrowserFragment", "doItemClickFromSecPicker return 1");
                hwCheckBox.setChecked(isChecked);
                this.mAdapter.notifyDataChanged();
                return true;
            }
        }
        // A check is refused only when it is being added, a positive limit is set and the count
        // already meets it. For example, with pickNum 3 and selectCount 3 the box is reset and the
        // toast is shown; with selectCount 2 the item is accepted as the third. A pickNum of -1 or
        // 0 means no limit.
        if (newChecked
                && this.pickNum != -1
                && this.pickNum > 0
                && selectCount >= this.pickNum) {
            if (hwCheckBox != null) {
                hwCheckBox.setChecked(false);
            }
            fileCache.setChecked(false);
            if (isSearchView()) {
                CommonFileAdapter commonFileAdapter = this.mSearchAdapter;
                if (commonFileAdapter != null) {
                    commonFileAdapter.notifyDataSetChanged();
                }
            } else {
                FileListAdapter fileListAdapter = this.mAdapter;
                if (fileListAdapter != null) {
                    fileListAdapter.notifyDataChanged();
                }
            }
            showMaxPickToast();
            return true;
        }
        // The item, the checkbox and the adapter are updated before the shared selection is
        // changed. The host activity is notified last, so it reads the count that already includes
        // this click.
        ItemClickState.setClicked(true);
        fileCache.setChecked(newChecked);
        hwCheckBox.setChecked(newChecked, false);
        if (isSearchView()) {
            CommonFileAdapter searchAdapter = this.mSearchAdapter;
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            FileListAdapter listAdapter = this.mAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataChanged();
            }
        }
        if (newChecked) {
            FileSecPickManager.getInstance().addSelectedFile(this.requestKey, fileCache);
        } else {
            FileSecPickManager.getInstance().removeSelectedFile(this.requestKey, fileCache);
        }
        // Every branch returns true once the selection has changed. Only the two pick activities
        // are told to refresh their selection info.
        Activity activity = getActivity();
        if (activity instanceof FileSecPickActivity) {
            ((FileSecPickActivity) activity).updateFragmentSelectInfo(this.requestKey);
            return true;
        } else if (!(activity instanceof HiDiskSecBaseActivity)) {
            return true;
        } else {
            ((HiDiskSecBaseActivity) activity).reloadSecSelectBtn();
            return true;
        }
    }

    /**
     * This keeps files only. A file is dropped only when DRM support is on and it is both DRM and
     * forward-locked. The list is handed over through PendingState, and the returned Intent
     * carries no extras.
     */
    public final Intent buildStrongBoxPickerIntent(ArrayList<FileItem> fileItems) {
        ArrayList pickedItems = new ArrayList<>();
        for (FileItem fileItem : fileItems) {
            if (fileItem.isFile() && (!ConfigConstants.isDrmSupported || !DrmUtils.getDrmAdapter().isDrm(fileItem.getFile()) || !DrmUtils.isForwardLocked(fileItem.getFilePath()))) {
                FileItemBase localFileItem = new LocalFileItem();
                localFileItem.setPath(fileItem.getFilePath());
                pickedItems.add(localFileItem);
            }
        }
        PendingState.getInstance().setFolders(pickedItems);
        return new Intent();
    }

    /**
     * This uses the same file and DRM rule as the strongbox picker. The paths go through
     * SharePathCache, and the returned Intent is empty.
     */
    public final Intent buildDalneTiaShareIntent(ArrayList<FileCache> fileCaches) {
        ArrayList<String> filePaths = new ArrayList<>();
        Iterator<FileCache> iterator = fileCaches.iterator();
        while (iterator.hasNext()) {
            FileItem fileItem = iterator.next();
            if (fileItem.isFile() && (!ConfigConstants.isDrmSupported || !DrmUtils.getDrmAdapter().isDrm(fileItem.getFile()) || !DrmUtils.isForwardLocked(fileItem.getFilePath()))) {
                filePaths.add(fileItem.getFilePath());
            }
        }
        SharePathCache.getInstance().setFilePaths(filePaths);
        return new Intent();
    }

    /**
     * For a listed category index, this is true only when its counters equal exactly 1. Any other
     * index is always allowed.
     */
    public boolean isCategoryAllowed() {
        switch (getCategoryTypeIndex()) {
            case 0:
                return CategoryCounter.getPhotoCount() == 1;
            case 1:
                return CategoryCounter.getVideoCount() == 1 && CategoryCounter.getVideoStateCount() == 1;
            case 2:
                return CategoryCounter.getMusicCount() == 1 && CategoryCounter.getMusicStateCount() == 1;
            case 3:
                return CategoryCounter.getDocCount() == 1 && CategoryCounter.getDocStateCount() == 1;
            case 4:
                return CategoryCounter.getZipCount() == 1;
            case 6:
                return CategoryCounter.getApkCount() == 1;
            case 15:
                return CategoryCounter.getFolderCount() == 1;
            case 30:
                return CategoryCounter.getOtherCount() == 1;
            default:
                return true;
        }
    }

    /**
     * The normal menu group is always hidden first. The count picks the layout: zero uses the
     * empty menu, one shows the single-item menu for the first selected entry, and more uses the
     * multi menu.
     */
    public final void prepareOptionsMenu(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
        FileStatistics checkedCountInMultiMode;
        if (!isSearchView()) {
            checkedCountInMultiMode = this.mAdapter.getCheckedCountInMultiMode();
        } else {
            checkedCountInMultiMode = getMultiChoiceAdapter().getCheckedCountInMultiMode();
        }
        int imageCount = checkedCountInMultiMode.getImageCount();
        int zipCount = checkedCountInMultiMode.getZipCount();
        if (imageCount <= 0) {
            procEmptyFileMenu(menu);
        } else if (imageCount == 1) {
            if (HiDiskCommonUtil.isTestDemo(getActivity())) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
            }
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_uninstall, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_app_info, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multisingle_overflow, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_folder_button, false);
            FileCache fileCache;
            if (isSearchView()) {
                fileCache = (FileCache) getMultiChoiceAdapter().getSelected(0);
            } else {
                fileCache = (FileCache) this.mAdapter.getSelected(0);
            }
            if (fileCache != null) {
                procSingleFileMenu(menu, fileCache);
            }
        } else {
            procMutilFileMenuDetail(menu, checkedCountInMultiMode);
        }
        // This runs after the per-count setup, so any selected zip re-enables share even if an
        // earlier step disabled it.
        updateSelectAllMenu(menu);
        if (zipCount > 0) {
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share_button, true);
        }
    }

    /**
     * The style is applied only while the banner is visible and the fragment is added, since
     * getResources needs an attached context. getIdentifier returns 0 when the id is not found, so
     * that case is skipped.
     */
    public void applySearchTextStyle(boolean enabled) {
        View view = this.mBannerLayout;
        if (view != null && this.mSearchView != null && view.getVisibility() == 0 && isAdded()) {
            int identifier = getResources().getIdentifier("android:id/search_src_text", null, null);
            if (identifier != 0) {
                Optional.ofNullable(((View) this.mSearchView).findViewById(identifier))
                        .ifPresent(searchText -> setViewEnabled(enabled, searchText));
            }
        }
    }

    /**
     * Drives the bottom refresh tip. Start shows it, and end hides it and restores the progress
     * bar for the next run. Cancel only hides the tip. The platform follows a cancel with an end
     * callback, which then resets isShowRefreshTip.
     */
    public class AnimatorListener extends AnimatorListenerAdapter {
        public AnimatorListener() {
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            if (FileBrowserFragment.this.mRefreshBottomProgressInfo.getVisibility() == View.VISIBLE) {
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.GONE);
            }
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            FileBrowserFragment.this.isShowRefreshTip = false;
            View view = FileBrowserFragment.this.mRefreshBottomProgressInfo;
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    FileLog.info("FileBrowserFragment", "animator ending    mRefreshBottomProgressInfo.getVisibility() == View.VISIBLE  true");
                    FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.GONE);
                }
                HwProgressBar hwProgressBar = (HwProgressBar) ViewUtil.findChildView(FileBrowserFragment.this.mRefreshBottomProgressInfo, ResourceIds.refreshBar);
                // The background and the progress bar are reset here, so the next start shows the
                // tip in its default state.
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setBackgroundColor(0);
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.GONE);
                hwProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            FileLog.info("FileBrowserFragment", "animator starting");
            if (FileBrowserFragment.this.mRefreshBottomProgressInfo.getVisibility() == View.GONE) {
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This only acts when the position lies strictly between the first and last visible rows. The
     * child index is relative to the first visible row. For example, with the first visible row at
     * 10, position 13 is child 3.
     */
    public final void scrollToSelection(AbsListView absListView, int position) {
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        if (position >= absListView.getLastVisiblePosition() || position <= firstVisiblePosition) {
            return;
        }
        View childAt = absListView.getChildAt(position - firstVisiblePosition);
        // A row whose top is above its own height is moved with setSelectionFromTop, using
        // getInitialViewMode() + 1 as the top offset.
        if (childAt == null || childAt.getTop() < childAt.getHeight()) {
            absListView.setSelectionFromTop(position, getInitialViewMode() + 1);
        }
    }

    /**
     * This only works with a LinearLayoutManager. It scrolls only when the position is not
     * completely visible or is above the top. A negative dy moves the content down by
     * getInitialViewMode() pixels; it does not jump to the position.
     */
    public final void scrollListToPosition(HwRecyclerView hwRecyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = hwRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        boolean isRecyclerItemAboveTop = isRecyclerItemAboveTop(linearLayoutManager, hwRecyclerView, position);
        if (isPositionCompletelyVisible(linearLayoutManager, position) && !isRecyclerItemAboveTop) {
            return;
        }
        hwRecyclerView.scrollBy(0, -getInitialViewMode());
    }

    /**
     * This applies the same rule as scrollListToPosition, but to the layout manager and
     * RecyclerView that are passed in.
     */
    public final void scrollPositionForLayout(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        boolean isRecyclerItemAboveTop = isRecyclerItemAboveTop(linearLayoutManager, recyclerView, position);
        if (isPositionCompletelyVisible(linearLayoutManager, position) && !isRecyclerItemAboveTop) {
            return;
        }
        recyclerView.scrollBy(0, -getInitialViewMode());
    }

    public void onCancelMulti() {
        cancelMultiMode();
    }

    /**
     * This is true only when Samba is enabled and the path is a Samba path.
     */
    public final boolean isFileSupported(String path) {
        return SambaUtil.isSambaEnabled() && SambaUtil.isSambaPath(path);
    }

    /**
     * When the upload check is off, every click is allowed. When it is on, folders and blocked
     * items are unchecked, the list is invalidated, and false is returned. ItemClickState is
     * marked only for files that reach the blocked check.
     */
    public boolean onItemClickUpload(HwCheckBox hwCheckBox, FileCache fileCache) {
        if (ConfigConstants.isUploadCheckEnabled()) {
            if (fileCache.isDirectory()) {
                fileCache.setChecked(false);
                hwCheckBox.setChecked(false, false);
                this.mAdapter.notifyDataSetInvalidated();
                return false;
            }
            ItemClickState.setClicked(true);
            boolean isOperationBlocked = isOperationBlocked(fileCache);
            if (isOperationBlocked) {
                fileCache.setChecked(false);
                hwCheckBox.setChecked(false, false);
                this.mAdapter.notifyDataSetInvalidated();
                FileLog.info("FileBrowserFragment", "doItemClickFromUpload check:" + isOperationBlocked);
                return false;
            }
        }
        return true;
    }

    public final void setupScrollListener(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener does nothing until the adapter exists and there are checked paths.
                // The section found must also be a valid index into those paths; -1 means none.
                String[] checkedPaths = FileBrowserFragment.getCheckedPathsFor(FileBrowserFragment.this);
                CommonFileAdapter commonFileAdapter = FileBrowserFragment.this.mCommonFileAdapter;
                if (commonFileAdapter == null || checkedPaths == null || checkedPaths.length == 0) {
                    return;
                }
                int section;
                // The header row of an XListView shifts the positions by one.
                if (firstVisibleItem > 0 && listView instanceof XListView) {
                    // For example, a first visible item of 5 in an XListView is looked up as
                    // adapter position 4.
                    section = commonFileAdapter.getSectionForPosition(firstVisibleItem - 1);
                } else {
                    section = commonFileAdapter.getSectionForPosition(firstVisibleItem);
                }
                if (section != -1 && section < checkedPaths.length) {
                    View childAt = absListView.getChildAt(0);
                    if (childAt != null) {
                        FileBrowserFragment.this.setFirstVisiblePositionOffset(childAt.getTop(), absListView.getPaddingTop());
                    }
                    FileBrowserFragment.this.setLastCategoryPosition(firstVisibleItem);
                    FileBrowserFragment.this.dealListScroll(absListView, firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                CommonFileAdapter commonFileAdapter = FileBrowserFragment.this.mCommonFileAdapter;
                if (commonFileAdapter == null || commonFileAdapter.getSections() == null) {
                    return;
                }
                // The values 0 and 1 are the AbsListView idle and touch-scroll states. The adapter
                // refresh waits until scrolling stops. Focus is cleared once the user starts
                // dragging.
                if (scrollState == 0) {
                    FileBrowserFragment.this.refreshAdapterLater();
                } else if (scrollState == 1) {
                    FileBrowserFragment.this.clearListViewFocus(absListView);
                }
            }
        });
    }

    public final void handleItemClick(FileCache fileCache) {
        CommonFileAdapter commonFileAdapter = this.mAdapter;
        if (commonFileAdapter != null) {
            boolean isFileSelectable = commonFileAdapter.isFileSelectable(fileCache);
            // A secondary-source click takes precedence and returns early. Both branches apply
            // only to selectable files in multi-selection.
            if (this.isFromSecondarySource && isFileSelectable && !HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
                resetSelectionForFile(fileCache);
                return;
            }
            if (this.isSecPickMode && isFileSelectable && !HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
                clearSelectionIfFile(fileCache);
            }
        }
    }

    /**
     * Runs a menu or popup action for one item. The open-from-search flag is cleared on every call
     * before dispatch. Compress, label and bookmark call procError and report the click as handled
     * while a background cut is running.
     */
    public final boolean handleMenuItem(int itemId, FileCache fileCache) {
        boolean isCompress;
        boolean isUpload;
        boolean isOpenFolder;
        boolean isShare;
        boolean isBookmark;
        boolean isLabel;
        setIsOpenFolderFromSearch(false);
        if (itemId != ResourceIds.menu_compress_button && itemId != ResourceIds.pop_menu_compress) {
            isCompress = false;
        } else {
            isCompress = true;
        }
        if (itemId != UploadMenuIds.getUploadButtonId() && itemId != UploadMenuIds.getUploadFromLocalId() && itemId != UploadMenuIds.getPopMenuUploadId()) {
            isUpload = false;
        } else {
            isUpload = true;
        }
        if (itemId != ResourceIds.menu_open_folder_button && itemId != ResourceIds.pop_menu_open_folder) {
            isOpenFolder = false;
        } else {
            isOpenFolder = true;
        }
        if (itemId != ResourceIds.menu_share_button && itemId != ResourceIds.share_top && itemId != ResourceIds.share_bottom) {
            isShare = false;
        } else {
            isShare = true;
        }
        if (itemId != ResourceIds.menu_bookmark && itemId != ResourceIds.menu_bookmark_button && itemId != ResourceIds.favorite_top && itemId != ResourceIds.favorite_bottom) {
            isBookmark = false;
        } else {
            isBookmark = true;
        }
        if (itemId == ResourceIds.menu_label) {
            isLabel = true;
        } else {
            isLabel = false;
        }
        boolean result = false;
        // This print/PDF check sits outside the else-if chain below. After it runs, the same id
        // continues through the chain and reaches handleFileMenuAction.
        if (itemId == ResourceIds.menu_printorpdf) {
            startPrintOrConvertPdf();
        }
        if (isCompress) {
            if (isWorkingInBackGroundForCutting()) {
                procError();
                return true;
            }
            procOptionMenuForCompress(fileCache);
        } else if (isOpenFolder) {
            onFileCacheSelected(fileCache);
        } else if (isShare) {
            doOperation(6);
        } else if (itemId == ResourceIds.menu_shortcut || itemId == ResourceIds.pop_menu_shortcut) {
            // The recorded operation gets 1 when the item has a cloud status and 0 otherwise. If
            // downloadCloudFiles returns true, the shortcut is not created here.
            recordOperation(CloudStatusUtil.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.SHORTCUT);
            if (downloadCloudFiles(fileCache, FileListManager.OperationType.SHORTCUT)) {
                return true;
            }
            result = doShortCut(fileCache);
        } else if (itemId == ResourceIds.menu_setsource) {
            recordOperation(CloudStatusUtil.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.SETSOURCE);
            result = addSourceFolder(fileCache);
        } else if (isLabel) {
            if (isWorkingInBackGroundForCutting()) {
                procError();
                return true;
            }
            procOptionMenuForLabel(fileCache);
            result = true;
        } else if (isBookmark) {
            if (isWorkingInBackGroundForCutting()) {
                procError();
                return true;
            }
            procOptionMenuForBookmark(fileCache);
            result = true;
        } else if (itemId == ResourceIds.menu_set_as || itemId == ResourceIds.pop_menu_set_as) {
            recordOperation(CloudStatusUtil.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.SET_AS);
            return procOptionMenuForSet(fileCache);
        } else if (isUpload) {
            recordOperation(CloudStatusUtil.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.UPLOAD);
            startUpload();
        } else {
            return handleFileMenuAction(itemId, fileCache);
        }
        return result;
    }

    // Reuses the cached thumbnail of the source path for the target path.
    public final void copyThumbnailCache(String sourcePath, String targetPath, FileCache fileCache) {
        // Only file types 0, 1 and 2 are copied. A missing or recycled bitmap is skipped, because
        // drawing a recycled bitmap throws.
        if (fileCache.getFileType() == 0 || fileCache.getFileType() == 2 || fileCache.getFileType() == 1) {
            LocalBitmapCache bitmapCache = LocalBitmapCache.getInstance();
            BitmapDrawable drawable = bitmapCache.getCachedDrawable(sourcePath, true, fileCache.getSize());
            if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                bitmapCache.putDrawable(drawable, targetPath, true, false);
            }
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Once it is collected,
     * the next message clears everything still queued on this handler.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<FileBrowserFragment> fragmentRef;

        public FragmentHandler(FileBrowserFragment fileBrowserFragment) {
            this.fragmentRef = new WeakReference<>(fileBrowserFragment);
        }

        @Override // android.os.Handler
        public void handleMessage(@NonNull Message message) {
            FileBrowserFragment fileBrowserFragment = this.fragmentRef.get();
            if (fileBrowserFragment == null) {
                FileLog.debug("FileBrowserFragment", "fragment is null");
                message.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            int what = message.what;
            // File size of the multi-mode selection: failed, in progress, or done with the size in obj.
            if (what == 200002) {
                fileBrowserFragment.updateMultiModeFileSize(-1L);
                return;
            }
            if (what == 200001) {
                fileBrowserFragment.updateMultiModeFileSize(0L);
            } else if (what == 200003) {
                // For this message, obj must be a non-null Long. Anything else fails in the cast
                // or in unboxing.
                fileBrowserFragment.updateMultiModeFileSize(((Long) message.obj).longValue());
            }
        }
    }
}
