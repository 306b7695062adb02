/*
 * Runs the strong box verification screen by sending most lifecycle, key, menu and box-message
 * callbacks to a StrongBoxVerifyView delegate. Each forward passes a lambda that calls the
 * matching superclass method, so the delegate decides when the base behaviour runs. The activity
 * itself handles a local reset broadcast that finishes it. The receiver is registered in onResume
 * and unregistered in onDestroy. On resume and pause it turns the secure window flag on, and when
 * the screen turns off it may show the verify screen.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strongbox.ui.StrongBoxVerifyView;

import app.util3.StrongBoxPowerHelper;

import app.config.AppState;

import app.common.CommonUtil;

import app.common3.AppInfo2;

import app.log3.FileLog;

public class StrongBoxVerifyPassWithFingerActivity extends StrongBoxBackBaseActivity {
    private static final String TAG = "StrongBoxVerifyPassWithFingerActivity";

    /**
     * Copied from the delegate after onCreate; the value 4 enables the screen-off check.
     */
    public int invokeFrom;

    /**
     * Built in the constructor with this activity and TAG, so it exists before any lifecycle
     * callback.
     */
    public StrongBoxVerifyView delegate;

    /**
     * Finishes on any broadcast it receives; the only registered action is the reset action.
     */
    public BroadcastReceiver resetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * The action bar consumer calls super.initActionBar. The initActionBar override sends work to
     * the delegate, so calling the override here would loop back into the delegate.
     */
    public StrongBoxVerifyPassWithFingerActivity() {
        delegate = new StrongBoxVerifyView(this, TAG);
        delegate.setOnLoadConsumer(result -> onTipReady(result));
        delegate.setActionBarConsumer(result -> onActionBarReady(result));
    }

    private void readInvokeFrom() {
        // Read after delegate.onCreate, so any value the delegate sets while creating is included.
        invokeFrom = delegate.getInvokeFrom();
    }

    private void onTipReady(Object result) {
        getTipView();
    }
    private void onActionBarReady(Object result) {
            super.initActionBar();
        }
    /**
     * Like the other ...Delegate methods, this only calls the superclass version. The lambdas
     * given to the delegate use these methods to reach base behaviour without passing through this
     * class's overrides.
     */
    private void onActivityResultDelegate(Integer reqCode,
        Integer retCode, Intent data) {
            super.onActivityResult(reqCode, retCode, data);
        }
    private void onCreateDelegate(Bundle savedInstanceState, Object result) {
            super.onCreate(savedInstanceState);
    }
    private void onDestroyDelegate(Object result) {
            super.onDestroy();
    }
    /**
     * The secure window flag is kept on at pause and set again in onResume, so it stays on while
     * the screen is shown or in recents.
     */
    private void onPauseDelegate(Object result) {
            CommonUtil.setSecureWindow(getWindow(), true);
            super.onPause();
    }
    private void onResumeDelegate(Object result) {
            super.onResume();
    }
    private void onRetryDelegate(Object result) {
            // Reached through registerScreenListeners; it runs the base registration.
            super.registerScreenListeners();
    }
    private void onVerifyDelegate(Object result) {
            super.unregisterScreenListeners();
    }

    /**
     * Called on every onResume, and undone only in onDestroy.
     */
    private void registerResetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.honorcloud.strongbox.reset");
        LocalBroadcastManager.getInstance(this).registerReceiver(
            resetBroadcastReceiver, filter);
    }
    public final void dismissStrongBoxTipDelegate(Object result) {
            super.dismissStrongBoxTip();
        }
    public final void closeDelegate(Object result) {
            super.showVerifyScreen();
        }
    public final void configChangedDelegate(Configuration newConfig,
        Object result) {
            super.onConfigurationChanged(newConfig);
        }
    public final Boolean keyDownDelegate(Integer keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }
    /**
     * The key arguments are ignored; it runs the base onKeyDownForBack.
     */
    public final Boolean backKeyDelegate(Integer keyCode, KeyEvent event) {
            return super.onKeyDownForBack();
        }
    public final Boolean optionsDelegate(MenuItem item, MenuItem result) {
            return super.onOptionsItemSelected(item);
        }

    @Override
    public void dismissStrongBoxTip() {
        // The base tip dismissal runs only when the delegate calls back through finishVerifyWith.
        delegate.finishVerifyWith(result -> dismissStrongBoxTipDelegate(result));
    }

    public final void stopDelegate(Object result) {
            super.onStop();
        }
    public final void focusDelegate(boolean hasFocus, Object result) {
        super.onWindowFocusChanged(hasFocus);
        }

    public final void messageDelegate(Message msg, Object result) {
            super.handleBoxMessage(msg);
    }

    @Override
    public void initActionBar() {
        delegate.initActionBar();
    }
    /**
     * The field is set at construction, so the null check only matters if it is cleared.
     */
    public final void unregisterResetReceiver() {
        if (resetBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                resetBroadcastReceiver);
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
        final Intent data) {
        delegate.onActivityResultWith(requestCode, resultCode, data, (reqCode, retCode, intent) ->
            onActivityResultDelegate( reqCode, retCode, intent));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        delegate.onConfigChanged(newConfig, result -> configChangedDelegate(newConfig, result));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs inside the delegate's callback, and invokeFrom is read only after
        // that.
        delegate.onCreate(savedInstanceState, result -> onCreateDelegate(savedInstanceState, result));
        readInvokeFrom();
    }
    @Override
    public void onDestroy() {
        // Destruction goes through delegate.onStopWith; the reset receiver is unregistered
        // afterwards.
        delegate.onStopWith(result -> onDestroyDelegate(result));
        unregisterResetReceiver();
    }
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Blocked keys are consumed before the delegate sees them.
        if (AppInfo2.isBlockedKey(keyCode)) {
            return true;
        }
        return delegate.onKeyDownWith(keyCode, event, (code, keyEvent) ->
            keyDownDelegate(code, keyEvent));
    }
    @Override
    public boolean onKeyDownForBack() {
        // Builds a Back down event so a back request follows the same delegate path as a hardware
        // key and ends in the base onKeyDownForBack.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        return delegate.onKeyDownWith(KeyEvent.KEYCODE_BACK, event, (code, keyEvent) ->
            backKeyDelegate(code, keyEvent));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return delegate.onOptionsItemSelectedWith(item, resultItem -> optionsDelegate(item, resultItem));
    }
    @Override
    public void onPause() {
        delegate.onPauseWith(result -> onPauseDelegate(result));
    }
    @Override
    public void onResume() {
        delegate.onResumeWith(result -> onResumeDelegate(result));
        // After the delegate's resume, this registers the reset receiver, sets the secure flag
        // again and calls unapplyResourceUse on StrongBoxPowerHelper.
        registerResetReceiver();
        CommonUtil.setSecureWindow(getWindow(), true);
        StrongBoxPowerHelper.getInstance().unapplyResourceUse(this);
    }

    @Override
    public void onStop() {
        delegate.updateForegroundState(result -> stopDelegate(result));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.handleVerifyResult(hasFocus, result -> focusDelegate(hasFocus, result));
    }

    @Override
    public void showVerifyScreen() {
        delegate.runIfDestroyMode(result -> closeDelegate(result));
    }

    @Override
    public void handleBoxMessage(Message message) {
        delegate.dispatchMessage(message, result -> messageDelegate(message, result));
    }

    @Override
    public void registerScreenListeners() {
        // The shared messageHandler is handed to the delegate along with the base registration
        // callback.
        delegate.registerMessages(result -> onRetryDelegate(result), messageHandler);
    }

    @Override
    public void sendEmptyDelayDismissTip() {
        // Asks tipDismissHandler to dismiss the tip 500 ms later with code 0.
        tipDismissHandler.sendEmptyMessageDelayed(0, 500L);
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        FileLog.info(TAG, "screenOff mInvokeFrom = "
            + invokeFrom + ", stoppingForVerify = " + stoppingForVerify);
        // After the base handling, the verify screen is shown only if invokeFrom is 4, no stop for
        // verification is under way, this class is the top activity, and AppState's current
        // activity is an instance of it. The call then goes through delegate.runIfDestroyMode.
        if (4 == invokeFrom
            && !stoppingForVerify
            && StrongBoxVerifyPassWithFingerActivity.class.getName().equals(getTopActivityClassName())
            && (AppState.getCurrentActivity() instanceof StrongBoxVerifyPassWithFingerActivity)) {
            showVerifyScreen();
        }
    }

    @Override
    public void unregisterScreenListeners() {
        // Unregistration uses the same messageHandler that registerScreenListeners passed.
        delegate.unregisterMessages(result -> onVerifyDelegate(result), messageHandler);
    }
}
