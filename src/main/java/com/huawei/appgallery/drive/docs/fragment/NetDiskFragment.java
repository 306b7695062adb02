/*
 * Shows one cloud-disk folder as a list or a grid, with a path pane, a bar for sorting and
 * switching views, a floating create button and a transfer menu item. onCreate registers a local
 * broadcast receiver; onCreateView reads the launch intent, sets up the action bar, finds the
 * views, builds the path pane and the sort bar, then creates the adapter and picks list or grid
 * mode. Loading always runs through hideLoading, which fetches the root or the folder in
 * currentFolderId; navigation, refresh and sort changes change the folder stack or the sort
 * setting and then call it. Shared FileListCache state decides the mode: 0 is normal, while 11, 1
 * and 2 are selection states that hide the sort bar and change the title and back handling.
 * onDestroy sets that state back to 0 and unregisters the receiver.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.dalnetia.DalneTiaFragment;

import app.appctx.AppContextHolder;
import app.appctx.EmuiVersion;
import app.cloud.util.ActionBarExUtils;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.ViewUtils;
import app.directory.DirectoryAdapter;
import app.docs.core.UploadManager;
import app.filebrowser.FileListCache;
import app.filebrowser.IntTriplet;
import app.logging.DocsLogger;
import app.scanner.ThumbnailLoader;
import app.ui3.PathPaneView;

import com.huawei.appgallery.drive.docs.interfaces.IBackPressedListener;
import com.huawei.appgallery.drive.docs.interfaces.MenuMoreListener;
import com.huawei.appgallery.drive.docs.receiver.MyNetDiskListReceiver;
import com.huawei.appgallery.drive.docs.ui.DocsFloatingActionButton;
import com.huawei.appgallery.drive.docs.ui.DownAndUpActivity;
import com.huawei.appgallery.drive.docs.ui.SearchActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.widget.PullToRefreshLayout;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

import device.DeviceInfo;
import broadcast.LocalBroadcastHelper;
import gridlayout.GridLayoutHelper;
import app.cloudfile.FileModel;
import app.selection.SelectionTracker;
import report.EventReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This fragment is for CLOUD download and selected function
 */
public class NetDiskFragment extends DalneTiaFragment implements MenuMoreListener, IBackPressedListener {
    /**
     * Log tag used for every DocsLogger call in this fragment.
     */
    private static final String FRAGMENT_TAG = "NetDiskFragment";

    /**
     * rootView
     */
    public View rootView;

    /** The list's loading indicator; while it shows, a denied storage permission reloads nothing. */
    public ProgressBar progress;

    //Data receiver
    public BroadcastReceiver fileListReceiver;

    // Navigation pane view
    public View navigationPaneView;

    // Operation bar views
    public View operateLayout;
    /**
     * Sort bar widgets, all looked up in initOperateViews; they stay null if the layout has no
     * operate bar.
     */
    public View sortLayout;
    public TextView sortTextView;
    public ImageView leftIcon;
    public ImageView viewTypeSwitchIcon;
    /**
     * Built once in initOperateViews; onDestroy dismisses it and sets it to null.
     */
    public AlertDialog sortDialog;

    // Transfer button
    public MenuItem menuItem;
    /**
     * Transfer count badge; it is set only when the version-level check fails, and
     * onItemCountChanged does nothing while it is null.
     */
    public TextView fileNumView;

    /**
     * Id of the folder opened through launch code 5023; navigateBack compares each popped id
     * against it to know when the user is back at that folder.
     */
    public String fileId;

    /**
     * Handed to PathPaneView, so every click on a path entry arrives at onNavigationItemClick with
     * the entry's position as its view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            onNavigationItemClick(view);
        }
    };

    /**
     * Required by MenuMoreListener; nothing happens here.
     */
    @Override
    public void onClickMenuMore() {
        // Not implemented
    }

    @Override
    public void onClickBack() {
        // Not implemented
    }

    /**
     * Wired to the left icon of the sort bar; it opens the create-folder dialog.
     */
    public void backToParent() {
        showCreateFolderDialog();
    }

