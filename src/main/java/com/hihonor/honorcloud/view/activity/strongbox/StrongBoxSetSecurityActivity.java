/*
 * Hosts StrongBoxSecurityFragment in a secure window and routes back navigation to it. The launch
 * extra "intent_key_from" sets fromSource, which selects the behavior. For 0, the box lock state
 * decides isSecurityUnset, which suppresses the verify screen. Also for 0, the box path from
 * "key_path" is stored and a media-unmount receiver is registered; it finishes every box activity
 * when that exact path is unmounted and is unregistered in onDestroy under the same condition.
 * Back, Escape and the action-bar home item all call the fragment's keybackPressed(2). Screen-off
 * handling applies only when fromSource is 2.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxSecurityFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

import strongbox.StrongBoxManager;

public class StrongBoxSetSecurityActivity extends StrongBoxBackBaseActivity {
    /**
     * Defaults to -1 when the launch intent has no "intent_key_from" extra.
     */
    public int fromSource;

    /**
     * Set to true only when fromSource is 0 and the box state is -1 or -2; in every other case it
     * stays false.
     */
    public boolean isSecurityUnset;

    /**
     * Stays null unless fromSource is 0.
     */
    public String boxFilePath;

    public StrongBoxSecurityFragment securityFragment;

    // Closes the box screens when the storage holding the box is unmounted
    public BroadcastReceiver mediaUnmountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path;
            if (intent.getData() != null) {
                path = intent.getData().getPath();
            } else {
                path = null;
            }
            String action = intent.getAction();
            // The unmounted path must equal boxFilePath exactly; for example, an unmount of
            // "/storage/x" does not match a box path of "/storage/x/box".
            if (path != null && action != null && "android.intent.action.MEDIA_UNMOUNTED".equals(action) && StrongBoxSetSecurityActivity.this.boxFilePath != null && StrongBoxSetSecurityActivity.this.boxFilePath.equals(path)) {
                StrongBoxBaseActivity.ActivityStack.getInstance().finishAll();
            }
        }
    };

    /**
     * The "file" data scheme is required because unmount broadcasts carry a file URI, and a filter
     * with no data scheme does not match intents that carry data.
     */
    private void registerMediaReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addDataScheme("file");
        registerReceiver(this.mediaUnmountReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void dismissStrongBoxTip() {
        super.dismissStrongBoxTip();
        // Dismissing the tip also closes this activity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeIntent intent = new CloudSafeIntent(getIntent());
        this.fromSource = intent.getIntExtra("intent_key_from", -1);
        initActionBar();
        if (this.fromSource == 0) {
            int boxLockState = StrongBoxManager.getInstance().getBoxState();
            if (-1 == boxLockState || -2 == boxLockState) {
                this.isSecurityUnset = true;
            } else {
                this.isSecurityUnset = false;
            }
        }
        setContentView(LayoutIds.strongbox_category_main);
        int frameLayoutId = ResourceIds.strongbox_main_ui;
        adjustPadding(findViewById(frameLayoutId));
        Window window = getWindow();
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A new fragment is created only if none is held. It replaces the frame contents under the
        // tag "SecurityUI", and the transaction is put on the back stack.
        if (this.securityFragment == null) {
            this.securityFragment = new StrongBoxSecurityFragment();
        }
        transaction.replace(frameLayoutId, this.securityFragment, "SecurityUI");
        transaction.addToBackStack(null);
        transaction.commit();
        if (this.fromSource == 0) {
            // The receiver is registered only for fromSource 0, and onDestroy unregisters it under
            // the same test, so both depend on fromSource not changing after onCreate.
            this.boxFilePath = intent.getStringExtra("key_path");
            registerMediaReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.fromSource == 0) {
            unregisterReceiver(this.mediaUnmountReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys accepted by AppInfo2.isHandledKey are consumed before back handling.
        if (AppInfo2.isHandledKey(keyCode)) {
            return true;
        }
        // Back and Escape are passed to the fragment with argument 2 and are always consumed, even
        // when there is no fragment.
        if (KeyEvent.KEYCODE_BACK != keyCode && KeyEvent.KEYCODE_ESCAPE != keyCode) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.securityFragment != null) {
            this.securityFragment.keybackPressed(2);
        }
        return true;
    }

    @Override
    public boolean onKeyDownForBack() {
        // Always reports the back key as handled, whether or not a fragment exists.
        if (this.securityFragment == null) {
            return true;
        }
        this.securityFragment.keybackPressed(2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (this.securityFragment != null) {
            this.securityFragment.keybackPressed(2);
        }
        return true;
    }

    @Override
    public void onPause() {
        // The secure flag stays set while paused and is set again on resume.
        CommonUtil.setSecureWindow(getWindow(), true);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The secure-window setting is applied again on every resume, before the base resume runs.
        CommonUtil.setSecureWindow(getWindow(), true);
        super.onResume();
    }

    @Override
    public void showVerifyScreen() {
        // When security is not set up yet there is nothing to verify against, so the verify screen
        // is skipped.
        if (!this.isSecurityUnset) {
            super.showVerifyScreen();
        }
    }

    @Override
    public void sendEmptyDelayDismissTip() {
        // Schedules message 0 on tipDismissHandler after 500 ms.
        this.tipDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (AppManager.getInstance().isAgreementConfirmed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        // For fromSource 2, screen-off handling runs only if this activity is on top. For every
        // other source, stoppingForVerify is cleared instead.
        if (this.fromSource == 2) {
            if (StrongBoxSetSecurityActivity.class.getName().equals(getTopActivityClassName())) {
                handleScreenOff();
                return;
            }
            return;
        }
        this.stoppingForVerify = false;
    }

    /**
     * Stores the given views in the inherited fields strongboxLayoutView, buttonsView,
     * strongboxTipView and tipTextView.
     */
    public void bindLayoutViews(View strongBoxLayout, View buttonsLayout, View verifyTipView, HwTextView verifyTip) {
        this.strongboxLayoutView = strongBoxLayout;
        this.buttonsView = buttonsLayout;
        this.strongboxTipView = verifyTipView;
        this.tipTextView = verifyTip;
    }
}
