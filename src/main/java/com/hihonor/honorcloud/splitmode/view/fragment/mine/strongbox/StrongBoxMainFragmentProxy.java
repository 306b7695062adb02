/*
 * Hosts the strongbox main page through a StrongBoxMainCommon presenter, which decides when each
 * base lifecycle step runs via private forwarders. A ready callback given at construction calls
 * the base `isSessionExpired`. The pad content root is recoloured to the card background on create
 * and on resume, and foldable layouts also get a card-styled app bar on resume. Back and Escape go
 * to the base back handler, other keys go to the presenter's main fragment, and `switchFragment`
 * is a no-op here. A config change re-runs the base `onStart` through a different presenter gate
 * than `onStart` itself.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongboxSwitcher;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxMainFragment;

import app.strongbox.ui.StrongBoxMainCommon;

import app.startup.StartupScreen;

import app.ui2.LayoutUtils;

import app.util3.ActionBarUtils;

import app.res3.ColorIds;

public class StrongBoxMainFragmentProxy extends StrongBoxBaseFragmentProxy
                implements IStrongboxSwitcher, StrongBoxMainFragment.IConfigChanged {
    public StrongBoxMainCommon presenter;

    public StrongBoxMainFragmentProxy() {
        this.presenter = new StrongBoxMainCommon(this,
                StrongBoxMainFragmentProxy.class.getSimpleName(),
                this::onPresenterReady);
    }

    private void onPresenterReady(Object o) {
        // The result of `isSessionExpired` is not read here.
        super.isSessionExpired();
    }

    private void forwardStartAfterConfig(Object res) {
        super.onStart();
    }

    @Override
    public void onScreenTurnedOn() {
        super.onScreenTurnedOn();
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View view) {
        presenter.onViewCreated(savedInstanceState, view);
    }

    @Override
    public int getContentLayoutId() {
        return presenter.getLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter.onCreate(savedInstanceState, res -> forwardCreate(savedInstanceState, res));
        // The recolouring runs after `presenter.onCreate` returns, whether or not the presenter
        // invoked `forwardCreate`.
        View contentRootView = PadBrowserFragment.contentRoot;
        if (contentRootView != null) {
            contentRootView.setBackgroundColor(getResources()
                    .getColor(ColorIds.magic_color_bg_cardview));
        }
    }

    /**
     * 转发定制后的 OnCreate
     *
     * @param savedInstanceState   父类参数
     * @param res 固定参数
     */
    private void forwardCreate(Bundle savedInstanceState, Object res) {
        super.onCreate(savedInstanceState);
        // The action bar is initialised only after the base `onCreate`, so it depends on the
        // presenter calling this forwarder.
        initActionBar();
    }


    @Override
    public void onDestroy() {
        presenter.onDestroyPage(this::forwardDestroy);
    }

    private void forwardDestroy(Object res) {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.handleMenuItem(item, res -> forwardOptionsItemSelected(item, res));
    }

    private Boolean forwardOptionsItemSelected(MenuItem item, Object res) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        presenter.onResumePage(this::forwardResume);
        if (LayoutUtils.isFoldableLayout()) {
            ActionBarUtils.setAppbarBackgroundCard(getActionBar(), mActivity);
        }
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
    public void onStart() {
        presenter.runIfMainUi(this::forwardStart);
    }

    private void forwardStart(Object res) {
        super.onStart();
    }
    @Override
    public boolean usingSystemEnter() {
        // Always returns false for this page.
        return false;
    }

    @Override
    public void finishAll() {
        presenter.finishAll();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null only if the public `presenter` field has been set to null after
        // construction.
        if (presenter != null) {
            return presenter.getMainFragment();
        }
        return null;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Back and Escape go to the base handler first. Any other key goes to the main fragment
        // only if it implements `KeyEventListener`; a null or non-listener fragment yields false.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            return super.eventKeyBackDown(event);
        } else if (getCurrentFragment() instanceof KeyEventListener) {
            return ((KeyEventListener) getCurrentFragment()).onKeyEventDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getCurrentFragment() instanceof KeyEventListener) {
            return ((KeyEventListener) getCurrentFragment()).onKeyUp(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void switchFragment(StartupScreen startup, Object from) {
        //do nothing
    }

    @Override
    public void configChange() {
        // `onStart` is gated by `runIfMainUi`, but a config change uses `runIfStrongBoxUi` with
        // its own forwarder to reach the base `onStart`.
        presenter.runIfStrongBoxUi(this::forwardStartAfterConfig);
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // The state comes from `getPageState`, so base screen-off happens only in StrongBoxUI with
        // the file picker or this proxy on top.
        if (presenter.getPageState() == StartupScreen.StrongBoxUI) {
            String topFragmentName = super.getTopFragmentName();
            if (FilePickOrSaveFragmentProxy.class.getName().equals(topFragmentName) ||
                    StrongBoxMainFragmentProxy.class.getName().equals(topFragmentName)) {
                super.onScreenOff();
            }
        }
    }
}
