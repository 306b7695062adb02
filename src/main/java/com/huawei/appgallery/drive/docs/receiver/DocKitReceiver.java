package com.huawei.appgallery.drive.docs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.docs.core.NetworkAlertManager;

/**
 * Network change receiver that DocKitReceiverManager registers while signed in: a connectivity
 * change hands the transfer tasks to NetworkAlertManager, which pauses, resumes or asks per the
 * network setting.
 */
public class DocKitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkAlertManager.getInstance().onNetworkChange(context);
        }
    }
}
