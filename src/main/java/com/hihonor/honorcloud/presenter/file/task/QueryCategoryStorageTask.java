/*
 * Runnable that reads from the category database the storage size one category takes under a root
 * path, and posts that size to a Handler.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.os.Handler;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;

/**
 * 查询分类占用的空间大小
 */
public class QueryCategoryStorageTask implements Runnable {

    private Handler mRefreshHandler;

    private int index;

    private String mStoragePath;

    public QueryCategoryStorageTask(int index, Handler handler, String rootPath) {
        this.index = index;
        mRefreshHandler = handler;
        mStoragePath = rootPath;
    }

    @Override
    public void run() {
        Context context = AppManager.getInstance().getApplicationContext();
        long size = CategoryDBHelper.getFileTypeSize(context, index, mStoragePath);
        // The category index doubles as the message what and the size is boxed into obj as a Long,
        // so one handler can tell apart the results of several such tasks.
        mRefreshHandler.obtainMessage(index, Long.valueOf(size)).sendToTarget();
    }
}
