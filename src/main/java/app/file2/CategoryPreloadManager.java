/*
 * Preloads and caches scan results for the file categories: image and video buckets, audio,
 * documents, compressed files and app packages. Each query builds a target File named by the
 * category's localized title under /ui_storage_root, wraps it in a scan task tagged with the
 * category name, and submits it to a scanner that a registry returns for a string key. Tasks given
 * workHandler deliver to a background HandlerThread, which keeps a copy of each message with what
 * 2 or 7 in messageCache. Other code reads that cache, sorts its lists in place or drops
 * per-bucket entries.
 */
package app.file2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.cache2.RecentFileUtil;
import app.common3.AppContextHolder;
import app.file3.CommonFileHelper;
import app.file4.FilterUtil;
import app.log3.FileLog;
import app.res3.StringResources;
import app.scan.ScanApkTask;
import app.scan.ScanCategoryByCacheForThumbTask;
import app.scan.ScanCategoryByCacheTask;
import app.scan.ScanCategoryFileByCacheTask;
import app.scan.ScanCategoryForBucketThumbTask;
import app.scan.PickTaskRegistry;
import app.scan.ScanTaskRegistry;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import filecache.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CategoryPreloadManager {

    /**
     * Fetched once when the instance is built, each by "preload" plus the category name; the
     * document scanner comes from the pick registry, the other four from the scan registry.
     */
    public PreloadFileScanner documentPreloadQueue = PickTaskRegistry.getInstance().
            getOrCreate("preload" + CategoryEnum.Document.name());
    public FileScanner audioPreloadQueue = ScanTaskRegistry.getInstance().
            getOrCreate("preload" + CategoryEnum.Audio.name());
    public FileScanner compressPreloadQueue = ScanTaskRegistry.getInstance().
            getOrCreate("preload" + CategoryEnum.Compress.name());
    public FileScanner installApkPreloadQueue = ScanTaskRegistry.getInstance().
            getOrCreate("preload" + CategoryEnum.AppInstallApk.name());
    public FileScanner uninstallApkPreloadQueue = ScanTaskRegistry.getInstance().
            getOrCreate("preload" + CategoryEnum.AppUninstallApk.name());
    /**
     * Owned by this manager and started in the constructor; workHandler runs on its looper, so
     * cached results are stored on that thread.
     */
    public HandlerThread workerThread;
    public Handler workHandler;
    /**
     * Keys are either a category name, holding that category's result message, or Image_ or Video_
     * followed by a bucket id, holding one bucket's items; an empty id gives the bare Image_ or
     * Video_ key. The synchronized methods of this class hold the instance lock around each
     * access.
     */
    public HashMap<String, Message> messageCache = new HashMap<>();

    /**
     * Created when the class is loaded, so the worker thread is already running before any caller
     * asks for the instance.
     */
    public static final CategoryPreloadManager INSTANCE = new CategoryPreloadManager();

    public CategoryPreloadManager() {
        startHandlerThread();
    }

    public static CategoryPreloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putMessage(String type, Message message) {
        messageCache.put(type, message);
    }

    /**
     * Looks up the bucket list cached under ImageBuckets and deletes each folder's per-bucket
     * entry: id 12 removes Image_12, an empty or null id removes Image_. The bucket list entry
     * itself stays. Nothing happens when no list is cached; a cached message's obj must be an
     * ArrayList of FolderInfo.
     */
    public synchronized void removeImageBucketCache() {
        Message message = getMessage(CategoryEnum.ImageBuckets.name());
        if (message == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        ArrayList<FolderInfo> folderInfoArrayList = (ArrayList<FolderInfo>) message.obj;
        final String bucketKey = CategoryEnum.Image.name() + "_";
        for (FolderInfo folderInfo : folderInfoArrayList) {
            String bucketId = folderInfo.getId();
            String key;

            if (TextUtils.isEmpty(bucketId)) {
                key = bucketKey;
            } else {
                key = bucketKey + bucketId;
            }

            messageCache.remove(key);
        }
    }

    /**
     * Same as the image version for the VideoBuckets list and Video_ keys; it reaches the map
     * through getMessageCache while already holding the lock.
     */
    public synchronized void removeVideoBucketCache() {
        Message message = getMessage(CategoryEnum.VideoBuckets.name());
        if (message == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        ArrayList<FolderInfo> folders = (ArrayList<FolderInfo>) message.obj;
        for (FolderInfo folderInfo : folders) {
            String bucketId = folderInfo.getId();
            if (!TextUtils.isEmpty(bucketId)) {
                getMessageCache().remove(CategoryEnum.Video.name() + "_" + bucketId);
            } else {
                getMessageCache().remove(CategoryEnum.Video.name() + "_");
            }
        }
    }

    public synchronized Message getMessage(String key) {
        return messageCache.get(key);
    }

    /**
     * The bucket name and the plain image or video name map to the same title. The result becomes
     * the last segment of each query's target path, so a missing context, missing resources or an
     * unknown name gives an empty title and nothing after the root in that path.
     */
    public final String getCategoryTitle(String name) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            FileLog.error("CategoryPreloadManager", "getRes context null");
            return "";
        }

        Resources resources = context.getResources();
        if (resources == null) {
            FileLog.error("CategoryPreloadManager", "getCurrentFolderName res null");
            return "";
        }

        if (CategoryEnum.ImageBuckets.name().equals(name) ||
                CategoryEnum.Image.name().equals(name)) {
            return resources.getString(StringResources.image_category);
        } else if (CategoryEnum.VideoBuckets.name().equals(name) ||
                CategoryEnum.Video.name().equals(name)) {
            return resources.getString(StringResources.video_category);
        } else if (CategoryEnum.Audio.name().equals(name)) {
            return resources.getString(StringResources.audio_category);
        } else if (CategoryEnum.AppUninstallApk.name().equals(name)) {
            return resources.getString(StringResources.app_package_category);
        } else if (CategoryEnum.AppInstallApk.name().equals(name)) {
            return resources.getString(StringResources.apk_install);
        } else if (CategoryEnum.Document.name().equals(name)) {
            return resources.getString(StringResources.document_category);
        } else if (CategoryEnum.Compress.name().equals(name)) {
            return resources.getString(StringResources.compress_category);
        } else {
            return "";
        }
    }

    public HashMap<String, Message> getMessageCache() {
        return messageCache;
    }

    public final void startHandlerThread() {
        workerThread = new HandlerThread("handler_thread");
        workerThread.start();
        // getLooper waits until the new thread has prepared its looper, so the handler can be
        // built straight after start.
        final Looper looper = workerThread.getLooper();
        workHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Keep a copy of the scan result, keyed by the category name in its data
                switch (msg.what) {
                    case 2:
                    case 7: {
                        // The looper recycles the incoming message once handleMessage returns, so
                        // the cache keeps a copy that retains what, the args, obj and data.
                        Message copy = Message.obtain();
                        copy.copyFrom(msg);
                        BaseBundle data = copy.getData();
                        if (data != null) {
                            String name = data.getString("name");
                            // A later result with the same name replaces the earlier entry.
                            putMessage(name, copy);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 预加载app安装包
     *
     * @param context             上下文
     */
    public void preloadAppInstallApk(Context context) {
        // queryAllCategories does not call this; it covers uninstalled packages through
        // queryUninstallApp instead. This task takes the caller's context and goes to the
        // installed-package preload scanner.
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.AppInstallApk.name());

        File targetFile = new File(path);
        AbstractTask scanTask = new ScanApkTask(context, workHandler,
                targetFile, 5, true);
        scanTask.setCatEnumName(CategoryEnum.AppInstallApk.name());
        installApkPreloadQueue.submitTask(scanTask);
    }

    /**
     * 预加载音频
     */
    public void queryAudio(String from) {
        FileLog.info("CategoryPreloadManager", "queryAudio from:" + from);

        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.Audio.name());
        File targetFile = new File(path);
        // Audio, compress, document and uninstall-package queries all build this task type with
        // the same null and flag arguments; they differ only in the second argument (1, 4, 3, 5),
        // the category tag and the scanner used.
        AbstractTask scanTask = new ScanCategoryFileByCacheTask(workHandler,
                1, targetFile,
                null, false, true, from);
        scanTask.setCatEnumName(CategoryEnum.Audio.name());
        audioPreloadQueue.submitTask(scanTask);
    }

    /**
     * 查询全部分类数据
     */
    public void queryAllCategories(Activity context, String from) {
        FileLog.info("CategoryPreloadManager", "queryCategory from:" + from + ", " + context);

        // Called first, so the scan configuration is loaded before any of the tasks below is
        // built.
        RecentFileUtil.ensureScanConfigLoaded();

        // Image and video buckets come first, then audio, uninstalled packages, documents and
        // compressed files; installed packages are not included. These calls only submit tasks,
        // and the cache fills when the tasks send their results to workHandler.
        preloadImageBuckets(context);
        preloadVideoBuckets(context);

        queryAudio(from);

        queryUninstallApp(context);

        queryDocument(from);

        queryCompress(from);
    }

    public void queryCompress(String from) {
        FileLog.info("CategoryPreloadManager", "queryCompress from:" + from);

        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.Compress.name());
        File targetFile = new File(path);
        AbstractTask scanTask = new ScanCategoryFileByCacheTask(workHandler,
                4, targetFile, null, false, true, from);
        scanTask.setCatEnumName(CategoryEnum.Compress.name());
        compressPreloadQueue.submitTask(scanTask);
    }


    public void queryDocument(String from) {
        FileLog.info("CategoryPreloadManager", "queryDoc from:" + from);

        FilterUtil.refreshDocSwitchType2();

        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.Document.name());
        File targetFile = new File(path);

        AbstractTask scanTask = new ScanCategoryFileByCacheTask(workHandler,
                3, targetFile,
                null, false, true, from);
        scanTask.setCatEnumName(CategoryEnum.Document.name());
        documentPreloadQueue.submitTask(scanTask);
    }


    /**
     * 查询图片
     */
    public synchronized void queryImage() {
        // Unlike preloadImageBuckets, this uses the application context, a scanner keyed
        // queryImageFileScanner, and true as the last task argument; being synchronized,
        // concurrent calls submit one at a time.
        FileLog.info("CategoryPreloadManager", "queryImage ");

        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.ImageBuckets.name());
        File targetFile = new File(path);
        FileScanner imageExecutor = ScanTaskRegistry.getInstance().
                getOrCreate("queryImageFileScanner" + CategoryEnum.ImageBuckets.name());
        AbstractTask scanTask = new ScanCategoryByCacheTask(
                AppContextHolder.getAppContext(),
                workHandler, 0, targetFile, true);
        scanTask.setCatEnumName(CategoryEnum.ImageBuckets.name());
        imageExecutor.submitTask(scanTask);
    }


    /**
     * 更新图片缩略图
     *
     * @param imagePath  图片路径
     * @param activity   上下文
     * @param filterName 过滤名称
     */
    public void updateImageThumb(String imagePath, Activity activity, String filterName) {
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.ImageBuckets.name());
        File targetFile = new File(path);
        FileScanner imageExecutor = ScanTaskRegistry.getInstance().
                getOrCreate("updateThumbTask" + CategoryEnum.ImageBuckets.name());
        // The handler argument is null here, so unlike the query and preload paths this task is
        // not given workHandler.
        AbstractTask scanTask = new ScanCategoryForBucketThumbTask(activity,
                null, 0, targetFile, imagePath, filterName);
        scanTask.setCatEnumName(CategoryEnum.ImageBuckets.name());
        imageExecutor.submitTask(scanTask);
    }

    /**
     * 预加载图片缩略图
     *
     * @param context 上下文
     */
    public void preloadImageBuckets(Activity context) {
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.ImageBuckets.name());
        File targetFile = new File(path);
        PreloadFileScanner preloadImageBucketsForThumb = PickTaskRegistry.getInstance().
                getOrCreate("preloadForThumbTaskImageBuckets" + CategoryEnum.ImageBuckets.name());
        // Two tasks are submitted for the image buckets, each to its own scanner: a thumbnail task
        // first, then the bucket list task with false as its last argument, both with type 0 and
        // the same target.
        AbstractTask scanTaskImageBucketsForThumb = new ScanCategoryByCacheForThumbTask(
                context, workHandler, 0, targetFile);

        scanTaskImageBucketsForThumb.setCatEnumName(CategoryEnum.ImageBuckets.name());
        preloadImageBucketsForThumb.submitTask(scanTaskImageBucketsForThumb);

        PreloadFileScanner preloadImageBuckets = PickTaskRegistry.getInstance().
                getOrCreate("preloadForImageBuckets" + CategoryEnum.ImageBuckets.name());
        AbstractTask scanTaskImageBuckets = new ScanCategoryByCacheTask(context,
                workHandler, 0, targetFile, false);
        scanTaskImageBuckets.setCatEnumName(CategoryEnum.ImageBuckets.name());
        preloadImageBuckets.submitTask(scanTaskImageBuckets);

    }

    /**
     * 查询未安装应用包
     */
    public void queryUninstallApp(Activity context) {
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.AppUninstallApk.name());
        File targetFile = new File(path);
        // context may be null: then the menu refresh is skipped and the origin string stays empty.
        if (context != null) {
            context.invalidateOptionsMenu();
        }
        String from = "";
        // The origin is read from the activity's mFrom field only when the activity has that
        // secure base type; otherwise it stays empty.
        if (context instanceof HiDiskSecBaseActivity) {
            from = ((HiDiskSecBaseActivity) context).mFrom;
        }
        FileLog.info("CategoryPreloadManager", "queryUnInstallApp from:" + from);
        AbstractTask scanTask = new ScanCategoryFileByCacheTask(workHandler,
                5, targetFile, null, false, true, from);
        scanTask.setCatEnumName(CategoryEnum.AppUninstallApk.name());
        uninstallApkPreloadQueue.submitTask(scanTask);
    }

    /**
     * 查询视频
     */
    public synchronized void queryVideo() {
        // Same steps as queryImage, with VideoBuckets, type 2 and its own scanner key.
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.VideoBuckets.name());
        File targetFile = new File(path);
        FileScanner videoExecutor = ScanTaskRegistry.getInstance().
                getOrCreate("queryVideoFileScanner" + CategoryEnum.VideoBuckets.name());
        AbstractTask scanTask = new ScanCategoryByCacheTask(
                AppContextHolder.getAppContext(),
                workHandler, 2, targetFile, true);
        scanTask.setCatEnumName(CategoryEnum.VideoBuckets.name());
        videoExecutor.submitTask(scanTask);

    }

    /**
     * 更新视频缩略图
     *
     * @param videoPath  视频路径
     * @param activity   上下文
     * @param filterName 过滤名字
     */
    public void updateVideoThumb(String videoPath, Activity activity, String filterName) {
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.VideoBuckets.name());
        File targetFile = new File(path);
        FileScanner videoExecutor = ScanTaskRegistry.getInstance().
                getOrCreate("updateThumbTask" + CategoryEnum.VideoBuckets.name());
        // Like updateImageThumb, passes no handler; type 2 and the video bucket scanner key.
        AbstractTask scanTask = new ScanCategoryForBucketThumbTask(activity,
                null, 2, targetFile, videoPath, filterName);
        scanTask.setCatEnumName(CategoryEnum.VideoBuckets.name());
        videoExecutor.submitTask(scanTask);
    }


    /**
     * 预加载视频
     */
    public void preloadVideoBuckets(Activity context) {

        // Mirrors preloadImageBuckets with type 2: the thumbnail task first, then the bucket list
        // task, on two scanners keyed by the video bucket name.
        String path = "/ui_storage_root"
                + File.separator + getCategoryTitle(CategoryEnum.VideoBuckets.name());
        File targetFile = new File(path);

        PreloadFileScanner preloadVideoBucketsForThumb = PickTaskRegistry.getInstance().
                getOrCreate("preloadForThumbTaskVideoBuckets" + CategoryEnum.VideoBuckets.name());
        AbstractTask scanTaskVideoBucketsForThumb = new ScanCategoryByCacheForThumbTask(
                context, workHandler, 2, targetFile);
        scanTaskVideoBucketsForThumb.setCatEnumName(CategoryEnum.VideoBuckets.name());
        preloadVideoBucketsForThumb.submitTask(scanTaskVideoBucketsForThumb);

        PreloadFileScanner preloadVideoBuckets = PickTaskRegistry.getInstance().
                getOrCreate("preloadForVideoBuckets" + CategoryEnum.VideoBuckets.name());

        AbstractTask scanTaskVideoBuckets = new ScanCategoryByCacheTask(context, workHandler,
                2, targetFile, false);
        scanTaskVideoBuckets.setCatEnumName(CategoryEnum.VideoBuckets.name());
        preloadVideoBuckets.submitTask(scanTaskVideoBuckets);
    }

    public void sortCacheForCategory(final CategoryEnum category) {
        FileLog.info("CategoryPreloadManager", "updateCacheSortForType mCurrentCategoryItem :" + category);
        // Sorting runs on the immediate thread pool, so this method returns before the cached
        // lists are reordered.
        CommonFileHelper.executeOnImmediateThreadPool(new Runnable() {
            @Override
            public void run() {
                Message msg = null;

                // Audio, Document and Compress each sort the single list cached under their own
                // name. Image or ImageBucketItem, and Video or VideoBucketItem, sort every
                // per-bucket list instead and return early. Any other category finds no message
                // and does nothing.
                if (category == CategoryEnum.Audio) {
                    msg = getMessage(CategoryEnum.Audio.name());
                } else if (category == CategoryEnum.Document) {
                    msg = getMessage(CategoryEnum.Document.name());
                } else if (category == CategoryEnum.Compress) {
                    msg = getMessage(CategoryEnum.Compress.name());
                } else {
                    if ((category == CategoryEnum.Image)
                            || (category == CategoryEnum.ImageBucketItem)) {
                        sortItemsForBucket(CategoryEnum.ImageBuckets, CategoryEnum.Image);
                        FileLog.info("CategoryPreloadManager", "updateCacheSortForType ImageBuckets out");
                        return;
                    } else if ((category == CategoryEnum.Video)
                            || (category == CategoryEnum.VideoBucketItem)) {
                        sortItemsForBucket(CategoryEnum.VideoBuckets, CategoryEnum.Video);
                        FileLog.info("CategoryPreloadManager", "updateCacheSortForType VideoBuckets out");
                        return;
                    }
                }

                if (msg == null) {
                    return;
                }

                ArrayList items = (ArrayList) msg.obj;
                // Lists of zero or one element are left alone. Elements are sorted by natural
                // order, so they must be mutually Comparable; a failure is only logged. The list
                // inside the cached message is reordered, so later readers of that message see the
                // new order.
                if ((items != null) && (items.size() > 1)) {
                    try {
                        Collections.sort(items);
                    } catch (Exception e) {
                        FileLog.error("CategoryPreloadManager", "updateCacheSortForType error.");
                    }
                }

                FileLog.info("CategoryPreloadManager", "updateCacheSortForType out mCurrentCategoryItem :" + category);
            }
        });
    }

    /**
     * Walks the bucket list cached under bucket and sorts the items cached for each bucket under
     * the category name, an underscore and the id: Video_7 for id 7, or Video_ for an empty id.
     * Buckets with no cached message or a null payload are skipped, and the bucket list itself is
     * not reordered.
     */
    public final void sortItemsForBucket(CategoryEnum bucket, CategoryEnum category) {
        Message message = getMessage(bucket.name());
        if (message == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        ArrayList<FolderInfo> folderInfoArrayList = (ArrayList<FolderInfo>) message.obj;

        for (FolderInfo folderInfo : folderInfoArrayList) {
            String key;
            String bucketId = folderInfo.getId();
            if (TextUtils.isEmpty(bucketId)) {
                key = category.name() + "_";
            } else {
                key = category.name() + "_" + bucketId;
            }

            // Reads from the singleton's cache, which is this object only when the method is
            // called on INSTANCE.
            Message imageMessage = CategoryPreloadManager.getInstance().getMessage(key);
            if (imageMessage == null) {
                continue;
            }

            Object payload = imageMessage.obj;
            if (payload == null) {
                continue;
            }

            ArrayList items = (ArrayList) payload;
            try {
                Collections.sort(items);
            } catch (Exception e) {
                FileLog.error("CategoryPreloadManager", " sort error;");
            }
        }
    }
}
