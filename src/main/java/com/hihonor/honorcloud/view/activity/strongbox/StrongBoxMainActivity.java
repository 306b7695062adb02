package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongboxSwitcher;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.file.FilePickOrSaveActivity;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxMainFragment;

import app.strongbox.ui.StrongBoxMainCommon;

import app.startup.StartupScreen;

import app.log3.FileLog;

import app.common3.AppInfo2;

/**
 * Strongbox main screen. Lifecycle, menu and config work go through StrongBoxMainCommon, which
 * receives a callback that makes the matching super call. The super call runs only when the helper
 * invokes that callback.
 */
public class StrongBoxMainActivity extends StrongBoxBaseActivity
        implements IStrongboxSwitcher, StrongBoxMainFragment.IConfigChanged {
    public StartupScreen uiMode;
    public StrongBoxMainFragment mainFragment;
    public StrongBoxMainCommon lifecycleHelper =
            new StrongBoxMainCommon(this, "StrongBoxMainActivity", this::handleBackCallback);

    /**
     * Called once, after the helper's onCreate. uiMode and mainFragment are not refreshed
     * elsewhere in this class, so they keep the state from creation.
     */
    private void bindStateAndFragment() {
        uiMode = lifecycleHelper.getPageState();
        mainFragment = lifecycleHelper.getMainFragment();
    }

    private void handleConfigChange(Object obj2) {
        super.showVerifyScreen();
    }

    private void handleBackCallback(Object obj2) {
        super.isTimedOut();
    }

    private void handleSwitchCallback(Object obj2) {
        super.showVerifyScreen();
    }

    private void handleCreate(Bundle bundle, Object obj2) {
        super.onCreate(bundle);
        initActionBar();
    }

    private void handleDestroy(Object obj2) {
        super.onDestroy();
    }

    private Boolean handleOptionsItem(MenuItem menuItem, MenuItem obj5) {
        return Boolean.valueOf(super.onOptionsItemSelected(menuItem));
    }

    private void handleResume(Object obj2) {
        super.onResume();
    }

    @Override
    public void configChange() {
        lifecycleHelper.runIfMainUi(this::handleConfigChange);
    }

    @Override
    public void finishAll() {
        lifecycleHelper.finishAll();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request 1002 is forwarded to the fragment.
        if (i == 1002 && mainFragment != null) {
            mainFragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        lifecycleHelper.refreshMainView(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        lifecycleHelper.onCreate(bundle, obj -> handleCreate(bundle, obj));
        bindStateAndFragment();
    }

    @Override
    public void onDestroy() {
        lifecycleHelper.onDestroyPage(obj -> handleDestroy(obj));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (AppInfo2.shouldInterceptKey(i)) {
            return true;
        }
        // Back goes to the fragment only on the strongbox UI with a fragment present. Otherwise
        // default handling applies.
        if (i == 4) {
            StartupScreen startupScreen = uiMode;
            if (startupScreen != StartupScreen.StrongBoxUI || mainFragment == null) {
                return super.onKeyDown(i, keyEvent);
            }
            mainFragment.keybackPressed(0);
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyDownForBack() {
        StartupScreen startupScreen = uiMode;
        if (startupScreen != StartupScreen.StrongBoxUI) {
            return super.onKeyDownForBack();
        }
        if (mainFragment != null) {
            mainFragment.keybackPressed(0);
            return true;
        }
        return super.onKeyDownForBack();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The top activity is checked again after 300 ms. If this activity is still on top, it
        // finishes itself.
        final String className = getTopActivityClassName();
        FileLog.info("StrongBoxMainActivity", "first on new intent: " + className);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String className2 = getTopActivityClassName();
                FileLog.info("StrongBoxMainActivity", "second on new intent, top is: " + className2);
                if (StrongBoxMainActivity.class.getName().equals(className2)) {
                    finish();
                }
            }
        }, 300);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return lifecycleHelper.handleMenuItem(menuItem, obj -> handleOptionsItem(menuItem, obj));
    }

    @Override
    public void onResume() {
        lifecycleHelper.onResumePage(obj -> handleResume(obj));
    }

    @Override
    public void showVerifyScreen() {
        lifecycleHelper.runIfStrongBoxUi(this::handleSwitchCallback);
    }

    @Override
    public void switchFragment(StartupScreen startupScreen, Object obj) {
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        // When the top package is com.hihonor.id and no StrongBoxSettingActivity is in the stack,
        // this activity is brought forward with clear-top, dropping activities above it.
        // Otherwise, on the strongbox UI it finishes when the top is this activity, the file
        // picker or the path picker.
        String topActivityClassName = getTopActivityPackageName();
        FileLog.info("StrongBoxMainActivity", "top package" + topActivityClassName);
        if (getTopActivityPackageName().equals("com.hihonor.id")) {
            if (!StrongBoxBaseActivity.ActivityStack.getInstance().containsActivity(StrongBoxSettingActivity.class.getName())) {
                Intent intent = new Intent(this, StrongBoxMainActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(603979776);
                startActivity(intent);
                FileLog.info("StrongBoxMainActivity", "clear top");
            }
        } else if (uiMode == StartupScreen.StrongBoxUI) {
            String topActivityClassName2 = getTopActivityClassName();
            if (FilePickOrSaveActivity.class.getName().equals(topActivityClassName2)) {
                finish();
            } else if (StrongBoxMainActivity.class.getName().equals(topActivityClassName2)) {
                finish();
            } else if (PickPathActivity.class.getName().equals(topActivityClassName2)) {
                finish();
            }
        }
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }
}
