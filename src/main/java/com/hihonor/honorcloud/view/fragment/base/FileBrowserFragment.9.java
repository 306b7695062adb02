package com.hihonor.honorcloud.view.fragment.base;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import app.file2.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.delete.DeleteHandler;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.CloudDownloadUtil;

import app.filerestore.MoveRestoreThread;

import app.filebrowser2.RestoreHandler;

import app.album.ListPopupAdapter;
import app.album.MorePopupAdapter;
import app.album.ImagesSetAdapter;

import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;

import app.filecache.FileCache;
import app.filelist.RecentlyDeletedAdapter;
import app.select.SelectionState;
import app.recent4.RecentlyDeleteProgressManager;
import app.config.AppState;
import app.ui2.LayoutUtils;
import filemanager.FileManagerConfig;
import app.log3.FileLog;
import app.common.CommonUtil;
import app.ui.menu.MenuHelper;
import app.files.ops.DeleteManager;
import app.files.ops.RecycleBinManager;
import app.filemanager.ui.FileDisplayUtils;
import app.permission.PermissionAuthHolder;
import app.common3.SharedPreferenceUtil;
import app.drive.cloud.RecentDeleteDialogUtils;
import app.command.RecoverFilesCommand;
import app.details.card.DetailsManager;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import model.FileItem;
import app.task.FileTask;
import app.storage.StorageModeConfig;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode, CustomMenuMore, View.OnFocusChangeListener,
        KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener,
        ImgPathClickListener.CancelMultiListener, CloudSyncManager.CloudCallback,
        MouseRightClickManager.OnItemClickListener {
    public static final String TAG_FILE_BROWSER_FRAGMENT = "FileBrowserFragment";
    public static final long ANIMATION_DELAY = 250L;
    public static final long FAST_CLICK_DELAY = 400L;
    public static final int ONE = 1;
    public static final int MOVE_OFFSET = 55;
    public static final int NUM_7 = 7;

    public Consumer mItemConsumer;
    public HwImageView headerImageView;
    public EditText searchEditText;
    public boolean isFromSecondarySource;
    public boolean inMultiSelectFlag;

    /**
     * 回收站还原线程
     */
    public MoveRestoreThread mPasteRestoreThread;

    /**
     * 选中项集合辅助工具
     */
    public SelectionState selectionHelper;

    public FragmentHandler clipboardOperator;

    /**
     * 删除(含回收站)线程，回调
     */
    public DeleteHandler mDeleteHandler = new DeleteHandler(this);

    /**
     * 从回收站恢复到原路径
     */
    public RestoreHandler mRrestoreHandler = new RestoreHandler(this);

    public List<FileCache> fileList = new ArrayList<>();
    public boolean isPendingClipboard = false;

    /**
     * 标识是否从菜单或者点击对话框确定进行的删除，由于目前回收站调用了公用删除，以此来标识这两类场景。
     */
    public boolean mIsFromMenuOrDialog = false;
    /**
     * -1 means no item has focus.
     */
    public int focusPosition = -1;
    public int itemCount = 0;

    public void doMoreMenuOperation(final ArrayList<MoreGroupBase> menuItems, final HwListPopupWindow listPopupWindow, View anchorView) {
        final MorePopupAdapter morePopupAdapter = new MorePopupAdapter(getActivity(), menuItems, listPopupWindow);

        if (listPopupWindow != null) {
            listPopupWindow.setAdapter(morePopupAdapter);
            // -2 is WRAP_CONTENT, so the popup height follows its items.
            listPopupWindow.setHeight(-2);
            listPopupWindow.setModal(true);
            listPopupWindow.setContentWidth(morePopupAdapter.computeContentWidth());
            listPopupWindow.setAnchorView(anchorView);
            listPopupWindow.setDropDownGravity(Gravity.END);
            // The offset is mirrored in right-to-left locales so the popup stays on the end side
            // of the anchor.
            listPopupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -MOVE_OFFSET : MOVE_OFFSET);
            listPopupWindow.setOnItemClickListener((adapterView, view, position, id) ->
                    handlePopupWindowItemClick(morePopupAdapter, menuItems, listPopupWindow, adapterView, view, position, id));
            listPopupWindow.setOnDismissListener(() -> resetPopupWindow(listPopupWindow));
            // If show throws, the error is logged and swallowed so the fragment keeps running.
            try {
                listPopupWindow.show();
            } catch (Exception e) {
                FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "popWindow show error");
            }
        }
    }

    public void doPopupMenuOperation(final String[] menuItems, final HwListPopupWindow listPopupWindow, View anchorView) {
        final ListPopupAdapter listPopupAdapter = new ListPopupAdapter(getActivity(), menuItems, listPopupWindow);

        if (listPopupWindow != null) {
            listPopupWindow.setAdapter(listPopupAdapter);
            listPopupWindow.setHeight(-2);
            listPopupWindow.setModal(true);
            listPopupWindow.setContentWidth(listPopupAdapter.measureContentWidth());
            listPopupWindow.setAnchorView(anchorView);
            listPopupWindow.setDropDownGravity(Gravity.END);
            listPopupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -MOVE_OFFSET : MOVE_OFFSET);
            listPopupWindow.setOnItemClickListener((adapterView, view, position, id) ->
                    onPopupWindowItemClick(listPopupWindow, adapterView, view, position, id));
            listPopupWindow.setOnDismissListener(() -> resetPopupWindowList(listPopupWindow));
            try {
                listPopupWindow.show();
            } catch (Exception e) {
                FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "popWindow show error");
            }
        }
    }

    /**
     * doRecentlyDeletedSelectAll 回收站全选或取消全选
     *
     * @param isSelectAll isSelectAll
     */
    public void doRecentlyDeletedSelectAll(boolean isSelectAll) {
        // The flag is stored before the adapter check, so it is kept even when no adapter exists
        // yet.
        this.isSelectAll = isSelectAll;
        RecentlyDeletedAdapter mRDAdapter = this.mRDAdapter;
        if (mRDAdapter == null) {
            return;
        }

        ArrayList<FileItem> allDeleteList = mRDAdapter.getData();
        if (allDeleteList != null) {
            this.mRDAdapter.changeEachCheckedState(isSelectAll);
            this.mRDAdapter.checkedItems.clear();
            this.mRDAdapter.checkedItems.addAll(allDeleteList);
            this.mRDAdapter.setChecked2(allDeleteList, isSelectAll);
            this.mRDAdapter.notifyDataSetChanged();
        }

        updateRecycleSelection(null);
    }

    /**
     * 回收站中还原或删除一个/多个文件
     *
     * @param fileItem fileItem
     * @param fileTask fileTask
     */
    public void doRestoreOrDelete(FileItem fileItem, @NonNull FileTask fileTask) {
        // A cloud task cannot start while a recently-deleted job is running. A confirm dialog is
        // shown instead.
        if (fileTask.isCloud() && RecentlyDeleteProgressManager.getInstance().isRunning()) {
            RecentDeleteDialogUtils.showDeleteConfirmDialog(getActivity(), this);
            return;
        }

        // 清空相关标记
        RecycleBinManager.getInstance().clearFlags();
        ArrayList list;
        if (fileItem == null) {
            if (mRDAdapter == null) {
                FileLog.i(TAG_FILE_BROWSER_FRAGMENT, "doRestoreOrDelete madapter is null");
                return;
            }
            list = new ArrayList<>();

            // With no single item given, the files come from one of three places: everything in
            // the adapter on select-all, getExtraFileList outside multi mode, or the adapter's
            // checked items in multi mode.
            if (fileTask.isSelectAll()) {
                //全选
                list.addAll(mRDAdapter.getData());
            } else {
                if (!mIsInMultiMode) {
                    ArrayList<FileItem> checkedFileItems = getExtraFileList();

                    if (checkedFileItems != null) {
                        list.addAll(checkedFileItems);
                    }
                } else {
                    list.addAll(mRDAdapter.checkedItems);
                }
            }
        } else {
            list = new ArrayList<>(1);
            list.add(fileItem);
        }
        // Marks this delete as started from the menu or a dialog, because the recycle bin shares
        // the common delete path.
        mIsFromMenuOrDialog = true;
        fileTask.setFiles(list);

        operateCommonFileList(fileTask);
        ReportUtil.reportSettingsOpen();
        // The report code is 1 with the multi-mode checked count, and 2 with the number of files
        // handled.
        if (fileTask.isMultiMode()) {
            ReportUtil.reportOperateNumPair(1, mRDAdapter.getCheckedNumInMultiMode());
        } else {
            ReportUtil.reportOperateNumPair(2, list.size());
        }
    }

    /**
     * doShortCut
     *
     * @param fileItem fileItem
     * @return Boolean类型
     */
    public boolean doShortCut(FileCache fileItem) {
        // The result is always true, whether or not the storage permission was granted.
        boolean ret = true;
        // 存储权限
        if (HiDiskCommonUtil.allowOpCheck()) {
            procOptionMenuForShortCut(fileItem);
        } else {
            PermissionAuthHolder.getAuth().showPermissionDialog(getActivity(), StringResources.create_shortcut_deny_permission_tips, false,
                    getResources().getString(StringResources.cancel), getResources().getString(StringResources.setting));
            // Without permission, multi mode is left after the dialog opens.
            cancelMultiMode();
            procForwardState();
        }
        return ret;
    }

    public final boolean checkAndUpdateFileType(File file, String originName, String newName, FileCache fileBean) {
        boolean needJudge = CommonUtil.isExtensionChanged(originName, newName);
        // The type is resolved again when the extension changed or the type is still unknown (-1).
        // A result of -1 leaves the old type in place. The return value says only whether the
        // extension changed.
        if (needJudge || fileBean.getFileType() == -1) {
            byte type = judgeFileType(FileTypeResolver.resolve(file.getPath(), fileBean.isDrm()));
            if (type != -1) {
                fileBean.setFileType(type);
            }
        }
        return needJudge;
    }

    /**
     * 转换为 FileCache，类型不符时返回 null
     *
     * @param fileTemp fileTemp
     * @return fileBean
     */
    public FileCache toFileBean(Object fileTemp) {
        // Returns null for anything that is not a FileCache, null included.
        FileCache fileBean = null;
        if (fileTemp instanceof FileCache) {
            fileBean = (FileCache) fileTemp;
        }

        return fileBean;
    }

    public void onCurrentItemChanged(int position) {
    }

    public final void handleRecycleFiles(List<FileModel> list, RecycleOperateListener listener, boolean flag) {
    }

    /**
     * 切换视图样式列表和网格
     *
     * @param needSync 刷新adapter状态，同步选中状态
     */
    public void switchViewType(boolean needSync) {
        AbsListView currView = getCurrView();
        if (currView == null) {
            return;
        }
        // The scroll state is saved before the adapter check, so it is kept even when no adapter
        // exists.
        savedState = currView.onSaveInstanceState();
        CommonFileAdapter mAdapter = this.mAdapter;
        if (mAdapter == null) {
            return;
        }
        // In list mode the icon offers grid, and in grid mode it offers list. The file security
        // picker hides the title in list mode.
        if (mAdapter.isListMode()) {
            if (mCurrentTitleView != null) {
                if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                    mCurrentTitleView.setVisibility(View.GONE);
                } else {
                    mCurrentTitleView.setVisibility(View.VISIBLE);
                }
            }
            onViewStateReset();

            headerImageView.setImageResource(DrawableIds.hidisk_svg_view_type_grid);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch) + getString(StringResources.arraytype_show_by_grid) + getString(StringResources.button));
        } else {
            if (mCurrentTitleView != null) {
                mCurrentTitleView.setVisibility(View.GONE);
            }
            onFileOperationIdle();
            headerImageView.setImageResource(DrawableIds.ic_view_type_list_svg);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch) + getString(StringResources.arraytype_show_by_list) + getString(StringResources.button));
        }
        // 上报当前视图类型
        ReportUtil.report(mReportParamManager.build(990360041).put("type", this.mAdapter.isListMode() ? 2 : 1));

        if (needSync) {
            syncAdapterChecked();
        }
        refreshMenu();
    }

    @Override
    public void endMultiActionMode(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, true);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
    }

    /**
     * eventDpadPressing 方向键用于选中item
     *
     * @param direction 焦点移动方向
     * @return true: 处理了聚焦,  false: 当前界面无焦点
     */
    @Override
    public boolean eventDpadPressing(int direction) {
        if (!restoreFocusPosition()) {
            return false;
        }
        // 如果是RTL语言，左右方向反转
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (direction == View.FOCUS_LEFT) {
                direction = View.FOCUS_RIGHT;
            } else if (direction == View.FOCUS_RIGHT) {
                direction = View.FOCUS_LEFT;
            }
        }
        ViewGroup viewGroup = getCurrentViewGroup();
        if (viewGroup == null) {
            return false;
        }
        int oldFocus = focusPosition;
        if (this instanceof QuickAccessDetailFragment || this instanceof RecentMainFragment) {
            if (viewGroup instanceof RecyclerView) {
                recyclerViewChangePosition(direction, (RecyclerView) viewGroup, false);
            }
        } else {
            moveFocus(direction, viewGroup, false);
        }
        applyCurrentPosition(true);
        updateFocusChanged(ONE);
        onPositionSelected(direction);
        // 刷新详情页内容
        if (shouldShowDetails(getActivity(), this)) {
            // The details pane is refreshed only when focus really moved to a valid item. In that
            // case the key is reported as handled, even when no item is found there.
            if (focusPosition != -1 && oldFocus != focusPosition) {
                FileCache item = getFileAt(focusPosition, null);
                if (item != null) {
                    DetailsManager.getInstance().refreshDetailView(getActivity(), item, focusPosition, this);
                }
                return true;
            }
        }
        // Otherwise the key counts as handled unless a drag is pending, so a pending drag can
        // still receive it.
        return !FileManagerConfig.isPendingDrag();
    }

    /**
     * 处理回退操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyBackDown(KeyEvent keyEvent) {
        // The pending item consumer is dropped before back is handled.
        mItemConsumer = null;
        return keybackPressed(0);
    }

    /**
     * 处理全选操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent keyEvent) {
        // 防止快速重复触发
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        if (mIsInMultiMode || mIsMultiOrPaste) {
            // 多选模式下不处理全选事件
            return true;
        }
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }
        // Every position below getHeaderCount2() that is valid gets selected. Invalid positions
        // are skipped and logged. allSelected is still set afterwards.
        for (int i = 0; i < getHeaderCount2(); i++) {
            if (!isInvalidPosition(i)) {
                if (selectionHelper != null) {
                    selectionHelper.toggleSelected(i);
                }
            } else {
                FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "eventKeyCtrlAPressed i:" + i);
            }
        }
        FileListManager.getInstance().setHasSelection(true);
        allSelected = true;
        updateFocusChanged(ONE);

        notifyDataSetChanged();

        return true;
    }

    /**
     * 处理复制操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlCPressed(KeyEvent keyEvent) {
        // 防止快速重复触发
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        if (mIsInMultiMode || mIsMultiOrPaste) {
            // 多选模式下不处理复制特组键
            return true;
        }
        // 无选中文件时，不处理复制特组键
        if (selectionHelper != null && selectionHelper.selectedIds.isEmpty()) {
            return true;
        }
        // 以下特定情况下不处理复制特组键
        if (getAdapter() instanceof ImagesSetAdapter || getAdapter() instanceof RecentlyDeletedAdapter ||
                getAdapter() instanceof InstalledApkListAdapter) {
            return true;
        }
        ArrayList<FileCache> sCheckFileBean = getSelectedFile();
        // If any selected file must be downloaded first, operation 25 is started and nothing is
        // put on the clipboard.
        int[] ret = CloudDownloadUtil.getNeedDownloadList(sCheckFileBean).stream().mapToInt(pair -> getFirstIntOfPair(pair)).toArray();
        if (ret.length > 0) {
            doOperation(25);
        } else {
            // The order matters: forward the state, reset the old flags, then store the snapshot
            // and mark it pending. The snapshot is a copy, and the pending flag later lets Ctrl+V
            // paste it.
            FileListManager.getInstance().forwardState();
            FileListManager.getInstance().resetFlags();
            FileListManager.getInstance().setSnapshot(sCheckFileBean);
            FileListManager.getInstance().setPendingFlag(true);
            FileListManager.getInstance().setInSearch(this instanceof StorageFragment);
            // The list is redrawn only if clearTempIds reports that temporary ids were cleared.
            if (selectionHelper != null && selectionHelper.clearTempIds()) {
                notifyDataSetChanged();
            }
            updateFocusChanged(ONE);

        }
        return true;
    }

    /**
     * 处理进入搜索模式的操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlFPressing(KeyEvent keyEvent) {
        // 如果是多选模式不响应该按键
        if (mIsInMultiMode || mIsMultiOrPaste) {
            return true;
        }
        Activity activity = AppState.getCurrentActivity();
        // Ctrl+F opens search only in split mode. Otherwise false passes the key on.
        if (LayoutUtils.splitModeEnabled) {
            if (activity instanceof FilePickerActivity) {
                ((FilePickerActivity) activity).startSearchActivity();
            } else {
                // 进入搜索
                onEmptyHook();
            }
            return true;
        }
        return false;
    }

    /**
     * 处理分享的操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlPPressed(KeyEvent keyEvent) {
        ArrayList<FileCache> selectedFileList = getSelectedFile();
        if (null == selectedFileList || selectedFileList.isEmpty()) {
            return true;
        }
        FileLog.i(TAG_FILE_BROWSER_FRAGMENT, "eventKeyCtrlPPressed selectedFileList.size(): " + selectedFileList.size());
        boolean shouldIgnoreKey = false;
        // One selected file is shared only if it is not a Samba file, printing is enabled, and it
        // either passes matchesFilter or is a recent file. With several files, every one of them
        // must be a recent file.
        if (selectedFileList.size() == 1) {
            FileCache fileBean = selectedFileList.get(0);
            // 当只选中samba文件 即便开启了打印功能 也不处理该按键事件
            if (fileBean.isSambaFile() || !HiDiskCommonUtil.isHonorPrintEnabled(getActivity())
                    || (!HiDiskCommonUtil.matchesFilter(fileBean) && !HiDiskCommonUtil.isRecentFile(fileBean))) {
                shouldIgnoreKey = true;
            }
        } else {
            for (FileCache file : selectedFileList) {
                if (!HiDiskCommonUtil.isRecentFile(file)) {
                    // 当选中多个文件 但是存在不满足recent文件列表要求 不处理该按键事件
                    shouldIgnoreKey = true;
                    break;
                }
            }
        }

        if (shouldIgnoreKey) {
            return true;
        }

        // Files that need downloading start operation 27 instead of sharing now.
        int[] ret = CloudDownloadUtil.getNeedDownloadList(selectedFileList).stream().mapToInt(pair -> getFirstIntOfPairSorted(pair)).toArray();
        if (ret.length > 0) {
            doOperation(27);
        } else {
            requestShareData(24, selectedFileList, new FileListFragment.GetShareDataInterface() {
                @Override
                public void loadShareDataSuccess(ArrayList<String> outArrayList) {
                    FileBrowserFragment.this.handleShareData(outArrayList);
                }
            });
        }
        return true;
    }

    /**
     * 处理粘贴的操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlVPressed(KeyEvent keyEvent) {
        // 判断是否处于非多选模式，处于多选模式时，不处理粘贴操作
        if (mIsInMultiMode || mIsMultiOrPaste) {
            return true;
        }
        // 仅在存储页面处理粘贴
        if (!(this instanceof StorageFragment)) {
            return true;
        }
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        // Paste needs either a pending copy/cut or search mode. Otherwise the key is swallowed.
        if (!FileListManager.getInstance().isPendingFlag() && !FileListManager.getInstance().isSearchMode()) {
            return true;
        }
        if (FileListManager.getInstance().isPendingFlag()) {
            // The snapshot is cloned, which is a shallow copy of the ArrayList, so setFileList
            // gets its own list rather than the stored snapshot. Mode 1 is used when a copy/cut is
            // pending and mode 2 for search mode.
            ArrayList<FileCache> fileList = (ArrayList<FileCache>) FileListManager.getInstance()
                    .getFileSnapshot().clone();
            FileListManager.getInstance().setFileList(fileList, 1, true);
        } else {
            ArrayList<FileCache> fileList = (ArrayList<FileCache>) FileListManager.getInstance().getFileSnapshot()
                    .clone();
            FileListManager.getInstance().setFileList(fileList, 2, true);
        }
        // This is read before resetFlags runs below, because the reset comes after.
        setIsCutCopyFromStorage(FileListManager.getInstance().isInSearch());
        refreshAfterPaste();
        updateDefaultPath();
        // 粘贴后重置剪贴状态
        FileListManager.getInstance().resetFlags();
        FileListManager.getInstance().setHasSelection(false);
        return true;
    }

    /**
     * 处理剪切操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlXPressed(KeyEvent keyEvent) {
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        if (mIsInMultiMode || mIsMultiOrPaste) {
            return true;
        }
        // 没有选定文件时，不处理剪切
        if (selectionHelper != null && selectionHelper.selectedIds.isEmpty()) {
            return true;
        }
        if (getAdapter() instanceof ImagesSetAdapter || getAdapter() instanceof RecentlyDeletedAdapter ||
                getAdapter() instanceof InstalledApkListAdapter) {
            return true;
        }
        ArrayList<FileCache> sCheckFileBean = getSelectedFile();
        // Same as copy, but operation 26 is used for downloads, the cut flag is set instead of the
        // pending flag, and the selection is kept in temp ids.
        int[] ret = CloudDownloadUtil.getNeedDownloadList(sCheckFileBean).stream().mapToInt(pair -> getFirstIntOfPairByName(pair)).toArray();
        if (ret.length > 0) {
            doOperation(26);
        } else {
            FileListManager.getInstance().forwardState();
            FileListManager.getInstance().resetFlags();
            FileListManager.getInstance().setSnapshot(sCheckFileBean);
            FileListManager.getInstance().setCutFlag(true);
            FileListManager.getInstance().setInSearch(this instanceof StorageFragment);
            updateFocusChanged(ONE);
            if (selectionHelper != null) {
                selectionHelper.copySelectedToTemp();
            }
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * 处理撤销操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlZPressed(KeyEvent keyEvent) {
        int state = FileListManager.getInstance().getState();
        // Undo runs only in file-list state 0 or NUM_7. In any other state false is returned so
        // the key can be handled elsewhere.
        if ((state == 0) || (state == NUM_7)) {
            CommandStack.ICommand command = CommandStack.getInstance().popUntil(16);

            // 分类列表中的还原命令延迟执行
            if (command instanceof RecoverFilesCommand && this instanceof CategoryFileListFragment) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> runCommand(command), ANIMATION_DELAY);
            } else {
                runCommandTask(command);
            }
        } else {
            FileLog.i(TAG_FILE_BROWSER_FRAGMENT, "eventKeyCtrlZPressed return");
            return false;
        }
        return true;
    }

    /**
     * 处理删除操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyDelPressed(KeyEvent keyEvent) {
        List checkedList = getSelectedFile();

        // The selection is copied into a new list before checkAllItems, so the list returned by
        // getSelectedFile is not passed on. The key is consumed even when nothing is selected.
        if (checkedList != null && checkedList.size() >= 1) {
            List allList = new ArrayList<>();
            allList.addAll(checkedList);
            checkAllItems(allList);

            // 删除，或回收站彻底删除
            doOperation(3);
            // 更新焦点
            updateFocusChanged(ONE);
        }
        return true;
    }

    /**
     * 处理回车操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent keyEvent) {
        // In multi-select mode, or when opened from a secondary source, Enter is consumed without
        // acting.
        if (mIsInMultiMode || isFromSecondarySource) {
            return true;
        }
        ViewGroup viewGroup = getCurrentViewGroup();
        if (viewGroup == null) {
            return false;
        }
        updateFocusChanged(ONE);
        // 选中多项时不处理
        if (selectionHelper != null && selectionHelper.getSelectedList().size() > 1) {
            return true;
        }
        if (selectionHelper != null) {
            focusPosition = selectionHelper.getFocusPosition();
        }
        View focusView = getFocusView(viewGroup, focusPosition);
        if (focusView != null) {
            handleItemClick(viewGroup, focusView, focusPosition);
            notifyDataSetChanged();
        } else {
            // With no view at the focus position, the key is passed on to the list itself.
            return dispatchListKeyEvent(viewGroup, keyEvent);
        }
        return true;
    }

    /**
     * 处理字母快捷和数字操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyLettersOrDigitPressed(KeyEvent keyEvent) {
        if (selectionHelper == null) {
            return true;
        }
        // 获取键盘上对应的字母
        char character = LayoutUtils.getCharForKey(keyEvent);
        FileLog.i(TAG_FILE_BROWSER_FRAGMENT, character + " pressed");

        // 根据输入按键，选中列表的某个选中项
        int focusPosition = FileDisplayUtils
                .findIndexByInitial(character, getFileBeanList(), selectionHelper.getFocusPosition());
        if (focusPosition >= 0) {
            selectAndScroll(focusPosition);
        }
        // The letter 'E' is excluded from the focus-change update.
        if (character != 'E') {
            updateFocusChanged(ONE);
        }
        return true;
    }

    /**
     * 选中左右两边的item
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyTabPressing(KeyEvent keyEvent) {
        if (!restoreFocusPosition()) {
            return false;
        }
        ViewGroup viewGroup = getCurrentViewGroup();
        if (viewGroup == null) {
            return false;
        }
        if (this instanceof QuickAccessDetailFragment || this instanceof RecentMainFragment) {
            if (viewGroup instanceof RecyclerView) {
                recyclerViewChangePosition(View.FOCUS_RIGHT, (RecyclerView) viewGroup, true);
            }
        } else {
            // Tab always moves right, even in a right-to-left locale, and passes true where the
            // arrow keys pass false.
            moveFocus(View.FOCUS_RIGHT, viewGroup, true);
        }
        applyCurrentPosition(false);
        updateFocusChanged(ONE);
        return true;
    }

    public final boolean validateFileName(Context context, String inputText, boolean isRenamePic, int fileCategory, InputDialog inputDialog) {
        if (TextUtils.isEmpty(inputText)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_nothing));
            return false;
        }
        // For pictures, a name that begins at its last dot, such as ".jpg", has an empty base name
        // and is rejected. "a.b.jpg" keeps "a.b" as its base.
        if (isRenamePic) {
            int pointPos = inputText.lastIndexOf(".");
            if (pointPos >= 0) {
                String fileName = inputText.substring(0, pointPos);
                if (TextUtils.isEmpty(fileName)) {
                    inputDialog.showError(getString(StringResources.tip_rename_input_error));
                    return false;
                }
            }
        }
        if (CommonFileHelper.isNameTooLong(inputText)) {
            inputDialog.showError(context.getResources().getString(StringResources.max_reached_length));
            return false;
        }
        // Categories 2, 5 and 4 skip the character check. Only empty, picture-base and length
        // checks apply to them.
        if (fileCategory != 2
                && fileCategory != 5
                && fileCategory != 4
                && !FileHelper.isValidFileName(inputText)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_invalid));
            return false;
        } else {
            // A null error clears any earlier message once the input passes.
            inputDialog.showError(null);
            return true;
        }

    }

    public ViewGroup getCurrentViewGroup() {
        return getCurrView();
    }

    public final void initStorageFilterPrefs() {
        Context ctxMgr = AppManager.getInstance().getContext();
        String fileName = "storageFilter";
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(ctxMgr, fileName);
        if (sp == null) {
            FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "initSP storageFilter null");
            return;
        }
        String key = "hasInit";
        boolean beanFlag = sp.getBoolean(key, false);
        // The stored switch type, or the default one, is applied on every call.
        int switchType = sp.getInt("switchType", StorageModeConfig.getDefaultSwitchType());
        StorageModeConfig.setSwitchType(switchType);
        // The first run writes hasInit and the default switch type. commit writes synchronously.
        if (!beanFlag) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", StorageModeConfig.getDefaultSwitchType());
            editor.commit();
        }
    }

    /**
     * 焦点向下移动一行，分组网格中按列数和分组内项数计算目标位置
     *
     * @param viewGroup 当前列表
     */
    public void moveFocusDown(ViewGroup viewGroup) {
        // Moves focus one row down. With no focus yet (negative), focus goes to position 1, not 0,
        // and nothing else happens. Nothing moves once focus sits on or past the last item before
        // the footers, that is position itemCount - 1 - getFooterCount().
        int columnCount = getColumnCount(viewGroup);
        int position = focusPosition;
        if (position < 0) {
            focusPosition = 1;
            return;
        }
        if (position >= itemCount - 1 - getFooterCount()) {
            return;
        }
        if (!isGridItem(viewGroup, focusPosition)) {
            focusPosition++;
            moveFocusByDirection(viewGroup, View.FOCUS_DOWN);
            return;
        }
        // 统计当前位置之后连续的网格项数
        int countAfter;
        // Counts grid items from the current position onward, the current one included, so
        // countAfter is at least 1 here. The loop stops at the first position that isGridItem
        // rejects.
        for (countAfter = 0; isGridItem(viewGroup, focusPosition + countAfter); countAfter++) {
        }
        // More grid items follow than fit in one row, so there is a full row below and focus jumps
        // straight down by columnCount. With 4 columns, focus at 10 and 6 grid items from there,
        // focus goes to 14.
        if (countAfter > columnCount) {
            focusPosition += columnCount;
            return;
        }
        moveFocusByDirection(viewGroup, View.FOCUS_DOWN);
        // 统计当前位置之前连续的网格项数
        int countBefore;
        // Counts grid items backwards from focusPosition as it stands after the call above, the
        // current item included.
        for (countBefore = 0; isGridItem(viewGroup, focusPosition - countBefore); countBefore++) {
        }
        // This gives the 1-based column of the current item, and a remainder of 0 means the last
        // column. With 4 columns and countBefore = 8, column = 4, not 0.
        int column = countBefore % columnCount;
        if (column == 0) {
            column = columnCount;
        }
        // The remaining items spill past the end of the current row, so focus goes to the last
        // grid item. With 4 columns, column 3 and countAfter 3, 3 + 3 - 1 = 5 > 4, and focus moves
        // by 2.
        if (column + countAfter - 1 > columnCount) {
            focusPosition += countAfter - 1;
            return;
        }
        alignFocusInGroup(viewGroup, column, countAfter, 0);
    }

    /**
     * 还原或删除回收站文件
     *
     * @param list 待处理文件
     * @param isRestore true为还原，false为删除
     */
    public final void restoreOrDeleteFiles(ArrayList<FileCache> list, boolean isRestore) {
        if (list == null) {
            return;
        }
        // The current list is captured before the restore or delete starts. A null list does
        // nothing.
        fileList = getCurrentFileList();
        if (isRestore) {
            mPasteRestoreThread = new MoveRestoreThread(mRrestoreHandler, list);
            mPasteRestoreThread.start();
        } else {
            // Folder-delete state is reset before every non-restore delete.
            DeleteThread.setDeleteFolderFiles(0, null);
            FileTask task = new FileTask().withFiles(list);
            DeleteManager.getInstance().delete(this, mDeleteHandler, null, task);
        }
    }
}
