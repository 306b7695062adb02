/*
 * Looks up an image's resolution on a worker thread through ResolutionUtils and posts the text as
 * what 2 to ResolutionHandler. key_request_id is added when requestId is non-zero. The task exits
 * without posting if the weakly held context is gone.
 */
package app.fileinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.path.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ResolutionTask implements Runnable {
    public final ResolutionHandler handler;
    public final WeakReference<Context> contextRef;
    public final File file;
    public long requestId = 0;

    public ResolutionTask(Context context, ResolutionHandler handler, File file) {
        this.contextRef = new WeakReference<>(context);
        this.handler = handler;
        this.file = file;
    }

    public ResolutionTask(Context context, ResolutionHandler handler, File file, long requestId) {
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
        // The lookup may read EXIF, query and insert into MediaStore, and decode the whole bitmap,
        // which is why it runs on a worker thread.
        String imageRelution = ResolutionUtils.getImageResolution(context, PathUtils.getFilePath(file));
        // Only an exactly empty string is skipped, so the unknown text from the bitmap fallback is
        // still posted.
        if (!TextUtils.equals("", imageRelution)) {
            Message message = handler.obtainMessage(2, imageRelution);
            if (requestId != 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("key_request_id", requestId);
                message.setData(bundle);
            }
            handler.sendMessage(message);
        }
    }
}
