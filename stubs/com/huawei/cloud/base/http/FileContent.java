package com.huawei.cloud.base.http;

import java.io.File;

/**
 * Stand-in for the cloud drive SDK's upload content (com.huawei.cloud.base.http): a local file and
 * its MIME type.
 */
public class FileContent {
    private final String type;

    private final File file;

    public FileContent(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public long getLength() {
        return file.length();
    }
}
