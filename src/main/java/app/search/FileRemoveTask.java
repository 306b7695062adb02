/*
 * Prunes list entries whose backing files have disappeared from one of three adapters and then
 * reports the result to the handler as message 5. The constructor used picks the mode: a search
 * adapter sets globalMode, an installed-apk adapter sets cacheMode, and a file-list adapter leaves
 * both false. runTask calls reportRemoved, which checks storage permission, calls removeStale to
 * dispatch to the matching removal loop, and posts the outcome. Each loop checks the cancelled
 * flag between items. If cancellation is seen after removal, no message is posted at all.
 */
package app.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;

import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.util3.PageStackManager;
import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;

public class FileRemoveTask implements TaskObject {
    public Handler handler;
    public FileListAdapter fileAdapter;
    public SearchFileAdapter searchAdapter;
    public InstalledApkListAdapter cacheAdapter;
    public boolean cancelled;
    public boolean globalMode;
    public boolean cacheMode;
    /**
     * Holds the adapter's item count taken before pruning, not the number of items removed; it is
     * posted as "BeforeRemoveCount".
     */
    public int removedCount;
    public ArrayList<FileItem> removed;

    public FileRemoveTask(Handler handler, SearchFileAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
        this.globalMode = true;
        this.handler = handler;
    }

    public FileRemoveTask(Handler handler, FileListAdapter fileAdapter) {
        this.fileAdapter = fileAdapter;
        this.globalMode = false;
        this.handler = handler;
    }

    public FileRemoveTask(Handler handler, InstalledApkListAdapter cacheAdapter) {
        this.cacheAdapter = cacheAdapter;
        this.cacheMode = true;
        this.globalMode = false;
        this.handler = handler;
    }

    /**
     * Without storage permission nothing is pruned and the message carries only an empty "List".
     * In global mode "RemoveList" is a one-element list whose single element is the whole removed
     * list, so the receiver must unwrap it once.
     */
    public final void reportRemoved() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 5;
        Bundle bundle = new Bundle();
        ArrayList results = new ArrayList<>();
        boolean permission = PermissionAuthHolder.getAuth()
                .hasStoragePermission(AppManager.getInstance().getContext());

        if (!permission) {
            bundle.putParcelableArrayList("List", results);
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        removeStale();
        if (!cancelled) {
            if (globalMode) {
                results.add(removed);
                bundle.putParcelableArrayList("RemoveList", results);
            }
            bundle.putInt("BeforeRemoveCount", removedCount);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    public final void removeStale() {
        if (globalMode) {
            removeGlobalFiles();
        } else if (cacheMode) {
            removeCachedApks();
        } else {
            removeLocalCache();
        }
    }

    /**
     * The iterator removal, the adapter removal, the bookkeeping in removed and the page-stack
     * update all have to happen for the same item, so the list, the adapter and any selection
     * state stay consistent.
     */
    public final void removeEntry(ListIterator<FileItem> iter, FileItem item) {
        iter.remove();
        searchAdapter.removeFile(item);
        removed.add(item);
        notifyRemoved(item);
    }

    /**
     * removed is reset first, so each run reports only this run's removals, even when the adapter
     * is null and nothing is scanned.
     */
    public final void removeGlobalFiles() {
        removed = new ArrayList<>();
        if (searchAdapter == null) {
            return;
        }
        ArrayList<FileItem> files = searchAdapter.getFileList();
        removedCount = searchAdapter.getCount();
        try {
            ListIterator<FileItem> iter = files.listIterator();
            SearchHelper.getInstance();
            // The shared path list is edited in step with the pruned entries and written back
            // after the loop, so a later search does not offer paths that no longer exist.
            ArrayList<String> caches = SearchHelper.getFilePathList();
            while (iter.hasNext() && !cancelled) {
                FileItem file = iter.next();
                // Entries that are not FileCache have no backing File to check and are left in
                // place.
                if (file == null || !(file instanceof FileCache)) {
                    continue;
                }
                File realFile = ((FileCache) file).getFile();
                // A null File is treated the same as a missing one, so the entry is removed.
                if (realFile == null || !realFile.exists()) {
                    removeEntry(iter, file);
                    // Keep the cached path list in sync with the removed entries
                    if (caches != null) {
                        caches.remove(file.getFilePath());
                    }
                }
            }

            SearchHelper.getInstance();
            SearchHelper.setFilePathList(caches);
        } catch (Exception e) {
            FileLog.error("SearchFileRemoveThread", "removeGlobalFile Exception");
        }
    }

    /**
     * Unlike the global loop, this one does not record removals in removed, and it does not touch
     * the shared path list.
     */
    public final void removeCachedApks() {
        if (this.cacheAdapter == null) {
            return;
        }
        ArrayList<FileItem> files = this.cacheAdapter.getApkList();
        removedCount = cacheAdapter.getCount();

        if (files == null) {
            return;
        }

        try {
            ListIterator<FileItem> iter = files.listIterator();
            while (iter.hasNext() && !cancelled) {
                FileItem file = iter.next();
                // getFile() is called on every non-null item; any exception thrown there ends the
                // whole loop through the catch below, leaving the remaining items unchecked.
                if (file == null || file.getFile().exists()) {
                    continue;
                }
                iter.remove();
                this.cacheAdapter.removeApk(file);
                notifyRemoved(file);
            }
        } catch (Exception e) {
            FileLog.error("SearchFileRemoveThread", "removeInstalledApkCache Exception");
        }
    }

    /**
     * Private entries are skipped even when their file is missing, so they stay in the list.
     */
    public final void removeLocalCache() {
        if (fileAdapter == null) {
            return;
        }
        ArrayList<FileCache> files = fileAdapter.getFileList();
        removedCount = fileAdapter.getCount();
        if (files == null) {
            return;
        }

        try {
            ListIterator<FileCache> iter = files.listIterator();
            while (iter.hasNext() && !cancelled) {
                FileCache file = iter.next();
                if (file == null || file.getFile().exists() || file.isPrivate()) {
                    continue;
                }
                iter.remove();
                fileAdapter.removeFileItem(file);
                notifyRemoved(file);
            }
        } catch (Exception e) {
            FileLog.error("SearchFileRemoveThread", "removeLocalFileCache Exception");
        }
    }

    /**
     * Only when the page stack manager is enabled is the item also dropped from it and from the
     * file adapter's picker selection.
     */
    public final void notifyRemoved(FileItem item) {
        if (PageStackManager.getInstance().isEnabled()) {
            PageStackManager.getInstance().removeItem(item);
            if (fileAdapter != null) {
                fileAdapter.removeSecPickItem(item);
            }
        }
    }

    @Override
    public void runTask() throws InterruptedException {
        reportRemoved();
    }

    @Override
    public void onCancelTask() {
        // This only sets the flag; the removal loops and reportRemoved read it to stop early and
        // to suppress the result message.
        cancelled = true;
    }
}
