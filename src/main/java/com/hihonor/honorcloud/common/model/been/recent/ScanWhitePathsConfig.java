package com.hihonor.honorcloud.common.model.been.recent;

import java.util.List;

/**
 * A named group of white-listed scan folders; using is 1 when the group is on.
 */
public class ScanWhitePathsConfig {
    private String name;

    private int using;

    private List<String> scanPath;

    public String getName() {
        return name;
    }

    public int getUsing() {
        return using;
    }

    public List<String> getScanPath() {
        return scanPath;
    }
}
