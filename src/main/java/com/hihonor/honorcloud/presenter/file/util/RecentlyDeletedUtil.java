/*
 * Builds and tracks the recycle-bin dialogs (details, permanent delete, clear all, progress and
 * cache conflict) and turns their button clicks into calls on a RecentlyDeletedListener, which
 * does the actual restore or delete work. One shared instance from getInstance() keeps the open
 * dialogs in fields, so the dismiss methods and isDialogShowing can act on them later, and it also
 * holds the status bits gathered by postRDStatus. Static helpers prepare data for these
 * operations: they reduce selected FileCache entries to paths or covering folders, split mixed
 * lists into cloud and local items, prepare cloud recycle entries for sorting, pick thumbnail
 * paths for large images and prune empty recycle directories.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.recycle.RecycleFileListResponse;
import com.hihonor.honorcloud.common.model.recycle.RecycleFileModel;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.recentlydeleted.RecentlyDeletedAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

public class RecentlyDeletedUtil {

    /**
     * Map keys filled by splitCloudOrLocalFile: LOCAL_DATAS holds the FileCache list and
     * CLOUD_DATAS holds the FileModel list.
     */
    public static final String LOCAL_DATAS = "LocalDatas";

    public static final String CLOUD_DATAS = "CloudDatas";

    /**
     * Bit flags combined by postRDStatus: local is 1 and cloud is 2. RD_STATUS_OK is 3, the value
     * mRDStatus reaches once both are posted, e.g. postRDStatus(RD_LOCAL_OPERATE) then
     * postRDStatus(RD_CLOUD_OPERATE) gives 1 | 2 = 3.
     */
    public static final int RD_LOCAL_OPERATE = 1;

    public static final int RD_CLOUD_OPERATE = 1 << 1;

    public static final int RD_STATUS_OK = 1 << 1 | 1;

    private static final String TAG = "RecentlyDeletedUtil";

    /**
     * 超过20M的图片使用缓存缩略图路径
     */
    private static final long IMAGE_MAX_SIZE = 20 * 1024 * 1024;

    /**
     * Chooses the branch in OnButtonClick.onClick; any value without its own case, such as
     * TYPE_CANCEL_NEGATIVE, only dismisses the dialog.
     */
    private static final int TYPE_DELETE_POSITIVE = 0;

    private static final int TYPE_RESTOR_POSITIVE = 1;

    private static final int TYPE_CANCEL_NEGATIVE = 2;

    /**
     * 详情对话框实例
     */
    private HnDialogInterface detailDialog;

    /**
     * Progress dialog opened by showProgressDialog; closed and cleared through
     * dismissRestoreDialog.
     */
    private HnProgressDialogInterface mRestoreDialog;

    /**
     * Replaced on each showDeleteCompletelyDialog call; dismissDialog dismisses it but keeps the
     * reference, so isDialogShowing still queries it.
     */
    private HnDialogInterface deleteDialog;

    /**
     * Restore and delete buttons of the most recent detail dialog; each showDeleteDetail call
     * rebinds both.
     */
    private HwButton mRestore;

    private HwButton mDelete;

    /**
     * 确认是否清空对话框
     */
    private HnDialogInterface mClearAllDialog;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile RecentlyDeletedUtil instance;

    /**
     * Bit set of finished operations: initRDStatus resets it, postRDStatus extends it, and callers
     * compare it with RD_STATUS_OK.
     */
    private int mRDStatus = 0;

    /**
     * Static, so one message is shared by every caller; only setFileInfo and getFileInfo touch it.
     */
    private static String fileInfoMsg;

    private String deleteTip;

    /**
     * Passed to RecentlyDeletedAdapter.getCheckedNum when counting the checked items for the
     * delete message.
     */
    private boolean isInMultiMode = false;

    /**
     * Set by OnButtonClick when conflicting items are found; cleared by
     * dismissCacheConflictDialog.
     */
    private HnDialogInterface cacheConflictDialog;

    public static String getFileInfo() {
        return fileInfoMsg;
    }

    public static void setFileInfo(String msg) {
        fileInfoMsg = msg;
    }

    /**
     * Double-checked locking: the unlocked first check skips synchronization once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static RecentlyDeletedUtil getInstance() {
        if (instance == null) {
            synchronized (RecentlyDeletedUtil.class) {
                if (instance == null) {
                    instance = new RecentlyDeletedUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Clears every flag; call before a new round of postRDStatus so bits from an earlier round
     * cannot make the status look complete.
     */
    public void initRDStatus() {
        mRDStatus = 0;
    }

    /**
     * ORs the flag in, so posting the same code twice changes nothing and the order of posting
     * does not matter.
     */
    public void postRDStatus(int opCode) {
        mRDStatus |= opCode;
    }

    public int getRDStatus() {
        return mRDStatus;
    }

    /**
     * Mirrors focus into the pressed state, so a button reached by focus navigation looks pressed
     * until focus leaves; shared by both detail-dialog buttons.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                view.setPressed(true);
            } else {
                view.setPressed(false);
            }
        }
    };

    /**
     * 显示详情对话框
     *
     * @param context cxt
     * @param commonFileBean commonFileBean
     */
    public void showDeleteDetail(final Context context, final CommonFileBean commonFileBean, final RecentlyDeletedListener listener) {
        if (BaseCommonUtil.isFastClick()) {
            return;
        }
        if (context == null) {
            FilesLogger.i(TAG, "showDeleteDetail context is null");
            return;
        }
        // Each call creates a new dialog and overwrites detailDialog; the button handlers below
        // dismiss whatever dialog that field holds at click time.
        detailDialog = WidgetBuilder.createDialog(context);
        detailDialog.setTitle(R.string.details_panel_title);
        View detailView = LayoutInflater.from(context).inflate(R.layout.recycle_file_detail, null);
        // The first child of the inflated layout is made non-focusable, so it cannot take focus
        // inside the dialog.
        if (detailView instanceof ViewGroup) {
            ((ViewGroup) detailView).getChildAt(0).setFocusable(false);
        }
        HwTextView fileName = ViewUtil.findViewById(detailView, R.id.recycle_file_name);
        HwTextView fileSize = ViewUtil.findViewById(detailView, R.id.recycle_file_size);
        HwTextView fileNameTitle = ViewUtil.findViewById(detailView, R.id.recycle_details_title);
        HwTextView detailTitle = ViewUtil.findViewById(detailView, R.id.recycle_size);
        HwTextView fileTime = ViewUtil.findViewById(detailView, R.id.recycle_time);
        HwTextView filePath = ViewUtil.findViewById(detailView, R.id.recycle_path);
        mRestore = ViewUtil.findViewById(detailView, R.id.restore);
        mDelete = ViewUtil.findViewById(detailView, R.id.delete);

        // A bean counts as a folder if either the cloud or the local directory flag is set;
        // folders show an item count, set in proShowNameAndSize, instead of a byte size.
        boolean folder = commonFileBean.isCloudDirectory() || commonFileBean.isDeleteDirectory();
        boolean isCloud = commonFileBean.isFromDalneTia();

        proShowNameAndSize(commonFileBean, fileName, fileSize, detailTitle, folder, isCloud);
        String modifyTime;
        // A cloud item that is a FileModel shows its recycled time when present, else its modify
        // time, and a size from getCloudFileSize; all other beans show the modify time and a size
        // from getSize.
        if (isCloud && commonFileBean instanceof FileModel) {
            FileModel fileModel = (FileModel) commonFileBean;
            fileNameTitle.setText(fileModel.getFileName());
            modifyTime =
                fileModel.getRecycledTime() != null ? fileModel.getRecycledTime() : fileModel.getModifyTime();
            if (!folder) {
                detailTitle.setText(HiDiskCommonUtil.getCloudFileSize(commonFileBean.getFileSize()));
            }
        } else {
            fileNameTitle.setText(commonFileBean.getFileName());
            modifyTime = commonFileBean.getModifyTime();
            if (!folder) {
                detailTitle.setText(HiDiskCommonUtil.getSize(commonFileBean.getFileSize()));
            }
        }
        fileTime.setText(TimeUtil.getModifyTimeBySystem(modifyTime));
        String srcPath = getFilePath(commonFileBean, context);
        filePath.setText(HiDiskCommonUtil.getFilePathRtl(context, srcPath));
        detailDialog.setCustomContentView(detailView);

        ViewUtil.setDefaultFocusHighlightFalse(mRestore);
        ViewUtil.setDefaultFocusHighlightFalse(mDelete);

        // Both buttons pass isClearAll false, so they act on this one bean only, then close the
        // dialog.
        mRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRestoreOrDelete(commonFileBean, true, false, listener);
                detailDialog.dismiss();
            }
        });
        mRestore.setOnFocusChangeListener(onFocusChangeListener);

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRestoreOrDelete(commonFileBean, false, false, listener);
                detailDialog.dismiss();
            }
        });
        mDelete.setOnFocusChangeListener(onFocusChangeListener);
        // Closing the dialog by cancelling does not reach the listener; only the two buttons do.
        detailDialog.setCancelable(true);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

    /**
     * Sets folder or file labels. For a cloud FileModel folder only getFileCount is shown; for
     * other folders files and subfolders are added, e.g. 3 files and 2 subfolders show 5. File
     * sizes are left for the caller to fill in.
     */
    private void proShowNameAndSize(CommonFileBean commonFileBean, HwTextView fileName, HwTextView fileSize,
                                    HwTextView detailTitle, boolean folder, boolean isCloud) {
        if (folder) {
            fileName.setText(R.string.details_folder_name);
            fileSize.setText(R.string.folder_info_include);
            if (isCloud && commonFileBean instanceof FileModel) {
                detailTitle.setText(CommonUtil.setFolderTotalCount(commonFileBean.getFileCount()));
            } else {
                detailTitle.setText(
                    CommonUtil.setFolderTotalCount(commonFileBean.getFileCount() + commonFileBean.getDirCount()));
            }
        } else {
            fileName.setText(R.string.details_file_name);
            fileSize.setText(R.string.file_info_size);
        }
    }

    /**
     * Returns null for a null bean. Cloud beans are resolved by getDalneTiaFilePath; local paths
     * are converted with PathManager.getDisplayPath.
     */
    private String getFilePath(CommonFileBean commonFileBean, Context context) {
        if (commonFileBean == null) {
            return null;
        }
        String srcPath = commonFileBean.getSrcPath();
        if (commonFileBean.isFromDalneTia()) {
            srcPath = getDalneTiaFilePath(commonFileBean, context);
        } else {
            // The clone check must run on the raw path before getDisplayPath rewrites it; a clone
            // path then gets the display form of the inner root path in front, joined with
            // File.separator.
            boolean isFromClone = PathManager.getInstance().startWithClonePath(srcPath);
            srcPath = PathManager.getInstance().getDisplayPath(srcPath);
            if (isFromClone) {
                String innerRootPath = FileHelperUtil.getInnerRootPath();
                srcPath = PathManager.getInstance().getDisplayPath(innerRootPath) + File.separator + srcPath;
            }
        }
        return srcPath;
    }

    /**
     * 弹出删除提示框
     *
     * @param mContext mContext
     */
    public void showDeleteCompletelyDialog(CommonFileBean item, Context mContext, RecentlyDeletedAdapter adapter,
                                           RecentlyDeletedListener listener, boolean allSelected) {
        if (mContext == null) {
            FilesLogger.i(TAG, "showDeleteCompletelyDialog context is null");
            return;
        }
        Resources res = mContext.getResources();
        if (res == null) {
            FilesLogger.i(TAG, "showDeleteCompletelyDialog resources is null");
            return;
        }
        if (adapter == null) {
            FilesLogger.i(TAG, "showDeleteCompletelyDialog adapter is null");
            return;
        }

        // The count serves both to pick the plural form and to fill the message, e.g. 3 checked
        // items give the plural text formatted with 3.
        int count = adapter.getCheckedNum(isInMultiMode);
        // In select-all state the fixed select-all text is used; otherwise the plural text is
        // built only when allSelected is false.
        if (adapter.isSelectAll()) {
            deleteTip = mContext.getString(R.string.recycle_permanently_remove_select_all);
        } else {
            if (!allSelected) {
                deleteTip = res.getQuantityString(R.plurals.recycle_permanently_remove_select_file, count, count);
            }
        }
        deleteDialog = WidgetBuilder.createDialog(mContext);
        deleteDialog.setMessage(deleteTip);
        // The positive handler runs as clear-all when the adapter is in select-all state, else on
        // item alone; the negative handler only closes the dialog.
        deleteDialog.setPositiveButton(R.string.recycle_remove_completely,
            new OnButtonClick(TYPE_DELETE_POSITIVE, adapter.isSelectAll(), item, listener, adapter, mContext));
        deleteDialog.setNegativeButton(R.string.cancel,
            new OnButtonClick(TYPE_CANCEL_NEGATIVE, false, null, listener, adapter, mContext));
        deleteDialog.show();
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(res.getColor(R.color.hidisk_control_warn_red));
    }

    /**
     * 显示清空回收站对话框
     *
     */
    public void showClearAllDialog(final Context context, final RecentlyDeletedListener listener,
                                   RecentlyDeletedAdapter adapter) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        // The positive click always runs as clear-all with no single bean; the cancel handler gets
        // no listener, so it can only close the dialog.
        mClearAllDialog = WidgetBuilder.createDialog(context);
        mClearAllDialog.setMessage(res.getString(R.string.recently_deleted_dialog_clear_all_title));
        mClearAllDialog.setPositiveButton(R.string.menu_clear_all,
            new OnButtonClick(TYPE_DELETE_POSITIVE, true, null, listener, adapter, context));
        mClearAllDialog.setNegativeButton(R.string.cancel,
            new OnButtonClick(TYPE_CANCEL_NEGATIVE, false, null, null, adapter, context));
        mClearAllDialog.show();
        mClearAllDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(res.getColor(R.color.hidisk_control_warn_red));
    }

    /**
     * 显示进度框
     *
     * @param context cxt
     * @param resId rid
     */
    public void showProgressDialog(final Context context, int resId) {
        // Not cancellable by the user; it stays open until dismissRestoreDialog or dismissDialog
        // closes it.
        mRestoreDialog = WidgetBuilder.createProgressDialog(context);
        mRestoreDialog.setMessage(context.getString(resId));
        mRestoreDialog.setCancelable(false);
        mRestoreDialog.show();
    }

    /**
     * 进行恢复、永久删除、清空操作
     *
     * @param commonFileBean commonFileBean
     * @param isRestore 是否恢复
     * @param isClearAll 是否清空
     */
    public void doRestoreOrDelete(final CommonFileBean commonFileBean, final boolean isRestore,
                                  final boolean isClearAll, final RecentlyDeletedListener listener) {
        // Only forwards the three values; with a null listener nothing happens.
        if (listener != null) {
            listener.doRestoreOrDeleteListener(isRestore, isClearAll, commonFileBean);
        }
    }

    /**
     * Dialog button handler that stores the arguments captured when the dialog was built and acts
     * on them once a button is pressed.
     */
    private class OnButtonClick implements DialogInterface.OnClickListener {

        private CommonFileBean mCommonFileBean;

        private boolean mIsClearAll;

        private int mType;

        private RecentlyDeletedListener mListener;

        private RecentlyDeletedAdapter mAdapter;

        private Context mContext;

        public OnButtonClick(int type, boolean isClearAll, CommonFileBean commonFileBean,
                             RecentlyDeletedListener listener, RecentlyDeletedAdapter adapter, Context context) {
            mCommonFileBean = commonFileBean;
            mListener = listener;
            mType = type;
            mIsClearAll = isClearAll;
            mAdapter = adapter;
            mContext = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            int count;
            switch (mType) {
                case TYPE_DELETE_POSITIVE: // 删除
                    // Clear-all checks every item the adapter holds; otherwise only the adapter's
                    // selected caches are checked.
                    if (mIsClearAll) {
                        count = checkCacheConflictCount(mAdapter.getDatas());
                    } else {
                        count = checkCacheConflictCount(mAdapter.mSelectedCaches);
                    }
                    // Deletes at once when there is no context, no network or no conflicting item;
                    // a conflict confirmation appears only when all three are present.
                    if (mContext == null || !CommonUtil.isNetWorkConnected() || count <= 0) {
                        doRestoreOrDelete(mCommonFileBean, false, mIsClearAll, mListener);
                        break;
                    }

                    // The positive conflict handler continues the same delete with the same bean
                    // and clear-all flag; the negative one only closes the dialog.
                    cacheConflictDialog = UIUtil.createCacheConflictDialog(mContext,
                        mContext.getResources()
                            .getQuantityString(R.plurals.delete_cache_conflict_msg, count, Integer.valueOf(count)),
                        R.string.continuing, new DeleteCahceConflictClick(true, mIsClearAll, mCommonFileBean, mListener),
                        new DeleteCahceConflictClick(false, mIsClearAll, mCommonFileBean, mListener));
                    // When createCacheConflictDialog gives null, nothing is shown and this click
                    // deletes nothing.
                    if (cacheConflictDialog != null) {
                        cacheConflictDialog.show();
                    }
                    break;
                case TYPE_RESTOR_POSITIVE:
                    doRestoreOrDelete(mCommonFileBean, true, false, mListener);
                    break;
                default:
                    break;
            }
            // Runs for every type, so the confirmation closes whichever button was pressed, even
            // while the conflict dialog opens over it.
            dialog.dismiss();
        }
    }

    /**
     * Second-level confirmation handler: it closes its own dialog first, then on the positive
     * button runs the delete held back by OnButtonClick.
     */
    private class DeleteCahceConflictClick implements DialogInterface.OnClickListener {
        private boolean mIsPositive;

        private boolean mIsClearAll;

        private CommonFileBean mCommonFileBean;

        private RecentlyDeletedListener mListener;

        public DeleteCahceConflictClick(boolean isPositive, boolean isClearAll, CommonFileBean mCommonFileBean,
                                        RecentlyDeletedListener listener) {
            this.mIsPositive = isPositive;
            this.mCommonFileBean = mCommonFileBean;
            this.mListener = listener;
            this.mIsClearAll = isClearAll;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (mIsPositive) {
                doRestoreOrDelete(mCommonFileBean, false, mIsClearAll, mListener);
            }
        }
    }

    /**
     * Like the other single-dialog dismiss methods, it checks for null and clears the field
     * afterwards, so a second call or a call with no dialog does nothing.
     */
    public void dismissRestoreDialog() {
        if (mRestoreDialog != null) {
            mRestoreDialog.dismiss();
            mRestoreDialog = null;
        }
    }

    public void dismissClearAllDialog() {
        if (mClearAllDialog != null) {
            mClearAllDialog.dismiss();
            mClearAllDialog = null;
        }
    }

    public void dismissDetailDialog() {
        if (detailDialog != null) {
            detailDialog.dismiss();
            detailDialog = null;
        }
    }

    public void dismissCacheConflictDialog() {
        if (cacheConflictDialog != null) {
            cacheConflictDialog.dismiss();
            cacheConflictDialog = null;
        }
    }

    /**
     * Closes every tracked dialog; deleteDialog is dismissed but its reference is kept.
     */
    public void dismissDialog() {
        dismissDetailDialog();
        dismissClearAllDialog();
        dismissRestoreDialog();
        dismissCacheConflictDialog();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    /**
     * 判断是否有对话框显示
     *
     * @return Dialog是否显示
     */
    public boolean isDialogShowing() {
        // Checks the detail, clear-all, progress and delete dialogs in that order, logging and
        // returning true at the first one showing.
        if (detailDialog != null && detailDialog.isShowing()) {
            FilesLogger.i(TAG, "recent delete detailDialog isDialogShowing");
            return true;
        }
        if (mClearAllDialog != null && mClearAllDialog.isShowing()) {
            FilesLogger.i(TAG, "recent delete mClearAllDialog isDialogShowing");
            return true;
        }
        if (mRestoreDialog != null && mRestoreDialog.isShowing()) {
            FilesLogger.i(TAG, "recent delete mRestoreDialog isDialogShowing");
            return true;
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            FilesLogger.i(TAG, "recent delete deleteDialog isDialogShowing");
            return true;
        }
        return false;
    }

    /**
     * 获得索引总数的父路径
     *
     * @param fileCacheList 选中的缓存列表
     * @return 选中文件合法路径列表
     */
    public static HashMap<String, ArrayList<String>> getTotalParentPath(List<FileCache> fileCacheList,
                                                                        boolean isSrcPath) {
        // Always returns a map, empty for a null or empty list.
        HashMap<String, ArrayList<String>> finishMap = new HashMap<>();
        if (fileCacheList == null || fileCacheList.isEmpty()) {
            return finishMap;
        }
        ArrayList<String> fileList = new ArrayList<>();
        List<String> allMountedPaths = PathManager.getInstance().getAllMountedPaths();
        // Up to 100 caches come back as individual paths under "file" only; larger selections are
        // reduced to covering folders under "directory", with an empty "file" list beside them.
        if (procScanFilePath(fileCacheList, isSrcPath, fileList)) {
            finishMap.put("file", fileList);
            return finishMap;
        }
        ArrayList<String> folderList = new ArrayList<>();
        for (FileCache cache : fileCacheList) {
            if (cache == null) {
                continue;
            }
            // In source mode the path compared is the stored source path, otherwise the cache's
            // own file path.
            String srcPath = isSrcPath ? cache.getSrcPath() : cache.getFilePath();
            if (srcPath == null) {
                continue;
            }
            // A cache whose path is an already collected folder or lies under it counts as covered
            // by it and is skipped.
            boolean childFlag = false;
            for (String parent : folderList) {
                if (srcPath.equals(parent) || srcPath.startsWith(parent + File.separator)) {
                    childFlag = true;
                    break;
                }
            }
            if (!childFlag) {
                procNotAdded(isSrcPath, fileList, folderList, allMountedPaths, cache);
            }
        }
        finishMap.put("file", fileList);
        finishMap.put("directory", folderList);
        return finishMap;
    }

    /**
     * Source mode takes the stored source path as the folder, the other mode the parent directory
     * of the cache's file; a null file or path adds nothing.
     */
    private static void procNotAdded(boolean isSrcPath, ArrayList<String> fileList, ArrayList<String> folderList,
                                     List<String> allMountedPaths, FileCache cache) {
        String parentPath;
        if (isSrcPath) {
            parentPath = cache.getSrcPath();
        } else {
            File parent = cache.getFile();
            if (parent == null) {
                return;
            }
            parentPath = parent.getParent();
        }
        if (parentPath == null) {
            return;
        }
        // 父路径为挂载根路径时直接添加
        if (allMountedPaths.contains(parentPath)) {
            // Mounted roots are added once and never replace narrower folders already collected.
            if (!folderList.contains(parentPath)) {
                folderList.add(parentPath);
            }
        } else {
            // Otherwise the first collected folder equal to or inside parentPath is replaced, e.g.
            // folders [/a/b/c] and parent /a/b give [/a/b]. Only that first match is removed, and
            // parentPath is appended even when nothing matched.
            int oldIndex = -1;
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i).equals(parentPath) || folderList.get(i).startsWith(parentPath + File.separator)) {
                    oldIndex = i;
                    break;
                }
            }
            if (oldIndex != -1) {
                folderList.remove(oldIndex);
            }
            folderList.add(parentPath);
        }
    }

    private static boolean procScanFilePath(List<FileCache> fileCacheList, boolean isSrcPath,
                                            ArrayList<String> fileList) {
        // Above 100 caches it returns false and adds nothing. In source mode the full path is
        // source path, separator and file name, e.g. /a/b and x.jpg give /a/b/x.jpg; otherwise
        // getFilePath is taken as is. Null entries are skipped.
        if (fileCacheList.size() <= 100) {
            for (FileCache cache : fileCacheList) {
                if (cache == null) {
                    continue;
                }
                if (isSrcPath) {
                    fileList.add(cache.getSrcPath() + File.separator + cache.getFileName());
                } else {
                    fileList.add(cache.getFilePath());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 更新界面：通知 handler 移除已删除的条目。
     *
     */
    public void updateDeleteUi(ArrayList<FileCache> deletedList, Handler handler) {
        // Copies into a fresh list, so later changes to the caller's list do not alter what the
        // handler receives; the handler gets it under message code 3.
        ArrayList<FileCache> removeList = new ArrayList<>();
        removeList.addAll(deletedList);
        Message msg = handler.obtainMessage(3);
        msg.obj = removeList;
        handler.sendMessage(msg);
    }

    /**
     * 回收站查询缩略图
     *
     * @param cache cache 对象
     * @return 返回查询到的缩略图path
     */
    public static String queryRecycleThumbnail(FileCache cache) {
        String thumbnailPath = "";
        // A path is built only when the size is strictly above IMAGE_MAX_SIZE (20971520 bytes) and
        // the file type code is 0, otherwise the empty string comes back. The path is the local
        // thumbnail directory, a separator, the DiskBitmapCache name for the file path and
        // ".cache".
        boolean isNeedQuery = cache.getFileSize() > IMAGE_MAX_SIZE && cache.getFileType() == 0;
        if (isNeedQuery) {
            StringBuilder builder = new StringBuilder(PathManager.getInstance().getLocalThumbnailPath(true));
            builder.append(File.separator).append(DiskBitmapCache.getFileName(cache.getFilePath()))
                .append(".cache");
            thumbnailPath = builder.toString();
        }
        return thumbnailPath;
    }

    /**
     * 回收站查询缩略图
     *
     * @param size 文件大小
     * @param path 文件路径
     * @return 返回查询到的缩略图path
     */
    public static String queryRecycleThumbnail(long size, String path) {
        String thumbnailPath = "";
        // Same size rule and path layout as the FileCache overload, but the image test uses the
        // MIME type derived from the path.
        boolean isNeedQuery = size > IMAGE_MAX_SIZE && FileMimeTypeUtil.getFileMimeType(path, false).isImage();
        if (isNeedQuery) {
            StringBuilder builder = new StringBuilder(PathManager.getInstance().getLocalThumbnailPath(true));
            builder.append(File.separator).append(DiskBitmapCache.getFileName(path))
                .append(".cache");
            thumbnailPath = builder.toString();
        }
        return thumbnailPath;
    }

    public static void checkParentFile(HashSet<String> srcPathSet) {
        for (String path : srcPathSet) {
            File file = CreateFileUtil.newFile(path);
            // Only existing directories whose path contains "/.File_Recycle/" are pruned; all
            // other paths are passed over.
            boolean isContainFileRecycle =
                file != null && file.exists() && file.isDirectory() && path.contains("/.File_Recycle" + File.separator);
            if (isContainFileRecycle) {
                deleteParentFile(file);
            }
        }
    }

    /**
     * Walks upward: an empty directory whose parent exists as a directory is deleted, then its
     * parent is checked the same way. The walk stops at a directory that has entries or cannot be
     * listed; a failed delete is only logged and the walk still moves up.
     */
    private static void deleteParentFile(File file) {
        if (file.getName().equals("/.File_Recycle")) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        if (files.length == 0) {
            File parentFile = file.getParentFile();
            boolean isCanDelete = parentFile != null && parentFile.exists() && parentFile.isDirectory();
            // 删除空文件夹后继续向上检查父目录
            if (isCanDelete && !file.delete()) {
                FilesLogger.i(TAG, "delete file_recycle fail!");
            }
            deleteParentFile(parentFile);
        }
    }

    private String getDalneTiaFilePath(CommonFileBean commonFileBean, Context context) {
        return "";
    }

    /**
     * Read by showDeleteCompletelyDialog when counting checked items.
     */
    public void setIsMultiMode(boolean isInMultiMode) {
        this.isInMultiMode = isInMultiMode;
    }

    /**
     * Its result decides in OnButtonClick whether a delete first asks about conflicts; zero or
     * less deletes directly.
     */
    public static int checkCacheConflictCount(ArrayList<CommonFileBean> fileList) {
        return 0;
    }

    /**
     * 将文件列表按云端和本地拆分
     *
     * @param fileList 文件列表
     * @return 云端与本地文件列表
     */
    public HashMap<String, ArrayList<?>> splitCloudOrLocalFile(ArrayList<CommonFileBean> fileList) {
        // Null entries are skipped; a cloud bean that is not a FileModel, or a local bean that is
        // not a FileCache, is dropped. Both keys are always present, possibly with empty lists.
        HashMap<String, ArrayList<?>> map = new HashMap<>();
        ArrayList<FileModel> cloudFileModelList = new ArrayList<>();
        ArrayList<FileCache> localFileCacheList = new ArrayList<>();
        for (ListIterator<CommonFileBean> it = fileList.listIterator(); it.hasNext(); ) {
            CommonFileBean fileBean = it.next();
            if (fileBean == null) {
                continue;
            }
            if (fileBean.isFromDalneTia()) { // 云端
                if (fileBean instanceof FileModel) {
                    cloudFileModelList.add((FileModel) fileBean);
                }
            } else { // 本地
                if (fileBean instanceof FileCache) {
                    localFileCacheList.add((FileCache) fileBean);
                }
            }
        }
        map.put(CLOUD_DATAS, cloudFileModelList);
        map.put(LOCAL_DATAS, localFileCacheList);
        return map;
    }

    public ArrayList<CommonFileBean> getCloudDeletedDatas(RecycleFileListResponse response) {
        ArrayList<CommonFileBean> cbList = new ArrayList<>();
        ArrayList<RecycleFileModel> listFile = response.fileList;
        // A null file list gives null rather than an empty list.
        if (listFile == null) {
            return null;
        }
        RecycleFileModel item;
        CommonFileBean cb;
        for (ListIterator<RecycleFileModel> it = listFile.listIterator(); it.hasNext(); ) {
            item = it.next();
            String fileName = item.getFileName();
            // Names longer than 4 characters lose their first 4 for display, e.g. "abcdefgh" shows
            // "efgh"; names of 4 or fewer characters, or null, are kept as they are. Items are
            // changed in place and returned as the same objects.
            if (fileName != null && fileName.length() > 4) {
                item.setDisplayName(fileName.substring(4));
            } else {
                item.setDisplayName(fileName);
            }
            // Marks the entry as cloud, the flag showDeleteDetail and splitCloudOrLocalFile test;
            // the sort name follows the display name and the timestamp the modify time.
            item.setFromDalneTia(true);
            item.setNameForSort(item.getDisplayName());
            item.setLastModified(TimeUtil.parseDateTimeToMillis(item.getModifyTime()));
            cb = item;
            cbList.add(cb);
        }
        return cbList;
    }

    public ArrayList<CommonFileBean> getCloudDeletedDatas(ArrayList<FileModel> fileModelList) {
        ArrayList<CommonFileBean> cbList = new ArrayList<>();
        // Returns null for a null list; items are updated in place and returned as the same
        // objects.
        if (fileModelList == null) {
            return null;
        }
        CommonFileBean cb;
        FileModel item;
        for (ListIterator<FileModel> it = fileModelList.listIterator(); it.hasNext(); ) {
            item = it.next();
            item.setFromDalneTia(true);
            item.setNameForSort(item.getFileName());
            // The sort time prefers the recycled time, matching the time showDeleteDetail displays
            // for cloud items.
            if (item.getRecycledTime() != null) {
                item.setLastModified(TimeUtil.parseDateTimeToMillis(item.getRecycledTime()));
            } else {
                item.setLastModified(TimeUtil.parseDateTimeToMillis(item.getModifyTime()));
            }
            // The sort type comes from the MIME type looked up by file name.
            item.setFileTypeForSort(FileMimeTypeUtil.getFileMimeType(item.getFileName(), true).getFileType());
            cb = item;
            cbList.add(cb);
        }
        return cbList;
    }
}
