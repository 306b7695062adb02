/*
 * Top-level holder for a recent-files configuration document as Gson maps it: plain id, version
 * and date strings plus three nested sections for media scanning, recent sources and a scan white
 * list. The getters return the nested objects themselves, so changes made through them show up in
 * this bean.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;

public class RecentConfigBean {
    private String date;
    private String id;
    /**
     * Capitalized JSON keys are mapped explicitly here; the unannotated fields keep their own
     * names as keys under Gson's default naming, so renaming them changes what gets parsed.
     */
    @SerializedName("MediaScanConfig")
    private MediaScanConfigBean mediaScanConfigBean;
    @SerializedName("RecentSource")
    private RecentSourceBean recentSourceBean;
    @SerializedName("ScanWhiteList")
    private ScanWhiteListBean scanWhiteListBean;
    private String version;

    public String getDate() {
        return this.date;
    }

    public String getId() {
        return this.id;
    }

    public MediaScanConfigBean getMediaScanConfigBean() {
        return this.mediaScanConfigBean;
    }

    public RecentSourceBean getRecentSourceBean() {
        return this.recentSourceBean;
    }

    public ScanWhiteListBean getScanWhiteListBean() {
        return this.scanWhiteListBean;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaScanConfigBean(MediaScanConfigBean mediaScanConfigBean) {
        this.mediaScanConfigBean = mediaScanConfigBean;
    }

    public void setRecentSourceBean(RecentSourceBean recentSourceBean) {
        this.recentSourceBean = recentSourceBean;
    }

    public void setScanWhiteListBean(ScanWhiteListBean scanWhiteListBean) {
        this.scanWhiteListBean = scanWhiteListBean;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints id, version, date and the recent-source and media-scan sections, relying on each
     * nested bean's own toString for its content.
     */
    @Override
    public String toString() {
        return "RecentConfigBean{id='" + this.id + '\'' + ", version='" + this.version + '\'' + ", date='" + this.date + '\'' + ", recentSourceBean=" + this.recentSourceBean + ", mediaScanConfigBean=" + this.mediaScanConfigBean + '}';
    }
}
