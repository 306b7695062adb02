package com.hihonor.honorcloud.common.model.been.recent;

/**
 * A folder whose files a source app marks with a tag; read from the recent-config JSON.
 */
public class ScanFileByTagBean {
    private String path;

    private String tag;

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }
}
