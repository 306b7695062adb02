/*
 * Hosts a QuickAccessMoreFragment as the content of a split-mode proxy. A caller can supply a
 * source list through setSourceList before onCreate. onCreate then sets up the action bar, builds
 * the inner fragment and, when arguments exist, adds a non-empty list to them under
 * "common_source_data" before passing them on. onContentViewCreated places the fragment into the
 * content container without a back-stack entry. Key events are forwarded to the fragment, the home
 * menu item finishes the proxy, and on foldable layouts the action bar gets a card background on
 * resume.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessMoreFragment;

import java.util.ArrayList;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.LayoutIds;

import app.ui2.LayoutUtils;
import app.util3.ActionBarUtils;

/**
 * QuickAccessMoreFragment Proxy Class
 */
public class QuickAccessMoreFragmentProxy extends FragmentProxy {
    public FragmentManager fragmentManager;

    public QuickAccessMoreFragment quickAccessFragment;

    /**
     * Content container found in the inflated view; it is only set once onContentViewCreated has
     * passed the activity check.
     */
    public ViewGroup container;

    /**
     * Starts as an empty list, so onCreate can check its size even if the setter was never called.
     */
    public ArrayList<SourceBean> sourceList = new ArrayList<>();

    @Override
    public void setActionBarTitle(int titleResId) {
        super.setActionBarTitle(titleResId);
    }

    @Override
    public void setActionBarTitle(String title) {
        super.setActionBarTitle(title);
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.quick_access_more_layout;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View view) {
        if (getActivity() == null) {
            FileLog.debug("QuickAccessMoreFragmentProxy", "initFragment: getActivity fragView is null.");
            return;
        }

        container = (ViewGroup) view.findViewById(ResourceIds.content);
        fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ResourceIds.content, quickAccessFragment);

            // No back-stack entry is made, so a back-stack pop will not undo this replacement;
            // calling addToBackStack on this transaction would throw IllegalStateException.
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return quickAccessFragment;
    }

    /**
     * onCreate reads the list only once, so a list set after onCreate never reaches the inner
     * fragment.
     */
    public void setSourceList(ArrayList<SourceBean> source) {
        sourceList = source;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        quickAccessFragment = new QuickAccessMoreFragment();
        // Without arguments the source list is not passed on at all, even when it is non-empty.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // An empty list leaves the arguments as they are, so any existing "common_source_data"
            // entry is kept; a list of three items replaces it.
            if (sourceList.size() > 0) {
                bundle.putParcelableArrayList("common_source_data", sourceList);
            }
            quickAccessFragment.setArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FileLog.debug("QuickAccessMoreFragmentProxy", "onCreate");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FileLog.info("QuickAccessMoreFragmentProxy", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (quickAccessFragment != null) {
            return quickAccessFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (quickAccessFragment != null) {
            return quickAccessFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go straight to the base class; the home item first finishes the proxy and
        // still returns the base result.
        if (android.R.id.home != item.getItemId()) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card background is applied only on foldable layouts, using the activity held by the
        // base proxy.
        if (LayoutUtils.isFoldableLayout()) {
            ActionBarUtils.setAppbarBackgroundCard(getActionBar(), mActivity);
        }
    }
}
