/*
 * Shows a StorageFragment in the local home layout and passes keys, Enter handling, selection
 * state, back-to-root navigation, multi-select cancel, scroll-to-top and focus clearing to it.
 * onCreate builds the fragment, hands it the proxy's arguments and sets the shared FileListManager
 * state based on where the page was opened from. It also reads an optional auto-upload app name
 * and registers a MediaEjectReceiver, which onDestroy unregisters. When the page is opened from
 * file detail, the previous state is saved so finish can restore it. onSaveInstanceState writes
 * the current folder, a rebuild flag and the initial folder path.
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

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.path.PathUtils;

import app.ui2.LayoutUtils;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.LayoutIds;

import app.cloudfile.FileListManager;

public class StorageFragmentProxy extends FragmentProxy {

    /**
     * Built in onCreate; the forwarding methods check it for null, and isSelectionActive and
     * isMyFilePath report false without it.
     */
    public StorageFragment storageFragment;

    public FragmentManager childFragmentManager;

    public BroadcastReceiver mediaReceiver;

    /**
     * These three fields are set only when the page is opened from file detail; finish writes them
     * back to FileListManager, and -1 remains when the pre-state argument is missing.
     */
    public boolean fromFileDetail = false;
    public int previousSavedState = -1;
    public int previousPreState = -1;

    /**
     * Name taken from the "auto_upload_app" argument; it stays null when there are no arguments or
     * the value is empty.
     */
    public String autoUploadApp = null;


    @Override
    public int getContentLayoutId() {
        return LayoutIds.local_home_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageFragment = new StorageFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageFragment.setArguments(bundle);
            String from = bundle.getString("key_from");
            // A missing or empty "key_from" resets the state to 0. "key_from_file_detail" first
            // saves the current state and then resets it. Any other value leaves the state
            // untouched.
            if (TextUtils.isEmpty(from)) {
                FileListManager.getInstance().updateCurrState(0);
            } else if ("key_from_file_detail".equals(from)) {
                // The state must be read before the reset to 0 below, or finish would restore 0.
                previousSavedState = FileListManager.getInstance().getState();
                previousPreState = bundle.getInt("key_from_detail_pre_state",
                    previousPreState);
                fromFileDetail = true;
                FileListManager.getInstance().updateCurrState(0);
            }
        }
        // Called even with a null bundle; readAutoUploadApp then leaves the field null.
        readAutoUploadApp(bundle);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Eject intents carry a file: data URI, so the filter needs this scheme to match them.
        intentFilter.addDataScheme("file");
        mediaReceiver = new MediaEjectReceiver();
        getContext().registerReceiver(mediaReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View fragView) {
        if (this.getActivity() == null) {
            FileLog.debug("StorageFragmentProxy",
                "initFragment: getActivity fragView is null.");
            return;
        }
        // The child manager is fetched once and reused on later content-view creations.
        if (childFragmentManager == null) {
            childFragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Replaces whatever the content container holds with the fragment from onCreate and adds a
        // back-stack entry.
        transaction.replace(ResourceIds.content, storageFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public Fragment getCurrentFragment() {
        return storageFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ConfigConstants.setViewActive(false);
        // The receiver registered in onCreate is removed here, which ends eject delivery to the
        // fragment.
        getContext().unregisterReceiver(mediaReceiver);

        // Only state 12 is reset to 0; any other state is left for the next page.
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
        if (null != storageFragment) {
            // Three keys are saved together: the current folder path, a true
            // "isStorageActivityRebuild" flag and the fragment's initial folder path.
            String currentPath = PathUtils.getFilePath(storageFragment.mCurrFolder);
            outState.putString("curr_dir", currentPath);
            outState.putBoolean("isStorageActivityRebuild", true);
            outState.putString("initialFolderPath", storageFragment.getInitialFolderPath());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (storageFragment != null) {
            return storageFragment.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (storageFragment != null) {
            return storageFragment.onKeyEventDown(keyCode, event);
        } else {
            return super.onKeyEventDown(keyCode, event);
        }
    }

    /**
     * Reports false with no fragment, instead of falling back to the base class.
     */
    public boolean isSelectionActive() {
        if (storageFragment != null) {
            return storageFragment.isSelectionActive();
        }
        return false;
    }

    @Override
    public boolean usingSystemEnter() {
        if (storageFragment != null) {
            return storageFragment.usingSystemEnter();
        } else {
            return super.usingSystemEnter();
        }
    }

    @Override
    public boolean backToRootPath() {
        if (storageFragment == null) {
            return false;
        }
        // At either root path, ROOT_PATH or SECONDARY_ROOT_PATH, the method returns false without
        // moving. In every other case, including a null mCurrFolder, it steps back one level. It
        // returns true in split mode or when the host activity is not a FileManager, and false
        // inside FileManager outside split mode. The step back happens either way.
        if (storageFragment.mCurrFolder != null
            && (storageFragment.mCurrFolder.getPath().equals(ConfigConstants.ROOT_PATH)
            || storageFragment.mCurrFolder.getPath().equals(ConfigConstants.SECONDARY_ROOT_PATH))) {
            return false;
        } else {
            storageFragment.navigateBack(1);
            if (LayoutUtils.splitModeEnabled || !(storageFragment
                .getActivity() instanceof FileManager)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void cancelMulti() {
        if (storageFragment != null) {
            // Multi-select is cancelled before procForwardState runs on the fragment.
            storageFragment.cancelMultiMode();
            storageFragment.procForwardState();
        }
    }

    @Override
    public void finish() {

        // The restore runs before super.finish. Example: state 7 read in onCreate and pre state 2
        // from the arguments become the current and last state again.
        if (fromFileDetail) {
            FileListManager.getInstance().updateCurrState(previousSavedState);
            FileListManager.getInstance().setLastState(previousPreState);
        }
        super.finish();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (null != storageFragment) {
            storageFragment.onScrollToTop();
        }
    }


    /**
     * The class is non-static so it can reach handleCardUnmount. It wraps the intent in
     * CloudSafeIntent and acts only on the eject action.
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
        // An intent without a data URI is ignored; otherwise the URI path, the ejected volume's
        // mount point, is passed to the fragment.
        if (intent.getData() != null) {
            String path = intent.getData().getPath();
            if (storageFragment != null) {
                storageFragment.doAfterCardUnmount(path);
            }
        }
    }

    @Override
    public void clearFileFocus() {
        if (storageFragment != null) {
            storageFragment.clearFileFocus();
        }
    }

    private void readAutoUploadApp(Bundle bundle) {
        if (bundle != null) {
            String appName = bundle.getString("auto_upload_app");
            // An empty name is treated like a missing one, so an earlier value is never
            // overwritten with an empty string.
            if (!TextUtils.isEmpty(appName)) {
                autoUploadApp = appName;
            }
        }
    }

    /**
     * Whether the storage page shows the "my files" folder.
     */
    public boolean isMyFilePath() {
        // TextUtils.equals accepts a null current path without throwing, and a missing fragment
        // short-circuits to false.
        return storageFragment != null
            && TextUtils.equals(storageFragment.getCurrentPath(), ConfigConstants.MY_FILE_PATH);
    }
}
