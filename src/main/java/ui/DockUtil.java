/*
 * Reads secure settings to decide whether a taskbar dock is shown. If so, it pads an activity's
 * decor view at the bottom by the system-bar inset so content clears the dock. The dock counts
 * only when the effective-status setting is 2, the switch is on and the pinned setting is 1.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.honorcloud.base.log.Logger;

public class DockUtil {
    public static void applyDockInsets(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            if (isTaskbarEffective(activity) && isTaskbarEnabled(activity)) {
                // The listener re-applies padding on every inset change and returns the insets
                // unconsumed; left, top and right padding are reset to 0.
                activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyBottomPadding(v, insets));
            }
        }
    }

    public static boolean hasDock(Context context) {
        if (context == null) {
            Logger.e("DockUtil", "isHaveDock context is null");
            return false;
        }
        return isTaskbarEnabled(context) && isTaskbarEffective(context);
    }

    private static boolean isTaskbarEffective(Context context) {
        int dockEffectState = Settings.Secure.getInt(context.getContentResolver(), "taskbar_effective_status", 0);
        return dockEffectState == 2;
    }

    private static boolean isTaskbarEnabled(Context context) {
        // The switch defaults to on when the setting is absent; pinned and effective status
        // default to off.
        boolean dockSwitch = Settings.Secure.getInt(context.getContentResolver(), "is_taskbar_switch_open", 1) != 0;
        boolean dockPinned = Settings.Secure.getInt(context.getContentResolver(), "is_taskbar_pinned", 0) == 1;
        return dockSwitch && dockPinned;
    }

    private static WindowInsets applyBottomPadding(View view, WindowInsets insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsets.Type.systemBars()).bottom);
        return insets;
    }
}
