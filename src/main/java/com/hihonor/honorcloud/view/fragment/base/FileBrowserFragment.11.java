package com.hihonor.honorcloud.view.fragment.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedItemListener;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.view.fragment.search.BaseSearchFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import app.album.ImagesSetAdapter;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.common3.LocaleUtil;
import app.details.card.DetailsManager;
import app.dialog.FileLongClickPopup;
import app.dialog.ProgressDialogWrapper;
import app.drive.cloud.RecentDeleteDialogUtils;
import app.file2.CategoryPreloadManager;
import app.file2.FileHelper;
import app.file4.FilterUtil;
import app.filecache.FileCache;
import app.fileio.FileCreator;
import app.fileio.PathUtil;
import app.filelist.RecentlyDeletedAdapter;
import filecache.FolderInfo;
import app.log3.FileLog;
import app.menu.PathPaneView;
import app.observer.FileObserverManager;
import app.page.PageInfo;
import app.report.ReportParam;
import app.report.ReportParamCache;
import app.res3.ResourceIds;
import app.resources.StringIds;
import app.scan3.StoragePathManager;
import app.select.DragSelectTouchListener;
import app.select.SelectionState;
import ui.motion.GenericMotionHandler;
import app.ui2.LayoutUtils;
import app.ui2.ListViewUtils;
import app.upload.UploadChecker;
import app.util3.CloudPrefs;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import filemanager.FileManagerConfig;
import model.FileItem;
import model.OperationState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

