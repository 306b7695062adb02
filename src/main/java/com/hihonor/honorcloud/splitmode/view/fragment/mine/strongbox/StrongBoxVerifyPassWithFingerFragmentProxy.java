/*
 * Runs the password verification screen by forwarding each lifecycle, input and message callback
 * to a StrongBoxVerifyView presenter. Each override hands the presenter a lambda that calls the
 * matching superclass method, so the presenter decides whether and when the base behavior runs.
 * The constructor routes the presenter's load and action-bar callbacks back into this fragment. On
 * every resume, initPasswordEdit copies fromSource and passwordEdit from the presenter, and these
 * then drive isMainView and re-verification on screen off.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.strongbox.ui.StrongBoxVerifyView;

import app.util3.ActionBarUtils;

import app.ui2.LayoutUtils;

import app.res3.ColorIds;

import app.common.CommonUtil;

import app.config.AppState;

public class StrongBoxVerifyPassWithFingerFragmentProxy extends StrongBoxBaseFragmentProxy {

    /**
     * Holds 0, the int default, until the first onResume reads it from the presenter. The value 4
     * turns off isMainView and enables re-verification on screen off.
     */
    public int fromSource;

    public StrongBoxVerifyView presenter;

    public StrongBoxVerifyPassWithFingerFragmentProxy() {
        // Built in the constructor, before onCreate, so every lifecycle override can delegate to
        // it.
        presenter = new StrongBoxVerifyView(this, "StrongBoxVerifyPassWithFingerFragmentProxy");

        // When the presenter loads, it triggers initViews through refreshViews; the argument is
        // ignored.
        presenter.setOnLoadConsumer(arg0 -> refreshViews(arg0));

        presenter.setActionBarConsumer(arg0 -> initActionBarSuper(arg0));
    }

    @Override
    public void goToVerify() {
        // The base verification runs only if the presenter invokes the callback during its
        // destroy-mode check.
        presenter.runIfDestroyMode(arg0 -> loadDataSuper(arg0));
    }

    public final void loadDataSuper(Object arg) {
        super.goToVerify();
    }

    @Override
    public void handleLockMessage(Message msg) {
        // The base lock-message handling runs only if the presenter calls the callback.
        presenter.dispatchMessage(msg, arg0 -> messageSuper(msg, arg0));
    }

    public final void messageSuper(Message msg,Object arg){
        super.handleLockMessage(msg);
    }

    @Override
    public void registerEventListeners() {
        // Registration uses the shared eventHandler; the base registration runs only through the
        // callback.
        presenter.registerMessages(arg0 -> refreshDataSuper(arg0), eventHandler);
    }

    public final void refreshDataSuper(Object arg){
        super.registerEventListeners();
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // Re-verifies on screen off only when the source is 4, no verification is pending, this
        // fragment is on top and the current activity is FileManager.
        if (4 == fromSource) {
            if (!verifyPending && StrongBoxVerifyPassWithFingerFragmentProxy.class.getName().equals(getTopFragmentName())
                && AppState.getCurrentActivity() instanceof FileManager) {
                goToVerify();
            }
        }
    }

    @Override
    public void unregisterEventListeners() {
        presenter.unregisterMessages(arg0 -> releaseDataSuper(arg0), eventHandler);
    }

    public final void releaseDataSuper(Object arg){
        super.unregisterEventListeners();
    }

    @Override
    public int getContentLayoutId() {
        return presenter.getLayoutId();
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        presenter.onViewCreated(savedInstanceState, contentView);
    }

    private void refreshViews(Object config) {
       initViews();
    }

    @Override
    public void initActionBar() {
        presenter.initActionBar();
    }

    private void initActionBarSuper(Object arg){
        super.initActionBar();
    }

    @Override
    public boolean isMainView() {
        return fromSource != 4;
    }

    /**
     * Init password edit.
     */
    public final void initPasswordEdit() {
        // Fetched again on every resume so the field follows the presenter's current input.
        // Copying is disabled only when an input is returned.
        passwordEdit = presenter.getPasswordInput();
        if (passwordEdit != null) {
            passwordEdit.setDisableCopy();
        }
        fromSource = presenter.getInvokeFrom();
    }

    public boolean isVerifyEnabled() {
        // Reports the presenter's processing flag as the verify-enabled state.
        return presenter.isProcessing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lambda takes boxed Integer codes, which are unboxed again when the base
        // onActivityResult is called.
        presenter.onActivityResultWith(requestCode, resultCode, data, (arg1,arg2,arg3) -> activityResultSuper(arg1,arg2,arg3));
    }

    private void activityResultSuper(Integer requestCode, Integer resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        presenter.onConfigChanged(newConfig, arg0 -> configChangedSuper(newConfig, arg0));
    }

    public final void configChangedSuper(Configuration newConfig, Object arg){
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter.onCreate(savedInstanceState, arg0 -> createSuper(savedInstanceState, arg0));
    }

    private void createSuper(Bundle savedInstanceState, Object arg){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // onDestroy goes through the presenter's onStopWith, and the base onDestroy runs only
        // through destroySuper.
        presenter.onStopWith(arg -> destroySuper(arg));
    }

    public final void destroySuper(Object arg){
        super.onDestroy();
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return presenter.onKeyDownWith(keyCode, event, (arg1, arg2) -> keyDownSuper(arg1, arg2));
    }

    public final Boolean keyDownSuper(Integer keyCode, KeyEvent event){
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public void hideTipLayout() {
        presenter.finishVerifyWith(arg0 -> backActionSuper(arg0));
    }

    public final void backActionSuper(Object arg){
        super.hideTipLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.onOptionsItemSelectedWith(item, (arg0) -> optionsItemSuper(item, arg0));
    }

    public final Boolean optionsItemSuper(MenuItem item, MenuItem arg){
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        presenter.onPauseWith(arg0 -> pauseSuper(arg0));
    }

    public final void pauseSuper(Object arg){
        super.onPause();
    }

    @Override
    public void onResume() {
        presenter.onResumeWith(arg0 -> resumeSuper(arg0));

        // Runs after the presenter's resume handling and can change fromSource and passwordEdit.
        initPasswordEdit();

        if (LayoutUtils.isFoldableLayout()) {
            ActionBarUtils.setAppbarBackgroundCard(getActionBar(), mActivity);
        }
        // Tints the static PadBrowserFragment root only when one exists.
        if (PadBrowserFragment.contentRoot != null) {
            PadBrowserFragment.contentRoot.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
        }

        // The window is marked secure again on every resume.
        CommonUtil.setSecureWindow(getActivity().getWindow(),true);

    }

    private void resumeSuper(Object arg){
        super.onResume();
    }

    @Override
    public void onStop() {
        // onStop passes through updateForegroundState, and the base onStop runs only through
        // stopSuper.
        presenter.updateForegroundState(arg0 -> stopSuper(arg0));
    }

    public final void stopSuper(Object arg){
        super.onStop();
    }

    /**
     * Assigned only in initPasswordEdit from the presenter. It is null before the first resume or
     * when the presenter returns no input.
     */
    public HwEditText passwordEdit;
}
