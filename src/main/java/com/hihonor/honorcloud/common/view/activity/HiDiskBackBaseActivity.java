/*
 * Base activity that, on Android 13 (TIRAMISU) and later, registers a back-invoked callback in
 * onCreate and unregisters it in onDestroy through BackInvokedHelper. Each back event calls
 * dealBackInvoked, which here only logs, so subclasses override it to react to back.
 */
package com.hihonor.honorcloud.common.view.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;

import ui.BackInvokedHelper;

import app.log3.FileLog;

@SuppressLint("UseSparseArrays")
public class HiDiskBackBaseActivity extends HiDiskBaseActivity {
    protected static final String TAG = "HiDiskBackBaseActivity_";

    /**
     * Holds the registered callback so the same instance can be unregistered later; below API 33
     * it stays null.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback;

    private void addBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mOnBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    dealBackInvoked();
                }
            };
            BackInvokedHelper.registerCallback(this, mOnBackInvokedCallback);
        }
    }

    private void releaseBackInvoked() {
        BackInvokedHelper.unregisterCallback(this, mOnBackInvokedCallback);
    }

    public void dealBackInvoked() {
        FileLog.info(TAG, "dealBackInvoked......");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The callback is registered before the parent's onCreate runs.
        addBackInvoked();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, pairing with the registration made in onCreate.
        releaseBackInvoked();
        super.onDestroy();
    }
}
