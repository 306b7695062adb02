/*
 * Main strong box screen that hands nearly every lifecycle, menu and configuration callback to a
 * StrongBoxMainCommon helper. It passes the helper small lambdas that call the superclass methods,
 * so the helper decides whether and when super runs. After onCreate it caches the helper's page
 * state and main fragment, and these two values steer back-key handling. onNewIntent and
 * onScreenOff close or reset the screen based on the top activity's class or package name.
 */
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

public class StrongBoxMainActivity extends StrongBoxBaseActivity
        implements IStrongboxSwitcher, StrongBoxMainFragment.IConfigChanged {
    public StartupScreen uiMode;
    public StrongBoxMainFragment mainFragment;
    /**
     * Built at field initialisation, before onCreate, with this activity, a log tag and
     * handleBackCallback.
     */
    public StrongBoxMainCommon lifecycleHelper =
            new StrongBoxMainCommon(this, "StrongBoxMainActivity", this::handleBackCallback);

    /**
     * Takes a one-time copy of the helper's state. These fields are assigned only here, so key
     * handling uses the values from the end of onCreate.
     */
    private void bindStateAndFragment() {
        uiMode = lifecycleHelper.getPageState();
        mainFragment = lifecycleHelper.getMainFragment();
    }

    private void handleConfigChange(Object unused) {
        super.showVerifyScreen();
    }

    private void handleBackCallback(Object unused) {
        super.isTimedOut();
    }

    private void handleSwitchCallback(Object unused) {
        // Calls the superclass version directly, because this class's showVerifyScreen routes back
        // through the helper and calling it here would loop.
        super.showVerifyScreen();
    }

    private void handleCreate(Bundle bundle, Object unused) {
        // super.onCreate runs only when the helper invokes this callback from onCreate below.
        super.onCreate(bundle);
        initActionBar();
    }

    private void handleDestroy(Object unused) {
        super.onDestroy();
    }

    private Boolean handleOptionsItem(MenuItem menuItem, MenuItem unused) {
        // Boxed because the helper's callback returns an object. The second parameter is ignored.
        return Boolean.valueOf(super.onOptionsItemSelected(menuItem));
    }

    private void handleResume(Object unused) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 is forwarded, and only once the fragment is cached.
        if (requestCode == 1002 && mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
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
        // Runs after the helper's onCreate, so the cached page state and fragment reflect what
        // that call set up.
        bindStateAndFragment();
    }

    @Override
    public void onDestroy() {
        lifecycleHelper.onDestroyPage(obj -> handleDestroy(obj));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (AppInfo2.shouldInterceptKey(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StartupScreen startupScreen = uiMode;
            // Back is given to the fragment only in StrongBoxUI mode with a fragment. Otherwise
            // the default key handling runs.
            if (startupScreen != StartupScreen.StrongBoxUI || mainFragment == null) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            mainFragment.keybackPressed(0);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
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
        // This first lookup is only logged. After 300 ms the top activity is checked again, and
        // this activity finishes if it is still on top.
        final String className = getTopActivityClassName();
        FileLog.info("StrongBoxMainActivity", "first on new intent: " + className);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String topClassName = getTopActivityClassName();
                FileLog.info("StrongBoxMainActivity", "second on new intent, top is: " + topClassName);
                if (StrongBoxMainActivity.class.getName().equals(topClassName)) {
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
        String topPackageName = getTopActivityPackageName();
        FileLog.info("StrongBoxMainActivity", "top package" + topPackageName);
        // When the top package matches this value and the settings activity is not in the stack,
        // this activity is relaunched with SINGLE_TOP and CLEAR_TOP. That removes the activities
        // above it and delivers onNewIntent, whose delayed check can then finish it.
        if (getTopActivityPackageName().equals("com.hihonor.id")) {
            if (!StrongBoxBaseActivity.ActivityStack.getInstance().containsActivity(StrongBoxSettingActivity.class.getName())) {
                Intent intent = new Intent(this, StrongBoxMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                FileLog.info("StrongBoxMainActivity", "clear top");
            }
        } else if (uiMode == StartupScreen.StrongBoxUI) {
            String topClassName = getTopActivityClassName();
            if (FilePickOrSaveActivity.class.getName().equals(topClassName)) {
                finish();
            } else if (StrongBoxMainActivity.class.getName().equals(topClassName)) {
                finish();
            } else if (PickPathActivity.class.getName().equals(topClassName)) {
                finish();
            }
        }
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }
}
