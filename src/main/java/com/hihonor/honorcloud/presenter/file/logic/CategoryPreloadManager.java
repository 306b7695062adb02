/*
 * Preloads the file categories in the background and keeps the latest scan result of each category
 * in memory for later reads through getCachedMsg. Each query method builds a parent File from
 * "/ui_storage_root" plus a localized folder name, wraps it in a scan task, and submits it to a
 * named scanner; most tasks are bound to mScanHandler. Messages reaching that handler run on a
 * private HandlerThread, where they are copied and stored in msgCache under the name in their
 * bundle. The clear and sort methods later remove or reorder those cached lists, taking the map's
 * lock while they touch it.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FilterUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.task.ScanCategoryFileByCacheTask;
import com.hihonor.honorcloud.presenter.file.task.ScanInstalledAppsTask;
import com.hihonor.honorcloud.presenter.file.task.ScanManagerForCategoryPreload;
import com.hihonor.honorcloud.presenter.file.task.ScanMananger;
import com.hihonor.honorcloud.presenter.file.task.ScanSpecialCategoryByCacheForThumbTask;
import com.hihonor.honorcloud.presenter.file.task.ScanSpecialCategoryByCacheTask;
import com.hihonor.honorcloud.presenter.file.task.ScanSpecialCategoryForBucketThumbTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 类别扫描进行预加载
 */
public class CategoryPreloadManager {
    private static final String TAG = "CategoryPreloadManager";

    /**
     * Document scans go through the preload scan manager, while the four scanners below come from
     * ScanMananger; each is registered once in the constructor under "preload" plus its category
     * name.
     */
    private FileScannerForCategoryPreload mDocumentsFileScanner;

    private FileScanner mAudioFileScanner;
    private FileScanner mCompressFileScanner;
    private FileScanner mAppInstallApkFileScanner;
    private FileScanner mUnInstallApkFileScanner;

    /**
     * Created eagerly when the class is initialized, so the first getInstance call also registers
     * the scanners and starts the handler thread.
     */
    private static final CategoryPreloadManager INSTANCE = new CategoryPreloadManager();

    /**
     * HandlerThread
     */
    private HandlerThread mHandlerThread;
    /**
     * Passed to the preload scan tasks as the target for their results; its handleMessage stores
     * qualifying messages through cacheMsg on the background thread.
     */
    private Handler mScanHandler;
    /**
     * Bundle key whose string value the handler uses as the cache key for a result message.
     */
    public static final String ENUM_KEY = "name";
    public static final String PRELOAD_MEDIA_COUNT = "preloadMediaCount";
    /**
     * Keyed by category enum name, or, for per-bucket lists, by "Image_"/"Video_" plus bucket id.
     * Written on the handler thread and read from callers and async tasks while holding the map's lock.
     */
    private HashMap<String, Message> msgCache = new HashMap();
    private static final String SCANNER_NAME_PRELOAD = "preload";

    /**
     * Returns the live map, not a copy, so any caller that iterates or changes it must synchronize
     * on it, as the methods here do.
     */
    public HashMap<String, Message> getMsgCacheg() {
        return msgCache;
    }

    /**
     * Returns null when nothing has been cached under that name yet.
     */
    public Message getCachedMsg(String name) {
        synchronized (msgCache) {
            return msgCache.get(name);
        }
    }

    public static CategoryPreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once, from the INSTANCE initializer. The handler thread has to be running before any
     * query method runs, because the tasks bound to mScanHandler post to its looper.
     */
    private CategoryPreloadManager() {
        mDocumentsFileScanner = ScanManagerForCategoryPreload.getInstance().registerScanner(SCANNER_NAME_PRELOAD + CategoryEnum.Document.name());
        mAudioFileScanner = ScanMananger.getInstance().registerScanner(SCANNER_NAME_PRELOAD + CategoryEnum.Audio.name());
        mCompressFileScanner = ScanMananger.getInstance().registerScanner(SCANNER_NAME_PRELOAD + CategoryEnum.Compress.name());
        mAppInstallApkFileScanner = ScanMananger.getInstance().registerScanner(SCANNER_NAME_PRELOAD + CategoryEnum.AppInstallApk.name());
        mUnInstallApkFileScanner = ScanMananger.getInstance().registerScanner(SCANNER_NAME_PRELOAD + CategoryEnum.AppUninstallApk.name());

        initHandlerThraed();
    }

