/*
 * Holds a Chinese and an English name, read from the Zh_CN and En keys, and picks one by locale.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;

import app.util3.HiDiskCommonUtil;

public class RecentSourceLiseNameBean {
    @SerializedName("En")
    private String mEn;
    @SerializedName("Zh_CN")
    private String mZh_CN;

    public String getEn() {
        return this.mEn;
    }

    /**
     * Puts the Chinese name first, then the English one, comma-separated.
     */
    public String getNameString() {
        return this.mZh_CN + "," + this.mEn;
    }

    /**
     * A Chinese locale gets mZh_CN. Otherwise mEn is returned, unless it is null or the text
     * "null", in which case mZh_CN is returned.
     */
    public String getNameWithLanguage() {
        if (HiDiskCommonUtil.isZhLocale()) {
            return this.mZh_CN;
        }
        String en = this.mEn;
        return (en == null || "null".equals(en)) ? this.mZh_CN : this.mEn;
    }

    public String getZhCn() {
        return this.mZh_CN;
    }

    public void setEn(String en) {
        this.mEn = en;
    }

    public void setZhCn(String zhCn) {
        this.mZh_CN = zhCn;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
