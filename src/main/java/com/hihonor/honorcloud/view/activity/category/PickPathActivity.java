/*
 * Hosts a path-picking screen inside a bottom sheet, placing either the agreement fragment or a
 * PickPathFragment in file_operation_container. Once storage permission is held, onCreate sets up
 * the sheet, registers the activity with PickPathActivityManager and listens for media mount and
 * eject broadcasts, which it forwards to the fragment with the volume path. Collapsing or hiding
 * the sheet finishes the activity, and finish and onDestroy both reset the FileListManager state
 * to 0 when it is 12, 1 or 2. Each resume runs cacheFileList on the scan thread pool. Before
 * agreement, back finishes the activity; after it, back moves the fragment up one directory.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;

import app.res3.ResourceIds;

import app.res3.LayoutIds;

import app.cloudfile.FileListManager;

import app.common3.AppInfo2;

import app.filecache.FileCache;

import model.FileItem;

import app.log3.FileLog;

import app.permission.PermissionAuthHolder;

import app.activity.stack.PickPathActivityManager;

import app.config.AppState;

import app.file3.CommonFileHelper;

import app.path.PathUtils;

import broadcast.LocalBroadcastHelper;

/**
 * Implements the agreement callback so the agreement fragment can report the user's choice through
 * sendMessageValue.
 */
public class PickPathActivity extends HiDiskBackBaseActivity implements FileManagerExplicitBehaviorFragment.AgreementExplicit {
    private static final String TAG = "PickPathActivity";
    /**
     * Set only by replaceContentFragment, so it stays null while the agreement fragment is shown
     * or after onCreate returned for missing permission; every use checks for null.
     */
    public PickPathFragment fragment;
    /**
     * Created in onCreate only after the permission check passes, which is why onDestroy
     * unregisters it only when it is non-null.
     */
    public BroadcastReceiver mediaReceiver;
    /**
     * Assigned in onCreate after setContentView; it stays null on the early permission return.
     */
    public WidgetBottomSheet bottomSheet;

    /**
     * Shows the agreement fragment while agreement is unconfirmed, otherwise the picker; both
     * paths add to the back stack.
     */
    private void addFragment() {
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        if (!AppManager.getInstance().checkAgreementState()) {
            FileLog.i(TAG, "Agreement is not confirmed");
            FileManagerExplicitBehaviorFragment fragmentFunc = new FileManagerExplicitBehaviorFragment();
            transaction.replace(ResourceIds.file_operation_container, fragmentFunc);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            replaceContentFragment();
        }
    }

