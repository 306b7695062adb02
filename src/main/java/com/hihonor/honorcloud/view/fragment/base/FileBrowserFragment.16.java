package com.hihonor.honorcloud.view.fragment.base;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import app.file2.ThumbnailShadowBuilder;
import app.file2.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import util.CloudUtils;
import app.util3.HiDiskCommonUtil;

import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.DimenResourceIds;

import app.cloudfile.FileListManager;

import app.filecache.FileCache;
import app.ui.FileChangeListener;
import app.select.SelectionState;
import app.ui.menu.MenuHelper;
import app.log3.FileLog;
import app.view.ViewUtil;
import app.view2.IndexedView;
import app.ui2.LayoutUtils;
import app.details.card.DetailsManager;
import app.files.ops.RecycleBinManager;
import app.filemanager.ui.FileDisplayUtils;
import app.strongbox.account.TipAnimatorHelper;
import app.media.MediaScanHelper;
import app.samba.SambaUtil;
import app.scan3.StoragePathManager;
import app.feature.SpanLayoutHelper;
import filemanager.FileManagerConfig;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import fileutil.FileUtils2;
import app.path.PathUtils;
import model.FileItem;
import model.NamedCount;
import task.FileTask;
import result.RecycleOperationResult;

@SuppressLint({"NewApi"})
public abstract class FileBrowserFragment extends FileListFragment implements View.OnFocusChangeListener, KeyEventListener,
    CustomMenuMore, IMenuActionMode, RecycleOperateListener, FileCtrlZOperator, ExpadndAnimListener,
    ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback, GestureDetector.OnGestureListener,
    MouseRightClickManager.OnItemClickListener {
    public String mRenamedFilePath;

    public boolean mIsNeedRefresh;

    public FileChangeListener fileObserver;

    public String mChangeFilePath;

    public EditText mEditText;

    public boolean mIsCategoryHomeRecentLongClick;

    public SelectionState selectionHelper;

    public AnimatorSet mAnimatorSet;

    public int mLastClickPosition;

    public String mDefaultPath;

    public ThumbnailShadowBuilder dragShadow;

    // -1 means no focused item. Filled from focusPosition in applyCurrentPosition.
    public int focusedPosition = -1;

    public Boolean isManual = Boolean.FALSE;

    public Boolean isShowRefreshTip = Boolean.FALSE;

    // Created without a Looper, so it is bound to the thread that builds the fragment, which must
    // have one.
    public Handler mHandler = new Handler();

    public AnimatorListenerAdapter mAnimatorListener = new AnimatorListener();

    // volatile so a value written by setIsFromStorage is seen by other threads without locking.
    public volatile boolean isFromStorage = false;

    // Keyboard focus index moved by recyclerViewChangePosition; -1 until set.
    public int focusPosition = -1;

    public void setLastCategoryPosition(int position) {}

    // XListView positions count header rows, so the header count is added to the first argument
    // only. For example, data position 3 with one header becomes list position 4. Parents that are
    // not AbsListView are ignored, and mLastClickPosition keeps its old value.
    public void handleItemClick(ViewGroup parent, View view, int position) {
        if (parent instanceof AbsListView) {
            if (parent instanceof XListView) {
                onItemClick((AbsListView)parent, view, position + ((XListView) parent).getHeaderViewsCount(), position);
            } else {
                onItemClick((AbsListView)parent, view, position, position);
            }
            mLastClickPosition = position;
        }
    }

    @NonNull
    public final MoreGroupInter.OnMoreMenuItemClickListener createMoreMenuListener(
        ArrayList<MoreItem> moreMenuItemList, RefreshFilterCallBack callback) {
        return clickItem -> applyFilterSelection(moreMenuItemList, callback, clickItem);
    }

    public final void showOptionMenuForDetail(FileCache file) {
        procOptionMenuForDetail(file);
    }

    public final void updateOpenTypeMenu(Menu menu, File file) {
        String appType = HiDiskCommonUtil.getFileExtension(file);
        // Files with no extension or an apk extension get no open-type item, and details is shown
        // as an action instead.
        if (TextUtils.isEmpty(appType) || appType.equalsIgnoreCase("apk")) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
            MenuHelper.setMenuItemShowAsAction(menu, ResourceIds.menu_details, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
        }
    }

    // The selection is changed before the path is restored and the data is notified, so the redraw
    // uses the new selection.
    public final void setSelectedPosition(int position) {
        if (selectionHelper != null) {
            selectionHelper.selectOnly(position);
        }
        restoreCurrentPath();
        notifyDataSetChanged();
    }

    // Selection and temp ids are cleared even when the recent-file early return is taken. Recent
    // paths skip all cloud metadata work.
    public final void syncRenamedFiles() {
        if (isActiveFragment(getActivity(), this)) {
            DetailsManager.getInstance().setDetailsListener(this, false);
        }
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
            selectionHelper.clearTempIds();
        }
        if (CloudUtils.isRecentFile(mDefaultPath)) {
            FileLog.info("FileBrowserFragment", "mOldRenameFilePath is null");
            return;
        }

        ArrayList<FileCache> oldRenamePathList = new ArrayList<>();
        FileCache oldRenameFile = new FileCache(new File(mDefaultPath));
        oldRenamePathList.add(oldRenameFile);
        // Only mDefaultPath is checked. It is queued for metadata deletion if missing, and if it
        // is a directory its cloud files are added as well.
        List<String> syncDeleteFile = oldRenamePathList.stream()
            .map(FileCache::getFilePath)
            .filter(path -> isFileMissing(path))
            .collect(Collectors.toList());
        List<String> recentCloudFile = new ArrayList<>();
        oldRenamePathList.stream()
            .filter(FileCache::isDirectory)
            .forEach(file -> addCloudSyncFiles(recentCloudFile, file));
        syncDeleteFile.addAll(recentCloudFile);
        // Deleting metadata and refreshing states happen only for a non-empty list; cloudSync2
        // always runs for non-recent paths.
        if (syncDeleteFile.size() != 0) {
            CloudSyncManager.getInstance().deleteSyncMetaData(syncDeleteFile);
            CloudSyncManager.getInstance().refreshCloudStates();
        }
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    @Override
    public void query() {
        FileLog.info("FileBrowserFragment", "FileBrowserFragment query start");
        Activity activity = getActivity();
        // No query runs for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        updateUiBeforeQuery();
    }

    public void applyCurrentPosition(boolean isItemClicked) {
        ViewGroup groupView = getCurrViewGroup();
        if (groupView == null || selectionHelper == null) {
            return;
        }
        // Only with the drag line active and a click does the position go through onItemSelected.
        // Otherwise it is just stored in focusedPosition. Either way the focus highlight and
        // scrolling follow.
        if (FileManagerConfig.isDragLineActive() && isItemClicked) {
            onItemSelected(focusPosition);
        } else {
            focusedPosition = focusPosition;
        }
        selectionHelper.updateFocus(focusPosition, true, false);
        scrollToPosition4(groupView, focusPosition, false);
        restoreCurrentPath();
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public int getRealPosition(AdapterView<?> adapterView, int position) {
        // Subtracts the header rows. Position 5 with 2 headers gives 3; a header row gives a
        // negative value.
        if (adapterView instanceof ListView) {
            return position - ((ListView)adapterView).getHeaderViewsCount();
        }
        return position;
    }

    // Long click is handled only when multi-select is supported and single-selection mode is on.
    // Rows that are not FileItem return false, so the click is not consumed.
    public boolean onLongClickItem(boolean supportMultiSelect, CommonFileAdapter adapter, int adapterPosition) {
        if (!supportMultiSelect || !HiDiskCommonUtil.isSingleSelection(mSelectMode)) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        Object item = adapter.getItem(adapterPosition);
        if (item instanceof FileItem) {
            return saveItemToSend((FileItem)item);
        }

        return false;
    }

    // Goes to the parent folder of the first listed file, using jump mode 4. A null or empty list
    // does nothing; the log prints -1 for a null list.
    public final void jumpToFirstFileParent() {
        ArrayList<FileCache> files = FileListManager.getInstance().getFileList();
        FileLog.info("FileBrowserFragment",
            "jointPath getFragmentMode=" + ConfigConstants.getFragmentMode() + ", " + "files.size="
                + (files == null ? -1 : files.size()));
        if (files != null && files.size() > 0) {
            File f = files.get(0).getFile();
            if (f != null) {
                jumpToPath(4, procExtractTargetPath(f.getParent(), f, false));
            }
        }
    }

    /**
     * Sets the title's end margin to the width of the menu view plus 4dp.
     */
    public void adjustActionBarMargin() {
        ActionBar actionBar = getActionBar();

        if (actionBar instanceof FragmentActionBar) {
            FragmentActionBar fragmentActionBar = (FragmentActionBar) actionBar;
            final View menuView = fragmentActionBar.getMenuView();
            // Posting runs the code after layout, when getWidth returns the measured width; read
            // earlier it may be 0. For example, a 120 px menu gives a margin of 120 px plus 4 dp.
            menuView.post(new Runnable() {
                @Override
                public void run() {
                    int width = menuView.getWidth();
                    View titleView = fragmentActionBar.getTitleView();
                    if (titleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                        param.setMarginEnd(width + HiDiskCommonUtil.dpToPxForAppContext(4));
                        titleView.setLayoutParams(param);
                    }
                }
            });
        }
    }

    // Like jumpToFirstFileParent, but starts from mSourcePath and passes whether the first file
    // comes from the cloud disk.
    public final void jumpToFirstFileSource() {
        ArrayList<FileCache> files = FileListManager.getInstance().getFileList();
        FileLog.info("FileBrowserFragment",
            "jointPath getFragmentMode=" + ConfigConstants.getFragmentMode() + ", " + "files.size="
                + (files == null ? -1 : files.size()));
        String from = mSourcePath;
        if (files != null && files.size() > 0) {
            FileItem firstFile = files.get(0);
            boolean isFromDalneTia = firstFile.isFromDalneTia();
            File f = firstFile.getFile();
            if (f != null) {
                jumpToPath(4, procExtractTargetPath(from, f, isFromDalneTia));
            }
        }
    }

    // Returns early only when the position is within maxPosition and the item is fully visible.
    // Otherwise the item is pinned to the bottom: for a list 1000 px high with 120 px items, its
    // top is set at 880 px.
    public void scrollItemToBottom(int position, int firstPosition, int lastPosition, int maxPosition,
        AbsListView listView) {
        if (position <= maxPosition && isItemFullyVisible(firstPosition, lastPosition, listView)) {
            return;
        }
        int itemHeight = getItemHeight(listView);
        listView.setSelectionFromTop(position, listView.getHeight() - itemHeight);
    }

    // Moves the keyboard focus index one step in the given direction. With skipHeader, once
    // focusPosition plus getHeaderCount() reaches getHeaderCount2() minus 1, focus is reset to
    // getExtraItemCount() plus 1 and no move is made. Left and up do nothing at position 0 or
    // below; right from there first moves down.
    public void recyclerViewChangePosition(int action, RecyclerView mRecycle, boolean skipHeader) {
        if (skipHeader) {
            if (focusPosition + getHeaderCount() >= getHeaderCount2() - 1) {
                focusPosition = getExtraItemCount() + 1;
                return;
            }
        }
        int temp = focusPosition;
        switch (action) {
            case View.FOCUS_LEFT:
                if (temp <= 0) {
                    return;
                }
                if (isRecentHeaderItem(mRecycle, temp) || skipHeader) {
                    moveFocusUp(mRecycle);
                }
                moveFocusInGroup(mRecycle, View.FOCUS_LEFT);
                // In RecentMainFragment a left move that ends at 0 or below puts back the earlier
                // position, so focus stays where it was.
                if (focusPosition <= 0 && this instanceof RecentMainFragment) {
                    focusPosition = temp;
                }
                break;
            case View.FOCUS_RIGHT:
                if (temp <= 0) {
                    moveFocusDown(mRecycle);
                } else if (isRecentHeaderItem(mRecycle, temp) || skipHeader) {
                    moveFocusDown(mRecycle);
                }
                moveFocusInGroup(mRecycle, View.FOCUS_RIGHT);
                break;
            case View.FOCUS_UP:
                if (temp <= 0) {
                    return;
                }
                adjustFocusUp(mRecycle);
                moveFocusInGroup(mRecycle, View.FOCUS_UP);
                if (focusPosition <= 0 && this instanceof RecentMainFragment) {
                    focusPosition = temp;
                }
                break;
            case View.FOCUS_DOWN:
                navigateDownFocus(mRecycle);
                moveFocusInGroup(mRecycle, View.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }


    /**
     * Restores the files; outside the legacy layout only the local ones are handled.
     */
    @Override
    public void recoveryFiles(boolean showToast, RecycleOperateListener listener, ArrayList<FileItem> selectedFilePaths) {
        FileTask fileTask = new FileTask().setShowToast(showToast);
        if (!FileDisplayUtils.isLegacyLayout()) {
            HashMap splitOperateFiles = RecycleBinManager.getInstance()
                    .splitCloudAndLocal(selectedFilePaths);
            fileTask.setFileList((ArrayList) splitOperateFiles.get("LocalDatas"));
        } else {
            fileTask.setFileList(selectedFilePaths);
        }
        operateCommonFileList(fileTask);
    }

    @Override
    public void refreshCloudState() {
    }

    /**
     * Refresh menu
     */
    public void refreshMenu() {
        MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    // In split mode inside FileManager the drawer fragment reloads its labels now; it is skipped
    // while the slide adapter is null. Otherwise only the static need-refresh flag is set.
    public void refreshPadBrowserFragment() {
        if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
            Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment fragmentDrawer = (PadBrowserFragment) fragment;
                if (fragmentDrawer.getSlideAdapter() == null) {
                    return;
                }
                fragmentDrawer.initDefaultLabel();
            }
        } else {
            PadBrowserFragment.setNeedRefresh(true);
        }
    }

    @Override
    public void refreshView(int mode) {
        FileLog.info("FileBrowserFragment", "refreshView--CurrState"
            + FileListManager.getInstance().getState());
        // Multi mode is cancelled before procForwardState and refresh, so the redrawn list has no
        // multi-select state.
        if (FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
        }
        procForwardState();
        refresh();
    }

    public void refreshViewInBrowserState() {
        // Only in split mode, and only when the list state is 0.
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        if (FileListManager.getInstance().getState() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Watches the given folder for changes, replacing any previous watcher.
     */
    public void registerChangeFileListener(String url) {
        // The path is stored even when no watcher starts. The old watcher is stopped first and
        // removed under this fragment's toString key, the same key the new watcher uses.
        mChangeFilePath = url;
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver.removeWatchers(this.toString());
            fileObserver = null;
        }
        // Samba and empty paths get no watcher, so fileObserver stays null.
        if (SambaUtil.isSambaPath(url) || TextUtils.isEmpty(url)) {
            return;
        }
        fileObserver = new FileChangeListener(this.toString(), url);
        fileObserver.startWatching();
    }

    @Override
    public void registerItemLongClickListener() {
        super.registerItemLongClickListener();
        AdapterView currView = getCurrView();
        if (currView != null) {
            currView.setOnItemLongClickListener(this);
        }
    }

    public void renameSambaFileViewSuccess(String newUrl) {
    }

    /**
     * Invalidates the options menu.
     */
    public void resetMenuEnable() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Restore file name
     *
     * @param newName file name
     * @param oldPath file path
     */
    @Override
    public void restoreFileName(RecycleOperateListener listener, String newName, String oldPath) {
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(oldPath)) {
            FileLog.warn("FileBrowserFragment", "restore file name, file name is empty.");
            return;
        }

        File oldFile = FileUtils2.getFile(oldPath);
        if (SpanLayoutHelper.fileExists(0, newName, oldFile)) {
            return;
        }
        // Renaming a file in the current folder: when renameFile succeeds, later steps update the
        // list, bookmarks and labels. An empty name or path and an existing target name stop here
        // without a rename.
        if (FileHelper.renameFile(oldFile, newName)) {
            // Search results are filtered again by the new name, and the method returns, so
            // bookmarks and labels are not updated on this path.
            if (this instanceof SearchFragment) {
                ((SearchFragment) this).filterByQuery(newName);
                return;
            }
            if (isParentOfCurrentFolder(oldFile)) {
                MediaScanHelper.scanSingleFile(getActivity(), oldFile.getParent());
                notifyDataSetChanged();
                FileListManager mgr = FileListManager.getInstance();
                mgr.setRefreshing(true);
                mgr.setLoadProgress(ConfigConstants.getInitLoadProgress());
                // The refresh runs 500 ms later on the looper of the thread that called this
                // method. The remembered path is parent plus separator plus new name, e.g.
                // renaming /sdcard/a/old.txt to new.txt gives /sdcard/a/new.txt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFileAccessibleFor(FileBrowserFragment.this, oldFile)) {
                            mRenamedFilePath = oldFile.getParent() + File.separator + newName;
                            mIsNeedRefresh = true;
                        }
                        refresh();
                    }
                }, 500);
            }
            // renameBookMarkFile takes the old file, then the new one; renameFileAndLabel takes
            // the new file, then the old one.
            File addPath = FileUtils2.getFile(oldFile.getParent() + File.separator + newName);
            BookMarkManager.getInstance().renameBookMarkFile(oldFile, addPath);
            LabelManager.getInstance().renameFileAndLabel(addPath, oldFile);
        }
    }

    @Override
    public void restoreFiles(RecycleOperateListener listener, ArrayList<FileItem> selectedFilePaths, boolean isShowInfo) {
        FileLog.info("FileBrowserFragment", "restoreFiles");
        // Cloud items are restored before local ones, and only the cloud restore gets the
        // listener.
        HashMap splitOperateFiles = RecycleBinManager.getInstance().splitCloudAndLocal(selectedFilePaths);
        ArrayList localFiles = (ArrayList) splitOperateFiles.get("LocalDatas");
        restoreCloudFiles((ArrayList) splitOperateFiles.get("CloudDatas"), listener, isShowInfo);
        restoreLocalFiles(localFiles, isShowInfo);
    }

    public void sendCloudHandler(RecycleOperationResult map, boolean isRename, boolean isRecent) {
        RecycleBinManager.getInstance().addFlags(2);
    }

    // The adapter is chosen before initListView, so the list is set up with the APK adapter while
    // isInAppInstallApk is set.
    public void setOnScrollListenWithAlphaView() {
        View listView = ViewUtil.findChildView(mView, ResourceIds.local_listview);
        ((AbsListView)listView).setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        if (isInAppInstallApk) {
            mCommonFileAdapter = apkAdapter;
        } else {
            mCommonFileAdapter = mAdapter;
        }
        initListView((ListView)listView);
    }

    public void setIsFromStorage(boolean isFromStorage) {
        this.isFromStorage = isFromStorage;
    }

    public void setFirstVisiblePositionOffset(int mStorageExpandPosition, int height) {
    }

    public void setMenuDesc(Menu menu) {
        if (isAdded()) {
            // The accessible text is the PDF label followed by the button word. It is only built
            // while the fragment is added, as getString needs an attached fragment.
            String pdf = getString(StringResources.menu_pdf_string);
            String accessible = getString(StringResources.button);
            MenuHelper.setMenuItemDescriptionText(menu, ResourceIds.menu_printorpdf,
                pdf + accessible);
        }
    }

    public void setShortcutTabNum(String path) {
        mShortcutTab = StoragePathManager.getInstance().getRootPathOrDefault(path);
    }

    public void setViewVisible(View view, boolean visible) {}

    // Maps the five category paths to 0 to 4 and any other path to null, hence the boxed return
    // type. The path must not be null.
    public Integer showCategoryView(String path) {
        if (path.equals("filemanager.dir/image")) {
            return 0;
        } else if (path.equals("filemanager.dir/video")) {
            return 1;
        } else if (path.equals("filemanager.dir/audio")) {
            return 2;
        } else if (path.equals("filemanager.dir/doc")) {
            return 3;
        } else if (path.equals("filemanager.dir/archive")) {
            return 4;
        } else {
            return null;
        }
    }

    public void showLoadingProgressBar(int progress) {
    }

    /**
     * Shows the refresh result tip after a manual refresh.
     */
    public void showRefreshingResultInfo(int fileCount, int cloudSpaceId, Handler handler) {
        FileLog.info("FileBrowserFragment", "showRefreshingResultInfo() visible:"
            + fileCount + "| isManual:" + isManual);
        if (!isAdded()) {
            return;
        }
        View progressBar = (HwProgressBar) ViewUtil.findChildView(mRefreshBottomProgressInfo, ResourceIds.refreshBar);
        if (!isAdded()) {
            FileLog.error("FileBrowserFragment",
                "showRefreshingResultInfo Fragment not attached to Activity");
        }
        if (getResources() == null) {
            return;
        }
        if (fileCount == 0 && isManual) {
            if (mRefreshBottomProgressInfo != null) {
                isShowRefreshTip = true;
                if (!isAdded()) {
                    FileLog.error("FileBrowserFragment",
                        "showRefreshingResultInfo 2 Fragment not attached to Activity");
                }
                if (getResources() == null) {
                    FileLog.error("FileBrowserFragment", "resources is null");
                    return;
                }
                // Colour 0 is fully transparent.
                mRefreshBottomProgressInfo.setBackgroundColor(0);
                mRefreshBottomProgressInfo.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // The animator set is built once and reused, and the listener is added only at
                // build time, so later runs do not add it twice.
                if (mAnimatorSet == null) {
                    mAnimatorSet = TipAnimatorHelper.buildTipAnimator(mRefreshBottomProgressInfo, 300L, 2500L,
                        300L, DimenResourceIds.tip_to_top_margin);
                    TipAnimatorHelper.addAnimatorListener(mAnimatorListener, mAnimatorSet);
                }
                TipAnimatorHelper.startAnimator(mAnimatorSet);
            }
            isManual = false;
        }
    }

    /**
     * @param x x position
     * @param y y position
     */
    @Override
    public void startDrag(int x, int y) {
        if (!canEditNames()) {
            return;
        }
        doSelectFilesInDrag();
        if (isContainClonePath()) {
            return;
        }
        IndexedView indexedView = getDefaultPageInfo(x, y);
        if (getEmptyView() != null && !isInvalidPosition(indexedView.index)) {
            List<FileCache> fileCaches = FileListManager.getInstance().getFileList();
            if (fileCaches != null && !fileCaches.isEmpty()) {
                dragShadow = new ThumbnailShadowBuilder(fileCaches
                    .size(), fileCaches.get(0), indexedView.view);
                boolean isRecentItem = false;
                // Recent-style screens skip the item highlight below. MineMainFragment is left out
                // of the first check.
                if (this instanceof RecentMainFragment && !(this instanceof MineMainFragment)) {
                    isRecentItem = true;
                } else if (this instanceof QuickAccessDetailFragment || this instanceof FileViewFragment
                    || this instanceof SearchFragment) {
                    isRecentItem = true;
                }
                if (!isFeatureEnabled() && !isRecentItem && getCurrView() != null && mAdapter != null) {
                    AbsListView currView = getCurrView();
                    View itemView = mAdapter.getChildViewAt(currView, indexedView.index);
                    if (itemView != null) {
                        if (mAdapter.isUseLayoutBackground()) {
                            itemView = ViewUtil.findChildView(itemView, ResourceIds.file_item_layout);
                        }
                    }
                    updateRecentViews(itemView, true);
                    if (selectionHelper != null) {
                        List<Integer> selectedList = selectionHelper.getSelectedList();
                        if (!selectedList.isEmpty()) {
                            for (Integer selectIndex : selectedList) {
                                // selectedIds are adapter indices, so only rows that currently
                                // have a child view are found. A null view is still passed on.
                                View selectView = mAdapter.getChildViewAt(currView, selectIndex);
                                if (selectView != null) {
                                    if (mAdapter.isUseLayoutBackground()) {
                                        selectView = ViewUtil.findChildView(selectView, ResourceIds.file_item_layout);
                                    }
                                }
                                updateRecentViews(selectView, true);
                            }
                        }
                    }
                }
                startDragDelayed(getEmptyView(), indexedView.view, false, fileCaches.get(0), false);
            }
        }
        // This runs whether or not a drag started. Multi mode is left and the state is set to 0
        // before the focus update.
        if (mIsInMultiMode) {
            cancelMultiMode();
            FileListManager.getInstance().updateCurrState(0);
        }
        updateFocusChanged(1);
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        // On the recent category path, outside global search, the menu is left unchanged. It only
        // pauses after a long click that started on the category home recent view.
        String title = PathUtils.getFolderPath(mCurrFolder);
        if (title != null && title.equals(ConfigConstants.getCategoryRecentPath())
                && !isGlobalSearch) {
            if (mIsCategoryHomeRecentLongClick) {
                onPause2();
            }
        } else {
            Activity activity = getActivity();
            if (activity != null && getActionBar() != null) {
                MenuHelper.initWithActionBar(this, activity, getActionBar());
            }
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_button, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
            onPause2();
        }
    }

    public final Uri getFileUri(String currentPath, NamedCount namedCount) {
        return HiDiskCommonUtil.getShareUri(currentPath, getContext(), namedCount);
    }

    // Returns the first match by exact path. It returns -1 for a null path, no adapter, or no
    // match.
    public int indexOfFilePath(String filePath) {
        if (filePath == null) {
            return -1;
        }
        if (mAdapter != null) {
            List files = mAdapter.getFileList();
            for (int i = 0; i < files.size(); i++) {
                if (filePath.equals(((FileCache) files.get(i)).getFilePath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean supportsMultiSelect() {
        return true;
    }

    /**
     * Whether the given file is one of the selected items.
     */
    public final boolean isFileAccessible(File file) {
        if (mAdapter == null) {
            return false;
        }
        if (selectionHelper == null || selectionHelper.selectedIds.isEmpty()) {
            return false;
        }
        if (mAdapter.getFileList().isEmpty()) {
            return false;
        }
        // Each selected id is used as an index into the adapter list, so ids must stay within its
        // bounds.
        for (Integer selectItem : selectionHelper.selectedIds) {
            int position = selectItem;
            FileCache fileCache = (FileCache) mAdapter.getFileList().get(position);
            if (fileCache.getFilePath().equals(file.getPath())) {
                return true;
            }
        }
        return false;
    }

    public final void notifyAdapterChanged() {
        FileListAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Refresh filter callBack
     *
     */
    public interface RefreshFilterCallBack {
        void refresh();
    }
}
