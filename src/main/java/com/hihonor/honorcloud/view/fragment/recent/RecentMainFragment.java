package com.hihonor.honorcloud.view.fragment.recent;

import android.app.ActionBar;
import android.util.SparseArray;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import com.hihonor.honorcloud.common.view.widget.TipView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.RecentMainFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.select.DragSelectTouchListener;
import app.file2.FileScanner;

import app.view.ActivityHelper;
import app.view.ViewUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import app.util3.HiDiskCommonUtil;
import app.res3.ResourceIds;
import app.res3.MenuRes;
import app.res3.LayoutRes2;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.common3.SharedPreferenceUtil;
import app.sync.MediaSyncObserver;
import app.ui.menu.MenuHelper;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.album.ListPopupAdapter;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.feature.SpanLayoutHelper;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toolbar;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import broadcast.LocalBroadcastHelper;
import format.NumberFormatUtil;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.StyleResources;
import ui.ScreenLayoutUtil;
import app.common3.BaseCommonUtil;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import app.ui2.LayoutUtils;
import app.util3.ShareElementTransitionUtils;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.file4.FilterUtil;
import app.file4.FileTypeResolver;
import app.res3.StringRes2;
import app.cloudfile.ListItemState;
import app.common3.BackgroundExecutor;
import app.filecache.FileCache;
import app.report.ReportParamCache;
import app.recent2.RecentItemTableManager;
import app.media.MediaScanHelper;
import app.drive.cloud.UiHelper;
import app.cache2.MineFileUtils;
import model.PackageRecord;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import android.content.ActivityNotFoundException;
import android.os.SystemClock;
import android.text.TextUtils;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.activity.webview.ExternalWebViewActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import bookmark.BookmarkTracker;
import display.DisplayConfig;
import app.select.SelectionState;
import model.FileItem;
import ui.motion.GenericMotionHandler;
import operation.PendingOperation;
import app.permission.PermissionAuthHolder;
import app.cache2.RecentFileUtil;
import app.scan3.StoragePathManager;
import app.appctx.SystemUtil;
import app.drive.cloud.ToastUtil;
import app.util3.UncaughtExceptionLogger;
import java.util.function.Supplier;
import android.content.SharedPreferences;
import android.os.Looper;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import app.file.FileInfoHelper;
import android.content.DialogInterface;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import android.util.Pair;
import android.view.MenuItem;
import app.command.RestoreFileNameCommand;
import app.view2.IndexedView;
import app.file2.FileHelper;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.handler2.LabelHandler;
import filecache.FileStatistics;
import app.util3.SecBottomSheetUtils;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import android.view.KeyEvent;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import quickaccess.presenter.QuickAccessPresenter;
import app.filemanager.app.FileManagerApplication;
import app.common3.AppInfo2;
import app.filemanager.ui.FileDisplayUtils;
import app.res3.DimenResourceIds;
import app.filetype.FileTypeMatcher;
import app.util3.ReportUtil;
import java.lang.reflect.Field;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import app.view.NotchUtils;
import app.scan.RecentFromDbScanTask;
import app.scan.ScanTaskRegistry;
import app.scan.UpGradeRecentTableTask;
import app.util3.PageStackManager;
import app.res3.LayoutIds;
import app.sync.RecentDataDispatcher;
import app.config.AppState;
import app.details.card.DetailsManager;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import android.view.inputmethod.InputMethodManager;
import app.scan.ScanSourceFromDbTask;
import app.ui2.FindViewUtils;
import app.util3.UIUtil;
import android.widget.ListAdapter;
import com.hihonor.honorcloud.common.model.SummaryViewModel;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;
import com.hihonor.honorcloud.view.widget.file.ListViewFooter;
import sync.RecentChangeObserver;
import app.util3.ActionBarUtils;

/**
 * 最近文件tab
 * 用于显示文件管理对应的UI界面!
 * Main recent fragment.
 * 最近页面主要内容
 * 本地文件(最近) fragment
 * 最近文件界面
 * Fragment for the recent-files tab. It switches between the recent list, a loading/empty layout
 * and a content panel, shows the cloud sync header, and turns taps on the search field into
 * opening a separate search page.
 * Fragment for the recent-files tab. While recentMode is -1 it handles renaming and back
 * navigation itself; in any other mode both are passed to the base class.
 * Recent-files screen. Which registry name it uses and whether the create and edit buttons show
 * both depend on hasMoreItems(), which returns false in this class.
 */
