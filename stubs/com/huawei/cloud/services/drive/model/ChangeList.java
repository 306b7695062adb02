package com.huawei.cloud.services.drive.model;

import java.util.List;

/**
 * Stand-in for the cloud drive SDK's ChangeList record
 * (com.huawei.cloud.services.drive.model): one page of changes.
 */
public class ChangeList {
    private List<Change> changes;

    public List<Change> getChanges() {
        return changes;
    }
}
