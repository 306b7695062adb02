/*
 * Exception carrying the path that ran out of space, with a check of whether that path's storage
 * root is still mounted and present.
 */
package com.huawei.appgallery.drive.docs.logic.exception;

import app.logging.DocsLogger;
import app.cloudquery.PathManager;

import android.text.TextUtils;

import java.io.File;

public class NoSpaceException extends Exception {

    private static final long serialVersionUID = -6987629746092229577L;

    public String path;

    public NoSpaceException(String  path) {
        super();
        this.path = path;
    }

    public boolean isMounted(){
        boolean isCheckPathOk = false;
        try {
            // isMounted blocks the calling thread for one second before checking; an interrupt
            // only cuts the pause short.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            DocsLogger.debug("NoSpaceException", "Thread.sleep error:" + e.toString());
        }

        String rootPath = PathManager.getInstance().getRootPathOrDefault(this.path);
        // The result is true only when the root reports mounted, is non-empty and exists on disk;
        // otherwise the state is logged and false is returned.
        if(PathManager.getInstance().getStorageState(rootPath)){
            if (!TextUtils.isEmpty(rootPath)) {
                isCheckPathOk = new File(rootPath).exists();
            }

            DocsLogger.warn("NoSpaceException", "Mounted:" + this.path
                + ":rootPath:" + rootPath + isCheckPathOk);
        }else{
            DocsLogger.error("NoSpaceException", "unMounted:" + this.path
                + ":rootPath:" + rootPath);
        }
        return isCheckPathOk;
    }

    @Override
    public String toString() {
        return "There are not enough space to use in:" + this.path;
    }

}
