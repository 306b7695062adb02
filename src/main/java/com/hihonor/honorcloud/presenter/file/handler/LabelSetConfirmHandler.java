/*
 * Adds a single label to a file through LabelManager and relays the completion message, what 1, to
 * a registered callback. Each click builds a new Handler on the calling thread's looper, so the
 * call must come from a thread that has one, and the callback must be set beforehand.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.LabelManager;

import java.io.File;

/**
 * 标签设置确认handler类
 */
public class LabelSetConfirmHandler {
    private LabelOperateCallBack labelOperateCallBack;

    public void setLabelOperateCallBack(LabelOperateCallBack callBack) {
        this.labelOperateCallBack = callBack;
    }

    public void onMenuItemClick(File file, int labelType, int labelColor) {
        if (file == null) {
            return;
        }
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 reaches the callback; other messages are ignored.
                if (1 == msg.what) {
                    labelOperateCallBack.call(msg);
                }
            }
        };
        LabelManager.getInstance().addSingleLabel(file, handler, labelType, labelColor);
    }

    /**
     * LabelOperateCallBack
     */
    public interface LabelOperateCallBack {
        /**
         * call method
         * @param message message
         */
        void call(Message message);
    }
}