/**
 * 文件浏览fragment基类
 *
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements
    IMenuActionMode, CustomMenuMore, View.OnFocusChangeListener, KeyEventListener,
    GestureDetector.OnGestureListener, RecycleOperateListener, FileCtrlZOperator, ExpadndAnimListener,
    ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback,
    MouseRightClickManager.OnItemClickListener {

    public Stack<String> clickItemIdStack = new Stack<String>();

    public HnDialogInterface dialog;

    public EditText searchEditText;

    public boolean isPendingRefresh;

    public FileLongClickPopup longClickPopupWindow;

    public SelectionState selectionHelper;

    public DragSelectTouchListener dragSelectHelper;
    public HwScrollbarView mScrollBar;

    public PRecyclerView mRDRecyclerView;

    public boolean isFromSecondarySource;

    public FileLongClickPopup mPopupWindow;

    /**
     * -1 means no item has focus.
     */
    public int focusPosition = -1;

    public int itemCount = 0;

    public FileObserverManager fileObserver;

    public HwListPopupWindow listPopupWindow;

    public boolean isSecPickMode;

    /**
     * Holds the fragment weakly so an open popup does not keep it alive. If the fragment is gone,
     * dismissing does nothing.
     */
    public static class PopupDismissListener implements LongClickPopupWindowBase.PopupWindowDismissListener {
        public final WeakReference<FileBrowserFragment> fragmentRef;

        public PopupDismissListener(FileBrowserFragment fragment){
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void updateAfterPopupWindowDismiss() {
            if(fragmentRef == null){
                return;
            }
            FileBrowserFragment mFragment = fragmentRef.get();
            if(mFragment == null){
                return;
            }
            FileBrowserFragment.clearSelection(mFragment);
        }
    }

    /**
     * Only file types 0 and 2 are handled; they map to the Image and Video preload keys, e.g.
     * "Image_". The cached list held by the preload message is changed in place, and only the
     * first entry whose path equals srcPath is updated, so the sort name stays in step with the
     * new file name.
     */
    public final void updateBucketItemAfterRename(String srcPath, String newPath, FileCache cache) {
        if (cache.getFileType() != 0 && cache.getFileType() != 2) {
            return;
        }
        FileLog.i("FileBrowserFragment", "renameSuccess() updateBucketItem");
        String key = (cache.getFileType() == 0 ? CategoryEnum.Image.name() : CategoryEnum.Video.name()) + "_";
        Message msg = CategoryPreloadManager.getInstance().getMessage(key);
        if (msg == null) {
            return;
        }
        File file = FileCreator.createFile(newPath);
        ArrayList<FileCache> cacheList = (ArrayList<FileCache>) msg.obj;
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }
        for (int i = 0; i < cacheList.size(); i++) {
            if (TextUtils.equals(cacheList.get(i).getFilePath(), srcPath)) {
                cacheList.get(i).setFilePath(newPath);
                cacheList.get(i).setSortName(HiDiskCommonUtil.toPinyinString(file.getName()));
                cacheList.get(i).setFile(file);
                break;
            }
        }
    }

    @Override
    public void hideDetailView() {
        // The grid is reset to the Local layout before the selection is cleared and the list
        // redrawn.
        configureGridView(getCurrView(), CategoryEnum.Local);
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }
        notifyDataSetChanged();
        DetailsManager.getInstance().hideDetailView();
    }

    /**
     * 更多菜单展示
     */
    public void showMoreMenu() {
        if (getActivity() != null) {
            listPopupWindow = new HwListPopupWindow(getActivity());
        }

        ArrayList<MoreGroupBase> moreGroupList = new ArrayList<>();

        addViewModeMenu(moreGroupList);
        addSortMenuGroup(moreGroupList, false);
        addSettingMenuGroup(moreGroupList);
        addDetailsMenuGroup(moreGroupList);

        HwListPopupWindow window = listPopupWindow;
        Window activityWindow = getActivity().getWindow();
        View anchor = activityWindow.findViewById(ResourceIds.menu_more_setting);

        doMoreMenuOperation(moreGroupList, window, anchor);
    }

    /**
     * 搜索视图下优先取搜索适配器的值，否则取列表适配器的值
     */
    public int getAdapterItemCount() {
        // This returns the adapter's style mode, not an item count. In search view it falls back
        // to the list adapter when the search adapter is null.
        if (isSearchView()) {
            if (mSearchAdapter != null) {
                return mSearchAdapter.getStyleMode();
            }
        }
        if (mAdapter != null) {
            return mAdapter.getStyleMode();
        }
        return 0;
    }

    /**
     * return whether the view invalid
     */
    public final boolean isViewInvalid(String key, Activity activity) {
        boolean isViewInvalid;
        // A null activity or key makes the view invalid in every mode. The samba viewer never
        // counts as invalid on the adapter side.
        boolean isActivityInvalid = (activity == null || key == null);
        if (isFileViewerView) {
            isViewInvalid = (mTabsAdapter == null);
        } else {
            isViewInvalid = (isSearchView() ? getCurrentAdapter() == null : mAdapter == null);
            if (isFileSambaViewerView) {
                isViewInvalid = false;
            }
        }
        return isActivityInvalid || isViewInvalid;
    }

    public void moveFocusUp(ViewGroup parent, int moveDirection) {
        int tempPosition = focusPosition;
        // Focus is clamped to the extra item count before moveDirection is checked, so the clamp
        // applies even when no move follows.
        if (focusPosition <= getExtraItemCount()) {
            focusPosition = getExtraItemCount();
            return;
        }

        int count = moveDirection;

        if (count <= 1) {
            return;
        }

        // Focus steps back one item but reverts to where it was if it would land on the "all"
        // folder or on a my-file, marked or clone entry. Focus therefore never rests on those
        // rows.
        focusPosition -= 1;
        if (getCurrentAdapter() instanceof ImagesSetAdapter) {
            Object folderItem = ((ImagesSetAdapter) getCurrentAdapter()).getItem(focusPosition);
            if (folderItem instanceof FolderInfo && ((FolderInfo) folderItem).isFolderForAll()) {
                focusPosition = tempPosition;
                return;
            }
        }
        if (getCurrentAdapter() instanceof FileListAdapter) {
            FileCache cache = null;
            Object item = ((FileListAdapter) getCurrentAdapter()).getItem(focusPosition);
            if (item instanceof FileCache) {
                cache = (FileCache) item;
            }
            if (cache != null
                && (cache.isMyFilePath() || cache.isMarked() || cache.isClonePath())) {
                focusPosition = tempPosition;
            }
        }
    }

    /**
     * FileCache items go to the share URI list, and FileModel items go to the picker result. Any
     * other value, including null, returns false.
     */
    public boolean saveItemToSend(FileItem fileItem) {
        boolean isSuccess = false;
        if (fileItem instanceof FileCache) {
            ArrayList<FileCache> fileCacheList = new ArrayList<>();
            fileCacheList.add((FileCache) fileItem);
            saveUriListsToSend(fileCacheList);
            isSuccess = true;
        } else if (fileItem instanceof FileModel) {
            ArrayList<FileItem> fileList = new ArrayList<>();
            fileList.add(fileItem);
            setResultToFilePicker(fileList);
            isSuccess = true;
        }
        return isSuccess;
    }

    public final void applySortSettings() {
        // Old secure-pick items are removed before the current selection is added, so the adapter
        // ends with only the current picks.
        if (mAdapter != null) {
            mAdapter.removeSecPickItems(HiDiskCommonUtil.getFileList());
            mAdapter.addSecPickItems(HiDiskCommonUtil.getSelectedFiles());
        }
    }

    /**
     * init LongClickPopup
     *
     * @param listener RecentlyDeletedListener
     */
    public void initLongClickPopupWindow(RecentlyDeletedListener listener) {
        mPopupWindow = new FileLongClickPopup(getActivity(), true);
        mPopupWindow.setItemClickListener(new PopupItemClickListener(listener));
        mPopupWindow.setDismissListener(new PopupDismissListener(this));
    }

    /**
     * 初始化路径导航层级
     *
     * @return path levels
     */
    public ArrayList<PathPaneView.PathEntry> initPathLevels() {
        FileLog.i("FileBrowserFragment", "initPathLevels start");
        ArrayList<PathPaneView.PathEntry> pathLevels = new ArrayList<>();

        String title = PathUtil.getCanonicalPath(mCurrFolder);
        // The shortcut tab count is set only outside category views.
        if (categoryData == null) {
            setShortcutTabNum(title);
        }
        List<PathPaneView.PathEntry> pathSegments = FileHelper.getPathSegments(title);
        pathLevels.addAll(pathSegments);
        // For paths under the clone path, a root entry is prepended unless the first segment
        // already is that root. Its label is the pad or phone string depending on
        // isAgreementConfirmed.
        if (CloudPrefs.getPathForClone() != null
            && title.startsWith(CloudPrefs.getPathForClone())) {
            if (!pathLevels.isEmpty() && !ConfigConstants.MY_PHONE_ROOT.equals(pathLevels.get(0).getPath())) {
                String myPhone = ConfigConstants.MY_PHONE_ROOT;
                int str = com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().isAgreementConfirmed()
                    ? StringIds.hidisk_my_pad : StringIds.hidisk_my_phone;
                myPhone = com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext().getString(str);
                pathLevels.add(0, new PathPaneView.PathEntry(myPhone, ConfigConstants.MY_PHONE_ROOT));
            }
        }
        return pathLevels;
    }

    /**
     * initRecentlyDeletedView
     */
    public void initRecentlyDeletedView(View mView, RecentlyDeletedItemListener listener,
        boolean showFooter) {
        String tag = "FileBrowserFragment";
        // A null view only logs. Otherwise the recycler view child is expected to be present.
        if (mView == null) {
            FileLog.i(tag, "initRecentlyDeletedView mView is null");
            return;
        }
        mRDRecyclerView = (PRecyclerView) ViewUtil.findChildView(mView,
            ResourceIds.recently_deleted_recyclerview);
        mRDRecyclerView.setOnGenericMotionListener(
            new GenericMotionHandler(getActivity(), mRDRecyclerView, null, () -> FileBrowserFragment.getNoneSelectionId(), selectionHelper));
        ViewUtil.disableFocusHighlight(mRDRecyclerView);
        mRDAdapter = new RecentlyDeletedAdapter(this, null, getActivity());

        mRDAdapter.setItemClickListener(listener);
        mRDAdapter.setHoverListener(FileBrowserFragment.this);

        mRDAdapter.setShowFooter(showFooter);

        mRDRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRDRecyclerView.setAdapter(mRDAdapter);

        // Drag selection is attached after the adapter is set.
        dragSelectHelper = new DragSelectTouchListener(false);
        dragSelectHelper.setSelectCallback(new DragSelectListener());
        mRDRecyclerView.addOnItemTouchListener(dragSelectHelper);
    }

    public void initSP() {
        initDocumentFilter();
        // 初始化图片筛选选择记录信息
        initImageFilterPrefs();
        // 初始化视频筛选选择记录信息
        initVideoFilterSp();
        // 初始化音频筛选选择记录信息
        initAudioFilterPrefs();
        // 初始化压缩筛选选择记录信息
        initCompressFilterPrefs();
        // 初始化标签筛选选择记录信息
        initLabelFilterPrefs();
        // 初始化收藏筛选
        initBookmarkFilterPrefs();
        initStorageFilterPrefs();
        initFileFilterPreferences();
    }

    public void initScrollBarView(View view) {
        mScrollBar = (HwScrollbarView)ViewUtil.findChildView(view, ResourceIds.scroll_bar);
        // Binding needs the recently-deleted list, so this must run after initRecentlyDeletedView.
        // Otherwise the scroll bar is only looked up.
        if (mRDRecyclerView != null) {
            HwScrollbarHelper.bindRecyclerView(mRDRecyclerView, mScrollBar);
        }
    }

    public boolean isAllSelected() {
        return isSelectAll;
    }

    /**
     * isContainClonePath
     * @return boolean
     */
    public boolean isContainClonePath() {
        List<FileCache> fileList = FileListManager.getInstance().getFileList();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (fileList != null && !fileList.isEmpty() && clonePath != null) {
            for (FileCache data:fileList) {
                // Only an exact path match with the clone mount path counts.
                if (clonePath.equals(data.getFilePath())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isDrag(MotionEvent event) {
        if (!canEditNames()) {
            return false;
        }
        if (!LayoutUtils.splitModeEnabled) {
            return false;
        }
        PageInfo pageInfo = getDefaultPageInfo((int) event.getX(), (int) event.getY());
        if (mIsInMultiMode) {
            return false;
        }
        // A press on an already selected item starts a drag of the current selection. A press on
        // an unselected, valid item first makes it the only selection. Invalid positions never
        // start a drag.
        if (selectionHelper != null && selectionHelper.selectedIds != null ){
            int position = pageInfo.index;
            if (selectionHelper.isSelected(position)) {
                return true;
            } else {
                boolean isSelect = selectionHelper.isSelected(position);
                if (!isSelect && !isInvalidPosition(position)) {
                    selectionHelper.selectOnly(position);

                    notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isInValidChild(int position) {
        return isInvalidPosition(position);
    }

    /**
     * after language changed ,should  refresh  title and  hidden directories list
     */
    public void isLanguageChanged() {
        String language = CloudPrefs.getLocaleLanguage();
        String newLanguage = LocaleUtil.getLanguage3();
        // Only a language change triggers the suggestion map and category names to be rebuilt. The
        // new language is stored first.
        if (!language.equals(newLanguage)) {
            CloudPrefs.setLocaleLanguage(newLanguage);
            FilterUtil.initSuggestionMap(
                    com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext());
            FilterUtil.refreshCategoryNames();
        }
    }

    @Override
    public boolean isOverOnePage() {
        boolean ret = false;
        if (mAdapter != null && !mAdapter.isEmpty() && getCurrView() != null) {
            int count = mAdapter.getCount();
            AbsListView view = getCurrView();
            if (view == null) {
                return false;
            }
            int fixView = 0;
            // XListView counts one extra row, so it is added to the item count and passed as the
            // top offset. For example, with 20 items and rows 0..14 visible, 15 < 21 gives true.
            // If everything appears to fit, the list still counts as over one page when the last
            // item is not fully shown or the first is not at the top.
            if (view instanceof XListView) {
                fixView = 1;
                count = count + fixView;
            }
            if ((view.getLastVisiblePosition() - view.getFirstVisiblePosition() + 1) < count) {
                ret = true;
            } else {
                if (!ListViewUtils.isLastItemVisible(count, view) || !ListViewUtils.isFirstItemAtTop(view, fixView)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public boolean isRegisterPath(String path) {
        if (!TextUtils.isEmpty(path) && fileObserver != null) {
            // Watches are keyed by this fragment's toString(), so only paths this instance
            // registered count.
            return fileObserver.isWatching(toString(), path);
        }
        return false;
    }

    /**
     * @return boolean
     * @Title:path is rootpath
     */
    public boolean isRootPath() {
        if (mCurrFolder == null) {
            return false;
        }
        return StoragePathManager.getInstance().isRootPath(mCurrFolder.getPath());
    }

    /**
     * Returns true when the list is null or holds no plain files, e.g. only folders.
     */
    public boolean isSelecteAllDisable() {
        ArrayList<FileCache> fileCaches = mAdapter.getFileList();
        if (fileCaches != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (fileCaches.get(i).isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isSelected(int position) {
        if (selectionHelper == null) {
            return false;
        }
        return selectionHelper.isSelected(position);
    }

    public final String getLastPathSegment(String path) {
        // split drops trailing empty parts, so "a/b/" gives "b". A path without "/" is returned
        // whole.
        String[] strings = path.split("/");
        return strings[strings.length - 1];
    }

    public boolean isOperationBlocked(FileCache fileCache) {
        boolean isOperationBlocked = false;
        // Blocked when the upload check fails. With DRM supported, a DRM file that may not be
        // forwarded is blocked too.
        if (!UploadChecker.checkUploadFile(getActivity(),fileCache.getFilePath(), localDiskToast)) {
            isOperationBlocked = true;
        } else if (ConfigConstants.IS_SUPPORT_DRM && DrmUtils.getDrmAdapter().isDrm(fileCache.getFile()) &&
            !fileCache.isCanForward()) {
            // 限制不可转发的DRM文件
            isOperationBlocked = true;
        }
        return isOperationBlocked;
    }

    public final void selectRecentlyModified() {
        ArrayList<FileCache> fileListTmp = mAdapter.getFileList();
        if (fileListTmp == null || fileListTmp.isEmpty()) {
            return;
        }

        long before = System.currentTimeMillis();
        int index = -1;
        int position = -1;

        // 查找两秒内修改过的第一个文件
        for (FileCache file : fileListTmp) {
            position++;
            if ((before - file.getFile().lastModified()) < 2000) {
                index = position;
                break;
            }
        }

        if (index >= 0) {
            if (selectionHelper!=null) {
                selectionHelper.updateFocus(index, true, false);
                notifyDataSetChanged();
                if (getCurrView() != null){
                    // 滚动列表到选中文件
                    getCurrView().setSelection(index);
                }
            }
        }

        // Selection mode is turned off whether or not a file was found, but not when the list is
        // empty.
        FileManagerConfig.setSelectionMode(false);
    }

    /**
     * move focus down if possible
     */
    public void moveFocusDown(ViewGroup parent) {
        // -1 means no focus, so the first press starts from item 0. A recent header directly below
        // is skipped by one extra step before the group move.
        if (focusPosition == -1) {
            focusPosition++;
        }
        if (focusPosition < itemCount - getHeaderCount()) {
            if (isRecentHeaderItem(parent, focusPosition + 1)) {
                focusPosition++;
            }
        }
        moveFocusInGroup(parent, 66);
    }

    public final void runCommandTask(CommandStack.ICommand cmd) {
        FileLog.i("FileBrowserFragment", "runCommandTask");
        // The current path is restored only when no clicked item ids are stacked. Only local
        // commands run here, but listeners are notified of every command.
        if (clickItemIdStack.size() == 0) {
            restoreCurrentPath();
        }
        if (CommandStack.getInstance().isLocalCommandType(cmd)) {
            cmd.execute(this, this);
        }
        CommandStack.getInstance().notifyListeners(cmd);
    }

    public void onItemSelectedHook(FileCache file) {
    }

    public byte judgeFileType(OperationState status) {
        // The states are tested in order, so finished wins: 1 finished, 2 failed, 0 cancelled, -1
        // otherwise.
        if (status.isFinished()) {
            return 1;
        } else if (status.isFailed()) {
            return 2;
        } else if (status.isCancelled()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * dismissPopup
     *
     * @param progressDialog progressDialog
     */
    public final void dismissPopup(ProgressDialogWrapper progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The shared progress dialog reference is cleared even when null is passed.
        RecentDeleteDialogUtils.setProgressDialog(null);
    }

    public int getFirstChildHeight(AbsListView view) {
        View child = view.getChildAt(0);
        if (child != null) {
            return child.getHeight();
        }
        return 0;
    }

    /**
     * download cloud file
     *
     * @param fileItem fileItem
     * @param operationType operationType
     */
    public boolean downloadCloudFiles(FileItem fileItem,
        FileListManager.OperationType operationType) {
        if (fileItem == null) {
            FileLog.e("FileBrowserFragment", "isCloudFileNeedDownload filecache is null ");
            return false;
        }
        Collection<Pair<Integer, Long>> files = CloudUtils.getNeedDownloadFile(fileItem);
        int[] fileListArray = files.stream()
            .mapToInt(pair -> getFileIdOf(pair))
            .toArray();

        // 计算列表中所有文件的总大小
        long totalSize = files.stream()
                .mapToLong(pair -> getFileSizeOf(pair))
                .sum();

        if (fileListArray.length > 0) {
            FileListManager.getInstance().setOperationType(operationType);
            Bundle bundle = new Bundle();
            bundle.putInt("priority", 1);
            bundle.putIntArray("fileIdList", fileListArray);

            ReportParam reportParam = ReportParamCache.getInstance().getParam(990360083).putParam("num", fileListArray.length);
            // The first matching subclass sets the report source, so the order of these checks
            // matters. Any other fragment leaves "source" unset.
            if (this instanceof LabelFragment) {
                reportParam.putParam("source", 4);
            } else if (this instanceof StorageFragment) {
                reportParam.putParam("source", 3);
            } else if (this instanceof BaseSearchFragment){
                reportParam.putParam("source", 5);
            } else if (this instanceof MineMainFragment) {
                reportParam.putParam("source", 3);
            } else if (this instanceof CategoryFileListFragment) {
                reportParam.putParam("source", 2);
            }
            // A started task posts message 4 with (totalSize, taskId) and is recorded in
            // downloadTaskList. An error posts message 5, and a cancel sets the list state to 11.
            CloudSyncManager.getInstance().startDownload(getContext(), bundle, totalSize, new CloudSyncManager.StartDownLoadCallBack() {
                @Override
                public void onCancel() {
                    FileListManager.getInstance().updateCurrState(11);
                }

                @Override
                public void onStart(String taskId) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = new Pair<Long, String>(totalSize, taskId);
                    cloudHandler.sendMessage(msg);
                    downloadTaskList.add(new Pair<>(taskId, Integer.valueOf(1)));
                }

                @Override
                public void onError(int errorCode) {
                    cloudHandler.sendEmptyMessage(5);
                }

                @Override
                public void onRestart() {
                }
            });
            return true;
        }
        return false;
    }

    public void moveFocusNext(ViewGroup parent, int moveDirection, boolean keyDirectionDownOrRight) {
        int count = moveDirection;

        // With moveDirection of 1 or less, focus only goes from -1 (none) to 0.
        if (count <= 1) {
            if (focusPosition == -1) {
                focusPosition += 1;
            }
            return;
        }

        // Past the last item, focus wraps to 0 for down/right keys and otherwise stays on the last
        // item. For example, with itemCount 5, focus 4 plus down gives 0.
        if (focusPosition < itemCount - 1) {
            focusPosition += 1;
        } else if (keyDirectionDownOrRight) {
            focusPosition = 0;
        } else {
            focusPosition = itemCount - 1;
        }
    }

    /**
     * 将所选文件返回给安全选择页面
     *
     * @param fileCacheList List<FileCache>
     */
    public final void returnFilesToPicker(ArrayList<FileCache> fileCacheList) {
        Intent intent = buildDefaultShareIntent(fileCacheList);
        if (intent == null) {
            FileLog.e("FileBrowserFragment", "saveUriListsToSend intent is null");
            return;
        }
        String from = secPickFrom;
        Activity secureActivity = FileSecPickManager.getInstance().getCurSecActivity(from);
        FileLog.i("FileBrowserFragment", "saveUriListsToSecSend activity:" + secureActivity);
        // The result is delivered only when the current secure activity for secPickFrom is a
        // FileSecPickActivity. Access is submitted only for a non-empty list, and pending requests
        // for that source are removed either way.
        if (secureActivity instanceof FileSecPickActivity) {
            secureActivity.setResult(Activity.RESULT_OK, intent);
            if (fileCacheList != null && !fileCacheList.isEmpty()) {
                ((FileSecPickActivity) secureActivity).submitSecurityAccess(
                    fileCacheList.size());
            }
            FileSecPickManager.getInstance().removeRequestActivities(from);
        }
    }

    /**
     * updateMultiSelectItem
     *
     * @param fileCacheItem fileCacheItem
     */
    public final void updateMultiSelectItem(FileCache fileCacheItem) {
        if (!isSearchView() && (mAdapter != null)) {
            // Section counts are adjusted only in list view with section mode on.
            if (mAdapter.isSectionMode()) {
                mAdapter.removeSectionCount(fileCacheItem);
            }
        }
    }

    @Override
    public boolean keybackPressed(int keyCode) {
        updateFocusChanged(1);
        if (longClickPopupWindow != null && longClickPopupWindow.isPopupShowing()) {
            longClickPopupWindow.dismiss();
            return true;
        }
        if (isSecPickMode) {
            return false;
        }
        // Back is handled in this order: an open popup is dismissed and consumes the key,
        // secure-pick mode never consumes it, and outside state 11 (unless custom back is on) the
        // key passes through. If the state is 12, multi mode is left and the state is reset first.
        if (FileListManager.getInstance().getState() != 11 && !isCustomBackEnabled()) {
            if (FileListManager.getInstance().getState() == 12) {
                cancelMultiMode();
                FileListManager.getInstance().updateCurrState(0);
            }
            return false;
        }
        // The checked count is read before multi mode is cancelled and the state is reset.
        int count = 0;
        if (mAdapter != null) {
            count = mAdapter.getCheckedCountInMultiMode().getCount();
        }
        FileListManager.getInstance().updateCurrState(0);
        cancelMultiMode();
        FileListManager.getInstance().forwardState();
        Activity activity = getActivity();
        if (ConfigConstants.SUPPORT_TAB_HOST && (activity instanceof ITabHost)) {
            ((ITabHost) activity).refreshViewPager();
        }
        if (isFromSecondarySource) {
            updateSelectedFilesOnItemClick(null);
            refreshMenu();
            // From a secondary source with nothing selected, back is not consumed, so it
            // propagates.
            if (count == 0) {
                FileLog.i("FileBrowserFragment", "key back, thiselected file is zero");
                return false;
            }
        }
        return true;
    }

    public final void hideDialogIfInvalid(String newName, InputDialog dialog) {
        boolean isNameSupported = isFileSupported(newName);
        if (!isNameSupported) {
            dialog.setAutoDismiss(false);
            dialog.dismiss();
        }
    }
}
