/*
 * Hosts the storage browsing screen. onCreate builds the layout, reads launch extras, and gets or
 * creates a StorageFragment. It shows that fragment only once the agreement is confirmed and
 * storage permission is granted; otherwise the agreement result arrives later through
 * sendMessageValue. Key events, new intents, drag-paste results and configuration changes are
 * passed to the fragment, which holds the current folder. FileListManager state is reset to 0 on
 * entry, and after a launch from a file detail view the earlier state is saved and written back in
 * finish.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.animation.HnAnimationReflector;
import app.common3.AppInfo2;
import broadcast.LocalBroadcastHelper;
import app.cloudfile.FileListManager;
import app.config.AppState;
import app.filemanager.ui.FileDisplayUtils;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.paste.PasteStateHolder;
import app.path.PathUtils;
import storage.PendingState;
import app.permission.PermissionAuthHolder;
import app.report.ReportParamCache;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.samba.SambaUtil;
import app.activity.stack.StorageActivityManager;
import app.ui.DialogManager;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ReportUtil;
import app.view.ActivityHelper;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;

/**
 * setContentLayout, initViews and applyPadding run early in onCreate and initActionBar2 runs last,
 * so subclasses override these to change layout, views and toolbar setup.
 */
public class StorageActivity extends HiDiskSecBaseActivity
    implements ImgPathClickListener.CancelMultiListener, FileManagerExplicitBehaviorFragment.AgreementExplicit {
    private static final String TAG = "HiDiskBackBaseActivity_";
    public String autoUploadApp = null;
    public StorageFragment storageFragment;
    public boolean fromFloatBall;
    public BroadcastReceiver receiver = null;
    /**
     * File list states captured by handleLaunchSource after a launch from a file detail view; they
     * stay -1 otherwise.
     */
    public int preFileState = -1;
    public int preDetailState = -1;
    /**
     * Only when true does finish write preFileState, preDetailState and prePoptionPath back to
     * FileListManager.
     */
    public boolean hasPreState = false;
    public String prePoptionPath = "";
    /**
     * Set in onCreate when key_pick_from is strong_box; registerPickListener and onDestroy then
     * skip PageStackManager unless the pick source is a special disk.
     */
    public boolean isStrongBox = false;

    /**
     * Result 25 means the agreement was accepted: the flag is stored, a local broadcast announces
     * it, and the action bar is shown. The fragment then appears at once, or storage permission is
     * requested first. Any other code closes the activity.
     */
    private void handleAgreementResult(int resultCode) {
        if (resultCode == 25) {
            FileLog.info(TAG, "agreement confirmed");
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);

            final ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
                PermissionAuthHolder.getAuth().checkStoragePermission(this);
            } else {
                showStorageFragment();
            }
        } else {
            finish();
        }
    }

    private void updateWidgetStatus() {
        // Every entry is reported with code 3; a second report with code 11 follows when the
        // cached report parameters mark the launch as coming from the widget.
        ReportUtil.reportEnterFileManager(3, HiDiskCommonUtil.getActivityReferrer(this));
        if (ReportParamCache.getInstance()
            .getParam(11)
            .getBoolParam("is_from_widget")) {
            ReportUtil.reportEnterFileManager(11, HiDiskCommonUtil.getActivityReferrer(this));
        }
    }

    /**
     * Used by dealBackInvoked. Before agreement it only finishes. Otherwise the fragment may
     * consume back, and if it does not, the default back handling runs. Every path returns true.
     */
    private boolean onKeyDownForBack() {
        FileLog.info(TAG, "onKeyDownForBack isAgreement: " + AppManager.getInstance().checkAgreementState());
        if (!AppManager.getInstance().checkAgreementState()) {
            finish();
            return true;
        }
        IBackPressedListener listener = storageFragment;
        if (listener != null && listener instanceof IBackPressedListener) {
            if (listener.keybackPressed(0)) {
                return true;
            }
        }
        super.onBackPressed();
        return true;
    }

    /**
     * Inner (non-static) class so it can reach the enclosing activity; only MEDIA_EJECT intents
     * are forwarded, wrapped in CloudSafeIntent.
     */
    public class MediaEjectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if ("android.intent.action.MEDIA_EJECT".equals(action)) {
                handleMediaEject(StorageActivity.this, safeIntent);
            }
        }
    }

    public void applyPadding() {
        adjustPadding(findViewById(ResourceIds.commonsource_rl));
    }

    /**
     * Leaves multi-select mode, then updates the forward state; nothing happens before the
     * fragment exists.
     */
    @Override
    public void cancelMulti() {
        if (this.storageFragment != null) {
            this.storageFragment.cancelMultiMode();
            this.storageFragment.procForwardState();
        }
    }

    /**
     * A missing or empty extra leaves autoUploadApp unchanged, null by default.
     */
    public final void readAutoUploadApp(CloudSafeIntent intent) {
        if (intent != null) {
            String app = intent.getStringExtra("auto_upload_app");
            if (!TextUtils.isEmpty(app)) {
                this.autoUploadApp = app;
            }
        }
    }

    @Override
    public void dealBackInvoked() {
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    @Override
    public void doAfterDragDataPaste(final int operation, final String basePath, final String destPath) {
        // When the paste target is the folder already shown, a plain refresh is enough, except for
        // the isInSambaFolder path, which is reloaded by path. Any other destination is reloaded
        // through refreshByPath.
        if (this.storageFragment.getCurrentPath() != null && this.storageFragment.getCurrentPath().equals(destPath)) {
            if (!"isInSambaFolder".equals(destPath)) {
                this.storageFragment.refresh();
            } else {
                this.storageFragment.refreshByPath(destPath);
            }
        } else {
            this.storageFragment.refreshByPath(destPath);
        }
    }

    /**
     * Reuses a StorageFragment the fragment manager restored into the content container after
     * recreation; null or any other fragment type yields a new instance.
     */
    public final StorageFragment toStorageFragment(final Fragment fragment) {
        if (fragment instanceof StorageFragment) {
            return (StorageFragment) fragment;
        }
        return new StorageFragment();
    }

    @Override
    public void finish() {
        // When opened from the float ball, the FileManager activity is brought back with
        // CLEAR_TOP, which removes activities above it, before the transition is set.
        if (this.fromFloatBall) {
            Intent intent = new Intent(this, FileManager.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            new HnAnimationReflector(this).overrideTransition(2);
        }

        if (hasPreState) {
            FileListManager.getInstance().updateCurrState(preFileState);
            FileListManager.getInstance().setLastState(preDetailState);
            FileListManager.getInstance().setKeyword(prePoptionPath);
        }
        super.finish();
    }

    public Bundle getCurrentContent() {
        return this.storageFragment.getBundle4GlobalCollect();
    }

    @Override
    public String getDestFolderPath() {
        // The root folder maps to the configured default folder path; any other folder returns the
        // fragment's current path.
        if (this.storageFragment.isRootFolder()) {
            return ConfigConstants.getDefaultFolderPath();
        }
        return this.storageFragment.getCurrentPath();
    }

    /**
     * Description initViews
     */
    public void initViews() {}

    /**
     * setContentLayout
     */
    public void setContentLayout() {
        setContentView(LayoutIds.local_home_view);
    }

    /**
     * Description init ActionBar
     */
    public void initActionBar2() {}

    /**
     * Eject intents carry the volume as a file URI, and its path goes to the fragment; intents
     * without data are ignored.
     */
    public final void handleCardUnmount(final Intent intent) {
        if (intent.getData() != null) {
            String volumePath = intent.getData().getPath();
            if (this.storageFragment != null) {
                this.storageFragment.doAfterCardUnmount(volumePath);
            }
        }
    }

    /**
     * Description: registerMediaReceiver
     */
    public final void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        // The file data scheme is needed because eject broadcasts carry a file URI; without a
        // scheme the filter would not match them. The third argument is passed as registration
        // flags.
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addDataScheme("file");
        this.receiver = new MediaEjectReceiver();
        registerReceiver(this.receiver, filter, 2);
    }

    /**
     * show StorageFragment
     */
    public final void showStorageFragment() {
        // Replaces any fragment already in the content container with storageFragment.
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        // The transaction is not on the back stack, so the platform back handling finishes the
        // activity instead of leaving an empty container.
        localFragmentTransaction.replace(ResourceIds.content, this.storageFragment);
        localFragmentTransaction.commit();
    }

    /**
     * Description registerPickListener
     *
     * @param pickFrom String pickFrom
     */
    public final void registerPickListener(String pickFrom) {
        // Strong-box launches register with PageStackManager only for special disks; onDestroy
        // applies the same test before removing, so the two stay paired.
        if (isStrongBox && !HiDiskCommonUtil.isSpecialDisk(pickFrom)) {
            return;
        }
        PageStackManager.getInstance().addActivity(this);
    }

    /**
     * Description handleLaunchSource
     *
     * @param intent CloudSafeIntent
     * @param mFrom String from
     */
    public final void handleLaunchSource(CloudSafeIntent intent, final String mFrom) {
        // Returns early for the secure picker. With no key_from extra the list state is reset to
        // 0. For key_from_file_detail, the current state, the detail-state extra (kept at
        // preDetailState when absent) and key_pre_option_path are saved for finish before the
        // reset. Other key_from values change nothing.
        if (HiDiskCommonUtil.isFromFileSecPicker(this.mFrom)) {
            return;
        }
        if (TextUtils.isEmpty(intent.getStringExtra("key_from"))) {
            if (!HiDiskCommonUtil.isFromFileSecPicker(this.mFrom)) {
                FileListManager.getInstance().updateCurrState(0);
            }
        } else if ("key_from_file_detail".equals(mFrom)) {
            preFileState = FileListManager.getInstance().getState();
            preDetailState = intent.getIntExtra("key_from_detail_pre_state", preDetailState);
            hasPreState = true;
            prePoptionPath = intent.getStringExtra("key_pre_option_path");
            if (!HiDiskCommonUtil.isFromFileSecPicker(this.mFrom)) {
                FileListManager.getInstance().updateCurrState(0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
        // Window mode is recomputed on foldable layouts, the storage file manager fragment is
        // shown again and padding is reapplied for the new configuration.
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        HiDiskCommonUtil.showFileManagerFragment(this, "storage");
        applyPadding();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info(TAG, "onCreate");
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        final Intent intent = getIntent();
        if (intent != null) {
            this.fromFloatBall = intent.getBooleanExtra("fromFloatBall", false);
        }
        // Pushed onto StorageActivityManager here and removed in onDestroy.
        StorageActivityManager.getInstance().push(this);
        // The layout must be set before initViews and applyPadding look up views in it.
        setContentLayout();
        initViews();
        applyPadding();
        HiDiskCommonUtil.showExplicitFragment(this, ResourceIds.content,
            "storage", null, getActionBar());
        ActivityHelper.init(this);
        CloudSafeIntent intentHelper = new CloudSafeIntent(getIntent());
        mPickFrom = intentHelper.getStringExtra("key_pick_from");
        if ("strong_box".equals(mPickFrom)) {
            initScreenObserver(this);
            isStrongBox = true;
        }
        registerPickListener(mPickFrom);
        // The saved bundle becomes the arguments of a new fragment. It carries curr_dir,
        // isStorageActivityRebuild and initialFolderPath from onSaveInstanceState.
        this.storageFragment = toStorageFragment(getFragmentManager().findFragmentById(ResourceIds.content));
        // setArguments is not allowed on an active fragment, so only a new, unattached instance
        // gets the saved bundle.
        if (savedInstanceState != null && !this.storageFragment.isAdded()) {
            this.storageFragment.setArguments(savedInstanceState);
        }
        // Without agreement nothing is shown here; handleAgreementResult shows the fragment once
        // sendMessageValue delivers the result.
        if (AppManager.getInstance().checkAgreementState()) {
            if (PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
                showStorageFragment();
            } else {
                PermissionAuthHolder.getAuth().checkStoragePermission(this);
            }
        }
        String intentFrom = intentHelper.getStringExtra("key_from");
        handleLaunchSource(intentHelper, intentFrom);
        readAutoUploadApp(intentHelper);
        registerMediaReceiver();
        updateWidgetStatus();
        initActionBar2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfigConstants.setStorageState(false);
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
        // State 12 is reset to 0 on exit unless launched from the secure picker.
        if (!HiDiskCommonUtil.isFromFileSecPicker(this.mFrom)
            && FileListManager.getInstance().getState() == 12) {
            FileListManager.getInstance().updateCurrState(0);
        }
        PasteStateHolder holder = PasteStateHolder.getInstance();
        // Paste dialogs still open are dismissed so they do not outlive the activity.
        if (holder != null && holder.getState() != null) {
            holder.getState().dismissDialogs();
        }
        StorageActivityManager.getInstance().remove(this);
        if (!isStrongBox || HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
            PageStackManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        FileLog.info(TAG, "isAgreementConfirmed = " + AppManager.getInstance().checkAgreementState());
        // Intercepted keys are consumed before any other handling.
        if (AppInfo2.isInterceptedKey(keyCode)) {
            return true;
        }
        // Before agreement the back key only closes the activity.
        if (!AppManager.getInstance().checkAgreementState() && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        IBackPressedListener listener = storageFragment;
        // The fragment gets the first chance at back and escape.
        if (listener != null && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
            && listener instanceof IBackPressedListener) {
            if (listener.keybackPressed(0)) {
                return true;
            }
        }
        // In split mode the fragment receives every remaining key, and super.onKeyDown is not
        // called.
        if (LayoutUtils.splitModeEnabled && storageFragment != null) {
            return storageFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events follow the same split-mode routing as onKeyDown.
        if (LayoutUtils.splitModeEnabled && storageFragment != null) {
            return storageFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Nothing happens before the fragment exists.
        if (this.storageFragment == null) {
            return;
        }
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        AppState.setCurrentActivity(this);
        if (intent == null) {
            return;
        }
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            // A VIEW intent the fragment handles is reset, refreshed and opened, and processing
            // stops. A declined VIEW intent falls through without resetting state, while any other
            // action resets the list state to 0.
            if (this.storageFragment.handleViewIntent(intent, true)) {
                this.storageFragment.resetView();
                this.storageFragment.refresh();
                this.storageFragment.updateViewState();
                this.storageFragment.openFromIntent(intent);
                return;
            }
        } else {
            FileListManager.getInstance().updateCurrState(0);
        }
        storageFragment.updateIntent(intent);
        // curr_dir is sanitized against the root folder path; Samba paths stop here, so they
        // neither close dialogs nor open a folder.
        String dirPath = HiDiskCommonUtil.sanitizePath(
            new CloudSafeIntent(intent).getStringExtra("curr_dir"), ConfigConstants.getRootFolderPath());
        if (SambaUtil.isSambaPath(dirPath)) {
            return;
        }
        // An active dialog and multi-select mode are closed before the new folder opens.
        if (DialogManager.getInstance().isActive()) {
            DialogManager.getInstance().dismissDialog();
            cancelMulti();
            DialogManager.getInstance().reset();
        }
        if (!TextUtils.isEmpty(dirPath)) {
            final boolean showNavigation = intent.getBooleanExtra("fromFloatBall", false);
            File dirFile = new File(dirPath);
            storageFragment.openFolder(dirFile, showNavigation);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // These keys are what onCreate later hands to a new fragment as arguments; the folder is
        // stored as its canonical path.
        super.onSaveInstanceState(outState);
        if (this.storageFragment != null) {
            final String dirPath = PathUtils.getCanonicalPath(this.storageFragment.mCurrFolder);
            outState.putString("curr_dir", dirPath);
            outState.putBoolean("isStorageActivityRebuild", true);
            String initialPath = storageFragment.getInitialFolderPath();
            outState.putString("initialFolderPath", initialPath);
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (storageFragment != null) {
            storageFragment.onScrollToTop();
        }
    }

    /**
     * Description sendMessageValue
     *
     * @param resultCode int
     */
    @Override
    public void sendMessageValue(int resultCode) {
        FileLog.info(TAG, "sendMessageValue");
        handleAgreementResult(resultCode);
    }

    @Override
    public void setStrongBoxScreenExpried(boolean screenExpried) {
        // The screen-expired flag also enables or disables the shared PendingState.
        super.setStrongBoxScreenExpried(screenExpried);
        PendingState.getInstance().setEnabled(screenExpried);
    }

    /**
     * Description handleMediaEject
     *
     * @param headerObjectStorage StorageActivity
     * @param intent Intent
     */
    public static void handleMediaEject(StorageActivity headerObjectStorage, Intent intent) {
        headerObjectStorage.handleCardUnmount(intent);
    }
}
