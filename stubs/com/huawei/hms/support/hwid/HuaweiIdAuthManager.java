package com.huawei.hms.support.hwid;

import android.content.Intent;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for the vendor account sign-in (com.huawei.hms.support.hwid). Sign-in is not available
 * here: every sign-in result reads as not signed in.
 */
public class HuaweiIdAuthManager {
    public static AuthResult parseAuthResultFromIntent(Intent intent) {
        return new AuthResult();
    }

    /**
     * The outcome of a sign-in request: never successful, with no account.
     */
    public static class AuthResult {
        public boolean isSuccessful() {
            return false;
        }

        public AuthHuaweiId getResult() {
            return null;
        }
    }
}
