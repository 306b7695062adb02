/*
 * Full-screen viewer that hosts a file view fragment built from HiDiskCommonUtil.getFileList, with
 * a bottom navigation view sized to the system navigation bar. onCreate sets the window modes,
 * inflates the layout, prepares the bottom view and a KeyDispatcher, and reads the caller from the
 * key_from extra. It then shows the fragment and registers a receiver that finishes the viewer
 * when the storage holding the current file is unmounted. Key and back events reach the
 * KeyDispatcher first, and file-picker launches are tracked in PageStackManager between onCreate
 * and onDestroy.
 */
package com.hihonor.honorcloud.view.activity.file;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.select.KeyDispatcher;

import app.view.ViewUtil;

import java.util.ArrayList;

import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;

import app.log3.FileLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.cloudfile.FileListManager;

import app.common3.AppInfo2;

import app.config.AppState;

import storage.PendingState;

import model.FileItem;

import broadcast.LocalBroadcastHelper;

public class FileViewerActivity extends HiDiskSecBaseActivity implements KeyEventListener {
    public FragmentManager fragmentManager;

    public View bottomNavigationView = null;

    public FileViewFragment fileViewFragment = null;

    public KeyDispatcher keyHandler;

    public BroadcastReceiver mediaReceiver;


    /**
     * Caller tag from key_from; it decides whether onCreate adds the activity to PageStackManager
     * and whether onDestroy removes it.
     */
    public String fromSource;

    public int screenWidth;

    public int screenHeight;

