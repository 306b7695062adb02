/*
 * Queries the media store for one category through QueryFileManager and sends the files to a
 * Handler as what 2 messages, with the first, finish, batched and picker flags in a Bundle.
 * getPayload builds a UIBatchRefresh callback, runs queryFiles, can store the result in
 * CategoryPreloadManager, and sends a final refresh unless batching is on. Intermediate batches
 * bypass the handler and go straight to the list adapter when the handler is a ScanHandler whose
 * view is a CategoryFileListFragment. The task passes itself to the query calls, and
 * isCancelRequested exposes its cancellation state.
 */
package app.scan;

import app.handler.ScanHandler;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.category.CategoryDbHelper;
import app.file2.CategoryPreloadManager;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import model.FileItem;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.inteface.UIBatchRefresh;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Queries the files of a category and posts them to the handler.
 */
public class ScanCategoryFileTask extends AbstractTask {
    public boolean needBatched;

    public boolean fromPicker;

    /**
     * When true, the full result is stored in CategoryPreloadManager under a key built from the
     * category and bucketId.
     */
    public boolean cacheResult;

    public int index;

    public String bucketId;

    public Handler handler;

    public File folder;

    public ScanCategoryFileTask(Handler dataListener, int i, File folder,
            String bucketId, String from) {
        // By default the task is not batched, not from the picker, and its result is not cached.
        this(dataListener, i, folder, bucketId, false, false, false, from);
    }

    public ScanCategoryFileTask(Handler dataListener, int i, File folder,
            String bucketId, boolean needBatched, boolean fromPicker,
            boolean cacheResult, String from) {
        index = i;
        handler = dataListener;
        this.bucketId = bucketId;
        this.folder = folder;
        this.needBatched = needBatched;
        this.fromPicker = fromPicker;
        this.cacheResult = cacheResult;
        this.mFrom = from;
    }

    @Override
    public void getSortOrder() {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = index;
        message.arg2 = folder.getAbsoluteFile().hashCode();
        handler.sendMessage(message);
    }

    @Override
    public void getPayload() {
        FileLog.info("ScanCategoryFileTask", "doTask index = " + index);
        final File absFolder = folder.getAbsoluteFile();
        UIBatchRefresh uiRefresh = new UIBatchRefresh() {
            @Override
            public void refresh(ArrayList<FileCache> files, boolean isFirstRefresh, boolean isFinish) {
                // A cancelled task drops every batch and the final result.
                if (isCancelled()) {
                    return;
                }
                // Handover to the adapter
                if (tryDeliver(ScanCategoryFileTask.this, files, isFirstRefresh, isFinish)) {
                    return;
                }
                // Filter out deleted files
                if (files != null) {
                    files = files.stream().filter(item -> hasExistingFile(item))
                            .collect(Collectors.toCollection(ArrayList::new));
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirstRefresh", isFirstRefresh);
                bundle.putBoolean("isFinish", isFinish);
                bundle.putBoolean("isNeedBatched",
                        getNeedBatched(ScanCategoryFileTask.this));
                bundle.putBoolean("isFromPicker",
                        isFromPicker(ScanCategoryFileTask.this));
                message.setData(bundle);
                // arg1 carries the category index and arg2 the hash of the folder's absolute path,
                // as in getSortOrder.
                message.what = 2;
                message.arg1 = index;
                message.arg2 = absFolder.hashCode();
                message.obj = files;
                getHandler(ScanCategoryFileTask.this).sendMessage(message);
            }
        };
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            // No query runs; the receiver gets one message with a null list, marked as both first
            // and final.
            uiRefresh.refresh(null, true, true);
        } else {
            ArrayList<FileCache> fileCacheList = queryFiles(uiRefresh, needBatched, this);
            if (cacheResult && !isCancelled()) {
                // Index 0 gives the key "Image_" plus bucketId; any other index uses the string
                // form of CategoryEnum.Video, then "_" and bucketId.
                String key = (index == 0 ? CategoryEnum.Image.name()
                                         : CategoryEnum.Video) + "_" + bucketId;
                Message message = Message.obtain();
                message.obj = fileCacheList;
                CategoryPreloadManager.getInstance().putMessage(key, message);
            }
            FileLog.info("ScanCategoryFileTask", "doTask()  fileSize:" + fileCacheList.size());
            // When batching is on this step is skipped, and only what the query passed to the
            // callback reaches the receiver.
            if (!isCancelled() && !needBatched) {
                uiRefresh.refresh(fileCacheList, true, true);
            }
        }
    }

