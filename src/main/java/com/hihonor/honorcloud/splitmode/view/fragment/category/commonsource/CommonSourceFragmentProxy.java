/*
 * Wraps one CommonSourceFragment inside a split-mode FragmentProxy. onCreate builds the child
 * fragment and hands it the proxy's arguments, and onContentViewCreated later places it in the
 * content container through the child fragment manager. Key events and getCurrentFragment go to
 * that child once it exists and fall back to the base proxy before then. So onCreate must run
 * before delegation works.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.fragment.recent.commonsource.CommonSourceFragment;

/**
 * 常用文件 页面
 *
 */
public class CommonSourceFragmentProxy extends FragmentProxy {
    public final  String        TAG            = "CommonSourceFragmentProxy";
    public        CommonSourceFragment fragment;
    public        FragmentManager fragmentManager;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.common_source_content;
    }

    @Override
    public int getBackgroundColor() {
        return ColorIds.magic_color_bg_cardview;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The child's result is returned as is. The base proxy only sees the event while no child
        // has been created.
        if (fragment != null) {
            return fragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (fragment != null) {
            return fragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any content view exists, so that key forwarding, getCurrentFragment
        // and the later transaction in onContentViewCreated all have a target.
        fragment = new CommonSourceFragment();
        Bundle extraBundle = null;
        // The proxy's own bundle is forwarded only when present. Without one, the child gets no
        // arguments at all.
        if (getArguments() != null) {
            extraBundle = getArguments();
            fragment.setArguments(extraBundle);
        }

        FileLog.debug(TAG, "onCreate End");
    }

    @Override
    public void onContentViewCreated(final Bundle savedInstanceState, View fragView) {
        // With no attached activity the child is never placed, so the content area stays empty.
        if (getActivity() == null) {
            return;
        }
        fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace swaps out any fragment already held by the content container, so the
            // container shows only this child afterwards.
            fragmentTransaction.replace(ResourceIds.content, fragment);

            // 加入FragmentTransaction的backStack
            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commit();
        }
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
    public void finish() {
        super.finish();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null until onCreate has run.
        return fragment;
    }

    public CommonSourceFragment getFragment() {
        return fragment;
    }
}
