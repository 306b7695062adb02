/*
 * A variant of CommonSourceActivity with its own theme and layout, a toolbar used as the action
 * bar, and a secure picker bottom sheet. It plugs into the parent's onCreate hooks:
 * setContentLayout picks the layout, initExtraViews finds the toolbar and bottom sheet in it, and
 * setupActionBar then makes the bar transparent. The theme is applied before super.onCreate so it
 * is in force when the layout is inflated.
 */
package com.hihonor.honorcloud.view.activity.recent.commonsource;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

import app.view.ViewUtil;

import app.util3.SecBottomSheetUtils;

import app.log3.FileLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

/**
 * 保险箱查看通用数据源
 */
public class CommonSourceSecActivity extends CommonSourceActivity {
    public final String secProxyTag = "CommonSourceSecActivity_";

    /**
     * Left empty, so the content keeps the layout's own padding both on creation and on
     * configuration changes.
     */
    @Override
    public void adjustContentPadding() {
    }

    @Override
    public void initExtraViews() {
        super.initExtraViews();
        // Runs after setContentLayout inside the parent's onCreate, so these views can be found in
        // the inflated layout.
        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(this, ResourceIds.sec_picker_bottom_sheet);
        mHwToolbar = (HwToolbar) ViewUtil.findActivityView(this, ResourceIds.sec_toolbar);
        // The toolbar becomes the action bar here, so setupActionBar, which runs later in
        // onCreate, styles this toolbar.
        setActionBar(mHwToolbar);
        setToolbarClickAction();
        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);
        initSelectLyt();
    }

    @Override
    public void setContentLayout() {
        setContentView(LayoutIds.activity_common_source_content);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Framework theme resource id
        setTheme(33947676);
        // setTheme comes first because the parent's onCreate inflates the layout.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.debug(secProxyTag, "onDestroy End");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
