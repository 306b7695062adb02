/*
 * Shows the recycle-bin list of recently deleted files in a RecyclerView that toggles between list
 * and grid, and lets the user restore items, delete them completely or clear them all through
 * RecycleBinManager dialogs. onCreateView binds the empty and loading views, then calls
 * startLoading, which hides the list, shows progress and submits a query to RecentlyDeletedManager
 * with this fragment as listener. Query and operation results arrive through the listener
 * callbacks, which mostly post Messages to mRecentlyDeletedHandler. resetBackground then chooses
 * the empty page or the list. The shared FileListManager state 11 marks multi-select mode; many
 * handlers return early in it or cancel it first. A ContentObserver on the shared recycle database
 * and a thumbnail callback are registered in onCreate and released in onDestroy.
 */
package com.hihonor.honorcloud.view.fragment.recent;

import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;

import app.common3.BackgroundExecutor;
import app.common3.BaseCommonUtil;

import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;

import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedItemListener;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.ThumbnailManager;
import com.hihonor.honorcloud.common.view.widget.SearchEmptyTextView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.view.fragment.menu.SingleItemGroup;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;

import app.config.AppState;

import app.file2.RecentlyDeletedManager;

import app.details.card.DetailsManager;

import app.feature.SpanLayoutHelper;

import app.filecache.FileCache;

import app.task.FileTask;

import filecache.FolderInfo;

import format.NumberFormatUtil;

import app.view2.IndexedView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui2.LayoutUtils;

import app.log3.FileLog;

import model.FileItem;
import model.LayoutSpec;

import app.files.ops.RecycleBinManager;

import app.recycler.GridSpacingItemDecoration;

import app.recycle.result.RecycleListResult;
import app.recycle.result.RecycleOperationResult;

import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;

import app.select.SelectionState;

import app.drive.cloud.ToastUtil;

import app.filemanager.ui.FileDisplayUtils;
import app.filemanager.ui.FragmentNavigator;

import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.report.ReportParamCache;
import app.util3.ReportUtil;
import app.util3.UIUtil;

import app.view.ViewUtil;

/**
 * Acts as its own listener for recycle-bin queries, item actions, edit-mask changes and per-item
 * layout parameters, so each manager call below passes `this` to get results back here.
 */
