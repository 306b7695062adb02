/*
 * Loads an auto-bookmark list on the task's thread and hands it to a Handler as message what 4568.
 * A true query flag loads the full list through getAutoBookMarkList; false loads the list for the
 * stored package name through getAutoBookMarkPackageList.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.other.MineFileUtils;

import java.util.ArrayList;

/**
 * QueryAutoBookMarkDataTask
 *
 */
public class QueryAutoBookMarkDataTask extends AbstractTask {

    private static final String TAG = "QueryAutoBookMarkDataTask";

    private Handler mHandler;
    private boolean mIsQueryPackage;

    private String mPackageName;

    public QueryAutoBookMarkDataTask(Handler handler, boolean queryPackage, String packageName) {
        mHandler = handler;
        mIsQueryPackage = queryPackage;
        mPackageName = packageName;
    }

    @Override
    protected void doTask() {
        ArrayList bookmarks;
        if (mIsQueryPackage) {
            bookmarks = MineFileUtils.getAutoBookMarkList(AppManager.getInstance().getApplicationContext());
        } else {
            bookmarks = MineFileUtils.getAutoBookMarkPackageList(AppManager.getInstance().getApplicationContext(), mPackageName);
        }
        Logger.i(TAG, "mIsQueryPackage:" + mIsQueryPackage + ", query list size:" + bookmarks.size());
        Message msg = Message.obtain();
        msg.what = 4568;
        msg.obj = bookmarks;
        msg.setTarget(mHandler);
        // Posting at the front of the queue makes the handler process this result before any
        // messages already waiting.
        mHandler.sendMessageAtFrontOfQueue(msg);
    }

    @Override
    protected void doCancel() {

    }
}
