package drive.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

/**
 * Stand-in for the vendor account sign-in behind the cloud drive (sign-in services are not rebuilt
 * here). It signs in a local account: each sign-in request puts the account on the device (the
 * account manager's type com.huawei.hwid, where the sign-in checks look) and answers its handler
 * with what 0 and an AuthHuaweiId carrying the account's union id and access token, the values that
 * the getters then give. The token is one random value for the run of the process.
 */
public class HwAccountManager {
    private static final HwAccountManager INSTANCE = new HwAccountManager();

    private static final String UNION_ID = "local-account";

    private final String accessToken = UUID.randomUUID().toString().replace("-", "");

    private boolean login;

    public static HwAccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public String getUnionId() {
        return UNION_ID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String refreshAccessToken() {
        return accessToken;
    }

    /**
     * Signs in showing the account screen when needed (caller is the activity or fragment).
     */
    public void login(Object caller, Handler handler, boolean isForeground) {
        signIn(caller, handler, isForeground);
    }

    /**
     * Signs in silently with the account already on the device.
     */
    public void signIn(Object caller, Handler handler, boolean isForeground) {
        login = true;
        Context context = caller instanceof Fragment ? ((Fragment) caller).getActivity() : (Context) caller;
        AccountManager.get(context).addAccountExplicitly(new Account(UNION_ID, "com.huawei.hwid"), null, null);
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, new AuthHuaweiId(UNION_ID, accessToken)));
        }
    }
}