public class RecentlyDeletedFragment extends FileBrowserFragment
        implements RecentlyDeletedListener, RecentlyDeletedItemListener,
        EditDisableMaskShower.EditDisableOtherObserver, ItemParamInter {
    private static final String TAG = "RecentlyDeletedFragment";

    /** Set while the long-press popup of an item is showing. */
    public boolean isLongClickPopupShown;

    public boolean pendingRefresh = false;

    /**
     * Rebuilt on each "more settings" selection in onOptionsItemSelected, and only when an
     * activity is attached; otherwise it keeps the previous popup, or null.
     */
    public HwListPopupWindow moreMenuPopupWindow;

    // 查询回收站数据库uri的监听
    public ContentObserver recycleDbObserver = new ContentObserver(new Handler()) {
        // Registration passes notifyForDescendants=true, so this can fire for child URIs as well;
        // only an exact match on RECYCLE_SHARE_URI triggers a reload, and other URIs are ignored.
        @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            // The two-argument onChange can be delivered with a null URI, which can't be matched,
            // so it is dropped rather than reloading.
            if (uri == null) {
                return;
            }
            if (TextUtils.equals(uri.toString(), ConfigConstants.RECYCLE_SHARE_URI.toString())) {
                FileLog.info(TAG, "Recycle database changed by hnoffice");
                loadRecycleList();
            }
        }
    };

    /**
     * These empty-page and loading views are bound once in bindEmptyAndLoadingViews;
     * setLoadingVisible and visibleEmptyContent switch between them and the recycler view.
     */
    public LinearLayout emptyContentLayout;

    public SearchEmptyTextView searchEmptyView;

    public HwTextView noResultText;

    public HwProgressBar loadingProgressBar;

    public HwTextView loadingProgressText;

    /**
     * Receives the position passed to onSortTypeChanged; getCurrSortPosition does not read it and
     * returns a fixed value.
     */
    public int lastSortPosition;

    /**
     * Created in onCreate and registered with MenuModeManager by inflateMenu, which is what lets
     * getHandler(this) in enterMultiSelectMode and refreshActionMenu return it.
     */
    public MenuActionHandler recentlyDeletedMenuHelper;

    /**
     * Static entry points for the Runnables posted by resetGrid and onConfigurationChanged; both
     * just hide the detail pane and refresh through hideDetailAndRefresh.
     */
    public static void refreshOnGridResize(RecentlyDeletedFragment f) {
        f.hideDetailAndRefresh();
    }

    public static void refreshOnConfigChange(RecentlyDeletedFragment f) {
        f.hideDetailAndRefresh();
    }

    /**
     * Sets the normal (non-selection) action bar: both edge icons turned off, fixed title, and up
     * navigation on; prepareActionBar sets the multi-select variant. It returns silently when
     * there is no activity or action bar, leaving the bar untouched.
     */
    public void initActionBar() {
        if (getActivity() == null) {
            FileLog.info(TAG, "initActionBar activity is null");
            return;
        }
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            FileLog.info(TAG, "initActionBar actionbar is null");
            return;
        }

        WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, this);
        WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, this);
        actionBar.setTitle(StringResources.hidisk_recent_deleted);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBarUtils.setDynamicSplitToolbar(actionBar, false);
    }

    /**
     * Must run before setLoadingVisible and visibleEmptyContent, which otherwise find null fields
     * and do nothing. noResultText is searched inside searchEmptyView's text view, so the layout
     * must contain search_empty_view or this throws.
     */
    public final void bindEmptyAndLoadingViews(View rootView) {
        emptyContentLayout = (LinearLayout) ViewUtil.findChildView(
                rootView, ResourceIds.content_empty_load_view);
        ViewUtil.disableFocusHighlight(emptyContentLayout);
        searchEmptyView = (SearchEmptyTextView) ViewUtil.findChildView(
                rootView, ResourceIds.search_empty_view);
        noResultText = (HwTextView) ViewUtil.findChildView(
                searchEmptyView.getEmptyTextView(), ResourceIds.no_result);
        ViewUtil.disableFocusHighlight(emptyContentLayout);
        ViewUtil.disableFocusHighlight(noResultText);

        loadingProgressBar = (HwProgressBar) ViewUtil.findChildView(
                rootView, ResourceIds.loading_progress_bar);
        loadingProgressText = (HwTextView) ViewUtil.findChildView(
                rootView, ResourceIds.loading_progress_text);

        // The tip view is optional in the layout; when present its text is the
        // recently_deleted_tip format filled with the integer 30.
        TextView tip = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.recently_deleted_file_tip);
        if (tip != null) {
            tip.setText(getString(StringResources.recently_deleted_tip, 30));
        }
    }

    /**
     * Reports operate code 1 when selecting all and 2 when clearing the selection, then applies
     * it.
     */
    @Override
    public void selectAllItems(boolean isAll) {
        ReportUtil.reportOperateCode(isAll ? 1 : 2);
        doRecentlyDeletedSelectAll(isAll);
    }

    /**
     * The order matters: the list is hidden and the progress views shown before the query is
     * submitted, so stale rows are not visible while the new result is pending. Passing null asks
     * the manager to do the query itself, unlike onGetRecycleList which passes an already built
     * list.
     */
    public void startLoading() {
        setViewVisible(mRDRecyclerView, false);
        setLoadingVisible(true);
        loadRecycleList();
    }


    /**
     * The header icon shows the mode the user would switch to, not the current one: in grid mode
     * it shows the list icon and its description reads "switch" plus "show by list", and the
     * reverse in list mode.
     */
    public final void updateViewTypeIcon() {
        if (headerImageView == null) {
            return;
        }
        if (HiDiskCommonUtil.isGridModeShown()) {
            showAsGrid();
            headerImageView.setImageResource(DrawableIds.ic_view_type_list_svg);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch)
                    + getString(StringResources.arraytype_show_by_list));
        } else {
            showAsList();
            headerImageView.setImageResource(DrawableIds.hidisk_svg_view_type_grid);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch)
                    + getString(StringResources.arraytype_show_by_grid));
        }
    }

    public final void onClearAllMenuItem(MoreItem item) {
        // 11 is the multi-select state
        if (FileListManager.getInstance().getState() == 11) {
            return;
        }
        clearAllRecycled();
    }

    /**
     * Walks adapter positions 0 to getDataCountWithoutFooter() - 1 and keeps the items whose
     * position selectionHelper marks as selected, in position order. Returns an empty list, never
     * null, when there is no selection helper, so eventKeyDelPressed can call isEmpty directly.
     */
    @Override
    public ArrayList<FileItem> getExtraFileList() {
        ArrayList<FileItem> checkedFileCaches = new ArrayList<>();
        if (selectionHelper == null) {
            return checkedFileCaches;
        }
        int count = mRDAdapter.getDataCountWithoutFooter();
        for (int i = 0; i < count; i++) {
            FileItem item = mRDAdapter.getItem(i);
            if (selectionHelper.isSelected(i)) {
                checkedFileCaches.add((item));
            }
        }
        return checkedFileCaches;
    }

    /**
     * Only a result of 0 is handled. Every adapter position holding a FileCache whose path equals
     * realPath is notified, so a file shown twice refreshes both rows. Example: realPath matching
     * items at positions 3 and 7 gives notifyItemChanged(3) and notifyItemChanged(7); header,
     * footer and other item types are skipped.
     */
    public final void handleThumbnailCreated(Bundle args) {
        if (args.getInt("result") == 0) {
            FileLog.info(TAG, "onThumbnailCreated suc");
            String path = args.getString("realPath");
            if (!TextUtils.isEmpty(path)) {
                if (this.mRDAdapter == null) {
                    return;
                }
                int count = this.mRDAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    FileItem item = this.mRDAdapter.getItem(i);
                    if (item == null || !(item instanceof FileCache)) {
                        continue;
                    }
                    FileCache tmpItem = (FileCache) item;
                    if (TextUtils.equals(path, tmpItem.getFilePath())) {
                        this.mRDAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * The header controls are disabled only when a MenuActionHandler is registered for this
     * fragment; the clicked item is toggled either way, and the split action bar is applied only
     * when the feature is enabled.
     */
    @Override
    public void enterMultiSelectMode(View view, int itemPosition) {
        MenuActionHandler actionHandler = MenuModeManager.getInstance().getHandler(this);
        if (actionHandler != null) {
            actionHandler.startMultiAction();
            leftIconShadowArea.setEnabled(false);
            mMenuContainer.setEnabled(false);
            sortLayout.setEnabled(false);
            applySearchTextStyle(false);
        }
        updateItemClick(view, itemPosition, false, false);

        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(getActivity());
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }
    }

    @Override
    public Object getAdapterItem(int position) {
        if (mRDAdapter != null) {
            return mRDAdapter.getItem(position);
        }
        return null;
    }

    /**
     * The menu is cleared first so repeated calls from resetMenu do not duplicate items; the
     * helper gets the new Menu before being registered, and updateMenuState then syncs the item
     * states.
     */
    public final void inflateMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(MenuRes.recently_deleted_menu, menu);
        recentlyDeletedMenuHelper.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, recentlyDeletedMenuHelper);
        recentlyDeletedMenuHelper.updateMenuState();
    }

    /**
     * Hides the bottom bar and shows the empty page with the "no file" text and notepad image;
     * visibleEmptyContent(VISIBLE) also hides the progress views and the list.
     */
    public void showNoFileState() {
        updateBottomBarVisibility(false);
        int tipresId = StringResources.no_file;
        int imgId = DrawableIds.hidisk_svg_blankpage_notepad;
        visibleEmptyContent(View.VISIBLE);
        noResultText.setText(tipresId);
        searchEmptyView.setDrawable(imgId);
    }

    public void onAttachHook() {

    }

    /**
     * resetState runs first so open dialogs, the long-press popup and multi-select are closed
     * before the reload replaces the data under them.
     */
    public void refreshOnFileCacheChanged() {
        FileLog.info(TAG, "refreshOnFileCacheChanged");
        resetState();
        startLoading();
    }

    public void refreshOnFileModelChanged() {
        FileLog.info(TAG, "refreshOnFileModelChanged");
    }

    /**
     * Opens SearchActivity flagged as coming from this screen. Request code 6 is what
     * onActivityResult matches to reload after a RESULT_OK; launch failures are only logged, so
     * the screen stays as it was.
     */
    @Override
    public void onEmptyHook() {
        updateFocusChanged(1);
        final Activity mainActivity = AppState.getCurrentActivity();
        final Bundle bundle = new Bundle();
        final Intent intent = new Intent(mainActivity, SearchActivity.class);
        bundle.putBoolean("isFromRecentlyDeleted", true);
        intent.putExtras(bundle);
        try {
            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "no searchActivity activity");
        } catch (Exception e) {
            FileLog.error(TAG, "start searchActivity activity error");
        }
    }

    public void loadRecycleList() {
        RecentlyDeletedManager.getInstance().submitQueryDeleted(931872545, null, this);
    }

    @Override
    public String getCurrentPathName() {
        return "recentlyDeleted";
    }

    /**
     * Dismisses every recycle-bin dialog and the item popup; in multi-select it leaves that mode
     * and sets the shared state to 0 directly, unlike keyBackPressed and doRestoreOrDeleteListener
     * which call forwardState.
     */
    public final void resetState() {
        RecycleBinManager.getInstance().dismissAll();
        if (mPopupWindow != null && mPopupWindow.isPopupShowing()) {
            mPopupWindow.dismiss();
        }
        if (FileListManager.getInstance().getState() == 11) {
            // reset isInMultiMode
            cancelMultiMode();
            FileListManager.getInstance().updateCurrState(0);
        }
    }

    /**
     * The observer is registered only if the shared database file already exists on external
     * storage when onCreate runs; a file that appears later is not observed until the fragment is
     * created again.
     */
    public final void registerRecycleDbObserver() {
        final Context context = AppManager.getInstance().getContext();
        File dbFile = new File(Environment.getExternalStorageDirectory().toString()
                + "/.fileMOShare/RecycleShareDb/sharedrecycle.db");
        if (!dbFile.exists()) {
            return;
        }
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.registerContentObserver(ConfigConstants.RECYCLE_SHARE_URI,
                        true, recycleDbObserver);
            }
        }
    }

    /**
     * Chooses between the empty page (adapter count 0) and the list, and toggles the bottom bar to
     * match. The cloud-sync layout refresh happens in both cases when the window is large.
     */
    public void resetBackground() {
        if (mRDAdapter == null) {
            return;
        }
        if (mRDAdapter.getItemCount() == 0) {
            FileLog.info(TAG, "recent delete resetBackground itemCount == 0");
            showNoFileState();
        } else {
            FileLog.info(TAG, "recent delete resetBackground setViewVisible");
            updateBottomBarVisibility(true);
            visibleEmptyContent(View.GONE);
            setViewVisible(mRDRecyclerView, true);
        }
        if (cloudSyncHelper != null && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            cloudSyncHelper.refreshLayout();
        }
    }

    @Override
    public void onSortTypeChanged(int position) {
        super.onSortTypeChanged(position);
        lastSortPosition = position;
    }

    /**
     * getString needs the fragment attached, so the method returns when it isn't, and also when
     * any view is still unbound. Showing forces the empty page into loading mode (search-empty
     * text hidden, progress shown); hiding only hides the container and leaves its children as
     * they were.
     */
    public void setLoadingVisible(boolean visible) {
        if (!isAdded()) {
            return;
        }
        if (emptyContentLayout == null) return;
        if (loadingProgressBar == null) return;
        if (loadingProgressText == null) return;
        if (searchEmptyView == null) return;
        loadingProgressText.setText(getString(StringResources.getting_file));
        if (visible) {
            emptyContentLayout.setVisibility(View.VISIBLE);
            searchEmptyView.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingProgressText.setVisibility(View.VISIBLE);
        } else {
            emptyContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors registerRecycleDbObserver and is called from onDestroy.
     */
    public final void unregisterRecycleDbObserver() {
        final Context context = AppManager.getInstance().getContext();
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                if (recycleDbObserver != null) {
                    resolver.unregisterContentObserver(recycleDbObserver);
                }
            }
        }
    }

    /**
     * Returns the full adapter item count, or 0 before the adapter exists.
     */
    @Override
    public int getHeaderCount2() {
        return (mRDAdapter == null) ? 0 : mRDAdapter.getItemCount();
    }

    public final void refreshActionMenu() {
        MenuActionHandler actionHandler = MenuModeManager.getInstance().getHandler(this);
        if (actionHandler != null) {
            actionHandler.updateMenuState();
        }
    }

    /**
     * Expects a RecyclerView; any other ViewGroup makes the cast throw. A linear layout counts as
     * one column, a grid as its span count.
     */
    @Override
    public int getColumnCount(ViewGroup view) {
        RecyclerView recyclerView = (RecyclerView) view;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    /**
     * Scrolls to the event's item and refreshes the rows; it is treated as a click only in
     * multi-select or on first load, otherwise nothing is selected.
     */
    @Override
    public void onFileEvent(IndexedView info) {
        scrollPreviewTo(info.index);
        notifyDataSetChanged();
        if (mIsInMultiMode) {
            onItemClickListener(info.view, info.index);
        } else if (mIsFirstLoad) {
            onItemClickListener(info.view, info.index);
        }
    }

    @Override
    public void resetMenu(Menu menu, MenuInflater inflater) {
        super.resetMenu(menu, inflater);
        inflateMenu(menu, inflater);
    }

    /**
     * The end of a file event is handled as a long press on the same item.
     */
    @Override
    public void onFileEventEnd(IndexedView info) {
        onItemLongClickListener(info.view, info.index);
    }

    /**
     * Skipped entirely in multi-select. Because initFrameSelect toggles the layout, each call
     * flips between list and grid.
     */
    @Override
    public void prepareListLayout() {
        if (FileListManager.getInstance().getState() == 11) {
            return;
        }
        initFrameSelect();
        updatePathControlVisibility();
        hideDetailAndRefresh();
    }

    /**
     * Without an activity it returns before any flag changes, so the fragment stays marked as
     * multi-select. Otherwise it leaves recently-deleted mode, exits edit, restores the normal
     * action bar, re-enables the header controls and over-scroll, and shows the bottom navigation
     * again.
     */
    @Override
    public void cancelMultiMode() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        cancelRecentlyDeletedMode(false);
        exitEdit(activity);
        super.switchActionBarMode(activity, true);
        mIsInMultiMode = false;
        mIsMultiOrPaste = false;
        leftIconShadowArea.setEnabled(true);
        mMenuContainer.setEnabled(true);
        sortLayout.setEnabled(true);
        applySearchTextStyle(true);
        mRDRecyclerView.enableOverScroll(true);
        SplitUtils.showBottomNavigation(getActivity(), true);
        updateDetailViewPadding(0);
        if (mBottomBar != null) {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The left header icon is repurposed as "clear all"; its click goes to onClick's
     * left_icon_shadow_area branch, which calls clearAllRecycled.
     */
    @Override
    public void createUI() {
        super.createUI();
        hwImageView.setImageResource(DrawableIds.svg_popup_menu_delete);
        hwImageView.setContentDescription(getString(StringResources.menu_clear_all));
        leftIconShadowArea.setOnClickListener(this);
        mMenuContainer.setOnClickListener(this);
    }

    /**
     * Toggles the layout: grid switches to list and list to grid. The report and the stored
     * preference read isGrid() after the switch, so going from list to grid reports type 2 and
     * stores true, and going to list reports type 1 and stores false.
     */
    @Override
    public void initFrameSelect() {
        if (mRDAdapter == null) {
            return;
        }

        if (mRDAdapter.isGrid()) {
            showAsList();
            headerImageView.setImageResource(DrawableIds.hidisk_svg_view_type_grid);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch)
                    + getString(StringResources.arraytype_show_by_grid));
        } else {
            showAsGrid();
            headerImageView.setImageResource(DrawableIds.ic_view_type_list_svg);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch)
                    + getString(StringResources.arraytype_show_by_list));
        }
        ReportUtil.reportTypeSource(ReportParamCache.getInstance().getParam(990360041)
                .putParam("type", mRDAdapter.isGrid() ? 2 : 1));
        HiDiskCommonUtil.setShowGrid(mRDAdapter.isGrid());

        refreshMenu();
        if (cloudSyncHelper != null && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            cloudSyncHelper.refreshLayout();
        }
    }

    /**
     * Only split mode clears the selection when a card is mounted; otherwise the selection stays.
     */
    @Override
    public void doAfterCardMount(String path) {
        if (LayoutUtils.splitModeEnabled) {
            selectionHelper.clearSelection();
        }
    }

    /**
     * Passes the current data and the unmounted path to RecentlyDeletedManager with this fragment
     * as listener, then resets state; nothing happens while the adapter or its data is null.
     */
    @Override
    public void doAfterCardUnmount(String path) {
        if (mRDAdapter == null || mRDAdapter.getData() == null) {
            return;
        }

        RecentlyDeletedManager.getInstance().submitAfterCardUnmounted(931872545,
                path, mRDAdapter.getData(), this);

        resetState();
    }

    /**
     * Hands the list it receives to mRecentlyDeletedHandler as message 5 and, in split mode,
     * clears the selection.
     */
    @Override
    public void doAfterCardUnmounted(ArrayList<FileItem> result) {
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = result;
        mRecentlyDeletedHandler.sendMessage(msg);
        if (LayoutUtils.splitModeEnabled) {
            selectionHelper.clearSelection();
        }
    }

    /**
     * Every task built here is marked as coming from the recycle bin, with restore and delete set
     * from the flags. A pending multi-select is left through forwardState; in split mode the
     * category fragment and a current pad browser re-register their listeners.
     */
    @Override
    public void doRestoreOrDeleteListener(boolean isRestored, boolean isDeleted, FileItem fileCache) {
        FileTask fileTask = new FileTask().setRestore(isRestored).setDelete(isDeleted).setFromRecycle(true);
        doRestoreOrDelete(fileCache, fileTask);

        if (FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        if (LayoutUtils.splitModeEnabled) {
            CategoryFragment fragment = OriginalFileManager.getCategoryFragment();
            if (fragment != null) {
                fragment.registerRecentDelete();
            }

            if (getActivity() instanceof FileManager) {
                Fragment curr = ((FileManager) getActivity()).getCurrentFragment2();
                if (curr instanceof PadBrowserFragment) {
                    PadBrowserFragment padBrowserFragment = (PadBrowserFragment) curr;
                    padBrowserFragment.registerFoldListener();
                }
            }
        }
    }

    /**
     * Range selection from the anchor mLastClickPosition to newPosition, inclusive and in either
     * direction, skipping header and footer rows; every other item is unchecked. Example: anchor 2
     * and new position 5 check items 2 to 5. isSelectAll becomes true only when the checked count
     * is non-zero and equals the data count without the footer.
     */
    @Override
    public void onCurrentItemChanged(int newPosition) {
        scrollPreviewTo(newPosition);
        int startPos = Math.min(mLastClickPosition, newPosition);
        int endPos = Math.max(mLastClickPosition, newPosition);
        for (int i = 0; i < mRDAdapter.getItemCount(); i++) {
            if (isInvalidPosition(i)) {
                continue;
            }
            FileItem item = mRDAdapter.getItem(i);
            if (i <= Math.max(startPos, endPos) && i >= Math.min(startPos, endPos)) {
                item.setChecked(true);
                mRDAdapter.updateChecked(item);
            } else {
                if (item.isChecked()) {
                    item.setChecked(false);
                }
            }
        }
        mRDAdapter.setMultiMode(true);
        mRDAdapter.notifyDataSetChanged();
        int count = mRDAdapter.getCheckedNumInMultiMode();
        updateMultiModeTitle(count);
        if (count != 0 && count == mRDAdapter.getDataCountWithoutFooter()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        refreshActionMenu();
    }

    /**
     * Back is always consumed; keyBackPressed decides between closing the popup, leaving
     * multi-select or finishing the activity.
     */
    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        keyBackPressed();
        return true;
    }

    /**
     * Ctrl+P is consumed with no action.
     */
    @Override
    public boolean eventKeyCtrlPPressed(KeyEvent event) {
        return true;
    }

    /**
     * Does nothing, but still consumes the key, when neither selectionHelper nor the adapter's own
     * checked list has items. Otherwise the selected items are checked (this enters edit mode only
     * outside multi-select) before the delete-completely dialog opens for the adapter.
     */
    @Override
    public boolean eventKeyDelPressed(KeyEvent event) {
        List<FileItem> checkedItems = getExtraFileList();
        if (checkedItems.isEmpty() && mRDAdapter.checkedItems.isEmpty()) return true;
        checkAllItems(checkedItems);
        RecycleBinManager.getInstance().setSelectAll(mIsInMultiMode);
        RecycleBinManager.getInstance().showDeleteCompletelyDialog(null,
                getActivity(), mRDAdapter, this, false);

        updateFocusChanged(1);
        return true;
    }

    /**
     * With more than one item selected, Enter is reported as not handled so it does not act on a
     * single item.
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        if (selectionHelper != null && selectionHelper.selectedIds.size() > 1) {
            return false;
        }
        return super.eventKeyEnterPressed(event);
    }

    @Override
    public ViewGroup getCurrentViewGroup() {
        return mRDRecyclerView;
    }

    /**
     * Always reports 14, whatever sort the user picked.
     */
    @Override
    public int getCurrSortPosition() {
        return 14;
    }

    @Override
    public List getFileBeanList() {
        return (mRDAdapter != null) ? mRDAdapter.getData() : null;
    }

    /**
     * Recycler width minus two 16dp side paddings, divided by the span count, then minus two
     * vertical-margin dimensions and 20 px. Example with width 1080, 48 px paddings, 3 columns and
     * 24 px margins: (1080 - 96) / 3 = 328, minus 48 gives 280, minus 20 gives 260.
     */
    @Override
    public int getGridTextViewMaxWidth() {
        boolean isLargeWindow = isDetailViewShown(getActivity(), this);
        int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isLargeWindow).getSpanCount();
        return ((mRDRecyclerView.getWidth() - getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)
                - getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)) / columnCount
                - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalM)
                - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalM) - 20);
    }

    @Override
    public Object getItemForPosition(int position) {
        return (mRDAdapter != null) ? mRDAdapter.getItem(position) : null;
    }

    /**
     * Recycler width minus two horizontal margins, the list icon width, the XL vertical margin, a
     * 12dp icon and the L margin. Example: 1080 - 48 - 120 - 48 - 36 - 36 - 48 = 744 px.
     */
    @Override
    public int getListTextViewMaxWidth() {
        int maxWidth = (mRDRecyclerView.getWidth()
                - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                - getResources().getDimensionPixelSize(DimenResourceIds.list_icon_width)
                - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalXL)
                - getResources().getDimensionPixelSize(DimenResourceIds.svg_12dp_size)
                - getResources().getDimensionPixelSize(DimenResourceIds.margin_l));
        return maxWidth;
    }

    /**
     * The span count is recomputed for a non-large window before the detail pane closes, so the
     * grid widens to its full-width column count.
     */
    @Override
    public void hideDetailView() {
        RecyclerView recyclerView = getRDRecyclerView();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, false).getSpanCount();
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(columnCount);
            layoutManager.requestLayout();
        }
        super.hideDetailView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initReportParam() {
        mReportParamManager.getReportParam(990360041).putParam("source", 7);
        mReportParamManager.getReportParam(990360042).putParam("source", 7);
    }

    public void keyBackPressed() {
        if (mPopupWindow != null && mPopupWindow.isPopupShowing()) {
            mPopupWindow.dismiss();
        } else {
            if (FileListManager.getInstance().getState() == 11) {
                cancelMultiMode();
                FileListManager.getInstance().forwardState();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onSortMenuChanged() {
        super.onSortMenuChanged();
        if (mRDAdapter != null) {
            mRDAdapter.notifyDataChanged();
        }

        if (getActivity() == null) {
            FileLog.info(TAG, "sort menu activity null");
        } else {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mRDAdapter != null) {
            mRDAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The counterpart of hideDetailView: it uses the large-window span count before the base class
     * updates the item data.
     */
    @Override
    public void notifyItemDataChange(boolean isNeedReset) {
        RecyclerView recyclerView = getRDRecyclerView();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, true).getSpanCount();
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(columnCount);
            layoutManager.requestLayout();
        }
        super.notifyItemDataChange(isNeedReset);
    }

    /**
     * Acts only outside multi-select: onPause2 first switches the UI into edit mode, then each
     * given item is checked in the adapter, and the title and action menu are updated to the new
     * count.
     */
    @Override
    public void checkAllItems(List<FileItem> checkedFileCaches) {
        if (mIsInMultiMode == false) {
            onPause2();
            for (FileItem checkedFile : checkedFileCaches) {
                checkedFile.setChecked(true);
                mRDAdapter.updateChecked(checkedFile);
            }
            updateMultiModeTitle(mRDAdapter.getCheckedNumInMultiMode());
            refreshActionMenu();
        }
    }

    /**
     * Request code 6 comes from onEmptyHook; a RESULT_OK from search reloads the list, and any
     * other request code goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    setViewVisible(mRDRecyclerView, false);
                    startLoading();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * icon1 and icon2 are action-bar ids looked up by name at runtime: back, and toggling
     * select-all. The left and right header areas (clear all and layout toggle) are ignored in
     * multi-select.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == BaseCommonUtil.getIdResId("icon1")) {
            keyBackPressed();
        } else if (id == BaseCommonUtil.getIdResId("icon2")) {
            selectAllItems(!isAllSelected());
        } else if (id == ResourceIds.left_icon_shadow_area) {
            if (FileListManager.getInstance().getState() == 11) {
                return;
            }
            clearAllRecycled();
        } else if (id == ResourceIds.right_icon_shadow_area) {
            if (FileListManager.getInstance().getState() == 11) {
                return;
            }
            initFrameSelect();
            hideDetailAndRefresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In grid mode a new GridLayoutManager is built for the new width. In list mode the
        // children are dropped and rebound so rows are laid out again at the new size.
        if (mRDAdapter.isGrid()) {
            boolean isLargeWindow = isDetailViewShown(getActivity(), this);
            int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isLargeWindow).getSpanCount();
            mRDRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        } else {
            mRDRecyclerView.removeAllViews();
            mRDAdapter.notifyDataSetChanged();
            updatePathControlVisibility();
        }

        // The refresh is posted 10 ms later on the main Looper, so it runs after this
        // configuration callback and its callers have returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                refreshOnConfigChange(RecentlyDeletedFragment.this);
            }
        }, 10);
        updateBannerVisibility();
    }

    /**
     * Order matters here: the menu helper must exist before inflateMenu runs, and selectionHelper
     * before onCreateView hands it to the adapter. The observer and thumbnail callback registered
     * here are released in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        recentlyDeletedMenuHelper = new MenuActionHandler(this);
        initLongClickPopupWindow(this);
        initActionBar();

        selectionHelper = new SelectionState();
        HiDiskCommonUtil.addAnimListener(this);
        registerRecycleDbObserver();
        ThumbnailManager.getInstance().registerCallback(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The layout is inflated into mView before super.onCreateView, and the empty and loading views
     * are bound before startLoading, which needs them to show progress. The adapter, recycler view
     * and search views are used only after initRecentlyDeletedView and the lookups above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(LayoutIds.recently_deleted_view,
                container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        bindEmptyAndLoadingViews(mView);
        initRecentlyDeletedView(mView, this, true);
        createUI();

        updateViewTypeIcon();
        initScrollBarView(mView);
        startLoading();

        mBannerLayout = ((LinearLayout) ViewUtil.findChildView(mView, ResourceIds.main_search_view));
        mSearchView = ((SearchView) ViewUtil.findChildView(mView, ResourceIds.searchview));
        updateBannerVisibility();
        setupSearchTouch(mSearchView);
        mBannerLayout.setOnClickListener(this);

        mRDRecyclerView.setFrom(mFrom);
        mRDRecyclerView.initGestureDetector(getContext(), this);
        mRDAdapter.setDataManager(selectionHelper);

        return mView;
    }

    /**
     * Forwards a delete result to sendCloudHandler; the false flag separates it from
     * onRevertRecycleList's restore result.
     */
    @Override
    public void onDeleteRecycleList(RecycleOperationResult result, boolean isNotice) {
        sendCloudHandler(result, false, isNotice);
    }

    /**
     * Undoes what onCreate and inflateMenu registered: the menu handler, the animation listener,
     * the database observer and the thumbnail callback, and closes any open recycle-bin dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MenuModeManager.getInstance().removeHandler(this);
        HiDiskCommonUtil.getExpandAnimListeners().remove(this);
        RecycleBinManager.getInstance().dismissAll();
        unregisterRecycleDbObserver();
        ThumbnailManager.getInstance().unregisterCallback(this);
    }

    /**
     * Converts the list result into items and submits it to the same query entry point that
     * loadRecycleList uses with null, so both paths end in the same callback flow.
     */
    @Override
    public void onGetRecycleList(RecycleListResult result) {
        final ArrayList<FileItem> ret = RecycleBinManager.getInstance().loadItems(result);
        RecentlyDeletedManager.getInstance().submitQueryDeleted(931872545, ret, this);
    }

    /**
     * Same as onGetRecycleList, but for cloud FileModels that are first turned into items.
     */
    @Override
    public void onGetRecycleListSync(ArrayList<FileModel> cloudItems) {
        final ArrayList<FileItem> ret = RecycleBinManager.getInstance().prepareCloudItems(cloudItems);
        RecentlyDeletedManager.getInstance().submitQueryDeleted(931872545, ret, this);
    }

    /**
     * Null items such as header or footer rows are ignored. In multi-select a click toggles the
     * item; otherwise it opens the item's detail dialog.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        FileItem fileItem = mRDAdapter.getItem(position);
        if (fileItem == null) return;

        ReportUtil.reportEvent990360055();
        if (FileListManager.getInstance().getState() == 11) {
            updateItemClick(view, position, false, false);
        } else {
            RecycleBinManager.getInstance().showDetailDialog(getActivity(), fileItem, this);
        }
    }

    /**
     * Drag selection starts on every long press. Outside multi-select the long-press popup is
     * tried first; if it can't be shown for that position, multi-select is entered with this item.
     */
    @Override
    public void onItemLongClickListener(View view, int position) {
        if (dragSelectHelper != null) {
            dragSelectHelper.startDragSelection(position, mIsInMultiMode);
        }
        if (FileListManager.getInstance().getState() == 11) {
            updateItemClick(view, position, false, false);
        } else {
            if (mPopupWindow.showPopupForPosition(view, position)) {
                isLongClickPopupShown = true;
                onDetailVisibilityChanged(false);
            } else {
                enterMultiSelectMode(view, position);
            }
        }
    }

    /**
     * Consumed with no action when there is no list or selection helper, and when Tab is pressed
     * on a list with no children, so focus does not move into an empty list.
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        ViewGroup group = getCurrentViewGroup();
        if (group == null || selectionHelper == null) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
            calChildCount(group);
            if (itemCount <= 0) return true;
        }

        return super.onKeyEventDown(keyCode, event);
    }

    /**
     * Presses within 300 ms of the previous one are dropped, and nothing happens in multi-select.
     * Right-clicking an unselected item clears the selection and makes it the anchor before the
     * context popup opens at the touch point. Clicking outside any item only clears the selection.
     */
    @Override
    public boolean onMouseRightClick(MotionEvent event) {
        if (BaseCommonUtil.checkInterval(300L)) {
            FileLog.warn(TAG, "on mouse right fast click.");
            return true;
        }

        if (!mIsInMultiMode) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            IndexedView indexedView = getDefaultPageInfo(x, y);
            if (!isInvalidPosition(indexedView.index)) {
                if (!selectionHelper.isSelected(indexedView.index)) {
                    selectionHelper.clearSelection();
                    mLastClickPosition = indexedView.index;
                    scrollPreviewTo(indexedView.index);
                    notifyDataSetChanged();
                }
                View v = UIUtil.addTouchPointView(event, (View) mRDRecyclerView.getParent(), getContext());
                MouseRightClickManager.getInstance().showRecentlyDeletePop(getActivity(), v, event, this);
            } else {
                if (selectionHelper != null && selectionHelper.clearSelection()) {
                    notifyDataSetChanged();
                }
            }
        }
        return true;
    }

    /**
     * Always returns true. The "more" popup lists its groups in this order: view mode, sort, clear
     * all, settings, details. Rapid repeat search taps are filtered by isValidRangeKey.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ResourceIds.recycle_menu_restored_button) {
            RecycleBinManager.getInstance().notifyRestoreOrDelete(null, true, isSelectAll, this);
        } else if (id == ResourceIds.menu_more_setting) {
            if (getActivity() != null) {
                moreMenuPopupWindow = new HwListPopupWindow(getActivity());
            }
            ArrayList<MoreGroupBase> moreGroup = new ArrayList<>();
            addViewModeMenu(moreGroup);
            addSortMenuGroup(moreGroup, true);
            addClearAllMenuGroup(moreGroup);
            addSettingMenuGroup(moreGroup);
            addDetailsMenuGroup(moreGroup);
            doMoreMenuOperation(moreGroup,
                    moreMenuPopupWindow, getActivity().getWindow().findViewById(ResourceIds.menu_more_setting));
        } else if (id == ResourceIds.recycle_menu_delete_button) {
            RecycleBinManager.getInstance().setSelectAll(mIsInMultiMode);
            RecycleBinManager.getInstance().showDeleteCompletelyDialog(null,
                    getActivity(), mRDAdapter, this, false);
        } else if (id == ResourceIds.recycle_menu_search) {
            if (HiDiskCommonUtil.isValidRangeKey(hashCode(), id)) {
                FileLog.info("RecentlyDeletedFragment", "optionMenu item click fast");
                return true;
            }
            onEmptyHook();
        }
        return true;
    }

    /**
     * Popup position 14 opens the delete-completely dialog and 17 requests a restore (not
     * select-all); other positions are ignored.
     */
    @Override
    public void onPopWindowItemClick(View view, int position, FileCache clickFileCache,
                                     FolderInfo mFolderInfo) {
        switch (position) {
            case 14:
                RecycleBinManager.getInstance().setSelectAll(mIsInMultiMode);
                RecycleBinManager.getInstance().showDeleteCompletelyDialog(null,
                        getActivity(), mRDAdapter, this, false);
                break;
            case 17:
                RecycleBinManager.getInstance().notifyRestoreOrDelete(null, true, false, this);
                break;
            default:
                break;
        }
    }

    /**
     * typeMsg becomes the Message's what and the progress value its boxed obj, so the handler must
     * switch on the type code.
     */
    @Override
    public void onRefreshRecycleProgress(int progress, int typeMsg) {
        if (mRecentlyDeletedHandler == null) {
            FileLog.info(TAG, "onRefreshRecycleProgress mRecentlyDeletedHandler is null");
            return;
        }
        mRecentlyDeletedHandler.obtainMessage(typeMsg, progress).sendToTarget();
    }

    /**
     * In split mode a pending sort is flagged. After the adapter is refreshed, refreshFileCache
     * submits expired-item cleanup, and the hover listener is attached again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LayoutUtils.splitModeEnabled) {
            HiDiskCommonUtil.setPendingSort(true);
        }
        if (mRDAdapter != null) {
            mRDAdapter.notifyDataChanged();
        }
        refreshFileCache();
        if (mRDAdapter != null) {
            mRDAdapter.setHoverListener(this);
        }
        if (cloudSyncHelper != null && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            cloudSyncHelper.refreshLayout();
        }
    }

    @Override
    public void onRevertRecycleList(RecycleOperationResult result, boolean isNotice) {
        sendCloudHandler(result, true, isNotice);
    }

    /**
     * A sync end reloads the list so it reflects the synced recycle bin.
     */
    @Override
    public void onSyncEnd(Bundle bundle) {
        super.onSyncEnd(bundle);
        loadRecycleList();
    }

    /**
     * The bundle handling is posted through BackgroundExecutor rather than done in the callback
     * itself.
     */
    @Override
    public void onThumbnailCreated(final Bundle args) {
        BackgroundExecutor.post(() -> handleThumbnailCreated(args));
    }

    /**
     * Switches the screen into selection editing: bottom navigation hidden, recently-deleted mode
     * set, selection action bar shown, over-scroll off and detail padding set. The steps before
     * the activity null check are run even without an activity.
     */
    @Override
    public void onPause2() {
        SplitUtils.showBottomNavigation(getActivity(), false);
        procRecentlyMode();
        super.switchActionBarMode(getActivity(), false);
        enterEdit(getActivity(), ViewUtil.findActivityView(getActivity(), ResourceIds.content_root),
                FragmentNavigator.isRootPage(this));
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        setupMultiModeActionBar(activity);
        mRDRecyclerView.enableOverScroll(false);
        updateDetailViewPadding(HiDiskCommonUtil.dpToPxForAppContext(FileBrowserFragment.padTopListViewEndPadding));
        if (mBottomBar != null) {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void procSortBySortType(int position, int order) {
        super.procSortBySortType(position, order);
    }

    /**
     * The click is handled first and only then recorded as the anchor that onCurrentItemChanged
     * uses for range selection.
     */
    @Override
    public void handleItemClick(ViewGroup view, View childView, int position) {
        onItemClickListener(childView, position);
        mLastClickPosition = position;
    }

    /**
     * Reports the count, then passes the list to the handler as message 0.
     */
    @Override
    public void queryRecentlyDeletedCallBack(ArrayList<FileItem> deleteCacheList) {
        ReportUtil.reportDeleteNum(deleteCacheList.size());
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = deleteCacheList;
        mRecentlyDeletedHandler.sendMessage(msg);
    }

    /**
     * The pending deleted list is sent once, then cleared and set to null, so later calls do not
     * send it again. In split mode the background is recomputed each time.
     */
    @Override
    public void refresh() {
        if (delFileCacheList != null) {
            RecycleBinManager.getInstance().sendFileListMessage(delFileCacheList, mRecentlyDeletedHandler);
            delFileCacheList.clear();
            delFileCacheList = null;
        }
        if (LayoutUtils.splitModeEnabled) {
            resetBackground();
        }
    }

    /**
     * Items are split into local and cloud lists. When offline, cloud items are removed from the
     * list posted as message 4. Example: 3 local and 2 cloud with isOnline false posts 3 items.
     * Cloud cleanup runs only when isOnline is true and the network check passes; with no network
     * and any cloud item a toast is shown instead. Local cleanup always runs.
     */
    @Override
    public void removeGreaterThanThirtyDaysListener(ArrayList<FileItem> fileTaskList, boolean isOnline) {
        HashMap<String, ArrayList<?>> recyclePair = RecycleBinManager.getInstance().splitCloudAndLocal(fileTaskList);
        final ArrayList<FileItem> localDatas = (ArrayList<FileItem>) recyclePair.get("LocalDatas");
        final ArrayList<FileItem> cloudDatas = (ArrayList<FileItem>) recyclePair.get("CloudDatas");
        Message msg = Message.obtain();
        msg.what = 4;
        if (!isOnline) {
            fileTaskList.removeAll(cloudDatas);
        }
        msg.obj = fileTaskList;
        mRecentlyDeletedHandler.sendMessage(msg);
        if (!CommonUtil.isNetworkConnected() && cloudDatas.size() > 0) {
            ToastUtil.showToastResWithDuration(StringResources.alert_net_disconnect_new, Toast.LENGTH_SHORT);
        } else {
            if (isOnline) {
                FileTask fileTask = new FileTask().setCloudList(cloudDatas)
                        .setAutoClean(true);
                operateCloudList(fileTask);
            }
        }
        FileTask localFileTask = new FileTask().setLocalList(localDatas).setAutoClean(true);
        operateLocalList(localFileTask, null);
    }

    /**
     * Does nothing unless the fragment is visible to the user. Otherwise it rebuilds the grid
     * manager or rebinds the list, then refreshes 10 ms later like onConfigurationChanged.
     */
    @Override
    public void resetGrid() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (mRDAdapter.isGrid()) {
            boolean isLargeWindow = isDetailViewShown(getActivity(), this);
            int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isLargeWindow).getSpanCount();
            mRDRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        } else {
            mRDAdapter.notifyDataSetChanged();
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                refreshOnGridResize(RecentlyDeletedFragment.this);
            }
        }, 10);
    }

    @Override
    public boolean supportsMultiSelect() {
        return false;
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) { }

    /**
     * Null views are ignored, and hidden means GONE, so the view also gives up its layout space.
     */
    @Override
    public void setViewVisible(View view, boolean isVisible) {
        if (view == null) {
            return;
        }
        try {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "setViewVisible error");
        }
    }

    /**
     * Entering multi-action mode only switches the UI into editing through onPause2.
     */
    @Override
    public void startMultiActionMode(Menu menu) {
        onPause2();
    }

    // view type 0 is the header, 3 is the footer
    @Override
    public boolean isInvalidPosition(int position) {
        // -1 is the index getDefaultPageInfo returns when there is no adapter or no item at the
        // point.
        return position == -1
                || mRDAdapter.getItemViewType(position) == 0
                || mRDAdapter.getItemViewType(position) == 3;
    }

    /**
     * Replaces the title with the selection title, announces it for accessibility, enables the
     * start icon and turns off up/home so back goes through the icon.
     */
    @Override
    public void prepareActionBar(ActionBar actionBar) {
        actionBar.setTitle(StringResources.select_title);
        CommonUtil.announceForAccessibility(getString(StringResources.select_title));
        WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        HiDiskCommonUtil.setHomeButtonEnabled(actionBar, false);
    }

    @Override
    public void showAsGrid() {
        super.showAsGrid();
        // GridLayoutManager extends LinearLayoutManager, so this block also runs when the list is
        // already a grid. The first completely visible position is kept so the scroll position
        // survives the manager swap.
        if (mRDRecyclerView != null && mRDRecyclerView.getLayoutManager() != null
                && mRDRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibleIndex = ((LinearLayoutManager) mRDRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            final boolean isLargeWindow = isDetailViewShown(getActivity(), this);
            int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isLargeWindow).getSpanCount();
            mRDRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
            mRDRecyclerView.scrollToPosition(firstVisibleIndex);
            mRDRecyclerView.setPadding(HiDiskCommonUtil.dpToPxForAppContext(16), 0,
                    HiDiskCommonUtil.dpToPxForAppContext(16),
                    HiDiskCommonUtil.getNavigationBarHeight(getActivity()));

            // In split mode the bottom padding is reset to 0 and two decorations are added on each
            // call; showAsList removes them again in split mode.
            if (LayoutUtils.splitModeEnabled) {
                mRDRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                        HiDiskCommonUtil.dpToPxForAppContext(8),
                        HiDiskCommonUtil.dpToPxForAppContext(8)));
                mRDRecyclerView.setPadding(HiDiskCommonUtil.dpToPxForAppContext(16),
                        0, HiDiskCommonUtil.dpToPxForAppContext(16), 0);
                mRDRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        LayoutSpec layoutSpec = SpanLayoutHelper.calcListLayout(getActivity(),
                                false, isLargeWindow);
                        // The spacing is recomputed for every item, and each side gets a third of
                        // it. Example: spacing 24 gives 8 px left and 8 px right.
                        outRect.left = layoutSpec.getSpacing() / 3;
                        outRect.right = layoutSpec.getSpacing() / 3;
                    }
                });
            }
        }

        // The adapter is set again so rows are rebound with grid item views; the bottom bar is
        // hidden in grid mode.
        if (mRDAdapter != null) {
            mRDAdapter.setIsGrid(true);
            mRDAdapter.setItemParamInter(this);
            mRDRecyclerView.setAdapter(mRDAdapter);
            updateBottomBarVisibility(false);
        }
    }

    @Override
    public void updateItemClick(View view, int position, boolean isNeedRefresh, boolean isNeedSetFocus) {
        // The two flags from callers are ignored; the base class always gets false for refresh and
        // focus.
        super.updateItemClick(view, position, false, false);
    }

    @Override
    public void updateMenuState(Menu menu) {
        if (menu == null) {
            return;
        }
        procRecentlyMenu(menu, false);
    }

    /**
     * A positive count uses the plural select title with a locale-formatted number. Example: 3
     * gives the quantity string for 3 with "3". Zero or a negative count uses the "not selected"
     * text. When detached the title is set to an empty string.
     */
    @Override
    public void updateMultiModeTitle(int count) {
        String title = "";
        if (count > 0) {
            String selectedFiles = NumberFormatUtil.formatNumber(count);
            if (isAdded()) {
                title = getResources().getQuantityString(
                        StringRes2.select_title_new, count, selectedFiles);
            } else {
                FileLog.error(TAG, "updateMultiModeTitle Fragment not attached to Activity");
            }
        } else {
            title = getString(StringResources.not_selected);
        }
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
        }
    }

    @Override
    public void updateUiAfterQuery() {
        resetBackground();

        // When the detail pane is shown, the details manager is pointed back at this fragment
        // after a query.
        if (isDetailViewShown(getActivity(), this)) {
            DetailsManager.getInstance().setDetailsListener(RecentlyDeletedFragment.this, false);
        }
    }

    /**
     * Maps a point to the item view under it; without an adapter it returns index -1, which
     * isInvalidPosition rejects.
     */
    @Override
    public IndexedView getDefaultPageInfo(int x, int y) {
        if (mRDAdapter == null) {
            return new IndexedView(-1, null);
        }
        return mRDRecyclerView.getChildItemAt(x, y);
    }

    @Override
    public void showAsList() {
        super.showAsList();
        if (mRDRecyclerView != null && mRDRecyclerView.getLayoutManager() != null
                && mRDRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // The visible position is kept across the switch. In split mode all item decorations
            // are removed by always deleting index 0, because the remaining decorations shift down
            // after each removal.
            int firstVisibleIndex = ((LinearLayoutManager) mRDRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            mRDRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRDRecyclerView.scrollToPosition(firstVisibleIndex);
            mRDRecyclerView.setPadding(0, 0, 0, 0);
            int itemDecorationCount = mRDRecyclerView.getItemDecorationCount();
            if (LayoutUtils.splitModeEnabled) {
                mRDRecyclerView.setPadding(HiDiskCommonUtil.dpToPxForAppContext(12), 0,
                        HiDiskCommonUtil.dpToPxForAppContext(12), 0);
                if (itemDecorationCount > 0) {
                    for (int i = 0; i < itemDecorationCount; i++) {
                        mRDRecyclerView.removeItemDecorationAt(0);
                    }
                }
            }
        }

        // The adapter is set again so rows are rebound as list items, and the bottom bar is shown
        // in list mode.
        if (mRDAdapter != null) {
            mRDAdapter.setIsGrid(false);
            mRDAdapter.setItemParamInter(this);
            mRDRecyclerView.setAdapter(mRDAdapter);
            updateBottomBarVisibility(true);
        }
    }

    /**
     * Adds a single delete-type item whose click goes to onClearAllMenuItem, which ignores it in
     * multi-select.
     */
    public final void addClearAllMenuGroup(ArrayList<MoreGroupBase> moreGroup) {
        String clearAll = getResources().getString(StringResources.menu_clear_all);
        moreGroup.add(new SingleItemGroup(MoreGroupInter.GroupType.TYPE_DELETE,
                new MoreItem(0, 1, clearAll, MoreGroupInter.GroupType.TYPE_DELETE),
                (item) -> { onClearAllMenuItem(item);
                }));
    }

    /**
     * VISIBLE shows the empty page and hides the progress views and the list; any other status
     * applies to the empty page and shows the list. Nothing happens until the views are bound.
     */
    public void visibleEmptyContent(int status) {
        if (emptyContentLayout == null || searchEmptyView == null) {
            return;
        }
        emptyContentLayout.setVisibility(status);
        searchEmptyView.setVisibility(status);
        if (status == View.VISIBLE) {
            loadingProgressBar.setVisibility(View.GONE);
            loadingProgressText.setVisibility(View.GONE);
            setViewVisible(mRDRecyclerView, false);
        } else {
            setViewVisible(mRDRecyclerView, true);
        }
    }

    /**
     * Data is not refreshed while the long-press popup or any recycle-bin dialog is open, or
     * during multi-select, so the rows under them stay stable.
     */
    public boolean canRefreshData() {
        if (mPopupWindow != null && mPopupWindow.isPopupShowing()) {
            FileLog.info(TAG, "recent delete mPopupWindow can't RefreshData");
            return false;
        }
        if (FileListManager.getInstance().getState() == 11) {
            FileLog.info(TAG, "recent delete STATE_MULTI can't RefreshData");
            return false;
        }
        if (RecycleBinManager.getInstance().isAnyDialogShowing()) {
            return false;
        }
        return true;
    }

    @Override
    public Object getRecycleAdapter() {
        return mRDAdapter;
    }

    /**
     * Expired-item cleanup is submitted only when there is an activity, the adapter holds data and
     * multi-select is off.
     */
    public void refreshFileCache() {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.info(TAG, "init activity is null");
            return;
        }

        if (null != mRDAdapter) {
            ArrayList<FileItem> data = mRDAdapter.getData();
            if (data != null && data.size() != 0 &&
                    FileListManager.getInstance().getState() != 11) {
                RecentlyDeletedManager.getInstance().submitDeleteExpired(931872545,
                        this, data, activity);
            }
        }
    }

    /**
     * An empty or null data list shows a toast and stops. When mRDAdapter itself is null the check
     * is skipped and the clear-all dialog is still requested.
     */
    public final void clearAllRecycled() {
        if (mRDAdapter != null) {
            final ArrayList<FileItem> datas = mRDAdapter.getData();
            if (datas == null || datas.size() == 0) {
                ToastUtil.showToastResWithDuration(StringResources.recently_deleted_is_null,
                        Toast.LENGTH_SHORT);
                return;
            }
        }
        RecycleBinManager.getInstance().showClearAllDialog(getActivity(), this, mRDAdapter);
        updateFocusChanged(1);
    }

}
