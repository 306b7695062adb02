/*
 * Handles only messages whose what is 300 by logging the result object when arg1 is 1101 and obj
 * is Boolean true; other messages get just the base Handler behaviour.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 消息基本处理
 */
public class BaseLoginHandler extends Handler {
    private static final String TAG = "BaseLoginHandler";

    private void procJsonObject(Message msg) {
        FilesLogger.i(TAG, "procJsonObject Start");
        Object result = msg.obj;
        if (msg.arg1 == 1101 && result instanceof Boolean && (Boolean) result) {
            FilesLogger.i(TAG, "strmessage " + result);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 300) {
            procJsonObject(msg);
        }
    }
}
