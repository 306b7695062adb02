package com.hihonor.honorcloud.base.ui.uiextend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hihonor.honorcloud.base.log.Logger;

/**
 * PermissionCheckActivity
 *
 */
public class PermissionCheckActivity extends FitNotchActivity {
    private static final String TAG = "PermissionCheckActivity";

    private AlertDialog permissionDlg;

    private AlertDialog permissionDenyDlg;

    private long pageTime;

    /**
     * Exceptions are logged instead of thrown so that onDestroy always reaches both dismiss calls.
     */
    private void dissmissPermissionDenyDialog() {
        if (permissionDenyDlg != null) {
            try {
                permissionDenyDlg.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "permissionDenyDlg dismiss IllegalArgumentException");
            } catch (Exception ex) {
                Logger.e(TAG, "permissionDenyDlg dismiss exception");
            }
        }
    }

    private void dissmissPermissionDialog() {
        if (permissionDlg != null) {
            try {
                permissionDlg.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "permission dialog dismiss IllegalArgumentException");
            } catch (Exception ex) {
                Logger.e(TAG, "permission dialog dismiss exception");
            }
        }
    }

    /**
     * close the permission dialog
     */
    public void closePermissionDialog() {
        // Unlike dissmissPermissionDialog, this does not catch exceptions thrown by dismiss.
        if (permissionDlg != null) {
            permissionDlg.dismiss();
        }
    }

    /**
     * get page show time
     *
     * @return spend time whose unit is second
     */
    public int getPageTime() {
        // Whole seconds since the last onResume, truncated; for example 2999 ms gives 2. Zero or a
        // negative value, such as after the clock moves back, is reported as 1.
        int time = (int) ((System.currentTimeMillis() - pageTime) / 1000L);
        return (time <= 0) ? 1 : time;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass hook runs after super.onCreate, so the window already exists.
        onCreateCheckPermission();
    }

    /**
     * when this activity is created,need to check the status of permission.
     * so this implementation is for performing operation on the permission.
     */
    public void onCreateCheckPermission() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dissmissPermissionDialog();
        dissmissPermissionDenyDialog();
    }

    /**
     * after user grant the permission,we often need to do something.
     * So, implementation of this method is for notify the subclass.
     */
    public void onPermissionGranted() {
    }

    @Override
    public void onResume() {
        // Reset on every resume, so getPageTime measures only the current visible stretch.
        pageTime = System.currentTimeMillis();
        super.onResume();
    }

    /**
     * set the result to cancel,and then finish the task's activities
     */
    public void setResultAndFinish() {
        // The cancel result is set first because finishAffinity finishes this activity along with
        // the ones below it in the task that share its affinity.
        setResult(Activity.RESULT_CANCELED);
        finishAffinity();
    }
}
