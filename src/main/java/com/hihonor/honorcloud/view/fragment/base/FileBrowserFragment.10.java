package com.hihonor.honorcloud.view.fragment.base;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bucket.BucketItem;
import app.cache2.MineFileUtils;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.common3.BackgroundExecutor;
import app.common3.SharedPreferenceUtil;
import app.feature.SpanLayoutHelper;
import app.file2.ThumbnailShadowBuilder;
import app.filecache.FileCache;
import app.filetask.FileTask;
import app.log3.FileLog;
import app.menu.PathPaneView;
import app.recent4.RecentlyDeleteProgressManager;
import app.report.ReportParamCache;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.select.SelectionState;
import app.ui.menu.MenuHelper;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.videofilter.VideoFilterConfig;
import bookmark.BookMarkDbManager;
import model.FileItem;
import model.NamedCount;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.common.view.widget.PullToRefreshLayout;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {

    public FileCache targetFileCache;

    public long lastOperationTime;

    public EditText searchEditText;

    public HnDialogInterface dialog;

    public PathPaneView mPathPanel;

    public PRecyclerView mRDRecyclerView;

    public RelativeLayout containerLayout;

    public SelectionState selectionHelper;

    public AnimatorSet mAnimatorSet;

    public ThumbnailShadowBuilder dragShadow;

    public boolean isPendingRefresh;

    public boolean dragCancelled = false;

    /**
     * Volatile so a write from one thread is seen by reads on others.
     */
    public volatile boolean isFromStorage = false;

    /**
     * -1 means no focus yet; updateFocusAfterScroll starts such a focus at 0.
     */
    public int focusPosition = -1;

    public int itemCount = 0;

    /**
     * Shows the same dest_same_file error for the first conflict found and returns true; false
     * means all four checks passed.
     */
    public boolean isDestinationConflict(String destName, int countUpgradeAgainst, FileCache selectedFile, File srcFile,
                                         InputDialog renameDlg) {
        // The comparison ignores case, so renaming "a.txt" to "A.TXT" counts as a conflict when
        // countUpgradeAgainst is 0.
        if (countUpgradeAgainst == 0 && destName.equalsIgnoreCase(srcFile.getName())) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }
        // The destination is built from the source's parent, so this checks a rename within the
        // same folder.
        File aDestFile = new File(srcFile.getParent() + File.separator + destName);
        // A path already known to cloud sync counts as taken even when no local file exists.
        if (CloudSyncManager.getInstance().querySyncMetaByPath(aDestFile.getPath()) != null) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }
        if (aDestFile.exists()) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }

        // This last check is skipped for Samba files and when countUpgradeAgainst is 2.
        if (!selectedFile.isSambaFile() && countUpgradeAgainst != 2
            && SpanLayoutHelper.fileExists(countUpgradeAgainst, destName, srcFile)) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }

        return false;
    }

    public void updateSyncState(final Bundle bundle) {
        // The sync status is reset to -1 before the early returns, so it is cleared even when the
        // header is missing or not showing details; only codes 101 and 102 set it again below.
        CloudSyncManager.getInstance().setSyncStatus(-1);

        final CloudHeaderView headerView = getCloudHeaderView();
        if (headerView == null) {
            return;
        }

        if (headerView.getState() != CloudHeaderView.HeaderState.SHOW_DETAILS) {
            return;
        }

        // Both values are read here, before the task is submitted, so the task does not touch the
        // bundle.
        final int result = bundle.getInt("result");
        final int count = bundle.getInt("count");

        TaskExecutor.getInstance().submit(new ICSimple() {

            @Override
            public void call() {
                Resources res = FileBrowserFragment.this.getContext().getResources();

                // State stays 0 unless a case sets it to 2; codes 107 and 100 with a count of 0
                // keep 0, and unknown codes keep every default.
                int state = 0;
                int totalFileCount = MineFileUtils.countTotalFiles();
                String cloudStorageInfo =
                        CloudUtils.getUpdateTimeMessage(res);
                String fileCountInfo = res.getQuantityString(
                        StringRes2.hnfiles_num, totalFileCount, totalFileCount);
                String failReason = "";
                // the result code selects the text shown in the header; other codes keep the defaults
                switch (result) {
                    case 100:
                        failReason = res.getString(StringResources.hn_wait_upgrade_cloud_storage);
                        if (count != 0) {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.hn_wait_cloud_storage_not_enough, count, count);
                            state = 2;
                        }
                        break;
                    case 105:
                        failReason = res.getString(StringResources.wait_error_retry);
                        if (count == 0) {
                            cloudStorageInfo
                                    = res.getString(StringResources.sync_upload_error);
                        } else {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.wait_upload_error, count, count);
                        }
                        state = 2;
                        break;
                    case 101:
                        if (count == 0) {
                            cloudStorageInfo
                                    = res.getString(StringResources.wait_none_no_wlan);
                        } else {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.wait_upload_no_wlan, count, count);
                        }
                        CloudSyncManager.getInstance().setSyncStatus(101);
                        state = 2;
                        break;
                    case 102:
                        if (count == 0) {
                            cloudStorageInfo
                                    = res.getString(StringResources.wait_none_no_network);
                        } else {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.wait_upload_no_network, count, count);
                        }
                        CloudSyncManager.getInstance().setSyncStatus(102);
                        state = 2;
                        break;
                    case 103:
                        failReason = res.getString(StringResources.wait_upload_sync_continue);
                        if (count == 0) {
                            cloudStorageInfo = res.getString(StringResources.wait_none_battery_low);
                            headerView.setIsUploadPaused(false);
                        } else {
                            cloudStorageInfo = res.getString(StringResources.hnoffice_stop_upload_for_low_battery,
                                    Integer.toString(20));
                            headerView.setIsUploadPaused(true);
                        }
                        state = 2;
                        break;
                    case 104:
                        if (count == 0) {
                            cloudStorageInfo = res.getString(StringResources.hnoffice_stop_update_for_low_battery,
                                    Integer.toString(10));
                            headerView.setIsUploadPaused(false);
                        } else {
                            cloudStorageInfo = res.getString(StringResources.stop_upload_for_low_battery,
                                    Integer.toString(10));
                            headerView.setIsUploadPaused(true);
                        }
                        state = 2;
                        break;
                    case 107:
                        if (count != 0) {
                            // The quantity string is chosen by count and formatted with the count
                            // and the size text built from "1"; Locale.ENGLISH fixes how the
                            // number is formatted.
                            cloudStorageInfo = String.format(
                                    Locale.ENGLISH,
                                    res.getQuantityString(StringRes2.upload_big_file_error, count),
                                    count,
                                    res.getString(StringResources.hidisk_file_size_gb, "1"
                                    )
                            );
                        }
                        break;
                    case 110:
                        cloudStorageInfo = res.getString(StringResources.number_reached_limit);
                        state = 2;
                        break;
                    default:
                        break;
                }
                headerView.setInfo(fileCountInfo, cloudStorageInfo, failReason, state);
            }
        });
    }

    public void forwardState() {
        if (FileListManager.getInstance().getMode() == 12) {
            cancelMultiMode();
            // After leaving mode 12, the mode is read again below, so a change made by these calls
            // is seen.
            refresh();
        }
        if (mIsMultiOrPaste && FileListManager.getInstance().getMode() == 0) {
            exitMultiMode();
        }
    }


    /**
     * Both values are zeroed first, so without a path panel the next restore starts at the top.
     */
    public void saveScrollState() {
        mLastCategoryPosition = 0;
        mFirstVisiblePositionOffset = 0;
        if (mPathPanel != null) {
            PathPaneView.PathEntry entry = mPathPanel.getCurrentEntry();
            mLastCategoryPosition = entry.getFirstVisiblePosition();
            mFirstVisiblePositionOffset = entry.getFirstVisibleOffset();
        }
    }

    public Resources getRes() {
        Context context = getActivity();
        // Null when the fragment has no activity.
        return context == null ? null : context.getResources();
    }

    public final void initVideoFilterSp() {
        SharedPreferences videoFilterSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                "videoFilter");
        if (videoFilterSP == null) {
            FileLog.e("FileBrowserFragment", "initSP videoFilter null");
            return;
        }
        boolean hasInit = videoFilterSP.getBoolean("hasInit", false);
        VideoFilterConfig.setSwitchSuggestion(
                videoFilterSP.getInt("switchSuggestion", VideoFilterConfig.getSwitchSuggestion()));
        // For note_pad in the whitelist the switch type comes from mReceivedPickVideoSP instead of
        // the stored value, and is also kept in pickVideoSwitchType.
        if (HiDiskCommonUtil.isInWhitelist(callingAppName)
                && callingAppName.equals("note_pad")) {
            VideoFilterConfig.setSwitchType(mReceivedPickVideoSP);
            VideoFilterConfig.pickVideoSwitchType = mReceivedPickVideoSP;
        } else {
            VideoFilterConfig.setSwitchType(
                    videoFilterSP.getInt("switchType", VideoFilterConfig.getSwitchType()));
        }
        // Only the first run writes the values, including one taken from the caller above; commit
        // writes synchronously, and later runs never overwrite them.
        if (!hasInit) {
            videoFilterSP.edit()
                    .putBoolean("hasInit", true)
                    .putInt("switchType", VideoFilterConfig.getSwitchType())
                    .putInt("switchSuggestion", VideoFilterConfig.getSwitchSuggestion())
                    .commit();
        }
    }

    /**
     * cloudList must not be null. Both counts are pushed to the progress manager and the task
     * before the sum is returned; 3 local and 2 cloud files give 5.
     */
    public final int getDeleteFileCount(final ArrayList<FileCache> fileList,
                                        final ArrayList<FileModel> cloudList, FileTask filetask) {
        FileLog.i("FileBrowserFragment", "recent delete getFileCounts start");
        int[] counts = new int[2];
        CountDownLatch mCountDownLatch = new CountDownLatch(2);
        counts[0] = countDeleteFiles(fileList);
        counts[1] = cloudList.size();
        FileLog.i("FileBrowserFragment", "recent delete getFileCounts start");
        RecentlyDeleteProgressManager.getInstance().setLocalCount(counts[0])
                .setCloudCount(counts[1]);
        filetask.setLocalCount(counts[0]).setCloudCount(counts[1]);
        return counts[0] + counts[1];
    }

    public void updateFocusAfterScroll(ViewGroup view, int deltaY, int deviceHeight,
                                       boolean notFullLastRow) {
        // A negative focus means none is set yet, so it starts at 0 without adding the delta;
        // otherwise it moves by deltaY. For example, focus 5 with deltaY 4 becomes 9.
        focusPosition = focusPosition < 0 ? 0 : focusPosition + deltaY;
        int position = focusPosition;
        // XListView header rows are counted only in the local position used for the range checks;
        // focusPosition itself never includes them.
        if (view instanceof XListView) {
            position += ((XListView) view).getHeaderViewsCount();
        }
        // A position still inside itemCount is kept as it is; the branches below run only when the
        // step went past the end.
        if (position < itemCount) {
            return;
        }
        // Past the end, three outcomes: wrap to 0 when landing exactly on itemCount with a short
        // last row, jump to the last item when the ceilDiv test matches deviceHeight, or undo the
        // step.
        if (position == itemCount && notFullLastRow) {
            focusPosition = 0;
        } else if (ceilDiv(deltaY, position + 1) == deviceHeight) {
            focusPosition = itemCount - 1;
        } else {
            focusPosition -= deltaY;
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void restoreViewState(boolean usePathPanel, View view) {
        boolean isListSelectAll;

        if (usePathPanel) {
            return;
        }
        // Named as it stands: this is true only when an adapter exists and isSelectAll() is false,
        // and it selects the AbsListView branch; otherwise only an HwGridView is handled.
        if (mAdapter == null || mAdapter.isSelectAll()) {
            isListSelectAll = false;
        } else {
            isListSelectAll = true;
        }

        mState = getPathPanelState();

        FileLog.i("FileBrowserFragment", "mState:" + mState + "|mLastCategoryPosition:" + mLastCategoryPosition
                + "|mFirstVisiblePositionOffset:" + mFirstVisiblePositionOffset);

        if (isListSelectAll) {
            AbsListView listView = (AbsListView) view;
            // A pull refresh always scrolls back to the top instead of restoring the saved
            // position; the scroll is posted so it runs after this pass.
            if (isPullRefresh) {
                listView.post(new ScrollToTopRunnable(view));
            } else if (mState != null) {
                listView.onRestoreInstanceState(mState);
            }
            if (listView instanceof XListView) {
                finishPullRefresh((XListView) listView);
            }
        } else {
            if (!(view instanceof HwGridView)) {
                return;
            }
            if (isPullRefresh) {
                ((HwGridView) view).post(new ScrollToTopRunnable(view));
            } else if (mState != null) {
                ((HwGridView) view).onRestoreInstanceState(mState);
            }
            // The grid branch ends the pull refresh itself through its PullToRefreshLayout parent
            // and clears both refresh flags; the list branch hands XListView to finishPullRefresh.
            if (((HwGridView) view).getParent() instanceof PullToRefreshLayout) {
                pullRefreshLayout =
                        (PullToRefreshLayout) ((HwGridView) view).getParent();
                pullRefreshLayout.stopRefreshing();
                isPullRefresh = false;
                isGridPullRefresh = false;
            }
        }
    }

    public class ScrollToTopRunnable implements Runnable {

        public View mView;

        public ScrollToTopRunnable(View listView) {
            mView = listView;
        }

        @SuppressLint({"NewApi", "MagicNewApi"})
        @Override
        public void run() {
            // This repeats the adapter test from restoreViewState, but when the runnable runs, so
            // the grid-or-list choice follows the adapter state at that moment.
            if (mAdapter == null || mAdapter.isSelectAll()) {
                if (mView instanceof HwGridView) {
                    ((HwGridView) mView).setSelection(0);
                    ((HwGridView) mView).smoothScrollToPositionFromTop(0, 0, 0);
                }
            } else {
                ((AbsListView) mView).setSelectionFromTop(0, 0);
            }
        }
    }

    public boolean getIsFromStorage() {
        return isFromStorage;
    }

    public int getCategoryTypeIndex() {
        return -1;
    }

    public ArrayList<Uri> getUriFromFilePathLists(ArrayList<FileCache> pathList) {

        ArrayList<Uri> uriList = new ArrayList<Uri>();
        NamedCount info = new NamedCount(mFrom, fileCount);

        // A null list gives an empty result; null entries, non-files and paths with no URI are
        // skipped.
        if (pathList != null) {
            for (FileCache path : pathList) {
                if (path == null || !path.isFile()) {
                    continue;
                }
                Uri uri = getFileUri(path.getFilePath(), info);
                if (uri != null) {
                    uriList.add(uri);
                }
            }
        }

        return uriList;
    }

    /**
     * pathList must not be null. The extra named filePathList holds plain file paths, and the
     * intent is only built here, not started.
     */
    public Intent getIntent(ArrayList<FileCache> pathList) {

        ArrayList<String> uriList = new ArrayList<String>();
        for (FileCache path : pathList) {
            uriList.add(path.getFilePath());
        }
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.hihonor.fileservice",
                "com.hihonor.fileservice.filemanager.LabelProcess.LabelOperateActivity");
        intent.setComponent(componentName);
        intent.putExtra("filePathList", uriList);
        return intent;

    }

    public ThumbnailShadowBuilder getDragShadow() {
        return dragShadow;
    }

    public boolean getIsNeedCancelDrag() {
        return dragCancelled;
    }

    /**
     * Collects the paths of the given files and empties the list; when the target is a folder,
     * or there is no target, each file is moved to the target's position.
     */
    public final ArrayList<String> collectFilePaths(ArrayList<FileCache> list) {
        ArrayList<String> paths = new ArrayList<>();
        if (list == null) {
            return paths;
        }
        FileItem target = targetFileCache;
        boolean updatePosition = true;
        int position;
        if (target != null && target.isDirectory()) {
            position = targetFileCache.getPosition();
        } else if (targetFileCache == null) {
            position = 0;
        } else {
            position = 0;
            updatePosition = false;
        }
        for (FileCache fileCache : list) {
            paths.add(fileCache.getFilePath());
            if (updatePosition) {
                updateItemPosition(fileCache, position);
            }
        }
        // The caller's list is emptied even when no positions were updated.
        list.clear();
        return paths;
    }

    public final void onOperateResult(int operateType, int errorCode, String filePath, String rn) {
        // Only errorCode 0 reports the operation and renames; other codes are ignored here.
        if (errorCode == 0) {
            ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().setEventId(990360024)
                    .put("selectednum", 1).put("operate", 6));
            renameFile(operateType, filePath, rn);
        }
    }

    /**
     * Moves the focus one item up, skipping one more item whose view type is 1 or 10.
     */
    public void moveFocusUp(ViewGroup gridView) {
        // Focus never goes above getExtraItemCount() + 1; with 2 extra items the top reachable
        // position is 3.
        if (focusPosition <= getExtraItemCount() + 1) {
            focusPosition = getExtraItemCount() + 1;
            return;
        }
        --focusPosition;
        // Only one item of view type 1 or 10 is skipped; the item it then lands on is not checked
        // again.
        if (getItemViewTypeAt(gridView, focusPosition) == 1
            || getItemViewTypeAt(gridView, focusPosition) == 10) {
            --focusPosition;
        }
    }


    @SuppressLint("ResourceType")
    public void goToPath(View view, DragEvent event) {
        if (view.getId() == 1) {
            changePathPopWindow(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // The drag coordinates are relative to the view, so adding its screen location gives
            // screen coordinates: a view at (100, 200) with an event at (15, 30) gives (115, 230).
            int x = location[0] + (int) event.getX();
            int y = location[1] + (int) event.getY();

            final TextView dragToView = mPathPanel.findItemAt(x, y);
            if (dragToView instanceof HwTextView) {
                String autoBookmark = AppManager.getInstance().getContext().getString(StringResources.category_auto_bookmark);
                // Dropping on the auto bookmark entry does nothing.
                if (dragToView.getText().toString().equals(autoBookmark)) {
                    return;
                }
                changePathPopWindow(dragToView);
            }
        }
    }

    public View getFocusView(ViewGroup view, int position) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView) {
            // The RecyclerView must use a LinearLayoutManager; null is returned when the position
            // has no laid-out view.
            LinearLayoutManager llm = (LinearLayoutManager) ((RecyclerView) view).getLayoutManager();
            return llm != null ? llm.findViewByPosition(position) : null;
        }

        int start = 0;
        if (view instanceof AbsListView) {
            // The child index is relative to the first visible row, plus XListView headers:
            // position 12, first visible 10, one header gives child 3. Other ViewGroups use the
            // position directly.
            start = position - ((AbsListView) view).getFirstVisiblePosition();
        }

        View focusView;
        if (view instanceof XListView) {
            focusView = view.getChildAt(start + ((XListView) view).getHeaderViewsCount());
        } else {
            focusView = view.getChildAt(start);
        }
        return focusView;
    }

    @Override
    public SelectionState getDataManager() {
        return selectionHelper;
    }

    public FileCache getCurrentFileCache() {
        FileCache selectedFileCache = null;

        if (!isSearchView()) {
            // A file is returned only when exactly one item is checked; the search adapter is used
            // in search view.
            if (mAdapter != null
                    && mAdapter.getCheckedCountInMultiMode().getCount() == 1) {
                selectedFileCache = (FileCache) mAdapter.getSelected(0);
            }
        } else {
            if (mSearchAdapter != null && mSearchAdapter.getCheckedCountInMultiMode().getCount() == 1) {
                selectedFileCache = (FileCache) mSearchAdapter.getSelected(0);
            }
        }
        return selectedFileCache;
    }

    public int getNewSortInfo(int Op, int sortInfo, int differentSortType) {
        // Choosing the sort already in use, with the flag not set, adds 8: Op 2 with sortInfo 2
        // gives 10. Any other choice returns sortInfo unchanged.
        int newSortInfo = ((Op == sortInfo) && !HiDiskCommonUtil.hasFlag(differentSortType)) ? (sortInfo + 8) : sortInfo;
        return newSortInfo;
    }

    @Override
    public AbsListView getCurrView() {
        return null;
    }

    public BucketItem getCurrentBucketItem() {
        return null;
    }

    public CategoryEnum getCurrentCategoryItem() {
        return CategoryEnum.Unknown;
    }

    public PRecyclerView getRDRecyclerView() {
        return mRDRecyclerView;
    }

    public final void updateBookmarkMenu(Menu menu, final FileCache fileCache) {
        TaskExecutor.getInstance().submit(new ICSimple() {
            // A collected file gets the delete-favorite title, description and "on" icon;
            // otherwise the new-favorite ones.
            public static void updateBookmarkLabels(boolean isCollected, Menu menu) {
                int newBookmarkTextId = StringResources.hidisk_menu_favorite_new;
                int newBookmarkLabelId = StringResources.hidisk_menu_favorite_new_btn;
                int newFavoriteIcon = DrawableIds.hidisk_ic_toolbar_bookmark_normal;

                if (isCollected) {
                    newBookmarkTextId = StringResources.hidisk_menu_delete_favorite_new;
                    newBookmarkLabelId = StringResources.hidisk_menu_delete_favorite_new_btn;
                    newFavoriteIcon = DrawableIds.hidisk_ic_toolbar_bookmark_on;
                }
                MenuHelper.setMenuItemIcon(menu, ResourceIds.menu_bookmark,
                        newFavoriteIcon);
                MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_bookmark,
                        newBookmarkTextId);
                MenuHelper.setMenuItemDescription(menu, ResourceIds.menu_bookmark,
                        newBookmarkLabelId);
            }

            @Override
            public void call() {
                // The bookmark lookup runs in the submitted task; the menu is changed only through
                // the posted runnable.
                final boolean isBookmark = BookMarkDbManager.checkBookmarkExist2(fileCache.getFile());

                // 根据fileCache状态，重置书签按钮的文本内容和icon
                BackgroundExecutor.post(() -> updateBookmarkLabels(isBookmark, menu));
            }

        });
    }

    public String getCurrentFilePath(View view) {
        if (mPathPanel == null) {
            FileLog.i("FileBrowserFragment", "mPathPanel is null.");
            return null;
        }
        View currentView = view;
        PathPaneView.PathEntry folderEntry;
        String folderPath;

        if (currentView instanceof HwTextView) {
            // The view's id is used as the index into the path panel entries.
            int pathIndex = ((HwTextView) currentView).getId();
            folderEntry = mPathPanel.getPathAt(pathIndex);
            if (folderEntry == null) {
                FileLog.i("FileBrowserFragment", "folderPath is null");
                return null;
            } else {
                // Hidden entries give null, so they never become a path.
                if (folderEntry.isHidden()) {
                    FileLog.i("FileBrowserFragment", "autoBookmark return");
                    return null;
                }
                folderPath = folderEntry.getPath();
            }
        } else {
            return null;
        }
        return folderPath;
    }

    @Override
    public int getListTextViewMaxWidth() {
        // The base getCurrView returns null, so both width methods give 0 unless it is overridden.
        if (getCurrView() == null) {
            FileLog.e("FileBrowserFragment", "getListTextViewMaxWidth getCurrView is null");
            return 0;
        }
        // 144 dp is reserved beside the text; at density 3 a 1080 px list leaves 1080 - 432 = 648
        // px.
        return getCurrView().getWidth() - HiDiskCommonUtil.dpToPxForAppContext(144);
    }

    @Override
    public int getGridTextViewMaxWidth() {
        if (getCurrView() == null) {
            FileLog.e("FileBrowserFragment", "getGridTextViewMaxWidth getCurrView is null");
            return 0;
        }
        boolean isFolded = isFoldedScreen(getActivity(), this);
        int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isFolded).getColumnCount();
        int gridViewWidth = getCurrView().getWidth();
        // Width minus two outer margins and one gap between each pair of columns, split evenly and
        // truncated: 1080 px, a 48 px cs_16_dp and 4 columns give (1080 - 48 - 48 - 144) / 4 =
        // 210.
        return (gridViewWidth - getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)
                - getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)
                - (columnCount - 1) * getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)) / columnCount;
    }

}
