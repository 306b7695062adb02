/*
 * Reports whether the device holds at least one account of the single account type queried below,
 * as a three-way int read from AccountManager.
 */
package app.util3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import app.log3.FileLog;

/**
 * HonorIdLoginChecker
 */
public class HonorIdLoginChecker {

    /**
     * getHonorIdLoginState
     * @param context context
     * @return -1 :exception 1: login 0: not login
     */
    public static int getHonorIdLoginState(Context context) {
        // -1 is kept for a null context, a null AccountManager or any exception, so callers must
        // not read -1 as logged out.
        int loginState = -1;
        if (context == null) {
            return loginState;
        }
        try {
            AccountManager systemAccountManager = AccountManager.get(context);
            if (systemAccountManager == null) {
                FileLog.error("HiDiskUtil", "get accounts exception, systemAccountManager == null");
                return loginState;
            }
            Account[] accounts = systemAccountManager.getAccountsByType("com.huawei.hwid");
            // A null or empty array gives 0, and any count of one or more gives 1; the accounts
            // themselves are not inspected.
            if (accounts == null || accounts.length == 0) {
                FileLog.info("HiDiskUtil", "honorid not login");
                loginState = 0;
            } else {
                FileLog.info("HiDiskUtil", "honorid login");
                loginState = 1;
            }
        } catch (Exception ex) {
            FileLog.error("HiDiskUtil", "get accounts exception, exception");
        }
        return loginState;
    }
}
