/*
 * Checked exception naming the path that ran out of space; isMounted lets a catcher wait a second,
 * then check whether the storage root holding that path is still mounted and present.
 */
package com.hihonor.honorcloud.common.presenter.logic.exception;

import android.text.TextUtils;

import java.io.File;

import app.log3.FileLog;
import app.scan3.StoragePathManager;

/**
 * no space exception
 * caused by lack of space
 *
 */
public class NoSpaceException extends Exception {
    private static final long serialVersionUID = -6987629746092229577L;

    public String path;

    public NoSpaceException(String path) {
        this.path = path;
    }

    /**
     * sleep for a moment, avoid hard disk scheduling delay exception
     *
     * @return boolean
     */
    public boolean isMounted() {
        // The pause runs before the check; an interrupt only cuts it short and is logged, and the
        // check still runs.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            FileLog.d("NoSpaceException", "Thread.sleep error");
        }

        String rootPath = StoragePathManager.getInstance().getRootPathOrDefault(path);
        boolean mounted = StoragePathManager.getInstance().isStorageMounted(rootPath);
        // Stays false unless storage reports mounted, the root is non-empty and that directory
        // exists.
        boolean result = false;
        if (mounted) {
            if (!TextUtils.isEmpty(rootPath)) {
                result = new File(rootPath).exists();
            }
            FileLog.w("NoSpaceException", "Mounted successfully.");
        } else {
            FileLog.e("NoSpaceException", "unMounted.");
        }

        return result;
    }

    @Override
    public String toString() {
        return "There are not enough space to use in:" + path;
    }
}
