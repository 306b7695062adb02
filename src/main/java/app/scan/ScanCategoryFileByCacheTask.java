/*
 * Queries the media store for one category (images, videos or another index) and streams results
 * to a Handler through a UIBatchByCacheRefresh callback. getPayload builds the callback, calls
 * queryFiles, then decides whether a final refresh is still needed. queryFiles builds the URI,
 * selection, sort order and projection and passes them to QueryFileByCacheManager, which gets the
 * callback when batching or picker mode is on. Intermediate batches go straight to the list
 * adapter when possible; everything else becomes a what 2 message. Two static synchronized
 * collections keyed by task hashCode track preload counts and running cache-mode tasks.
 */
package app.scan;

import app.handler.ScanHandler;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.category.CategoryDbHelper;
import app.cloudfile.CateIndexInfo;
import app.cloudfile.CategoryInfo;
import app.file2.QueryFileByCacheManager;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import model.FileItem;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.inteface.UIBatchByCacheRefresh;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Represents category file task
 *
 */
public class ScanCategoryFileByCacheTask extends AbstractTask {
    /**
     * Holds a preload count per task, keyed by hashCode. getPayload seeds it with 0,
     * putPreloadCount updates it and the entry is removed when getPayload ends.
     */
    public static Map<Integer, Integer> preloadCounts = Collections.synchronizedMap(new HashMap<>());

    /**
     * Holds the hashes of tasks running in cache mode, which isRunning reports on. Only tasks with
     * useCache are added.
     */
    public static Set<Integer> runningTaskHashes = Collections.synchronizedSet(new HashSet<>());

    public boolean needBatched;

    public boolean fromPicker;

    /**
     * Only the first constructor sets this, based on mFrom. In cache mode the query is limited to
     * internal storage, results skip label and existence filtering, and a final refresh is forced
     * if none was sent.
     */
    public boolean useCache = false;

    /**
     * Becomes true once a what 2 message has been sent, so cache mode does not send a second final
     * refresh.
     */
    public boolean hasRefreshed = false;

    public int index;

    public String bucketId;

    public Handler handler;

    public File folder;

    /**
     * Only the second constructor sets this; it is passed through unchanged to the query calls.
     */
    public Message message;

    public ScanCategoryFileByCacheTask(Handler dataListener, int i, File folder,
            String bucketId, boolean needBatched, boolean fromPicker, String mFrom) {
        index = i;
        handler = dataListener;
        this.bucketId = bucketId;
        this.folder = folder;
        this.needBatched = needBatched;
        this.fromPicker = fromPicker;
        this.mFrom = mFrom;
        if (HiDiskCommonUtil.isIxveTroKey(mFrom)) {
            useCache = true;
        }
    }

