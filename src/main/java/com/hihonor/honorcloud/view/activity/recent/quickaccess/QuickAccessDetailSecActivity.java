/*
 * A secure variant of QuickAccessDetailActivity. It swaps in its own layout, a toolbar used as the
 * action bar and a picker bottom sheet, and makes the main layout, action bar and sub tab widget
 * transparent. onExtrasReady reads the secure picker id from the launch extras, and every resume
 * uses that id to update the add button. Opening slides from bottom to top, and both finish and
 * destroy set the reverse slide.
 */
package com.hihonor.honorcloud.view.activity.recent.quickaccess;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

import app.view.ViewUtil;

import app.util3.SecBottomSheetUtils;

import app.log3.FileLog;

import app.res3.AnimRes;
import app.res3.LayoutIds;
import app.res3.ResourceIds;

/**
 * 保险箱快速访问二级
 */
public class QuickAccessDetailSecActivity extends QuickAccessDetailActivity {
    @Override
    public void onExtrasReady(Bundle bundle) {
        super.onExtrasReady(bundle);
        // With a null bundle, mSecPickId is left as it was.
        if (bundle == null) {
            return;
        }
        mSecPickId = bundle.getString("key_from_file_sec_picker_id");
        FileLog.i("QuickAccessDetailSecActivity_", "loadBundleInfo mSecPickId:" + mSecPickId);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(this, ResourceIds.sec_picker_bottom_sheet);
        mHwToolbar = (HwToolbar) ViewUtil.findActivityView(this, ResourceIds.sec_toolbar);
        setActionBar(mHwToolbar);
        setToolbarClickAction();
        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);
        // The bottom sheet is null-checked before its creation animation is turned off.
        if (mWidgetBottomSheet != null) {
            mWidgetBottomSheet.setAnimateWhenCreate(false);
        }
        initSelectLyt();
    }

    @Override
    public void setContentLayout() {
        setContentView(LayoutIds.commonsource_main_view_sec);
    }

    @Override
    public void adjustLayoutPadding() {
    }

    @Override
    public void onPostInit() {
        View mainLayout = ViewUtil.findActivityView(this, ResourceIds.commonsource_rl);
        if(mainLayout != null) {
            mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (subTabWidget != null) {
            subTabWidget.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Framework theme resource id
        setTheme(33947676);
        super.onCreate(savedInstanceState);
        overridePendingTransition(AnimRes.anim_bottom_to_top, AnimRes.anim_top_to_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overridePendingTransition(AnimRes.anim_top_to_bottom, AnimRes.anim_bottom_to_top);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish to replace the closing transition with the reverse slide;
        // onDestroy sets the same pair.
        overridePendingTransition(AnimRes.anim_top_to_bottom, AnimRes.anim_bottom_to_top);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the add button on each resume with the id from onExtrasReady. Bundle.getString
        // returns null when the extra is absent.
        updateSecPickAddButton(mSecPickId);
    }
}
