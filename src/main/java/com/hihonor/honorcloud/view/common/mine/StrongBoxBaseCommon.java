/*
 * Shared page logic that runs either inside a StrongBoxBaseActivity or, in split-screen mode,
 * inside a StrongBoxBaseFragmentProxy. The constructor used decides the mode, because
 * isNotSplitScreen only checks whether strongBoxActivity is non-null. Most public operations go
 * through runTask, which picks the activity-side or the fragment-side helper. The Consumer helpers
 * receive a null argument and ignore it. Subclasses supply the layout id, onInitData and
 * onViewCreated, and onCreate calls them in that order after an optional pre-callback that is
 * followed by resolveActivity.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import app.res3.ColorIds;

import app.util3.UIUtil;

import app.log2.LogMaskUtil;

public abstract class StrongBoxBaseCommon {
    /**
     * Set only by the activity constructor; its being non-null is what marks non-split-screen
     * mode.
     */
    public StrongBoxBaseActivity strongBoxActivity;
    /**
     * Set only by the fragment constructor; it stays null in activity mode, so the fragment-side
     * helpers must not run then.
     */
    public StrongBoxBaseFragmentProxy fragmentProxy;
    /**
     * The activity behind this page: strongBoxActivity itself, or the proxy's mActivity in
     * split-screen mode; resolveActivity refreshes it.
     */
    public Activity activity;
    public String title;

    /**
     * Tag for LogMaskUtil, supplied by the subclass constructor.
     */
    public String logTag;

    /**
     * Activity mode: fragmentProxy stays null, so resolveActivity takes the activity branch.
     */
    public StrongBoxBaseCommon(StrongBoxBaseActivity activity, String tag) {
        this.strongBoxActivity = activity;
        this.logTag = tag;
        resolveActivity();
    }
    /**
     * Split-screen mode: strongBoxActivity stays null, so resolveActivity reads
     * fragmentProxy.mActivity, and a null proxy makes that read throw NullPointerException.
     */
    public StrongBoxBaseCommon(StrongBoxBaseFragmentProxy fragment, String tag) {
        this.fragmentProxy = fragment;
        this.logTag = tag;
        resolveActivity();
    }

    /**
     * Layout that onCreate sets on the activity; onCreate does not use it in split-screen mode.
     */
    public abstract int getLayoutId();

    /**
     * Called by onCreate in both modes, before any layout is set.
     */
    public abstract void onInitData(Bundle bundle);
    /**
     * Called by onCreate with the activity's decor view, and only in non-split-screen mode.
     */
    public abstract void onViewCreated(Bundle bundle, View view);

    // —— 核心分发方法（明确区分分屏/非分屏场景） —— //

    /**
     * 执行任务（无返回值），根据分屏状态调用对应任务
     * @param activityTask 非分屏时执行的任务（接收null参数）
     * @param fragmentTask 分屏时执行的任务（接收null参数）
     */
    public void runTask(Consumer activityTask, Consumer fragmentTask) {
        // runConsumer skips a null task, so a caller may pass null for a mode that has nothing to
        // do.
        if (isNotSplitScreen()) {
            runConsumer(activityTask);
        } else {
            runConsumer(fragmentTask);
        }
    }

    /**
     * 执行任务（有返回值），根据分屏状态调用对应任务
     * @param activitySupplier 非分屏时调用的Supplier（无参数，返回值）
     * @param fragmentSupplier 分屏时调用的Supplier（无参数，返回值）
     * @param <T> 返回值类型
     * @return 根据分屏状态调用的方法结果
     */
    public <T> T runTask(Supplier<T> activitySupplier, Supplier<T> fragmentSupplier) {
        // Unlike the Consumer version, a null supplier here throws NullPointerException.
        if (isNotSplitScreen()) {
            return activitySupplier.get();
        } else {
            return fragmentSupplier.get();
        }
    }

    // —— 方法定义区 —— //

    /**
     * 获取Intent中的值（带默认值）
     * @param key 键
     * @param defaultValue 默认值
     * @return 值（可能为默认值）
     */
    public <T> T getValueFromIntent(String key, T defaultValue) {
        // Activity mode reads the launch Intent, and split-screen mode copies the proxy's
        // arguments into a new Intent, so both paths follow getExtraFromIntent's type rules.
        return runTask(
                () -> getExtraFromIntent(strongBoxActivity.getIntent(), key, defaultValue),
                () -> getExtraFromArguments(key, defaultValue)
        );
    }

    // 补充方法：不带默认值的读取（调用带默认值的 getValueFromIntent）
    public <T> T getValueFromIntent(String key) {
        // A null default sends getExtraFromIntent into its String branch, so this overload returns
        // only a String extra or null.
        return getValueFromIntent(key, null);
    }

    /**
     * Delegated to the activity only; split-screen mode logs and returns without adjusting
     * anything.
     */
    public void adjustPadding(View appBarLayout) {
        // 防御性空检查
        if (strongBoxActivity == null) {
            LogMaskUtil.info(logTag, "adjustPadding return");
            return;
        }
        strongBoxActivity.adjustPadding(appBarLayout);
    }

    public void initActionBar() {
        // A method reference with one Object parameter fits Consumer, and invokeWithNull passes it
        // null.
        runTask(this::initActivityActionBar, this::initFragmentActionBar);
    }

    // 结束当前Activity/Fragment栈
    public void finishCurrStack() {
        // Passes the current activity or proxy to the finishOthers method of the matching
        // registry.
        runTask(this::removeActivityFromStack, this::removeFragmentFromStack);
    }

    // 结束所有初始化了Activity和Fragment
    public void finishAll() {
        // Static references: the ActivityStack or ProxyRegistry singleton acts, and this instance
        // only chooses the mode.
        runTask(StrongBoxBaseCommon::finishAllActivities, StrongBoxBaseCommon::finishAllFragments);
    }

    // 获取ActionBar
    public ActionBar getActionBar() {
        // The activity side returns Activity.getActionBar, which can be null when the window has
        // no action bar.
        return runTask(
                this::getActivityActionBar,
                this::getFragmentActionBar
        );
    }

    public Context getContext() {
        // Activity mode returns the activity itself, and split-screen mode asks the proxy.
        return runTask(
                this::getActivityContext,
                this::getFragmentContext
        );
    }

    /**
     * 切换Fragment/启动Activity
     * @param intent Intent
     * @param requestCode 分屏时切换Fragment使用
     */
    public void startActivity(Intent intent, int requestCode) {
        // requestCode only matters in split-screen mode; the activity side calls plain
        // startActivity and drops it.
        runTask(
                p -> startActivityWithIntent(intent, p),
                p -> switchFragmentWithIntent(intent, requestCode, p)
        );
    }

    public void startActivityForResult(Intent intent, final int resultCode, int requestCode) {
        // The activity side drops resultCode and uses requestCode, while the fragment side passes
        // both to switchFragment, resultCode first.
        runTask(
                p -> startActivityForResultWithIntent(intent, requestCode, p),
                p -> switchFragmentForResult(intent, resultCode, requestCode, p)
        );
    }

    // 显示Toast
    public void showToast(int resId) {
        runTask(
                p -> showActivityToast(resId, p),
                p -> showFragmentToast(resId, p)
        );
    }

    // 获取Intent对象
    public Intent getIntent() {
        // In split-screen mode this returns null when the proxy has no arguments; see
        // getFragmentIntent.
        return runTask(
                this::getActivityIntent,
                this::getFragmentIntent
        );
    }

    // 设置返回结果（带默认Intent）
    public final void setResult(final int resultCode) {
        // An empty new Intent is sent, not null data.
        setResult(resultCode, new Intent());
    }

    // 设置返回结果（带指定Intent）
    public final void setResult(final int resultCode, Intent data) {
        runTask(
                p -> setActivityResult(resultCode, data, p),
                p -> setFragmentResult(resultCode, data, p)
        );
    }

    // 设置ActionBar标题（字符串）
    public void setActionBarTitle(String title) {
        runTask(
                p -> setActivityActionBarText(title, p),
                p -> setFragmentActionBarText(title, p)
        );
    }

    // 设置ActionBar标题（资源ID）
    public void setActionBarTitle(int resId) {
        runTask(
                p -> setActivityActionBarTitle(resId, p),
                p -> setFragmentActionBarTitle(resId, p)
        );
    }

    // 结束当前页面（带参数）
    public void finish(boolean isFromPressBack) {
        // Only split-screen mode passes on isFromPressBack; the activity side finishes the same
        // way for both values.
        runTask(
                p -> finishActivityTask(p),
                p -> finishFragmentWithFlag(isFromPressBack, p)
        );
    }

    // 结束当前页面（无参数）
    public void finish() {
        runTask(
                this::finishActivity,
                this::finishFragment
        );
    }

    // 获取FragmentManager
    public FragmentManager getFragmentManager() {
        // Split-screen mode returns the proxy's child FragmentManager, not the host activity's
        // manager.
        return runTask(
                this::getActivityFragmentManager,
                this::getFragmentChildManager
        );
    }

    // 获取资源
    public Resources getResources() {
        // Reads through the activity field, which both modes set, so no runTask dispatch is
        // needed.
        return activity.getResources();
    }

    /**
     * Order: optional pre-callback, then resolveActivity, then onInitData, then, in activity mode
     * only, setContentView and onViewCreated.
     */
    public void onCreate(Bundle bundle, Consumer beforeInit) {
        // 执行前置回调（回调以自身为参数）
        Optional.ofNullable(beforeInit).ifPresent(value -> acceptAndRebind(beforeInit, value));
        // If beforeInit ran, activity has already been resolved again, so onInitData sees any mode
        // field the callback changed.
        onInitData(bundle);

        if(isNotSplitScreen()){
        strongBoxActivity.setContentView(getLayoutId());
        // The decor view is the window's root, so onViewCreated can find views from the layout set
        // just above.
        onViewCreated(bundle,strongBoxActivity.getWindow().getDecorView());
        }
    }

    // —— 工具方法区 —— //

    public static void finishAllActivities(Object p) {
        // Parameter p is unused; it lets the method fit Consumer for runTask.
        StrongBoxBaseActivity.ActivityStack.getInstance().finishAll();
    }

    public final void initActivityActionBar(Object p) {
        strongBoxActivity.initActivityActionBar();
    }

    public static void finishAllFragments(Object p) {
        StrongBoxBaseFragmentProxy.ProxyRegistry.getInstance().finishAll();
    }

    public final void initFragmentActionBar(Object p) {
        fragmentProxy.initActionBar();
    }

    public final ActionBar getActivityActionBar() {
        return strongBoxActivity.getActionBar();
    }

    public final ActionBar getFragmentActionBar() {
        return fragmentProxy.getActionBar();
    }

    public final Context getActivityContext() {
        // The activity is itself a Context.
        return strongBoxActivity;
    }

    public final Context getFragmentContext() {
        return fragmentProxy.getContext();
    }

    public final void startActivityWithIntent(Intent intent, Object p) {
        strongBoxActivity.startActivity(intent);
    }

    public final void startActivityForResultWithIntent(Intent intent, int requestCode, Object p) {
        strongBoxActivity.startActivityForResult(intent, requestCode);
    }

    public final void showActivityToast(int resId, Object p) {
        strongBoxActivity.showToast(resId);
    }

    public final void showFragmentToast(int resId, Object p) {
        fragmentProxy.showToast(resId);
    }

    public final FragmentManager getActivityFragmentManager() {
        return strongBoxActivity.getFragmentManager();
    }

    public final FragmentManager getFragmentChildManager() {
        return fragmentProxy.getChildFragmentManager();
    }

    public final Intent getActivityIntent() {
        return strongBoxActivity.getIntent();
    }

    public final Intent getFragmentIntent() {
        // Arguments are copied into a new Intent so callers can read them as extras; null
        // arguments give null, not an empty Intent.
        Bundle arguments = fragmentProxy.getArguments();
        if (arguments != null) {
            final Intent intent = new Intent();
            intent.putExtras(arguments);
            return intent;
        }
        return null;
    }

    public final void setActivityResult(int resultCode, Intent data, Object p) {
        strongBoxActivity.setResult(resultCode, data);
    }

    public final void setFragmentResult(int resultCode, Intent data, Object p) {
        fragmentProxy.setResult(resultCode, data);
    }

    public final void setActivityActionBarText(String title, Object p) {
        strongBoxActivity.setActionBarTitle(title);
    }

    public final void setFragmentActionBarText(String title, Object p) {
        fragmentProxy.setActionBarTitle(title);
    }

    public final void setActivityActionBarTitle(int resId, Object p) {
        strongBoxActivity.setActionBarTitle(resId);
    }

    public final void setFragmentActionBarTitle(int resId, Object param) {
        fragmentProxy.setActionBarTitle(resId);
    }

    public final void switchFragmentForResult(Intent intent, final int resultCode, int fragmentResultCode, Object p) {
        fragmentProxy.switchFragment(intent, resultCode, fragmentResultCode);
    }

    public final void switchFragmentWithIntent(Intent intent, int requestCode, Object p) {
        fragmentProxy.switchFragment(intent, requestCode);
    }

    public final void finishActivityTask(Object param) {
        // finish(boolean) uses this on the activity side, so the press-back flag has no effect
        // there.
        finishActivity(param);
    }

    public final void finishFragmentWithFlag(boolean isFromPressBack, Object o) {
        fragmentProxy.finish(isFromPressBack);
    }

    public final void finishActivity(Object p) {
        strongBoxActivity.finish();
    }

    public final void finishFragment(Object p) {
        fragmentProxy.finish();
    }

    public final void removeActivityFromStack(Object p) {
        StrongBoxBaseActivity.ActivityStack.getInstance().finishOthers(strongBoxActivity);
    }

    public final void removeFragmentFromStack(Object p) {
        StrongBoxBaseFragmentProxy.ProxyRegistry.getInstance().finishOthers(fragmentProxy);
    }

    // —— 通用工具方法 —— //

    // 分屏状态判断
    public boolean isSplitScreen() {
        return !isNotSplitScreen();
    }

    public boolean isNotSplitScreen() {
        // The mode depends on the constructor that ran; this class never reassigns
        // strongBoxActivity, though the field is public.
        return strongBoxActivity != null;
    }

    // 统一获取Intent Extra
    public final <T> T getExtraFromIntent(Intent intent, String key, T defaultValue) {
        SafeIntent safeIntent = new CloudSafeIntent(intent);
        Object result = null;

        // The type of defaultValue picks the getter: null or String reads a String, Integer and
        // Boolean pass it as the getter's fallback, and a List reads a String ArrayList; any other
        // type leaves result null.
        if (defaultValue instanceof String || defaultValue == null) {
            // With a null intent this branch returns defaultValue without reading anything.
            result = (intent != null) ? safeIntent.getStringExtra(key):defaultValue;
        } else if (defaultValue instanceof Integer) {
            // Example: with the key absent and a default of 5, getIntExtra returns its fallback 5.
            result = safeIntent.getIntExtra(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = safeIntent.getBooleanExtra(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof List) {
            result = safeIntent.getStringArrayListExtra(key);
        }

        // A null read falls back to defaultValue, so a missing List extra returns the caller's
        // default list.
        return (result != null) ? (T) result : defaultValue;
    }

    // Fragment专用：从Arguments获取值
    public final <T> T getExtraFromArguments(String key, T defaultValue) {
        // Starts empty, so when there are no arguments the lookup still has an Intent to read and
        // returns the default.
        Intent fragmentIntent = new Intent();
        Bundle arguments = fragmentProxy.getArguments();
        if (arguments != null) {
            fragmentIntent.putExtras(arguments);
        }
        return getExtraFromIntent(fragmentIntent, key, defaultValue);
    }

    // 设置沉浸式状态栏
    public void applyTransparentStatusBar(Window window) {
        // A null window skips the window steps, but the action bar is still made transparent.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
        }
        // getActionBar dispatches through runTask on each call; the null check guards the direct
        // setBackgroundDrawable call.
        UIUtil.setActionBarBackground(getActionBar(), new ColorDrawable(Color.TRANSPARENT));
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // 执行回调后重新绑定Activity
    public final void acceptAndRebind(final Consumer consumer, Consumer value) {
        // consumer receives itself as its argument (see onCreate), then activity is resolved again
        // in case the callback changed the mode fields.
        consumer.accept(value);
        resolveActivity(); // 重新绑定Activity
    }

    // Optional.ifPresent替代null检查
    public void runConsumer(Consumer consumer) {
        // A null consumer is skipped without error.
        Optional.ofNullable(consumer).ifPresent(value -> invokeWithNull(value));
    }

    // 以null参数调用consumer
    public static void invokeWithNull(Consumer consumer) {
        // Every Consumer helper in this class ignores its argument, so null carries no data.
        consumer.accept(null);
    }

    public void resolveActivity() {
        // Activity mode applies when strongBoxActivity is set; otherwise fragmentProxy must be
        // non-null, or this throws NullPointerException.
        activity = strongBoxActivity == null ? fragmentProxy.mActivity : strongBoxActivity;
    }
}
