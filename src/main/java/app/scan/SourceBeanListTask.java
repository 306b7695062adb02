/*
 * Takes the first list from SourceBeanUtils.getSourceBeanList and posts a copy of it to the
 * handler as what 1; getSortOrder does nothing.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayList;

import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.sourcebean.SourceBeanUtils;

public class SourceBeanListTask extends AbstractTask {
    public Handler handler;

    public SourceBeanListTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void getSortOrder() {

    }

    @Override
    public void getPayload() {
        FileLog.info("ScanSourceBeanArrayListTask", "doTask start, currentState: " + FileListManager.getInstance().getState());
        // The outer list must have at least one element or get(0) throws. A null first element
        // ends the task without a message.
        ArrayList sourceBeanList = (ArrayList) SourceBeanUtils.getSourceBeanList().get(0);
        if (sourceBeanList == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 1;
        // A copy is posted, so later additions to or removals from the source list do not reach
        // the receiver.
        message.obj = new ArrayList<>(sourceBeanList);
        handler.sendMessage(message);
        FileLog.info("ScanSourceBeanArrayListTask", "doTask end");
    }
}
