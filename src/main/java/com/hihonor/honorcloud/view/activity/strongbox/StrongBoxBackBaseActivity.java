/*
 * On Android 13 and later, registers a platform back callback that routes system back gestures
 * into onKeyDownForBack. The callback is registered before the parent's onCreate and released
 * before the parent's onDestroy.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;

import ui.BackInvokedHelper;

import app.log3.FileLog;

public class StrongBoxBackBaseActivity extends StrongBoxBaseActivity {

    public OnBackInvokedCallback backInvokedCallback;

    private void addBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    StrongBoxBackBaseActivity.this.dealBackInvoked();
                }
            };
            // Below API 33 the field stays null and back arrives as a key event through onKeyDown
            // instead.
            BackInvokedHelper.registerCallback(this, backInvokedCallback);
        }
    }

    private void releaseBackInvoked() {
        BackInvokedHelper.unregisterCallback(this, backInvokedCallback);
    }

    public void dealBackInvoked() {
        FileLog.info("StrongBoxBackBaseActivity_", "dealBackInvoked......");
        // Subclasses override onKeyDownForBack; StrongBoxActivity lets its startup fragment claim
        // back first.
        onKeyDownForBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addBackInvoked();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        releaseBackInvoked();
        super.onDestroy();
    }
}
