/*
 * Hosts one file-picker child fragment inside a proxy screen and routes key events to it. When the
 * content view is created, the "support-multipick-items" argument chooses between the multi-pick
 * and single-pick fragment, which receives the same arguments and replaces the
 * folder_browser_fragment container. Back and Escape are first offered to the chosen picker's
 * navigateUp. Keys it does not consume go to currentFragment if it implements KeyEventListener,
 * otherwise to the superclass. Both fragment fields and the mode are only set in
 * onContentViewCreated, so keys arriving earlier fall through to the superclass.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.view.fragment.FileMultiPickOrSaveFragment;
import com.hihonor.honorcloud.view.fragment.FilePickOrSaveFragment;

import app.log3.FileLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

public class FilePickOrSaveFragmentProxy extends StrongBoxBaseFragmentProxy {
    public FilePickOrSaveFragment singlePickFragment;

    public FileMultiPickOrSaveFragment multiPickFragment;

    public Fragment currentFragment;

    /**
     * Defaults to single-pick when the arguments are missing, lack the flag, or cannot be read.
     */
    public boolean multiPickMode = false;

    // Lets the shown picker handle the back key; true if it was consumed.
    public boolean handleBackPress() {
        if (multiPickMode) {
            if (multiPickFragment != null) {
                return multiPickFragment.navigateUp();
            }
        } else {
            if (singlePickFragment != null) {
                return singlePickFragment.navigateUp();
            }
        }
        // Reached when the fragment for the current mode has not been created yet, so the key is
        // not consumed.
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.folder_browser_activity;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentLayoutView) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Stays null if getArguments throws or returns null; the picker then gets null arguments
        // and single-pick mode is used.
        Bundle b = null;
        try {
            b = getArguments();
            if (b != null) {
                multiPickMode = b.getBoolean("support-multipick-items", false);
            }
        } catch (Exception e) {
            FileLog.error("FilePickOrSaveActivity", "get extra error");
        }
        if (multiPickMode) {
            multiPickFragment = new FileMultiPickOrSaveFragment();
            multiPickFragment.setArguments(b);
            currentFragment = multiPickFragment;
            ft.replace(ResourceIds.folder_browser_fragment, multiPickFragment);
        } else {
            singlePickFragment = new FilePickOrSaveFragment();
            singlePickFragment.setArguments(b);
            currentFragment = singlePickFragment;
            ft.replace(ResourceIds.folder_browser_fragment, singlePickFragment);
        }

        // Puts the replacement on the child back stack, without a name, before committing.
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
        // A Back or Escape key that the picker does not consume is not returned here; it continues
        // to the listener routing below.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (handleBackPress()) {
                return true;
            }
        }

        // Any other key, or an unconsumed Back or Escape, goes to the shown picker when it accepts
        // key events.
        if (getCurrentFragment() instanceof KeyEventListener) {
            return ((KeyEventListener)getCurrentFragment()).onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up is not intercepted for Back or Escape, only forwarded.
        if (getCurrentFragment() instanceof KeyEventListener) {
            return ((KeyEventListener)getCurrentFragment()).onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }
}
