/*
 * Mutable holder for a union ID, access token and country code. The constructor sets all three
 * together and each setter replaces one of them, with no validation, so any field may hold null.
 */
package com.huawei.appgallery.drive.docs.api;

public class AuthInfo {
    private String unionID;
    private String accessToken;
    private String countryCode;

    public AuthInfo(String unionID, String accessToken, String countryCode) {
        this.unionID = unionID;
        this.accessToken = accessToken;
        this.countryCode = countryCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }
}
