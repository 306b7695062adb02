/*
 * Checks a strong-box protection answer off the calling thread. run() asks the StrongBoxManager
 * singleton to verify the answer, then posts a message with the caller's what code, arg1 set to 1
 * on a match or 0 otherwise, and the answer in obj.
 */
package com.hihonor.honorcloud.presenter.strongbox.thread;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;

public final class AsyncCheckAnswerTask implements Runnable {
    private int mMsgWhat;

    private Handler mHandler;

    private String mAnswer;

    public AsyncCheckAnswerTask(Handler handler, int msgWhat, String answer) {
        mHandler = handler;
        mAnswer = answer;
        mMsgWhat = msgWhat;
    }

    @Override
    public void run() {
        // With no handler or no answer, no message is posted, so the caller gets no reply at all.
        if (mHandler == null || mAnswer == null) {
            return;
        }
        boolean result = false;
        StrongBoxManager manager = StrongBoxManager.getInstance();
        result = manager.checkProtectAnswer(mAnswer);
        Message message = mHandler.obtainMessage(mMsgWhat, result ? 1 : 0, 0, mAnswer);
        mHandler.sendMessage(message);
    }
}
