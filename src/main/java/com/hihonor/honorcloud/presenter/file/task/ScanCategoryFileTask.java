/*
 * Scans one media category, optionally limited to a bucket id, through the media provider and
 * delivers the resulting FileCache list to a Handler. doTask builds a refresh callback that drops
 * null or missing files. That callback either appends a mid-scan batch straight to a
 * CategoryFileListFragment adapter or sends a what 2 message tagged with the category index and
 * the absolute folder hash. The callback is handed to the query only in batched mode; otherwise
 * the whole list is delivered once after the query returns. Cancellation sends a what 3 message
 * with the same tags.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import model.FileItem;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.inteface.UIBatchRefresh;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.handler.category.ScanHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.presenter.file.logic.CategoryPreloadManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Collectors;

public class ScanCategoryFileTask extends AbstractTask {
    private static final String TAG = "ScanCategoryFileTask";
    protected int mCategoryTypeIndex;
    private Handler mHandler;
    private File mCurrFolder;
    private String mBucketID;
    /**
     * When true, the refresh callback is passed into the query and the final single delivery in
     * doTask is skipped; when false, the query gets no callback and results arrive in one message.
     */
    private boolean mIsNeedBatched;
    private boolean mIsFromPicker;
    private boolean mIsNeedUpdate;

    public ScanCategoryFileTask(Handler handler, int categoryTypeIndex, File currFolder,
                                String bucketId) {
        // Defaults to unbatched, not from picker and no preload cache update.
        this(handler, categoryTypeIndex, currFolder, bucketId, false, false, false);
    }
    
    public ScanCategoryFileTask(Handler handler, int categoryTypeIndex, File currFolder,
                                String bucketId, boolean isNeedBatched, boolean isFromPicker,
                                boolean isNeedUpdate) {
        mCategoryTypeIndex = categoryTypeIndex;
        mHandler = handler;
        mBucketID = bucketId;
        mCurrFolder = currFolder;
        mIsNeedBatched = isNeedBatched;
        mIsFromPicker = isFromPicker;
        mIsNeedUpdate = isNeedUpdate;
    }

    public boolean isStopTask() {
        return isCancelled();
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask index = " + mCategoryTypeIndex);
        // Resolved once so every message from this run carries the same folder hash in arg2,
        // matching what doCancel computes.
        final File folder = mCurrFolder.getAbsoluteFile();
        
        UIBatchRefresh refresh = new UIBatchRefresh() {
            @Override
            public void refresh(ArrayList<FileCache> fileList, boolean isFirstRefresh, boolean isFinish) {
                // A cancelled task sends nothing further, even for batches the query still
                // reports.
                if (isCancelled()) {
                    return;
                }

                // Keeps only non-null entries whose file currently exists on disk, in a new list;
                // a null input stays null and is sent as a null obj.
                ArrayList<FileCache> filterList = fileList != null
                    ? fileList.stream().filter(fileCache -> {
                    return Optional.ofNullable(fileCache).map(FileItem::getFile).map(File::exists)
                            .orElse(false);
                }).collect(Collectors.toCollection(ArrayList::new)) : fileList;

                // Mid-scan batches taken over by the adapter path are not also sent as a message,
                // so they are not delivered twice.
                if (procScrollingAddFile(filterList, isFirstRefresh, isFinish)) {
                    return;
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirstRefresh", isFirstRefresh);
                bundle.putBoolean("isFinish", isFinish);
                bundle.putBoolean("isNeedBatched", mIsNeedBatched);
                bundle.putBoolean("isFromPicker", mIsFromPicker);
                message.setData(bundle);
                // The bundle carries the refresh flags, while arg1 and arg2 pair the category
                // index with the folder hash, the same pair doCancel uses.
                message.what = 2;
                message.arg1 = mCategoryTypeIndex;
                message.arg2 = folder.hashCode();
                message.obj = filterList;
                mHandler.sendMessage(message);
            }
        };

        // Without storage permission the callback fires once as both first and final with a null
        // list, so the receiver still gets a finished what 2 message with nothing in it.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            refresh.refresh(null, true, true);
            return;
        }
        
        ArrayList<FileCache> info = queryFromMediaProvider(refresh, mIsNeedBatched, this);
        // Caches the result even in batched mode, but only if not cancelled; index 0 gets Image_
        // followed by the bucket id, for example Image_42 for bucket 42, and any other index gets
        // a key built from CategoryEnum.Video.
        if (mIsNeedUpdate && !isCancelled()) {
            boolean isPhoto = mCategoryTypeIndex == 0;
            String cacheKey = "";
            if (isPhoto) {
                cacheKey = CategoryEnum.Image.name() + "_" + mBucketID;
            } else {
                cacheKey = CategoryEnum.Video + "_" + mBucketID;
            }
            Message msg = Message.obtain();
            msg.obj = info;
            CategoryPreloadManager.getInstance().cacheMsg(cacheKey, msg);
        }
        FilesLogger.i(TAG, "doTask() "+" fileSize:"+info.size());
        // In unbatched mode this is the only delivery, flagged as both first and final, so
        // procScrollingAddFile declines it and a what 2 message is sent.
        if (!isCancelled() && !mIsNeedBatched) {
            refresh.refresh(info, true, true);
        }
    }

    //向下安识别滑动中收到了回调，直接追加数据
    private boolean procScrollingAddFile(ArrayList<FileCache> fileList, boolean isFirstRefresh, boolean isFinish) {
        // Returns true only for intermediate batches, when neither first nor final is set, and
        // only when the handler is a ScanHandler whose fragment reference still resolves to a
        // CategoryFileListFragment with an adapter; in every other case it returns false and the
        // caller sends a message.
        if (isFirstRefresh || isFinish) {
            return false;
        }
        if (!(mHandler instanceof ScanHandler)) {
            return false;
        }
        WeakReference<ICategoryView> fragmentRef = ((ScanHandler) mHandler).mFragment;
        ICategoryView fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (!(fragment instanceof CategoryFileListFragment) || fragment.getmAdapter() == null) {
            return false;
        }
        // The append is posted, so the adapter is updated from the handler's thread rather than
        // the scanning thread.
        mHandler.post(() -> fragment.getmAdapter().appendFileList(fileList));
        return true;
    }

    @Override
    protected void doCancel() {
        // Reports cancellation as a what 3 message with a null obj, using the same category index
        // and folder hash tags as doTask.
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = mCategoryTypeIndex;
        message.arg2 = mCurrFolder.getAbsoluteFile().hashCode();
        mHandler.sendMessage(message);
    }

    /**
     * Gets the URI, the bucket-aware selection and the sort order from CategoryDBHelper by
     * category index, then runs the query with no selection arguments and returns its list.
     */
    private ArrayList<FileCache> queryFromMediaProvider(final UIBatchRefresh refresh, final boolean isNeedBatched,
                                                        ScanCategoryFileTask categoryThreadTask) {
        ArrayList<FileCache> info;
        FilesLogger.i(TAG, "start query index = " + mCategoryTypeIndex);
        Uri uri = CategoryDBHelper.getUriByFileCategory(mCategoryTypeIndex);
        String selection = CategoryDBHelper.createSelection(mCategoryTypeIndex, this.mBucketID);
        String orderBy = CategoryDBHelper.createSortOrder(mCategoryTypeIndex);
        // Passing null in unbatched mode leaves the final refresh in doTask as the single
        // delivery.
        UIBatchRefresh realRefresh = isNeedBatched ? refresh : null;

        String[] allProjection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};
        String[] audioProjection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.MIME_TYPE};
        // Index 2 adds the DURATION column to the shared columns; every other index uses the
        // six-column set.
        String[] projection = mCategoryTypeIndex == 2 ? audioProjection : allProjection;
        // Indexes 0 and 2 go through the context variant, which also receives the bucket id and a
        // null context argument; all others use the plain query.
        if (mCategoryTypeIndex != 0 && mCategoryTypeIndex != 2) {
            info = QueryFileManager.queryMediaFiles(mCategoryTypeIndex, uri, projection, selection, null,
                orderBy, realRefresh, categoryThreadTask);
        } else {
            info =
                QueryFileManager.queryMediaFilesWithContext(mCategoryTypeIndex, null, uri, projection, selection, null,
                orderBy, realRefresh, mBucketID, categoryThreadTask);
        }
        FilesLogger.i(TAG, "query end index = " + mCategoryTypeIndex + ", size=" + info.size());
        return info;
    }
}
