/*
 * Routes Android Handler messages by their what code: onBeforeDispatch runs first for every
 * message, then code 1 calls onInitSuccess, code 1310 calls onAccountReady, code 1303 is only
 * logged, and any other code gets nothing beyond that first hook.
 */
package app.strongbox.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.log3.FileLog;

public class AccountHandler extends Handler {
    public Context context;

    public AccountHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        onBeforeDispatch();
        switch (msg.what) {
            case 1:
                onInitSuccess();
                break;
            case 1303:
                FileLog.info("StrongBoxAccountHandler", "INIT_FAIL");
                break;
            case 1310:
                onAccountReady();
                break;
        }
    }

    public void onInitSuccess() {
        throw null;
    }

    public void onAccountReady() {
        throw null;
    }

    public void onBeforeDispatch() {
        throw null;
    }
}
