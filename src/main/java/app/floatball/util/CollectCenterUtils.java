/*
 * Reads a float version number from the metadata of an installed package and checks it against
 * 1.0. getBundleFloat reads a float from a Bundle without throwing, falling back to a default, and
 * isCollectCenterYoyoMemories uses it on the package's metadata bundle.
 */
package app.floatball.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import app.log2.LogMaskUtil;

/**
 * CollectCenterUtils
 */
public class CollectCenterUtils {
    /**
     * get getBundleFloat
     *
     * @param bundle
     * @param key
     * @param defaultValue
     * @return float
     */
    public static float getBundleFloat(Bundle bundle, String key, float defaultValue) {
        // The default is returned for a null bundle, a missing key, or a read that fails with a
        // bad parcelable or illegal argument.
        float safeDefaultValue = defaultValue;
        if (bundle == null) {
            return safeDefaultValue;
        } else if (bundle.containsKey(key)) {
            try {
                return bundle.getFloat(key, defaultValue);
            } catch (BadParcelableException | IllegalArgumentException e) {
                LogMaskUtil.errorPair("CommonUtils", "Bundle bad name :", key);
            }
        }
        return safeDefaultValue;
    }

    /**
     * get isCollectCenterYoyoMemories
     *
     * @param context
     * @return boolean
     */
    public static boolean isCollectCenterYoyoMemories(Context context) {
        boolean isTransYOYOMemories = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.hihonor.collectcenter", PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // A package with no metadata gives a null bundle, so the version falls back to 0.0.
            float yoyoMemoriesVersion = CollectCenterUtils.getBundleFloat(metaData, "yoyo_memories_version", 0.0f);
            LogMaskUtil.info("CommonUtils", "YOYOMemoriesVersion " + yoyoMemoriesVersion);
            // The version is compared as text. For example, 1.0f becomes "1.0" and gives true,
            // while 1.5 or the 0.0 default give false. A package that is not installed also gives
            // false.
            isTransYOYOMemories = TextUtils.equals(String.valueOf(yoyoMemoriesVersion), "1.0");
        } catch (PackageManager.NameNotFoundException e) {
            LogMaskUtil.error("CommonUtils", "isCollectCenterTransYOYOMemories fail");
        }
        return isTransYOYOMemories;
    }
}
