/*
 * Hosts a search fragment in the content container and passes status-bar taps and back keys on to
 * it. onCreate sets the layout, then shows the fragment. Back presses go to the fragment first
 * through IBackPressedListener, and reach default handling only when it does not consume them.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.fragment.SearchFragment2;
import com.huawei.appgallery.drive.docs.interfaces.IBackPressedListener;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

public class SearchActivity extends HiDiskBaseActivity {
    public SearchFragment2 searchFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZenrodorLayoutIds.zenrodor_activity_search);
        showSearchFragment();
    }

    private void showSearchFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Reuses an already-set fragment instance, and otherwise creates a new one.
        if (searchFragment == null) {
            searchFragment = new SearchFragment2();
        }
        ft.replace(ViewIds.content, searchFragment);
        // onKeyDown falls through to super when the fragment declines the back key, so this entry
        // can then be popped.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onStatusBarClicked() {
        super.onStatusBarClicked();
        // The fragment's checkCameraPermissionAndTakePhoto only scrolls its result list to the top.
        if (searchFragment != null) {
            searchFragment.checkCameraPermissionAndTakePhoto();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // keybackPressed(0) returning true consumes the key. A null fragment or a false result
            // falls through to default handling.
            IBackPressedListener listener = searchFragment;
            if (listener != null) {
                boolean keybackPressed = listener.keybackPressed(0);
                if (keybackPressed) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
