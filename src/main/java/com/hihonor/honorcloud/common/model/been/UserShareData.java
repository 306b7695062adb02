/*
 * Records ranking data for one package: a priority, system and app custom priorities, last use
 * time and use frequency. Chained setters return this for fluent building, while the other setters
 * return void.
 */
package com.hihonor.honorcloud.common.model.been;

public class UserShareData {
    private String packageName;
    private int pri;
    private int sysCustomedPri;
    private long lastUsedTime;
    private int freq;
    private int appCustomedPri;

    public UserShareData() {
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public int getSysCustomedPri() {
        return sysCustomedPri;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public int getFreq() {
        return freq;
    }

    public int getAppCustomedPri() {
        return appCustomedPri;
    }

    /**
     * Sets only the package, priority and frequency. Both custom priorities and lastUsedTime stay
     * zero.
     */
    public UserShareData(String pkgName, int pri, int freq) {
        this.packageName = pkgName;
        this.pri = pri;
        this.freq = freq;
    }

    public UserShareData setFreq(int freq) {
        this.freq = freq;
        return this;
    }

    /**
     * Writes the same packageName field as setPackageName. It differs only in returning this for
     * chaining.
     */
    public UserShareData setPkgName(String pkgName) {
        this.packageName = pkgName;
        return this;
    }

    /**
     * Writes sysCustomedPri, the same field as setSysCustomedPri, so the two setters overwrite
     * each other's value.
     */
    public UserShareData setUserCustomedPri(int userCustomedPri) {
        this.sysCustomedPri = userCustomedPri;
        return this;
    }

    public UserShareData setAppCustomedPri(int appCustomedPri) {
        this.appCustomedPri = appCustomedPri;
        return this;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSysCustomedPri(int sysCustomedPri) {
        this.sysCustomedPri = sysCustomedPri;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    @Override
    public String toString() {
        // Prints only the package, priority and frequency, leaving out both custom priorities and
        // lastUsedTime.
        return "packageName=" + packageName + ",pri=" + pri + ",freq=" + freq;
    }
}
