/*
 * Shows one kind of local file (chosen by the type argument) as a list in which the user picks
 * items to add, then hands the picks to a move operation. Content comes from a
 * BoxLocalMediaFileLoader under loader id 1. changeDirectory restarts that loader whenever
 * folderStack changes, and onLoadFinished fills the adapter. Opening an item pushes it and the
 * current scroll offset onto folderStack and positionStack, and back pops both. Selection changes
 * come back through onItemSelectedChange, which updates the menu items and the title. Keyboard and
 * mouse focus go through selectionManager and focusIndex.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.ActionBar;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.splitmode.view.widget.PCustomListView;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filepicker.ui.LocalFileBaseAdapter;
import app.filepicker.ui.LocalFileListAdapter;
import app.filepicker.ui.VideoListAdapter;

import app.view.ViewUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import app.util3.HiDiskCommonUtil;

import app.filemodel.LocalFileItem;
import app.filemodel.PickMode;

import app.filemanager.ui.ListNavigationUtils;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;

import app.common.CommonUtil;
import app.log3.FileLog;
import app.view2.IndexedView;
import app.ui2.LayoutUtils;
import app.common3.BaseCommonUtil;
import box.BoxFileHelper;
import format.NumberFormatUtil;
import storage.PendingState;
import com.hihonor.honorcloud.presenter.strongbox.logic.BoxLocalMediaFileLoader;
import ui.motion.GenericMotionHandler;

/**
 * 本地选择文件列表界面
 *
 */
