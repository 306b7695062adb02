/*
 * Reacts to floating capsule lifecycle callbacks. State changes and removal are only logged. When
 * the appear animation ends, it schedules two commands on the callback's UI handler one second
 * later: code 2 carrying the localized collect-success text, and code 7 with no payload.
 */
package com.hihonor.honorcloud.receiver.floatball.view;

import android.content.Context;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.receiver.floatball.common.MessageUtils;
import com.hihonor.honorcloud.receiver.floatball.handler.FloatBallUiHandler;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.secure.android.common.util.LogsUtil;
import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

/**
 * 悬浮球状态监听器
 *
 */
public class FloatBallOnStateChangeListener implements HnFloatingCapsule.OnCapsuleListener {
    private static final String TAG = "FloatBallOnListener";

    private EventCallBack mEventCallBack;

    private Context mContext;

    public FloatBallOnStateChangeListener(EventCallBack eventCallBack, Context context) {
        this.mEventCallBack = eventCallBack;
        this.mContext = context;
    }

    @Override
    public void onCapsuleStateChange(int i) {
        LogsUtil.i(TAG, "onCapsuleStateChange: " + i);
    }

    /**
     * 悬浮窗出现后，延时更新文字并刷新动画
     */
    @Override
    public void onCapsuleAppearEnd() {
        LogsUtil.i(TAG, "onCapsuleAppearEnd: ");
        // Both fields come straight from the constructor and may be null; without them there is no
        // string or handler, so the delayed commands are skipped.
        if (mContext == null || mEventCallBack == null) {
            return;
        }
        String content = mContext.getString(R.string.collect_success);
        FloatBallUiHandler floatBallUiHandler = mEventCallBack.getUiHandler();
        // 延时1秒发送
        floatBallUiHandler.sendMessageDelayed(MessageUtils.getCommandMessage(2, content), 1000);
        // Each delay is computed at its own call, so the second message is due no earlier than the
        // first and the handler processes code 2 before code 7.
        floatBallUiHandler.sendMessageDelayed(MessageUtils.getCommandMessage(7, null), 1000);
    }

    @Override
    public void onCapsuleRemoved() {
        LogsUtil.i(TAG, "onCapsuleRemoved: ");
    }
}
