/*
 * Task that reads the list from MineFileUtils.getMineFileList and delivers it to
 * RecentDbDataObserver. The list is wrapped in a Message obtained from the given Handler, and the
 * handler's hash code serves as the callback key.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.MineFileUtils;

import java.util.ArrayList;

/**
 * 最近——我的文件卡片获取Task
 */
public class UpGradeMineFileTask extends AbstractTask {
    private static final String TAG = "UpGradeMineFileTask";

    private Handler mHandler;

    public UpGradeMineFileTask(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start");
        ArrayList list = MineFileUtils.getMineFileList();
        Message result = mHandler.obtainMessage();
        result.what = 32;
        result.arg1 = 7;
        // arg2 carries the item count and obj carries a fresh ArrayList built from the list.
        result.arg2 = list.size();
        result.obj = new ArrayList<>(list);
        // The message is not sent through the handler; the observer receives it keyed by the
        // handler's hashCode.
        RecentDbDataObserver.getInstance().doCallback(mHandler.hashCode(), result);
        FilesLogger.i(TAG, "doTask end");
    }

    /**
     * There is nothing to interrupt here, so cancelling does nothing.
     */
    @Override
    protected void doCancel() {

    }
}
