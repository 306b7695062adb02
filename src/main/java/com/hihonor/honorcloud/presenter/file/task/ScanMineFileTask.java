/*
 * Reads the current mine-file list from MineFileUtils on the task thread and delivers it through
 * RecentDbDataObserver instead of posting it to the handler. The handler's hash code is the
 * routing key. doCancel is empty.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.MineFileUtils;

import java.util.ArrayList;

public class ScanMineFileTask extends AbstractTask {

    private static final String TAG = "ScanMineFileTask";

    private Handler mHandler;

    public ScanMineFileTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start, currentState: " + User.getInstance().getCurrState());

        ArrayList mineFileList = MineFileUtils.getMineFileList();

        Message msg = mHandler.obtainMessage();
        msg.what = 32;
        msg.arg1 = 13;
        // arg2 carries the list size so a receiver can read the count without unpacking obj. obj
        // is a new ArrayList holding the same entries, so later changes to the list from
        // MineFileUtils do not reach the receiver.
        msg.arg2 = mineFileList.size();
        msg.obj = new ArrayList<>(mineFileList);
        // The handler is never sent to directly here; the observer gets only its hash code and the
        // message, and routes by that key.
        RecentDbDataObserver.getInstance().doCallback(mHandler.hashCode(), msg);

        FilesLogger.i(TAG, "doTask end");
    }

    @Override
    protected void doCancel() {

    }
}
