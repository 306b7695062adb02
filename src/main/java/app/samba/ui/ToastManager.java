/*
 * A lazily created single instance that shows the account-and-password-mismatch toast on the
 * current activity. In split mode each call goes to ToastUtil. Otherwise one cached Toast is
 * reused on every call until resetToast clears it.
 */
package app.samba.ui;

import android.app.Activity;
import android.widget.Toast;

import app.config.AppState;
import app.drive.cloud.ToastUtil;
import app.res3.StringResources;
import app.ui2.LayoutUtils;

public class ToastManager {
    /**
     * volatile together with the second null check inside the lock means one instance is built and
     * every thread sees it fully constructed.
     */
    private static volatile ToastManager instance;
    private Toast toast;
    
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    public void resetToast() {
        toast = null;
    }

    public void showNotMatchToast() {
        Activity activity = AppState.getCurrentActivity();
        if (LayoutUtils.splitModeEnabled) {
            ToastUtil.showToastResInContextWithDuration(activity, StringResources.account_password_not_match, Toast.LENGTH_SHORT);
        } else {
            // The cached toast keeps the activity it was first made with; resetToast forces a new
            // one on the next call.
            if (toast == null) {
                toast = Toast.makeText(activity, StringResources.account_password_not_match, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }
}