    /**
     * Replaces any earlier message under the same key, so only the latest result per key is kept.
     * Taking the map's lock keeps this write from interleaving with the clear and sort methods.
     */
    public void cacheMsg(String key, Message msg) {
        synchronized (msgCache) {
            getInstance().getMsgCacheg().put(key, msg);
        }
    }


    private void initHandlerThraed() {
        mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();

        // getLooper blocks until the new thread has prepared its looper, so the handler can be
        // built right after start().
        Looper looper = mHandlerThread.getLooper();
        mScanHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other what code are ignored and never cached.
                switch (msg.what) {
                    // 普通文件类别或者相册
                    case 2:
                    case 7:
                        // The looper recycles the incoming Message once handleMessage returns,
                        // which clears its fields. A copy is cached instead, because keeping the
                        // original would later leave an emptied or reused message in the cache.
                        Message tempMsg = Message.obtain();
                        tempMsg.copyFrom(msg);
                        Bundle data = tempMsg.getData();
                        if (null != data) {
                            // The cache key comes from the task's bundle. For example, a result
                            // tagged with the name "Audio" is stored under "Audio" and replaces
                            // the previous Audio result.
                            String catEnumName = data.getString(ENUM_KEY);
                            cacheMsg(catEnumName, tempMsg);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 查询影像指定相册中的缩略图
     */
    public void queryImageThumbs(String bucketId, Activity activity) {
        // Folder names come from localized resources, so the path follows the device language.
        // When there is no context the name part is empty.
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.ImageBuckets.name());
        File parent = new File(path);

        FileScanner fileScanner = ScanMananger.getInstance().registerScanner(
                "updateThumbTask" + CategoryEnum.ImageBuckets.name());
        // No handler is passed here, unlike the preload queries, so this task is not bound to
        // mScanHandler; 0 is the same mode value that queryImages and queryImage pass for images.
        ScanSpecialCategoryForBucketThumbTask task = new ScanSpecialCategoryForBucketThumbTask(
                activity, null, 0, parent, bucketId);
        task.setCatEnumName(CategoryEnum.ImageBuckets.name());
        fileScanner.submitTask(task);
    }

    /**
     * 查询视频指定相册中的缩略图
     */
    public void queryVideoThumbs(String bucketId, Activity activity) {
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.VideoBuckets.name());

        File parent = new File(path);
        // 加入FilesScanner队列
        FileScanner fileScanner = ScanMananger.getInstance().registerScanner(
                "updateThumbTask" + CategoryEnum.VideoBuckets.name());
        // Same as queryImageThumbs but for video buckets, with mode value 2 and its own scanner
        // name.
        ScanSpecialCategoryForBucketThumbTask task = new ScanSpecialCategoryForBucketThumbTask(
                activity, null, 2, parent, bucketId);
        task.setCatEnumName(CategoryEnum.VideoBuckets.name());
        fileScanner.submitTask(task);
    }

    /**
     * Submits two image tasks to two separately named preload scanners: a
     * ScanSpecialCategoryByCacheForThumbTask and a ScanSpecialCategoryByCacheTask with flag false.
     * Both report to mScanHandler and both are tagged ImageBuckets.
     */
    public void queryImages(Activity activity) {
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.ImageBuckets.name());
        File parent = new File(path);

        //加入FilesScanner队列
        FileScannerForCategoryPreload fileScannerForCategoryPreload =
                ScanManagerForCategoryPreload.getInstance().registerScanner(
                        "preloadForThumbTaskImageBuckets" + CategoryEnum.ImageBuckets.name());
        ScanSpecialCategoryByCacheForThumbTask scanSpecialCategoryByCacheForThumbTask = new ScanSpecialCategoryByCacheForThumbTask(
                activity, mScanHandler, 0, parent);
        scanSpecialCategoryByCacheForThumbTask.setCatEnumName(CategoryEnum.ImageBuckets.name());
        fileScannerForCategoryPreload.submitTask(scanSpecialCategoryByCacheForThumbTask);

        //加入FilesScanner队列
        FileScannerForCategoryPreload bucketScanner =
                ScanManagerForCategoryPreload.getInstance().registerScanner(
                        "preloadForImageBuckets" + CategoryEnum.ImageBuckets.name());
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask = new ScanSpecialCategoryByCacheTask(
                activity, mScanHandler, 0, parent, false);
        scanSpecialCategoryByCacheTask.setCatEnumName(CategoryEnum.ImageBuckets.name());
        bucketScanner.submitTask(scanSpecialCategoryByCacheTask);
    }

