/*
 * Sets text carried in message.obj on a weakly held TextView on the main thread, at most once. The
 * view's String tag must equal this handler's tag, or the message is ignored. After a successful
 * set, textRef is cleared, so any later message finds no view and clears this handler's queue.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.logging.DocsLogger;

public class FileInfoHandler extends Handler {

    public String tag;

    public WeakReference<TextView> textRef;

    public FileInfoHandler(WeakReference<TextView> textRef, String tag) {
        super(Looper.getMainLooper());
        this.textRef = textRef;
        this.tag = tag;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        WeakReference<TextView> weakReference = this.textRef;
        String viewTag = null;
        TextView textView = weakReference == null ? null : weakReference.get();
        if (textView == null) {
            message.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (textView.getTag() instanceof String) {
            viewTag = (String) textView.getTag();
        } else {
            DocsLogger.error("FileInfoHandler", "tag is not String");
        }
        if (TextUtils.isEmpty(viewTag) || TextUtils.isEmpty(this.tag) || !viewTag.equals(this.tag)) {
            return;
        }
        // obj must be a String or null; any other type throws ClassCastException.
        textView.setText((String) message.obj);
        this.textRef = null;
    }
}
