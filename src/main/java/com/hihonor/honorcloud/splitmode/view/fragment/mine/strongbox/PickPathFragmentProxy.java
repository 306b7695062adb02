/*
 * Hosts a path picker, or a multi-pick file picker, as a child fragment and routes key events to
 * it. When the content view is created, the "support-multipick-items" argument chooses the
 * fragment type, the same arguments are passed on, and the fragment replaces the
 * folder_browser_fragment container. Back and Escape are always consumed at this level: the base
 * class is notified and the activity leaves edit mode, so the child picker never sees these keys.
 * Other keys go to currentFragment when it implements KeyEventListener, otherwise to the
 * superclass.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.view.fragment.FileMultiPickOrSaveFragment;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

import app.log3.FileLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

public class PickPathFragmentProxy extends StrongBoxBaseFragmentProxy {
    public PickPathFragment pickPathFragment;

    public FileMultiPickOrSaveFragment multiPickFragment;

    public Fragment currentFragment;

    public boolean multiPickMode = false;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.folder_browser_activity;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentLayoutView) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Stays null if getArguments throws or returns null, which leaves multiPickMode false and
        // gives PickPathFragment null arguments.
        Bundle arguments = null;
        try {
            arguments = getArguments();
            if (arguments != null) {
                multiPickMode = arguments.getBoolean("support-multipick-items", false);
            }
        } catch (Exception e) {
            FileLog.error("PickPathFragmentProxy", "get extra error");
        }
        if (multiPickMode) {
            multiPickFragment = new FileMultiPickOrSaveFragment();
            multiPickFragment.setArguments(arguments);
            currentFragment = multiPickFragment;
            ft.replace(ResourceIds.folder_browser_fragment, multiPickFragment);
        } else {
            pickPathFragment = new PickPathFragment();
            pickPathFragment.setArguments(arguments);
            currentFragment = pickPathFragment;
            ft.replace(ResourceIds.folder_browser_fragment, pickPathFragment);
        }
        // Records the replacement on the child back stack without a name, then commits it.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Runs the base back handling first, then exits edit mode for the host activity;
            // returning true stops the key before it reaches the child picker or the superclass.
            eventKeyBackPressed();
            exitEdit(getActivity());
            return true;
        }
        // Only keys other than Back and Escape reach this routing.
        if (getCurrentFragment() instanceof KeyEventListener) {
            return ((KeyEventListener)getCurrentFragment()).onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getCurrentFragment() instanceof KeyEventListener) {
            return ((KeyEventListener)getCurrentFragment()).onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }
}
