package com.hihonor.honorcloud.receiver.floatball.common;

import android.os.Message;

/**
 * Builds the command messages the float ball's view model and touch listeners post to its UI
 * handler: the command code as what and its data (icon, title text or none) as obj.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static Message getCommandMessage(int command, Object data) {
        Message message = Message.obtain();
        message.what = command;
        message.obj = data;
        return message;
    }
}
