package com.hihonor.honorcloud.listener;

import com.hihonor.honorcloud.model.DriveKitResponse;

/**
 * Receives a drive operation's result code and response, plus progress updates.
 */
public interface DriveKitListener {
    void onDeliverResult(int resultCode, DriveKitResponse response);

    void onProgressChanged(double progress);
}
