/*
 * Variant of the privacy statement screen that applies a dedicated theme, swaps in its own layout,
 * hosts the content in a bottom sheet and lays the window out full screen with a transparent
 * toolbar and scroll area, all through the hooks the parent's onCreate calls.
 */
package com.hihonor.honorcloud.common.view.activity.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

import app.log3.FileLog;
import resources.R;

import app.util3.SecBottomSheetUtils;
import app.view.ViewUtil;

public class PrivacyStatementSecActivity extends PrivacyStatementActivity {
    private static final String TAG = "PrivacyStatementSecActivity_";

    @Override
    public void initExtraViews() {
        // Called from the parent onCreate before it assigns rootView, so on that path this lookup
        // always supplies the view.
        if (rootView == null) {
            rootView = (LinearLayout) ViewUtil.findActivityView(this, R.id.root_view);
        }
        if (rootView != null) {
            // Turning fitsSystemWindows off and requesting insets again lets the root draw under
            // the system bars.
            rootView.setFitsSystemWindows(false);
            rootView.requestApplyInsets();
        }
        scrollLayout = ViewUtil.findActivityView(this, R.id.scroll_lyt);
        // bottom sheet
        bottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(this, R.id.sec_picker_bottom_sheet);
        SecBottomSheetUtils.initBottomSheet(this, bottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, bottomSheet);
        bindViewToBottomSheet(scrollLayout);
    }

    @Override
    public void configureWebView() {
        // Runs before the parent's null check on webView, hence its own check.
        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.privacy_statement_sec_layout);
    }

    @Override
    public void setupWindowStyle() {
        // lay out full screen with transparent toolbar and scroll layout
        super.setupWindowStyle();
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // setSystemUiVisibility replaces the decor view's flags rather than adding to
                // them; this runs last in the parent onCreate, after toolbar and scrollLayout are
                // assigned.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        if (scrollLayout != null) {
            scrollLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FileLog.info(TAG, "onCreate");
        // The theme is set before super.onCreate so it is in place when the parent inflates the
        // layout.
        setTheme(33947676);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
