/*
 * Shows a MyFileGuideFragment in the local home layout and passes key events and focus clearing to
 * it. onCreate builds a new guide fragment; onContentViewCreated puts it in the content container
 * through the child fragment manager. Each onResume copies the "curr_dir" argument into the
 * fragment's currentDir field. onDestroy clears the shared view-active flag in ConfigConstants.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.storage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.MyFileGuideFragment;

import app.res3.ResourceIds;
import app.res3.LayoutIds;

public class MyFileGuideFragmentProxy extends FragmentProxy {

    public FragmentManager childFragmentManager;
    public MyFileGuideFragment guideFragment;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.local_home_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View fragView) {
        // With no attached activity no transaction is made, and the guide fragment is not placed
        // in the container.
        if (this.getActivity() == null) {
            return;
        }
        // The child manager is fetched once and kept for later content-view creations.
        if (childFragmentManager == null) {
            childFragmentManager = getChildFragmentManager();

        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Places the fragment built in onCreate, replacing anything already in the container, with
        // a back-stack entry for back navigation.
        transaction.replace(ResourceIds.content, guideFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public Fragment getCurrentFragment() {
        return guideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideFragment = new MyFileGuideFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared view-active flag; RecentMainFragmentProxy and StorageFragmentProxy do
        // the same in their onDestroy.
        ConfigConstants.setViewActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so currentDir matches the argument as of the latest resume; if
        // "curr_dir" is absent, Bundle.getString gives null.
        guideFragment.currentDir = getArguments().getString("curr_dir");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (guideFragment != null)
            return guideFragment.onKeyUp(keyCode, event);
        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (guideFragment != null)
            return guideFragment.onKeyEventDown(keyCode, event);
        else
            return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void clearFileFocus() {
        if (guideFragment != null) {
            guideFragment.clearFileFocus();
        }
    }
}
