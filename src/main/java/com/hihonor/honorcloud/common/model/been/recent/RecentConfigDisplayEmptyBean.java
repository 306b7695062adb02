/*
 * Holds two display strings read from the JSON keys display_normal and display_oversea. It returns
 * the one picked by ConfigConstants.IS_OVERSEA, or both joined by a comma.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

public class RecentConfigDisplayEmptyBean {
    @SerializedName("display_normal")
    private String displayNormal;
    @SerializedName("display_oversea")
    private String displayOversea;

    public String getEmptyRules() {
        // Takes displayOversea when IS_OVERSEA is true and displayNormal otherwise.
        return ConfigConstants.IS_OVERSEA ? this.displayOversea : this.displayNormal;
    }

    /**
     * Puts normal first, so "a" and "b" give "a,b"; an unset side appears as "null".
     */
    public String getEmptyRulesString() {
        return this.displayNormal + "," + this.displayOversea;
    }

    public String getdisplayNormal() {
        return this.displayNormal;
    }

    public String getdisplayOversea() {
        return this.displayOversea;
    }

    public void setdisplayNormal(String displayNormal) {
        this.displayNormal = displayNormal;
    }

    public void setdisplayOversea(String displayOversea) {
        this.displayOversea = displayOversea;
    }

    @Override
    public String toString() {
        return "RecentConfigDisplayEmptyBean{displayNormal='" + this.displayNormal + ", displayOversea='" + this.displayOversea + '}';
    }
}
