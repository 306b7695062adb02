/*
 * Background task that turns a list of file cache entries into share file paths. call walks the
 * list and lets FileListFragment add each item's paths, clears the input list, then posts the
 * result through BackgroundExecutor as a ShareDataRunnable. A null list posts an empty result.
 */
package com.hihonor.honorcloud.view.fragment.base;

import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.task.base.ICSingle;

import java.util.ArrayList;
import java.util.Iterator;

import app.common3.BackgroundExecutor;

import app.filecache.FileCache;

import model.FileItem;

public class ShareDataTask extends ICSingle {
    public final int type;
    public final ArrayList list;
    public final FileListFragment fragment;
    public final FileListFragment.GetShareDataInterface callback;

    public ShareDataTask(FileListFragment fragment, ArrayList list, int type, FileListFragment.GetShareDataInterface callback) {
        this.fragment = fragment;
        this.list = list;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void call() throws CException {
        ArrayList<String> shareList = new ArrayList<>();
        if (this.list == null) {
            // A null input still reaches the callback, with an empty list.
            postShareData(shareList);
            return;
        }
        Iterator it = this.list.iterator();
        while (it.hasNext()) {
            // Each element must be a FileCache or the cast throws ClassCastException; assigning it
            // to FileItem means FileCache is a FileItem type.
            FileItem fileItem = (FileCache) it.next();
            // shareList is passed in so addShareFilePaths can add this item's paths to it.
            FileListFragment.addShareFilePaths(this.fragment, fileItem.getFile(), shareList);
        }
        // The caller's list is emptied after it is read, so the caller must not rely on its old
        // contents.
        this.list.clear();
        postShareData(shareList);
    }

    public final void postShareData(ArrayList<String> list) {
        // The result is handed to BackgroundExecutor.post rather than delivered on the thread
        // running call.
        BackgroundExecutor.post(new ShareDataRunnable(this, list));
    }
}
