/*
 * Keeps one process-wide drive credential: callers get the singleton, call authorize to build and
 * store a credential, then read it through getCredential, which returns null until authorize
 * succeeds.
 */
package drive.auth;

import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.cloud.base.util.StringUtils;

public class DriveAuth {
    private DriveCredential credential;

    private DriveAuth() {
    }

    public static DriveAuth getInstance() {
        return DriveAuth.InstanceHolder.getInstance();
    }

    public DriveCredential getCredential() {
        return this.credential;
    }

    /**
     * A null or empty app id or token keeps the earlier credential and returns a nonzero code;
     * success returns 0.
     */
    public int authorize(String appId, String accessToken, DriveCredential.AccessMethod refreshListener) {
        if (!StringUtils.isNullOrEmpty(appId) && !StringUtils.isNullOrEmpty(accessToken)) {
            DriveCredential.Builder credentialBuilder = new DriveCredential.Builder(appId, refreshListener);
            this.credential = credentialBuilder.build().setAccessToken(accessToken);
            return 0;
        } else {
            return 900150001;
        }
    }

    private static class InstanceHolder {
        private static DriveAuth instance = new DriveAuth();

        public static DriveAuth getInstance() {
            return instance;
        }
    }
}
