/*
 * Main file-manager activity. It holds startup behind a privacy-agreement screen, builds the
 * bottom tabs, and sends launch intents, keys, menus and drag-and-drop results to the current tab
 * fragment. It also tears shared caches down on destroy. onCreate and initActionBar check the
 * agreement and either build the tabs at once or hide the action bar until onAgreementResult
 * receives the accepted value; the same setup and a delayed REMOVE_DIALOG message then follow.
 * MessageHandler, a weakly held handler, runs the post-agreement steps, while worker threads and
 * TaskExecutor tasks do permission-dependent cleanup, receiver registration and cache warm-up.
 * Most behaviour branches on LayoutUtils.splitModeEnabled, and the pad browser tab at index 3 is
 * added only on foldable layouts.
 */
package com.hihonor.honorcloud.filemanager;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.interfaces.CancelSelectListener;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentActionBarListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.presenter.file.receiver.NetworkConnectReceiver;
import com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource.CommonSourceFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFileFragmentProxy;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.activity.search.SearchRecentActivity;
import com.hihonor.honorcloud.view.activity.search.SearchTabActivity;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.MyFileGuideFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.distributed.BrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import app.filemanager.app.FileManagerApplication;
import app.bitmap.LocalBitmapCache;
import broadcast.LocalBroadcastHelper;
import app.filecache.FileCacheHelper;
import app.filecache.PairLruCache;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.config.CloudConfig;
import app.continuity.ContinueManager;
import app.drag.DragBaseListener;
import app.fragment.factory.FragmentFactory;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.label.LabelDataController;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.ui.FileChangeListener;
import app.cache2.DiskPdfCache;
import app.permission.PermissionAuthHolder;
import app.text.PinyinEngine;
import app.log2.LogMaskUtil;
import app.res3.ColorIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.res3.ResourceIds;
import app.resources.StringIds2;
import app.thread2.SafeBoxRenameThread;
import app.samba.SambaUtil;
import app.file2.RecentlyDeletedManager;
import app.file2.ScanRefreshManager;
import app.feature.SpanLayoutHelper;
import app.file4.ScanState;
import app.scan3.StoragePathManager;
import strongbox.StrongBoxManager;
import app.tip.BottomStatusManager;
import app.tip.TipWindow;
import app.toast.ToastUtils;
import app.filemanager.ui.FileDisplayUtils;
import app.filemanager.ui.FragmentNavigator;
import app.util3.CloudPrefs;
import app.util3.DefaultApkSpUtil;
import app.util3.DrmUtils;
import app.util3.CommonUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.NetworkUtils;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.util3.ShareElementTransitionUtils;
import view.OrientationUtil;
import app.view.NotchUtils;
import app.view.ViewUtil;
import app.widget.WidgetUtils;
import app.card.WidgetInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理器主Activity
 */
