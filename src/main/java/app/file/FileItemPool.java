/*
 * Keeps a bounded free list of FileItem objects so that callers reuse instances instead of
 * allocating new ones. The obtain methods take an item from the end of the shared list under
 * poolLock, or construct one when the list is empty, and then initialise it. recycleAll hands a
 * whole list to a background executor. That executor's task resets each item and returns it to the
 * list under the same lock. A release stops adding once the list reaches 512 entries and skips
 * items already pooled.
 */
package app.file;

import app.filebrowser.FileItem;

import app.logging.DocsLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileItemPool {
    public final static List<FileItem> pool = new ArrayList<>();
    public final static Object poolLock = new Object();

    /**
     * Core size 0 with an unbounded LinkedBlockingQueue means at most one worker runs. The
     * executor only adds threads beyond the core size when the queue refuses a task, and this
     * queue never does. Release tasks therefore run one at a time, and the idle thread ends after
     * 60 seconds.
     */
    public static volatile ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0,
                    2,
                    60L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());

    public static List getPool() {
        return pool;
    }

    public static FileItem obtainByFile(File file) {
        FileItem item = obtain();
        item.initByFile(file);
        return item;
    }

    public static FileItem obtainByName(String fileName, String extension) {
        FileItem item = obtain();
        item.initByName(fileName, extension);
        return item;
    }

    public static FileItem obtainCopy(FileItem fileItem) {
        FileItem copy = obtain();
        copy.clone(fileItem);
        return copy;
    }

    public static void recycleAll(List<FileItem> items) {
        executor.execute(new PoolReleaseTask(items));
    }

    // Reuses a pooled item when one is available.
    public static FileItem obtain() {
        synchronized (poolLock) {
            int pos = pool.size();
            // Taking from the tail lets ArrayList.remove return without shifting the remaining
            // elements.
            return pos > 0 ? pool.remove(pos - 1) : new FileItem();
        }
    }

    public static class PoolReleaseTask implements Runnable {
        public List<FileItem> items;

        public PoolReleaseTask(List<FileItem> items) {
            this.items = items;
        }

        @Override
        public void run() {
            if (items == null || items.size() == 0) {
                return;
            }
            synchronized (poolLock) {
                final int NUMBER = 512;
                try {
                    // curRemains is the free room under the 512 cap. For example, with 510 pooled
                    // items only two new items are added before the loop breaks. Items already
                    // pooled do not use up room.
                    int curRemains = NUMBER - FileItemPool.getPool().size();
                    for (FileItem item : items) {
                        if (curRemains > 0) {
                            item.reset();
                            // contains compares with equals in a linear scan, so an item already
                            // in the list is reset but not added a second time.
                            if (!FileItemPool.getPool().contains(item)) {
                                FileItemPool.getPool().add(item);
                                curRemains--;
                            }
                        } else {
                            break;
                        }
                    }
                } catch (ClassCastException ex) {
                    DocsLogger.error("FileCacheHelper", "ReleaseVThread fail");
                }
            }
            // The caller's list is emptied asynchronously after the release, so it must not be
            // read for its items once it has been passed to recycleAll.
            items.clear();
            items = null;
        }
    }
}
