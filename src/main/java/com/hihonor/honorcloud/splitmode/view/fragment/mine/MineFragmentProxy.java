/*
 * Base for fragment proxies that walk back through a named stack of proxies kept by
 * FragmentNavigator, and that open other screens by putting a FRAGMENT_TYPE extra on an Intent.
 * The back key and the cancel action both go through handleBackPress. It pops a count that
 * subclasses pick from the stack that getFragmentStackTag names. If an entry remains,
 * switchToPreviousFragment shows it in the main host. Otherwise goToHomePage clears every stack
 * and leaves the screen. Key events go to a KeyDispatcher once onCreate has built it, and to the
 * superclass before that.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;

import java.util.Stack;

import app.common.CommonUtil;
import app.select.KeyDispatcher;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.filemanager.ui.FragmentNavigator;

public abstract class MineFragmentProxy extends FragmentProxy {
    private static final String TAG = "MineFragmentProxy";
    
    /**
     * Stays null until onCreate runs, and the key handlers below fall back to the superclass while
     * it is null.
     */
    public KeyDispatcher keyHandler;
    
    /**
     * A null view is ignored. Otherwise the keyboard attached to the view's window is hidden and
     * the view loses focus.
     */
    public void hideSoftInputFromWindow(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        }
    }
    
    /**
     * Uses this fragment as the source and -1 as the request code.
     */
    public void switchFragment(Intent data, int fragmentType) {
        switchFragment(data, fragmentType, this, -1);
    }
    
    public void switchFragment(Intent data, int fragmentType, int requestCode) {
        switchFragment(data, fragmentType, this, requestCode);
    }
    
    /**
     * Hides the keyboard first. A null Intent is replaced by an empty one. The passed Intent is
     * changed in place, so an existing FRAGMENT_TYPE extra on it is overwritten.
     */
    public void switchFragment(Intent data, int fragmentType, Fragment from, int requestCode) {
        hideSoftInputFromWindow();
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("FRAGMENT_TYPE", fragmentType);
        startFragmentForResult(data, from, requestCode);
    }
    
    /**
     * Looks up the focused view under the activity's decor view and returns quietly without an
     * activity. findFocus may give null, which the overload above ignores.
     */
    public void hideSoftInputFromWindow() {
        if (mActivity == null) {
            return;
        }
        View v = mActivity.getWindow().getDecorView();
        v = v.findFocus();
        hideSoftInputFromWindow(v);
    }
    
    /**
     * Hook that picks the proxy to show when going back. By default it is the stack top itself,
     * unchanged.
     */
    public FragmentProxy doneAndGetReplaceFragment(FragmentProxy fromFragment) {
        return fromFragment;
    }
    
    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        // handleBackPress returns true on every path, so the back key is always reported as
        // consumed.
        return handleBackPress(getBackFragmentCount());
    }
    
    public void eventKeyBackPressed() {
        eventKeyBackDown(null);
    }

    public boolean eventKeyCancelPressed() {
        return handleBackPress(getCancelFragmentCount());
    }

    /**
     * Number of stack entries that back pops. Subclasses raise it to go back several levels at
     * once.
     */
    public int getBackFragmentCount() {
        return 1;
    }
    
    public int getCancelFragmentCount() {
        return 1;
    }

    /**
     * Key passed to FragmentNavigator.getStack. Subclasses override it to pick their own stack.
     */
    public String getFragmentStackTag() {
        return "";
    }
    
    /**
     * Peeks the top without popping it and flags its arguments with IS_BACK_TO_NEW_PAGE. Any
     * exception is logged with both class names and gives false, for example an empty stack from
     * peek or null arguments.
     */
    public final boolean switchToPreviousFragment(Stack<FragmentProxy> stack, FragmentProxy fromFragment) {
        FragmentProxy replaceFragment = null;
        try {
            FragmentProxy topFragment = stack.peek();
            Bundle replaceFragmentBundle = topFragment.getArguments();
            replaceFragmentBundle.putBoolean("IS_BACK_TO_NEW_PAGE", true);
            replaceFragment = doneAndGetReplaceFragment(topFragment);
            Fragment mainFragmentHost = getMainFragmentHost();
            // Only a PadBrowserFragment host gets its child content replaced. With any other host
            // nothing is shown, yet true is still returned.
            if (mainFragmentHost instanceof PadBrowserFragment) {
                FragmentNavigator.replaceContent(mainFragmentHost.getChildFragmentManager(),
                        replaceFragment, replaceFragmentBundle);
                ((PadBrowserFragment)mainFragmentHost).getFragmentNavigator().setCurrentProxy(replaceFragment);
                FragmentNavigator.setCurrentFragment(topFragment);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "from fragment: " + getNameWithoutThrowException(fromFragment)
                    + " back to fragment: "
                    + getNameWithoutThrowException(replaceFragment) + " error");
            return false;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyHandler = new KeyDispatcher(this);
    }
    
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (keyHandler == null) {
            return super.onKeyEventDown(keyCode, event);
        }
        return keyHandler.handleKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler == null) {
            return super.onKeyUp(keyCode, event);
        }
        return keyHandler.handleKeyUp(keyCode, event);
    }
    
    /**
     * Example: stack size 3 and count 5 gives removeCount 2, which leaves one entry to show. Size
     * 1 and count 1 pops the only entry and goes home.
     */
    public final boolean handleBackPress(int backFragmentCount) {
        // 得到原来的栈
        Stack<FragmentProxy> oldStack = FragmentNavigator.getStack(getFragmentStackTag());
        // A fingerprint-verify screen that is the main view with verification disabled goes
        // straight home, whatever the stack holds.
        if (this instanceof StrongBoxVerifyPassWithFingerFragmentProxy) {
            StrongBoxVerifyPassWithFingerFragmentProxy proxy 
                    = (StrongBoxVerifyPassWithFingerFragmentProxy) this;
            if (proxy.isMainView() && !proxy.isVerifyEnabled()) {
                goToHomePage();
                return true;
            }
        }
        if (oldStack == null || oldStack.size() <= 0) {
            goToHomePage();
            return true;
        }
        /**
         * 记录原来的Fragment
         */
        FragmentProxy oldFragment = oldStack.peek();
        // 根据faragment的不同等级决定需要退回fragment的个数
        int removeCount;
        // When there are fewer entries than requested, the bottom entry is kept. When the size
        // equals the count, the stack is emptied.
        if (oldStack.size() < backFragmentCount) {
            removeCount = oldStack.size() - 1;
        } else {
            removeCount = backFragmentCount;
        }
        // 弹出指定个数的fragment
        for (int index = 0; index < removeCount; index++) {
            oldStack.pop();
        }
        // Entries already popped stay popped when the switch fails, and the code then goes home.
        if (removeCount > 0 && oldStack.size() > 0) {
            hideSoftInputFromWindow();
            if (switchToPreviousFragment(oldStack, oldFragment)) {
                return true;
            }
        }
        goToHomePage();
        return true;
    }
    
    /**
     * Gives the empty string for null, so log messages never fail on a missing fragment.
     */
    public final String getNameWithoutThrowException(Object obj) {
        return obj != null ? obj.getClass().getSimpleName() : "";
    }
    
    /**
     * Needs a non-null main host. In split mode the activity is finished. In FileManager a
     * back-key down event with key code -100 is passed to the activity instead.
     */
    public final void goToHomePage() {
        FragmentNavigator.clearAll();
        Fragment mainFragmentHost = getMainFragmentHost();
        Activity activity = mainFragmentHost.getActivity();
        if (activity != null) {
            CommonUtil.clearSecureWindow(activity.getWindow());
            if (LayoutUtils.splitModeEnabled) {
                activity.finish();
            } else if (activity instanceof FileManager) {
                // 在fileManager中，可以采用现在的方式
                FileLog.info(TAG, "goToHomePage onKeyDown");
                activity.onKeyDown(-100, 
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        }
    }
}