    /**
     * Synchronized on the manager, so concurrent callers build and submit their tasks one at a
     * time. Unlike queryImages it takes no Activity: it uses the context from ContextHolder, goes
     * through ScanMananger instead of the preload manager, and passes true as the last task flag.
     */
    public synchronized void queryImage() {
        final String path =
                "/ui_storage_root" + File.separator + getCurrentFolderName(
                        CategoryEnum.ImageBuckets.name());
        File parent = new File(path);

        //加入FilesScanner队列
        FileScanner fileScanner = ScanMananger.getInstance().registerScanner(
                "queryImageFileScanner" + CategoryEnum.ImageBuckets.name());
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask = new ScanSpecialCategoryByCacheTask(
                ContextHolder.getContext(), mScanHandler, 0, parent, true);
        scanSpecialCategoryByCacheTask.setCatEnumName(CategoryEnum.ImageBuckets.name());

        fileScanner.submitTask(scanSpecialCategoryByCacheTask);
    }

    /**
     * Drops every per-bucket image list while leaving the ImageBuckets entry itself in place.
     * Bucket ids come from the list in the cached ImageBuckets message, and for buckets "12" and
     * "" it removes "Image_12" and "Image_". It does nothing when no bucket list is cached.
     */
    public void clearQueryImage() {
        // Holding the lock across the whole loop keeps the handler thread from replacing entries
        // partway through. The nested getCachedMsg calls re-enter the same monitor, which Java
        // allows.
        synchronized (msgCache) {
            if (null == getCachedMsg(CategoryEnum.ImageBuckets.name())) {
                return;
            }

            ArrayList<BucketItem> paths;
            paths = (ArrayList<BucketItem>) getCachedMsg(CategoryEnum.ImageBuckets.name()).obj;
            StringBuilder builder = new StringBuilder();
            // The prefix is built once, and the bucket id is appended per item inside the loop.
            String enumName = builder.append(CategoryEnum.Image.name()).append("_").toString();
            for (BucketItem item : paths) {
                String bucketId = item.getId();
                if (TextUtils.isEmpty(bucketId)) {
                    getInstance().getMsgCacheg().remove(enumName);
                } else {
                    getInstance().getMsgCacheg().remove(enumName + bucketId);
                }
            }
        }
    }

