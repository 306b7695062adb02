/*
 * Hosts the recently deleted list fragment and forwards events to it: back presses, storage mount
 * and eject broadcasts, and in-app cloud and storage broadcasts. When opened or re-opened from a
 * delete notification it shows a progress dialog, but only while the delete progress manager
 * reports running. onCreate shows the fragment before building the two receivers, because each
 * receiver keeps the fragment reference it is given. onResume and onDestroy attach and detach this
 * activity on the progress manager. The pending-sort flag is true only between onResume and the
 * next onPause or onDestroy.
 */
package com.hihonor.honorcloud.view.activity.recycle;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;

import app.common3.AppInfo2;
import app.config.AppState;
import app.drive.cloud.RecentDeleteDialogUtils;
import app.cloudfile.FileListManager;
import broadcast.LocalBroadcastHelper;
import app.log3.FileLog;
import app.recent4.RecentlyDeleteProgressManager;
import app.files.ops.RecycleBinManager;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;
import app.view.ActivityHelper;

public class RecentlyDeletedActivity extends HiDiskBackBaseActivity {
    private static final String TAG = "RecentlyDeletedActivity";

    /**
     * Registered with the platform in onCreate for media eject and mount events and unregistered
     * in onDestroy.
     */
    public BroadcastReceiver mountReceiver;

    /**
     * Registered through LocalBroadcastHelper rather than the platform, so it only receives
     * broadcasts sent through that helper; removed in onDestroy.
     */
    public BroadcastReceiver localReceiver;

    /**
     * Shared with both receivers, which copy this reference when they are constructed; it is
     * created at most once per activity instance.
     */
    public RecentlyDeletedFragment recentlyDeletedFragment;

    public FragmentManager fragmentManager;