    private void showFileViewFragment() {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The list is read only when the fragment is first created; a reused fragment keeps its
        // original list.
        ArrayList<FileItem> fileList = HiDiskCommonUtil.getFileList();

        if (fileViewFragment == null) {
            fileViewFragment = new FileViewFragment(fileList);
        }

        transaction.replace(ResourceIds.fragment_container, fileViewFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Unlike setBottomViewVisible, this does not apply the landscape rule again, so passing false
     * shows the view even in landscape.
     */
    public void setBottomViewHidden(boolean hidden) {
        if (bottomNavigationView == null) {
            FileLog.error("FileViewerActivity", "bottomNavigationViewHandle():bottomNavigationView is null");
            return;
        }
        if (hidden) {
            bottomNavigationView.setVisibility(View.GONE);
        } else {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports whether the fragment's current image is zoomed; it needs fileViewFragment to be set,
     * and onDestroy clears it.
     */
    public boolean isFragmentReady() {
        return fileViewFragment.isCurrentImageZoomed();
    }

    @Override
    public void dealBackInvoked() {
        // Builds a back key-down and sends it through onKeyEventDown, so the KeyDispatcher gets
        // the first chance before the fall-back to onBackPressed.
        onKeyEventDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        super.dealBackInvoked();
    }

    public void initBottomView() {
        // 初始化底部导航栏
        findBottomView();
        // The view must be found first, because sizing and landscape hiding each log and return
        // when it is null.
        updateBottomViewHeight();
        hideBottomViewInLandscape();
    }

    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        // Back is always consumed here and handled by the fragment.
        fileViewFragment.keyBackPressed();
        return true;
    }

    public void findBottomView() {
        bottomNavigationView = ViewUtil.findActivityView(this, ResourceIds.view_bottom);
    }

    public Bundle getCurrentContent() {
        return fileViewFragment.getBundle4GlobalCollect();
    }

    public void setLayout() {
        int layoutResId = LayoutIds.file_viewer_layout;
        setContentView(layoutResId);
    }

    /**
     * The only way to the framework's menu refresh, since invalidateOptionsMenu below is
     * overridden.
     */
    public void invalidateOptionsMenuSuper() {
        super.invalidateOptionsMenu();
    }

    /**
     * Does nothing, so menu refreshes asked of this activity are ignored unless they go through
     * invalidateOptionsMenuSuper.
     */
    @Override
    public void invalidateOptionsMenu() {
    }

    private IntentFilter createMediaFilter() {
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Unmount broadcasts carry a file: URI, and an IntentFilter without a data scheme does not
        // match intents that have data, so the receiver needs this scheme to fire.
        mediaFilter.addDataScheme("file");
        return mediaFilter;
    }

    @Override
    public boolean isClickHomeFinishActivity() {
        // With no fragment, home finishes the activity; otherwise home does not finish it only
        // while an archive is shown and the file list manager is in rename state.
        if (fileViewFragment == null) {
            return true;
        }
        return !(fileViewFragment.isShowArchiveFile2() && FileListManager.getInstance().isRenameState());
    }

    public void updateBottomViewHeight() {
        if (bottomNavigationView == null) {
            FileLog.error("FileViewerActivity", "modifyTopAndBottom():bottomNavigationView is null");
            return;
        }
        // Sets the height to the navigation bar height: a 126px bar makes the bottom view 126px
        // tall.
        int navigationBarHeight = HiDiskCommonUtil.getNavigationBarHeight(this);

        ViewGroup.LayoutParams layoutParams = bottomNavigationView.getLayoutParams();
        layoutParams.height = navigationBarHeight;
        bottomNavigationView.setLayoutParams(layoutParams);
    }

    public void setBottomViewVisible(boolean enabled) {
        if (bottomNavigationView == null) {
            FileLog.error("FileViewerActivity", "onChangeBackground():bottomNavigationView is null");
            return;
        }
        // Visibility is set first and the landscape rule applied after, so in landscape the view
        // always ends up GONE.
        bottomNavigationView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        hideBottomViewInLandscape();
    }

    /**
     * Switches the window to wide color gamut only when the screen supports it; missing resources
     * or configuration leave the default mode.
     */
    public final void setWideColorMode() {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }
        if (configuration.isScreenWideColorGamut()) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
    }

    public void hideBottomViewInLandscape() {
        if (bottomNavigationView == null) {
            FileLog.error("FileViewerActivity", "viewHide():bottomNavigationView is null");
            return;
        }
        Resources resources = getResources();

        // Only hides the view; going back to portrait does not show it again here.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Judging portrait or landscape
        int orientation = getResources().getConfiguration().orientation;
        // Only portrait refreshes the height; in landscape this method leaves the bottom view's
        // size and visibility unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Setting the navigation bar height
            updateBottomViewHeight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so it comes before setContentView in setLayout.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        FileLog.info("FileViewerActivity", "onCreate start");

        setWideColorMode();
        // The soft keyboard neither resizes nor pans this layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int flags = systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        AppState.setMaxRetries(screenWidth);
        // Width goes to setMaxRetries and height to setRetryCount.
        AppState.setRetryCount(screenHeight);

        setLayout();

        // Must follow setLayout, because the bottom view is looked up in the inflated layout.
        initBottomView();

        keyHandler = new KeyDispatcher(this);
        Intent intent = getIntent();
        SafeIntent safeIntent = new CloudSafeIntent(intent);
        fromSource = safeIntent.getStringExtra("key_from");

        showFileViewFragment();

        if (mediaReceiver == null) {
            mediaReceiver = new MediaUnmountReceiver();
        }
        // Registered as exported so the system's media broadcasts reach it; onDestroy unregisters
        // it.
        registerReceiver(mediaReceiver, createMediaFilter(), RECEIVER_EXPORTED);

        // Picker launches are tracked in the page stack, and a strong_box pick origin also starts
        // the screen observer.
        if (HiDiskCommonUtil.isFromFilePicker(fromSource)) {
            PageStackManager.getInstance().addActivity(this);
            mPickFrom = safeIntent.getStringExtra("key_pick_from");
            if ("strong_box".equals(mPickFrom)) {
                initScreenObserver(this);
            }
        }
        hideBottomViewInLandscape();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.info("FileViewerActivity", "onDestroy start");
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
            // Unregistered from both the context and LocalBroadcastHelper.
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(mediaReceiver);
        }

        if (HiDiskCommonUtil.isFromFilePicker(fromSource)) {
            PageStackManager.getInstance().removeActivity(this);
        }

        // Cleared so the receiver and the other methods find no fragment after destruction.
        this.fileViewFragment = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppInfo2.isKeyBlocked(keyCode)) {
            return true;
        }
        // Blocked keys are consumed; after that the KeyDispatcher may claim the key before the
        // framework's default handling.
        if (keyHandler != null && keyHandler.handleKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Any key the dispatcher does not claim is treated as back: super.onBackPressed runs and
        // the event is consumed.
        if (keyHandler != null && keyHandler.handleKeyDown(keyCode, event)) {
            return true;
        }

        super.onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null && keyHandler.handleKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setStrongBoxScreenExpried(boolean screenExpired) {
        super.setStrongBoxScreenExpried(screenExpired);
        // Also copies the expiry flag into PendingState's enabled state.
        PendingState.getInstance().setEnabled(screenExpired);
    }


    public class MediaUnmountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null) {
                return;
            }

            // Finishes only when the unmounted path is a prefix of the file being viewed:
            // unmounting /storage/sdcard1 closes a view of /storage/sdcard1/DCIM/a.jpg but not one
            // of /storage/emulated/0/a.jpg. With no data URI, or no current file, nothing happens.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                String accPath = null;
                Uri data = safeIntent.getData();
                if (data != null) {
                    accPath = data.getPath();
                }

                if (fileViewFragment != null && fileViewFragment.getCurrentFilePath() != null) {
                    String filePath = fileViewFragment.getCurrentFilePath();
                    if (accPath == null || !filePath.startsWith(accPath)) {
                        return;
                    }
                    finish();
                }
            }
        }
    }
}
