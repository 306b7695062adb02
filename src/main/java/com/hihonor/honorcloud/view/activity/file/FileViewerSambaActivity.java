/*
 * Shows a full-screen FileViewSambaFragment for the path given in the "down_path" intent extra, in
 * a window whose action bar overlays the content. Key events go first to a KeyDispatcher. A back
 * key it does not take falls through to the default back handling, while eventKeyBackDown hands
 * back presses to the fragment. Bitmap loading work is shut down in onDestroy.
 */
package com.hihonor.honorcloud.view.activity.file;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.common3.AppInfo2;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.select.KeyDispatcher;
import strongbox.BitmapTaskManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.view.fragment.file.FileViewSambaFragment;

/**
 * LAN browsing file preview page
 */
public class FileViewerSambaActivity extends HiDiskBackBaseActivity implements KeyEventListener {
    public FileViewSambaFragment fileViewFragment;

    public KeyDispatcher keyHandler;
    public String downPath;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        enableWideColorGamut();
        int systemUIVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // Lets content lay out behind the status and navigation bars.
        systemUIVisibility |= (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
        Intent intent = getIntent();
        downPath = new CloudSafeIntent(intent).getStringExtra("down_path");
        setContentLayout();
        keyHandler = new KeyDispatcher(this);
        showFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapTaskManager.getInstance().shutdown();
    }

    @Override
    public void dealBackInvoked() {
        // A synthetic back press is offered to the dispatcher first; the default back handling
        // runs only if the dispatcher does not take it.
        if (keyHandler != null) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            if (keyHandler.handleKeyDown(KeyEvent.KEYCODE_BACK, event)) {
                return;
            }
        }
        super.onBackPressed();
    }

    private void showFragment() {
        fragmentManager = getFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        // An existing fragment instance is reused rather than created again.
        if (fileViewFragment == null) {
            fileViewFragment = new FileViewSambaFragment(downPath);
        }
        // The replace is not on the back stack, so back never leaves an empty container.
        fTransaction.replace(ResourceIds.fragment_container, fileViewFragment);
        fTransaction.commit();
    }

    public void setContentLayout() {
        setContentView(LayoutIds.file_viewer_layout_simple);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that AppInfo2 reports as consumed are swallowed before the dispatcher sees them.
        if (AppInfo2.isConsumedKey(keyCode)) {
            return true;
        }

        if (keyHandler != null && keyHandler.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        // Always reports back as handled and leaves the action to the fragment.
        fileViewFragment.keyBackPressed();
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyHandler != null) {
            handled = keyHandler.handleKeyDown(keyCode, event);
            if (handled) {
                return true;
            }
        }
        // A back key the handler does not take runs the default back handling and is reported
        // as handled; other keys are left unconsumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        super.onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyHandler != null) {
            // Key-up follows the same dispatcher-first rule as key-down.
            handled = keyHandler.handleKeyUp(keyCode, event);
        }
        if (handled) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void enableWideColorGamut() {
        Resources resources = getResources();
        // Wide colour mode is set only when the screen supports it; a missing resources or
        // configuration object leaves the default mode.
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }
        if (configuration.isScreenWideColorGamut()) {
            getWindow().setColorMode(android.content.pm.ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
    }
}
