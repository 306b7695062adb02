/*
 * Static helpers for showing app choices. One helper loads icons at the launcher's large-icon
 * density, with fallbacks through a ResolveInfo's packages. Another decides whether the movie
 * player package is recent enough to be offered. Failures are logged and produce null or false
 * instead of exceptions.
 */
package app.resolve;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.hihonor.android.app.GtaPkgNameConstant;

import app.log3.FileLog;

public class AppIconUtil {
    /**
     * The density comes from ActivityManager.getLauncherLargeIconDensity. The result is null when
     * the context or resources are null or the resource id is not found.
     */
    public static Drawable loadIconDrawable(Context context, Resources resources,
            int iconId) {
        Drawable drawable = null;
        if (context != null && resources != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                int density = activityManager.getLauncherLargeIconDensity();
                drawable = resources.getDrawableForDensity(iconId, density);
            } catch (Resources.NotFoundException e) {
                FileLog.error("OpenTypeUtil", "setLayoutParams NotFoundException");
            }
        }

        return drawable;
    }

    public static boolean isMoviePackage(String pkgName) {
        return GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE.equals(pkgName);
    }

    /**
     * Any package other than the movie package counts as supported. For the movie package, a
     * missing context or package manager, a missing package, or any exception yields false.
     */
    public static boolean isPlayerSupported(Context context, String pkgName) {
        if (!isMoviePackage(pkgName)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            // lowest supported version of the movie player
            return packageInfo != null && packageInfo.versionCode >= 80360300;
        } catch (Exception e) {
            FileLog.error("OpenTypeUtil", "isPlayerSupport Exception");
            return false;
        }
    }

    /**
     * Icons are tried in this order: the resolvePackageName resources with info.icon, then the
     * activity package with getIconResource. If neither gives a drawable, or a package's resources
     * cannot be found, it falls back to ResolveInfo.loadIcon.
     */
    public static Drawable loadResolveIcon(Context context, ResolveInfo resolveInfo) {

        if (context == null || resolveInfo == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        Drawable icon = null;

        try {
            String resolvePackageName = resolveInfo.resolvePackageName;
            if (resolvePackageName != null && resolveInfo.icon != 0) {
                icon = loadIconDrawable(context, packageManager.getResourcesForApplication(resolvePackageName),
                        resolveInfo.icon);
                if (icon != null) {
                    return icon;
                }
            }

            int iconRes = resolveInfo.getIconResource();
            if (iconRes != 0) {
                Resources res = packageManager.getResourcesForApplication(resolveInfo.activityInfo.packageName);
                icon = loadIconDrawable(context, res, iconRes);
                if (icon != null) {
                    return icon;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.error("OpenTypeUtil", "Couldn't find resources for package");
        }

        return resolveInfo.loadIcon(packageManager);
    }
}
