/*
 * Holds the launcher settings provider URI that startEditActivity calls into.
 */
package app.widget;

import android.net.Uri;

public class LauncherSettings {
    public static final Uri CONTENT_URI = Uri.parse(
            "content://com.hihonor.android.launcher.settings");
}
