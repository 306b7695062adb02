/*
 * Registers and unregisters back-navigation callbacks on an Activity's or Dialog's
 * OnBackInvokedDispatcher, which exists only from API 33; on older versions every method does
 * nothing. Null arguments, a finishing activity or a null dispatcher make the calls return
 * quietly. Registration uses priority 0, the platform's default priority. The activity methods
 * catch and log any exception, while the dialog methods let exceptions reach the caller.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.honorcloud.base.log.Logger;

public class BackInvokedHelper {
    public static void registerCallback(Activity activity, OnBackInvokedCallback onBackInvokedCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (onBackInvokedCallback == null) {
            return;
        }
        try {
            // getOnBackInvokedDispatcher exists only from API 33, so this check keeps older
            // devices from calling it.
            if (Build.VERSION.SDK_INT >= 33) {
                OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
                if (onBackInvokedDispatcher == null) {
                    return;
                }
                onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
            }
        } catch (IllegalStateException e) {
            // Logs through the app Logger, while unregisterCallback logs through android.util.Log;
            // both use the same message text.
            Logger.e("BackInvokedHelper", "unRegisterCallback illegalStateException, activity:" + activity);
        } catch (Exception e) {
            Logger.e("BackInvokedHelper", "unRegisterCallback exception, activity:" + activity);
        }
    }

    public static void unregisterCallback(Activity activity, OnBackInvokedCallback onBackInvokedCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (onBackInvokedCallback == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
                if (onBackInvokedDispatcher == null) {
                    return;
                }
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
            }
        } catch (IllegalStateException e) {
            Log.e("BackInvokedHelper", "unRegisterCallback illegalStateException, activity:" + activity);
        } catch (Exception e) {
            Log.e("BackInvokedHelper", "unRegisterCallback exception, activity:" + activity);
        }
    }

    public static void registerDialogCallback(Dialog dialog, OnBackInvokedCallback onBackInvokedCallback) {
        if (dialog == null) {
            return;
        }
        if (onBackInvokedCallback == null) {
            return;
        }
        // Unlike the activity methods, there is no try/catch here: an IllegalStateException from
        // the dispatcher reaches the caller, and the dialog's state is not checked.
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = dialog.getOnBackInvokedDispatcher();
            if (onBackInvokedDispatcher == null) {
                return;
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
        }
    }

    public static void unregisterDialogCallback(Dialog dialog, OnBackInvokedCallback onBackInvokedCallback) {
        if (dialog == null) {
            return;
        }
        if (onBackInvokedCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = dialog.getOnBackInvokedDispatcher();
            if (onBackInvokedDispatcher == null) {
                return;
            }
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
    }
}
