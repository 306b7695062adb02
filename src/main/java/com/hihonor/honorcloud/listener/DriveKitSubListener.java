/*
 * Supplies a progress callback that only logs, so subclasses need implement only onDeliverResult.
 */
package com.hihonor.honorcloud.listener;

import app.log3.FileLog;

public abstract class DriveKitSubListener implements DriveKitListener {
    @Override
    public void onProgressChanged(double progress) {
        FileLog.i("DriveKitSubListener", "onProgressChanged");
    }
}