    /**
     * This constructor leaves fromPicker and useCache false, so batch callbacks run only when
     * needBatched is set.
     */
    public ScanCategoryFileByCacheTask(Handler dataListener, int i, File folder, String bucketId,
            boolean needBatched, Message message, String mFrom) {
        this.index = i;
        this.handler = dataListener;
        this.bucketId = bucketId;
        this.folder = folder;
        this.needBatched = needBatched;
        this.message = message;
        this.mFrom = mFrom;
        FileLog.info("ScanCategoryFileByCacheTask", "doTask ScanCategoryFileByCacheTask2 mFrom " + this.mFrom);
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
        FileLog.info("ScanCategoryFileByCacheTask", "doTask index = " + index);
        final File absFolder = folder.getAbsoluteFile();
        // Seeding 0 means getPreloadCount returns 0 until another writer updates the entry.
        preloadCounts.put(this.hashCode(), 0);
        if (useCache) {
            runningTaskHashes.add(this.hashCode());
        }
        UIBatchByCacheRefresh uiRefresh = new UIBatchByCacheRefresh() {
            @Override
            public void refresh(ArrayList<FileCache> files, boolean isFirstRefresh,
                    boolean isFinish, int preloadMediaCount) {
                // Runs for every batch and for the final result; a cancelled task posts nothing.
                if (isCancelled()) {
                    return;
                }
                // Handover to the adapter
                if (tryDeliver(ScanCategoryFileByCacheTask.this, files, isFirstRefresh, isFinish)) {
                    return;
                }
                // Only first and final refreshes, plus batches the adapter could not take, reach
                // this point and become a what 2 message.
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirstRefresh", isFirstRefresh);
                bundle.putBoolean("isFinish", isFinish);
                bundle.putBoolean("isNeedBatched",
                        getNeedBatched(ScanCategoryFileByCacheTask.this));
                bundle.putString("bucketId",
                        getBucketId(ScanCategoryFileByCacheTask.this));
                // Picker mode also passes the category name and the preload count
                if (isFromPicker(ScanCategoryFileByCacheTask.this)) {
                    bundle.putString("name", catEnumName);
                    bundle.putInt("preloadMediaCount", preloadMediaCount);
                }
                // Without a list there is nothing to send, unless the cache is used
                if (files == null && !getUseCache(ScanCategoryFileByCacheTask.this)) {
                    return;
                }
                // Apply search labels and filter out deleted files
                if (!getUseCache(ScanCategoryFileByCacheTask.this)) {
                    // Each file's label type is looked up by absolute path with a default of 0.
                    // Items without a File keep their current label.
                    ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                    for (FileCache item : files) {
                        if (item.getFile() == null) {
                            continue;
                        }
                        Integer iconType = labelMap.getOrDefault(item.getFile().getAbsolutePath(), 0);
                        if (iconType != null) {
                            item.setFileLabelType(iconType);
                        }
                    }
                    // Drops null items, items without a File and files that no longer exist on
                    // disk.
                    files = files.stream().filter(item -> hasExistingFile(item))
                            .collect(Collectors.toCollection(ArrayList::new));
                }
                message.setData(bundle);
                message.what = 2;
                message.arg1 = index;
                message.arg2 = absFolder.hashCode();
                message.obj = files;
                getHandler(ScanCategoryFileByCacheTask.this).sendMessage(message);
                // Set only after a message is sent. A batch handed to the adapter or skipped for a
                // null list leaves the flag unchanged.
                setHasRefreshed(ScanCategoryFileByCacheTask.this, true);
            }
        };
        // Without storage permission, a single first-and-final refresh with no files is issued.
        // Outside cache mode the callback then sends nothing at all.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            uiRefresh.refresh(null, true, true, 0);
            preloadCounts.remove(this.hashCode());
            runningTaskHashes.remove(this.hashCode());
            return;
        }
        ArrayList<FileCache> fileCacheList = queryFiles(uiRefresh, needBatched, fromPicker, this.hashCode());
        // Queries that are neither batched nor picker get no batch callback, so their whole result
        // is sent here as one final refresh.
        if (!isCancelled() && !needBatched && !fromPicker) {
            uiRefresh.refresh(fileCacheList, true, true, getPreloadCount(this.hashCode()));
            hasRefreshed = true;
        }
        // In cache mode a final refresh is forced when nothing was sent yet, for example when a
        // batched query produced no batch that reached the handler.
        if (useCache && !hasRefreshed) {
            uiRefresh.refresh(fileCacheList, true, true, getPreloadCount(this.hashCode()));
        }
        // Both entries are removed here, just as on the permission path.
        preloadCounts.remove(this.hashCode());
        runningTaskHashes.remove(this.hashCode());
    }

    public final ArrayList<FileCache> queryFiles(
        UIBatchByCacheRefresh caller, boolean hasBatch, boolean fromPicker, Integer taskHash) {
        FileLog.info("ScanCategoryFileByCacheTask", "start query index = " + index);
        // 1.Get uri
        Uri uri = CategoryDbHelper.getContentUriForPath(index, this.mFrom);
        // 2.Get the query conditions
        String selection = buildSelection();
        if (useCache) {
            // Restrict the query to the internal storage
            String internalPathSelection = "_data LIKE '" + StoragePathManager.getInstance().getInternalStoragePath() + "%'";
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND " + internalPathSelection;
            } else {
                selection = internalPathSelection;
            }
        }
        // 3.Get sorting conditions
        String sortOrder = buildSortOrder(index);
        // 4.Batch callback only for batched or picker queries
        UIBatchByCacheRefresh batchFresh = null;
        // Batched or picker queries get the caller as batch callback; otherwise it is null and the
        // result comes back only as the return value.
        if (hasBatch) {
            batchFresh = caller;
        } else {
            if (fromPicker) {
                batchFresh = caller;
            } else {
                batchFresh = null;
            }
        }
        String[] projection = new String[]{
                "_data", "_id",
                "date_modified", "_display_name",
                "_size", "mime_type"};
        // Video queries, index 2, also request the duration column.
        if (index == 2) {
            projection = new String[]{"_data", "_id",
                    "date_modified", "_display_name",
                    "_size", "duration",
                    "mime_type"};
        }

        ArrayList<FileCache> files = null;
        // Indexes 0 and 2 use the image-style query with bucketId and null selection args; other
        // indexes use queryMediaData.
        if (index == 0
                || index == 2) {
            files = QueryFileByCacheManager.queryMediaImageData(new CateIndexInfo(this.index, this.mFrom), null, uri, projection, selection,
                null, sortOrder, batchFresh, this.bucketId, fromPicker, this.message, false, taskHash);
        } else {
            files = QueryFileByCacheManager.queryMediaData(new CateIndexInfo(this.index, this.mFrom), uri, projection,
                selection, sortOrder, batchFresh, fromPicker, this.message, taskHash);
        }
        FileLog.info("ScanCategoryFileByCacheTask", "query end index = " + index);
        return files;
    }

    public static boolean tryDeliver(ScanCategoryFileByCacheTask task, ArrayList files, boolean isFirstRefresh, boolean isFinish) {
        return task.deliverToAdapter(files, isFirstRefresh, isFinish);
    }

    public static boolean getNeedBatched(ScanCategoryFileByCacheTask task) {
        return task.needBatched;
    }

    public static String getBucketId(ScanCategoryFileByCacheTask task) {
        return task.bucketId;
    }

    public static boolean isFromPicker(ScanCategoryFileByCacheTask task) {
        return task.fromPicker;
    }

    public static boolean getUseCache(ScanCategoryFileByCacheTask task) {
        return task.useCache;
    }

    public static Handler getHandler(ScanCategoryFileByCacheTask task) {
        return task.handler;
    }

    public static boolean setHasRefreshed(ScanCategoryFileByCacheTask task, boolean refreshed) {
        return task.hasRefreshed = refreshed;
    }

    /**
     * Lets the query side record the preloaded item count for the task with this hash, which
     * getPayload later reads back.
     */
    public static void putPreloadCount(Integer hashCode, Integer count) {
        preloadCounts.put(hashCode, count);
    }

    public static boolean isRunning(Integer hashCode) {
        boolean result = runningTaskHashes.contains(hashCode);
        FileLog.info("ScanCategoryFileByCacheTask", "containsTaskHashCode ret" + result);
        return result;
    }

    /**
     * Returns false for a null item, an item without a File or a file missing on disk.
     */
    private static boolean hasExistingFile(FileCache item) {
        return Boolean.valueOf(Optional.ofNullable(item).map(FileItem::getFile).map(File::exists).orElse(Boolean.FALSE));
    }

    /**
     * Direction comes from hasTypeFlag8 and the leading column from getNibbleLowBits, with title
     * always the last key. For example, flag true with option 2 gives "_size asc, title asc". Flag
     * false with option 1 gives "title desc". Option 3 falls to default and gives "date_modified
     * desc, title desc".
     */
    public static String buildSortOrder(int index) {
        boolean isOrderPositive = HiDiskCommonUtil.hasTypeFlag8(index);
        int option = HiDiskCommonUtil.getNibbleLowBits(index);
        String order = isOrderPositive ? "asc" : "desc";
        String sql = "title " + order;
        switch (option) {
            case 0:
                sql = "mime_type " + order + ", " + sql;
                break;
            case 1:
                break;
            case 2:
                sql = "_size " + order + ", " + sql;
                break;
            default:
                sql = "date_modified " + order + ", " + sql;
                break;
            }
        return sql;
    }

    /**
     * Returns 0 when the task has no entry, for example after getPayload removed it.
     */
    public static Integer getPreloadCount(Integer hashCode) {
        Integer preloadCount = preloadCounts.get(hashCode);
        return Optional.ofNullable(preloadCount).orElse(Integer.valueOf(0));
    }

    /**
     * For images (0) and videos (2), a bucketId of "all" means no bucket filter; other indexes
     * ignore bucketId.
     */
    public String buildSelection() {
        String selection;
        if (index == 0) {
            selection = CategoryDbHelper.createSelectionByCategory(
                    new CategoryInfo(CategoryEnum.ImageBucketItem, this.mFrom),
                    TextUtils.equals(bucketId, "all") ? null : bucketId);
        } else if (index == 2) {
            selection = CategoryDbHelper.createSelectionByCategory(
                    new CategoryInfo(CategoryEnum.VideoBucketItem, this.mFrom),
                    TextUtils.equals(bucketId, "all") ? null : bucketId);
        } else {
            selection = CategoryDbHelper.createSelection(
                    new CateIndexInfo(index, this.mFrom));
        }
        return selection;
    }

    /**
     * Hands intermediate batches straight to the list adapter.
     * Returns true if the batch was delivered.
     */
    public final boolean deliverToAdapter(ArrayList<FileCache> files, boolean isFirstRefresh, boolean isFinish) {
        // First and final refreshes always go through the handler, so only intermediate batches
        // can reach the adapter.
        if ((isFirstRefresh || isFinish) || !(this.handler instanceof ScanHandler)) {
            return false;
        }

        Reference refer = ((ScanHandler) this.handler).viewRef;
        if (refer == null) {
            return false;
        }

        // A cleared reference yields null, which fails the instanceof check, so the method returns
        // false.
        ICategoryView view = ((ICategoryView) refer.get());
        if (view instanceof CategoryFileListFragment && view.getmAdapter() != null) {
            view.getmAdapter().appendFileList(files);
            return true;
        }

        return false;
    }
}
