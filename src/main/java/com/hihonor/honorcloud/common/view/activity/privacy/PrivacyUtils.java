/*
 * Static helpers for the privacy screens: locale-based lookup of bundled privacy HTML assets,
 * system property and settings checks, font weight derivation, and intent launching.
 * resolveAssetFolderName probes the asset tree through isAssetFileExist and calls itself for
 * regional and English fallbacks; getPrivacyAssetUrl wraps it into a file URL.
 * resolveBrowserIntent, isPackageEnabled and startActivitySafely together route view intents to a
 * browser without letting a missing handler crash the caller.
 */
package com.hihonor.honorcloud.common.view.activity.privacy;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.log3.FileLog;

public class PrivacyUtils {
    private static final String TAG = "PrivacyUtils";

    /**
     * Picks the folder under privacy/ that holds fileName, trying lang_COUNTRY, then lang, then an
     * empty name. Chinese languages are then re-resolved with the country from
     * resolveLocalCountry, and an empty result for a language other than en falls back to
     * resolving en. Example: zh, sg, Hans tries zh_SG and zh; the local country is CN, which
     * differs from sg, so it recurses and tries zh_CN. Recursion ends because the inner call's
     * country already equals its local country, and the en call skips the last fallback.
     */
    public static String resolveAssetFolderName(AssetManager assetManager, String language, String country, String fileName, String script) {
        String folderName = language + (TextUtils.isEmpty(country) ? "" : "_" + country.toUpperCase(Locale.ENGLISH));
        if (!PrivacyUtils.isAssetFileExist(assetManager, fileName, folderName)) {
            if (!PrivacyUtils.isAssetFileExist(assetManager, fileName, language)) {
                FileLog.warn(TAG, "getAssetFolderName: using default folderName");
                folderName = "";
            } else {
                folderName = language;
            }
        }

        // 中文按地区调整folderName
        if (PrivacyUtils.isChineseLanguage(language)) {
            String localCountry = PrivacyUtils.resolveLocalCountry(language, script, country);
            if (!country.equalsIgnoreCase(localCountry)) {
                folderName = PrivacyUtils.resolveAssetFolderName(assetManager, language, localCountry, fileName, script);
            }
        }

        // 默认languageFolderName
        if (TextUtils.isEmpty(folderName) && !"en".equals(language)) {
            folderName = PrivacyUtils.resolveAssetFolderName(assetManager, "en", "", fileName, script);
        }

        return folderName;
    }

    public static String getPrivacyAssetUrl(Context context, String privacyFileName) {
        // A null context or empty file name yields an empty string instead of a path.
        if (context == null || TextUtils.isEmpty(privacyFileName)) {
            return "";
        }

        Locale locale = Locale.getDefault();
        // Both parts are lowercased here, and resolveAssetFolderName uppercases the country again,
        // so en and us give the folder en_US.
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        String fileName = privacyFileName;
        String script = locale.getScript();
        String filePath = "file:///android_asset/privacy/";
        String folderNamePath = PrivacyUtils.resolveAssetFolderName(context.getAssets(), language, country, fileName, script) + "/";
        return filePath + folderNamePath + fileName;
    }

