/*
 * Hosts one CommonSourceFragment in the content container and routes key and back handling to it.
 * onCreate runs in a fixed order: resetContent inflates the layout and creates a fresh fragment,
 * initExtraViews lets subclasses wire extra views, showFragment reads the launch extras and
 * commits the fragment, and setupActionBar runs last. setContentLayout, adjustContentPadding,
 * initExtraViews and setupActionBar are hooks that subclasses override. While the fragment is in
 * edit mode, keys go to it; otherwise the activity finishes. When launched from the file picker,
 * the activity adds itself to PageStackManager on create and removes itself on destroy.
 */
package com.hihonor.honorcloud.view.activity.recent.commonsource;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.view.fragment.recent.commonsource.CommonSourceFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.log3.FileLog;
import app.common3.AppInfo2;

/**
 * 查看通用数据源基类
 */
public class CommonSourceActivity extends HiDiskSecBaseActivity {

    public final String proxyTag = "CommonSourceFragmentProxy";

    public FragmentManager fragmentManager;

    public CommonSourceFragment fragment;

    /**
     * Holds the "key_from" extra, which showFragment sets. Both onCreate and onDestroy test it
     * with isFromFilePicker.
     */
    public String sourceFrom;

    private void showFragment() {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SafeIntent intent = new CloudSafeIntent(this.getIntent());
        mPickFrom = intent.getStringExtra("key_pick_from");
        sourceFrom = intent.getStringExtra("key_from");
        // resetContent has already created a fragment during onCreate, so this branch only runs if
        // the field is still null.
        if (fragment == null) {
            fragment = new CommonSourceFragment();
        }
        transaction.replace(ResourceIds.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Rebuilds the view and replaces the fragment with a new instance. Because showFragment only
     * creates a fragment when the field is null, this is the instance that ends up shown.
     */
    private void resetContent() {
        setContentLayout();
        adjustContentPadding();
        fragment = new CommonSourceFragment();
    }

    public void initExtraViews() {
    }

    public void setContentLayout() {
        setContentView(LayoutIds.common_source_content);
    }

    public void setupActionBar() {

    }

    public void adjustContentPadding() {
        adjustPadding(findViewById(ResourceIds.content));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustContentPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetContent();
        initExtraViews();
        showFragment();
        // sourceFrom is only known after showFragment has read the intent, so the page-stack
        // registration has to follow it.
        if (HiDiskCommonUtil.isFromFilePicker(sourceFrom)) {
            PageStackManager.getInstance().addActivity(this);
        }
        getIntent();
        // When the activity is recreated, the saved state is handed to the same fragment object as
        // its arguments.
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        setupActionBar();
        FileLog.debug(proxyTag, "onCreate End");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.debug(proxyTag, "onDestroy End");
        if (HiDiskCommonUtil.isFromFilePicker(sourceFrom)) {
            PageStackManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that AppInfo2 reports as disabled are consumed and do nothing.
        if (AppInfo2.isKeyDisabled(keyCode)) {
            return true;
        }
        // When not in edit mode, every key that reaches here finishes the activity, not only back.
        if (fragment.isEditMode()) {
            return fragment.onKeyEventDown(keyCode, event);
        } else {
            finish();
            return true;
        }
    }

    /**
     * Handles the back gesture the same way onKeyDown handles keys. It builds a back key-down
     * event for the fragment in edit mode, and otherwise finishes. Unlike onKeyDown, it checks the
     * fragment for null.
     */
    private boolean onKeyDownForBack() {
        if (fragment != null && fragment.isEditMode()) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            return fragment.onKeyEventDown(KeyEvent.KEYCODE_BACK, event);
        }
        finish();
        return true;

    }

    @Override
    public void dealBackInvoked() {
        // The finish path returns true, so super.dealBackInvoked only runs when the edit-mode
        // fragment returns false.
        if (onKeyDownForBack()) {
            return;
        }
        super.dealBackInvoked();
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowBgAttribute();
    }
}
