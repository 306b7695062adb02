/*
 * Holds one app-directory configuration record deserialized by Gson: an id, a version string, a
 * date string and a list of directory entries. Gson fills the fields through reflection, or
 * callers use the setters. The getters return the stored values unchanged, including the same list
 * reference.
 */
package com.hihonor.honorcloud.common.view.adapter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * app管理解析存储配置文件内容存储类
 *
 */
public class AppFileConfig {
    /**
     * 数据id
     */
    private String id;
    /**
     * 目录版本号
     */
    private String version;
    /**
     * 更新日期
     */
    private String date;

    /**
     * Gson fills this field from the JSON key displayList. Its getter is named getDirListConfig,
     * not getAppInfoListConfig.
     */
    @SerializedName("displayList")
    private ArrayList<AppFileListConfig> appInfoListConfig;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppInfoListConfig(ArrayList<AppFileListConfig> appInfoListConfig) {
        this.appInfoListConfig = appInfoListConfig;
    }

    public ArrayList<AppFileListConfig> getDirListConfig() {
        return appInfoListConfig;
    }

    public String getVersion() {
        return version;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }
}
