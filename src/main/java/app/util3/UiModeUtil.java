/*
 * Detects a change of UI mode, such as night mode, for a fragment. It compares the mode in the
 * fragment's current configuration with the last one saved in PageStackManager's state for that
 * fragment. A change schedules one callback on the main thread after a delay; otherwise a second
 * callback runs at once. The last mode seen is also kept in the static currentUiMode.
 */
package app.util3;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import app.log3.FileLog;

public class UiModeUtil {
    public static String TAG = UiModeUtil.class.getSimpleName();

    public static int currentUiMode;

    public static void updateUiMode(Context context) {
        if (context != null) {
            currentUiMode = context.getResources().getConfiguration().uiMode;
        }
    }

    public static void checkUiModeChanged(final Fragment fragment,
        final Consumer refresh,
        Consumer refreshNow, long delayMillis) {
        if (fragment == null) {
            return;
        }
        Configuration configuration = fragment.getResources().getConfiguration();
        int newUiMode = configuration.uiMode;
        // The old mode comes from the fragment's saved state, not from currentUiMode, and it is
        // read before currentUiMode is overwritten.
        int oldUiMode = swapUiMode(fragment, newUiMode);
        currentUiMode = newUiMode;
        // An old value of 0 means no state was saved or no mode was recorded, and is treated as no
        // change. Example: a stored 0x21 (night) against a new 0x11 (day) posts refresh, while a
        // stored 0 runs refreshNow.
        if (oldUiMode != 0 && newUiMode != oldUiMode) {
            // Ui mode has changed
            synchronized (UiModeUtil.class) {
                Handler handler = new Handler(Looper.getMainLooper());
                // The refresh runs on the main looper after delayMillis, whatever thread called
                // this method.
                handler.postDelayed(() -> runRefresh(refresh), delayMillis);
            }
        } else {
            // Runs immediately, on the calling thread.
            notifyRefresh(refreshNow);
        }
    }

    public static int swapUiMode(Fragment fragment, int newUiMode) {
        int oldUiMode = 0;
        PageStackManager.FragmentViewState fragmentViewState = PageStackManager
            .getInstance().getFragmentState(fragment);
        if (fragmentViewState != null) {
            oldUiMode = fragmentViewState.getLastUiMode();
            fragmentViewState.setLastUiMode(newUiMode);
            // putFragmentState then writes the uiMode of the fragment's context over the value set
            // just above, or 0 if that context is null.
            PageStackManager.getInstance().putFragmentState(fragment, fragmentViewState);
        }
        return oldUiMode;
    }

    public static void runRefresh(Consumer refresh) {
        synchronized (UiModeUtil.class) {
            FileLog.info(TAG, "check uiMode has changed, start to refresh pages");
            notifyRefresh(refresh);
        }
    }

    public static void notifyRefresh(Consumer refresh) {
        if (refresh != null) {
            // Callbacks receive null as their argument, and a null consumer is skipped.
            refresh.accept(null);
        }
    }
    /**
     * getUiMode
     * @param context context
     * @return return UiMode
     */
    public static int getUiMode(Context context) {
        if (null != context) {
            return context.getResources().getConfiguration().uiMode;
        }
        return 0;
    }
}
