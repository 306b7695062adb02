/*
 * Keeps an in-memory map of bookmarks keyed by file path that mirrors the bookmark database, so
 * checks such as isBookMarked never query the database. Adds, removes and renames update the map,
 * either on the calling thread or inside the background task, and the database work runs as a
 * CollectTask on TaskExecutor; a Boolean or Integer result is sent to an optional Handler as a
 * success or failure message. Deletions also tell CloudSyncManager to sync. A ContentObserver
 * running on its own HandlerThread reloads the whole map when the bookmark URI is notified, and
 * raises the bookmarkChanged flag.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import bookmark.BookMarkDbManager;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;

import com.hihonor.honorcloud.base.task.base.ICSingle;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

import fileutil.FileUtils2;
import app.path.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BookMark Manager Class
 */
public class BookMarkManager {
    public static volatile BookMarkManager sInstance;

    /**
     * Key is the path exactly as given (File.getPath or FileCache.getFilePath), so two spellings
     * of the same file are different keys.
     */
    public ConcurrentHashMap<String, AppDownloadAndBookmark> bookMarks = new ConcurrentHashMap<>();

    /**
     * Used both to register the observer and to match the URI that onChange receives.
     */
    public final Uri bookMarkUri = Uri.parse("content://com.hihonor.filemanager.GeneralFileManagerProvider/bookMarkChanged");

    /**
     * Read and written here only through isSyncPaused and setSyncPaused.
     */
    public static boolean isSyncPaused = false;

    /** Set when the bookmarks changed outside this screen; the recent list refreshes and clears it. */
    public static volatile boolean bookmarkChanged = false;

    public ContentObserver observer;

    /**
     * Obtains BookMarkManager instance
     *
     * @return BookMarkManager instance
     */
    public static BookMarkManager getInstance() {
        // The observer is registered and the reload is submitted while the lock is held, so a
        // second caller cannot get an instance without its observer; the map may still be empty
        // until the background reload finishes.
        if (sInstance == null) {
            synchronized (BookMarkManager.class) {
                if (sInstance == null) {
                    sInstance = new BookMarkManager();
                    sInstance.initObserver();
                    sInstance.refreshBookMarks();
                }
            }
        }

        return sInstance;
    }

    public final void putBookMark(AppDownloadAndBookmark bookMarkInfo) {
        bookMarks.put(bookMarkInfo.getPath(), bookMarkInfo);
    }

