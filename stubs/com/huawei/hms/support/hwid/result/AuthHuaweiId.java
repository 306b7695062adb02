package com.huawei.hms.support.hwid.result;

/**
 * Stand-in for the vendor account sign-in result (com.huawei.hms.support.hwid): the signed-in
 * account's union id and access token.
 */
public class AuthHuaweiId {
    private final String unionId;

    private final String accessToken;

    public AuthHuaweiId(String unionId, String accessToken) {
        this.unionId = unionId;
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
