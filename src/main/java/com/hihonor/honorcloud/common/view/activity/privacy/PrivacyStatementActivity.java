/*
 * Shows a privacy statement HTML asset, whose URL PrivacyUtils builds, in a WebView under a
 * toolbar whose back icon acts like the back key. onCreate runs setContentLayout, initExtraViews,
 * the view lookups, the action bar, setupWebView (which calls configureWebView first) and
 * setupWindowStyle in that order, so a subclass can swap the layout and style the window through
 * these hooks. After each page finishes loading, the current font weight is pushed into it through
 * JavaScript; on a device that is not provisioned, the page also loses text selection and links.
 * onResume matches forced dark to night mode, and onDestroy tears the WebView down.
 */
package com.hihonor.honorcloud.common.view.activity.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.activity.FitNotchSecActivity;

import app.log3.FileLog;
import resources.R;

import app.util3.UIUtil;

public class PrivacyStatementActivity extends FitNotchSecActivity {
    private static final String TAG = "PrivacyStatementActivity";

    /**
     * Stays null in this class; PrivacyStatementSecActivity assigns it in its initExtraViews
     * override.
     */
    public View scrollLayout;
    public LinearLayout rootView;

    public HwToolbar toolbar;

    public LinearLayout container;
    
    /**
     * Set in setupWebView and reset to null in onDestroy, so updateFontWeight, onResume and
     * onDestroy check it for null first.
     */
    public WebView webView = null;

    /**
     * Holds the root view's layout params only when they are FrameLayout params; otherwise it
     * stays null.
     */
    public FrameLayout.LayoutParams rootLayoutParams;

    // Initialize toolbar
    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        Drawable drawable = getDrawable(R.drawable.ic_back_svg);
        toolbar.setNavigationIcon(drawable);
        toolbar.setTitle(getResources().getString(R.string.filemanager_name));
        toolbar.setNavigationOnClickListener((view) -> {
            onNavigationClick(view);
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    // Handle toolbar navigation button clicks
    public final void onNavigationClick(View view) {
        onBackPressed();
    }

    public final void addSystemUiFlags(Window window, int uiVisibilityFlags) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // ORs into the existing visibility bits so flags set earlier are kept; the change only
        // takes effect once the attributes are written back below.
        layoutParams.systemUiVisibility |= uiVisibilityFlags;
        window.setAttributes(layoutParams);
    }

    /**
     * Passes the current font weight to the page by calling window.setWeight.
     */
    public final void updateFontWeight() {
        int currentFontWeight = PrivacyUtils.getFontWeight();

        FileLog.info(TAG, "exeFontWeightChange currentFontWeight");

        // For example, a weight of 500 yields the script javascript:window.setWeight(500), run in
        // the page's context.
        String javascriptCode = "javascript:window.setWeight(" + currentFontWeight + ")";
        // The WebView may be gone after onDestroy or missing from the layout, so the call is
        // skipped then.
        if (webView != null) {
            webView.evaluateJavascript(javascriptCode, null);
        }
    }

    public void setContentLayout() {
        setContentView(R.layout.privacy_statement_layout);
    }

    public final void setStatusBarStyle(Window window) {
        // Applied from onCreate only on a device that is not provisioned: hides the navigation bar
        // and keeps immersive mode sticky, so swiped-in bars show only transiently.
        addSystemUiFlags(window, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Hook run in onCreate right after the layout is set and before rootView, container and the
     * WebView are looked up; empty here.
     */
    public void initExtraViews() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webView = findViewById(R.id.webView);
        // Configure before the page is loaded
        configureWebView();
        // configureWebView has already run at this point, so overrides must cope with a null
        // webView themselves.
        if (webView == null) {
            return;
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Disable password saving to avoid password manager interaction
        webView.getSettings().setSavePassword(false);
        // Disable file access
        webView.getSettings().setAllowFileAccess(false);
        PrivacyJsInterface addPrivacyJsInterface = new PrivacyJsInterface(this);
        // Exposes PrivacyJsInterface to page scripts as window.displayStatus; onDestroy removes it
        // again before destroying the WebView.
        webView.addJavascriptInterface(addPrivacyJsInterface, "displayStatus");
        String asset = PrivacyUtils.getPrivacyAssetUrl(this, "privacy_statement_layout.htm");
        webView.loadUrl(asset);
        // Disable content provider access
        this.webView.getSettings().setAllowContentAccess(false);
        // Disable location access
        this.webView.getSettings().setGeolocationEnabled(false);
        // Remove system-injected JavaScript interfaces
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Installed last, after the null check above, which initWebViewClient relies on because it
        // dereferences webView directly.
        initWebViewClient();
    }

    /**
     * Hook for configuring the WebView before it is set up.
     */
    public void configureWebView() {
    }

    public final void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                FileLog.error(TAG, "onReceivedError" + error.getDescription() + "url:" + request.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view == null) {
                    return;
                }

                if (PrivacyUtils.isDeviceNotProvisioned(PrivacyStatementActivity.this)) {
                    // Turns off text selection and the long-press callout for the whole document.
                    view.evaluateJavascript(
                        "javascript:(function () {"
                            + "document.documentElement.style.webkitUserSelect='none';"
                            + "document.documentElement.style.webkitTouchCallout='none';"
                            + "})()", null);
                    // Replaces every anchor with its first child node, keeping the link text but
                    // removing the link. The loop runs backward because getElementsByTagName
                    // returns a live collection that shrinks as anchors are replaced.
                    view.evaluateJavascript(
                        "javascript:(function () {" + "var elements = document.getElementsByTagName('a');"
                            + "for (var i = elements.length; i-- > 0;) {" + "var element = elements[i];"
                            + "var text = element.firstChild;" + "element.parentNode.replaceChild(text, element);"
                            + "}" + "})()", null);
                }
                // Runs after the optional script changes, on every finished load, to send the
                // current font weight to the page.
                onPageLoaded(PrivacyStatementActivity.this);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FileLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The layout is set first; initExtraViews then runs before rootView and container are
        // assigned, so overrides see these fields still null.
        setContentLayout();
        initExtraViews();
        container = findViewById(R.id.container);
        rootView = findViewById(R.id.root_view);

        if (rootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            rootLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        }
        Context context = getApplicationContext();
        if (PrivacyUtils.isDeviceNotProvisioned(context)) {
            setStatusBarStyle(getWindow());
        }
        initActionBar();
        // The toolbar is set up before the WebView, and setupWindowStyle runs last so an override
        // can restyle both.
        setupWebView();
        setupWindowStyle();
    }

    public void setupWindowStyle() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            // Blanks the page, turns JavaScript off and destroys the WebView before dropping the
            // reference. Because webView is then null, later onResume or updateFontWeight calls
            // return early.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.removeJavascriptInterface("displayStatus");
            if (this.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
    }

    public static void onPageLoaded(PrivacyStatementActivity activity) {
        activity.updateFontWeight();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FileLog.info(TAG, "onNewIntent");
        // A null intent returns before the superclass call and setIntent, so getIntent keeps the
        // previous intent.
        if (intent == null) {
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView == null) {
            return;
        }
        // The transparent background lets the window background show behind the page; forced dark
        // then follows the app's night mode on each resume.
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (UIUtil.isNightMode(this)) {
            webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        } else {
            webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }
}
