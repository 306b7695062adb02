/*
 * Base behaviour for the strong-box screens, which run as fragment proxies: it locks the box again
 * when the screen turns off or the app comes back from the background, and it routes results,
 * dialogs, tips and soft-keyboard focus. Each proxy joins the shared ProxyRegistry in onCreate and
 * leaves it in onDestroy, so others can find or finish it. It also registers eventHandler with
 * EventDispatcher, and a box-removed event clears every proxy. onPause records whether the app
 * left the foreground. onResume then calls goToVerify, which opens a verification fragment or
 * activity and sets verifyPending until the next resume.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.observer.ScreenStateObserver;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.MineFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxImageGalleryActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxStartupFragment;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

import app.strongbox.account.AccountPrefs;
import app.config.AppState;
import app.dialog.BoxRemovedDialog;
import event.EventDispatcher;
import app.fragment.factory.FragmentFactory;
import com.hihonor.honorcloud.common.splitmode.interfaces.BottomLayoutChangeListener;
import app.log3.FileLog;
import app.filemanager.ui.FileDisplayUtils;
import app.filemanager.ui.FragmentNavigator;
import app.permission.PermissionAuthHolder;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import strongbox.BoxFileOperator;
import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;
import app.ui2.LayoutUtils;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

public class StrongBoxBaseFragmentProxy extends MineFragmentProxy implements
    EditDisableMaskShower.EditDisableOtherObserver {
    /**
     * Session timeout in milliseconds: 5 * 60 * 1000 = 300000, so isSessionExpired reports true
     * once more than five minutes pass after lastPauseTime.
     */
    private static final int TIME_DELAY_SEESION_EXPIRED = 5 * 60 * 1000;
    /**
     * Shared static delay: addRequestFocus uses it before showing the keyboard, and startDelayTask
     * uses it before running its consumer. Changing it affects every proxy.
     */
    public static int focusDelayMillis = 350;

    public View buttonLayout;
    public ScreenStateObserver screenStateObserver;
    public StrongBoxStartupFragment startupFragment;
    /**
     * One-shot flag. When set, the next goToVerify opens fragment type 7 with screenExpired
     * instead of the fingerprint verification, then clears the flag.
     */
    public boolean bypassVerify = false;
    public boolean runningForeground = true; // 后台还是前台标志
    /**
     * Set in onPause when the app is no longer in front, and also by isSessionExpired. onResume
     * reads it to decide whether to re-verify, then clears it after calling goToVerify.
     */
    public boolean comebackForeground; // 从系统后台返回
    public HnDialogInterface exitDialog;
    /**
     * Starts at construction time so isSessionExpired has a baseline before the first onPause.
     */
    public long lastPauseTime = System.currentTimeMillis();
    public int fromType = 0;
    public ArrayList<String> fragmentTags = null;
    public Handler eventHandler = new MainHandler(this);
    public Handler tipHandler = new TipHandler(this);
    /**
     * When true, and the host skips the back key, goToVerify starts the verification activity
     * directly instead of switching fragments.
     */
    public boolean comeFromProxy = false;
    /**
     * initViews looks this resource up, so setButtonStyle must be called before initViews to take
     * effect.
     */
    public int buttonStyleRes = ResourceIds.StrongBox_LinearLayout_ButtonStyle;
    /**
     * Read by initViews to find mainLayout; change it through setLayoutRes before initViews runs.
     */
    public int layoutRes = ResourceIds.strongbox_layout_view;
    public InputMethodManager inputMethodManager;
    /**
     * Set by goToVerify and cleared at the start of the verify check in onResume. onScreenOff
     * checks it so that a second screen-off does not stack another verification screen on top of
     * the first.
     */
    public boolean verifyPending; // 指示锁屏或回后台锁定，避免重入

    public View tipLayout;
    public View mainLayout;
    public HnProgressDialogInterface loadingDialog;
    public HnProgressDialogInterface progressDialog;

    public HwTextView tipTextView;

    /**
     * The target SDK picks the mode: up to TIRAMISU the listener gets supportOld = false, and
     * above it true. There is no consumer.
     */
    public void addBottomLayoutListener(View decorView) {
        if (HiDiskCommonUtil.getTargetSdkVersion(getContext()) <=
            Build.VERSION_CODES.TIRAMISU) {
            addBottomLayoutListener(decorView, null, false);
        } else {
            addBottomLayoutListener(decorView, null, true);
        }
    }

    /**
     * A null edit text does nothing. Otherwise the focus request and keyboard are posted on the
     * view after the given delay.
     */
    public void addRequestFocus(HwEditText et, long time) {
        Optional.ofNullable(et)
            .ifPresent(etTmp -> requestFocusDelayed(time, et));
    }

    @Override
    public void finish() {
        finish(false);
    }

    @Override
    public void setResult(int resultCode) {
        setResult(resultCode, new Intent());
    }

    public void showStrongBoxTip(int resourceId) {
        showStrongBoxTip(getString(resourceId));
    }

    /**
     * 延迟请求焦点并弹出软键盘
     */
    public void addRequestFocus(HwEditText et) {
        addRequestFocus(et, focusDelayMillis);
    }

    /**
     * Every finish first detaches eventHandler from EventDispatcher. Only the back-press path also
     * pops the proxy through the parent's back handling, so finish() alone leaves the proxy in
     * place.
     */
    public void finish(boolean isFromPressBack) {
        unregisterEventListeners();
        if (isFromPressBack) {
            super.eventKeyBackPressed();
        }
    }

    /**
     * Delivers the result to the callback fragment, or to FragmentFactory's shared fragment when
     * none was set. It uses this proxy's request code, the same way an activity result would
     * arrive. When both are null, the result is dropped after the warning.
     */
    @Override
    public void setResult(int resultCode, Intent intent) {
        Fragment fragmentDataCallback = super.getCallbackFragment();
        if (fragmentDataCallback == null) {
            Log.w(this.getClass().getSimpleName(), "fragmentDataCallback not set");
            fragmentDataCallback = FragmentFactory.getSharedFragment();
        }
        if (fragmentDataCallback != null) {
            fragmentDataCallback.onActivityResult(getRequestCode(), resultCode, intent);
        }
    }

    /**
     * Tips are shown only when the host activity is a FileManager; under any other host the text
     * is silently ignored.
     */
    public void showStrongBoxTip(String tip) {
        Activity activity = getActivity();
        if (activity instanceof FileManager) {
            ((FileManager) activity).showStrongBoxTip(tip);
        }
    }

    /**
     * Unlike the overload without a flag, the caller's flag is inverted on targets up to TIRAMISU
     * and passed unchanged above it. For example, supportOld = true on such a target sends false.
     */
    public void addBottomLayoutListener(View decorView, boolean supportOld) {
        if (HiDiskCommonUtil.getTargetSdkVersion(getContext()) <=
            Build.VERSION_CODES.TIRAMISU) {
            addBottomLayoutListener(decorView, null, !supportOld);
        } else {
            addBottomLayoutListener(decorView, null, supportOld);
        }
    }

    public void addBottomLayoutListener(View decorView, Consumer<Integer> consumer) {
        if (HiDiskCommonUtil.getTargetSdkVersion(getContext()) <=
            Build.VERSION_CODES.TIRAMISU) {
            addBottomLayoutListener(decorView, consumer, false);
        } else {
            addBottomLayoutListener(decorView, consumer, true);
        }
    }

    /**
     * The listener is added only when both the decor view and the main fragment host exist. It is
     * attached to the view tree observer and never removed here, so each call adds another
     * listener.
     */
    public void addBottomLayoutListener(View decorView, Consumer<Integer> consumer,
        boolean supportOld) {
        if (decorView != null) {
            Fragment fragment = getMainFragmentHost();
            if (fragment != null) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BottomLayoutChangeListener(fragment.getActivity(),
                        decorView, consumer, supportOld));
            }
        }
    }

    /**
     * Asks the FileManager host whether back-key handling is skipped; any other host counts as not
     * skipping. goToVerify uses the answer to choose between starting an activity and switching
     * fragments.
     */
    private boolean isHostSkipBackKey() {
        if (mActivity instanceof FileManager) {
            return ((FileManager) mActivity).shouldSkipBackKey();
        }
        return false;
    }

    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * Finds the views under mView using layoutRes and buttonStyleRes, so those resource ids must
     * be set first. A missing tip text view leaves tipTextView null.
     */
    public void initViews() {
        mainLayout = ViewUtil.findChildView(mView, layoutRes);
        buttonLayout = ViewUtil.findChildView(mView, buttonStyleRes);

        tipLayout = ViewUtil.findChildView(mView, ResourceIds.strongbox_tip_layout);
        tipTextView = (HwTextView) ViewUtil.findChildView(mView, ResourceIds.strongbox_tip_text_view);
    }

    /**
     * Reads the class name of the top activity in the first running task. It returns an empty
     * string when there is no activity, no ActivityManager or no task, so callers can compare it
     * with equals without a null check.
     */
    public String getTopActivityClassName() {
        Activity activity = getActivity();
        if (activity == null) {
            return "";
        }

        ActivityManager am = (ActivityManager) activity
            .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }

        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            ComponentName cn = runningTaskInfo.get(0).topActivity;
            return cn.getClassName();
        }

        return "";
    }

    /**
     * Same lookup as getTopActivityClassName but returns the package. It reaches the activity
     * through getMainFragmentHost without a null check on the host.
     */
    public String getTopPackageName() {
        ActivityManager am = (ActivityManager) getMainFragmentHost().getActivity()
            .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }

        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            ComponentName cn = runningTaskInfo.get(0).topActivity;
            return cn.getPackageName();
        }
        return "";
    }

    /**
     * In a foldable split layout, the split manager's current proxy counts as the top. Otherwise
     * it is FragmentNavigator's current fragment, and an empty string means neither exists.
     */
    public String getTopFragmentName() {
        if (PadBrowserFragment.splitManager != null && LayoutUtils.isFoldableLayout()
            && PadBrowserFragment.splitManager.getCurrentProxy() != null) {
            return PadBrowserFragment.splitManager.getCurrentProxy()
                .getClass()
                .getName();
        }
        if (FragmentNavigator.getCurrentFragment() != null) {
            return FragmentNavigator.getCurrentFragment().getClass().getName();
        }
        return "";
    }

    /**
     * Locks on screen-off unless a verification is already pending or the fingerprint verification
     * proxy is already on top, so the verify screen is not opened twice.
     */
    public void onScreenOff() {
        FileLog.info("StrongBoxBaseFragmentProxy", "handleScreenOff");
        boolean pendingBiometric = StrongBoxVerifyPassWithFingerFragmentProxy.class.getName()
            .equals(getTopFragmentName());
        if (!verifyPending && !pendingBiometric) {
            goToVerify();
        }
    }

    /**
     * Empty hooks that subclasses can override; initScreenObserver routes the observer's callbacks
     * here.
     */
    public void onScreenTurnedOff() {

    }

    public void onScreenTurnedOn() {

    }

    public void onUserPresent2() {

    }

    /**
     * Must run before onDestroy, which unregisters screenStateObserver without a null check.
     * onCreate calls it before the parent onCreate.
     */
    public void initScreenObserver() {
        screenStateObserver = new ScreenStateObserver(getActivity());
        screenStateObserver.register(new ScreenStateObserver.ScreenStateChangeListener() {
            @Override
            public void onUserPresent() {
                onUserPresent2();
            }

            @Override
            public void screenStateChange(boolean screenOn) {
                FileLog.info("StrongBoxBaseFragmentProxy",
                    "initScreenObserver screenOn:" + screenOn);
                if (screenOn) {
                    onScreenTurnedOn();
                } else {
                    onScreenTurnedOff();
                }
            }
        });
    }

    /**
     * Subclasses can return false to stop onResume from opening verification automatically.
     */
    public boolean shouldAutoVerify() {
        return true;
    }

    /**
     * The input method manager is looked up from the edit text's own context and cached in the
     * field before the keyboard is requested.
     */
    private void showSoftInput2(HwEditText hwEditText) {
        hwEditText.requestFocus();
        inputMethodManager = (InputMethodManager) hwEditText.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(hwEditText, 0);
    }

    private void requestFocusDelayed(long time, HwEditText hwEditText) {
        hwEditText.postDelayed(() -> showSoftInput2(hwEditText), time);
    }

    /**
     * Picks the screen to verify against. The current fragment comes from FragmentNavigator, or
     * from the split manager's proxy on foldable layouts. The bypass or question-verify case
     * reopens fragment type 7. The gallery and file-pick cases only refresh the file fragment's
     * pause time and return early without setting verifyPending. Every other case opens
     * fingerprint verification, either as a new activity or as fragment type 25.
     */
    public void goToVerify() {
        Intent sbIntent = new Intent();
        FragmentProxy currentFragment = FragmentNavigator.getCurrentFragment();
        if (PadBrowserFragment.splitManager != null && LayoutUtils.isFoldableLayout()) {
            currentFragment = PadBrowserFragment.splitManager.getCurrentProxy();
        }
        if (bypassVerify || currentFragment instanceof StrongBoxVerifyQuesFragmentProxy) {
            bypassVerify = false;
            sbIntent.setClass(getContext(), StrongBoxActivity.class);
            sbIntent.putExtra("intent_key_from", 0);
            sbIntent.putExtra("screenExpired", 1);
            switchFragment(sbIntent, 7);
        } else {
            if (getTopActivityClassName()
                .equals(StrongBoxImageGalleryActivity.class.getName())
                || currentFragment instanceof FilePickOrSaveFragmentProxy) {
                refreshFileFragmentTime();
                return;
            }
            sbIntent.setClass(getContext(), StrongBoxVerifyPassWithFingerActivity.class);
            sbIntent.putExtra("intent_key_from", 3);
            int boxState = StrongBoxManager.getInstance()
                .getBusinessStateInfo().successCount;
            // A direct activity start happens only when the host skips the back key and at least
            // one of three holds: a non-zero successCount, a current select-local-file proxy, or
            // comeFromProxy. For example, successCount 0 with a plain proxy on a skipping host
            // still falls to the fragment switch.
            if (isHostSkipBackKey() && (boxState != 0
                || currentFragment instanceof StrongBoxSelectLocalFileFragmentProxy
                || comeFromProxy)) {
                sbIntent.putExtra("lockIsFromProxy", true);
                mActivity.startActivity(sbIntent);
            } else {
                // Leaves edit mode before switching to the verification fragment.
                exitEdit(getActivity());
                switchFragment(sbIntent, 25);
            }
            if (FingerprintAuth.getInstance().getAuthViewFlag() == 2) {
                // 指纹界面使用淡入淡出切换动画
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        verifyPending = true;
    }

    /**
     * Only message code 0 is handled, and only when the box state reads -2. It then opens fragment
     * type 25 as the main view, shows the box-removed dialog, finishes every registered proxy and
     * clears the navigator's strong-box stack.
     */
    public void handleLockMessage(Message message) {
        if (message.what == 0) {
            int state = StrongBoxManager.getInstance().getBoxState();
            if (state == -2) {
                Intent intent = new Intent();
                intent.putExtra("intent_key_from", 0);
                intent.putExtra("FRAGMENT_TYPE", 25);
                intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                startFragment(intent);
                BoxRemovedDialog boxRemoveDialog = new BoxRemovedDialog(getActivity(), this, null);
                boxRemoveDialog.showDeletedDialog();
                // 清除所有proxy
                ProxyRegistry.getInstance().finishAll();
                FragmentNavigator.clearStrongBoxStack();
            }
        }
    }

    /**
     * Listens for event codes 1 and 0; unregisterEventListeners must remove the same two codes.
     */
    public void registerEventListeners() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.register(1, eventHandler);
        dispatcher.register(0, eventHandler);
    }

    /**
     * Updates the pause time of the registered file proxy, found by exact class name. This keeps
     * its session check from expiring while the gallery or file picker is in front; if no such
     * proxy is registered, nothing happens.
     */
    public final void refreshFileFragmentTime() {
        StrongBoxFileFragmentProxy fragmentFileProxy = (StrongBoxFileFragmentProxy)
            ProxyRegistry.getInstance().findByClassName(StrongBoxFileFragmentProxy.class.getName());
        if (fragmentFileProxy != null) {
            fragmentFileProxy.lastPauseTime = System.currentTimeMillis();
        }
    }

    public void setButtonStyle(int buttonStyle) {
        buttonStyleRes = buttonStyle;
    }

    /**
     * Fills in mActivity from getActivity when it is unset, because both style branches pass it
     * on.
     */
    public final void refreshActionBar() {
        if (mActivity == null) {
            mActivity = this.getActivity();
        }
        if (HiDiskCommonUtil.getMagicApiLevel() >= 17) {
            ActionBarUtils.setAppbarBackgroundWhite(getActionBar(), mActivity);
            HiDiskCommonUtil.enableNotchMode(mActivity);
        } else {
            HiDiskCommonUtil.applyActionBarStyle(mActivity);
        }
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Builds a fresh dialog each call and replaces the loadingDialog reference. The dialog cannot
     * be cancelled, and its key events go to AppState.dismissKeyListener.
     */
    public void showLoadingDialog() {
        loadingDialog = WidgetBuilder.createProgressDialog(getActivity());
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(this.getText(StringResources.msg_loading));
        loadingDialog.setOnKeyListener(AppState.dismissKeyListener);
        loadingDialog.show();
    }

    /**
     * Returns without a dialog while the activity is finishing or while one is already showing, so
     * at most one spinner is shown through this field.
     */
    public void showProgressDialog(String message) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = WidgetBuilder.createProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void unregisterEventListeners() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregister(1, eventHandler);
        dispatcher.unregister(0, eventHandler);
    }

    /**
     * Pops back only when the request code is negative, meaning this proxy was not opened for a
     * result.
     */
    public void callUseExtendMethod() {
        if (getRequestCode() >= 0) {
            return;
        }
        super.eventKeyBackPressed();
    }

    @Override
    public FragmentProxy doneAndGetReplaceFragment(FragmentProxy fragment) {
        if (fragment instanceof StrongBoxBaseFragmentProxy) {
            ((StrongBoxBaseFragmentProxy) fragment).setmComebackForeGround(false);
        }
        return fragment;
    }

    /**
     * The strong-box file proxy keeps the parent's background colour; every other strong-box proxy
     * uses the card-view colour.
     */
    @Override
    public int getBackgroundColor() {
        if (this instanceof StrongBoxFileFragmentProxy) {
            return super.getBackgroundColor();
        }
        return ColorIds.magic_color_bg_cardview;
    }

    /**
     * Type 8 selects the fingerprint text; every other value falls through to the face text.
     */
    public String getBindFailTip(int boxType) {
        if (boxType == 8) {
            return getString(StringResources.strongbox_bind_fingerprint_fail);
        } else {
            return getString(StringResources.strongbox_bind_face_fail);
        }
    }

    /**
     * Besides returning text, this records the binding. Type 8 marks fingerprint association and
     * sets the new-biometric verify flag to 1; any other type marks the face as bound to the box.
     */
    public String getBindSuccessTip(int boxType) {
        if (boxType == 8) {
            FingerprintAuth.getInstance().setAssociation(true);
            FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
            return this.getString(StringResources.strongbox_bind_fingerprint_succes);
        } else {
            FaceIdAuth.getInstance().setFaceBindBox(true);
            return this.getString(StringResources.strongbox_bind_face_success);
        }
    }

    @Override
    public Context getContext() {
        return AppManager.getInstance().getContext();
    }

    @Override
    public String getFragmentStackTag() {
        return "mine_strong_box_fragment_tag";
    }

    public String getPackageName() {
        return getActivity().getPackageName();
    }

    public int getStrongBoxSettingType() {
        return FragmentNavigator.getRequestCode();
    }

    /**
     * Treats the app as in front only when two things hold. The top task's package must match this
     * app's package or start with one of two fixed prefixes. The top fragment name must also start
     * with this class's package, or match one of a few fixed names. Any empty value gives false.
     */
    public boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
            return false;
        }

        String topActivityPackageName = runningTaskInfo.get(0).topActivity.getPackageName();
        String topFragment = getTopFragmentName();

        if (!TextUtils.isEmpty(topActivityPackageName) && (topActivityPackageName.equals(
                getActivity().getPackageName())
                || topActivityPackageName.startsWith("com.hihonor.id")
                || topActivityPackageName.startsWith("com.hihonor.android.internal.app")
            ) && !TextUtils.isEmpty(topFragment) && (topFragment.startsWith(
                getClass().getPackage().getName()) || topFragment.startsWith(
                "com.hihonor.id") || topFragment
                .equals("com.hihonor.android.internal.app.HwResolverActivity")
                || topFragment
                .equals("com.hihonor.honorcloud.view.activity.file.FilePickOrSaveActivity"))) {
            FileLog.info("StrongBoxBaseFragmentProxy", "isRunningForeground");
            return true;
        }

        return false;
    }

    public boolean isUseExtend() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        initArguments();
        AppState.setCurrentActivity(getActivity());
        if (AppState.getScale() == 0.0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
            AppState.setScale(displayMetrics.density);
        }
        initScreenObserver();
        super.onCreate(savedInstanceState);
        ProxyRegistry.getInstance().register(this);
        registerEventListeners();

        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(getActivity());
        }
        initActionBar();

        AccountPrefs.getInstance().setReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        screenStateObserver.unregister();
        ProxyRegistry.getInstance().unregister(this);
        unregisterEventListeners();
        dismissExitDialog();
        // 没有存储权限时关闭所有保险箱页面
        if (!(PermissionAuthHolder.getAuth().hasStoragePermission(getActivity()))) {
            ProxyRegistry.getInstance().finishAll();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The action bar's home button finishes this proxy (detaching its event listener) and
        // consumes the event.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        runningForeground = isRunningForeground(getContext());
        comebackForeground = !runningForeground;
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        AppState.setCurrentActivity(getActivity());
        super.onResume();

        BoxFileOperator.getInstance().registerListeners();

        if (StrongBoxManager.getInstance().getBoxState() == 0) {
            FileLog.info("StrongBoxBaseFragmentProxy", "onResume initCurrBox");
            StrongBoxManager.getInstance().init();
        }
        AccountPrefs prefs = AccountPrefs.getInstance();
        boolean isVerifyFragment = false;
        if (prefs.getReady()) {
            String topFragment = StrongBoxBaseFragmentProxy.this.getTopFragmentName();
            if (topFragment.equals(StrongBoxSettingFragmentProxy.class.getName())
                || topFragment.equals(StrongBoxMainFragmentProxy.class.getName())) {
                isVerifyFragment = true;
            }
        }
        FileLog.info("StrongBoxBaseFragmentProxy",
            "onResume mComebackForeGround = " + comebackForeground);
        // Cleared before the check, so goToVerify can set it again for this resume cycle.
        verifyPending = false;
        if (shouldAutoVerify() && (comebackForeground || isVerifyFragment)) {
            goToVerify();
            comebackForeground = false;
            prefs.setReady(false);
        }

        refreshActionBar();
        if (LayoutUtils.isFoldableLayout()) {
            ActionBarUtils.setAppbarBackgroundCard(getActionBar(), mActivity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the comeback flag under "isComebackForeGround" before the parent writes its own
        // state.
        savedInstanceState.putBoolean("isComebackForeGround", comebackForeground);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setmComebackForeGround(boolean comebackForeGround) {
        this.comebackForeground = comebackForeGround;
    }

    /**
     * All three outcomes (positive, negative and cancel) are reported to the given handler through
     * the strong-box activity's listener classes. The dialog is kept in exitDialog so onDestroy
     * can dismiss it.
     */
    public void showExitDialog(int dialogTitleId, int contentId, int btnId,
        Handler handler) {
        exitDialog = WidgetBuilder.createDialog(getActivity());
        exitDialog.setTitle(dialogTitleId);
        exitDialog.setMessage(contentId);
        exitDialog.setPositiveButton(btnId,
            new StrongBoxBaseActivity.ExitPositiveListener(handler));
        exitDialog.setNegativeButton(StringResources.cancel,
            new StrongBoxBaseActivity.NegativeClickListener(handler));
        exitDialog.setOnCancelListener(new StrongBoxBaseActivity.CancelListener(handler));
        exitDialog.show();
    }

    @Override
    public void showToast(int resourceId) {
        showStrongBoxTip(resourceId);
    }

    /**
     * Runs the consumer once on a new Timer thread after focusDelayMillis, which is 350 ms by
     * default. The consumer runs off the main thread and receives null. The finally block cancels
     * the timer so its thread ends even if the consumer throws.
     */
    public void startDelayTask(Consumer consumer) {
        Timer timer = new Timer();
        timer.schedule(new ConsumerTask(consumer) {
            @Override
            public void run() {
                try {
                    super.run();
                } finally {
                    timer.cancel();
                }
            }
        }, focusDelayMillis);
    }

    /**
     * For example, if the last pause was 301000 ms ago, which exceeds 300000, it resets
     * lastPauseTime to now, arms comebackForeground and returns true. At 300000 ms or less, it
     * changes nothing.
     */
    public boolean isSessionExpired() {
        long passTime = System.currentTimeMillis() - lastPauseTime;
        if (passTime > TIME_DELAY_SEESION_EXPIRED) {
            lastPauseTime = System.currentTimeMillis();
            comebackForeground = true;
            return true;
        } else {
            return false;
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideTipLayout() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The navigator's current extras become its arguments bundle, and this fragment's arguments
     * become the new extras; the order keeps the previous extras from being overwritten first.
     * fromType stays 0 when there are no arguments or no "intent_key_from" key.
     */
    public final void initArguments() {
        FragmentNavigator.setArgumentsBundle(FragmentNavigator.getExtrasBundle());
        FragmentNavigator.setExtrasBundle(getArguments());
        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt("intent_key_from");
        }
    }

    /**
     * Process-wide list of live strong-box proxies, created lazily with double-checked locking on
     * a volatile field. Only creation is synchronised; the list itself is a plain ArrayList.
     */
    public static final class ProxyRegistry {
        public static volatile ProxyRegistry instance;
        public ArrayList<StrongBoxBaseFragmentProxy> proxies = new ArrayList<>();

        public static ProxyRegistry getInstance() {
            if (instance == null) {
                synchronized (ProxyRegistry.class) {
                    if (instance == null) {
                        instance = new ProxyRegistry();
                    }
                }
            }
            return instance;
        }

        public void register(StrongBoxBaseFragmentProxy proxy) {
            proxies.add(proxy);
        }

        public void clear() {
            proxies.clear();
        }

        /**
         * Calls finish() on each proxy, which only detaches its event listener, and then empties
         * the list. finishOthers, by contrast, keeps the list intact.
         */
        public void finishAll() {
            for (StrongBoxBaseFragmentProxy proxy : proxies) {
                proxy.finish();
            }
            clear();
        }

        public void finishOthers(StrongBoxBaseFragmentProxy destProxy) {
            for (StrongBoxBaseFragmentProxy proxy : proxies) {
                if (proxy != destProxy) {
                    proxy.finish();
                }
            }
        }

        /**
         * Compares exact runtime class names, so a subclass does not match its parent's name; the
         * first match wins and no match returns null.
         */
        public Fragment findByClassName(String clazz) {
            for (StrongBoxBaseFragmentProxy fragmentProxy : proxies) {
                if (fragmentProxy.getClass().getName().equals(clazz)) {
                    return fragmentProxy;
                }
            }
            return null;
        }

        /**
         * Removes the first matching entry; a proxy registered twice would remain once.
         */
        public void unregister(StrongBoxBaseFragmentProxy proxy) {
            proxies.remove(proxy);
        }
    }

    /**
     * Timer task that passes null to the consumer when it runs and does nothing if the consumer is
     * null.
     */
    public static class ConsumerTask extends TimerTask {
        public Consumer consumer;

        public ConsumerTask(Consumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void run() {
            if (consumer != null) {
                consumer.accept(null);
            }
        }
    }

    /**
     * Holds the proxy weakly so a queued message does not keep a destroyed proxy alive. Any
     * message it handles hides the tip layout.
     */
    public static class TipHandler extends Handler {
        public final WeakReference<StrongBoxBaseFragmentProxy> proxyRef;

        public TipHandler(StrongBoxBaseFragmentProxy proxy) {
            proxyRef = new WeakReference<>(proxy);
        }

        @Override
        public void handleMessage(Message message) {
            if (proxyRef == null) {
                return;
            }
            StrongBoxBaseFragmentProxy proxy = proxyRef.get();
            if (proxy == null) {
                return;
            }
            proxy.hideTipLayout();
        }
    }

    /**
     * Receives EventDispatcher events for the proxy and passes them to handleLockMessage while the
     * weakly held proxy still exists.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<StrongBoxBaseFragmentProxy> proxyRef;

        public MainHandler(StrongBoxBaseFragmentProxy proxy) {
            proxyRef = new WeakReference<>(proxy);
        }

        @Override
        public void handleMessage(Message message) {
            if (proxyRef == null) {
                return;
            }
            StrongBoxBaseFragmentProxy proxy = proxyRef.get();
            if (proxy == null) {
                return;
            }
            proxy.handleLockMessage(message);
        }
    }
}
