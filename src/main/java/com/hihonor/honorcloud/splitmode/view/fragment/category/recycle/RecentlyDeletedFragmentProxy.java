/*
 * Shows a RecentlyDeletedFragment inside this proxy's layout and passes key events, focus clearing
 * and current-fragment queries to it. onCreate records the activity in AppState, resets the
 * FileListManager state to 0 and sets up the action bar. onContentViewCreated then places the
 * child fragment in the recycle container and registers two receivers bound to that same fragment
 * instance. One receiver takes media eject and mount broadcasts with a file data scheme; the other
 * takes local cloud-disk-changed and storage-insert-completed broadcasts. onDestroy unregisters
 * both receivers.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.recycle;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;

import app.util3.HiDiskCommonUtil;

import broadcast.LocalBroadcastHelper;

import app.res3.ResourceIds;
import app.res3.LayoutIds;

import app.cloudfile.FileListManager;

import app.config.AppState;

public class RecentlyDeletedFragmentProxy extends FragmentProxy {

    /**
     * Created on first use in addRecentlyDeletedFragment and reused by later calls, so both
     * receivers and the key handlers keep pointing at one instance.
     */
    public RecentlyDeletedFragment recentlyDeletedFragment;

    public FragmentManager childFragmentManager;

    public BroadcastReceiver mediaReceiver;

    public BroadcastReceiver localReceiver;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.recently_deleted_main_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View fragView) {
        addRecentlyDeletedFragment();
        // Receivers left over from an earlier onContentViewCreated call are removed first, so a
        // repeated call does not leave two registrations each holding a fragment.
        if (mediaReceiver != null) {
            getContext().unregisterReceiver(mediaReceiver);
        }
        if (localReceiver != null) {
            LocalBroadcastHelper.getInstance(getContext()).unregisterReceiver(localReceiver);
        }
        // Built after addRecentlyDeletedFragment has run, so the receiver gets the fragment
        // instance that is now in the container.
        mediaReceiver = new RecentlyDeletedActivity.MountBroadcast(recentlyDeletedFragment);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount and eject intents carry a file: data URI, and a filter without this scheme
        // would not match them.
        intentFilter.addDataScheme("file");
        // The exported flag lets the receiver get these broadcasts, which the system sends from
        // outside the app.
        getContext().registerReceiver(
            mediaReceiver, intentFilter, Context.RECEIVER_EXPORTED);

        localReceiver = new RecentlyDeletedActivity.LocalReceiver(recentlyDeletedFragment);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.hihonor.honorcloud.action.CLOUD_DISK_CHANGED");
        localIntentFilter.addAction("com.hihonor.honorcloud.action.STORAGE_INSERT_COMPLETED");
        // Registered through LocalBroadcastHelper rather than the context, so it has to be
        // unregistered through the same helper, as onDestroy and the cleanup above do.
        LocalBroadcastHelper.getInstance(getContext()).registerReceiver(localReceiver,
            localIntentFilter);
    }

    @Override
    public Fragment getCurrentFragment() {
        return recentlyDeletedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppState.setCurrentActivity(getActivity());
        FileListManager.getInstance().updateCurrState(0);
        initActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(mediaReceiver);
        LocalBroadcastHelper.getInstance(getContext()).unregisterReceiver(localReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While a fragment exists it alone decides whether the key is consumed; the base class
        // handles the key only when there is no fragment.
        if (recentlyDeletedFragment != null) {
            return recentlyDeletedFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (recentlyDeletedFragment != null) {
            return recentlyDeletedFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared pending-sort flag each time this proxy resumes.
        HiDiskCommonUtil.setPendingSort(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 添加最近删除Fragment
     */
    private void addRecentlyDeletedFragment() {
        childFragmentManager = getChildFragmentManager();
        // The replace swaps out whatever the container holds, and the back-stack entry lets back
        // navigation pop this transaction.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (recentlyDeletedFragment == null) {
            recentlyDeletedFragment = new RecentlyDeletedFragment();
        }
        transaction.replace(ResourceIds.recent_recycle_contianer, recentlyDeletedFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void clearFileFocus() {
        if (recentlyDeletedFragment != null) {
            recentlyDeletedFragment.clearFileFocus();
        }
    }
}
