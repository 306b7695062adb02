/*
 * Runs the tablet side panel of a file browser: a SlidePadAdapter list of categories, storage,
 * sources and labels, an orbital list and a side strip, whose clicks open a right-hand page.
 * startRightPage is the common exit: in split mode it pushes a fragment through the static
 * FragmentFactory splitManager, otherwise it starts an activity. Scans, label reads and recycle
 * queries run on the TaskQueue presenter or TaskExecutor and report back through the Handler
 * fields, which update the adapters. onCreate registers observers, receivers and listeners that
 * onDestroy removes; initSplitManager arms needHomeStart, which the next onResume consumes to open
 * the first page.
 */
package com.hihonor.honorcloud.view.fragment.category.pad;

import app.album.CategoryAdapter;
import app.common3.BaseCommonUtil;
import app.cache2.RecentFileUtil;
import app.file.FileInfoHelper;
import app.cloudfile.FileListManager;
import app.sync.RecentDataDispatcher;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import activitystate.ActivityStateManager;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import model.FileItem;


import filecache.CategoryItem;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.interfaces.CancelSelectListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.interfaces.BottomStatusChangeListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragLineListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.EnterEidtListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentActionBarListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.ClassificationCombinationView;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessContract;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource.CommonSourceFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess.QuickAccessMoreFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.MyFileGuideFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.RecentMainFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.StorageFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFileFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.util.CloudManagerUtil;
import com.hihonor.honorcloud.view.activity.category.MyFileGuideActivity;
import com.hihonor.honorcloud.view.activity.label.LabelActivity;
import com.hihonor.honorcloud.view.activity.label.LabelButtonAdapter;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.adapter.file.BrowserCategoryAdapter;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.SourceSlideAdapter;
import com.hihonor.honorcloud.view.adapter.recent.OrbitalNavigationAdapter;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.callback.BrowserWrapper;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.MyFileGuideFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.common3.ParseUtil;
import app.cloud.util.MainThreadUtil;
import app.common3.SharedPreferenceUtil;
import common.ThemeUtil;

import config.QuickAccessConfig;

import com.hihonor.honorcloud.common.splitmode.detector.DataManager;


import app.drag.DragPadListener;

import com.hihonor.honorcloud.presenter.file.thread.MoveDownloadFileThread;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;

import task.TaskExecutor;

import app.path.PathUtils;


import app.tree.FileTreeNode;


import com.hihonor.honorcloud.base.bean.ViewResources;

import com.hihonor.honorcloud.common.splitmode.detector.DragSelectHelper;

import java.text.NumberFormat;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;



import layout.SplitLayoutUtil;
import ui.ScreenLayoutUtil;
import app.view.ViewUtil;

import app.album.ImagesSetAdapter;
import app.album.ListPopupAdapter;


import app.log3.FileLog;


import app.presenter.ViewHolder;

import app.drive.cloud.UiHelper;
import app.drive.cloud.SourceBeanUtil;

import app.tip.BottomStatusManager;
import app.tip.FragmentProxyManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.hihonor.honorcloud.presenter.file.handler.category.MoveHandler;
import com.hihonor.honorcloud.presenter.file.handler.category.ScanHandler;
import com.hihonor.honorcloud.presenter.file.handler.category.RefreshHandler;
import app.handler.RefreshCategoryHandler;

import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;

import app.tip.TipWindow;

import app.file2.RecentlyDeletedManager;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import presenter.TitleRefreshManager;


import quickaccess.presenter.QuickAccessPresenter;

import com.hihonor.honorcloud.presenter.file.thread.recentlydelete.RecentlyClearDatabaseTask;
import com.hihonor.honorcloud.presenter.file.thread.recentlydelete.RecentlyQueryOriginalTask;

import com.hihonor.honorcloud.common.model.report.ReportParamManager;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.LayoutRes2;
import app.res3.StringResources;


import app.common.CommonUtil;

import side.SideAnimator;

import app.ui2.LayoutUtils;
import app.config.AppState;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import app.util3.HiDiskCommonUtil;
import app.util3.CommonUtils;
import app.util3.CloudPrefs;
import app.common3.AppInfo2;
import app.view.NotchUtils;

import app.filemanager.ui.FileDisplayUtils;

import app.fragment.factory.FragmentFactory;

import state.LabelState;

import app.scan3.StoragePathManager;


import app.scan.ScanAutoBookMarkArrayListTask;
import app.scan.LocalDriveScanTask;

import strongbox.ThumbnailCache;

import com.hihonor.honorcloud.view.adapter.label.SlidePadLabelEditItemTouchCallback;


import util.FileManagerUtil;
import util.HomePageTimer;
import app.util3.ReportUtil;

import app.menu.PathPaneView;

/**
 * load pad view
 */
