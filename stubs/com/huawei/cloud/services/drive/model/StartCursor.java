package com.huawei.cloud.services.drive.model;

/**
 * Stand-in for the cloud drive SDK's StartCursor record
 * (com.huawei.cloud.services.drive.model): the cursor from which changes are listed.
 */
public class StartCursor {
    private String startCursor;

    public String getStartCursor() {
        return startCursor;
    }
}
