/*
 * Secure-picker variant of the category list. It swaps in its own layout, replaces the action bar
 * with a toolbar, sets up a bottom sheet and skips container padding. It plays slide-in
 * transitions on open and slide-out transitions when finishing or destroyed.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import app.res3.AnimRes;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.SecBottomSheetUtils;
import app.view.ViewUtil;

public class CategoryFileListSecActivity extends CategoryFileListActivity {
    /**
     * No padding is applied, unlike the parent.
     */
    @Override
    public void applyContainerPadding() {
    }

    @Override
    public void initViews() {
        // Runs inside the parent onCreate after setLayout, so the secure layout's views already
        // exist.
        super.initViews();
        this.mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(this, ResourceIds.sec_picker_bottom_sheet);
        this.mHwToolbar = (HwToolbar) ViewUtil.findActivityView(this, ResourceIds.sec_toolbar);
        setActionBar(this.mHwToolbar);
        setToolbarClickAction();
        SecBottomSheetUtils.initBottomSheet(this, this.mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, this.mWidgetBottomSheet);
        HwBottomSheet widgetBottomSheet = this.mWidgetBottomSheet;
        if (widgetBottomSheet != null) {
            // Stops the sheet from animating when it is first created.
            widgetBottomSheet.setAnimateWhenCreate(false);
        }
        initSelectLyt();
    }

    @Override
    public void setLayout() {
        setContentView(LayoutIds.activity_sec_category_list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the theme applies before the parent inflates the layout.
        setTheme(33947676);
        super.onCreate(bundle);
        overridePendingTransition(AnimRes.anim_bottom_to_top, AnimRes.anim_top_to_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroy and finish set the closing pair, so the slide-out plays however the page
        // ends.
        overridePendingTransition(AnimRes.anim_top_to_bottom, AnimRes.anim_bottom_to_top);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimRes.anim_top_to_bottom, AnimRes.anim_bottom_to_top);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        if (getActionBar() != null) {
            // ColorDrawable(0) is fully transparent.
            getActionBar().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
