package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.util.DateTime;

/**
 * Stand-in for the cloud drive SDK's Comment record
 * (com.huawei.cloud.services.drive.model): a comment on a file, kept as plain values.
 */
public class Comment {
    private String id;
    private String description;
    private String creator;
    private DateTime createdTime;
    private DateTime editedTime;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Comment setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public DateTime getCreatedTime() {
        return createdTime;
    }

    public DateTime getEditedTime() {
        return editedTime;
    }
}
