/*
 * Runs a category file query against cached media data and streams the results to a Handler.
 * doTask builds a refresh callback, then queryFromMediaProvider picks the content Uri, selection,
 * sort order and projection and calls QueryFileByCacheManager: a bucket-aware image/video query
 * for indexes 0 and 2, a generic one otherwise. Depending on the batching and preload flags,
 * results reach the callback batch by batch from the query, or once from doTask. The callback
 * either appends middle batches straight into the fragment adapter, or labels, filters and posts
 * them as message 2; doCancel posts message 3 instead.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import model.FileItem;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.inteface.UIBatchByCacheRefresh;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.handler.category.ScanHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileByCacheManager;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 按分类查询文件，查询时使用数据库缓存的数据
 * <p>
 */

public class ScanCategoryFileByCacheTask extends AbstractTask {

    private static final String TAG = "ScanCategoryFileByCacheTask";
    /**
     * 当前的索引
     */
    protected int mCategoryTypeIndex;

    /**
     * Handler
     */
    private Handler mHandler;
    /**
     * Holds the currentPath argument; for the image and video categories it names the bucket to
     * filter by, and "all" is mapped to a null bucket name.
     */
    private String mBucketID;
    /**
     * The hashCode of its absolute form goes into arg2 of both result and cancel messages, so the
     * receiver can match them to the folder.
     */
    private File mCurrFolder;

    private boolean mIsNeedBatched;
    private boolean mIsPreLoad;
    /**
     * Set only by the constructor that takes a Message; otherwise null when handed to the query
     * manager.
     */
    private Message msg;

    /**
     * Static map from a task's hashCode to its preload media count; doTask seeds its own entry
     * with 0 and removes it once the query returns, so an entry exists only while its task's query
     * runs.
     */
    private static Map<Integer, Integer> mTaskPreloadMediaCountMap = new HashMap<>();

    public static void addPreloadMediaCount(Integer hashCode, Integer count) {
        mTaskPreloadMediaCountMap.put(hashCode, count);
    }

    /**
     * Returns 0 for a hashCode with no entry, so callers never receive null.
     */
    public static Integer getPreloadMediaCount(Integer hashCode) {
        Integer count = mTaskPreloadMediaCountMap.get(hashCode);
        if (count == null) {
            return 0;
        }
        return count;
    }

    /**
     * Delegates with batching off, so the results arrive in a single refresh from doTask.
     */
    public ScanCategoryFileByCacheTask(Handler handler, int categoryTypeIndex, File currFolder, String currentPath) {
        this(handler, categoryTypeIndex, currFolder, currentPath, false);
    }

    /**
     * 构造函数
     *
     * @param handler            Handler
     * @param categoryTypeIndex  当前的索引
     * @param currFolder         当前目录
     * @param isNeedMergerSearch 是否分批返回查询结果
     */
    public ScanCategoryFileByCacheTask(Handler handler, int categoryTypeIndex, File currFolder,
                                       String currentPath, boolean isNeedMergerSearch) {
        this.mCategoryTypeIndex = categoryTypeIndex;
        this.mHandler = handler;
        this.mBucketID = currentPath;
        this.mCurrFolder = currFolder;
        this.mIsNeedBatched = isNeedMergerSearch;
    }

    /**
     * The only constructor that sets mIsPreLoad; when it is true, the query receives the callback,
     * and each bundle gains the name and the preload count.
     */
    public ScanCategoryFileByCacheTask(Handler handler, int categoryTypeIndex, File currFolder,
                                       String currentPath, boolean isNeedMergerSearch, boolean isPreLoad) {
        this.mCategoryTypeIndex = categoryTypeIndex;
        this.mHandler = handler;
        this.mBucketID = currentPath;
        this.mCurrFolder = currFolder;
        this.mIsNeedBatched = isNeedMergerSearch;
        this.mIsPreLoad = isPreLoad;
    }