    /**
     * Re-sorts cached lists for the given category on an async init task instead of the caller's
     * thread. Audio, Document and Compress each sort their single cached list. Image and
     * ImageBucketItem re-sort every image bucket list, Video and VideoBucketItem every video
     * bucket list, and any other category does nothing.
     */
    public void updateCacheSortForType(CategoryEnum mCurrentCategoryItem) {
        FilesLogger.i(TAG, "updateCacheSortForType mCurrentCategoryItem :" + mCurrentCategoryItem);

        CommonFileHelper.executeAsyncInitTask(new Runnable() {
            @Override
            public void run() {
                Message cacheMsg;
                if (mCurrentCategoryItem == CategoryEnum.Audio) 
                {
                    cacheMsg = getCachedMsg(CategoryEnum.Audio.name());
                } 
                else if (mCurrentCategoryItem == CategoryEnum.Document)
                {
                    cacheMsg = getCachedMsg(CategoryEnum.Document.name());
                } 
                else if (mCurrentCategoryItem == CategoryEnum.Compress)
                {
                    cacheMsg = getCachedMsg(CategoryEnum.Compress.name());
                } 
                else if (mCurrentCategoryItem == CategoryEnum.Image
                        || mCurrentCategoryItem == CategoryEnum.ImageBucketItem)
                {
                    // The bucket paths return early because they sort many lists inside
                    // updateVideoSort rather than the one list handled below.
                    updateVideoSort(CategoryEnum.ImageBuckets, CategoryEnum.Image);
                    FilesLogger.i(TAG, "updateCacheSortForType ImageBuckets out");
                    return;
                } 
                else if (mCurrentCategoryItem == CategoryEnum.Video
                        || mCurrentCategoryItem == CategoryEnum.VideoBucketItem) 
                {
                    updateVideoSort(CategoryEnum.VideoBuckets, CategoryEnum.Video);
                    FilesLogger.i(TAG, "updateCacheSortForType VideoBuckets out");
                    return;
                }
                else 
                {
                    cacheMsg = null;
                }


                if (null == cacheMsg) {
                    return;
                }

                // The sort happens in place on the list the cached Message holds, so later readers
                // of that message see the new order without the cache being rewritten.
                ArrayList itemImageInfos = (ArrayList) cacheMsg.obj;
                // Empty lists, null lists and single-item lists skip sorting. For example, a
                // cached list holding one audio file is left alone.
                boolean canSort = itemImageInfos != null && itemImageInfos.size() > 1;
                if (canSort) {
                    try {
                        synchronized (msgCache) {
                            // Collections.sort needs mutually comparable elements. A failure such
                            // as a ClassCastException is caught below and only logged.
                            Collections.sort(itemImageInfos);
                        }
                    } catch (Exception e) {
                        FilesLogger.e(TAG, "updateCacheSortForType error.");
                    }
                }

                FilesLogger.i(TAG, "updateCacheSortForType out mCurrentCategoryItem :" + mCurrentCategoryItem);
            }
        });
    }

    /**
     * Used for both images and videos despite its name. It reads the bucket list cached under
     * categoryEnum and sorts each bucket's item list under imageTypeorVideoType's name plus "_"
     * plus the bucket id. For example, Image with bucket "7" uses the key "Image_7", and an empty
     * id uses "Image_".
     */
    private void updateVideoSort(CategoryEnum categoryEnum, CategoryEnum imageTypeorVideoType)
    {
        synchronized (msgCache) {
            // Without a cached bucket list there are no keys to build, so nothing is sorted.
            if (null == getCachedMsg(categoryEnum.name()))
            {
                return;
            }

            ArrayList<BucketItem> buckets = (ArrayList<BucketItem>) getCachedMsg(categoryEnum.name()).obj;
            for (BucketItem item : buckets) {
                String name;
                String bucketId = item.getId();
                if (TextUtils.isEmpty(bucketId)) {
                    name = imageTypeorVideoType.name() + "_";
                } else {
                    StringBuilder builder = new StringBuilder();
                    name = builder.append(imageTypeorVideoType.name()).append("_").append(bucketId).toString();
                }
                Message videoItemMsg = CategoryPreloadManager.getInstance().getCachedMsg(name);
                // Buckets whose list was never cached, or holds no object, are skipped. A failed
                // sort below is logged and the loop moves on to the remaining buckets.
                if (videoItemMsg != null && videoItemMsg.obj != null) {
                    ArrayList videoItems = (ArrayList) videoItemMsg.obj;
                    try {
                        Collections.sort(videoItems);
                    } catch (Exception e) {
                        FilesLogger.e(TAG, " sort error;");
                    }
                }
            }
        }
    }

