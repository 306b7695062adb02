/*
 * Reports whether an account of one fixed type exists on the device. It returns LOGIN (1) when at
 * least one such account is found and UNLOGIN (0) when none are. It returns EXCEPTION (-1) on a
 * null context, a null account manager or any exception.
 */
package com.hihonor.honorcloud.common.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class HiDiskUtil {
    public static final int EXCEPTION = -1;
    public static final String HIDISK_DOCS_KIT_FILEPROVIDER = "com.huawei.appgallery.drive.docs.filemanager.fileprovider";
    public static final int LOGIN = 1;
    private static final String TAG = "HiDiskUtil";
    public static final int UNLOGIN = 0;

    public static int getLoginStatus(Context context) {
        int result = -1;
        if (context != null) {
            try {
                AccountManager systemAccountManager = AccountManager.get(context);
                if (systemAccountManager == null) {
                    FilesLogger.e(TAG, "get accounts exception, systemAccountManager == null");
                    result = -1;
                } else {
                    // A null or empty account array counts as not logged in; only the number of
                    // accounts is checked, not which account it is.
                    Account[] account = systemAccountManager.getAccountsByType("com.huawei.hwid");
                    if (account == null || 0 == account.length) {
                        FilesLogger.i(TAG, "honorid not login");
                        result = 0;
                    } else {
                        FilesLogger.i(TAG, "honorid login");
                        result = 1;
                    }
                }
            } catch (Exception exception) {
                FilesLogger.e(TAG, "get accounts exception, exception");
                result = -1;
            }
        }
        return result;
    }
}
