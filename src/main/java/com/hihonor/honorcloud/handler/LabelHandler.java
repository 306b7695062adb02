/*
 * Forwards label-set command messages to a callback, on the looper it was built with. Only
 * messages with what equal to 1 are passed on, and only when a callback was given. Any other
 * message is dropped.
 */
package com.hihonor.honorcloud.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;

/**
 * 处理标签集命令回调消息
 *
 */
public class LabelHandler extends Handler {

    private static final String TAG = "LabelHandler";

    private LabelSetConfirmHandler.LabelOperateCallBack callBack;

    private Context mContext;

    public LabelHandler(@NonNull Looper looper, Context context,
        LabelSetConfirmHandler.LabelOperateCallBack callBack) {
        super(looper);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            FilesLogger.e(TAG, "parameter msg is null.");
            return;
        }
        // The whole Message goes to the callback, which reads its own fields from it.
        if (1 == msg.what && callBack != null) {
            callBack.call(msg);
        }
    }
}
