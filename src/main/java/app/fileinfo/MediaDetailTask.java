/*
 * Builds a folder count summary for a file off the UI thread and posts it as what 2 to
 * MediaDetailHandler. The message is tagged with requestId when that id is non-zero. The context
 * is held weakly, so the task does nothing once the context has been collected.
 */
package app.fileinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.file2.FileHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class MediaDetailTask implements Runnable {
    public final MediaDetailHandler handler;
    public final WeakReference<Context> contextRef;
    public final File file;
    public long requestId = 0;

    public MediaDetailTask(Context context, MediaDetailHandler handler, File file) {
        this.contextRef = new WeakReference<>(context);
        this.handler = handler;
        this.file = file;
    }

    public MediaDetailTask(Context context, MediaDetailHandler handler, File file, long requestId) {
        this.contextRef = new WeakReference<>(context);
        this.handler = handler;
        this.file = file;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        String detailCount = FileHelper.getFolderCountSummary(context, file);
        // An empty summary posts nothing, so the view keeps whatever it showed before.
        if (!TextUtils.equals("", detailCount)) {
            Message message = handler.obtainMessage(2, detailCount);
            // An id of 0 means the message is untagged, and the handler then accepts it regardless
            // of its own id.
            if (requestId != 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("key_request_id", requestId);
                message.setData(bundle);
            }
            handler.sendMessage(message);
        }
    }
}
