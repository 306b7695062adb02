/*
 * Variant of the storage screen that keeps StorageActivity's onCreate flow but uses its own
 * layout, sets up a toolbar and bottom sheet in initViews, makes the action bar transparent and
 * skips padding adjustment.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.SecBottomSheetUtils;
import app.view.ViewUtil;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;

public class StorageSecActivity extends StorageActivity {
    @Override
    public void initViews() {
        super.initViews();
        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(this, ResourceIds.sec_picker_bottom_sheet);
        // The toolbar becomes the action bar here, so initActionBar2 at the end of onCreate finds
        // it and clears its background.
        setActionBar(mHwToolbar = (HwToolbar) ViewUtil.findActivityView(this, ResourceIds.sec_toolbar));
        setToolbarClickAction();
        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);
        initSelectLyt();
    }

    @Override
    public void setContentLayout() {
        setContentView(LayoutIds.activity_sec_storage);
    }

    @Override
    public void initActionBar2() {
        super.initActionBar2();
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the layout inflated there.
        setTheme(33947676);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void applyPadding() {
        // sec not need apply
    }
}
