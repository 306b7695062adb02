/*
 * Displays a folder summary from MediaDetailTask in a weakly held text view. Only what 2 is
 * handled, and messages whose request id conflicts with the handler's current id are ignored.
 */
package app.fileinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class MediaDetailHandler extends Handler {
    public final WeakReference<HwTextView> textRef;
    public long requestId = 0;

    public MediaDetailHandler(HwTextView textView) {
        textRef = new WeakReference<HwTextView>(textView);
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        long msgRequestId = msg.getData().getLong("key_request_id");
        // A message without key_request_id reads as 0 and is accepted. Only two non-zero, unequal
        // ids cause a drop, for example current 12 against message 9.
        if (requestId != 0 && msgRequestId != 0 && requestId != msgRequestId) {
            return;
        }
        TextView textView = textRef.get();
        switch (msg.what) {
            case 2:
                if (textView != null) {
                    textView.setText((String) msg.obj);
                }
                break;
            default:
        }
    }
}
