/*
 * Fetches a file's online view link from the cloud drive, saves it to the local file database and
 * to the in-memory model, then optionally reports back through a handler. A success message (100)
 * carries the updated file object. A failure message (101) carries nothing. Messages are sent only
 * when needCallback is true. Invalid input is logged and dropped with no message.
 */
package app.drive.tasks;

import android.os.Handler;
import android.text.TextUtils;

import app.cloud.database.CloudFileDatabase;
import app.cloud.util.CloudDriveHelper;
import app.logging.DocsLogger;
import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.cloud.services.drive.Drive;

import app.cloudfile.FileModel;

public class GetOnlineViewLinkTask extends ICSimple {
    public Handler handler;

    public boolean needCallback;

    public FileModel file;

    public GetOnlineViewLinkTask(Handler handler, FileModel file, boolean needCallback) {
        this.handler = handler;
        this.file = file;
        this.needCallback = needCallback;
    }

    @Override
    public void call() {
        DocsLogger.info("GetOnlineViewLinkTask", "GetOnlineViewLinkTask needCallback: " + needCallback);

        // An early return here sends no 101 message even when needCallback is set, so the caller
        // never hears back.
        if (handler == null || file == null || TextUtils.isEmpty(file.getFileId())) {
            DocsLogger.info("GetOnlineViewLinkTask", "param is invalid");
            return;
        }

        Drive drive = CloudDriveHelper.getDrive();
        // A missing drive client counts as a failure and sends the same 101 message as a request
        // exception.
        if (drive == null) {
            DocsLogger.error("GetOnlineViewLinkTask", "drive is NULL.");
            if (needCallback) {
                // 101: fetching the link failed
                handler.sendMessage(handler.obtainMessage(101));
            }
            return;
        }

        try {
            Drive.Files.Get get = drive.files().get(file.getFileId());
            // The response is limited to two fields, but only the view link is read below.
            get.setFields("onLineViewLink,contentDownloadLink");
            String onLineViewLink = get.execute().getOnLineViewLink();

            // update DB
            if (!TextUtils.isEmpty(file.getOnLineViewLink()) && file
                    .getOnLineViewLink().equals(onLineViewLink)) {
                DocsLogger.info("GetOnlineViewLinkTask", "no need update");
            } else {
                // A write happens when the cached link is empty or differs. For example, a cached
                // link of "a" and a fetched null triggers a write of null.
                CloudFileDatabase.getInstance().updateOnlineViewLink(file.getFileId(), onLineViewLink);
            }

            // The model is updated even when the database write was skipped, so the object sent
            // with 100 always holds the fetched value.
            file.setOnLineViewLink(onLineViewLink);

            if (needCallback) {
                // 100: link fetched, the updated file is attached
                handler.sendMessage(handler.obtainMessage(100, file));
            }
        } catch (Exception e) {
            // Any failure in the fetch or the database update ends here. By then the model may or
            // may not be updated.
            DocsLogger.error("GetOnlineViewLinkTask", "GetOnlineViewLinkTask exception: " + e.toString());
            if (needCallback) {
                handler.sendMessage(handler.obtainMessage(101));
            }
        }
    }

    @Override
    public String getTag() {
        return "GetOnlineViewLinkTask";
    }
}
