/*
 * Wraps one LabelEditFragment inside a split-mode fragment proxy. onCreate builds the inner
 * fragment and hands it the proxy's arguments. Once the content view exists, onContentViewCreated
 * puts the fragment into the content container through the child fragment manager and, in split
 * mode, marks home-up as pending on the action bar. Key down and key up events go to the inner
 * fragment whenever it exists, and to the base proxy otherwise. getCurrentFragment returns the
 * same instance, so it is null until onCreate has run.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.label;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.fragment.recent.label.LabelEditFragment;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.ui2.LayoutUtils;

/**
 * LabelEditFragment Proxy Class
 */
public class LabelEditFragmentProxy extends FragmentProxy {
    public final String TAG = "LabelEditFragmentProxy";

    public FragmentManager fragmentManager;

    /**
     * Created once in onCreate and shared by the transaction, key forwarding and
     * getCurrentFragment.
     */
    public LabelEditFragment editFragment;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.label_edit_content;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View view) {
        // With no attached activity, no child transaction runs and the action bar is left as it
        // is.
        if (getActivity() == null) {
            return;
        }
        fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ResourceIds.content, editFragment);

            // The replacement is recorded on the child back stack with no name, so popping that
            // stack reverses it.
            transaction.addToBackStack(null);
            transaction.commit();
        }
        // The cast happens only on a FragmentActionBar, and home-up is deferred only while split
        // mode is enabled.
        if (getActionBar() instanceof FragmentActionBar && LayoutUtils.splitModeEnabled) {
            ((FragmentActionBar) getActionBar()).setHomeUpPending();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Fragment getCurrentFragment() {
        return editFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editFragment = new LabelEditFragment();
        // With no arguments the inner fragment gets none; otherwise it receives the proxy's own
        // Bundle object.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            editFragment.setArguments(bundle);
        }
        FileLog.debug(TAG, "onCreate End");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FileLog.debug(TAG, "onDestroy End");
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // The inner fragment's result is returned even when it is false, so the base handler runs
        // only when no fragment exists.
        if (editFragment != null) {
            return editFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (editFragment != null) {
            return editFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }
}
