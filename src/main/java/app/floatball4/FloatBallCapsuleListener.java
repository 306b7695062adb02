/*
 * Reacts to floating-capsule lifecycle callbacks. State changes and removal are only logged. When
 * the appear animation ends, it queues two delayed commands on the shared event callback's UI
 * handler, matching what the drag listener queues after a drag that completes before the collect
 * animation has played.
 */
package app.floatball4;

import android.content.Context;
import android.os.Handler;

import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

import com.hihonor.honorcloud.receiver.floatball.common.MessageUtils;

import app.log2.LogMaskUtil;

import app.resources.StringIds2;

public class FloatBallCapsuleListener implements HnFloatingCapsule.OnCapsuleListener {
    private Context context;

    private EventCallBack eventCallBack;

    public FloatBallCapsuleListener(EventCallBack eventCallBack, Context context) {
        this.eventCallBack = eventCallBack;
        this.context = context;
    }


    @Override
    public void onCapsuleStateChange(int state) {
        LogMaskUtil.info("FloatBallOnListener","onCapsuleStateChange: " + state);
    }

    @Override
    public void onCapsuleAppearEnd() {
        LogMaskUtil.info("FloatBallOnListener","onCapsuleAppearEnd: " );
        // The constructor stores both arguments unchecked, so either may be null; in that case
        // nothing is queued.
        if (context == null || eventCallBack == null) {
            return;
        }
        String title = context.getString(StringIds2.collect_success);

        Handler handler = eventCallBack.getUiHandler();

        // Command 2 carries the localized collect-success title and command 7 has no payload. Both
        // wait 1000 ms, and 2 is sent first.
        handler.sendMessageDelayed(MessageUtils.getCommandMessage(2,
                title), 1000);

        handler.sendMessageDelayed(MessageUtils.getCommandMessage(7, null), 1000);

    }

    @Override
    public void onCapsuleRemoved() {
        LogMaskUtil.info("FloatBallOnListener","onCapsuleRemoved: " );
    }

}
