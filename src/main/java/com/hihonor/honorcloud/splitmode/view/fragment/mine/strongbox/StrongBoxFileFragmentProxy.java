/*
 * Hosts the strongbox file list and routes each lifecycle call through a BoxFileCommon presenter.
 * The presenter receives private forward methods that call the base class, so it decides whether
 * and when the base behaviour runs. Key and focus events go to the presenter's file fragment. On
 * screen off, the proxy either defers to the base screen-off or brings FileManager back to the
 * front and runs screen-off 300 ms later. Activity results also set a skip-verify flag, which is
 * stored as the presenter's pending-refresh flag, based on the time since `lastPauseTime`.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ActivityCallBack;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxImageGalleryActivity;

import app.strongbox.ui.BoxFileCommon;

import app.log3.FileLog;

import app.res3.ResourceIds;

import app.ui2.LayoutUtils;

import app.util3.ActionBarUtils;

import app.common.CommonUtil;

public class StrongBoxFileFragmentProxy extends StrongBoxBaseFragmentProxy implements ActivityCallBack {
    /**
     * The proxy is passed twice to the presenter, and the log tag is the simple class name.
     */
    public BoxFileCommon presenter =
            new BoxFileCommon(this, StrongBoxFileFragmentProxy.class.getSimpleName(),
                    this);

    @Override
    public void onStart() {
        // The base `onStart` does not run here; it runs only if the presenter invokes
        // `forwardStart`.
        presenter.runIfNotSplitScreen(this::forwardStart);
    }

    private void forwardStart(Object res) {
        super.onStart();
    }

    @Override
    public int getContentLayoutId() {
        return presenter.getLayoutId();
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View localView) {
        presenter.onViewCreated(savedInstanceState, localView);
        super.setLayoutRes(ResourceIds.local_file_content_layout);
        super.setButtonStyle(ResourceIds.strongbox_file_buttonStyle);
        super.initViews();
    }

    @Override
    public void onScreenTurnedOff() {
        FileLog.info("StrongBoxFileFragmentProxy", "receive screen off");
        super.onScreenTurnedOff();
        // Grouping is (FileManager on top AND top fragment is this proxy or the local-file picker)
        // OR the image gallery on top. For example, FileManager on top with some other fragment
        // showing fails both parts and falls to the else branch.
        if ((super.getTopActivityClassName().equals(FileManager.class.getName()) && (super.getTopFragmentName().equals(StrongBoxFileFragmentProxy.class.getName())
                || super.getTopFragmentName().equals(StrongBoxSelectLocalFileFragmentProxy.class.getName())))
                || super.getTopActivityClassName().equals(StrongBoxImageGalleryActivity.class.getName())) {
            //仅当保险箱表层页面为StrongBoxFileFragmentProxy时处理
            if (super.getTopFragmentName().equals(StrongBoxFileFragmentProxy.class.getName())) {
                // Inside the matching branch, base screen-off runs only when this proxy is the top
                // fragment. With the local-file picker on top, nothing more happens.
                super.onScreenOff();
            }
        } else {
            //清除栈顶，回到文件管理
            Intent intent = new Intent(getActivity(), FileManager.class);
            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing FileManager and
            // delivers the intent to it instead of creating a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            //延迟300毫秒执行
            Handler handler = new Handler();
            Runnable runnable = this::onScreenOff;
            // The `Handler` binds to the looper of the thread handling screen off, so
            // `onScreenOff` runs 300 ms after `startActivity` has been issued.
            handler.postDelayed(runnable, 300);

            FileLog.info("StrongBoxFileFragmentProxy","clear top");
        }
    }

    @Override
    public void onPause() {
        presenter.runCallbackOnly(this::forwardPause);
    }

    private void forwardPause(Object res) {
        super.onPause();
    }

    @Override
    public void onResume() {
        // After the presenter handles resume, foldable layouts get a white app bar, and the
        // secure-window setting is reapplied on every resume.
        presenter.runAndResetRefresh(this::forwardResume);
        if (LayoutUtils.isFoldableLayout()) {
            ActionBarUtils.setAppbarBackgroundWhite(getActionBar(), mActivity);
        }
        CommonUtil.setSecureWindow(getActivity().getWindow(), true);
    }

    private void forwardResume(Object res) {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter receives both the timeout check and the base forwarder, and chooses which
        // of them to call.
        presenter.handleActivityResult(requestCode, resultCode, data,
                this::checkSkipVerifyTimeout,
                this::forwardActivityResult);
    }

    private void checkSkipVerifyTimeout(Object res) {// 超过5分钟则不跳过验证
        // 300000 ms is 5 minutes. For example, a pause 360000 ms ago exceeds the limit:
        // `lastPauseTime` is reset to now, skip-verify becomes false and `comebackForeground` is
        // set. A pause 120000 ms ago keeps skip-verify true.
        if (System.currentTimeMillis() - lastPauseTime > 300000L) {
            lastPauseTime = System.currentTimeMillis();
            onFlagSkipVerify(false);
            comebackForeground = true;
        } else {
            onFlagSkipVerify(true);
        }
    }

    private void forwardActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void scrollToTop() {
        presenter.runAndScrollView(this::forwardScrollToTop);
    }

    @Override
    public Fragment getCurrentFragment() {
        return presenter.getFileFragment();
    }

    private void forwardScrollToTop(Object res) {
        super.scrollToTop();
    }

    @Override
    public void onFlagSkipVerify(boolean isSkipVerify) {
        // The skip-verify flag is kept only as the presenter's pending-refresh flag; no separate
        // field holds it.
        presenter.setPendingRefresh(isSkipVerify);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter.onCreate(savedInstanceState, res -> forwardCreate(savedInstanceState, res));
    }

    private void forwardCreate(Bundle savedInstanceState, Object res) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.runCallback(this::forwardDestroy);
    }

    private void forwardDestroy(Object res) {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.handleHomeOption(item, this::forwardOptionsItemSelected);
    }

    private Boolean forwardOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // No null check is made, so the presenter's file fragment must exist before any key event
        // arrives; the same holds for `onKeyUp` and `setIsFirstFocus`.
        return presenter.getFileFragment().onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return presenter.getFileFragment().onKeyUp(keyCode, event);
    }

    @Override
    public void setIsFirstFocus(boolean isFirstFocus) {
        presenter.getFileFragment().setFirstFocus(isFirstFocus);
    }
}
