/*
 * Receives size strings posted by FileSizeTask and writes them into a weakly held text view. The
 * weak reference means pending messages do not keep a closed screen alive. Results tagged with an
 * older request id are dropped.
 */
package app.fileinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class FileSizeHandler extends Handler {
    public final WeakReference<HwTextView> textRef;
    public long requestId = 0;

    public FileSizeHandler(HwTextView tv) {
        textRef = new WeakReference<>(tv);
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        long msgRequestId = msg.getData().getLong("key_request_id");
        // A message is dropped only when both ids are non-zero and differ. For example, handler id
        // 7 with message id 5 is ignored. An untagged message reads as 0 from the bundle and is
        // displayed.
        if (requestId != 0 && msgRequestId != 0 && requestId != msgRequestId) {
            return;
        }
        TextView tv = textRef.get();
        switch (msg.what) {
            case 0:
            case 1:
                if (tv != null) {
                    tv.setText((String) msg.obj);
                }
                break;
            default:
        }
    }
}
