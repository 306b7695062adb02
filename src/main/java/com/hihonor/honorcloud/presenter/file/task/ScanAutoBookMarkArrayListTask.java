/*
 * Reads the auto-bookmark list for a Context and posts a copy of it to a Handler, choosing the
 * message code by whether the run is an update.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.MineFileUtils;

import java.util.ArrayList;

/**
 * ScanAutoBookMarkArrayListTask
 *
 */
public class ScanAutoBookMarkArrayListTask extends AbstractTask {

    private static final String TAG = "ScanAutoBookMarkArrayListTask";
    /**
     * Handler
     */
    private Handler mHandler;

    private Context mContext;

    private Boolean mIsUpdate = false;

    /**
     * 构造函数
     *
     * @param handler Handler
     * @param context Context
     */
    public ScanAutoBookMarkArrayListTask(Handler handler, Context context, boolean isUpdate) {
        this.mHandler = handler;
        this.mContext = context;
        mIsUpdate = isUpdate;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start, currentState: " + User.getInstance().getCurrState());
        ArrayList bookMarkList = MineFileUtils.getAutoBookMarkList(mContext);
        // A null list ends the task without posting anything, so the receiver gets no message in
        // that case.
        if (bookMarkList == null) {
            return;
        }
        Message message = mHandler.obtainMessage();
        // Code 6 marks an update run and code 2 an initial load.
        message.what = mIsUpdate ? 6 : 2;
        // Copying gives the handler its own ArrayList, separate from the list that
        // getAutoBookMarkList returned.
        message.obj = new ArrayList<>(bookMarkList);
        mHandler.sendMessage(message);
        FilesLogger.i(TAG, "doTask end");
    }

    @Override
    protected void doCancel() {
    }
}
