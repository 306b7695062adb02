package com.huawei.cloud.services.drive.model;

import java.util.List;

/**
 * Stand-in for the cloud drive SDK's HistoryVersionList record
 * (com.huawei.cloud.services.drive.model): the stored versions of a file.
 */
public class HistoryVersionList {
    private List<HistoryVersion> historyVersions;

    public List<HistoryVersion> getHistoryVersions() {
        return historyVersions;
    }
}
