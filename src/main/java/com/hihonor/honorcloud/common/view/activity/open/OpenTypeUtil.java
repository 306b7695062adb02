/*
 * Static helpers that load app icons for a list of share or open targets and decide whether a
 * given player package can be used. loadIconForResolveInfo tries two resource sources in turn,
 * each through getIcon at the launcher's large-icon density, before falling back to the icon the
 * PackageManager supplies. isPlayerSupport treats every package except the one matched by
 * isHwVPlayer as supported, and checks that one against a minimum installed version code.
 */
package com.hihonor.honorcloud.common.view.activity.open;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * OpenTypeUtil.
 *
 */
public class OpenTypeUtil {
    private static final String TAG = "OpenTypeUtil";

    /**
     * Get icon.
     *
     * @param context context.
     * @param resources resources.
     * @param iconId iconId.
     *
     * @return Drawable
     */
    public static Drawable getIcon(Context context, Resources resources, int iconId) {
        // Stays null when context or resources is null or the id is not found, so callers must
        // handle a null result.
        Drawable d = null;
        if (context != null && resources != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                // Get launcher large icon density
                int iconDpi = activityManager.getLauncherLargeIconDensity();
                // Loads the drawable at the density the launcher uses for large icons rather than
                // at the display's own density.
                d = resources.getDrawableForDensity(iconId, iconDpi);
            } catch (Resources.NotFoundException e) {
                FilesLogger.e(TAG, "setLayoutParams NotFoundException");
            }
        }
        return d;
    }

    /**
     * Load the icon on the ResolveInfo.
     *
     * @param context context.
     * @param info info.
     *
     * @return Drawable
     */
    public static Drawable loadIconForResolveInfo(Context context, ResolveInfo info) {
        // Returns null only when context or info is null; otherwise a null result from both
        // resource lookups below ends in info.loadIcon.
        Drawable icon = null;
        if (context != null && info != null) {
            PackageManager pm = context.getPackageManager();
            try {
                int pIconResId;
                // First choice is the icon id stored on the ResolveInfo, looked up in the
                // resources of resolvePackageName; it is skipped when either of the two is unset.
                if (info.resolvePackageName != null && info.icon != 0) {
                    pIconResId = info.icon;
                    Resources pRes = pm.getResourcesForApplication(info.resolvePackageName);
                    icon = getIcon(context, pRes, pIconResId);
                    if (icon != null) {
                        return icon;
                    }
                }

                // Second choice is the id reported by getIconResource, read from the resources of
                // the activity's own package.
                if ((pIconResId = info.getIconResource()) != 0) {
                    Resources pRes = pm.getResourcesForApplication(info.activityInfo.packageName);
                    icon = getIcon(context, pRes, pIconResId);
                    if (icon != null) {
                        return icon;
                    }
                }
            } catch (PackageManager.NameNotFoundException e1) {
                FilesLogger.e(TAG, "Couldn't find resources for package");
            }
            // Final fallback, also reached after a NameNotFoundException from either lookup, since
            // the catch only logs.
            icon = info.loadIcon(pm);
        }
        return icon;
    }

    /**
     * Hw video player app.
     *
     * @param packageName packageName.
     * @return Boolean values.
     */
    public static boolean isHwVPlayer(String packageName) {
        // Only the single package name held in the constant matches; a null name returns false
        // because equals is called on the constant.
        if (GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE.equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Whether player support the open Seamless.
     *
     * @param context context.
     * @param packageName packageName.
     * @return Boolean values.
     */
    public static boolean isPlayerSupport(Context context, String packageName) {
        if (!isHwVPlayer(packageName)) {
            // other players are supported by default
            return true;
        }
        // From here the package is the one matched above, so an install that cannot be checked
        // counts as unsupported: a null context, a null PackageManager, a missing package or any
        // exception all yield false.
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            PackageInfo pi = packageManager.getPackageInfo(packageName, 16384);
            // The installed versionCode must reach this threshold, e.g. 80360299 fails and
            // 80360300 passes.
            if (pi != null && pi.versionCode >= 80360300) {
                // support the new video player feature.
                return true;
            }
        } catch (Exception e1) {
            FilesLogger.e(TAG, "isPlayerSupport Exception");
        }
        return false;
    }
}
