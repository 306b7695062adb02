/*
 * Runs a dedicated looper thread that registers a ContentObserver on the MediaStore URI for one
 * category and turns content changes into handler messages. Changes are batched through
 * changeCount under lock. The first change schedules message 1 after three seconds, and reaching
 * 500 changes sends message 0 at once and resets the batch. With observeAll set, each insert,
 * update or delete is also resolved to a file and posted individually as message 100. run must
 * start before the observer exists, because the observer is bound to workerHandler on this thread.
 * quitThread may run at any time, and lock keeps it ordered against startup.
 */
package app.search;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

import app.cache2.RecentFileUtil;
import app.file2.QueryFileByCacheManager;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import app.category.CategoryDbHelper;
import model.FileItem;

public class MediaObserveThread extends Thread {

    /**
     * The delay, in milliseconds, before message 1 is delivered after the first change of a batch.
     */
    private static final int OBSERVE_DELAY = 3000;
    /**
     * When this many changes pile up within one batch, an immediate refresh is sent instead of
     * waiting for the delay.
     */
    private static final int OBSERVE_CHANGE_MAX = 500;
    /**
     * Guarded by lock: it is written from the observer callback and reset from resetCounter.
     */
    public int changeCount = 0;
    public Object lock = new Object();
    /**
     * Lets quitThread that runs before run takes the lock stop the thread from ever entering the
     * loop.
     */
    private boolean quitRequested = false;

    public Context context;
    public Looper looper;
    public Handler handler;
    /**
     * When true, each change is also processed and reported individually through processChange.
     */
    public boolean observeAll;
    /**
     * Created in run on this thread's looper, so observer callbacks are delivered on this thread,
     * not on the caller's.
     */
    public Handler workerHandler;
    public ChangeObserver observer;
    public CategoryEnum category;
    public String rootPath;

    // True when the observer was registered on MediaStore.Files
    public boolean external;

    public MediaObserveThread(Context context, Handler handler, CategoryEnum category) {
        this.context = context;
        this.handler = handler;
        this.category = category;
        observeAll = false;
    }

    public MediaObserveThread(Context context, Handler handler, CategoryEnum category, boolean observeAll) {
        this.context = context;
        this.handler = handler;
        this.category = category;
        this.observeAll = observeAll;
    }