@SuppressWarnings({"OvershadowLocalVariable", "FieldCanBeLocal"})
public class FileManager extends OriginalFileManager implements
    View.OnFocusChangeListener, View.OnClickListener, ImgPathClickListener.CancelMultiListener,
    ViewTreeObserver.OnGlobalLayoutListener, FileManagerExplicitBehaviorFragment.AgreementExplicit,
    EditDisableMaskShower.EditDisableOtherObserver {
    private static final String TAG = "FileManager";

    // 由外部转发的按键码，真实按键码取自KeyEvent
    private static final int EXTRA_KEYCODE_FAKE = -100;

    // Receiver that registerNetworkReceiver registers on netWorkThread; onDestroy unregisters it
    // only when isReceived is set.
    private NetworkConnectReceiver networkReceiver;
    // Set by checkDisagreeIntent when the launch intent carries the disagree action.
    // handleHiShareClick clears it before opening its page, so that page opens at most once per
    // flag.
    private boolean disagreeFlag = false;
    // Folder extra read in onCreate. onResume switches to tab 2 while it is non-null and then
    // clears it. setupTabs uses it as curr_dir for the tabs added after the recent tab.
    private String openFilePath = null;
    // Handler for the delayed connectivity check in mNetWorkDow; onDestroy removes all its
    // callbacks so a pending check never runs after destroy.
    private Handler handler2 = new Handler();
    private View overlayView = null;

    // Last display rotation seen by the foldable orientation listener. -1 means none seen yet, so
    // the first callback only records the rotation.
    private int lastOrientation = -1;
    // Thread and handler pair on which networkReceiver's onReceive runs instead of the main
    // thread; onDestroy quits the thread.
    private HandlerThread netWorkThread;
    private Handler netWorkHandler;
    // One-element flag shared by showDragDoneDialog, the negative button and DragDismissListener.
    // It is reset to false whenever a dialog is built, and only the negative button sets it to
    // true.
    private final boolean[] isPositiveClick = new boolean[1];
    // Set to true by startInitThread when storage permission is missing, or by setSearchState;
    // isSearchPending returns it.
    private boolean isSearching = false;
    // Guards registerNetworkReceiver so the onCreate background task registers at most once, and
    // tells onDestroy whether there is a receiver to unregister.
    private boolean isReceived = false;
    // The same guard for mNetWorkDow: set after it is registered in the onCreate task and checked
    // in onDestroy before unregistering.
    private boolean mHashRecivedNetWork = false;
    // Restarts cloud sync after a connectivity change. The sync status and network state are read
    // 500 ms after the broadcast, in a callback posted to handler2.
    private final BroadcastReceiver mNetWorkDow = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                handler2.postDelayed(() -> {
                    int err = CloudSyncManager.getInstance().getSyncStatus();
                    boolean wifi = NetworkUtils.isWifiConnected(getBaseContext());
                    boolean mobile = NetworkUtils.isCellularConnected(getBaseContext());
                    FileLog.i(TAG, "mNetWork():errorCode = " + err);
                    FileLog.i(TAG, "mNetWork():wifiNetwork = " + wifi);
                    FileLog.i(TAG, "mNetWork():mobileNetwork = " + mobile);
                    // Status 101 restarts sync only on Wi-Fi; status 102 restarts it on Wi-Fi or
                    // cellular; any other status leaves sync alone. The status is set to -1 before
                    // cloudSync2 runs. Example: status 101 with only cellular connected does
                    // nothing.
                    switch (err) {
                        case 101:
                            if (wifi) {
                                CloudSyncManager.getInstance().setSyncStatus(-1);
                                CloudSyncManager.getInstance().cloudSync2(false, true);
                            }
                            break;
                        case 102:
                            if (wifi || mobile) {
                                CloudSyncManager.getInstance().setSyncStatus(-1);
                                CloudSyncManager.getInstance().cloudSync2(false, true);
                            }
                            break;
                        default:
                            break;
                    }
                }, 500L);
            }
        }
    };

    // Drag listener for the decor view. onCreate creates a fresh instance right before calling
    // setupDragListener, so the lazy creation there only runs for other callers.
    private DragBaseListener dragBaseListener;

    // Created during field initialisation, so it is bound to the looper of the thread that
    // constructs the activity; it holds the activity only weakly.
    private MessageHandler msgHandler = new MessageHandler(this);

    // The one drag-done dialog. showDragDoneDialog dismisses any dialog still showing before it
    // builds a new one, and onDestroy dismisses it.
    private HnDialogInterface mDragDialog;

    // Local-broadcast receiver, registered in onResume and unregistered in onPause; the instance
    // is created once and reused.
    private BroadcastReceiver mSearchReceiver;

    // Flags read by dispatchKeyEvent. isTouch is cleared on every touch dispatch and set on every
    // key down. isKeyReport becomes true on the first D-pad or Tab key down, and this class never
    // resets it.
    private boolean isKeyReport = false;
    private boolean isTouch = false;

    // Agreement fragment shown in the container by onCreate; while it is visible, key events go to
    // it instead of to the tabs.
    private FileManagerExplicitBehaviorFragment fmExplicitbehFragment;
    private View fragmentContainer;
    // Created only on foldable layouts in onCreate, and enabled only if it can detect orientation;
    // onDestroy disables it under the same layout check.
    private OrientationEventListener orientationListener;

    /***
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // returns.
        if (currentFocus == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        currentFocus.clearFocus();
    }

    // Each call starts a new thread. onResume calls it on every resume once the agreement is
    // confirmed, and both agreement paths call it too. With storage permission it schedules
    // INIT_OTHER_APP after 1000 ms and deletes the Samba root folder if one is reported. Without
    // permission it marks a search as pending and sends MSG_SETSTORAGE so the handler runs the
    // permission check. Either way it then refreshes the display scale and starts the pinyin
    // engine, logging any Throwable from that.
    private void startInitThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PermissionAuthHolder.getAuth().hasStoragePermission(FileManager.this)) {
                    msgHandler.sendEmptyMessageDelayed(MessageHandler.INIT_OTHER_APP, 1000);
                    // 删除Samba挂载目录
                    String sambaRootDir = SambaUtil.getSambaRootDir();
                    if (sambaRootDir != null) {
                        File sambaRootFile = new File(sambaRootDir);
                        CommonUtil.deleteDir(sambaRootFile);
                    }
                } else {
                    isSearching = true;
                    msgHandler.sendEmptyMessage(MessageHandler.MSG_SETSTORAGE);
                }
                // Runs on the worker thread and reads metrics from AppState's current activity,
                // which onCreate sets to this activity.
                updateDisplayDensity();
                try {
                    PinyinEngine.initInstance();
                } catch (Throwable e) {
                    FileLog.e(TAG, "initInstance error");
                }
            }
        }).start();
    }

    // Back handling used by dealBackInvoked. It builds a back key-down and follows the same chain
    // as onKeyDown: the agreement fragment first, then finish when there is no pager, then the
    // current fragment's KeyEventListener. If the fragment does not consume the key, onBackPressed
    // runs. Every path returns true except the agreement fragment's own result.
    private boolean onKeyDownForBack() {
        FileLog.i(TAG, "onKeyDownForBack is click");
        // Outside split mode the selection and multi-select flags are set before any handler runs,
        // as in onKeyDown.
        if (!LayoutUtils.splitModeEnabled) {
            HiDiskCommonUtil.setSelectionMode(true);
            HiDiskCommonUtil.setMultiSelect(true);
        }
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (fmExplicitbehFragment != null && fmExplicitbehFragment.isVisible()) {
            return fmExplicitbehFragment.handleKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
        }
        if (mViewPager == null) {
            finish();
            return true;
        }
        Fragment fragment = getCurrentFragment2();
        if (fragment != null && fragment instanceof KeyEventListener) {
            if (!((KeyEventListener) fragment).onKeyEventDown(KeyEvent.KEYCODE_BACK, keyEvent)) {
                onBackPressed();
            }
            return true;
        }
        super.onBackPressed();
        return true;
    }

    // Defaults to true when the current tab is not a KeyEventListener; dispatchKeyEvent sends a
    // key-up to onKeyUp only when this is false.
    private boolean usingSystemEnter() {
        Fragment fragment = getCurrentFragment2();
        if (fragment != null && fragment instanceof KeyEventListener) {
            return ((KeyEventListener) fragment).usingSystemEnter();
        }
        return true;
    }

    private void onTabResult(int requestCode) {
    }

    // Worker that only asks for the Samba mount path; startCacheThread starts it from onCreate.
    private static class InitThread extends Thread {
        @Override
        public void run() {
            SambaUtil.getSambaMountPath();
        }
    }

    // Handler that runs the startup steps. Messages can arrive after the activity is gone, so it
    // holds the activity in a WeakReference. If the activity has been collected, every queued
    // message is dropped; if it is finishing, the message is ignored.
    private static class MessageHandler extends Handler {
        static final int REMOVE_DIALOG = 0x01;
        public static final int INSTALL_FILESHARITCLE = 0x02;
        public static final int INIT_OTHER_APP = 0x03;
        static final int MSG_AGREE = 0x04;
        static final int MSG_DISAGREE = 0x05;
        static final int MSG_SETSTORAGE = 0x07;
        private WeakReference<FileManager> mFileManager;

        public MessageHandler(FileManager fileManager) {
            mFileManager = new WeakReference<>(fileManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileManager activity = (mFileManager == null ? null : mFileManager.get());
            if (activity == null) {
                Handler handler = msg.getTarget();
                handler.removeCallbacksAndMessages(null);
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Sent 1000 ms after onCreate when the agreement is already confirmed, or after
                // onAgreementResult accepts. It flushes pending tabs, starts init work if the
                // agreement holds, then runs the version and strong-box setup.
                case REMOVE_DIALOG:
                    activity.flushPendingTabs();
                    if (AppManager.getInstance().checkAgreementState()) {
                        activity.startInitThread();
                    }
                    activity.checkVersionAndSetup();
                    break;
                case INSTALL_FILESHARITCLE:
                case INIT_OTHER_APP:
                    break;
                // Repeats the agreement steps of onAgreementResult without building tabs: agree
                // flag, AppManager confirmation, permission check, init thread, the confirmation
                // broadcast and the share detail page.
                case MSG_AGREE:
                    // 处理同意隐私协议的逻辑
                    HiDiskCommonUtil.setAgreeFlag(true);

                    // 通知 AppManager 协议已确认
                    AppManager.getInstance().confirmAgreement(true);

                    // 检查存储权限
                    PermissionAuthHolder.getAuth().checkStoragePermission(activity);

                    // 初始化其他组件
                    activity.startInitThread();

                    sendEmptyMessage(INSTALL_FILESHARITCLE);

                    // 使用 LocalBroadcastHelper 广播隐私协议确认消息
                    Intent inte = new Intent();
                    inte.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
                    LocalBroadcastHelper localBroadcastHelper =
                        LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext());
                    localBroadcastHelper.sendBroadcast(inte);

                    activity.handleHiShareClick();
                    break;
                case MSG_DISAGREE:
                    // 拒绝隐私协议时关闭文件管理
                    activity.finish();
                    break;
                // Any other code, MSG_SETSTORAGE included, goes to handleStorageMessage.
                default:
                    handleStorageMessage(msg, activity);
                    break;
            }
        }

        /**
         * For MSG_SETSTORAGE, which startInitThread sends when permission is missing, runs the
         * storage-permission check on the handler's thread; other codes are ignored.
         */
        private static void handleStorageMessage(Message msg, FileManager activity) {
            switch (msg.what) {
                case MSG_SETSTORAGE:
                    PermissionAuthHolder.getAuth().checkStoragePermission(activity);
                    break;
                default:
                    break;
            }
        }

    }

    // The activity's own back handling runs before the superclass's, so fragments and the
    // agreement page see the back first.
    @Override
    public void dealBackInvoked() {
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    // Result of parseLaunchInfo. curDir stays null and tab stays 0 unless a launch branch sets
    // them; setupTabs turns a null folder into the default path.
    protected static class LaunchInfo {
        String curDir;
        int tab;
    }

    // A fragment can be both a FileBrowserFragment and a FragmentProxyAction; in that case both
    // cancellations run.
    @Override
    public void cancelMulti() {
        Fragment fragment = getCurrentFragment2();
        if (fragment instanceof FileBrowserFragment) {
            FileBrowserFragment currentFragment = (FileBrowserFragment) fragment;
            currentFragment.cancelMultiMode();
            currentFragment.procForwardState();
        }
        if (fragment instanceof FragmentProxyAction) {
            ((FragmentProxyAction) fragment).cancelMulti();
        }
    }

    // Starts the framework search with an empty query and curr_dir "/all", and always reports the
    // request as handled; onKeyDown calls it for the search key.
    @Override
    public boolean onSearchRequested() {
        final Bundle appSearchData = new Bundle();
        appSearchData.putString("curr_dir", "/all");
        startSearch("", false, appSearchData, false);
        return true;
    }

    // Returns the right pane of the current split proxy when it is a StorageFragment, otherwise
    // null.
    private StorageFragment getStorageFragment() {
        Fragment fg = getCurrentFragment2();
        if (fg instanceof FragmentProxyAction) {
            Fragment rightFragment = ((FragmentProxyAction) fg).getRightFragment();
            if (rightFragment instanceof StorageFragment) {
                return (StorageFragment) rightFragment;
            }
        }
        return null;
    }

    // After a drag paste, shows the new content in place or opens the drag-done dialog.
    // onConfigurationChanged pairs display mode 3 with split mode and 1 with its absence. Mode 3,
    // storage pane: read-only shows the dialog, another folder is navigated to, and the same
    // folder leaves multi-select in FileListManager state 11 or refreshes. A guide pane opens the
    // root path in the pad browser. In mode 1 the mine tab refreshes when the destination is the
    // root path; otherwise the storage page opens. All other cases show the dialog.
    @Override
    public void doAfterDragDataPaste(int newSize, String olderDestPastePath, String destPastePath) {
        if (AppState.getDisplayMode() == 3) {
            Fragment fg = getCurrentFragment2();
            if (fg instanceof FragmentProxyAction) {
                Fragment rightFragment = ((FragmentProxyAction) fg).getRightFragment();
                if (rightFragment instanceof StorageFragment) {
                    StorageFragment fragment = getStorageFragment();
                    if (fragment != null) {
                        if (fragment.isReadOnlyLocation()) {
                            showDragDoneDialog(newSize, olderDestPastePath, destPastePath);
                            return;
                        }
                        if (fragment.getCurrentPath() == null || !fragment.getCurrentPath().equals(destPastePath)) {
                            fragment.navigateTo(destPastePath);
                            return;
                        }
                        // "isInSambaFolder" is a sentinel destination. For it the storage branch
                        // falls through, the guide check fails, and the method ends at the dialog.
                        if (!"isInSambaFolder".equals(destPastePath)) {
                            if (FileListManager.getInstance().getState() == 11) {
                                fragment.cancelMultiMode();
                                FileListManager.getInstance().updateCurrState(0);
                            } else {
                                fragment.refresh();
                            }
                            return;
                        }
                    }
                }
                if (rightFragment instanceof MyFileGuideFragment) {
                    Intent intent = new Intent();
                    intent.putExtra("curr_dir", ConfigConstants.rootPath);
                    intent.putExtra("FRAGMENT_TYPE", 1);
                    intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                    selectPadBrowserPath(ConfigConstants.rootPath);
                    PadBrowserFragment.splitManager.switchTo(intent);
                    return;
                }
            }
        } else if (AppState.getDisplayMode() == 1) {
            if (getMineFragment() != null && ConfigConstants.rootPath.equals(
                destPastePath)) {
                getMineFragment().refresh();
            } else {
                Intent intent = new Intent(this, StorageActivity.class);
                intent.putExtra("curr_dir", destPastePath);
                startActivity(intent);
            }
            return;
        }
        showDragDoneDialog(newSize, olderDestPastePath, destPastePath);
    }

    // Destination folder for dropped files. In mode 3 the storage pane's current path wins unless
    // it is the Samba sentinel or read-only. The guide pane and mode 1 both give the root path;
    // anything else gets the default destination. Example: a read-only storage pane in mode 3
    // returns ConfigConstants.getDefaultDestPath().
    @Override
    public String getDestFolderPath() {
        if (AppState.getDisplayMode() == 3) {
            Fragment fg = getCurrentFragment2();
            if (fg instanceof FragmentProxyAction) {
                Fragment rightFragment = ((FragmentProxyAction) fg).getRightFragment();
                if (rightFragment instanceof StorageFragment) {
                    StorageFragment fragment = (StorageFragment) rightFragment;
                    if (fragment != null && !"isInSambaFolder".equals(fragment.getCurrentPath())
                        && !fragment.isReadOnlyLocation()) {
                        return fragment.getCurrentPath();
                    }
                }
                if (rightFragment instanceof MyFileGuideFragment) {
                    return ConfigConstants.rootPath;
                }
            }
        } else if (AppState.getDisplayMode() == 1) {
            return ConfigConstants.rootPath;
        }
        return ConfigConstants.getDefaultDestPath();
    }

    // Positive button of the drag-done dialog. In split mode it opens the destination in the pad
    // browser and does not call dismiss itself. Otherwise it dismisses the dialog, starts a
    // directory view intent limited to the file-manager package, and marks the jump as coming from
    // a drag.
    private class DragPosBtnListener implements DialogInterface.OnClickListener {

        private String dirPath;
        private ToastUtils toast;
        private Activity activity;

        public DragPosBtnListener(String path, ToastUtils toast, Activity activity) {
            this.dirPath = path;
            this.toast = toast;
            this.activity = activity;
        }

        private void openDirectory(String path) {
            Intent intent = new Intent();
            intent.putExtra("curr_dir", path);
            intent.putExtra("FRAGMENT_TYPE", 1);
            intent.putExtra("FRAGMENT_MAIN_VIEW", true);
            selectPadBrowserPath(path);
            PadBrowserFragment.splitManager.switchTo(intent);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (LayoutUtils.splitModeEnabled) {
                    openDirectory(dirPath);
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setType("filemanager.dir/*");
                    intent.setPackage("com.hihonor.filemanager");
                    intent.putExtra("curr_dir", dirPath);
                    activity.startActivity(intent);
                    ConfigConstants.setJumpFromDrag(true);
                }
            } catch (RuntimeException e) {
                FileLog.e(TAG, "DragPosBtnListener onClick RuntimeException");
                if (e instanceof ActivityNotFoundException || e instanceof NullPointerException) {
                    if (toast != null) {
                        toast.showResToast(StringIds2.open_failure_msg,
                            android.widget.Toast.LENGTH_SHORT);
                    } else {
                        toast = new ToastUtils();
                        toast.showResToast(StringIds2.open_failure_msg,
                            android.widget.Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    private class DragDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!isPositiveClick[0]) {
                dialog.dismiss();
            }
        }
    }

    // Builds a new drag-done dialog for newSize pasted items, and shows nothing for a null
    // destination. The message is a quantity string chosen by newSize, so 1 and 5 items may pick
    // different plural forms. A dialog still showing is dismissed first, so mDragDialog only ever
    // holds one.
    private void showDragDoneDialog(int newSize, String olderDestPastePath, String destPastePath) {
        if (destPastePath == null) {
            FileLog.i(TAG, "destPastePath == null");
            return;
        }
        String patsiteDialogTitle = getResources().getQuantityString(
            StringRes2.hidisk_dragfiles_save_path_msg_new_feature_x,
            newSize, "EXAMPLE");
        StringBuilder dialogBodyContent = new StringBuilder(patsiteDialogTitle);
        isPositiveClick[0] = false;
        if (mDragDialog != null && mDragDialog.isShowing()) {
            mDragDialog.dismiss();
            mDragDialog = null;
        }
        mDragDialog = WidgetBuilder.createDialog(this);
        mDragDialog.setTitle(StringIds2.dragfiles_transport_done);
        mDragDialog.setMessage(dialogBodyContent.toString());
        mDragDialog.setPositiveButton(StringResources.lookat, new DragPosBtnListener(
            destPastePath, localDiskToast, FileManager.this));
        mDragDialog.setNegativeButton(StringIds2.dragfiles_btn_ok,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isPositiveClick[0] = true;
                }
            });

        mDragDialog.setOnDismissListener(new DragDismissListener());
        mDragDialog.show();
    }

    // Puts the listener on the decor view so drops anywhere in the window reach DragBaseListener;
    // the instance is created lazily and reused.
    public void setupDragListener() {
        if (dragBaseListener == null) {
            dragBaseListener = new DragBaseListener(this);
        }
        getWindow().getDecorView().setOnDragListener(dragBaseListener);
    }

    // Switches to the browser tab; when its fragment is a CategoryFragment, that fragment becomes
    // the click listener for the action bar's start icon. The cast requires the fragment to
    // implement View.OnClickListener. It returns early without mTabsAdapter or a fragment, and
    // onActivityResult calls it after request 22.
    public void setupActionBarIcon() {
        switchTab(ConfigConstants.getBrowserTab());
        if (mTabsAdapter == null) {
            return;
        }
        Fragment fragment = mTabsAdapter.getTabInfo(ConfigConstants.getBrowserTab()).fragment;
        if (fragment == null) {
            return;
        }
        if (fragment instanceof CategoryFragment) {
            WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), true, null,
                (View.OnClickListener) fragment);
        }
    }

    // Only the onCreate background task calls this, once thanks to isReceived. The receiver is
    // registered with the HandlerThread's handler as scheduler. onDestroy quits the thread with
    // quitSafely and unregisters the receiver.
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 在独立线程中处理网络状态变化的广播
        netWorkThread = new HandlerThread("process_network_change");
        netWorkThread.start();
        netWorkHandler = new Handler(netWorkThread.getLooper());
        registerReceiver(networkReceiver, filter, null, netWorkHandler, Context.RECEIVER_EXPORTED);
    }

    public TabsAdapter getTabsAdapter() {
        return mTabsAdapter;
    }

    // Shared-element options for opening search from the recent, browser or mine tab. The search
    // view and its overlay are paired with the names "share_element_search_view" and
    // "share_element_search_view_overlay", which the target page must use for the animation to
    // link up. Other tabs, or a missing view, get an empty Bundle, so the search page opens
    // without a shared transition.
    private Bundle buildSharedElementOptions() {
        ActivityOptionsCompat options;
        Fragment currentFrg = getCurrentFragment2();
        SearchView searchView;
        View overlay;
        if (currentFrg instanceof RecentMainFragment) {
            final RecentMainFragment fragment = (RecentMainFragment) currentFrg;
            searchView = fragment.getSearchView();
            overlay = fragment.getHeaderView();
        } else if (currentFrg instanceof BrowserFragment) {
            final BrowserFragment fragment = (BrowserFragment) currentFrg;
            searchView = fragment.searchView();
            overlay = fragment.overlayView();
        } else if (currentFrg instanceof MineMainFragment) {
            final MineMainFragment fragment = (MineMainFragment) currentFrg;
            searchView = fragment.getSearchView();
            overlay = fragment.getHeaderView();
        } else {
            return new Bundle();
        }

        if (searchView == null || overlay == null) {
            return new Bundle();
        }

        options = ActivityOptionsCompat
            .makeSceneTransitionAnimation(this,
                new Pair<View, String>(searchView,
                    "share_element_search_view"),
                new Pair<View, String>(overlay,
                    "share_element_search_view_overlay"));

        return options.toBundle();
    }

    public void setSearchState(boolean enable) {
        isSearching = enable;
    }

    // Opens SearchActivity. The global-search broadcast calls it with true and onFocusChange with
    // the focus state. When the current tab can go back, only the keyboard is hidden. Otherwise
    // the tab-2 fragment, possibly null, becomes the primary fragment even if no search starts.
    // The activity is launched for request 9 only with autoStart and storage permission, and a
    // report task for request 9 is queued.
    public void startSearchActivity(boolean autoStart) {
        int tabIdx = mViewPager.getCurrentItem();
        if (canGoBackInTab(tabIdx)) {
            hideKeyboard();
            return;
        }

        Fragment fragment = getSearchFragment();

        HiDiskCommonUtil.setPrimaryFragment(fragment);
        if (autoStart && PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            Bundle bundle = buildSearchBundle(tabIdx, fragment);
            Intent searchIntent = new Intent();
            searchIntent.setClass(this, SearchActivity.class);
            searchIntent.putExtras(bundle);
            startActivityForResult(searchIntent, 9);
            StartActivityReportTask reportTask =
                new StartActivityReportTask(9);
            TaskExecutor.getInstance().submitTask(reportTask, true);
        }
    }

    // Every search is global; the recent-search flag is added only when tab index 0, the recent
    // tab, is current.
    private Bundle buildSearchBundle(int tabIdx, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGlobalSearch", true);
        if (tabIdx == 0) {
            bundle.putBoolean("isRecentSearch", true);
        }
        return bundle;
    }

    // The fragment at tab index 2, the browser tab in setupTabs' order. Returns null with no
    // adapter, with two or fewer tabs, or when tab info or fragment is missing.
    @Nullable
    private Fragment getSearchFragment() {
        if (mTabsAdapter == null) {
            FileLog.w(TAG, "start search activity mTabsAdapter is null");
            return null;
        }
        int tabCount = mTabsAdapter.getTabCount();
        if (tabCount <= 2) {
            FileLog.w(TAG, "start search activity TabCount is less than two");
            return null;
        }
        TabsAdapter.TabInfo tabInfo = mTabsAdapter.getTabInfo(2);
        if (tabInfo == null) {
            FileLog.w(TAG, "start search activity tabInfo is null");
            return null;
        }
        Fragment fragment = tabInfo.getFragment();
        if (fragment == null) {
            FileLog.w(TAG, "start search activity fragment is null");
            return null;
        }
        return fragment;
    }

    // No insets listener is installed while mStrongboxLayout is null. Outside split mode, on a
    // supported orientation or in split-window mode, top padding is added. In landscape on a
    // non-square screen, side padding follows the window insets. Otherwise the top padding is
    // removed.
    private void adjustContainerView() {
        if (mStrongboxLayout == null) {
            LogMaskUtil.warn(TAG, "adjustContainerView return");
            return;
        }
        mStrongboxLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            @NonNull
            public WindowInsets onApplyWindowInsets(@NonNull View v,
                @NonNull WindowInsets insets) {
                if (!LayoutUtils.splitModeEnabled
                    && (HiDiskCommonUtil.isSupportedOrientation(FileManager.this) || CommonUtils.isInMultiWindowMode(FileManager.this))) {
                    LogMaskUtil.info(TAG, "onApplyWindowInsets setPaddingTop");
                    UIUtil.addTopPadding(mStrongboxLayout, FileManager.this);
                    View view = HiDiskCommonUtil.getBottomNavigationView();
                    // With the bottom navigation visible, the layout takes the tab background
                    // colour; otherwise refreshActionBarBg picks the colour from the current split
                    // page.
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        mStrongboxLayout.setBackgroundColor(
                            FileManager.this.getResources().getColor(getTabBackground()));
                    } else {
                        refreshActionBarBg();
                    }
                } else if (BaseCommonUtil.isLandscape(FileManager.this) && !UIUtil.isSquareScreen(
                    FileManager.this)) {
                    LogMaskUtil.info(TAG, "insets.getSystemWindowInsets().left:"
                        + insets.getSystemWindowInsets().left);
                    LogMaskUtil.info(TAG, "insets.getSystemWindowInsets().right:"
                        + insets.getSystemWindowInsets().right);
                    // Only the left and right system-window insets are applied, and top and bottom
                    // padding are set to zero.
                    v.setPadding(insets.getSystemWindowInsets().left, 0,
                        insets.getSystemWindowInsets().right, 0);
                } else {
                    UIUtil.removeTopPadding(mStrongboxLayout, FileManager.this);
                }
                mStrongboxLayout.requestApplyInsets();
                return insets;
            }
        });
    }

    // Card background for common-source pages and for strong-box pages other than the strong-box
    // file page; any other page inside a split proxy gets the white action-bar background. If the
    // current fragment is not a proxy, the colour stays as it is.
    private void refreshActionBarBg() {
        if (getCurrentFragment2() instanceof FragmentProxyAction) {
            FragmentProxy cf = ((FragmentProxyAction) getCurrentFragment2()).getCurrentFragment();
            if (cf instanceof CommonSourceFragmentProxy
                || (cf instanceof StrongBoxBaseFragmentProxy && !(cf instanceof StrongBoxFileFragmentProxy))) {
                mStrongboxLayout.setBackgroundColor(
                    getResources().getColor(ColorIds.magic_color_bg_cardview));
            } else {
                mStrongboxLayout.setBackgroundColor(
                    getResources().getColor(ColorIds.hidisk_action_bar_bg_white));
            }
        }
    }

    // Content for global collection. With no current fragment it returns a bundle with "support"
    // false; otherwise the current tab fragment has to be a FileListFragment for the cast to
    // succeed.
    public Bundle getCurrentContent() {
        Fragment currentFrag = getCurrentFragment2();

        if (currentFrag == null) {
            FileLog.e(TAG, "currentTabFragment is null");
            Bundle bundle = new Bundle();
            bundle.putBoolean("support", false);
            return bundle;
        }

        return ((FileListFragment) currentFrag).getBundle4GlobalCollect();
    }

    // Callback from the agreement fragment; the value goes straight to onAgreementResult.
    @Override
    public void sendMessageValue(final int messageValue) {
        onAgreementResult(messageValue);

    }

    // Only the value 25 counts as acceptance; any other posts MSG_DISAGREE, which finishes the
    // activity. On acceptance it builds what initActionBar skipped while the agreement was
    // pending: registration, tabs and the notch flag. It then queues REMOVE_DIALOG 1000 ms later
    // and swaps the agreement container for the root layout. Outside split mode it sets padding
    // and background, and then it repeats the agreement steps also found under MSG_AGREE.
    private void onAgreementResult(int value) {
        if (value == 25) {
            initAndRegister();
            setupTabs();
            applyNotchFlag();

            msgHandler.sendEmptyMessageDelayed(MessageHandler.REMOVE_DIALOG, 1000);
            FileLog.i(TAG, "agreement and get push token");

            // The agreement container is hidden and the root layout shown only after the tabs have
            // been built.
            if (fragmentContainer != null) {
                fragmentContainer.setVisibility(View.GONE);
            }
            if (mRootLayout != null) {
                mRootLayout.setVisibility(View.VISIBLE);
            }
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
            if (!LayoutUtils.splitModeEnabled) {
                if (mStrongboxLayout != null) {
                    HiDiskCommonUtil.adjustPadding(mStrongboxLayout, this);
                    mStrongboxLayout.requestApplyInsets();
                    mStrongboxLayout.setBackgroundColor(this.getColor(getTabBackground()));
                }
                HwBottomNavigationView navigationView =
                    HiDiskCommonUtil.getBottomNavigationView();
                if (navigationView != null) {
                    // Bottom padding of the navigation-bar height keeps the bottom tabs above the
                    // system navigation bar.
                    navigationView.setPadding(0, 0, 0,
                        HiDiskCommonUtil.getNavigationBarHeight(this));
                }
            }
            setWindowBgAttribute();

            // 设置同意标志为 true
            HiDiskCommonUtil.setAgreeFlag(true);
            FileLog.i(TAG, "Set agree flag to true");

            // 通知 AppManager 协议已确认
            AppManager.getInstance().confirmAgreement(true);
            FileLog.i(TAG, "Notified AppManager that the agreement is confirmed");

            // 检查存储权限
            PermissionAuthHolder.getAuth().checkStoragePermission(this);
            FileLog.i(TAG, "Checked storage permission");

            // 初始化其他组件
            startInitThread();
            FileLog.i(TAG, "Initialized other components");

            FileLog.i(TAG, "Sent message to clear agreement dialog");

            // 使用 LocalBroadcastHelper 广播隐私协议确认消息
            Intent inte = new Intent();
            inte.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper localBroadcastHelper =
                LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext());
            localBroadcastHelper.sendBroadcast(inte);
            FileLog.i(TAG, "Broadcasted agreement confirmed message");

            // Runs last, after the permission check, because handleHiShareClick returns early
            // without storage permission.
            handleHiShareClick();
            FileLog.i(TAG, "Processed click on HiShare button");

        } else {
            msgHandler.sendEmptyMessage(MessageHandler.MSG_DISAGREE);
        }

    }

    private void handleHiShareClick() {
        // 没有存储权限时直接返回
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            return;
        }
        if (!disagreeFlag) {
            return;
        }
        disagreeFlag = false;
        FileLog.i(TAG, "proClickHiShareBtn");
        String internalSdCardPath = StoragePathManager.getInstance().getMainPath();
        SourceBean share = new SourceBean();
        String labelHiShare = HiDiskCommonUtil.getAppLabel(this,
            "com.hihonor.android.instantshare");
        if (TextUtils.isEmpty(labelHiShare)) {
            labelHiShare = getString(StringResources.recent_app_honorShare);
        }
        String hiShareFolder = internalSdCardPath + "/HONOR Share/*/";
        Resources resources = getResources();
        if (resources != null) {
            labelHiShare = HiDiskCommonUtil.getAppDisplayName("com.hihonor.android.instantshare",
                labelHiShare, resources);
        }
        share.setDisplayName(labelHiShare);
        share.setPkgName("com.hihonor.android.instantshare");
        share.setIsInstalled(true);
        ArrayList<String> hiShareFolderList = new ArrayList<>();
        hiShareFolderList.add(hiShareFolder);
        share.setSourceFolder(hiShareFolderList);
        Intent intent = new Intent();
        intent.setClass(this, QuickAccessDetailActivity.class);
        intent.putExtra("common_source_detail_data", share);
        startActivity(intent);
        // Blanking the action means later getIntent reads no longer see the disagree action.
        getIntent().setAction("");

    }

    // 从HiShare拒绝入口进入时记录标记
    private void checkDisagreeIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if ("hishare.file.disagree".equals(intent.getAction())) {
            disagreeFlag = true;
        }
    }

    // Opens the recent-style search page for request 16 with shared-element transitions:
    // SearchTabActivity in split mode, SearchRecentActivity otherwise. isGoRecent is set first,
    // even when the method returns early, and it hides the options menu in onCreatePanelMenu until
    // onActivityResult clears it. FileManagerApplication.disableAll runs before the launch. Unlike
    // startSearchActivity, storage permission is not checked.
    public void startGlobalSearch(boolean openSearchView) {
        isGoRecent = true;
        int tabIdx = mViewPager.getCurrentItem();
        if (canGoBackInTab(tabIdx)) {
            hideKeyboard();
            return;
        }

        Fragment fragment = getSearchFragment();

        HiDiskCommonUtil.setPrimaryFragment(fragment);
        if (openSearchView) {
            FileManagerApplication.getInstance().disableAll();
            Bundle bundle = buildSearchBundle(tabIdx, fragment);
            Intent searchIntent;
            if (LayoutUtils.splitModeEnabled) {
                searchIntent = new Intent(this, SearchTabActivity.class);
            } else {
                searchIntent = new Intent(this, SearchRecentActivity.class);
            }
            searchIntent.putExtras(bundle);
            Bundle params = buildSharedElementOptions();
            startActivityForResult(searchIntent, 16, params);
            StartActivityReportTask reportTask =
                new StartActivityReportTask(16);
            TaskExecutor.getInstance().submitTask(reportTask, true);
        }
    }

    // Reports the widget's folder position only when the "source_folder" extra is a
    // WidgetInfo.FolderInfo; any other or missing extra is ignored.
    private void handleSourceFolder(Intent intent) {
        Object object = intent.getSerializableExtra("source_folder");
        if (object instanceof WidgetInfo.FolderInfo) {
            WidgetInfo.FolderInfo folderInfo = (WidgetInfo.FolderInfo) object;
            if (folderInfo != null) {
                WidgetUtils.reportFolderPosition(folderInfo);
            }
        }
    }

    // Opens a directory named by an inner-operation intent in the pad browser. Nothing happens
    // without an intent, without the pad split manager, or when curr_dir cannot be read. Paths
    // under the root path always bring up bottom tab 3; other paths do so only when the browser
    // tab is not current. In both cases the path is selected and the same intent goes to the split
    // manager.
    private void handleCurrDirIntentKey(Intent intent) {
        if (intent == null || PadBrowserFragment.splitManager == null) {
            return;
        }

        String curr_dir = null;
        try {
            curr_dir = intent.getStringExtra("curr_dir");
        } catch (Exception e) {
            FileLog.i(TAG, "getStringExtra Exception");
        }

        if (curr_dir == null) {
            return;
        }
        boolean isRecycle = curr_dir.startsWith(ConfigConstants.rootPath);
        int tab = ConfigConstants.getCurrentTab();
        if (isRecycle) {
            if (ConfigConstants.getStorageTab() != tab) {
                HiDiskCommonUtil.showBottomTab(this, true, 3);
            }
            selectPadBrowserPath(curr_dir);
            HiDiskCommonUtil.showBottomTab(this, true, 3);
            PadBrowserFragment.splitManager.switchTo(intent);
        } else {
            if (ConfigConstants.getBrowserTab() != tab) {
                HiDiskCommonUtil.showBottomTab(this, true, 3);
            }
            selectPadBrowserPath(curr_dir);
            PadBrowserFragment.splitManager.switchTo(intent);
        }
    }

    // Maps the launch intent to a folder and a tab. With no action, only a specific enter_from
    // package outside split mode sets anything: the default path on the browser tab. View intents
    // are tested in order (bookmark, directory type, target tab, notification, widget) and the
    // first match wins. The shortcut action takes its folder from the data string. The access
    // action picks the browser tab for a "tab=browser" query outside split mode. Any exception is
    // logged and the partly filled info returned.
    private LaunchInfo parseLaunchInfo(Intent intent) {
        LaunchInfo launchInfo = new LaunchInfo();
        Intent safeIntent = new CloudSafeIntent(intent);
        String action = safeIntent.getAction();
        String enterFrom = safeIntent.getStringExtra("enter_from");
        if (action == null) {
            if (enterFrom != null && enterFrom.equals("com.hihonor.systemmanager")
                && !LayoutUtils.splitModeEnabled) {
                launchInfo.curDir = ConfigConstants.getDefaultPath();
                launchInfo.tab = ConfigConstants.getBrowserTab();
            }
            return launchInfo;
        }
        try {
            if (Intent.ACTION_VIEW.equals(action)) {
                if ("key_from_bookmarks".equals(safeIntent.getStringExtra("key_from"))) {
                    launchInfo.curDir = getValidDir(safeIntent.getStringExtra("curr_dir"));
                    launchInfo.tab = ConfigConstants.getBrowserTab();
                } else if ("filemanager.dir/*".equals(safeIntent.getType())) {
                    handleCurrentDirIntent(safeIntent, launchInfo);
                    launchInfo.tab = ConfigConstants.getBrowserTab();
                } else if (safeIntent.getIntExtra("key_toCertainTab", ConfigConstants.getDefaultTab())
                    == ConfigConstants.getTargetTab()) {
                    launchInfo.tab = ConfigConstants.getTargetTab();
                } else if ("notification_from".equals(safeIntent.getStringExtra("notification_from"))) {
                    launchInfo.tab = ConfigConstants.getDefaultTab();
                } else if ("key_from_widget".equals(safeIntent.getStringExtra("key_from"))) {
                    // The widget branch switches tabs here at once; in split mode launchInfo.tab
                    // stays 0.
                    if (LayoutUtils.splitModeEnabled) {
                        switchTab(3);
                    } else {
                        launchInfo.tab = ConfigConstants.getDefaultTab();
                        switchTab(ConfigConstants.getDefaultTab());
                    }
                    ReportUtil.reportEnterFileManager(11, HiDiskCommonUtil.getActivityReferrer(this));
                    handleSourceFolder(safeIntent);
                }
            } else if ("com.hihonor.filemanager.action.SHORTCUT".equals(action)) {
                launchInfo.curDir = getValidDir(safeIntent.getDataString());
                launchInfo.tab = ConfigConstants.getBrowserTab();
            } else if ("com.hihonor.filemanager.action.ACCESS_FILEMANAGER".equals(action)) {
                Uri data = safeIntent.getData();
                if (data != null && "browser".equals(data.getQueryParameter("tab"))
                    && !LayoutUtils.splitModeEnabled) {
                    launchInfo.tab = ConfigConstants.getBrowserTab();
                }
            }
        } catch (Exception e) {
            FileLog.e(TAG, "getBoundleVo Exception error.");
        }
        return launchInfo;
    }

    // An invalid path becomes the main storage path; for example, a bookmark to a path that no
    // longer validates opens the main storage.
    private String getValidDir(String path) {
        return !StoragePathManager.getInstance().isValidPath(path)
            ? StoragePathManager.getInstance().getMainPath() : path;
    }

    // Fragment of the pager's current tab; null before the tabs exist, after onDestroy drops the
    // adapter, or when the index has no tab info.
    public Fragment getCurrentFragment2() {
        if (mTabsAdapter != null && mViewPager != null) {
            TabsAdapter.TabInfo tabInfo = mTabsAdapter.getTabInfo(mViewPager.getCurrentItem());
            if (tabInfo == null) {
                return null;
            }
            return tabInfo.fragment;
        }
        return null;
    }

    // -1 means the pager does not exist yet.
    public int getCurrentTabIndex() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return -1;
    }

    public void openStorageActivity(String path) {
        Intent intent = new Intent(this, StorageActivity.class);
        intent.putExtra("curr_dir", path);
        startActivity(intent);
    }

    // In split mode the window's secure flag follows isTabWithFragment for the selected item.
    @Override
    public void onBottomNavItemSelected(MenuItem menuItem, int itemId) {
        super.onBottomNavItemSelected(menuItem, itemId);
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        if (isTabWithFragment(itemId)) {
            CommonUtil.setSecureWindow(getWindow(), true);
        } else {
            CommonUtil.clearSecureWindow(getWindow());
        }
    }


    private boolean isTabWithFragment(int itemId) {
        boolean isFragmentTab;
        if (mTabsAdapter != null && mTabsAdapter.tabs != null
            && mTabsAdapter.tabs.size() > itemId) {
            Fragment fragment = mTabsAdapter.tabs.get(itemId).fragment;
            isFragmentTab = false;
        } else {
            isFragmentTab = false;
        }
        return isFragmentTab;
    }

    // Called on every onResume with the same receiver instance, and onPause unregisters it, so the
    // split global-search broadcast opens SearchActivity only while the activity is resumed.
    private void registerGlobalSearchReceiver() {
        if (mSearchReceiver == null) {
            mSearchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    startSearchActivity(true);
                }
            };
        }
        LocalBroadcastHelper localBroadcastHelper =
            LocalBroadcastHelper.getInstance(this);
        localBroadcastHelper.registerReceiver(mSearchReceiver,
            new IntentFilter("com.hihonor.honorcloud.split.global.search"));
    }

    // Loads label info and refreshes the search label map on the TaskExecutor, so onCreate does
    // not wait for them.
    private void initBackgroundServices() {
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                LabelDataController.initLabelInfo(getApplicationContext());
                SearchServiceLabelManager.getInstance().refreshLabelMap();
            }
        });
    }

    // Split mode only. It watches the bottom navigation's layout so onGlobalLayout can move the
    // edit-disable mask. It also reports a finished clean when the app is in the foreground and
    // CloudPrefs' show state is set.
    private void setupGlobalLayoutListener() {
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        View bottomNavigationView = HiDiskCommonUtil.getBottomNavigationView();
        if (bottomNavigationView != null) {
            bottomNavigationView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        boolean isForeground = AppInfo2.isForeground(this);
        if ((isForeground && CloudPrefs.isICloudShowState())) {
            ReportUtil.reportCleanFinished();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FileLog.i(TAG, "onCreate start");
        initBackgroundServices();
        // Window features have to be requested before super.onCreate creates the content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        UIUtil.deviceMode = HiDiskCommonUtil.getDevicesType();
        ShareElementTransitionUtils.applyStartPageTransition(getWindow());
        OriginalFileManager.setCategoryFragment(null);
        try {
            // The theme is looked up by name at run time; a lookup that throws is logged, and the
            // theme already in effect stays.
            setTheme(getResources().getIdentifier("androidhnext:style/Theme.Magic", null, null));
        } catch (Exception e) {
            FileLog.e(TAG, "setTheme exception.");
        }
        // The agreement state is read before super.onCreate, which initActionBar and the later
        // checks rely on.
        AppManager.getInstance().checkAgreementState();
        super.onCreate(savedInstanceState);
        super.getTipView();
        initActionBar();
        HiDiskCommonUtil.clearSelection();
        checkDisagreeIntent();
        mStrongboxLayout = (RelativeLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_layout_view);
        int containerId = ResourceIds.filemanager_fragment_container;
        fragmentContainer = ViewUtil.findActivityView(this, containerId);
        fmExplicitbehFragment = CommonUtils.showExplicitFragment(this, containerId,
            "fileManager", mRootLayout, null);
        FileLog.i(TAG, "fileManagerExplicitBehaviorFragment is" + fmExplicitbehFragment);
        SummaryViewManager.registerSwitchObserver();
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() throws CException {
                ReportUtil.reportEnterFileManager(1, HiDiskCommonUtil.getActivityReferrer(FileManager.this));
                HiDiskCommonUtil.initVersion(FileManager.this);
                // Runs only while ConfigConstants is not initialised and storage permission is
                // granted; isReceived keeps the network receiver to a single registration.
                if (!ConfigConstants.initialized
                    && PermissionAuthHolder.getAuth().hasStoragePermission(FileManager.this)) {
                    initDownloadPath();
                    if (!isReceived) {
                        registerNetworkReceiver();
                        isReceived = true;
                    }
                }
                if (ConfigConstants.isDefaultApkEnabled()) {
                    DefaultApkSpUtil.initSpConfig("defaultApk");
                }
                checkThemeChange();
                HiDiskCommonUtil.updateCollators();
                CloudSyncManager.getInstance().connectService(AppManager.getInstance().getContext());
                if (!mHashRecivedNetWork) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // mNetWorkDow is registered without a scheduler, so its onReceive runs on the
                    // main thread and posts its check to handler2.
                    FileManager.this.registerReceiver(mNetWorkDow, filter, Context.RECEIVER_EXPORTED);
                    mHashRecivedNetWork = true;
                }
                HiDiskCommonUtil.checkOfficeSupport(AppManager.getInstance().getContext());
            }
        });
        startCacheThread();
        // Resets the shared list manager before the tabs load: no pending flag, sort mode 3, state
        // 0.
        FileListManager.getInstance().setPendingFlag(false);
        FileListManager.getInstance().setSortBy(3);
        FileListManager.getInstance().updateCurrState(0);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                openFilePath = intent.getStringExtra("openFileFolderPath");
            } catch (Exception e) {
                FileLog.e(TAG, "openFileFolderPath get extra error");
            }
        }
        setEnableScroll(false);
        ScanState.setSkipScan(false);
        RecentlyDeletedManager.getInstance().submitClear(106919537);
        ScanRefreshManager.getInstance().submitRefreshTask();
        LabelManager.getInstance().loadLabels();
        AppState.setCurrentActivity(this);
        setupGlobalLayoutListener();
        // When the agreement is not yet confirmed, onAgreementResult sends REMOVE_DIALOG instead.
        if (AppManager.getInstance().checkAgreementState()) {
            msgHandler.sendEmptyMessageDelayed(MessageHandler.REMOVE_DIALOG, 1000);
        }
        if (LayoutUtils.isFoldableLayout()) {
            // The activity is captured once, right after AppState.setCurrentActivity(this), and
            // every orientation callback reuses it.
            final Activity currentActivity = AppState.getCurrentActivity();
            // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
            orientationListener = new OrientationEventListener(this, 3) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (OrientationUtil.isRotationSupported(currentActivity)) {
                        int rotation = NotchUtils.getDisplayRotation(currentActivity);
                        // 横屏方向翻转时进入编辑禁止状态
                        if (rotation != lastOrientation && (rotation == 1 || rotation == 3)
                            && (lastOrientation == 1 || lastOrientation == 3)) {
                            FileManager.this.enterEdit(currentActivity,
                                ViewUtil.findActivityView(currentActivity, ResourceIds.content_root),
                                EditDisableMaskShower.MASK_TYPE_ORIENTATION, true);
                        }
                        lastOrientation = rotation;
                    }
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        ContinueManager.getInstance().registerContinue();
        dragBaseListener = new DragBaseListener(this);
        setupDragListener();
        FileLog.i(TAG, "onCreate end");
    }

    // Caches the action bar; if there is none, the tabs are not built here. While the agreement is
    // pending the bar is hidden, and onAgreementResult builds the tabs later.
    @Override
    public void initActionBar() {
        super.initActionBar();
        if (actionBar == null && (actionBar = getActionBar()) == null) {
            FileLog.d(TAG, "can not get actionBar!");
            return;
        }
        CommonUtils.applyActionBarStyle(this);
        CommonUtils.setHomeButtonEnabled(actionBar, false);
        if (AppManager.getInstance().checkAgreementState()) {
            initAndRegister();
            setupTabs();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        // Before super.onResume, every resume registers the search receiver, starts the init
        // thread once agreed, sets the window background, creates the bookmark manager, and makes
        // the one-time jump to tab 2 for openFilePath.
        ContinueManager.getInstance().startContinue();
        FileLog.i(TAG, "onResume start");
        TipWindow.dismissAll();
        registerGlobalSearchReceiver();
        if (AppManager.getInstance().checkAgreementState()) {
            startInitThread();
        }
        setWindowBgAttribute();
        BookMarkManager.getInstance();

        if (openFilePath != null) {
            switchTab(2);
            openFilePath = null;
        }
        super.onResume();

        FileLog.i(TAG, "onResume end");
        // A pending compressed-file operation brings up the explorer tab when the browser tab is
        // not current: index 2 normally, 3 in split mode.
        if (FileBrowserFragment.isCompressed && ConfigConstants.getBrowserTab() != ConfigConstants
            .getCurrentTab()) {
            int explorerIndex = 2;
            if (LayoutUtils.splitModeEnabled) {
                explorerIndex = 3;
            }
            HiDiskCommonUtil.showBottomTab(this, true, explorerIndex);
        }
        HiDiskCommonUtil.checkOfficeSupport(AppManager.getInstance().getContext());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    // Menu-more and back clicks are passed to the current tab when it implements CustomMenuMore; a
    // menu-more click also rebuilds the options menu.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.action_menu_more) {
            // Assumes mTabsAdapter and mViewPager are set and that the current index has tab info.
            Fragment fragment = mTabsAdapter.getTabInfo(mViewPager.getCurrentItem()).fragment;
            if (fragment == null) {
                return;
            }
            if (fragment instanceof CustomMenuMore) {
                ((CustomMenuMore) fragment).onClickMenuMore();
                invalidateOptionsMenu();
            }
        } else if (id == ResourceIds.back) {
            Fragment fragment = mTabsAdapter.getTabInfo(mViewPager.getCurrentItem()).fragment;
            if (fragment == null) {
                return;
            }
            if (fragment instanceof CustomMenuMore) {
                ((CustomMenuMore) fragment).onClickBack();
            }
        }
    }

    // Gaining focus opens the search page; losing focus only updates the primary fragment, as
    // startSearchActivity shows.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        startSearchActivity(hasFocus);
    }

    @Override
    public void onGlobalLayout() {
        // 刷新编辑禁止蒙层的位置
        if (EditDisableMaskShower.getInstance().isMaskShowing()) {
            EditDisableMaskShower.getInstance().refreshMask();
        }
    }

    // Key routing, in order. Volume keys are left to the system. Keys AppInfo2 reports as handled
    // are swallowed unless they carry the forwarded code. The forwarded code is replaced by the
    // event's key, or by back when there is no event. Then come the agreement fragment, a missing
    // pager (back finishes, other keys are swallowed), the search key, and the tab's
    // KeyEventListener. Unconsumed back or escape becomes onBackPressed; other unconsumed keys
    // return false.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FileLog.i(TAG, "onKeyDown is click keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        if (AppInfo2.isHandledKey(keyCode) && keyCode != EXTRA_KEYCODE_FAKE) {
            return true;
        }
        int realKeyCode = keyCode;
        if (keyCode == EXTRA_KEYCODE_FAKE) {
            realKeyCode = (event == null ? KeyEvent.KEYCODE_BACK : event.getKeyCode());
        }

        if (!LayoutUtils.splitModeEnabled) {
            HiDiskCommonUtil.setSelectionMode(true);
            HiDiskCommonUtil.setMultiSelect(true);
        }
        if (fmExplicitbehFragment != null && fmExplicitbehFragment.isVisible()) {
            return fmExplicitbehFragment.handleKeyDown(realKeyCode, event);
        }
        if (mViewPager == null) {
            if (realKeyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return true;
        }
        if (KeyEvent.KEYCODE_SEARCH == realKeyCode) {
            onSearchRequested();
            return true;
        }
        Fragment fragment = getCurrentFragment2();
        if (fragment != null && fragment instanceof KeyEventListener) {
            if (!((KeyEventListener) fragment).onKeyEventDown(realKeyCode, event)) {
                if ((realKeyCode == KeyEvent.KEYCODE_BACK
                    || realKeyCode == KeyEvent.KEYCODE_ESCAPE)) {
                    onBackPressed();
                } else {
                    return false;
                }
            }
            return true;
        }
        return super.onKeyDown(realKeyCode, event);
    }

    // The agreement fragment takes key-ups while visible. A forward-delete key-up that
    // LayoutUtils.isDoubleClick(400) reports as a double click is swallowed before the fragment
    // sees it. Otherwise the fragment may consume it, and the superclass gets it last.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (fmExplicitbehFragment != null && fmExplicitbehFragment.isVisible()) {
            return fmExplicitbehFragment.handleKeyUp(keyCode, event);
        }
        Fragment fragment = getCurrentFragment2();
        if (fragment != null && fragment instanceof KeyEventListener) {
            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL && LayoutUtils.isDoubleClick(400L)) {
                return true;
            }
            if (((KeyEventListener) fragment).onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    // Passes the new configuration to every attached framework fragment.
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode,
        Configuration newConfig) {
        List<Fragment> fragments = getFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                fragment.onConfigurationChanged(newConfig);
            }
        }
    }

    // An "exit" extra finishes the activity at once. Otherwise the intent replaces the one
    // getIntent returns before it is routed by key_from. Inner operations open a directory in the
    // pad browser. Widget launches report the folder and switch to tab 3 in split mode, putting a
    // PadBrowserFragment into mode 0; outside split mode they switch to the default tab.
    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        super.onNewIntent(intent);
        boolean isExit = new CloudSafeIntent(intent).getBooleanExtra("exit", false);
        if (isExit) {
            finish();
            return;
        }

        setIntent(intent);
        String key = intent.getStringExtra("key_from");
        if (key == null) {
            return;
        }
        if (key.equals("key_from_inner_operation")) {
            handleCurrDirIntentKey(intent);
        } else if (key.equals("key_from_widget")) {
            handleSourceFolder(intent);
            ReportUtil.reportEnterFileManager(11,
                HiDiskCommonUtil.getActivityReferrer(this));
            if (LayoutUtils.splitModeEnabled) {
                switchTab(3);
                Fragment mainFg = getCurrentFragment2();
                if (mainFg instanceof PadBrowserFragment) {
                    ((PadBrowserFragment) mainFg).changeMode(0);
                }
            } else {
                switchTab(ConfigConstants.getDefaultTab());
            }
        }
    }

    // In split mode only options-panel items are handled. The activity's onOptionsItemSelected
    // goes first, then the fragment's action-bar listener, which always counts as handled, or a
    // recent fragment. Outside split mode the recent tab handles its own items and everything else
    // goes to the superclass.
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        FileLog.i(TAG, "onMenuItemSelected");
        Fragment fragment = getCurrentFragment2();
        if (LayoutUtils.splitModeEnabled) {
            if (featureId != android.view.Window.FEATURE_OPTIONS_PANEL) {
                return false;
            }
            if (onOptionsItemSelected(item)) {
                return true;
            }
            if (fragment instanceof FragmentActionBarListener) {
                ((FragmentActionBarListener) fragment).dispatchOptionsItemSelected(item);
                return true;
            } else if (fragment instanceof RecentMainFragment) {
                return fragment.onOptionsItemSelected(item);
            } else {
                return false;
            }
        }
        if (fragment instanceof RecentMainFragment) {
            return fragment.onOptionsItemSelected(item);
        } else {
            return super.onMenuItemSelected(featureId, item);
        }
    }

    // The home item returns false without reaching the superclass, leaving it to the fragment step
    // in onMenuItemSelected.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        if (android.R.id.home == id) {
            result = false;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // No menu is built while a search page opened by startGlobalSearch is showing. Split-mode
    // action-bar fragments build into a new MenuBuilder rather than into the panel menu. The
    // method returns true, so the panel may show, even when there is no current fragment.
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (isGoRecent) {
            return false;
        }
        Fragment fragment = getCurrentFragment2();
        if (fragment == null) {
            return true;
        }
        if (!LayoutUtils.splitModeEnabled && fragment instanceof RecentMainFragment) {
            fragment.onCreateOptionsMenu(menu, getMenuInflater());
            return true;
        }
        FileLog.i(TAG, "onCreatePanelMenu");
        if (featureId != android.view.Window.FEATURE_OPTIONS_PANEL) {
            return true;
        }
        if (fragment instanceof FragmentActionBarListener) {
            ((FragmentActionBarListener) fragment)
                .dispatchCreateOptionsMenu(new MenuBuilder(this), getMenuInflater());
        } else if (fragment instanceof RecentMainFragment) {
            fragment.onCreateOptionsMenu(menu, getMenuInflater());
        }
        return true;
    }

    // In split mode the activity's and the fragment's prepare results are ORed, so the panel shows
    // if either of them wants it.
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (!LayoutUtils.splitModeEnabled) {
            return super.onPreparePanel(featureId, view, menu);
        }
        FileLog.i(TAG, "onPreparePanel");
        if (featureId == Window.FEATURE_OPTIONS_PANEL && menu != null) {
            boolean retValue = onPrepareOptionsMenu(menu);
            Fragment fragmentImpl = getCurrentFragment2();
            if (fragmentImpl != null && fragmentImpl instanceof FragmentActionBarListener) {
                retValue |= ((FragmentActionBarListener) fragmentImpl)
                    .dispatchPrepareOptionsMenu(menu);
            }
            return retValue;
        }
        return true;
    }

    // A stored "goToNetTab" flag moves to the tab at mTabHelper.getIconSize() and is then cleared,
    // so it acts once.
    @Override
    public void onRestart() {
        super.onRestart();
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        FileLog.e(TAG, "onRestart FileManager");

        boolean isGoToNetTab =
            SharedPreferenceUtil.getBoolean(this, "toHwDriveTab", "goToNetTab", false);
        if (isGoToNetTab) {
            switchTab(mTabHelper.getIconSize());
            SharedPreferenceUtil.putBoolean(this, "toHwDriveTab", "goToNetTab", false);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (AppState.getPendingRequestCode() == 3) {
            mTabHelper.setRowHeight(1);
        }
    }

    // Stores the density of the current activity's default display in AppState; it is called from
    // the init worker thread.
    private void updateDisplayDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        AppState.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppState.setScale(dm.density);
    }

    // When the split state changes, the tab whose index equals the old mode clears its selection,
    // and a pad browser there also refreshes its storage selection. This runs for 0 or 1 going to
    // 3, and for 3 going to anything else. Entering mode 3 with a fourth tab selects bottom item
    // 3. Example: mode 1 to 3 clears selection on tab 1, then selects item 3.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TipWindow.dismissAll();
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }
        int oldMode = AppState.getDisplayMode();
        int newMode = LayoutUtils.splitModeEnabled ? 3 : 1;
        if (oldMode != newMode) {
            if (((oldMode == 0 || oldMode == 1) && newMode == 3) || oldMode == 3) {
                if (mTabsAdapter != null && mTabsAdapter.tabs != null
                    && mTabsAdapter.tabs.size() > oldMode) {
                    Fragment minefragment = mTabsAdapter.getTabInfo(oldMode).fragment;
                    if (minefragment instanceof CancelSelectListener) {
                        ((CancelSelectListener) minefragment).cancelSelected();
                    }
                    if (minefragment instanceof PadBrowserFragment) {
                        ((PadBrowserFragment) minefragment).refreshStorageSelection();
                    }
                }
            }

            if (mTabsAdapter != null && mTabsAdapter.tabs != null
                && mTabsAdapter.tabs.size() > 3
                && newMode == 3) {
                onBottomNavItemSelected(null, 3);
            }
        }
        super.onConfigurationChanged(newConfig);
        // After the superclass, the fragment tagged "fileManager" is shown again, any open menu
        // holder is dismissed, and the more item is hidden unless FileListManager is in state 7.
        // The insets listener is then set up again.
        HiDiskCommonUtil.showFileManagerFragment(this, "fileManager");
        if (HiDiskCommonUtil.getMenuHolder() != null
            && HiDiskCommonUtil.getMenuHolder().isShow) {
            HiDiskCommonUtil.getMenuHolder().dismiss();
        }
        if (FileListManager.getInstance().getState() != 7) {
            HiDiskCommonUtil.setMoreVisible(false);
            invalidateOptionsMenu();
        }
        adjustContainerView();
    }

    // Pairs with registerGlobalSearchReceiver in onResume.
    @Override
    public void onPause() {
        super.onPause();
        if (mSearchReceiver != null) {
            LocalBroadcastHelper localBroadcastHelper =
                LocalBroadcastHelper.getInstance(this);
            localBroadcastHelper.unregisterReceiver(mSearchReceiver);
        }
    }

    // Receivers, the drag dialog and the switch observer are released first. When mViewPager is
    // null the method returns there, so the rest runs only once a pager exists. The rest saves the
    // current tab through mTabHelper.setRowHeight, resets shared flags, clears caches, and cancels
    // scan and delete tasks. It also quits the network thread, disables the orientation listener,
    // unbinds the file service, unregisters mNetWorkDow, clears handler2 and drops the tab
    // adapter.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null && isReceived) {
            unregisterReceiver(networkReceiver);
        }
        SummaryViewManager.unregisterSwitchObserver2();
        if (mDragDialog != null) {
            mDragDialog.dismiss();
            mDragDialog = null;
        }
        if (mViewPager == null) {
            return;
        }
        disagreeFlag = false;
        FileLog.i(TAG, "onDestroy setCurrentTab: " + mViewPager.getCurrentItem());
        mTabHelper.setRowHeight(mViewPager.getCurrentItem());
        HiDiskCommonUtil.setEditMode(false);
        HiDiskCommonUtil.setPcMode(false);
        HiDiskCommonUtil.setPermissionShown(false);
        DrmUtils.resetDrmAdapter();
        SQLiteDatabase.releaseMemory();
        FragmentNavigator.clearAll();
        SpanLayoutHelper.reset();
        FileCacheHelper.clearCache();
        PermissionAuthHolder.getAuth().clearPermissonHistory();
        FileLog.i(TAG, "onDestroy");
        RecentlyDeletedManager.getInstance().cancelAll();
        ScanRefreshManager.getInstance().cancelTask();
        LocalBitmapCache.getInstance().releaseCache();
        PairLruCache.getInstance().clearAll();
        DiskPdfCache.getInstance().clearInstance();
        FileChangeListener.clearAll();
        if (netWorkThread != null) {
            netWorkThread.quitSafely();
        }
        if (LayoutUtils.isFoldableLayout()) {
            orientationListener.disable();
        }

        HiDiskCommonUtil.getExpandAnimListeners().clear();

        ContinueManager.getInstance().unregisterContinue();
        CloudSyncManager.getInstance().unbindFileService(AppManager.getInstance().getContext());
        if (mHashRecivedNetWork) {
            unregisterReceiver(mNetWorkDow);
        }
        handler2.removeCallbacksAndMessages(null);

        if (mTabsAdapter != null) {
            mTabsAdapter.clearTabs();
            mTabsAdapter = null;
        }
    }

    // Saves whether the agreement was confirmed under "UserAgreementState" before the superclass
    // saves its state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("UserAgreementState",
            AppManager.getInstance().isAgreementConfirmed());
        super.onSaveInstanceState(outState);

    }

    // Builds the tabs from the launch intent: recent (0), mine (1), browser (2) and, on foldable
    // layouts, the pad browser (3). curr_dir starts as the launch folder checked against the
    // default path; openFilePath, when set, replaces it for every tab after recent. It switches to
    // the launch tab unless tabs are locked or that tab is the default, then installs the insets
    // listener.
    private void setupTabs() {
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        String curDir;
        int tab;
        if (intent != null) {
            LaunchInfo launchInfo = parseLaunchInfo(intent);
            curDir = launchInfo.curDir;
            tab = launchInfo.tab;
        } else {
            curDir = null;
            tab = 0;
        }
        // getValidPath may return null, in which case the default path is used.
        String validDir = HiDiskCommonUtil.getValidPath(curDir, ConfigConstants.getDefaultPath());
        bundle.putString("curr_dir", validDir == null ? ConfigConstants.getDefaultPath() : validDir);
        if (mTabsAdapter == null) {
            FileLog.e(TAG, "initActionBar mTabsAdapter null");
            mTabsAdapter = new TabsAdapter(this);
        }
        mTabsAdapter.addTab(RecentMainFragment.class, bundle);
        if (openFilePath != null) {
            bundle.putString("curr_dir", openFilePath);
        }
        mTabsAdapter.addTab(MineMainFragment.class, bundle);
        mTabsAdapter.addTab(BrowserFragment.class, bundle);
        if (LayoutUtils.isFoldableLayout()) {
            mTabsAdapter.addTab(PadBrowserFragment.class, bundle);
        }
        if (!ConfigConstants.isTabLocked() && tab != ConfigConstants.getDefaultTab()) {
            switchTab(tab);
        }
        // On the phone the browse tab opens the folder a launch names on the storage page, as its
        // locations open one; the pad's browser opens it in place.
        if (curDir != null && tab == ConfigConstants.getBrowserTab() && !LayoutUtils.isFoldableLayout()) {
            openStorageActivity(validDir);
        }
        adjustContainerView();
    }

    // On API level 33 and above, compares the current theme type with the one stored under
    // "theme_type". "-1" marks no stored value, so the first run only stores the type. A match
    // clears the theme-change flag; a mismatch sets it and stores the new type. A
    // NoSuchMethodError is caught and logged.
    private void checkThemeChange() {
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                String currentThemeType = HiDiskCommonUtil.getCurrentThemeType();
                String lastThemeType =
                    SharedPreferenceUtil.getString(this, "theme_type", "key_theme_type", "-1");
                boolean isFirstRecord = TextUtils.equals(lastThemeType, "-1");
                LogMaskUtil.info(TAG, "currentThemeType:" + currentThemeType + " lastThemeType:" + lastThemeType);
                if (isFirstRecord) {
                    SharedPreferenceUtil.putString(this, "theme_type", "key_theme_type", currentThemeType);
                } else if (TextUtils.equals(currentThemeType, lastThemeType)) {
                    com.hihonor.honorcloud.common.util.HiDiskCommonUtil.setThemeChange(false);
                } else {
                    com.hihonor.honorcloud.common.util.HiDiskCommonUtil.setThemeChange(true);
                    SharedPreferenceUtil.putString(this, "theme_type", "key_theme_type", currentThemeType);
                }
            } catch (NoSuchMethodError e) {
                FileLog.e(TAG, "getThemeInfo no such method error");
            }
        }
    }

    // Stores the download path once; the has_init flag makes later runs keep the stored value.
    private void initDownloadPath() {
        if (SharedPreferenceUtil.getBoolean(this, "download_save_path", "has_init", false)) {
            return;
        }
        SharedPreferenceUtil.putString(this, "download_save_path", "download_path",
            StoragePathManager.getInstance().getDownloadPath(this));
        SharedPreferenceUtil.putBoolean(this, "download_save_path", "has_init", true);
    }

    // Escape counts as back here, as it does in onKeyDown.
    private boolean isBackKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
    }

    // Tab is grouped with the four D-pad directions for dispatchKeyEvent's report flag.
    private boolean isDpadKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_TAB:
                return true;
            default:
                return false;
        }
    }

    // Needs mTabsAdapter. When tab 3 holds a pad browser that has a split manager, it switches to
    // the tab given by the manager's display mode, runs the nav selection for that tab, shows the
    // bottom bar and returns true. Otherwise it returns false.
    public boolean handlePadSideKey() {
        if (mTabsAdapter.tabs.size() > 3) {
            Fragment fragment = mTabsAdapter.getTabInfo(3).fragment;
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment padBrowserFragment = (PadBrowserFragment) fragment;
                FragmentFactory navigator = padBrowserFragment.getSplitManager();
                if (navigator != null) {
                    int itemId = navigator.getDisplayMode();
                    switchTab(itemId);
                    FileLog.i(TAG, "onKeyDownFromPadSide tab =  " + itemId);
                    onBottomNavItemSelected(null, itemId);
                    BottomStatusManager.getInstance().updateBottomBarVisibility(this, true);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean shouldSkipBackKey() {
        return false;
    }

    // isTouch is cleared on every touch so dispatchKeyEvent can tell when a touch came between key
    // events. A ClassCastException during dispatch is logged and the event reported as not
    // handled.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            isTouch = false;
            return super.dispatchTouchEvent(ev);
        } catch (ClassCastException e) {
            FileLog.e(TAG, "dispatchTouchEvent ClassCastException");
            return false;
        }
    }

    // Every key-down sets isTouch first, and a D-pad or Tab down also sets isKeyReport, so in
    // split mode the call to onKeyDown never fires for a key-down. It fires for other actions
    // after a touch cleared isTouch (back and escape excepted), or for a D-pad or Tab event before
    // any D-pad down was seen. In split mode a key-up goes to onKeyUp instead of the superclass
    // when the fragment does not use system enter.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            isTouch = true;
            if (isDpadKey(event)) {
                isKeyReport = true;
            }
        }
        if (LayoutUtils.splitModeEnabled) {
            if ((!isTouch && !isBackKey(event)) || (!isKeyReport && isDpadKey(event))) {
                onKeyDown(event.getKeyCode(), event);
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (!usingSystemEnter()) {
                    return onKeyUp(event.getKeyCode(), event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean isSearchPending() {
        return isSearching;
    }

    @Override
    public void applyNotchFlag() {
        super.applyNotchFlag();
    }

    // Runs the Samba mount-path query on its own thread so onCreate does not block on it.
    private void startCacheThread() {
        new InitThread().start();
    }

    // The folder comes from curr_dir, or else from the data URI's path. A valid path that does not
    // exist still shows a toast and processing goes on. A directory is used as it is; anything
    // else resolves to its parent, so ".../Download/a.pdf" gives ".../Download". An invalid path
    // falls back to the default path.
    private void handleCurrentDirIntent(final Intent intent, LaunchInfo launchInfo) {
        String curDir = null;
        curDir = intent.getStringExtra("curr_dir");
        Uri uri;
        if (curDir == null && intent.getData() != null) {
            uri = intent.getData();
            curDir = uri.getPath();

        }
        if (StoragePathManager.getInstance().isValidPath(curDir)) {
            File file = new File(curDir);
            if (!file.exists()) {
                Toast.makeText(this, StringResources.dest_dir_not_exit,
                    Toast.LENGTH_SHORT).show();
            }
            if (file.isDirectory()) {
                launchInfo.curDir = curDir;
            } else {
                launchInfo.curDir = file.getParent();
            }
        } else {
            launchInfo.curDir = ConfigConstants.getDefaultPath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
        Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result clears isGoRecent, so the menu comes back after a search page closes.
        // Request 22 with CloudConfig enabled turns it off and sets up the action-bar icon again.
        isGoRecent = false;
        if (requestCode == 22 && CloudConfig.getEnabled()) {
            CloudConfig.setEnabled(false);
            setupActionBarIcon();
        }
        onTabResult(requestCode);
    }


    // Needs mTabsAdapter; with three tabs or fewer nothing happens.
    public void selectPadBrowserPath(String path) {
        if (mTabsAdapter.tabs.size() > 3) {
            Fragment fragment = mTabsAdapter.getTabInfo(3).fragment;
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment padBrowserFragment = (PadBrowserFragment) fragment;
                padBrowserFragment.openPath(path, false);
            }
        }
    }


    // Runs from REMOVE_DIALOG. Login state is cleared, and the new version stored, only when a
    // stored version exists and differs from Logger's version name; an empty stored value changes
    // nothing. It then marks first entry, starts the strong box and its default-APK config, and
    // starts the rename thread while "rename_info"/"is_need" is true, its default.
    private void checkVersionAndSetup() {
        String curVersion = Logger.getVersionName();
        String preVersion = SharedPreferenceUtil
            .getString(this, "version", "version", "");
        if (!TextUtils.isEmpty(preVersion) && !preVersion.equals(curVersion)) {
            clearLoginState();
            SharedPreferenceUtil.putString(this,
                "version", "version", curVersion);
        }
        SharedPreferenceUtil.putBoolean(this, "FileManager_SP", "isfirstentry", true);
        StrongBoxManager.getInstance().init();
        DefaultApkSpUtil.initSpConfig("box_defaultApk");
        boolean needRename =
            SharedPreferenceUtil.getBoolean(this, "rename_info", "is_need",
                true);
        if (needRename) {
            new SafeBoxRenameThread().start();
        }
    }

    // Blanks the stored session id in the moved "init_client" preferences with a synchronous
    // commit, marks the app online, and writes AppState.getOffline() as the "hasLogin" value.
    public void clearLoginState() {
        SharedPreferences sharedPref = CloudPrefs
            .getMovedSharedPreferences(
                AppManager.getInstance().getContext(),
                "init_client", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AuthInfo.sid", "");
        editor.commit();
        AppState.setOffline(false);

        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
            "HonorID", "hasLogin", AppState.getOffline());
    }


    // Queued after each search launch. For request 9 or 16 it sleeps 350 ms on the executor thread
    // and logs an interrupt; other codes do nothing.
    private static class StartActivityReportTask extends ICSimple {

        private int tabId;

        public StartActivityReportTask(int tabId) {
            this.tabId = tabId;

        }

        @Override
        public void call() {
            // 启动搜索页后短暂延时
            switch (tabId) {
                case 16:
                case 9:
                    try {
                        Thread.sleep(350);
                    } catch (InterruptedException e) {
                        FileLog.e(TAG, "startActivityReport Error.");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /** The recent tab's request 22 came back with result 21: handled as the activity's own 22. */
    public void handleRecentResult() {
        onActivityResult(22, 21, null);
    }
}
