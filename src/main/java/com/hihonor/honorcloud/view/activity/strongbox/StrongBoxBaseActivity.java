/*
 * Shared base for the vault activities. It records whether the user left the app, or whether the
 * screen turned off, and on return launches a verification activity. onPause checks whether an
 * allowed activity still tops the task and stamps lastActiveTime. onResume combines
 * comebackForeground with the AccountPrefs ready flag and calls showVerifyScreen, which sets
 * stoppingForVerify so the pause it causes is not counted as leaving. Each instance sits in the
 * singleton ActivityStack from onCreate to onDestroy, so an EventDispatcher message 0 with box
 * state -2 can finish them all.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.observer.ScreenStateObserver;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import com.hihonor.honorcloud.common.splitmode.interfaces.BottomLayoutChangeListener;

import app.filemanager.ui.ActivityUtils;
import app.filemanager.ui.FileDisplayUtils;

import app.util3.HiDiskCommonUtil;

import app.res3.StringResources;

import app.ui2.LayoutUtils;

import app.config.AppState;

import app.permission.PermissionAuthHolder;

import app.strongbox.account.AccountPrefs;

import app.log3.FileLog;

import app.common3.AppInfo2;

import strongbox.FaceIdAuth;

import strongbox.StrongBoxManager;

import event.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public class StrongBoxBaseActivity extends HiDiskBaseActivity {
    /**
     * Delay in milliseconds before a focused edit text asks for the keyboard. Being static, a
     * change applies to every vault activity.
     */
    public static int requestFocusDelay = 350;

    /**
     * When set, the next showVerifyScreen opens StrongBoxActivity with screenExpired=1 instead of
     * the fingerprint verification activity, then clears the flag.
     */
    public boolean screenExpired = false;

    /**
     * Holds the result of the last isRunningForeground check made in onPause; it starts true.
     */
    public boolean runningForeground = true;

    /**
     * Restamped on every onPause and whenever isTimedOut fires. showVerifyScreen also refreshes
     * BoxFileActivity's copy.
     */
    public long lastActiveTime = System.currentTimeMillis();

    public ScreenStateObserver screenStateObserver;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the activity. It receives events 0 and 1 from EventDispatcher and hands them to
     * handleBoxMessage.
     */
    public Handler messageHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    StrongBoxBaseActivity.this.handleBoxMessage(msg);
                }
            };

    public HnProgressDialogInterface progressDialog;

    /**
     * Set by showVerifyScreen and cleared in each onResume. While it is set, onPause leaves
     * comebackForeground alone and handleScreenOff does nothing.
     */
    public boolean stoppingForVerify;

    /**
     * True after a pause with no allowed activity on top, or after isTimedOut fires. It survives
     * recreation through the saved state and is consumed by onResume.
     */
    public boolean comebackForeground;

    public InputMethodManager inputMethodManager;

    public void addBottomLayoutListener(View root) {
        // The space flag depends on target SDK: at 33 or below it is true, above it is false. The
        // overload below flips the caller's value the same way.
        if (HiDiskCommonUtil.getTargetSdkVersion(this) <= 33) {
            addBottomLayoutListener(root, null, true);
        } else {
            addBottomLayoutListener(root, null, false);
        }
    }

    public void addRequestFocus(HwEditText vaultEditText, long delayMillis) {
        // A null edit text is ignored; otherwise focus and the keyboard are requested after the
        // delay.
        Optional.ofNullable(vaultEditText)
                .ifPresent(input -> this.requestFocusDelayed(delayMillis, input));
    }

    public void addRequestFocus(HwEditText vaultEditText) {
        addRequestFocus(vaultEditText, requestFocusDelay);
    }

    public void addBottomLayoutListener(View root, boolean needsSpace) {
        if (HiDiskCommonUtil.getTargetSdkVersion(this) <= 33) {
            // Example: needsSpace=true becomes false for targets at SDK 33 or lower and stays true
            // above 33.
            addBottomLayoutListener(root, null, !needsSpace);
        } else {
            addBottomLayoutListener(root, null, needsSpace);
        }
    }

    public void addBottomLayoutListener(View root, Consumer<Integer> consumer, boolean needsSpace) {
        if (root != null) {
            // Each call adds one listener to the root's global layout observer; a null root adds
            // none.
            root.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BottomLayoutChangeListener(this, root, consumer, needsSpace));
        }
    }

    /**
     * Subclasses return false to stop onResume from launching verification.
     */
    public boolean allowVerifyOnResume() {
        return true;
    }

    public void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    public String getBindFailTip(int type) {
        // Type 8 selects fingerprint wording; every other value gets face wording.
        return (type == 8)
                ? getString(
                StringResources.strongbox_bind_fingerprint_fail)
                : getString(StringResources.strongbox_bind_face_fail);
    }

    public String getBindSuccessTip(int type) {
        // Besides choosing text, success updates shared auth state. For fingerprint it marks the
        // association and sets the new-biometric verify flag to 1; for any other type it marks the
        // face as bound to the box.
        if (type == 8) {
            FingerprintAuth.getInstance().setAssociation(true);
            FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
            return getString(
                    StringResources.strongbox_bind_fingerprint_succes);
        }
        FaceIdAuth.getInstance().setFaceBindBox(true);
        return getString(StringResources.strongbox_bind_face_success);
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public boolean isRunningForeground(Context context) {
        // Returns false when the service is missing or no task is listed. Otherwise the top
        // activity must pass both a package test and a class test.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTasks =
                activityManager.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            String topActivityPkgName = topActivity.getPackageName();
            String topActivityName = topActivity.getClassName();
            // The package must be this app or start with one of the two listed prefixes. The class
            // must be in this class's package, match a listed prefix, or equal one of the named
            // resolver, picker or open activities. Example: the named file picker on top counts as
            // foreground, while a different app's activity does not.
            if (!TextUtils.isEmpty(topActivityPkgName)
                    && (topActivityPkgName.equals(getPackageName())
                    || topActivityPkgName.startsWith("com.hihonor.id")
                    || topActivityPkgName.startsWith("com.hihonor.android.internal.app"))
                    && !TextUtils.isEmpty(topActivityName)
                    && (topActivityName.startsWith(getClass().getPackage().getName())
                    || topActivityName.startsWith("com.hihonor.id")
                    || topActivityName.equals("com.hihonor.android.internal.app.HwResolverActivity")
                    || topActivityName.equals(
                    "com.hihonor.honorcloud.module.view.activity.file.FilePickOrSaveActivity")
                    || topActivityName.equals(
                    "com.hihonor.honorcloud.common.view.activity.open.CustomOpenTypeActivity") ||
                    topActivityName.equals("com.hihonor.honorcloud.view.activity.picker.FilePickerActivity"))) {
                FileLog.info("StrongBoxBaseActivity", "isRunningForeground");
                return true;
            }
            return false;
        }
        return false;
    }

    public void handleScreenOff() {
        FileLog.info("StrongBoxBaseActivity", "handleScreenOff");
        // Skipped while a verification launch is already pending, and when the fingerprint
        // verification activity is already on top, so screen-off does not stack a second
        // verification screen.
        if (!this.stoppingForVerify) {
            String currTopActivityName = getTopActivityClassName();
            if (!StrongBoxVerifyPassWithFingerActivity.class.getName().equals(currTopActivityName)) {
                showVerifyScreen();
            }
        }
    }

    /**
     * Returns "" when the service or task list is unavailable, so callers can call equals on the
     * result without a null check.
     */
    public String getTopActivityClassName() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService("activity");
        if (activityManager == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> runningTasks =
                activityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return "";
        }
        return runningTasks.get(0).topActivity.getClassName();
    }

    /**
     * Same lookup as getTopActivityClassName, returning the package instead, with "" in the same
     * failure cases.
     */
    public String getTopActivityPackageName() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService("activity");
        if (activityManager == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> runningTasks =
                activityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return "";
        }
        return runningTasks.get(0).topActivity.getPackageName();
    }

    public void initActivityActionBar() {
        super.initActionBar();
    }

    public void initScreenObserver() {
        // Created before super.onCreate and stopped in onDestroy. Screen changes dispatch to the
        // overridable onScreenOn and onScreenOff hooks.
        this.screenStateObserver = new ScreenStateObserver(this);
        this.screenStateObserver.startObserving(
                new ScreenStateObserver.ScreenStateChangeListener() {
                    @Override
                    public void screenStateChange(boolean screenOn) {
                        FileLog.info(
                                "StrongBoxBaseActivity", "initScreenObserver screenOn:" + screenOn);
                        if (screenOn) {
                            StrongBoxBaseActivity.this.onScreenOn();
                        } else {
                            StrongBoxBaseActivity.this.onScreenOff();
                        }
                    }
                });
    }

    // More than five minutes since the last pause counts as a return to the foreground.
    public boolean isTimedOut() {
        // Calling this has side effects: a true result resets lastActiveTime and sets
        // comebackForeground, so an immediate second call returns false. Example: paused at T,
        // called at T+300001 ms gives true; at exactly T+300000 it gives false.
        if (System.currentTimeMillis() - this.lastActiveTime > 300000L) {
            this.lastActiveTime = System.currentTimeMillis();
            this.comebackForeground = true;
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, as do the scale setup and the screen observer.
        getWindow().setBackgroundDrawable(null);
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        AppState.setCurrentActivity(this);
        // 0.0 means no scale has been stored yet, so the first vault activity created records its
        // display density and later ones reuse it.
        if (AppState.getScale() == 0.0D) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppState.setScale(dm.density);
        }
        initScreenObserver();
        super.onCreate(savedInstanceState);
        // Push and event registration happen after super.onCreate; onDestroy undoes them after
        // super.onDestroy.
        ActivityStack.getInstance().push(this);
        registerScreenListeners();
        initActionBar();
        // Each creation clears the ready flag, so onResume's needVerify check stays false until
        // something sets it again.
        AccountPrefs.getInstance().setReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.screenStateObserver.stopObserving();
        ActivityStack.getInstance().remove(this);
        unregisterScreenListeners();
        dismissExitDialog();
        // If storage permission is gone when any vault activity is destroyed, every activity still
        // in the stack is finished.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppInfo2.shouldInterceptKey(keyCode)) {
            // Intercepted keys skip the superclass and are reported as unhandled;
            // StrongBoxActivity overrides this to return true.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyDownForBack() {
        // Calls the inherited onBackPressed directly and always reports back as consumed.
        super.onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button closes only this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a verification launch is pending, this pause is caused by that launch, so the
        // flags are kept. Otherwise comebackForeground becomes true exactly when no allowed
        // activity tops the task.
        if (!this.stoppingForVerify) {
            this.runningForeground = isRunningForeground(this);
            this.comebackForeground = !this.runningForeground;
        }
        FileLog.info(
                "StrongBoxBaseActivity",
                "onPause mComebackForeGround " + this.comebackForeground + " , mFlagStopingForJumpVerify " + this.stoppingForVerify);
        // Stamped on every pause so isTimedOut measures from the latest one.
        this.lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the value written in onSaveInstanceState, so a recreated activity still
            // verifies if the user had left.
            this.comebackForeground = savedInstanceState.getBoolean("isComebackForeGround");
        }
    }

    @Override
    public void onResume() {
        AppState.setCurrentActivity(this);
        super.onResume();
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        // Box state 0 triggers init before the verification decision.
        if (StrongBoxManager.getInstance().getBoxState() == 0) {
            FileLog.info("StrongBoxBaseActivity", "onResume initCurrBox");
            StrongBoxManager.getInstance().init();
        }
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        boolean needVerify = false;
        // The ready flag forces verification only when the settings activity or the main vault
        // activity is on top.
        if (accountPrefs.getReady()) {
            String currTopActivityName = getTopActivityClassName();
            if (currTopActivityName.equals(StrongBoxSettingActivity.class.getName())
                    || currTopActivityName.equals(StrongBoxMainActivity.class.getName())) {
                needVerify = true;
            }
        }
        FileLog.info(
                "StrongBoxBaseActivity", "onResume mComebackForeGround = " + this.comebackForeground);
        // Cleared before the decision, so the next pause counts normally unless showVerifyScreen
        // below sets it again.
        this.stoppingForVerify = false;
        // Example: with comebackForeground true and allowVerifyOnResume true, verification is
        // launched, then the flag and the ready state are reset so the following resume does not
        // relaunch it.
        if (allowVerifyOnResume()
                && (this.comebackForeground || needVerify)) {
            showVerifyScreen();
            this.comebackForeground = false;
            accountPrefs.setReady(false);
        }
        // These two activity types keep their own window background.
        if (!(this instanceof BoxFileActivity)
                && !(this instanceof StrongBoxVerifyPassWithFingerActivity)) {
            setWindowBgAttribute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onRestoreInstanceState reads.
        outState.putBoolean("isComebackForeGround", this.comebackForeground);
        super.onSaveInstanceState(outState);
    }

    /**
     * No-op hook; StrongBoxActivity overrides it to decide on verification.
     */
    public void onScreenOff() {
    }

    public void onScreenOn() {
        // If an allowed activity is on top when the screen comes on, a pending comeback is
        // cancelled, so waking the screen alone does not trigger verification.
        if (isRunningForeground(this)) {
            FileLog.info("StrongBoxBaseActivity", "screenOn isRunningForeground");
            this.comebackForeground = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void registerScreenListeners() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // Events 0 and 1 both reach handleBoxMessage, which acts only on 0.
        dispatcher.register(1, this.messageHandler);
        dispatcher.register(0, this.messageHandler);
    }

    public void showExitDialog(
            int titleId, int messageId, int positiveId, Handler handler) {
        // The negative button is always cancel. Positive stops the vault business;
        // negative or cancel sends message 0 to handler.
        this.exitDialog = WidgetBuilder.createDialog(this);
        this.exitDialog.setTitle(titleId);
        this.exitDialog.setMessage(messageId);
        // The positive listener hands this handler to StrongBoxManager before calling
        // stopBusiness, so the manager holds the handler during that call.
        this.exitDialog.setPositiveButton(
                positiveId, new ExitPositiveListener(handler));
        this.exitDialog.setNegativeButton(
                StringResources.cancel, new NegativeClickListener(handler));
        this.exitDialog.setOnCancelListener(new CancelListener(handler));
        this.exitDialog.show();
    }

    public void showLoadingDialog() {
        // The loading dialog cannot be cancelled; its key handling comes from AppState's shared
        // listener.
        this.loadingDialog = WidgetBuilder.createProgressDialog(this);
        this.loadingDialog.setIndeterminate(false);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setMessage(getText(StringResources.msg_loading));
        this.loadingDialog.setOnKeyListener(AppState.dismissKeyListener);
        this.loadingDialog.show();
    }

    public void showProgressDialog(String msg) {
        // Nothing is shown once the activity is finishing. If a dialog is already showing it is
        // kept and its message is not updated.
        if (isFinishing()) {
            return;
        }
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = WidgetBuilder.createProgressDialog(this);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setMessage(msg);
            this.progressDialog.show();
        }
    }

    public void showVerifyScreen() {
        Intent verifyIntent = new Intent();
        // The expired branch skips the fingerprint screen and the gallery and transition steps
        // below.
        if (this.screenExpired) {
            this.screenExpired = false;
            verifyIntent.setClass(getApplicationContext(), StrongBoxActivity.class);
            verifyIntent.putExtra("intent_key_from", 0);
            verifyIntent.putExtra("screenExpired", 1);
            startActivity(verifyIntent);
        } else {
            boolean lockIsFromProxy = isLockFromProxy();
            verifyIntent.setClass(
                    getApplicationContext(), StrongBoxVerifyPassWithFingerActivity.class);
            verifyIntent.putExtra("intent_key_from", 3);
            verifyIntent.putExtra("lockIsFromProxy", lockIsFromProxy);
            startActivity(verifyIntent);
            // When the image gallery is on top, the BoxFileActivity in the stack gets its
            // lastActiveTime refreshed, so its timeout restarts from now.
            if (getTopActivityClassName()
                    .equals(StrongBoxImageGalleryActivity.class.getName())) {
                touchBoxFileActivity();
            }
            // Auth view flag 2 replaces the default transition with a fade.
            if (FingerprintAuth.getInstance().getAuthViewFlag() == 2) {
                overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        // Set on both branches; the next onPause then leaves comebackForeground unchanged, and
        // onResume clears the flag.
        this.stoppingForVerify = true;
    }

    private void touchBoxFileActivity() {
        BoxFileActivity fileActivity =
                (BoxFileActivity) ActivityStack.getInstance()
                        .findActivity(BoxFileActivity.class.getName());
        if (fileActivity != null) {
            fileActivity.lastActiveTime = System.currentTimeMillis();
        }
    }

    public void unregisterScreenListeners() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregister(1, this.messageHandler);
        dispatcher.unregister(0, this.messageHandler);
    }

    public void handleBoxMessage(Message msg) {
        if (msg.what == 0
                && StrongBoxManager.getInstance().getBoxState() == -2) {
            ActivityStack.getInstance().finishAll();
        }
    }

    public final boolean isLockFromProxy() {
        boolean lockFromProxy;
        if (getTopActivityClassName()
                .equals(StrongBoxImageGalleryActivity.class.getName())) {
            FileManager fileManager =
                    ActivityUtils.findActivity(this, FileManager.class);
            // True only when the gallery is on top, a FileManager activity is found and split mode
            // is enabled.
            lockFromProxy = fileManager != null && LayoutUtils.splitModeEnabled;
        } else {
            lockFromProxy = false;
        }
        return lockFromProxy;
    }

    private void requestFocusDelayed(final long delayMillis, final HwEditText editText) {
        // Runs on the view's message queue once delayMillis has passed.
        editText.postDelayed(() -> {
            showSoftInput(editText);
        }, delayMillis);
    }

    private void showSoftInput(HwEditText editText) {
        editText.requestFocus();
        // The manager is looked up again on each call and stored in the field.
        inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    private void dismissExitDialog() {
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }
    }

    /**
     * Process-wide list of live vault activities in creation order. Only the lazy creation of the
     * instance is synchronized (double-checked on a volatile field); the list operations are not.
     */
    public static final class ActivityStack {
        public static volatile ActivityStack instance;
        public ArrayList<StrongBoxBaseActivity> activities = new ArrayList<StrongBoxBaseActivity>();

        public static ActivityStack getInstance() {
            if (instance == null)
                synchronized (ActivityStack.class) {
                    if (instance == null)
                        instance = new ActivityStack();
                }
            return instance;
        }

        public void push(StrongBoxBaseActivity activity) {
            activities.add(activity);
        }

        public void clear() {
            activities.clear();
        }

        public void finishAll() {
            // Finishes each activity, then empties the list; the later remove calls from each
            // onDestroy then find nothing to remove.
            for (StrongBoxBaseActivity activity : activities)
                activity.finish();
            clear();
        }

        public void finishOthers(StrongBoxBaseActivity other) {
            // The list is left unchanged here; the finished activities leave it through their own
            // onDestroy.
            for (StrongBoxBaseActivity activity : activities) {
                if (activity != other)
                    activity.finish();
            }
        }

        public Activity findActivity(String className) {
            for (StrongBoxBaseActivity activity : activities) {
                // Returns the first activity whose runtime class name matches exactly, so a
                // subclass does not match its parent's name.
                if (activity.getClass().getName().equals(className))
                    return (Activity) activity;
            }
            return null;
        }

        public boolean isEmpty() {
            return activities.isEmpty();
        }

        public boolean containsActivity(String className) {
            for (StrongBoxBaseActivity activity : activities) {
                if (activity.getClass().getName().equals(className))
                    return true;
            }
            return false;
        }

        public void remove(StrongBoxBaseActivity activity) {
            activities.remove(activity);
        }
    }

    /**
     * Cancel and the negative button behave the same: message 0 goes to the handler when one is
     * given.
     */
    public static class CancelListener implements DialogInterface.OnCancelListener {
        public Handler handler;

        public CancelListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (this.handler != null)
                this.handler.sendEmptyMessage(0);
        }
    }

    public static class ExitPositiveListener implements DialogInterface.OnClickListener {
        public Handler handler;

        public ExitPositiveListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The handler is stored even when it is null, before the vault business is stopped.
            StrongBoxManager.getInstance().setHandler(this.handler);
            StrongBoxManager.getInstance().stopBusiness();
        }
    }

    public static class NegativeClickListener implements DialogInterface.OnClickListener {
        public Handler handler;

        public NegativeClickListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.handler != null)
                this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created by showLoadingDialog and nulled by dismissLoadingDialog.
     */
    public HnProgressDialogInterface loadingDialog;

    /**
     * Created by showExitDialog and dismissed in onDestroy.
     */
    public HnDialogInterface exitDialog;
}