    /**
     * Video counterpart of clearQueryImage. It removes "Video_" plus each bucket id, or just
     * "Video_" for an empty id, and keeps the VideoBuckets entry itself.
     */
    public void clearQueryVideo() {
        synchronized (msgCache) {
            if (null == getCachedMsg(CategoryEnum.VideoBuckets.name())) {
                return;
            }

            ArrayList<BucketItem> paths;
            paths = (ArrayList<BucketItem>) getCachedMsg(CategoryEnum.VideoBuckets.name()).obj;
            for (BucketItem item : paths) {
                String bucketId = item.getId();
                if (TextUtils.isEmpty(bucketId)) {
                    getInstance().getMsgCacheg()
                            .remove(CategoryEnum.Video.name() + "_");
                } else {
                    getInstance().getMsgCacheg()
                            .remove(CategoryEnum.Video.name() + "_" + bucketId);
                }
            }
        }
    }

    /**
     * Submits the video thumbnail task and the bucket-list task to two separately named preload
     * scanners. Both report to mScanHandler with mode value 2 and are tagged VideoBuckets.
     */
    public void queryVideos(Activity activity) {
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.VideoBuckets.name());
        File parent = new File(path);

        //加入FilesScanner队列
        FileScannerForCategoryPreload fileScannerForCategoryPreload =
                ScanManagerForCategoryPreload.getInstance().registerScanner("preloadForThumbTaskVideoBuckets" + CategoryEnum.VideoBuckets.name());

        ScanSpecialCategoryByCacheForThumbTask scanSpecialCategoryByCacheForThumbTask = new ScanSpecialCategoryByCacheForThumbTask(
                activity, mScanHandler, 2, parent);
        scanSpecialCategoryByCacheForThumbTask.setCatEnumName(CategoryEnum.VideoBuckets.name());
        fileScannerForCategoryPreload.submitTask(scanSpecialCategoryByCacheForThumbTask);

        //加入FilesScanner队列
        FileScannerForCategoryPreload bucketScanner =
                ScanManagerForCategoryPreload.getInstance().registerScanner("preloadForVideoBuckets" + CategoryEnum.VideoBuckets.name());
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask = new ScanSpecialCategoryByCacheTask(
                activity, mScanHandler, 2, parent, false);
        scanSpecialCategoryByCacheTask.setCatEnumName(CategoryEnum.VideoBuckets.name());

