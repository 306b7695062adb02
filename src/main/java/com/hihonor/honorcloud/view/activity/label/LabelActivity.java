/*
 * Hosts the label list fragment in a back-navigable screen and routes back and escape keys through
 * it before closing. onCreate reuses a fragment the system restored, or creates one, and then
 * shows it. dealBackInvoked and onKeyDown both give the fragment the first chance at back and
 * close the screen when it does not consume the key. finish can write saved list values back into
 * the shared FileListManager, and onDestroy resets that manager's state and dismisses paste
 * dialogs, so other screens do not see the label page's list state.
 */
package com.hihonor.honorcloud.view.activity.label;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.view.ActivityHelper;

import app.util3.HiDiskCommonUtil;

import app.paste.PasteStateHolder;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.common3.AppInfo2;

import app.log3.FileLog;

/**
 * Activity hosting the label fragment.
 */
public class LabelActivity extends HiDiskBackBaseActivity implements ImgPathClickListener.CancelMultiListener {
    /**
     * Local label_view fragment
     */
    public LabelFragment labelFragment;

    public int savedSelection = -1;

    public int savedOrder = -1;

    /**
     * When true, finish writes savedSelection, savedOrder and savedFolderPath back into
     * FileListManager; while it is false, those three values have no effect.
     */
    public boolean restoreOnFinish = false;

    public String savedFolderPath = "";

    public boolean pendingFlag = false;

    /**
     * Returns the restored fragment when the container already holds a LabelFragment; null or any
     * other fragment type yields a fresh one.
     */
    public final LabelFragment asLabelFragment(Fragment fragment) {
        if (fragment instanceof LabelFragment) {
            return (LabelFragment) fragment;
        }
        return new LabelFragment();
    }

    public final void showLabelFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The replace is added to the back stack. Back closes the activity rather than popping it.
        transaction.replace(ResourceIds.content, labelFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void cancelMulti() {
        if (labelFragment != null) {
            labelFragment.cancelMultiMode();
            labelFragment.procForwardState();
        }
    }

    @Override
    public void dealBackInvoked() {
        // Without an accepted agreement the screen closes at once and the fragment is never asked.
        if (!AppManager.getInstance().checkAgreementState()) {
            finish();
            return;
        }
        // 回退键keycode返回
        IBackPressedListener listener = labelFragment;
        // The fragment gets the first chance. The activity closes, and base back handling runs,
        // only when it does not consume the key; popping the label fragment would leave it blank.
        if (listener == null || !(listener instanceof IBackPressedListener) || !listener.keybackPressed(0)) {
            finish();
            super.dealBackInvoked();
        }
    }

    @Override
    public void finish() {
        // 恢复上次保存的列表状态
        if (restoreOnFinish) {
            // The saved values are written before super.finish, so the shared list manager already
            // holds them as the screen closes.
            FileListManager.getInstance().updateCurrState(savedSelection);
            FileListManager.getInstance().setLastState(savedOrder);
            FileListManager.getInstance().setKeyword(savedFolderPath);
        }
        super.finish();
    }

    public Bundle getCurrentContent() {
        // Requires onCreate to have run, since labelFragment is only assigned there.
        return labelFragment.getBundle4GlobalCollect();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the storage fragment is shown again through the shared
        // helper, and the root view's padding is recalculated for the new configuration.
        HiDiskCommonUtil.showFileManagerFragment(LabelActivity.this, "storage");
        View initView = findViewById(ResourceIds.commonsource_rl);
        adjustPadding(initView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info("HiDiskBackBaseActivity_", "onCreate");
        setContentView(LayoutIds.local_label_view);
        setTitle(StringResources.labels);
        View initView = findViewById(ResourceIds.commonsource_rl);
        adjustPadding(initView);
        ActivityHelper.init(LabelActivity.this);
        SafeIntent safeIntent = new CloudSafeIntent(getIntent());
        // A fragment restored by the system is reused. Saved state becomes the arguments of a new
        // fragment before it is shown.
        labelFragment = asLabelFragment(getFragmentManager().findFragmentById(ResourceIds.content));
        // isAdded false means a new fragment, so the whole saved state becomes its arguments; a
        // restored fragment keeps its own state.
        if (savedInstanceState != null && !labelFragment.isAdded()) {
            labelFragment.setArguments(savedInstanceState);
        }
        showLabelFragment();
        safeIntent.getStringExtra("key_from");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfigConstants.setLabelPageActive(false);
        if (FileListManager.getInstance().getState() == 12) {
            // 当退出本地标签时，为了避免影响其他获取文件列表的逻辑，需要把FileListManager的状态值改为初始状态
            FileListManager.getInstance().updateCurrState(0);
        }
        PasteStateHolder stateHolder = PasteStateHolder.getInstance();
        // Either the holder or its state may be null, so both are checked before the paste dialogs
        // are dismissed.
        if (stateHolder != null && stateHolder.getState() != null) {
            stateHolder.getState().dismissDialogs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FileLog.info("HiDiskBackBaseActivity_",
                "isAgreementConfirmed = " + AppManager.getInstance().checkAgreementState());
        // Keys claimed by the app-wide interceptor are consumed before any other handling, back
        // included.
        if (AppInfo2.shouldInterceptKey(keyCode)) {
            return true;
        }
        if (!AppManager.getInstance().checkAgreementState() && KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        // 回退键keycode返回
        IBackPressedListener listener = labelFragment;
        // Escape also goes to the fragment, but if the fragment does not consume it, it falls
        // through to the base handling rather than closing the screen.
        if (listener != null && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && (listener instanceof IBackPressedListener)) {
            // 如果listener能够处理回退键，就直接return；未处理的返回键关闭页面，其他键向下传递
            if (listener.keybackPressed(0)) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (labelFragment != null) {
            // Only a marker is stored here; this method writes none of the fragment's list state.
            outState.putBoolean("isLabelActivityRebuild", true);
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (labelFragment != null) {
            // Scroll requests are forwarded, so the fragment's list also returns to the top.
            labelFragment.onScrollToTop();
        }
    }
}
