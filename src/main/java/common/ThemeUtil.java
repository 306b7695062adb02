package common;

import android.content.Context;
import android.os.Build;

/**
 * The theme switch (light/dark) that FileManager records at start is watched from API 33 on;
 * below it no change is recorded, so there is nothing to react to.
 */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static boolean isThemeSwitchSupported(Context context) {
        return Build.VERSION.SDK_INT >= 33;
    }
}
