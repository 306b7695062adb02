package com.hihonor.controlcenter_aar.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;

import com.hihonor.controlcenter_aar.DccAarApi;

/**
 * Provider check: the control center provider is trusted only when a system app publishes it.
 */
public final class SecurityUtils {
    private SecurityUtils() {
    }

    public static boolean checkIfDccApkProviderValid(Context context) {
        if (context == null) {
            return false;
        }
        ProviderInfo info = context.getPackageManager()
                .resolveContentProvider(DccAarApi.DCC_APK_PROVIDER_URI.getAuthority(), 0);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
