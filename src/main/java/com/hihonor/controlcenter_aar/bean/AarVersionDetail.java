/*
 * Holds one version record as six strings, each set and read through plain getters and setters
 * with no checks. The no-argument constructor leaves every field null, so any field may be null
 * until its setter runs.
 */
package com.hihonor.controlcenter_aar.bean;

public class AarVersionDetail {
    private String aarVersion;
    private String accumulationApis;
    private String apis;
    private String date;
    private String info;
    private String targetApkVersion;

    public AarVersionDetail() {
    }

    public String getAarVersion() {
        return this.aarVersion;
    }

    public String getAccumulationApis() {
        return this.accumulationApis;
    }

    public String getApis() {
        return this.apis;
    }

    public String getDate() {
        return this.date;
    }

    public String getInfo() {
        return this.info;
    }

    public String getTargetApkVersion() {
        return this.targetApkVersion;
    }

    public void setAarVersion(String aarVersion) {
        this.aarVersion = aarVersion;
    }

    public void setAccumulationApis(String accumulationApis) {
        this.accumulationApis = accumulationApis;
    }

    public void setApis(String apis) {
        this.apis = apis;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTargetApkVersion(String targetApkVersion) {
        this.targetApkVersion = targetApkVersion;
    }

    /**
     * Prints aarVersion, date and targetApkVersion one per line, then accumulationApis after a
     * blank line. apis and info never appear in the output, and a null field prints as "null".
     */
    public String toString() {
        return "AarVersionDetail{\n  aarVersion='" + this.aarVersion + "',\n  date='" + this.date + "',\n  targetApkVersion='" + this.targetApkVersion + "',\n  accumulationApis='\n\n" + this.accumulationApis + "'}";
    }
}
