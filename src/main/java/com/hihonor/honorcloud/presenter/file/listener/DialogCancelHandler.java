/*
 * Finishes an Activity when the dialog it listens to is cancelled, keeping only a weak reference
 * so this listener alone never keeps the Activity reachable.
 */
package com.hihonor.honorcloud.presenter.file.listener;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * 对话框取消时退出Activity的监听器
 */
public class DialogCancelHandler implements DialogInterface.OnCancelListener {
    private WeakReference<Activity> mWeakActivity;

    public DialogCancelHandler(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Does nothing once the Activity has been collected.
        Activity activity = mWeakActivity == null ? null : mWeakActivity.get();
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
