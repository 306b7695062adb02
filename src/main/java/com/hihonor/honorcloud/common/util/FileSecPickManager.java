/*
 * Keeps per-request state for a file-picking flow, keyed by a request id string: selected
 * FileCache entries, weak references to the activities taking part, and selection listeners. All
 * three live in ConcurrentHashMaps of copy-on-write lists, and entries are created or dropped with
 * compute, computeIfAbsent and computeIfPresent so concurrent callers do not lose each other's
 * changes. Adding or removing files does not call listeners; a caller must invoke notifyListeners
 * itself after changing the selection. removeRequest clears only the selected files, and
 * removeRequestActivities only the activities, so ending a request takes both calls plus listener
 * removal.
 */
package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.filecache.FileCache;
import app.log3.FileLog;

public class FileSecPickManager {
    private static final String TAG = "FileSecPickManager_";

    /**
     * The lists here are the same objects getSelectFiles hands out, so clearing one in
     * removeRequest also empties any list a caller still holds.
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<FileCache>> selectedFilesByRequest;

    /**
     * Activities are held weakly so this map does not keep a destroyed activity alive; cleared
     * references stay until removeActivity passes over them or the request's entry is removed.
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<WeakReference<Activity>>> activitiesByRequest;

    public final ConcurrentHashMap<String, CopyOnWriteArrayList<SelectionChangeListener>> listenersByRequest;

    /**
     * The instance is built when this holder class is first used, normally through getInstance.
     */
    public static class InstanceHolder {
        public static final FileSecPickManager INSTANCE = new FileSecPickManager();

        public static FileSecPickManager getInstance() {
            return INSTANCE;
        }
    }

    public interface SelectionChangeListener {
        void onSelectionChanged(String requestId);
    }

    public FileSecPickManager() {
        selectedFilesByRequest = new ConcurrentHashMap<>();
        activitiesByRequest = new ConcurrentHashMap<>();
        listenersByRequest = new ConcurrentHashMap<>();
    }

    public static FileSecPickManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public CopyOnWriteArrayList<FileCache> getSelectFiles(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        return selectedFilesByRequest.get(requestId);
    }

