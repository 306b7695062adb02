/*
 * Dismisses the account redirect dialog by injecting a Back key press, guarded by a flag the owner
 * sets when the dialog opens. closeDialog acts only while the flag is set and clears it first, so
 * a repeated call does nothing. It runs the enter callback, schedules the key press on a one-shot
 * Timer, then runs the exit callback at once, before the key is sent.
 */
package com.hihonor.honorcloud.splitmode.handler;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

/**
 * 账号跳转弹窗处理类
 *
 */
public class AccountDialogHandler {
    // 等待时间
    private final int DELAY_TIME = 200;
    private boolean isOpenAccountDialog = false;

    public void setOpenAccountDialog(boolean openAccountDialog) {
        isOpenAccountDialog = openAccountDialog;
    }

    public boolean isOpenAccountDialog() {
        return isOpenAccountDialog;
    }

    /**
     * 关闭账号跳转弹窗
     */
    public void closeDialog(Consumer enter, Consumer exit) {
        if (isOpenAccountDialog()) {
            setOpenAccountDialog(false);
            runConsumer(enter);
            sendKeyCode(KeyEvent.KEYCODE_BACK);
            runConsumer(exit);
        }
    }

    private void runConsumer(Consumer action) {
        Optional.ofNullable(action).ifPresent(consumer -> {
            // Callbacks always receive null; a null callback is skipped.
            consumer.accept(null);
        });
    }

    private void sendKeyCode(int keyCode) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Instrumentation instrumentation = null;
                try {
                    instrumentation = new Instrumentation();
                    // This blocking injection runs on the Timer thread, off the main thread,
                    // DELAY_TIME (200) ms after scheduling.
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    Log.e(AccountDialogHandler.class.getSimpleName(), "Exception when sendPointerSync");
                } finally {
                    if (instrumentation != null) {
                        instrumentation.onDestroy();
                    }
                    // Cancelling ends this call's Timer thread whether or not the key was sent.
                    timer.cancel();
                }
            }
        }, DELAY_TIME);
    }
}
