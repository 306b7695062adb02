package com.hihonor.honorcloud.view.fragment.recent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.activity.webview.ExternalWebViewActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.XGridLayoutManager;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import bookmark.BookmarkTracker;
import category.CategoryStateManager;
import display.DisplayConfig;
import app.select.DragSelectTouchListener;
import app.select.SelectionState;
import app.filecache.FileCache;
import app.recent2.RecentItemTableManager;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.ui.menu.MenuHelper;
import model.FileItem;
import ui.motion.GenericMotionHandler;
import observer.ObserverManager;
import operation.PendingOperation;
import app.permission.PermissionAuthHolder;
import app.cache2.RecentFileUtil;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.file2.FileScanner;
import selection.CheckedCount;
import app.scan3.StoragePathManager;
import app.appctx.SystemUtil;
import app.drive.cloud.ToastUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.UncaughtExceptionLogger;
import app.view.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Main recent fragment.
 * 最近页面主要内容
 */
public class RecentMainFragment extends FileBrowserFragment implements IShareViewCallBack,
        SearchListener, OriginalFileManager.OnFgResultListener, BottomTabListener,
        ShieldButtonClickListener,
        QueryFileStateManager.FileStateListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
        CloudSyncManager.HnFileServicePrivacyCallback {
    public DragSelectTouchListener dragSelectTouchListener;
    public View uiLayout;
    public RelativeLayout loadingLayout;
    public HwTextView loadingText;
    public FileScanner fileScanner;
    public View emptyView;
    public View refreshLayout;
    public boolean loadRequested;
    public CategoryEnum category = CategoryEnum.Unknown;
    /**
     * -1 means no pending position; a long press resets it to -1.
     */
    public int pendingPosition = -1;
    public boolean dataLoaded = false;
    public RecentTabRecyclerAdapter recentAdapter = null;
    public PXRecyclerView recyclerView = null;
    public boolean isRefreshing = false;
    public boolean lastItemChecked = false;
    public Handler delayHandler = new DelayedMessageHandler(this);
    /**
     * Any message posted here runs handleDelayedRefresh, whatever its what value.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            RecentMainFragment.handleDelayedRefresh(RecentMainFragment.this);
        }
    };

    public class RecentGenericMotionListener extends GenericMotionHandler {
        public RecentGenericMotionListener(Context context, View view, View view1, Supplier<Integer> supplier,
                SelectionState state) {
            super(context, view, view1, supplier, state);
        }
    }

    /**
     * 创建recent tab的UI
     */
    public void createRecentTabUI() {
        // Registration happens before the mView check, so the fragment is registered even when no
        // UI is built.
        ObserverManager.getInstance().register(this);
        View mView = this.mView;
        if (mView == null) {
            return;
        }
        recyclerView = (PXRecyclerView) (uiLayout = ViewUtil.findView(mView, ResourceIds.category_uiLayout))
                .findViewById(ResourceIds.category_recent_list);
        HwScrollbarView scrollbarView = (HwScrollbarView) uiLayout.findViewById(ResourceIds.scrollbar);
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        boolean wideLayout = isWideLayout(getActivity(), this);
        // The mine tab keeps child clipping and, further down, gets no list header. The recent tab
        // lets children draw outside their bounds.
        if (isMineTab()) {
            int spanCount = LayoutUtils.getMineGridSpec(getActivity(), false, wideLayout).getSpanCount();
            XGridLayoutManager manager = new XGridLayoutManager(getActivity(), spanCount);
            recyclerView.setLayoutManager(manager);
        } else {
            int spanCount = LayoutUtils.getRecentGridSpec(getActivity(), wideLayout).getSpanCount();
            XGridLayoutManager manager = new XGridLayoutManager(getActivity(), spanCount);
            recyclerView.setLayoutManager(manager);
            recyclerView.setClipChildren(false);
        }
        recyclerView.setVerticalScrollBarEnabled(false);
        if (!isMineTab()) {
            recyclerView.setupHeader(getContext(), this);
        }
        // The file adapter's root is "/storage" when ConfigConstants.isStorageRoot is set,
        // otherwise "/mnt".
        mAdapter = new FileListAdapter(this, ConfigConstants.isStorageRoot ? "/storage" : "/mnt", localDiskToast,
                getActivity());
        this.recentAdapter = createRecentAdapter();
        if (HiDiskCommonUtil.isFromSecPick(mFrom)) {
            RecentBaseRecyclerAdapter adapter = this.recentAdapter;
            if (adapter != null) {
                adapter.setIsFromSecPick(true);
            }
        }
        this.recentAdapter.setHoverListener(this);
        if (isMineTab()) {
            this.recentAdapter.setDragActionListener(this);
            this.recentAdapter.setMineMainFragment(this);
        }
        this.recentAdapter.setMineBtnListener(this);
        // Stable ids have to be switched on before the adapter is attached below. RecyclerView
        // refuses this change once the adapter has registered observers.
        this.recentAdapter.setHasStableIds(true);
        this.recentAdapter.setFragment(this);
        this.recentAdapter.setItemParamInter(this);
        SelectionState state = selectionState = new SelectionState();
        this.recentAdapter.setDataManager(state);
        this.recentAdapter.setDataPositionConsumer(dataPositionConsumer);
        RecentMainFragment fragment = this;
        this.recentAdapter.setScrollViewConsumer(object -> fragment.scrollToView(object));
        View refresh = refreshLayout = uiLayout.findViewById(ResourceIds.refresh_layout);
        this.recentAdapter.setRefreshLayout(refresh);
        recyclerView.setAdapter(this.recentAdapter);
        ViewUtil.setupListView(recyclerView);
        this.recentAdapter.setOnImgPreviewClickListener(imgPreviewClickListener);
        recyclerView.setItemAnimator(null);
        this.recentAdapter.setOnItemClickListener(itemClickListener);
        this.recentAdapter.setOnItemLongClickListener(new RecentBaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                RecentMainFragment.dispatchItemLongClick(RecentMainFragment.this, view, position);
            }
        });
        recyclerView.setXListViewListener(xRecyclerListener);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setShowHeader(!isMineTab());
        recyclerView.setOnMoveListener(new XRecyclerView.OnMoveListener() {
            @Override
            public void onMove() {
                // Header updates on move apply only to the mine tab, and only while the header is
                // in the HIDE_DETAILS state.
                if (!RecentMainFragment.this.isMineTab()) {
                    return;
                }
                CloudHeaderView view = RecentMainFragment.this.getCloudHeaderView();
                if (view == null) {
                    return;
                }
                if (view.getState() != CloudHeaderView.State.HIDE_DETAILS) {
                    return;
                }
                RecentMainFragment.this.updateCloudHeader(view);
            }

            @Override
            public void onStopRefresh() {
                // Finishing a pull-to-refresh on the mine tab starts a cloud sync; on the recent
                // tab nothing happens here.
                if (!RecentMainFragment.this.isMineTab()) {
                    return;
                }
                CloudSyncManager.getInstance().startSync(false, true);
            }
        });
        this.recentAdapter.setPopMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every pop-menu click is recorded, but only the share button starts an operation.
                RecentMainFragment.setPopMenuClicked(RecentMainFragment.this, true);
                if (view.getId() == ResourceIds.pop_menu_share) {
                    RecentMainFragment.this.doOperation(6);
                }
            }
        });
        this.recentAdapter.setRecentCallback(recentCallback);
        recyclerView.addOnScrollListener(scrollListener);
        updatePictureDimen();
        // The first creation loads data. After that, data is reloaded only when the fragment is
        // visible and either delay loading is off or a load was requested.
        if (!dataLoaded) {
            loadRecentData();
        } else if (isFragmentVisible && (!HiDiskCommonUtil.isDelayLoad() || loadRequested)) {
            reloadRecentData();
        }
        loadingText = (HwTextView) (loadingLayout = (RelativeLayout) ViewUtil.findView(mView,
                ResourceIds.source_and_recent_loading)).findViewById(ResourceIds.loading_text);
        emptyView = ViewUtil.findView(mView, ResourceIds.recent_empty);
        FileLog.i("RecentMainFragment", "createRecentTabUI start" + mFrom);
        updateLoadingState(0, true);
        if (HiDiskCommonUtil.isFromPick(mFrom)) {
            this.recentAdapter.setIsFromPick(true);
            this.recentAdapter.setPickMimeType(pickMimeType);
            this.recentAdapter.setPickNum(pickNum);
            this.recentAdapter.setPickFrom(pickFrom);
            initPickActionBar(getActivity().getActionBar());
        } else if (HiDiskCommonUtil.isFromSecPick(mFrom)) {
            this.recentAdapter.setIsFromSecPick(true);
            String[] mimeTypes = this.pickMimeTypes;
            if (mimeTypes == null) {
                this.recentAdapter.setPickMimeTypes(null);
            } else {
                this.recentAdapter.setPickMimeTypes(mimeTypes);
            }
            this.recentAdapter.setPickNum(pickNum);
            this.recentAdapter.setPickFrom(pickFrom);
            this.recentAdapter.setFromSecPickId(secPickId);
        }
        // The column count is passed as a supplier, so the motion handler reads the current value
        // each time instead of the one at creation.
        recyclerView.setOnGenericMotionListener(new RecentGenericMotionListener(getActivity(), recyclerView, null,
                () -> getColumnCount(), selectionState));
        (dragSelectTouchListener = new DragSelectTouchListener(true)).setCallback(new DragSelectListener(null));
        recyclerView.addOnItemTouchListener(dragSelectTouchListener);
    }

    public final void handleRefreshMessage(Message message) {
        int what = message.what;
        // 100 always refreshes, 101 refreshes only when no refresh is running, and every other
        // value is ignored.
        if (what != 100) {
            if (what == 101 && !isRefreshing) {
                refreshList();
            }
        } else {
            refreshList();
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
            // findViewByPosition returns null when that row is not laid out. That case and any
            // exception both make this method return null.
            try {
                view = layoutManager.findViewByPosition(1);
            } catch (Exception e) {
                FileLog.e("RecentMainFragment", "findViewByPosition(1) exception");
                view = null;
            }
        } else {
            // With an empty or single-item list, the count is only logged (0 when the adapter is
            // null).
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
    public void handleMultiLabel() {
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null) {
            ArrayList<FileCache> selectedCaches = adapter.getSelectedCaches();
            reportCloudParam();
            Intent intent = getIntent(selectedCaches);
            try {
                // The result comes back to this fragment under request code 123. A missing handler
                // activity is logged and ignored.
                startActivityForResult(intent, 123);
            } catch (ActivityNotFoundException e) {
                FileLog.e("RecentMainFragment", "handleMultiLabel error");
            }
        }
    }

    public final void openFilePreview(FileCache file) {
        // Files still uploading get no preview.
        if (file.isUpLoad()) {
            return;
        }
        Intent intent = new Intent("com.hihonor.honorcloud.action.FILE_PRE_VIEWER");
        // The explicit package limits resolution to the file manager app. A failed start is only
        // logged, including a detached fragment with no activity.
        intent.setPackage("com.hihonor.filemanager");
        intent.putExtra("fileId", file.getFileId());
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            FileLog.e("RecentMainFragment", "startActivity PreViewActivity failed");
        }
    }

    public final void notifyMediaScanFile() {
        // The timestamp is stored before the thread starts. A notifyMediaScanSpecialPath call made
        // while this scan is still running therefore already waits out the 2.5 second gap.
        RecentFileUtil.setLastMediaScanTime(SystemClock.elapsedRealtime());
        Thread thread = new Thread() {
            @Override
            public void run() {
                RecentMainFragment.runMediaScan(RecentMainFragment.this);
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
            // Each call queues another message; earlier pending ones stay queued.
            handler.sendEmptyMessageDelayed(0, 200L);
        }
    }

    public final void notifyMediaScanSpecialPath() {
        long elapsed = SystemClock.elapsedRealtime() - RecentFileUtil.getLastMediaScanTime();
        long delayMillis = 0L;
        // Keep at least 2.5 seconds between two media scans
        if (elapsed < 2500L && elapsed >= 0L) {
            // Example: a last scan 1000 ms ago gives a 1500 ms delay. A negative elapsed value
            // (stored time ahead of the clock), or one of 2500 ms or more, schedules the scan with
            // no delay.
            delayMillis = 2500L - elapsed;
        }
        FileLog.i("RecentMainFragment", "notifyMediaScanSpecialPath delayMillis:" + delayMillis);
        // The pending 4113 message is dropped first, so a burst of calls leaves only one scheduled
        // scan, timed from the latest call.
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
        // short toast is shown (duration 0 is Toast.LENGTH_SHORT).
        if (!SystemUtil.isNetworkConnected()) {
            Toast.makeText(context, context.getString(StringResources.alert_net_disconnect_new), 0).show();
            return;
        }
        TaskExecutor.getInstance().execute(new ICSimple() {
            @Override
            public void call() {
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
        String[] scanPaths = RecentFileUtil.getMediaScanPaths();
        // With no configured scan paths, storage paths are not looked up and nothing is scanned.
        if (scanPaths.length == 0) {
            FileLog.i("RecentMainFragment", "do not notifyMediaScanFile");
            return;
        }
        List<String> list = StoragePathManager.getInstance().getStoragePaths();
        String sdCardPath = StoragePathManager.getInstance().getSdCardPath();
        // When present, the SD card root is added to the list returned by getStoragePaths and
        // scanned like any other root.
        if (sdCardPath != null) {
            list.add(sdCardPath);
        }
        for (int i = 0; i < list.size(); i++) {
            String rootPath = list.get(i);
            // Empty roots are skipped. For every other root each entry is tried, and only paths
            // that exist reach the media scanner.
            if (!TextUtils.isEmpty(rootPath)) {
                for (int j = 0; j < scanPaths.length; j++) {
                    // Entries are trimmed and appended straight to the root, so each needs its own
                    // leading separator: root "/storage/emulated/0" with entry " /DCIM" gives
                    // "/storage/emulated/0/DCIM".
                    String fullPath = rootPath + scanPaths[j].trim();
                    if (new File(fullPath).exists()) {
                        MediaScanHelper.scanFile(AppManager.getInstance().getContext(), fullPath);
                    }
                }
            }
        }
    }

    public final void upGradeRecentTable() {
        // The mine tab re-queries directly, without the sync and permission checks the recent tab
        // applies.
        if (isMineTab()) {
            queryRecentData();
        } else {
            if (RecentItemTableManager.getInstance().isSyncRunning()) {
                FileLog.i("RecentMainFragment", "ITEM TABLE SYNC IS RUNNING");
                return;
            }
            if (!PermissionAuthHolder.getInstance().hasStoragePermission(getActivity())) {
                FileLog.e("RecentMainFragment", "upGradeRecentTable cancel without storagePermission");
                return;
            }
            // prepareUpgrade runs even without a fileScanner, but the flag reset and the query
            // need one.
            RecentItemTableManager.getInstance().prepareUpgrade();
            if (fileScanner != null) {
                // The load flag is cleared only when data had been loaded before.
                if (dataLoaded) {
                    RecentFileUtil.setRecentLoadFlag(0);
                }
                RecentItemTableManager.getInstance().setUpgradeState(1);
                StoragePathManager.getInstance().resetRecentQuery();
                queryRecentData();
            }
        }
    }

    public final boolean onHoverChanged(View view, MotionEvent event) {
        Context activity = getActivity();
        if (activity == null) {
            return false;
        }
        // 10: hover exit, 9: hover enter
        if (event.getAction() == 10) {
            view.setBackground(activity.getResources().getDrawable(DrawableIds.transparent_bg, null));
        } else if (event.getAction() == 9) {
            view.setBackground(activity.getResources().getDrawable(DrawableIds.hover_click_background, null));
        }
        // Returns false so the hover event is not consumed and other listeners still receive it.
        return false;
    }

    public final void updateBookmarkMenu(Menu menu) {
        // Expects recentAdapter to be set.
        CheckedCount checkedCount = recentAdapter.getCheckedCountInMultiMode();
        int menuBookmark = ResourceIds.menu_bookmark;
        MenuHelper.setItemEnabled(menu, menuBookmark, canBookmark(checkedCount.getCheckedCount()));
        boolean allFavorite;
        // Example: 3 checked and all 3 favorites shows the remove-favorite title. 3 checked with 2
        // favorites, or nothing checked, shows add-favorite.
        if (checkedCount.getCheckedCount() != 0
                && checkedCount.getCheckedCount() == checkedCount.getFavoriteCount()) {
            allFavorite = true;
        } else {
            allFavorite = false;
        }
        FileLog.i("RecentMainFragment", "show cancel fav icon:" + allFavorite);
        MenuHelper.setItemTitle(menu, menuBookmark,
                allFavorite ? StringResources.hidisk_menu_delete_favorite_new : StringResources.hidisk_menu_favorite_new);
        MenuHelper.setItemContentDescription(menu, menuBookmark, allFavorite
                ? StringResources.hidisk_menu_delete_favorite_new_btn : StringResources.hidisk_menu_favorite_new_btn);
    }

    @Override
    public IMultiChoiceAdapter getMultiChoiceAdapter() {
        return recentAdapter;
    }

    public final boolean handleItemCheck(View view, int position) {
        // Any FileCache item returns true even when the check was refused, and other item types
        // return false. lastItemChecked holds the item's state after the update.
        if (recentAdapter.getItem(position) instanceof FileCache) {
            FileItem item = (FileCache) recentAdapter.getItem(position);
            if (updateChecked(view, position)) {
                if (HiDiskCommonUtil.isSinglePick(pickNum)) {
                    handleSinglePick(item);
                } else {
                    updateSelectedCount(recentAdapter.getCheckedNumInMultiMode());
                }
            }
            lastItemChecked = item.isChecked();
            return true;
        }
        return false;
    }

    public final void updatePictureDimen() {
        if (recentAdapter != null) {
            boolean wideLayout = isWideLayout(getActivity(), this);
            // The mine tab uses the same spec as its layout manager. The recent tab sizes pictures
            // from getGridSpec with the extra-columns setting.
            int spanCount = isMineTab() ? LayoutUtils.getMineGridSpec(getActivity(), false, wideLayout).getSpanCount()
                    : LayoutUtils.getGridSpec(getActivity(), true, true, DisplayConfig.showExtraColumns, true,
                            wideLayout).getSpanCount();
            recentAdapter.calcPictureDimen(spanCount, wideLayout);
            // Rebinds every row so the new picture size is applied.
            recentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getListView() {
        return recyclerView;
    }

    @Override
    public void refreshMultiSelection() {
        // Selection is restored only while the fragment is visible and not loading, and only when
        // an adapter exists.
        if (isFragmentVisible && !isDataLoading) {
            RecentBaseRecyclerAdapter adapter = this.recentAdapter;
            if (adapter != null) {
                adapter.clearList(HiDiskCommonUtil.getClearSelection());
                this.recentAdapter.addList(HiDiskCommonUtil.getRestoreSelection());
                updateSelectedCount(this.recentAdapter.getCheckedNumInMultiMode());
                this.recentAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void refreshIfBookmarkChanged() {
        BookmarkTracker tracker = bookmarkTracker;
        // This reads as (the tracker reports a change for currentPath) or (the global bookmark
        // flag is set). The global flag is cleared after the refresh, whichever side triggered it.
        if (tracker != null && tracker.isChanged(currentPath) || BookMarkManager.isBookmarkChanged()) {
            refresh();
            BookMarkManager.setBookmarkChanged(false);
        }
    }

    public final boolean handleSecPickItemCheck(View view, int position) {
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null && adapter.getItem(position) instanceof FileCache) {
            FileItem item = (FileCache) this.recentAdapter.getItem(position);
            if (updateCheckedForSecPick(view, position)) {
                if (HiDiskCommonUtil.isSinglePick(pickNum)) {
                    handleSinglePick(item);
                } else {
                    updateSelectedCount(this.recentAdapter.getCheckedNumInMultiMode());
                }
            }
            lastItemChecked = item.isChecked();
            return true;
        }
        return false;
    }

    public int getExtraItemCount() {
        // Three extra items appear only on non-tablet layouts with extra columns shown; otherwise
        // the count is 0.
        if (!isTabletMode && DisplayConfig.showExtraColumns) {
            return 3;
        }
        return 0;
    }

    public final void handleItemLongClick(View view, int position) {
        if (isMineTab()) {
            int itemViewType = this.recentAdapter.getItemViewType(position);
            RecentBaseRecyclerAdapter adapter = this.recentAdapter;
            // On the mine tab, these view types and auto bookmarks end the long press here with
            // haptics off, before drag selection starts.
            if (itemViewType == 9 || itemViewType == 1) {
                view.setHapticFeedbackEnabled(false);
                return;
            }
            Object item = adapter.getItem(position);
            if (item instanceof FileCache && ((FileCache) item).isAutoBookmark()) {
                ToastUtil.show(getString(StringResources.folder_noedit_category_auto_bookmark));
                view.setHapticFeedbackEnabled(false);
                return;
            }
        }
        DragSelectTouchListener touchListener = dragSelectTouchListener;
        // Drag selection starts before the pick branches below, so pick and sec-pick modes get it
        // too.
        if (touchListener != null) {
            touchListener.startDragSelect(position, mIsInMultiMode);
        }
        RecentBaseRecyclerAdapter adapter = this.recentAdapter;
        if (adapter != null && adapter.isFromSecPick()) {
            itemClickListener.onItemClick(view, position, false);
            return;
        }
        if (CategoryStateManager.getInstance().getCurrentType() == 0
                && SystemUtil.VersionInfo.getVersionCode() == 274) {
            this.recentAdapter.setEditMode(true);
        }
        // On every long press that gets this far, pendingPosition and category go back to their
        // initial values, -1 and Unknown.
        pendingPosition = -1;
        int currentType = CategoryStateManager.getInstance().getCurrentType();
        category = CategoryEnum.Unknown;
        if (this.recentAdapter.isFromPick()) {
            itemClickListener.onItemClick(view, position, false);
            return;
        }
        // The flag is true only while performItemLongClick runs.
        mIsCategoryHomeRecentLongClick = true;
        if (!skipLongClick(position)) {
            performItemLongClick(this, null, view, position, -1L);
        }
        mIsCategoryHomeRecentLongClick = false;
        itemClickListener.onItemClick(view, position, true);
        // A drag payload is built only for types 11 and 0. The last argument is true only for type
        // 0.
        if (11 == currentType || currentType == 0) {
            handleLongClickDrag(recyclerView, view, false, getDragPayload(this.recentAdapter.getItem(position)),
                    currentType == 0);
        }
    }

    public final boolean updateCheckedForSecPick(View view, int position) {
        if (recentAdapter == null) {
            return false;
        }
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findView(view, ResourceIds.file_icon);
        Object item = recentAdapter.getItem(position);
        if (item instanceof FileCache) {
            FileCache file = (FileCache) item;
            // Files outside the requested types can never be checked here.
            if (!recentAdapter.isFilePickFileType(file)) {
                return false;
            }
            // Single pick returns before any checkbox change; the caller hands the item to
            // handleSinglePick.
            if (HiDiskCommonUtil.isSinglePick(pickNum)) {
                return true;
            }
            // The count comes from FileSecPickManager for this secPickId, not from the adapter's
            // own checked items.
            int selectedNum = FileSecPickManager.getInstance().getSelectedNum(secPickId);
            FileLog.i("RecentMainFragment",
                    "updateCheckedForSecPick selectedNum:" + selectedNum + ", mPickNum:" + pickNum);
            int maxNum = pickNum;
            // -1 means no limit on the number of picked files
            if (maxNum != -1 && selectedNum >= maxNum && !file.isChecked()) {
                // The limit is reached and this item is not yet selected, so the tick is undone
                // and the check refused. Example: pickNum 5 with 5 selected rejects a new item,
                // but tapping one of the 5 still goes through so it can be cleared.
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                file.setChecked(false);
                showPickLimitToast();
                return false;
            }
            recentAdapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        return false;
    }
}
