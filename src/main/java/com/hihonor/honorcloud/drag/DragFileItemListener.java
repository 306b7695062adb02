/*
 * Drag listener for one file or folder row that acts as a drop target. ACTION_DRAG_STARTED records
 * the clip label and snapshots the user's file list as the dragged items, and later enter, move,
 * exit and drop events judge this row against that snapshot and label. Hovering auto-scrolls the
 * list after 200 ms, highlights a folder after 800 ms and opens it after 1 s. A drop with the
 * internal clip label is done as a cut-paste through the action listener. Any other label goes
 * through getDataFromDragDrop and dealDataFromDragDrop into the resolved destination folder.
 */
package com.hihonor.honorcloud.drag;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DragFileItemListener extends DragBaseListener {
    /**
     * Items being dragged, taken from User at drag start. A row that is one of them refuses the
     * drag.
     */
    private List<FileCache> mSourceList = new ArrayList<>();
    private List<FileCache> mDragSourceList = new ArrayList<>();
    private DragActionListener mActionListener;
    private HiDiskBaseActivity mActivity;
    /**
     * The row's item. doActionDrop may rebuild it from a path, or swap it for the share directory
     * for the length of one drop.
     */
    private FileCache mFileCache;
    private FileListFragment mFragment;
    private View mItemView;
    /**
     * Time in ms of the last enter, exit or folder jump. 0 means unset, so the first move event
     * starts the clock.
     */
    private long lastTime = 0;
    /**
     * Clip label of the current drag, reset at each start. It equals DragConstants.CLIP_LABEL for
     * an internal drag.
     */
    private String label = "";
    private static final String TAG = "DragFileItemListener";
    /**
     * 是否为"我的文件"页面
     */
    private boolean isMyFilePage = false;

    public DragFileItemListener(DragActionListener actionListener, HiDiskBaseActivity activity, FileCache fileCache, View itemView, FileListFragment fileListFragment, boolean page) {
        super(activity);
        mActivity = activity;
        mActionListener = actionListener;
        mFileCache = fileCache;
        mItemView = itemView;
        mFragment = fileListFragment;
        isMyFilePage = page;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_STARTED in label: ");
                return doActionStart(event);
            case DragEvent.ACTION_DRAG_ENTERED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENTERED in");
                return doActionEntered();
            case DragEvent.ACTION_DRAG_LOCATION:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_LOCATION");
                doActionLocation(v, event);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_EXITED in");
                doActionExit();
                return true;
            case DragEvent.ACTION_DROP:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_DROP in");
                return doActionDrop(event);
            case DragEvent.ACTION_DRAG_ENDED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENDED in");
                changeBackground(false);
                return true;
            default:
                FilesLogger.i(TAG, "Unknown action type received by OnDragListener.");
                break;
        }
        // Unlisted actions still return true; only the handlers above decide acceptance.
        return true;
    }

    private boolean doActionStart(DragEvent event) {
        ClipDescription description = event.getClipDescription();
        label = "";
        if (null != description && null != description.getLabel()) {
            label = description.getLabel().toString();
        }
        // The snapshot is taken before the Samba check, so it is set even when this row declines
        // the drag.
        mSourceList = User.getInstance().getFileList();
        if (null == mFragment || null == mFragment.mCurrFolder || null == mFragment.mCurrFolder.getPath()) {
            return true;
        }
        // 当前路径在Samba根目录下时不接收拖动
        return !mFragment.mCurrFolder.getPath().contains(ConfigConstants.getUiSambaRoot());
    }

    private boolean doActionEntered() {
        lastTime = System.currentTimeMillis();
        changeBackground(true);
        // 无效item不接收拖入，内部拖动时文件也不接收拖入
        return !(isIllegalItem() || (mFileCache.isFile() && DragConstants.CLIP_LABEL.equals(label)));
    }

    private void doActionLocation(View v, DragEvent event){
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTime > 200) {
            scrollToPreOrNext(v, event);
        }
        // The timers below apply only to valid folder rows; files and illegal items get the
        // auto-scroll and nothing more.
        if(isIllegalItem() || mFileCache == null || mFileCache.isFile() || mItemView == null){
            return;
        }
        // Example: entered at t=0, a move at 250 ms scrolls, at 850 ms the folder is highlighted,
        // and at 1050 ms the folder opens. lastTime then resets, so another jump needs a further
        // second of hovering.
        if (nowTime - lastTime > 800) {
            // 在文件夹上悬停0.8s后高亮文件夹
            mItemView.setBackground(mActivity.getResources().getDrawable(R.drawable.item_selected));
        }
        if (nowTime - lastTime > 1000) {
            // 1s后在文件夹上悬停则进入文件夹
            lastTime = System.currentTimeMillis();
            File file = mFileCache.getFile();
            // The folder is not opened when it is the only item being dragged, so a folder cannot
            // be dragged into itself.
            if (mActionListener != null && file != null && file.isDirectory() && !isSameFoler(mFileCache)) {
                // Clears the 0.8 s highlight before moving into the folder.
                changeBackground(false);
                mActionListener.onDragInFolder(mFileCache.getFile(), 0, mFileCache);
            }
        }
    }
    /**
     * 目标上下移动
     *
     * @param v     定位布局
     * @param event 拖拽事件
     */
    private void scrollToPreOrNext(View v, DragEvent event) {
        int y = 0;
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The parent type differs by page: a HwRecyclerView on the My Files page and an
        // AbsListView elsewhere. With any other parent y stays 0 and no scroll is requested.
        if (isMyFilePage) {
            if (v.getParent() instanceof HwRecyclerView) {
                int[] rvLocation = new int[2];
                ((HwRecyclerView)v.getParent()).getLocationOnScreen(rvLocation);
                // Pointer screen y minus the list's screen top gives the offset inside the list,
                // e.g. row top 600 + event y 40 - list top 300 = 340.
                y = location[1] + (int) event.getY();
                y -= rvLocation[1];
            }
        } else {
            if (v.getParent() instanceof AbsListView) {
                int[] rvLocation = new int[2];
                ((AbsListView)v.getParent()).getLocationOnScreen(rvLocation);
                y = location[1] + (int) event.getY();
                y -= rvLocation[1];
            }
        }
        // Offsets of 0 or less are dropped, which also covers the case of an unmatched parent.
        if (mActionListener != null && y > 0) {
            mActionListener.onDragScrollItem(y);
        }
    }

    private boolean doActionDrop(DragEvent event){
        changeBackground(false);//释放后移除效果
        // Holds the bookmarked row while the drop is redirected, so the finally block can put it
        // back.
        FileCache bookmarkedItem = null;
        try {
            if (mSourceList == null) {
                FilesLogger.i(TAG, "mSourceList is null");
                return false;
            }
            // Without a File, the target is rebuilt from its cache path, or on a StorageFragment
            // from the path panel's last folder. Other fragments refuse the drop.
            if (mFileCache == null || mFileCache.getFile() == null) {
                if(mFileCache != null && mFileCache.getCachePath() != null){
                    mFileCache = new FileCache(new File(mFileCache.getCachePath()));
                }else {
                    if(mFragment instanceof StorageFragment){
                        StorageFragment storageFragment = (StorageFragment)mFragment;
                        if(storageFragment.mPathPanel != null && storageFragment.mPathPanel.getLastFolderPath() != null
                                && storageFragment.mPathPanel.getLastFolderPath().getPath() != null){
                            mFileCache = new FileCache(new File(storageFragment.mPathPanel.getLastFolderPath().getPath()));
                        }else {
                            FilesLogger.i(TAG, "mFileCache or mFileCache.getFile() is null");
                            return false;
                        }
                    }else {
                        FilesLogger.i(TAG, "mFileCache or mFileCache.getFile() is null");
                        return false;
                    }
                }
            }
            if (mFileCache == null || mFileCache.getFile() == null) {
                FilesLogger.i(TAG, "mFileCache or mFileCache.getFile() is null");
                return false;
            }
            // A marked folder refuses any drop and tells the user with a toast.
            if (mFileCache.isMarked()) {
                FilesLogger.i(TAG, "AutoBookMark Directory");
                Toast.makeText(mActivity, mActivity.getString(R.string.folder_cannot_drag_file), Toast.LENGTH_SHORT).show();
                return false;
            } else if (mFileCache.isBookmarked()) {
                if (DragConstants.CLIP_LABEL.equals(label)) {
                    FilesLogger.i(TAG, "Internal Drag AutoBookMark File");
                    return false;
                }
                // 外部拖入文件到自动收藏占位文件，转移到分享目录
                bookmarkedItem = mFileCache;
                mFileCache = new FileCache(new File(ConfigConstants.getUiStorageHWShare()));
            }
            // A drop onto one of the dragged items is refused.
            if (mSourceList.contains(mFileCache)) {
                return false;
            }

            // If the start event had no label, the drop event's clip description is read again.
            if (label.equals("")) {
                ClipDescription description = event.getClipDescription();
                if (null != description && null != description.getLabel()) {
                    label = description.getLabel().toString();
                }
            }

            ReportParamManager.getInstance().getReportParam(990360078).putParam("operate", 1);
            // For an internal drag the items are moved by cut-paste into the folder that holds the
            // target, or into the target folder itself.
            if (DragConstants.CLIP_LABEL.equals(label)) {
                String srcPath = User.getInstance().getSrcFolderForCut();
                String destPath = mFileCache.isFile() ? mFileCache.getFile().getParent() : mFileCache.getFilePath();
                // Example: items cut from /a and dropped on file /a/x.txt give destPath /a, which
                // equals srcPath, so nothing moves and false is returned.
                if (srcPath == null || destPath == null || srcPath.equals(destPath)) {
                    return false;
                }
                File destFile = null;
                if (null != mActionListener) {
                    destFile = new File(destPath);
                    mActionListener.doCutPasteInDrag(destFile);
                }
                // The report uses the snapshot size as the selected count and the type of the
                // destination path. The path is null when no listener was set.
                ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078)
                        .putParam("type", 1)
                        .putParam("selectednum", mSourceList.size()).putParam("operate", 1)
                        .putParam("path", CommonUtil.getDropPathType(destFile != null ? destFile.getPath() : null)));
                if (mActionListener != null) {
                    mActionListener.onDragEnd();
                }
                return true;
            }

            // The target counts as a folder only if neither its file flag, its File nor its cache
            // path points to a regular file. Otherwise the drop goes to its parent, e.g. a drop on
            // /b/y.jpg targets /b; destFile stays null when no parent is found.
            File destFile;
            if (!mFileCache.isFile() && (mFileCache.getFile() == null || !mFileCache.getFile().isFile())
                    && (mFileCache.getCachePath() == null || !new File(mFileCache.getCachePath()).isFile())) {
                destFile = mFileCache.getFile() != null ? mFileCache.getFile() : new File(mFileCache.getCachePath());
            } else {
                String parentPath = mFileCache.getFileParent();
                if (parentPath == null) {
                    parentPath = new File(mFileCache.getCachePath()).getParent();
                }
                destFile = parentPath != null ? new File(parentPath) : null;
            }

            ReportParamManager.getInstance().getReportParam(990360078).putParam("operate", 1);
            // The base class turns the drop into a list of items for the destination path. A null
            // or empty result means there is nothing to paste.
            mDragSourceList = getDataFromDragDrop(event, HiDiskCommonUtil.isPcCastMode(), label, destFile == null ? null : destFile.getPath(), true);
                if (null == mDragSourceList || mDragSourceList.isEmpty()) {
                    FilesLogger.i(TAG, "mDragSourceList == null");
                    return false;
                }
            // Every drop leaves multi-select, except that a label containing windowscast leaves it
            // only when the label marks the end or cancel of the cast.
            if (mFragment != null && mFragment.mIsInMultiMode) {
                // 拖入时退出多选态
                if (label.contains("windowscast")) {
                    // 如果是映射结束回退，取消多选态
                    if (label.contains("windowscast end") || label.contains("windowscast cancel")) {
                        mFragment.cancelMultiMode();
                    }
                } else {
                    mFragment.cancelMultiMode();
                }
            }
            // The handler works on a copy of the list, not on mDragSourceList itself.
            dealDataFromDragDrop(new ArrayList<>(mDragSourceList), label, HiDiskCommonUtil.isPcCastMode(), destFile);

            if (mActionListener != null) {
                mActionListener.onDragEnd();
            }
            return true;
        } catch (Exception e) {
            FilesLogger.e(TAG, "doActionDrop Exception: " + e.toString());
            return false;
        } finally {
            // After a redirect the bookmarked row is restored, so later events for this row see
            // its own item again.
            if (bookmarkedItem != null) {
                mFileCache = bookmarkedItem;
            }
        }

    }

    private void doActionExit(){
        // Leaving the row restarts the hover clock, asks the listener to clear its drag shadow tip
        // and removes the folder highlight.
        lastTime = System.currentTimeMillis();
        updateDragShadowTip(true);
        changeBackground(false);
    }

    /**
     * 更新拖拽阴影提示.
     *
     * @param clearDrag 是否清除拖拽效果
     */
    private void updateDragShadowTip(boolean clearDrag) {
        if (mActionListener != null) {
            mActionListener.onDragStatusChanged(clearDrag);
        }
    }
    /**
     * 拖移至文件夹装饰.
     *
     * @param flag 装饰标志
     */
    private void changeBackground(boolean flag) {
        // Only valid folder rows are decorated: true shows the pressed drawable and false resets
        // to transparent.
        if(isIllegalItem() || mFileCache.isFile() || mItemView == null){
            return;
        }
        if (flag) {
            mItemView.setBackground(mActivity.getResources().getDrawable(R.drawable.toolbar_clean_pressed));
        } else {
            mItemView.setBackground(mActivity.getResources().getDrawable(R.color.transparent));
        }
    }

    private boolean isSameFoler(FileCache fileCache) {
        // True only when exactly one item is dragged and it equals the given item.
        if (mSourceList == null || mSourceList.size() != 1) {
            return false;
        }
        return mSourceList.get(0).equals(fileCache);
    }

    private boolean isIllegalItem() {
        // A row cannot be a target when it lacks an item or File, when there is no snapshot, when
        // it is marked or bookmarked, or when it is one of the dragged items.
        return mFileCache == null || mFileCache.getFile() == null || mSourceList == null || mFileCache.isMarked() || mFileCache.isBookmarked() || mSourceList.contains(mFileCache);
    }
}
