package app.toast;

import android.content.Context;
import android.widget.Toast;

import app.config.AppState;

@Deprecated
public class ToastUtils {
    /**
     * A null context, such as no current activity, makes the toast a silent no-op in every method
     * here.
     */
    public static void showResToastWithDefaultContext(int resId, int length) {
        showResToastWithContext(AppState.getCurrentActivity(), resId, length);
    }

    public static void showResToastWithContext(Context context, int resId, int length) {
        if (context == null) {
            return;
        }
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

    /**
     * Instance methods behave exactly like the static default-context ones. They use no instance
     * state.
     */
    public void showResToast(int resId, int length) {
        showResToastWithContext(AppState.getCurrentActivity(), resId, length);
    }

    public void showTextToast(String text, int length) {
        showTextToastWithContext(AppState.getCurrentActivity(), text, length);
    }
}