    /**
     * Only insert, update and delete notifications are counted; a callback without any of those
     * flags is ignored.
     */
    public class ChangeObserver extends ContentObserver {
        public ChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri, int flags) {
            super.onChange(selfChange, uri, flags);

            if ((flags & ContentResolver.NOTIFY_INSERT) != 0
                    || (flags & ContentResolver.NOTIFY_UPDATE) != 0
                    || (flags & ContentResolver.NOTIFY_DELETE) != 0) {
                synchronized (lock) {
                    changeCount++;
                    // Schedule a delayed notification on the first change of a batch
                    if (changeCount == 1 && handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, OBSERVE_DELAY);
                    }
                    // sendRefresh calls resetCounter, which takes lock again; Java monitors are
                    // reentrant, so doing this while holding the lock is allowed.
                    if (changeCount >= OBSERVE_CHANGE_MAX) {
                        sendRefresh();
                    }
                    if (observeAll) {
                        processChange(handler, uri, flags);
                    }
                }
            }
        }
    }

    /**
     * Clearing a pending message 1 along with the count means the next change starts a new batch
     * with its own delay.
     */
    public void resetCounter() {
        synchronized (lock) {
            changeCount = 0;
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Bit fileType marks the file's type and bit 128 marks a recent file, meaning one modified
     * within the last 30 days and outside the excluded paths. For example, fileType 2 gives 4, and
     * 132 if the file is recent.
     */
    public final int buildCategoryFlags(byte fileType, long dateModified, String filePath) {
        int flags = 1 << fileType;
        if (dateModified >= RecentFileUtil.daysAgoSeconds(System.currentTimeMillis(), 30)
                && !matchesExcludedName(filePath)) {
            flags |= 128;
        }
        return flags;
    }

    /**
     * Records in external whether the Files URI was chosen because of the no-media setting, so
     * onStorageChanged can detect when that setting later changes.
     */
    public final Uri getContentUri() {
        external = CategoryDbHelper.isShowNoMediaFile();
        if (external) {
            return MediaStore.Files.getContentUri("external");
        }

        // Categories other than image, video and audio fall through to the general Files URI.
        switch (category) {
            case ImageBuckets:
            case ImageBucketItem:
            case Image:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case VideoBuckets:
            case VideoBucketItem:
            case Video:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case Audio:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Only these categories get a category-specific URI; every other category uses the Files URI
     * in either case, so only they need to re-register.
     */
    public final boolean isMediaCategory() {
        switch (category) {
            case ImageBuckets:
            case ImageBucketItem:
            case Image:
            case VideoBuckets:
            case VideoBucketItem:
            case Video:
            case Audio:
                return true;
        }
        return false;
    }

    /**
     * The path is lowercased, but each excluded entry is compared as given, so entries only match
     * if they are stored in lowercase.
     */
    public final boolean matchesExcludedName(String path) {
        String pathLower = path.toLowerCase();
        for (String excluded : RecentFileUtil.getExcludePath()) {
            if (pathLower.contains(excluded)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on the observer thread while lock is held. The URI's last segment must be a numeric
     * id, otherwise the change is dropped.
     */
    public final void processChange(Handler hd, Uri uri, int flags) {
        if (handler == null) {
            FileLog.info("MediaObserveThread", "handler is null");
            return;
        }
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null || !lastSegment.matches("\\d+")) {
            FileLog.error("MediaObserveThread", "parse file id error: " + uri);
            return;
        }

        int rid = Integer.parseInt(lastSegment);
        String path = "";
        int categoryFlags = 0;
        int changeType;
        // The flags are tested in the order insert, update, delete, so a notification with several
        // flags set is reported as the first match. The codes posted are 1 for insert, 3 for
        // update and 2 for delete.
        if ((flags & ContentResolver.NOTIFY_INSERT) != 0) {
            // Insert
            changeType = 1;
        } else if ((flags & ContentResolver.NOTIFY_UPDATE) != 0) {
            // Update
            changeType = 3;
        } else if ((flags & ContentResolver.NOTIFY_DELETE) != 0) {
            // Delete
            changeType = 2;
        } else {
            return;
        }

        // Deletes skip the lookup, since the row is gone, and are posted with an empty path and
        // category 0.
        if ((flags & ContentResolver.NOTIFY_INSERT) != 0
                || (flags & ContentResolver.NOTIFY_UPDATE) != 0) {
            FileItem fileItem = QueryFileByCacheManager.getFileCacheByUri(uri);
            if (null == fileItem) {
                FileLog.info("MediaObserveThread", "can not find file data");
                return;
            }

            path = fileItem.getFilePath();
            // Any path with a hidden segment is skipped, except an update into a known recycle
            // folder, which is posted as a delete carrying the id from the URI.
            if (path.contains("/.")) {
                // Moved into a recycle folder: report as deleted
                if ((flags & ContentResolver.NOTIFY_UPDATE) != 0
                        && (path.contains("/Pictures/.Gallery2/recycle/")
                        || path.contains("/.File_Recycle"))) {
                    sendResult(hd, 2, rid, "", 0);
                    return;
                }
                FileLog.info("MediaObserveThread", "skip hidden path");
                return;
            } else if (!path.contains(rootPath)
                    || path.contains(RecentFileUtil.LC_AGENT_DIRECTORY_PATH)
                    || path.contains(RecentFileUtil.BETACLUB_DIRECTORY_PATH)
                    || path.contains(RecentFileUtil.HI_VIEW_DIRECTORY_PATH)
                    || path.contains(RecentFileUtil.HI_VIEW_TUNNEL_DIRECTORY_PATH)) {
                FileLog.info("MediaObserveThread", "skip special path");
                return;
            }

            // From here on, the id posted is the one from the cached file record, not the one
            // parsed from the URI.
            rid = fileItem.getRid();
            byte fileType = HiDiskCommonUtil.getFileType(fileItem.getFilePath(), fileItem.getMimeType());
            if (!HiDiskCommonUtil.isValidFileType(fileType)) {
                FileLog.info("MediaObserveThread", "skip other file type " + fileType);
                return;
            }

            categoryFlags = buildCategoryFlags(fileType, fileItem.getLastModified(), path);
            if (categoryFlags == 0) {
                return;
            }
        }

        sendResult(hd, changeType, rid, path, categoryFlags);
    }

    /**
     * Sends message 0 immediately and then resets the batch, cancelling any delayed message 1
     * still pending.
     */
    public final void sendRefresh() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
            resetCounter();
        }
    }

    /**
     * Runs under lock, so it is either seen by run before the loop starts or it quits a looper
     * that already exists.
     */
    public void quitThread() {
        FileLog.info("MediaObserveThread", "quit");
        synchronized (lock) {
            quitRequested = true;
            unregisterObserver();
            if (null != looper) {
                looper.quit();
            }
        }
    }

    /**
     * Registration is skipped while an observer exists, so unregisterObserver must run first when
     * re-registering. Failures are only logged, which leaves observer set but not registered.
     */
    public final void registerObserver() {
        if (observer == null) {
            observer = new ChangeObserver(workerHandler);
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                try {
                    if (resolver != null) {
                        resolver.registerContentObserver(getContentUri(), true, observer);
                    }
                } catch (Exception e) {
                    FileLog.error("MediaObserveThread", "registerContentObserver exception");
                }
            }
        }
    }

    public void unregisterObserver() {
        FileLog.info("MediaObserveThread", "release");
        if (context != null && observer != null) {
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }

    /**
     * Re-registers only when the no-media setting has flipped since getContentUri last ran, which
     * switches the observer between the category URI and the Files URI.
     */
    public void onStorageChanged() {
        if (!isMediaCategory()) {
            return;
        }

        if (external != CategoryDbHelper.isShowNoMediaFile()) {
            unregisterObserver();
            registerObserver();
        }
    }

    @Override
    public void run() {
        FileLog.info("MediaObserveThread", "run");
        Looper.prepare();

        // Taking lock here pairs with quitThread: if a quit came first, the thread returns without
        // creating the handler or registering the observer.
        synchronized (lock) {
            if (quitRequested) {
                return;
            }
            looper = Looper.myLooper();
            workerHandler = new Handler(looper);
            rootPath = StoragePathManager.getInstance().getInternalStoragePath();
            registerObserver();
        }
        // Blocks until quitThread calls looper.quit, processing observer callbacks on this thread
        // meanwhile.
        Looper.loop();
    }

    /**
     * Posts message 100 with the change code in arg1 and the row id, path and category flags in
     * the bundle under "rid", "path" and "categoryType".
     */
    public final void sendResult(Handler hd, int change, int rid, String path, int category) {
        if (hd != null) {
            Message msg = hd.obtainMessage();
            Bundle data = new Bundle();
            msg.what = 100;
            msg.arg1 = change;
            data.putInt("rid", rid);
            data.putString("path", path);
            data.putInt("categoryType", category);
            msg.setData(data);
            hd.sendMessage(msg);
        }
    }
}