    /**
     * Switches to grid mode when the user toggles the view. Unlike initGridViews, it enables
     * pull-to-refresh and shows the grid scrollbar while hiding the list scrollbar.
     */
    public void showGridLayout() {
        fileListView.setVisibility(View.GONE);
        fileGridView.setVisibility(View.VISIBLE);

        pullRefreshLayout.setVisibility(View.VISIBLE);
        listScrollbar.setVisibility(View.GONE);
        gridScrollbar.setVisibility(View.VISIBLE);
        // Columns and spacing are recomputed before the adapter is attached, so the first layout
        // pass already uses the current screen width.
        resetGridViewLayout(fileGridView);
        pullRefreshLayout.setOnRefreshListener(new RefreshListener());
        pullRefreshLayout.setPullRefreshEnable(true);
        fileGridView.setAdapter(fileListAdapter);
        fileGridView.setOnItemLongClickListener(this);
        fileGridView.setOnItemClickListener(this);
        fileGridView.setOnItemLongClickListener(this);
        setupGridScrollListener();
    }

    /**
     * Click on navigation item click logic.
     *
     * @param view view
     */
    public void onNavigationItemClick(View view) {
        // The view id is the entry's depth; an id equal to the item count is treated as the folder
        // already shown, so nothing reloads.
        int index = view.getId();
        if (pathNavigator == null || index == pathNavigator.getItemCount()) {
            return;
        }
        // Any pull-to-refresh still running in either view is closed before the folder changes, so
        // the spinner does not stay on.
        if (fileListView != null) {
            fileListView.stopRefresh();
        }
        if (pullRefreshLayout != null) {
            pullRefreshLayout.refreshComplete();
        }
        // Leaves state 11 first, so the new folder opens in normal mode.
        checkCameraPermissionAndTakePhoto();
        pathNavigator.popPathTo(index);
        // Pops from the top down to index, and currentFolderId ends up as the entry at that
        // position. Example: stack [r, a, b] and index 1 pops b and then a, leaving
        // currentFolderId = a and stack [r]. If index is not less than the size, nothing is
        // popped.
        for (int i = folderPathStack.size() - 1; i >= index; i--) {
            currentFolderId = folderPathStack.pop();
        }
        // An empty stack means the root is shown, so hideLoading fetches the root listing.
        if (folderPathStack.empty()) {
            isRootFolder = true;
        }
        // hideLoading does the actual reload of the folder chosen above.
        startSelectedFileThread();
        hideLoading();
    }


