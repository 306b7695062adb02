package com.hihonor.controlcenter_aar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * App helpers: the calling app's own package, name and version, and the masking of ids and names
 * before they reach logs.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Keeps the first and last quarter of the text and masks the rest with '*'. */
    public static String getPrivacyPrint(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int keep = text.length() / 4;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(i < keep || i >= text.length() - keep ? text.charAt(i) : '*');
        }
        return sb.toString();
    }
}
