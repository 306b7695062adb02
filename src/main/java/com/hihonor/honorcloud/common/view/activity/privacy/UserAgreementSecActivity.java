/*
 * Bottom-sheet variant of the user agreement screen. It applies a dedicated theme and its own
 * layout, then, after the parent onCreate has inflated the views and bound the text, moves the
 * content into a bottom sheet and makes the toolbar and window draw full screen.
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

public class UserAgreementSecActivity extends UserAgreementActivity {
    private static final String TAG = "UserAgreementSecActivity_";

    private void setupBottomSheet() {
        // rootView is normally already set by the parent onCreate here; the lookup only covers the
        // case where it is not.
        if (rootView == null) {
            rootView = (LinearLayout) ViewUtil.findActivityView(this, R.id.root_view);
        }
        if (rootView != null) {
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

    private void applyTransparentWindow() {
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        Window window = getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            if (decor != null) {
                // Replaces the decor's system UI flags so content lays out behind the status and
                // navigation bars.
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.user_agreement_sec_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FileLog.info(TAG, "onCreate");
        // Set before super.onCreate so the theme applies when the parent inflates the layout.
        setTheme(33947676);
        super.onCreate(savedInstanceState);
        // Runs after the parent onCreate because both steps rely on the views and toolbar it
        // created.
        setupBottomSheet();
        applyTransparentWindow();
    }
}
