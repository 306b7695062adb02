/*
 * Shows the "account and password do not match" toast from a lazily created singleton. In split
 * mode each call goes through ToastUtil with the current activity. Otherwise one Toast is built on
 * the first call and shown again on later calls until clearToast drops it.
 */
package com.hihonor.honorcloud.samba.ui;

import android.app.Activity;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.util.ToastUtil;

/**
 * Toast manager
 *
 */
public class SambaToast {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SambaToast instance;

    private Toast toastAccountPasswordNotMatch;

    public static SambaToast getInstance() {
        if (instance == null) {
            synchronized (SambaToast.class) {
                if (instance == null) {
                    instance = new SambaToast();
                }
            }
        }
        return instance;
    }

    public void showAccountPasswordNotMatchToast() {
        Activity context = CommonFusionField.getCurrentActivity();
        if (SplitUtils.isSplitMode) {
            ToastUtil.showToast(context, R.string.account_password_not_match, Toast.LENGTH_SHORT);
        } else {
            // The cached toast keeps the activity that was current when it was first built.
            // clearToast forces the next call to build a new toast with the current activity.
            if (toastAccountPasswordNotMatch == null) {
                toastAccountPasswordNotMatch =
                        Toast.makeText(context, R.string.account_password_not_match, Toast.LENGTH_SHORT);
            }
            toastAccountPasswordNotMatch.show();
        }
    }

    public void clearToast() {
        toastAccountPasswordNotMatch = null;
    }
}