    /**
     * Relayout the grid view.
     *
     * @param gridView view
     */
    public void resetGridViewLayout(GridView gridView) {
        // Without an activity the grid spec cannot be computed, so the grid keeps its old layout.
        Activity activity = getActivity();
        if (null == activity) {
            DocsLogger.error(FRAGMENT_TAG, "resetCurrentViewPro: null == getActivity()");
            return;
        }

        // The triplet holds the column count, the spacing (used for both horizontal and vertical
        // gaps) and the column width.
        IntTriplet gridLayoutConfig = GridLayoutHelper.getGridLayoutSpec(activity, false);
        if (null != gridView) {
            gridView.setNumColumns(gridLayoutConfig.getFirst());
            gridView.setHorizontalSpacing(gridLayoutConfig.getSecond());
            gridView.setVerticalSpacing(gridLayoutConfig.getSecond());
            gridView.setColumnWidth(gridLayoutConfig.getThird());
            gridView.setGravity(Gravity.CENTER);
            // Rebinding the cells makes them re-measure against the new column width.
            if (null != fileListAdapter) {
                DocsLogger.info(FRAGMENT_TAG, "resetCurrentViewPro: notifyDataSetChanged");
                fileListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps the stored sort type to the index of its option name.
     */
    public final Map<Integer, Integer> createSortOptionMap() {
        // Keys are stored sort orders and values are dialog indexes: 1→0 (name), 3→1 (time), 2→2
        // (size), 0→3 (type). The index then goes to getSortOptionName for the label.
        Map<Integer, Integer> typeField = new HashMap<Integer, Integer>();
        typeField.put(1, 0);
        typeField.put(3, 1);
        typeField.put(2, 2);
        typeField.put(0, 3);
        return typeField;
    }

    /**
     * The sort bar is hidden in selection mode (see enterSelectionMode), so it is shown again
     * here.
     */
    @Override
    public void exitSelectionMode() {
        super.exitSelectionMode();
        if (operateLayout != null) {
            operateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * which is the dialog index, in the order name, time, size, type. For name, time and size, the
     * code written depends on whether that field is already the stored order and on its direction.
     * Example: stored 3, not descending, and which 1 writes 11; anything else with which 1 writes
     * 3. Type always writes 8. Any other index changes nothing and returns false.
     */
    public boolean applySortOption(int which) {
        int selected = HiDiskCommonUtil.getSortOrder(10);
        boolean isValid = true;
        if (which == 1) {
            int order = selected == 3 && !HiDiskCommonUtil.isSortDescending(10) ? 11 : 3;
            HiDiskCommonUtil.setSortField(10, order);
        } else if (which == 0) {
            int order = selected == 1 && HiDiskCommonUtil.isSortDescending(10) ? 1 : 9;
            HiDiskCommonUtil.setSortField(10, order);
        } else if (which == 2) {
            int order = selected == 2 && !HiDiskCommonUtil.isSortDescending(10) ? 10 : 2;
            HiDiskCommonUtil.setSortField(10, order);
        } else if (which == 3) {
            HiDiskCommonUtil.setSortField(10, 8L);
        } else {
            isValid = false;
        }
        // Only a stored change triggers a reload, which runs through
        // notifyStoragePermissionDenied.
        if (isValid) {
            notifyStoragePermissionDenied();
        }
        return isValid;
    }

    /**
     * Hides the floating button while the grid moves past the position saved at the last idle, and
     * shows it again at the top or when moving back up. Example: saved 5, first visible 7 hides
     * it; first visible 3 shows it. This happens only in normal state 0.
     */
    public final void setupGridScrollListener() {
        fileGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Records where scrolling stopped; onScroll compares the live position against
                    // it.
                    savedScrollPosition = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
                if (FileListCache.getInstance().getState() == 0) {
                    if (savedScrollPosition < firstVisibleItem) {
                        floatingButton.hide();
                    } else if (firstVisibleItem == 0 || savedScrollPosition > firstVisibleItem) {
                        floatingButton.show();
                    }
                }
            }
        });
    }

    /**
     * Only in selection states 11, 1 or 2 does this set the select title, the start and end icons
     * and the count. It runs from onCreateView before the views are found, so it touches only the
     * action bar and the floating button.
     */
    public final void setupActionBarForSelect() {
        if (FileListCache.getInstance().getState() == 11
            || FileListCache.getInstance().getState() == 1
            || FileListCache.getInstance().getState() == 2) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            ActionBar actionBar = activity.getActionBar();
            if (null == actionBar) {
                DocsLogger.error(FRAGMENT_TAG, "action bar is null");
                return;
            }
            actionBar.setTitle(StringIds.zenrodor_select_title);
            if (DeviceInfo.isSupportedDevice()) {
                // The start and end icons are set only on devices that pass
                // DeviceInfo.isSupportedDevice.
                ActionBarExUtils.setStartIcon(actionBar, true, null, NetDiskFragment.this);
                ActionBarExUtils.setEndIcon(actionBar, true, getActivity().getDrawable(
                    DrawableIds.zenrodor_hidisk_ic_menu_all), NetDiskFragment.this);
            }

            // Without split-toolbar support, the custom action bar view is turned off in selection
            // mode.
            if (!ActionBarExUtils.isSplitToolbarSupported()) {
                actionBar.setDisplayShowCustomEnabled(false);
            }

            // A null selection list leaves the title without a count.
            ArrayList<FileModel> list = SelectionTracker.getSelectedFiles();
            if(list != null) {
                updateSelectCountTitle(list.size());
            }

            // The floating button is not offered while selecting.
            hideFloatingButton();
        }
    }

    /**
     * Restores the normal title and the return icon when action mode ends; it stops early if the
     * activity, action bar or resources are missing.
     */
    @Override
    public void onActionModeCleared() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setTitle(StringIds.zenrodor_hidisk_hw_net_disk);

        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        Drawable drawable = resources.getDrawable(DrawableIds.zenrodor_hidisk_ic_return);
        if (DeviceInfo.isSupportedDevice()) {
            ActionBarExUtils.setStartIcon(actionBar, true, drawable, NetDiskFragment.this);
        }
    }

    /**
     * Chooses what to fetch after the base class runs. An empty stack forces root mode, the root
     * is fetched through createFolderRemote(null), and any other folder is fetched through
     * startDownload with currentFolderId. This method never sets isRootFolder back to false.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (folderPathStack.size() == 0) {
            isRootFolder = true;
        }
        if (isRootFolder) {
            createFolderRemote(null);
        } else {
            startDownload(currentFolderId, null, false, null);
        }
    }

    /**
     * First-time grid setup from onFooterDismissed. Here pull-to-refresh is disabled, unlike in
     * showGridLayout.
     */
    public final void initGridViews() {
        DocsLogger.info(FRAGMENT_TAG, "net initGridViews start");
        fileListView.setVisibility(View.GONE);
        listScrollbar.setVisibility(View.GONE);
        fileGridView.setVisibility(View.VISIBLE);
        resetGridViewLayout(fileGridView);
        fileGridView.setAdapter(fileListAdapter);
        if (fileListAdapter != null) {
            fileListAdapter.setGridMode(true);
            fileListAdapter.notifyDataSetChanged();
        }

        pullRefreshLayout.setOnRefreshListener(new RefreshListener());
        pullRefreshLayout.setPullRefreshEnable(false);
        fileGridView.setOnItemClickListener(this);
        fileGridView.setOnItemLongClickListener(this);
        setupGridScrollListener();
    }

