/*
 * Base fragment that lets a fragment inside a split-screen layout act like an activity. It asks a
 * host fragment (hostFragment, when it implements FragmentProxyAction) to start or finish
 * fragments, and it delivers the stored result code and data to a callback fragment when it
 * finishes. Options-menu callbacks go first to this fragment and then to getCurrentFragment();
 * they are skipped while the fragment is hidden, not added, finishing, or has its menu hidden.
 * onCreateView builds the view from a container layout, adding the subclass content layout and the
 * action bar view. menuBuilder is captured in onCreateOptionsMenu and cleared in onDestroy, and
 * the lazily created action bar is released in onDestroyView.
 */
package com.hihonor.honorcloud.common.splitmode.view.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.hihonor.cp3.widget.split.actionbar.IFragmentActionBarEx;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;

import app.cloudfile.FileListManager;
import app.ui2.LayoutUtils;
import app.common3.LocaleUtil;
import app.log3.FileLog;
import app.resources.ColorIds;
import app.resources.ConfigIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import java.lang.ref.WeakReference;

/**
 * fragment 增强的基类
 *
 */
public abstract class FragmentProxy extends Fragment implements
        KeyEventListener {
    /**
     * Switch modes passed unchanged to the host's onfinishFragment through finish(int); this class
     * does not read them, and finish() uses SWITCH_TASK_WITH_FRAGMENT (2).
     */
    public static final int DONT_SWITCH_TASK_WITH_FRAGMENT = 0;

    public static final int SWITCH_TASK_WITH_ROOT_FRAGMENT = DONT_SWITCH_TASK_WITH_FRAGMENT + 1;

    public static final int SWITCH_TASK_WITH_FRAGMENT = DONT_SWITCH_TASK_WITH_FRAGMENT + 2;
    /**
     * Fragment Result codes.
     */
    public static final int RESULT_CANCELED = 0;
    /**
     * Finished OK code.
     */
    public static final int RESULT_OK = -1;
    /**
     * Starting point for user-defined result codes.
     */
    public static final int RESULT_FIRST_USER = RESULT_CANCELED + 1;
    private static final String TAG = "FragmentProxy";
    // host fragment that handles start and finish requests
    public Fragment hostFragment;
    /**
     * Starts at Integer.MIN_VALUE, so finish() delivers no result unless a code of zero or more
     * has been set with setRequestCode.
     */
    public int requestCode = Integer.MIN_VALUE;
    /**
     * Read from the "FRAGMENT_MAIN_VIEW" argument in onCreate (default false); together with
     * isSingleWindow it controls the home-up arrow.
     */
    public boolean mainView = false;
    // 标记sub view 是否正在显示
    public boolean subViewShown = false;
    /**
     * Follows the last setHasOptionsMenu value; when false, setMenuVisibility changes the flag but
     * does not invalidate the activity menu.
     */
    public boolean optionsMenuEnabled = true;
    /**
     * Checked by every options-menu dispatch method; dispatchContextItemSelected does not check
     * it.
     */
    public boolean menuVisible = true;
    /**
     * Set in onCreateView and returned by the getView override, so getView reports this field
     * rather than the framework's view.
     */
    public View mView;
    /**
     * Restored in onCreate from the entry keyed by the class's simple name, and only when that
     * entry is a Bundle.
     */
    public Bundle savedState;
    public FragmentProxyAction proxyAction;
    public Fragment callbackFragment;
    // actionBar Impl
    public ActionBar actionBar;
    public MenuInflater menuInflater;
    public MenuBuilder menuBuilder;
    /**
     * Captured in onCreate, so it stays null before then; applyWindowInsets and the menu callback
     * read it.
     */
    public Activity mActivity;
    // 标记是否正在finish
    public boolean finished = false;
    /**
     * resultCode and resultData are written and read only under synchronized(this), so finish()
     * reads them as a pair.
     */
    public int resultCode = RESULT_CANCELED;
    public Intent resultData = null;
    /**
     * Recomputed in onCreate and in onConfigurationChanged from the configuration's orientation.
     */
    public boolean portrait;

    /**
     * dispatch onContextItemSelected
     *
     * @param item MenuItem
     * @return boolean
     */
    public boolean dispatchContextItemSelected(MenuItem item) {
        // Unlike the options-menu dispatchers, this one ignores menuVisible. This fragment's
        // handler runs first, and the current child is asked only if that handler returns false.
        if (isHidden() || !isAdded() || isFinish()) {
            return false;
        }
        if (onContextItemSelected(item)) {
            return true;
        }
        Fragment fragment = getCurrentFragment();
        // The base getCurrentFragment returns null, so this yields false unless a subclass
        // supplies a child fragment.
        return fragment != null && fragment.isAdded() && getCurrentFragment().onContextItemSelected(item);
    }

    /**
     * dispatch createOptionsMenu
     *
     * @param menu     Menu
     * @param inflater MenuInflater
     */
    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isHidden() || !menuVisible || !isAdded() || isFinish()) {
            return false;
        }
        // This fragment adds its items first and the child adds into the same menu. Keyboard mode
        // is set after that, and refreshMenuState restarts the item-change dispatch that
        // onCreateOptionsMenu stopped through resetMenuState.
        onCreateOptionsMenu(menu, inflater);
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.onCreateOptionsMenu(menu, inflater);
        }
        updateKeyboardMode();
        refreshMenuState();
        return true;
    }

    /**
     * dispatch OptionsItemSelected
     *
     * @param item MenuItem
     * @return boolean
     */
    public boolean dispatchOptionsItemSelected(MenuItem item) {
        if (isHidden() || !menuVisible || !isAdded() || isFinish()) {
            return false;
        }
        // The home item is handled here, because onOptionsItemSelected finishes the fragment for
        // android.R.id.home.
        if (onOptionsItemSelected(item)) {
            return true;
        }
        Fragment fragment = getCurrentFragment();
        return fragment != null && fragment.isAdded()
                && fragment.onOptionsItemSelected(item);
    }

    /**
     * dispatch OptionsMenuClosed
     *
     * @param menu Menu
     */
    public void dispatchOptionsMenuClosed(Menu menu) {
        if (isHidden() || !menuVisible || !isAdded() || isFinish()) {
            return;
        }
        onOptionsMenuClosed(menu);
        final Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.onOptionsMenuClosed(menu);
        }
    }

    /**
     * dispatch PrepareOptionsMenu
     *
     * @param menu Menu
     */
    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        if (isHidden() || !menuVisible || !isAdded() || isFinish()) {
            return false;
        }
        // Passes the menuBuilder field, not the menu argument. If no menu has been created yet,
        // the handlers receive null.
        onPrepareOptionsMenu(menuBuilder);
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.onPrepareOptionsMenu(menuBuilder);
        }
        return true;
    }

    /**
     * get general Fragment
     *
     * @return Fragment
     */
    @Nullable
    public Fragment getCurrentFragment() {
        // Default means no child fragment, so every dispatch method stops after this fragment's
        // own handler.
        return null;
    }

    /**
     * -1 tells onCreateView to inflate no content layout.
     */
    public int getContentLayoutId() {
        return -1;
    }

    /**
     * Forwarded only when the host implements FragmentProxyAction; otherwise nothing happens.
     */
    public void enterMultiWindow() {
        if (hostFragment instanceof FragmentProxyAction) {
            ((FragmentProxyAction) hostFragment).enterMultiWindow();
        }
    }

    public void exitMultiWindow() {
        if (hostFragment instanceof FragmentProxyAction) {
            ((FragmentProxyAction) hostFragment).exitMultiWindow();
        }
    }

    public void onContentViewCreated(Bundle savedInstanceState, View view) {
    }

    public final boolean isSingleWindow() {
        // Treats a FileListManager state of 0 as single window and any other value as not single
        // window.
        return FileListManager.getInstance().getState() == 0;
    }

    /**
     * @param homeUp homeUp is available
     */
    public void onPathChange(boolean homeUp) {
        // Records the sub-view state first. For a main view in single window with split mode off,
        // the arrow is forced on: for example, homeUp false with split mode off still shows
        // home-up.
        setSubViewShown(homeUp);
        if (isSingleWindow() && isMainView()) {
            if (!LayoutUtils.splitModeEnabled) {
                homeUp = true;
            }
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(homeUp);
            }
        }
    }

    /**
     * @return ActionBar instance
     */
    public ActionBar getActionBar() {
        // Created lazily. onDestroyView releases a FragmentActionBar and nulls this field, so the
        // next call builds a fresh one.
        if (actionBar == null) {
            actionBar = new FragmentActionBar(this);
        }
        return actionBar;
    }

    /**
     * start a fragment without expecting a result
     *
     * @param intent Intent
     */
    public void startFragment(Intent intent) {
        // Delegates with request code -1.
        startFragmentForResult(intent, -1);
    }

    /**
     * set Result
     *
     * @param resultCode resultCode
     */
    public void setResult(int resultCode) {
        // This overload also clears any data set earlier, so finish() reports a null Intent.
        synchronized (this) {
            this.resultCode = resultCode;
            this.resultData = null;
        }
    }

    /**
     * set Result
     *
     * @param resultCode resultCode
     * @param resultData resultData
     */
    public void setResult(int resultCode, Intent resultData) {
        synchronized (this) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
    }

    public void setCallbackFragment(Fragment fragment) {
        this.callbackFragment = fragment;
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        // Keeps the field in step with the framework flag that setMenuVisibility reads.
        if (optionsMenuEnabled != hasMenu) {
            optionsMenuEnabled = hasMenu;
        }
    }

    public void setIsFinish() {
        // Once set, isFinish returns true and every dispatch method returns early.
        this.finished = true;
    }

    public boolean isNetLoginPage() {
        return false;
    }

    /**
     * 回退到上一级目录
     *
     * @return 是否支持
     */
    public boolean backToRootPath() {
        return false;
    }

    /**
     * Sets whether the options menu is visible; hiding it clears the menu, and the
     * activity menu is invalidated when options menus are enabled.
     *
     * @param menuVisible Defines whether to display the options menu to the user.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Returns early when the value is unchanged, so repeated calls do not invalidate the menu
        // again.
        if (this.menuVisible == menuVisible) {
            return;
        }
        this.menuVisible = menuVisible;
        if (menuBuilder != null) {
            if (!menuVisible) {
                // Hiding drops the items held in menuBuilder. Showing again depends on the
                // invalidation below for the activity menu to be rebuilt.
                menuBuilder.clear();
            }
        }
        if (!optionsMenuEnabled) {
            return;
        }
        // Invalidates only while the fragment is added and visible, which is when getActivity is
        // non-null.
        if (isAdded() && !isHidden()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * action Fragment startFragmentForResult
     *
     * @param intent Action dest Fragment
     */
    public void startFragmentForResult(Intent intent, int requestCode) {
        // The caller defaults to this fragment, so results come back to it.
        startFragmentForResult(intent, this, requestCode);
    }

    /**
     * Runs from onCreateView and onConfigurationChanged, and returns early until mView has been
     * inflated.
     */
    private void applyWindowInsets() {
        if (mView == null) {
            return;
        }
        int layoutId = ResourceIds.fragment_container;
        View contentView = ViewUtil.findChildView(mView, layoutId);
        // Top padding needs both a top inset and split mode. In any other case it is removed, so
        // leaving split mode on a configuration change drops the padding.
        if (UIUtil.shouldUseTopInset(mActivity) && LayoutUtils.splitModeEnabled) {
            UIUtil.addTopPadding(contentView, mActivity);
        } else {
            UIUtil.removeTopPadding(contentView, mActivity);
        }
        layoutId = ResourceIds.strongbox_layout_view;
        if (mActivity != null) {
            // The strongbox view is looked up in the activity, not in mView; if present, it is
            // asked to reapply insets.
            View strongboxView = mActivity.findViewById(layoutId);
            if (strongboxView != null) {
                strongboxView.requestApplyInsets();
            }
        }
        // The split action bar's bottom padding is set to the navigation bar height, which keeps
        // it clear of the navigation bar.
        mView.findViewById(ResourceIds.split_action_bar).setPadding(0, 0, 0, HiDiskCommonUtil.getNavigationBarHeight(mActivity));
    }

    private void dispatchMenuModeChange(MenuBuilder menuBuilder) {
        // Called from ActivityMenuCallback; nothing happens when no proxyAction has been set.
        if (proxyAction != null) {
            proxyAction.onMenuModeChange(menuBuilder);
        }
    }

    public boolean isSupportOrientation(Context context) {
        return context.getResources().getBoolean(ConfigIds.config_land_capable);
    }

    public int getBackgroundColor() {
        return ColorIds.hidisk_action_bar_bg_white;
    }

    public void setProxyAction(FragmentProxyAction action) {
        this.proxyAction = action;
    }

    public Fragment getMainFragmentHost() {
        return hostFragment;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setTitle(int titleId) {
        // Uses the field instead of getActionBar, so this does nothing before an action bar
        // exists.
        ActionBar bar = actionBar;
        if (bar != null) {
            bar.setTitle(getText(titleId));
        }
    }

    /**
     * setActionBarTitle
     *
     * @param titleId resId
     */
    public void setActionBarTitle(int titleId) {
        ActionBar bar = actionBar;
        if (bar != null) {
            bar.setTitle(titleId);
            // Each setActionBarTitle overload also turns the home-up arrow on.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * setActionBarTitle
     *
     * @param title actionbar title
     */
    public void setActionBarTitle(String title) {
        ActionBar bar = actionBar;
        if (bar != null) {
            bar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * setActionBarTitle
     *
     * @param titleId       resId
     * @param isHomeUpReady 是否可以点击主页可按的Home键
     */
    public void setActionBarTitle(int titleId, boolean isHomeUpReady) {
        ActionBar bar = actionBar;
        if (bar != null) {
            // Marks home-up as pending only on a FragmentActionBar and only when isHomeUpReady is
            // true.
            if (isHomeUpReady && bar instanceof FragmentActionBar) {
                ((FragmentActionBar) bar).setHomeUpPending();
            }
            actionBar.setTitle(titleId);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * @return true if is Finishing
     */
    public boolean isFinish() {
        return this.finished;
    }

    /**
     * Asks the host to start a new Fragment, like {@link Activity#startActivityForResult}
     *
     * @param intent      Action dest fragment
     * @param caller      caller fragment
     * @param requestCode requestCode to dest fragment
     */
    public void startFragmentForResult(Intent intent, Fragment caller, int requestCode) {
        // A missing host is only logged; the instanceof check below then fails, so the request is
        // dropped.
        if (hostFragment == null) {
            FileLog.error(TAG, "startFragmentForResult Fragment " + this
                    + " not attached to Activity");
        }
        if (hostFragment instanceof FragmentProxyAction) {
            ((FragmentProxyAction) hostFragment).onStartFragment(caller, intent, requestCode);
        }
    }

    /**
     * finish Fragment
     *
     * @param type switch mode passed to the host
     */
    public void finish(int type) {
        // A missing host is only logged; no result is delivered and the host is not told to
        // finish.
        if (hostFragment == null) {
            FileLog.error(TAG, "finish Fragment " + this + " not attached to Activity");
        }
        if (hostFragment instanceof FragmentProxyAction) {
            Intent data;
            int retCode;
            // Copies the code and data under the lock, so a concurrent setResult cannot mix the
            // code of one call with the data of another.
            synchronized (this) {
                retCode = resultCode;
                data = resultData;
            }
            Fragment callFragment = getCallbackFragment();
            // The result goes out before the host finishes the fragment. For example, with
            // requestCode 3 and setResult(RESULT_OK, data), the callback receives
            // onActivityResult(3, -1, data); with the default MIN_VALUE nothing is sent.
            if (callFragment != null && requestCode >= 0) {
                callFragment.onActivityResult(requestCode, retCode, data);
            }
            ((FragmentProxyAction) hostFragment).onfinishFragment(this, type);
        }
    }

    /**
     * finish Fragment
     */
    public void finish() {
        // Uses SWITCH_TASK_WITH_FRAGMENT as the default switch mode.
        finish(SWITCH_TASK_WITH_FRAGMENT);
    }

    public final void setSubViewShown(boolean shown) {
        subViewShown = shown;
    }

    public boolean hasSubView() {
        return subViewShown;
    }

    public void initActionBar() {
        if (actionBar == null) {
            actionBar = getActionBar();
        }
        // Disables the home button itself while still showing the up arrow.
        HiDiskCommonUtil.setHomeButtonEnabled(actionBar, false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Thai and Dutch locales use a dedicated app title
        String language = LocaleUtil.getLanguage3();
        if (language.equals("th") || language.equals("nl")) {
            setActionBarTitle(StringIds2.app_name3);
        }
    }


    /**
     * is Enable a Home Button
     *
     * @return is Enable a Home Button
     */
    public boolean isEnableHome() {
        // A shown sub view always enables home. Otherwise home is enabled only for a non-main
        // view: a main view with no sub view gives false.
        if (subViewShown) {
            return true;
        }
        return !mainView;
    }

    /**
     * update Focus Changed
     *
     * @param focusChanged focusChanged
     */
    public void updateFocusChanged(int focusChanged) {
        if (hostFragment instanceof FragmentProxyAction) {
            ((FragmentProxyAction) hostFragment)
                    .updateFocusChanged(focusChanged);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Insets are reapplied and portrait is updated before updateHomeButton, and the action bar
        // is told last.
        applyWindowInsets();
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateHomeButton();
        if (actionBar instanceof FragmentActionBar) {
            ((FragmentActionBar) actionBar).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Expects the saved state under the subclass's simple name; any other stored type is
            // ignored.
            Parcelable parcelable = savedInstanceState.getParcelable(getClass().getSimpleName());
            if (parcelable instanceof Bundle) {
                savedState = (Bundle) parcelable;
            }
        }
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mainView = bundle.getBoolean("FRAGMENT_MAIN_VIEW", false);
        }
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Requires the menu to be a MenuBuilder; any other Menu implementation makes this cast
        // throw ClassCastException.
        MenuBuilder builder = (MenuBuilder) menu;
        menuBuilder = builder;
        // Drops earlier items and stops item-change dispatch until dispatchCreateOptionsMenu calls
        // refreshMenuState.
        menuBuilder.clear();
        menuBuilder.close();
        resetMenuState();
        // Menu selections go to the activity's onMenuItemSelected, and mode changes go back to
        // this fragment.
        builder.setCallback(new ActivityMenuCallback(mActivity, this));
        builder.setGroupDividerEnabled(true);
        // Binds the menu to the action bar only when it is a FragmentActionBar.
        bindMenuCallback(builder, new EmptyMenuPresenterCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FileLog.debug(TAG, "onCreateView");
        mView = inflater.inflate(LayoutIds2.fragment_container_layout, container, false);
        ViewGroup contentFragment = mView.findViewById(ResourceIds.fragment_content);
        ViewGroup splitActionBar = mView.findViewById(ResourceIds.action_bar_container);
        // Insets are applied once mView exists and before the content is added.
        applyWindowInsets();
        int contentLayoutId = getContentLayoutId();
        // A layout id of -1 skips inflation, so the content container stays empty.
        View contentView = contentLayoutId == -1 ? null : inflater.inflate(contentLayoutId, container, false);
        if (null != contentView) {
            contentFragment.addView(contentView);
        }

        // The hook receives the whole container view, not only the inflated content.
        onContentViewCreated(savedInstanceState, mView);
        mView.setBackgroundColor(mView.getContext().getResources().getColor(getBackgroundColor()));

        ActionBar actionBar = getActionBar();
        // The action bar view is inserted only for IFragmentActionBarEx bars that return a
        // non-null view.
        if (actionBar instanceof IFragmentActionBarEx) {
            View actionBarView = ((IFragmentActionBarEx) actionBar).getActionBarView();
            if (null != actionBarView) {
                splitActionBar.addView(actionBarView);
            }
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and nulls menuBuilder, so a later getMenuBuilder call creates a new one.
        if (menuBuilder != null) {
            menuBuilder.clear();
            menuBuilder.close();
            menuBuilder = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getView returns mView, so the tree inflated in onCreateView is released. The action bar
        // is released after that.
        releaseViewTree(getView());
        if (actionBar instanceof FragmentActionBar) {
            ((FragmentActionBar) actionBar).release();
            this.actionBar = null;
        }
    }

    /**
     * current key event downed
     *
     * @param keyCode KeyCode
     * @param event   KeyEvent
     * @return dispath key event are consumed
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * current key event clicked
     *
     * @param keyCode KeyCode
     * @param event   KeyEvent
     * @return dispath key event are consumed
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the home item but still returns the super result, so the dispatcher may go
        // on to the child.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes by syncing the home-up arrow and the split menu, then clears the pending-sort
        // flag.
        updateHomeButton();
        if (actionBar instanceof FragmentActionBar) {
            ((FragmentActionBar) actionBar).refreshSplitMenu();
        }
        HiDiskCommonUtil.setPendingSort(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void scrollToTop() {
    }

    public void refreshSourceBeans(Intent data) {

    }

    public void querySourceFile(boolean bSyn) {

    }

    public void cancelMulti() {

    }

    public void clearFileFocus() {

    }

    public void setIsFirstFocus(boolean firstFocus){

    }

    public boolean needEnterEdit(){
        return false;
    }

    public void attachHost(Fragment host) {
        // After detachHost, start and finish requests only log.
        hostFragment = host;
    }

    public void detachHost() {
        hostFragment = null;
    }

    public void showToast(int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean usingSystemEnter(){
        return true;
    }

    public Fragment getCallbackFragment() {
        return callbackFragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isMainView() {
        return mainView;
    }

    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            // Created lazily with the activity context; this returns null-context results if
            // called before attach.
            menuInflater = new MenuInflater(getActivity());
        }
        return menuInflater;
    }

    public Menu getMenuBuilder() {
        if (menuBuilder == null) {
            // Creates a standalone menu when none exists; the next onCreateOptionsMenu replaces it
            // with the framework's menu.
            menuBuilder = new MenuBuilder(getActivity());
        }
        return menuBuilder;
    }

    public View getTitleView() {
        if (actionBar instanceof FragmentActionBar) {
            return ((FragmentActionBar) actionBar).getTitleView();
        }
        return null;
    }

    public final void bindMenuCallback(Menu menu, MenuPresenter.Callback callback) {
        if (actionBar instanceof FragmentActionBar) {
            ((FragmentActionBar) actionBar).initMenu((MenuBuilder) menu, callback);
        }
    }

    public final void updateKeyboardMode() {
        int kbdType = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getKeyboardType();
        // QWERTY mode is on unless the virtual keyboard map reports a NUMERIC keyboard.
        boolean hasHardKeys = (kbdType != KeyCharacterMap.NUMERIC);
        if (menuBuilder != null) {
            menuBuilder.setQwertyMode(hasHardKeys);
        }
    }

    public final void refreshMenuState() {
        if (menuBuilder != null) {
            // Pairs with resetMenuState; items-changed events queued while dispatch was stopped
            // are delivered now.
            menuBuilder.startDispatchingItemsChanged();
        }
    }

    public final void resetMenuState() {
        if (menuBuilder != null) {
            menuBuilder.stopDispatchingItemsChanged();
        }
    }

    @Override
    public View getView() {
        // Returns mView even after onDestroyView, since that field is never nulled.
        return mView;
    }

    // Detaches background callbacks and empties view groups so the tree can be collected
    public final void releaseViewTree(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Clears the drawable's callback so the drawable no longer refers back to the view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // AdapterView does not support removeAllViews, so it returns here and its children are
            // left as they are.
            if (view instanceof AdapterView) {
                return;
            }
            int count = ((ViewGroup) view).getChildCount();
            // Children are released before removeAllViews, using the count read once before the
            // loop.
            for (int i = 0; i < count; i++) {
                releaseViewTree(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void updateHomeButton() {
        // Applies only to a main view in single window. In split mode with no sub view the arrow
        // is hidden, and it is shown in every other case.
        if (isSingleWindow() && isMainView()) {
            ActionBar bar = getActionBar();
            if (!hasSubView() && LayoutUtils.splitModeEnabled) {
                if (bar != null) {
                    bar.setDisplayHomeAsUpEnabled(false);
                }
            } else {
                if (bar != null) {
                    bar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }
    }

    /**
     * Helper implementation of the {@link MenuPresenter.Callback} interface that
     * does nothing.
     *
     */
    public static class EmptyMenuPresenterCallback implements MenuPresenter.Callback {

        public EmptyMenuPresenterCallback() {
        }

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            // Returns false, so submenus opened through this callback are not handled here.
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }
    }

    /**
     * Holds the activity and fragment through weak references, so the menu does not keep either
     * alive.
     */
    public static class ActivityMenuCallback implements MenuBuilder.Callback {

        public final WeakReference<Activity> activityRef;
        public final WeakReference<FragmentProxy> proxyRef;

        public ActivityMenuCallback(Activity activity, FragmentProxy proxy) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.proxyRef = new WeakReference<FragmentProxy>(proxy);
        }

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            if (activityRef == null) {
                return false;
            }
            Activity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            // Forwards the selection as an options-panel item, so the activity's normal option
            // handling receives it.
            return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (proxyRef == null) {
                return;
            }
            FragmentProxy proxy = proxyRef.get();
            if (proxy == null) {
                return;
            }
            // Goes through a static helper to reach the private dispatchMenuModeChange of the
            // outer class.
            forwardMenuModeChange(proxy, menu);
        }
    }

    private static void forwardMenuModeChange(FragmentProxy proxy, MenuBuilder menu) {
        proxy.dispatchMenuModeChange(menu);
    }
}
