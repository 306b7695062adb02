/*
 * Loads the auto-bookmark file list on a worker task and passes a copy to the caller's Handler.
 * The message uses what=6 when isRefresh is set and what=2 otherwise; a null list sends nothing.
 */
package app.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayList;

import app.filecache.FileCache;
import app.cache2.MineFileUtils;
import app.cloudfile.FileListManager;
import app.log3.FileLog;

/**
 * 获取自动书签文件列表扫描任务
 */
public class ScanAutoBookMarkArrayListTask extends AbstractTask {
    public Handler handler;

    public Context context;

    public Boolean isRefresh = false;

    private static final String TAG = "ScanAutoBookMarkArrayListTask";

    public ScanAutoBookMarkArrayListTask(Handler handler, Context context, boolean isRefresh){
        this.handler = handler;
        this.context = context;
        this.isRefresh = isRefresh;
    }

    @Override
    public void getSortOrder() {
    }

    @Override
    public void getPayload() {
        FileLog.info(TAG, "doTask start" + ", currentState: " + FileListManager.getInstance().getState());
        // 查询自动书签文件列表
        ArrayList<FileCache> autoBookMarks = MineFileUtils.getAutoBookMarkList(context);
        // A null list ends the task with no message at all, whereas an empty list is still sent.
        if (autoBookMarks == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = isRefresh ? 6 : 2;
        // A new ArrayList is sent, so the handler receives a list object separate from the one
        // getAutoBookMarkList returned.
        msg.obj = new ArrayList<FileCache>(autoBookMarks);
        // 通知handler处理
        handler.sendMessage(msg);
        FileLog.info(TAG, "doTask end" + " size = " + autoBookMarks.size());
    }

}
