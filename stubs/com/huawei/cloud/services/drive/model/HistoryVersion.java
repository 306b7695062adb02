package com.huawei.cloud.services.drive.model;

/**
 * Stand-in for the cloud drive SDK's HistoryVersion record
 * (com.huawei.cloud.services.drive.model): one stored version of a file.
 */
public class HistoryVersion {
    private String id;
    private Boolean keepPermanent;

    public String getId() {
        return id;
    }

    public Boolean getKeepPermanent() {
        return keepPermanent;
    }

    public HistoryVersion setKeepPermanent(Boolean keepPermanent) {
        this.keepPermanent = keepPermanent;
        return this;
    }
}
