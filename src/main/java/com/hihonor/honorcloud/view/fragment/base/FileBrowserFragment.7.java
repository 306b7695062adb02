package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import browser.BrowserHelper;

import app.filecache.FileCache;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.activity.archive.CompressActivity;
import com.hihonor.honorcloud.view.activity.archive.ExtractActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;

import app.command.RestoreFileNameCommand;

import app.common.CommonUtil;

import app.view.RawAndroidDialog;

import document.DocumentFilterState;

import app.file2.FileHelper;

import app.cloudfile.FileListManager;

import fileutil.FileUtils2;

import app.view2.IndexedView;

import java.io.File;
import java.util.function.Consumer;

import app.feature.SpanLayoutHelper;

import app.log3.FileLog;

import app.media.MediaScanHelper;

import model.LayoutSpec;

import app.menu.PathPaneView;

import app.dialog.FileLongClickPopup;

import app.common3.SharedPreferenceUtil;

import report.ReportSourceUtil;

import app.res3.ResourceIds;
import app.res3.StringResources;

import app.select.SelectionState;

import app.ui2.LayoutUtils;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback,MouseRightClickManager.OnItemClickListener {
    public static boolean sIsCategoryListMode = true;
    public BrowserHelper mBrowserHelper;
    public FileLongClickPopup longClickPopupWindow;
    public Consumer mItemConsumer;
    public View sortLayout;
    public View leftIconShadowArea;
    public View mMenuContainer;
    public EditText mInputEditText;
    public HnDialogInterface dialog;
    public ViewHolder mViewHolder;
    public PathPaneView mPathPanel;
    public Runnable mPendingDragTask;
    public SelectionState mSelectionState;
    public String mDefaultPath;
    public FileCache mCurrentFile;
    public View mDragSourceView;
    public boolean isPendingClipboard = false;
    public boolean dragCancelled = false;
    public Handler mHandler = new Handler();
    public StopDragListener mStopDragListener = new StopDragListener() {
        @Override
        public void stopDrag() {
            // The flag is set before the drag thread is stopped, so a pending delayed drag sees
            // the cancellation when it runs.
            FileBrowserFragment fragment = FileBrowserFragment.this;
            fragment.dragCancelled = true;
            fragment.stopDragThread();
            FileBrowserFragment.setDragThread(FileBrowserFragment.this, null);
        }
    };
    public int focusPosition = -1;
    public int itemCount = 0;

    public final void performCut() {
        eventKeyCtrlXPressed(null);
    }

    /**
     * Invalidation is suppressed while the long-press popup is tried. It is re-enabled only when
     * no popup was shown, so entering multi-select still redraws the list.
     */
    public final void onItemTouch(View view, int position) {
        Object item = getAdapterItem(position);
        if (mAdapter != null) {
            mAdapter.setSkipInvalidate(true);
        }
        if (longClickPopupWindow != null && longClickPopupWindow.showPopup(view,item, getMultiChoiceAdapter(), position)) {
            popupShown = true;
            onDetailVisibilityChanged(false);
        } else {
            if (mAdapter != null) {
                mAdapter.setSkipInvalidate(false);
            }
            enterMultiSelectMode(view, position);
        }
    }

    /**
     * Only sort position 2 triggers this refresh. The refresh is posted, so it runs after the
     * current message has been handled, not immediately.
     */
    public void refreshAdapterLater() {
        if (getCurrSortPosition() == 2) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataChanged();
                    }
                }
            });
        }
    }

    public void changeSortType(int newSortType) {
        // Any selection is cleared first, because item positions change once the list is
        // re-sorted.
        if (mSelectionState != null) {
            mSelectionState.clearSelection();
        }
        if (dialog instanceof RawAndroidDialog) {
            ((RawAndroidDialog) dialog).setFocusIndex(newSortType);
        }
        int currSortBase = getCurrSortPosition();
        int sortWay = HiDiskCommonUtil.getNibble(currSortBase);
        int sortDirect = HiDiskCommonUtil.getLocationFlags(currSortBase);
        Context context = AppManager.getInstance().getContext();
        // t: reported sort type, cLevel: sort type used for sorting
        int t = 2;
        int cLevel = 3;
        if (newSortType == 1) {
            sortWay = getNewSortInfo(sortDirect, 3, currSortBase);
            if (sortWay == 3) {
                String announceString = context.getString(StringResources.talkback_time_desc);
                CommonUtil.announceForAccessibility(announceString);
            } else {
                String announceString = context.getString(StringResources.talkback_time_asc);
                CommonUtil.announceForAccessibility(announceString);
            }
        } else if (newSortType == 0) {
            // Name sort toggles: it becomes 1 only when the current direction is 1 and the stored
            // base has the flag, and 9 in every other case, including when switching from another
            // sort type.
            if (sortDirect == 1) {
                if (HiDiskCommonUtil.hasFlag(currSortBase)) {
                    sortWay = 1;
                } else {
                    sortWay = 9;
                }
            } else {
                sortWay = 9;
            }
            if (sortWay == 1) {
                String announceString = context.getString(StringResources.talkback_name_desc);
                CommonUtil.announceForAccessibility(announceString);
            } else {
                String announceString = context.getString(StringResources.talkback_name_asc);
                CommonUtil.announceForAccessibility(announceString);
            }
            cLevel = 1;
            t = cLevel;
        } else if (newSortType == 2) {
            sortWay = getNewSortInfo(sortDirect, 2, currSortBase);
            if (sortWay == 2) {
                String announceString = context.getString(StringResources.talkback_size_desc);
                CommonUtil.announceForAccessibility(announceString);
            } else {
                String announceString = context.getString(StringResources.talkback_size_asc);
                CommonUtil.announceForAccessibility(announceString);
            }
            cLevel = 2;
            t = 3;
        } else if (newSortType == 3) {
            // Type 3 always saves sort code 8 and sorts with level 0, without reading the current
            // direction and without an accessibility announcement.
            t = 4;
            sortWay = 8;
            cLevel = 0;
        } else if (newSortType == 4) {
            t = 5;
            sortWay = getNewSortInfo(sortDirect, 5, currSortBase);
            cLevel = t;
        } else {
            // For an unrecognised type, sortWay keeps the nibble of the current base and cLevel
            // stays 3. Only the reported value changes, to 0.
            t = 0;
        }
        ReportUtil.reportFileTypeSource(
                mReportParamManager.obtain(990360042).put("type", t));
        // The new sort info is saved before sorting. The list is then scrolled to the top and
        // redrawn so the first row of the new order is shown.
        HiDiskCommonUtil.saveSortInfo(currSortBase, sortWay);
        procSortBySortType(cLevel, sortDirect);
        scrollToPosition(0);
        refreshView();
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public int getColumnCount(ViewGroup view) {
        // Any view other than HwGridView counts as a single column.
        int columnCount = 1;
        if (view instanceof HwGridView) {
            boolean isMediaCategory = getCurrentCategoryItem() == CategoryEnum.Video || getCurrentCategoryItem() == CategoryEnum.VideoBucketItem ||
                    getCurrentCategoryItem() == CategoryEnum.Image || getCurrentCategoryItem() == CategoryEnum.ImageBucketItem;
            boolean isLandscape = isLandscapeMode(getActivity(), this);
            LayoutSpec layoutSpec = SpanLayoutHelper.calcListLayout(getActivity(), isMediaCategory, isLandscape);
            columnCount = layoutSpec.getColumns();
        }
        return columnCount;
    }

    public int getEmptyTipResId(int fileType) {
        int tipResId = StringResources.no_file;
        // List state 7 is treated as the search view, which uses the "no matching" messages.
        // Unknown file types fall back to the generic no-file text.
        boolean isSearchView = FileListManager.getInstance().getState() == 7;
        if (fileType == 5) {
            tipResId = isSearchView ? StringResources.category_no_matching_app : StringResources.category_no_app;
        } else if (fileType == 1) {
            tipResId = getEmptyAudioResId(isSearchView);
        } else if (fileType == 4) {
            tipResId = getEmptyArchiveResId(isSearchView);
        } else if (fileType == 2) {
            tipResId = getEmptyTextResId(isSearchView);
        } else if (fileType == 3) {
            tipResId = getEmptyDocumentResId(isSearchView);
        } else if (fileType == 0) {
            tipResId = getEmptyImageResId(isSearchView);
        }
        return tipResId;
    }

    public final int getEmptyImageResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_image;
        } else {
            // The "no file after filter" text is used only when the category is Image or
            // ImageBucketItem.
            if (!isCategoryAllowed() && (getCurrentCategoryItem() == CategoryEnum.ImageBucketItem || getCurrentCategoryItem() == CategoryEnum.Image)) {
                return StringResources.category_no_file_after_filter;
            }
            return StringResources.category_no_image;
        }
    }

    public final int getEmptyDocumentResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_document;
        } else {
            if (!isCategoryAllowed()) {
                return StringResources.category_no_file_after_filter;
            }
            return StringResources.category_no_document;
        }
    }

    public final int getEmptyAudioResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_audio;
        } else {
            if (isCategoryAllowed()) {
                return StringResources.category_no_audio;
            } else {
                return StringResources.category_no_file_after_filter;
            }

        }
    }

    public final int getEmptyArchiveResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_archive;
        } else {
            if (isCategoryAllowed()) {
                return StringResources.category_no_archive;
            } else {
                return StringResources.category_no_file_after_filter;
            }

        }
    }

    /**
     * Restores the document filter from preferences. On the very first run it also writes the
     * default switch type and suggestion and sets hasInit. Later runs return before writing
     * anything.
     */
    public final void initDocumentFilter() {
        SharedPreferences spf = SharedPreferenceUtil
                .getSharedPreferences(AppManager.getInstance().getContext(), "documentFilter");
        if (spf == null) {
            FileLog.error("FileBrowserFragment", "initSP documentType null");
            return;
        }
        boolean hasInit = spf.getBoolean("hasInit", false);
        int suggestionType = spf.getInt("switchSuggestion", DocumentFilterState.getDefaultSuggestion());
        DocumentFilterState.setSwitchSuggestion(suggestionType);
        // A whitelisted "note_pad" pick source uses the document type it passed in instead of the
        // stored type, and that type is not written back to preferences.
        if (HiDiskCommonUtil.isInWhitelist(mPickSource) && mPickSource.equals("note_pad")) {
            DocumentFilterState.setSwitchType(mReceivedPickDocSP);
            DocumentFilterState.pickDocType = mReceivedPickDocSP;
        } else {
            int switchType = spf.getInt("switchType", DocumentFilterState.getDefaultSwitchType());
            DocumentFilterState.setSwitchType(switchType);
        }

        if (hasInit) {
            return;
        }
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("hasInit", true);
        editor.putInt("switchType", DocumentFilterState.getDefaultSwitchType());
        editor.putInt("switchSuggestion", DocumentFilterState.getDefaultSuggestion());
        // commit writes synchronously, so hasInit is on disk before the method returns.
        editor.commit();
    }

    public final void performPaste() {
        eventKeyCtrlPPressed(null);
    }

    public void onFileEvent(IndexedView event) {
    }

    public void resetMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        menu.close();
    }

    public void startCompressActivity(boolean isMultiChoice, String fileName, String filePath) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("FileBrowserFragment", "start compress activity error");
            return;
        }
        Intent intent = new Intent(activity, CompressActivity.class);
        intent.putExtra("compressFileName", fileName);
        intent.putExtra("currentFilePath", filePath);
        // The dialog gets "isNotCurrentPath" when several items are selected or a clipboard
        // operation is pending. The result comes back with request code 5, and the transition
        // animation is turned off.
        if (isMultiChoice || isPendingClipboard) {
            intent.putExtra("isNotCurrentPath", true);
        }
        startActivityForResult(intent, 5);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Returns the number of rows needed to hold itemCount items in columnCount columns, rounding
     * up. For example, 7 items in 3 columns gives 2 + 1 = 3 rows, and 6 items give exactly 2. A
     * columnCount of 0 would throw ArithmeticException.
     */
    public final int ceilDiv(int columnCount, int itemCount) {
        if (itemCount % columnCount == 0) {
            return itemCount / columnCount;
        } else {
            return itemCount / columnCount + 1;
        }
    }

    /**
     * Only the category, storage and label views set a report source. Label views always report 9,
     * and every other fragment leaves it unset.
     */
    public final void setReportSource(FileCache fileCache) {
        if (this instanceof CategoryFileBaseFragment) {
            mReportParamManager.obtain(990360077).put("source",
                    ReportSourceUtil.getCategorySource(((CategoryFileBaseFragment) this).mCategoryType));
        } else if (this instanceof StorageFragment) {
            mReportParamManager.obtain(990360077).put("source", ReportSourceUtil.getFileSource(fileCache));
        } else if (this instanceof LabelFragment) {
            mReportParamManager.obtain(990360077).put("source", 9);
        }
    }

    /**
     * Moves keyboard focus across the grid. focusPosition and itemCount must already reflect the
     * current list.
     */
    public void moveFocus(int direction, ViewGroup headView, boolean firstAccess) {
        int columnCount = getColumnCount(headView);
        int rowCount = ceilDiv(columnCount, itemCount);
        // In a single-column list the first key press always moves down, whatever direction was
        // requested.
        if (columnCount == 1 && firstAccess) {
            direction = View.FOCUS_DOWN;
        }
        switch (direction) {
            case View.FOCUS_UP: {
                // In the storage view the first standardSize positions are fixed items, so up and
                // left stop at them. standardSize is 1 unless the feature is enabled.
                if (this instanceof StorageFragment) {
                    int standardSize = 1;
                    if (isFeatureEnabled()) {
                        standardSize = ((StorageFragment) this).getFixedItemCount();
                    }
                    if (focusPosition <= standardSize) {
                        return;
                    }
                }
                if (focusPosition <= 0) {
                    return;
                }
                moveFocusUp(headView, columnCount);
                break;
            }
            case View.FOCUS_LEFT: {
                if (this instanceof StorageFragment) {
                    int standardSize = 1;
                    if (isFeatureEnabled()) {
                        standardSize = ((StorageFragment) this).getFixedItemCount();
                    }
                    if (focusPosition <= standardSize) {
                        return;
                    }
                }
                if (focusPosition <= 0) {
                    return;
                }
                adjustFocusForSkippedItems(headView, columnCount);
                break;
            }
            case View.FOCUS_RIGHT: {
                moveFocusNext(headView, columnCount, firstAccess);
                break;
            }
            case View.FOCUS_DOWN: {
                // Down stops at the last item, leaving out header rows.
                if (focusPosition >= itemCount - 1 - getHeaderCount()) {
                    return;
                }
                updateFocusAfterScroll(headView, columnCount, rowCount, firstAccess);
                break;
            }
        }
    }

    public void onFileEventEnd(IndexedView event) {
    }


    /**
     * 文件重命名
     *
     * @param position 点击的item位置
     * @param curFilePath 点击的item文件路径
     * @param newFileName 要变更的名字
     */
    public void renameFile(int position,String curFilePath ,String newFileName) {
        Activity activity = getActivity();
        if(isViewInvalid(curFilePath,activity)){
            return;
        }
        // A negative position or a path with no parent directory fails with an error toast and
        // leaves the disk unchanged.
        File oldFile = FileUtils2.toFile(curFilePath);
        if (position < 0 || oldFile.getParent() == null) {
            Toast.makeText(activity, oldFile.isDirectory() ? StringResources.folder_renamed_error : StringResources.file_renamed_error, Toast.LENGTH_SHORT)
                .show();
            return;
        }
        String newFilePath = new StringBuilder(oldFile.getParent()).append(File.separator).append(newFileName).toString();
        File newFile;
        if (FileHelper.renameFile(oldFile, newFileName)) {
            // If no list item is found at the position, the bookmark, undo, media scan and label
            // updates are skipped, and so is the refresh flag set at the end.
            if(!doRenameFile( curFilePath,  newFilePath,  oldFile,  position)){
                return;
            }
            newFile = FileUtils2.toFile(newFilePath);
            BookMarkManager.getInstance().renameBookMarkFile(oldFile, newFile);
            // The old name and the new path are pushed so the rename can be undone later.
            CommandStack.getInstance().push(new RestoreFileNameCommand(oldFile.getName(), newFilePath));
            //修改文件名字后 要更新媒体数据库
            MediaScanHelper.scanSingleFile(activity, newFilePath);
            LabelManager.getInstance().renameFileAndLabel(oldFile, newFile);
            //重命名文件后，右侧界面需要刷新
            if (LayoutUtils.splitModeEnabled) {
                if (getActivity() instanceof FileManager) {
                    Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
                    if (fragment instanceof PadBrowserFragment) {
                        ((PadBrowserFragment) fragment).refreshContent();
                    }
                }
            }
        } else {
            Toast.makeText(activity, oldFile.isDirectory() ? StringResources.folder_renamed_error : StringResources.file_renamed_error, Toast.LENGTH_SHORT)
                .show();
        }
        // Marks the list as refreshing after both a successful and a failed rename.
        FileListManager.getInstance().setRefreshing(true);
        FileListManager.getInstance().setLoadProgress(ConfigConstants.getRefreshProgress());
    }

    /**
     * Only one delayed drag is pending at a time, because any earlier task is removed before the
     * new one is posted. dragCancelled is reset here, and the stop listener sets it again, so a
     * drag stopped within the 900 ms delay never starts. If mHandler is null and a delay was asked
     * for, no drag starts.
     */
    public void startDragDelayed(View dragFileCacheListItem, View dragFileCacheListIcon,
            boolean isSeleteFileCache, FileCache currFileCache, boolean needDelay) {
        mDragSourceView = dragFileCacheListItem;
        dragCancelled = false;
        setStopDragListener2(mStopDragListener);
        if (needDelay) {
            Handler handler = this.mHandler;
            if (handler != null) {
                Runnable runnable = this.mPendingDragTask;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                this.mPendingDragTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!dragCancelled) {
                            startToDrag(dragFileCacheListItem, dragFileCacheListIcon, isSeleteFileCache, currFileCache, false);
                        }
                    }
                };
                this.mHandler.postDelayed(this.mPendingDragTask, 900L);
            }
            return;
        }
        startToDrag(dragFileCacheListItem, dragFileCacheListIcon, isSeleteFileCache, currFileCache, false);
    }

    public boolean canEditNames() {
        // Both the global split-mode setting and this fragment's own split flag must be on.
        return LayoutUtils.splitModeEnabled && isSplitMode;
    }

    /**
     * Only the inner sort content view is null-checked. sortLayout, leftIconShadowArea and
     * mMenuContainer must already be set.
     */
    public final void bindHoverListeners() {
        View mSortContentLayout = sortLayout.findViewById(ResourceIds.sort_layout_content);
        if (mSortContentLayout != null) {
            mSortContentLayout.setOnHoverListener(this::onHoverStateChanged);
        }
        leftIconShadowArea.setOnHoverListener(this::onHoverStateChanged);
        mMenuContainer.setOnHoverListener(this::onHoverStateChanged);
    }

    /**
     * 非分屏模式下的最近页面中不做震动反馈
     *
     * @param view 需要震动的View
     * @param type 不同场景下的震动参数
     */
    public void performHaptic(View view, int type) {
        // Haptic feedback is skipped only in the recent page when split mode is off.
        if (LayoutUtils.splitModeEnabled || !(this instanceof RecentMainFragment)) {
            view.performHapticFeedback(0);
        }
    }

    /**
     * 重命名成功后更新文件项、缓存与列表
     *
     * @param curFilePath 旧的文件名
     * @param newFilePath 新的文件名
     * @param oldFile 旧文件
     * @param position 重命名的 item 位置
     */
    public final boolean doRenameFile(String curFilePath ,String newFilePath ,File oldFile ,int position){
        // This static flag is shared by all instances and records whether the last rename came
        // from a category list.
        sIsCategoryListMode = this instanceof CategoryFileListFragment;
        File newFile = FileUtils2.toFile(newFilePath);
        if (oldFile.exists() && !oldFile.delete()) {
            FileLog.info("FileBrowserFragment", "renameFile fail!");
        }
        FileCache fileCache = getItemByPosition(position);
        if (fileCache == null) {
            return false;
        }
        updateMultiSelectItem(fileCache);
        setFileAndSortName(fileCache, newFile);
        boolean needRefresh = checkAndUpdateFileType(newFile, curFilePath, newFilePath, fileCache);
        fileCache.setItemResource(0);
        if (fileCache.getFileType() == 0) {
            onItemSelectedHook(fileCache);
        }
        cacheThumbnail(curFilePath, newFilePath, fileCache);
        // The cloud id and status are reset because the item now points at a different path.
        fileCache.setGuid(null);
        fileCache.setCloudStatus(-100);
        if (isFileViewerView) {
            mTabsAdapter.renameTab(curFilePath, newFilePath);
        } else {
            if (!isSearchView()) {
                if (isFileSambaViewerView) {
                    if (mSambaViewer != null) {
                        renameSambaFileViewSuccess(newFilePath);
                        mSambaViewer.refresh();
                    }
                } else {
                    toggleCheckedFile(fileCache);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }
        }
        updateBucketItemAfterRename(curFilePath, newFilePath, fileCache);
        // Both paths are scanned, so the media store drops the old entry and adds the new one.
        MediaScanHelper.scanSingleFile(getActivity(), curFilePath);
        MediaScanHelper.scanSingleFile(getActivity(), newFilePath);
        // Multi-select, or list state 11, is left after a rename so the selection does not refer
        // to the old item.
        if (FileListManager.getInstance().getState() == 11 || mIsInMultiMode) {
            cancelMultiMode();
            procForwardState();
        }
        mCurrentFile = fileCache;
        mDefaultPath = curFilePath;
        refreshIfNeeded(needRefresh);

        return  true;
    }

    public final void startExtractActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ExtractActivity.class);
        // A pending clipboard operation tells the extract screen not to use the current path. A
        // missing activity is only logged.
        if (isPendingClipboard) {
            intent.putExtra("isCurrentPath", false);
        }
        try {
            startActivityForResult(intent, 119);
            activity.overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            FileLog.error("FileBrowserFragment", " go ExtractActivity fail");
        }
    }

    public void afterEvetnOnClick(Context context, String newPendingName, FileCache fileCache, int mRenamePosition,
        final int position, InputDialog inputDialog, DialogInterface dialogInterface) {
        if (context == null) {
            return;
        }
        newPendingName = newPendingName.trim();
        String oldName = fileCache.getFilePath();
        if (TextUtils.isEmpty(oldName)) {
            return;
        }
        if (TextUtils.isEmpty(oldName)) {
            FileLog.error("FileBrowserFragment", "afterEvetnOnClick oldName null");
            return;
        } else {
            File oldFile = FileUtils2.toFile(oldName);
            // Samba entries take their type from the cached item, because File.isDirectory/isFile
            // look at the local file system, not the remote share.
            final boolean isDirectory = fileCache.isSambaFile() ? fileCache.isDirectory() : oldFile.isDirectory();
            final boolean isFile = fileCache.isSambaFile() ? fileCache.isFile() : oldFile.isFile();
            if (!validateFileName(context, newPendingName, isFile, mRenamePosition, inputDialog)) {
                return;
            }
            if (mRenamePosition == 5) {
                // Keeps the old path's directory prefix, up to and including the last separator,
                // and appends the new name plus ".zip". For example, "/a/b/c.txt" with the name
                // "d" becomes "/a/b/d.zip". If the old path has no separator, lastIndexOf returns
                // -1, the prefix is empty and only "d.zip" is left.
                newPendingName = oldName.substring(0, oldName.lastIndexOf(File.separator) + 1) + newPendingName + ".zip";
            } else if (mRenamePosition == 4) {
                // Same directory prefix as above but with no extension added. For example,
                // "/a/b/c" with "d" becomes "/a/b/d".
                newPendingName = oldName.substring(0, oldName.lastIndexOf(File.separator) + 1) + newPendingName;
            }
            if (isDestinationConflict(newPendingName, mRenamePosition, fileCache, oldFile, inputDialog)) {
                return;
            }
            // Only a file at rename position 0 goes through handleRename. Directories at positions
            // 0 and 1 are renamed on disk through renameFile, and every other case is handed to
            // onOperateResult.
            boolean isCreate = mRenamePosition == 0 && fileCache.isFile();
            if (isFileSupported(fileCache.getFilePath())) {
                CommonUtil.setDialogShowing(dialogInterface, false);
                setRenameSambaDialog(dialogInterface);
            }
            if (isCreate) {
                handleRename(newPendingName, position, oldFile, isFile, mRenamePosition, fileCache, inputDialog);
            } else {
                if ((mRenamePosition == 1 || mRenamePosition == 0) && isDirectory) {
                    renameFile(position,fileCache.getFilePath(),newPendingName);
                } else {
                    onOperateResult(position, mRenamePosition, newPendingName, null);
                }
                hideDialogIfInvalid(fileCache.getFilePath(), inputDialog);
                syncRenamedFiles();
            }
        }
    }

    /**
     * A fragment that is not attached is only logged, and the method still goes on. String type 0
     * is used only by the storage view outside the extract root, and type 1 everywhere else.
     */
    public final void initExtractString() {
        if (!isAdded()) {
            FileLog.error("FileBrowserFragment", "initExtractString Fragment not attached to Activity");
        }
        boolean isExtractPath;
        if (mCurrFolder != null) {
            isExtractPath = mCurrFolder.getPath().startsWith(ConfigConstants.getExtractRootPath());
        } else {
            isExtractPath = false;
        }
        if (this instanceof StorageFragment && !isExtractPath) {
            ConfigConstants.setExtractStringType(0);
        } else {
            ConfigConstants.setExtractStringType(1);
        }
    }

    public void onListPositionChanged(int currFirstItemIndex) {
    }

    /**
     * 设置GridView 每行的列数
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void configureGridView(AbsListView gridView, CategoryEnum categoryItem) {
        // Only video categories count as media here. getColumnCount also treats images as media,
        // so the two can give different column counts for image categories.
        final boolean isMediaCategory = categoryItem == CategoryEnum.Video || categoryItem == CategoryEnum.VideoBucketItem;
        boolean isLandScape = isLandscapeMode(getActivity(), this);
        LayoutSpec layout = SpanLayoutHelper.calcListLayout(getActivity(), isMediaCategory, isLandScape);
        // Views that are not HwGridView keep their layout unchanged.
        if (gridView != null && (gridView instanceof HwGridView)) {
            final HwGridView mediaGridView = (HwGridView) gridView;
            mediaGridView.setNumColumns(layout.getColumns());
            mediaGridView.setHorizontalSpacing(layout.getHorizontalSpacing());
            mediaGridView.setColumnWidth(layout.getColumnWidth());
            mediaGridView.setGravity(Gravity.CENTER);
            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
        }
    }


    public void saveScrollPosition() {
        AbsListView mainView = getCurrView();
        if (mainView == null) {
            return;
        }

        int firstPosition = mainView.getFirstVisiblePosition();
        if (firstPosition < 0) {
            return;
        }

        View firstView = mainView.getChildAt(0);
        if (firstView == null) {
            return;
        }

        // This is the first visible child's offset from the top padding. For example, a top of 4
        // with 16 padding gives -12, which means the child is partly scrolled off. It is stored
        // together with firstPosition.
        int scrollY = firstView.getTop() - mainView.getPaddingTop();
        mListViewState = mainView.onSaveInstanceState();

        // The list state is also saved on the current path entry, so going back to that folder can
        // restore it.
        if (mPathPanel != null) {
            PathPaneView.PathEntry current = mPathPanel.getCurrentEntry();
            if (current != null) {
                current.setSavedState(mListViewState);
            }
        }

        storeNaviPosition(firstPosition, scrollY);
    }

    public void backToBrowserState() {
        // State 11 is left by cancelling multi-select and switching the list state back to 0.
        if (FileListManager.getInstance().getState() == 11 ) {
            cancelMultiMode();
            FileListManager.getInstance().updateCurrState(0);
        }
    }

    /**
     * Returns true only when pending deletions were removed from the adapter. The list is then
     * cleared and set to null. Without an adapter the list is kept for a later call.
     */
    public boolean flushDeletedFiles() {
        if (delFileCacheList != null && delFileCacheList.size() > 0 && mAdapter != null) {
            FileLog.info("FileBrowserFragment", "checkDeleteFiles delFileSize : " + delFileCacheList.size());

            mAdapter.removeItems(delFileCacheList);
            delFileCacheList.clear();
            delFileCacheList = null;
            refreshEmptyState(true);
            mAdapter.notifyDataChanged();
            return true;
        }
        return false;
    }
}