    /**
     * Gives 0 for an empty id, an unknown request or an empty list, so callers need no null check.
     */
    public int getSelectFileCount(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return 0;
        }
        CopyOnWriteArrayList<FileCache> selectedFiles = selectedFilesByRequest.get(requestId);
        return selectedFiles != null && !selectedFiles.isEmpty() ? selectedFiles.size() : 0;
    }

    public void addSelectFile(String requestId, FileCache file) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (file == null) {
            return;
        }
        // The stored element is the result of copyFrom on a fresh FileCache, not the caller's
        // object. Nothing checks for an existing entry with the same path, so adding one file
        // twice stores it twice.
        FileCache fileCache = new FileCache().copyFrom(file);
        // compute creates the list at most once per request and adds to it atomically, even with
        // concurrent callers.
        selectedFilesByRequest.compute(requestId, (k, v) -> {
            CopyOnWriteArrayList<FileCache> files = v != null ? v : createFileList(requestId);
            files.add(fileCache);
            return files;
        });
    }

    public void removeSelectFile(String requestId, FileCache file) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (file == null) {
            return;
        }
        removeSelectFileByPath(requestId, file.getFilePath());
    }

    /**
     * Only the first entry with a matching path is removed; if a path was added twice, one entry
     * stays.
     */
    public void removeSelectFileByPath(String requestId, String filePath) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            CopyOnWriteArrayList<FileCache> selectedFiles = selectedFilesByRequest.get(requestId);
            if (selectedFiles == null || selectedFiles.isEmpty()) {
                return;
            }
            FileCache fileCache = null;
            for (FileCache fileSecItem : selectedFiles) {
                if (fileSecItem != null && TextUtils.equals(filePath, fileSecItem.getFilePath())) {
                    fileCache = fileSecItem;
                    break;
                }
            }
            if (fileCache != null) {
                selectedFiles.remove(fileCache);
            }
            // The entry is dropped once the list is empty, so getSelectFiles then returns null
            // rather than an empty list.
            if (selectedFiles.isEmpty()) {
                // computeIfPresent drops the entry only if its list is still empty, so a file added
                // meanwhile by another caller survives.
                selectedFilesByRequest.computeIfPresent(requestId, (k, v) -> v.isEmpty() ? null : v);
            }
        } catch (Exception e) {
            FileLog.warn(TAG, "delSelectFileList has Exception");
        }
    }

    /**
     * A file with an empty path is never reported as selected, even if an entry with an empty path
     * was added.
     */
    public boolean containFile(String requestId, FileCache file) {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        if (file == null) {
            return false;
        }
        String filePath = file.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        CopyOnWriteArrayList<FileCache> selectedFiles = selectedFilesByRequest.get(requestId);
        if (selectedFiles == null || selectedFiles.isEmpty()) {
            return false;
        }
        try {
            for (FileCache cache : selectedFiles) {
                if (cache != null && TextUtils.equals(filePath, cache.getFilePath())) {
                    return true;
                }
            }
        } catch (Exception e) {
            FileLog.warn(TAG, "containFile has Exception");
        }
        return false;
    }

    /**
     * addIfAbsent keeps one registration per listener, so registering twice still gives one
     * callback per notify.
     */
    public void addSelectionChangeListener(String requestId, SelectionChangeListener listener) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (listener == null) {
            return;
        }
        try {
            listenersByRequest.compute(requestId, (k, v) -> {
                CopyOnWriteArrayList<SelectionChangeListener> listeners =
                        v != null ? v : createListenerList(requestId);
                listeners.addIfAbsent(listener);
                return listeners;
            });
        } catch (Exception e) {
            FileLog.warn(TAG, "addSelectionChangeListener has Exception");
        }
    }

    /**
     * The loop walks a snapshot of the list, so a listener may remove itself during its callback.
     * An exception from any listener ends the loop and is only logged, so the listeners after it
     * are not called for that notify.
     */
    public void notifyListeners(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            FileLog.warn(TAG, "notifyListeners requestId is null or empty");
            return;
        }
        FileLog.info(TAG, "notifyListeners requestId:" + requestId);
        try {
            CopyOnWriteArrayList<SelectionChangeListener> listeners = listenersByRequest.get(requestId);
            if (listeners == null) {
                return;
            }
            for (SelectionChangeListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onSelectionChanged(requestId);
            }
        } catch (Exception e) {
            FileLog.warn(TAG, "notifyListeners has Exception");
        }
    }

    /**
     * The empty list's entry is dropped through computeIfPresent, so a listener added at the same
     * time by another caller keeps its entry.
     */
    public void removeSelectionChangeListener(String requestId, SelectionChangeListener listener) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (listener == null) {
            return;
        }
        try {
            CopyOnWriteArrayList<SelectionChangeListener> listeners = listenersByRequest.get(requestId);
            if (listeners == null) {
                return;
            }
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listenersByRequest.computeIfPresent(requestId, (k, v) -> v.isEmpty() ? null : v);
            }
        } catch (Exception e) {
            FileLog.warn(TAG, "removeSelectionChangeListener has Exception");
        }
    }

    /**
     * The same activity can be added more than once; each call adds another weak reference.
     */
    public void addActivity(String requestId, Activity activity) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            WeakReference<Activity> weakActivity = new WeakReference<>(activity);
            activitiesByRequest.computeIfAbsent(requestId, (k) -> createActivityList(requestId)).add(weakActivity);
        } catch (Exception e) {
            FileLog.error(TAG, "addActivityList has exception");
        }
    }

    /**
     * The loop stops at the first reference to this activity, so cleared references after it
     * remain, as do any further references to the same activity. For example, with entries
     * cleared, target, cleared, it removes the first two and leaves the last.
     */
    public void removeActivity(String requestId, Activity activity) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            CopyOnWriteArrayList<WeakReference<Activity>> existActivities = activitiesByRequest.get(requestId);
            if (existActivities == null || existActivities.isEmpty()) {
                return;
            }
            List<WeakReference<Activity>> toRemove = new ArrayList<>();
            for (WeakReference<Activity> weakRef : existActivities) {
                Activity curActivity = weakRef.get();
                // Cleared references are dropped along the way
                if (curActivity == null) {
                    toRemove.add(weakRef);
                    continue;
                }
                if (curActivity == activity) {
                    toRemove.add(weakRef);
                    break;
                }
            }
            existActivities.removeAll(toRemove);
            if (existActivities.isEmpty()) {
                // The two-argument remove drops the entry only if it still maps to this list, so a
                // list that another caller swapped in is kept.
                activitiesByRequest.remove(requestId, existActivities);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "delActivityList has exception");
        }
    }

    /**
     * Finishes every live activity of the request that is not already finishing, then forgets the
     * request's activity list; selected files and listeners stay in place.
     */
    public void removeRequestActivities(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            FileLog.warn(TAG, "removeRequestActivityId requestId is null or empty");
            return;
        }
        try {
            CopyOnWriteArrayList<WeakReference<Activity>> existActivities = activitiesByRequest.get(requestId);
            if (existActivities == null || existActivities.isEmpty()) {
                activitiesByRequest.remove(requestId);
                return;
            }
            // An index loop over the copy-on-write list sees the list as it is on each get, so an
            // entry removed meanwhile is not revisited.
            for (int i = 0; i < existActivities.size(); i++) {
                WeakReference<Activity> weakRef = existActivities.get(i);
                if (weakRef != null) {
                    Activity curActivity = weakRef.get();
                    if (curActivity != null && !curActivity.isFinishing()) {
                        curActivity.finish();
                    }
                }
            }
            activitiesByRequest.remove(requestId);
        } catch (Exception e) {
            FileLog.error(TAG, "getCurSecActivity has exception");
        }
    }

    /**
     * Returns the first live activity whose runtime class name equals the fixed name exactly; a
     * subclass of that activity does not match.
     */
    public Activity getCurSecActivity(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        try {
            CopyOnWriteArrayList<WeakReference<Activity>> existActivities = activitiesByRequest.get(requestId);
            if (existActivities == null || existActivities.isEmpty()) {
                return null;
            }
            for (int i = 0; i < existActivities.size(); i++) {
                WeakReference<Activity> weakRef = existActivities.get(i);
                if (weakRef != null) {
                    Activity curActivity = weakRef.get();
                    if (curActivity != null && "com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity"
                            .equals(curActivity.getClass().getName())) {
                        return curActivity;
                    }
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getCurSecActivity has exception");
        }
        return null;
    }

    /**
     * Clearing before removing also empties the list for any caller still holding it from
     * getSelectFiles.
     */
    public void removeRequest(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            FileLog.warn(TAG, "removeRequestId requestId is null or empty");
            return;
        }
        try {
            CopyOnWriteArrayList<FileCache> existFiles = selectedFilesByRequest.get(requestId);
            if (existFiles == null || existFiles.isEmpty()) {
                selectedFilesByRequest.remove(requestId);
                return;
            }
            existFiles.clear();
            selectedFilesByRequest.remove(requestId);
        } catch (Exception e) {
            FileLog.warn(TAG, "removeRequestId has Exception");
        }
    }

    /**
     * The key is not used; each call returns a new empty list.
     */
    public static CopyOnWriteArrayList<SelectionChangeListener> createListenerList(String key) {
        return new CopyOnWriteArrayList<>();
    }

    public static CopyOnWriteArrayList<FileCache> createFileList(String key) {
        return new CopyOnWriteArrayList<>();
    }

    public static CopyOnWriteArrayList<WeakReference<Activity>> createActivityList(String key) {
        return new CopyOnWriteArrayList<>();
    }
}
