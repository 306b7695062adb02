package com.hihonor.honorcloud.base.bean;

/**
 * quotapackageinfo
 *
 */
public class QuotaPackageInfo {
    /**
     * The lowercase field name is the JSON key under Gson's default mapping, while the accessors
     * spell it EndTime.
     */
    private long endtime;

    /**
     *get endtime
     *
     * @return endtime
     */
    public long getEndTime() {
        return endtime;
    }

    /**
     * set endtime
     *
     * @param endTime endtime
     */
    public void setEndTime(long endTime) {
        this.endtime = endTime;
    }
}