public class SelectLocalFileListFragment extends SelectLocalFileBaseFragment
        implements MultiChoiceCallback, AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<List<LocalFileItem>> {
    //本地文件列表
    public LocalFileBaseAdapter adapter;
    //我的parent view
    public View rootView;

    //本地文件列表，加载时候显示的view
    public LinearLayout loadLayout;
    public HwProgressBar progressBar;
    public HwTextView messageView;
    public ActionBar actionBar;
    public MenuItem cancelItem;
    public MenuItem addItem;
    public MenuItem selectAllItem;
    public MenuItem deselectAllItem;
    //菜单menu
    public Menu optionsMenu;
    /**
     * Built in initBackListener and used as the action bar start-icon listener; it only reacts to
     * the view whose id resolves from "icon1".
     */
    public View.OnClickListener navClickListener;

    /**
     * Path of entered items, top is the current directory; empty means the volume root. Only
     * initBackListener creates it, so loader, menu and back handling all need that call first.
     */
    public Stack<LocalFileItem> folderStack;
    // to keep current ListView position
    public Stack<Integer> positionStack = new Stack<>();
    /**
     * First visible row to restore after the next load; 0 when going deeper, the popped
     * positionStack value when going back.
     */
    public int scrollPosition;
    /**
     * Lazily filled with positions of items whose isFolder() is false, and set to null on each
     * directory or storage change so it is recomputed against the new data.
     */
    public Set<Long> selectedPositions;
    /**
     * Cached result of hasSelectableItem for the current adapter data.
     */
    public boolean hasSelectable;
    public SelectLocalFileListFragment() {
        // Required empty public constructor
    }

    /**
     * 根据文件种类生成一个本地文件列表 fragment
     *
     * @param type 类型
     * @param disk 磁盘名称
     * @return A new instance of SelectLocalFileListFragment.
     */
    public static SelectLocalFileListFragment newInstance(int type, String disk) {
        SelectLocalFileListFragment fragment = new SelectLocalFileListFragment();
        // Type and disk travel in the argument Bundle so the framework can restore them when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putString(
                "key_file_name", disk);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 手势判断使用的固定返回值
     */
    public static Boolean alwaysTrue() {
        return Boolean.TRUE;
    }

    /**
     * 鼠标事件处理使用的固定返回值
     */
    public static Integer getDefaultOne() {
        return 1;
    }


    /**
     * Resets the menu to its base state: add shown but disabled, cancel and deselect hidden,
     * select-all shown, enabled only if the data has a selectable item. It dereferences the menu
     * items and folderStack, so onCreateOptionsMenu and initBackListener must have run first.
     */
    private void updateMenuState() {
        addItem.setEnabled(false);
        addItem.setVisible(true);
        cancelItem.setVisible(false);
        selectAllItem.setVisible(true);
        deselectAllItem.setVisible(false);
        selectAllItem.setEnabled(false);
        hasSelectable = adapter != null ? hasSelectableItem(adapter.getData()) : false;
        if (hasSelectable) {
            setSelectAllEnabled(true);
        } else {
            setSelectAllEnabled(false);
        }
        //类型3的根目录下不显示添加和全选按钮
        if (folderStack.isEmpty() && type == 3) {
            addItem.setVisible(false);
            selectAllItem.setVisible(false);
            //进入文件夹后，设置splitbar样式
        } else if (!folderStack.isEmpty() && type == 3
                && HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(getActivity());
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }

    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        // Clears any blank-page icon left by showEmptyView so the loading text shows alone.
        messageView.setCompoundDrawables(null, null, null, null);
        messageView.setText(getResources().getString(StringResources.msg_loading));
    }

    /**
     * adapter data为空时，显示空inteface
     */
    private void showEmptyView() {
        FileLog.info("BoxLocalFileGridFragment", " showEmptyView ");
        listView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        Drawable nullDrawable = null;
        // Type 0 and 1 each get their own blank-page drawable and every other type shares one.
        // setBounds is required because setCompoundDrawables draws using the drawable's current
        // bounds, which start empty.
        if (type == 0) {
            nullDrawable = getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_music);
            nullDrawable.setBounds(0, 0, nullDrawable.getIntrinsicWidth(),
                    nullDrawable.getIntrinsicHeight());
        } else if (type == 1) {
            nullDrawable = getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_vedio);
            nullDrawable.setBounds(0, 0, nullDrawable.getIntrinsicWidth(),
                    nullDrawable.getIntrinsicHeight());
        } else {
            nullDrawable = getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_notepad);
            nullDrawable.setBounds(0, 0, nullDrawable.getIntrinsicWidth(),
                    nullDrawable.getIntrinsicHeight());
        }

        messageView.setCompoundDrawables(null, nullDrawable, null, null);
        messageView.setText(getResources().getString(StringResources.no_file));
    }

    /**
     * 全选按钮 :是否可用
     *
     * @param enable 可用
     */
    private void setSelectAllEnabled(boolean enable) {
        // selectAllItem is null until the options menu has been created, so calls made before that
        // are ignored.
        if (selectAllItem != null) {
            if (enable) {
                selectAllItem.setEnabled(true);
                // Enabled and disabled states use different icon sets, each with a mirrored
                // variant for right-to-left locales.
                selectAllItem.setIcon(CommonUtil.isRtlLocale(getContext())
                        ? DrawableIds.toolbar_svg_status_select_all_for_rtl
                        : DrawableIds.toolbar_svg_status_select_all);
            } else {
                selectAllItem.setEnabled(false);
                selectAllItem.setIcon(CommonUtil.isRtlLocale(getContext())
                        ? DrawableIds.hidisk_svg_menu_alls_for_rtl
                        : DrawableIds.hidisk_svg_menu_alls);
            }
        }
    }

    @Override
    public void initBackListener() {
        // Creates the navigation listener and an empty folder path, so later calls start at the
        // volume root with no scroll offset.
        navClickListener = new NavigationClickListener();
        folderStack = new Stack<>();
        scrollPosition = 0;
    }

    @Override
    public void setupActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            // The home-as-up arrow is turned off and a custom start icon is used instead, wired to
            // navClickListener.
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, navClickListener);
        }
    }

    @Override
    public void updateViewLayout() {
        super.updateViewLayout();
        if (listView != null) {
            HiDiskCommonUtil.scrollViewToTop(listView);
        }

    }

    @Override
    public void updateTitle(String title, boolean isMultiChoice) {
        // In multi-choice mode the passed title is ignored and the "not selected" string is shown;
        // onItemSelectedChange then overwrites it with the count.
        if (isMultiChoice) {
            getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setTitle(getString(StringResources.not_selected));
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, navClickListener);
        } else {
            getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setTitle(title);
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, navClickListener);
            // The plain title is also set as the window's content description so accessibility
            // services announce the current directory.
            getActivity().getWindow().getDecorView().setContentDescription(title);
        }
    }

    /**
     * 切换数据
     */
    public final void changeDirectory() {
        // Cancels any load still running for id 1 so stale results for the old directory are
        // dropped; failures here are only logged so the switch goes on.
        try {
            LoaderManager loaderManager = getLoaderManager();
            if (loaderManager != null && loaderManager.getLoader(1)
                    != null) {
                loaderManager.getLoader(1).cancelLoad();
            }
        } catch (Throwable e) {
            FileLog.error("BoxLocalFileGridFragment", "changeDir error:");
        }
        // Empties adapter data, checks, focus and cached positions before loading, so nothing from
        // the previous directory survives. Callers must already have pushed or popped folderStack,
        // because the title and onCreateLoader read its top.
        adapter.clear();
        adapter.clearAllCheckedItems();
        if (selectionManager != null) {
            selectionManager.clearSelection();
            focusIndex = -1;
        }
        if (selectedPositions != null) {
            selectedPositions.clear();
            selectedPositions = null;
        }
        showLoading();
        updateMenuState();
        if (folderStack.isEmpty()) {
            updateTitle(BoxFileHelper.getVolumeTitle(getActivity(), fileName, type), false);
        } else {
            updateTitle(folderStack.peek().getName(), false);
        }
        // restartLoader discards the old loader and calls onCreateLoader, which builds a loader
        // for the new folderStack top.
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onLoadFinished(Loader<List<LocalFileItem>> loader,
            List<LocalFileItem> items) {
        // A non-empty result replaces the adapter data and refreshes select-all. Null or empty
        // data leads to the empty view with select-all disabled.
        if (items != null && items.size() > 0) {
            adapter.clear();
            adapter.setData(items);
            hasSelectable = hasSelectableItem(items);
            showListView(hasSelectable);
            if (hasSelectable) {
                setSelectAllEnabled(true);
            } else {
                setSelectAllEnabled(false);
            }
        } else {
            adapter.clear();
            showEmptyView();
            setSelectAllEnabled(false);
        }
        // Restores the saved row in both cases; after going back this puts the list where it was
        // before the item was opened.
        listView.setSelectionFromTop(scrollPosition, 0);
    }

    /**
     * get currently if or not has selectable item.
     *
     * @param items the list of file item
     * @return 是否含有item
     */
    public boolean hasSelectableItem(List<LocalFileItem> items) {
        // Returns true as soon as any item reports isFolder(); null or empty lists give false.
        if (items == null) {
            return false;
        }
        int listSize = items.size();
        for (int i = 0; i < listSize; i++) {
            if (items.get(i).isFolder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects indexes of items whose isFolder() is false, as Longs. Example: [folder, file, file]
     * gives {1, 2}. Null adapter data gives an empty set.
     */
    public final Set<Long> getUncheckedPositions() {
        Set<Long> positions = new HashSet<>();
        List<LocalFileItem> items = adapter.getData();
        if (items != null) {
            int listSize = items.size();
            for (int i = 0; i < listSize; i++) {
                if (!items.get(i).isFolder()) {
                    positions.add((long) i);
                }
            }
        }
        return positions;
    }

    public final void initAdapter(Bundle savedInstanceState) {
        // Type 1 uses the video adapter and all other types the generic list adapter. Both are set
        // up the same way and get the saved state passed in.
        if (type == 1) {
            adapter = new VideoListAdapter(savedInstanceState);
        } else {
            adapter = new LocalFileListAdapter(savedInstanceState);
        }

        // Landscape is treated as split mode, where no footer is added.
        boolean splitModeEnable = HiDiskCommonUtil.isLandscape(getActivity());
        adapter.setItemClickPolicy(PickMode.SELECT);
        adapter.setOnItemClickListener(this);
        adapter.setIgnoreLongClick(false);
        adapter.setMultiCallBack(this);
        adapter.setStartMultiMode(true);
        adapter.setDataManager(selectionManager);
        // The footer is always removed first so repeated initialisation never stacks a second
        // footer.
        removeFooter(listView);
        adapter.setAdapterView(listView);
        if (!splitModeEnable) {
            addFooter(listView);
        }
    }

    @Override
    public boolean eventDpadPressing(int keyCode) {
        // In right-to-left locales left and right are swapped first, so FOCUS_LEFT moves as
        // FOCUS_RIGHT would in left-to-right.
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }

        if (keyCode == View.FOCUS_RIGHT || keyCode == View.FOCUS_LEFT) {
            // Left and right are swallowed while an item holds focus. They only move focus when
            // nothing is focused; up and down always move.
            if (selectionManager.getFocusPosition() != -1) {
                // left/right is ignored while an item has focus
                return true;
            } else {
                focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager,
                        keyCode, false);
            }
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, keyCode,
                    false);
        }
        // The new focus also becomes the sole selection, and the adapter is redrawn to show it.
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        updateFocusAndScroll(true);
        return true;
    }

    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent event) {
        // Ctrl+A only selects when the select-all item is visible, so it is a no-op wherever that
        // button is hidden, such as the type 3 root. selectAllItem must already exist.
        if (selectAllItem.isVisible()) {
            selectAll();
        }
        return true;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // The focused row's view is found relative to the first visible row. Example: focusIndex
        // 12 with first visible 8 uses child 4. Out-of-range focus does nothing.
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        if (focusIndex >= 0 && focusIndex < getItemCount()) {
            IndexedView view = new IndexedView(focusIndex,
                    listView.getChildAt(focusIndex - firstVisiblePosition));
            performItemClick(view);
            selectionManager.selectOnly(focusIndex);
        }
        return true;
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab always moves forward in reading direction, which means left in right-to-left
        // locales, with the last argument marking it as a tab move.
        if (CommonUtil.isRtlLocale(getActivity())) {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager,
                    View.FOCUS_LEFT, true);
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager,
                    View.FOCUS_RIGHT, true);
        }
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        updateFocusAndScroll(false);
        return true;
    }

    public final void showListView(boolean hasItems) {
        // Only toggles visibility; the hasItems flag does not change the result.
        loadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public AdapterView<?> getCurrentAdapterView() {
        return listView;
    }

    @Override
    public boolean keybackPressed(int keyCode) {
        FileLog.info("BoxLocalFileGridFragment", "keybackPressed");
        // Back first clears an active selection. Types 0 and 1 never navigate back inside the
        // list. Other types pop one level and restore its scroll row, and they let the host handle
        // back at the root.
        if (adapter.getMode() > 0) {
            adapter.setAllItemUnChecked();
            return true;
        } else if (type == 0
                || type == 1) {
            return false;
        }
        if (!folderStack.isEmpty()) {
            // Both stacks are pushed together in onItemClick, so each pop here pairs a directory
            // with its saved scroll row.
            folderStack.pop();
            scrollPosition = positionStack.pop();
            adapter.setAllItemUnChecked();
            changeDirectory();
            return true;
        }
        return false;

    }

    @Override
    public boolean isChoiceEnabled() {
        return false;
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    @Override
    public BaseAdapter getListAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileLog.info("BoxLocalFileGridFragment", "onActivityCreated ");
        // initLoader reuses an existing loader with id 1 if one exists, so a recreated view can
        // get the last result without reloading.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public Loader<List<LocalFileItem>> onCreateLoader(int id, Bundle args) {
        FileLog.info("BoxLocalFileGridFragment", "onCreateLoader getFolderFile ");
        // The loader is built for the current folderStack top, or with null at the root.
        if (!folderStack.isEmpty()) {
            return new BoxLocalMediaFileLoader(getActivity(), type, folderStack.peek());
        }
        return new BoxLocalMediaFileLoader(getActivity(), type, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops repeated menu creation, such as after invalidateOptionsMenu on a
        // configuration change, from adding duplicate items.
        if (menu != null) {
            menu.clear();
        }
        inflater.inflate(MenuRes.box_file_menu, menu);

        optionsMenu = menu;
        if (optionsMenu != null) {
            cancelItem = optionsMenu.findItem(ResourceIds.cancel);
            addItem = optionsMenu.findItem(ResourceIds.add);
            selectAllItem = optionsMenu.findItem(ResourceIds.chooseall);
            deselectAllItem = optionsMenu.findItem(ResourceIds.deselect_all);
            updateMenuState();
        }

        // Add is enabled only while at least one item is checked (mode above zero), overriding the
        // disabled state from updateMenuState.
        if (adapter.getMode() == 0) {
            addItem.setEnabled(false);
        } else {
            addItem.setEnabled(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
        updateSelectMenuItems(menu, selectAllItem, deselectAllItem);
        //类型3的根目录下不显示添加和全选按钮
        if (folderStack.isEmpty() && type == 3) {
            addItem.setVisible(false);
            selectAllItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FileLog.info("BoxLocalFileGridFragment", "onCreateView ");
        rootView = inflater.inflate(LayoutIds.box_local_file_listview, container, false);
        // The views must be found before initAdapter, which attaches the adapter and footer to
        // listView and assumes it is set.
        listView = ViewUtil.findChildView(rootView, ResourceIds.list);
        HiDiskCommonUtil.setSingleChoice(listView);
        loadLayout = ViewUtil.findChildView(rootView, ResourceIds.load_layout);
        progressBar = ViewUtil.findChildView(rootView, ResourceIds.load_progressBar);
        messageView = ViewUtil.findChildView(rootView, ResourceIds.load_msg);
        initAdapter(savedInstanceState);
        setTableViewPadding();
        ((PCustomListView) listView).initGesture(getContext(), this, () -> alwaysTrue());
        // In split mode mouse and generic motion events go through the shared selection manager,
        // and the selector is made transparent so the system highlight does not draw over the
        // managed selection.
        if (LayoutUtils.splitModeEnabled) {
            listView.setOnGenericMotionListener(
                    new GenericMotionHandler(getActivity(), listView, null,
                            () -> getDefaultOne(), selectionManager));
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
        disableListViewFocus(listView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the action bar reference once the fragment is destroyed.
        actionBar = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only items whose isFolder() is false are entered; other clicks change nothing here.
        LocalFileItem item = (LocalFileItem) adapter.getItem(position);
        if (item != null && !item.isFolder()) {
            folderStack.push(item);
            if (listView != null) {
                // Saves the first visible row so back can restore it, falling back to the clicked
                // position when the list is gone.
                positionStack.push(listView.getFirstVisiblePosition());
            } else {
                positionStack.push(position);
            }

            scrollPosition = 0;
            changeDirectory();
        }
    }

    @Override
    public void onItemSelectedChange(int mode) {
        if (selectAllItem == null || deselectAllItem == null || addItem == null) {
            return;
        }
        // Positions are computed once and reused until the next directory change resets them.
        if (selectedPositions == null) {
            selectedPositions = getUncheckedPositions();
        }
        adapter.setMode(mode);
        // Checkable count is total rows minus the cached positions. Example: 10 rows with 3 cached
        // gives 7, so mode 7 means everything is checked and deselect-all replaces select-all.
        // With 0 checkable rows it never counts as all selected.
        int allSelectableItem = adapter.getCount() - selectedPositions.size();
        if (allSelectableItem > 0 && mode == allSelectableItem) {
            isAllSelected = true;
            selectAllItem.setVisible(false);
            deselectAllItem.setVisible(true);
        } else {
            isAllSelected = false;
            deselectAllItem.setVisible(false);
            selectAllItem.setVisible(true);
        }
        // With nothing checked the normal directory or volume title returns and add is disabled.
        if (mode == 0) {
            addItem.setEnabled(false);
            if (folderStack.isEmpty()) {
                updateTitle(BoxFileHelper.getVolumeTitle(getActivity(), fileName, type), false);
            } else {
                updateTitle(folderStack.peek().getName(), false);
            }
        } else {
            addItem.setEnabled(true);
            updateTitle(BoxFileHelper.getVolumeTitle(getActivity(), fileName, type), true);
            String title = "";
            // The count uses a plural resource with the number formatted for the locale, replacing
            // the "not selected" text set just before.
            if (mode > 0) {
                title = getResources().getQuantityString(StringRes2.select_title_new, mode,
                        new Object[]{NumberFormatUtil.formatNumber(mode)});
            } else {
                title = getString(StringResources.not_selected);
            }
            getActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Key handling is delegated to keyHandler when present; otherwise keys are reported
        // unhandled.
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void onLoaderReset(Loader<List<LocalFileItem>> loader) {
        // Releases the adapter's reference to data owned by the loader being reset.
        adapter.setData(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each of the four selection menu ids is consumed here; anything else goes to the base
        // class.
        if (id == ResourceIds.add) {
            startMoveSelected();
            return true;
        } else if (id == ResourceIds.cancel) {
            cancelSelection();
            return true;
        } else if (id == ResourceIds.chooseall) {
            selectAll();
            return true;
        } else if (id == ResourceIds.deselect_all) {
            deselectAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSdCardChange(String path, boolean insert) {
        // A storage change throws away current data and selection and reloads with id 1.
        adapter.clear();
        adapter.clearAllCheckedItems();
        if (selectedPositions != null) {
            selectedPositions.clear();
            selectedPositions = null;
        }
        showLoading();
        // Only type 3 returns to the root because only it keeps a folder path; positionStack is
        // left as it is.
        if (type == 3) {
            folderStack.clear();
        }
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public boolean onShiftSingleLeftClick(final MotionEvent e) {
        return super.onShiftSingleLeftClick(e);

    }

    /**
     * Handles taps on the action bar start icon set up in setupActionBar and updateTitle.
     */
    public class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (BaseCommonUtil.getIdResId("icon1") == id) {
                cancelSelection();
            }
        }
    }

    /**
     * Checked items are stored in the PendingState singleton before onStartMove, so the move step
     * can read them from there.
     */
    private void startMoveSelected() {
        FileLog.info("BoxLocalFileGridFragment", "clickOK");
        List<LocalFileItem> checkedItems = adapter.getCheckedFiles();
        PendingState.getInstance().setFolders(checkedItems);
        fileOperationCallBack.onStartMove();

    }

    /**
     * Switches the menu to deselect-all first. With no cached positions the adapter checks
     * everything; otherwise the adapter's overload gets the non-folder positions.
     */
    private void selectAll() {
        selectAllItem.setVisible(false);
        deselectAllItem.setVisible(true);
        if (selectedPositions == null) {
            selectedPositions = getUncheckedPositions();
        }
        if (selectedPositions.isEmpty()) {
            adapter.setAllItemChecked();
        } else {
            adapter.setAllItemChecked(selectedPositions);
        }
    }

    /**
     * Mirror of selectAll: restores select-all and unchecks either everything or through the
     * overload that takes the same cached position set.
     */
    private void deselectAll() {
        deselectAllItem.setVisible(false);
        selectAllItem.setVisible(true);
        if (selectedPositions == null) {
            selectedPositions = getUncheckedPositions();
        }
        if (selectedPositions.isEmpty()) {
            adapter.setAllItemUnChecked();
        } else {
            adapter.setAllItemUnChecked(selectedPositions);
        }
    }
}
