package com.huawei.cloud.services.drive.model;

import java.util.List;

/**
 * Stand-in for the cloud drive SDK's FileList record (com.huawei.cloud.services.drive.model): one
 * page of files and the cursor of the next page (null on the last).
 */
public class FileList {
    private List<File> files;
    private String nextCursor;

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public FileList setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }
}