public class RecentMainFragment extends FileBrowserFragment
    implements IShareViewCallBack, SearchListener, QueryFileStateManager.FileStateListener,
    OriginalFileManager.OnFgResultListener, BottomTabListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
    CloudSyncManager.HnFileServicePrivacyCallback, ShieldButtonClickListener, ItemParamInter {
    /**
     * Log tag for the callbacks near the top of the class; most later methods pass the class name
     * as a literal instead.
     */
    private static final String TAG = "RecentMainFragment";

    /**
     * Shared preference file that showTip writes into; SHARE_TIP_IS_CLICK_KEY is the boolean
     * stored there once the shield tip has been shown.
     */
    private static final String FM_SP = "FileManager_SP";

    private static final String SHARE_TIP_IS_CLICK_KEY = "tip_isClicked";

    /**
     * Handlers for content change events
     * Holds the fragment only weakly, so messages still queued after the fragment is gone cannot
     * keep it alive. Such messages are then silently dropped.
     */
    public static class ContentChangeHandler extends Handler {
        public final WeakReference<RecentMainFragment> fragmentRef;

        public ContentChangeHandler(RecentMainFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            // get() returns null once the fragment has been collected, and the message then
            // touches no view.
            RecentMainFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Only what values 100 and 101 lead to work in handleRefreshMessage; this handler
            // receives media changes through the MediaSyncObserver and the RecentChangeObserver.
            fragment.handleRefreshMessage(msg);
        }
    }

    public static QueryFileStateManager queryFileStateManager;
    public static String savedQuery;
    public HwToolbar toolbar;
    public HnDialogInterface dialog;
    public DragSelectTouchListener bottomTab;
    public FilterClickLayout filterLayout;
    // 记录多选模式前的多选数
    public int lastCheckedNum;
    // listen fold action to refresh recycle view
    public OrientationEventListener orientationListener;
    public View headerView;
    public View containerLayout;
    public RelativeLayout emptyLayout;
    public HwTextView emptyTextView;
    public WindowManager windowManager;
    public ActionBar actionBar;
    public MediaSyncObserver contentObserver;
    public View sourceView;
    public View bottomBar;
    public HwListPopupWindow popupWindow;
    public HwImageView anchorImage; // 更多图标
    public HwImageView closeImage; // 搜索图标
    public HwImageView createView; // 创建图标
    public HwImageView editImageView; // 全选及取消全选图标
    public HwImageView anchorIcon; // 筛选图标
    public HwImageView categoryImageView; // 分类菜单图标
    public FileScanner recentScanner;
    public FileScanner documentScanner;
    public FileScanner mediaScanner;
    public MenuHelper menuHelper;
    public View contentPanel;
    public View headerContainer;
    public boolean multiModeSet;
    public TipView tipView;
    public boolean isShowingTip;
    /**
     * Last display rotation seen by the foldable orientation listener in onCreate. It starts at
     * -1, so the first event can never call updateBackgroundColor, because the listener needs the
     * previous value to be 1 or 3.
     */
    public int currentPosition = -1;
    /**
     * Main message handler
     * Both handlers keep this fragment, so queued messages keep it alive until they run.
     */
    public Handler mainHandler = new MainMessageHandler(this);
    public Toast toast = null;
    /**
     * Content update event handler
     */
    public ContentChangeHandler contentHandler = new ContentChangeHandler(this);
    public View emptyView = null;
    /**
     * category
     */
    public CategoryEnum category = CategoryEnum.Unknown;
    /**
     * Set by showSourceAndRecentLoad. Only 1 with an adapter shows the list, and any value other
     * than -1 makes inflateMenu choose category_normal_magic305 over the home menu.
     */
    public int currentSource = -1;
    /**
     * first load
     * showLoadingTimeoutHint changes the hint text only while this is true.
     */
    public boolean dataLoaded = false;
    /**
     * onResume binds the list to the bottom sheet on its first call only and then clears this
     * flag.
     */
    public boolean bottomSheetPending = true;
    /**
     * recent tab recycler adapter
     * data adapter for Recent
     */
    public RecentTabRecyclerAdapter recentAdapter = null;
    /**
     * pxRecyclerView
     * The list of folder contents in the category
     */
    public PXRecyclerView recyclerView = null;
    public boolean isSearchMode = false;
    public int scrollDistance = 0;
    /**
     * In pick mode, false means a selection title is shown, so onClick on icon2 sends the selected
     * files, while true makes it finish the activity. updateActionBarWhenChanged sets it to true
     * and updateSelectTitle sets it to false.
     */
    public boolean isPullEnabled = true;
    public boolean isMultiSelectDisable = false;
    public boolean isMultiSelect = false;
    /**
     * handleRecentOnClick stores the clicked group header's adapter position here.
     */
    public int sortType = 1;
    public RecentTabRecyclerAdapter.RecentCallback recentCallback =
        new RecentTabRecyclerAdapter.RecentCallback() {
            // Called by the adapter when it has nothing to show. The footer is reset when the card
            // list is empty, otherwise load-more stops; with no cards at all, pull-up loading is
            // also turned off.
            @Override
            public void showEmpty() {
                updateEmptyState();
                if (recentAdapter.isCardListEmpty()) {
                    recyclerView.resetFooter();
                } else {
                    recyclerView.stopLoadMore();
                }
                if (recentAdapter.isCardsEmpty()) {
                    // 最近页面加载完成且无数据，暂时隐藏刷新按钮
                    recyclerView.setPullLoadEnable(false);
                }
            }

            // Needs a live activity. It shows the shield tip toast and records in FM_SP, under
            // SHARE_TIP_IS_CLICK_KEY, that the tip was shown.
            @Override
            public void showTip() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Toast.makeText(activity, StringResources.hidisk_recent_shield_tips_local, Toast.LENGTH_SHORT).show();
                SharedPreferenceUtil.putBoolean(activity, FM_SP, SHARE_TIP_IS_CLICK_KEY, true);
            }
        };
    // 我的最近页面 手动刷新下拉监听
    public XRecyclerView.IXRecyclerListener refreshListener = new XRecyclerView.IXRecyclerListener() {
        // A card list size of 0 means there are no more cards to cache: with no data at all
        // pull-up loading is turned off, otherwise the footer is reset. Otherwise the adapter
        // caches the next batch of cards. An IndexOutOfBoundsException from the adapter is logged,
        // not thrown.
        @Override
        public void onLoadMore() {
            FileLog.info(TAG, " onLoadMore ");
            try {
                if (recentAdapter.getCardListSize() == 0) {
                    if (recentAdapter.getDataCount() == 0) {
                        recyclerView.setPullLoadEnable(false);
                    } else {
                        recyclerView.resetFooter();
                    }
                    FileLog.info(TAG, "onLoadMore isQueryEnd return");
                    return;
                }
                recentAdapter.startCacheCardsTask();
            } catch (IndexOutOfBoundsException exception) {
                FileLog.error(TAG, "onLoadMore IndexOutOfBoundsException");
            }
        }

        // Ignored while the adapter is already refreshing, so a second pull does not start a
        // second query. Otherwise the adapter enters its refresh state, any tip is hidden and the
        // cloud recent files are queried.
        @Override
        public void onRefresh() {
            if (null != recentAdapter && !recentAdapter.isRefreshing()) {
                recentAdapter.onRefreshStart(false);
                handleManualRefreshTip();
                queryRecentFiles();
                resetState();
            }
        }
    };
    /**
     * 我的最近列表滚动监听
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // atTop and lastFirstPosition persist across onScrolled calls. atTop goes true when item 0
        // sits flush at the top and false once the first visible position moves past the previous
        // one.
        public boolean atTop = false;

        public int lastFirstPosition = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() != 0) {
                    layoutManager.findLastVisibleItemPosition();
                    layoutManager.getItemCount();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Child 0 is the top row currently laid out, not adapter item 0; it is null only when
            // the list has no children.
            View topView = RecentMainFragment.this.recyclerView.getChildAt(0);
            RecentMainFragment.this.recyclerView.setVerticalScrollBarEnabled(true);
            // Runs before the empty check, so the cloud header can collapse even with no children;
            // collapseCloudHeader returns at once when dy is 0 or negative.
            collapseCloudHeader(dy);
            // 子项列表为空时，return
            if (topView == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastIndex = layoutManager.findFirstVisibleItemPosition();

            if (lastIndex == 0 && topView.getTop() == 0) {
                atTop = true;
            }
            if (lastIndex > lastFirstPosition && atTop) {
                atTop = false;
            }
            lastFirstPosition = lastIndex;

            // 额外处理刷新
            if (null != recentAdapter && recentAdapter.isRefreshing()) {
                // While a pull refresh runs, the search header is hidden when the refresh header
                // shows taller than it near the top, and the refresh header shrinks to 0 once the
                // first row scrolls away. Example: header container 56 px, refresh header showing
                // 80 px, first visible position 0 gives GONE.
                if (headerContainer.getHeight()
                    < RecentMainFragment.this.recyclerView.getHeaderView().getVisibleHeight()
                    && lastIndex < 1) {
                    headerContainer.setVisibility(View.GONE);
                } else {
                    headerContainer.setVisibility(View.VISIBLE);
                }
                if (lastIndex >= 1
                    && RecentMainFragment.this.recyclerView.getHeaderView().getVisibleHeight() != 0) {
                    RecentMainFragment.this.recyclerView.getHeaderView().setVisibleHeight(0);
                }
            }
        }
    };
    public RecentBaseRecyclerAdapter.OnItemClickListener itemClickListener =
        new RecentBaseRecyclerAdapter.OnItemClickListener() {
            // Only checkbox taps in secondary pick mode are handled here; taps elsewhere on the
            // row come through onItemClick.
            @Override
            public void onChildViewClick(View view, View childView, int position, boolean isChecked) {
                FileLog.info(TAG, "onChildViewClick position:" + position);
                RecentBaseRecyclerAdapter adapter = recentAdapter;
                if (adapter != null && adapter.isFromSecPick() && childView instanceof HwCheckBox) {
                    handleSecPickCheck(view, position);
                }
            }

            @Override
            public void onItemClick(View view, int position, boolean isChecked) {
                FileLog.info(TAG, "onItemClick position:" + position);
                RecentMainFragment.this.onItemClick(view, position, isChecked, false, false);
            }
        };
    public RecentBaseRecyclerAdapter.OnImgPreviewClickListener previewClickListener =
        new RecentBaseRecyclerAdapter.OnImgPreviewClickListener() {
            // An unchecked file is blocked from preview once pickNum files are checked, unless
            // mPickFrom is a special disk or pickNum is -1. Example: pickNum 3 with 3 checked
            // shows the limit toast for an unchecked image, while a checked one still opens.
            // Otherwise the viewer opens with type 6 and no click point.
            @Override
            public void previewImg(ArrayList<FileCache> list, String path, int position, View view,
                                   FileCache fileInfo) {
                RecentBaseRecyclerAdapter adapter = recentAdapter;
                int checkedCount = adapter != null ? adapter.getCheckedCountInMultiMode().getSelectedCount() : 0;
                if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom)
                    && pickNum != -1 && checkedCount >= pickNum && !fileInfo.isChecked()) {
                    showSelectLimitToast();
                } else {
                    viewImageOrVideo(path, 6, 0, 0, position, view);
                }
            }
        };
    public boolean isSpanLayout = SpanLayoutHelper.isGridViewMode();
    public Handler delayHandler = new DelayedMessageHandler(this);
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // After the agreement is confirmed: a pending load is marked only while the first load
            // is outstanding, media observers are registered outside the file picker, cloud recent
            // files are queried and the selection is reset unless multi-select is on.
            if ("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED".equals(action)) {
                if (dataLoaded) {
                    setPendingLoad(RecentMainFragment.this, true);
                }
                if (!HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                    callRegisterMediaObservers(RecentMainFragment.this);
                }
                RecentMainFragment.this.queryRecentFiles();
                if (!getMultiSelect(RecentMainFragment.this)) {
                    resetSelectionState(null, -1);
                }
                setMultiMode(RecentMainFragment.this, true);
                if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                    callUpdateActionBarWhenChanged(RecentMainFragment.this, getActivity().getActionBar());
                }
            } else if ("com.hihonor.honorcloud.action.notify_recent_handle_message".equals(action)) {
                // The extra carries a Message from another component. A copy obtained from
                // mainHandler is sent, so the received instance is never queued itself; a failure
                // reading the extra is logged and nothing is sent.
                Message receiveMsg = null;
                try {
                    receiveMsg = intent.getParcelableExtra("broadcast_recent_message");
                } catch (Exception e) {
                    FileLog.error(TAG, "get receiveMsg error");
                }
                if (mainHandler != null && receiveMsg != null) {
                    Message msg = mainHandler.obtainMessage();
                    msg.copyFrom(receiveMsg);
                    mainHandler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Every message, whatever its what, rereads the recent list from the database; refreshDelayed
     * posts what 0 after 200 ms.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            queryRecentFromDB();
        }
    };

    // Static accessors used by nested and anonymous classes.
    public static void dispatchScanMessage(RecentMainFragment fragment, Message message) {
        // Like the other static call, get and set helpers in this class, this adds no logic of its
        // own.
        fragment.handleRefreshMessage(message);
    }

    public static void callRefreshRecentList(RecentMainFragment fragment) {
        fragment.queryRecentFromDB();
    }

    public static boolean callHandleTouch(RecentMainFragment fragment, View view, MotionEvent event) {
        return fragment.onHoverChanged(view, event);
    }

    public static void callUpdateToolbar(RecentMainFragment fragment) {
        fragment.resetToolbarTitle();
    }

    public static SearchView getSearchView(RecentMainFragment fragment) {
        return fragment.mSearchView;
    }

    public static void callHandleItemCheck(RecentMainFragment fragment, View view, int position) {
        fragment.handleItemCheck(view, position);
    }

    public static boolean setNeedRefresh(RecentMainFragment fragment, boolean value) {
        // Returns the value it stored, as each static setter here does, so a caller can assign and
        // test in one expression.
        fragment.needRefresh = value;
        return value;
    }

    public static boolean callHandleMenuItem(RecentMainFragment fragment, int itemId) {
        return fragment.handleMenuItem(itemId, null);
    }

    public static int getCurrentPosition(RecentMainFragment fragment) {
        return fragment.currentPosition;
    }

    public static int setCurrentPosition(RecentMainFragment fragment, int position) {
        fragment.currentPosition = position;
        return position;
    }

    public static void callOnSortTypeSelected(RecentMainFragment fragment, int type) {
        fragment.changeSortType(type);
    }

    public static void callHandleItemClick(RecentMainFragment fragment, View view, int position, boolean isChecked,
                                           boolean fromLongClick, boolean fromPreview) {
        fragment.onItemClick(view, position, isChecked, fromLongClick, fromPreview);
    }

    public static boolean setLongClickHandled(RecentMainFragment fragment, boolean value) {
        fragment.longClickHandled = value;
        return value;
    }

    public static boolean callSuperOnItemLongClick(RecentMainFragment fragment, AdapterView parent, View view,
                                                   int position, long id) {
        return fragment.superOnItemLongClick(parent, view, position, id);
    }

    public static void callUpdateEmptyState(RecentMainFragment fragment) {
        fragment.updateEmptyState();
    }

    private void inflateMenu(Menu menu, MenuInflater inflater) {
        // Cleared first because inflate adds to the menu and this runs on every menu reset.
        menu.clear();
        int homeMenu = MenuRes.category_home_menu;
        // A loaded source (currentSource not -1) gets the normal category menu, else the home
        // menu; FileListManager states 1 and 2 replace both with the paste menu.
        int menuRes = currentSource != -1 ? MenuRes.category_normal_magic305 : homeMenu;
        inflater.inflate(FileListManager.getInstance().getState() == 2
            || FileListManager.getInstance().getState() == 1 ? MenuRes.filemanager_paste_menu : menuRes, menu);
        // The handler is registered with MenuModeManager under this fragment, so
        // refreshMultiModeTitle, onItemCheckChanged and onSelectEnd can find it and update this
        // same menu.
        actionMenuManager.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, actionMenuManager);
        actionMenuManager.updateMenuState();
    }

    /**
     * Outside split and pad mode, the current orientation is stored (portrait as portrait, anything
     * else as landscape) and search starts from the next message loop pass. In split or pad mode the activity must
     * be a FileManager.
     */
    private void startRecentSearchCompatible(Activity activity) {
        if (!isSplitMode(activity, this) && !HiDiskCommonUtil.isTablet()) {
            if (isAdded()) {
                Resources resources = getResources();
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration == null) {
                        FileLog.error(TAG, "startRecentSearchCompatible: configuration is null");
                        return;
                    }
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        lastOrientation = Configuration.ORIENTATION_PORTRAIT;
                    } else {
                        lastOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            }
            uiHandler.postDelayed(searchRunnable, 0L);
        } else {
            ((FileManager) activity).startSearchActivity(true);
        }
    }

    public static void callHandleManualRefreshTip(RecentMainFragment fragment) {
        fragment.handleManualRefreshTip();
    }

    public static void callResetState(RecentMainFragment fragment) {
        fragment.resetState();
    }

    public static void callCollapseCloudHeader(RecentMainFragment fragment, int dy) {
        fragment.collapseCloudHeader(dy);
    }

    private void startFragmentInProxy(Intent intent, Fragment fragment, int requestCode) {
        // The extras tell the proxy to push the new page onto its stack without removing or
        // replacing the main view.
        intent.putExtra("FRAGMENT_ADD_STACK", true);
        intent.putExtra("FRAGMENT_REMOVE_STACK", false);
        intent.putExtra("FRAGMENT_MAIN_VIEW", false);
        // With any other parent fragment the intent is dropped and nothing starts.
        if (getParentFragment() instanceof RecentMainFragmentProxy) {
            ((RecentMainFragmentProxy) getParentFragment()).startFragment(intent);
        }
    }

    public static boolean callHandleSecPickCheck(RecentMainFragment fragment, View view, int position) {
        return fragment.handleSecPickCheck(view, position);
    }

    public static List getFileList(RecentMainFragment fragment) {
        return fragment.fileList;
    }

    public static String getPickMimeType(RecentMainFragment fragment) {
        return fragment.mPickType;
    }

    private void clearBackground() {
        // Runs only when transparentBackground is set. Each view is null-checked, and color 0
        // makes its background fully transparent.
        if (!transparentBackground) {
            return;
        }
        View filter = filterLayout;
        if (filter != null) {
            filter.setBackgroundColor(0);
        }
        View source = sourceView;
        if (source != null) {
            source.setBackgroundColor(0);
        }
        View title = titleView;
        if (title != null) {
            title.setBackgroundColor(0);
        }
        View toolbarView = toolbar;
        if (toolbarView != null) {
            toolbarView.setBackgroundColor(0);
        }
        View header = headerView;
        if (header != null) {
            header.setBackgroundColor(0);
        }
        View list = recyclerView;
        if (list != null) {
            list.setBackgroundColor(0);
        }
        View container = listContainer;
        if (container != null) {
            container.setBackgroundColor(0);
        }
        View headerBox = headerContainer;
        if (headerBox != null) {
            headerBox.setBackgroundColor(0);
        }
        View panel = contentPanel;
        if (panel != null) {
            panel.setBackgroundColor(0);
        }
    }

    public static boolean isPickMode(RecentMainFragment fragment) {
        return fragment.mIsPickMode;
    }

    private void showPopupWindow(String[] items) {
        // Built from the string array that onOverflowClick passes; the adapter's measured content
        // width sets the popup width.
        ListPopupAdapter popupAdapter = new ListPopupAdapter(getActivity(), items, this.popupWindow);
        HwListPopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.setAdapter(popupAdapter);
            // The horizontal offset is mirrored for RTL layouts so the popup stays beside the anchor.
            this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setModal(true);
            this.popupWindow.setContentWidth(popupAdapter.measureContentWidth());
            this.popupWindow.setAnchorView(anchorImage);
            this.popupWindow.setDropDownGravity(Gravity.END);
            this.popupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -55 : 55);
            this.popupWindow.setOnItemClickListener(
                (parent, view, position, id) -> onPopupItemClick(parent, view, position, id));
            // Dismissal clears the highlighted row so the next opening starts with nothing
            // selected.
            this.popupWindow.setOnDismissListener(() -> this.popupWindow.clearListSelection());
            // Any exception from show() is logged and the popup stays hidden.
            try {
                this.popupWindow.show();
            } catch (Exception e) {
                FileLog.error(TAG, "popWindow show error");
            }
        }
    }

    public static int getMaxSelectCount(RecentMainFragment fragment) {
        return fragment.pickNum;
    }

    private void fitSourceViewCurvedScreen() {
        // Curved-side padding applies only in landscape. In portrait it is forced to 0, so padding
        // set by an earlier landscape layout is removed. Nothing changes when the screen reports
        // no curved padding.
        int padding = ActivityHelper.getCurvedSidePadding();
        if (sourceView != null && padding > 0) {
            if (!HiDiskCommonUtil.isLandscape(getContext())) {
                padding = 0;
            }
            sourceView.setPadding(padding, 0, padding, 0);
            FileLog.info(TAG, "fitSourceViewCurvedScreen  recent" + padding);
        }
    }

    public static void callShowSelectLimitToast(RecentMainFragment fragment) {
        fragment.showSelectLimitToast();
    }

    /**
     * Returns whether the tap was accepted. File types the picker does not accept are rejected.
     * The limit is skipped for unlimited picks and when pickNum is -1. For example, with
     * pickNum 9 and 9 files checked, tapping an unchecked file shows the limit toast and
     * returns false. Tapping a checked file passes the check so it can be unchecked.
     */
    private boolean updateChecked(View view, int position) {
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        Object item = recentAdapter.getItem(position);
        if (item instanceof FileCache) {
            FileCache fileInfo = (FileCache) item;
            if (!recentAdapter.isFilePickFileType(fileInfo)) {
                return false;
            }
            if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
                int checkedCount = recentAdapter.getCheckedCountInMultiMode().getSelectedCount();
                int maxCount = pickNum;
                if (maxCount != -1 && checkedCount >= maxCount && !fileInfo.isChecked()) {
                    showSelectLimitToast();
                    return false;
                }
            }
            // A single pick accepts the tap without toggling the row, so handleItemCheck can
            // return the file at once.
            if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
                return true;
            }
            // The adapter toggles the row's checkbox and icon with fromUser false.
            recentAdapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        return false;
    }

    public static void callPreviewImage(RecentMainFragment fragment, String path, int type, int clickX, int clickY,
                                        int position, View view) {
        fragment.viewImageOrVideo(path, type, clickX, clickY, position, view);
    }

    public static void callUpdateSelectState(RecentMainFragment fragment) {
        fragment.refreshMultiModeTitle();
    }

    public static void callUpdateBottomBar(RecentMainFragment fragment) {
        fragment.refreshMenu();
    }

    public static void callUpdateListView(RecentMainFragment fragment) {
        fragment.notifyDataSetChanged();
    }

    public static void callReloadData(RecentMainFragment fragment) {
        fragment.refresh();
    }

    public static boolean isInPickMode(RecentMainFragment fragment) {
        return fragment.mIsPickMode;
    }

    private void updateMultiMenuState(Menu menu) {
        // Hides the normal and overflow groups and shows the multi group with share before the
        // base class applies its own state.
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_recommend_button, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_recentdoc, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_button, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_share_button, false);
        // Global search hides the recent-only items again after the base class has run.
        switch (category) {
            case GlobalSearch:
                super.updateMenuState(menu);
                hideRecentMenuItems(menu);
                break;
            default:
                super.updateMenuState(menu);
                break;
        }
    }

    public static boolean isDataLoaded(RecentMainFragment fragment) {
        return fragment.dataLoaded;
    }

    public View anchorView;

    public View recentMainLayout;

    public boolean hasPendingLoad;

    private void hideRecentMenuItems(Menu menu) {
        // The four items only the recent root offers; called after the base class in global
        // search.
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_recentdoc, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_share_button, false);
    }

    public static boolean setDataLoaded(RecentMainFragment fragment, boolean dataLoaded) {
        fragment.dataLoaded = dataLoaded;
        return dataLoaded;
    }

    private void updateDefaultMenu(Menu menu) {
        switch (category) {
            case GlobalSearch:
                // Global search shows no menu: the More button is hidden and every item is
                // removed.
                HiDiskCommonUtil.setMoreVisible(false);
                menu.clear();
                break;
            default:
                super.updateMenuState(menu);
                break;
        }
    }

    public static RelativeLayout getEmptyLayout(RecentMainFragment fragment) {
        return fragment.emptyLayout;
    }

    /**
     * Updates the menu groups according to the current file list state.
     */
    private void updateMenuByState(Menu menu) {
        // States 3 and 11 lead to the multi-select menu, 1 and 2 to the paste group, 7 hides all
        // four groups and the More button, any other state goes to the default menu. Example:
        // state 2 shows the normal and paste groups, but the normal group and the paste button are
        // disabled.
        int state = FileListManager.getInstance().getState();
        if (state != 3 && state != 11) {
            if (state != 2 && state != 1) {
                if (state == 7) {
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, false);
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
                    HiDiskCommonUtil.setMoreVisible(false);
                } else {
                    updateDefaultMenu(menu);
                }
            } else {
                int normal = ResourceIds.menu_group_normal;
                MenuHelper.setMenuGroupVisible(menu, normal, true);
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, true);
                MenuHelper.setMenuGroupEnabled(menu, normal, false);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_paste_button, false);
            }
        } else {
            updateMultiMenuState(menu);
        }
    }

    public static boolean getVisibleState(RecentMainFragment fragment) {
        return fragment.mIsVisible;
    }

    private void updateSelectTitle(int count) {
        // In secondary pick the host activity is told to refresh its own selection info for
        // secPickKey, so no action bar title is set here.
        if (isSecPickMode) {
            if (getActivity() instanceof FileSecPickActivity) {
                ((FileSecPickActivity) getActivity()).updateFragmentSelectInfo(secPickKey);
            }
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("RecentMainFragment", "activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            FileLog.error("RecentMainFragment", "actionBar is null");
            return;
        }
        if (mIsTitleUpdated) {
            mIsTitleUpdated = false;
        }
        // Runs once per selection session: isPullEnabled goes false here and only
        // updateActionBarWhenChanged sets it back to true, so the start icon is not reset on every
        // tap.
        if (isPullEnabled) {
            isPullEnabled = false;
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
        }
        String quantityString;
        // With a count, special disks get the plural select_title_new string and others get the
        // count with mTotalCount, both formatted by NumberFormatUtil, and the confirm icon is
        // active with this fragment as listener. With 0 the disabled icon gets no listener, so
        // nothing can be confirmed.
        if (count > 0) {
            String text = NumberFormatUtil.formatNumber(count);
            if (HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
                quantityString = getResources().getQuantityString(StringRes2.select_title_new, count, text);
            } else {
                Object[] args = {text, NumberFormatUtil.formatNumber(mTotalCount)};
                quantityString = getResources().getString(StringResources.select_title_item, args);
            }
            WidgetBuilder.getActionBarUtil()
                .setEndIcon(actionBar, true, getResources().getDrawable(DrawableIds.ic_comfirm_svg), this);
            ActionBarUtils.setActionBarEndDescription(actionBar, getString(StringResources.menu_done));
        } else {
            quantityString = getString(StringResources.not_selected);
            WidgetBuilder.getActionBarUtil()
                .setEndIcon(actionBar, true, getResources().getDrawable(DrawableIds.ic_comfirm_svg_disable), null);
            ActionBarUtils.setActionBarEndDescription(actionBar, getString(StringResources.menu_done));
        }
        actionBar.setTitle(quantityString);
    }

    public static void callReloadRecentData(RecentMainFragment fragment) {
        fragment.queryRecentFromDB();
    }

    public static void callHandleRecentTab(RecentMainFragment fragment, int position) {
        fragment.onPageChanged(position);
    }

    private void ensureActionBar() {
        // The action bar is resolved once and cached; later calls keep the first one.
        if (actionBar == null) {
            ActionBar bar = getActivity().getActionBar();
            Activity activity = getActivity();
            actionBar = WidgetBuilder.getActionBarUtil().getActionBar(bar, activity);
        }
    }

    private void refreshMultiModeTitle() {
        // With the feature flag the title goes to the toolbar through setMultiModeActionBar,
        // otherwise to the base class's multi-mode title. The folder size and the registered menu
        // handler are then refreshed so the menu matches the new count.
        int checkedNumInMultiMode = recentAdapter.getCheckedNumInMultiMode();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            setMultiModeActionBar(checkedNumInMultiMode);
        } else {
            updateMultiModeTitle(checkedNumInMultiMode);
        }
        refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);
        MenuActionHandler handler =
            MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    public static boolean getSearchMode(RecentMainFragment fragment) {
        return fragment.isSearchMode;
    }

    /** Opened from a secondary source page; search then waits until its selection is cleared. */
    public static boolean isSearchRestricted(RecentMainFragment fragment) {
        return fragment.isFromSecondarySource;
    }

    public static boolean isBaseFlag(RecentMainFragment fragment) {
        // isSelectionCleared goes true when the file picker's icon1 clears the selection; together
        // with isSearchRestricted it decides whether the search field reacts.
        return fragment.isSelectionCleared;
    }

    /** A secondary source page holding selected data keeps its list while results come in. */
    public static boolean isModeFlag(RecentMainFragment fragment) {
        return fragment.isFromSecondarySource;
    }

    public static boolean isSecondaryReady(RecentMainFragment fragment) {
        // hasSelectedData is cleared by the same icon1 click in the file picker.
        return fragment.hasSelectedData;
    }

    /** The file a long-pressed row drags, or null for a row that holds no file. */
    public static FileCache getDragPayload(Object item) {
        return item instanceof FileCache ? (FileCache) item : null;
    }

    /**
     * Update actionbar when multi-selection status changing.
     *
     * @param actionBar actionbar.
     */
    private void updateActionBarWhenChanged(ActionBar actionBar) {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        // The collapsing toolbar container and pull refresh are turned off before anything else,
        // even when no load is pending.
        View containerLayout = this.containerLayout;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
        }
        XRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnable(false);
        }
        // The action bar is reconfigured only while hasPendingLoad is set, which onCreate, onStart
        // and the agreement broadcast do; otherwise only the views above change.
        if (hasPendingLoad && actionBar != null) {
            // Resetting isPullEnabled lets updateSelectTitle set the start icon again on the next
            // check.
            isPullEnabled = true;
            disableActionBarAnimation(actionBar);
            actionBar.show();

            try {
                // Start icon off, end icon the delete icon handled by this fragment's onClick,
                // with a cancel description.
                WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, null);
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true,
                    resources.getDrawable(DrawableIds.ic_delete_nor_svg), this);
                ActionBarUtils.setActionBarEndDescription(actionBar, getString(StringResources.menu_cancel));
                updateActionBarTitle(resources, actionBar);
                CommonUtil.announceForAccessibility(getString(StringResources.select_file));
                if (HiDiskCommonUtil.isFeatureEnabled()) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                } else {
                    // setDisplayOptions(value, mask) changes only bits in the mask: title and home
                    // turn on, custom view and home-as-up turn off.
                    actionBar.setDisplayOptions(
                        ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME,
                        ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
                            | ActionBar.DISPLAY_HOME_AS_UP);
                }
            } catch (IllegalStateException ex) {
                // An IllegalStateException from these calls is logged and the action bar is left
                // as far as it got.
                FileLog.error("RecentMainFragment", "updateMultiModeTitle IllegalStateException");
            }
        }
    }

    private void updateBackgroundColor(int offset) {
        // First branch: large screen in split mode on the recent page. The color starts white and
        // later tests override earlier ones, so a secure picker always ends with 0 (transparent)
        // and a secondary page otherwise ends white.
        if (ConfigConstants.isLargeScreen() && ScreenLayoutUtil.isInSplitMode(getContext())
            && ScreenLayoutUtil.isSupportSplit(getContext()) && isRecentPage()) {
            HwToolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setPadding(0, 0, 0, 0);
            }
            int screenHeight = ScreenLayoutUtil.getScreenSize(getContext())[1];
            HwBottomNavigationView navigationView = HiDiskCommonUtil.getBottomNavigationView();
            Resources resources = getResources();
            int whiteBg = ColorIds.hidisk_color_white_bg;
            int color = resources.getColor(whiteBg);
            if (isCardStyle()) {
                color = getResources().getColor(ColorIds.magic_color_bg_cardview);
            }
            if (isSecondaryPage()) {
                color = getResources().getColor(whiteBg);
            }
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                color = 0;
            }
            // The layout is reset before the multi-window check, so in multi-window mode only the
            // reset applies and no color below is set.
            ScreenLayoutUtil.resetLayout(recentMainLayout, filterLayout.getRootContent(), navigationView);
            if (HiDiskCommonUtil.isInMultiWindowMode(getActivity())) {
                return;
            }
            boolean secPickMode = this.isSecPickMode;
            // On tablets outside secure pick, the filter area is white on a secondary page and
            // card-colored otherwise, and adjustLayout shifts the layout by offset against the
            // screen height only outside free-form and multi-window modes.
            if (!secPickMode && HiDiskCommonUtil.isTablet()) {
                if (isSecondaryPage()) {
                    filterLayout.setBackgroundColor(getResources().getColor(whiteBg));
                } else {
                    filterLayout.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
                }
                if (HiDiskCommonUtil.isInFreeFormMode(getActivity())
                    || HiDiskCommonUtil.isInMultiWindowMode(getActivity())) {
                    return;
                }
                ScreenLayoutUtil.adjustLayout(recentMainLayout, filterLayout.getRootContent(), navigationView, offset,
                    screenHeight, getActivity());
            } else if (secPickMode) {
                // A secure pick on a large screen keeps the filter area transparent.
                filterLayout.setBackgroundColor(0);
            } else {
                filterLayout.setBackgroundColor(color);
            }
        } else if (ScreenLayoutUtil.isInSplitMode(getContext()) && ScreenLayoutUtil.isSupportSplit(getContext())
            && isRecentPage() && getActivity() instanceof FileManager) {
            // Split mode on a smaller screen: only the window's decor background turns
            // card-colored, and only inside FileManager.
            Window window = getActivity().getWindow();
            if (window != null && window.getDecorView() != null) {
                window.getDecorView().setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
            }
        } else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            // Outside split mode only the secure picker changes anything here, making the filter
            // area transparent.
            filterLayout.setBackgroundColor(0);
        }
    }

    public static boolean setSearchMode(RecentMainFragment fragment, boolean searchMode) {
        fragment.isSearchMode = searchMode;
        return searchMode;
    }

    private void bindHoverListener() {
        RecentMainFragment fragment = this;
        // onHoverChanged returns false, so hover events still reach the banner's own handling
        // after its background is swapped.
        mBannerLayout.setOnHoverListener((view, event) -> fragment.onHoverChanged(view, event));
    }

    public static boolean isVisibleFlag(RecentMainFragment fragment) {
        return fragment.mIsVisible;
    }

    public static boolean getMultiSelect(RecentMainFragment fragment) {
        return fragment.isMultiSelect;
    }

    private void initSearchViews() {
        Activity activity = getActivity();
        // Looks the views up in mView, so onCreateView must have inflated it first.
        this.mBannerLayout = (LinearLayout) ViewUtil.findChildView(mView,
            ResourceIds.main_search_view);
        this.mSearchView = (SearchView) ViewUtil.findChildView(mView,
            ResourceIds.searchview);

        anchorView = ViewUtil.findChildView(mView,
            ResourceIds.search_view_overlay);

        // Secure pick hides the whole search entry and installs no touch hook on the field.
        if (isSecPickMode) {
            if (null != mBannerLayout) {
                mBannerLayout.setVisibility(View.GONE);
            }
            if (null != mSearchView) {
                mSearchView.setVisibility(View.GONE);
            }
            if (null != anchorView) {
                anchorView.setVisibility(View.GONE);
            }
        } else {
            updateBannerVisibility();
            if (null != mSearchView) {
                // These transition names match the shared element transition that the touch
                // listener prepares through attachSearchBackground.
                mSearchView.setTransitionName("share_element_search_view");
            }
            if (null != anchorView) {
                anchorView.setTransitionName("share_element_search_view_overlay");
            }
            setupSearchTouch(this.mSearchView);
        }
        bindHoverListener();
        // The banner's initial width is stored in mCurrentMode so onConfigurationChanged and
        // resetGrid can restore it.
        final LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
        if (null != layoutParams) {
            mCurrentMode = layoutParams.width;
        }

        containerLayout = (RelativeLayout) ViewUtil.findChildView(mView,
            ResourceIds.collapsing_toolbar);
        mRecyclerView = (XRecyclerView) ViewUtil.findChildView(mView,
            ResourceIds.category_recent_list);
        // The popup and header icons need an Activity; without one initViews is skipped and the
        // icon fields stay null.
        if (activity != null) {
            popupWindow = new HwListPopupWindow(activity);
            initViews(activity);
        }
        mBannerLayout.setOnClickListener(this);
        // containerLayout was assigned just above, which updatePlaceholderVisibility depends on.
        updatePlaceholderVisibility();
    }

    public static boolean readVisibleState(RecentMainFragment fragment) {
        return fragment.mIsVisible;
    }

    @SuppressLint("NewApi")
    private void initToolbarViews() {
        Resources resourcesRecent = getActivity().getResources();
        emptyView = ViewUtil.findChildView(mView, ResourceIds.view_margin);
        recentMainLayout = ViewUtil.findChildView(mView, ResourceIds.llRecentMain);
        // The search header and its overlay (the shared views of the search transition).
        headerContainer = ViewUtil.findChildView(mView, ResourceIds.main_search_view);
        headerView = ViewUtil.findChildView(mView, ResourceIds.search_view_overlay);
        bottomBar = ViewUtil.findChildView(mView, ResourceIds.content);
        ViewGroup.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the layout params so the recent main layout fills its parent both ways.
        recentMainLayout.setLayoutParams(params);
        toolbar = (HwToolbar) ViewUtil.findChildView(mView, ResourceIds.toolbar);
        // toolbar must be assigned first, since resetToolbarTitle returns at once while it is
        // null.
        resetToolbarTitle();
        ((Toolbar) toolbar).setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // In multi mode the navigation button carries the cancel icon; pressing it
                // announces cancel for accessibility, resets the action bar's start icon and
                // leaves multi mode.
                if (getActivity() != null) {
                    if (mIsInMultiMode) {
                        CommonUtil.announceForAccessibility(getString(StringResources.hishare_diglog_btn_cancel));
                    }
                    try {
                        WidgetBuilder.getActionBarUtil()
                            .setStartIcon(getActivity().getActionBar(), true, null, this);
                    } catch (Exception ex) {
                        // A failure resetting the icon is only logged, and cancelMultiMode still
                        // runs.
                        FileLog.error("RecentMainFragment", "setStartIcon exception");
                    }
                }
                RecentMainFragment.this.cancelMultiMode();
            }
        });

        // Curved padding is applied once here and again on every configuration change.
        fitSourceViewCurvedScreen();
    }

    public static boolean setShowingTip(RecentMainFragment fragment, boolean showingTip) {
        fragment.isShowingTip = showingTip;
        return showingTip;
    }

    public static boolean callIsFragmentValid(RecentMainFragment fragment, Activity activity, Fragment target) {
        return fragment.isFragmentValid(activity, target);
    }

    public static void callLoadRecentData(RecentMainFragment fragment) {
        fragment.queryRecentFromDB();
    }

    public static void callHandleSdChanged(RecentMainFragment fragment) {
        handleSdChanged(fragment);
    }

    public static void handleSdChanged(RecentMainFragment fragment) {
        // After a rename, openFileItem sets isPendingRefresh and mCurrentFile; here the renamed
        // file is looked up in the adapter and selected, then the flag is cleared so this runs
        // once per rename. A file no longer listed (-1) is not selected.
        if (fragment.isPendingRefresh) {
            int position = fragment.indexOfFile(fragment.mCurrentFile);
            if (position != -1) {
                fragment.selectionHelper.setSelected(position, true);
            }
            fragment.isPendingRefresh = false;
        }
    }

    public static boolean getTitleUpdated(RecentMainFragment fragment) {
        return fragment.mIsTitleUpdated;
    }

    public static void callScheduleDelayedMessage(RecentMainFragment fragment) {
        fragment.scheduleDelayedMessage();
    }

    public static void callRegisterMediaObservers(RecentMainFragment fragment) {
        fragment.registerMediaObservers();
    }

    private void resetMultiModeTitle() {
        // Same steps as refreshMultiModeTitle; toggleSelectAll calls this one after changing every
        // row.
        int checkedNumInMultiMode = recentAdapter.getCheckedNumInMultiMode();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            setMultiModeActionBar(checkedNumInMultiMode);
        } else {
            updateMultiModeTitle(checkedNumInMultiMode);
        }
        refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);
        MenuActionHandler handler =
            MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    public static void callSyncNotifyScan(RecentMainFragment fragment) {
        fragment.doNotifyMediaScanFile();
    }

    private void registerShareReceiver() {
        // Both actions go through the app-local broadcast manager for AppManager's context, and
        // onDestroy unregisters the same receiver. Without a context nothing is registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
        filter.addAction("com.hihonor.honorcloud.action.notify_recent_handle_message");
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            LocalBroadcastHelper.getManager(context).registerReceiver(shareReceiver, filter);
        }
    }

    public static boolean getPendingLoad(RecentMainFragment fragment) {
        return fragment.hasPendingLoad;
    }

    private void registerMediaObservers() {
        // Registers only once, since contentObserver stays set afterwards. The Files URI also
        // watches descendants (true), while the image, video and audio URIs watch only themselves;
        // changes reach contentHandler.
        if (contentObserver == null) {
            contentObserver = new MediaSyncObserver(contentHandler);
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    contentResolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true,
                        contentObserver);
                    contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                        contentObserver);
                    contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false,
                        contentObserver);
                    contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, false,
                        contentObserver);
                }
            }
        }
    }

    public static boolean setPendingLoad(RecentMainFragment fragment, boolean pendingLoad) {
        fragment.hasPendingLoad = pendingLoad;
        return pendingLoad;
    }

    public static void callRefreshRecentView(RecentMainFragment fragment) {
        fragment.queryRecentFromDB();
    }

    public static Integer getDefaultPosition() {
        return -1;
    }

    public static void callUpdateActionBarWhenChanged(RecentMainFragment fragment, ActionBar bar) {
        fragment.updateActionBarWhenChanged(bar);
    }

    public final void onPopupItemClick(AdapterView parent, View view, int position, long id) {
        // isRepeatedCall filters double taps. Only row 0 of the overflow menu has an action,
        // opening settings and closing the popup; other rows leave it open.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        FileLog.info("RecentMainFragment", "popupWindowItemClick");
        if (position == 0) {
            startActivity(new Intent(getActivity(), SettingContainerActivity.class));
            popupWindow.dismiss();
        }
    }

    public final void resetToolbarTitle() {
        if (toolbar == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("RecentMainFragment", "resetToolbarTitle activity is null");
            return;
        }
        if (!isAdded()) {
            FileLog.error("RecentMainFragment", "fragment not attached to activity");
            return;
        }
        Resources resources = getResources();
        if (resources == null) {
            FileLog.error("RecentMainFragment", "resetToolbarTitle getResources error");
            return;
        }
        // getTitleResId is overridable, so subclasses can show their own title here.
        CharSequence title = resources.getString(getTitleResId());
        toolbar.setTitle(title);
        // Clears any subtitle so only the plain tab title remains.
        toolbar.setSubtitle(null);
        ((Toolbar) toolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);

        // The toolbar's parent must be a RelativeLayout, else the cast throws. The toolbar is
        // placed before the overflow icon, while setMultiModeActionBar places it before the
        // select-all icon instead.
        ViewGroup.LayoutParams rawParams = toolbar.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = null;
        layoutParams = (RelativeLayout.LayoutParams) rawParams;
        layoutParams.addRule(RelativeLayout.START_OF, ResourceIds.recent_more_overflow);
        toolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onSelectAllChanged(boolean isSelectAll) {
        // invalidateOptionsMenu only schedules a rebuild, so the menu is built later and sees the
        // flag stored on the next line.
        getActivity().invalidateOptionsMenu();
        this.isSelectAll = isSelectAll;
        super.onSelectAllChanged(isSelectAll);
    }

    public final boolean isValidMenuId(int action) {
        // Accepts 0 through 2000 inclusive: 2000 passes, 2001 and -1 fail.
        return action >= 0 && 2000 >= action;
    }

    /**
     * send delay message
     */
    public final void scheduleDelayedMessage() {
        Handler handler = delayHandler;
        if (handler != null) {
            // What 4112 makes DelayedMessageHandler call refreshMenu 20 seconds later;
            // cancelPendingRefresh removes the same message.
            handler.sendEmptyMessageDelayed(4112, 20000L);
        }
    }

    public final void onOverflowClick(View view) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        showPopupWindow(getResources().getStringArray(LayoutRes2.recent_overflow_menu));
    }

    public final void updateIconLayout() {
        // On a secondary page the hnoffice icon, or else the create icon, is placed before the
        // filter icon. On a main page only a visible hnoffice icon moves to the end, with a 36 dp
        // end margin on phones and none on tablets.
        if (isSecondaryPage()) {
            if (categoryImageView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) categoryImageView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.START_OF, anchorIcon.getId());
                categoryImageView.setLayoutParams(layoutParams);
            } else if (createView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) createView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.START_OF, anchorIcon.getId());
                createView.setLayoutParams(layoutParams);
            }
        } else if (categoryImageView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) categoryImageView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.setMarginEnd(HiDiskCommonUtil.dpToPx(HiDiskCommonUtil.isTablet() ? 0 : 36));
            categoryImageView.setLayoutParams(layoutParams);
        }
    }

    public final void onHnofficeClick(View view) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        doHnofficeMenu(getResources().getStringArray(LayoutRes2.hnoffice_menu), popupWindow,
            categoryImageView);
    }

    public final void setMultiModeActionBar(int count) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("RecentMainFragment", "setMultiModeActionBar activity is null");
            return;
        }
        if (!isAdded()) {
            FileLog.error("RecentMainFragment", "fragment not attached to activity");
            return;
        }
        if (getResources() == null) {
            FileLog.error("RecentMainFragment", "setMultiModeActionBar getResources error");
            return;
        }
        // getSelectTitle gives the not_selected string for 0 and the plural select_title_new
        // string for larger counts.
        String title = getSelectTitle(count);
        toolbar.setTitle(title);
        ((Toolbar) toolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline8);
        ((Toolbar) toolbar).setSubtitleTextAppearance(activity, StyleResources.Magic11_textSizeBody2);
        ((Toolbar) toolbar).setNavigationIcon(DrawableIds.ic_delete_nor_svg);
        ((Toolbar) toolbar).setNavigationContentDescription(getString(StringResources.hishare_diglog_btn_cancel));
        // The navigation button above becomes a delete icon with a cancel description, so the
        // listener from initToolbarViews leaves multi mode. The toolbar then moves before the
        // select-all icon; resetToolbarTitle moves it back before the overflow icon.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((View) toolbar).getLayoutParams();
        layoutParams.addRule(RelativeLayout.START_OF, ResourceIds.recent_select_menu);
        ((View) toolbar).setLayoutParams(layoutParams);
    }

    public final void onMenuIconClick(View view) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        clickCreate();
    }

  /**
   * Created in onCreate; inflateMenu and inflateUploadMenu give it the menu and register it with
   * MenuModeManager.
   */
  public MenuActionHandler actionMenuManager;

    /**
     * pending position
     * -1 means no pending position; a long press resets it to -1.
     * -1 means no pending position. checkDataState() and enterMultiMode() only take their short
     * path at -1, and onPause2() logs 10 as the global search index.
     * -1 means no single item is targeted. While it stays -1, getSelectedFiles returns the adapter's
     * multi-select choice instead of the base class result.
     * -1 means no pending position. Message handlers skip refreshes and selection handling while
     * one is set.
     */
    public int pendingPosition = -1;

  public void setPreLoad(boolean isPreLoad) {
    // Passes the preload flag to the list; the message handlers set it from the result codes they
    // receive.
    XRecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      recyclerView.setPreLoad(isPreLoad);
    }
  }

  @Override
  public void enterMultiSelectMode(View view, int position) {
    // Clears the pending position and category before the base class runs, so later checks of
    // pendingPosition take their -1 path; the long-click flag marks the entry as coming from the
    // recent home.
    this.pendingPosition = -1;
    this.category = CategoryEnum.Unknown;
    this.mIsCategoryHomeRecentLongClick = true;
    super.enterMultiSelectMode(view, position);
    boolean isInfoItem = this.recentAdapter.getItem(position) instanceof RecentBaseRecyclerAdapter.GroupHeaderItem;
  }

  public final void refreshFilterState(ArrayList moreGroupBases) {
    List<ListItemState> suggestionItems;
    List<ListItemState> filterItems;
    // Expects at least one group: with two, the first holds suggestions and the second filters;
    // with one, suggestions are committed as an empty list.
    if (moreGroupBases.size() > 1) {
      suggestionItems = mapMoreGroupToMenuItems((MoreGroupBase) moreGroupBases.get(0));
      filterItems = mapMoreGroupToMenuItems((MoreGroupBase) moreGroupBases.get(1));
    } else {
      suggestionItems = new ArrayList<>();
      filterItems = mapMoreGroupToMenuItems((MoreGroupBase) moreGroupBases.get(0));
    }
    // Both are committed under key 32, the same key showMoreMenu builds the groups with, and each
    // call reports whether anything changed.
    boolean isChangedSuggestion =
        FilterUtil.commitSuggestion(getContext(), suggestionItems, 32);
    boolean isChanged = FilterUtil.commitFilter(getContext(), filterItems, 32);
    // Only on a change: the filter icon shows the normal drawable for switch type 1 and the accent
    // drawable otherwise, and the old recent table is cleared before the list redraws.
    if (isChangedSuggestion || isChanged) {
      if (FilterConfigConstants.getMyFileSwitchTypes() == 1) {
        this.anchorIcon.setImageResource(DrawableIds.hidisk_filter_normal);
      } else {
        this.anchorIcon.setImageResource(DrawableIds.hidisk_filter_accent);
      }
      // 1217 makes MainMessageHandler show the collapsing toolbar and hide the list; a what 32
      // result arriving first removes the 1217 message.
      Message msg = Message.obtain();
      msg.what = 1217;
      mainHandler.sendMessageDelayed(msg, 300L);
      clearRecentDb();
      this.recentAdapter.notifyDataSetChanged();
    }
  }

  public final void updateLandscapeLayout(Resources resources) {
    // Tablets are never flagged landscape, even when rotated.
    if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !HiDiskCommonUtil.isTablet()) {
      this.recyclerView.setIsLandscape(true);
    } else {
      this.recyclerView.setIsLandscape(false);
    }
  }

  @Override
  @SuppressLint({"NewApi", "MagicNewApi"})
  public ListView getLocalListView() {
    return (ListView) ViewUtil.findChildView(mView, ResourceIds.local_listview);
  }

  @Override
  public void setupSearchTouch(SearchView searchView) {
    if (getActivity() == null || this.mSearchView == null) {
      FileLog.warn("RecentMainFragment", "setSearchViewOnTouchEvent error");
      return;
    }

    // The EditText inside the platform SearchView is found through the framework id
    // search_src_text; if it is not found and none was set earlier, the method returns.
    int editTextId =
        mSearchView.getResources().getIdentifier("android:id/search_src_text", null, null);
    View searchTextView = ((View) mSearchView).findViewById(editTextId);
    if (searchTextView instanceof EditText) {
      this.searchEditText = (EditText) searchTextView;
      FileLog.info("RecentMainFragment", "setSearchViewOnTouchEvent instanceOf Edittext");
    }

    if (this.searchEditText == null) {
      FileLog.warn("RecentMainFragment", "setSearchViewOnTouchEvent can't find edittext");
      return;
    }

    // The field is made non-focusable and cursorless so no keyboard opens; taps reach onClick and
    // the touch listener instead.
    this.searchEditText.setFocusable(false);
    this.searchEditText.setFocusableInTouchMode(false);
    this.searchEditText.setCursorVisible(false);
    this.searchEditText.setClickable(true);
    this.searchEditText.setOnClickListener(this);

    // A tap on the search field opens the search page instead of editing in place
    this.searchEditText.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            // No search while the switch is disabled, in multi mode outside search, or on a
            // restricted secondary source whose selection is not cleared; returning false lets the
            // event continue normally.
            if (SwitchStateManager.getInstance().isDisabled()
                || (mIsInMultiMode && !getSearchMode(RecentMainFragment.this))
                || (isSearchRestricted(RecentMainFragment.this) && !isBaseFlag(RecentMainFragment.this))) {
              return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
              // Only ACTION_UP opens search, so a scroll that starts on the field does not; the
              // search background is attached before onEmptyHook starts the search page.
              ShareElementTransitionUtils.attachSearchBackground(
                  RecentMainFragment.this.getActivity(), getSearchView(RecentMainFragment.this),
                  RecentMainFragment.this.anchorView);
              RecentMainFragment.this.onEmptyHook();
              return true;
            } else {
              return false;
            }
          }
        });
  }

  public final void dismissMoreMenu() {
    this.popupWindow.clearListSelection();
    this.popupWindow.dismiss();
  }

  public final void updateSearchButtonLayout() {
    // The banner search field shows on narrow screens and for the secure picker. Wide screens hide
    // it and show the search icon, placed before the first visible icon among hnoffice, create and
    // overflow, or at the end.
    if (isSecPickMode) {
      this.mBannerLayout.setVisibility(View.GONE);
    } else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !LayoutUtils.isWideScreen()) {
      this.mBannerLayout.setVisibility(View.VISIBLE);
      this.closeImage.setVisibility(View.GONE);
    } else {
      this.mBannerLayout.setVisibility(View.GONE);
      this.closeImage.setVisibility(View.VISIBLE);
      if (this.categoryImageView.getVisibility() == View.VISIBLE) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(RelativeLayout.START_OF, this.categoryImageView.getId());
        this.closeImage.setLayoutParams(params);
      } else if (this.createView.getVisibility() == View.VISIBLE) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(RelativeLayout.START_OF, this.createView.getId());
        this.closeImage.setLayoutParams(params);
      } else if (this.anchorImage.getVisibility() == View.VISIBLE) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(RelativeLayout.START_OF, this.anchorImage.getId());
        this.closeImage.setLayoutParams(params);
      } else {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.closeImage.setLayoutParams(params);
      }
    }
  }

  @Override
  public int getExtraItemCount() {
    return 1;
  }

  public final boolean handleItemClick(final int position) {

    // Only marked files are handled here: they open their virtual path unless the default check
    // passes, and in both cases the click counts as handled. Any other row returns false so
    // onItemClick continues.
    Object item = this.recentAdapter.getItem(position);
    if (item instanceof FileCache) {
      FileCache cache = (FileCache) item;
      if (cache.isMarked()) {
        if (!HiDiskCommonUtil.isDefaultCheckPassed()) {
          openVirtualPath(cache);
          return true;
        } else {
          return true;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public final void showMoreMenu(View view) {
    // Skipped when the default check passes. A new popup replaces the old one on each call, so
    // listeners from an earlier opening are gone.
    if (HiDiskCommonUtil.isDefaultCheckPassed()) {
      return;
    }
    if (getActivity() != null) {
      popupWindow = new HwListPopupWindow(getActivity());
    }
    final ArrayList<MoreGroupBase> groupBaseList = new ArrayList<>();
    // Filter groups for key 32 are added; when the user applies them, refreshFilterState commits
    // this same list.
    addFilterMenuGroups(groupBaseList, 32,
        () -> refreshFilterState(groupBaseList));
    doMoreMenuOperation(groupBaseList, popupWindow, anchorIcon);
    popupWindow.setOnDismissListener(this::dismissMoreMenu);
  }

  public final void setHoverForeground(final boolean isHover, final Context context,
      final View view) {
    if (isHover) {
      view.setForeground(context.getResources().getDrawable(DrawableIds.hover_click_background));
    } else {
      view.setForeground(null);
    }
  }

  @Override
  public void updateSelectAllMenu(Menu menu) {

  }

    @Override
    public void onResumeRefresh() {
        // Returns early while category is null. query() also reposts what 1 to mainHandler after
        // 300 ms before the base class refreshes.
        if (category == null) {
            return;
        }
        query();
        super.onResumeRefresh();
    }

  public final void openLocalFileAction() {
    // Reached on the main thread from onFileServicePrivacyChoose after the privacy choice
    // succeeded.
    CloudUtils.openSyncSwitchPage(getActivity());
  }

  public final void showRecentList() {
    // Returns without change until the panel, the adapter and the list all exist. An empty card
    // set is filled with the default bookmark folders, so the list is not left blank.
    if (this.contentPanel == null || this.recentAdapter == null || this.recyclerView == null) {
      return;
    }
    this.contentPanel.setVisibility(View.GONE);
    if (recentAdapter.isCardsEmpty()) {
      ArrayList<PackageRecord> recentCardList = MineFileUtils.createDefaultBookMarkFolderList();
      this.recentAdapter.clearData();
      this.recentAdapter.addRecentCardList(recentCardList);
      this.recentAdapter.notifyDataSetChanged();
    }
    // Focus is cleared before the list's visibility changes, and the change is skipped when the
    // list already has the wanted visibility; the same pattern recurs in the methods below.
    if (this.recyclerView.getVisibility() != View.VISIBLE) {
      this.recyclerView.clearFocus();
      this.recyclerView.setVisibility(View.VISIBLE);
    }
  }

  public final void resetMultiMode() {
    // Works only while the adapter is in multi mode. The adapter takes the current mIsInMultiMode
    // and drops its selection, and the media observer gets contentHandler back only outside multi
    // mode, undoing enterMultiMode's clearHandler.
    if (this.recentAdapter == null || !this.recentAdapter.isInMultiMode()) {
      return;
    }
    this.recentAdapter.changeMultiState(this.mIsInMultiMode);
    this.recentAdapter.clearSelectedData();
    this.recentAdapter.notifyDataSetChanged();
    if (this.contentObserver != null && !mIsInMultiMode) {
      this.contentObserver.setHandler(contentHandler);
    }
  }

  public final void onDataRefreshed(Object data) {
    // One of the three callbacks that loadCategoryData passes to UIUtil.dispatchCallbacks.
    hideDetailAndRefresh();
  }

  public final void updateEmptyState() {
    // Does nothing while the first load is outstanding or the adapter is gone, and nothing while
    // the loading layout (emptyLayout) is visible, so the loading view is not replaced early.
    if (this.dataLoaded || this.recentAdapter == null) {
      return;
    }
    if (this.emptyLayout != null && this.emptyLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    // For the recent tab, no cards shows the empty panel (contentPanel) and hides the list, while
    // any cards hide the panel and show the list.
    if (hasMoreItems()) {
      showRecentList();
    } else if (this.recentAdapter.isCardsEmpty()) {
      this.contentPanel.setVisibility(View.VISIBLE);
      if (this.recyclerView.getVisibility() != View.GONE) {
        this.recyclerView.clearFocus();
        this.recyclerView.setVisibility(View.GONE);
      }
    } else {
      this.contentPanel.setVisibility(View.GONE);
      if (this.recyclerView.getVisibility() != View.VISIBLE) {
        this.recyclerView.clearFocus();
        this.recyclerView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onEmptyHook() {
    // Reached from the search field, the banner click and the search icon. FileManager goes
    // through startRecentSearchCompatible and a file picker starts its own search; the report
    // parameter source 1 is set whichever activity hosts the fragment.
    Activity activity = getActivity();
    if (activity instanceof FileManager) {
      startRecentSearchCompatible(activity);
    } else if (activity instanceof FilePickerActivity) {
      ((FilePickerActivity) activity).startSearchActivity();
    }
    ReportParamCache.getInstance().getParam(990360031).put("source", 1);
  }

  public final void cancelPendingRefresh() {
    // Removes the 4112 menu refresh that scheduleDelayedMessage queued; viewSelectedFolder calls
    // this before leaving for the folder.
    if (this.delayHandler != null) {
      this.delayHandler.removeMessages(4112);
    }
  }

  public final void notifyAdapterChanged(Object data) {
    this.recentAdapter.notifyDataSetChanged();
  }

  public final void showLoadingForSource(int source) {
    // considerEmpty false, so a ready source 1 also runs updateEmptyState.
    showSourceAndRecentLoad(source, false);
  }

  @Override
  public String getCurrentPathName() {
    return "recent";
  }

  public void refreshCloudHeader(final CloudHeaderView headView) {
    // With file sync off, a header showing details is reset instead of loaded. Otherwise sync info
    // and the total file count are read on a TaskExecutor thread and handed to updateHeader
    // through BackgroundExecutor.post.
    if (!CloudSyncManager.getInstance().isFileSyncEnabled()
        && headView.getState() == CloudHeaderView.HeaderState.SHOW_DETAILS) {
      headView.resetView();
      return;
    }
    TaskExecutor.getInstance().submit(new ICSimple() {
      // Runs on the UI side with the sync info loaded in call()
      private void updateHeader(final Bundle initSyncInfo, final int totalCount,
          final CloudHeaderView view) {

        // The fragment may be detached by the time the result arrives, and getResources needs it
        // attached.
        if (!isAdded()) {
          FileLog.error("RecentMainFragment", "changeCloudHeaderView():fragment not attached to Activity");
          return;
        }
        boolean isSyncing = initSyncInfo.getBoolean("inSync");

        String fileMessage = getResources()
            .getQuantityString(StringRes2.hnfiles_num, totalCount, Integer.valueOf(totalCount));
        long lastSyncTime = initSyncInfo.getLong("keyLastSyncTime");
        String updateMsg;
        // A last sync time of 0 or a running sync shows message_update_metadata; otherwise
        // message_time_update with the sync time formatted relative to now.
        if (lastSyncTime == 0 || isSyncing) {
          updateMsg = getResources().getString(StringResources.message_update_metadata);
        } else {
          boolean isInit = false;
          updateMsg = getResources().getString(StringResources.message_time_update,
              HiDiskCommonUtil.formatRelativeTime(lastSyncTime, Calendar.getInstance(), isInit));
        }

        // A sync is started and the adapter records SHOW_DETAILS, so the header stays expanded
        // when its row is bound again.
        CloudSyncManager.getInstance().cloudSync2(false, true);
        recentAdapter.setCloudHeadState(CloudHeaderView.HeaderState.SHOW_DETAILS);

        boolean isSyncable = lastSyncTime == 0 || isSyncing;
        // The last argument is 1 in exactly the cases that chose the updating message, 0
        // otherwise.
        view.setInfo(fileMessage, updateMsg, "", isSyncable ? 1 : 0);
      }

      @Override
      public void call() {
        final Bundle initSyncInfo = CloudSyncManager.getInstance().getSyncInfo();
        final int count = MineFileUtils.countTotalFiles();
        BackgroundExecutor.post(() -> {
          updateHeader(initSyncInfo, count, headView);
        });
      }
    });
  }

  public final void clearCache(Object data) {
    // Third callback of loadCategoryData; it drops the item consumer.
    this.mItemConsumer = null;
  }

  public final void showSourceAndRecentLoad(int source, boolean considerEmpty) {
    // Needs both the loading layout and the list. Source 1 with an adapter hides the loading
    // layout and shows the list; any other source shows the getting_file text and hides the list
    // and the empty panel. Example: onStart's showLoadingForSource(0) shows the loading layout.
    if (this.emptyLayout == null || this.recyclerView == null) {
      return;
    }
    this.currentSource = source;
    FileLog.info("RecentMainFragment", " showSourceAndRecentLoad " + this.currentSource);
    boolean needShowRecentEmpty = false;
    if (this.currentSource == 1 && this.recentAdapter != null) {
      needShowRecentEmpty = true;
    }
    FileLog.info("RecentMainFragment", "needShowRecentEmpty: " + needShowRecentEmpty);
    if (needShowRecentEmpty) {
      this.emptyLayout.setVisibility(View.GONE);
      if (this.recyclerView.getVisibility() != View.VISIBLE) {
        this.recyclerView.clearFocus();
        this.recyclerView.setVisibility(View.VISIBLE);
      }
      // considerEmpty true skips updateEmptyState, leaving the empty view to the caller.
      if (!considerEmpty) {
        updateEmptyState();
      }
      return;
    }
    TextView textView = this.emptyTextView;
    if (textView != null) {
      textView.setText(StringResources.getting_file);
    }
    this.emptyLayout.setVisibility(View.VISIBLE);
    if (this.recyclerView.getVisibility() != View.GONE) {
      this.recyclerView.clearFocus();
      this.recyclerView.setVisibility(View.GONE);
    }
    if (this.contentPanel != null && this.contentPanel.getVisibility() == View.VISIBLE) {
      this.contentPanel.setVisibility(View.GONE);
    }
  }

  public final void restartFileCheck() {
    // Outside split mode the bottom tab is shown again unconditionally; in split mode only when
    // this recent fragment is FileManager's current one. getSpanSize gives this tab's index.
    if (!LayoutUtils.splitModeEnabled) {
      HiDiskCommonUtil.showBottomTab(getActivity(), true, getSpanSize());
      return;
    }
    if (getActivity() instanceof FileManager
        && ((FileManager) getActivity()).getCurrentFragment2() instanceof RecentMainFragment) {
      HiDiskCommonUtil.showBottomTab(getActivity(), true, getSpanSize());
    }
  }

  public void updatePlaceholderVisibility() {
    if (isSecPickMode) {
      this.containerLayout.setVisibility(View.GONE);
    } else {
      this.containerLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void onRecentCardClick(PackageRecord recentItem) {}

  @Override
  public ArrayList<FileCache> getSelectedFiles() {
    if (this.pendingPosition == -1 && this.recentAdapter != null) {
      return this.recentAdapter.checkSelectedFileInMultiMode();
    }
    return super.getSelectedFiles();
  }

  @Override
  public int getHeaderCount() {
    return 2;
  }

  public final void loadRecentFiles() {
    // Only inside the file picker: each time the tab becomes visible, the action bar is set up for
    // picking and the previous selection is cleared.
    if (getActivity() != null && HiDiskCommonUtil.isFromFilePicker(mFrom)) {
      updateActionBarWhenChanged(getActivity().getActionBar());
      if (this.recentAdapter != null) {
        this.recentAdapter.clearSelectedData();
        this.recentAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public long getAdapterItemId(FileBrowserFragment.AdapterType adapterType) {
    // With an adapter, the result is the adapter's checked size in multi mode rather than a row
    // id.
    if (this.recentAdapter != null) {
      return this.recentAdapter.getCheckedSizeInMultiMode();
    }
    return super.getAdapterItemId(adapterType);
  }

  @SuppressLint({"NewApi", "MagicNewApi"})
  public final void openRecentFile(FileCache fileCache, int index, View view) {
    if (fileCache == null) {
      return;
    }
    File file = fileCache.getFile();
    boolean isCloudFile = fileCache.isFromDalneTia();
    boolean isCloudRecord = CloudUtils.isCloudOnlyCache(fileCache);
    // A local file that is gone, and is neither a cloud file nor a cloud-only record, is reported
    // by a reused toast; its record is deleted, its parent folder rescanned and the recent table
    // rebuilt, so the stale entry disappears.
    if (file != null && !file.exists() && !isCloudFile && !isCloudRecord) {
      String toastText = MessageFormat.format(getString(StringResources.hint_file_no_exist),
          file.getName());
      // One Toast is reused and its text replaced, so repeated misses don't queue several toasts.
      if (this.toast == null) {
        this.toast = Toast.makeText(getActivity(), toastText, Toast.LENGTH_LONG);
      } else {
        this.toast.setText(toastText);
      }
      this.toast.show();
      ArrayList<FileCache> list = new ArrayList<>();
      list.add(fileCache);
      RecentItemTableManager.getInstance().deleteRecordsByPath(list);
      File parentDir = file.getParentFile();
      MediaScanHelper.scanPath(getContext(), parentDir.getPath());
      upGradeRecentTable();
      return;
    }
    Activity activity = getActivity();
    if (activity != null && file != null) {
      // Cloud files are typed by name, local files by the file itself; the sort type then picks
      // the viewer below.
      int fileType =
          isCloudFile ? FileTypeResolver.resolveByName(fileCache.getFileName(), false)
              .getFileSortType()
              : FileTypeResolver.resolve(file).getFileSortType();
      // Images and archives (sort groups 6 and 8), and cloud videos (4), go to the viewer unless
      // Windows cast mode is on. Others open in the DRM viewer, and directories and cloud-only
      // records open the storage activity at their path.
      if (fileType != 6 && (fileType != 4 || !isCloudFile) && fileType != 8
          || HwPCManagerEx.isInWindowsCastMode()) {
        if (!file.isDirectory() && !isCloudRecord) {
          DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, file, mViewSource,
              localDiskToast, 0, isCloudFile, isCloudFile);
        } else {
          Intent intent = new Intent();
          intent.setClass(getContext(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
          intent.putExtra("curr_dir", file.getPath());
          startActivity(intent);
        }
      } else {
        viewImageOrVideo(fileCache.getFilePath(), fileType, fileCache.windowX,
            fileCache.windowY, index, view);
      }
    }
  }

  public final void inflateUploadMenu(Menu menu, MenuInflater menuInflater) {

    // Same registration as inflateMenu, but with the upload menu used in upload mode.
    menu.clear();
    menuInflater.inflate(MenuRes.menu_upload_from_local, menu);
    this.actionMenuManager.setMenu(menu);
    MenuModeManager.getInstance().putHandler(this, this.actionMenuManager);
    this.actionMenuManager.updateMenuState();
  }

  public void onScanFinished() {
    XRecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      recyclerView.stopLoadMore();
    }
  }

  public void onBackPressedCompat() {
    // When keybackPressed(2) returns false, the activity is finished.
    if (!keybackPressed(2)) {
      getActivity().finish();
    }
  }

  public final void handleManualRefreshTip() {
    if (this.recyclerView == null) {
      return;
    }
    RecentTabRecyclerAdapter adapter = this.recentAdapter;
    if (adapter == null) {
      return;
    }
    // Tip states 1 and 3 pause and animate the tip away, with true and false respectively; state 2
    // drops the adapter handler's queued what 3 and hides the tip at once. Any other state leaves
    // the tip. Called before a manual refresh and in onStop.
    int tipState = adapter.getTipState();
    FileLog.info("RecentHomeAdapter", "manualRefreshTipProc: " + tipState);
    if (tipState == 1) {
      this.recentAdapter.pauseTipAnimator(true);
      this.recentAdapter.hideTipAnimated(true);
    } else if (tipState == 2) {
      Handler handler = this.recentAdapter.getHandler();
      if (handler != null) {
        handler.removeMessages(3);
        this.recentAdapter.hideTipView();
      }
    } else if (tipState == 3) {
      this.recentAdapter.pauseTipAnimator(false);
      this.recentAdapter.hideTipAnimated(false);
    }
  }

  public void launchWithIntent(Intent intent) {
    startFragmentInProxy(intent, this, -1);
  }

  @Override
  public void toggleSelectAll() {
    // The flag flips and is applied to every row before the title and menu refresh;
    // editImageView's click listener then picks the matching icon.
    this.isSelectAll = !this.isSelectAll;
    this.recentAdapter.changeEachCheckedState(isSelectAll);
    this.recentAdapter.notifyDataSetChanged();
    resetMultiModeTitle();
  }

  @Override
  public int getHeaderCount2() {
    // Full adapter item count, or 0 without an adapter.
    return this.recentAdapter == null ? 0 : this.recentAdapter.getItemCount();
  }

  @Override
  public void onBookmarkRemoved(BookMarkMenuHandler.BookmarkRemoveCallBack removeCallBack) {
    super.onBookmarkRemoved(removeCallBack);
    if (this.recentAdapter != null) {
      this.recentAdapter.handleMultiBookMark(removeCallBack);
    }
  }

    public DragSelectTouchListener dragSelectTouchListener;

    public View uiLayout;

    public RelativeLayout loadingLayout;

    public HwTextView loadingText;

    public FileScanner fileScanner;

    public View refreshLayout;

    /**
     * Lets createRecentTabUI query again even while HiDiskCommonUtil reports a load in progress.
     */
    public boolean loadRequested;

    /**
     * Set in onPause and cleared near the end of onResume; while set, what 101 and
     * refreshMultiSelection are ignored.
     */
    public boolean isRefreshing = false;

    /**
     * The checked state of the last row tapped in pick mode, stored even when the tap was refused.
     */
    public boolean lastItemChecked = false;

    /**
     * Handles generic motion events on the list
     */
    public class RecentGenericMotionListener extends GenericMotionHandler {
        public RecentGenericMotionListener(Context context, View parentView,
                                           View listView, Supplier<Integer> statusBarOffsetY,
                                           SelectionState stateHelper) {
            super(context, parentView, listView, statusBarOffsetY, stateHelper);
        }
    }

    /**
     * 创建recent tab的UI
     */
    public void createRecentTabUI() {
        // The details card is created before the mView check, so the fragment is its listener even
        // when no UI is built.
        DetailsManager.getInstance().createDetailsCard(this);
        View mView = this.mView;
        if (mView == null) {
            return;
        }
        // The list and its scrollbar both live inside category_uiLayout, and the scrollbar is
        // bound to the list.
        recyclerView = (PXRecyclerView) (uiLayout = ViewUtil.findChildView(mView, ResourceIds.category_uiLayout))
                .findViewById(ResourceIds.category_recent_list);
        HwScrollbarView scrollbarView = (HwScrollbarView) uiLayout.findViewById(ResourceIds.scrollbar);
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        // For the recent tab (hasMoreItems false) the grid takes calcGridLayout's span count,
        // children stay unclipped and the list gets the gesture listener; the other branch uses
        // calcDefaultLayout.
        boolean wideLayout = isLandscapeMode(getActivity(), this);
        if (hasMoreItems()) {
            int spanCount = SpanLayoutHelper.calcDefaultLayout(getActivity(), false, wideLayout).getSpanCount();
            GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
            recyclerView.setLayoutManager(manager);
        } else {
            int spanCount = SpanLayoutHelper.calcGridLayout(getActivity(), wideLayout).getSpanCount();
            GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
            recyclerView.setLayoutManager(manager);
            recyclerView.setClipChildren(false);
        }
        recyclerView.setVerticalScrollBarEnabled(false);
        if (!hasMoreItems()) {
            recyclerView.setGestureListener(getContext(), this);
        }
        // mAdapter is the base class's file list adapter rooted at /storage or /mnt; the recent
        // rows themselves use recentAdapter.
        mAdapter = new FileListAdapter(this, ConfigConstants.isStorageRoot ? "/storage" : "/mnt", localDiskToast,
                getActivity());
        // createAdapter can be overridden; the secure-picker flag is set right after so the
        // adapter knows it before its first binding.
        this.recentAdapter = createAdapter();
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            RecentBaseRecyclerAdapter adapter = this.recentAdapter;
            if (adapter != null) {
                adapter.setIsFromSecPick(true);
            }
        }
        this.recentAdapter.setHoverListener(this);
        if (hasMoreItems()) {
            this.recentAdapter.setDragActionListener(this);
            this.recentAdapter.setMineMainFragment(this);
        }
        this.recentAdapter.setMineBtnListener(this);
        this.recentAdapter.setHasStableIds(true);
        this.recentAdapter.setFragment(this);
        this.recentAdapter.setItemParamInter(this);
        // One SelectionState is shared: the adapter, the generic motion listener and the key
        // handling all read the same selectionHelper.
        SelectionState state = selectionHelper = new SelectionState();
        this.recentAdapter.setDataManager(state);
        this.recentAdapter.setDataPositionConsumer(dataPositionConsumer);
        RecentMainFragment fragment = this;
        // The adapter asks the fragment to scroll by passing an object, which scrollToView accepts
        // only as an Integer position.
        this.recentAdapter.setScrollViewConsumer(object -> fragment.scrollToView(object));
        View refresh = refreshLayout = uiLayout.findViewById(ResourceIds.refresh_layout);
        this.recentAdapter.bindRefreshView(refresh);
        recyclerView.setAdapter(this.recentAdapter);
        ViewUtil.disableFocusHighlight(recyclerView);
        this.recentAdapter.setOnImgPreviewClickListener(previewClickListener);
        // Without an item animator, the frequent notifyDataSetChanged calls redraw rows without
        // animations.
        recyclerView.setItemAnimator(null);
        this.recentAdapter.setOnItemClickListener(itemClickListener);
        this.recentAdapter.setOnItemLongClickListener(new RecentBaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                RecentMainFragment.this.handleItemLongClick(view, position);
            }
        });
        recyclerView.setXListViewListener(refreshListener);
        recyclerView.setPullRefreshEnable(true);
        // The list header shows on the recent tab and is hidden on the mine tab.
        recyclerView.setShowHeader(!hasMoreItems());
        // Only for the mine tab: moving the pull header loads a collapsed cloud header's sync
        // info, and the end of a refresh starts a cloud sync.
        recyclerView.setOnMoveListener(new XRecyclerView.OnMoveListener() {
            @Override
            public void onMove() {
                if (!RecentMainFragment.this.hasMoreItems()) {
                    return;
                }
                CloudHeaderView view = RecentMainFragment.this.getCloudHeaderView();
                if (view == null) {
                    return;
                }
                if (view.state != CloudHeaderView.HeaderState.HIDE_DETAILS) {
                    return;
                }
                RecentMainFragment.this.refreshCloudHeader(view);
            }

            @Override
            public void onStopRefresh() {
                if (!RecentMainFragment.this.hasMoreItems()) {
                    return;
                }
                CloudSyncManager.getInstance().cloudSync2(false, true);
            }
        });
        // A card pop menu click is recorded; only the share item starts an operation, number 6.
        this.recentAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentMainFragment.setPopMenuClicked(RecentMainFragment.this, true);
                if (view.getId() == ResourceIds.pop_menu_share) {
                    RecentMainFragment.this.doOperation(6);
                }
            }
        });
        this.recentAdapter.setRecentCallback(recentCallback);
        recyclerView.addOnScrollListener(scrollListener);
        updatePictureDimen();
        // The database is queried on the first load, and later only while visible when nothing is
        // loading or a load was requested.
        if (!dataLoaded) {
            queryRecentFromDB();
        } else if (mIsVisible && (!HiDiskCommonUtil.isLoading() || loadRequested)) {
            queryRecentFromDB();
        }
        loadingText = (HwTextView) (loadingLayout = (RelativeLayout) ViewUtil.findChildView(mView,
                ResourceIds.source_and_recent_loading)).findViewById(ResourceIds.loading_text);
        contentPanel = ViewUtil.findChildView(mView, ResourceIds.recent_empty);
        FileLog.i("RecentMainFragment", "createRecentTabUI start" + mFrom);
        // State 0 with the loading layout visible until a result arrives; showLoadingState later
        // sets state 1 and hides it.
        updateLoadingState(0, true);
        // File picker: the adapter gets the MIME type, the limit and the source, and the action
        // bar is switched to picking. Secure picker: the MIME filter list (null allowed), the
        // limit, the source and secPickKey.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            this.recentAdapter.setIsFromPick(true);
            this.recentAdapter.setPickMimeType(mPickType);
            this.recentAdapter.setPickNum(pickNum);
            this.recentAdapter.setPickFrom(mPickFrom);
            updateActionBarWhenChanged(getActivity().getActionBar());
        } else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            this.recentAdapter.setIsFromSecPick(true);
            String[] mimeTypes = this.mimeFilters;
            if (mimeTypes == null) {
                this.recentAdapter.setPickMimeTypes(null);
            } else {
                this.recentAdapter.setPickMimeTypes(mimeTypes);
            }
            this.recentAdapter.setPickNum(pickNum);
            this.recentAdapter.setPickFrom(mPickFrom);
            this.recentAdapter.setFromSecPickId(secPickKey);
        }
        recyclerView.setOnGenericMotionListener(new RecentGenericMotionListener(getActivity(), recyclerView, null,
                () -> getColumnCount(recyclerView), selectionHelper));
        (dragSelectTouchListener = new DragSelectTouchListener(true)).setSelectCallback(new DragSelectListener());
        // Drag selection: handleItemLongClick starts it, and DragSelectListener turns the rows it
        // covers into check changes.
        recyclerView.addOnItemTouchListener(dragSelectTouchListener);
    }

    public final void handleRefreshMessage(Message message) {
        int what = message.what;
        // What 100 always refreshes the item table and 101 only while not paused; other values are
        // ignored.
        if (what != 100) {
            if (what == 101 && !isRefreshing) {
                refreshItemTable();
            }
        } else {
            refreshItemTable();
        }
    }

    @Override
    public void cancelPendingOperation() {
        PendingOperation operation = pendingOperation;
        if (operation != null) {
            operation.cancel();
            pendingOperation = null;
        }
    }

    @Override
    public CloudHeaderView getCloudHeaderView() {
        RecyclerView listView = this.recyclerView;
        if (listView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        View view;
        // The cloud header sits at adapter position 1
        if (adapter != null && adapter.getItemCount() > 1) {
            // findViewByPosition gives null for a row not laid out; anything thrown is logged and
            // treated as no header.
            try {
                view = layoutManager.findViewByPosition(1);
            } catch (Exception e) {
                FileLog.e("RecentMainFragment", "findViewByPosition(1) exception");
                view = null;
            }
        } else {
            StringBuilder builder = new StringBuilder().append("mRecentHomeAdapter.getItemCount = ");
            RecentBaseRecyclerAdapter currentAdapter = this.recentAdapter;
            FileLog.e("RecentMainFragment",
                    builder.append(currentAdapter == null ? 0 : currentAdapter.getItemCount()).toString());
            view = null;
        }
        if (view == null) {
            return null;
        }
        return (CloudHeaderView) view.findViewById(ResourceIds.cloud_header_view);
    }

    @Override
    public void startMultiLabel() {
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null) {
            // The selected caches go to the label activity with request code 123, which
            // onActivityResult routes to onActivityResultMultiLabel.
            ArrayList<FileCache> selectedCaches = adapter.getSelectedCaches();
            reportCloudParam();
            Intent intent = getIntent(selectedCaches);
            try {
                startActivityForResult(intent, 123);
            } catch (ActivityNotFoundException e) {
                FileLog.e("RecentMainFragment", "handleMultiLabel error");
            }
        }
    }

    public final void openFilePreview(FileCache file) {
        // Items whose isUpLoad() is true do not open. The previewer is addressed by action and
        // package and given the file id; a failed start is logged.
        if (file.isUpLoad()) {
            return;
        }
        Intent intent = new Intent("com.hihonor.honorcloud.action.FILE_PRE_VIEWER");
        intent.setPackage("com.hihonor.filemanager");
        intent.putExtra("fileId", file.getFileId());
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            FileLog.e("RecentMainFragment", "startActivity PreViewActivity failed");
        }
    }

    public final void notifyMediaScanFile() {
        // The scan time is stored before the thread starts, so notifyMediaScanSpecialPath measures
        // its 2.5 s spacing from here. Uncaught errors on the named thread are only logged.
        RecentFileUtil.setScanTime(SystemClock.elapsedRealtime());
        Thread thread = new Thread() {
            @Override
            public void run() {
                RecentMainFragment.this.doNotifyMediaScanFile();
            }
        };
        thread.setName("notifyMediaScanFile-thread");
        thread.setUncaughtExceptionHandler(new UncaughtExceptionLogger("RecentMainFragment"));
        thread.start();
    }

    public void resetRecentView() {}

    @Override
    public void onListScrollStateChanged(HwRecyclerView view, int state) {
        super.onListScrollStateChanged(view, state);
    }

    public void refreshDelayed() {
        Handler handler = refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 200L);
        }
    }

    public final void notifyMediaScanSpecialPath() {
        long elapsed = SystemClock.elapsedRealtime() - RecentFileUtil.getScanTime();
        long delayMillis = 0L;
        // Keep at least 2.5 seconds between two media scans
        if (elapsed < 2500L && elapsed >= 0L) {
            // Example: 1,000 ms after the last scan the delay is 1,500 ms; at 3,000 ms, or when
            // elapsed is negative, it is 0.
            delayMillis = 2500L - elapsed;
        }
        FileLog.i("RecentMainFragment", "notifyMediaScanSpecialPath delayMillis:" + delayMillis);
        // A queued 4113 is removed first, so repeated calls leave one scan; 4113 reaches
        // dismissPendingPopup, which calls notifyMediaScanFile.
        delayHandler.removeMessages(4113);
        delayHandler.sendEmptyMessageDelayed(4113, delayMillis);
    }

    public void toOpenRecentGuideDetail(Context context, String url) {
        FileLog.i("RecentMainFragment", "RecentGuideDetail onclick");
        if (context == null) {
            FileLog.i("RecentMainFragment", "toOpenRecentGuideDetail context = null");
            return;
        }
        // The network is checked on the calling thread before anything is queued. When offline, a
        // short toast is shown.
        if (!SystemUtil.isNetworkConnected()) {
            Toast.makeText(context, context.getString(StringResources.alert_net_disconnect_new), Toast.LENGTH_SHORT).show();
            return;
        }
        // The intent is built and started on a TaskExecutor thread; a missing activity or any
        // other failure is only logged.
        TaskExecutor.getInstance().execute(new ICSimple() {
            @Override
            public void call() {
                // String concatenation turns a null url into the text null rather than throwing.
                String detailUrl = "" + url;
                try {
                    Intent intent = new Intent(RecentMainFragment.this.getActivity(), ExternalWebViewActivity.class);
                    intent.setAction("com.hihonor.android.cloud.action.SHOW_WEBVIEW");
                    intent.putExtra("url", detailUrl);
                    intent.putExtra("title", RecentMainFragment.this.getString(StringResources.recent_guide_more));
                    intent.putExtra("isEnableJs", true);
                    RecentMainFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    FileLog.e("RecentMainFragment", "ActivityNotFound");
                } catch (Exception e) {
                    FileLog.e("RecentMainFragment", "toOpenRecentGuideDetail");
                }
            }
        });
    }

    @Override
    public void onItemViewClick(View view, int position) {
        if (category == null) {
            return;
        }
        super.onItemViewClick(view, position);
    }

    public final void doNotifyMediaScanFile() {
        String[] scanPaths = RecentFileUtil.getSpecialScanMediaPaths();
        // Nothing to do without configured paths. Each mounted root, plus the SD card root, is
        // joined with each trimmed path and only paths that exist are scanned. Example: root
        // /storage/emulated/0 and path " /DCIM" give /storage/emulated/0/DCIM.
        if (scanPaths.length == 0) {
            FileLog.i("RecentMainFragment", "do not notifyMediaScanFile");
            return;
        }
        List<String> list = StoragePathManager.getInstance().getMountedStoragePaths();
        String sdCardPath = StoragePathManager.getInstance().getSdCardPath();
        if (sdCardPath != null) {
            // The SD card root is appended to the list returned by getMountedStoragePaths.
            list.add(sdCardPath);
        }
        for (int i = 0; i < list.size(); i++) {
            String rootPath = list.get(i);
            if (!TextUtils.isEmpty(rootPath)) {
                for (int j = 0; j < scanPaths.length; j++) {
                    String fullPath = rootPath + scanPaths[j].trim();
                    if (new File(fullPath).exists()) {
                        MediaScanHelper.scanSingleFile(AppManager.getInstance().getContext(), fullPath);
                    }
                }
            }
        }
    }

    public final void upGradeRecentTable() {
        // The mine tab goes straight to queryRecentData. The recent tab skips when a table sync is
        // already running or storage permission is missing, then resets the status before
        // querying.
        if (hasMoreItems()) {
            queryRecentData();
        } else {
            if (RecentItemTableManager.getInstance().hasStatus()) {
                FileLog.i("RecentMainFragment", "ITEM TABLE SYNC IS RUNNING");
                return;
            }
            if (!PermissionAuthHolder.getAuth().hasStoragePermission(getActivity())) {
                FileLog.e("RecentMainFragment", "upGradeRecentTable cancel without storagePermission");
                return;
            }
            RecentItemTableManager.getInstance().resetStatus();
            // cloudIcon is the runner from ScanTaskRegistry and is null after onDestroy, when
            // nothing runs. During the first load the scan count is reset to 0, and status 1 marks
            // the sync as running for the check above.
            if (cloudIcon != null) {
                if (dataLoaded) {
                    RecentFileUtil.setRecentScanCount(0);
                }
                RecentItemTableManager.getInstance().setStatus(1);
                StoragePathManager.getInstance().refreshMountedPaths();
                queryRecentData();
            }
        }
    }

    public final boolean onHoverChanged(View view, MotionEvent event) {
        // Swaps the background between transparent and the hover drawable on enter and exit; other
        // actions leave it. Returning false never consumes the event.
        Context activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            view.setBackground(activity.getResources().getDrawable(DrawableIds.transparent_bg, null));
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            view.setBackground(activity.getResources().getDrawable(DrawableIds.hover_click_background, null));
        }
        return false;
    }

    public final void updateBookmarkMenu(Menu menu) {
        // Enabled with at least one checked file. When every checked file is a bookmark the item
        // reads as remove-favorite, otherwise as add. Example: 3 checked and 3 bookmarked gives
        // remove; 3 and 2 gives add; 0 gives add and disabled.
        FileStatistics checkedCount = recentAdapter.getCheckedCountInMultiMode();
        int menuBookmark = ResourceIds.menu_bookmark;
        MenuHelper.setMenuItemEnabled(menu, menuBookmark, canBookmark(checkedCount.getSelectedCount()));
        boolean allFavorite;
        if (checkedCount.getSelectedCount() != 0
                && checkedCount.getSelectedCount() == checkedCount.getBookmarkCount()) {
            allFavorite = true;
        } else {
            allFavorite = false;
        }
        FileLog.i("RecentMainFragment", "show cancel fav icon:" + allFavorite);
        MenuHelper.setMenuItemTitle(menu, menuBookmark,
                allFavorite ? StringResources.hidisk_menu_delete_favorite_new : StringResources.hidisk_menu_favorite_new);
        MenuHelper.setMenuItemDescription(menu, menuBookmark, allFavorite
                ? StringResources.hidisk_menu_delete_favorite_new_btn : StringResources.hidisk_menu_favorite_new_btn);
    }

    @Override
    public IMultiChoiceAdapter getMultiChoiceAdapter() {
        return recentAdapter;
    }

    public final boolean handleItemCheck(View view, int position) {
        // Only file rows count; other rows return false so onItemClick continues. An accepted
        // single pick returns the file at once, a multi pick updates the title count.
        if (recentAdapter.getItem(position) instanceof FileCache) {
            FileItem item = (FileCache) recentAdapter.getItem(position);
            if (updateChecked(view, position)) {
                if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
                    handleSinglePick(item);
                } else {
                    updateSelectTitle(recentAdapter.getCheckedNumInMultiMode());
                }
            }
            lastItemChecked = item.isChecked();
            return true;
        }
        return false;
    }

    public final void updatePictureDimen() {
        if (recentAdapter != null) {
            // The recent tab computes columns with calcLayout and showExtraColumns; the adapter
            // sizes its pictures from that count and redraws.
            boolean wideLayout = isLandscapeMode(getActivity(), this);
            int spanCount = hasMoreItems() ? SpanLayoutHelper.calcDefaultLayout(getActivity(), false, wideLayout).getSpanCount()
                    : SpanLayoutHelper.calcLayout(getActivity(), true, true, DisplayConfig.showExtraColumns, true,
                            wideLayout).getSpanCount();
            recentAdapter.calcPictureDimen(spanCount, wideLayout);
            recentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getCurrListView() {
        return recyclerView;
    }

    @Override
    public void refreshMultiSelection() {
        // Only while visible and not paused. clearList gets the shared file list and addList the
        // scan sources, then the pick title is updated; each result runs this through
        // invokeRestoreSelection.
        if (mIsVisible && !isRefreshing) {
            RecentBaseRecyclerAdapter adapter = this.recentAdapter;
            if (adapter != null) {
                adapter.clearList(HiDiskCommonUtil.getFileList());
                this.recentAdapter.addList(HiDiskCommonUtil.getScanSources());
                updateSelectTitle(this.recentAdapter.getCheckedNumInMultiMode());
                this.recentAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void refreshIfBookmarkChanged() {
        BookmarkTracker tracker = bookmarkTracker;
        // Refreshes when the tracker reports a change for currentPath or the global bookmark flag
        // is set, then clears the global flag.
        if (tracker != null && tracker.isChanged(currentPath) || BookMarkManager.isBookmarkChanged()) {
            refresh();
            BookMarkManager.setBookmarkChanged(false);
        }
    }

    public final boolean handleSecPickCheck(View view, int position) {
        // Same flow as handleItemCheck, but the limit check in updateCheckedForSecPick counts
        // through FileSecPickManager.
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null && adapter.getItem(position) instanceof FileCache) {
            FileItem item = (FileCache) this.recentAdapter.getItem(position);
            if (updateCheckedForSecPick(view, position)) {
                if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
                    handleSinglePick(item);
                } else {
                    updateSelectTitle(this.recentAdapter.getCheckedNumInMultiMode());
                }
            }
            lastItemChecked = item.isChecked();
            return true;
        }
        return false;
    }

    public final void handleItemLongClick(View view, int position) {
        // On the mine tab, view types 9 and 1 and marked files refuse the long press with haptic
        // feedback off; marked files also get a toast.
        if (hasMoreItems()) {
            int itemViewType = this.recentAdapter.getItemViewType(position);
            RecentBaseRecyclerAdapter adapter = this.recentAdapter;
            if (itemViewType == 9 || itemViewType == 1) {
                view.setHapticFeedbackEnabled(false);
                return;
            }
            Object item = adapter.getItem(position);
            if (item instanceof FileCache && ((FileCache) item).isMarked()) {
                ToastUtil.showToastTextOnTop(getString(StringResources.folder_noedit_category_auto_bookmark));
                view.setHapticFeedbackEnabled(false);
                return;
            }
        }
        // Drag selection starts before any other handling, with the current multi-mode state.
        DragSelectTouchListener touchListener = dragSelectTouchListener;
        if (touchListener != null) {
            touchListener.startDragSelection(position, mIsInMultiMode);
        }
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        // In secure pick, and below in normal pick, a long press acts like a plain tap.
        if (adapter != null && adapter.isFromSecPick()) {
            itemClickListener.onItemClick(view, position, false);
            return;
        }
        if (FileListManager.getInstance().getState() == 0
                && SystemUtil.VersionInfo.getVersionCode() == 274) {
            this.recentAdapter.setEditMode(true);
        }
        // The state is read before the long click is processed, so the drag below depends on the
        // state at press time.
        pendingPosition = -1;
        int currentType = FileListManager.getInstance().getState();
        category = CategoryEnum.Unknown;
        if (this.recentAdapter.isFromPick()) {
            itemClickListener.onItemClick(view, position, false);
            return;
        }
        mIsCategoryHomeRecentLongClick = true;
        // Only file rows reach the base long-click handling, under the recent-home flag; the row
        // is then tapped with isChecked true.
        if (!skipLongClick(position)) {
            callSuperOnItemLongClick(this, null, view, position, -1L);
        }
        mIsCategoryHomeRecentLongClick = false;
        itemClickListener.onItemClick(view, position, true);
        // States 11 and 0 start a delayed drag of the row's file; the last argument is true only
        // in state 0.
        if (11 == currentType || currentType == 0) {
            startDragDelayed(recyclerView, view, false, getDragPayload(this.recentAdapter.getItem(position)),
                    currentType == 0);
        }
    }

    public final boolean updateCheckedForSecPick(View view, int position) {
        if (recentAdapter == null) {
            return false;
        }
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        Object item = recentAdapter.getItem(position);
        if (item instanceof FileCache) {
            FileCache file = (FileCache) item;
            if (!recentAdapter.isFilePickFileType(file)) {
                return false;
            }
            if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
                return true;
            }
            // The count comes from FileSecPickManager for this secPickKey, not from the adapter's
            // own checked items.
            int selectedNum = FileSecPickManager.getInstance().getSelectFileCount(secPickKey);
            FileLog.i("RecentMainFragment",
                    "updateCheckedForSecPick selectedNum:" + selectedNum + ", mPickNum:" + pickNum);
            int maxNum = pickNum;
            // -1 means no limit on the number of picked files
            if (maxNum != -1 && selectedNum >= maxNum && !file.isChecked()) {
                // The box is forced off and the file unchecked, so a refused tap leaves no checked
                // trace.
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                file.setChecked(false);
                showSelectLimitToast();
                return false;
            }
            recentAdapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        return false;
    }

    /**
     * Delay in ms of the what 1 message that postDelayedRefresh sends.
     */
    private static final int RETRY_DELAY_MS = 200;

    public HwTextView loadingHintView;

    public HwImageView normalModeIcon;

    public HwImageView padModeIcon;

    public FileScanner cloudIcon;

    public HwImageView cloudMenuIcon;

    public HwImageView multiModeIcon;

    public HwImageView searchIcon;

    /**
     * When set, cancelMultiMode rebuilds the recent table once on leaving multi mode and clears
     * the flag.
     */
    public boolean pendingTableUpgrade;

    public int recentMode = -1;

    public PXRecyclerView recentTabRecyclerView = null;

    @Override
    public int getColumnCount(ViewGroup container) {
        // The column count follows the focused row: a non-file row counts as 1. On the recent tab,
        // file types 0 and 2 pass true to calcLayout's fourth argument and other types false.
        final Object recentItem = recentAdapter.getItem(focusPosition);
        if (!(recentItem instanceof FileCache)) {
            return 1;
        }
        boolean isSplitMode = isSplitMode(getActivity(), this);
        int columnCount;
        if (hasMoreItems()) {
            columnCount = SpanLayoutHelper.calcDefaultLayout(getActivity(), false, isSplitMode).getSpanCount();
        } else {
            byte type = ((FileCache) recentItem).getFileType();
            boolean isFolderType = (type == 0) || (type == 2);
            columnCount = SpanLayoutHelper.calcLayout(getActivity(), true, true, isFolderType, true,
                    isSplitMode).getSpanCount();
        }
        return columnCount;
    }

    @Override
    public void onFileEvent(IndexedView full) {
        // Scrolls the preview to the index; in split mode outside secure pick it also acts as a
        // tap on that row.
        scrollPreviewTo(full.index);
        if (!isSecPickMode && LayoutUtils.splitModeEnabled) {
            itemClickListener.onItemClick(full.view, full.index, false);
        }
    }

    @Override
    public void resetMenu(Menu menu, MenuInflater menuInflater) {
        // The base class resets first. Secure pick keeps that menu, upload mode inflates the
        // upload menu, otherwise inflateMenu runs and checkDataState brings the adapter in line
        // with the file list.
        super.resetMenu(menu, menuInflater);
        if (isSecPickMode) {
            return;
        }
        if (ConfigConstants.isUploadMode()) {
            inflateUploadMenu(menu, menuInflater);
            return;
        }
        inflateMenu(menu, menuInflater);
        checkDataState();
    }

    public final int indexOfFile(FileCache selectedFile) {
        RecentTabRecyclerAdapter adapter = this.recentAdapter;
        int index = -1;
        if (adapter != null) {
            // The loop does not stop at a match, so the last equal file row wins; -1 when none
            // matches or there is no adapter.
            for (int i = 0; i < this.recentAdapter.getItemCount(); i++) {
                Object object = this.recentAdapter.getItem(i);
                if (object instanceof FileCache && object.equals(selectedFile)) {
                    index = i;
                }
            }
        }
        return index;
    }

    public final void collapseCloudHeader(int position) {
        // Mine tab only, and only for a downward scroll (positive dy). When the cloud header at
        // position 1 shows details and the first visible row is past 0, details are hidden and the
        // list scrolls by the header's visible height.
        if (!hasMoreItems() || position <= 0) {
            return;
        }
        View headerItemView = recentTabRecyclerView.getLayoutManager().findViewByPosition(1);
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recentTabRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        if (headerItemView == null) {
            return;
        }
        CloudHeaderView cloudHeaderView = headerItemView.findViewById(ResourceIds.cloud_header_view);
        if (cloudHeaderView != null) {
            if (cloudHeaderView.getState() != CloudHeaderView.HeaderState.SHOW_DETAILS) {
                return;
            }
            if (firstCompletelyVisibleItemPosition > 0) {
                recentAdapter.setCloudHeadState(CloudHeaderView.HeaderState.HIDE_DETAILS);
                cloudHeaderView.hideDetails();
                int headHeight = cloudHeaderView.getVisibleViewHeight();
                recentTabRecyclerView.scrollBy(0, headHeight);
            }
        }
    }

    public void postDelayedRefresh() {
        // In mode -1 flushDeletedFiles takes a back step and returns true, so nothing is posted;
        // otherwise mainHandler gets what 1 after RETRY_DELAY_MS.
        if (flushDeletedFiles()) {
            return;
        }
        mainHandler.sendEmptyMessageDelayed(1, RETRY_DELAY_MS);
    }

    @Override
    public void onFileEventEnd(IndexedView full) {
        // Forwards with fromKey true, which onItemCheckChanged receives as isFromSlide, with
        // slideChecked false.
        onItemClick(full.view, full.index, false, true, false);
    }

    @Override
    public void renameFile(int position, String filePath, String targetName) {
        // This path runs only in mode -1 with an adapter; otherwise the base class renames.
        if (recentMode == -1 && recentAdapter != null) {
            Activity activity = getActivity();
            if (isInvalidArgs(filePath, activity)) {
                return;
            }
            File oldFile = FileUtils2.getFile(filePath);
            // A negative position or a path without parent shows the folder or file rename error
            // toast.
            if (position < 0 || oldFile.getParent() == null) {
                ToastUtil.showToastResInContextWithDuration(
                        activity,
                        oldFile.isDirectory()
                                ? StringResources.folder_renamed_error
                                : StringResources.file_renamed_error,
                        0);
                return;
            }
            // The new path is the old parent, a separator and the target name. Example:
            // /sdcard/Docs/a.txt renamed to b.txt gives /sdcard/Docs/b.txt.
            String valueDirectoryPath = new StringBuilder(oldFile.getParent())
                    .append(File.separator)
                    .append(targetName)
                    .toString();
            if (FileHelper.renameFile(oldFile, targetName)) {
                // Both paths are rescanned so the media store drops the old entry and adds the new
                // one.
                MediaScanHelper.scanSingleFile(getActivity(), filePath);
                MediaScanHelper.scanSingleFile(getActivity(), valueDirectoryPath);
                File newFile = FileUtils2.getFile(valueDirectoryPath);
                // If the old file still exists under another path after the rename, it is deleted.
                // A failed delete is only logged.
                if (oldFile.exists() && !oldFile.getPath().equalsIgnoreCase(newFile.getPath())
                        && !oldFile.delete()) {
                    FileLog.i("RecentMainFragment", "renameFile fail!");
                }
                // The renamed entry is the first selected one: from the adapter in multi mode,
                // from the base selection otherwise.
                FileCache selectedFile;
                if (mIsInMultiMode) {
                    selectedFile = (FileCache) recentAdapter.getSelected(0);
                } else {
                    selectedFile = (FileCache) getSelectedFile().get(0);
                }
                if (selectedFile == null) {
                    return;
                }
                openFileItem(filePath, valueDirectoryPath, newFile, selectedFile);
                // Bookmarks and labels move to the new file; a label result with arg1 10 triggers
                // a refresh.
                BookMarkManager.getInstance().renameBookMarkFile(oldFile, newFile);
                LabelManager.getInstance()
                        .renameFileLabelAsync(
                                oldFile,
                                newFile,
                                new LabelHandler(
                                        Looper.myLooper(),
                                        getContext(),
                                        new LabelSetConfirmHandler.LabelOperateCallBack() {
                                            @Override
                                            public void call(Message msg) {
                                                if (msg.arg1 == 10) {
                                                    RecentMainFragment.this.refresh();
                                                }
                                            }
                                        }));
                // A RestoreFileNameCommand with the old name and the new path is pushed onto the
                // CommandStack.
                CommandStack.getInstance().push(new RestoreFileNameCommand(oldFile.getName(), valueDirectoryPath));
            } else {
                ToastUtil.showToastResInContextWithDuration(
                        activity,
                        oldFile.isDirectory()
                                ? StringResources.folder_renamed_error
                                : StringResources.file_renamed_error,
                        0);
            }
            // These two calls run after success and failure alike.
            FileListManager.getInstance().setPendingFlag(true);
            FileListManager.getInstance().updateCurrState(ConfigConstants.getStateConfig());
        } else {
            super.renameFile(position, filePath, targetName);
        }
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    public void startActivitySafely(Intent intent, int requestCode) {
        // A missing activity or any other failure is logged rather than thrown.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.e("RecentMainFragment", "no activity");
        } catch (Exception e) {
            FileLog.e("RecentMainFragment", "start right page error");
        }
    }

    public final void showLoadingTimeoutHint() {
        if (dataLoaded && (loadingLayout != null) && (loadingLayout.getVisibility() == View.VISIBLE)) {
            TextView hintView = loadingHintView;
            if (hintView != null) {
                hintView.setText(StringResources.recent_loading_timeout_hint);
            }
        }
    }

    @Override
    public boolean canEditNames() {
        return LayoutUtils.splitModeEnabled && !isSecPickMode;
    }

    public PXRecyclerView getRecyclerView() {
        return recentTabRecyclerView;
    }

    public final void resetState() {
    }

    public final void setupCommonMenu(Menu menu) {
        if ((menu == null) || (getActivity() == null)) {
            FileLog.e("RecentMainFragment",
                    ("activity is " + ((getActivity() == null) ? "null" : "not null")));
            return;
        }
        menu.findItem(ResourceIds.menu_select_button);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                item.getIcon();
            }
        }
        // The split action bar turns white in multi mode.
        HiDiskCommonUtil.setSplitAppBarBackground(getActivity(), mIsInMultiMode);
    }

    public View getHeaderView() {
        return headerView;
    }

    public final void configureFileMenu(Menu menu, FileCache fileCache) {
        // Cloud-side files (isFromDalneTia) lose bookmark, compress, strongbox, privacy, shortcut,
        // copy and open-with, and cloud open type and cut are disabled.
        if (fileCache.isFromDalneTia()) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_compress_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_shortcut, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_copy_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_cloud_open_type, false);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_cut_button, false);
            // A downloaded file, or one that is not cloud-only, has no offline download, and
            // set-as shows only for file types 0 and 1. A cloud-only file not downloaded hides
            // cancel-offline and set-as.
            if (fileCache.isDownloaded() || !CloudUtils.isCloudOnlyCache(fileCache)) {
                // 如果已下载，离线下载不可用
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, false);
                byte fileType = fileCache.getFileType();
                if ((fileType == 0) || (fileType == 1)) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
                }
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
            }
        } else {
            // Local files get cut enabled and lose the cloud-only actions.
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_cut_button, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        }
    }

    public final void setupMultiSelectMenu(Menu menu) {
        // The base class goes first, and both pickers keep its result unchanged.
        super.updateMenuState(menu);
        if (isFromPicker(mFrom)) {
            return;
        }
        // Paste states 1 and 2 show the normal and paste groups disabled, the same as
        // updateMenuByState.
        if (FileListManager.getInstance().getState() == 2
                || FileListManager.getInstance().getState() == 1) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_normal, false);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_paste_button, false);
        }
        if (FileListManager.getInstance().getState() == 3
                || FileListManager.getInstance().getState() == 11) {
            // Selection states 3 and 11: 0 checked shows the empty menu with cut enabled, 1 the
            // single-file menu, more the multi-file menu. Share is only enabled here, never
            // disabled.
            FileStatistics stat = recentAdapter.getCheckedCountInMultiMode();
            int count = stat.getSelectedCount();
            // Checked files that may leave the device: all but the forward-locked DRM ones.
            int shareableCount = stat.getFileCount() - stat.getDrmInvisibleCount();
            if (count <= 0) {
                procEmptyFileMenu(menu);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_cut_button, true);
            } else if (count == 1) {
                setupSingleSelectMenu(menu);
            } else {
                procMultiFileMenu(menu, stat);
            }
            if (shareableCount > 0) {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share_button, true);
            }
        }
    }

    public void bindViewToBottomSheet() {
        SecBottomSheetUtils.bindBottomSheetView(getActivity(), recentTabRecyclerView);
    }

    @Override
    public void onFilesLoaded(ArrayList<FileCache> list) {
        super.onFilesLoaded(list);
    }

    @Override
    public boolean flushDeletedFiles() {
        // In mode -1 this takes the list's own back step (leaving multi-select) and reports the
        // call as handled without flushing; the screen itself stays.
        if (recentMode == -1) {
            keybackPressed(2);
            return true;
        }
        return super.flushDeletedFiles();
    }

    @Override
    public void cancelMultiMode() {
        // The title is reset here only when the container exists, and again below once the
        // navigation icon is removed.
        if (containerLayout != null) {
            resetToolbarTitle();
        }
        // The condition is false only when coming from the file picker, so pull refresh returns
        // everywhere else.
        if (recentTabRecyclerView != null
                && (!(isFromPicker(mFrom))
                || !(HiDiskCommonUtil.isFromFilePicker(mFrom)))) {
            recentTabRecyclerView.setPullRefreshEnable(true);
        }
        // Restores what enterMultiMode hid: the bottom navigation shows and the action bar hides
        // again.
        View view = HiDiskCommonUtil.getBottomNavigationView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            final ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null) {
                disableActionBarAnimation(actionBar);
                actionBar.hide();
            }
        }
        ((Toolbar) toolbar).setNavigationIcon(null);
        resetToolbarTitle();
        if (ConfigConstants.isUploadMode()) {
            setViewEnabled(false, mBannerLayout);
        }
        applySearchTextStyle(true);
        // A table upgrade deferred during selection runs now, once.
        if (pendingTableUpgrade) {
            upGradeRecentTable();
            pendingTableUpgrade = false;
        }
        // The base class cancels only after the local views are reset.
        super.cancelMultiMode();
        final Activity activity = getActivity();
        if (activity != null) {
            HiDiskCommonUtil.applyActionBarStyle(activity);
        }
        // The path bar shows only outside the root folder.
        if (mPathViewControlLayout != null) {
            if (PathUtils.getCanonicalPath(mCurrFolder)
                    .equals(ConfigConstants.getRootPath())) {
                mPathViewControlLayout.setVisibility(View.GONE);
            } else {
                mPathViewControlLayout.setVisibility(View.VISIBLE);
            }
        }
        // The adapter then leaves multi mode and the bottom tab is restored.
        resetMultiMode();
        restartFileCheck();
        // The overflow icon hides in split mode and select-all hides; tablets show the hnoffice
        // icon, phones show the create icon only on the mine tab.
        if (LayoutUtils.splitModeEnabled) {
            normalModeIcon.setVisibility(View.GONE);
        } else {
            normalModeIcon.setVisibility(View.VISIBLE);
        }

        multiModeIcon.setVisibility(View.GONE);
        if (HiDiskCommonUtil.isTablet()) {
            padModeIcon.setVisibility(View.VISIBLE);
            cloudMenuIcon.setVisibility(View.GONE);
        } else {
            cloudMenuIcon.setVisibility(
                    hasMoreItems()
                            ? View.VISIBLE
                            : View.GONE);
            padModeIcon.setVisibility(View.GONE);
        }

        updateSearchButtonLayout();
        // The search icon shows on wide screens outside the file picker.
        if (!(HiDiskCommonUtil.isFromFilePicker(mFrom))
                && LayoutUtils.isWideScreen()) {
            searchIcon.setVisibility(View.VISIBLE);
            // Place the search icon before the first visible icon, or at the end
            if (padModeIcon.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.START_OF, padModeIcon.getId());
                searchIcon.setLayoutParams(window);
            } else if (cloudMenuIcon.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.START_OF, cloudMenuIcon.getId());
                searchIcon.setLayoutParams(window);
            } else if (normalModeIcon.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.START_OF, normalModeIcon.getId());
                searchIcon.setLayoutParams(window);
            } else {
                RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                window.addRule(RelativeLayout.ALIGN_PARENT_END);
                searchIcon.setLayoutParams(window);
            }
        } else {
            searchIcon.setVisibility(View.GONE);
        }
        // Over-scroll comes back, which enterMultiMode turned off.
        com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView hwRecyclerView = this.recyclerView;
        if (null != hwRecyclerView) {
            hwRecyclerView.enableOverScroll(true);
        } else {
            FileLog.e("RecentMainFragment", "mRecentTabRecyclerView is null");
        }
        // Select-all starts cleared in the next multi mode.
        isSelectAll = false;
    }

    @Override
    public void cancelSelected() {
        // State 0 after cancelling returns FileListManager to the plain list.
        cancelMultiMode();
        FileListManager.getInstance().updateCurrState(0);
    }

    @Override
    public FileCache getAdapterItem(int position) {
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null) {
            Object item = adapter.getItem(position);
            if (!(item instanceof FileCache)) {
                return null;
            }
            return (FileCache) item;
        }
        return null;
    }

    public final void onFileClick(int position, View itemView, FileCache fileCache) {
        // Mine tab, file rows with a cloud status other than 2, -100 and -2: status 0 or 4 starts
        // a cloud download of this one file, other statuses do nothing. Otherwise a cloud-side
        // file that is neither a picture nor file type 2 opens in the previewer only when the
        // network is up; anything else goes to openRecentFile.
        int status = fileCache.getCloudStatus();
        if (status != 2
                && status != -100
                && status != -2
                && hasMoreItems()
                && fileCache.isFile()) {
            if (status == 0 || status == 4) {
                Bundle bundle = new Bundle();
                bundle.putInt("priority", 0);
                bundle.putIntArray("fileIdList", new int[]{fileCache.getCloudId()});
                ReportParamCache.getInstance().getParam(990360083)
                        .put("num", 1).put("source", 3);
                CloudSyncManager.getInstance().startDownload(getContext(), bundle, fileCache.getFileSize(),
                        new CloudSyncManager.StartDownLoadCallBack() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onError(int errorCode) {}

                            @Override
                            public void onRestart() {}

                            // When the download starts, its sync id is tracked with state 0 and
                            // the row is redrawn with cloud status 3.
                            @Override
                            public void onStart(String syncId) {
                                Pair<String, Integer> pair = new Pair<>(syncId, 0);
                                RecentMainFragment.getAdapterList(RecentMainFragment.this).add(pair);
                                fileCache.setCloudStatus(3);
                                RecentMainFragment.this.recentAdapter.notifyDataSetChanged();
                            }
                        });
            }
        } else if (fileCache.isFromDalneTia() && !fileCache.isPicture()
                && fileCache.getFileType() != 2) {
            if (CommonUtil.isNetworkConnected()) {
                openFilePreview(fileCache);
            }
        } else {
            openRecentFile(fileCache, position, itemView);
        }
    }

    @Override
    public void clickBookmark() {}

    @Override
    public void clickCreate() {}

    @Override
    public void clickLabel() {}

    public final String getSelectTitle(int nSize) {
        // Falls back to not_selected when nSize is 0 or less, or when resources are null.
        String title = getString(StringResources.not_selected);
        if (nSize > 0) {
            String sAmount = NumberFormatUtil.formatNumber(nSize);
            final Resources resources = getResources();
            if (resources != null) {
                title = resources.getQuantityString(StringRes2.select_title_new, nSize, sAmount);
            }
        }
        return title;
    }

    public final void resetSelectionUi() {
        // Leaves multi or paste mode, switches to page 1 and, in the default config, dismisses any
        // open input or other dialog.
        if (mIsInMultiMode || (FileListManager.getInstance().getState() != 0)) {
            cancelMultiMode();
        }
        onPageChanged(1);

        if (isDefaultConfig()) {
            InputDialog dialog = inputDialog;
            if (dialog != null) {
                dialog.setShowingOnClick(false);
                inputDialog.dismiss();
                inputDialog = null;
            }
            HnDialogInterface dialogInterface = hnDialog;
            if (dialogInterface != null) {
                dialogInterface.dismiss();
                hnDialog = null;
            }
        }
    }

    public void dismissScanDialog() {
        showLoadingProgressBar(View.GONE);
    }

    @Override
    public void doAfterCardMount(final String drivePath) {
        super.doAfterCardMount(drivePath);
        // After a card is mounted, the selection is reset unless the current folder is the root;
        // the cloud recent files are then queried in either case.
        if ((mCurrFolder != null) && !PathUtils.getCanonicalPath(mCurrFolder)
                .equals(ConfigConstants.getRootPath())) {
            resetSelectionUi();
        }
        queryRecentFiles();
    }

    @Override
    public void doAfterCardUnmount(final String drivePath) {
        super.doAfterCardUnmount(drivePath);
        // After removal, the same reset runs and, in the default config, an open context menu
        // closes.
        if ((mCurrFolder != null) && !PathUtils.getCanonicalPath(mCurrFolder)
                .equals(ConfigConstants.getRootPath())) {
            resetSelectionUi();
            if (isDefaultConfig()) {
                getActivity().closeContextMenu();
            }
        }
        queryRecentFiles();
    }

    @Override
    public void doCompress() {
        super.doCompress();
    }

    @Override
    public void doExtract(File zipFile) {
        super.doExtract(zipFile);
    }

    public final void initFileFilterPreferences() {
        // Loads the saved switch type into FilterConfigConstants before the views are built; the
        // current constant is the default when none is stored.
        SharedPreferences localSharedPreferences = SharedPreferenceUtil
                .getSharedPreferences(AppManager.getInstance().getContext(), "myFileFilter");
        if (localSharedPreferences == null) {
            FileLog.e("RecentMainFragment", "initSP myFileFilter null");
            return;
        }
        int switchType = localSharedPreferences.getInt("switchType", FilterConfigConstants.getMyFileSwitchTypes());
        FilterConfigConstants.setMyFileSwitchTypes(switchType);
    }

    @Override
    public void onCurrentItemChanged(int position) {
        // Range selection from mLastClickPosition to position, both inclusive. Each file row whose
        // checked state differs from its place in the range goes through setChildChecked. Example:
        // last click 3, now 7: unchecked rows 3 to 7 change, as do checked rows outside that
        // range.
        scrollPreviewTo(position);
        int minSelIndex = Math.min(mLastClickPosition, position);
        int maxSelIndex = Math.max(mLastClickPosition, position);
        // Check files inside the range from the last click, uncheck the others
        for (int i = 0; i < recentAdapter.getItemCount(); i++) {
            Object item = recentAdapter.getItem(i);
            if (item != null) {
                if (i <= Math.max(minSelIndex, maxSelIndex)
                        && i >= Math.min(minSelIndex, maxSelIndex) && recentAdapter.isFileObject(i)) {
                    FileCache fileChild = (FileCache) item;
                    if (!fileChild.isChecked()) {
                        recentAdapter.setChildChecked(fileChild, i, false);
                    }
                } else {
                    if (recentAdapter.isFileObject(i)) {
                        FileCache fileChild = (FileCache) item;
                        if (fileChild.isChecked()) {
                            recentAdapter.setChildChecked(fileChild, i, false);
                        }
                    }
                }
            }
        }
        recentAdapter.notifyDataSetChanged();
        refreshMultiModeTitle();
    }

    public RecentTabRecyclerAdapter createAdapter() {
        // Overridable factory for the recent adapter.
        return new RecentTabRecyclerAdapter(getActivity(), this);
    }

    /**
     * First file path of the last clicked group card, sent with the quick-access intent as
     * card_first_file.
     */
    public static String sLastTag;

    public final void procMultiSelectMenu(Menu menu, int others, int texts) {
        // 0 checked shows the empty menu and 1 the single menu. With several, cut is disabled, the
        // multi group is on and bookmark, copy, overflow, cloud open and cancel-offline are
        // hidden; differing counts then show download-offline, equal counts show cancel-offline
        // instead.
        ArrayList<FileCache> checkedFiles = recentAdapter.getCheckedSelectedInMultiMode();
        if (checkedFiles == null || checkedFiles.isEmpty()) {
            procEmptyFileMenu(menu);
            return;
        }
        if (checkedFiles.size() == 1) {
            setupSingleSelectMenu(menu);
            return;
        }
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_cut_button, false); //剪切仅支持单选
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_copy_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
        if (texts != others) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, true);
        }
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // Enter is consumed in every case. It clicks only when no more than one row is selected
        // and that selection gives a focus position, in multi mode or on a secondary source never;
        // a row with a guide image is clicked through that image.
        if (mIsInMultiMode || isFromSecondarySource) {
            return true;
        }

        int currentFocusPosition = -1;
        if (null == recyclerView) {
            return true;
        }
        if (null != selectionHelper) {
            if (selectionHelper.getSelectedList().size() > 1) {
                return true;
            }
        }
        if (null != selectionHelper && !selectionHelper.selectedIds.isEmpty()) {
            currentFocusPosition = selectionHelper.getFocusPosition();
        }

        if (-1 == currentFocusPosition) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null != layoutManager) {
            View view = layoutManager.findViewByPosition(currentFocusPosition);
            if (null != view) {
                View iconView = view.findViewById(ResourceIds.guide_image);
                if (iconView != null) {
                    recentAdapter.onClick(iconView);
                } else {
                    recentAdapter.onClick(view);
                }
            }
        }
        return true;
    }

    @Override
    public ViewGroup getCurrentViewGroup() {
        return recyclerView;
    }

    /**
     * get tip string res id
     *
     * @return tip string res id
     */
    public int getTitleResId() {
        return StringResources.recent;
    }

    public void procMultiFileMenu(Menu menu, FileStatistics statistics) {
        // With no other files the detailed multi menu applies and cloud-only items hide. With
        // some: more images than others gives the empty-file menu, otherwise procMultiSelectMenu
        // with the other and text counts. Example: 5 images and 2 others give the empty menu, 1
        // image and 3 others the multi-select menu.
        int imageCount = statistics.getImageCount();
        int otherCount = statistics.getOtherCount();
        int textCount = statistics.getTextCount();
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_cut_button, true);
        if (!(otherCount == 0)) {
            if (imageCount > otherCount) {
                procEmptyFileMenu(menu);
            } else {
                procMultiSelectMenu(menu, otherCount, textCount);
            }
        } else {
            procMutilFileMenuDetail(menu, statistics);

            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);

            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        }
    }

    @Override
    public void updateFileList(ArrayList<FileCache> list, String path) {
        super.updateFileList(list, path);
    }

    /**
     * get tool bar title view
     * @return view
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public View getToolbarTitleView() {
        if (toolbar == null) {
            return null;
        }
        // Reads the platform Toolbar's private mTitleTextView by reflection on the toolbar's
        // direct superclass; null when the field is missing or not a View.
        Class<?> tbClass = toolbar.getClass().getSuperclass();
        View title = null;
        try {
            if (tbClass == null) {
                return null;
            }
            Field f = tbClass.getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            Object titleTextView = f.get(toolbar);
            if (titleTextView instanceof View) {
                title = (View) titleTextView;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            FileLog.e("RecentMainFragment", "getTitleView error");
        }
        return title;
    }

    /**
     * proc open type online file
     */
    public final void procOpenTypeCloudFile() {
        FileItem file = getCurrentFileCache();

        if (file == null) {
            FileLog.e("RecentMainFragment", "procOpenTypeCloudFile filecache is null!");
            return;
        }

        // Only a downloaded file with a local File opens, in the viewer with mode 2 and both cloud
        // flags true.
        if (file.isDownloaded() && file.getFile() != null) {
            DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(), file.getFile(), null,
                    localDiskToast, 2, true, true);
        }
    }

    @Override
    public ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    @Override
    public Bundle getBundle4GlobalCollect() {
        // Main pages report their current list with support true; a secondary source page reports
        // only support false.
        if (!isFromSecondarySource) {
            Bundle collectBundle = getCurrentContent4GlobalCollect(getCurrentFileList());
            collectBundle.putBoolean("support", true);
            return collectBundle;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("support", false);
        return bundle;
    }

    @Override
    public FileCache getCurrentFileCache() {
        // With no pending position and a getSelectedCount() of exactly 1 on the checked count, the
        // first selected item is the current one. Otherwise the parent decides.
        if (-1 == pendingPosition) {
            RecentBaseRecyclerAdapter adapter = recentAdapter;
            if (adapter != null && adapter.getCheckedCountInMultiMode().getSelectedCount() == 1) {
                return (FileCache) recentAdapter.getSelected(0);
            }
        }
        return super.getCurrentFileCache();
    }

    @Override
    public List getFileBeanList() {
        // A flat list in display order: header views, showing items, footer views; null without an
        // adapter. Headers and footers are Views while the items are data, so the list mixes
        // types.
        if (recentAdapter != null) {
            List list = new ArrayList<>();
            SparseArray<View> headerViews = recentAdapter.getHeaderViews();
            SparseArray<View> footerViews = recentAdapter.getFooterViews();
            if (headerViews != null) {
                for (int i = 0; i < headerViews.size(); i++) {
                    list.add(headerViews.valueAt(i));
                }
            }
            List showingItems = recentAdapter.mShowingItems;
            if (showingItems != null) {
                list.addAll(showingItems);
            }
            if (footerViews != null) {
                for (int i = 0; i < footerViews.size(); i++) {
                    list.add(footerViews.valueAt(i));
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public int getGridTextViewMaxWidth() {
        return -1;
    }

    @Override
    public Object getItemForPosition(int position) {
        if (null != recentAdapter) {
            return recentAdapter.getItem(position);
        }
        return null;
    }

    @Override
    public int getListTextViewMaxWidth() {
        // List width minus fixed decorations: four 12 dp margins, the icon width, a vertical
        // margin, a 12 dp icon and 14 dp. Example: a 1080 px list with 300 px of decorations
        // leaves 780 px.
        int width = recyclerView.getWidth();
        Resources resources = getResources();
        int margin = DimenResourceIds.cs_12_dp;
        return width - resources.getDimensionPixelSize(margin) - resources.getDimensionPixelSize(margin)
                - resources.getDimensionPixelSize(DimenResourceIds.rectification_archive_icon_img_width)
                - resources.getDimensionPixelSize(margin)
                - resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalXL)
                - resources.getDimensionPixelSize(DimenResourceIds.svg_12dp_size)
                - resources.getDimensionPixelSize(DimenResourceIds.dp_14)
                - resources.getDimensionPixelSize(margin);
    }

    @Override
    public void getResult(int requestCode, int resultCode, Intent intent) {}

    @Override
    public View getTipView(View itemView) {
        // items showing a guide image get no tip view
        if (itemView.findViewById(ResourceIds.guide_image) != null) {
            return null;
        }

        return super.getTipView(itemView);
    }

    @Override
    public void refreshView(int mode) {
        super.refreshView(mode);
    }

    @Override
    public void setMaxFileNum(int maxFileNum) {
        if (getActivity() == null) {
            return;
        }
        super.setMaxFileNum(maxFileNum);
    }

    public final void handleRecentOnClick(int position, View clickedView) {
        // Group header rows on the recent tab open their card's source page; file rows open the
        // file itself.
        Object object = recentAdapter.getItem(position);
        if (object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            if (hasMoreItems()) {
                return;
            }

            // The header's adapter position is stored in sortType.
            sortType = position;
            RecentBaseRecyclerAdapter.GroupHeaderItem headerItem
                    = (RecentBaseRecyclerAdapter.GroupHeaderItem) object;

            Activity activity = getActivity();
            PackageRecord packageRecord = headerItem.getRecord();

            int groupType = -1;
            String packagePath = null;
            String packageName = null;
            if (packageRecord != null) {
                ArrayList<FileCache> fileCacheList = packageRecord.getItems();
                if (fileCacheList != null && !fileCacheList.isEmpty()) {
                    ReportUtil.reportFileNumberCount(fileCacheList.size());
                }
                packageName = packageRecord.getPkgName();
                packagePath = packageRecord.getPath();
                sLastTag = HiDiskCommonUtil.getFirstFilePath(packageRecord);
                groupType = packageRecord.getType();
            }
            // Without a package name the card is a folder source: the Netdisk summary goes to
            // onRecentCardClick, an empty summary stops, otherwise the summary becomes the source
            // folder path.
            if (TextUtils.isEmpty(packageName)) {
                String sourceName = headerItem.getRecord().getSummary();
                if ("Netdisk".equals(sourceName)) {
                    onRecentCardClick(packageRecord);
                    return;
                }

                if (TextUtils.isEmpty(sourceName)) {
                    FileLog.e("RecentMainFragment", "handleRecentOnClick: path isEmpty");
                    return;
                }

                sourceName = HiDiskCommonUtil.getQuickAccessDetailPath(sourceName);
                SourceBean sourceBean =
                        new SourceBean();
                // A path under the current user's storage with MY_FILE_SUFFIX is named my_file;
                // others take the record title.
                if (packagePath != null && packagePath
                        .startsWith("/storage/emulated/" + AppInfo2.getUserId()
                                + ConfigConstants.MY_FILE_SUFFIX)) {
                    sourceBean.setDisplayName(getString(StringResources.my_file));
                } else {
                    sourceBean.setDisplayName(packageRecord.getTitle());
                }
                sourceBean.setPkgName(sourceName);

                ArrayList<String> path = new ArrayList<>();
                path.add(sourceName);
                sourceBean.setSourceFolder(path);

                sourceBean.setIsInstalled(true);

                Intent contentIntent = new Intent();
                contentIntent.setClass(getActivity(),
                        UiHelper.getQuickAccessActivity(contentIntent, mFrom, secPickKey));
                contentIntent.putExtra("type", 1);
                contentIntent.putExtra("common_source_detail_data", sourceBean);
                contentIntent.putExtra("card_first_file", sLastTag);
                contentIntent.putExtra("card_type", groupType);
                contentIntent.putExtra("open_from", "RecentMainFragment");
                // In split mode outside secure pick the page opens in the proxy as fragment type 5
                // in place of the main view, otherwise as an activity; a delayed refresh is posted
                // afterwards in both cases.
                if (!this.isSecPickMode && LayoutUtils.splitModeEnabled) {
                    contentIntent.putExtra("FRAGMENT_TYPE", 5);
                    contentIntent.putExtra("FRAGMENT_REMOVE_STACK", true);
                    contentIntent.putExtra("FRAGMENT_MAIN_VIEW", true);
                    fillIntentExtras(contentIntent);
                    launchWithIntent(contentIntent);
                } else {
                    fillIntentExtras(contentIntent);
                    startActivity(contentIntent);
                }
                postDelayedRefresh();
                return;
            }

            // With a package name the source bean comes from FileInfoHelper's map, which the
            // QuickAccessPresenter in queryRecentData fills.
            SourceBean sourceBean =
                    (SourceBean) FileInfoHelper.getSourceBeanMap().get(packageName);

            if (null == sourceBean) {
                // The two browser package names are tried for each other when one is missing; with
                // neither, the click stops.
                if ("com.hihonor.baidu.browser".equals(packageName)) {
                    sourceBean =
                            (SourceBean) FileInfoHelper.getSourceBeanMap().get("com.honor.browser");
                }
                if ("com.honor.browser".equals(packageName)) {
                    sourceBean =
                            (SourceBean) FileInfoHelper.getSourceBeanMap().get("com.hihonor.baidu.browser");
                }

                if (null == sourceBean) {
                    FileLog.e("RecentMainFragment", "quick access click source bean is null ");
                    return;
                }
            }

            boolean isInstalled = sourceBean.isInstalled();

            Intent contentIntent = new Intent();
            contentIntent.setClass(activity, UiHelper.getFileListActivity(contentIntent, mFrom, secPickKey));

            fillIntentExtras(contentIntent);
            // The share name is applied to the bean before the record title replaces its display
            // name.
            HiDiskCommonUtil
                    .applyInstantShareName(packageRecord, sourceBean, packageName,
                            isInstalled);
            sourceBean.setDisplayName(packageRecord.getTitle());

            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getQuickAccessActivity(intent, mFrom, secPickKey));
            intent.putExtra("type", 1);
            intent.putExtra("common_source_detail_data", sourceBean);
            intent.putExtra("card_first_file", sLastTag);
            intent.putExtra("card_type", groupType);
            intent.putExtra("open_from", "RecentMainFragment");
            if (!this.isSecPickMode && LayoutUtils.splitModeEnabled) {
                intent.putExtra("FRAGMENT_TYPE", 5);
                intent.putExtra("FRAGMENT_REMOVE_STACK", true);
                intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                fillIntentExtras(intent);
                launchWithIntent(intent);
            } else {
                fillIntentExtras(intent);
                startActivity(intent);
            }
            postDelayedRefresh();
            return;
        }
        // File rows report their extension with source 12 on the mine tab and 1 on the recent tab;
        // mine-tab folders open the storage activity, anything else goes to onFileClick.
        if (object instanceof FileCache) {
            FileCache item = (FileCache) object;
            File file = item.getFile();
            if (null == file) {
                return;
            }
            if (hasMoreItems()) {
                ReportUtil.reportSourceSuffix(mReportParamManager.getReportParam(990360023)
                        .putParam("source", 12)
                        .putParam("suffix", FileDisplayUtils.getFileExtension(item.getFileName())));
            } else {
                ReportUtil.reportSourceSuffix(mReportParamManager.getReportParam(990360023)
                        .putParam("source", 1)
                        .putParam("suffix", FileDisplayUtils.getFileExtension(item.getFileName())));
            }
            if (hasMoreItems() && file.isDirectory()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                intent.putExtra("curr_dir", item.getFile().getPath());
                fillIntentExtras(intent);
                startActivitySafely(intent, 1);
                return;
            }

            onFileClick(position, clickedView, item);
        }
    }

    public final void onFileListUpdated(FileListManager managerWrapper) {
        // At the end cursor position the cursor and progress go back to -1 and the base adapter
        // redraws; in both branches recent files refresh only with no pending position.
        if (managerWrapper.getCursorPos() == ConfigConstants.getCursorEndPos()) {
            managerWrapper.setCursorPos(-1);
            managerWrapper.setLoadProgress(-1);

            if (pendingPosition == -1) {
                refreshAdapterFiles();
            }

            if (null != mAdapter) {
                mAdapter.notifyDataChanged();
            }
        } else {
            if (pendingPosition == -1){
                refreshAdapterFiles();
            }
        }
    }

    public final void procPrintMenu(Menu menu) {
        ArrayList checkedList = getMultiChoiceAdapter().getCheckedSelectedInMultiMode();
        // printing is offered only when every selected file is printable
        boolean allPrintable = false;
        if (checkedList != null && checkedList.size() > 0) {
            allPrintable = true;
            for (Object checked : checkedList) {
                if (!(HiDiskCommonUtil.matchesFilter((FileCache) checked) || HiDiskCommonUtil.isRecentFile((FileCache) checked))) {
                    allPrintable = false;
                    break;
                }
            }
        }
        // Also hidden for sort position 11 or when printing is not enabled.
        if (getCurrSortPosition() != 11 && HiDiskCommonUtil.isHonorPrintEnabled(getActivity()) && allPrintable) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, true);
            setMenuDesc(menu);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
        }
    }

    public final void setupSingleSelectMenu(Menu menu) {
        // Shows the multi and overflow groups, hides open-folder and shows privacy unchecked, then
        // applies the single-file and cloud rules for the first selected file.
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multisingle_overflow, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_folder_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, true);
        MenuHelper.setItemChecked(menu, ResourceIds.menu_set_to_privacy, false);
        FileCache selected = (FileCache) recentAdapter.getSelected(0);
        if (selected != null) {
            procSingleFileMenu(menu, selected);
            configureFileMenu(menu, selected);
        }
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // Starts at the root folder; the launching intent's NameClsIndex, read through
        // CloudSafeIntent, sets pendingPosition, -1 when absent.
        mCurrFolder = new File(ConfigConstants.getRootPath());

        Intent recentIntent = new CloudSafeIntent(getActivity().getIntent());
        pendingPosition = recentIntent.getIntExtra("NameClsIndex", -1);

        rootDisplayName = getString(StringResources.phone);

        FileHelper.setStorageMode(1);
        // A zero scan count marks the first load, which isFirstEnter reports to the handlers.
        dataLoaded = RecentFileUtil.getRecentScanCount() == 0;
        FileLog.i("RecentMainFragment", "isFirstLoad: " + dataLoaded);

        // Registered here and unregistered in onDestroy.
        registerShareReceiver();
    }

    // init report param
    @Override
    public void initReportParam() {
        // do nothing
    }

    @Override
    public boolean isNeedStartPickPath() {
        return true;
    }

    public final void viewImageOrVideo(String title, int position, int clickX, int clickY,
            int page, View transitionView) {
        // Walks back from page to the group header owning the row, checking row 0 last. Example: a
        // row at 5 whose header is at 2 checks rows 4, 3 and 2. Without a header nothing opens.
        Object object = recentAdapter.getItem(page);
        while (!(object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem)) {
            object = recentAdapter.getItem(--page);
            if (page <= 0) {
                break;
            }
        }
        if (object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            PackageRecord packageRecord =
                    ((RecentBaseRecyclerAdapter.GroupHeaderItem) object).getRecord();
            FileManagerApplication.getInstance().disableAll();
            ArrayList<FileCache> checkedFileList = new ArrayList<>();
            if (null != recentAdapter) {
                checkedFileList = recentAdapter.getCheckedSelectedInMultiMode();
            }

            // Secondary sources and every type other than 6 use the plain viewer with the pick
            // limit; type 6 on a main page opens animated from the click point and transitionView.
            if (isFromSecondarySource || position != 6) {
                boolean isOperatorEnable = true;
                app.files.ops.FileHelper.startImageVideoViewer(getActivity(), packageRecord.getItems(), title,
                        "file_view_from_local", mFrom, pickNum,
                        checkedFileList, isOperatorEnable, mPickFrom);
            } else {
                int[] clickedLocation = { clickX, clickY };
                app.files.ops.FileHelper.openFileViewerAnimated(getActivity(), clickedLocation,
                        packageRecord.getItems(), transitionView, checkedFileList,
                        buildViewerIntent(title, true));
            }
        }
    }

    public final void onItemClick(View itemView, int position, boolean isChecked, boolean fromKey,
            boolean continueClick) {
        // dragCancelled is set to the inverse of isChecked, even when the adapter is gone.
        dragCancelled = !isChecked;
        if (null == recentAdapter) {
            return;
        }

        // With the feature flag the split action bar background is reset, set again for the mine
        // tab, then applied.
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), false);
            if (hasMoreItems()) {
                HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), true);
            }
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }

        // Checks run in order and each can consume the click: marked files, pick checks, the file
        // manage guide (type 20), the guide (type 21), then a check change in multi mode or
        // opening the row.
        if  (handleItemClick(position)) {
            return;
        }

        if (recentAdapter.isFromPick()) {
            if (handleItemCheck(itemView, position)) {
                return;
            }
        } else if (recentAdapter.isFromSecPick()) {
            if (itemView instanceof HwCheckBox) {
                handleSecPickCheck(itemView, position);
                return;
            }
        }

        if (checkFileManageGuide(position)) {
            return;
        }

        if (handleGuideItemClick(position)) {
            return;
        }

        if (mIsInMultiMode && !isFromSecondarySource) {
            onItemCheckChanged(itemView, position, isChecked, fromKey, continueClick);
        } else {
            // Outside multi mode, disabled clicks and double taps are dropped before the row
            // opens.
            if (isClickDisabled) {
                return;
            }
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            handleRecentOnClick(position, itemView);
        }
    }

    public static QueryFileStateManager fileStateManager;

    public FileScanner dbQueryPresenter;

    public FileScanner albumIcon;

    public CategoryEnum selectedCategory = CategoryEnum.Unknown;

    public int selectedPosition = -1;

    public final void initViews(Activity activity) {
        // Every header icon is looked up in mView; enterMultiMode, cancelMultiMode and onResume
        // use these fields without null checks, so this must have run first.
        anchorImage = (HwImageView) ViewUtil.findChildView(mView,
                    ResourceIds.recent_more_overflow);
        // The overflow icon hides in split mode.
        anchorImage.setVisibility(LayoutUtils.splitModeEnabled ? View.GONE : View.VISIBLE);
        anchorImage.setOnHoverListener((view, motionEvent) -> onHoverChanged(view, motionEvent));
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                anchorImage.setColorFilter(resources.getColor(ColorIds.magic11_textSizeHeadline7));
            }
        }

        anchorImage.setOnClickListener(view -> onOverflowClick(view));


        categoryImageView =
                (HwImageView) ViewUtil.findChildView(mView, ResourceIds.recent_hnoffice_overflow);
        categoryImageView.setOnHoverListener((view, motionEvent) -> onHoverChanged(view, motionEvent));
        anchorIcon = (HwImageView) ViewUtil.findChildView(mView,
                    ResourceIds.recent_filter);
        anchorIcon.setOnHoverListener((view, motionEvent) -> onHoverChanged(view, motionEvent));
        createView = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.recent_create);

        editImageView =
                (HwImageView) ViewUtil.findChildView(mView,
                        ResourceIds.recent_select_menu);
        // toggleSelectAll flips isSelectAll first, so the branch picks the icon for the new state;
        // deselecting also clears the adapter's favorite data. RTL locales get mirrored drawables.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
                if (editImageView != null && getActivity() != null) {
                    if (isSelectAll) {
                        // 添加Rtl适配
                        editImageView.setImageDrawable(getResources().getDrawable(
                                CommonUtil.isRtlLocale(getActivity()) ? DrawableIds.hidisk_svg_menu_alls_for_rtl : DrawableIds.hidisk_svg_menu_alls));
                    } else {
                        recentAdapter.clearFavData();
                        editImageView.setImageDrawable(getResources().getDrawable(
                                CommonUtil.isRtlLocale(getActivity()) ? DrawableIds.toolbar_svg_status_select_all_for_rtl : DrawableIds.toolbar_svg_status_select_all));
                    }
                }
            }
        });
        closeImage =
                (HwImageView) ViewUtil.findChildView(mView, ResourceIds.recent_search_menu);
        // Until HiDiskCommonUtil is initialized, the create icon shows on the mine tab and
        // hnoffice hides; afterwards hnoffice shows and create hides.
        if (!HiDiskCommonUtil.isInitialized()) {
            createView.setVisibility(hasMoreItems() ? View.VISIBLE : View.GONE);
            categoryImageView.setVisibility(View.GONE);
        } else {
            categoryImageView.setVisibility(View.VISIBLE);
            createView.setVisibility(View.GONE);
        }
        // The filter icon shows on the mine tab only.
        anchorIcon.setVisibility(hasMoreItems() ? View.VISIBLE : View.GONE);
        //更新搜索图标
        updateSearchButtonLayout();
        // Same placement rules as updateSearchButtonLayout, applied to the search icon.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !LayoutUtils.isWideScreen()) {
            closeImage.setVisibility(View.GONE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
            if (categoryImageView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.START_OF, categoryImageView.getId());
                closeImage.setLayoutParams(params);
            } else if (createView.getVisibility() == View.VISIBLE){
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.START_OF, createView.getId());
                closeImage.setLayoutParams(params);
            } else if (anchorImage.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.START_OF, anchorImage.getId());
                closeImage.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                closeImage.setLayoutParams(params);
            }
        }
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                categoryImageView.setColorFilter(resources.getColor(
                        ColorIds.magic11_textSizeHeadline7));
                createView.setColorFilter(resources.getColor(ColorIds.magic11_textSizeHeadline7));
                closeImage.setColorFilter(resources.getColor(ColorIds.magic11_textSizeHeadline7));
            }
        }

        // cancelMultiMode shows and places these header icons again under its own names.
        normalModeIcon = anchorImage;
        padModeIcon = categoryImageView;
        cloudMenuIcon = createView;
        multiModeIcon = editImageView;
        searchIcon = closeImage;

        categoryImageView.setOnClickListener(view -> onHnofficeClick(view));

        createView.setOnClickListener(view -> onMenuIconClick(view));

        anchorIcon.setOnClickListener(view -> showMoreMenu(view));

        // The search icon opens search the same way the search field does.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEmptyHook();
            }
        });

    }

    /**
     * 列表项选中状态变化时刷新选中数、菜单及全选图标
     */
    public final void onItemCheckChanged(View view, int position, boolean fromUser, boolean isFromSlide,
            boolean slideChecked) {
        // Resets the selection-target fields and clears the box; the adapter then sets the row's
        // real state, from a slide or from a tap.
        selectedPosition = -1;
        selectedCategory = CategoryEnum.Unknown;
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        if (checkBox != null) {
            checkBox.setChecked(false, false);
        }
        if (isFromSlide) {
            recentAdapter.setCheckedFromSlide(view, position, slideChecked);
        } else {
            recentAdapter.setChecked(position, checkBox, iconView, fromUser);
        }
        // The row is shown activated to match its file's checked state.
        Object item = getItemForPosition(position);
        if (item instanceof FileCache) {
            updateItemCheckedState(view, ((FileCache) item).isChecked());
        }
        int checkedNum = recentAdapter.getCheckedNumInMultiMode();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            setMultiModeActionBar(checkedNum);
        } else {
            updateMultiModeTitle(checkedNum);
        }
        // The report parameters carry source 12 on the mine tab and 1 on the recent tab.
        if (hasMoreItems()) {
            mReportParamManager.getReportParam(990360024).putParam("source", 12).putParam("selectednum", checkedNum);
            mReportParamManager.getReportParam(990360077).putParam("source", 12).putParam("selectednum", checkedNum);
        } else {
            mReportParamManager.getReportParam(990360024).putParam("source", 1).putParam("selectednum", checkedNum);
            mReportParamManager.getReportParam(990360077).putParam("source", 1).putParam("selectednum", checkedNum);
        }
        refreshMenu();
        // Slide changes skip the menu update; DragSelectListener.onSelectEnd updates once when the
        // drag ends.
        if (!isFromSlide) {
            MenuActionHandler menuHandler = MenuModeManager.getInstance().getHandler(this);
            if (menuHandler == null) {
                return;
            }
            // Above 2 checked with lastCheckedNum of 2 or more, only the bookmark and print items
            // refresh; otherwise the whole menu updates and the count is stored. Example: 3 to 4
            // with lastCheckedNum 3 refreshes two items, 1 to 2 updates all.
            if (checkedNum > 2) {
                int lastNum = lastCheckedNum;
                if (lastNum != 0 && lastNum != 1) {
                    Menu menu = menuHandler.getMenu();
                    if (menu != null) {
                        updateBookmarkMenu(menu);
                        procPrintMenu(menu);
                    }
                } else {
                    lastCheckedNum = checkedNum;
                    menuHandler.updateMenuState();
                }
            } else {
                lastCheckedNum = checkedNum;
                menuHandler.updateMenuState();
            }
        }
        // On the mine tab select-all turns on when every own file is checked, and the icon
        // follows.
        if (mIsInMultiMode && hasMoreItems()) {
            if (recentAdapter.getCheckedNumInMultiMode() == recentAdapter.getMyFileNum()) {
                isSelectAll = true;
                editImageView.setImageDrawable(getResources().getDrawable(
                        CommonUtil.isRtlLocale(getContext()) ? DrawableIds.hidisk_svg_menu_alls_for_rtl
                        : DrawableIds.hidisk_svg_menu_alls));
            } else {
                isSelectAll = false;
                editImageView.setImageDrawable(getResources().getDrawable(
                        CommonUtil.isRtlLocale(getContext()) ? DrawableIds.toolbar_svg_status_select_all_for_rtl
                        : DrawableIds.toolbar_svg_status_select_all));
            }
        }
    }

    /**
     * 查询云侧最近文件
     */
    public synchronized void queryRecentFiles() {
        // Synchronized on the fragment like refreshItemTable; nothing runs after onDestroy nulls
        // cloudIcon.
        if (cloudIcon != null) {
            FileLog.info("RecentMainFragment", "queryRecentFile");
            refreshItemTable();
        }
    }

    @Override
    public HwToolbar getHwToolbar() {
        return toolbar;
    }

    /**
     * 从数据库查询最近文件
     */
    public void queryRecentFromDB() {
        // Recent tab only; the task replies to mainHandler under the key key_scan_from_recent.
        if ((dbQueryPresenter != null) && !hasMoreItems()) {
            FileLog.info("RecentMainFragment", "queryRecentFromDB");
            dbQueryPresenter.submitTask(new RecentFromDbScanTask(mainHandler,
                        "key_scan_from_recent"));
        }
    }

    /**
     * 更新数据
     */
    @Override
    public void notifyDataSetChanged() {
        if (recentAdapter != null) {
            recentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemDataChange(boolean isLoadDetail) {
        // With no data the details view hides. Otherwise focus goes to row 3, or to a current
        // focus beyond it, and the details view shows that row's file.
        if (getAdapter() instanceof RecentBaseRecyclerAdapter
                && ((RecentBaseRecyclerAdapter) getAdapter()).getDataCount() == 0) {
            hideDetailView();
            return;
        }
        //选中落点数据
        int focusIdx = 3;
        // Example: focus 1 becomes 3, focus 8 stays 8, no focus gives 3.
        if (selectionHelper != null && selectionHelper.getFocusPosition() != -1) {
            focusIdx = Math.max(selectionHelper.getFocusPosition(), 3);
        }
        if (selectionHelper != null) {
            selectionHelper.updateFocus(focusIdx, true, false);
        }
        FileCache fileCache = getFileAt(focusIdx, null);
        if (fileCache == null) {
            hideDetailView();
            return;
        }
        DetailsManager.getInstance().refreshDetailView(getActivity(), fileCache, focusIdx,
                this);
        notifyDataSetChanged();
    }

    /**
     * 未处于多选模式时，取消已选中项的选中状态
     */
    @Override
    public void checkAllItems(List<FileItem> fileItems) {

        // Only outside multi mode: onPause2 runs, each selected row is unchecked through the
        // adapter and the title refreshes.
        if (!mIsInMultiMode) {

            onPause2();

            mIsMultiOrPaste = true;
            if (recentAdapter != null && selectionHelper != null && selectionHelper.selectedIds.size() > 0) {
                for (int position : selectionHelper.selectedIds) {
                    Object item = recentAdapter.getItem(position);
                    //取消选中
                    recentAdapter.setChildChecked((FileCache) item, position, false);
                }
            }

            refreshMultiModeTitle();

        }
    }

    public boolean isDefaultConfig() {

        return (ConfigConstants.getCurrentMode() == ConfigConstants.getDefaultMode());
    }

    /**
     * 归口后删除旧的recent表
     */
    public void clearRecentDb() {
        // Submits the upgrade task on albumIcon's runner, separate from the cloudIcon runner that
        // queryRecentData uses.
        if (albumIcon != null) {
            albumIcon.submitTask(new UpGradeRecentTableTask(mainHandler));
        }
    }

    @Override
    public boolean onActivityQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onActivityQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22 with result 21 lets FileManager handle the recent result; 5 goes to compress, 4 to
        // extract, 123 to the labels from startMultiLabel; other codes go to the base class.
        switch (requestCode) {
            case 22:
                if (resultCode == 21) {
                    ((FileManager) getActivity()).handleRecentResult();
                }
                break;
            case 5:
                onActivityResultCompress(resultCode, data);
                break;
            case 4:
                onActivityResultExtract(requestCode, resultCode, data);
                break;
            case 123:
                onActivityResultMultiLabel(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onActivityViewFocusChange(View view, boolean hasFocus) {
        // Needs the activity, its window and its action bar.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        ActionBar actionBar = activity.getActionBar();
        if (window == null || actionBar == null) {
            return;
        }
        // Gaining focus resizes for the keyboard, leaves multi or paste mode back to state 0 and
        // hides the bottom tab; losing focus switches to pan.
        if (hasFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (mIsInMultiMode) {
                cancelMultiMode();
                FileListManager.getInstance().updateCurrState(0);
            } else if (FileListManager.getInstance().getState() == 2
                    || FileListManager.getInstance().getState() == 1) {
                onResumeRefresh();
                FileListManager.getInstance().updateCurrState(0);
            }
            HiDiskCommonUtil.showBottomTab(activity, false, getSpanSize());
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onBottomNavItemReselected() {
        if (recyclerView != null) {
            // A synthetic ACTION_CANCEL stops a touch or fling in progress before both lists
            // scroll to the top.
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
            HiDiskCommonUtil.scrollViewToTop(recyclerView);
            HiDiskCommonUtil.scrollViewToTop(getCurrListView());
        }
    }

    @Override
    public void onBottomNavItemSelected() {
        FileLog.info("RecentMainFragment", "onBottomNavItemSelected");
        // Selecting the tab returns to state 0 and clears file focus; in split mode a changed
        // shield list reloads from the database. Secondary pages redo the action bar, and the
        // background follows the rotation.
        FileListManager.getInstance().updateCurrState(0);
        clearFileFocus();
        if (LayoutUtils.splitModeEnabled) {
            if (RecentShieldManager.isShieldChanged()) {
                queryRecentFromDB();
                RecentShieldManager.setShieldChanged(false);
            }
            HiDiskCommonUtil.setPendingSort(false);
        }

        if (isFromSecondarySource) {
            updateActionBarWhenChanged(getActionBar());
        }
        updateBackgroundColor(NotchUtils.getDisplayRotation(getContext()));
    }

    @Override
    public void onBottomNavItemUnSelected() {
    }

    @Override
    public void onClick(View view) {

        // Search taps are ignored for fast repeats, in multi mode outside secondary sources, and
        // on a secondary source whose selection is not cleared.
        if (view.getId() == ResourceIds.main_search_view || view.getId() == searchEditText.getId()) {
            //快速点击不响应
            if (HiDiskCommonUtil.isValidRangeKey(this.hashCode(), view.getId())
                    || (mIsInMultiMode && !isFromSecondarySource) || (isFromSecondarySource && !isSelectionCleared)) {
                FileLog.info("RecentMainFragment", "optionMenu item click fast");
                return;
            }
            onEmptyHook();
        } else if (view.getId() == BaseCommonUtil.getIdResId("icon2")) {
            if (!isPullEnabled) {
                saveUriListsToSend(getSelectedFiles());
            } else {
                getActivity().finish();
            }
            return;
        } else if (HiDiskCommonUtil.isFromFilePicker(mFrom) && view.getId() ==
                BaseCommonUtil.getIdResId("icon1")) {
            // In the file picker, icon1 clears the page stack and the selection, then restores the
            // picker action bar.
            PageStackManager.getInstance().clearItems();
            if (recentAdapter != null) {
                hasSelectedData = false;
                isSelectionCleared = true;
                recentAdapter.clearSelectedData();
                recentAdapter.notifyDataSetChanged();
            }
            updateActionBarWhenChanged(getActivity().getActionBar());
            return;
        }
        // In multi mode icon1 announces cancel before the base class handles it.
        if (mIsInMultiMode && BaseCommonUtil.getIdResId("icon1") ==
                view.getId()) {
            CommonUtil.announceForAccessibility(getString(StringResources.hishare_diglog_btn_cancel));
        }
        super.onClick(view);
    }

    @Override
    public void onClickBack() {
        onBackPressedCompat();
    }

    @Override
    public void onClickMenuMore() {
        HiDiskCommonUtil.setProgressCallback(
                new CustomPopupMenu(getActivity(), HiDiskCommonUtil.getMoreButton(), this));
        HiDiskCommonUtil.getMenuHolder().showPopupMenu(MenuRes.category_home_menu, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FileLog.info("RecentMainFragment", "onConfigurationChanged()");
        // An open popup is dismissed on any configuration change.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        anchorImage.setVisibility(LayoutUtils.splitModeEnabled ? View.GONE : View.VISIBLE);
        dismissHintDialog();
        fitSourceViewCurvedScreen();
        // Orientation-capable devices repeat resetGrid's steps: banner width, landscape flag,
        // menu, screen width, picture size and a delayed 4114 after 300 ms, the last skipped in
        // global search.
        if (HiDiskBaseActivity.isSupportOrientation()) {
            if (mBannerLayout != null) {
                final LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = mCurrentMode;
                }
            }
            // 横竖屏切换
            if (isAdded()) {
                Resources resources = getResources();
                if (resources != null) {
                    updateLandscapeLayout(resources);
                }
            }
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (FileListManager.getInstance().getState() != 7) {
                getActivity().invalidateOptionsMenu();
            }
            if (recentAdapter != null) {
                recentAdapter.setScreenWidth(CommonUtil.getActivityWidth(getActivity()));
            }
            updatePictureDimen();
            if (isGlobalSearch) {
                return;
            }
            delayHandler.removeMessages(4114);
            delayHandler.sendEmptyMessageDelayed(4114, 300L);
            if (recentAdapter != null) {
                recentAdapter.dismissPopupWindow();
            }
        }
        //屏幕发生变化时更新搜索入口按钮样式
        updateSearchButtonLayout();
        //更新全局搜索布局
        updateSearchButtonLayout();
        //屏幕旋转时，重新设置页面背景色
        updateBackgroundColor(NotchUtils.getDisplayRotation(getContext()));
    }

    /**
     * OnCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FileLog.info("RecentMainFragment", "onCreate start");
        // On foldables the window mode is updated before super.onCreate.
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(getActivity());
        }
        super.onCreate(savedInstanceState);
        CloudSyncManager.getInstance().setPrivacyCallback(this);
        RecentDataDispatcher.getInstance().register(mainHandler);
        // The three runners come from ScanTaskRegistry by class name: cloudIcon for table upgrades
        // and cloud queries, dbQueryPresenter for database reads, albumIcon for clearRecentDb;
        // onDestroy removes the same keys.
        cloudIcon = ScanTaskRegistry.getInstance().getOrCreate(RecentMainFragment.class.getName());

        dbQueryPresenter = ScanTaskRegistry.getInstance().getOrCreate(RecentFromDbScanTask.class.getName());

        albumIcon = ScanTaskRegistry.getInstance().getOrCreate(UpGradeRecentTableTask.class.getName());

        actionMenuManager = new MenuActionHandler(this);
        // Media observers and a pending load start once the agreement is accepted, or for a
        // secondary source outside release config; otherwise the agreement broadcast starts them.
        if (AppManager.getInstance().checkAgreementState()
                || isFromSecondarySource && (!HiDiskCommonUtil.isReleaseConfig())) {
            hasPendingLoad = true;
            registerMediaObservers();
        }
        Activity activity = getActivity();
        // A tab-host activity keeps this fragment registered between onResume and onDestroy.
        if (activity instanceof ITabHost) {
            fragmentRegistry = (ITabHost) activity;
        }
        // FileManager is told about this fragment as its recent tab, or as its mine tab when this
        // is a MineMainFragment.
        if (activity instanceof FileManager) {
            OriginalFileManager mainActivity = (FileManager) activity;
            if (hasMoreItems()) {
                if (this instanceof MineMainFragment) {
                    mainActivity.setMineFragment((MineMainFragment) this);
                }
            } else {
                mainActivity.setRecentFragment(this);
            }
        }
        // On foldables with a notch, a change straight between rotations 1 and 3 redraws the
        // background, and the rotation is stored on every event. Example: 1 to 3 redraws, 0 to 1
        // only stores.
        if (LayoutUtils.isFoldableLayout()) {
            final Activity currentActivity = AppState.getCurrentActivity();
            orientationListener = new OrientationEventListener(getActivity(),
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (NotchUtils.hasNotchInScreen(currentActivity)) {
                        int currentPosition = NotchUtils.getDisplayRotation(currentActivity);
                        if (currentPosition != getCurrentPosition(RecentMainFragment.this) &&
                                (currentPosition == 1 || currentPosition == 3) &&
                                (getCurrentPosition(RecentMainFragment.this) == 1 ||
                                        getCurrentPosition(RecentMainFragment.this) == 3)) {
                            updateBackgroundColor(currentPosition);
                        }
                        setCurrentPosition(RecentMainFragment.this, currentPosition);
                    }
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        // fileStateManager is static and so shared by all instances; onDestroy sets it back to
        // null.
        fileStateManager = new QueryFileStateManager(this);
        HiDiskCommonUtil.addAnimListener(this);
        FileLog.info("RecentMainFragment", "onCreate end");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        FileLog.info("RecentMainFragment", "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        if (actionMenuManager != null) {
            actionMenuManager.updateMenuState();
        }
        if (mUserGuideSearchEntryEnable) {
            mUserGuideSearchEntryEnable = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FileLog.info("RecentMainFragment", "onCreateView start");
        // Order matters: filter preferences, the layout, the toolbar, the search views (which call
        // initViews and need containerLayout), then the list, which queries the data.
        initFileFilterPreferences();

        mView = inflater.inflate(LayoutIds.category_main_view, container, false);

        filterLayout = (FilterClickLayout) mView.findViewById(ResourceIds.middle_real_content);
        // 标题
        initToolbarViews();
        // 搜索框
        initSearchViews();
        if (!ConfigConstants.isAgreementRequired) {
            HiDiskCommonUtil.setAgreeFlag(true);
        }

        createRecentTabUI();

        // In split mode the root takes focus and the list blocks its descendants, so key focus
        // stays on the root view rather than on rows.
        if (!isSecPickMode && LayoutUtils.splitModeEnabled) {
            mView.setFocusable(true);
            recyclerView.setFocusable(false);

            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(mView);
            ViewUtil.disableFocusHighlight(recyclerView);
        }

        delayHandler.sendEmptyMessage(4106);
        if (isFromSecondarySource) {
            recyclerView.enableOverScroll(false);
        }

        FileLog.info("RecentMainFragment", "onCreateView End");
        // Backgrounds are cleared last, once all views exist.
        clearBackground();
        return mView;
    }

    public HnDialogInterface dialog4;

    public boolean pendingMediaScan;

    @Override
    public void onDestroy() {
        // The list field is dropped right after the base class is destroyed.
        super.onDestroy();

        if (recyclerView != null) {
            recyclerView = null;
        }

        CloudSyncManager.getInstance().setPrivacyCallback(null);
        fileStateManager = null;
        HiDiskCommonUtil.getExpandAnimListeners().remove(this);
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            LocalBroadcastHelper.getInstance(context).unregisterReceiver(shareReceiver);
            if (contentObserver != null) {
                context.getContentResolver().unregisterContentObserver(contentObserver);
            }
        }

        if (mainHandler != null) {
            // mainHandler is unregistered from RecentDataDispatcher and nulled, so later code that
            // sends to it must check for null.
            RecentDataDispatcher.getInstance().unregister(mainHandler);
            mainHandler = null;
        }

        if (recentAdapter != null) {
            recentAdapter.destroy();
            recentAdapter = null;
        }
        // Registry entries are removed so the next instance gets fresh runners.
        ScanTaskRegistry.getInstance().remove(RecentMainFragment.class.getName());
        cloudIcon = null;
        ScanTaskRegistry.getInstance().remove(ScanSourceFromDbTask.class.getName());
        ScanTaskRegistry.getInstance().remove(RecentFromDbScanTask.class.getName());
        dbQueryPresenter = null;

        if (dialog4 != null) {
            dialog4.dismiss();
            dialog4 = null;
        }

        ScanTaskRegistry.getInstance().remove(UpGradeRecentTableTask.class.getName());

        albumIcon = null;
        // Must remove the same key that onResume() added, chosen the same way by hasMoreItems().
        if (fragmentRegistry != null) {
            if (hasMoreItems()) {
                fragmentRegistry.removeFragment(MineMainFragment.class.getName());
            } else {
                fragmentRegistry.removeFragment(RecentMainFragment.class.getName());
            }
        }
        if (null != delayHandler) {
            // Only 4102 is removed from delayHandler; its other messages reach a collected
            // fragment only through the weak reference.
            delayHandler.removeMessages(4102, null);
        }
        MenuModeManager.getInstance().removeHandler(this);
        // The tip view is removed from the window manager only while still attached.
        if (tipView != null && tipView.isAttachedToWindow()) {
            ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).removeView(
                    tipView);
        }
        releaseResources();
        // The orientation listener exists only on foldables, as in onCreate.
        if (LayoutUtils.isFoldableLayout()) {
            orientationListener.disable();
        }
    }

    @Override
    public void onDragScrollItem(int lastScrolledDownPosition) {
        FindViewUtils.scrollRecyclerByEdge(lastScrolledDownPosition, recyclerView);
    }

    @Override
    public void onFileServicePrivacyChoose(boolean privacySuccess) {
        if (privacySuccess) {
            // 跳到主线程处理
            new Handler(Looper.getMainLooper()).post(this::openLocalFileAction);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onHiShareBtnClick() {
        final Activity activity = getActivity();
        FileLog.info("RecentMainFragment", "onHiShareBtnClick");
        // Builds a source for the instant-share package on the main storage path, with a wildcard
        // subfolder pattern; the label falls back to recent_app_honorShare.
        String storagePath = StoragePathManager.getInstance().getMainPath();
        String pkgName = "com.hihonor.android.instantshare";
        SourceBean source = new SourceBean();
        String honorshareLabel = HiDiskCommonUtil.getAppLabel(getActivity(), pkgName);
        if (TextUtils.isEmpty(honorshareLabel)) {
            honorshareLabel = getString(StringResources.recent_app_honorShare);
        }
        String folder = storagePath + "/HONOR Share/*/";
        Resources resources = getResources();
        String name = resources == null ? honorshareLabel : HiDiskCommonUtil.getAppDisplayName(pkgName, honorshareLabel, resources);
        source.setDisplayName(name);
        source.setPkgName(pkgName);
        source.setIsInstalled(true);
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(folder);
        source.setSourceFolder(pathList);
        Intent sourceDetailIntent = new Intent();
        sourceDetailIntent.setClass(activity, UiHelper.getQuickAccessActivity(sourceDetailIntent, mFrom, secPickKey));
        sourceDetailIntent.putExtra("common_source_detail_data", source);
        startActivity(sourceDetailIntent);
        new CloudSafeIntent(activity.getIntent()).setAction("");
    }

    @Override
    public void onHoverChangeBackground(View view, boolean pointerInHover) {
        // Selected rows keep their look. Rows without a guide image take the hover foreground on
        // file_start, or the base handling when it is missing; guide rows put it on the guide
        // image unless that is selected.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (isSelected(recyclerView.getChildAdapterPosition(view))) {
            return;
        }
        View guideView = view.findViewById(ResourceIds.guide_image);
        View fileStartView = view.findViewById(ResourceIds.file_start);
        if (guideView == null) {
            if (fileStartView != null) {
                if (pointerInHover && !isSelected(recyclerView.getChildAdapterPosition(view))) {
                    fileStartView.setForeground(context.getResources().getDrawable(DrawableIds.hover_click_background));
                } else {
                    fileStartView.setForeground(null);
                }
            } else {
                super.onHoverChangeBackground(view, pointerInHover);
            }
            return;
        }
        if (guideView.isSelected()) {
            return;
        }
        setHoverForeground(pointerInHover, context, guideView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // permission check
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(getActivity())) {
            // Without storage permission the request is shown and the click is dropped.
            PermissionAuthHolder.getAuth().checkStoragePermission(getActivity());
            return;
        }
        if (category == null) {
            return;
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // In global search with state 7 the keyboard closes and the search field loses focus
        // before the base long click; the search and storage flags are reset and the event is
        // consumed.
        switch (category) {
            case GlobalSearch:
                if (FileListManager.getInstance().getState() == 7) {
                    // 全局搜索长按条目  收起输入法
                    Activity mainActivity = getActivity();
                    if (mainActivity != null) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) mainActivity
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                    mainActivity.getWindow().getDecorView()
                                            .getWindowToken(), 0);
                        }
                    }
                    ((View) mSearchViewGlobal).clearFocus();
                }
                break;
            default:
                break;
        }
        FileBrowserFragment.setIsOpenFolderFromSearch(false);
        setIsFromStorage(false);
        super.onItemLongClick(parent, view, position, id);
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // volume keys are left to the system
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return false;
        }

        // State 11 leaves multi mode on any key and consumes it; other keys are consumed only if
        // the base class moved to state 11.
        if (FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            super.onKeyEventDown(keyCode, event);
            return true;
        }
        super.onKeyEventDown(keyCode, event);
        return FileListManager.getInstance().getState() == 11;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        super.onMenuItemActionCollapse(item);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        super.onMenuItemActionExpand(item);
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Not handled while the base adapter is in multi mode and the default check passes.
        // Otherwise the base class sees the item first, home acts like back, and the cloud items
        // map to operations 6, 15, 20 and 22.
        if (mAdapter != null && mAdapter.isInMultiMode() && HiDiskCommonUtil.isDefaultCheckPassed()) {
            return false;
        }
        FileLog.info("RecentMainFragment", "onOptionsItemSelected");
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (!keybackPressed(2)) {
                getActivity().finish();
            }
        } else if (id == ResourceIds.menu_cancel_button) {
            resetMenuEnable();
        } else if (id == ResourceIds.menu_category_share_button) {
            doOperation(6);
        } else if (id == ResourceIds.menu_always_download_button) {
            doOperation(15);
        } else if (id == ResourceIds.menu_cancel_offline_button) {
            doOperation(20);
        } else if (id == ResourceIds.menu_save_as_button) {
            doOperation(22);
        } else if (id == ResourceIds.menu_cloud_open_type) {
            procOpenTypeCloudFile();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isRefreshing blocks what 101 and refreshMultiSelection while paused, and the observer
        // stops delivering media changes.
        isRefreshing = true;
        if (contentObserver != null) {
            contentObserver.clearHandler();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onRefreshRecycleProgress(int recycleIndex, int totalCount) {
        //do nothing
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        FileLog.info("RecentMainFragment", "onResume start");
        super.onResume();
        // Binds the bottom sheet on the first resume only.
        if (bottomSheetPending) {
            bottomSheetPending = false;
            bindViewToBottomSheet();
        }
        // State 6 moves forward on resume outside the secure picker.
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)
                && FileListManager.getInstance().getState() == 6) {
            FileListManager.getInstance().forwardState();
        }
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)
                && LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(getActivity());
        }

        Activity activity = getActivity();
        if (activity instanceof FileManager) {
            FileManager fileManagerActivity = (FileManager) activity;
            // A search pending in FileManager, with storage permission, restarts the recent
            // refresh once and clears the flag.
            if (fileManagerActivity.isSearchPending() && PermissionAuthHolder
                    .getAuth().hasStoragePermission(activity)) {
                if (null != recentAdapter && !recentAdapter.isRefreshing()) {
                    recentAdapter.onRefreshStart(false);
                    FileLog.info("RecentMainFragment", "Recent resume");
                    queryRecentFiles();
                }
                fileManagerActivity.setSearchState(false);
            }
        }
        refreshIfBookmarkChanged();
        if (isDefaultConfig() && mIsInMultiMode) {
            getActivity().invalidateOptionsMenu();
        }
        // Registered under the mine or recent class name, the same key onDestroy removes.
        if (fragmentRegistry != null) {
            if (hasMoreItems()) {
                fragmentRegistry.addFragment(
                        MineMainFragment.class.getName(),
                        this);
            } else {
                fragmentRegistry.addFragment(
                        RecentMainFragment.class.getName(),
                        this);
            }
        }
        // 4101 after 1.2 s registers mainHandler with the dispatcher again if it was lost.
        if (FileManagerApplication.getInstance().isSourceReady()) {
            delayHandler.sendEmptyMessageDelayed(4101, 1200L);
        }

        // An intent with action hishare.file.normal in folder mode opens the share source page.
        Intent currentIntent = getActivity().getIntent();
        if (currentIntent != null && "hishare.file.normal".equals(currentIntent.getAction()) && HiDiskCommonUtil.folderMode) {
            HiDiskCommonUtil.setSearchShown(false);
            FileLog.info("RecentMainFragment", "category onresume hishare action.");
            onHiShareBtnClick();
        }
        // Cleared before the observer gets its handler back.
        isRefreshing = false;
        if (contentObserver != null && FileManagerApplication.getInstance().isSourceReady()) {
            contentObserver.setHandler(contentHandler);
        }

        FileManagerApplication
                .getInstance().enableSource();
        AppState.getPendingRequestCode();
        int currentOrientation = NotchUtils.getDisplayRotation(getContext());
        updateBackgroundColor(currentOrientation);
        if (!LayoutUtils.splitModeEnabled && FileListManager.getInstance().getState() != 11 && hasMoreItems()) {
            if (ConfigConstants.getCurrentProgress() == ConfigConstants.getProgressComplete()
                    || ConfigConstants.getCurrentProgress() == ConfigConstants.getProgressPartial()) {
                LayoutUtils.updateNavigationState(getContext(), true);
            }
        }
        FileLog.info("RecentMainFragment", "onResume end");
        // On phones hnoffice hides, create shows on the mine tab outside multi mode, and the
        // search icon is placed again.
        if (!HiDiskCommonUtil.isTablet()) {
            categoryImageView.setVisibility(View.GONE);
            if (!mIsInMultiMode) {
                createView.setVisibility(hasMoreItems() ? View.VISIBLE : View.GONE);
            } else {
                createView.setVisibility(View.GONE);
            }
            updateSearchButtonLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a pending clean: loading state, an emptied adapter, a menu refresh in 20 s and a
        // cloud query, with queued what 32 results dropped. Otherwise only a changed shield list
        // reloads from the database.
        if (RecentItemTableManager.getInstance().isCleanPending()) {
            hasPendingLoad = true;
            mainHandler.removeMessages(32);
            RecentItemTableManager.getInstance().resetStatus();
            RecentDataDispatcher.getInstance().resetMode();
            showLoadingForSource(0);
            if (recentAdapter != null) {
                recentAdapter.clearData();
                recentAdapter.notifyDataSetChanged();
            }
            scheduleDelayedMessage();
            queryRecentFiles();
            RecentItemTableManager.getInstance().setCleanPending(false);
            RecentShieldManager.setShieldChanged(false);
        } else if (RecentShieldManager.isShieldChanged()) {
            queryRecentFromDB();
            RecentShieldManager.setShieldChanged(false);
        }
        // A pending media scan is scheduled with the 2.5 s spacing.
        if (pendingMediaScan) {
            notifyMediaScanSpecialPath();
        }
    }

    @Override
    public void onStop() {
        if (fileObserver != null) {
            fileObserver.clearChanges();
        }
        if (recentAdapter != null) {
            recentAdapter.dismissRecentPopup();
        }
        handleManualRefreshTip();
        super.onStop();
    }

    @Override
    public void onPause2() {
        super.onPause2();
        // The activity background is white on the mine tab and card-colored on the recent tab.
        HiDiskCommonUtil.showBottomTab(getActivity(), false, getSpanSize());
        if (getActivity() instanceof FileManager) {
            FileManager fileManagerActivity = (FileManager) getActivity();
            fileManagerActivity.setBackgroundColor(
                    hasMoreItems() ? ColorIds.hidisk_white : ColorIds.magic_color_bg_cardview);
        }
        if (pendingPosition == 10) {
            setResultGone();
            FileLog.info("RecentMainFragment", "toMultiMode GLOBAL_SEARCH_INDEX");
        }
    }

    public final boolean checkFileManageGuide(int position) {
        Object item = recentAdapter.getItem(position);
        // Type 20 file rows or cards open the file manage guide page, with the English query
        // outside Chinese locales; repeated taps are consumed too.
        if ((item instanceof FileCache && ((FileCache) item).getFileType() == 20)
                || (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem
                && ((RecentBaseRecyclerAdapter.GroupHeaderItem) item).getRecord().getType() == 20)) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            boolean isChineseLanguage = recentAdapter.isChineseLocale();
            toOpenRecentGuideDetail(getActivity(), isChineseLanguage ? "/fileManageGuide" : "/fileManageGuide?lang=en-us");
            return true;
        }
        return false;

    }

    public final void loadCategoryData() {
        if (hasMoreItems()) {
            recentAdapter.sortData();
        }
        UIUtil.dispatchCallbacks(mItemConsumer, this::onDataRefreshed, this::notifyAdapterChanged, this::clearCache);
    }

    @Override
    public void handleItemClick(ViewGroup parent, View view, int position) {
        // mLastClickPosition is the anchor for onCurrentItemChanged's range selection.
        itemClickListener.onItemClick(view, position, false);
        mLastClickPosition = position;
    }

    public boolean hasMoreItems() {
        // Subclasses returning true take the card-style branches found throughout this class.
        return false;
    }

    /**
     * Index of this fragment's tab in the bottom navigation, as FileManager adds them: recent 0,
     * mine 1 (MineMainFragment overrides it).
     */
    public int getSpanSize() {
        return 0;
    }

    public final void checkDataState() {
        // Unfinished load: if the manager is neither refreshing nor all-selected,
        // onFileListUpdated takes over; otherwise both flags clear and recent files refresh with
        // no pending position, or query() runs. Complete load: the base adapter redraws and recent
        // files refresh.
        FileListManager fileListManager = FileListManager.getInstance();
        if (fileListManager.getLoadProgress() != ConfigConstants.getProgressComplete()) {
            if (!fileListManager.isRefreshing() && !fileListManager.isAllSelected()) {
                onFileListUpdated(fileListManager);
            } else {
                fileListManager.setRefreshing(false);
                fileListManager.setAllSelected(false);

                if (pendingPosition == -1) {
                    refreshAdapterFiles();
                    return;
                }
                query();
            }
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
            if (pendingPosition == -1) {
                refreshAdapterFiles();
            }
        }
    }

    @Override
    public void query() {
        super.query();
        // A queued what 1 is replaced, so rapid queries leave a single one 300 ms later.
        mainHandler.removeMessages(1);
        mainHandler.sendEmptyMessageDelayed(1, 300L);
    }

    @Override
    public void queryFileComplete() {
    }

    public final void openVirtualPath(FileCache cache) {
        // Multi mode outside the pickers refuses with a toast; otherwise the storage activity
        // opens the virtual directory with this file's path.
        if (mIsInMultiMode && !HiDiskCommonUtil.isFromFilePicker(mFrom) && !HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            ToastUtil.showToastTextOnTop(getString(StringResources.folder_noedit_category_auto_bookmark));
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
            intent.putExtra("IS_VIRTUAL_PATH", true);
            intent.putExtra("VIRTUAL_PATH", cache.getFilePath());
            intent.putExtra("curr_dir", ConfigConstants.VIRTUAL_DIR);
            startActivity(intent);
        }
    }

    @Override
    public void reRegisterChangeFileListener() {
        if (mChangeFilePath != null) {
            registerChangeFileListener(mChangeFilePath);
        }
    }

    @Override
    public void refresh() {
        // Does nothing while the current activity is finishing; multi mode outside the secure
        // picker moves the state forward, and outside search a delayed refresh follows.
        if (AppState.getCurrentActivity().isFinishing()) {
            return;
        }

        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)
                && mIsInMultiMode) {
            FileListManager.getInstance().forwardState();
        }
        if (!isUnderSearch()) {
            postDelayedRefresh();
        }
    }

    @Override
    public void reloadAdapterView() {
        FileLog.info("RecentMainFragment", "reloadAdapterData");
        // Secure picker only: visible rows redraw when the adapter's selection and
        // FileSecPickManager's for secPickKey differ in size or in any file. Example: 2 in the
        // adapter and 3 in the manager redraw.
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return;
        }
        if (recyclerView != null && recentAdapter != null) {
            ArrayList<FileCache> caches = recentAdapter.getSelectedCaches();
            // 获取选择的文件数
            int selectedCount = FileSecPickManager.
                    getInstance().getSelectFileCount(secPickKey);

            if (caches != null && !caches.isEmpty()) {
                int size = caches.size();

                if (size != selectedCount) {
                    notifyVisibleItemsChanged();
                    return;
                }
                for (int i = 0; i < size; i++) {
                    FileCache cache = caches.get(i);
                    if (cache == null) {
                        continue;
                    }

                    if (!FileSecPickManager.getInstance().containFile(secPickKey, cache)) {
                        notifyVisibleItemsChanged();
                        return;
                    }
                }
            } else if (selectedCount != 0) {
                notifyVisibleItemsChanged();
            }
        }
    }

    @Override
    public void resetGrid() {
        // Only while visible to the user and attached to an activity.
        if (!getUserVisibleHint()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(activity);
        }
        SpanLayoutHelper.reset();
        if (!HiDiskBaseActivity.isSupportOrientation()) {
            return;
        }

        if (mBannerLayout != null) {
            LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
            if (bannerParams != null) {
                bannerParams.width = mCurrentMode;
            }
        }
        if (isAdded()) {
            Resources resources = getResources();
            if (resources != null) {
                updateLandscapeLayout(resources);
            }
        }

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        if (FileListManager.getInstance().getState() != 7) {
            activity.invalidateOptionsMenu();
        }
        if (recentAdapter != null) {
            recentAdapter.setScreenWidth(CommonUtil.getActivityWidth(activity));
        }
        updatePictureDimen();

        if (isGlobalSearch) {
            return;
        }

        delayHandler.removeMessages(4114);
        delayHandler.sendEmptyMessageDelayed(4114, 300L);

        if (recentAdapter != null) {
            recentAdapter.cancelTipAnimators();
        }
    }

    @Override
    public void enterMultiMode() {
        // The search banner hides unless split mode is on outside secure pick.
        if (!HiDiskCommonUtil.isSplitModeEnabled() || isSecPickMode) {
            if (null != mBannerLayout) {
                mBannerLayout.setVisibility(View.GONE);
            }
        }

        if (recyclerView != null) {
            recyclerView.setPullRefreshEnable(false);
        }

        View bottomTab = HiDiskCommonUtil.getBottomNavigationView();
        if (bottomTab != null) {
            bottomTab.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null && !HiDiskCommonUtil.isSplitModeEnabled()) {
                disableActionBarAnimation(actionBar);
                actionBar.show();
            }
        }
        // Every header icon hides; only the mine tab shows select-all.
        mIsInMultiMode = true;
        anchorImage.setVisibility(View.GONE);
        categoryImageView.setVisibility(View.GONE);
        createView.setVisibility(View.GONE);
        editImageView.setVisibility(View.GONE);
        anchorIcon.setVisibility(View.GONE);
        if (hasMoreItems()) {
            editImageView.setVisibility(View.VISIBLE);
        }
        closeImage.setVisibility(View.GONE);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.enableOverScroll(false);
        // With no pending position the adapter enters multi mode and media changes stop reaching
        // contentHandler, and the base class is skipped; with one, the base class handles the
        // rest.
        if (pendingPosition == -1) {
            if (null != recentAdapter) {
                recentAdapter.changeMultiState(mIsInMultiMode);
                recentAdapter.notifyDataSetChanged();
            }

            if (null != contentObserver) {
                contentObserver.clearHandler();
            }
            return;
        }
        super.enterMultiMode();
    }

    public final boolean isInvalidArgs(String downloadUrl, Activity activity) {
        return null == activity || null == downloadUrl;
    }

    public final synchronized void refreshItemTable() {
        FileLog.info("RecentMainFragment", "refreshItemTable");
        upGradeRecentTable();
    }

    /**
     * Observer of recent data changes
     */
    public RecentChangeObserver changeObserver;

    /**
     * Waiting loading View
     */
    public View waitingScreenView;

    /**
     * Determine whether it takes effect when the fragment is visible
     *
     * @param visible Whether it is visible
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        // Becoming visible resets the picker selection; the scrollbar stays hidden until the next
        // scroll turns it on.
        mIsVisible = visible;
        if (visible) {
            loadRecentFiles();
        }
        super.setUserVisibleHint(visible);
        if (recyclerView != null) {
            recyclerView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Setting up a display list. Not used in this method, in order to overwrite the base class
     *
     * @param adapter ListAdapter
     */
    @Override
    public void setViewAdapter(final ListAdapter adapter) {
    }

    /**
     * Set whether the view is visible or not
     *
     * @param view     View
     * @param isRemove Whether it is visible
     */
    @Override
    public void setViewVisible(View view, boolean isRemove) {
        if (view == null) {
            return;
        }
        view.setVisibility(isRemove ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shieldClick() {
        if (mIsInMultiMode) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
    }

    /**
     * Start multi-select mode
     */
    @Override
    public void startMultiActionMode(Menu menu) {
        super.startMultiActionMode(menu);
    }

    /**
     * <p>check select is allow</p>
     *
     * @param position item position
     * @return true if ignore position
     */
    @Override
    public boolean isInvalidPosition(final int position) {
        // Positions -1 and non-file rows cannot be selected.
        return position == -1 || !recentAdapter.isFileObject(position);
    }

    /**
     * Whether the guide is clicked
     *
     * @param position position
     * @return Is true if the click is guided
     */
    public final boolean handleGuideItemClick(int position) {
        // Type 21 file rows or cards open the guide web page titled recent_guide_more when online,
        // or the offline toast otherwise; the click is consumed in both cases.
        Object object = recentAdapter.getItem(position);
        boolean isPkg = object instanceof FileCache
                && ((FileCache) object).getFileType() == 21;
        boolean isPkgItem = object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem
                && ((RecentBaseRecyclerAdapter.GroupHeaderItem) object)
                .getRecord()
                .getType() == 21;
        if (isPkg || isPkgItem) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            String title = getString(StringResources.recent_guide_more);
            FileCache fileRecord = isPkg ? (FileCache) object : null;
            PackageRecord pkgRecord = isPkgItem ? ((RecentBaseRecyclerAdapter.GroupHeaderItem) object).getRecord() : null;
            Context context = getActivity();
            if (!CommonUtil.isNetworkConnected()) {
                Toast.makeText(context, context.getString(StringResources.alert_net_disconnect_new),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
            try {
                Intent intent = new Intent(context, ExternalWebViewActivity.class);
                intent.setAction("com.hihonor.android.cloud.action.SHOW_WEBVIEW");
                intent.putExtra("url", "");
                intent.putExtra("title", title);
                intent.putExtra("isEnableJs", true);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLog.error("RecentMainFragment", "ActivityNotFound");
            } catch (Exception e) {
                FileLog.error("RecentMainFragment", "toOpenRecentGuideDetail");
            }
            return true;
        }
        return false;
    }

    /**
     * all adapter refresh
     */
    public final void refreshAdapterFiles() {
        if (recentAdapter != null) {
            recentAdapter.refreshFiles();
        }
    }

    /**
     * @param position Which item is checked
     * @return selected is true
     */
    public final boolean isItemChecked2(final int position) {
        // Group cards report their record's checked state, false for a null record.
        if (null == recentAdapter) {
            return false;
        }
        Object item = recentAdapter.getItem(position);
        if (item instanceof FileCache) {
            return ((FileCache) item).isChecked();
        } else if (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            PackageRecord pkgRecord = ((RecentBaseRecyclerAdapter.GroupHeaderItem) item).getRecord();
            return pkgRecord == null ? false : pkgRecord.isChecked();
        }
        return false;
    }

    /**
     * set buttons state after edit mode enter
     *
     * @param menu OptionsMenu
     */
    @Override
    public void updateMenuState(final Menu menu) {
        if (null == menu || null == getActivity()) {
            return;
        }
        // Item-change dispatching stops here and restarts at the end, so the changes below are
        // applied as one batch.
        HiDiskCommonUtil.invokeStopDispatching(menu, "stopDispatchingItemsChanged");
        ActionBarUtils.setDynamicSplitToolbar(getActivity().getActionBar(), false);
        // Pull refresh only in state 0 outside the file picker; otherwise the header is reset and
        // pull refresh is off.
        if (recyclerView != null) {
            if (FileListManager.getInstance().getState() == 0
                    && !HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                recyclerView.setPullRefreshEnable(true);
            } else {
                recyclerView.resetHeader();
                recyclerView.setPullRefreshEnable(false);
            }
        }
        // State 2 labels paste as move with the cut icon; other states use paste with the copy
        // icon.
        if (FileListManager.getInstance().getState() == 2) {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.menu_move);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_cut);
        } else {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.paste);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_copy);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, false);
        // The recent root outside global search uses setupMultiSelectMenu; other folders use the
        // multi menu.
        if (mCurrFolder.getPath().equals(ConfigConstants.getRecentRootPath())
                && !isGlobalSearch) {
            setupMultiSelectMenu(menu);
        } else {
            updateMultiMenuState(menu);
        }
        setupCommonMenu(menu);
        HiDiskCommonUtil.setMoreVisible(false);
        if (isFromSecondarySource) {
            if (isSearchStyleEnabled) applySearchTextStyle(true);
            else applySearchTextStyle(false);
        }
        HiDiskCommonUtil.invokeStopDispatching(menu, "startDispatchingItemsChanged");
    }

    @Override
    public void updateUIAfterDoneCompleted() {
        if (getActivity() == null) {
            return;
        }
        super.updateUIAfterDoneCompleted();
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    /**
     * Finds the list item under the given point
     *
     * @param x x coordinate
     * @param y y coordinate
     * @return the item hit, position -1 if none
     */
    @Override
    public IndexedView getDefaultPageInfo(int x, int y) {
        if (recentAdapter == null) {
            return new IndexedView(-1, null);
        }
        if (recyclerView == null) {
            return new IndexedView(-1, null);
        }
        IndexedView hit = recyclerView.findTouchedChild(x, y);
        View itemView = hit.view;
        if (itemView != null) {
            HwTextView summaryView = (HwTextView) itemView.findViewById(ResourceIds.file_summary_view);
            if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
                // Only summaries tagged as having a more-text link are checked; the touch point is
                // moved into the summary's coordinates by subtracting the screen offsets. Example:
                // offset 95 in a 100-character summary misses the item.
                Object tag = summaryView.getTag(SummaryViewModel.moreTextResId);
                if (tag instanceof Boolean && (Boolean) tag) {
                    int[] summaryLocation = new int[2];
                    summaryView.getLocationOnScreen(summaryLocation);
                    int[] listLocation = new int[2];
                    recyclerView.getLocationOnScreen(listLocation);
                    int offset = summaryView.getOffsetForPosition(x - (summaryLocation[0] - listLocation[0]),
                            y - (summaryLocation[1] - listLocation[1]));
                    CharSequence text = summaryView.getText();
                    // touches on the last characters of the summary do not hit the item
                    if (offset < text.length() && offset >= text.length() - 5) {
                        return new IndexedView(-1, null);
                    }
                }
            }
        }
        return hit;
    }

    public final boolean isWaitingViewVisible() {
        return waitingScreenView != null && waitingScreenView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void viewSelectedFolder(File file) {
        if (file == null) {
            return;
        }
        cancelPendingRefresh();
        ((FileManager) getActivity()).openStorageActivity(file.getPath());
    }

    /**
     * Registers or unregisters the content handler for recent data changes
     *
     * @param enabled true to register
     */
    public void setContentObserverEnabled(boolean enabled) {
        RecentChangeObserver observer = changeObserver;
        if (observer == null) {
            return;
        }
        if (enabled) {
            if (contentHandler != null) {
                observer.register(contentHandler);
            }
        } else {
            observer.unregister();
        }
    }

    @Override
    public Object getCurrentAdapter() {
        return recentAdapter;
    }

    public final void onDataChanged(final Object scanState) {
        queryRecentFromDB();
    }

    /**
     * Notify the display item to refresh
     */
    public final void notifyVisibleItemsChanged() {
        if (recyclerView == null) {
            return;
        }
        if (recentAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only rows between the first and last visible positions are redrawn.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        for (int position = firstVisibleItem; position <= lastVisibleItem; position++) {
            recentAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void initActionBar() {
        if (getActivity() != null && getActivity().getActionBar() != null) {
            WidgetBuilder.getActionBarUtil().setStartIcon(getActivity().getActionBar(), false, null, this);
        }
        super.initActionBar();
        HiDiskCommonUtil.applyActionBarStyle(getActivity());
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        }
        ensureActionBar();
    }

    /**
     * open file after message
     *
     * @param backupPath  backupPath
     * @param originPath  originPath
     * @param renameFile  renameFile
     * @param openFileObj openFileObj
     */
    public final void openFileItem(String backupPath,
                              String originPath,
                              File renameFile,
                              FileCache openFileObj) {
        //change information
        openFileObj.setFile(renameFile);
        // A changed extension resolves the file type again from the new path; -1 from
        // judgeFileType keeps the old type.
        boolean isChanged = CommonUtil.isExtensionChanged(backupPath, originPath);
        if (isChanged) {
            String mimeType = FileTypeResolver.getMimeType(
                    renameFile.getPath(), openFileObj.isDrm());
            byte fileType = judgeFileType(FileTypeResolver.resolve(renameFile.getPath(), openFileObj.isDrm()));
            if (fileType != -1) {
                openFileObj.setFileType(fileType);
            }
        }
        openFileObj.setItemResource(0);
        // mCurrentFile and isPendingRefresh let handleSdChanged select this row again.
        mCurrentFile = openFileObj;
        mDefaultPath = backupPath;
        isPendingRefresh = true;
        recentAdapter.notifyDataSetChanged();
        // The parent folder is rescanned, multi mode ends and the state moves forward; a changed
        // extension also refreshes.
        MediaScanHelper.scanSingleFile(getActivity(), renameFile.getParent());
        cancelMultiMode();
        FileListManager.getInstance().forwardState();
        if (isChanged) {
            refresh();
        }
    }

    /**
     * dismiss popup window
     */
    public final void dismissPopupWindow() {
        popupWindow.clearListSelection();
        popupWindow.dismiss();
    }

    /**
     * Clears the current selection when not in pick mode and split mode is on
     */
    public final void dismissHintDialog() {
        if (!isSecPickMode && LayoutUtils.splitModeEnabled && selectionHelper != null) {
            selectionHelper.clearSelection();
        }
    }

    /**
     * read file and update view
     */
    public static class MainMessageHandler extends Handler {
        public WeakReference<RecentMainFragment> fragmentRef;

        /**
         * @param fragment RecentMainFragment instance
         */
        public MainMessageHandler(RecentMainFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * for reset state
         *
         * @param fragment RecentMainFragment
         */
        public final void handleFirstEnter(RecentMainFragment fragment) {
            if (fragment == null) {
                FileLog.error("RecentMainFragment", "handleFirstEnterIntoSp NULL fragment");
                return;
            }
            FileLog.debug("RecentMainFragment", "handleFirstEnterIntoSp RecentStatus: "
                    + RecentDataDispatcher.getInstance().getCurrentMode());
            // Only mode 1 from RecentDataDispatcher clears the reset flag, hides loading with
            // state 1 and refreshes the view; it returns early without a context.
            int currentMode = RecentDataDispatcher.getInstance().getCurrentMode();
            RecentDataDispatcher.getInstance();
            if (currentMode == 1) {
                RecentMainFragment.setRecentReset(fragment, false);
                if (AppManager.getInstance().getContext() == null) {
                    FileLog.error("RecentMainFragment", "handleFirstEnterIntoSp NULL");
                    return;
                }
                RecentMainFragment.showLoadingState(fragment);
                RecentMainFragment.forwardSelectedCount(fragment, 1);
            }
        }

        /**
         * Process data after successful query
         *
         * @param fragment RecentMainFragment
         * @param msg      msg
         */
        public final void handleRecentList(RecentMainFragment fragment, Message msg) {
            // msg.obj must be an ArrayList of cards; the scrollbar shows only with cards.
            if (((ArrayList<?>) msg.obj).size() > 0) {
                fragment.recyclerView.setVerticalScrollBarEnabled(true);
            } else {
                fragment.recyclerView.setVerticalScrollBarEnabled(false);
            }
            // Pull-up loading turns back on when cards or the shield guide exist.
            if (!fragment.recyclerView.isPullLoadEnable()
                    && (((ArrayList<?>) msg.obj).size() > 0 || fragment.recentAdapter.shouldShowShieldGuide())) {
                fragment.recyclerView.setPullLoadEnable(true);
            }
            // arg1 13 and 28 take the empty path; 29 merges new cards and any other code replaces
            // them.
            if (msg.arg1 == 13 || msg.arg1 == 28) {
                handleRecentEmpty(msg, fragment);
            } else {
                int refreshResult = msg.arg2;
                fragment.recentAdapter.recordCardsInfo();
                if (msg.arg1 == 29) {
                    fragment.recentAdapter.mergeNewCards((ArrayList) msg.obj);
                } else {
                    fragment.recentAdapter.clearData();
                    fragment.recentAdapter.addRecentCardList((ArrayList) msg.obj);
                }
                RecentMainFragment.invokeResetState(fragment);
                RecentMainFragment.invokeRestoreSelection(fragment);
                // The refresh animation ends with the absolute arg2 on the first load, during a
                // refresh or with nonzero arg2, except for arg1 18.
                if (RecentMainFragment.isFirstEnter(fragment)
                        || fragment.recentAdapter.isRefreshing()
                        || refreshResult != 0) {
                    if (msg.arg1 != 18) {
                        fragment.recentAdapter.onRefreshEnd(Math.abs(refreshResult));
                    }
                }
                if (RecentMainFragment.isFirstEnter(fragment)) {
                    handleFirstEnter(fragment);
                } else {
                    RecentMainFragment.forwardSelectedCount(fragment, 1);
                }
                // When no cards remain to load, the footer goes to state 3 and, on the recent tab,
                // shows its bottom view.
                if (fragment.recentAdapter.getCardListSize() == 0) {
                    ListViewFooter footer = fragment.recyclerView.getFooterView();
                    if (footer != null) {
                        footer.setState(3);
                        // show bottom view
                        if (!fragment.hasMoreItems()) {
                            footer.showBottomView();
                        }
                    }
                }
            }
        }

        /**
         * for empty view
         *
         * @param msg      msg
         * @param fragment RecentMainFragment
         */
        public final void handleRecentEmpty(Message msg, RecentMainFragment fragment) {
            // arg2 1 or arg1 28 turns preload on; only 28 sets emptyState, and other codes turn
            // preload off again. Example: arg1 13 with arg2 1 sets preload and then clears it.
            if (msg.arg2 == 1
                    || msg.arg1 == 28) {
                fragment.setPreLoad(true);
            }
            if (msg.arg1 == 28) {
                RecentMainFragment.setEmptyState(fragment, true);
            } else {
                RecentMainFragment.setEmptyState(fragment, false);
                fragment.setPreLoad(false);
            }
            fragment.recentAdapter.recordCardsInfo();
            fragment.recentAdapter.clearData();
            fragment.recentAdapter.addRecentCardList((ArrayList) msg.obj);
            fragment.recentAdapter.notifyDataSetChanged();
            if (RecentMainFragment.isFirstEnter(fragment)) {
                handleFirstEnter(fragment);
            } else {
                RecentMainFragment.forwardSelectedCount(fragment, 1);
                fragment.recentAdapter.showEmptyIfNeed();
            }
        }

        /**
         * Processing of evidence base data reports
         *
         * @param fragment RecentMainFragment
         * @param msg      msg
         */
        public final void handleRecentFiles(RecentMainFragment fragment, Message msg) {
            // Dropped while the item table is updating.
            if (RecentItemTableManager.getInstance().isUpdating()) {
                FileLog.info("RecentMainFragment", "Recent is reset, handleRecentFiles return");
                return;
            }
            // arg1 7, 18 or 29, or a first load, sets dispatcher mode 1, which handleFirstEnter
            // checks.
            if (msg.arg1 == 7
                    || msg.arg1 == 18
                    || msg.arg1 == 29
                    || RecentMainFragment.isFirstEnter(fragment)) {
                RecentDataDispatcher.getInstance().setCurrentMode(1);
            }
            if (fragment == null || fragment.recentAdapter == null) {
                return;
            }
            XRecyclerView listView = fragment.recyclerView;
            if (null == listView) {
                return;
            }
            listView.stopRefresh();
            FileLog.info("RecentMainFragment", "handleRecentFiles stopRefresh");
            // arg1 18 keeps preload on; other codes turn it off unless a refresh (isRefreshing)
            // runs.
            if (msg.arg1 == 18) {
                fragment.setPreLoad(true);
            } else if (!RecentMainFragment.isFromRefresh(fragment)) {
                fragment.setPreLoad(false);
            }
            // During selection (multi mode, no pending position, not searching) or on a secondary
            // page with selected data, the list is kept: queued what 1 goes, loading ends, and a 7
            // result with arg2 above 0 marks a refresh pending.
            if ((fragment.mIsInMultiMode && fragment.pendingPosition == -1
                    && !RecentMainFragment.isCurrentFolderSearch(fragment))
                    || (RecentMainFragment.isModeFlag(fragment) && RecentMainFragment.isSecondaryReady(fragment))) {
                msg.getTarget().removeMessages(1);
                fragment.dismissScanDialog();
                fragment.onScanFinished();
                if (fragment.recentAdapter.isRefreshing()) {
                    fragment.recentAdapter.onRefreshEnd(0);
                }
                if (msg.arg1 == 7 && msg.arg2 > 0) {
                    RecentMainFragment.setRefreshPending(fragment, true);
                    RecentItemTableManager.getInstance().setForceRefresh(true);
                }
                return;
            }

            // arg1 19 ends the refresh and reads the database again instead.
            if (msg.arg1 == 19) {
                if (fragment.recentAdapter.isRefreshing()) {
                    fragment.recentAdapter.onRefreshEnd(0);
                }
                fragment.queryRecentFromDB();
                return;
            }
            // Force refresh is set again only after a list result.
            RecentItemTableManager.getInstance().setForceRefresh(false);
            if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                FileLog.info("RecentMainFragment", "handleRecentFiles query ok");
                RecentItemTableManager.getInstance().setForceRefresh(true);
                handleRecentList(fragment, msg);
            } else {
                fragment.recyclerView.setVerticalScrollBarEnabled(false);
            }
            // The details listener is set only while the fragment is still attached.
            if (RecentMainFragment.checkFragmentAttach(fragment, fragment.getActivity(), fragment)) {
                DetailsManager.getInstance().setDetailsListener(fragment, false);
            }
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            final RecentMainFragment fragment = fragmentRef == null
                    ? null : fragmentRef.get();
            // A collected fragment clears every queued message of this handler.
            if (fragment == null) {
                FileLog.info("RecentMainFragment", "fragment in scan handler is null");
                message.getTarget().removeCallbacksAndMessages(null);
                return;
            }

            switch (message.what) {
                // 33 resets and queries only in multi mode; 32 is the scan result and drops any
                // pending 1217.
                case 33:
                    if (RecentMainFragment.isMultiModeActive(fragment)) {
                        FileLog.info("RecentMainFragment", "Recent ScanHandler --> reset from picker");
                        RecentMainFragment.setRecentReset(fragment, true);
                        fragment.queryRecentFiles();
                    }
                    break;
                case 32:
                    message.getTarget().removeMessages(1217);
                    handleRecentFiles(fragment, message);
                    break;
                case 1217:
                    // 1217 from refreshFilterState shows the collapsing toolbar and hides the list
                    // until the next result.
                    RecentMainFragment.getCollapsingToolbar(fragment).setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles menu refresh and state messages
     */
    public static class DelayedMessageHandler extends Handler {
        public WeakReference<RecentMainFragment> fragmentRef;

        public DelayedMessageHandler(RecentMainFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public final void handleScanStatus(final Message msg, final RecentMainFragment fragment) {
            // mInitialed marks the first scan status; mainHandler is registered again if
            // RecentDataDispatcher lost it, and not after onDestroy nulled it.
            if (!fragment.mInitialed) {
                fragment.mInitialed = true;
            }
            if (fragment.mainHandler == null) {
                return;
            }
            if (!RecentDataDispatcher.isRegistered(fragment.mainHandler)) {
                RecentDataDispatcher.getInstance().register(fragment.mainHandler);
            }
        }

        public final void dispatchRefresh(final Message msg, final RecentMainFragment fragment) {
            switch (msg.what) {
                case 4099:
                    invalidateMenu(msg, fragment);
                    break;
                case 4101:
                    handleScanStatus(msg, fragment);
                    break;
                // 4102 reloads from the database only outside selection states 3 and 11 and with
                // no pending position.
                case 4102:
                    if (fragment.recentAdapter != null
                            && fragment.pendingPosition == -1
                            && FileListManager.getInstance().getState() != 3
                            && FileListManager.getInstance().getState() != 11) {
                        fragment.queryRecentFromDB();
                    }
                    break;
                case 4112:
                    fragment.refreshMenu();
                    break;
                case 4113:
                    RecentMainFragment.dismissPendingPopup(fragment);
                    break;
                default:
                    FileLog.info("RecentMainFragment", "handleRefresh defalut");
            }
        }

        public final void invalidateMenu(final Message msg, final RecentMainFragment fragment) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            final RecentMainFragment fragment =
                    fragmentRef == null ? null : fragmentRef.get();
            // A collected fragment clears every queued message of this handler.
            if (fragment == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }

            dispatchRefresh(msg, fragment);
        }
    }

    public class DragSelectListener implements DragSelectCallback {

        public DragSelectListener() {
        }

        @Override
        public boolean canAutoScroll() {
            return true;
        }

        @Override
        public boolean canSelectScrollY() {
            return true;
        }

        @Override
        public void cancelDrag() {
            // Marks the drag as cancelled on the fragment.
            RecentMainFragment.cancelDragSelect(RecentMainFragment.this, true);
        }

        @Override
        public boolean isMultiSelectMode() {
            return mIsInMultiMode;
        }

        @Override
        public boolean isSelected(int position) {
            // A row counts as selected when isItemChecked2 says so.
            return RecentMainFragment.checkSelectionAllowed(RecentMainFragment.this, position);
        }

        @Override
        public void onSelectChange(View itemView, int position, int column, boolean isSelect) {
            FileLog.debug("RecentMainFragment", "onSelectChange: " + position + " - " + isSelect);
            // Skipped when the row already has the wanted state, so dragging over it again does
            // not toggle it back.
            if (RecentMainFragment.checkSelectionAllowed(RecentMainFragment.this, position) == isSelect) {
                return;
            }
            // Forwarded with fromUser false and isFromSlide true, and isSelect as slideChecked.
            RecentMainFragment.applySelectChange(RecentMainFragment.this, itemView, position, false, true, isSelect);
        }

        @Override
        public void onSelectEnd() {
            // The menu updates once when the drag ends, since slide changes skip it.
            MenuActionHandler mah =
                    MenuModeManager.getInstance().getHandler(RecentMainFragment.this);
            if (mah != null) {
                mah.updateMenuState();
            }
        }
    }

    // Members the merged pieces use and no piece declared, written from how they are used.

    /** Whether the fragment is shown to the user; kept by setUserVisibleHint. */
    public boolean mIsVisible;

    /** Set while the multi-select title stands in the action bar. */
    public boolean mIsTitleUpdated;

    /** Orientation (1 portrait, 2 landscape) when the recent search was started. */
    public int lastOrientation;

    /**
     * Main-looper handler that posts searchRunnable.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Opens the search page of the hosting FileManager. */
    public Runnable searchRunnable = () -> {
        Activity activity = getActivity();
        if (activity instanceof FileManager) {
            ((FileManager) activity).startSearchActivity(true);
        }
    };

    /** Set when the page is shown over another one, so its own backgrounds are cleared. */
    public boolean transparentBackground;

    public View titleView;

    public View listContainer;

    /** Key listener handed to the single-file viewer; none by default. */
    public DialogInterface.OnKeyListener mViewSource;

    /** Restores a data position after the adapter refreshed; none by default. */
    public java.util.function.Consumer dataPositionConsumer;

    /** The folder whose bookmarks are watched; null watches all of them. */
    public String currentPath;

    public BookmarkTracker bookmarkTracker = new BookmarkTracker();

    /** Display name of the internal storage root. */
    public String rootDisplayName;

    /** Set while item clicks are ignored. */
    public boolean isClickDisabled;

    public boolean hasSelectedData;

    public boolean isSelectionCleared;

    public boolean isSearchStyleEnabled;

    /** Set once the first scan status arrived. */
    public boolean mInitialed;

    /** Set while the user guide may open the search entry once. */
    public boolean mUserGuideSearchEntryEnable;

    /** Set by a long press that was consumed. */
    public boolean longClickHandled;

    public HnDialogInterface hnDialog;

    /** The tab host of the main activity, which the recent and mine fragments register with. */
    public ITabHost fragmentRegistry;

    /** Set when the recent data must be read again from the start. */
    public boolean isRecentReset;

    /** Set when a refresh arrived while the user was selecting, to be applied afterwards. */
    public boolean isRefreshPending;

    public static boolean setMultiMode(RecentMainFragment fragment, boolean multiMode) {
        fragment.isMultiSelect = multiMode;
        return multiMode;
    }

    public static boolean setRecentReset(RecentMainFragment fragment, boolean reset) {
        fragment.isRecentReset = reset;
        return reset;
    }

    public static boolean setRefreshPending(RecentMainFragment fragment, boolean pending) {
        fragment.isRefreshPending = pending;
        return pending;
    }

    public static boolean isMultiModeActive(RecentMainFragment fragment) {
        return fragment.mIsInMultiMode;
    }

    public static boolean isFromRefresh(RecentMainFragment fragment) {
        return fragment.isRefreshing;
    }

    public static boolean checkFragmentAttach(RecentMainFragment fragment, Activity activity, Fragment target) {
        return fragment.isFragmentValid(activity, target);
    }

    /** The fragment can update its views: it is added to this live activity. */
    public final boolean isFragmentValid(Activity activity, Fragment target) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && target != null
            && target.isAdded();
    }

    private static boolean isFromPicker(String from) {
        // True for either the file picker or the secure picker.
        return HiDiskCommonUtil.isFromFilePicker(from) || HiDiskCommonUtil.isFromFileSecPicker(from);
    }

    /** The base class's long-click handling, for the accessor used by nested classes. */
    public final boolean superOnItemLongClick(AdapterView parent, View view, int position, long id) {
        return super.onItemLongClick(parent, view, position, id);
    }

    /**
     * Runs the recent table upgrade scan; its result comes back to mainHandler. The mine tab runs
     * its own query (clearRecentDb) on its own runner instead, so it does not cancel the recent
     * tab's scan on the shared one.
     */
    public final void queryRecentData() {
        if (hasMoreItems()) {
            clearRecentDb();
            return;
        }
        FileScanner scanner = cloudIcon;
        if (scanner != null) {
            scanner.submitTask(new UpGradeRecentTableTask(mainHandler));
        }
        // The sources' scan fills FileInfoHelper's source map, from which a source's card opens its page.
        new QuickAccessPresenter(mFrom).requestSourceData();
    }

    /** The recent tab, as opposed to the mine tab that extends this fragment. */
    public final boolean isRecentPage() {
        return !hasMoreItems();
    }

    /** The mine tab shows its content on cards. */
    public final boolean isCardStyle() {
        return hasMoreItems();
    }

    /** Opened from a secondary source page rather than as a main tab. */
    public final boolean isSecondaryPage() {
        return isFromSecondarySource;
    }

    /** Set when the last recent result was empty with preloading on. */
    public boolean emptyState;

    public static boolean setEmptyState(RecentMainFragment fragment, boolean empty) {
        fragment.emptyState = empty;
        return empty;
    }

    /** The first recent result is still awaited (see dataLoaded). */
    public static boolean isFirstEnter(RecentMainFragment fragment) {
        return fragment.dataLoaded;
    }

    public static void invokeResetState(RecentMainFragment fragment) {
        fragment.resetState();
    }

    public static void invokeRestoreSelection(RecentMainFragment fragment) {
        fragment.refreshMultiSelection();
    }

    public static void forwardSelectedCount(RecentMainFragment fragment, int mode) {
        fragment.refreshView(mode);
    }

    public static void showLoadingState(RecentMainFragment fragment) {
        fragment.updateLoadingState(1, false);
    }

    /** Shows the loading view while loading; state is kept for the handlers (0 loading, 1 done). */
    public final void updateLoadingState(int state, boolean loading) {
        loadingState = state;
        RelativeLayout layout = loadingLayout;
        if (layout != null) {
            layout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public int loadingState;

    public static boolean isCurrentFolderSearch(RecentMainFragment fragment) {
        return fragment.isSearchMode;
    }

    public static View getCollapsingToolbar(RecentMainFragment fragment) {
        return fragment.toolbar;
    }

    /** Message 4113, which notifyMediaScanSpecialPath schedules: the pending media scan starts. */
    public static void dismissPendingPopup(RecentMainFragment fragment) {
        fragment.notifyMediaScanFile();
    }

    public static boolean cancelDragSelect(RecentMainFragment fragment, boolean cancelled) {
        fragment.dragCancelled = cancelled;
        return cancelled;
    }

    public static boolean checkSelectionAllowed(RecentMainFragment fragment, int position) {
        return fragment.isItemChecked2(position);
    }

    public static void applySelectChange(RecentMainFragment fragment, View itemView, int position, boolean fromUser,
        boolean isFromSlide, boolean isSelect) {
        fragment.onItemCheckChanged(itemView, position, fromUser, isFromSlide, isSelect);
    }

    /** An operation waiting to run, called off by cancelPendingOperation. */
    public PendingOperation pendingOperation;

    /** Set when an item of a card's pop menu was clicked. */
    public boolean popMenuClicked;

    public static boolean setPopMenuClicked(RecentMainFragment fragment, boolean clicked) {
        fragment.popMenuClicked = clicked;
        return clicked;
    }

    /** The bookmark menu item works on a non-empty selection. */
    public final boolean canBookmark(int checkedCount) {
        return checkedCount > 0;
    }

    /** A one-file pick returns the tapped file at once, as the base class does for secure picks. */
    public final void handleSinglePick(FileItem item) {
        if (item instanceof FileCache) {
            ArrayList<FileCache> singleList = new ArrayList<>();
            singleList.add((FileCache) item);
            saveUriListsToSend(singleList);
        }
    }


    /** The cloud download tasks (sync id, state) the list follows. */
    public static List<Pair<String, Integer>> getAdapterList(RecentMainFragment fragment) {
        return fragment.mTaskList;
    }

    /** Scrolls the list to the adapter position given, if one is given. */
    public final void scrollToView(Object position) {
        if (position instanceof Integer && recyclerView != null) {
            recyclerView.scrollToPosition((Integer) position);
        }
    }

    /** Shows a row as checked or not. */
    public final void updateItemCheckedState(View view, boolean checked) {
        if (view != null) {
            view.setActivated(checked);
        }
    }

    /** Only file rows go through the base class's long-click handling. */
    public final boolean skipLongClick(int position) {
        return recentAdapter == null || !(recentAdapter.getItem(position) instanceof FileCache);
    }
}
