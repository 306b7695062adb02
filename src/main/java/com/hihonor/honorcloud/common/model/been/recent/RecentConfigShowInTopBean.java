/*
 * Holds the top_normal and top_oversea strings and returns either the one chosen by
 * ConfigConstants.IS_OVERSEA or both joined, normal first.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

public class RecentConfigShowInTopBean {
    @SerializedName("top_normal")
    private String normal;
    @SerializedName("top_oversea")
    private String oversea;

    public String getTopNormal() {
        return this.normal;
    }

    public String getTopOversea() {
        return this.oversea;
    }

    public String getTopRules() {
        // Builds with IS_OVERSEA set get the oversea string; all others get normal.
        return ConfigConstants.IS_OVERSEA ? this.oversea : this.normal;
    }

    public String getTopRulesString() {
        // For normal "1" and oversea "0" this yields "1,0"; a null side prints as "null".
        return this.normal + "," + this.oversea;
    }

    public void setTopNormal(String normal) {
        this.normal = normal;
    }

    public void setTopOversea(String oversea) {
        this.oversea = oversea;
    }

    @Override
    public String toString() {
        return "RecentSourceListTopBean{normal='" + this.normal + ", oversea='" + this.oversea + '}';
    }
}
