/*
 * Runs the "my files" tab as a subclass of the recent-files fragment. It builds a
 * MineRecentAdapter, switches it between list and grid display with the choice persisted through
 * HiDiskCommonUtil, and builds popup menus for creating folders, sorting, view mode and details.
 * onCreate fetches a scan task from ScanTaskRegistry, prepares the sort labels and index map, and
 * registers cloud-sync, thumbnail and local-broadcast callbacks, which onDestroy removes again.
 * Data reloads all go through clearRecentDb, which submits an UpGradeMineFileTask; broadcasts,
 * download and sync ends, and filter changes trigger it. onResume and onBottomNavItemSelected
 * reapply theme colours and menu listeners, then reconcile the adapter with the saved grid and
 * sort settings.
 */
package com.hihonor.honorcloud.view.fragment.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;

import fileutil.FileUtils2;
import app.path.PathUtils;

import app.file2.FileHelper;
import app.file2.FileScanner;
import app.filecache.FileCache;
import app.media.MediaScanHelper;
import app.file3.CommonFileHelper;
import app.samba.SambaUtil;
import app.scan.UpGradeMineFileTask;
import app.scan.ScanTaskRegistry;
import app.ui2.LayoutUtils;
import app.feature.SpanLayoutHelper;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.config.AppState;
import app.cloudfile.FileListManager;
import app.common3.SharedPreferenceUtil;
import app.common3.BackgroundExecutor;
import app.cache2.MineFileUtils;
import app.common.CommonUtil;
import app.drive.cloud.UiHelper;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import mine.MineRecentAdapter;
import broadcast.LocalBroadcastHelper;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.ThumbnailManager;
import com.hihonor.honorcloud.common.presenter.observer.SummaryViewReceiver;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.view.activity.label.LabelActivity;
import com.hihonor.honorcloud.view.activity.label.LabelButtonAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.SortGroup;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.Collectors;

public class MineMainFragment extends RecentMainFragment {

    private static final String TAG = "MineMainFragment";
    private static final String FROM_GLOBAL_COLLECTION = "isFromGlobalCollection";
    private static final String FROM_PATH_UNIFY = "isFromPathUnify";
    private static final String KEY_FROM = "key_from";
    private static final String KEY_POSITION = "currentPosition";
    private static final String KEY_OPERATE_TYPE = "operateType";
    private static final String IS_PAD_SLIDE = "isPadSlide";

    /**
     * Read once when the fragment is constructed and again in createAdapter, onResume and
     * onBottomNavItemSelected. It is flipped in prepareListLayout and must match adapter.isGrid()
     * for the thumbnail check in onThumbnailCreated to work.
     */
    public boolean gridMode = HiDiskCommonUtil.isGridModeShown();

    /**
     * Set in onCreate from the registry entry keyed by UpGradeMineFileTask's class name, and
     * removed from the registry in onDestroy. Before onCreate it is null, and clearRecentDb then
     * does nothing.
     */
    public FileScanner queryTask;

    public MineRecentAdapter adapter;

    /**
     * Last sort value this fragment saved or loaded. onBottomNavItemSelected compares it with the
     * stored value to detect a sort change made elsewhere and re-sort only then.
     */
    public int sortType2;

    /**
     * Registered in onCreate for the SWITCH_STATE_REFRESH and SWITCH_LIST_VIEW actions.
     * handleSwitchState ignores its requestCode and always reloads. handleSwitchListView toggles
     * the layout only while split mode is off.
     */
    public final SummaryViewReceiver summaryReceiver = new SummaryViewReceiver() {
        @Override
        public void handleSwitchState(int requestCode) {
            clearRecentDb();
        }

        @Override
        public void handleSwitchListView() {
            if (!LayoutUtils.splitModeEnabled) {
                prepareListLayout();
            }
        }
    };

    @Override
    public int getCurrSortPosition() {
        // Fixed key under which this tab's sort setting is read and saved. addSortOptions and
        // setSortType split it into nibble parts through HiDiskCommonUtil.
        return 7;
    }

    @Override
    public boolean hasMoreItems() {
        return true;
    }

