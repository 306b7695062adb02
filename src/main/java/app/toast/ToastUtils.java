/*
 * Shows toasts from either a string resource or literal text. Every public method funnels into
 * showResToastWithContext or showTextToastWithContext. Methods without a context argument use the
 * current activity from AppState. The exceptions are showToast(int, int), its aliases show and
 * showAppToast, and showGlobalToast, which use the application context from AppContextHolder. The
 * instance methods behave like the static ones and hold no state.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

import app.common3.AppContextHolder;
import app.config.AppState;

import zenrodor.res.StringIds;

@Deprecated
public class ToastUtils {
    public static void showResToastWithDefaultContext(int resId, int length) {
        showResToastWithContext(AppState.getCurrentActivity(), resId, length);
    }

    /**
     * A null context, for example when getCurrentActivity returns null, makes the call a silent
     * no-op instead of a crash.
     */
    public static void showResToastWithContext(Context context, int resId, int length) {
        if (context == null) {
            return;
        }
        // length is passed straight to Toast, so callers supply Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG. Toast.makeText must run on a thread that has a Looper.
        Toast.makeText(context, resId, length).show();
    }

    public static void showTextToastWithContext(Context context, String text, int length) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, length).show();
    }

    public static void showTextToastWithDefaultContext(String text, int length) {
        showTextToastWithContext(AppState.getCurrentActivity(), text, length);
    }

    public void showResToast(int resId, int length) {
        showResToastWithContext(AppState.getCurrentActivity(), resId, length);
    }

    public void showTextToast(String text, int length) {
        showTextToastWithContext(AppState.getCurrentActivity(), text, length);
    }

    /**
     * Static toasts without a context show with the application's.
     */
    public static void showToast(int resId, int length) {
        showResToastWithContext(AppContextHolder.getAppContext(), resId, length);
    }

    /**
     * show and showAppToast are plain aliases of showToast(int, int) and share its application
     * context.
     */
    public static void show(int resId, int length) {
        showToast(resId, length);
    }

    public static void showAppToast(int resId, int length) {
        showToast(resId, length);
    }

    public static void showGlobalToast(String text, int length) {
        showTextToastWithContext(AppContextHolder.getAppContext(), text, length);
    }

    public static void showToast(Context context, int resId, int length) {
        showResToastWithContext(context, resId, length);
    }

    public static void showToastById(Context context, int resId, int length) {
        showResToastWithContext(context, resId, length);
    }

    public static void showToastIn(Context context, int resId, int length) {
        showResToastWithContext(context, resId, length);
    }

    public static void showToastWithContext(Context context, int resId, int length) {
        showResToastWithContext(context, resId, length);
    }

    public static void showNetDisconnectToast(Context context) {
        // Both network toasts use a fixed short duration and the caller's context.
        showResToastWithContext(context, StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
    }

    public static void showNoNetworkToast(Context context) {
        showResToastWithContext(context, StringIds.zenrodor_network_unavailable, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike the static showToast(int, int), this text overload uses the current activity rather
     * than the application context.
     */
    public void showToast(String text, int length) {
        showTextToast(text, length);
    }

    public void showMessage(String text, int length) {
        showTextToast(text, length);
    }

    public void showTextMessage(String text, int length) {
        showTextToast(text, length);
    }

    public void showToastText(String text, int length) {
        showTextToast(text, length);
    }
}
