package com.hihonor.honorcloud.view.fragment.base;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.album.ImagesSetAdapter;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;

import app.common3.AppInfo2;
import app.common3.BackgroundExecutor;
import app.common3.BaseCommonUtil;
import app.common.CommonUtil;
import app.delete.DeleteHandler;
import app.details.card.DetailsManager;
import ui.DeviceFeatures;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.filecache.FileCache;
import filecache.FileItem;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.file2.FileHelper;
import filecache.FolderInfo;
import indexed.DefaultIndexedView;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import model.OperationState;
import app.recent4.RecentlyDeleteProgressManager;
import app.recent.RecentDeleteHandler;
import app.drive.cloud.RecentDeleteDialogUtils;
import app.files.ops.DeleteManager;
import app.files.ops.RecycleBinManager;
import app.report.ReportParamCache;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.recycle2.RecentRestoreThread;
import app.select.SelectionState;
import task.FileTask;
import app.toast.ToastUtils;
import app.dialog.ProgressDialogWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for file-list fragments that handle clicks, keyboard and mouse selection, recycle-bin
 * delete and restore, and cloud sync callbacks.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode,
        CustomMenuMore, View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener,
        RecycleOperateListener, FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {

    public boolean isFromSecondarySource = false;

    public SelectionState selectionHelper;

    public HnDialogInterface dialog;

    public RecentRestoreThread mRestoreThread;

    public AnimatorSet mAnimatorSet;

    public int mLastClickPosition;

    public View mDragSourceView;

    public ProgressDialogWrapper mRecycledProgressDialog;

    public RecentDeleteHandler mRecentlyDeletedHandler = new RecentDeleteHandler(this);
    public DeleteHandler mDeleteHandler = new DeleteHandler(this);
    /**
     * -1 means no focused item; it is the anchor for shift-click range selection.
     */
    public int focusedPosition = -1;
    public EditText searchEditText;

    public boolean mIsFirstLoad = true;
    public Handler mHandler = new Handler();
    /**
     * Read and reset once the recycle operation started in operateCommonFileList finishes, which
     * also clears the undo stack and the file focus.
     */
    public boolean mIsFromMenuOrDialog = false;

    @Override
    public boolean onShiftSingleLeftClick(MotionEvent e) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) e.getX();
        int y = (int) e.getY();

        DefaultIndexedView view = getDefaultPageInfo(x, y);

        // Clicks outside a valid item are consumed without changing the selection.
        if (isInvalidPosition(view.index)) {
            return true;
        }

        updateFocusChanged(1);

        if (!mIsInMultiMode && !isFromSecondarySource) {
            int targetPosition = view.index;
            if (selectionHelper == null) {
                return true;
            }

            // With nothing selected, the clicked item becomes both the anchor and the only
            // selection.
            if (selectionHelper.selectedIds.isEmpty()) {
                focusedPosition = view.index;
                selectionHelper.setSelected(focusedPosition, true);
            } else if (selectionHelper.selectedIds.size() == 1 && selectionHelper.isSelected(view.index)) {
                FileLog.info("FileBrowserFragment", "onShiftSingleLeftClick same item.");
            } else {
                // 选中上次焦点位置与当前位置之间的全部有效条目
                for (int i = 0; i < getHeaderCount2(); i++) {
                    if (i <= Math.max(focusedPosition, targetPosition)
                            && i >= Math.min(focusedPosition, targetPosition) && !isInvalidPosition(i)) {
                        selectionHelper.setSelected(i, true);
                    } else {
                        selectionHelper.setSelected(i, false);
                    }
                }
            }
            scrollPreviewTo(view.index);
            notifyDataSetChanged();
            return true;
        }

        // Multi-select mode and the secondary source ignore shift-click but still consume the
        // event.
        return true;
    }

    @Override
    public boolean onSingleClick(MotionEvent e) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) e.getX();
        int y = (int) e.getY();

        DefaultIndexedView view = getDefaultPageInfo(x, y);

        boolean isAutoFolder = false;
        FileCache currFileCache = null;

        // An empty or invalid spot clears the single-mode selection, but the adapter item at that
        // index is still checked so special entries (my-file, marked or clone paths) open.
        if (isInvalidPosition(view.index)) {
            if (selectionHelper != null && !mIsInMultiMode) {
                selectionHelper.clearSelection();
                focusedPosition = -1;
                notifyDataSetChanged();
            }

            if (getCurrentAdapter() instanceof FileListAdapter) {
                FileListAdapter adapter = (FileListAdapter) getCurrentAdapter();
                Object info = adapter.getItem(view.index);
                if (info instanceof FileCache) {
                    currFileCache = (FileCache) info;
                }
            }
            if (currFileCache != null
                    && (currFileCache.isMyFilePath() || currFileCache.isMarked()
                            || currFileCache.isClonePath())) {
                onFileEvent(view);
            }

            return true;
        }

        if (!mIsInMultiMode && !isFromSecondarySource) {
            if (getCurrentAdapter() instanceof ImagesSetAdapter) {
                ImagesSetAdapter adapter = (ImagesSetAdapter) getCurrentAdapter();
                Object info = adapter.getItem(view.index);
                if (info instanceof FolderInfo) {
                    isAutoFolder = ((FolderInfo) info).isFolderForAll();
                }
            }

            // Opening an all-files folder does not return here, so the code below also moves the
            // focus to it.
            if (isAutoFolder) {
                onFileEvent(view);
            }

            // 平板双列模式
            if (isSplitMode(getActivity(), this)) {
                // 如果是已选中,就当做跳转判断
                if (selectionHelper != null && selectionHelper.getFocusPosition() == view.index) {
                    onFileEvent(view);
                    return true;
                }
                focusedPosition = view.index;
                scrollPreviewTo(focusedPosition);
                setSelectedPosition(view.index);
                FileCache fileCache = getFileAt(view.index, null);
                if (fileCache != null) {
                    DetailsManager.getInstance()
                            .refreshDetailView(getActivity(), fileCache, view.index, this);
                }
                return true;
            }

            // Outside split mode a click only moves the focus. mLastClickPosition is recorded only
            // on this path.
            focusedPosition = view.index;
            mLastClickPosition = focusedPosition;
            scrollPreviewTo(focusedPosition);
            setSelectedPosition(view.index);
            updateFocusChanged(1);
            return true;
        } else {
            // In multi mode or from the secondary source every click goes straight to the file
            // event.
            onFileEvent(view);
        }
        return true;
    }

    /**
     * 同步结束回调方法
     */
    @Override
    public void onSyncEnd(Bundle bundle) {

        // Only the currently shown fragment is refreshed. If the category fragment is not cached,
        // nothing is registered.
        if (getActivity() instanceof FileManager) {
            Fragment current = ((FileManager) getActivity()).getCurrentFragment2();
            if (current instanceof PadBrowserFragment) {
                // pad只需要更新最近删除即可
                ((PadBrowserFragment) current).registerFoldListener();
            } else {
                // 查看是否在首页
                CategoryFragment categoryFragment = OriginalFileManager.getCategoryFragment();
                if (categoryFragment != null) {
                    categoryFragment.registerRecentDelete();
                }
            }
        }
    }

    /**
     * 同步进度回调方法
     *
     * @param bundle 数据包
     */
    @Override
    public void onSyncProgress(Bundle bundle) {
    }

    /**
     * 标签处理完成的回调方法
     *
     * @param imageView 图像视图
     * @param position 位置
     * @param fileCache 文件缓存
     */
    @Override
    public void onTagProcessed(View imageView, int position, FileCache fileCache) {
    }

    /**
     * 缩略图生成完成的回调方法
     *
     * @param bundle 数据包
     */
    @Override
    public void onThumbnailCreated(final Bundle bundle) {
        boolean splitMode = isSplitMode(getActivity(), this);
        // Thumbnail updates are dropped unless the feature is enabled or the screen is in split
        // mode. Handling runs off the UI thread.
        if (!isFeatureEnabled() && !splitMode) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                onThumbnailCreated2(bundle);
            }
        });
    }

    /**
     * 打开已安装的应用
     */
    public void openInstalledApk(FileItem fileItem) {
        final Context context = getActivity();

        if (context == null) {
            return;
        }
        if (fileItem == null) {
            FileLog.error("FileBrowserFragment", "openInstalledApk");
            Toast.makeText(context, StringResources.open_failure_msg,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Repeated fast calls are ignored, so a double tap launches once.
        if (!BaseCommonUtil.isRepeatedCall()) {
            // Launching this file manager itself drops the cached category fragment.
            if (fileItem.getApkPackageName().equals(
                    "com.hihonor.filemanager")) {
                // the App is the FileManager itself
                OriginalFileManager.setCategoryFragment(null);
            }

            Intent intentApkLauncher = context.getPackageManager()
                    .getLaunchIntentForPackage(
                            fileItem.getApkPackageName());
            if (intentApkLauncher == null) {
                FileLog.error("FileBrowserFragment", "openInstalledApk get launch intent = null");
                Toast.makeText(context, StringResources.launch_failure_msg,
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(intentApkLauncher);
                } catch (Exception e) {
                    FileLog.error("FileBrowserFragment", "openInstalledApk Exception");
                    Toast.makeText(context, StringResources.launch_failure_msg,
                            Toast.LENGTH_SHORT).show();
                }
                // The source is reported whenever a launch intent was found, even if starting it
                // threw.
                ReportUtil.reportSourceSuffix(
                        ReportParamCache.getInstance().
                                getParam(990360023).
                                put("suffix", "apk"));
            }
        } else {
            FileLog.info("FileBrowserFragment", "in fastClick");
        }
    }

    /**
     * 云端文件列表处理
     *
     * @param task 任务
     */
    public void operateCloudList(FileTask task) {
        ArrayList<FileModel> delList = task.getCloudModels();
        // Flag 2 is added only when the task has no cloud models. A non-empty cloud list returns
        // without touching the flags.
        if (delList != null && delList.size() >= 1) {
            return;
        }
        RecycleBinManager.getInstance().addFlags(2);
    }

    /**
     * 拆分本地与云端文件后执行删除或还原
     *
     * @param task 任务
     */
    public void operateCommonFileList(FileTask task) {
        HashMap<String, ArrayList<FileCache>> dataMap =
                RecycleBinManager.getInstance().splitCloudAndLocal(task.getFiles());
        ArrayList<FileCache> localList = dataMap.get("LocalDatas");
        ArrayList<FileCache> cloudList = dataMap.get("CloudDatas");
        if (HiDiskCommonUtil.isEmptyList(localList) && HiDiskCommonUtil.isEmptyList(cloudList)) {
            FileLog.info("FileBrowserFragment",
                    "recent delete operateCommonFileList the list of files to be operated on is empty");
            return;
        }
        getActivity();
        // Offline, cloud items are removed and only local items are processed. If no local items
        // remain, nothing runs.
        if (!CommonUtil.isNetworkConnected() && cloudList.size() > 0) {
            FileLog.info("FileBrowserFragment",
                    "recent delete operateCommonFileList cloud disk file not empty without internet");
            // 提示删除云盘文件需要网络连接
            ToastUtils.showResToastWithDefaultContext(
                    StringResources.not_deal_cloud_file_network_disconnected, Toast.LENGTH_SHORT);
            // 云文件不能处理
            cloudList.clear();
            if (HiDiskCommonUtil.isEmptyList(localList)) {
                FileLog.info("FileBrowserFragment", "recent delete operateCommonFileList the selected"
                        + " local file is empty");
                return;
            }
        }
        final ArrayList<FileCache> finalLocalList = localList;
        final ArrayList<FileCache> finalCloudList = cloudList;

        // Created on the calling thread, so that thread needs a Looper. The follow-up work runs
        // there after the background paste or restore has finished.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (finalCloudList.size() > 0) {
                    operateCloudList(task);
                }
                if (finalLocalList.size() > 0) {
                    operateLocalList(task, mRecycledProgressDialog);
                }
                if (mIsFromMenuOrDialog) {
                    CommandStack.getInstance().clear();
                    mIsFromMenuOrDialog = false;
                    clearFileFocus();
                }
            }
        };
        // The progress dialog is set up and the split lists are stored on the task before the work
        // is submitted, because operateLocalList reads task.getLocalFiles().
        dealRecycledProgressDialog(task);
        task.setLocalFiles(localList).setCloudFiles(cloudList);
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                runPasteRestore(FileBrowserFragment.this, task, localList, cloudList);
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public boolean syncLock() {
                return false;
            }
        });
    }

    public void operateLocalList(FileTask task, ProgressDialogWrapper progressDialogWrapper) {
        // A task without local files only adds flag 1.
        if (task.getLocalFiles() == null) {
            RecycleBinManager.getInstance().addFlags(1);
            return;
        } else {
            if (task.isRestore()) {
                // Only one restore thread runs at a time; any earlier one is cancelled first.
                if (mRestoreThread != null) {
                    mRestoreThread.cancel();
                    mRestoreThread = null;
                }
                mRestoreThread = new RecentRestoreThread(mRecentlyDeletedHandler, true, task);
                mRestoreThread.start();
            } else {
                // Deleting clears the undo stack and the per-folder delete state before retrying
                // through the delete manager.
                CommandStack.getInstance().clear();
                DeleteThread.setDeleteFolderFiles(0, null);
                DeleteManager.getInstance().retryDelete(this, mDeleteHandler, progressDialogWrapper, task);
            }
        }
    }

    @Override
    public void onPause2() {
        // Preview mode is switched off before the base class pauses.
        setPreviewMode(false);
        super.onPause2();
    }

    public final void dealRecycledProgressDialog(FileTask task) {
        if (!task.isShowProgress()) {
            FileLog.info("FileBrowserFragment", "recent delete dealRecycledProgressDialog not need show progress");
            return;
        }
        // Progress state is reset before a new dialog is bound. The dialog starts at 0 of 0, and
        // the finish callback is registered so completion can close it.
        RecentlyDeleteProgressManager.getInstance().reset();
        mRecycledProgressDialog = RecentDeleteDialogUtils.createDeleteProgressDialog(getActivity(),
                task, this);
        if (mRecycledProgressDialog != null) {
            mRecycledProgressDialog.show();
            mRecycledProgressDialog.setTotalAndProgressForRecycled(0, 0);
            mRecycledProgressDialog.setMessageText(
                    getContext().getString(
                            task.isRestore() ? StringResources.dialog_restoring : StringResources.dialog_delete));
            HiDiskCommonUtil.setRecycledDialog(
                    RecentlyDeleteProgressManager.getInstance()::notifyFinishProgress);
            RecentDeleteDialogUtils.setProgressDialog(mRecycledProgressDialog);
        }
    }


    /**
     * The source depends on the view mode: the viewer tab, the samba file, the list adapter or the
     * search adapter. The result may be null.
     */
    @Nullable
    public final FileCache getItemByPosition(int position) {
        if (isFileViewerView) {
            return (FileCache) mTabsAdapter.getCurrentItem();
        } else if (isFileSambaViewerView) {
            FileCache file = HiDiskCommonUtil.getCurrentFile();
            return file;
        } else if (!isSearchView()) {
            // StorageFragment positions are shifted past its headers: by getHeaderOffset() when a
            // cloud header exists, otherwise by 1. For example, position 0 maps to adapter item 1.
            return this instanceof StorageFragment
                    ? ((FileCache) mAdapter.getItem(position + (this.mAdapter.hasCloudHeader()
                    ? ((StorageFragment) this).getHeaderOffset()
                    : 1)))
                    : (FileCache) mAdapter.getItem(position);
        } else {
            return (FileCache) mSearchAdapter.getItem(position);
        }
    }

    /**
     * Only StorageFragment compares canonical paths, so "." and ".." segments resolve. Other
     * fragments always return true, and an IOException returns false.
     */
    public final boolean isParentOfCurrentFolder(File file) {
        try {
            if (this instanceof StorageFragment) {
                return mCurrFolder.getCanonicalPath().equals(file.getParentFile().getCanonicalPath());
            }
            return true;
        } catch (IOException e) {
            // java.io.IOException异常捕获处理
            return false;
        }
    }

    // 生成重命名菜单选项
    public final void procRenameMenu(FileCache file) {
        procOptionMenuForRename(0, file);
    }

    // 设置“设为”菜单项的可见性
    public final void procSetAsMenu(OperationState operationState, FileCache file, Menu menu) {
        // "Set as" shows only for local files, when finished and ringtone-capable or when
        // cancelled and usable. Every other state hides it.
        if (operationState.isFinished()) {
            if (FileHelper.canSetRingtone(file)) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as,
                        file != null && !file.isFromDalneTia());
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
            }
        } else if (operationState.isCancelled()) {
            boolean isFileUsable = FileHelper.isFileUsable(file);
            if (isFileUsable) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as,
                        file != null && !file.isFromDalneTia());
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
            }
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
        }
    }

    /**
     * 更新键盘操作后的焦点
     *
     * @param isMovedToLast 是否移动了最后一个
     */
    public void updateFocusView(boolean isMovedToLast) {
        if (selectionHelper == null) {
            return;
        }
        ViewGroup currentViewGroup = getCurrentViewGroup();
        int index = selectionHelper.getFocusPosition();
        // A negative focus position means nothing is focused, so no scroll happens.
        if (currentViewGroup != null && index >= 0) {
            scrollToPosition4(currentViewGroup, index, isMovedToLast);
        }
    }

    /**
     * 定位到Zip的位置
     *
     * @param view 视图
     */
    public final void restoreZipPosition(View view) {
        if (zipFilePath == null || mAdapter == null) {
            return;
        }
        ArrayList<FileCache> list = mAdapter.getFileList();
        FileLog.info("FileBrowserFragment", "updateUiAfterQueryForZip fileList size : " + list.size());
        // Only the first entry matching the trimmed zip path is stored as the navigation position.
        for (int i = 0; i < list.size(); i++) {
            if (zipFilePath.trim().equals(list.get(i).getFilePath())) {
                storeNaviPosition(i);
                FileListManager.getInstance().updateCurrState(0);
                break;
            }
        }
    }

    /**
     * 点击百度网盘icon的逻辑
     */
    public void procBaiduNetDiskClick() {
        FileLog.info("FileBrowserFragment", "procBaiduNetDiskClick");
        final Context context = getContext();
        boolean isInstalled = BaseCommonUtil.isPackageInstalled(context, "com.baidu.netdisk");
        Resources resources = getResources();
        // If the net-disk app is installed, its view intent is opened. Otherwise a dialog offers
        // to open its listing in the app market.
        if (isInstalled) {
            // 跳转到百度网盘
            FileLog.info("FileBrowserFragment", "jump to BaiduNetDisk");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.baidu.netdisk");
                intent.setData(Uri.parse("bdnetdisk://n/action.arouter?sc=honor&page=filetab&routo=WXtorPXPddpUjtMD%2FmkPyX6CD5IOIrbUk3jaIXvpREs%2FSp2idiDS2hI1YoL0yZoZBBP8m8Xi%2BQ"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLog.error("FileBrowserFragment", "baidu_netdisk ActivityNotFoundException");
            }
        } else {
            FileLog.info("FileBrowserFragment", "BaiduNetDisk is not installed");
            // 弹出提示框
            String title = String.format(resources.getString(StringResources.download_app),
                    resources.getString(StringResources.baidu_net_disk));
            String content = String.format(resources.getString(StringResources.prompts_content),
                    resources.getString(StringResources.baidu_net_disk));
            AlertDialog dialog =
                    new AlertDialog.Builder(getActivity(), 33948078)
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(
                                    resources.getString(StringResources.click_download),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FileLog.info("FileBrowserFragment", "click to download");
                                            // 跳转到荣耀市场
                                            if (BaseCommonUtil.isPackageInstalled(context,
                                                    "com.hihonor.appmarket")) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setPackage("com.hihonor.appmarket");
                                                intent.setData(Uri.parse("market://details?id=com.baidu.netdisk"));
                                                startActivity(intent);
                                            } else {
                                                FileLog.error("FileBrowserFragment", "Honor market is not installed");
                                            }
                                        }
                                    })
                            .setNegativeButton(
                                    resources.getString(StringResources.cloud_diglog_btn_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FileLog.info("FileBrowserFragment", "click cancel");
                                        }
                                    })
                            .create();
            dialog.show();
            // AlertDialog creates its buttons only when shown, so the colour is set after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(ColorIds.white));
        }
    }

    /**
     * 处理Talkback 模式下点击操作无Toast的情况
     *
     * @param belong 宣读文字
     * @param checked 是否选中
     */
    public void procCAVV4ItemClick(boolean belong, boolean checked) {
        // An announcement is made only when belong is true; checked picks the text.
        if (belong) {
            if (checked) {
                CommonUtil.announceForAccessibility(getString(StringResources.checked));
            } else {
                CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
            }
        }
    }

    /**
     * 选择空文件时，不显示对应菜单选项
     *
     * @param menu 菜单
     */
    public void procEmptyFileMenu(Menu menu) {
        // The multi-select group stays visible but disabled, so its items show greyed out while
        // the single-file actions are hidden.
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_uninstall, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_app_info, false);
        // It is enabled and then hidden; both calls apply.
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_select_button, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_setsource, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);

    }

    /**
     * 获取解压到的目标路径
     * 
     * @param prePath: 解压目标目录前缀
     * @param extractedFile: 解压之后的文件
     * @param needSuffix: 是否需要后缀
     * 
     * @return 解压文件的目标路径
     */
    public String procExtractTargetPath(String prePath, File extractedFile,
            boolean needSuffix) {
        String fileName = "";
        // With needSuffix the display name is cut at its last underscore. For example, prePath
        // "/a" and "photos_1" give "/a/photos".
        if (needSuffix) {
            String strFileName = FileHelper.getDisplayName(extractedFile, "");
            fileName = strFileName.substring(0, strFileName.lastIndexOf("_"));
        } else {
            fileName = FileHelper.getDisplayName(extractedFile, "");
        }
        String targetPath = prePath + File.separator + fileName;
        return targetPath;
    }

    /**
     * 书签操作完成后的处理
     */
    public void procFinishBookmark() {
        cancelMultiMode();
        procForwardState();

        refreshSearchView(false);
    }

    public void procFinishLabel(Message msg) {
        cancelMultiMode();
        procForwardState();
    }

    /**
     * 处理状态逻辑
     */
    @Override
    public void procForwardState() {
        // State 13, or a previous state of 1 or 2, resets the state to 0. Any other case steps
        // forward.
        if (FileListManager.getInstance().getState() == 13) {
            FileListManager.getInstance().updateCurrState(0);
        } else {
            int state = FileListManager.getInstance().getLastState();
            if (state == 1
                    || state == 2) {
                FileListManager.getInstance().updateCurrState(0);
            } else {
                FileListManager.getInstance().forwardState();
            }
        }
    }

    /**
     * 点击iCloud入口的逻辑
     */
    public void procICloudClick() {
        if (AppInfo2.isICloudAvailable(getContext())) {
            FileLog.info("FileBrowserFragment", "procICloudClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL is chosen by DeviceFeatures.isNotSupported() and passed as a query
                // parameter to an explicit browser activity.
                String icloudUrl =
                        DeviceFeatures.isNotSupported()
                                ? "https://www.icloud.com/"
                                : "https://www.icloud.com.cn";
                intent.setData(Uri.parse("hnbrowser://com.honor.browser/icloudpage")
                        .buildUpon()
                        .appendQueryParameter("url", icloudUrl)
                        .build());
                intent.setPackage("com.honor.browser");
                intent.putExtra("callerPkg", HiDiskCommonUtil.getAppPackageName());
                intent.setClassName("com.honor.browser",
                        "com.honor.browser.icloud.view.ICloudWebPageActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception exception) {
                // A launch failure and an unavailable service both go to the same fallback.
                procICloudClickException();
            }
        } else {
            procICloudClickException();
        }
    }
}
