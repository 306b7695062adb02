/*
 * Holds values handed from one part of the app to another in a lazily created process-wide
 * instance, built with double-checked locking on the volatile instance field. pollFiles and
 * takeCachedObject read and clear in one step, so the next reader gets null; the fields themselves
 * are not guarded by any lock.
 */
package storage;

import app.filemodel.BoxFileInfo;
import app.filemodel.LocalFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于进行值的传递的中介者
 */
public final class PendingState {
    public List<LocalFileItem> folders;
    public List<BoxFileInfo> files;
    public Object cachedObject;
    public boolean enabled = false;
    public static volatile PendingState instance;

    public static PendingState getInstance() {
        if (instance == null) {
            synchronized (PendingState.class) {
                if (instance == null) {
                    instance = new PendingState();
                }
            }
        }
        return instance;
    }

    public void clearFiles() {
        files = null;
    }

    public void clearCachedObject() {
        cachedObject = null;
    }

    public List<BoxFileInfo> pollFiles() {
        List<BoxFileInfo> result = files;
        files = null;
        return result;
    }

    public Object getCachedObject() {
        return cachedObject;
    }

    public List<LocalFileItem> getFolders() {
        return folders;
    }

    public Object takeCachedObject() {
        Object result = this.cachedObject;
        // 立即清空 cachedObject
        clearCachedObject();
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setFiles(List<BoxFileInfo> files) {
        // Stores a copy, so later changes to the caller's list are not seen; a null list throws
        // NullPointerException from the ArrayList constructor.
        this.files = new ArrayList<>(files);
    }

    public void setCachedObject(Object cachedObject) {
        this.cachedObject = cachedObject;
    }

    public void setFolders(List<LocalFileItem> folders) {
        // Keeps the caller's list itself, unlike setFiles.
        this.folders = folders;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
