package common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Checks on an installed app that a file is handed to.
 */
public final class AppInfoUtil {
    private static final String BROWSER_PACKAGE = "com.honor.browser";

    private AppInfoUtil() {
    }

    /**
     * True when the browser opens local web pages, that is when it answers a view intent for an
     * HTML file.
     */
    public static boolean isBrowserVersionSupported(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:///index.html"), "text/html");
        intent.setPackage(BROWSER_PACKAGE);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null;
    }

    /**
     * True when the user has switched the installed app off.
     */
    public static boolean isPackageDisabled(Context context, String packageName) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(packageName);
            return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
