/*
 * Holds two path strings, one per region. It hands back either the one that matches the
 * ConfigConstants.IS_OVERSEA flag or both joined into one string.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

public class QuickAccessCloudPathBean {
    private String normal;
    private String oversea;

    public String getNormal() {
        return this.normal;
    }

    public String getOversea() {
        return this.oversea;
    }

    public String getUploadPathByRom() {
        return !ConfigConstants.IS_OVERSEA ? this.normal : this.oversea;
    }

    /**
     * Joins normal first with a comma, so normal "/a" and oversea "/b" give "/a,/b"; an unset side
     * appears as "null".
     */
    public String getUploadPathStr() {
        return this.normal + "," + this.oversea;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setOversea(String oversea) {
        this.oversea = oversea;
    }
}
