/*
 * Hosts a LabelFragment in a split-mode proxy and keeps the shared FileListManager state
 * consistent around it. onCreate builds the inner fragment and passes on the arguments. Depending
 * on "key_from", it forces the current state to 0, and on entry from a file detail page it first
 * saves the previous state and detail state so that finish can write them back.
 * onContentViewCreated then adds the fragment to the content container. Key events, cancelling
 * multi-select, clearing focus, scroll-to-top and system-enter checks are all forwarded to it. On
 * destroy the label-page flag is cleared and state 12 is reset to 0.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.label;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.LayoutIds;

import app.cloudfile.FileListManager;

import app.path.PathUtils;

/**
 * LabelFragment Proxy Class
 */
public class LabelFragmentProxy extends FragmentProxy {
    public FragmentManager fragmentManager;

    public LabelFragment labelFragment;

    /**
     * Package name taken from the "auto_upload_app" argument; it stays null when that argument is
     * missing or empty.
     */
    public String autoUploadApp = null;

    /**
     * Manager state captured just before it is forced to 0 on entry from file detail; -1 means it
     * was never captured.
     */
    public int previousState = -1;

    /**
     * Taken from "key_from_detail_pre_state", keeping -1 when that key is absent.
     */
    public int previousDetailState = -1;

    /**
     * Set only on the file-detail entry path, and gates the restore of both saved states in
     * finish.
     */
    public boolean restoreFromFileDetail = false;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.local_label_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View view) {
        if (getActivity() == null) {
            FileLog.debug("LabelFragmentProxy", "initFragment: getActivity fragView is null.");
            return;
        }
        fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ResourceIds.content, labelFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void cancelMulti() {
        // Without an inner fragment, cancelling does nothing; otherwise multi mode is left before
        // procForwardState runs.
        if (labelFragment != null) {
            labelFragment.cancelMultiMode();
            labelFragment.procForwardState();
        }
    }

    @Override
    public void finish() {
        // 回到对应页面时，重设一下模式
        if (restoreFromFileDetail) {
            // The restore runs before super.finish. For example, entering from detail while the
            // state is 5 with pre-state 3 sets the current state back to 5 and the last state to
            // 3.
            FileListManager.getInstance().updateCurrState(previousState);
            FileListManager.getInstance().setLastState(previousDetailState);
        }
        super.finish();
    }

    @Override
    public Fragment getCurrentFragment() {
        return labelFragment;
    }

    @Override
    public void clearFileFocus() {
        if (labelFragment != null) {
            labelFragment.clearFileFocus();
        }
    }

    public final void readAutoUploadApp(Bundle bundle) {
        if (bundle != null) {
            String pkg = bundle.getString("auto_upload_app");
            // An empty string counts as missing, so it never overwrites a value that is already
            // stored.
            if (!TextUtils.isEmpty(pkg)) {
                autoUploadApp = pkg;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        labelFragment = new LabelFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            labelFragment.setArguments(bundle);
            String from = bundle.getString("key_from");
            // A missing or empty source resets the state to 0 without saving anything; any source
            // other than "key_from_file_detail" leaves the state untouched.
            if (TextUtils.isEmpty(from)) {
                FileListManager.getInstance().updateCurrState(0);
            } else if ("key_from_file_detail".equals(from)) {
                // This must be read before updateCurrState(0) below, otherwise the saved value
                // would already be 0.
                previousState = FileListManager.getInstance().getState();
                previousDetailState = bundle.getInt("key_from_detail_pre_state", previousDetailState);
                restoreFromFileDetail = true;
                FileListManager.getInstance().updateCurrState(0);
            }
        }
        // Called even with a null bundle, which readAutoUploadApp ignores.
        readAutoUploadApp(bundle);
        IntentFilter ejectFilter = new IntentFilter();
        ejectFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        ejectFilter.addDataScheme("file");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (labelFragment != null) {
            // Saves the inner fragment's current folder under "curr_dir" along with a rebuild
            // flag; nothing is written if the fragment does not exist.
            outState.putString("curr_dir", PathUtils.toPathString(labelFragment.mCurrFolder));
            outState.putBoolean("isStorageActivityRebuild", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ConfigConstants.setLabelPageShowing(false);

        // Only state 12 is reset to 0; any other state left at destruction is kept.
        if (FileListManager.getInstance().getState() == 12) {
            FileListManager.getInstance().updateCurrState(0);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (labelFragment != null) {
            return labelFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (labelFragment != null) {
            return labelFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (labelFragment != null) {
            labelFragment.onScrollToTop();
        }
    }

    @Override
    public boolean usingSystemEnter() {
        // The inner fragment decides when it exists; otherwise the base proxy's answer is used.
        if (labelFragment != null) {
            return labelFragment.usingSystemEnter();
        }
        return super.usingSystemEnter();
    }

}
