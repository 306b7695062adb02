/*
 * Loads the auto-bookmarked folders from MineFileUtils and hands them to RecentDataDispatcher as a
 * Message with what 32, arg1 7, the count in arg2 and a copy of the list. The message is keyed by
 * the handler's hashCode rather than sent on the handler. getSortOrder does nothing.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import app.cache2.MineFileUtils;
import app.log3.FileLog;
import app.sync.RecentDataDispatcher;
import model.PackageRecord;

import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayList;

public class UpGradeMineFileTask extends AbstractTask {
    public Handler handler;

    public UpGradeMineFileTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void getSortOrder() {
    }


    @Override
    public void getPayload() {
        FileLog.info("UpGradeMineFileTask", "doTask start");
        ArrayList<PackageRecord> list = MineFileUtils.getAutoBookMarkFolders();
        Message msg = handler.obtainMessage();
        msg.what = 32;
        msg.arg1 = 7;
        msg.arg2 = list.size();
        msg.obj = new ArrayList<>(list);
        RecentDataDispatcher.getInstance().dispatch(handler.hashCode(), msg);
        FileLog.info("UpGradeMineFileTask", "doTask end");
    }
}
