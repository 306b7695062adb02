package com.huawei.cloud.base.auth;

/**
 * Stand-in for the cloud drive SDK's credential (com.huawei.cloud.base.auth): the user id, the
 * access token and the app's way to get a fresh token.
 */
public class DriveCredential {
    private final String userId;

    private final AccessMethod accessMethod;

    private String accessToken;

    DriveCredential(Builder builder) {
        this.userId = builder.userId;
        this.accessMethod = builder.accessMethod;
    }

    public interface AccessMethod {
        String refreshToken();
    }



    public DriveCredential setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }


    public static class Builder {
        private final String userId;

        private final AccessMethod accessMethod;

        public Builder(String userId, AccessMethod accessMethod) {
            this.userId = userId;
            this.accessMethod = accessMethod;
        }

        public DriveCredential build() {
            return new DriveCredential(this);
        }
    }
}