    public ScanCategoryFileByCacheTask(Handler handler, int categoryTypeIndex, File currFolder,
                                       String currentPath, boolean isNeedMergerSearch, Message msg) {
        this.mCategoryTypeIndex = categoryTypeIndex;
        this.mHandler = handler;
        this.mBucketID = currentPath;
        this.mCurrFolder = currFolder;
        this.mIsNeedBatched = isNeedMergerSearch;
        this.msg = msg;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask index = " + mCategoryTypeIndex);
        File folder = mCurrFolder.getAbsoluteFile();
        // Seeds this task's entry so getPreloadMediaCount finds one; the same hashCode is passed
        // to the query as the key.
        ScanCategoryFileByCacheTask.addPreloadMediaCount(hashCode(), 0);
        // 这里是查询后的回调
        UIBatchByCacheRefresh refresh = (fileList, isFirstRefresh, isFinished, count) -> {
            // Batches that arrive after cancellation are dropped; doCancel sends its own message 3
            // instead.
            if (isCancelled()) {
                return;
            }
            // Middle batches already appended to the adapter need no message.
            if (procScrollingAddFile(fileList, isFirstRefresh, isFinished)) {
                return;
            }
            Message message = Message.obtain();
            // 查询结果分批的标志
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFirstRefresh", isFirstRefresh);
            bundle.putBoolean("isFinish", isFinished);
            bundle.putBoolean("isNeedBatched", mIsNeedBatched);
            // Only preload runs carry catEnumName and the count reported by the query.
            if (mIsPreLoad) {
                bundle.putString("name", catEnumName);
                bundle.putInt("preloadMediaCount", count);
            }
            // A null list, as passed when storage permission is missing, sends nothing, and the
            // bundle built above is discarded.
            if (fileList == null) {
                return;
            }
            // 设置文件标签类型，并过滤掉已不存在的文件
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            for (FileCache commonFileBean : fileList) {
                if (commonFileBean.getFile() == null) {
                    continue;
                }

                // Files absent from the label map get label type 0.
                Integer fileType = labelMap.getOrDefault(commonFileBean.getFile().getAbsolutePath(), 0);
                if (fileType != null) {
                    commonFileBean.setFileLabelType(fileType);
                }
            }
            // Keeps only non-null entries whose file is non-null and exists on disk, collected
            // into a new list, so files that no longer exist are not sent.
            ArrayList<FileCache> filterList = fileList.stream()
                    .filter(p -> Optional.ofNullable(p)
                            .map(FileItem::getFile)
                            .map(File::exists).orElse(false))
                    .collect(Collectors.toCollection(ArrayList::new));
            message.setData(bundle);
            // 查询结束标志
            message.what = 2;
            message.arg1 = mCategoryTypeIndex;
            // Uses the same folder hash that doCancel sends, so the receiver can tell which folder
            // a result or a cancel belongs to.
            message.arg2 = folder.hashCode();
            // 查询结果
            message.obj = filterList;
            mHandler.sendMessage(message);
        };

        boolean hasPermission = PermissionManager.getAuth()
                .hasStoragePermission(AppManager.getInstance().getApplicationContext());
        // Without permission the callback gets a null list and returns before posting, so the
        // handler receives nothing from this task.
        if (!hasPermission) {
            refresh.refresh(null, true, true, 0);
            return;
        }
        ArrayList<FileCache> dataList = queryFromMediaProvider(refresh, mIsNeedBatched,
                mIsPreLoad, ScanCategoryFileByCacheTask.this.hashCode());
        // When neither batching nor preload is on, the query had no callback, so the whole list is
        // delivered here once, as both the first and the final batch.
        if (!isCancelled() && !mIsNeedBatched && !mIsPreLoad) {
            refresh.refresh(dataList, true, true, ScanCategoryFileByCacheTask.getPreloadMediaCount(this.hashCode()));
        }
        // Removing the entry after the query keeps the static map from collecting entries for
        // finished tasks.
        ScanCategoryFileByCacheTask.mTaskPreloadMediaCountMap.remove(this.hashCode());
    }