public class PadBrowserFragment extends FileBrowserFragment implements ICategoryView, QuickAccessContract.View,
    SlidePadAdapter.OnItemClickListener, DragLineListener, FragmentActionBarListener, FragmentProxyAction,
    OrbitalNavigationAdapter.OnItemClickListener, EditDisableMaskShower.EditDisableOtherObserver,
    ItemOnHoverListener, SlidePadAdapter.SortCallback {
    private static final String TAG = "PadBrowserFragment";

    /**
     * Static, so it is shared by every instance. When set, the next onConfigurationChanged reloads
     * labels through initDefaultLabel, redraws the side list and clears it; labelCallback also
     * clears it after reloading the labels itself.
     */
    public static boolean needLabelRefresh;

    /**
     * Static; FragmentHandler sets it on message 2. For an empty internal storage in split mode,
     * openPath opens the storage page with this value as "autobookmark_queryok" while it is false,
     * and the guide page once it is true.
     */
    public static boolean autoBookmarkDone;

    /**
     * Static flag that is read and written only through isLabelFlag and setLabelFlag.
     */
    public static boolean labelFlag;

    /**
     * Static; each configuration change on a foldable layout sets it to true when splitManager
     * holds no current proxy, and to false otherwise.
     */
    public static boolean wasNotSplit;

    /**
     * Static, so every instance and the static accessors share one page switcher. Only
     * initSplitManager creates it, and that runs on foldable layouts inside FileManager.
     * getCurrentFragment and handleBackFromSplit check it for null, but notifyCurrentFragment,
     * startFragmentWithSplit, procStrongBoxClick and enterMultiWindow call it directly, so those
     * paths need initSplitManager to have run first.
     */
    public static FragmentFactory splitManager;

    /**
     * Last id from CommonUtil.getDefaultPath that checkPathUnify accepted; a different non-empty
     * id replaces it and is reported as a change.
     */
    public static String lastPathUnify = "";

    /**
     * Static root content view, looked up in onCreateView unless mPickFrom is "strong_box".
     */
    public static View contentRoot;

    /**
     * The host activity when it keeps the tab fragments (FileManager); this fragment registers
     * there on resume and leaves on destroy.
     */
    public ITabHost mTabHost;

    /**
     * Holds the side and right containers; setSelectedContainer picks the active one (0 after
     * onShowMainFragment, 1 after a page switch). initSplitView looks it up only when it is not
     * already set.
     */
    public FilterClickLayout filterLayout;

    /**
     * Cache filled by onCreateView and isBottomVisible; getNavigationGroup falls back to a view
     * lookup while it is null.
     */
    public ViewGroup navigationGroup;

    /**
     * Strip button that collapses or expands the side panel; updateLayoutVisibility shows it only
     * in split mode.
     */
    public FrameLayout scaleContainer;

    /**
     * Holds the settings entry; shown only while split mode is on and the side panel is expanded.
     */
    public FrameLayout settingsContainer;

    public FrameLayout settingsIconContainer;

    /**
     * Icon inside scaleContainer, swapped between the open and off drawables on each side toggle.
     */
    public HwImageView scaleIcon;

    /**
     * Watches the file-info provider table; each change reschedules a bookmark scan through
     * labelMenuHandler message 2, so bursts of changes give one scan.
     */
    public ContentObserver fileInfoObserver;

    /**
     * Watches the shared recycle database URI and re-queries recently deleted items when exactly
     * that URI reports a change.
     */
    public ContentObserver recycleObserver;

    /**
     * Set by localClick when the cloud entry opens on a foldable layout, and cleared by every side
     * click. The next onResume, in split mode with one of the page types also listed in
     * procStrongBoxClick current, clears it and calls procStrongBoxClick(true).
     */
    public boolean pendingClickRefresh;

    /**
     * Popup opened by a long press on a label row; dismissed on configuration changes outside
     * split mode and on destroy.
     */
    public HwListPopupWindow labelMenu;

    /**
     * Created in onCreate only on foldable layouts; onDestroy disables it under the same foldable
     * test.
     */
    public OrientationEventListener orientationListener;

    /**
     * When true, onCurrFolderChanged runs query(); requestSourceList clears it before each scan,
     * even when no scan can be submitted.
     */
    public boolean needQuery;

    /**
     * Localised "done" text, loaded in onCreate. A label row carrying this name acts as the button
     * that saves and leaves label edit mode.
     */
    public String doneText;

    /**
     * Passed by query() as the isForce flag of the storage source scan.
     */
    public boolean queryFlag;

    /**
     * Localised "edit" text, loaded in onCreate. A label row carrying this name enters label edit
     * mode, and leaving edit mode writes this text back onto the last row.
     */
    public String editText;

    /**
     * Queue for source and bookmark scans, created in onCreate and shut down and nulled in
     * onDestroy; each submitter checks it for null first.
     */
    public TaskQueue presenter;

    /**
     * Replaced by a new SideAnimator on every side toggle; onConfigurationChanged forwards to the
     * latest one.
     */
    public SideAnimator sideHelper;

    /** Storage-list entry types the source query leaves out (none unless set). */
    public int[] mQueryOption;

    /**
     * Shown only in split mode by updateLayoutVisibility.
     */
    public View bottomView;

    /**
     * Registered with SearchServiceLabelManager in onCreateView and cleared there in onDestroy;
     * reloads labels whenever the label database reports a change.
     */
    public SearchServiceLabelManager.LabelRoomChangedCallBack labelCallback;

    /**
     * Side list holding slideAdapter; keyboard focus, scrolling, hover and selection all act on
     * it.
     */
    public HwRecyclerView quickAccessList;

    /**
     * List showing orbitalAdapter; onCreateView pads its bottom by the navigation bar height when
     * the device has one.
     */
    public HwRecyclerView orbitalList;

    /**
     * Adapter of the side list, created in initQuickAccess; most methods use it without a null
     * check, so they assume onCreateView has run.
     */
    public SlidePadAdapter slideAdapter;

    public OrbitalNavigationAdapter orbitalAdapter;

    /**
     * Fetches source data for this view. It is created in initQuickAccess and detached in
     * onDestroy, so requestSourceData and requestSourceDataFromDB do nothing before it exists.
     */
    public QuickAccessPresenter sourceRequester;

    public LinearLayoutManager quickLayoutManager;

    public LinearLayoutManager orbitalLayoutManager;

    // 空间拖拽辅助
    public HnItemTouchHelper touchHelper;

    /**
     * Optional wrapper. When set it is the fragment given to FragmentFactory, it supplies the
     * search view for hover handling, and it receives state 1 when the user chooses to save label
     * edits.
     */
    public BrowserWrapper browserWrapper;

    /**
     * Count of mounted storage paths at the last source scan result; checkSourceCount rescans when
     * the current count differs.
     */
    public int cachedSourceCount;

    /**
     * Local-list item last chosen through setPendingItem; refreshMyFiles looks it up again by
     * equality after the list is rebuilt.
     */
    public FileCache pendingItem;

    /**
     * Volatile guard set after a scan is submitted and cleared by sourceHandler on any reply, so
     * requestSourceList never queues a second scan while one is still out.
     */
    public volatile boolean queryingSources;

    /**
     * Cancelled in onPause so no drag selection survives leaving the screen.
     */
    private DragSelectHelper mDragSelectHelper;

    /**
     * Path last registered for file change events by reRegisterChangeFileListener.
     */
    private String mListenPath;

    /**
     * Created in onCreate and shared with slideAdapter through setDataManager in initQuickAccess,
     * so onCreate must run before the view is built.
     */
    private DataManager mDataManager;

    /**
     * Dismissed and nulled on configuration changes and on destroy.
     */
    public HwPopupWindow popupWindow;

    /**
     * Receives 4103 one second after onCreate, 4101 1.5 s after each resume and 6 after an
     * accepted root-folder card unmount; query removes pending 1 and onDestroy pending 4101.
     */
    public final Handler messageHandler = new RefreshHandler(this);

    /**
     * refreshIfCategoryChanged refreshes only while this is CategoryEnum.Local.
     */
    public CategoryEnum currentCategory = CategoryEnum.Unknown;

    /**
     * A value of 16 sends list-row clicks to onSambaItemClick instead of the base class; onResume
     * copies it into recentCategoryIndex.
     */
    public int categoryIndex = -1;

    public int recentCategoryIndex = -1;

    public boolean sourcesLoaded = false;

    /**
     * Time of the last accepted mount refresh, or -1 when none happened since the last refresh();
     * refresh() resets it to -1.
     */
    public long lastCardMountTime = -1L;

    /**
     * Time of the last accepted unmount callback, or -1 when none happened since the last
     * refresh(); refresh() resets it to -1.
     */
    public long lastCardUnmountTime = -1L;

    /**
     * Display rotation seen by the orientation listener on its previous landscape callback; -1
     * until the first one.
     */
    public int lastOrientation = -1;

    /**
     * When set, the next foldable configuration change opens my files, selects container 0 and
     * clears it.
     */
    public boolean wasCategoryBack = false;

    /**
     * Receives auto-bookmark scan results as messages 2 and 6.
     */
    public FragmentHandler fragmentHandler = new FragmentHandler(this);

    /**
     * Receives the results of MoveDownloadFileThread.
     */
    public Handler downloadHandler = new MoveHandler(this);

    /**
     * Source list. sourceHandler rebuilds it on a first load, onGetSourceFromDb replaces it, and
     * setSourceList refills it in place.
     */
    public ArrayList<SourceBean> sourceBeans = new ArrayList<>();

    /**
     * Replaced by onGetReceiveBeans; cleared together with sourceBeans when sourceHandler rebuilds
     * the list on a first load.
     */
    public ArrayList<SourceBean> receiveBeans = new ArrayList<>();

    /**
     * Receives 4106 after onCreateView, 4104 with the mount path one second after a card mount,
     * 4113 on resume when needed, and 4102 and 4101 delayed after each resume; it also runs the
     * delayed holder retry of refreshSelectPosition.
     */
    public Handler uiHandler = new RefreshCategoryHandler(this);

    /**
     * Handles type 0 rows of the side list and category opens requested by
     * handleOpenSpecialCatetory.
     */
    public BrowserCategoryAdapter.OnItemClickListener categoryClickListener = new CategoryItemClickListener();

    /**
     * Handles type 15 rows of the side list.
     */
    public SourceSlideAdapter.OnItemClickListener sourceClickListener = new SourceItemClickListener();

    /**
     * Set by packageReceiver for every broadcast that has an action; onResume consumes it through
     * refreshIfCategoryChanged.
     */
    public boolean needCategoryRefresh = false;

    /**
     * Set only for add, remove or replace of one of the two watched package names; onResume
     * re-queries and clears it.
     */
    public boolean packageChanged = false;

    /**
     * Save or discard dialog for label edits, built lazily once and reused; dismissed and nulled
     * on configuration change and on destroy.
     */
    public HnDialogInterface confirmDialog = null;

    /**
     * Index that pendingItem had in the local list when it was chosen.
     */
    public int pendingPosition = -1;

    /**
     * Set after each card mount or unmount. sourceHandler then calls refreshMyFiles in split mode,
     * which consumes it; while it is set, selectSlideItem also selects during edit mode.
     */
    public boolean needSelectionApply = false;

    /**
     * Makes initSP run once per instance, on the first resume after user agreement.
     */
    public boolean initialized = false;

    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;

    /**
     * One-shot: set by initSplitManager and consumed by startHomePage on the next resume.
     */
    public boolean needHomeStart = false;

    /**
     * Label delete confirmation; any earlier one is dismissed before a new one is built.
     */
    public AlertDialog deleteDialog = null;

    /**
     * Added to BottomStatusManager in onCreate and removed in onDestroy.
     */
    public BottomStatusChangeListener bottomStatusListener = new BottomStatusChangeListener() {
        @Override
        public void onBottomStatusChanged(boolean status) {
            onLayoutChanged();
        }
    };

    /**
     * Runs on the main looper. Message 1 comes from foldListener and message 2 from
     * fileInfoObserver, so both layout updates and scan submissions happen on the main thread.
     */
    public Handler labelMenuHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgAll) {
            super.handleMessage(msgAll);
            switch (msgAll.what) {
                case 1:
                    updateLayoutVisibility();
                    break;
                case 2:
                    if (presenter == null) {
                        // presenter is null after onDestroy shuts it down, so the query is
                        // dropped.
                        break;
                    }
                    // true here marks a rescan; onCreate submits the first scan with false. The
                    // results arrive at fragmentHandler.
                    presenter.submit(new ScanAutoBookMarkArrayListTask(fragmentHandler, getCurrActivity(), true));
                    break;
                default:
                    FileLog.info(TAG, "Unhandled message: " + msgAll.what);
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and registerFoldListener, unregistered in onDestroy. A bundle whose
     * "fold_state" is 1 posts message 1, so the visibility update runs on the main looper; a null
     * bundle or any other state is ignored.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public HwFoldScreenManagerEx.FoldableStateListener foldListener = new HwFoldScreenManagerEx.FoldableStateListener() {
        public void onStateChange(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("fold_state", -1) == 1) {
                labelMenuHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Registered with CommandStack in onCreate and removed in onDestroy. Outside split mode both
     * callbacks do nothing.
     */
    public CommandStack.ICommandListener commandListener = new CommandStack.ICommandListener() {
        @Override
        public void notify(CommandStack.ICommand command) {
            if (!LayoutUtils.splitModeEnabled) {
                return;
            }
            // Only the command now on top of the stack refreshes the title; commands beneath it
            // are ignored.
            if (CommandStack.getInstance().isTopCommand(command)) {
                TitleRefreshManager.getInstance().refresh(getActivity(), mFrom);
            }
        }

        @Override
        public void notifyEmpty() {
            if (!LayoutUtils.splitModeEnabled) {
                FileLog.debug(TAG, "notifyEmpty: full sreen mode");
                return;
            }
            TitleRefreshManager.getInstance().refresh(getActivity(), mFrom);
        }
    };

    /**
     * Only queryRecentlyDeletedCallBack does work: it hands the list to mRecentlyDeletedHandler as
     * message 0 instead of touching views in the callback.
     */
    public RecentlyDeletedListener recentlyDeletedListener = new RecentlyDeletedListener() {
        @Override
        public void doAfterCardUnmounted(ArrayList<FileItem> recentlyDeletedList) {
        }

        @Override
        public void doRestoreOrDeleteListener(boolean type, boolean restart, FileItem recentlyDeleted) {
        }

        @Override
        public void queryRecentlyDeletedCallBack(ArrayList<FileItem> recentlyDeletedList) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = recentlyDeletedList;
            mRecentlyDeletedHandler.sendMessage(msg);
        }

        @Override
        public void removeGreaterThanThirtyDaysListener(ArrayList<FileItem> recentlyDeletedList,
            boolean delUsePrivate) {
        }
    };

    /**
     * Registered with LocalBroadcastManager in onCreate for the recent-delete-finished action;
     * each broadcast re-queries recently deleted items.
     */
    public BroadcastReceiver recentDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryRecycleData();
        }
    };

    /**
     * Receives source results as 38 and 39 and the recycle task results; query() removes its
     * pending message 2.
     */
    public Handler taskHandler = new ScanHandler(this);

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. It receives LocalDriveScanTask replies.
     */
    public Handler sourceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared for any reply, so even a reply with an unexpected code lets the next
            // requestSourceList run.
            queryingSources = false;
            // Only a message 2 carrying an ArrayList updates the side and orbital lists; anything
            // else just ends the in-flight guard.
            if (msg.what == 2 && slideAdapter != null && msg.obj instanceof ArrayList) {
                slideAdapter.setQuickAccessData((ArrayList) msg.obj);
                if (orbitalAdapter != null) {
                    orbitalAdapter.setStorageList((ArrayList) msg.obj);
                }
                // On a first load with no sources yet, sourceBeans is rebuilt from the recent
                // config map; on later results the side list is only redrawn.
                if (com.hihonor.honorcloud.common.util.other.RecentFileUtil.isFirstLoad() && sourceBeans.isEmpty()) {
                    boolean readData = RecentFileUtil.isQuickAccessMoved();
                    String updateDatePkg = RecentFileUtil.getQuickAccessOriginalSort();
                    HashMap<String, ArrayList<String>> uploadConfirmMap =
                        RecentFileUtil.parseScanMap(RecentFileUtil.getQuickAccessUploadConfirm());
                    HashMap<String, Integer> sortMap = RecentFileUtil.parseMovedMap(false, readData, updateDatePkg);
                    sourceBeans.clear();
                    receiveBeans.clear();
                    HashMap<String, RecentSourceListBean> sourceCacheMap = FileInfoHelper.getRecentConfigMap();
                    // Iterates over a ConcurrentHashMap copy of the config map, so the loop never
                    // walks the map FileInfoHelper returned.
                    ConcurrentHashMap<String, RecentSourceListBean> sourceListBeanMap = new ConcurrentHashMap<>();
                    sourceListBeanMap.putAll(sourceCacheMap);
                    HashMap<String, String> rename = FileInfoHelper.getInstalledPkgMap();
                    for (Map.Entry<String, RecentSourceListBean> entry : sourceListBeanMap.entrySet()) {
                        // buildSourceBean removes packages that receive downloads from sortMap, so
                        // the emptiness check after the loop sees only the remaining overrides.
                        buildSourceBean(rename, sortMap, entry, uploadConfirmMap);
                    }
                    // Sorted by SourceBean's natural order so updateSortOrder hands out new slots
                    // in that order, then sorted again because those slots change the sort values.
                    Collections.sort(sourceBeans);
                    if (!sortMap.isEmpty()) {
                        updateSortOrder(sortMap);
                    }
                    Collections.sort(sourceBeans);
                    // The installed-package names are no longer needed once every bean carries its
                    // display name.
                    if (rename != null) {
                        rename.clear();
                    }
                } else {
                    slideAdapter.notifyDataSetChanged();
                }
                // Recorded so checkSourceCount can tell whether storage was mounted or removed
                // since this result.
                List<String> mountPaths = StoragePathManager.getInstance().getMountedStoragePaths();
                cachedSourceCount = mountPaths.size();
                // A mount or unmount sets needSelectionApply; this rebuilt list is where the saved
                // selection can be applied again.
                if (LayoutUtils.splitModeEnabled) {
                    refreshMyFiles();
                }
            }
        }
    };

    /**
     * Registered twice by registerPackageReceiver, for package broadcasts and for
     * external-application availability. Every delivered intent with an action sets
     * needCategoryRefresh.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // packageChanged is set only for add, remove or replace broadcasts whose data string
            // is one of the two watched package URIs; the availability actions never set it.
            if (("android.intent.action.PACKAGE_REMOVED".equals(action)
                || "android.intent.action.PACKAGE_ADDED".equals(action)
                || "android.intent.action.PACKAGE_REPLACED".equals(action))
                && ("package:com.baidu.netdisk".equals(intent.getDataString())
                || "package:com.honor.browser".equals(intent.getDataString()))) {
                FileLog.info(TAG, "baidu netdisk or iCloud changed");
                packageChanged = true;
            }
            needCategoryRefresh = true;
        }
    };

    /**
     * True while the side panel is expanded; the scale button flips it and initSideViews pushes it
     * to FileManagerUtil.
     */
    public boolean sideVisible = true;

    /** Set by the host once the page's first load has run (see setIsInitialed). */
    public boolean mInitialed;

    /**
     * 根据所选位置打开选项
     *
     * @param view      子菜单点击事件
     * @param position  选项位置
     * @param type      选项类型
     */
    @Override
    public void onItemClick(View view, int position, int type, boolean isExpand) {
        // Any side click drops a pending cloud reopen, so onResume does not reopen a page for an
        // earlier click.
        pendingClickRefresh = false;
        // Types 12 and 2 keep expanded rows open; every other click collapses them.
        if (type != 12 && type != 2) {
            slideAdapter.clearExpandState();
        }
        // The label-selected state follows the click: true only for a type 10 row.
        if (type != 10) {
            slideAdapter.setLabelSelected(false);
        } else {
            slideAdapter.setLabelSelected(true);
        }
        // Home-page timing is prepared only inside FileManager.
        if (getActivity() instanceof FileManager) {
            HomePageTimer.prepare(getContext());
        }
        // Type 0 goes to categoryClickListener. Edit mode blocks types 0, 6, 2, 8 and 15 with an
        // early return, which also skips the selection tail; types 12, 11, 13 and 10 still run
        // during edits.
        if (type == 0) {
            if (categoryClickListener != null) {
                if (slideAdapter.isEditMode()) {
                    return;
                }
                categoryClickListener.onItemClick(view, position);
            }
        } else if (type == 6) {
            if (slideAdapter.isEditMode()) {
                return;
            }
            localClick(position);
        } else if (type == 2) {
            if (slideAdapter.isEditMode()) {
                return;
            }
            openSourceFolderItem(position, isExpand);
        } else if (type == 8) {
            if (slideAdapter.isEditMode()) {
                return;
            }
            // Type 8 indexes the recent list; a position outside it is logged and ignored.
            List<FileCache> recentAndFileList = slideAdapter.getRecentList();
            if (recentAndFileList == null || position >= recentAndFileList.size()) {
                FileLog.warn(TAG, "recentAndFile is null or position is invalid");
                return;
            }
            FileItem recentAndFile = recentAndFileList.get(position);
            if (recentAndFile == null) {
                return;
            }
            String path = recentAndFile.getFilePath();
            // Two sentinel paths open fixed pages, "/Recent/" with page type 39 and orbital 0,
            // "/BookMark/" with page type 9 and orbital 1; any other path opens as a storage
            // folder.
            if ("/Recent/".equals(path)) {
                Intent intent = new Intent();
                intent.putExtra("curr_dir", path);
                fillIntentExtras(intent);
                startRightPage(intent, 39);
                ReportUtil.reportRecentClick(1);
                selectOrbital(0);
            } else if ("/BookMark/".equals(path)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UiHelper.getFileListActivity(intent, mFrom, secPickKey));
                intent.putExtra("category", CategoryEnum.Bookmark);
                fillIntentExtras(intent);
                startRightPage(intent, 9);
                ReportUtil.reportCategoryClick(2);
                selectOrbital(1);
            } else {
                openPath(path, false);
            }
        } else if (type == 12) {
            // Type 12 indexes the my-file list. A marked entry opens as a virtual path under
            // MY_FILE_PATH named after the entry, and its selection is applied here and again by
            // the tail below.
            ArrayList<FileCache> fileList = slideAdapter.getMyFileList();
            if (position >= fileList.size()) {
                FileLog.error(TAG, "onitem click myfile  : position >= myfilelist.size");
                return;
            }
            FileCache cloudFile = fileList.get(position);
            if (cloudFile == null) {
                return;
            }
            if (cloudFile.isMarked()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                intent.putExtra("IS_VIRTUAL_PATH", true);
                intent.putExtra("VIRTUAL_PATH", cloudFile.getFileName());
                intent.putExtra("curr_dir", ConfigConstants.MY_FILE_PATH);
                fillIntentExtras(intent);
                startRightPage(intent, 1);
                selectSlideItem(view, position, type);
                slideAdapter.updateSelection();
                slideAdapter.notifySelectionChanged();
                selectOrbital(2);
            } else {
                openPath(cloudFile.getFilePath(), false);
            }
        } else if (type == 11) {
            // Type 11 is a label row and its name decides the action: editText enters edit mode
            // and turns the row into doneText, doneText saves, re-sorts and leaves edit mode, the
            // new-label name opens the create dialog only in edit mode, and any other label is
            // edited in edit mode or opened otherwise.
            mReportParamManager.getReportParam(990360041).putParam("source", 8);
            List<EntityLabel> allKindLabels = slideAdapter.getLabelList();
            if (allKindLabels == null || position >= allKindLabels.size()) {
                FileLog.warn(TAG, "label view type,labelList is null or position invalid");
                return;
            }
            EntityLabel label = allKindLabels.get(position);
            if (label.labelName.equals(editText)) {
                label.labelName = doneText;
                slideAdapter.enterLabelEdit();
                slideAdapter.setLabelEditMode(true);
                setSelectedLabelMode(true);
                ReportUtil.reportEvent990360059();
                slideAdapter.onLabelEditStart();
            } else if (label.labelName.equals(doneText)) {
                label.labelName = editText;
                slideAdapter.saveLabelEdit();
                slideAdapter.setLabelEditMode(false);
                slideAdapter.updateLabelSort();
                slideAdapter.exitLabelEdit();
                refreshCurrentList();
            } else if (label.labelName.equals(AppManager.getInstance().getContext()
                .getString(StringResources.new_label))) {
                if (slideAdapter.isEditMode()) {
                    // 标签个数按实际标签数，不含编辑与新建两项
                    if (slideAdapter.getLabelList().size() - 2 >= 30) {
                        Toast.makeText(getActivity(), getString(StringResources.max_label_nums_toast_message),
                            Toast.LENGTH_SHORT).show();
                    } else {
                        showNewLabelDialog(allKindLabels, label);
                    }
                    return;
                }
            } else {
                // Outside edit mode LabelButtonAdapter uses position + 1, because button 0 is the
                // one a type 10 row selects. Example: the third label (position 2) selects button
                // 3. A shown LabelFragment switches in place; otherwise the label page opens with
                // orbital 3.
                if (slideAdapter.isEditMode()) {
                    showEditLabelDialog(position, allKindLabels, label, false);
                    return;
                }
                Fragment rightFragment = getRightFragment();
                int labelPosition = position + 1;
                LabelButtonAdapter.setSelectedPosition(labelPosition);
                if (rightFragment instanceof LabelFragment) {
                    ((LabelFragment) rightFragment).selectLabel(labelPosition);
                } else {
                    startRightPage(new Intent(getActivity(), LabelActivity.class), 38);
                    selectOrbital(3);
                }
                ReportUtil.reportEvent990360059();
            }
        } else if (type == 13) {
            // Type 13 asks to delete the label at this position, with isLabel false.
            List<EntityLabel> allKindLabels = slideAdapter.getLabelList();
            if (allKindLabels == null || position >= allKindLabels.size()) {
                FileLog.warn(TAG, "label delete view type,labelList is null or position invalid");
                return;
            }
            showDeleteLabelDialog(position, allKindLabels.get(position), false);
        } else if (type == 10) {
            // Type 10 selects label button 0, in place when a LabelFragment is already shown, and
            // always selects orbital 3.
            mReportParamManager.getReportParam(990360041).putParam("source", 8);
            LabelButtonAdapter.setSelectedPosition(0);
            Fragment rightFragment = getRightFragment();
            if (rightFragment instanceof LabelFragment) {
                ((LabelFragment) rightFragment).selectLabel(0);
            } else {
                startRightPage(new Intent(getActivity(), LabelActivity.class), 38);
            }
            ReportUtil.reportEvent990360059();
            selectOrbital(3);
        } else if (type == 15 && sourceClickListener != null) {
            if (slideAdapter.isEditMode()) {
                return;
            }
            sourceClickListener.onItemClick(view, position);
        }
        // Common tail for every branch that did not return: mark the row in split mode and redraw
        // the selection.
        selectSlideItem(view, position, type);
        slideAdapter.updateSelection();
        slideAdapter.notifySelectionChanged();
    }

    /**
     * Storage permission comes first: without it a permission request starts and the click is
     * dropped. A -1 from getRealPosition or a fast click also drops it. Samba categories (index
     * 16) open the share's folder; other rows go to the base class with the mapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PermissionManager.getInstance().hasStoragePermission(getActivity())) {
            PermissionManager.getInstance().checkStoragePermission(getActivity());
            return;
        }
        int realPosition = getRealPosition(parent, position);
        if (realPosition == -1) {
            return;
        }
        if (CommonUtils.isFastClick(null)) {
            FileLog.info(TAG, "onItemClick fast click storage");
            return;
        }
        if (categoryIndex == 16) {
            FileLog.info(TAG, "category is samba");
            onSambaItemClick(view, realPosition);
            return;
        }
        super.onItemClick(parent, view, realPosition, id);
    }

    /**
     * Lets the current proxy refresh its home button; nothing happens before splitManager exists.
     */
    private void updateHomeButton() {
        FragmentProxy currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updateHomeButton();
        }
    }

    /**
     * In plain browsing state (0) the action bar home button is disabled.
     */
    private void updateActionBarState() {
        Activity activity = getActivity();
        if (activity != null && FileListManager.getInstance().getState() == 0) {
            CommonUtils.setHomeButtonEnabled(activity.getActionBar(), false);
        }
    }

    /**
     * sourceBeans is refilled in place from the given list; the side source row and the
     * first-display record are built from the given list as well.
     */
    private void setSourceList(ArrayList<SourceBean> sourceBeans, boolean queryInAll) {
        this.sourceBeans.clear();
        this.sourceBeans.addAll(sourceBeans);
        appendShareSource(sourceBeans);
        reportFirstDisplay(sourceBeans);
    }

    /**
     * File pickers keep their own action bar; the common style is applied only when isMiaStyle is
     * true.
     */
    private void initActionBarStyle() {
        if (getActivity() == null) {
            return;
        }
        if (CommonUtils.isFromFilePicker(mFrom)) {
            return;
        }
        if (HiDiskCommonUtil.isMiaStyle()) {
            CommonUtils.applyActionBarStyle(getActivity());
        }
    }

    /**
     * initQuickAccess must run before initDefaultLabel, whose worker writes into slideAdapter, and
     * before setupSearchHover and hover setup of the navigation group. Split views and
     * splitManager are set up only on foldable layouts inside FileManager.
     */
    private void initViews() {
        if (mView == null) {
            FileLog.info(TAG, "mView is null");
            return;
        }
        initSideViews();
        initQuickAccess();
        initDefaultLabel();
        setupSearchHover();
        initHoverView(getNavigationGroup());
        if (LayoutUtils.isFoldableLayout() && getActivity() instanceof FileManager) {
            initSplitView();
            initSplitManager();
        }
    }

    private void refreshActionBarStyle() {
        if (HiDiskCommonUtil.isMiaStyle()) {
            CommonUtils.applyActionBarStyle(getActivity());
        }
    }

    /**
     * The bar colors change only when the current folder is the root path; a null folder is only
     * logged.
     */
    private void procNavigationBarColor() {
        if (this.mCurrFolder == null) {
            FileLog.error(TAG, "procNavigationBarColor currFolder is null");
        }
        File currFolder = this.mCurrFolder;
        if (currFolder != null && currFolder.getPath().equals(ConfigConstants.getRootPath())) {
            FileManagerUtil.setNavigationBarColor(getActivity());
            CommonUtils.applyActionBarColor(getActivity());
        }
    }

    /**
     * Consumes the flag once: cached apk search results are cleared, and a refresh follows only
     * while the category is Local.
     */
    private void refreshIfCategoryChanged() {
        if (needCategoryRefresh) {
            ArrayList<InstalledApkCache> apkCacheList = this.mCurrSearchApkCacheList;
            if (apkCacheList != null) {
                apkCacheList.clear();
            }
            needCategoryRefresh = false;
            if (currentCategory == CategoryEnum.Local) {
                refresh();
            }
        }
    }

    /**
     * Left and right move only inside the type 0 grid, positions 0 to getFirstListPosition() - 1,
     * and are clamped at both ends. All other positions are returned unchanged.
     */
    private int getHorizontalFocusPosition(int direction, int position) {
        // Example with getFirstListPosition() of 4: right from 2 gives 3, right from 3 stays 3,
        // and left from 0 stays 0.
        if (slideAdapter.getPositionType(position) == 0) {
            if (direction == View.FOCUS_LEFT) {
                if (position <= 0) {
                    return position;
                }
                position--;
            } else {
                if (position >= slideAdapter.getFirstListPosition() - 1) {
                    return position;
                }
                position++;
            }
        }
        return position;
    }

    /**
     * Outside the grid, down moves to the next focusable position or stays put. Up steps back and
     * jumps to 0 once it passes above the first list position.
     */
    private int getVerticalFocusPosition(int direction, int position) {
        int count = slideAdapter.getFocusableCount();
        if (slideAdapter.getPositionType(position) != 0) {
            // Down scans forward until a focusable type or -1, and moves only when that row is
            // focusable and below getFocusableCount(); otherwise focus stays where it is.
            if (direction == View.FOCUS_DOWN) {
                int next = position;
                int nextType;
                do {
                    next++;
                    nextType = slideAdapter.getPositionType(next);
                } while (!isFocusableType(nextType) && nextType != -1);
                if (isFocusableType(nextType) && next < slideAdapter.getFocusableCount()) {
                    position = next;
                }
                return position;
            }
            // Up steps back over unfocusable rows; dropping below the first list position jumps to
            // the grid start at 0.
            do {
                position--;
                if (position < slideAdapter.getFirstListPosition()) {
                    position = 0;
                    return position;
                }
            } while (!isFocusableType(slideAdapter.getPositionType(position)));
            return position;
        }
        // Inside the grid, up keeps the position and down leaves the grid.
        if (direction == View.FOCUS_UP) {
            return position;
        }
        // This reduces to getFirstListPosition() - 1, so the loop starts at the first list row and
        // wraps modulo count. Example: first list position 4, grid position 1, row 4 of type 5 and
        // row 5 focusable: focus lands on 5.
        position = position + (slideAdapter.getFirstListPosition() - position) - 1;
        do {
            position++;
            position %= count;
        } while (!isFocusableType(slideAdapter.getPositionType(position)));
        return position;
    }

    /**
     * Colors and pads the split layout for a display rotation, only inside FileManager. The listed
     * strong-box, quick-access, common-source and recent proxies use the card color, other pages
     * white. Layout and padding are reset first, and the split layout is applied only in
     * full-window landscape split screen.
     */
    private void applySplitColors(int rotation) {
        if (getActivity() instanceof FileManager && filterLayout != null) {
            int height = ScreenLayoutUtil.getScreenSize(getContext())[1];
            HwBottomNavigationView navigationView = CommonUtils.getBottomNavigationView();
            int color = getResources().getColor(ColorIds.hidisk_color_white_bg);
            FragmentProxy currentFragment = getCurrentFragment();
            if (currentFragment instanceof StrongBoxBaseFragmentProxy
                && !(currentFragment instanceof StrongBoxFileFragmentProxy)
                || currentFragment instanceof QuickAccessMoreFragmentProxy
                || currentFragment instanceof CommonSourceFragmentProxy
                || currentFragment instanceof RecentMainFragmentProxy) {
                color = getResources().getColor(ColorIds.magic_color_bg_cardview);
            }
            ScreenLayoutUtil.resetLayout(getNavigationGroup(), filterLayout.getRootContent(), navigationView);
            SplitLayoutUtil.resetPadding(scaleContainer);
            SplitLayoutUtil.resetPadding(settingsContainer);
            // RTL mirrors the test: the filter layout gets the page color at rotation 1 in RTL and
            // at rotation 3 otherwise; every other rotation gets the card color.
            if (CommonUtil.isRtlLocale(getCurrActivity())) {
                if (rotation == 1) {
                    filterLayout.setBackgroundColor(color);
                } else {
                    filterLayout.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
                }
            } else if (rotation == 3) {
                filterLayout.setBackgroundColor(color);
            } else {
                filterLayout.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
            }
            filterLayout.getRootContent().setBackgroundColor(color);
            if (!CommonUtils.isInMultiWindowMode(getActivity()) && !CommonUtils.isInFreeFormMode(getActivity())
                && HiDiskCommonUtil.isLandscape(getContext()) && AppInfo2.isSplitScreen(getContext())) {
                SplitLayoutUtil.applyLayout(getNavigationGroup(), filterLayout.getRootContent(), navigationView,
                    rotation, height, getCurrActivity());
                SplitLayoutUtil.applyPadding(scaleContainer, rotation, height, getCurrActivity());
                SplitLayoutUtil.applyPadding(settingsContainer, rotation, height, getCurrActivity());
            }
        }
    }

    /**
     * Tab always advances cyclically. Otherwise View.FOCUS_RIGHT and View.FOCUS_LEFT are horizontal
     * and every other direction is vertical.
     */
    private int getNextFocusPosition(int direction, int position, boolean isTab) {
        if (isTab) {
            return getNextTabPosition(position);
        }
        if (direction != View.FOCUS_RIGHT && direction != View.FOCUS_LEFT) {
            return getVerticalFocusPosition(direction, position);
        }
        return getHorizontalFocusPosition(direction, position);
    }

    /**
     * A scan already out returns at once. needQuery is cleared even without a presenter, but the
     * in-flight guard is set only after a task was submitted. Launches from either picker are
     * flagged to the task, and mQueryOption passes the excluded entry types.
     */
    private void requestSourceList(boolean isForce) {
        if (queryingSources) {
            return;
        }
        needQuery = false;
        TaskQueue taskPresenter = presenter;
        if (taskPresenter != null) {
            LocalDriveScanTask task = new LocalDriveScanTask(sourceHandler, new File(ConfigConstants.getRootPath()), isForce,
                CommonUtils.isFromFilePicker(mFrom) || CommonUtils.isFromFileSecPicker(mFrom), mQueryOption);
            taskPresenter.submit(task);
            queryingSources = true;
        }
    }

    /**
     * Steps forward modulo getFocusableCount() until a focusable type. Example: count 5, at
     * position 4 with row 0 focusable gives 0.
     */
    private int getNextTabPosition(int position) {
        int count = slideAdapter.getFocusableCount();
        do {
            position++;
            position %= count;
        } while (!isFocusableType(slideAdapter.getPositionType(position)));
        return position;
    }

    /**
     * Adds every root and relative path pair to targetList, each ending in a slash. Example: roots
     * /a and /b with paths [x, y] give /a/x/, /a/y/, /b/x/, /b/y/. Empty roots are skipped; a null
     * list adds nothing.
     */
    private void buildUploadPaths(List<String> paths, ArrayList<String> targetList, List<String> cloudPaths) {
        if (paths != null && cloudPaths != null) {
            for (int j = 0; j < cloudPaths.size(); j++) {
                String upLoadFolder = cloudPaths.get(j);
                if (!TextUtils.isEmpty(upLoadFolder)) {
                    for (int i = 0; i < paths.size(); i++) {
                        targetList.add(upLoadFolder + "/" + paths.get(i) + "/");
                    }
                }
            }
        }
    }

    public static boolean isLabelFlag() {
        return labelFlag;
    }

    /**
     * Runs only after a mount or unmount set needSelectionApply. The saved local item is found
     * again by equality in the rebuilt local list; if it is gone, only the adapter's restored
     * selection stays. The flag is cleared either way.
     */
    private void refreshMyFiles() {
        if (!needSelectionApply) {
            return;
        }
        slideAdapter.restoreSelection();
        int selectedType = slideAdapter.getSelectedType();
        int index;
        if (selectedType == 6 && pendingItem != null && slideAdapter.getLocalList().contains(pendingItem)) {
            index = slideAdapter.getLocalList().indexOf(pendingItem);
        } else {
            index = -1;
        }
        if (index != -1) {
            selectSlideItem(null, index, selectedType);
        }
        needSelectionApply = false;
    }

    /**
     * Hover paints the first of three inner views that exists; without any of them it falls back
     * to the row itself, so it never returns null.
     */
    private View findHoverTarget(View view) {
        for (Integer id : Arrays.asList(new Integer[] {ResourceIds.layout_file_detail, ResourceIds.item_content,
            ResourceIds.content_layout})) {
            View target = view.findViewById(id);
            if (target != null) {
                return target;
            }
        }
        return view;
    }

    /**
     * RecentlyDeletedFragment is tested first so it refreshes through its own method rather than
     * the browser one.
     */
    private void refreshRightFragment() {
        Fragment renewFragment = getRightFragment();
        if (renewFragment instanceof RecentlyDeletedFragment) {
            ((RecentlyDeletedFragment) renewFragment).refresh();
        } else if (renewFragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) renewFragment).refresh();
        }
    }

    /**
     * Reads the cached group but does not store the lookup; isBottomVisible does that.
     */
    private ViewGroup getNavigationGroup() {
        ViewGroup group = navigationGroup;
        if (group == null) {
            return (ViewGroup) ViewUtil.findChildView(mView, ResourceIds.navigation);
        }
        return group;
    }

    private boolean handleCtrlF(int keyCode, KeyEvent event, FragmentProxy proxy) {
        // Only the net login page takes Ctrl+F here.
        if (proxy.isNetLoginPage() && event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_F) {
            eventKeyCtrlFPressing(event);
            return true;
        }
        return false;
    }

    private void initCategoryFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.filemanager.action.CATEGREY_REFRESH_UI");
        filter.addAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
        filter.addAction("com.hihonor.honorcloud.action.cloud.ACCOUNT_LOGIN");
    }

    /**
     * One receiver is registered with two filters, and the single unregisterReceiver in
     * unregisterPackageReceiver removes both.
     */
    private void registerPackageReceiver() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addDataScheme("package");
        // Package broadcasts carry package: data URIs, so this filter needs the data scheme to
        // match them; the availability actions carry no such data, so they get a second filter
        // without one.
        getActivity().registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        IntentFilter externalFilter = new IntentFilter();
        externalFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        externalFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
        getActivity().registerReceiver(packageReceiver, externalFilter, Context.RECEIVER_EXPORTED);
    }

    private boolean hasCurrentFragment() {
        return getCurrentFragment() != null;
    }

    /**
     * Needs splitManager; the switcher shows its current proxy again.
     */
    private void notifyCurrentFragment() {
        FragmentProxy proxy = getCurrentFragment();
        splitManager.showProxy(proxy);
    }

    /**
     * Sources with a positive sort are collected by their sort number; the first non-empty list
     * sets CommonFirstReport, so later calls skip this.
     */
    private void reportFirstDisplay(ArrayList<SourceBean> sourceBeans) {
        if (sourceBeans.size() > 0 && !CloudPrefs.isCommonFirstReport()) {
            try {
                JSONObject object = new JSONObject();
                for (SourceBean bean : sourceBeans) {
                    int sort = bean.getSort();
                    if (sort > 0) {
                        object.put(String.valueOf(sort), bean.getPkgName());
                    }
                }
                CloudPrefs.setCommonFirstReport(true);
            } catch (JSONException e) {
                FileLog.error(TAG, "reportFirstDisplay json exception");
            }
        }
    }

    /**
     * Sets the picker icons and title; an IllegalStateException from the action bar utilities is
     * logged and the remaining steps are skipped.
     */
    private void initActionBarTitleForPick(ActionBar bar) {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        if (bar == null) {
            return;
        }
        disableActionBarAnimation(bar);
        try {
            WidgetBuilder.getActionBarUtil().setStartIcon(bar, false, null, null);
            WidgetBuilder.getActionBarUtil().setEndIcon(bar, true, resources.getDrawable(DrawableIds.ic_delete_nor_svg),
                this);
            updateActionBarTitle(resources, bar);
            CommonUtil.announceForAccessibility(getString(StringResources.select_file));
            if (HiDiskCommonUtil.isMiaStyle()) {
                bar.setDisplayHomeAsUpEnabled(false);
                bar.setDisplayShowTitleEnabled(true);
            } else {
                bar.setDisplayOptions(10, 28);
            }
        } catch (IllegalStateException e) {
            FileLog.error(TAG, "updateMultiModeTitle IllegalStateException initActionBarTitleForPick");
        }
    }

    /**
     * Hover on the wrapper's search view goes through the same handler as the side rows; without a
     * wrapper nothing is set.
     */
    private void setupSearchHover() {
        BrowserWrapper wrapper = this.browserWrapper;
        if (wrapper == null) {
            return;
        }
        View searchView = wrapper.getSearchView();
        if (searchView != null) {
            searchView.setOnHoverListener((view, event) -> onHoverStateChanged(view, event));
            ViewUtil.disableFocusHighlight(searchView);
        }
    }

    /**
     * Persists sortMap, then gives each bean its stored sort. A bean missing from the map but with
     * a positive config sort gets the next slot, sortMap.size() + SOURCE_SORT_BASE + beans already
     * added, or 0 once that passes SOURCE_SORT_LIMIT. Example: a 3-entry map and two such beans
     * give 3 + BASE and 4 + BASE. Mapped beans with a stored value of 0 or less get 0.
     */
    private void updateSortOrder(HashMap<String, Integer> sortMap) {
        QuickAccessConfig.saveSortMap(sortMap);
        ArrayList<String> addedList = new ArrayList<>();
        for (int i = 0; i < sourceBeans.size(); i++) {
            SourceBean bean = sourceBeans.get(i);
            String pkgName = bean.getPkgName();
            if (!sortMap.isEmpty()) {
                int sortValue;
                if (sortMap.containsKey(pkgName)) {
                    sortValue = sortMap.get(pkgName).intValue();
                } else {
                    sortValue = 0;
                }
                int sort = bean.getSort();
                if (sortValue <= 0) {
                    if (sort > 0 && !sortMap.containsKey(pkgName)) {
                        sortValue = sortMap.size() + ConfigConstants.SOURCE_SORT_BASE + addedList.size();
                        if (sortValue <= ConfigConstants.SOURCE_SORT_LIMIT) {
                            addedList.add(pkgName);
                        } else {
                            sortValue = 0;
                        }
                    } else {
                        sortValue = 0;
                    }
                }
                bean.setSort(sortValue);
            }
            sourceBeans.set(i, bean);
        }
    }

    /**
     * restoreLast decides whether a back press stays inside the split pane; after a restore the
     * colors are reapplied for the page now shown.
     */
    private boolean handleBackFromSplit() {
        FragmentFactory manager = PadBrowserFragment.splitManager;
        if (manager == null) {
            return false;
        }
        if (manager.restoreLast()) {
            applySplitColors(NotchUtils.getDisplayRotation(getContext()));
            return true;
        }
        return false;
    }

    /**
     * The touch helper lets label rows be dragged within slideAdapter. sourceRequester is created
     * here, so source requests do nothing until this runs. Drops onto the side list go to
     * DragPadListener, and the orbital list gets its own adapter with overscroll off.
     */
    private void initQuickAccess() {
        quickAccessList = (HwRecyclerView) ViewUtil.findChildView(mView, ResourceIds.quick_access);
        quickLayoutManager = new LinearLayoutManager(getActivity());
        ViewUtil.disableFocusHighlight(quickAccessList);
        quickAccessList.setLayoutManager(quickLayoutManager);
        slideAdapter = new SlidePadAdapter(getActivity(), this);
        slideAdapter.setDataManager(mDataManager);
        slideAdapter.setOnItemClickListener(this);
        slideAdapter.setHoverCallback(this);
        slideAdapter.setSortCallback(this);
        SlidePadLabelEditItemTouchCallback dragAndClickCallback = new SlidePadLabelEditItemTouchCallback(slideAdapter);
        touchHelper = new HnItemTouchHelper(dragAndClickCallback);
        touchHelper.attachToRecyclerView(quickAccessList);
        quickAccessList.setAdapter(slideAdapter);
        sourceRequester = new QuickAccessPresenter(mFrom);
        sourceRequester.setView(this);
        quickAccessList.setOnDragListener(new DragPadListener(slideAdapter, this));
        orbitalList = (HwRecyclerView) ViewUtil.findChildView(mView, ResourceIds.orbital_list);
        ViewUtil.disableFocusHighlight(orbitalList);
        orbitalLayoutManager = new LinearLayoutManager(getActivity());
        orbitalList.setLayoutManager(orbitalLayoutManager);
        orbitalList.enableOverScroll(false);
        orbitalAdapter = new OrbitalNavigationAdapter(getActivity());
        orbitalAdapter.setOnItemClickListener(this);
        orbitalList.setAdapter(orbitalAdapter);
    }

    /**
     * Split mode only. Grid rows (type 0) scroll to the top; list rows map to position -
     * getFirstListPosition() + 1. Example: first list position 4 and target 6 give 3.
     */
    private void scrollToItem(int position) {
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        int type = slideAdapter.getPositionType(position);
        scrollAndRefresh(type != 0 ? position - slideAdapter.getFirstListPosition() + 1 : 0, type);
    }

    /**
     * Skips empty names and the app's own package. A package that receives downloads loses any
     * saved sort. Installed packages take their name from renameMap, others the localised config
     * name. isResident is 0 when the category parses above 0 and 1 otherwise. Source folders join
     * each mounted path with the configured relative paths.
     */
    private void buildSourceBean(HashMap<String, String> renameMap, HashMap<String, Integer> sortMap,
        Map.Entry<String, RecentSourceListBean> entry, HashMap<String, ArrayList<String>> uploadConfirmMap) {
        String pkgName = entry.getKey();
        if (!TextUtils.isEmpty(pkgName) && !"com.hihonor.honorcloud".equals(pkgName)) {
            RecentSourceListBean value = entry.getValue();
            SourceBean bean = new SourceBean();
            int receive = value.getReceiveDownload();
            if (receive == 1) {
                sortMap.remove(pkgName);
            }
            boolean isInstalled = renameMap != null && renameMap.containsKey(pkgName);
            if (uploadConfirmMap.containsKey(pkgName)) {
                ArrayList<String> categoryList = uploadConfirmMap.get(pkgName);
                bean.setUploadConfirm(true);
                bean.setUpLoadCategoryList(categoryList);
            }
            String defaultName = value.getName() != null ? value.getName().getNameWithLanguage() : "";
            String name = isInstalled ? renameMap.get(pkgName) : defaultName;
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            int configSort = value.getConfigSort();
            int receiveDownload = value.getReceiveDownload();
            boolean supportUpload = value.isSupportUpload();
            int isResident = ParseUtil.parseIntOrZero(value.getCategory()) > 0 ? 0 : 1;
            String displayName = HiDiskCommonUtil.getAppDisplayName(pkgName, name, resources);
            bean.setIsSupportUpload(supportUpload);
            bean.setSort(configSort);
            bean.setPkgName(pkgName);
            bean.setIsResident(isResident);
            bean.setDisplayName(displayName);
            bean.setReceiveDownload(receiveDownload);
            List<String> paths = value.getPath();
            ArrayList<String> sourceFolders = new ArrayList<>();
            buildUploadPaths(paths, sourceFolders, StoragePathManager.getInstance().getAllMountedPaths());
            bean.setSourceFolder(sourceFolders);
            bean.setIsInstalled(isInstalled);
            bean.setUploadPath(value.getQuickAccessCloudPathBean().getUploadPathByRom());
            sourceBeans.add(bean);
        }
    }

    /**
     * The outer list scrolls only while its first visible row is still inside the grid and storage
     * part. For a grid row, the inner grid scrolls to the focus position, and 100 ms later
     * smoothScrollHolder nudges the item fully into view once layout has run.
     */
    private void scrollAndRefresh(int position, int type) {
        if (quickLayoutManager.findFirstVisibleItemPosition() >= slideAdapter.getItemGridAndStorageCount()) {
            FileLog.info(TAG, "firstVisibleItemPosition >= getItemGridAndStorageCount");
        } else {
            quickAccessList.scrollToPosition(position);
        }
        if (type == 0) {
            int selectPosition = slideAdapter.getFocusPosition();
            // getChildAt counts attached children, not adapter positions.
            View selectView = quickAccessList.getChildAt(position);
            if (selectView != null) {
                View recyclerView = selectView.findViewById(ResourceIds.category_grid_item);
                if (recyclerView instanceof HwRecyclerView) {
                    RecyclerView gridView = (HwRecyclerView) recyclerView;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) gridView.getLayoutManager();
                    gridView.scrollToPosition(selectPosition);
                    recyclerView.postDelayed(
                        () -> smoothScrollHolder(recyclerView, linearLayoutManager, selectPosition), 100L);
                }
            }
        }
    }

    /**
     * filterLayout is looked up only once; this fragment becomes its listener for drag-line and
     * action bar callbacks.
     */
    private void initSplitView() {
        if (getActivity() == null) {
            FileLog.debug(TAG, "initSplitView: getActivity view is null.");
            return;
        }
        if (filterLayout == null) {
            filterLayout = (FilterClickLayout) mView.findViewById(ResourceIds.middle_real_content);
        }
        filterLayout.setListener(this);
        filterLayout.applyModeLayout();
    }

    private void onLayoutChanged() {
    }

    public static void setLabelFlag(boolean labelFlag) {
        PadBrowserFragment.labelFlag = labelFlag;
    }

    /**
     * Returns how far to scroll horizontally to show the item's content fully. Example: width 200
     * with 150 visible gives 50 left-to-right and -50 right-to-left. No content view gives 0,
     * which smoothScrollHolder treats as nothing to do; a null context or view gives 1.
     */
    private int computeScrollOffset(Context context, View view) {
        int offset = 1;
        if (context != null && view != null) {
            View contentView = view.findViewById(ResourceIds.content_layout);
            if (contentView == null) {
                return 0;
            }
            Rect rect = new Rect();
            // 不可见时返回1，可见时返回对应距离
            if (!contentView.getLocalVisibleRect(rect)) {
                return 1;
            }
            int visibleWidth = rect.right - rect.left;
            int width = contentView.getWidth();
            if (!CommonUtil.isRtlLocale(context)) {
                return width - visibleWidth;
            }
            offset = visibleWidth - width;
        }
        return offset;
    }

    public static void setLastPathUnify(String lastPathUnify) {
        PadBrowserFragment.lastPathUnify = lastPathUnify;
    }

    /**
     * Caches the navigation group and reports whether it is VISIBLE; false before the view exists.
     */
    private boolean isBottomVisible() {
        View view = this.mView;
        boolean isVisible = false;
        if (view != null) {
            ViewGroup group = getNavigationGroup();
            navigationGroup = group;
            if (group != null && group.getVisibility() == View.VISIBLE) {
                isVisible = true;
            }
        }
        return isVisible;
    }

    private void setHoverBackground(View view, int hoverRes, int normalRes, boolean isHover) {
        if (isHover) {
            view.setBackground(view.getResources().getDrawable(hoverRes, null));
        } else {
            view.setBackground(view.getResources().getDrawable(normalRes, null));
        }
    }

    public static void setNeedLabelRefresh(boolean refresh) {
        PadBrowserFragment.needLabelRefresh = refresh;
    }

    /**
     * Only local rows (type 6) within the list's range are remembered; other clicks keep the
     * previous item.
     */
    private void setPendingItem(int type, int position) {
        if (type == 6) {
            List<FileCache> localList = slideAdapter.getLocalList();
            if (localList != null && !localList.isEmpty() && position < localList.size()) {
                pendingItem = localList.get(position);
                this.pendingPosition = position;
            }
        }
    }

    /**
     * Split mode only. Edit mode blocks selection unless a mount or unmount asked for it, and only
     * grid and local rows are marked.
     */
    private void selectSlideItem(View view, int position, int type) {
        if (LayoutUtils.splitModeEnabled && slideAdapter != null) {
            if (CommonUtils.isEditMode() && !needSelectionApply) {
                return;
            }
            if (type != 6 && type != 0) {
                return;
            }
            setPendingItem(type, position);
            slideAdapter.setSelectedItem(position, type);
        }
    }

    private void onTimerAction() {
        openPath(ConfigConstants.MY_FILE_PATH, false);
    }

    /**
     * -1 marks a position past the rows, so scans stop there; type 5 rows are skipped by focus
     * moves.
     */
    private boolean isFocusableType(int type) {
        return type != 5 && type != -1;
    }

    /**
     * Sentinel paths pick special pages and anything else opens as a folder. "/Netdisk" is special
     * only while cloud is enabled; otherwise it falls through to openPath like a folder.
     */
    private void localClick(int position) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.debug(TAG, "localClick: getActivity is null.");
            return;
        }
        ArrayList<FileCache> loaclList = slideAdapter.getLocalList();
        if (loaclList != null && position < loaclList.size()) {
            FileItem recentAndFile = loaclList.get(position);
            if (recentAndFile == null) {
                return;
            }
            String path = recentAndFile.getFilePath();
            if ("/Netdisk".equals(path) && AppInfo2.isCloudEnabled(getActivity())) {
                if (CommonUtils.isFastClick(null)) {
                    return;
                }
                // Remembered so the next onResume, in split mode with one of the strong-box page
                // types current, calls procStrongBoxClick(true).
                if (LayoutUtils.isFoldableLayout()) {
                    pendingClickRefresh = true;
                }
                CloudManagerUtil.openDalneTia(this);
                ReportUtil.reportCategoryClick(10);
            } else if ("/Private/".equals(path)) {
                procStrongBoxClick(false);
                ReportUtil.reportCategoryClick(9);
                selectOrbitalPath(path);
            } else if ("/File_Recycle/".equals(path)) {
                startRightPage(new Intent(activity, RecentlyDeletedActivity.class), 3);
                selectOrbitalPath(path);
            } else if ("/BaiduNetDisk".equals(path)) {
                procBaiduNetDiskClick();
                ReportUtil.reportCategoryClick(14);
            } else if ("/AppleICloud".equals(path)) {
                procICloudClick();
                ReportUtil.reportCategoryClick(15);
            } else {
                openPath(path, false);
            }
            return;
        }
        FileLog.warn(TAG, "localClick: loaclList is null or position invalid");
    }

    /**
     * Success and error both open my files once the timer fires after 1000 ms.
     */
    private void startHomeDelayed() {
        HomePageTimer.schedule(this, result -> onHomeTimerNext(result), error -> onHomeTimerError(error), 1000L);
    }

    /**
     * One-shot per initSplitManager. A widget launch goes to changeMode(0), which opens the recent
     * page in split mode; collection and path-unify launches are left to onActivityCreated. Split
     * mode inside OriginalFileManager starts the timer; full screen clicks row 0 of type 6
     * instead.
     */
    private void startHomePage() {
        if (!needHomeStart) {
            return;
        }
        needHomeStart = false;
        if (getActivity() != null && getActivity().getIntent() != null) {
            String from = getActivity().getIntent().getStringExtra("key_from");
            if ("key_from_widget".equals(from)) {
                changeMode(0);
                return;
            }
            boolean isFromCollection = TextUtils.equals(from, "isFromGlobalCollection");
            boolean isFromPathUnify = TextUtils.equals(from, "isFromPathUnify");
            if (isFromCollection || isFromPathUnify) {
                FileLog.info(TAG, "startHomePage: isFromCollection return isFromCollection:" + isFromCollection
                    + ", isFromPathUnify:" + isFromPathUnify);
                return;
            }
        }
        if (LayoutUtils.splitModeEnabled) {
            if (getActivity() instanceof OriginalFileManager) {
                startHomeDelayed();
            }
        } else {
            HomePageTimer.prepare(getContext());
            slideAdapter.performItemClick(0, 6);
        }
    }

    private void discardEdit() {
        if (slideAdapter != null && isSlideBusyState()) {
            cancelLabelEdit();
        }
    }

    /**
     * No result is requested (-1) and this fragment is the source.
     */
    private void startFragmentSplit(Intent intent) {
        startFragmentWithSplit(intent, this, -1);
    }

    /**
     * After the switch the right container is selected and the layout redrawn; foldable layouts
     * also reapply colors.
     */
    private void startFragmentWithSplit(Intent intent, Fragment fragment, int requestCode) {
        splitManager.switchFragment(intent, fragment, requestCode);
        filterLayout.setSelectedContainer(1);
        filterLayout.refreshLayout();
        if (LayoutUtils.isFoldableLayout()) {
            applySplitColors(NotchUtils.getDisplayRotation(getContext()));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered; that
     * is only logged.
     */
    private void unregisterPackageReceiver() {
        try {
            getActivity().unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            FileLog.error(TAG, "unregisterPackageReceiver exception");
        }
    }

    /**
     * Full screen only: when the selected row is my files (type 12) and the right page is storage
     * at MY_FILE_PATH or the guide, the bottom bar is shown again.
     */
    public void refreshStorageSelection() {
        if (LayoutUtils.splitModeEnabled) {
            return;
        }
        if (slideAdapter == null) {
            return;
        }
        Fragment rightFragment = getRightFragment();
        int index = slideAdapter.getSelectedPosition();
        if (slideAdapter.getItemViewType(index) == 12) {
            if (rightFragment instanceof StorageFragment) {
                File currFolder = ((StorageFragment) rightFragment).mCurrFolder;
                if (currFolder != null && currFolder.getPath().equals(ConfigConstants.MY_FILE_PATH)) {
                    showNavigationBar();
                }
            } else if (rightFragment instanceof MyFileGuideFragment) {
                showNavigationBar();
            }
        }
    }

    /**
     * An empty internal storage shows a guide. The test reads !exists || (listFiles != null &&
     * length <= 0), since && binds tighter, so a missing folder counts as empty and a null listing
     * does not. It also needs no auto bookmarks and no sync metadata. In split mode before auto
     * bookmarks are known, the storage page opens with that flag instead.
     */
    public void openPath(String path, boolean requestFocus) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error(TAG, "otherClick activity is null");
            return;
        }
        File internalStorage = new File(ConfigConstants.MY_FILE_PATH);
        if (ConfigConstants.MY_FILE_PATH.equals(path) && slideAdapter.getAutoBookmarkList().isEmpty()
            && (!internalStorage.exists() || internalStorage.listFiles() != null
            && internalStorage.listFiles().length <= 0)
            && CloudSyncManager.getInstance().querySyncMetaData(ConfigConstants.MY_FILE_PATH).isEmpty()) {
            Intent intent = new Intent();
            if (LayoutUtils.splitModeEnabled && !autoBookmarkDone) {
                intent.setClass(activity, UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                intent.putExtra("autobookmark_queryok", autoBookmarkDone);
                intent.putExtra("curr_dir", path);
                fillIntentExtras(intent);
                startRightPage(intent, 1);
            } else {
                intent.setClass(activity, MyFileGuideActivity.class);
                intent.putExtra("curr_dir", path);
                fillIntentExtras(intent);
                startRightPage(intent, 33);
            }
            selectOrbital(2);
        } else {
            // Other cases open the storage page; my files, SD card and portable paths are
            // reported, and requestFocus travels as is_storage_click.
            Intent intent = new Intent();
            intent.setClass(activity, UiHelper.getStorageActivity(intent, mFrom, secPickKey));
            if (ConfigConstants.MY_FILE_PATH.equals(path)) {
                ReportUtil.reportCategoryClick(3);
                FileManagerUtil.markInternalStorageVisited();
            }
            if (ConfigConstants.SDCARD_PATH.equals(path)) {
                ReportUtil.reportCategoryClick(7);
            }
            if (StoragePathManager.getInstance().isInPortablePaths(path)) {
                ReportUtil.reportCategoryClick(8);
            }
            intent.putExtra("curr_dir", path);
            intent.putExtra("is_storage_click", requestFocus);
            fillIntentExtras(intent);
            startRightPage(intent, 1);
            updateOrbital(path);
        }
        // Full-screen openings of my files, outside the secure picker, switch the current tab to
        // 1.
        if (!LayoutUtils.splitModeEnabled && ConfigConstants.MY_FILE_PATH.equals(path)
            && !CommonUtils.isFromFileSecPicker(mFrom)) {
            ConfigConstants.setCurrentTab(1);
        }
        FileManagerUtil.resetClickState();
    }

    public void onQuickAccessCallback(PadBrowserFragment padBrowserFragment, ArrayList<SourceBean> sourceBeans) {
    }

    public final void dismissDeleteDialog() {
        Dialog dialog = deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * 显示未保存确认界面展示
     */
    public void showSaveConfirm() {
        // Built once and reused. Do-not-save discards the edits through discardEdit; save hands
        // state 1 to browserWrapper and does nothing without one.
        Activity activity = getActivity();
        if (this.confirmDialog == null && activity != null) {
            this.confirmDialog = WidgetBuilder.createDialog(activity);
            this.confirmDialog.setMessage(StringResources.save_confirm_message);
            this.confirmDialog.setNegativeButton(StringResources.do_not_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    discardEdit();
                }
            }).setPositiveButton(StringResources.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (browserWrapper != null) {
                        browserWrapper.onStateChanged(1);
                    }
                }
            });
        }
        HnDialogInterface dialog = this.confirmDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Redraws only when the adapter reports stale label state; nothing happens before
     * initQuickAccess.
     */
    public void refreshEditSlide() {
        if (quickLayoutManager == null) {
            return;
        }
        if (slideAdapter.isLabelStateDirty()) {
            slideAdapter.resetLabelState();
            slideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A pending rename flag only shows a toast. In split mode, the listed page types already on
     * top return unless needResume, as does a strong box already in front; otherwise the window is
     * made secure and page type 7 opens through startFragmentSplit, bypassing startRightPage,
     * which would clear the secure flag. Full screen starts StrongBoxActivity.
     */
    public final void procStrongBoxClick(boolean needResume) {
        FileLog.info(TAG, "procStrongBoxClick");
        isFromCategory = false;
        if (getActivity() == null) {
            return;
        }
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(getActivity(), "rename_info");
        if (sharedPreferences != null && sharedPreferences.getBoolean("is_need", false)) {
            if (getActivity().getResources() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringResources.safeboxfile_update),
                    Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), StrongBoxActivity.class);
            intent.putExtra("intent_key_from", 0);
            if (LayoutUtils.splitModeEnabled) {
                int type = splitManager.getCurrentType();
                if ((type == 7 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16 || type == 18
                    || type == 19 || type == 20 || type == 21 || type == 22 || type == 23 || type == 24 || type == 25
                    || type == 26 || type == 34) && !needResume) {
                    return;
                }
                CommonUtil.setSecureWindow(getActivity().getWindow(), true);
                FragmentProxy fragmentProxy = getCurrentFragment();
                if (ConfigConstants.isStrongBoxInForeground(getActivity())
                    && fragmentProxy instanceof StrongBoxBaseFragmentProxy && !needResume) {
                    return;
                }
                splitManager.setTag("mine_strong_box_fragment_tag");
                intent.putExtra("FRAGMENT_TYPE", 7);
                intent.putExtra("FRAGMENT_REMOVE_STACK", true);
                intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                startFragmentSplit(intent);
            } else {
                startActivity(intent);
            }
        }
    }

    public void requestSourceData() {
        QuickAccessPresenter requester = this.sourceRequester;
        if (requester != null) {
            requester.requestSourceData();
        }
    }

    public void requestSourceDataFromDB() {
        QuickAccessPresenter requester = this.sourceRequester;
        if (requester != null) {
            requester.requestSourceDataFromDB();
        }
    }

    /**
     * Syncs strip visibility to split mode. Inside FileManager, full screen forces container 1,
     * and tab 3 with container 1 and no current proxy opens my files. A label change reloads
     * labels without clearing LabelState.labelChanged.
     */
    public void updateLayoutVisibility() {
        View view = this.bottomView;
        if (view != null) {
            view.setVisibility(LayoutUtils.splitModeEnabled ? View.VISIBLE : View.GONE);
        }
        if (scaleContainer != null) {
            scaleContainer.setVisibility(LayoutUtils.splitModeEnabled ? View.VISIBLE : View.GONE);
        }
        if (settingsContainer != null) {
            settingsContainer.setVisibility(LayoutUtils.splitModeEnabled && sideVisible ? View.VISIBLE : View.GONE);
        }
        if (filterLayout != null && getActivity() instanceof FileManager) {
            if (!LayoutUtils.splitModeEnabled) {
                filterLayout.setSelectedContainer(1);
            }
            filterLayout.refreshLayout();
            if (LayoutUtils.isFoldableLayout()) {
                applySplitColors(NotchUtils.getDisplayRotation(getContext()));
            }
            int currentTab = ConfigConstants.getCurrentTab();
            FileLog.info(TAG, "ConfigConstants.getCurrentTab() = " + currentTab);
            if (3 == currentTab && filterLayout.getSelectedContainer() == 1 && !hasCurrentFragment()) {
                onTimerAction();
            }
            updateSideBackground();
            if (LabelState.labelChanged) {
                initDefaultLabel();
                slideAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * queryFileCounts has no body here, so only the right browser page redraws.
     */
    public void notifyFileCountsChanged() {
        queryFileCounts();
        if (getRightFragment() instanceof FileBrowserFragment) {
            ((FileBrowserFragment) getRightFragment()).notifyDataSetChanged();
        }
    }

    public FrameLayout getScaleContainer() {
        return scaleContainer;
    }

    /**
     * get splitmanager
     *
     * @return FragmentFactory
     */
    public FragmentFactory getSplitManager() {
        return splitManager;
    }

    /**
     * Task id -1001130843 is shared with onResume and cancelled in onDestroy; results arrive
     * through recentlyDeletedListener.
     */
    public void queryRecycleData() {
        RecentlyDeletedManager.getInstance().submitQueryRecent(-1001130843, getContext(), recentlyDeletedListener);
    }

    public boolean isSideVisible() {
        return sideVisible;
    }

    /**
     * Any list state but plain browsing (0): paste, selection, search and the like.
     */
    private boolean isInSpecialMode() {
        return FileListManager.getInstance().getState() != 0;
    }

    /**
     * The side containers show the same hover background as the side list rows.
     */
    private void initHoverView(View view) {
        // Returning false leaves the hover event to the view's other handling.
        if (view == null) {
            return;
        }
        view.setOnHoverListener((hoverView, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_HOVER_ENTER) {
                onHoverChangeBackground(hoverView, true);
            } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
                onHoverChangeBackground(hoverView, false);
            }
            return false;
        });
    }

    /**
     * A row of the samba category list opens its share on the storage page.
     */
    private void onSambaItemClick(View view, int position) {
        FileListAdapter adapter = mAdapter;
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        Object item = adapter.getItem(position);
        if (item instanceof FileItem) {
            openFolderPage(((FileItem) item).getFilePath());
        }
    }

    public final void refreshCurrentList() {
        Fragment rightFragment = getRightFragment();
        if (rightFragment instanceof FileBrowserFragment) {
            FileListFragment currentFragment = (FileBrowserFragment) rightFragment;
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
    }

    public void refreshSelection(String path, boolean isExpand) {
        refreshSelectPosition(path, isExpand, false);
    }

    public SlidePadAdapter getSlideAdapter() {
        return slideAdapter;
    }

    /**
     * 刷新内置功能区选中状态
     *
     * @param path       刷新选项相对路径
     * @param isExpand   刷新选项是否为展开布局
     * @param isOrbital  刷新选项是否为星系
     */
    public final void refreshSelectPosition(String path, boolean isExpand, boolean isOrbital) {
        // Paths outside the SD card, portable storage and the cloud prefix select a side row;
        // others select a source and an orbital entry instead.
        SlidePadAdapter adapter = this.slideAdapter;
        if (adapter != null) {
            int position = adapter.getPathPosition(path);
            if (!path.startsWith(ConfigConstants.SDCARD_PATH) && !StoragePathManager.getInstance().isInPortablePaths(path)
                && (ConfigConstants.CLOUD_PATH_PREFIX == null
                || !path.startsWith(ConfigConstants.CLOUD_PATH_PREFIX))) {
                slideAdapter.clearExpandState();
                int currentPosition = slideAdapter.getSelectedPosition();
                if (isExpand && isOrbital) {
                    slideAdapter.setLabelPosition(-1);
                }
                // Measuring and laying out now makes the row's holder findable in this pass; if it
                // is still not bound, the same steps retry once after 300 ms.
                if (quickAccessList != null) {
                    quickAccessList.measure(0, 0);
                    quickAccessList.layout(0, 0, quickAccessList.getMeasuredWidth(),
                        quickAccessList.getMeasuredHeight());
                    RecyclerView.ViewHolder holder = quickAccessList.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        if (position == slideAdapter.getItemCount() - 1) {
                            quickAccessList.scrollToPosition(slideAdapter.getItemCount() - 1);
                        } else {
                            quickAccessList.scrollToPosition(position);
                        }
                        slideAdapter.selectHolder(holder, position);
                        if (isExpand && isOrbital) {
                            slideAdapter.setLabelPosition(-1);
                        }
                        // Expanded holders redraw only the previous row, and only for an orbital
                        // expand.
                        if (!(holder instanceof SlidePadAdapter.ExpandViewHolder)) {
                            slideAdapter.notifySelectionChanged();
                        } else if (isExpand && isOrbital) {
                            slideAdapter.notifyItemChanged(currentPosition);
                        }
                    } else {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (quickAccessList != null) {
                                    quickAccessList.measure(0, 0);
                                    quickAccessList.layout(0, 0, quickAccessList.getMeasuredWidth(),
                                        quickAccessList.getMeasuredHeight());
                                    RecyclerView.ViewHolder delayedHolder =
                                        quickAccessList.findViewHolderForAdapterPosition(position);
                                    if (delayedHolder != null && slideAdapter != null) {
                                        slideAdapter.selectHolder(delayedHolder, position);
                                    } else {
                                        FileLog.error(TAG, "refreshSelectPosition get holder is null.");
                                    }
                                    slideAdapter.notifySelectionChanged();
                                    if (position == slideAdapter.getItemCount() - 1) {
                                        quickAccessList.scrollToPosition(slideAdapter.getItemCount() - 1);
                                    } else {
                                        quickAccessList.scrollToPosition(position);
                                    }
                                }
                            }
                        }, 300L);
                    }
                }
            } else {
                setSourceSelected(path, isExpand);
                updateOrbital(path);
            }
        }
    }

    public HwRecyclerView getQuickAccessList() {
        return quickAccessList;
    }

    /**
     * Keeps installed sources under filter 4 and appends a synthetic all-sources entry, which
     * SourceItemClickListener turns into the common source page.
     */
    public final void appendShareSource(ArrayList<SourceBean> sourceBeans) {
        ArrayList<SourceBean> sourceList = SourceBeanUtil.filterInstalledSources(sourceBeans, 4);
        SourceBean shareSourceBean = new SourceBean();
        shareSourceBean.setPkgName("com.hihonor.all.sourcebean");
        sourceList.add(shareSourceBean);
        slideAdapter.setSourceBeans(sourceList);
    }

    public void beforeUpdateMainList() {
    }

    /**
     * Custom sources (prefix "CUSTOM_SOURCE:") pass through HiDiskCommonUtil.copySourceBean;
     * others go in unchanged. The page is told it was opened from here.
     */
    public final void openSourceDetail(SourceBean source) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QuickAccessDetailActivity.class);
        if (source.getPkgName().startsWith("CUSTOM_SOURCE:")) {
            intent.putExtra("common_source_detail_data", HiDiskCommonUtil.copySourceBean(source));
        } else {
            intent.putExtra("common_source_detail_data", source);
        }
        intent.putExtra("open_from", TAG);
        startRightPage(intent, 5);
    }

    public void refreshSlideAdapter() {
        slideAdapter.refreshLabels();
    }

    /**
     * True only when the default path id is non-empty and differs from the last one, which it then
     * records. Example: last A and current B give true and store B; the next call with B gives
     * false.
     */
    public boolean checkPathUnify() {
        String currentUnifyId = CommonUtil.getDefaultPath();
        if (!TextUtils.isEmpty(currentUnifyId) && !currentUnifyId.equals(lastPathUnify)) {
            setLastPathUnify(currentUnifyId);
            return true;
        }
        return false;
    }

    public void performBack(int resultPageCode) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Registers only when the shared recycle database file exists under external storage;
     * otherwise recycleObserver stays unregistered.
     */
    public final void registerRecycleObserver(ContentResolver resolver, ContentObserver observer) {
        if (!new File(Environment.getExternalStorageDirectory().toString()
            + "/.fileMOShare/RecycleShareDb/sharedrecycle.db").exists()) {
            return;
        }
        resolver.registerContentObserver(ConfigConstants.RECYCLE_SHARE_URI, true, observer);
    }

    /**
     * 设置完成选中状态
     *
     * @param path      刷新选中路径
     * @param isExpand  刷新选中布局
     */
    public void setSourceSelected(String path, boolean isExpand) {
        SlidePadAdapter adapter = this.slideAdapter;
        if (adapter == null) {
            return;
        }
        adapter.setSelectedPath(path, isExpand);
    }

    /**
     * Wires the settings and collapse buttons; both ignore clicks during label edit.
     */
    public final void initSideViews() {
        FileManagerUtil.setSideVisible(sideVisible);
        settingsContainer = (FrameLayout) ViewUtil.findChildView(mView, ResourceIds.iv_settings_container);
        settingsIconContainer = (FrameLayout) ViewUtil.findChildView(mView, ResourceIds.iv_settings);
        initHoverView(settingsContainer);
        settingsIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slideAdapter.isEditMode()) {
                    return;
                }
                if (CommonUtils.isFastClick(null)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SettingContainerActivity.class);
                startActivity(intent);
            }
        });
        scaleContainer = (FrameLayout) ViewUtil.findChildView(mView, ResourceIds.iv_scale_container);
        scaleIcon = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.iv_scale);
        initHoverView(scaleContainer);
        scaleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slideAdapter.isEditMode()) {
                    return;
                }
                // A fast click skips the toggle but still refreshes the side background.
                if (!CommonUtils.isFastClick(null)) {
                    sideVisible = !sideVisible;
                    sideHelper = new SideAnimator();
                    sideHelper.toggle(getActivity(), mView, sideVisible);
                    Resources resources = getResources();
                    if (resources != null) {
                        // The icon shows what the next click does: open while collapsed, off while
                        // expanded.
                        scaleIcon.setImageDrawable(!sideVisible
                            ? resources.getDrawable(DrawableIds.svg_pad_side_open)
                            : resources.getDrawable(DrawableIds.svg_pad_side_off));
                    }
                    // Re-showing the side panel during an edit rebuilds the edit mask over the
                    // content root.
                    if (CommonUtils.isEditMode() && sideVisible) {
                        clearMask();
                        enterEdit(getActivity(), ViewUtil.findActivityView(getActivity(), ResourceIds.content_root),
                            getRightFragment() instanceof FragmentProxy && ((FragmentProxy) getRightFragment()).needEnterEdit());
                    }
                    Fragment rightFragment = getRightFragment();
                    if (rightFragment instanceof StorageFragment) {
                        ((StorageFragment) rightFragment).onSideStateChanged();
                    }
                }
                updateSideBackground();
            }
        });
    }

    /**
     * Example: the last result saw 2 mounts and now there are 3 after a card insert, so a
     * non-forced scan runs.
     */
    public void checkSourceCount() {
        int curMountPathNum = StoragePathManager.getInstance().getMountedStoragePaths().size();
        if (cachedSourceCount != curMountPathNum) {
            requestSourceList(false);
        }
    }

    /**
     * Edit mode blocks keyboard focus moves. The next position is scrolled into view before the
     * adapter marks it focused.
     */
    @Override
    public void moveFocus(int direction, ViewGroup group, boolean isTab) {
        if (isSlideBusyState()) {
            return;
        }
        int focusPosition = slideAdapter.getFocusPosition();
        int nextPosition;
        if (isTab) {
            nextPosition = getNextFocusPosition(direction, focusPosition, true);
        } else {
            nextPosition = getNextFocusPosition(direction, focusPosition, false);
        }
        scrollToItem(nextPosition);
        slideAdapter.setFocusPosition(nextPosition);
    }

    /**
     * The wrapper, when present, hosts the switcher instead of this fragment. Page 1 is
     * preselected when MY_FILE_PATH exists and lists files or cannot be listed, else 33, matching
     * openPath's storage and guide page types. needHomeStart arms startHomePage.
     */
    public void initSplitManager() {
        BrowserWrapper wrapper = this.browserWrapper;
        Fragment fragment = wrapper == null ? this : (Fragment) wrapper;
        splitManager = new FragmentFactory(fragment);
        File file = new File(ConfigConstants.MY_FILE_PATH);
        if (file.exists() && (file.listFiles() == null || file.listFiles().length > 0)) {
            splitManager.markSelected(1);
        } else {
            splitManager.markSelected(33);
        }
        needHomeStart = true;
    }

    @Override
    public void begin(float x, float y, int type) {
        if (getActivity() == null) {
            FileLog.debug(TAG, "begin: getActivity is null.");
        }
    }

    @Override
    public boolean canShowLoadingBar() {
        return false;
    }

    /**
     * Full screen ignores it; split mode forwards to the current proxy.
     */
    @Override
    public void cancelMulti() {
        if (!LayoutUtils.splitModeEnabled) {
            FileLog.debug(TAG, "cancelMulti: full sreen mode.");
            return;
        }
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            proxy.cancelMulti();
        }
    }

    @Override
    public void cancelSelected() {
        Fragment rightFragment = getRightFragment();
        if (rightFragment instanceof CancelSelectListener) {
            ((CancelSelectListener) rightFragment).cancelSelected();
        }
    }

    /**
     * Reads labels in labelSort order on a TaskExecutor worker and hands a new list to the adapter
     * there; the call returns before the read ends.
     */
    public void initDefaultLabel() {
        FileLog.info(TAG, "initDefaultLabel");
        com.hihonor.honorcloud.base.task.frame.TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                List<EntityLabel> allKindLabels = AppDatabase.getDatabase().labelDao().getEntityLabelsOrderByLabelSort();
                ArrayList<EntityLabel> addLabels = new ArrayList<>();
                addLabels.addAll(allKindLabels);
                slideAdapter.setLabels(addLabels);
            }
        });
    }

    /**
     * Needs a loaded label list. The uuid is a random UUID with '-' replaced by '$', and labelSort
     * is size - 1. Insert and re-read run on TaskExecutor; the re-read row goes in before the last
     * two entries. Example: 5 entries give sort 4 and insertion at index 3. newLabelIds gets the
     * uuid at once, before the insert.
     */
    public final void createLabel(String labelName, String labelColor) {
        if (slideAdapter.labelList == null) {
            return;
        }
        EntityLabel label = new EntityLabel();
        label.labelColor = labelColor;
        label.labelName = labelName;
        label.uuid = UUID.randomUUID().toString().replace("-", "$");
        label.labelSort = slideAdapter.labelList.size() - 1;
        label.createTime = System.currentTimeMillis();
        label.modifyTime = System.currentTimeMillis();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Insert and re-read by uuid run on the executor. labelList, savedLabels and the
                // redraw are updated on the main thread.
                AppDatabase.getDatabase().labelDao().insertAll(label);
                EntityLabel dbLabel = AppDatabase.getDatabase().labelDao().queryLabelByUUid(label.uuid);
                MainThreadUtil.runOnMainThread(() -> {
                    slideAdapter.labelList.add(slideAdapter.labelList.size() - 2, dbLabel);
                    slideAdapter.savedLabels.clear();
                    slideAdapter.savedLabels.addAll(slideAdapter.labelList);
                    slideAdapter.notifyDataSetChanged();
                });
            }
        });
        slideAdapter.newLabelIds.add(label.uuid);
    }

    /**
     * Clears on TaskExecutor; the task reports to taskHandler.
     */
    @Override
    public void clearRecentlyDelete() {
        TaskExecutor.execute(new RecentlyClearDatabaseTask(taskHandler));
    }

    @Override
    @SuppressLint("NewApi")
    public void createUI() {
    }

    @Override
    public void dismissScanDialog() {
        showLoadingProgressBar(View.GONE);
    }

    /**
     * The proxy gets this fragment as its action target before building the menu; without a proxy
     * no menu is built.
     */
    @Override
    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            proxy.setProxyAction(this);
            return proxy.dispatchCreateOptionsMenu(menu, inflater);
        }
        return false;
    }

    @Override
    public boolean dispatchOptionsItemSelected(MenuItem item) {
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            return proxy.dispatchOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            return proxy.dispatchPrepareOptionsMenu(menu);
        }
        return false;
    }

    /**
     * After the base handling, a refresh runs only when the mount is internal storage and the
     * current folder is the root. Message 4104 with the path follows one second later in every
     * case.
     */
    @Override
    public void doAfterCardMount(String mountPath) {
        super.doAfterCardMount(mountPath);
        if (StoragePathManager.getInstance().isInInternalStorage(mountPath)) {
            File currFolder = this.mCurrFolder;
            if (currFolder != null && PathUtils.getPath(currFolder).equals(ConfigConstants.getRootPath())) {
                // Refresh is debounced to once per second. Mounts at 0 ms and 500 ms refresh once,
                // and another at 1200 ms refreshes again. The timestamp is set after refresh().
                if (lastCardMountTime == -1L) {
                    refresh();
                    lastCardMountTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastCardMountTime > 1000L) {
                    refresh();
                    lastCardMountTime = System.currentTimeMillis();
                }
            }
        }
        Message msg = uiHandler.obtainMessage();
        msg.what = 4104;
        msg.obj = mountPath;
        uiHandler.sendMessageDelayed(msg, 1000L);
        // Asks the next source result to reselect the saved item; recycle data is queried again.
        needSelectionApply = true;
        queryRecycleData();
    }

    /**
     * Debounced to one callback per second, with the timestamp moved only on accepted events.
     * Example: unmounts at 0, 800 and 1500 ms: the first and third pass. Message 6 goes out only
     * when the current folder is the root.
     */
    @Override
    public void doAfterCardUnmount(String mountPath) {
        super.doAfterCardUnmount(mountPath);
        File currFolder = this.mCurrFolder;
        String path;
        if (currFolder != null) {
            path = PathUtils.getPath(currFolder);
        } else {
            path = "";
        }
        boolean canDoCardCallback;
        if (lastCardUnmountTime == -1L) {
            lastCardUnmountTime = System.currentTimeMillis();
            canDoCardCallback = true;
        } else if (System.currentTimeMillis() - lastCardUnmountTime <= 1000L) {
            canDoCardCallback = false;
        } else {
            lastCardUnmountTime = System.currentTimeMillis();
            canDoCardCallback = true;
        }
        if (path != null && path.equals(ConfigConstants.getRootPath()) && canDoCardCallback) {
            messageHandler.sendEmptyMessage(6);
        }
        needSelectionApply = true;
        queryRecycleData();
    }

    @Override
    public void doAfterScannerFinished() {
        super.doAfterScannerFinished();
        dismissScanDialog();
    }

    @Override
    public void doneLoadingDataEnd(Message message) {
    }

    /**
     * The width flag is false while dragging and true at the end; the last argument is true in
     * portrait.
     */
    @Override
    public void dragging(float x, float y, int type) {
        LayoutUtils.changeNavigationWidth(getActivity(), mView, "PadCategoryCommon", x, false,
            !HiDiskCommonUtil.isLandscape(getContext()));
    }

    /**
     * Base handling first; a pending needQuery then rescans.
     */
    @Override
    public void onCurrFolderChanged(File file) {
        super.onCurrFolderChanged(file);
        if (needQuery) {
            query();
        }
    }

    @Override
    public void end(float x, float y, int type) {
        LayoutUtils.changeNavigationWidth(getActivity(), mView, "PadCategoryCommon", x, true,
            !HiDiskCommonUtil.isLandscape(getContext()));
    }

    /**
     * On the category tab the current proxy is shown again and the tabs redrawn; this needs
     * splitManager.
     */
    @Override
    public void enterMultiWindow() {
        if (ConfigConstants.getCurrentTab() == ConfigConstants.getCategoryTab()) {
            splitManager.showProxy(getCurrentFragment());
            LayoutUtils.refreshTabs(getActivity());
        }
    }

    /**
     * This and the following key handlers forward to the right page when it is a
     * FileBrowserFragment and otherwise use the base class; Ctrl+V instead requires a
     * StorageFragment.
     */
    @Override
    public boolean eventDpadPressing(int keyCode) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventDpadPressing(keyCode);
        }
        return super.eventDpadPressing(keyCode);
    }

    /**
     * In edit mode back is always consumed; the save dialog appears only with unsaved changes.
     */
    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        if (slideAdapter != null && CommonUtils.isEditMode()) {
            if (slideAdapter.hasUnsavedChanges()) {
                showSaveConfirm();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventKeyCtrlAPressed(event);
        }
        return super.eventKeyCtrlAPressed(event);
    }

    @Override
    public boolean eventKeyCtrlCPressed(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventKeyCtrlCPressed(event);
        }
        return super.eventKeyCtrlCPressed(event);
    }

    @Override
    public boolean eventKeyCtrlFPressing(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventKeyCtrlFPressing(event);
        }
        return super.eventKeyCtrlFPressing(event);
    }

    @Override
    public boolean eventKeyCtrlPPressed(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventKeyCtrlPPressed(event);
        }
        return super.eventKeyCtrlPPressed(event);
    }

    @Override
    public boolean eventKeyCtrlVPressed(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof StorageFragment) {
            return ((StorageFragment) getRightFragment()).eventKeyCtrlVPressed(event);
        }
        return super.eventKeyCtrlVPressed(event);
    }

    @Override
    public boolean eventKeyCtrlXPressed(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventKeyCtrlXPressed(event);
        }
        return super.eventKeyCtrlXPressed(event);
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            return ((FileBrowserFragment) getRightFragment()).eventKeyEnterPressed(event);
        }
        return super.eventKeyEnterPressed(event);
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab always moves forward cyclically.
        moveFocus(View.FOCUS_DOWN, quickAccessList, true);
        return true;
    }

    /**
     * Leaving multi-window always reopens my files, whatever the tab.
     */
    @Override
    public void exitMultiWindow() {
        if (ConfigConstants.getCurrentTab() == ConfigConstants.getCategoryTab()) {
            LayoutUtils.refreshTabs(getActivity());
        }
        onTimerAction();
    }

    /**
     * Split mode uses a 300 ms double-click check, full screen the common fast-click check.
     */
    public boolean isFastClickInMode() {
        return LayoutUtils.splitModeEnabled && LayoutUtils.isDoubleClick(300L)
            || !LayoutUtils.splitModeEnabled && CommonUtils.isFastClick(null);
    }

    @Override
    public CategoryAdapter getAppCategoryAdapter() {
        return null;
    }

    /**
     * Support is false without a right page and for page types outside the list; a category list
     * other than AppInstallApk, image buckets or video buckets answers itself.
     */
    @Override
    public Bundle getBundle4GlobalCollect() {
        Fragment rightFragment = getRightFragment();
        if (rightFragment == null) {
            FileLog.error(TAG, "rightFragment is null");
            Bundle bundle = new Bundle();
            bundle.putBoolean("support", false);
            return bundle;
        }
        if (!(rightFragment instanceof LabelFragment) && !(rightFragment instanceof QuickAccessDetailFragment)
            && !(rightFragment instanceof RecentMainFragment) && !(rightFragment instanceof SearchFragment)
            && !(rightFragment instanceof FileViewFragment) && !(rightFragment instanceof StorageFragment)) {
            if (rightFragment instanceof CategoryFileListFragment
                && ((FileBrowserFragment) rightFragment).getCurrentCategoryItem() != CategoryEnum.AppInstallApk) {
                CategoryFileListFragment fragment = (CategoryFileListFragment) rightFragment;
                CategoryEnum categoryType = fragment.mCategoryType;
                if (categoryType != CategoryEnum.ImageBuckets && categoryType != CategoryEnum.VideoBuckets) {
                    return fragment.getBundle4GlobalCollect();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("support", false);
            return bundle;
        }
        return ((FileListFragment) rightFragment).getBundle4GlobalCollect();
    }

    @Override
    public ClassificationCombinationView[] getCategoryConbinationTextName() {
        return new ClassificationCombinationView[0];
    }

    @Override
    public ClassificationCombinationView[] getCategoryConbinationTextNameLand() {
        return new ClassificationCombinationView[0];
    }

    @Override
    public int getCategoryTypeIndex() {
        return categoryIndex;
    }

    @Override
    public Activity getCurrActivity() {
        return getActivity();
    }

    @Override
    public File getCurrFolder() {
        return mCurrFolder;
    }

    @Override
    public CategoryEnum getCurrentCategoryItem() {
        return currentCategory;
    }

    /**
     * Null until initSplitManager has created splitManager.
     */
    @Override
    public FragmentProxy getCurrentFragment() {
        FragmentFactory manager = PadBrowserFragment.splitManager;
        if (manager == null) {
            return null;
        }
        return manager.getCurrentProxy();
    }

    /**
     * The split-mode page switcher of the right pane (pages are pushed and replaced through it).
     */
    public FragmentFactory getFragmentNavigator() {
        return splitManager;
    }

    @Override
    public ImagesSetAdapter getImagesSetAdapter() {
        return null;
    }

    @Override
    public boolean getIsInitialed() {
        return mInitialed;
    }

    @Override
    public boolean getLastFilteImageState() {
        return false;
    }

    @Override
    public Fragment getLiftFragment() {
        return this;
    }

    @Override
    public int getRecentCategoryTypeIndex() {
        return recentCategoryIndex;
    }

    @Override
    public Fragment getRightFragment() {
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            return proxy.getCurrentFragment();
        }
        return null;
    }

    @Override
    public FileListAdapter getmAdapter() {
        return null;
    }

    /**
     * Only a VIEW intent with a MIME type and key_toCertainTab equal to the category tab index
     * opens a category; showCategoryView maps the type to a grid position, and null means no
     * match.
     */
    @Override
    public void handleOpenSpecialCatetory() {
        Activity activity = getActivity();
        if (categoryClickListener != null && activity != null && mView != null) {
            CloudSafeIntent intent = new CloudSafeIntent(activity.getIntent());
            int certainTab = intent.getIntExtra("key_toCertainTab", -1);
            String type = intent.getType();
            if (!TextUtils.isEmpty(type) && "android.intent.action.VIEW".equals(intent.getAction())
                && certainTab == ConfigConstants.getCategoryTabIndex()) {
                Integer position = showCategoryView(type);
                if (position != null) {
                    categoryClickListener.onItemClick(null, position);
                }
            }
        }
    }

    public void onRefreshRequested() {
        refresh();
    }

    public boolean isSlideBusyState() {
        return slideAdapter.isEditMode();
    }

    /**
     * Edit mode uses the navigation group as mask root with no top margin; leaving it restores the
     * action bar height as margin. Nothing happens without the group.
     */
    public void setSelectedLabelMode(boolean enabled) {
        ViewGroup nav = getNavigationGroup();
        if (nav == null) {
            return;
        }
        if (enabled) {
            enterEdit(getActivity(), nav, true);
            setSepViewMarginToTop(0);
        } else {
            exitEdit(getActivity());
            setSepViewMarginInit();
        }
    }

    /**
     * Sets up the search bar with -1 and hides the up arrow; without an action bar nothing
     * changes.
     */
    @Override
    public void initActionBar(String title, boolean isShow) {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }
        HiDiskCommonUtil.setupSearchBar(getActivity().getActionBar(), getActivity(), -1);
        actionBar.setDisplayHomeAsUpEnabled(false);
        refreshActionBarStyle();
    }

    /**
     * mCurrFolder must be the root before the change listener is registered for it.
     */
    @Override
    public void initData(Bundle bundle) {
        String rootPath = ConfigConstants.getRootPath();
        setShortcutTabNum(rootPath);
        mCurrFolder = new File(rootPath);
        reRegisterChangeFileListener();
        registerPackageReceiver();
        initCategoryFilter();
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public boolean isInMultiModel() {
        return mIsInMultiMode;
    }

    /**
     * Only direct children of the side list can count as selected.
     */
    @Override
    public boolean isItemSelected(View view) {
        if (view != null && slideAdapter != null && this.quickAccessList != null && view.getParent() != null) {
            ViewParent parent = view.getParent();
            HwRecyclerView list = this.quickAccessList;
            if (parent == list) {
                return slideAdapter.isItemSelected(view, list);
            }
        }
        return false;
    }

    @Override
    public boolean isMainView() {
        return true;
    }

    @Override
    public boolean isPullRefresh() {
        return false;
    }

    /**
     * 点击新建标签展示的弹框
     */
    public final void showNewLabelDialog(List<EntityLabel> labels, EntityLabel item) {
        // Starts with the first label color. The name must be non-blank and differ from every real
        // label; the loop stops two short to leave out the trailing entries. Errors keep the
        // dialog open; success closes it, creates and reports the label.
        InputDialog infoDialog = new InputDialog(getActivity(), 0, 0);
        infoDialog.setTitle2(getActivity().getString(StringResources.new_label));
        // 限制标签名称长度 45个字符
        infoDialog.setMaxLength(45);
        infoDialog.setInputTextAsHint(getActivity().getString(StringResources.new_label_name), false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(ConfigConstants.LABEL_COLORS.get(0)));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        infoDialog.showFolderIcon(gradientDrawable);
        infoDialog.showColorRecycler();
        infoDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String labelName = infoDialog.getText();
                infoDialog.setShowingOnClick(true);
                if (TextUtils.isEmpty(labelName.trim())) {
                    Toast.makeText(getActivity(), getString(StringResources.pls_enter_label_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                String labelColor = ConfigConstants.LABEL_COLORS.get(infoDialog.colorAdapter.getSelectedPosition());
                for (int i = 0; i < labels.size() - 2; i++) {
                    if (labels.size() > i && labels.get(i).labelName.equals(labelName)) {
                        infoDialog.showError(getActivity().getString(StringResources.file_name_exist));
                        return;
                    }
                }
                infoDialog.dismiss();
                createLabel(labelName, labelColor);
                ReportUtil.reportLabel(labelName, labelColor);
            }
        });
        infoDialog.setNegativeButton(getString(StringResources.cancel),
            new FileBrowserFragment.DismissDialogListener(infoDialog));
        infoDialog.show();
    }

    /**
     * Edit mode shows the save dialog. Otherwise, when the base does not handle back, the activity
     * goes back with its animation skipped. With a keyboard the side list scrolls by 20. Back is
     * always consumed.
     */
    @Override
    public boolean keybackPressed(int resultPageCode) {
        SlidePadAdapter adapter = this.slideAdapter;
        if (adapter != null && adapter.isEditMode()) {
            showSaveConfirm();
            return true;
        }
        if (!super.keybackPressed(resultPageCode)) {
            performBack(resultPageCode);
            ActivityStateManager.setSkipBackAnimation(true);
        }
        if (FileManagerUtil.isKeyboardConnected(getActivity())) {
            RecyclerView list = this.quickAccessList;
            if (list != null) {
                list.scrollTo(0, 20);
            }
        }
        return true;
    }

    /**
     * 标签右侧展示的编辑框
     */
    public final void showEditLabelDialog(int position, List<EntityLabel> labels, EntityLabel label,
        boolean isLabel) {
        // Opens on the label's current color index. An unchanged name and color just close; a name
        // used by another real label shows an error; otherwise the adapter renames by the original
        // name and the right list refreshes.
        InputDialog infoDialog = new InputDialog(getActivity(),
            ConfigConstants.LABEL_COLORS.indexOf(label.labelColor), 0);
        infoDialog.setTitle2(getActivity().getString(StringResources.edit_label));
        // 限制标签名称长度 45个字符
        infoDialog.setMaxLength(45);
        infoDialog.setText(label.labelName, false);
        String originalLabelName = label.labelName;
        String originalLabelColor = label.labelColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        String labelColorValue = label.labelColor;
        if (labelColorValue != null) {
            gradientDrawable.setColor(Color.parseColor(labelColorValue));
        }
        gradientDrawable.setShape(GradientDrawable.OVAL);
        infoDialog.showFolderIcon(gradientDrawable);
        infoDialog.showColorRecycler();
        infoDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String labelName = infoDialog.getText();
                infoDialog.setShowingOnClick(true);
                if (TextUtils.isEmpty(labelName.trim())) {
                    Toast.makeText(getActivity(), getString(StringResources.pls_enter_label_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                String labelColor = ConfigConstants.LABEL_COLORS.get(infoDialog.colorAdapter.getSelectedPosition());
                if (originalLabelName.equals(labelName) && originalLabelColor.equals(labelColor)) {
                    infoDialog.dismiss();
                    return;
                }
                for (int i = 0; i < labels.size() - 2; i++) {
                    if (i != position && labels.size() > i && labels.get(i).labelName.equals(labelName)) {
                        infoDialog.showError(getActivity().getString(StringResources.file_name_exist));
                        return;
                    }
                }
                infoDialog.dismiss();
                slideAdapter.updateLabel(labelName, originalLabelName, labelColor, position, isLabel);
                slideAdapter.notifyDataSetChanged();
                refreshCurrentList();
            }
        });
        infoDialog.setNegativeButton(getString(StringResources.cancel),
            new FileBrowserFragment.DismissDialogListener(infoDialog));
        infoDialog.show();
    }

    public final void selectOrbital(int type) {
        OrbitalNavigationAdapter adapter = this.orbitalAdapter;
        if (adapter != null) {
            adapter.selectPosition(type);
        }
    }

    /**
     * Runs the move thread until the init_client flag moved_download_files is true; results go to
     * downloadHandler.
     */
    @Override
    public void moveDownloadFilesToNewPath() {
        if (!SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "init_client",
            "moved_download_files", false)) {
            FileLog.info(TAG, "download files not moved");
            new MoveDownloadFileThread(downloadHandler).start();
        }
    }

    /**
     * Index 2 selects a path under MY_FILE_PATH, plus orbital 2 when isBack; other paths expand
     * storage and scroll to it first. Any other index selects the my-file root. Collection mode
     * ends either way.
     */
    public final void handleQuickAccessPosition(int index, String path, boolean isBack) {
        if (index == 2) {
            if (path.startsWith(ConfigConstants.MY_FILE_PATH)) {
                slideAdapter.setSelectedPath(path, false);
                if (isBack) {
                    FileLog.info(TAG, "setOrbitalLastPosition ITEM_MYFILE");
                    selectOrbital(2);
                }
            } else {
                slideAdapter.expandStorage();
                quickAccessList.smoothScrollToPosition(slideAdapter.getItemGridAndStorageCount());
                slideAdapter.setSelectedPath(path, false);
            }
        } else {
            slideAdapter.setSelectedPath(SlidePadAdapter.MY_FILE_ROOT, false);
        }
        slideAdapter.setFromCollection(false);
    }

    /**
     * Only rotation 1 left-to-right or rotation 3 right-to-left paints the card color; every other
     * case leaves the background. Example: left-to-right at rotation 3 returns early.
     */
    public final void updateSideBackground() {
        if (filterLayout == null) {
            FileLog.info(TAG, "mContainer == null");
            return;
        }
        Activity activity = getCurrActivity();
        if (activity != null) {
            int rotation = NotchUtils.getDisplayRotation(activity);
            boolean isReverse = CommonUtil.isRtlLocale(activity);
            if (!isReverse && rotation != 1 || isReverse && rotation != 3) {
                return;
            }
            filterLayout.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
        }
    }

    @Override
    public boolean needEnterEdit() {
        Fragment rightFragment = getRightFragment();
        if (rightFragment instanceof EnterEidtListener) {
            return ((EnterEidtListener) rightFragment).isNeedEnterEdit();
        }
        return false;
    }

    @Override
    public void notifyQuickAccessData(ArrayList<SourceBean> sourceBeans) {
        setSourceList(sourceBeans, checkPathUnify());
    }

    /**
     * onQuickAccessCallback runs only for the first DB result after a resume; onResume clears
     * sourcesLoaded.
     */
    @Override
    public void notifyQuickAccessDataFromDB(ArrayList<SourceBean> sourceBeans) {
        setSourceList(sourceBeans, false);
        if (!sourcesLoaded) {
            onQuickAccessCallback(this, sourceBeans);
            sourcesLoaded = true;
        }
    }

    public boolean isDragEnabled() {
        return false;
    }

    /**
     * Label start plus pos, one less in split mode. Example: start 10 and pos 2 give 11 in split
     * mode and 12 in full screen.
     */
    public final void scrollToPositionOffset(int pos) {
        int lastCategory = slideAdapter.getLabelStartPosition();
        int position;
        if (LayoutUtils.splitModeEnabled) {
            position = lastCategory + pos - 1;
        } else {
            position = lastCategory + pos;
        }
        quickAccessList.smoothScrollToPosition(position);
        slideAdapter.setLabelPosition(position);
        slideAdapter.setFromCollection(false);
        refreshEditSlide();
    }

    /**
     * Reads the host as ITabHost. A pad launch from global collection or path unify reuses the
     * activity intent to open a page: operateType 1 the label page at the saved position (one
     * higher in full screen), 2 the destination folder, 3 the auto-bookmark virtual path under
     * MY_FILE_PATH. Follow-up selection is posted to run after layout.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTabHost = getActivity() instanceof ITabHost ? (ITabHost) getActivity() : null;
        if (getActivity() != null && getActivity().getIntent() != null && slideAdapter != null
            && quickAccessList != null && quickLayoutManager != null) {
            Intent intent = getActivity().getIntent();
            String from = intent.getStringExtra("key_from");
            boolean isFromCollection = TextUtils.equals(from, "isFromGlobalCollection");
            boolean isFromPathUnify = TextUtils.equals(from, "isFromPathUnify");
            slideAdapter.setFromCollection(isFromCollection);
            int operateType = intent.getIntExtra("operateType", 0);
            String destPath = intent.getStringExtra("destPath");
            boolean isPad = intent.getBooleanExtra("isPadSlide", false);
            int lastPosition = intent.getIntExtra("currentPosition", 0);
            if ((isFromCollection || isFromPathUnify) && isPad) {
                if (operateType != 2 && operateType != 3) {
                    if (operateType == 1) {
                        if (LayoutUtils.splitModeEnabled) {
                            LabelButtonAdapter.setSelectedPosition(lastPosition);
                        } else {
                            LabelButtonAdapter.setSelectedPosition(lastPosition + 1);
                        }
                        intent.setClass(getActivity(), LabelActivity.class);
                        intent.putExtra("currentPosition", lastPosition);
                        intent.putExtra("key_from", "isFromGlobalCollection");
                        startRightPage(intent, 38);
                        quickAccessList.post(() -> scrollToPositionOffset(lastPosition));
                    }
                } else {
                    if (ConfigConstants.MY_FILE_PATH.equals(destPath)) {
                        FileManagerUtil.markInternalStorageVisited();
                    }
                    intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                    if (operateType == 2) {
                        intent.putExtra("curr_dir", destPath);
                    } else {
                        intent.putExtra("IS_VIRTUAL_PATH", true);
                        intent.putExtra("VIRTUAL_PATH",
                            AppManager.getInstance().getContext().getString(StringResources.category_auto_bookmark));
                        intent.putExtra("curr_dir", ConfigConstants.MY_FILE_PATH);
                    }
                    fillIntentExtras(intent);
                    startRightPage(intent, 1);
                    quickAccessList.post(() -> handleQuickAccessPosition(operateType, destPath, isFromPathUnify));
                }
            }
        }
    }

    /**
     * Code 1002 gets the raw data; the base class gets it wrapped in CloudSafeIntent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CloudSafeIntent safeIntent = new CloudSafeIntent(data);
        if (requestCode == 1002) {
            CloudManagerUtil.handleHwLoginResult(this, data);
        }
        super.onActivityResult(requestCode, resultCode, safeIntent);
    }

    /**
     * In a file picker the icon2 button closes the activity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == BaseCommonUtil.getIdResId("icon2") && CommonUtils.isFromFilePicker(mFrom)) {
            getActivity().finish();
        }
    }

    @Override
    public void onClickBack() {
        getActivity().finish();
    }

    /**
     * Stores the popup in the shared static menuHolder before showing it.
     */
    @Override
    public void onClickMenuMore() {
        HiDiskCommonUtil.menuHolder = new CustomPopupMenu(getActivity(), HiDiskCommonUtil.getMoreButton(), this);
        HiDiskCommonUtil.getMenuHolder().showPopupMenu(MenuRes.filemanager_root_menu, false);
    }

    /**
     * Foldable full-screen changes drop unsaved label edits, and the label menu closes outside
     * split mode. The popup window closes from a posted runnable, after this pass; tips and a
     * showing save dialog close at once.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (LayoutUtils.isFoldableLayout() && !LayoutUtils.splitModeEnabled) {
            cancelLabelEdit();
        }
        HwListPopupWindow menu = labelMenu;
        if (menu != null && !LayoutUtils.splitModeEnabled) {
            menu.dismiss();
        }
        SideAnimator animator = sideHelper;
        if (animator != null) {
            animator.onConfigurationChanged();
        }
        if (LayoutUtils.isFoldableLayout()) {
            wasNotSplit = !hasCurrentFragment();
            FileDisplayUtils.updateWindowMode(getActivity());
            if (wasCategoryBack) {
                onTimerAction();
                filterLayout.setSelectedContainer(0);
                wasCategoryBack = false;
            }
        }
        quickAccessList.post(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    ((PopupWindow) popupWindow).dismiss();
                    popupWindow = null;
                }
            }
        });
        SlidePadAdapter adapter = this.slideAdapter;
        if (adapter != null) {
            adapter.onConfigurationChanged(configuration);
            if (needLabelRefresh) {
                initDefaultLabel();
                needLabelRefresh = false;
                this.slideAdapter.notifyDataSetChanged();
            }
        }
        HnDialogInterface dialog = this.confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        TipWindow.dismissAll();
        onLayoutChanged();
        updateLayoutVisibility();
        // A pending mode other than 3 is replayed through changeMode after 3 is stored; -1 is only
        // stored over.
        int lastMode = ActivityStateManager.getLastMode();
        if (lastMode != 3) {
            ActivityStateManager.setLastMode(3);
            if (lastMode != -1) {
                changeMode(lastMode);
            }
        }
        applySplitColors(NotchUtils.getDisplayRotation(getContext()));
        // A shown detail view is refreshed in landscape and hidden otherwise.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && isDetailViewShown(getActivity(), getRightFragment())) {
            if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
                ((FileBrowserFragment) getRightFragment()).notifyItemDataChange(true);
            }
        } else if (getRightFragment() != null && getRightFragment() instanceof FileBrowserFragment) {
            ((FileBrowserFragment) getRightFragment()).hideDetailView();
        }
    }

    /**
     * presenter must exist before the first bookmark scan is submitted, and observers are built
     * before registration. The file-info observer debounces: changes at 0, 100 and 250 ms give one
     * scan at 550 ms.
     */
    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(false);
        presenter = new TaskQueue(1);
        messageHandler.sendEmptyMessageDelayed(4103, 1000L);
        FragmentProxyManager.getInstance().register(this, this);
        mDataManager = new DataManager();
        BottomStatusManager.getInstance().addListener(bottomStatusListener);
        HwFoldScreenManagerEx.registerFoldableState(foldListener, 1);
        CommandStack.getInstance().addListener(commandListener);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(recentDeleteReceiver,
            new IntentFilter("com.hihonor.recent.delete.finished"));
        RecentDataDispatcher.getInstance().setCurrentMode(1);
        presenter.submit(new ScanAutoBookMarkArrayListTask(fragmentHandler, getCurrActivity(), false));
        fileInfoObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (labelMenuHandler.hasMessages(2)) {
                    labelMenuHandler.removeMessages(2);
                }
                labelMenuHandler.sendEmptyMessageDelayed(2, 300L);
            }
        };
        recycleObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                if (uri == null) {
                    return;
                }
                if (TextUtils.equals(uri.toString(), ConfigConstants.RECYCLE_SHARE_URI.toString())) {
                    FileLog.info(TAG, "Recycle database changed by hnoffice");
                    queryRecycleData();
                }
            }
        };
        // A SecurityException for the provider URI is logged and the recycle observer is still
        // registered.
        ContentResolver contentResolver = getCurrActivity().getContentResolver();
        if (contentResolver != null) {
            try {
                contentResolver.registerContentObserver(
                    Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"), true,
                    fileInfoObserver);
            } catch (SecurityException e) {
                FileLog.error(TAG, "registerContentObserver FILE_INFO_URI_PREFIX SecurityException");
            }
            registerRecycleObserver(contentResolver, recycleObserver);
        }
        // Only flips between landscape rotations 1 and 3 reapply colors and refresh both panes.
        // Example: lastOrientation 1 and now 3 refreshes; 0 to 1 only updates the side background.
        // Portrait callbacks leave lastOrientation alone.
        if (LayoutUtils.isFoldableLayout()) {
            Activity topActivity = AppState.getCurrentActivity();
            // topActivity is captured once, when the listener is built.
            orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (HiDiskCommonUtil.isLandscape(topActivity)) {
                        int rotation = NotchUtils.getDisplayRotation(topActivity);
                        if (rotation != lastOrientation && (rotation == 1 || rotation == 3)
                            && (lastOrientation == 1 || lastOrientation == 3)) {
                            applySplitColors(rotation);
                            PadBrowserFragment.this.refresh();
                            refreshRightFragment();
                        }
                        if (rotation != lastOrientation) {
                            updateSideBackground();
                        }
                        lastOrientation = rotation;
                    }
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        // Loaded last; the type 11 row handling compares label names against these.
        doneText = getActivity().getString(StringResources.menu_done);
        editText = getActivity().getString(StringResources.hidisk_quick_access_edit);
    }

    /**
     * mView must be set before super.onCreateView and initViews. The navigation group blocks focus
     * of its children; moveFocus moves the highlight through the adapter instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(LayoutIds.pad_main_view, container, false);
        mView.setFocusable(true);
        ViewUtil.disableFocusHighlight(mView);
        navigationGroup = getNavigationGroup();
        navigationGroup.setFocusable(false);
        navigationGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        initActionBarStyle();
        super.onCreateView(inflater, container, savedInstanceState);
        isFromCategory = false;
        initViews();
        procNavigationBarColor();
        uiHandler.sendEmptyMessage(4106);
        if (getActivity() != null && CommonUtils.isFromFilePicker(mFrom)) {
            initActionBarTitleForPick(getActionBar());
        }
        if (!"strong_box".equals(mPickFrom)) {
            contentRoot = ViewUtil.findChildView(mView, ResourceIds.content_root);
        }
        // Reads the label table on the calling thread; only the redraw is posted to the main
        // thread.
        labelCallback = new SearchServiceLabelManager.LabelRoomChangedCallBack() {
            @Override
            public void labelRoomChanged() {
                List<EntityLabel> allKindLabels = AppDatabase.getDatabase().labelDao().getEntityLabelsOrderByLabelSort();
                ArrayList<EntityLabel> addLabels = new ArrayList<>(allKindLabels);
                if (slideAdapter != null) {
                    slideAdapter.setLabels(addLabels);
                    needLabelRefresh = false;
                    MainThreadUtil.runOnMainThread(() -> slideAdapter.notifyDataSetChanged());
                }
            }
        };
        SearchServiceLabelManager.getInstance().setLabelRoomChangedCallBack(labelCallback);
        orbitalList.setPadding(0, 0, 0, HiDiskCommonUtil.hasNavigationBar(getActivity())
            ? HiDiskCommonUtil.getNavigationBarHeight(getActivity()) : 0);
        return mView;
    }

    /**
     * Undoes onCreate's registrations. presenter is nulled so a late labelMenuHandler message 2
     * drops its scan. The orientation listener is disabled under the same foldable test that
     * created it.
     */
    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void onDestroy() {
        super.onDestroy();
        setSelectedLabelMode(false);
        messageHandler.removeMessages(4101, null);
        ITabHost tabHost = this.mTabHost;
        if (tabHost != null) {
            tabHost.removeFragment(PadBrowserFragment.class.getName());
        }
        PopupWindow window = this.popupWindow;
        if (window != null && window.isShowing()) {
            ((PopupWindow) this.popupWindow).dismiss();
            this.popupWindow = null;
        }
        HnDialogInterface dialog = this.confirmDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.confirmDialog = null;
        }
        dismissDeleteDialog();
        ContentResolver resolver = getCurrActivity().getContentResolver();
        if (resolver != null) {
            ContentObserver infoObserver = fileInfoObserver;
            if (infoObserver != null) {
                resolver.unregisterContentObserver(infoObserver);
            }
            ContentObserver shareObserver = recycleObserver;
            if (shareObserver != null) {
                resolver.unregisterContentObserver(shareObserver);
            }
        }
        if (presenter != null) {
            presenter.shutdown();
        }
        FragmentProxyManager.getInstance().unregister(this);
        presenter = null;
        ThumbnailCache.getInstance().clearMemoryCache();
        SearchServiceLabelManager.getInstance().setLabelRoomChangedCallBack(null);
        ViewHolder<?> basePresenter = this.sourceRequester;
        if (basePresenter != null) {
            basePresenter.detachView();
        }
        // 取消所有正在执行或延时的耗时操作
        TaskExecutor.cancelAll();
        // The next onGetSourceFromDb then posts message 39 rather than reusing its list.
        FileManagerUtil.setSourceDataChanged(true);
        unregisterPackageReceiver();
        FragmentProxyManager.getInstance().unregister(this);
        BottomStatusManager.getInstance().removeListener(bottomStatusListener);
        HwFoldScreenManagerEx.unregisterFoldableState(foldListener);
        CommandStack.getInstance().removeListener(commandListener);
        if (recentDeleteReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(recentDeleteReceiver);
        }
        RecentlyDeletedManager.getInstance().cancelTask(-1001130843);
        if (LayoutUtils.isFoldableLayout()) {
            orientationListener.disable();
        }
        HwListPopupWindow menu = labelMenu;
        if (menu != null) {
            menu.dismiss();
            setSelectedLabelMode(false);
            labelMenu = null;
        }
    }

    @Override
    public void onDownLoadEnd(Bundle bundle) {
    }

    @Override
    public void onDownLoadProgress(Bundle bundle) {
    }

    @Override
    public void onGetReceiveBeans(ArrayList<SourceBean> receiveBeans) {
        this.receiveBeans = receiveBeans;
    }

    /**
     * Hands the list to taskHandler as message 38.
     */
    @Override
    public void onGetSourceBeansSuccess(ArrayList<SourceBean> sourceBeans) {
        Handler handler = taskHandler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 38;
            message.obj = sourceBeans;
            taskHandler.sendMessage(message);
        }
    }

    /**
     * Unchanged data outside pickers is taken directly; otherwise the flag is reset and the list
     * goes to taskHandler as message 39.
     */
    @Override
    public void onGetSourceFromDb(ArrayList<SourceBean> sourceBeans) {
        if (!FileManagerUtil.isSourceDataChanged() && !CommonUtils.isFromFilePicker(mFrom)) {
            this.sourceBeans = sourceBeans;
            if (!sourcesLoaded) {
                onQuickAccessCallback(this, sourceBeans);
                sourcesLoaded = true;
            }
        } else {
            FileManagerUtil.setSourceDataChanged(false);
            Handler handler = taskHandler;
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 39;
                message.obj = sourceBeans;
                taskHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onHoverChangeBackground(View view, boolean isHover) {
        // No hover feedback while editing. A ViewResources tag overrides the default drawables.
        if (CommonUtils.isEditMode()) {
            return;
        }
        View target = findHoverTarget(view);
        if (target != null) {
            Object tag = target.getTag();
            if (tag != null && tag instanceof ViewResources) {
                ViewResources background = (ViewResources) tag;
                setHoverBackground(target, background.getHoverDrawable(), background.getNormalDrawable(), isHover);
            } else {
                setHoverBackground(target, DrawableIds.category_item_bg_pressed, DrawableIds.transparent_bg, isHover);
            }
        }
    }

    /**
     * Only label rows with both a sort and a color get the quick edit menu.
     */
    @Override
    public void onItemLongClick(View rootView, int position, int type) {
        if (type == 11) {
            EntityLabel label = slideAdapter.getLabelList().get(position);
            if (label.labelSort != null && label.labelColor != null) {
                showLabelMenu(getResources().getStringArray(LayoutRes2.label_quick_edit_menu), rootView, position);
            }
        }
    }

    /**
     * Full screen: with the bottom bar showing and no edit, the base class handles the key;
     * otherwise the home button is updated and routing goes on.
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        FileLog.info(TAG, "onkeydown");
        FragmentProxy proxy = getCurrentFragment();
        if (!LayoutUtils.splitModeEnabled) {
            if (isBottomVisible() && !isSlideBusyState()) {
                return super.onKeyEventDown(keyCode, event);
            }
            updateHomeButton();
        }
        // In split mode any key during label edit saves it: sort saved, last row back to editText,
        // selection redrawn, key consumed.
        if (LayoutUtils.splitModeEnabled) {
            SlidePadAdapter adapter = this.slideAdapter;
            if (adapter != null && adapter.isEditMode()) {
                this.slideAdapter.setLabelEditMode(false);
                this.slideAdapter.saveLabelEdit();
                List<EntityLabel> labels = this.slideAdapter.getLabelList();
                if (labels.size() >= 1) {
                    labels.get(labels.size() - 1).labelName = editText;
                }
                this.slideAdapter.updateLabelSort();
                this.slideAdapter.exitLabelEdit();
                this.slideAdapter.updateSelection();
                this.slideAdapter.notifySelectionChanged();
                refreshCurrentList();
                return true;
            }
        }
        if (filterLayout != null && proxy != null && !isSlideBusyState()) {
            // 关于分屏搜索
            if (proxy instanceof CommonSourceFragmentProxy) {
                CommonSourceFragmentProxy sourceProxy = (CommonSourceFragmentProxy) proxy;
                if (sourceProxy.getFragment() != null && sourceProxy.getFragment().isSearchView()) {
                    return sourceProxy.getFragment().onKeyEventDown(keyCode, event);
                }
            }
            if (handleCtrlF(keyCode, event, proxy)) {
                return true;
            }
            if (proxy instanceof StrongBoxVerifyPassWithFingerFragmentProxy) {
                if (LayoutUtils.splitModeEnabled) {
                    return super.onKeyEventDown(keyCode, event);
                }
                return getActivity() instanceof FileManager && ((FileManager) getActivity()).handlePadSideKey();
            }
            // In state 11 Escape and back go to the proxy; otherwise a restored split page
            // consumes them, except full screen on the recent page, which asks FileManager.
            if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
                if (FileListManager.getInstance().getState() == 11) {
                    return proxy.onKeyEventDown(keyCode, event);
                }
                if (handleBackFromSplit()) {
                    if (!LayoutUtils.splitModeEnabled && getCurrentFragment() instanceof RecentMainFragmentProxy) {
                        return getActivity() instanceof FileManager
                            && ((FileManager) getActivity()).handlePadSideKey();
                    }
                    return true;
                }
            }
            if (proxy instanceof StrongBoxBaseFragmentProxy && proxy.onKeyEventDown(keyCode, event)) {
                applySplitColors(NotchUtils.getDisplayRotation(getContext()));
                return true;
            }
            // A proxy without a sub view falls back to the base class in split mode or to
            // FileManager's side key handling.
            if (!proxy.hasSubView()) {
                if (LayoutUtils.splitModeEnabled) {
                    return super.onKeyEventDown(keyCode, event);
                }
                return getActivity() instanceof FileManager && ((FileManager) getActivity()).handlePadSideKey();
            }
            if (proxy.onKeyEventDown(keyCode, event)) {
                applySplitColors(NotchUtils.getDisplayRotation(getContext()));
                return true;
            }
        }
        // Remaining keys end a full-screen label edit without saving.
        SlidePadAdapter adapter = this.slideAdapter;
        if (adapter != null && adapter.isEditMode()) {
            cancelLabelEdit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Blocked keys are consumed. KEYCODE_ENTER and KEYCODE_FORWARD_DEL are left unconsumed
        // while editing.
        if (AppInfo2.isBlockedKey(keyCode)) {
            return true;
        }
        if (!FileManagerUtil.isKeyboardConnected(getCurrActivity()) && isBottomVisible()) {
            return super.onKeyUp(keyCode, event);
        }
        if (CommonUtils.isEditMode() && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
            return false;
        }
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            return proxy.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        super.onMenuItemActionExpand(item);
        showRefreshingProgressInfo(8);
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        onOptionsItemSelected(item);
    }

    /**
     * Menu mode changes select container 1 in split mode.
     */
    @Override
    public void onMenuModeChange(MenuBuilder builder) {
        updateFocusChanged(1);
    }

    /**
     * Any orbital click except type 3 clears label selection.
     */
    @Override
    public void onOrbitalItemClick(View view, int position, int type, String path) {
        if (type != 3) {
            SlidePadAdapter adapter = this.slideAdapter;
            if (adapter != null) {
                adapter.setLabelSelected(false);
            }
        }
        openOrbitalItem(type, path);
    }

    @Override
    public void onPause() {
        resumed = false;
        DragSelectHelper helper = mDragSelectHelper;
        if (helper != null) {
            helper.cancel();
        }
        super.onPause();
    }

    /**
     * Stale replies are dropped by comparing arg1 with the current folder's hashCode; exceptions
     * are logged.
     */
    @Override
    public void onQueryCancel(Message message) {
        try {
            if (mCurrFolder.hashCode() != message.arg1) {
                return;
            }
            updateUiAfterQuery();
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            FileLog.error(TAG, "query Exception onQueryCancel()");
        }
    }

    @Override
    public void onQueryFail(Message message) {
        try {
            if (mCurrFolder.hashCode() != message.arg1) {
                FileLog.warn(TAG, "hash code not equal, no need refresh");
                return;
            }
            updateUiAfterQuery();
        } catch (Exception e) {
            FileLog.error(TAG, "smaba queryFail Exception ");
        }
    }

    /**
     * The main list is replaced only at the root in plain browsing state; the menu is rebuilt only
     * on the category tab.
     */
    @Override
    public void onQueryOk(Message message) {
        try {
            File currFolder = this.mCurrFolder;
            if (currFolder == null || currFolder.hashCode() != message.arg1) {
                FileLog.warn(TAG, "Query curr folder hashcode not equal the before return");
                return;
            }
            ArrayList fileList = (ArrayList) message.obj;
            if (this.mCurrFolder != null && ConfigConstants.getRootPath().equals(this.mCurrFolder.getPath())
                && FileListManager.getInstance().getState() == 0) {
                beforeUpdateMainList();
                mAdapter.setFileListAndSort(fileList);
                mAdapter.setCurrentPath(PathUtils.getPath(this.mCurrFolder));
            }
            updateUiAfterQuery();
            if (ConfigConstants.getCurrentTab() == ConfigConstants.getCategoryTab()) {
                getActivity().invalidateOptionsMenu();
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryOk() Exception");
        }
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }

    /**
     * Split mode with a strong-box page type current and a pending cloud click reopens the strong
     * box.
     */
    @Override
    public void onResume() {
        FileDisplayUtils.updateWindowMode(getActivity());
        FileLog.info(TAG, "onResume start");
        super.onResume();
        FragmentFactory manager = PadBrowserFragment.splitManager;
        if (manager != null) {
            int type = manager.getCurrentType();
            if (LayoutUtils.splitModeEnabled && (type == 7 || type == 12 || type == 13 || type == 14 || type == 15
                || type == 16 || type == 18 || type == 19 || type == 20 || type == 21 || type == 22 || type == 23
                || type == 24 || type == 25 || type == 26 || type == 34) && pendingClickRefresh) {
                pendingClickRefresh = false;
                procStrongBoxClick(true);
            }
        }
        FileLog.info(TAG, "onResume...");
        // Re-queries when a cloud space (Honor, Baidu, iCloud), a package or the theme changed. The
        // package and theme flags are cleared afterwards.
        if (CloudPrefs.isCloudSpaceChange() || CloudPrefs.isBaiduSpaceChange() || CloudPrefs.isICloudSpaceChange()
            || packageChanged || ThemeUtil.isThemeSwitchSupported(getActivity())
            && com.hihonor.honorcloud.common.util.HiDiskCommonUtil.isThemeChange()) {
            FileLog.info(TAG, "onResume status change...");
            query();
            packageChanged = false;
            if (ThemeUtil.isThemeSwitchSupported(getActivity())) {
                com.hihonor.honorcloud.common.util.HiDiskCommonUtil.setThemeChange(false);
            }
        }
        // Recycle data is queried on every resume under the shared task id.
        RecentlyDeletedManager.getInstance().submitQueryRecent(-1001130843, getContext(), recentlyDeletedListener);
        if (CommonUtils.isUserAgreed()) {
            // initSP runs once per instance on the serial executor; the title refresh is skipped
            // once when returning from a category in full screen.
            TaskExecutor.executeOnSerial(new Runnable() {
                @Override
                public void run() {
                    if (!initialized) {
                        initSP();
                        initialized = true;
                    }
                    if (FileBrowserFragment.getIsCategoryBackToCategoryfragment() && !LayoutUtils.splitModeEnabled) {
                        FileBrowserFragment.setIsCategoryBackToCategoryfragment(false);
                    } else {
                        TitleRefreshManager.getInstance().refresh(getActivity(), mFrom);
                    }
                }
            });
        }
        // 4113 is sent when storage permission is granted and local_deleted_flag is unset or there
        // is no activity.
        if ((getActivity() == null
            || !SharedPreferenceUtil.getBoolean(getActivity(), "init_client", "local_deleted_flag", false))
            && PermissionManager.getInstance().hasStoragePermission(getActivity())) {
            uiHandler.sendEmptyMessage(4113);
        }
        // Reset so the first DB result after this resume reaches onQuickAccessCallback.
        sourcesLoaded = false;
        if (CommonUtils.isInitialized() && !com.hihonor.honorcloud.common.util.other.RecentFileUtil.isFirstLoad()) {
            requestSourceDataFromDB();
        }
        refreshIfCategoryChanged();
        if (getActivity() != null && ConfigConstants.getCategoryTab() == ConfigConstants.getCurrentTab()) {
            getActivity().invalidateOptionsMenu();
        }
        ITabHost tabHost = this.mTabHost;
        if (tabHost != null) {
            tabHost.addFragment(PadBrowserFragment.class.getName(), this);
        }
        recentCategoryIndex = categoryIndex;
        // Delayed messages: 4102 at 850 ms and 4101 at 1200 ms to uiHandler, 4101 at 1500 ms to
        // messageHandler.
        messageHandler.sendEmptyMessageDelayed(4101, 1500L);
        uiHandler.sendEmptyMessageDelayed(4102, 850L);
        uiHandler.sendEmptyMessageDelayed(4101, 1200L);
        FileListFragment.setIsPasteSambaToLocal(false);
        checkSourceCount();
        resumed = true;
        // Visibility is fixed before startHomePage may open a page.
        updateLayoutVisibility();
        startHomePage();
        applySplitColors(NotchUtils.getDisplayRotation(getContext()));
        updateSideBackground();
        FileLog.info(TAG, "onResume end");
    }

    /**
     * A shortcut action is removed from the activity intent so reading it again does not repeat
     * the shortcut.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_delay_create_content", false);
        outState.putString("curr_dir", PathUtils.getPath(mCurrFolder));
        if (getArguments() != null) {
            getArguments().putString("curr_dir", PathUtils.getPath(mCurrFolder));
        }
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && "com.hihonor.filemanager.action.SHORTCUT".equals(action)) {
                intent.setAction(null);
            }
        }
    }

    /**
     * Full screen only: the current proxy scrolls to top.
     */
    @Override
    public void onScrollToTop() {
        if (LayoutUtils.splitModeEnabled) {
            FileLog.debug(TAG, "onScrollToTop: landscape mode.");
            return;
        }
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            proxy.scrollToTop();
        }
    }

    /**
     * BrowserCategoryAdapter item click listener callback, show main fragment event
     *
     * @return event was disposed by fragment
     */
    @Override
    public boolean onShowMainFragment() {
        // Returns true only when it switched to container 0.
        if (!LayoutUtils.splitModeEnabled) {
            FileLog.debug(TAG, "onShowMainFragment: full sreen mode.");
            return false;
        }
        notifyCurrentFragment();
        if (filterLayout.getSelectedContainer() != 0) {
            filterLayout.setSelectedContainer(0);
            filterLayout.refreshLayout();
            return true;
        }
        return false;
    }

    /**
     * Proxies open pages through the same split switch as startRightPage, with their own fragment
     * and request code.
     */
    @Override
    public void onStartFragment(Fragment fragment, Intent intent, int requestCode) {
        startFragmentWithSplit(intent, fragment, requestCode);
    }

    /**
     * Reloads labels from the database, then asks the adapter to refresh them.
     */
    @Override
    public void onSyncEnd(Bundle bundle) {
        initDefaultLabel();
        refreshSlideAdapter();
    }

    @Override
    public void onSyncProgress(Bundle bundle) {
    }

    /**
     * Type 2 closes the activity unless a previous split page is restored.
     */
    @Override
    public void onfinishFragment(Fragment fragment, int type) {
        if (type == 2 && !handleBackFromSplit()) {
            getActivity().finish();
        }
    }

    /**
     * getChildAt takes a child index; a zero offset means nothing to scroll.
     */
    public final void smoothScrollHolder(View view, LinearLayoutManager linearLayoutManager, int position) {
        if (view != null) {
            View selectItem = linearLayoutManager.getChildAt(position);
            int offset = computeScrollOffset(getActivity(), selectItem);
            if (offset == 0) {
                return;
            }
            ((HwRecyclerView) view).smoothScrollBy(offset, 0);
        }
    }

    /**
     * Not cancelable, so a button must close it. Button colors are set after show(), since
     * AlertDialog creates its buttons then.
     */
    public final void showDeleteLabelDialog(int position, EntityLabel label, boolean isLabel) {
        Dialog dialog = deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
            deleteDialog = null;
        }
        Resources resources = getActivity().getResources();
        if (resources == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringResources.delete_label_diglog_info_message).setCancelable(false)
            .setPositiveButton(StringResources.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    slideAdapter.deleteLabel(position, label, isLabel);
                    slideAdapter.notifyDataSetChanged();
                    ReportUtil.reportBannerShown();
                    dialogInterface.dismiss();
                    refreshCurrentList();
                }
            }).setNegativeButton(StringResources.menu_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
        deleteDialog = builder.create();
        deleteDialog.show();
        deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(ColorIds.hidisk_control_warn_red));
        deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(ColorIds.magic_dialog_alert_button_text));
    }

    /**
     * Index 0 edits and 1 deletes, both with isLabel true; others are logged. Edit state starts
     * before either dialog.
     */
    public final void onLabelMenuItem(int position, AdapterView parent, View view, int index, long id) {
        if (CommonUtils.isFastClick(null)) {
            return;
        }
        List<EntityLabel> labels = slideAdapter.getLabelList();
        EntityLabel label = labels.get(position);
        slideAdapter.onLabelEditStart();
        if (index != 0) {
            if (index != 1) {
                FileLog.error(TAG, "wrong edit label menu item selected");
            } else {
                showDeleteLabelDialog(position, label, true);
            }
        } else {
            showEditLabelDialog(position, labels, label, true);
        }
        labelMenu.dismiss();
    }

    /**
     * A new popup is built per long press and anchored to the row; item and dismiss callbacks go
     * to onLabelMenuItem and onLabelMenuDismiss.
     */
    public void showLabelMenu(String[] menuItems, View anchorView, int position) {
        if (getActivity() != null) {
            labelMenu = new HwListPopupWindow(getActivity());
        }
        if (labelMenu == null) {
            return;
        }
        ListPopupAdapter menuAdapter = new ListPopupAdapter(getActivity(), menuItems, labelMenu);
        labelMenu.setAdapter(menuAdapter);
        labelMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelMenu.setModal(true);
        labelMenu.setContentWidth(menuAdapter.measureContentWidth());
        labelMenu.setAnchorView(anchorView);
        labelMenu.setDropDownGravity(8388691);
        labelMenu.setOnItemClickListener((parent, view, index, id) -> onLabelMenuItem(position, parent, view, index,
            id));
        labelMenu.setOnDismissListener(() -> onLabelMenuDismiss());
        labelMenu.show();
    }

    /**
     * Pending message 2 of taskHandler and 1 of messageHandler are dropped before a new scan.
     */
    @Override
    public void query() {
        super.query();
        FileLog.info(TAG, "query Start");
        taskHandler.removeMessages(2);
        messageHandler.removeMessages(1);
        requestSourceList(queryFlag);
        FileLog.info(TAG, "query End");
    }

    @Override
    public void queryFileCounts() {
    }

    @Override
    public void queryQuickAccessData() {
        FileLog.info(TAG, "queryQuickAccessData");
        requestSourceData();
    }

    public final void onLabelMenuDismiss() {
        labelMenu.clearListSelection();
        labelMenu.dismiss();
    }

    /**
     * Also sets the navigation view itself VISIBLE.
     */
    public final void showNavigationBar() {
        HiDiskCommonUtil.showBottomTab(getActivity(), true, 1);
        View bottomNavigationView = CommonUtils.getBottomNavigationView();
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reRegisterChangeFileListener() {
        File currFolder = this.mCurrFolder;
        if (currFolder != null) {
            mListenPath = PathUtils.getPath(currFolder);
            registerChangeFileListener(PathUtils.getPath(this.mCurrFolder));
        }
    }

    @Override
    public void reSetStorage(boolean isReset) {
    }

    /**
     * Skipped while the activity finishes and in special states other than 7. The debounce stamps
     * reset, so the next mount or unmount acts at once.
     */
    @Override
    public void refresh() {
        Activity activity = AppState.getCurrentActivity();
        if (activity != null && activity.isFinishing()) {
            FileLog.warn(TAG, "Current Activity is Finishing");
            return;
        }
        if (isInSpecialMode() && 7 != FileListManager.getInstance().getState()) {
            return;
        }
        query();
        lastCardUnmountTime = -1L;
        lastCardMountTime = -1L;
    }

    @Override
    public void refreshCloudState() {
    }

    /**
     * Queries the recycle folder inside internal storage with the activity; restoreRecentlyDelete
     * does the same for a given root without one.
     */
    @Override
    public void restoreInternalStorage() {
        String path = StoragePathManager.getInstance().getInternalStoragePath();
        if (!TextUtils.isEmpty(path)) {
            String phoneRecycleDir = path + "/.File_Recycle";
            TaskExecutor.execute(new RecentlyQueryOriginalTask(phoneRecycleDir, taskHandler, true, getActivity()));
        }
    }

    @Override
    public void restoreRecentlyDelete(String phonePath) {
        String phoneRecycleDir = phonePath + "/.File_Recycle";
        TaskExecutor.execute(new RecentlyQueryOriginalTask(phoneRecycleDir, taskHandler, false, null));
    }

    public final void onHomeTimerNext(Object result) {
        onTimerAction();
    }

    /**
     * Opens my files, selects its entry and moves focus to container 0.
     */
    public void resetToMyFile() {
        onTimerAction();
        setSourceSelected(ConfigConstants.MY_FILE_PATH, false);
        updateFocusChanged(0);
    }

    /**
     * Only Long counts are shown, formatted with locale grouping; the strong box count is hidden.
     */
    @Override
    public void setCategoryCounts(ClassificationCombinationView child, Object count) {
        if (child != null && getActivity() != null && count instanceof Long) {
            String catetoryCount = NumberFormat.getInstance().format((Long) count);
            StringBuilder builder = new StringBuilder().append(catetoryCount);
            if (child.getId() == ResourceIds.category_strongbox) {
                child.getCategoryCount().setVisibility(View.INVISIBLE);
            } else {
                child.setTextCount(builder.toString());
            }
        }
    }

    @Override
    public void setImagesChanged(boolean isChanged) {
    }

    @Override
    public void setIsInitialed(boolean mInitialed) {
        this.mInitialed = mInitialed;
    }

    @Override
    public void setLastFilteImageState(boolean state) {
    }

    @Override
    public void setSepViewMarginInit() {
        setSepViewMarginToTop(HiDiskCommonUtil.getActionBarHeight(getActivity()));
    }

    /**
     * Margins apply only in full-screen mode.
     */
    @Override
    public void setSepViewMarginToTop(int margin) {
        if (LayoutUtils.splitModeEnabled) {
            return;
        }
        FilterClickLayout layout = filterLayout;
        if (layout != null) {
            layout.setSepViewMargin(margin);
        }
    }

    /**
     * Becoming visible redraws the side list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getActivity() != null && CommonUtils.isFromFilePicker(mFrom)) {
            initActionBarTitleForPick(getActionBar());
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            queryFileCounts();
            RecyclerView.Adapter adapter = this.slideAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    @Override
    public void showRefreshingProgressInfo(int visibility) {
    }

    @Override
    public void showRefreshingResultInfo(int result, int count) {
        Handler handler = taskHandler;
        if (handler != null) {
            showRefreshingResultInfo(result, count, handler);
        }
    }

    @Override
    public void showScanDialog() {
    }

    @Override
    public void sortImageTouchEvent(RecyclerView.ViewHolder holder) {
        HnItemTouchHelper helper = this.touchHelper;
        if (helper != null) {
            helper.startDrag(holder);
        }
    }

    public final void onHomeTimerError(Object error) {
        onTimerAction();
    }

    /**
     * Full screen ignores container changes.
     */
    @Override
    public void updateFocusChanged(int container) {
        if (!LayoutUtils.splitModeEnabled) {
            FileLog.debug(TAG, "cancelMulti: full sreen mode.");
            return;
        }
        FilterClickLayout layout = filterLayout;
        if (layout != null) {
            layout.setSelectedContainer(container);
        }
    }

    /**
     * Disables home in plain browsing and hides the more button.
     */
    @Override
    public void updateMenuState(Menu menu) {
        updateActionBarState();
        HiDiskCommonUtil.setMoreVisible(false);
    }

    @Override
    public void updateProgressBar(HashMap<String, Object> map) {
    }

    @Override
    public void updateUiAfterQuery() {
        RecyclerView.Adapter adapter = this.slideAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * No keyboard gives false; with a keyboard the proxy decides, and without a proxy true.
     */
    @Override
    public boolean usingSystemEnter() {
        if (!FileManagerUtil.isKeyboardConnected(getActivity())) {
            return false;
        }
        FragmentProxy proxy = getCurrentFragment();
        if (proxy != null) {
            return proxy.usingSystemEnter();
        }
        return true;
    }

    /**
     * Only during edit. When exactly 9 entries exist the last is renamed back to editText; labels
     * then reload from the database.
     */
    public final void cancelLabelEdit() {
        if (isSlideBusyState()) {
            List<EntityLabel> labels = slideAdapter.getLabelList();
            if (labels != null && labels.size() == 9) {
                labels.get(labels.size() - 1).labelName = editText;
            }
            slideAdapter.setLabelEditMode(false);
            exitEdit(getActivity());
            initDefaultLabel();
            slideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps navigation types 4 to 9 onto categories; other types are logged and open nothing.
     */
    public final void openRightPageFromNavigation(int type) {
        CategoryEnum unknown = CategoryEnum.Unknown;
        CategoryEnum category;
        switch (type) {
            case 4:
                category = CategoryEnum.Image;
                break;
            case 5:
                category = CategoryEnum.Video;
                break;
            case 6:
                category = CategoryEnum.Document;
                break;
            case 7:
                category = CategoryEnum.Audio;
                break;
            case 8:
                category = CategoryEnum.Appplication;
                break;
            case 9:
                category = CategoryEnum.Compress;
                break;
            default:
                FileLog.warn(TAG, "openRightPageFromNavigation unknown type");
                category = unknown;
                break;
        }
        if (category != unknown) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getFileListActivity(intent, mFrom, secPickKey));
            intent.putExtra("category", category);
            fillIntentExtras(intent);
            startRightPage(intent, 2);
        }
    }

    /**
     * Builds a SourceBean for a wildcard share folder under SDCARD_PATH, marked refreshing, and
     * opens it as page type 5.
     */
    public final void openHonorShare() {
        ArrayList<String> list = new ArrayList<>();
        list.add(ConfigConstants.SDCARD_PATH + "/HONOR Share/*/");
        SourceBean sourceBean = new SourceBean();
        sourceBean.setIsRefreshing(true);
        sourceBean.setPkgName("com.hihonor.android.instantshare");
        sourceBean.setSourceFolder(list);
        sourceBean.setDisplayName(getString(StringResources.recent_app_honorShare));
        ReportParamManager.getInstance().getReportParam(990360031).putParam("source", 1);
        Intent intent = new Intent();
        intent.setClass(getActivity(), UiHelper.getQuickAccessActivity(intent, mFrom, secPickKey));
        intent.putExtra("common_source_detail_data", sourceBean);
        fillIntentExtras(intent);
        intent.putExtra("open_from", "CommonSourceFragment");
        startRightPage(intent, 5);
        ReportUtil.reportCategoryClick(13);
    }

    /**
     * Paths under the virtual root open a virtual page named after the node; others open as
     * folders.
     */
    public final void openSourceFolderItem(int position, boolean requestFocus) {
        ArrayList<FileTreeNode> quickList = slideAdapter.getQuickFolderList();
        if (quickList == null) {
            return;
        }
        if (position >= quickList.size()) {
            FileLog.error(TAG, "click position invalid, position = " + position + ", size = " + quickList.size());
            return;
        }
        FileTreeNode quickAccessFolder = quickList.get(position);
        if (quickAccessFolder == null) {
            return;
        }
        String path = quickAccessFolder.getFile().getPath();
        if (path.startsWith(slideAdapter.getVirtualRootPath())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
            intent.putExtra("IS_VIRTUAL_PATH", true); // 用于区分虚拟路径跳转
            intent.putExtra("VIRTUAL_PATH", quickAccessFolder.getName());
            intent.putExtra("curr_dir", ConfigConstants.MY_FILE_PATH);
            fillIntentExtras(intent);
            startRightPage(intent, 1);
            slideAdapter.updateSelection();
            slideAdapter.notifySelectionChanged();
        } else {
            openPath(path, requestFocus);
        }
    }

    /**
     * Split mode only. Mode 0 opens the recent page (orbital 0), 1 my files or its guide (orbital
     * 2), 2 the SD card (orbital 12); other modes open nothing and skip orbital selection. The
     * side selection then follows the path.
     */
    public void changeMode(int oldMode) {
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        FileLog.info(TAG, "changemode oldMode is " + oldMode);
        int position;
        String path;
        if (oldMode != 0) {
            position = 2;
            if (oldMode != 1) {
                if (oldMode != 2) {
                    path = "";
                    position = -1;
                } else {
                    path = ConfigConstants.SDCARD_PATH;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                    intent.putExtra("curr_dir", path);
                    fillIntentExtras(intent);
                    startRightPage(intent, 1);
                    position = 12;
                }
            } else {
                path = ConfigConstants.MY_FILE_PATH;
                File internalStorage = new File(path);
                if (slideAdapter.getAutoBookmarkList().isEmpty() && (!internalStorage.exists()
                    || internalStorage.listFiles() != null && internalStorage.listFiles().length <= 0)
                    && CloudSyncManager.getInstance().querySyncMetaData(ConfigConstants.MY_FILE_PATH).isEmpty()) {
                    Intent intent = new Intent(getActivity(), MyFileGuideActivity.class);
                    fillIntentExtras(intent);
                    startRightPage(intent, 33);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                    intent.putExtra("curr_dir", path);
                    fillIntentExtras(intent);
                    startRightPage(intent, 1);
                }
            }
        } else {
            Intent intent = new Intent();
            fillIntentExtras(intent);
            startRightPage(intent, 39);
            path = "/Recent/";
            position = 0;
        }
        if (position != -1) {
            selectOrbital(position);
        }
        refreshSelection(path, false);
    }

    /**
     * Split mode tags the intent and pushes it as a fragment, clearing the secure window unless
     * picking from the strong box. Full screen starts an activity. Any failure is logged and the
     * open dropped.
     */
    public void startRightPage(Intent intent, int type) {
        try {
            if (LayoutUtils.splitModeEnabled) {
                intent.putExtra("FRAGMENT_TYPE", type);
                intent.putExtra("FRAGMENT_REMOVE_STACK", true);
                intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                startFragmentSplit(intent);
                if (!"strong_box".equals(mPickFrom)) {
                    CommonUtil.clearSecureWindow(getActivity().getWindow());
                }
            } else {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "no activity");
        } catch (Exception e) {
            FileLog.error(TAG, "start right page error");
        }
    }

    public final void selectOrbitalPath(String path) {
        OrbitalNavigationAdapter adapter = this.orbitalAdapter;
        if (adapter != null) {
            adapter.changeOther(path, true);
        }
    }

    /**
     * Type picks the page: 0 recent, 1 bookmarks, 2 my files or guide, 3 labels, 10 share, 11
     * common sources, 12 folder, 13 strong box, 14 samba root, 15 recycle, else a category.
     * isOrbital is true only for 11 and categories 4 to 9.
     */
    public final void openOrbitalItem(int type, String path) {
        boolean isOrbital = false;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        switch (type) {
                            case 10:
                                openHonorShare();
                                break;
                            case 11: {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(),
                                    UiHelper.getCommonSourceActivity(intent, mFrom, secPickKey));
                                fillIntentExtras(intent);
                                startRightPage(intent, 36);
                                isOrbital = true;
                                break;
                            }
                            case 12:
                                openFolderPage(path);
                                if (ConfigConstants.SDCARD_PATH.equals(path)) {
                                    ReportUtil.reportCategoryClick(7);
                                }
                                if (StoragePathManager.getInstance().isInPortablePaths(path)) {
                                    ReportUtil.reportCategoryClick(8);
                                }
                                break;
                            case 13:
                                procStrongBoxClick(false);
                                ReportUtil.reportCategoryClick(9);
                                break;
                            case 14:
                                openFolderPage("/ui_smb_root");
                                ReportUtil.reportCategoryClick(11);
                                break;
                            case 15:
                                startRightPage(new Intent(getActivity(), RecentlyDeletedActivity.class), 3);
                                break;
                            default:
                                openRightPageFromNavigation(type);
                                if (type != 4 && type != 5 && type != 6 && type != 8 && type != 7 && type != 9) {
                                    break;
                                }
                                isOrbital = true;
                                break;
                        }
                    } else {
                        startRightPage(new Intent(getActivity(), LabelActivity.class), 38);
                    }
                } else {
                    String myFilePath = ConfigConstants.MY_FILE_PATH;
                    File internalStorage = new File(myFilePath);
                    if (slideAdapter.getAutoBookmarkList().isEmpty() && (!internalStorage.exists()
                        || internalStorage.listFiles() != null && internalStorage.listFiles().length <= 0)
                        && CloudSyncManager.getInstance().querySyncMetaData(myFilePath).isEmpty()) {
                        Intent intent = new Intent(getActivity(), MyFileGuideActivity.class);
                        fillIntentExtras(intent);
                        startRightPage(intent, 33);
                    } else {
                        openFolderPage(myFilePath);
                    }
                    ReportUtil.reportCategoryClick(3);
                    FileManagerUtil.markInternalStorageVisited();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UiHelper.getFileListActivity(intent, mFrom, secPickKey));
                intent.putExtra("category", CategoryEnum.Bookmark);
                fillIntentExtras(intent);
                startRightPage(intent, 9);
                ReportUtil.reportCategoryClick(2);
            }
        } else {
            Intent intent = new Intent();
            fillIntentExtras(intent);
            startRightPage(intent, 39);
            ReportUtil.reportRecentClick(1);
        }
        refreshSelectPosition(path, true, isOrbital);
    }

    /**
     * The samba root is matched as a special path (changeOther). Other paths go through
     * changeStorage.
     */
    public final void updateOrbital(String path) {
        if (orbitalAdapter != null) {
            if ("/ui_smb_root".equals(path)) {
                orbitalAdapter.changeOther(path, true);
            } else {
                orbitalAdapter.changeStorage(path, true);
            }
        }
    }

    public final void openFolderPage(String path) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
        intent.putExtra("curr_dir", path);
        fillIntentExtras(intent);
        startRightPage(intent, 1);
    }

    /**
     * 处理我的文件查询结果的handler
     */
    public class FragmentHandler extends Handler {
        /**
         * Inner, non-static class: fragment reads go through the weak reference, while
         * slideAdapter comes from the enclosing instance.
         */
        public WeakReference<PadBrowserFragment> fragmentReference;

        public FragmentHandler(PadBrowserFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PadBrowserFragment fragment = fragmentReference == null ? null : fragmentReference.get();
            int what = msg.what;
            // Message 2 ends the auto-bookmark scan: the flag is set and the list stored without
            // redraw. Message 6 stores and redraws it and, in split mode, syncs the right page.
            if (what != 2) {
                if (what == 6) {
                    slideAdapter.setMyFileList((ArrayList) msg.obj);
                    slideAdapter.notifyMyFileChanged();
                    if (LayoutUtils.splitModeEnabled && fragment != null) {
                        if (fragment.getCurrentFragment() instanceof StorageFragmentProxy) {
                            StorageFragmentProxy fragmentProxy = (StorageFragmentProxy) fragment.getCurrentFragment();
                            if (fragmentProxy != null && fragmentProxy.getCurrentFragment() != null) {
                                StorageFragment currentFragment = (StorageFragment) fragmentProxy.getCurrentFragment();
                                if (currentFragment != null) {
                                    PathPaneView pathPanel = currentFragment.mPathPanel;
                                    // A path below the my-file root, not the root itself, is
                                    // selected; a storage page at MY_FILE_PATH refreshes.
                                    if (pathPanel != null
                                        && pathPanel.getCurrentPath().startsWith(SlidePadAdapter.MY_FILE_ROOT)
                                        && !currentFragment.mPathPanel.getCurrentPath()
                                        .equals(SlidePadAdapter.MY_FILE_ROOT)) {
                                        slideAdapter.setSelectedPath(currentFragment.mPathPanel.getCurrentPath(),
                                            false);
                                    }
                                    File storageFile = currentFragment.mCurrFolder;
                                    if (storageFile != null && storageFile.getPath()
                                        .equals(ConfigConstants.MY_FILE_PATH)) {
                                        currentFragment.refresh();
                                    }
                                }
                            }
                        } else if (fragment.getCurrentFragment() instanceof MyFileGuideFragmentProxy) {
                            // The guide page re-runs openPath, which again chooses guide or
                            // storage.
                            PadBrowserFragment.this.openPath(ConfigConstants.MY_FILE_PATH, false);
                        }
                    }
                }
            } else {
                autoBookmarkDone = true;
                slideAdapter.setMyFileList((ArrayList) msg.obj);
            }
        }
    }

    /**
     * click category icon event
     */
    public class CategoryItemClickListener implements BrowserCategoryAdapter.OnItemClickListener {
        public CategoryItemClickListener() {
        }

        /**
         * Edit mode and a missing adapter block clicks. Common source opens type 36, share the
         * share folder, others a category list (type 2); the orbital list follows.
         */
        @Override
        public void onItemClick(View view, int position) {
            pendingClickRefresh = false;
            if (PadBrowserFragment.this.isSlideBusyState()) {
                return;
            }
            if (slideAdapter == null) {
                return;
            }
            ArrayList<CategoryItem> categorys = slideAdapter.getCategoryList();
            if (categorys != null && !categorys.isEmpty()) {
                if (position >= categorys.size()) {
                    FileLog.error(TAG,
                        "onItemClick() position invalid, position = " + position + ", size = " + categorys.size());
                    return;
                }
                CategoryItem cate = categorys.get(position);
                if (cate == null) {
                    return;
                }
                CategoryEnum categoryItem = cate.getCategory();
                // 跳转到资源页
                if (categoryItem == CategoryEnum.CommonSource) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UiHelper.getCommonSourceActivity(intent, mFrom, secPickKey));
                    fillIntentExtras(intent);
                    PadBrowserFragment.this.startRightPage(intent, 36);
                } else if (categoryItem == CategoryEnum.HonorShare) {
                    openHonorShare();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UiHelper.getFileListActivity(intent, mFrom, secPickKey));
                    intent.putExtra("category", categoryItem);
                    fillIntentExtras(intent);
                    PadBrowserFragment.this.startRightPage(intent, 2);
                }
                if (orbitalAdapter != null) {
                    orbitalAdapter.changeCategory(categoryItem);
                }
            }
        }
    }

    public class SourceItemClickListener implements SourceSlideAdapter.OnItemClickListener {
        public SourceItemClickListener() {
        }

        /**
         * The appended all-sources entry opens the common source page; others open their detail.
         * Orbital 11 is selected either way.
         */
        @Override
        public void onItemClick(View view, int position) {
            pendingClickRefresh = false;
            if (PadBrowserFragment.this.isSlideBusyState()) {
                return;
            }
            if (slideAdapter == null) {
                return;
            }
            ArrayList<SourceBean> sourceList = slideAdapter.getSourceList();
            if (sourceList != null && !sourceList.isEmpty()) {
                if (position >= sourceList.size()) {
                    FileLog.error(TAG,
                        "onItemClick() position invalid, position = " + position + ", size = " + sourceList.size());
                    return;
                }
                SourceBean sourceBean = sourceList.get(position);
                if (sourceBean == null) {
                    return;
                }
                if ("com.hihonor.all.sourcebean".equals(sourceBean.getPkgName())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UiHelper.getCommonSourceActivity(intent, mFrom, secPickKey));
                    fillIntentExtras(intent);
                    PadBrowserFragment.this.startRightPage(intent, 36);
                } else {
                    openSourceDetail(sourceBean);
                }
                selectOrbital(11);
            }
        }
    }
    /** Listens to fold state changes again, as onCreate does. */
    public void registerFoldListener() {
        HwFoldScreenManagerEx.registerFoldableState(foldListener, 1);
    }

    /**
     * Marks the labels as changed, so the side list reloads them on the next resume.
     */
    public static void setLabelChanged(boolean changed) {
        LabelState.labelChanged = changed;
    }
}
