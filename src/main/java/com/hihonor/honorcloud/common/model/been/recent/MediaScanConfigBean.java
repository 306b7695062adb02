package com.hihonor.honorcloud.common.model.been.recent;

import java.util.List;

/**
 * The media scan configuration: its version ("-1" for none) and one entry per source.
 */
public class MediaScanConfigBean {
    private String version;

    private List<MediaScanSourceListBean> configList;

    public String getVersion() {
        return version;
    }

    public List<MediaScanSourceListBean> getConfigList() {
        return configList;
    }
}
