package drive.auth;

import android.os.Handler;

/**
 * Stand-in for the vendor account sign-in behind the cloud drive. Sign-in is not available here:
 * no account is ever signed in, and each sign-in request answers its handler with a failure
 * (what 1), the code the callers treat as "not signed in".
 */
public class HwAccountManager {
    private static final HwAccountManager INSTANCE = new HwAccountManager();

    public static HwAccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public String getUnionId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public String refreshAccessToken() {
        return null;
    }

    /**
     * Signs in showing the account screen when needed (caller is the activity or fragment).
     */
    public void login(Object caller, Handler handler, boolean isForeground) {
        fail(handler);
    }

    /**
     * Signs in silently with the account already on the device.
     */
    public void signIn(Object caller, Handler handler, boolean isForeground) {
        fail(handler);
    }

    private static void fail(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
}
