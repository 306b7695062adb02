package com.hihonor.honorcloud.view.fragment.recent;
import android.app.ActionBar;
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
import model.FileInfo;

/**
 * 最近文件tab
 */
public class RecentMainFragment extends FileBrowserFragment
    implements IShareViewCallBack, SearchListener, QueryFileStateManager.FileStateListener,
    OriginalFileManager.OnFgResultListener, BottomTabListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
    CloudSyncManager.HnFileServicePrivacyCallback, ShieldButtonClickListener {
    private static final String TAG = "RecentMainFragment";

    private static final String FM_SP = "FileManager_SP";

    private static final String SHARE_TIP_IS_CLICK_KEY = "tip_isClicked";

    /**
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
            RecentMainFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.handleScanMessage(msg);
        }
    }

    /**
     * Static, so shared by every instance of this fragment.
     */
    public static QueryFileStateManager queryFileStateManager;
    public static String savedQuery;
    public HwToolbar toolbar;
    public HnDialogInterface dialog;
    public DragSelectTouchListener bottomTab;
    public FilterClickLayout filterLayout;
    public int lastCheckedNum;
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
    public HwImageView anchorImage;
    public HwImageView closeImage;
    public HwImageView createView;
    public HwImageView editImageView;
    public HwImageView anchorIcon;
    public HwImageView categoryImageView;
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
     * -1 means no position is selected.
     */
    public int currentPosition = -1;
    public Handler mainHandler = new MainMessageHandler(this);
    public Toast toast = null;
    public ContentChangeHandler contentHandler = new ContentChangeHandler(this);
    public View emptyView = null;
    public CategoryEnum category = CategoryEnum.Unknown;
    /**
     * -1 selects the home menu in inflateMenu.
     */
    public int currentSource = -1;
    public boolean dataLoaded = false;
    public boolean bottomSheetPending = true;
    public RecentTabRecyclerAdapter recentAdapter = null;
    public PXRecyclerView recyclerView = null;
    public boolean isSearchMode = false;
    public int scrollDistance = 0;
    public boolean isPullEnabled = true;
    public boolean isMultiSelectDisable = false;
    public boolean isMultiSelect = false;
    public int sortType = 1;
    public RecentTabRecyclerAdapter.RecentCallback recentCallback =
        new RecentTabRecyclerAdapter.RecentCallback() {
            @Override
            public void showEmpty() {
                updateEmptyState();
                // A list with no cards only resets the footer. Otherwise loading more is stopped.
                // Pull-to-load is disabled only when there are no cards at all.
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

            @Override
            public void showTip() {
                // Detached fragment: no toast, and the tip is not marked as clicked.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Toast.makeText(activity, StringResources.hidisk_recent_shield_tips_local, Toast.LENGTH_SHORT).show();
                // Persists that the shield tip was shown, under FM_SP / SHARE_TIP_IS_CLICK_KEY.
                SharedPreferenceUtil.putBoolean(activity, FM_SP, SHARE_TIP_IS_CLICK_KEY, true);
            }
        };
    // 我的最近页面 手动刷新下拉监听
    public XRecyclerView.IXRecyclerListener refreshListener = new XRecyclerView.IXRecyclerListener() {
        @Override
        public void onLoadMore() {
            FileLog.info(TAG, " onLoadMore ");
            try {
                // An empty card list means nothing more to page in. If the adapter holds no data
                // at all, pull-to-load is disabled. Otherwise the footer is reset so the spinner
                // does not hang.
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

        @Override
        public void onRefresh() {
            // Skips a refresh that is already running. onRefreshStart must mark the adapter as
            // refreshing before the query starts, because onScrolled reads that flag.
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
            View topView = RecentMainFragment.this.recyclerView.getChildAt(0);
            RecentMainFragment.this.recyclerView.setVerticalScrollBarEnabled(true);
            // Runs before the empty-list check, so the cloud header still collapses when the list
            // has no children.
            collapseCloudHeader(dy);
            // 子项列表为空时，return
            if (topView == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastIndex = layoutManager.findFirstVisibleItemPosition();

            // atTop becomes true only when item 0 sits flush at the top. It is cleared once the
            // first visible index moves past the last one seen.
            if (lastIndex == 0 && topView.getTop() == 0) {
                atTop = true;
            }
            if (lastIndex > lastFirstPosition && atTop) {
                atTop = false;
            }
            lastFirstPosition = lastIndex;

            // 额外处理刷新
            if (null != recentAdapter && recentAdapter.isRefreshing()) {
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
            @Override
            public void onChildViewClick(View view, View childView, int position, boolean isChecked) {
                FileLog.info(TAG, "onChildViewClick position:" + position);
                RecentBaseRecyclerAdapter adapter = recentAdapter;
                // Only checkbox taps in secondary-pick mode are handled. Other child clicks are
                // ignored.
                if (adapter != null && adapter.isFromSecPick() && childView instanceof HwCheckBox) {
                    handleSecPickCheck(view, position);
                }
            }

            @Override
            public void onItemClick(View view, int position, boolean isChecked) {
                FileLog.info(TAG, "onItemClick position:" + position);
                handleItemClick(view, position, isChecked, false, false);
            }
        };
    public RecentBaseRecyclerAdapter.OnImgPreviewClickListener previewClickListener =
        new RecentBaseRecyclerAdapter.OnImgPreviewClickListener() {
            @Override
            public void previewImg(ArrayList<FileInfo> list, String path, int position, View view,
                                   FileInfo fileInfo) {
                // The limit check applies only to limited picks and to files not yet checked. An
                // already-checked file can always be previewed.
                RecentBaseRecyclerAdapter adapter = recentAdapter;
                int checkedCount = adapter != null ? adapter.getCheckedCountInMultiMode().getCount() : 0;
                if (!HiDiskCommonUtil.isUnlimitedPick(pickMimeType)
                    && checkedCount >= maxSelectCount && !fileInfo.isChecked()) {
                    showSelectLimitToast();
                } else {
                    previewImage(path, 6, 0, 0, position, view);
                }
            }
        };
    public boolean isSpanLayout = SpanLayoutHelper.isSpanLayoutEnabled();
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
            // Order matters here: pending load, then observer registration (never for the file
            // picker), then state sync, and only after that forcing multi mode on. If no multi
            // mode was active yet, selection is reset before multi mode is switched on.
            if ("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED".equals(action)) {
                if (dataLoaded) {
                    startPendingLoad(RecentMainFragment.this);
                }
                if (!HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                    registerObserver(RecentMainFragment.this);
                }
                synchronizeState(RecentMainFragment.this);
                if (!isMultiMode(RecentMainFragment.this)) {
                    resetSelectionState(RecentMainFragment.this);
                }
                setMultiMode(RecentMainFragment.this, true);
                if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                    applyActionBar(RecentMainFragment.this, getActivity().getActionBar());
                }
            } else if ("com.hihonor.honorcloud.action.notify_recent_handle_message".equals(action)) {
                Message receiveMsg = null;
                // Reading a parcelable extra from an external intent can throw. Failures are only
                // logged and the message is skipped.
                try {
                    receiveMsg = intent.getParcelableExtra("broadcast_recent_message");
                } catch (Exception e) {
                    FileLog.error(TAG, "get receiveMsg error");
                }
                if (mainHandler != null && receiveMsg != null) {
                    Message msg = mainHandler.obtainMessage();
                    // The received Message is copied into one obtained from mainHandler, because
                    // copyFrom copies what, args, obj and data but not the target. Only the
                    // obtained message is bound to mainHandler and can be sent through it.
                    msg.copyFrom(receiveMsg);
                    mainHandler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Any message, whatever its what, triggers a full list refresh.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshRecentList();
        }
    };

    // Static accessors used by nested and anonymous classes.
    public static void dispatchScanMessage(RecentMainFragment fragment, Message message) {
        fragment.handleScanMessage(message);
    }

    public static void callRefreshRecentList(RecentMainFragment fragment) {
        fragment.refreshRecentList();
    }

    public static boolean callHandleTouch(RecentMainFragment fragment, View view, MotionEvent event) {
        return fragment.handleTouch(view, event);
    }

    public static void callUpdateToolbar(RecentMainFragment fragment) {
        fragment.updateToolbar();
    }

    public static SearchView getSearchView(RecentMainFragment fragment) {
        return fragment.searchView;
    }

    public static void callHandleItemCheck(RecentMainFragment fragment, View view, int position) {
        fragment.handleItemCheck(view, position);
    }

    /**
     * Returns the value it stored so callers can use the assignment inline.
     */
    public static boolean setNeedRefresh(RecentMainFragment fragment, boolean value) {
        fragment.needRefresh = value;
        return value;
    }

    public static boolean callHandleMenuItem(RecentMainFragment fragment, int itemId) {
        return fragment.handleMenuItem(itemId);
    }

    public static int getCurrentPosition(RecentMainFragment fragment) {
        return fragment.currentPosition;
    }

    /**
     * Returns the stored position so callers can use the assignment inline.
     */
    public static int setCurrentPosition(RecentMainFragment fragment, int position) {
        fragment.currentPosition = position;
        return position;
    }

    public static void callOnSortTypeSelected(RecentMainFragment fragment, int type) {
        fragment.onSortTypeSelected(type);
    }

    public static void callHandleItemClick(RecentMainFragment fragment, View view, int position, boolean isChecked,
                                           boolean fromLongClick, boolean fromPreview) {
        fragment.handleItemClick(view, position, isChecked, fromLongClick, fromPreview);
    }

    /**
     * Returns the value it stored so callers can use the assignment inline.
     */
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
        // The menu is cleared first so repeated calls do not stack items. The paste menu wins
        // while operation type is 1 or 2. Otherwise currentSource -1 picks the home menu.
        menu.clear();
        int homeMenu = MenuRes.category_home_menu;
        int menuRes = currentSource != -1 ? MenuRes.category_normal_magic305 : homeMenu;
        inflater.inflate(FileListManager.getInstance().getOperationType() == 2
            || FileListManager.getInstance().getOperationType() == 1 ? MenuRes.filemanager_paste_menu : menuRes, menu);
        menuHelper.bindMenu(menu);
        // The helper must be bound to the menu before it is registered and updated.
        MenuModeManager.getInstance().register(this, menuHelper);
        menuHelper.updateMenu();
    }

    /**
     * Outside split and pad mode, the current orientation is stored (1 maps to 1, anything else to
     * 2) and search starts from the next message loop pass. In split or pad mode the activity must
     * be a FileManager.
     */
    private void startRecentSearchCompatible(Activity activity) {
        if (!HiDiskCommonUtil.isSplitMode(activity) && !HiDiskCommonUtil.isPadMode(activity)) {
            if (isAdded()) {
                Resources resources = getResources();
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration == null) {
                        FileLog.error(TAG, "startRecentSearchCompatible: configuration is null");
                        return;
                    }
                    if (configuration.orientation == 1) {
                        lastOrientation = 1;
                    } else {
                        lastOrientation = 2;
                    }
                }
            }
            uiHandler.postDelayed(searchRunnable, 0L);
        } else {
            ((FileManager) activity).startSearch(true);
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
        intent.putExtra("FRAGMENT_ADD_STACK", true);
        intent.putExtra("FRAGMENT_REMOVE_STACK", false);
        intent.putExtra("FRAGMENT_MAIN_VIEW", false);
        // The intent is only delivered when the parent is a RecentMainFragmentProxy. Otherwise the
        // extras are set but nothing is started.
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
        return fragment.pickMimeType;
    }

    /**
     * Does nothing unless transparentBackground is set. Color 0 is fully transparent. Each view is
     * null-checked because any of them may not be inflated yet.
     */
    private void clearBackground() {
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
        return fragment.pickMode;
    }

    private void showPopupWindow(String[] items) {
        ListPopupAdapter popupAdapter = new ListPopupAdapter(getActivity(), items, this.popupWindow);
        HwListPopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.setAdapter(popupAdapter);
            // -2 is WRAP_CONTENT and 8388613 is Gravity.END. The horizontal offset is mirrored for
            // RTL layouts so the popup stays beside the anchor.
            this.popupWindow.setHeight(-2);
            this.popupWindow.setModal(true);
            this.popupWindow.setContentWidth(popupAdapter.getContentWidth());
            this.popupWindow.setAnchorView(anchorImage);
            this.popupWindow.setDropDownGravity(8388613);
            this.popupWindow.setHorizontalOffset(CommonUtil.isRtlLayout(getContext()) ? -55 : 55);
            this.popupWindow.setOnItemClickListener(
                (parent, view, position, id) -> onPopupItemClick(parent, view, position, id));
            this.popupWindow.setOnDismissListener(() -> onPopupDismiss());
            // A failure to show the popup is logged and not propagated.
            try {
                this.popupWindow.show();
            } catch (Exception e) {
                FileLog.error(TAG, "popWindow show error");
            }
        }
    }

    public static int getMaxSelectCount(RecentMainFragment fragment) {
        return fragment.maxSelectCount;
    }

    /**
     * Curved-side padding is applied only when it is positive. It is forced to 0 in portrait so
     * padding set in landscape does not remain.
     */
    private void fitSourceViewCurvedScreen() {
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
     * The limit is skipped for unlimited picks and when maxSelectCount is -1. For example, with
     * maxSelectCount 9 and 9 files checked, tapping an unchecked file shows the limit toast and
     * returns false. Tapping a checked file passes the check so it can be unchecked.
     */
    private boolean toggleFileChecked(View view, int position) {
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findView(view, ResourceIds.file_icon);
        Object item = recentAdapter.getItem(position);
        if (item instanceof FileInfo) {
            FileInfo fileInfo = (FileInfo) item;
            if (!recentAdapter.isFilePickFileType(fileInfo)) {
                return false;
            }
            if (!HiDiskCommonUtil.isUnlimitedPick(pickMimeType)) {
                int checkedCount = recentAdapter.getCheckedCountInMultiMode().getCount();
                int maxCount = maxSelectCount;
                if (maxCount != -1 && checkedCount >= maxCount && !fileInfo.isChecked()) {
                    showSelectLimitToast();
                    return false;
                }
            }
            // In single choice the checkbox is left untouched and the caller handles the pick.
            if (HiDiskCommonUtil.isSingleChoice(maxSelectCount)) {
                return true;
            }
            recentAdapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        return false;
    }

    public static void callPreviewImage(RecentMainFragment fragment, String path, int type, int arg1, int arg2,
                                        int position, View view) {
        fragment.previewImage(path, type, arg1, arg2, position, view);
    }

    public static void callUpdateSelectState(RecentMainFragment fragment) {
        fragment.updateSelectState();
    }

    public static void callUpdateBottomBar(RecentMainFragment fragment) {
        fragment.updateBottomBar();
    }

    public static void callUpdateListView(RecentMainFragment fragment) {
        fragment.updateListView();
    }

    public static void callReloadData(RecentMainFragment fragment) {
        fragment.reloadData();
    }

    public static boolean isInPickMode(RecentMainFragment fragment) {
        return fragment.pickMode;
    }

    private void updateMultiMenuState(Menu menu) {
        MenuActionHandler.setItemVisible(menu, ResourceIds.menu_recommend_button, false);
        MenuActionHandler.setGroupVisible(menu, ResourceIds.menu_group_normal, false);
        MenuActionHandler.setItemVisible(menu, ResourceIds.menu_clear_all_bookmark, false);
        MenuActionHandler.setItemVisible(menu, ResourceIds.menu_clear_all_recentdoc, false);
        MenuActionHandler.setGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
        MenuActionHandler.setGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuActionHandler.setItemVisible(menu, ResourceIds.menu_share_button, true);
        MenuActionHandler.setItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuActionHandler.setItemVisible(menu, ResourceIds.menu_category_share_button, false);
        // Both branches apply the base menu state. Global search adjusts its items afterwards, so
        // its settings take precedence.
        switch (category) {
            case GlobalSearch:
                super.updateMenuState(menu);
                updateGlobalSearchMenu(menu);
                break;
            default:
                super.updateMenuState(menu);
                break;
        }
    }

    public static boolean isDataLoaded(RecentMainFragment fragment) {
        return fragment.dataLoaded;
    }
}
