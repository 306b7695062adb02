/*
 * Timer job that, when it fires, sets the shared ConfigConstants flag so that messages may be sent
 * again.
 */
package com.hihonor.honorcloud.presenter.file.task;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.util.TimerTask;

/**
 * 定时任务，允许再次发送消息
 */
public class MsgTimerTask extends TimerTask {
    @Override
    public void run() {
        ConfigConstants.setCanSendMsg(true);
    }
}
