/*
 * Drives the strongbox startup flow through a StrongBoxStartupCommon presenter, which gates each
 * lifecycle step by calling private forwarders to the base class. The constructor registers two
 * presenter callbacks: one opens the choose-box screen (request code 1005) and the other opens the
 * choose-path screen (request code 1004), both through the base `switchFragment`. After the view
 * is created, `startupFragment` and `fromType` are copied from the presenter. Key handling,
 * `isMainView` and `getCurrentFragment` all depend on that copied fragment. Base screen-off runs
 * only in the StrongBoxUI state with the file picker or this proxy on top.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongboxSwitcher;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxMainFragment;

import app.strongbox.ui.StrongBoxStartupCommon;

import app.startup.StartupScreen;

import app.log3.FileLog;

import app.res3.ColorIds;

public class StrongBoxFragmentProxy extends StrongBoxBaseFragmentProxy
                implements IStrongboxSwitcher, StrongBoxMainFragment.IConfigChanged,
                FileManagerExplicitBehaviorFragment.AgreementExplicit {
    public StrongBoxStartupCommon presenter;

    public StrongBoxFragmentProxy() {
        // The callbacks are registered in the constructor, so they are already in place when the
        // presenter receives `onCreate`.
        this.presenter = new StrongBoxStartupCommon(this, StrongBoxFragmentProxy.class.getSimpleName());
        this.presenter.setStartupCallback(this::onChooseBoxRequested);
        this.presenter.setVerifyCallback(this::onChoosePathRequested);
    }

    private void onChoosePathRequested(Object o) {
        showChoosePathUi();
    }

    private void onChooseBoxRequested(Object o) {
        showChooseBoxUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter.onCreate(savedInstanceState, res -> forwardCreate(savedInstanceState, res));
    }

    /**
     * presenter处理后回调父类onCreate
     *
     * @param savedInstanceState onCreate参数
     * @param res                固定参数
     */
    private void forwardCreate(Bundle savedInstanceState, Object res) {
        // `res` is ignored; only the saved state is forwarded.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The base `onStart` runs only if the presenter calls `forwardStart`, and `configChange`
        // reuses this same gate.
        presenter.runIfStrongBoxUi(this::forwardStart);
    }

    private void forwardStart(Object res) {
        super.onStart();
    }

    @Override
    public void onScreenTurnedOn() {
        super.onScreenTurnedOn();
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View localView) {
        presenter.onViewCreated(savedInstanceState, localView);
        // Must follow `presenter.onViewCreated` so the presenter's startup fragment and from-type
        // are the ones read.
        loadFragmentState();
    }

    public final void loadFragmentState() {
        // These are cached copies. If the presenter later changes its fragment,
        // `getCurrentFragment` and the key handlers still see this value until `loadFragmentState`
        // runs again.
        startupFragment = presenter.getStartupFragment();
        fromType = presenter.getFromType();
    }

    @Override
    public int getContentLayoutId() {
        return presenter.getLayoutId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.handleActivityResult(requestCode,resultCode,data,
                (o1,o2,o3) -> forwardActivityResult(requestCode, resultCode, data, o1, o2, o3));
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data, Object o1, Object o2, Object o3) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void showChooseBoxUi() {
        Intent intent = new Intent();
        // The choose-box screen is opened with a fixed from value of 6, `key_type` 0 and the
        // main-view flag. The choose-path screen differs by passing the cached `fromType`,
        // `key_type` 1 and no main-view flag.
        intent.putExtra("intent_key_from", 6);
        intent.putExtra("key_type", 0);
        intent.putExtra("FRAGMENT_MAIN_VIEW", true);
        try {
            // This `switchFragment` overload comes from the base class and takes an intent and
            // request code. It is different from the `StartupScreen` overload, which only hands
            // off to the presenter.
            switchFragment(intent, 12,
                    this, 1005);
        } catch (ActivityNotFoundException e) {
            // A missing target is only logged, and no screen change follows.
            FileLog.error("StrongBoxFragmentProxy", "promptChooseBoxUI ActivityNotFoundException");
        }
    }

    private void showChoosePathUi() {
        Intent intent = new Intent();
        intent.putExtra("intent_key_from", fromType);
        intent.putExtra("key_type", 1);
        try {
            switchFragment(intent,
                    12,
                    this,
                    1004);
        } catch (ActivityNotFoundException e) {
            FileLog.error("StrongBoxFragmentProxy", "promptChoosePathUI ActivityNotFoundException");
        }
    }

    @Override
    public void finishAll() {
        presenter.finishAll();
    }

    @Override
    public void onResume() {
        presenter.runAndAskQuestion(this::forwardResume);
        // `PadBrowserFragment.contentRoot` is a static view that may be null when no pad browser
        // has set it. In that case the recolouring is skipped.
        View contentRootView = PadBrowserFragment.contentRoot;
        if (contentRootView != null) {
            contentRootView.setBackgroundColor(getResources()
                    .getColor(ColorIds.magic_color_bg_cardview));
        }
    }

    private void forwardResume(Object res) {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.runAndDismiss(this::forwardDestroy);
    }

    private void forwardDestroy(Object res) {
        super.onDestroy();
    }

    @Override
    public Fragment getCurrentFragment() {
        return this.startupFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.handleHomeOption(item, res -> forwardOptionsItemSelected(item, res));
    }

    private Boolean forwardOptionsItemSelected(MenuItem item, Object res) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 判断是否为保险箱主页
     * @return 是否为保险箱主页
     */
    @Override
    public boolean isMainView() {
        // True once `loadFragmentState` has cached a non-null startup fragment from the presenter.
        return startupFragment != null;
    }

    @Override
    public void switchFragment(StartupScreen startup, Object from) {
        presenter.switchFragment(startup, from);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (startupFragment != null) {
            // With a startup fragment cached, key events go to it alone. Without one, the base
            // handling applies.
            return startupFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (startupFragment != null) {
            return startupFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void sendMessageValue(int bundleType) {
        presenter.sendMessageValue(bundleType);
    }

    /**
     * Goes through onStart, so the presenter's StrongBoxUI check still gates the base refresh.
     */
    @Override
    public void configChange() {
        onStart();
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // Other presenter UI states never trigger base screen-off, even when this proxy is on top.
        if (presenter.getUiState() == StartupScreen.StrongBoxUI) {
            String topFragmentName = super.getTopFragmentName();
            if(FilePickOrSaveFragmentProxy.class.getName().equals(topFragmentName) ||
                    StrongBoxFragmentProxy.class.getName().equals(topFragmentName)){
                super.onScreenOff();
            }
        }
    }
}
