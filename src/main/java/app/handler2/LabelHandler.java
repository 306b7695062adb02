/*
 * Forwards label-operation messages with what == 1 to the callback on the looper's thread. Other
 * messages are dropped, and a null callback drops them too. A null message is only logged.
 */
package app.handler2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.log3.FileLog;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;

public class LabelHandler extends Handler {
    public Context context;
    public LabelSetConfirmHandler.LabelOperateCallBack callback;

    public LabelHandler(@NonNull Looper looper, Context context, LabelSetConfirmHandler.LabelOperateCallBack callback) {
        super(looper);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            FileLog.error("LabelHandler", "parameter msg is null.");
        } else if (1 == msg.what) {
            if (callback != null) {
                callback.call(msg);
            }
        }
    }
}
