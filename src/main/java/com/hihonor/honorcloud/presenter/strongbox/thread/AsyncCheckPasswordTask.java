/*
 * Checks a strong-box password off the calling thread. run() asks the StrongBoxManager singleton
 * to verify it, then posts a message with the caller's what code, arg1 set to 1 on success or 0
 * otherwise, and the same password string in obj.
 */
package com.hihonor.honorcloud.presenter.strongbox.thread;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;

public final class AsyncCheckPasswordTask implements Runnable {
    private int mMsgWhat;

    private Handler mHandler;

    private String mPassword;

    public AsyncCheckPasswordTask(Handler handler, int msgWhat, String oldPassword) {
        mHandler = handler;
        mPassword = oldPassword;
        mMsgWhat = msgWhat;
    }

    @Override
    public void run() {
        // A null handler or password ends the task silently, so the caller receives no message.
        if (mHandler == null || mPassword == null) {
            return;
        }
        boolean result = false;
        StrongBoxManager manager = StrongBoxManager.getInstance();
        result = manager.checkPassword(mPassword);
        Message message = mHandler.obtainMessage(mMsgWhat, result ? 1 : 0, 0, mPassword);
        mHandler.sendMessage(message);
    }
}
