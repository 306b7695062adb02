/*
 * Describes one directory entry in the displayList of AppFileConfig: a name, a path and an icon
 * URL, all plain strings set by Gson or through the setters.
 */
package com.hihonor.honorcloud.common.view.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * 应用目录
 */
public class AppFileListConfig {
    private String dirName;
    private String dirPath;
    /**
     * Read from the JSON key icon_shortcut rather than from a key named iconUrl.
     */
    @SerializedName("icon_shortcut")
    private String iconUrl;

    public String getDirName() {
        return dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
