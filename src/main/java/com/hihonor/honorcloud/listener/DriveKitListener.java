package com.hihonor.honorcloud.listener;

import app.drive.DriveSnapshot;

/**
 * Receives a drive operation's result code and snapshot, plus progress updates.
 */
public interface DriveKitListener {
    void onDeliverResult(int resultCode, DriveSnapshot driveSnapshot);

    void onProgressChanged(double progress);
}
