/*
 * Shows a guide fragment in the content container, stores the pick source from the launch intent
 * and reports entry when the widget flag is set. Any key press closes the page.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.fragment.category.MyFileGuideFragment;

import app.report.ReportParamCache;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

public class MyFileGuideActivity extends HiDiskBaseActivity {
    public FragmentManager fragmentManager;

    public MyFileGuideFragment guideFragment;

    /**
     * initContentView has already created the fragment, so the null check only matters if this
     * runs alone. The replace is added to the back stack before commit.
     */
    private void initGuideFragment() {
        this.fragmentManager = getFragmentManager();
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        this.mPickFrom = new CloudSafeIntent(getIntent()).getStringExtra("key_pick_from");
        if (this.guideFragment == null) {
            this.guideFragment = new MyFileGuideFragment();
        }
        beginTransaction.replace(ResourceIds.content, this.guideFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
        reportWidgetSource();
    }

    /**
     * Reports only when the cached parameter set 11 flags a widget entry.
     */
    private void reportWidgetSource() {
        if (ReportParamCache.getInstance().getParam(11).getBoolean("is_from_widget")) {
            ReportUtil.reportEnterFileManager(11, HiDiskCommonUtil.getActivityReferrer(this));
        }
    }

    /**
     * Sets the layout before initGuideFragment so the content container exists for the replace.
     */
    private void initContentView() {
        setContentView(LayoutIds.activity_guide);
        this.guideFragment = new MyFileGuideFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initGuideFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every key, back included, finishes the page and is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the window background attributes on each resume.
        setWindowBgAttribute();
    }
}
