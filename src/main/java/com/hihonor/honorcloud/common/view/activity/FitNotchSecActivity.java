/*
 * Base activity that works out where it was launched from and lets a bottom sheet control its
 * closing. onCreate reads the "key_from" string from the wrapped intent, then from the extras
 * bundle, then from saved state, and stops at the first non-empty value. onSaveInstanceState
 * writes that value back so a recreated instance finds it again. Subclasses assign bottomSheet,
 * and the two helper methods then give it a scrollable view or make collapsing or hiding the sheet
 * finish a given activity.
 */
package com.hihonor.honorcloud.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.log3.FileLog;

@SuppressLint("UseSparseArrays")
public class FitNotchSecActivity extends FitNotchActivity {

    private static final String TAG = "FitNotchSecActivity_";

    /**
     * Set by subclasses; while it is null, bindViewToBottomSheet only logs and
     * setSecBottomCanClose returns at once.
     */
    public WidgetBottomSheet bottomSheet;

    public String sourceFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeIntent intent = new CloudSafeIntent(getIntent());
        sourceFrom = intent.getStringExtra("key_from");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The bundle lookup is guarded because reading extras can throw; on failure the value
            // stays as the intent gave it and a warning is logged.
            try {
                if (TextUtils.isEmpty(sourceFrom)) {
                    sourceFrom = extras.getString("key_from");
                }
            } catch (Exception e) {
                FileLog.warn(TAG, "onCreate bundle get exception");
            }
        }
        // Saved state is the last fallback and is used only when neither intent source gave a
        // non-empty value.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(sourceFrom)) {
                sourceFrom = savedInstanceState.getString("key_from");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null sourceFrom is stored as is; the isEmpty check in onCreate later skips it.
        outState.putString("key_from", sourceFrom);
        super.onSaveInstanceState(outState);
    }

    /**
     * Logs and does nothing more when either the sheet or the view is missing.
     */
    public void bindViewToBottomSheet(View view) {
        if (bottomSheet != null && view != null) {
            FileLog.info(TAG, "bindViewToBottomSheet setScrollableView");
            bottomSheet.setScrollableView(view);
        } else {
            FileLog.info(TAG, "bindViewToBottomSheet view is null");
        }
    }

    /**
     * 底部弹窗滑动监听
     */
    public void setSecBottomCanClose(final Activity secActivity) {
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setIsShrinkToBottom(true);
        // Each call adds another listener, so calling this twice registers two.
        bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float slideOffset) {
            }

            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState previousState, HwBottomSheet.SheetState newState) {
                FileLog.info(TAG, "onSheetStateChanged newState:" + newState + ", previousState:" + previousState);
                // Both COLLAPSED and HIDDEN close the given activity; the finishing and destroyed
                // checks stop a second finish when state changes repeat.
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN) {
                    if (secActivity != null && !secActivity.isFinishing() && !secActivity.isDestroyed()) {
                        secActivity.finish();
                    }
                }
            }
        });
    }
}