    /**
     * An inner class, so it can hand the enclosing activity to the static ejectCard and mountCard
     * helpers.
     */
    public class MediaReceiver extends BroadcastReceiver {
        public MediaReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            SafeIntent intent = new CloudSafeIntent(receivedIntent);
            String action = intent.getAction();
            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                ejectCard(PickPathActivity.this, intent);
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                mountCard(PickPathActivity.this, intent);
            }
        }
    }

    /**
     * Before agreement, back closes the activity; afterwards it only asks the fragment to go up
     * one directory and never finishes the activity here.
     */
    private void dealBackPressed() {
        if (!AppManager.getInstance().checkAgreementState()) {
            PickPathActivity.this.finish();
            return;
        }
        if (null != fragment) {
            fragment.backToPreDir();
        }
    }

    public static void ejectCard(PickPathActivity pickPathActivity, Intent intent) {
        pickPathActivity.handleCardUnmount(intent);
    }

    public static PickPathFragment getFragment(PickPathActivity pickPathActivity) {
        return pickPathActivity.fragment;
    }

    public static void mountCard(PickPathActivity pickPathActivity, Intent intent) {
        pickPathActivity.handleCardMount(intent);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * the comparisons are strict, so edges count as outside. Example: left 100, top 200, width
     * 300, height 50 gives x in (100,400) and y in (200,250); a touch at (150,260) fails y < 250
     * and returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }

        return false;
    }

    /**
     * The volume path comes from the broadcast's data URI; with no fragment yet, the event is
     * dropped.
     */
    private void handleCardUnmount(Intent intent) {

        String path = intent.getData().getPath();
        if (fragment != null) {
            fragment.doAfterCardUnmount(path);
        }
    }

    /**
     * Collapsing or hiding the sheet is treated as dismissal and finishes the activity; slide
     * progress is ignored.
     */
    private void setupBottomSheet() {
        bottomSheet.setIsShrinkToBottom(true);
        bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onSheetStateChanged(View bottomSheet, HwBottomSheet.SheetState oldSheetState, HwBottomSheet.SheetState newSheetState) {
                if (newSheetState == HwBottomSheet.SheetState.COLLAPSED || newSheetState == HwBottomSheet.SheetState.HIDDEN) {
                    // The state is reset here only for fragments launched from the system or by a
                    // pick-path intent, and finish() may reset it again for states 12, 1 and 2.
                    if (getFragment(PickPathActivity.this) != null && (getFragment(PickPathActivity.this).isFromSystemLaunch() || getFragment(PickPathActivity.this).isPickPathIntent())) {
                        FileListManager.getInstance().updateCurrState(0);
                    }
                    FileLog.i(TAG, "sheet finish");
                    PickPathActivity.this.finish();
                }

            }
        });
    }

    /**
     * Builds a new PickPathFragment on each call, stores it in fragment and passes it the
     * launching intent's extras, read through CloudSafeIntent, as arguments.
     */
    private void replaceContentFragment() {
        fragment = new PickPathFragment();
        Intent intent = getIntent();
        CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
        Bundle args = safeIntent.getExtras();
        if (args != null) {
            fragment.setArguments(args);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(ResourceIds.file_operation_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Works on a copy of the manager's list; only the first entry decides whether suffixes are
     * reported.
     */
    public static void cacheFileList() {
        ArrayList<FileCache> fileList = FileListManager.getInstance().getFileList();
        CopyOnWriteArrayList<FileCache> fileCaches = new CopyOnWriteArrayList<>();
        // Returning on an empty list here keeps get(0) below from throwing.
        if (fileList == null || fileList.isEmpty()) {
            FileLog.w(TAG, "fileList is null");
            return;
        }
        fileCaches.addAll(fileList);

        FileItem cache = fileCaches.get(0);
        if (cache == null) {
            FileLog.w(TAG, "cache is null");
            return;
        }

        // When the first entry's path contains the download path, the suffix of every non-null
        // entry is reported, wherever that entry lies.
        if (!TextUtils.isEmpty(cache.getFilePath()) && cache.getFilePath().contains(ConfigConstants.DOWNLOAD_FILE_PATH)) {
            for (FileCache fileCache : fileCaches) {
                if (fileCache == null) {
                    continue;
                }
                String fileSuffix = fileCache.getFileSuffix(fileCache.getFileName());
                HiDiskCommonUtil.reportTime(fileSuffix);
            }
        }

    }

    /**
     * Same handling as onBackPressed, but without the shouldIgnoreBackPress check.
     */
    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        dealBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger-up outside the focused EditText, the keyboard is hidden and the edited name
        // saved; the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP && isShouldHideKeyboard(this.getCurrentFocus(), ev)) {
            HiDiskCommonUtil.hideKeyboard(this);
            if (null != fragment) {
                fragment.saveEditedName();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs cacheFileList off the main thread; onResume calls this each time the activity resumes.
     */
    public final void scheduleCacheLoad() {
        CommonFileHelper.executeOnScanThreadPool(() -> cacheFileList());
    }

    @Override
    public void finish() {
        super.finish();
        // The state reset happens after super.finish(), and the zero transition removes the exit
        // animation.
        if (FileListManager.getInstance().getState() == 12 || FileListManager.getInstance().getState() == 1 || FileListManager.getInstance().getState() == 2) {
            FileListManager.getInstance().updateCurrState(0);
        }

        this.overridePendingTransition(0, 0);
    }

    public WidgetBottomSheet getBottomSheet() {
        return bottomSheet;
    }

    public final void handleCardMount(Intent intent) {
        String path = intent.getData().getPath();
        if (fragment != null) {
            fragment.doAfterCardMount(path);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void onBackPressed() {
        FileLog.i(TAG, "isAgreementConfirmed = " + AppManager.getInstance().checkAgreementState());
        // When AppInfo2 says to ignore back presses, the press is dropped entirely, even before
        // agreement.
        if (AppInfo2.shouldIgnoreBackPress()) {
            return;
        }
        dealBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While agreement is unconfirmed, a fresh agreement fragment replaces the container on
        // rotation; commitAllowingStateLoss keeps the commit from throwing if the state has
        // already been saved.
        if (!AppManager.getInstance().checkAgreementState()
                && (HiDiskCommonUtil.isLandscape(this) || HiDiskCommonUtil.isPortrait(this))) {
            FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(ResourceIds.file_operation_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.i(TAG, "onCreate...");
        // Returning here skips the layout, bottom sheet, fragment, manager registration and
        // receiver, so those fields stay null for this instance.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            PermissionAuthHolder.getAuth().checkStoragePermission(this);
            return;
        }

        // UIUtil.topPadding is static, so the status bar height is measured only while it is still
        // 0.
        if (UIUtil.topPadding == 0) {
            FileLog.i(TAG, "onCreate statusBarHeight == " + 0);
            UIUtil.topPadding = HiDiskCommonUtil.getActivityStatusBarHeight(this);
        }

        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }

        setContentView(LayoutIds.activity_file_pick_path);

        // Must be assigned before setupBottomSheet, which calls methods on it directly.
        bottomSheet = (WidgetBottomSheet) findViewById(ResourceIds.bottomsheet_file_operation);
        setupBottomSheet();

        addFragment();
        // Paired with remove and clearCurrent in onDestroy.
        PickPathActivityManager.getInstance().push(this);
        PickPathActivityManager.getInstance().setCurrent(this);

        mediaReceiver = new MediaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // The media broadcasts carry a file URI, so without this scheme the filter would not match
        // them.
        intentFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.i(TAG, "onDestroy start");
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
        }
        // Repeats the reset done in finish(), for the case where the activity is destroyed without
        // finish() being called.
        if (FileListManager.getInstance().getState() == 12 || FileListManager.getInstance().getState() == 1 || FileListManager.getInstance().getState() == 2) {
            FileListManager.getInstance().updateCurrState(0);
        }
        PickPathActivityManager.getInstance().remove(this);
        PickPathActivityManager.getInstance().clearCurrent();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        FileLog.i(TAG, "onNewIntent start");
        // With no picker fragment yet, the new intent is ignored and the current activity is not
        // updated.
        if (fragment == null) {
            return;
        }
        AppState.setCurrentActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FileLog.i(TAG, "onResume start");
        scheduleCacheLoad();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FileLog.i(TAG, "onSaveInstanceState start");
        // The current folder and a rebuild flag are saved only when the picker fragment exists.
        if (fragment != null) {
            outState.putString("curr_dir", PathUtils.toPathString(fragment.mCurrFolder));
            outState.putBoolean("isStorageActivityRebuild", true);
        }
    }

    @Override
    public void onStop() {
        FileLog.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void sendMessageValue(int value) {
        // Only 25 confirms; the picker then replaces the agreement fragment and goes on the back
        // stack, while any other value closes the activity.
        if (value == 25) {
            FileLog.i(TAG, "agreement confirmed");
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());

            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);
            replaceContentFragment();
        } else {
            FileLog.i(TAG, "sendMessageValue finish");
            PickPathActivity.this.finish();
        }
    }
}
