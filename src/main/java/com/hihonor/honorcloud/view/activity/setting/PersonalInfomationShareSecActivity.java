/*
 * Secondary variant of the sharing screen. It sets a fixed theme before the parent's creation,
 * switches to a secondary layout and turns off padding through the parent's hooks. After the
 * parent's onCreate it makes a toolbar the action bar, routes its navigation click to
 * onBackPressed, sets up the bottom sheet and clears the parent layout's background. The content
 * rows and links come from the parent's setupShareContent.
 */
package com.hihonor.honorcloud.view.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.SecBottomSheetUtils;
import app.view.ViewUtil;

public class PersonalInfomationShareSecActivity extends PersonalInfomationShareActivity {
    /**
     * Assigned in initSecToolbar; clearParentBackground depends on that having run.
     */
    public View parentLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FileLog.info("PersonalInfomationShareSecActivity_", "onCreate");
        // Set before super.onCreate so the layout the parent inflates through setContentLayout
        // uses this theme.
        this.setTheme(33947676);
        super.onCreate(savedInstanceState);
        // The parent's initActionBar has already run by now, so the toolbar becomes the action bar
        // only after that. clearParentBackground must follow initSecToolbar, which assigns
        // parentLayout.
        initSecToolbar();
        clearParentBackground();
    }

    @Override
    public void applyPadding() {
        // padding is left unchanged here
    }

    @Override
    public void setContentLayout() {
        setContentView(LayoutIds.personal_infomation_share_sec);
    }

    private void initSecToolbar() {
        // Finds the toolbar in the secondary layout and installs it as the action bar. The bottom
        // sheet is then initialised and configured, in that order.
        mHwToolbar = (HwToolbar) ViewUtil.findActivityView(this, ResourceIds.sec_toolbar);
        setActionBar(mHwToolbar);
        ((Toolbar) mHwToolbar).setNavigationOnClickListener(v -> onNavigationClick(v));

        parentLayout = ViewUtil.findActivityView(this, ResourceIds.lyt_parent_layout);

        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(
            this, ResourceIds.sec_picker_bottom_sheet);
        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);
    }

    /**
     * Does nothing if the layout has no parent layout view.
     */
    private void clearParentBackground() {
        if (parentLayout != null) {
            parentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Toolbar navigation behaves like the back action.
     */
    public final void onNavigationClick(View view) {
        onBackPressed();
    }
}
