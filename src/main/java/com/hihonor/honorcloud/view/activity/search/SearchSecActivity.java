/*
 * Adapts SearchActivity to the secondary layouts by overriding its hooks. It swaps in alternate
 * search and main layouts, binds a toolbar and bottom sheet from the layout, and makes the search,
 * tab, overlay and action bar backgrounds transparent. Both padding adjustments are turned off.
 * The toolbar and bottom sheet are bound only after the parent has prepared its layout.
 */
package com.hihonor.honorcloud.view.activity.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.SecBottomSheetUtils;
import app.view.ViewUtil;

public class SearchSecActivity extends SearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the parent's views use this theme.
        this.setTheme(33947676);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.info("SearchSecActivity_", "onDestroy start");
    }

    @Override
    public void onResume() {
        super.onResume();
        FileLog.info("SearchSecActivity_", "onResume start");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareLayout() {
        // Runs the parent's preparation first. Then the toolbar becomes the action bar, the bottom
        // sheet is initialised and then configured in that order, and the select layout is set up
        // last.
        super.onPrepareLayout();

        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(
                this, ResourceIds.sec_picker_bottom_sheet);
        mHwToolbar = (HwToolbar) ViewUtil.findActivityView(this, ResourceIds.sec_toolbar);
        setActionBar(mHwToolbar);

        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);

        initSelectLyt();
    }

    @Override
    public void setLayoutSearch() {
        // Replaces the parent's search layout. The view lookups in onPrepareLayout expect the ids
        // found in these secondary layouts.
        setContentView(LayoutIds.activity_search_sec_layout);
    }

    @Override
    public void setLayoutMain() {
        setContentView(LayoutIds.activity_search_main_sec_layout);
    }

    @Override
    public void onLayoutReady() {
        if (searchLayoutView != null) {
            searchLayoutView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (subTabWidget != null) {
            subTabWidget.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mSearchViewOverlay != null) {
            mSearchViewOverlay.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void adjustSearchPadding() {
        return;
    }

    @Override
    public void adjustMainPadding() {
        return;
    }

    @Override
    public void onAfterCreate() {
        // Runs after the parent's post-create step. The action bar may be absent, hence the null
        // check.
        super.onAfterCreate();
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