    /**
     * Returns a weight in hundreds. It stays 400 unless the platform typeface class exists and
     * reports variable weight support.
     */
    public static int getFontWeight(){
        int fontWeight = 400;
        try {
            // The class is looked up by reflection so devices without it still work; every caught
            // reflective failure is logged and leaves the default 400.
            Class<?> clss = Class.forName("android.graphics.fonts.HwTypefaceEx");
            Constructor<?> constructor = clss.getConstructor();
            Object typefaceEx = constructor.newInstance();
            Method method = clss.getMethod("isSupportFontWeightVariable");
            boolean isFontWeightSupport = (boolean) method.invoke(typefaceEx);
            if (isFontWeightSupport) {
                Context applicationContext = AppManager.getInstance().getContext();
                // Reads the scale through the application context from AppManager, not a caller's
                // context; an unset value counts as 100.
                int fontWeightScale = Settings.Secure.getInt(applicationContext.getContentResolver(), "font_weight_scale", 100);
                float n = (float)fontWeightScale * 400;
                // Multiplies the scale by 4, divides by 100 and rounds to a whole hundred. A scale
                // of 100 gives 400; 130 gives 52000/10000 = 5.2, rounded to 5, so 500; 175 gives
                // 700.
                fontWeight = Math.round(n / 10000.0F) * 100;
            }
        } catch (ClassNotFoundException e) {
            FileLog.error(TAG, "changeFontWeight ClassNotFoundException");
        } catch (InstantiationException e) {
            FileLog.error(TAG, "changeFontWeight InstantiationException");
        } catch (InvocationTargetException e) {
            FileLog.error(TAG, "changeFontWeight InvocationTargetException");
        } catch (NoSuchMethodException e) {
            FileLog.error(TAG, "changeFontWeight NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FileLog.error(TAG, "changeFontWeight IllegalAccessException");
        }
        return fontWeight;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isChinaRegion() {
        // A missing property reads as empty, which does not equal CN, so the result is false.
        String region = SystemPropertiesEx.get("ro.product.locale.region", "");
        return "CN".equalsIgnoreCase(region);
    }

    /**
     * Maps a zh locale to the region whose assets it uses. The Hans script maps to CN; otherwise
     * HK and MO map to HK, and every other country maps to TW. Other languages keep the given
     * country.
     */
    public static String resolveLocalCountry(String language, String script, String country) {
        String localCountry = country;
        if ("zh".equals(language)) {
            if ("Hans".equals(script)) {
                localCountry = "CN";
            } else if ("HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
                localCountry = "HK";
            } else {
                localCountry = "TW";
            }
            FileLog.info(TAG, "localCountry :" + localCountry);
        }
        return localCountry;
    }

    public static boolean isPackageEnabled(Context context, String pkg) {
        if (null == context) {
            return false;
        }
        boolean result = false;
        try {
            // MATCH_UNINSTALLED_PACKAGES also finds packages that were uninstalled with their data
            // kept. The enabled flag decides the result, and a package that is not found gives
            // false.
            result = context.getPackageManager().getApplicationInfo(pkg,
                    PackageManager.MATCH_UNINSTALLED_PACKAGES).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.info(TAG, pkg + " is not exist!");
        }
        FileLog.debug(TAG, pkg + " result = " + result);
        return result;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isOperatorOptB() {
        // The result is true only when the property equals the string 156; an unset property reads
        // as 0, so the result is false.
        return "156".equals(SystemPropertiesEx.get("msc.config.optb", "0"));
    }

    public static boolean isAssetFileExist(AssetManager assetManager, String fileName, String folderName) {
        boolean isExist = false;
        // Checks only the direct entries of privacy/<folderName> for an exact name; an IOException
        // while listing counts as not found.
        String privacyPath = "privacy/" + folderName;
        try {
            List<String> list = Arrays.asList(assetManager.list(privacyPath));
            isExist = list.contains(fileName);
        } catch (IOException e) {
            FileLog.error(TAG, "isFileExist has an IOException!");
        }
        return isExist;
    }

    public static boolean isDeviceNotProvisioned(Context context) {
        if (context == null) {
            return false;
        }
        // A setting missing from Settings.Global reads as 0 and counts as not provisioned; only
        // exactly 1 counts as provisioned.
        return !(Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 0) == 1);
    }

    public static boolean isChineseLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return false;
        }

        // This is a substring match, so any language code containing zh passes, while
        // resolveLocalCountry remaps only an exact zh.
        return language.contains("zh");
    }

    public static Intent resolveBrowserIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return intent;
        }

        // MATCH_DEFAULT_ONLY considers only activities that accept CATEGORY_DEFAULT, i.e. those
        // startActivity could pick without an explicit component.
        ResolveInfo defaultInfo = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        boolean needAppDetail = false;
        // The browser pin is needed only when there is no default handler, no activity info, or
        // the default resolves to the internal app package. Any other default handler is left
        // alone.
        if (defaultInfo == null || (defaultInfo.activityInfo == null)
                || "com.hihonor.android.internal.app".equalsIgnoreCase(defaultInfo.activityInfo.packageName)) {
            needAppDetail = true;
        }

        if (!needAppDetail) {
            return intent;
        }

        String browserPkg = GtaPkgNameConstant.GTA_PACKAGE_NAME_BROWSER;
        if (PrivacyUtils.isPackageEnabled(context, browserPkg)) {
            // The intent is pinned only when the browser package is installed and enabled.
            // Otherwise it is returned unpinned; the same instance is changed and returned in both
            // cases.
            intent.setPackage(browserPkg);
            FileLog.info(TAG, "launch to browser in fix browser.");
        }
        return intent;
    }

    public static void startActivitySafely(Context context, Intent intent){
        if(context == null || intent == null){
            FileLog.error(TAG, "startActivitySafety context or intent is null ");
            return;
        }

        // Only ActivityNotFoundException is caught and logged; other exceptions from startActivity
        // reach the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, " startActivitySafety ActivityNotFoundException ");
        }
    }
}