        bucketScanner.submitTask(scanSpecialCategoryByCacheTask);
    }


    /**
     * Video counterpart of queryImage, with mode value 2 and its own scanner name, and
     * synchronized on the manager in the same way.
     */
    public synchronized void queryVideo() {
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.VideoBuckets.name());
        File parent = new File(path);

        //加入FilesScanner队列
        FileScanner fileScanner = ScanMananger.getInstance().registerScanner(
                "queryVideoFileScanner" + CategoryEnum.VideoBuckets.name());
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask = new ScanSpecialCategoryByCacheTask(
                ContextHolder.getContext(), mScanHandler, 2, parent, true);
        scanSpecialCategoryByCacheTask.setCatEnumName(CategoryEnum.VideoBuckets.name());

        fileScanner.submitTask(scanSpecialCategoryByCacheTask);
    }


    /**
     * Submits preload tasks for all seven categories in turn. The white path map is initialized
     * before the first task is built.
     */
    public void queryCategory(Activity activity) {
        RecentFileUtil.initWhitePathsMap();
        queryImages(activity);
        queryVideos(activity);

        queryAudio();
        queryApplication(activity);
        queryUnInstallApp(activity);
        queryDoc();
        queryCompress();
    }

    /**
     * The audio task reports to mScanHandler with type value 1 and is tagged Audio, the name that
     * updateCacheSortForType later looks up.
     */
    public void queryAudio() {
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.Audio.name());
        File parent = new File(path);
        ScanCategoryFileByCacheTask task = new ScanCategoryFileByCacheTask(
                mScanHandler, 1, parent, null, false, true);
        task.setCatEnumName(CategoryEnum.Audio.name());
        mAudioFileScanner.submitTask(task);
    }

    public void queryUnInstallApp(Activity activity) {
        final String path =
                "/ui_storage_root" + File.separator + getCurrentFolderName(
                        CategoryEnum.AppUninstallApk.name());
        File parent = new File(path);

        // Refreshes the activity's options menu before the scan starts; a null activity skips only
        // this step.
        if (null != activity) {
            activity.invalidateOptionsMenu();
        }

        ScanCategoryFileByCacheTask task = new ScanCategoryFileByCacheTask(
                mScanHandler, 5, parent, null, false, true);
        task.setCatEnumName(CategoryEnum.AppUninstallApk.name());
        mUnInstallApkFileScanner.submitTask(task);
    }

    public void queryApplication(Activity activity) {
        final String path =
                "/ui_storage_root" + File.separator + getCurrentFolderName(
                        CategoryEnum.AppInstallApk.name());
        File parent = new File(path);

        //加入FilesScanner队列
        ScanInstalledAppsTask task = new ScanInstalledAppsTask(
                activity, mScanHandler, parent, 5, true);
        task.setCatEnumName(CategoryEnum.AppInstallApk.name());
        mAppInstallApkFileScanner.submitTask(task);
    }

    public void queryDoc() {
        // FilterUtil's document switch type is refreshed before the task is built and submitted.
        FilterUtil.refreshDocSwitchType();

        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.Document.name());
        File parent = new File(path);

        //加入FilesScanner队列
        ScanCategoryFileByCacheTask task = new ScanCategoryFileByCacheTask(
                mScanHandler, 3, parent, null, false, true);
        task.setCatEnumName(CategoryEnum.Document.name());

        mDocumentsFileScanner.submitTask(task);
    }

    public void queryCompress() {
        final String path = "/ui_storage_root" + File.separator + getCurrentFolderName(
                CategoryEnum.Compress.name());
        File parent = new File(path);

        //加入FilesScanner队列
        ScanCategoryFileByCacheTask task = new ScanCategoryFileByCacheTask(
                mScanHandler, 4, parent, null, false, true);
        task.setCatEnumName(CategoryEnum.Compress.name());
        mCompressFileScanner.submitTask(task);
    }

    /**
     * Maps a category name to its localized folder string. Image and ImageBuckets share one
     * string, as do Video and VideoBuckets. The result is empty when there is no context or
     * resources (each case logs a line) and for any other category, such as ImageBucketItem.
     */
    private String getCurrentFolderName(String categoryName) {
        Context context = ContextHolder.getContext();
        if (null == context) {
            FilesLogger.e(TAG, "getRes context null");
            return "";
        }
        Resources res = context.getResources();
        if (res == null) {
            FilesLogger.e(TAG, "getCurrentFolderName res null");
            return "";
        }
        String folderName = "";
        if (CategoryEnum.ImageBuckets.name().equals(categoryName)
                || CategoryEnum.Image.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.image_category);
        } 
        else if (CategoryEnum.VideoBuckets.name().equals(categoryName)
                || CategoryEnum.Video.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.video_category);
        } 
        else if (CategoryEnum.Audio.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.audio_category);
        } 
        else if (CategoryEnum.AppUninstallApk.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.app_package_category);
        } 
        else if (CategoryEnum.AppInstallApk.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.apk_install);
        } 
        else if (CategoryEnum.Document.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.document_category);
        } 
        else if (CategoryEnum.Compress.name().equals(categoryName)) 
        {
            folderName = res.getString(R.string.compress_category);
        }
        return folderName;
    }
}
