/*
 * Full-screen host for a file preview fragment. onCreate requests an overlaid action bar, lets the
 * layout extend under the system bars, stores the screen size in AppState and then shows the
 * fragment. A back key press or the back-invoked callback goes to the fragment's keyBackPressed.
 */
package com.hihonor.honorcloud.view.activity.file;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.view.fragment.file.FilePreViewFragment;

import app.common3.AppInfo2;
import app.config.AppState;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;

public class FilePreViewerActivity extends HiDiskBackBaseActivity {
    public int screenWidth;
    public int screenHeight;

    public FilePreViewFragment previewFragment;
    public FragmentManager fragmentManager;

    private void showPreviewFragment() {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Reuses an existing fragment instance rather than creating another.
        if (previewFragment == null) {
            previewFragment = new FilePreViewFragment();
        }
        transaction.replace(ResourceIds.fragment_container, previewFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void dealBackInvoked() {
        if (previewFragment != null) {
            previewFragment.keyBackPressed();
        }
        super.dealBackInvoked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so it comes before any content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // ORs in the layout flags so the system UI bits already set are kept.
        int flags = systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Width goes to setMaxRetries and height to setRetryCount, as in FileViewerActivity.
        AppState.setMaxRetries(screenWidth);
        AppState.setRetryCount(screenHeight);

        int layoutResId = LayoutIds.file_viewer_layout_simple;
        setContentView(layoutResId);

        showPreviewFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.file_previewer_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Blocked keys are consumed with no action. Back is sent to the fragment and consumed, so
        // the activity does not finish from here.
        if (AppInfo2.isKeyBlocked(keyCode)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            previewFragment.keyBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
