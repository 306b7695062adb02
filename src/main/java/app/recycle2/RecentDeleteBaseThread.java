/*
 * Base thread for recycle-bin work with shared helpers: cancellation through the per-instance
 * active flag and the class-wide paused flag, size totals for local and cloud-only items, unique
 * target files and a screen-bright wake lock. RecentRestoreThread's run calls acquireWakeLock
 * first and finishWork last. finishWork resets the file list state and calls release, which drops
 * the wake lock, path cache and context. Because release sets context to null, acquireWakeLock
 * cannot follow it.
 */
package app.recycle2;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import app.cloudfile.FileListManager;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.scan2.SambaFileManager;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecentDeleteBaseThread extends Thread {

    protected static final String TAG = "RecentlyDeleteBaseThread";

    public PowerManager.WakeLock wakeLock;

    public Context context = AppManager.getInstance().getContext();

    public volatile boolean active = true;

    /**
     * Static, so pausing affects every instance of this class and its subclasses at once, unlike
     * active.
     */
    public static volatile boolean paused = false;

    public HashMap<String, String> pathCache;

    public HashMap<String, List<FileCache>> mountedFiles = new HashMap<>();

    public HashMap<String, List<FileCache>> pendingFiles = new HashMap<>();

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        RecentDeleteBaseThread.paused = paused;
    }

    /**
     * Returns 1 when the thread is cancelled or paused, 2 when the entry at i or its File is null,
     * and 0 when it can be processed. The stop check comes first, so a paused thread returns 1
     * even for a null entry, and an i outside the list throws from List.get.
     */
    public int checkItem(int i, List<FileCache> fileCacheList) {
        if (!isActive() || isPaused()) {
            return 1;
        }
        FileCache fileItem = fileCacheList.get(i);
        if (fileItem == null) {
            return 2;
        }
        if (fileItem.getFile() == null) {
            return 2;
        }
        return 0;
    }

    public boolean shouldStop() {
        if (!isActive()) {
            return true;
        }
        if (isPaused()) {
            return true;
        }
        return false;
    }

    public final void release() {
        context = null;
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        if (pathCache != null) {
            pathCache.clear();
            pathCache = null;
        }
    }

    @NonNull
    public File getTargetFile(File source, File targetDir) {
        // Joins targetDir's path and the source's name, so /a/b and x.jpg give /a/b/x.jpg, then
        // passes that file through HiDiskCommonUtil.renameToUnique.
        String targetPath = PathUtils.getFilePath(
                targetDir) + File.separator + source.getName();
        return HiDiskCommonUtil.renameToUnique(FileUtils2.getFile(targetPath));
    }

    public long getDeleteSize(CopyOnWriteArrayList<FileCache> deleteList) {
        // A cloud-only file adds its cached size, a cloud-only folder with children adds the total
        // from its sync metadata, an empty cloud-only folder adds 0, and a local item is measured
        // by sizeOf. On cancel the partial sum is returned; two local files of 100 and 200 bytes
        // give 300.
        long size = 0;
        for (FileCache item : deleteList) {
            if (!isActive()) {
                return size;
            }
            long subSize = 0;
            if (CloudUtils.isCloudOnlyCache(item)) {
                if (item.isFile()) {
                    subSize = item.getSize();
                } else if (item.getDirCount() + item.getFileCount() > 0) {
                    EntityMeta meta = CloudSyncManager.getInstance()
                            .querySyncMetaByPath(item.getFilePath());
                    subSize = CloudUtils.getTotalSize(meta, false);
                }
            } else {
                subSize = sizeOf(item.getFile());
            }
            size += subSize;
        }
        FileLog.info(TAG, "getDeleteSize size = " + size);
        return size;
    }

    public final long sizeOf(File file) {
        // A null, missing, cancelled or paused case yields 0 rather than an error, so a stopped
        // run undercounts.
        if (file == null || !file.exists() || !isActive() || paused) {
            return 0;
        }
        return SambaFileManager.getFileSize(file);
    }

    public void cancel() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void finishWork() {
        FileLog.info(TAG, "work after paste");
        FileListManager.getInstance().clearFileList(false);
        FileListManager.getInstance().forwardState();
        release();
    }

    public void acquireWakeLock() {
        FileLog.info(TAG, "workBeforeDelete begin");
        PowerManager mPowerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // 前置准备
        wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void run() {
        super.run();
    }
}
