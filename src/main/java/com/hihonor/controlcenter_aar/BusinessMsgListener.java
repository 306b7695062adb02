package com.hihonor.controlcenter_aar;

import com.hihonor.controlcenter_aar.message.DccMessage;

/**
 * Listener of messages sent to one business id.
 */
public interface BusinessMsgListener {
    void onMsgReceived(DccMessage dccMessage);
}
