/*
 * Wraps the version and data strings together with the list of source entries read from the JSON
 * key sourceList.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecentSourceBean {
    private String data;
    /**
     * The list is held by reference: the getter returns it and the setter stores the caller's
     * list, so edits by either side are shared. It stays null if the key is absent.
     */
    @SerializedName("sourceList")
    private ArrayList<RecentSourceListBean> recentSourceListBean;
    private String version;

    public String getData() {
        return this.data;
    }

    public ArrayList<RecentSourceListBean> getRecentSourceListBeenBeen() {
        return this.recentSourceListBean;
    }

    public String getVersion() {
        return this.version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRecentSourceListBeenBeen(ArrayList<RecentSourceListBean> recentSourceListBean) {
        this.recentSourceListBean = recentSourceListBean;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "RecentSourceBean{version='" + this.version + '\'' + ", data='" + this.data + '\'' + ", recentSourceBeen=" + this.recentSourceListBean + '}';
    }
}
