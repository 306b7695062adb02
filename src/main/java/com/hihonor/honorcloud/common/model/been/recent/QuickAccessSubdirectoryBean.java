/*
 * Holds a normal and an oversea subdirectory string, read from the JSON keys "normal" and
 * "oversea", and picks one of them by the ConfigConstants.IS_OVERSEA flag.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

public class QuickAccessSubdirectoryBean {
    @SerializedName("normal")
    private String normalPath;
    @SerializedName("oversea")
    private String overseaPath;

    public QuickAccessSubdirectoryBean(String normalPath, String overseaPath) {
        this.normalPath = normalPath;
        this.overseaPath = overseaPath;
    }

    public String getNormal() {
        return this.normalPath;
    }

    public String getOversea() {
        return this.overseaPath;
    }

    /**
     * Returns normalPath when IS_OVERSEA is false and overseaPath when it is true; if the chosen
     * region's entry was never set, the result is null.
     */
    public String getSubdirectoryInfo() {
        return !ConfigConstants.IS_OVERSEA ? this.normalPath : this.overseaPath;
    }

    public void setNormal(String normalPath) {
        this.normalPath = normalPath;
    }

    public void setOversea(String overseaPath) {
        this.overseaPath = overseaPath;
    }
}