    public final ArrayList<FileCache> queryFiles(UIBatchRefresh caller, boolean hasBatch, ScanCategoryFileTask task) {
        FileLog.info("ScanCategoryFileTask", "start query index = " + index);
        // 1.Get uri
        Uri uri = CategoryDbHelper.getContentUriByType(index);
        // 2.Get the query conditions
        String selection = CategoryDbHelper.getBucketSelection(index, bucketId, mFrom);
        // 3.Get sorting conditions
        String sortOrder = CategoryDbHelper.getSortOrder(index);
        // 4.Batch callback only for batched queries
        UIBatchRefresh batchRefresh = hasBatch ? caller : null;

        String[] projection = new String[]{"_data", "_id",
            "date_modified", "_display_name",
            "_size", "mime_type"};
        // Video queries, index 2, also request the duration column.
        if (index == 2) {
            projection = new String[]{"_data", "_id",
                    "date_modified", "_display_name",
                    "_size", "duration",
                    "mime_type"};
        }

        ArrayList<FileCache> files;
        // Indexes 0 and 2 use the bucket-aware query; the rest use queryMediaFiles.
        if (index == 0 || index == 2) {
            files = QueryFileManager.queryMediaFilesWithContext(index, null, uri, projection, selection,
                    null, sortOrder, batchRefresh, bucketId, task);
        } else {
            files = QueryFileManager.queryMediaFiles(index, uri, projection, selection, null, sortOrder, batchRefresh, task);
        }

        FileLog.info("ScanCategoryFileTask", "query end index = " + index + ", size=" + files.size());
        return files;
    }

    public static boolean tryDeliver(ScanCategoryFileTask task, ArrayList files, boolean isFirstRefresh, boolean isFinish) {
        return task.deliverToAdapter(files, isFirstRefresh, isFinish);
    }

    public static boolean getNeedBatched(ScanCategoryFileTask task) {
        return task.needBatched;
    }

    public static boolean isFromPicker(ScanCategoryFileTask task) {
        return task.fromPicker;
    }

    public static Handler getHandler(ScanCategoryFileTask task) {
        return task.handler;
    }

    private static boolean hasExistingFile(FileCache item) {
        return Boolean.valueOf(Optional.ofNullable(item).map(FileItem::getFile).map(File::exists).orElse(Boolean.FALSE));
    }

    /**
     * Gives public access to isCancelled for code that holds this task.
     */
    public boolean isCancelRequested() {
        return isCancelled();
    }

    /**
     * Hands intermediate batches straight to the list adapter.
     * Returns true if the batch was delivered.
     */
    private boolean deliverToAdapter(ArrayList<FileCache> files, boolean isFirstRefresh, boolean isFinish) {
        // Only intermediate batches, neither first nor final, can go to the adapter. A cleared
        // view reference fails the instanceof check and returns false.
        if ((isFirstRefresh || isFinish) || !(this.handler instanceof ScanHandler)) {
            return false;
        }

        Reference viewRef = ((ScanHandler) this.handler).viewRef;
        if (viewRef == null) {
            return false;
        }

        ICategoryView view = ((ICategoryView) viewRef.get());
        if (view instanceof CategoryFileListFragment && view.getmAdapter() != null) {
            view.getmAdapter().appendFileList(files);
            return true;
        }
        return false;
    }
}
