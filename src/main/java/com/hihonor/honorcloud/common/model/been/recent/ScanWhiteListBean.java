package com.hihonor.honorcloud.common.model.been.recent;

import java.util.List;

/**
 * The scan white list configuration: its version ("-1" for none) and its named path groups.
 */
public class ScanWhiteListBean {
    private String version;

    private List<ScanWhitePathsConfig> configList;

    public String getVersion() {
        return version;
    }

    public List<ScanWhitePathsConfig> getConfigList() {
        return configList;
    }
}
