package com.hihonor.honorcloud.common.model.been.recent;

import java.util.List;

/**
 * A source app's sub-folder and the file types (as numbers) that show from it; read from the
 * recent-config JSON.
 */
public class SubdirectoryFileTypeBean {
    private String path;

    private List<String> showType;

    public String getPath() {
        return path;
    }

    public List<String> getShowType() {
        return showType;
    }
}
