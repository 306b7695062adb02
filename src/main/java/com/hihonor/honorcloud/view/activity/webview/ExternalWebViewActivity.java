/*
 * WebView screen that builds on WebViewActivity with its own WebViewClient and WebChromeClient.
 * onCreate runs initViews before loadContent, so the views exist when the base class parses the
 * intent, applies the settings and loads the URL. setupWebSettings, which loadContent calls,
 * installs the clients. The chrome client drives the progress bar, checks the network again on
 * each progress update, and answers a page's file input by opening an image picker; the picked
 * result comes back through onActivityResult to the stored callback.
 */
package com.hihonor.honorcloud.view.activity.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common3.BaseCommonUtil;
import app.log3.FileLog;
import ui.keyboard.AndroidBug5497Workaround;
import ui.DockUtil;

public class ExternalWebViewActivity extends WebViewActivity {
    private static final String TAG = "ExternalWebViewActivity";

    /**
     * Callback from the page's file input. It is held from a successful picker launch until
     * onActivityResult or onDestroy, and is null when no pick is pending.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.i(TAG, "onCreate");
        initViews();
        loadContent();
        // Keyboard and dock adjustments are applied after loading has started.
        new AndroidBug5497Workaround(this);
        DockUtil.applyDockInsets(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The settings button on the network error view opens the wireless settings.
        if (this.setNetButton != null) {
            this.setNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseCommonUtil.openWirelessSettings(ExternalWebViewActivity.this, true);
                }
            });
        }
    }

    @Override
    public void setupWebSettings(boolean enable) {
        super.setupWebSettings(enable);
        this.webView.setWebViewClient(new ExternalWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (ExternalWebViewActivity.this.progressBar != null) {
                    // Progress 100 hides the bar; any lower value shows the bar at that
                    // percentage.
                    if (progress == 100) {
                        ExternalWebViewActivity.this.progressBar.setVisibility(View.GONE);
                    } else {
                        ExternalWebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                        ExternalWebViewActivity.this.progressBar.setProgress(progress);
                    }
                } else {
                    FileLog.w(ExternalWebViewActivity.TAG, "onProgressChanged mTitleBar is null. Progress:" + progress);
                }
                super.onProgressChanged(view, progress);
                // A network check after each update lets the error view appear if the connection
                // drops while the page loads.
                ExternalWebViewActivity.this.checkNetworkState();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                FileLog.i(ExternalWebViewActivity.TAG, "onShowFileChooser");
                try {
                    // Only images are offered, whatever the page asked for; request code 1 ties
                    // this pick to onActivityResult.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    ExternalWebViewActivity.this.startActivityForResult(intent, 1);
                    // The callback is stored only after the picker has started; if no app handles
                    // the intent, false is returned and nothing is kept.
                    ExternalWebViewActivity.this.fileChooserCallback = filePathCallback;
                    return true;
                } catch (ActivityNotFoundException e) {
                    FileLog.e(ExternalWebViewActivity.TAG, "onShowFileChooser exception");
                    return false;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileLog.i(TAG, "onActivityResult resultCode: " + resultCode);
        // A cancelled pick or missing data sends null to the page, and a picked item is sent as a
        // one-element array. Clearing the callback afterwards means each file input is answered
        // only once.
        if (requestCode == 1) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (this.fileChooserCallback != null) {
                if (result == null) {
                    this.fileChooserCallback.onReceiveValue(null);
                } else {
                    this.fileChooserCallback.onReceiveValue(new Uri[]{result});
                }
                this.fileChooserCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fileChooserCallback = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home in the action bar closes the screen instead of stepping back through the page
        // history.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class ExternalWebViewClient extends WebViewClient {
        public ExternalWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose URL begins with http, which also covers https, stay in this WebView.
            // Other schemes, such as mailto:, are handed to the browser helper, and this screen
            // then closes.
            if (TextUtils.isEmpty(url)) {
                FileLog.e(ExternalWebViewActivity.TAG, "shouldOverrideUrlLoading, url is empty");
                return false;
            } else if (url.startsWith("https") || url.startsWith("http")) {
                return false;
            } else {
                BaseCommonUtil.openInBrowser(ExternalWebViewActivity.this, url);
                ExternalWebViewActivity.this.finish();
                return true;
            }
        }
    }
}
