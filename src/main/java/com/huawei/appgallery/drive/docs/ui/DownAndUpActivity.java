/*
 * Hosts an UploadFragment under a titled action bar. The back key and the home button both finish
 * the activity, and onKeyMultiple marks every repeated key event as handled. onDataReady caches
 * the action bar in actionBar, and setTitleResource does nothing until that cache is set. The
 * fragment can be supplied from outside through setFragment before showFragment runs.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cloud.util.ActionBarExUtils;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.LocaleUtil;
import app.logging.DocsLogger;
import app.netdisk.upload.UploadFragment;

import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

public class DownAndUpActivity extends HiDiskBaseActivity {
    public ActionBar actionBar;

    public UploadFragment fragment;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes at once and consumes the key, so this back press is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DocsLogger.info("DownAndUpActivity", "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZenrodorLayoutIds.zenrodor_down_or_upload_activity);
        // onDataReady must run before setTitleResource because it caches the action bar that
        // setTitleResource needs. If it ran later, the title call would be skipped.
        onDataReady();
        setTitleResource(StringIds.zenrodor_upload_manage);
        showFragment();

        ActionBarExUtils.setSplitToolbarEnabled(this.getActionBar(), false);
        DocsLogger.info("DownAndUpActivity", "onCreate");
        if (ActionBarExUtils.isSplitToolbarSupported()) {
            ActionBarExUtils.setActionBarBackground(getActionBar(), this);
            // 上传下载状态栏颜色
            HiDiskCommonUtil.setStatusBarWhite(this);
        } else {
            HiDiskCommonUtil.setActionBarBackground(this, getActionBar());
        }
    }

    @Override
    public void onDataReady() {
        // Fetches the action bar once. If the window has none, the method returns before any
        // styling.
        if (actionBar == null) {
            actionBar = this.getActionBar();
        }

        if (actionBar == null) {
            return;
        }
        HiDiskCommonUtil.setHomeEnabled(actionBar, false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // 泰语、荷兰语使用另一标题
        String language = LocaleUtil.getLanguage2();
        if (language.equals("th") || language.equals("nl")) {
            setTitleResource(StringIds.zenrodor_app_name3);
        }
    }


    @Override
    public void onDestroy() {
        DocsLogger.info("DownAndUpActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStatusBarClicked() {
        super.onStatusBarClicked();
        if (fragment != null) {
            fragment.refreshScrollbar();
        }
    }

    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Reuses a fragment already supplied through setFragment, so replace shows that instance
        // rather than a new one. No back stack entry is added.
        if (fragment == null) {
            fragment = new UploadFragment();
        }
        fragmentTransaction.replace(ViewIds.content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Also turns the up arrow back on each time a title is set.
     */
    public void setTitleResource(int resId) {
        if (actionBar != null) {
            actionBar.setTitle(resId);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setFragment(UploadFragment fragment) {
        this.fragment = fragment;
    }

    public UploadFragment getFragment() {
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish is called for the home item, but the return value still comes from super.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

}