    /**
     * Finds the sort bar, fills its label and wires its three clickable parts. If the bar is
     * missing, the method returns before sortDialog or the listeners are set up.
     */
    public final void initOperateViews() {
        operateLayout = ViewUtils.findChildView(rootView, ViewIds.operate_layout);
        if (operateLayout == null) {
            return;
        }
        sortLayout = ViewUtils.findChildView(rootView, ViewIds.sort_layout);
        sortTextView = (TextView) ViewUtils.findChildView(rootView, ViewIds.sort_tv);
        leftIcon = (ImageView) ViewUtils.findChildView(rootView, ViewIds.left_icon);
        viewTypeSwitchIcon = (ImageView) ViewUtils.findChildView(rootView, ViewIds.view_type_switch_iv);
        // The icon shows the mode a tap will switch to: the list icon while the grid is shown.
        if (CommonUtil.isShowGrid()) {
            viewTypeSwitchIcon.setImageResource(DrawableIds.zenrodor_hidisk_view_type_list);
        } else {
            viewTypeSwitchIcon.setImageResource(DrawableIds.zenrodor_hidisk_view_type_grid);
        }

        final Resources resources = getResources();
        if (resources == null) {
            return;
        }

        // The order of these items fixes the indexes used by applySortOption, createSortOptionMap
        // and getSortOptionName: 0 name, 1 time, 2 size, 3 type.
        String[] items = new String[] { resources.getString(StringIds.zenrodor_sort_option_name),
            resources.getString(StringIds.zenrodor_sort_option_time),
            resources.getString(StringIds.zenrodor_sort_option_size),
            resources.getString(StringIds.zenrodor_sort_option_type)};

        final Map<Integer, Integer> typeField = createSortOptionMap();
        sortDialog =
            new AlertDialog.Builder(getActivity()).setTitle(StringIds.zenrodor_sort_dialog_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is updated before the sort is applied, so it changes even when
                        // applySortOption rejects the index.
                        sortTextView.setText(getSortOptionName(which));
                        applySortOption(which);
                        sortDialog.dismiss();
                    }
                }).create();
        // The stored order goes through createSortOptionMap to get the dialog index for the
        // initial label.
        int appliedSortField = HiDiskCommonUtil.getSortOrder(10);
        sortTextView.setText(getSortOptionName(typeField.get(appliedSortField)));
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.show();
            }
        });
        viewTypeSwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewType();
            }
        });
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToParent();
            }
        });
        // The bar is visible only in normal state 0; selection modes keep it hidden.
        if (FileListCache.getInstance().getState() == 0) {
            operateLayout.setVisibility(View.VISIBLE);
        } else {
            operateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads "open_cloud_from", which defaults to -1. Code 5023 loads the folder to open into
     * currentFolder for handleOpenFromOther, and 5021 hides the floating button. It runs first in
     * onCreateView, so later setup steps already see pendingActionCode.
     */
    public final void parseIntent() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(activity.getIntent());
        pendingActionCode = intent.getIntExtra("open_cloud_from", -1);
        if (pendingActionCode == 5023) {
            currentFolder = (FileModel) intent.getSerializableExtra("open_parent_fm");
        } else if (pendingActionCode == 5021) {
            hideFloatingButton();
        }

        operationCallback.updatePageType();
    }

    /**
     * In state 11, or in states 1 or 2 at the root, back first resets to normal mode, and for
     * launch codes 5021 and 5022 it also finishes. Otherwise back finishes at the root or with an
     * empty stack, and goes up one folder in any other case. The key is always consumed.
     */
    @Override
    public boolean keybackPressed(int keyCode) {
        int state = FileListCache.getInstance().getState();
        if (state == 11 || ((state == 2 || state == 1) && isRootFolder)) {
            resetToNormalMode();
            if (pendingActionCode == 5021 || pendingActionCode == 5022) {
                finishWithResult();
            }

            return true;
        }

        if (isRootFolder || folderPathStack.size() <= 0) {
            finishWithResult();
        } else {
            navigateBack();
        }

        return true;
    }

    @Override
    public void enterSelectionMode() {
        super.enterSelectionMode();
        if (operateLayout != null) {
            operateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First-time list setup from onFooterDismissed, with pull-to-refresh disabled. It relies on
     * the adapter already existing.
     */
    public final void initListViews() {
        DocsLogger.info(FRAGMENT_TAG, "net initListViews start");
        fileListView.setVisibility(View.VISIBLE);
        fileGridView.setVisibility(View.GONE);
        gridScrollbar.setVisibility(View.GONE);
        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(this);
        fileListView.setOnItemLongClickListener(this);
        fileListAdapter.notifyDataSetChanged();
        fileListView.setPullRefreshEnable(false);
        fileListView.setXListViewListener(new ListRefreshListener());
        // The footer is added only when the version-level check passes.
        if (EmuiVersion.isSupportedEmuiLevel()) {
            addFooterView(fileListView);
        }
        setupListScrollListener();
    }

    /**
     * Binds the list and grid and attaches a scrollbar to each. It must run before
     * onFooterDismissed, which uses these views.
     */
    public final void findViews() {
        if (rootView == null) {
            return;
        }
        fileListView = (XListView) ViewUtils.findChildView(rootView, ViewIds.cloud_disk_listview);
        fileGridView = (GridView) ViewUtils.findChildView(rootView, ViewIds.grid_view_cloud_disk);
        pullRefreshLayout = (PullToRefreshLayout) ViewUtils.findChildView(rootView, ViewIds.refresh_view);
        listScrollbar = (HwScrollbarView) ViewUtils.findChildView(rootView, ViewIds.list_scrollbar);
        HwScrollbarHelper.bindListView(this.fileListView, this.listScrollbar);
        gridScrollbar = (HwScrollbarView) ViewUtils.findChildView(rootView, ViewIds.grid_scrollbar);
        HwScrollbarView.getHwScrollBindImpl().bindListView(fileGridView, gridScrollbar, true);
        // Turns a drag on the grid scrollbar into a jump to an adapter position, only in the drag
        // direction. Example: total 1000, prog 250 and 80 items give round(0.25 * 80) = 20. A
        // forward drag with first visible 12 jumps to 20; with first visible 25 it is ignored.
        gridScrollbar.setOnTouchOffsetListener(new HwScrollbarView.OnTouchOffsetListener() {

            @Override
            public void onTouchOffset(int total, int prog, boolean forward) {
                // A zero total would divide by zero in the ratio below.
                if (total == 0) {
                    return;
                }
                Adapter adapter = fileGridView.getAdapter();
                if (null == adapter) {
                    return;
                }
                int visibleBeg = fileGridView.getFirstVisiblePosition();
                int targetPosition = Math.round((prog * 1.0f) / total * adapter.getCount());
                if (forward) {
                    if (targetPosition <= visibleBeg) {
                        return;
                    }
                } else {
                    if (targetPosition >= visibleBeg) {
                        return;
                    }
                }
                fileGridView.setSelection(targetPosition);
            }
        });
    }

    /**
     * Receive the message when your back from SearchActivity to represent the view
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5025 is the request code of the search launch in onOptionsItemSelected. If the view mode
        // preference changed while searching, the view is toggled to match it.
        if (requestCode == 5025) {
            if (fileListAdapter != null && fileListAdapter.getGridMode() != CommonUtil.isShowGrid()) {
                toggleViewType();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The floating button opens the create menu; other views go to the base class.
        if (v.getId() == ViewIds.upload_floating_button) {
            showCreateMenu();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The shared layout config is refreshed first, so resetGridViewLayout reads the new screen
        // size.
        GridLayoutHelper.refreshLayoutConfig();
        if (fileGridView != null) {
            DocsLogger.info(FRAGMENT_TAG, "onConfigurationChanged: resetCurrentViewPro");
            resetGridViewLayout(fileGridView);
        }
        DocsLogger.info(FRAGMENT_TAG, "net onConfigurationChanged end");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver gets this fragment and listens on the local broadcast helper for the
        // refresh and clear-data actions; onDestroy unregisters it.
        this.fileListReceiver = new MyNetDiskListReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO");
        intentFilter.addAction("com.huawei.hidisk.action.CLEAR_DATA");
        // Register this broadcast receiver
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(this.fileListReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView =
            inflater.inflate(ZenrodorLayoutIds.zenrodor_doc_cloud_disk_fragment, container, false);
        // The empty-state text view starts hidden.
        pathTextView = (TextView) ViewUtils.findChildView(rootView, ViewIds.empty);
        pathTextView.setVisibility(View.GONE);
        this.progress = (ProgressBar) this.rootView.findViewById(ViewIds.id_progress_cloud_disk);
        floatingButton = (DocsFloatingActionButton) ViewUtils.findChildView(rootView, ViewIds.upload_floating_button);
        // Clicks on the floating button go to onClick.
        floatingButton.setOnClickListener(this);
        // Order matters: parseIntent sets pendingActionCode and currentFolder for later steps,
        // findViews must come before onFooterDismissed uses the list and grid, and
        // handleOpenFromOther runs last.
        parseIntent();
        setupActionBarForSelect();
        findViews();
        initNavigationPane();
        initOperateViews();
        onFooterDismissed();
        handleOpenFromOther();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Update current state
        FileListCache.getInstance().updateState(0);
        // The fragment reference set in onPause is cleared when the fragment dies.
        ActivityStateHolder.setParentFragment(null);
        if (getActivity() != null) {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(this.fileListReceiver);
        }
        // The dialog is dismissed so it does not outlive the fragment.
        Dialog dialog = sortDialog;
        if (dialog != null) {
            dialog.dismiss();
            sortDialog = null;
        }
    }

    /**
     * Forward the call to onOptionsItemSelected()
     */
    @Override
    public void onMenuItemClick(MenuItem item) {
        this.onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rapid repeat taps are consumed without acting.
        if (DeviceInfo.isFastClick()) {
            DocsLogger.info(FRAGMENT_TAG, "onOptionsItemSelected return for click too fast");
            return true;
        }
        Context context = AppContextHolder.getContext();
        if (item.getItemId() == ViewIds.menu_img_search) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Request code 5025 makes onActivityResult sync the view mode after the search
                // returns.
                startActivityForResult(new Intent(activity, SearchActivity.class), 5025);
                // Report clicking search button in cloud disk home page
                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                // Two search-click events are reported; the second adds the current time as a Date
                // string.
                data.put("sourcePage", "cloud");

                EventReporter.reportEvent("661700005", data);
                LinkedHashMap<String, String> timedData = new LinkedHashMap<>();
                timedData.put("timestamp", new Date(System.currentTimeMillis()).toString());
                timedData.put("sourcePage", "cloud");
                EventReporter.reportEvent("671700005", timedData);
            }
        } else if (item.getItemId() == ViewIds.menu_view_transfer) {
            startActivity(new Intent(context, DownAndUpActivity.class));
        } else {
            // Any other item goes to the base class, and the click is reported as handled in every
            // case.
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment is published as the parent while paused; onResume and onDestroy clear it.
        ActivityStateHolder.setParentFragment(this);
    }


    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // When the version-level check fails, the transfer item uses a custom action layout with a
        // count badge. A tap on that layout is routed to onOptionsItemSelected like a normal item
        // click.
        menuItem = menu.findItem(ViewIds.menu_view_transfer);
        if (menuItem != null && !EmuiVersion.isSupportedEmuiLevel()) {
            RelativeLayout actionLayout = (RelativeLayout) menuItem.getActionView();
            actionLayout.setGravity(Gravity.CENTER_VERTICAL);
            actionLayout.setVerticalGravity(1);
            fileNumView = (TextView) actionLayout.findViewById(ViewIds.transfer_file_num);
            // Seeds the badge with the current upload task count.
            onItemCountChanged(UploadManager.getInstance().getTaskListSize());
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(menuItem);
                }
            });
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStateHolder.setParentFragment(null);
        // Refreshes the transfer indicator and the sort label, since either may have changed while
        // the fragment was paused.
        onItemCountChanged(UploadManager.getInstance().getTaskListSize());
        Map<Integer, Integer> typeField = createSortOptionMap();
        if (sortTextView != null) {
            int appliedSortField = HiDiskCommonUtil.getSortOrder(10);
            sortTextView.setText(getSortOptionName(typeField.get(appliedSortField)));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Launch code 5023 skips the initial folder load, since handleOpenFromOther opens the
        // given document instead.
        if (5023 != pendingActionCode) {
            hideLoading();
        }
    }

    /**
     * Maps a dialog index to its label. 1, 2 and 3 give time, size and type, and any other value,
     * including 0, gives name.
     */
    public final String getSortOptionName(int type) {
        int resId = StringIds.zenrodor_sort_by_name;
        if (type == 1) {
            resId = StringIds.zenrodor_sort_by_time;
        } else if (type == 2) {
            resId = StringIds.zenrodor_sort_by_size;
        } else if (type == 3) {
            resId = StringIds.zenrodor_sort_by_type;
        }
        return getString(resId);
    }


    /**
     * On the first call the adapter is created, using fileListView from findViews. Then the stored
     * preference picks grid or list setup. Without an activity and without an adapter it returns
     * and sets up neither view.
     */
    @Override
    public void onFooterDismissed() {
        super.onFooterDismissed();
        if (fileListAdapter == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            fileListAdapter = new DirectoryAdapter(activity, fileList, toastHelper, fileListView,
                false);
        }
        if (CommonUtil.isShowGrid()) {
            initGridViews();
        } else {
            initListViews();
        }
    }

    /**
     * Leaves state 11 and returns to the normal state.
     */
    public void checkCameraPermissionAndTakePhoto() {
        // Only state 11 is affected; states 1 and 2 are left as they are. forwardState is called
        // before the state is set to 0.
        if (FileListCache.getInstance().getState() == 11) {
            exitSelectionMode();
            FileListCache.getInstance().forwardState();
            FileListCache.getInstance().updateState(0);
        }
    }

    /**
     * Acts only for launch code 5023 with a folder from the intent. It stores that folder's id in
     * fileId, which navigateBack later compares against, and then opens it.
     */
    public final void handleOpenFromOther() {
        if (currentFolder == null) {
            DocsLogger.info(FRAGMENT_TAG, "initOtherOpen fileModel is null");
            return;
        }
        if (pendingActionCode == 5023) {
            fileId = currentFolder.getFileId();
            openOnlineDocument(currentFolder);
        }
    }

    /**
     * Builds the path pane with the root title and the "/Netdisk" location. Outside the root, it
     * pushes each item from getFileItems(false) in list order after the root.
     */
    public final void initNavigationPane() {
        navigationPaneView = ViewUtils.findChildView(rootView, ViewIds.navigation_pane);
        pathNavigator = new PathPaneView(navigationPaneView, onClickListener);
        if (isRootFolder) {
            String rootTitle = getString(StringIds.zenrodor_hidisk_hw_net_disk);
            pathNavigator.setRootPath(rootTitle, "/Netdisk");
            return;
        }

        String rootTitle = getString(StringIds.zenrodor_hidisk_hw_net_disk);
        pathNavigator.setRootPath(rootTitle, "/Netdisk");
        ArrayList<PathPaneView.PathItem> tempList = getFileItems(false);
        final int size = tempList.size();
        for (int i = 0; i < size; i++) {
            PathPaneView.PathItem item = tempList.get(i);
            pathNavigator.pushPath(item.getTitle(), item.getLocation());
        }
    }

    /**
     * Sends a cancel event to the list and the grid to end any touch in progress, scrolls both to
     * the top and resets the saved scroll position, so the floating-button logic starts fresh.
     */
    public void hideSoftKeyboard() {
        if (fileListView != null) {
            MotionEvent event =
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            fileListView.dispatchTouchEvent(event);
            HiDiskCommonUtil.scrollToTop(fileListView);
        }
        if (fileGridView != null) {
            MotionEvent event =
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            fileGridView.dispatchTouchEvent(event);
            HiDiskCommonUtil.scrollToTop(fileGridView);
        }

        savedScrollPosition = 0;
    }

    /**
     * Same rule as the grid listener, but it goes through hideFloatingButton and
     * updateFloatingButton instead of calling the button directly.
     */
    public final void setupListScrollListener() {
        fileListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedScrollPosition = absListView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
                if (FileListCache.getInstance().getState() == 0) {
                    if (savedScrollPosition < firstVisibleItem) {
                        hideFloatingButton();
                    } else if (firstVisibleItem == 0 || savedScrollPosition > firstVisibleItem) {
                        updateFloatingButton();
                    }
                }
            }
        });
    }

    /**
     * Switches to list mode when the user toggles the view. It hides the grid's pull layout, shows
     * the list scrollbar, enables list pull-to-refresh and turns off grid mode on the adapter
     * before reattaching it.
     */
    public void downloadSingleFile() {
        pullRefreshLayout.setVisibility(View.GONE);
        fileGridView.setVisibility(View.GONE);
        fileListView.setVisibility(View.VISIBLE);
        listScrollbar.setVisibility(View.VISIBLE);
        gridScrollbar.setVisibility(View.GONE);
        fileListView.setPullRefreshEnable(true);
        fileListView.setOnItemLongClickListener(this);
        fileListView.setXListViewListener(new ListRefreshListener());
        fileListAdapter.setGridMode(false);
        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(this);
        if (EmuiVersion.isSupportedEmuiLevel()) {
            addFooterView(fileListView);
        }
        setupListScrollListener();
    }

    @Override
    public boolean isDuplicateName(String fileName) {
        // A name counts as a duplicate when ThumbnailLoader finds it among the adapter's current
        // items.
        return ThumbnailLoader.getInstance().isFileInList(fileName, fileListAdapter.getItems());
    }

    /**
     * When the version-level check passes, the transfer icon changes only between zero and nonzero
     * counts. Otherwise the badge shows the count formatted for the locale and is hidden for zero
     * or below. Example: 3 shows "3"; 0 hides the badge.
     */
    @Override
    public void onItemCountChanged(int count) {
        if (EmuiVersion.isSupportedEmuiLevel()) {
            if (null == menuItem) {
                return;
            }
            if (count == 0) {
                menuItem.setIcon(DrawableIds.zenrodor_ic_huaweidrive_floading_up);
            } else {
                menuItem.setIcon(DrawableIds.zenrodor_ic_huaweidrive_floading_up2);
            }
        } else {
            if (null == fileNumView) {
                return;
            }
            if (count <= 0) {
                fileNumView.setVisibility(View.GONE);
            } else {
                fileNumView.setText(CommonUtil.formatLocaleNumber(count));
                fileNumView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reload step after a sort change. It does nothing without an adapter, or while the progress
     * bar is visible, which means a load is already running. Otherwise it reloads and invalidates
     * the options menu.
     */
    public void notifyStoragePermissionDenied() {
        if (fileListAdapter == null) {
            return;
        }
        if (null != progress && progress.getVisibility() == View.VISIBLE) {
            return;
        }
        startSelectedFileThread();
        hideLoading();

        Activity activity = getActivity();
        if (activity == null) {
            DocsLogger.info(FRAGMENT_TAG, "sort menu activity null");
            return;
        }
        activity.invalidateOptionsMenu();
    }

    public final void navigateBack() {
        // Opened through 5023 and already back at the opened folder, back leaves the screen
        // instead of going higher.
        if (atRootLevel && pendingActionCode == 5023) {
            resetToNormalMode();
            finishWithResult();
        } else {
            // Recycle mode is left before going up, and the menu is rebuilt to match.
            if (isRecycleMode) {
                isRecycleMode = false;
                refreshOptionsMenu();
            }
            // The caller checks that the stack is not empty. Example: the folder with id fileId is
            // opened and the user enters a subfolder; back pops fileId, sets atRootLevel, and the
            // next back finishes.
            currentFolderId = folderPathStack.pop();
            if (currentFolderId != null && currentFolderId.equals(fileId)) {
                atRootLevel = true;
            }
            startSelectedFileThread();
            // Going up starts at the top, so the floating-button scroll logic uses position 0.
            savedScrollPosition = 0;
            hideLoading();
            uploadCurrentFile(false);

        }
    }

    /**
     * Submit the select result
     */
    public void finishWithResult() {
        // The caller gets RESULT_OK with no data intent.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Rebuilds the options menu and tells listeners about the action mode change.
     */
    public final void refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity == null) {
            DocsLogger.info(FRAGMENT_TAG, "refreshRecycleMenu activity is null");
            return;
        }
        activity.invalidateOptionsMenu();
        notifyActionModeChanged();
    }

    /**
     * Flips the stored view preference and the adapter's mode together. Grid to list goes through
     * downloadSingleFile, which also clears grid mode on the adapter; list to grid sets grid mode
     * first and then calls showGridLayout. With a null adapter only the scroll position is reset.
     */
    public final void toggleViewType() {
        savedScrollPosition = 0;
        final DirectoryAdapter adapter = getFileListAdapter();
        if (adapter != null && adapter.getGridMode()) {
            CommonUtil.setShowGrid(false);
            if (viewTypeSwitchIcon != null) {
                viewTypeSwitchIcon.setImageResource(DrawableIds.zenrodor_hidisk_view_type_grid);
            }
            downloadSingleFile();
        } else if (adapter != null) {
            CommonUtil.setShowGrid(true);
            adapter.setGridMode(true);
            if (viewTypeSwitchIcon != null) {
                viewTypeSwitchIcon.setImageResource(DrawableIds.zenrodor_hidisk_view_type_list);
            }
            showGridLayout();
        }
    }

    /**
     * Grid pull-to-refresh reloads the current folder through hideLoading.
     */
    public class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            hideLoading();
        }
    }

    /**
     * List pull-to-refresh calls takePhoto and then reloads the current folder through
     * hideLoading.
     */
    public class ListRefreshListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            takePhoto();
            hideLoading();
        }
    }
}
