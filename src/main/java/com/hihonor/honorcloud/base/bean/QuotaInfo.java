/*
 * Holds quota data read from JSON: a space-info object, a package-info object and a per-file
 * upload size, each reached through a plain getter and setter that store and return the value with
 * no checks.
 */
package com.hihonor.honorcloud.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * quotainfo
 *
 */
public class QuotaInfo {
    private QuotaSpaceInfo quotaSpaceInfo;

    private QuotaPackageInfo quotaPackageInfo;

    /**
     * The JSON key is all lowercase, so this annotation is what lets Gson fill the camel-case
     * field; a missing key leaves it at 0.
     */
    @SerializedName("fileuploadsize")
    private long fileUploadSize;

    /**
     * quota info
     *
     * @return quotainfo
     */
    public QuotaSpaceInfo getQuotaSpaceInfo() {
        return quotaSpaceInfo;
    }

    /**
     * quota info
     *
     * @param quotaSpaceInfo quotainfo
     */
    public void setQuotaSpaceInfo(QuotaSpaceInfo quotaSpaceInfo) {
        this.quotaSpaceInfo = quotaSpaceInfo;
    }

    /**
     * quotapackageinfo
     *
     * @return quotapackageinfo
     */
    public QuotaPackageInfo getQuotaPackageInfo() {
        return quotaPackageInfo;
    }

    /**
     * quotapackageinfo
     *
     * @param quotaPackageInfo quotapackageinfo
     */
    public void setQuotaPackageInfo(QuotaPackageInfo quotaPackageInfo) {
        this.quotaPackageInfo = quotaPackageInfo;
    }

    /**
     *fileuploadsize
     *
     * @return fileuploadsize
     */
    public long getFileUploadSize() {
        return fileUploadSize;
    }

    /**
     *fileuploadsize
     *
     * @param fileUploadSize fileuploadsize
     */
    public void setFileUploadSize(long fileUploadSize) {
        this.fileUploadSize = fileUploadSize;
    }
}
