/*
 * Restricts a WebView by turning off file, content and geolocation access, refusing mixed content
 * and removing three named JavaScript interfaces; applySecureDefaults runs these steps on one
 * WebView and its settings.
 */
package webview.security;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Helpers that apply restrictive {@link WebSettings} to a {@link WebView}.
 */
public class WebSettingsHelper {

    /** Disable all file access. */
    public static void disableFileAccess(WebSettings webSettings) {
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        // Removing a name that was never added has no effect, so this is harmless on a fresh
        // WebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void noOpSettings(WebSettings webSettings) {
    }

    public static void disableGeolocation(WebSettings webSettings) {
        webSettings.setGeolocationEnabled(false);
    }

    public static void disableContentAccess(WebSettings webSettings) {
        webSettings.setAllowContentAccess(false);
    }

    public static void setCompatibleMixedContent(WebSettings webSettings) {
        // MIXED_CONTENT_NEVER_ALLOW makes a secure page refuse any resource loaded over plain
        // HTTP.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Each step sets an independent flag, so their order here does not change the result.
     */
    public static void applySecureDefaults(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        disableFileAccess(webSettings);
        removeJavascriptInterfaces(webView);
        noOpSettings(webSettings);
        disableGeolocation(webSettings);
        setCompatibleMixedContent(webSettings);
        disableContentAccess(webSettings);
    }
}