    public final void initObserver() {
        // A new thread is started on every call; getInstance calls this once per instance.
        HandlerThread handlerThread = new HandlerThread("BookMarkChangedHandlerThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        if (bookMarks == null) {
            handler.post(this::refreshBookMarks);
        }
        // onChange runs on the HandlerThread's looper, not on the main thread.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri url) {
                if (url == null) {
                    return;
                }
                // Registration below includes descendants, so child URIs also arrive here, but
                // only an exact match with bookMarkUri triggers a reload.
                if (TextUtils.equals(url.toString(), getBookMarkUri(BookMarkManager.this).toString())) {
                    // refreshBookMarks only submits the reload, so the flag set next can be seen
                    // before the map has been reloaded.
                    refreshBookMarks();
                    setBookmarkChanged(true);
                }
            }
        };

        Context appContext = AppManager.getInstance().getContext();
        // With no application context the observer is never registered, and outside changes are
        // not picked up until some other call reloads the map.
        if (appContext != null) {
            appContext.getContentResolver().registerContentObserver(bookMarkUri, true, observer);
        }
    }

    public void deleteBookMark(String filePath, Handler handler) {
        // The map entry goes first, so isBookMarked turns false at once while the database delete
        // is still queued.
        bookMarks.remove(filePath);
        CollectTask deleteBookMarkTask = new CollectTask(handler, () -> deleteBookMarkData(filePath));
        TaskExecutor.getInstance().submitTask(deleteBookMarkTask, false);
        // The sync calls run right after submitting, not after the database delete has finished.
        CloudSyncManager.getInstance().notifyDeleteData();
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    /**
     * Returned as Object so CollectTask can map the result to a success or failure message.
     */
    public static Object deleteBookMarkData(String filePath) {
        return BookMarkDbManager.deleteBookmark(filePath);
    }

    public static Object deleteBookMarksByPrefixData(String directory) {
        // The folder row and the rows below it are deleted, so a sibling such as "/sd/Docs" stays.
        String dirPrefix = directory.endsWith(File.separator) ? directory : directory + File.separator;
        // The non-short-circuit | runs both deletes, and the result is true if either one
        // succeeded.
        return BookMarkDbManager.deleteBookmark(directory) | BookMarkDbManager.deleteBookmark4Dir(dirPrefix);
    }

    /**
     * remove BokMarks
     *
     * @param filecacheList filecacheList
     */
    public void removeBookMarks(ArrayList<FileCache> filecacheList, Handler handler) {
        // The copy keeps later changes the caller makes to its list from reaching the background
        // task.
        ArrayList<FileCache> cloneList = new ArrayList<>(filecacheList);
        CollectTask deleteBookMarkTask = new CollectTask(handler, () -> removeBookMarksTask(cloneList));
        TaskExecutor.getInstance().submitTask(deleteBookMarkTask, false);
        CloudSyncManager.getInstance().notifyDeleteData();
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    /**
     * Runs on a TaskExecutor thread, so unlike deleteBookMark the map entries are removed in the
     * background, not when removeBookMarks returns.
     */
    public final Object removeBookMarksTask(ArrayList<FileCache> filecacheList) {
        FileLog.info("BookMarkManager", "removeBookMark,size:" + filecacheList.size());
        Integer operateCancelBookmark = 13;
        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024).putParam("selectednum", filecacheList.size()).putParam("operate", operateCancelBookmark));
        // Counts the selected files that have a cloud status; this count is reported separately
        // from the total selection size.
        int cancelBookmark = (int) filecacheList.stream().filter(CloudUtils::hasCloudStatus).count();
        ReportUtil.reportCloudOperateBySource(ReportParamCache.getInstance().getParam(990360085).putParam("num", cancelBookmark).putParam("operate", operateCancelBookmark), ReportParamCache.getInstance().getParam(990360024).getIntParam("source"));
        // Null entries and empty paths are skipped for the map removal.
        for (FileCache fileInfo : filecacheList) {
            if (fileInfo == null || TextUtils.isEmpty(fileInfo.getFilePath())) {
                continue;
            }
            bookMarks.remove(fileInfo.getFilePath());
        }
        // every bookmark is deleted; the result is true only if all deletions succeed
        boolean result = true;
        for (FileCache fileInfo : filecacheList) {
            if (fileInfo == null) {
                continue;
            }
            // Putting the delete call before && keeps it running after an earlier failure; results
            // true, false, true give false.
            result = BookMarkDbManager.deleteBookmark(fileInfo.getFilePath()) && result;
        }
        return result;
    }

    /**
     * delete BookMarks
     *
     * @param directory directory
     */
    public void deleteBookMarksByPrefix(String directory, Handler handler) {
        // A ConcurrentHashMap key set allows removal while iterating. The folder itself and paths
        // below it match: "/sd/Doc" does not match "/sd/Docs/a".
        String dirPrefix = directory.endsWith(File.separator) ? directory : directory + File.separator;
        for (String path : bookMarks.keySet()) {
            if (path.equals(directory) || path.startsWith(dirPrefix)) {
                bookMarks.remove(path);
            }
        }
        CollectTask deleteSecretBookTask = new CollectTask(handler, () -> deleteBookMarksByPrefixData(directory));
        TaskExecutor.getInstance().submitTask(deleteSecretBookTask, false);
        CloudSyncManager.getInstance().notifyDeleteData();
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    /**
     * Works on the list it is given, which shadows the bookMarks field.
     */
    public final void reportCollectDetail(CopyOnWriteArrayList<AppDownloadAndBookmark> bookMarks) {
        ArrayList<String> dirs = new ArrayList<>();
        for (AppDownloadAndBookmark bookMarkInfo : bookMarks) {
            dirs.add(bookMarkInfo.getPath());
        }
        // Indices 0 to 7 are read next, so countFileTypes must return at least eight counts.
        Integer[] counts = HiDiskCommonUtil.countFileTypes(dirs);
        ReportUtil.reportDirCounts(counts[0], counts[1],
                counts[2], counts[3],
                counts[4], counts[5],
                counts[6],
                counts[7]);
    }

    /**
     * load BookMarks
     */
    public void loadBookMarks() {
        // Queries the database on the calling thread; refreshBookMarks is the path that runs it in
        // the background.
        replaceBookMarks(new CopyOnWriteArrayList<>(BookMarkDbManager.queryAllBookmarks()));
    }

    /**
     * replace BookMarks
     *
     * @param bookMarkInfos bookMarkInfos
     */
    public void replaceBookMarks(CopyOnWriteArrayList<AppDownloadAndBookmark> bookMarkInfos) {
        // Loaded entries are put before stale ones are removed, so a reader never sees an empty
        // or partial map.
        Set<String> loadedPaths = new HashSet<>();
        for (AppDownloadAndBookmark bookMarkInfo : bookMarkInfos) {
            putBookMark(bookMarkInfo);
            loadedPaths.add(bookMarkInfo.getPath());
        }
        // Removes entries missing from the loaded set: a map of {a, b} loaded with {b, c} becomes
        // {a, b, c} and then {b, c}.
        bookMarks.keySet().retainAll(loadedPaths);
        // The detail report is sent only when the stored time has expired, and the time is saved
        // after sending.
        if (ReportUtil.isReportExpired("report_collect_detail_time")) {
            reportCollectDetail(bookMarkInfos);
            ReportUtil.saveLastReportTime("report_collect_detail_time");
        }
    }

    /**
     * Rename BookMark
     *
     * @param f      the file to be rename
     * @param newDir newDir
     */
    public void renameBookMark(File oldFile, File newDir) {
        if (oldFile == null || newDir == null) {
            return;
        }
        // Only a path that is already bookmarked is renamed; any other path is ignored.
        AppDownloadAndBookmark oldInfo = bookMarks.get(oldFile.getPath());
        if (oldInfo == null) {
            return;
        }
        bookMarks.remove(oldFile.getPath());
        // The type comes from the file system at call time: 0 when the new path is an existing
        // regular file, and 1 otherwise, including when it does not exist.
        AppDownloadAndBookmark newInfo = new AppDownloadAndBookmark(newDir.getName(), newDir.getPath(), newDir.isFile() ? 0 : 1);
        bookMarks.put(newInfo.getPath(), newInfo);
        // The handler is null, so nobody is told whether the database update worked.
        CollectTask deleteSecretBookTask = new CollectTask(null, () -> renameFile(oldFile, newDir));
        TaskExecutor.getInstance().submitTask(deleteSecretBookTask, false);
    }

    public static Object renameFile(File oldFile, File newDir) {
        return BookMarkDbManager.updateBookmark(oldFile.getPath(), newDir);
    }

    /**
     * Rename BookMark File
     *
     * @param oldFile oldFile
     * @param newFile newFile
     */
    public void renameBookMarkFile(File oldFile, File newFile) {
        if (oldFile == null || newFile == null) {
            return;
        }
        // Anything that is not an existing directory, a missing path included, is handled as a
        // single bookmark rename.
        if (!newFile.isDirectory()) {
            renameBookMark(oldFile, newFile);
            return;
        }
        String oldDir = PathUtils.getFilePath(oldFile);
        if (TextUtils.isEmpty(oldDir)) {
            return;
        }
        // Paths under these two roots get no bookmark updates on a folder rename.
        if (oldDir.startsWith("/mnt/media_rw") || oldDir.startsWith("/data/samba")) {
            return;
        }
        String newDir = PathUtils.getFilePath(newFile);
        // Folder renames rewrite every matching bookmark, so that work runs on a TaskExecutor
        // thread.
        CollectTask renameBookMark = new CollectTask(null, () -> renameFolderMarks(oldDir, newDir));
        TaskExecutor.getInstance().submitTask(renameBookMark, false);
    }

    public final Object renameFolderMarks(String oldFilePath, String newFilePath) {
        // Goes through the singleton, which is the same map as this instance when it is the shared
        // manager.
        BookMarkManager bookmarkManager = BookMarkManager.getInstance();
        Set<String> paths = bookmarkManager.getBookMarks().keySet();
        // Iterates a copy of the key set, so keys added by renameBookMark are not visited.
        String oldPrefix = oldFilePath.endsWith(File.separator) ? oldFilePath : oldFilePath + File.separator;
        for (String path : new ArrayList<>(paths)) {
            if (!path.equals(oldFilePath) && !path.startsWith(oldPrefix)) {
                continue;
            }
            File oldFile = new File(path);
            String newDirPath = "";
            if (path.equals(oldFilePath)) {
                newDirPath = newFilePath;
            } else {
                // Keeps the part after the old folder: old "/sd/A", new "/sd/B" and path
                // "/sd/A/x.txt" give "/x.txt" and then "/sd/B/x.txt".
                String subPluse = path.substring(oldFilePath.length(), path.length());
                newDirPath = new StringBuilder(newFilePath).append(subPluse).toString();
            }
            File newFile = FileUtils2.getFile(newDirPath);
            // Each match updates the map at once and queues its own database update.
            renameBookMark(oldFile, newFile);
        }
        // Always true, because the queued database updates report nothing back here.
        return true;
    }

    /**
     * add file to bookmark
     */
    public void addBookMark(AppDownloadAndBookmark bookMarkInfo, Handler handler) {
        // The map is updated before the save is queued, so the path reads as bookmarked even if
        // the database write later fails.
        bookMarks.put(bookMarkInfo.getPath(), bookMarkInfo);
        CollectTask addBookMarkTask = new CollectTask(handler, () -> saveBookMark(bookMarkInfo));
        TaskExecutor.getInstance().submitTask(addBookMarkTask, false);
    }

    public static Object saveBookMark(AppDownloadAndBookmark bookMarkInfo) {
        return BookMarkDbManager.addBookmark(bookMarkInfo);
    }

    /**
     * add file to bookmark
     *
     * @param file file
     */
    public void addBookMarkFile(File file, Handler handler) {
        // The type is 0 for an existing regular file and 1 otherwise.
        addBookMarkInfo(file.getName(), file.getPath(), file.isFile() ? 0 : 1, handler);
    }

    /**
     * add file to bookmark
     *
     * @param name    name
     * @param path    path
     * @param type    type
     * @param handler handler
     */
    public void addBookMarkInfo(String name, String path, int type, Handler handler) {
        AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(name, path, type);
        addBookMark(bookMarkInfo, handler);
    }

    /**
     * Add BookMarks
     *
     * @param fileList fileList
     */
    public void addBookMarks(ArrayList<FileCache> fileList, Handler handler) {
        // The copy keeps later changes the caller makes to its list from reaching the background
        // task.
        ArrayList<FileCache> cloneList = new ArrayList<>(fileList);
        FileLog.info("BookMarkManager", "addBookMark,size:" + cloneList.size());
        CollectTask addBookMarkTask = new CollectTask(handler, () -> addBookMarksTask(cloneList));
        TaskExecutor.getInstance().submitTask(addBookMarkTask, false);
    }

    public final Object addBookMarksTask(ArrayList<FileCache> fileList) {
        List<AppDownloadAndBookmark> bookmarkList = new ArrayList<>();
        // peek normalizes each file's cloud status before the filter reads it; count still has to
        // go through the filter, so the peek runs for every element.
        int cancelBookmark = (int) fileList.stream().peek(CloudUtils::getNormalizedCloudStatus).filter(CloudUtils::hasCloudStatus).count();
        Integer operateBookmark = 5;
        ReportUtil.reportCloudOperateBySource(ReportParamCache.getInstance().getParam(990360085).putParam("num", cancelBookmark).putParam("operate", operateBookmark), ReportParamCache.getInstance().getParam(990360024).getIntParam("source"));
        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024)
                .putParam("selectednum", fileList.size())
                .putParam("operate", operateBookmark));
        for (FileCache fileInfo : fileList) {
            // Skips null or empty paths, paths already in the map and files already flagged as
            // marked; a path listed twice is added once, because the first put makes
            // isBookMarkedPath true.
            if (fileInfo == null || TextUtils.isEmpty(fileInfo.getFilePath()) || isBookMarkedPath(fileInfo.getFilePath()) || fileInfo.isMarked()) {
                continue;
            }
            AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(fileInfo.getFileName(), fileInfo.getFilePath(), fileInfo.isFile() ? 0 : 1);
            bookmarkList.add(bookMarkInfo);
            // The map entry is added before the database save below, so readers see it during the
            // save.
            bookMarks.put(bookMarkInfo.getPath(), bookMarkInfo);
        }
        // every bookmark is saved; the result is true only if all saves succeed
        boolean result = true;
        for (AppDownloadAndBookmark bookMarkInfo : bookmarkList) {
            // The save call is on the left of && so later saves still run after a failure.
            result = BookMarkDbManager.addBookmark(bookMarkInfo) && result;
        }
        return result;
    }

    /**
     * check file is bookmark
     *
     * @param file file
     */
    public boolean isBookMarked(File file) {
        if (file == null) {
            return false;
        }
        // Exact key lookup on File.getPath, with no normalization of the path.
        AppDownloadAndBookmark markInfo = bookMarks.get(file.getPath());
        return markInfo != null;
    }

    /**
     * whether the path is bookmard
     *
     * @param path path
     * @return boolean
     */
    public boolean isBookMarkedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        AppDownloadAndBookmark markInfo = bookMarks.get(path);
        return markInfo != null;
    }

    /**
     * load Bookmarks if the list is empty
     */
    public void loadBookMarksIfEmpty() {
        if (bookMarks.isEmpty()) {
            // Synchronous query on the caller's thread; it runs only while the map is empty.
            List<AppDownloadAndBookmark> bookMarkInfos = BookMarkDbManager.queryAllBookmarks();
            replaceBookMarks(new CopyOnWriteArrayList<>(bookMarkInfos));
        }
    }

    /**
     * get ConcurrentHashMap
     *
     * @return ConcurrentHashMap
     */
    public ConcurrentHashMap<String, AppDownloadAndBookmark> getBookMarks() {
        return bookMarks;
    }

    /**
     * reload BookMarks from the database
     */
    public void refreshBookMarks() {
        // The null handler means the reload result is not delivered to anyone.
        CollectTask loadBookMarks = new CollectTask(null, () -> loadBookMarksTask());
        // Uses submit, not submitTask as the other operations do.
        TaskExecutor.getInstance().submit(loadBookMarks);
    }

    public final Object loadBookMarksTask() {
        loadBookMarks();
        return true;
    }

    public static boolean isSyncPaused() {
        return isSyncPaused;
    }

    public static void setSyncPaused(boolean syncPaused) {
        isSyncPaused = syncPaused;
    }

    public static Uri getBookMarkUri(BookMarkManager manager) {
        return manager.bookMarkUri;
    }

    public interface Collect<T> {
        T call();
    }

    public static class CollectTask extends ICSingle {
        /**
         * Raw type, so call returns Object, and only Boolean and Integer results are turned into
         * an outcome below.
         */
        public Collect collect;
        public Handler handler;

        public CollectTask(Handler handler, Collect collect) {
            this.handler = handler;
            this.collect = collect;
        }

        @Override
        public void call() {
            // A null collect does nothing, and no message is sent.
            if (collect != null) {
                Object result = collect.call();
                if (handler != null) {
                    // what 1: collect callback; arg1 10: success, 11: failure
                    Message message = Message.obtain();
                    message.what = 1;
                    if (result instanceof Boolean) {
                        if ((boolean) result) {
                            message.arg1 = 10;
                        } else {
                            message.arg1 = 11;
                        }
                    } else if (result instanceof Integer) {
                        // An Integer counts as success only when it is positive; 0 and negative
                        // values give 11.
                        if ((int) result > 0) {
                            message.arg1 = 10;
                        } else {
                            message.arg1 = 11;
                        }
                    }
                    // The message is handled on the handler's looper, so callers can update their
                    // UI from it.
                    handler.sendMessage(message);
                }
            }
        }
    }

    public static boolean isBookmarkChanged() {
        return bookmarkChanged;
    }

    public static void setBookmarkChanged(boolean changed) {
        // Set by the observer after an external change; the field comment says who clears it.
        bookmarkChanged = changed;
    }
}
