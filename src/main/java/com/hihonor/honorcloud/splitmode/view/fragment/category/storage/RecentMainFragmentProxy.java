/*
 * Shows a RecentMainFragment in the local home layout with the proxy's own action bar hidden. It
 * passes keys, Enter handling, multi-select cancel, scroll-to-top, the toolbar title view and
 * focus clearing to that fragment. onCreate builds the fragment, hands it the proxy's arguments
 * and sets the shared FileListManager state based on where the page was opened from. When it is
 * opened from file detail, onCreate saves the previous state so that finish can restore it. A
 * MediaEjectReceiver, registered in onCreate and unregistered in onDestroy, sends each ejected
 * volume's path to the fragment.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.storage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.path.PathUtils;


import app.log3.FileLog;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.cloudfile.FileListManager;

public class RecentMainFragmentProxy extends FragmentProxy {

    /**
     * Built in onCreate; each method that forwards to it checks for null first.
     */
    public RecentMainFragment recentMainFragment;

    public FragmentManager childFragmentManager;

    public BroadcastReceiver mediaReceiver;

    /**
     * These three fields are set only when the page is opened from file detail; finish uses them
     * to write back the state and last state that were in effect before onCreate reset the state
     * to 0.
     */
    public boolean fromFileDetail = false;
    public int previousSavedState = -1;
    public int previousPreState = -1;


    @Override
    public int getContentLayoutId() {
        return LayoutIds.local_home_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recentMainFragment = new RecentMainFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            recentMainFragment.setArguments(bundle);
            String from = bundle.getString("key_from");
            // A missing or empty "key_from" resets the state to 0. "key_from_file_detail" saves
            // and then resets it. Any other value leaves the state untouched.
            if (TextUtils.isEmpty(from)) {
                FileListManager.getInstance().updateCurrState(0);
            } else if ("key_from_file_detail".equals(from)) {
                // The current state has to be read before the reset to 0 below, or finish would
                // restore 0.
                previousSavedState = FileListManager.getInstance().getState();
                // If the argument lacks "key_from_detail_pre_state", the field's -1 is kept as the
                // default.
                previousPreState = bundle.getInt("key_from_detail_pre_state",
                    previousPreState);
                fromFileDetail = true;
                FileListManager.getInstance().updateCurrState(0);
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addDataScheme("file");
        // Registered in onCreate, before any view exists, so ejects reach the fragment from
        // creation until onDestroy.
        mediaReceiver = new MediaEjectReceiver();
        getContext().registerReceiver(mediaReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View fragView) {
        if (this.getActivity() == null) {
            FileLog.debug("RecentMainFragmentProxy",
                "initFragment: getActivity fragView is null.");
            return;
        }
        ViewGroup actionBar = fragView
            .findViewById(ResourceIds.action_bar_container);
        // The proxy's own action bar container is hidden on this page; getTitleView returns the
        // fragment's toolbar title view.
        actionBar.setVisibility(View.GONE);

        // The transaction is skipped if the child manager is null, and the fragment is then not
        // shown.
        childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(ResourceIds.content, recentMainFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return recentMainFragment;
    }

    @Override
    public View getTitleView() {
        if (recentMainFragment != null) {
            return recentMainFragment.getToolbarTitleView();
        }
        // Null while no fragment exists.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ConfigConstants.setViewActive(false);
        getContext().unregisterReceiver(mediaReceiver);

        // Only state 12 is reset to 0 here; any other state is left as it is.
        if (FileListManager.getInstance().getState() == 12) {
            FileListManager.getInstance().updateCurrState(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != recentMainFragment) {
            // PathUtils.getFilePath converts the fragment's current folder into the string saved
            // under "curr_dir".
            outState.putString("curr_dir", PathUtils.getFilePath(
                recentMainFragment.mCurrFolder));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (recentMainFragment != null)
            return recentMainFragment.onKeyUp(keyCode, event);
        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (recentMainFragment != null)
            return recentMainFragment.onKeyEventDown(keyCode, event);
        else
            return super.onKeyEventDown(keyCode, event);
    }


    @Override
    public boolean usingSystemEnter() {
        if (recentMainFragment != null)
            return recentMainFragment.usingSystemEnter();
        else
            return super.usingSystemEnter();
    }

    @Override
    public void cancelMulti() {
        if (recentMainFragment != null) {
            recentMainFragment.cancelMultiMode();
            recentMainFragment.procForwardState();
        }
    }

    @Override
    public void finish() {

        // The restore happens before super.finish. Example: with state 5 read in onCreate and pre
        // state 3 from the arguments, the current state becomes 5 and the last state 3 again.
        if (fromFileDetail) {
            FileListManager.getInstance().updateCurrState(previousSavedState);
            FileListManager.getInstance().setLastState(previousPreState);
        }
        super.finish();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (null != recentMainFragment) {
            recentMainFragment.onScrollToTop();
        }
    }

    @Override
    public int getBackgroundColor() {
        return ColorIds.magic_color_bg_cardview;
    }


    /**
     * The class is non-static so it can reach this proxy's handleCardUnmount. It wraps the intent
     * in CloudSafeIntent before reading it and ignores every action except eject.
     */
    public class MediaEjectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                handleCardUnmount(safeIntent);
            }
        }
    }

    private void handleCardUnmount(Intent intent) {
        // An eject intent without a data URI is dropped; otherwise the URI's path, the mount point
        // of the ejected volume, goes to the fragment.
        if (intent.getData() != null) {
            String path = intent.getData().getPath();
            if (recentMainFragment != null) {
                recentMainFragment.doAfterCardUnmount(path);
            }
        }
    }

    @Override
    public void clearFileFocus() {
        if (recentMainFragment != null) {
            recentMainFragment.clearFileFocus();
        }
    }
}
