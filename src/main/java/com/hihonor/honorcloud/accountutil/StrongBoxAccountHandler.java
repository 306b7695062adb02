/*
 * Dispatches messages by their what code, using the literal 1 and AccountManager's result codes,
 * to three hook methods whose bodies are empty here, so overriding them supplies the behavior.
 */
package com.hihonor.honorcloud.accountutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class StrongBoxAccountHandler extends Handler {
    private static final String TAG = StrongBoxAccountHandler.class.getSimpleName();

    private Context mContext = null;

    public StrongBoxAccountHandler(Context context) {
        mContext = context;
    }

    public static final int SERVICETOKEN_INVALID = 30;

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message before the switch, including codes the switch does not list.
        handleLoadingDialog();
        switch (msg.what) {
            case 1:
                updateUI();
                return;
            case AccountManager.INIT_FAIL:
                FilesLogger.i(TAG,
                                    "INIT_FAIL");
                return;
            // A not-logged-in code, like any code not listed, does nothing beyond the dialog hook.
            case AccountManager.UNLOGIN_ACCOUNT:
                return;
            case AccountManager.INIT_SUCCESS_UNCHECK_PWD:
                handleInitSuccessUnCheckPWD();
                return;
            default:
                return;
        }
    }


    /**
     * Update Display
     */
    public void updateUI() {
    }

    /**
     * Handling Load Dialogs
     */
    public void handleLoadingDialog() {
    }

    /**
     * Handles a successful initialization whose password has not been checked yet
     */
    public void handleInitSuccessUnCheckPWD() {
    }
}
