/*
 * Watches a folder for file changes, records each changed path, and forwards selected events to
 * two handlers. Watchers are grouped in two static maps: rootPaths maps a root to its folder
 * watchers, and resultPaths maps each watcher to its pending changed paths. Most methods guard
 * these maps with the class lock. Creating a watcher for a root stops and drops that root's
 * earlier watchers. onEvent marks a synced file dirty on a close-write and appends the path. It
 * posts a create, delete or modify message with a category bitmask to resultHandler, and after a
 * close-write it posts a delayed message to delayHandler.
 */
package app.ui;

import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.other.MultiFileObserver;

import app.cache2.RecentFileUtil;
import app.cloudfile.FileListManager;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.path.PathUtils;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileChangeListener extends MultiFileObserver {
    public Handler delayHandler;
    public Handler resultHandler;
    /**
     * Maps a root path to a map from watched folder to watcher. Because the constructor clears
     * before it adds, each root ends up with one watcher after construction.
     */
    public static Map<String, Map<String, FileChangeListener>> rootPaths = new HashMap<>();
    /**
     * Holds each watcher's pending full paths. onEvent appends to them and clearChanges empties
     * them.
     */
    public static Map<FileChangeListener, ArrayList<String>> resultPaths = new HashMap<>();
    public String folderPath;
    /**
     * Watches the given folder and replaces any watchers registered earlier under the same root path.
     *
     * @param rootPath The root path the watcher is registered under.
     * @param path The folder to watch.
     */
    public FileChangeListener(String rootPath, String path) {
        super(path,
                FileObserver.CREATE | FileObserver.DELETE | FileObserver.CLOSE_WRITE
                        | FileObserver.MODIFY | FileObserver.MOVED_FROM | FileObserver.MOVED_TO);
        this.folderPath = path;
        synchronized (FileChangeListener.class) {
            Map<String, FileChangeListener> pathCaches = rootPaths.get(rootPath);
            // Earlier watchers for this root are stopped and their pending lists removed before
            // this one is registered.
            if (pathCaches != null) {
                for (FileChangeListener listener : pathCaches.values()) {
                    listener.stopWatching();
                    resultPaths.remove(listener);
                }
                pathCaches.clear();
            } else {
                pathCaches = new HashMap<>();

            }
            pathCaches.put(path, this);
            rootPaths.put(rootPath, pathCaches);
            resultPaths.put(this, new ArrayList<>());
        }
    }

    /**
     * Empties both maps without stopping any watcher and without taking the class lock.
     */
    public static void clearAll() {
        resultPaths.clear();
        rootPaths.clear();
    }
    /**
     * Uses a plain string-prefix test. With a pending path "/a/b/c.txt", the query "/a/b" matches,
     * and "/a/b" would also match "/a/bx.txt".
     */
    public boolean hasPendingChange(String path) {
        if (path == null) {
            return false;
        }
        synchronized (FileChangeListener.class) {
            ArrayList<String> pathList = resultPaths.get(this);
            if (pathList == null || pathList.isEmpty()) {
                return false;
            }

            return pathList.stream().anyMatch(p -> p.startsWith(path));
        }
    }

    @Override
    public void onEvent(int event, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The event path is relative to the watched folder. For example, folder "/s/d" and event
        // path "x.txt" give "/s/d/x.txt".
        String fullPath = new StringBuilder(folderPath).append(File.separator).append(path)
            .toString();
        if (event == FileObserver.CLOSE_WRITE) {
            EntityMeta entityMeta = CloudSyncManager.getInstance().querySyncMetaByPath(fullPath);
            // Only a sync record found for this path whose isDir is 0 gets setDirty(1).
            if (entityMeta != null && entityMeta.getIsDir() == 0) {
                FileLog.info("FileChangeListener",
                    "onEvent():change path " + PathUtils.getLogPath(fullPath));
                entityMeta.setDirty(1);
            }
        }

        synchronized (FileChangeListener.class) {
            // Adds the path to every watcher registered for this folder under any root. The
            // watchers are looked up through the maps rather than through this.
            for (Map<String, FileChangeListener> pathCaches : rootPaths.values()) {
                if (pathCaches.containsKey(folderPath)) {
                    resultPaths.get(pathCaches.get(folderPath)).add(fullPath);
                }
            }
        }

        // Only create, delete, modify and the two move events reach resultHandler. A CLOSE_WRITE
        // is handled only by the delayed branch below.
        if (resultHandler != null && (event == FileObserver.CREATE || event == FileObserver.DELETE
                || event == FileObserver.MODIFY || event == FileObserver.MOVED_FROM
                || event == FileObserver.MOVED_TO)) {

            String xcloudPath = StoragePathManager.getInstance().getInternalStoragePath();

            // Skips paths containing "/." (hidden entries), paths outside internal storage, and
            // the listed directories. For example, "/s/.cache/a" is skipped.
            if (fullPath.contains("/.") || !fullPath.contains(xcloudPath)
                || fullPath.contains(RecentFileUtil.LC_AGENT_DIRECTORY_PATH)
                || fullPath.contains(RecentFileUtil.BETACLUB_DIRECTORY_PATH)
                || fullPath.contains(RecentFileUtil.HI_VIEW_DIRECTORY_PATH)
                || fullPath.contains(RecentFileUtil.HI_VIEW_TUNNEL_DIRECTORY_PATH)) {
                return;
            }
            Message msg = resultHandler.obtainMessage();
            Bundle bundle = new Bundle();
            // arg1 is 1 for create or move-in, 2 for delete or move-out, and 3 for modify.
            msg.what = 100;
            switch (event) {
                case FileObserver.CREATE:
                case FileObserver.MOVED_TO:
                    msg.arg1 = 1;
                    break;
                case FileObserver.DELETE:
                case FileObserver.MOVED_FROM:
                    msg.arg1 = 2;
                    break;
                case FileObserver.MODIFY:
                    msg.arg1 = 3;
                    break;
                default:
                    return;
            }

            int categoryType = 0;
            // A deleted or moved-out file no longer exists, so type and category are computed only
            // for the other events. Removal messages carry no categoryType key.
            if (event != FileObserver.DELETE && event != FileObserver.MOVED_FROM) {
                File changeFile = new File(fullPath);
                FileTypeResolver fileTypeResolver = FileTypeResolver.of(changeFile);
                String suffix = fileTypeResolver.getSuffix();

                byte fileType = HiDiskCommonUtil.getFileType(changeFile.getPath(), suffix);
                // A file whose type is not valid produces no message at all.
                if (!HiDiskCommonUtil.isValidFileType(fileType)) {
                    return;
                }
                categoryType = getCategoryType(fileType, changeFile.lastModified(), fullPath);
                bundle.putInt("categoryType", categoryType);
            }

            bundle.putString("path", fullPath);
            // rid is always -1 from this source.
            bundle.putInt("rid", -1);
            bundle.putString("folderPath", folderPath);
            msg.setData(bundle);
            resultHandler.sendMessage(msg);
        }
        // Sends a delayed message, due 500 ms later, only when queryYourPhoneMode is false and the
        // FileListManager state is 0. Each close-write posts its own message, and none are removed
        // first.
        if (event == FileObserver.CLOSE_WRITE && delayHandler != null
            && !HiDiskCommonUtil.queryYourPhoneMode()
            && FileListManager.getInstance().getState() == 0) {
            Message message = Message.obtain();
            message.what = 1;
            delayHandler.sendMessageDelayed(message, 500L);
        }
    }

    public void clearChanges() {
        synchronized (FileChangeListener.class) {
            ArrayList<String> pathList = resultPaths.get(this);
            if (pathList != null) {
                pathList.clear();
            }
        }
    }

    /**
     * Reads the static map without the class lock and does not depend on this instance.
     */
    public boolean isWatching(String rootPath, String path) {
        Map<String, FileChangeListener> pathCaches = rootPaths.get(rootPath);
        if (pathCaches != null) {
            return pathCaches.containsKey(path);
        }
        return false;
    }

    public void clearResultHandler() {
        this.resultHandler = null;
    }

    public void setResultHandler(Handler handler) {
        this.resultHandler = handler;
    }

    /**
     * Drops the root and its watchers' pending lists without stopping the watchers.
     */
    public void removeWatchers(String rootPath) {
        synchronized (FileChangeListener.class) {
            Map<String, FileChangeListener> pathCaches = rootPaths.get(rootPath);
            if (pathCaches != null) {
                for (FileChangeListener listener : pathCaches.values()) {
                    resultPaths.remove(listener);
                }
            }
            rootPaths.remove(rootPath);
        }
    }

    /**
     * Sets bit fileType, and adds 0x80 when lastModifiedDate is at least daysAgoSeconds(now, 30)
     * and the path is not excluded. For example, fileType 2 gives 4, and a recent file with that
     * type gives 4 | 0x80 = 132.
     */
    public final int getCategoryType(byte fileType, long lastModifiedDate, String fullPath) {
        int categoryType = 1 << fileType;
        if ((lastModifiedDate >= RecentFileUtil.daysAgoSeconds(System.currentTimeMillis(), 30))
                && !isExcludedName(fullPath)) {
            return categoryType | 0x80;
        }
        return categoryType;
    }

    public final boolean isExcludedName(String fileName) {
        // Only the path is lowered before each exclude entry is checked as a substring, so an
        // entry must already be lower case to match.
        String lowerCaseName = fileName.toLowerCase();
        for (String excludedPath : RecentFileUtil.getExcludePath()) {
            if (lowerCaseName.contains(excludedPath)) {
                return true;
            }
        }
        return false;
    }
}