    /**
     * Reuses an existing fragment instance, so calling this again re-attaches the same fragment
     * instead of making a new one. The transaction is added to the back stack with no name and
     * committed asynchronously, as platform fragment commits are.
     */
    private void showRecentlyDeletedFragment(){
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (recentlyDeletedFragment == null){
            recentlyDeletedFragment = new RecentlyDeletedFragment();
        }
        transaction.replace(ResourceIds.recent_recycle_contianer, recentlyDeletedFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Always returns true and hands back handling to the fragment; nothing happens when the
     * fragment is null.
     */
    private boolean onKeyDownForBack() {
        FileLog.info(TAG, "onKeyDownForBack");
        if (recentlyDeletedFragment != null) {
            recentlyDeletedFragment.keyBackPressed();
        }
        return true;
    }

    /**
     * True only when the extra under this key holds exactly the same string. For example, a value
     * of "key_from_recently_delete_notify" gives true, and any other value, or no value at all,
     * gives false.
     */
    public final boolean isFromDeleteNotify(Intent intent) {
        CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
        return "key_from_recently_delete_notify".equals(
            safeIntent.getStringExtra("key_from_recently_delete_notify"));
    }

    /**
     * Refresh hook for other callers; it does nothing until the fragment exists.
     */
    public void refreshUI() {
        if (recentlyDeletedFragment != null) {
            FileLog.info(TAG, "recent delete refreshUI");
            recentlyDeletedFragment.refreshOnFileCacheChanged();
        }
    }

    @Override
    public void dealBackInvoked() {
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    /**
     * Dismisses whatever RecycleBinManager is showing first, so the progress dialog does not open
     * on top of it. When no delete is running, only a log line is written.
     */
    public final void showRecycleProgressDialog() {
        RecycleBinManager.getInstance().dismissAll();
        if (RecentlyDeleteProgressManager.getInstance().isRunning()) {
            RecentDeleteDialogUtils.showProgressDialog(this, getResources(), recentlyDeletedFragment);
        } else {
            FileLog.info(TAG, "recent delete showRecycleProgressDialog execute finish");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustPadding(findViewById(ResourceIds.recent_delete_contianer));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity as the current one before any layout or fragment work.
        AppState.setCurrentActivity(this);
        setContentView(LayoutIds.recently_deleted_main_view);
        adjustPadding(findViewById(ResourceIds.recent_delete_contianer));
        ActivityHelper.initActivity(this);
        //init state
        FileListManager.getInstance().updateCurrState(0);
        initActionBar();
        // Must run before the receivers are built. Otherwise MountBroadcast and LocalReceiver
        // would capture a null fragment and drop every event.
        showRecentlyDeletedFragment();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount and eject intents carry a file: data URI. A filter with no data scheme would
        // not match them.
        filter.addDataScheme("file");
        mountReceiver = new MountBroadcast(recentlyDeletedFragment);
        // Exported so that system media broadcasts from outside the app can reach the receiver.
        registerReceiver(mountReceiver, filter, Context.RECEIVER_EXPORTED);
        localReceiver = new LocalReceiver(recentlyDeletedFragment);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.hihonor.honorcloud.action.CLOUD_DISK_CHANGED");
        localFilter.addAction("com.hihonor.honorcloud.action.STORAGE_INSERT_COMPLETED");
        LocalBroadcastHelper.getInstance(this).registerReceiver(localReceiver, localFilter);

        // Handles the cold-start case; warm starts from the notification are handled in
        // onNewIntent.
        if (isFromDeleteNotify(getIntent())) {
            FileLog.info(TAG, "recent delete onCreate from notify");
            showRecycleProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the work of onCreate and onResume: clears the sort flag, removes both receivers
        // and detaches from the progress manager.
        HiDiskCommonUtil.setPendingSort(false);
        super.onDestroy();
        unregisterReceiver(mountReceiver);
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(localReceiver);
        RecentlyDeleteProgressManager.getInstance().setActivity(null);
    }

    /**
     * 透传按键
     *
     * @param keyCode 事件值
     * @param event   事件内容
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true here means super.onKeyDown never sees pass-through keys.
        if (AppInfo2.isPassThroughKey(keyCode)) {
            // 透传按键，直接返回不拦截
            return true;
        }
        // Back is consumed here and only the fragment reacts. The base class never gets the key,
        // so it cannot finish the activity by default.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (recentlyDeletedFragment != null) {
                recentlyDeletedFragment.keyBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        FileLog.info(TAG, "recent delete onNewIntent");
        super.onNewIntent(intent);
        AppState.setCurrentActivity(this);
        if (isFromDeleteNotify(intent)) {
            FileLog.info(TAG, "recent delete onNewIntent from notify");
            RecentlyDeleteProgressManager.getInstance().setActivity(this);
            if (recentlyDeletedFragment == null) {
                FileLog.info(TAG, "recent delete onNewIntent from notify mRecentlyDeletedFragment is null");
                return;
            }
            recentlyDeletedFragment.cancelMultiMode();
            FileListManager.getInstance().forwardState();
            showRecycleProgressDialog();
            recentlyDeletedFragment.loadRecycleList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HiDiskCommonUtil.setPendingSort(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HiDiskCommonUtil.setPendingSort(true);
        RecentlyDeleteProgressManager.getInstance().setActivity(this);
    }

    /**
     * Static receiver that holds only the fragment, not the activity, and forwards mount and eject
     * events with the URI path.
     */
    public static class MountBroadcast extends BroadcastReceiver {

        public RecentlyDeletedFragment fragment;

        public MountBroadcast(RecentlyDeletedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FileLog.info(TAG, "MountBroadcast onReceive");
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null) {
                FileLog.info(TAG, "MountBroadcast action is null");
                return;
            }

            Uri data = intent.getData();
            if (data == null) {
                FileLog.info(TAG, "procMediaUnmounted data is null");
                return;
            }

            String path = data.getPath();
            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                handleCardUnmount(path);
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                handleCardMount(path);
            }
        }

        /**
         * Does nothing when no fragment was supplied.
         */
        public final void handleCardUnmount(String path) {
            if (fragment != null) {
                fragment.doAfterCardUnmount(path);
            }
        }

        /**
         * Does nothing when no fragment was supplied.
         */
        public final void handleCardMount(String path) {
            if (fragment != null) {
                fragment.doAfterCardMount(path);
            }
        }
    }

    /**
     * Static receiver for in-app broadcasts. A cloud disk change triggers a model refresh, and a
     * completed storage insert triggers a cache refresh.
     */
    public static class LocalReceiver extends BroadcastReceiver {

        public RecentlyDeletedFragment fragment;

        public LocalReceiver(RecentlyDeletedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FileLog.info(TAG, "LocalReceiver onReceive");
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null) {
                FileLog.info(TAG, "LocalReceiver action is null");
                return;
            }
            if ("com.hihonor.honorcloud.action.CLOUD_DISK_CHANGED".equals(action)) {
                if (fragment != null) {
                    fragment.refreshOnFileModelChanged();
                }
            }

            if ("com.hihonor.honorcloud.action.STORAGE_INSERT_COMPLETED".equals(action)) {
                if (fragment != null) {
                    fragment.refreshOnFileCacheChanged();
                }
            }
        }
    }
}
