package com.huawei.hms.support.hwid.result;

/**
 * Stand-in for the vendor account sign-in result (com.huawei.hms.support.hwid). Sign-in is not
 * available here, so no account is ever made: the fields stay empty.
 */
public class AuthHuaweiId {
    private String unionId;

    private String accessToken;

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
