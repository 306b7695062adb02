/*
 * Hosts a path-picker fragment built from the launching intent's extras and passes storage mount
 * and eject broadcasts on to it. onCreate adds the fragment to the content container, hides the
 * action bar and registers a receiver for file-scheme media events. onDestroy unregisters that
 * receiver, removes the activity from PickPathActivityManager and moves the FileListCache state
 * from 12 back to 0. The fragment's current folder is written into saved state under "curr_dir",
 * and the back key finishes the activity instead of popping the fragment.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import app.appctx.FilePathUtils2;
import app.docs.core.PickPathActivityManager;
import app.filebrowser.FileListCache;
import app.logging.DocsLogger;
import app.netdisk.upload.PickPathFragment2;
import app.cloud.util.HiDiskCommonUtil;

import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

public class PickPathActivity extends HiDiskBaseActivity {
    public PickPathFragment2 pickerFragment;
    public BroadcastReceiver mediaReceiver;

    /**
     * Inner, non-static class, so onReceive can call the enclosing activity's procMedia methods.
     * Intents without a data URI are dropped before the action is checked, and actions other than
     * eject and mounted are ignored.
     */
    public class MediaReceiver extends BroadcastReceiver {
        public MediaReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            DocsLogger.info("PickPathActivity", "procMediaMounted  in  action " + action);

            if (safeIntent.getData() == null) {
                return;
            }

            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                PickPathActivity.this.procMediaUnmounted(safeIntent);
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                PickPathActivity.this.procMediaMounted(safeIntent);
            }
        }
    }

    /**
     * Hides the action bar when the window has one and returns quietly when getActionBar gives
     * null.
     */
    public void hideActionBar(String title) {
        ActionBar bar = getActionBar();
        if(bar == null){
            return;
        }
        bar.hide();
    }

    /**
     * Needs an intent whose data URI has a path, and otherwise logs and returns. The ejected path
     * goes to the fragment's onCardUnmounted, and nothing happens if the fragment is not yet
     * created.
     */
    public final void procMediaUnmounted(final SafeIntent safeIntent) {
        if (safeIntent == null || safeIntent.getData() == null || safeIntent.getData().getPath() == null) {
            DocsLogger.error("PickPathActivity", "procMediaUnmounted no data.");
            return;
        }
        final String unmountPath = safeIntent.getData().getPath();
        DocsLogger.info("PickPathActivity", "procMediaUnmounted unmountPath: " + unmountPath);
        if (pickerFragment != null) {
            pickerFragment.onCardUnmounted(unmountPath);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(9);
        super.onCreate(savedInstanceState);
        setContentView(ZenrodorLayoutIds.zenrodor_local_home_pick_path_download_view);
        HiDiskCommonUtil.setImmersiveStatusBar(this, findViewById(ViewIds.content));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        pickerFragment = new PickPathFragment2();
        SafeIntent safeIntent = new SafeIntent(getIntent());
        SafeBundle bundle = new SafeBundle(safeIntent.getExtras());
        // The fragment receives the launching intent's extras as its arguments, read through
        // SafeBundle.
        pickerFragment.setArguments(bundle.getBundle());
        transaction.replace(ViewIds.content, pickerFragment);
        // onKeyDown finishes the activity on back, so this back-stack entry is not popped by the
        // back key.
        transaction.addToBackStack(null);
        transaction.commit();
        hideActionBar("");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI for the mount point, and a filter with no data scheme
        // would not match intents that have data.
        filter.addDataScheme("file");
        mediaReceiver = new MediaReceiver();
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mediaReceiver, filter);
        DocsLogger.info("PickPathActivity", "registerSdCardReceiver");
    }

    @Override
    public void onDestroy() {
        DocsLogger.info("PickPathActivity", "OnDestroy");
        PickPathActivityManager.getInstance().removeActivity(this);
        super.onDestroy();

        unregisterReceiver(mediaReceiver);
        DocsLogger.info("PickPathActivity", "unregisterSdCardReceiver");

        // Only cache state 12 is reset to 0, and any other state is left as it is.
        if (FileListCache.getInstance().getState() == 12) {
            FileListCache.getInstance().updateState(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DocsLogger.info("PickPathActivity", "keyCode = " + keyCode);
        // Keys other than back, or a missing fragment, fall through to default handling. Back with
        // a fragment present finishes the activity and consumes the key.
        if (pickerFragment == null || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pickerFragment != null) {
            // Stores the fragment's current folder as a path string under "curr_dir".
            outState.putString("curr_dir", FilePathUtils2.toPathString(pickerFragment.currentFolder));
        }
    }

    /**
     * Mirrors procMediaUnmounted, but passes the mounted path to the fragment's
     * onStoragePathChanged.
     */
    public final void procMediaMounted(final SafeIntent safeIntent) {
        if (safeIntent == null || safeIntent.getData() == null || safeIntent.getData().getPath() == null) {
            DocsLogger.error("PickPathActivity", "procMediaMounted no data.");
            return;
        }
        final String mountPath = safeIntent.getData().getPath();
        DocsLogger.info("PickPathActivity", "procMediaMounted mountPath: " + mountPath);
        if (pickerFragment != null) {
            pickerFragment.onStoragePathChanged(mountPath);
        }
    }
}
