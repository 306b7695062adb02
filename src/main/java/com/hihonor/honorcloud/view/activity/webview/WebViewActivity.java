/*
 * Base screen that shows one URL from the launching intent in a SafeWebView. loadContent is the
 * entry point: it reads the extras, sets the action bar title, optionally checks connectivity,
 * applies the web settings, optionally checks the URL scheme, and then loads the URL. initViews
 * must run before loadContent so that the views it touches exist. Back presses walk the page
 * history before leaving the screen, and onDestroy destroys the web view. Subclasses override
 * initViews and setupWebSettings and call super first.
 */
package com.hihonor.honorcloud.view.activity.webview;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.view.ViewUtil;
import app.common.CommonUtil;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.LayoutIds;
import app.log3.FileLog;
import app.common3.AppInfo2;
import app.util3.ActionBarUtils;
import webview.security.WebSettingsHelper;

public class WebViewActivity extends HiDiskBackBaseActivity {
    private static final String TAG = "WebViewActivity";
    /**
     * JavaScript switch read from the isEnableJs extra; it is false when the extra is absent.
     */
    public boolean enableJs;
    public HwProgressBar progressBar;
    public SafeWebView webView;
    public HwTextView netErrorText;
    public HwButton setNetButton;
    public String title;
    public String url;
    public View cutoutLayout;
    /**
     * Read from the extra named invalid. When it is false, loadContent skips both the network and
     * the scheme checks, and checkNetworkState does nothing.
     */
    public boolean validateUrl;
    public View netErrorContainer;

    public final void updateBackground() {
        // use black background in dark mode
        int background = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                ? Color.BLACK : Color.WHITE;
        if (webView != null) {
            webView.setBackgroundColor(background);
        }
    }

    @Override
    public void dealBackInvoked() {
        // Goes back within the page history first; only when no history is left does the screen
        // itself go back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void parseIntent() {
        SafeIntent intent = new CloudSafeIntent(getIntent());
        url = intent.getStringExtra("url");
        // The default of true keeps the checks on unless the caller turns them off.
        validateUrl = intent.getBooleanExtra("invalid", true);
        title = intent.getStringExtra("title");
        enableJs = intent.getBooleanExtra("isEnableJs", false);
    }

    public void initViews() {
        setContentView(LayoutIds.external_webview_activity);
        adjustPadding(findViewById(ResourceIds.rl_cutout_layout));
        cutoutLayout = ViewUtil.findActivityView(this, ResourceIds.rl_cutout_layout);
        webView = (SafeWebView) ViewUtil.findActivityView(this, ResourceIds.external_webview);
        progressBar = (HwProgressBar) ViewUtil.findActivityView(this, ResourceIds.external_webview_progress);
        netErrorContainer = ViewUtil.findActivityView(this, ResourceIds.net_error_contain);
        netErrorText = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.net_error_text);
        setNetButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.set_net);
        // If the web view is missing, the screen finishes; updateBackground below checks for null
        // itself.
        if (webView == null) {
            FileLog.e(TAG, "can not find webview");
            finish();
        }
        updateBackground();
        if (netErrorContainer != null) {
            // The error view starts hidden, and showNetErrorView or showUrlErrorView makes it
            // visible.
            netErrorContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void setupWebSettings(boolean enable) {
        // The helper defaults are applied first so that the calls below override them.
        WebSettingsHelper.applySecureDefaults(webView);
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            FileLog.e(TAG, "setJavaScriptEnabled fail,WebSettings is null. Enable:" + enable);
            return;
        }
            webSettings.setJavaScriptEnabled(enable);
            webSettings.setDomStorageEnabled(true);
            // Text zoom 100 keeps page text at its own size whatever the system font scale;
            // built-in zoom stays on while the on-screen zoom buttons are hidden, which leaves
            // pinch zoom.
            webSettings.setTextZoom(100);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            // Local file access is turned off.
            webSettings.setAllowFileAccess(false);
    }

    public void showUrlErrorView() {
        netErrorContainer.setVisibility(View.VISIBLE);
        // A URL error hides the network settings button, which the network error view shows.
        setNetButton.setVisibility(View.GONE);
        netErrorText.setText(StringResources.webview_url_error);
    }

    public void showNetErrorView() {
        FileLog.i(TAG, "showNetErrorView");
        netErrorContainer.setVisibility(View.VISIBLE);
        setNetButton.setVisibility(View.VISIBLE);
        netErrorText.setText(StringResources.webview_net_disconnect);
    }

    public boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            FileLog.e(TAG, "url is empty");
            return false;
        }

        String scheme = Uri.parse(url).getScheme();
        if (!"https".equalsIgnoreCase(scheme)
                && !"http".equalsIgnoreCase(scheme)) {
            FileLog.e(TAG, "check url illegal");
            return false;
        }

        return true;
    }

    public void loadContent() {
        parseIntent();
        setActionBarTitle(title);
        // Without a connection, the network error view appears and the web settings are never
        // applied, so nothing loads.
        if (validateUrl && !CommonUtil.isNetworkConnected()) {
            FileLog.e(TAG, "net is not connected");
            showNetErrorView();
            return;
        }
        setupWebSettings(enableJs);
        // The scheme check runs after the settings are applied, so a rejected URL leaves the
        // configured web view empty behind the error view.
        if (validateUrl && !isValidUrl(url)) {
            FileLog.e(TAG, "url is invalid");
            showUrlErrorView();
            return;
        }

        webView.loadUrl(url);
    }

    @Override
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            FileLog.e(TAG, "set title error for actionbar is null");
            return;
        }
        // An empty or null title hides the action bar entirely; otherwise the bar shows the title,
        // an up arrow and the app bar background.
        if (TextUtils.isEmpty(title)) {
            actionBar.hide();
            FileLog.d(TAG, "actionBar hide");
        } else {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBarUtils.setAppbarBackground(actionBar,
                    androidx.core.content.ContextCompat.getDrawable(this, ColorIds.magic_color_bg));
            FileLog.d(TAG, "gActionBarExUtils.setAppbarBackground magic_white");
            actionBar.show();
        }
    }

    public void checkNetworkState() {
        if (!validateUrl) {
            return;
        }

        if (!CommonUtil.isNetworkConnected()) {
            FileLog.e(TAG, "net is not connected");
            showNetErrorView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses that AppInfo2.isFastClick rejects are ignored before the history check.
        if (AppInfo2.isFastClick()) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding for the cutout layout is recalculated whenever the configuration changes.
        adjustPadding(findViewById(ResourceIds.rl_cutout_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is destroyed after the base class has finished its teardown.
            webView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
