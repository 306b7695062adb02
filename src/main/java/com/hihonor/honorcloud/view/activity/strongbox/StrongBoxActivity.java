/*
 * Runs the vault's startup flow by handing most lifecycle, menu and result callbacks to a
 * StrongBoxStartupCommon presenter. Each handoff passes the inherited implementation as a lambda,
 * so the presenter decides whether and when that runs. The two presenter callbacks wired in the
 * constructor open SelectBoxOrPathActivity, either to choose a box (request 1005) or a path
 * (request 1004). loadPresenterState copies the screen, startup fragment and origin type into
 * fields, and back handling and screen-off reread them before deciding.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongboxSwitcher;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.file.FilePickOrSaveActivity;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxMainFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxStartupFragment;

import app.strongbox.ui.StrongBoxStartupCommon;

import app.util3.HiDiskCommonUtil;

import app.startup.StartupScreen;

import app.log3.FileLog;

import app.common3.AppInfo2;

public class StrongBoxActivity extends StrongBoxBackBaseActivity
implements IStrongboxSwitcher, StrongBoxMainFragment.IConfigChanged, FileManagerExplicitBehaviorFragment.AgreementExplicit {
    public StartupScreen currentScreen;
    public StrongBoxStartupFragment startupFragment;
    public int fromType;
    public StrongBoxStartupCommon presenter;

    public StrongBoxActivity() {
        // The presenter is built in the constructor, before onCreate, so it already exists when
        // the framework calls any lifecycle method. It receives this activity and a fixed tag
        // string.
        this.presenter = new StrongBoxStartupCommon(this, "StrongBoxActivity");
        // Both callbacks ignore their payload and only launch the picker: the startup callback
        // asks for a box, the verify callback for a path.
        this.presenter.setStartupCallback(this::onChooseBoxRequested);
        this.presenter.setVerifyCallback(this::onChoosePathRequested);
    }

    private void onChooseBoxRequested(Object payload) {
        this.startChooseBox();
    }

    private void onChoosePathRequested(Object payload) {
        this.startChoosePath();
    }

    private void startChooseBox() {
        Intent intent = new Intent(this, SelectBoxOrPathActivity.class);
        // Box selection always sends origin 6 and key_type 0, while path selection forwards
        // fromType with key_type 1. Request code 1005 tells the two apart when the result comes
        // back through the presenter.
        intent.putExtra("intent_key_from", 6);
        intent.putExtra("key_type", 0);

        try {
            this.startActivityForResult(intent, 1005);
        } catch (ActivityNotFoundException e) {
            FileLog.error("StrongBoxActivity", "promptChooseBoxUI ActivityNotFoundException");
        }

    }

    private void startChoosePath() {
        Intent intent = new Intent(this, SelectBoxOrPathActivity.class);
        // fromType is whatever loadPresenterState last copied; before onCreate completes it is
        // still the default 0.
        intent.putExtra("intent_key_from", this.fromType);
        intent.putExtra("key_type", 1);

        try {
            this.startActivityForResult(intent, 1004);
        } catch (ActivityNotFoundException e) {
            FileLog.error("StrongBoxActivity", "promptChoosePathUI ActivityNotFoundException");
        }

    }

    /**
     * These fields are assigned only here: after presenter.onCreate, and again by onKeyDown,
     * onKeyDownForBack and onScreenOff before they read them.
     */
    public final void loadPresenterState() {
        this.currentScreen = this.presenter.getUiState();
        this.startupFragment = this.presenter.getStartupFragment();
        this.fromType = this.presenter.getFromType();
    }

    @Override
    public void configChange() {
        showVerifyScreen();
    }

    @Override
    public void finishAll() {
        this.presenter.finishAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first. The lambda ignores its own arguments and forwards
        // the original ones, so the inherited handling runs only if the presenter invokes it.
        this.presenter.handleActivityResult(requestCode, resultCode, data, (unusedCode, unusedResult, unusedData) ->
                super.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After the superclass applies the new configuration, the file-manager fragment is shown
        // again under the "strongBox" tag.
        HiDiskCommonUtil.showFileManagerFragment(this, "strongBox");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs only through the presenter's callback, so the base classes' setup
        // (back callback, screen observer, ActivityStack push) happens when the presenter calls
        // it. loadPresenterState follows so the fields reflect what the presenter built.
        this.presenter.onCreate(savedInstanceState, ignored -> super.onCreate(savedInstanceState));
        this.loadPresenterState();
    }

    @Override
    public void onDestroy() {
        // Base teardown, including ActivityStack removal and listener unregistration, runs only if
        // the presenter calls the lambda.
        this.presenter.runAndDismiss(ignored -> super.onDestroy());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepted keys are reported here as handled (true), whereas the base class returns
        // false for them.
        if (AppInfo2.shouldInterceptKey(keyCode)) {
            return true;
        } else {
            // Key code 4 is the back key. State is reloaded first because the presenter may have
            // switched screens since the last copy.
            if (keyCode == 4) {
                this.loadPresenterState();
                switch (this.currentScreen) {
                    case StartupUI:
                        // On the startup screen the fragment consumes back. If the fragment is
                        // absent, or on any other screen, the base handling runs.
                        if (this.startupFragment != null) {
                            this.startupFragment.keybackPressed(0);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDownForBack() {
        // Repeats the back branch of onKeyDown for the system back callback registered in
        // StrongBoxBackBaseActivity. The base fallback calls onBackPressed.
        this.loadPresenterState();
        switch (this.currentScreen) {
            case StartupUI:
                if (this.startupFragment != null) {
                    this.startupFragment.keybackPressed(0);
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onKeyDownForBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.presenter.handleHomeOption(item, menuItem -> super.onOptionsItemSelected(item));
    }

    @Override
    public void onResume() {
        // The inherited onResume, which may launch verification, runs only through the presenter.
        this.presenter.runAndAskQuestion(ignored -> super.onResume());
    }

    @Override
    public void showVerifyScreen() {
        // configChange also lands here, so a configuration change can reach the inherited
        // verification launch, but only when the presenter runs the lambda.
        this.presenter.runIfStrongBoxUi(ignored -> super.showVerifyScreen());
    }

    @Override
    public void sendMessageValue(int value) {
        this.presenter.sendMessageValue(value);
    }

    @Override
    public void switchFragment(StartupScreen screen, Object payload) {
        this.presenter.switchFragment(screen, payload);
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        this.loadPresenterState();
        // Only the vault screen reacts to screen-off, and only when one of the three listed
        // activities is at the top of the task. handleScreenOff may then launch verification.
        if (currentScreen == StartupScreen.StrongBoxUI) {
            String current = getTopActivityClassName();
            if (FilePickOrSaveActivity.class.getName().equals(current)
                    || StrongBoxActivity.class.getName().equals(current)
                    || PickPathActivity.class.getName().equals(current)) {
                handleScreenOff();
            }
        }
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }
}
