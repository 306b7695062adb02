/*
 * Keeps the signed-in account state in the "account_info" shared preferences and exposes it
 * through one lazily created instance per process. On first creation the constructor opens that
 * store and, if a user ID is stored and the encryption flag is unset, rewrites the ID once through
 * BoxAccountUtil.encryptBySecureCbc and sets the flag. Several int codes here serve as
 * Message.what values in StrongBoxAccountHandler. The logout flag lives only in memory.
 */
package com.hihonor.honorcloud.accountutil;

import android.content.Context;
import android.content.SharedPreferences;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class AccountManager {
    public static final String ACCOUNT_INFO = "account_info";

    public static final String USER_ID = "user_id";

    public static final String IS_LOGIN = "is_login";

    public static final String SOURCE_CHANGE_BROADCAST =
            "com.honor.honorid.ACTION_SOURCE_CHANGE";

    public static final int INIT_SUCCESS = 1300;
    public static final int INIT_FAIL = 1303;
    public static final int INIT_FINSH = 1304;
    public static final int UNLOGIN_ACCOUNT = 1305;
    public static final int PARAM_ERROR = 12;

    /**
     * Initialization succeeded, but the password has not been checked yet.
     */
    public static final int INIT_SUCCESS_UNCHECK_PWD = 1310;

    public static final int LOGOUT = 1302;
    public static final int PARAMS_ERROR = 1301;

    private static final String TAG = AccountManager.class.getSimpleName();
    private static final String IS_ENCRYPTER = "is_encrypter";

    public static final String IS_INIT = "is_init";

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccountManager sAccountManager = null;

    private SharedPreferences accountInfo = null;

    /**
     * Held only in memory, so it starts as false in every new process.
     */
    private boolean isLogoutAction = false;

    private AccountManager() {
        accountInfo = SharedPreferenceUtil.getSharedPreferences(
                AppManager.getInstance().getApplicationContext(), ACCOUNT_INFO);
        if (accountInfo != null) {
            String userID = accountInfo.getString(USER_ID, null);
            // accountInfo must already be assigned here, because the isEncrypter check inside
            // encrypterUUID reads it.
            encrypterUUID(userID);
        }
    }

    /**
     * Returns the stored value as it is, which is the hex ciphertext rather than the plain ID once
     * the constructor has encrypted it.
     */
    public String getUserID() {
        return accountInfo != null ? accountInfo.getString(USER_ID, null) : null;
    }

    public boolean isLogin() {
        return accountInfo != null && accountInfo.getBoolean(IS_LOGIN, false);
    }

    public boolean isEncrypter() {
        return accountInfo != null && accountInfo.getBoolean(IS_ENCRYPTER, false);
    }

    public static AccountManager getInstance() {
        if (sAccountManager == null) {
            synchronized (AccountManager.class) {
                if (sAccountManager == null) {
                    sAccountManager = new AccountManager();
                }
            }
        }
        return sAccountManager;
    }

    /**
     * check whether the system supports the account binding function
     *
     * @param mContext mContext
     */
    public boolean checkIsInstallHihonorAccount(Context mContext) {
        // Ignores the context and returns BindBoxUtil's system-property flag, which is true when
        // the property is absent.
        return BindBoxUtil.IS_SUPPROT_BIND_HONORID;
        }

    private void encrypterUUID(String userID) {
        // The flag makes this a one-time step; without it, each new process would encrypt the
        // already encrypted ID again.
        if (!isEncrypter() && userID != null) {
            if (accountInfo != null) {
                // commit writes synchronously, so the new value and the flag are stored together
                // before the constructor returns.
                accountInfo.edit().putString(USER_ID, BoxAccountUtil.encryptBySecureCbc(userID))
                        .putBoolean(IS_ENCRYPTER, true).commit();
            }
        }
    }

    public boolean isLogoutAction() {
        return isLogoutAction;
    }

    public void setLogoutAction(boolean logoutAction) {
        isLogoutAction = logoutAction;
    }
}