    private boolean procScrollingAddFile(ArrayList<FileCache> fileList, boolean isFirstRefresh, boolean isFinished) {
        // Only middle batches (neither first nor final) qualify, and only when the handler is a
        // ScanHandler whose fragment is still alive, is a CategoryFileListFragment and has an
        // adapter; otherwise false routes the batch into a handler message.
        if (!isFirstRefresh && !isFinished && mHandler instanceof ScanHandler) {
            WeakReference<ICategoryView> weakFragment = ((ScanHandler) mHandler).mFragment;
            if (weakFragment != null) {
                ICategoryView fileListFragment = weakFragment.get();
                if (fileListFragment instanceof CategoryFileListFragment) {
                    if (fileListFragment.getmAdapter() != null) {
                        fileListFragment.getmAdapter().appendFileList(fileList);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void doCancel() {
        // 结束的标志
        Message message = Message.obtain();
        // what 3 with the same arg1 and arg2 as the result messages lets the receiver match the
        // cancel to the running query.
        message.what = 3;
        message.obj = null;
        message.arg1 = mCategoryTypeIndex;
        message.arg2 = mCurrFolder.getAbsoluteFile().hashCode();
        mHandler.sendMessage(message);
    }

    /**
     * 对应查询的名字（filter）
     *
     * @return the selection string generated
     */
    protected String createSelection() {
        // Index 0 uses image buckets and index 2 video buckets; "all" becomes a null bucket name
        // passed to createSelectionByCategory.
        if (mCategoryTypeIndex == 0) {
            String bucketName = !TextUtils.equals(mBucketID, "all")
                    ? mBucketID : null;
            return CategoryDBHelper.createSelectionByCategory(CategoryEnum.ImageBucketItem,
                    bucketName);
        }

        if (mCategoryTypeIndex == 2) {
            String bucketName = !TextUtils.equals(mBucketID, "all")
                    ? mBucketID : null;
            return CategoryDBHelper.createSelectionByCategory(CategoryEnum.VideoBucketItem,
                    bucketName);
        }
        // Every other index uses its category's generic selection.
        return CategoryDBHelper.createSelectionByCategory(mCategoryTypeIndex);
    }

    /**
     * 创建createSortOrder
     *
     * @param categoryTypeIndex Index
     * @return 字符串
     */
    public static String createSortOrder(int categoryTypeIndex) {
        String sortOrder;
        // Builds an ORDER BY clause with title as the last key, in the same direction. For
        // example, sort type 2 descending gives "_size desc, title desc", type 1 ascending gives
        // "title asc", and any unlisted type puts date_modified first.
        boolean isAsc = HiDiskCommonUtil.isAsc(categoryTypeIndex);
        int sortType = HiDiskCommonUtil.getSortType(categoryTypeIndex);
        String order = isAsc ? "asc" : "desc";
        // 添加title排序
        sortOrder = "title " + order;
        switch (sortType) {
            case 0:
                sortOrder = "mime_type " + order + ", " + sortOrder;
                break;
            case 1:
                break;
            case 2:
                sortOrder = "_size " + order + ", " + sortOrder;
                break;
            default:
                sortOrder = "date_modified " + order + ", " + sortOrder;
        }
        return sortOrder;
    }

    /**
     * 查询多媒体文件
     *
     * @param refresh      查询的回调
     * @param mergerSearch 是否分批回调查询结果
     * @param isPreLoad    是否预加载
     * @param hashCode     当前任务的hashCode
     * @return 查询的列表
     */
    private ArrayList<FileCache> queryFromMediaProvider(UIBatchByCacheRefresh refresh, boolean mergerSearch, boolean isPreLoad, Integer hashCode) {
        FilesLogger.i(TAG, "start query index = " + mCategoryTypeIndex);
        Uri uri = CategoryDBHelper.getUriByFileCategory(mCategoryTypeIndex);

        String selection = createSelection();
        String sortOrder = createSortOrder(mCategoryTypeIndex);
        // The callback goes to the query only for preload or batched runs; otherwise it stays null
        // and doTask delivers the returned list itself.
        UIBatchByCacheRefresh refreshListener = null;
        if (!isPreLoad) {
            if (mergerSearch) {
                refreshListener = refresh;
            }
        } else {
            refreshListener = refresh;
        }

        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MIME_TYPE};
        // Video queries also fetch the duration column.
        if (mCategoryTypeIndex == 2) {
            projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Files.FileColumns.MIME_TYPE};
        }
        // 图片和视频走单独的查询，其他分类走通用的查询
        ArrayList<FileCache> resultList;
        // Only this path receives mBucketID, so bucket filtering applies to indexes 0 and 2 alone.
        if (mCategoryTypeIndex == 0
                || mCategoryTypeIndex == 2) {
            resultList = QueryFileByCacheManager.getMediaImageData(mCategoryTypeIndex, null,
                    uri, projection, selection, null, sortOrder, refreshListener, mBucketID, isPreLoad, msg, false, hashCode);
        } else {
            resultList = QueryFileByCacheManager.getMediaData(mCategoryTypeIndex, uri, projection,
                    selection, sortOrder, refreshListener, isPreLoad, msg, hashCode);
        }

        FilesLogger.i(TAG, "query end index = " + mCategoryTypeIndex);
        return resultList;
    }
}
