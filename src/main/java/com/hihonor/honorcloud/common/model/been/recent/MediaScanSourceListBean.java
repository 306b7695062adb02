package com.hihonor.honorcloud.common.model.been.recent;

import java.util.List;

/**
 * The folders of one source that the media scan covers; using is 1 when the entry is on.
 */
public class MediaScanSourceListBean {
    private int using;

    private List<String> scanPath;

    public int getUsing() {
        return using;
    }

    public List<String> getScanPath() {
        return scanPath;
    }
}