    @Override
    public RecentTabRecyclerAdapter createAdapter() {
        // The adapter is kept in a field because the layout toggle, sorting and thumbnail refresh
        // all act on it directly.
        adapter = new MineRecentAdapter(getActivity(), this);
        // Re-reads the stored grid flag so that a newly created adapter starts in the saved mode
        // rather than in the value captured at construction.
        gridMode = HiDiskCommonUtil.isGridModeShown();
        adapter.setIsGrid(gridMode);
        return adapter;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    /**
     * 列表/网格 切换
     */
    @Override
    public void prepareListLayout() {
        super.prepareListLayout();
        // When FileListManager reports state 11, the method stops right after the superclass call.
        // gridMode, the stored preference and the adapter then all stay as they were.
        if(FileListManager.getInstance().getState() == 11) {
            return;
        }
        gridMode = !gridMode;
        // Reports the new mode: type 2 after switching to grid, type 1 after switching to list.
        ReportUtil.reportTypeSource(mReportParamManager
                .getReportParam(990360041)
                .putParam("source", 6)
                .putParam("type", gridMode ? 2 : 1));
        // Persisting the flag matters because onResume and onBottomNavItemSelected re-read it and
        // would otherwise switch the adapter back.
        HiDiskCommonUtil.setShowGrid(gridMode);
        adapter.setIsGrid(gridMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because handleLaunchIntent needs the hosting activity and its launch intent.
        handleLaunchIntent();
    }

    /**
     * Dispatches on launch extras. It acts only when key_from names the global collection or path
     * unify, and isPadSlide is false. operateType 1 opens LabelActivity at the given position, 3
     * opens the storage screen on the auto-bookmark virtual path at the root, and 2 opens the
     * storage screen at destPath. Any other value does nothing.
     */
    public final void handleLaunchIntent() {
        if(getActivity() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        if(intent == null) {
            return;
        }
        String from = intent.getStringExtra(KEY_FROM);
        final boolean fromCollection = TextUtils.equals(from, FROM_GLOBAL_COLLECTION);
        final boolean isFromMoveId = TextUtils.equals(from, FROM_PATH_UNIFY);
        int position = intent.getIntExtra(KEY_POSITION, 0);
        int operateType = intent.getIntExtra(KEY_OPERATE_TYPE, 0);
        boolean isPadSlideScreen = intent.getBooleanExtra(IS_PAD_SLIDE, false);
        if ((fromCollection || isFromMoveId) && !isPadSlideScreen) {
            if (operateType == 1) {
                // The shared selected position is set before LabelActivity starts, so the label
                // buttons begin at the same index that is passed in the extra.
                LabelButtonAdapter.setSelectedPosition(position);
                Intent labelIntent = new Intent(getActivity(), LabelActivity.class);
                labelIntent.putExtra(KEY_POSITION, position);
                labelIntent.putExtra(KEY_FROM, FROM_GLOBAL_COLLECTION);
                startActivitySafely(labelIntent, 38);
            } else if (operateType == 3) {
                Intent autoIntent = new Intent();
                // UiHelper picks the storage activity class from the intent together with mFrom
                // and secPickKey; the same call pattern is used for every storage launch in this
                // fragment.
                autoIntent.setClass(getActivity(), UiHelper.getStorageActivity(autoIntent, mFrom, secPickKey));
                autoIntent.putExtra("IS_VIRTUAL_PATH", true);
                autoIntent.putExtra("VIRTUAL_PATH", AppManager.getInstance().getContext().getString(StringResources.category_auto_bookmark));
                autoIntent.putExtra("curr_dir", ConfigConstants.ROOT_PATH);
                fillIntentExtras(autoIntent);
                startActivitySafely(autoIntent, 1);
            } else if (operateType == 2) {
                Intent pathUnifyIntent = new Intent();
                pathUnifyIntent.setClass(getActivity(), UiHelper.getStorageActivity(pathUnifyIntent, mFrom, secPickKey));
                // getStringExtra returns null when destPath is absent, and that null is passed on
                // unchanged as curr_dir.
                String path = intent.getStringExtra("destPath");
                pathUnifyIntent.putExtra("curr_dir", path);
                startActivitySafely(pathUnifyIntent, 1);
            }
        }
    }

    @Override
    public boolean isDefaultConfig() {
        return ConfigConstants.getCurrentConfig() == ConfigConstants.getDefaultConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds sortType2 from the stored sort info before any menu or navigation event compares
        // against it.
        sortType2 = (int) HiDiskCommonUtil.getAllSortInfo();
        // onDestroy removes this same registry key, so every onCreate calls getOrCreate afresh.
        queryTask = ScanTaskRegistry.getInstance()
                .getOrCreate(UpGradeMineFileTask.class.getName());
        Resources res = getRes();
        // Without resources the method returns before building the sort tables and before
        // registering any callbacks or the receiver. addSortOptions then finds the tables null and
        // adds no sort group.
        if(res == null) {
            return;
        }
        // Keys are sort modes, meaning the low bits of the stored sort key; values are menu
        // indexes into filterTypes and mSelectedPaths. Mode 1 maps to name (0), 3 to time (1), 2
        // to size (2), 0 to type (3) and 5 to labels (4), matching the values setSortType saves
        // for each menu entry.
        mIndexMap = new HashMap<>();
        mIndexMap.put(1, 0);
        mIndexMap.put(3, 1);
        mIndexMap.put(2, 2);
        mIndexMap.put(0, 3);
        mIndexMap.put(5, 4);
        filterTypes = new String[]{
                res.getString(StringResources.sort_option_name),
                res.getString(StringResources.sort_option_time),
                res.getString(StringResources.sort_option_size),
                res.getString(StringResources.sort_option_type),
                res.getString(StringResources.labels)};
        // Starts with the same five labels in menu-index order. addSortOptions passes both arrays
        // to appendSortIndicator and takes each item's text from this one.
        mSelectedPaths = new String[]{
                res.getString(StringResources.sort_option_name),
                res.getString(StringResources.sort_option_time),
                res.getString(StringResources.sort_option_size),
                res.getString(StringResources.sort_option_type),
                res.getString(StringResources.labels)};
        // These registrations, together with the receiver below, are undone one for one in
        // onDestroy.
        CloudSyncManager.getInstance().addCallback(this);
        ThumbnailManager.getInstance().registerCallback(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.filemanager.SWITCH_STATE_REFRESH");
        filter.addAction("com.hihonor.filemanager.SWITCH_LIST_VIEW");
        LocalBroadcastHelper.getInstance(getContext()).registerReceiver(summaryReceiver, filter);
    }

    @Override
    public void refreshCloudState() {
        // Returns quietly while no cloud header exists.
        final CloudHeaderView cloudState = getCloudHeaderView();
        if (cloudState == null) {
            return;
        }
        // When file sync is disabled and the header is expanded, the header is reset and no count
        // is fetched.
        if (!CloudSyncManager.getInstance().isFileSyncEnabled() &&
                cloudState.getState() == CloudHeaderView.HeaderState.SHOW_DETAILS) {
            cloudState.resetView();
            return;
        }
        if (cloudState.getState() == CloudHeaderView.HeaderState.SHOW_DETAILS) {
            // The file count is computed inside a task submitted to TaskExecutor, not inline in
            // this method. The count is then handed on through BackgroundExecutor.execute.
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    final int count = MineFileUtils.countTotalFiles();
                    BackgroundExecutor.execute(() -> onCountReady(count, cloudState));
                }

                // The fragment may be detached or its activity finishing by the time the count
                // arrives, so the header is updated only while it is still attached. For example,
                // a count of 5 is used as both the plural quantity and the format argument.
                private void onCountReady(int count, CloudHeaderView view) {
                    if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                        view.updateMessage(
                                getResources()
                                        .getQuantityString(StringRes2.hnfiles_num, count, count));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the entry ends the task sharing for this tab, so the next fragment instance
        // gets its task again through getOrCreate.
        ScanTaskRegistry.getInstance().remove(UpGradeMineFileTask.class.getName());
        CloudSyncManager.getInstance().removeCallback(this);
        ThumbnailManager.getInstance().unregisterCallback(this);
        LocalBroadcastHelper.getInstance(getContext()).unregisterReceiver(summaryReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        FileLog.info(TAG, "onResume start");
        // The cloud header is handled first, so it runs even when applyThemeAndListeners stops the
        // rest of the method.
        collapseCloudDetails();
        if (applyThemeAndListeners()) {
            return;
        }
        // Filter state comes from the myFileFilter preferences, with the configured switch type as
        // the default when none is stored.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "myFileFilter");
        if (sp == null) {
            FileLog.error(TAG, "initSP myFileFilter null");
            return;
        }
        int type = sp.getInt("switchType", FilterConfigConstants.getMyFileSwitchTypes());
        // Only switch type 1 shows the normal filter icon; every other value shows the accent
        // icon.
        boolean isNormalFilter = (type == 1);
        anchorIcon.setImageResource(isNormalFilter ? DrawableIds.hidisk_filter_normal : DrawableIds.hidisk_filter_accent);
        // Registers this fragment under its class name on every resume that passes the tab check.
        if(fragmentRegistry != null){
            fragmentRegistry.addFragment(MineMainFragment.class.getName(), this);
        }
        gridMode = HiDiskCommonUtil.isGridModeShown();
        // The adapter is reset and redrawn only when the stored grid flag differs from its current
        // mode.
        if (gridMode == adapter.isGrid()) {
            return;
        }
        adapter.setIsGrid(gridMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true to tell callers to stop, which happens when the pending request code is not 1
     * or there is no activity. Otherwise it paints the main views and the window decor with
     * magic_color_bg, sets the two buttons' backgrounds, installs their click listeners and
     * returns false. onResume, onBottomNavItemSelected and onConfigurationChanged all call it, so
     * colours are re-read from resources each time.
     */
    public final boolean applyThemeAndListeners() {
        if (AppState.getPendingRequestCode() != 1) {
            FileLog.error(TAG, "onResume curTabIndex is not mine fragment");
            return true;
        }
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error(TAG, "onResume activity is null");
            return true;
        }
        Resources resources = getResources();
        if (resources != null) {
            recentMainLayout.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            containerLayout.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            filterLayout.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            ((View) toolbar).setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            recyclerView.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            headerContainer.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            headerView.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
            categoryImageView.setBackgroundDrawable(resources.getDrawable(
                    DrawableIds.ic_exit_or_done_btn_bg2));
            anchorImage.setBackgroundDrawable(resources.getDrawable(
                    DrawableIds.ic_exit_or_done_btn_bg2));
            Window window = activity.getWindow();
            if (window != null && window.getDecorView() != null) {
                window.getDecorView().setBackgroundColor(
                        getResources().getColor(ColorIds.magic_color_bg));
            }
        }

        // Each click builds a fresh popup and a new group list holding the create, sort and
        // settings groups, in that order.
        anchorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MoreGroupBase> groups = new ArrayList<>();
                if(activity != null) {
                    popupWindow = new HwListPopupWindow(activity);
                }
                addCreateMenuGroup(groups);
                addSortOptions(groups);
                addSettingMenuGroup(groups);
                doMoreMenuOperation(groups, popupWindow, anchorImage);
            }
        });
        // This button builds the view-mode and details groups, and also anchors its popup to
        // anchorImage.
        categoryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MoreGroupBase> groups = new ArrayList<>();
                if(activity != null) {
                    popupWindow = new HwListPopupWindow(activity);
                }
                addViewModeMenu(groups);
                addDetailsMenuGroup(groups);
                doMoreMenuOperation(groups, popupWindow, anchorImage);
            }
        });
        return false;
    }
    /**
     * Runs the same tab gate as onResume, then brings sort, filter icon and grid mode in line with
     * the stored settings.
     */
    @Override
    public void onBottomNavItemSelected() {
        super.onBottomNavItemSelected();
        if (applyThemeAndListeners()) {
            return;
        }

        int savedSortType = (int) HiDiskCommonUtil.getAllSortInfo();
        // A stored sort value different from sortType2 means the sort changed since this fragment
        // last saw it, so the list is re-sorted.
        if (savedSortType != sortType2) {
            sortType2 = savedSortType;
            adapter.sortData();
            adapter.notifyDataSetChanged();
        }
        // Unlike onResume, the switch type here comes straight from FilterConfigConstants rather
        // than from the myFileFilter preferences.
        int switchType = FilterConfigConstants.getMyFileSwitchTypes();
        boolean isNormalFilter = (switchType == 1);
        anchorIcon.setImageResource(isNormalFilter ? DrawableIds.hidisk_filter_normal : DrawableIds.hidisk_filter_accent);
        // With any filter other than type 1, the data is reloaded through clearRecentDb and the
        // list redrawn.
        if (!isNormalFilter) {
            clearRecentDb();
            adapter.notifyDataSetChanged();
        }

        gridMode = HiDiskCommonUtil.isGridModeShown();
        if (gridMode == adapter.isGrid()) {
            return;
        }
        adapter.setIsGrid(gridMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleResId() {
        return StringResources.my_file;
    }

    @Override
    public int getGridTextViewMaxWidth() {
        // Split mode feeds the span calculation, so the same view width can give a different
        // column count.
        boolean isSplit = isSplitMode(getActivity(), this);
        int spanCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isSplit).getSpanCount();
        // Width per grid column is the recycler width minus two 24dp side margins and a 16dp gap
        // between each pair of columns, divided by the span count with integer division. For
        // example, at 3x density with a width of 1080 and 4 spans: (1080 - 72 - 72 - 3 * 48) / 4 =
        // 198.
        return (recyclerView.getWidth() - getResources().getDimensionPixelSize(DimenResourceIds.cs_24_dp)
                - getResources().getDimensionPixelSize(DimenResourceIds.cs_24_dp)
                - (spanCount - 1) * getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)) / spanCount;
    }

    @Override
    public int getListTextViewMaxWidth() {
        // List text width is the recycler width minus a fixed sum of dimensions: four cs_12_dp
        // margins, the icon width, the XL vertical margin, the 12dp svg size and dp_14.
        return recyclerView.getWidth() - getResources().getDimensionPixelSize(DimenResourceIds.cs_12_dp) - getResources().getDimensionPixelSize(DimenResourceIds.cs_12_dp)
                - getResources().getDimensionPixelSize(DimenResourceIds.rectification_archive_icon_img_width) - getResources().getDimensionPixelSize(DimenResourceIds.cs_12_dp)
                - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalXL) - getResources().getDimensionPixelSize(DimenResourceIds.svg_12dp_size)
                - getResources().getDimensionPixelSize(DimenResourceIds.dp_14) - getResources().getDimensionPixelSize(DimenResourceIds.cs_12_dp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies colours and listeners after a configuration change; the stop flag it returns
        // is not needed here.
        applyThemeAndListeners();
    }

    private void refreshThumbnail(Bundle bundle) {
        // Only result code 0 leads to a refresh; any other code leaves the list untouched.
        int sucCode = bundle.getInt("result");
        if (sucCode == 0) {
            FileLog.info(TAG, "onThumbnailCreated suc");
            String realPath = bundle.getString("realPath");
            if (TextUtils.isEmpty(realPath)) {
                return;
            }
            if (adapter == null) {
                return;
            }
            int count = adapter.getItemCount();
            // Scans every adapter position and notifies each FileCache item whose path equals
            // realPath, so several matching rows are all redrawn. The cost grows with the item
            // count.
            for (int i = 0; i < count; i++) {
                Object item = adapter.getItem(i);
                if (item == null || !(item instanceof FileCache)) {
                    continue;
                }
                if (TextUtils.equals(realPath, ((FileCache) item).getFilePath())) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onThumbnailCreated(Bundle bundle) {
        boolean isSplit = isSplitMode(getActivity(), this);
        // Thumbnails are refreshed only in grid mode or split mode; plain list mode skips the
        // refresh.
        if (!gridMode && !isSplit) {
            return;
        }
        BackgroundExecutor.execute(() -> refreshThumbnail(bundle));
    }

    @Override
    public void cancelSelected() {
        cancelMultiMode();
        // After leaving multi-select, FileListManager's state is set back to 0.
        FileListManager.getInstance().updateCurrState(0);
    }

    @Override
    public void cancelMultiMode() {
        super.cancelMultiMode();
    }

    @Override
    public void clearRecentDb() {
        // Despite the method name, this submits a new UpGradeMineFileTask bound to mainHandler on
        // the shared scan task. Download end, sync end, the switch-state broadcast and filter
        // changes all use it to reload.
        if(queryTask != null){
            FileLog.info(TAG,  "queryRecentUpdate");
            queryTask.submitTask(new UpGradeMineFileTask(mainHandler));
        }
    }

    @Override
    public void clickBookmark() {
        Intent intentFile = new Intent();
        intentFile.setClass(getActivity(), UiHelper.getFileListActivity(intentFile, mFrom, secPickKey));
        // Opens the file list screen for the bookmark category and reports source 2.
        intentFile.putExtra("category", CategoryEnum.Bookmark);
        fillIntentExtras(intentFile);
        startActivity(intentFile);
        ReportUtil.reportSourceOnly(2);
    }

    @Override
    public void clickLabel() {
        mReportParamManager.getReportParam(990360041)
                .putParam("source", 8);//标签
        // The label screen always opens at position 0 from this entry, unlike the launch-intent
        // path, which passes its own position.
        LabelButtonAdapter.setSelectedPosition(0);
        Intent intentLabel = new Intent(getActivity(), LabelActivity.class);
        startActivitySafely(intentLabel, 38);
        ReportUtil.reportSourceOnly(1);
    }

    @Override
    public void clickCreate() {
        showNewFolderDialog();
    }

    public final void addSortOptions(ArrayList<MoreGroupBase> groups) {
        if (mIndexMap == null || mSelectedPaths == null || filterTypes == null) {
            return;
        }
        // The stored sort key is translated into a menu index through mIndexMap. For example,
        // stored low bits 2 give index 2, so the size entry is the checked one.
        HiDiskCommonUtil.appendSortIndicator(filterTypes, mSelectedPaths, getCurrSortPosition(), getResources());
        ArrayList<MoreItem> items = new ArrayList<>();
        final int sortMode = HiDiskCommonUtil.getNibbleLowBits(getCurrSortPosition());
        int currentSort = mIndexMap.get(sortMode);
        // HashMap iteration order does not follow the menu order, so the items are sorted by index
        // afterwards to display as name, time, size, type, labels.
        mIndexMap.forEach((type, index) -> addSortOption(items, currentSort, type, index));
        ArrayList<MoreItem> sortedItems = (ArrayList<MoreItem>) items.stream().sorted(
                Comparator.comparingInt(MoreItem::getIndex)).collect(Collectors.toCollection(
                ArrayList::new));
        groups.add(new SortGroup(sortedItems, this::onSortOptionSelected));
    }

    private void addSortOption(ArrayList<MoreItem> sortOptions, int currentSort, Integer type, Integer index) {
        // Indexes outside mSelectedPaths are skipped. Each item also carries the map size (5) as
        // the group's total count.
        if (index < 0 || index >= mSelectedPaths.length) {
            return;
        }
        sortOptions.add(new MoreItem(index, mIndexMap.size(),
                mSelectedPaths[index], (index == currentSort),
                MoreGroupInter.GroupType.TYPE_SORT));
    }

    private void onSortOptionSelected(MoreItem item) {
        // The item's menu index, 0 to 4, is what setSortType expects.
        setSortType(item.getIndex());
    }

    @Override
    public void showNewFolderDialog() {
        // New folders are always created under ConfigConstants.ROOT_PATH, whatever folder is
        // shown.
        File currentDir = new File(ConfigConstants.ROOT_PATH);
        String name = getString(StringResources.new_folder_name);
        File folder = FileUtils2.toFile(
                PathUtils.getPathString(new File(ConfigConstants.ROOT_PATH)) + File.separator + name);

        String parentDirPath = PathUtils.getPathString(currentDir);
        InputDialog dialog = new InputDialog(getContext(), 1);
        // The dialog is prefilled with the default new-folder name taken from the built file's
        // last path segment.
        dialog.applyText(folder.getName(), false, false);
        dialog.setTitle2(getString(StringResources.menu_new_folder));
        dialog.setPositiveButton(getString(StringResources.conform),
                (dialogInterface, which) -> onCreateFolderConfirm(dialog, parentDirPath, dialogInterface, which));
        dialog.setNegativeButton(getString(StringResources.cancel), (dialogInterface, which) -> closeDialog(dialog, dialogInterface, which));
        dialog.show();
        // The report is sent when the dialog opens, before the user confirms or cancels.
        HiDiskCommonUtil.reportSourceEvent(1);
    }

    private void onCreateFolderConfirm(InputDialog dialog, String parentDirPath, DialogInterface dialogInterface, int which) {
        String name = dialog.getText();
        // Empty input is ignored and the dialog stays open, but the report at the end is still
        // sent.
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            // Confirm is disabled while the name is checked. It is re-enabled only on the success
            // path; on failure setShowingOnClick(true) is set instead.
            dialog.setConfirmEnabled(false);
            if (validateFolderName(parentDirPath, name, getActivity(), dialog)) {
                dialog.setConfirmEnabled(true);
                createFolder(parentDirPath, name);
                dialog.dismiss();
                // After a successful create a cloud sync is started. In split mode the storage
                // screen is also opened at the new folder.
                CloudSyncManager.getInstance().cloudSync2(false, true);
                if (LayoutUtils.splitModeEnabled) {
                    File folder = FileUtils2.toFile(parentDirPath + File.separator + name);
                    final Intent intent = new Intent();
                    intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                    String newDir = folder.getPath();
                    intent.putExtra("curr_dir", newDir);
                    fillIntentExtras(intent);
                    startActivitySafely(intent, 1);
                }
            } else {
                dialog.setShowingOnClick(true);
            }
        }
        // The operation report goes out on every confirm click with one selected item and operate
        // code 21, whether or not a folder was created.
        ReportUtil.reportOperateFileSource(
                mReportParamManager.getReportParam(990360024)
                        .putParam("source", 12)
                        .putParam("selectednum", 1)
                        .putParam("operate", 21));
    }

    private static void closeDialog(InputDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false:
     * empty name or path, too long, invalid characters, emoji under /Netdisk, then an existing
     * entry with that name. A null context returns false without any message. Success clears the
     * error with showError(null).
     */
    public boolean validateFolderName(String currentPath, String name,
                                      Context context, InputDialog dialog) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(currentPath)) {
            dialog.showError(context.getResources().getString(StringResources.input_nothing));
            return false;
        }

        name = name.trim();

        if (CommonFileHelper.isNameTooLong(name)) {
            dialog.showError(context.getResources().getString(StringResources.max_reached_length));
            return false;
        }
        if (!FileHelper.isValidFileName(name)) {
            dialog.showError(context.getResources().getString(StringResources.input_invalid));
            return false;
        }
        if (currentPath.startsWith("/Netdisk") && CommonFileHelper.containsEmojiChar(name)) {
            dialog.showError(
                    context.getResources().getString(StringResources.filename_contains_illegal_characters));
            return false;
        }
        // The existence check is skipped for samba paths and is done with java.io.File otherwise.
        if (!SambaUtil.isSambaPath(currentPath) && new File(
                currentPath + File.separator + name).exists()) {
            dialog.showError(context.getResources().getString(StringResources.dest_same_dir));
            return false;
        }
        dialog.showError(null);
        return true;
    }

    public void createFolder(String currentPath, String name) {
        File folder = FileUtils2.toFile(currentPath + File.separator + name);
        try {
            // On success the parent directory is passed to the media scanner and file focus is
            // cleared. A false result shows the failure toast, and NoSpaceException shows a long
            // no-space toast; both toasts appear only while localDiskToast exists.
            if (FileHelper.mkdirsChecked(folder)) {
                MediaScanHelper.scanPath(getContext(), folder.getParent());
                clearFileFocus();
            } else if (localDiskToast != null) {
                localDiskToast
                        .showResToast(StringResources.create_folder_failed, Toast.LENGTH_SHORT);
            }
        } catch (NoSpaceException e) {
            if (localDiskToast != null) {
                localDiskToast.showResToast(StringResources.hint_no_enough_space, Toast.LENGTH_LONG);
            }
        }
    }

    // inputSortType is the menu index: 0 name, 1 time, 2 size, 3 type, 4 label
    public final void setSortType(int inputSortType) {
        int sortKey = getCurrSortPosition();
        // The stored key splits into a type nibble and a mode in its low bits. sortType2 starts as
        // the current nibble.
        int currentType = HiDiskCommonUtil.getNibble(sortKey);
        int sortMode = HiDiskCommonUtil.getNibbleLowBits(sortKey);
        sortType2 = currentType;
        // reportType is the value sent in the report, always the menu index plus one. Any input
        // outside 0..4 leaves it 0 and saves the current nibble unchanged.
        int reportType = 0;
        if (inputSortType == 0) {
            reportType = 1;
            // Name sorting yields 1 only when the current mode is already 1 and hasTypeFlag8
            // holds; otherwise it yields 9. For example, switching from time sorting gives 9. The
            // spoken hint is the name-descending text for 1 and the ascending text otherwise.
            sortType2 = (sortMode  == 1 && HiDiskCommonUtil.hasTypeFlag8(sortKey)) ? 1 : 9;
            if (sortType2 == 1) {
                CommonUtil.announceForAccessibility(
                        getString(StringResources.talkback_name_desc));
            } else {
                CommonUtil.announceForAccessibility(getString(StringResources.talkback_name_asc));
            }
        } else if (inputSortType == 1) {
            reportType = 2;
            // Time and size leave the choice of new value to getNewSortInfo, given the current
            // mode and the target mode 3 or 2. The descending hint is spoken when the result
            // equals that target.
            sortType2 = getNewSortInfo(sortMode, 3, sortKey);
            if (sortType2 == 3) {
                CommonUtil.announceForAccessibility(
                        getString(StringResources.talkback_time_desc));
            } else {
                CommonUtil.announceForAccessibility(getString(StringResources.talkback_time_asc));
            }
        } else if (inputSortType == 2) {
            reportType = 3;
            sortType2 = getNewSortInfo(sortMode, 2, sortKey);
            if (sortType2 == 2) {
                CommonUtil.announceForAccessibility(
                        getString(StringResources.talkback_size_desc));
            } else {
                CommonUtil.announceForAccessibility(getString(StringResources.talkback_size_asc));
            }
        }  else if (inputSortType == 3) {
            reportType = 4;
            // Type sorting always saves 8 and, like label sorting, speaks no hint.
            sortType2 = 8;
        } else if (inputSortType == 4) {
            reportType = 5;
            sortType2 = getNewSortInfo(sortMode, 5, sortKey);
        }
        ReportUtil.reportFileTypeSource(
                mReportParamManager.getReportParam(990360042)
                        .putParam("type", reportType));
        // Saves the new value under the same key, then re-sorts and redraws;
        // onBottomNavItemSelected later reads this saved value back.
        HiDiskCommonUtil.saveSortInfo(sortKey, sortType2);
        adapter.sortData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownLoadProgress(Bundle bundle) {
        onDownloadProgress(bundle);
    }

    /**
     * The download end's successful file ids and result code (1 for success); null without a
     * result bundle.
     */
    private Pair<int[], Integer> parseDownloadResult(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return new Pair<>(bundle.getIntArray("downloadSuccessIds"), bundle.getInt("result"));
    }

    @Override
    public void onDownLoadEnd(Bundle bundle) {
        Pair result = parseDownloadResult(bundle);
        if (result == null) {
            return;
        }
        // A bundle with no result reads as 0, so only an explicit 1 runs handleDownloadResult. The
        // reload below still runs for any non-null bundle.
        int ret = (Integer) result.second;
        if(ret == 1){
            handleDownloadResult(bundle);
        }
        clearRecentDb();
    }

    @Override
    public void onSyncProgress(Bundle bundle) {
        final CloudHeaderView cloudHeader = getCloudHeaderView();
        if (cloudHeader == null) {
            return;
        }
        // Progress is shown only while the cloud header is expanded.
        if (cloudHeader.getState() != CloudHeaderView.HeaderState.SHOW_DETAILS) {
            return;
        }
        int result = bundle.getInt("result");
        int count = bundle.getInt("count");
        Resources res = getContext().getResources();
        String info;
        // Result 1 with a non-zero count shows the plural uploading text; for example, count 3
        // formats with 3. Result 1 with a zero count, or any other result, shows the
        // metadata-update text.
        if (result == 1) {
            if (count != 0) {
                info = res.getQuantityString(
                        StringRes2.message_uploading, count, count);
            } else {
                info = res.getString(StringResources.message_update_metadata);
            }
        } else {
            info = res.getString(StringResources.message_update_metadata);
        }
        // Unlike refreshCloudState, the total is counted directly in this callback before the
        // header is updated.
        int total = MineFileUtils.countTotalFiles();
        cloudHeader.setInfo(res.getQuantityString(StringRes2.hnfiles_num, total, total),
                info, "", 1);
    }

    @Override
    public void onSyncEnd(Bundle bundle) {
        updateSyncState(bundle);
        // The sync state is updated first, then the list is reloaded.
        clearRecentDb();
    }

    public final void collapseCloudDetails() {
        CloudHeaderView headerView = getCloudHeaderView();
        if (headerView == null) return;
        CloudHeaderView.HeaderState currentState = headerView.getState();
        // Only an expanded header is passed to refreshCloudHeader; every other state is left as it
        // is.
        if (currentState == CloudHeaderView.HeaderState.SHOW_DETAILS) {
            refreshCloudHeader(headerView);
        }
    }
}
