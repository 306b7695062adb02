/*
 * Grid screen for choosing local media files to move into the strong box. onCreateView builds the
 * grid and its adapter, and onActivityCreated starts a loader that lists files for the current
 * type and parent folder. onLoadFinished then shows either the grid or an empty message. The
 * adapter reports the selected count through onItemSelectedChange, which updates the title, the
 * adapter mode and the add, select-all and deselect-all items. Confirming hands the checked files
 * to PendingState and calls onStartMove. setActivityCallBack must be called before any cancel,
 * confirm or back path runs, since those use the callback directly.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.PGridView;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filepicker.ui.LocalFileGridAdapter;

import app.view.ViewUtil;

import app.util3.HiDiskCommonUtil;

import app.filemodel.LocalFileItem;

import app.filemodel.PickMode;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import com.hihonor.honorcloud.module.R;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.log3.FileLog;

import storage.PendingState;

import format.NumberFormatUtil;

import com.hihonor.honorcloud.presenter.strongbox.logic.BoxLocalMediaFileLoader;

import app.feature.SpanLayoutHelper;

import app.ui2.LayoutUtils;

import app.view2.IndexedView;

import model.LayoutSpec;

import java.util.List;

/**
 * 保险箱选择本地文件Grid页面
 */
public class SelectLocalFileGridFragment extends SelectLocalFileBaseFragment implements MultiChoiceCallback,
        LoaderManager.LoaderCallbacks<List<LocalFileItem>> {
    /**
     * Loader id passed to initLoader. The same id and this fragment as callbacks connect the
     * results to onLoadFinished.
     */
    private static final int SELECT_LOCAL_FILE_LOADER_ID = 1;

    private static final String TAG = "SelectLocalFileGridFragment";

    /**
     * Bottom grid padding in dp used by onConfigurationChanged in portrait when the feature check
     * is off.
     */
    public int PADDING_DP_SIZE = 54;

    /**
     * Bottom grid padding in dp used in landscape, or whenever HiDiskCommonUtil.isFeatureEnabled
     * is true.
     */
    public int NOT_PADDING_DP_SIZE = 6;

    public HwGridView gridView;

    public LocalFileGridAdapter adapter;

    public View rootView;

    public LinearLayout loadLayout;

    public HwTextView messageView;

    public HwProgressBar progressBar;

    public View.OnClickListener backClickListener;

    /**
     * The menu and its items are assigned in onCreateOptionsMenu and stay null until it runs.
     */
    public Menu menu;

    public MenuItem addItem;

    public MenuItem chooseAllItem;

    public MenuItem deselectAllItem;

    public MenuItem cancelItem;

    public ActionBar actionBar;

    /**
     * Static accessors that GridLayoutListener uses to reach the grid and the adapter of the outer
     * instance.
     */
    public static HwGridView getGridView(SelectLocalFileGridFragment gridFragment){
        return gridFragment.gridView;
    }

    public static LocalFileGridAdapter getAdapter(SelectLocalFileGridFragment gridFragment){
        return gridFragment.adapter;
    }

    /**
     * Types 0 and 1 map to 2 and every other type maps to 0. The result is passed to
     * adapter.setSortType, so type 1 gives 2 and type 4 gives 0.
     */
    private byte getChoiceMode() {
        byte choiceMode = 0;
        switch (type) {
            case 0:
            case 1:
                choiceMode = 2;
                break;
            default:
                break;
        }
        return choiceMode;
    }

    /**
     * The argument keys match the ones SelectLocalFileBaseFragment.onCreate reads back.
     */
    public static SelectLocalFileGridFragment newInstance(int type, String fileName) {
        SelectLocalFileGridFragment fragment = new SelectLocalFileGridFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putString("key_file_name", fileName);
        fragment.setArguments(args);
        return fragment;
    }

    private void showGrid() {
        gridView.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the grid and the spinner and shows the message layout. Type 4 gets the blank-page
     * image and all other types get the folder icon.
     */
    private void showEmptyView() {
        gridView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Drawable drawable ;
        if (4 == type) {
            drawable = getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_image);
            // setCompoundDrawables uses whatever bounds the drawable already has, so the bounds
            // are set to the intrinsic size first.
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        } else {
            drawable = getResources().getDrawable(DrawableIds.hidisk_svg_ic_folder);
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        }

        messageView.setCompoundDrawables(null, drawable, null, null);
        messageView.setText(getResources().getString(StringResources.no_file));
    }

    @Override
    public void initBackListener() {
        // Created before setupActionBar runs, because the base onCreate calls the two hooks in
        // that order.
        backClickListener = new BackClickListener();
    }

    @Override
    public void setupActionBar() {
        actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            // Clicking the start icon leads to cancelSelection through BackClickListener.
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, backClickListener);
        }
    }

    @Override
    public void updateViewLayout() {
        super.updateViewLayout();
        if (gridView != null) {
            HiDiskCommonUtil.scrollViewToTop(gridView);
        }
    }

    /**
     * Stops adapter image loading and reports the cancel to the callback, instead of navigating
     * back as the base class does.
     */
    @Override
    public void cancelSelection() {
        adapter.stopLoadImageThread();
        fileOperationCallBack.onCancel();
    }

    @Override
    public void updateTitle(String title, boolean hasItem) {
        // Both arguments are unused: the title is always the "not selected" string.
        // onItemSelectedChange replaces it once items are checked.
        if (actionBar != null) {
            this.getActionBar().setDisplayShowTitleEnabled(true);
            this.getActionBar().setTitle(getString(StringResources.not_selected));
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            cancelSelection();
        }
    }

    /**
     * Stores the checked files in the PendingState singleton before onStartMove, so they are
     * already in place when the move starts.
     */
    public final void confirmSelection() {
        FileLog.info(TAG, "clickOK");
        List<LocalFileItem> fileHolders = adapter.getCheckedFiles();
        PendingState.getInstance().setFolders(fileHolders);
        fileOperationCallBack.onStartMove();
    }

    public final void selectAll() {
        chooseAllItem.setVisible(false);
        deselectAllItem.setVisible(true);
        adapter.setAllItemChecked();
    }

    public final void deselectAll() {
        deselectAllItem.setVisible(false);
        chooseAllItem.setVisible(true);
        adapter.setAllItemUnChecked();
    }

    public final void initAdapter(Bundle savedInstanceState) {
        adapter = new LocalFileGridAdapter(savedInstanceState);
        adapter.setItemClickPolicy(PickMode.SELECT);
        adapter.setIgnoreLongClick(false);
        adapter.setMultiCallBack(this);
        adapter.setStartMultiMode(true);
        adapter.setSortType(getChoiceMode());
        adapter.setAdapterView(gridView);
        adapter.setDataManager(selectionManager);
    }

    /**
     * Only the choose-all item follows this flag. Before the menu exists the call does nothing.
     */
    public final void setAddEnabled(boolean isEnable) {
        if (chooseAllItem != null) {
            if (isEnable) {
                chooseAllItem.setEnabled(true);
            } else {
                chooseAllItem.setEnabled(false);
            }
        }
    }

    @Override
    public boolean eventDpadPressing(int keyCode) {
        // D-pad keys are consumed only in focus mode. The focus is then moved within the grid and
        // scrolled into view.
        if (!enterFocusMode()) {
            return false;
        }

        moveFocus(keyCode, getCurrentAdapterView(), false);
        updateFocusAndScroll(true);

        return true;
    }

    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent event) {
        // Select-all runs only while its item is visible, meaning not everything is selected yet.
        // The key is consumed either way.
        if (this.chooseAllItem.isVisible()) {
            selectAll();
        }
        return true;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // A focus index outside 0 to itemCount-1 means nothing is focused, so Enter is not
        // consumed.
        if (focusIndex < 0 || focusIndex >= getItemCount()) {
            return false;
        }

        final AdapterView adapterView = (AdapterView) gridView;
        final int firstItemPosition = adapterView.getFirstVisiblePosition();
        final ViewGroup viewGroup = (ViewGroup) gridView;
        // Child views are indexed from the first visible row. With focusIndex 25 and first visible
        // position 20, child 5 is clicked.
        performItemClick(new IndexedView(focusIndex, viewGroup.getChildAt(focusIndex - firstItemPosition)));
        return true;
    }

    @Override
    public AdapterView<?> getCurrentAdapterView() {
        return gridView;
    }

    @Override
    public boolean keybackPressed(int count) {
        // The adapter mode holds the selected count set in onItemSelectedChange. A first back
        // press with items checked only clears the selection.
        if (adapter.getMode() > 0) {
            adapter.setAllItemUnChecked();
            return true;
        }
        adapter.stopLoadImageThread();

        // For type 4, back swaps in fragment 2 through the callback. Other types return false, so
        // the base class sends a cancel to the parent proxy.
        if (4 == type) {
            fileOperationCallBack.onReplaceFragment(2, null);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Counts from the grid once its view exists, and otherwise falls back to the base count.
        if (gridView != null) {
            return gridView.getCount();
        }
        return super.getItemCount();
    }

    @Override
    public BaseAdapter getListAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileLog.info(TAG, "onActivityCreated ");
        // Started after the activity exists, because onCreateLoader needs getActivity and the
        // parent folder set earlier through setParentFolderFile.
        getLoaderManager().initLoader(SELECT_LOCAL_FILE_LOADER_ID, null, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the activity does not support rotation, the layout and padding are left unchanged.
        if (!HiDiskBaseActivity.isSupportOrientation()) {
            return;
        }

        // Resets the cached span layout, then registers a new one-shot GridLayoutListener to
        // recompute columns on the next layout pass.
        SpanLayoutHelper.reset();
        // get rotation
        boolean isLandCape = (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation);

        ViewTreeObserver observer = null;
        if (gridView != null) {
            observer = gridView.getViewTreeObserver();
            if (observer != null) {
                observer.addOnGlobalLayoutListener(new GridLayoutListener());
            }
        }
        if (gridView != null) {
            // Bottom padding is 6 dp in landscape or when the feature check is on, and 54 dp
            // otherwise. Each is converted with dpToPx.
            if (HiDiskCommonUtil.isFeatureEnabled() || isLandCape) {
                gridView.setPadding(gridView.getPaddingStart(), gridView.getPaddingTop(), gridView.
                        getPaddingEnd(), HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(),
                                NOT_PADDING_DP_SIZE));
            } else {
                gridView.setPadding(gridView.getPaddingStart(), gridView.getPaddingTop(), gridView.
                        getPaddingEnd(), HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(),
                                PADDING_DP_SIZE));
            }
        }
        // Rebuilds the menu so that onCreateOptionsMenu can reapply item visibility for the new
        // orientation.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public Loader<List<LocalFileItem>> onCreateLoader(int id, Bundle args) {
        // The loader is built from the fragment's type and parent folder when the loader manager
        // asks for it.
        return new BoxLocalMediaFileLoader(getActivity(), type, getParentFolderFile());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (null != menu) {
            // Cleared before inflating, so that repeated onCreateOptionsMenu calls do not add
            // duplicate items.
            menu.clear();
        }
        inflater.inflate(MenuRes.box_file_menu, menu);
        this.menu = menu;
        if (menu != null) {
            cancelItem = menu.findItem(ResourceIds.cancel);
            // Cancel is always hidden and choose-all starts visible. updateSelectMenuItems at the
            // end corrects this from isAllSelected.
            cancelItem.setVisible(false);
            addItem = this.menu.findItem(ResourceIds.add);
            chooseAllItem = this.menu.findItem(ResourceIds.chooseall);
            chooseAllItem.setVisible(true);
            deselectAllItem = this.menu.findItem(ResourceIds.deselect_all);
        }

        super.onCreateOptionsMenu(menu, inflater);
        // The add item is enabled only when the adapter mode, the selected count, is nonzero. This
        // needs the adapter built in onCreateView.
        if (adapter.getMode() == 0) {
            addItem.setEnabled(false);
        } else {
            addItem.setEnabled(true);
        }

        updateSelectMenuItems(menu, chooseAllItem, deselectAllItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FileLog.info(TAG, "onCreateView ");
        rootView = inflater.inflate(LayoutIds.box_local_file_gridview, container, false);
        // Finds the grid and the load or empty-message views inside the inflated layout.
        gridView = (HwGridView) ViewUtil.findChildView(rootView, ResourceIds.grid_list);
        loadLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.load_layout);
        progressBar   = (HwProgressBar) ViewUtil.findChildView(rootView, ResourceIds.load_progressBar);
        messageView   = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.load_msg);
        ViewTreeObserver observer = null;
        if (gridView != null) {
            observer = gridView.getViewTreeObserver();
            if (observer != null) {
                // A one-shot listener sizes the grid columns after the first layout pass.
                observer.addOnGlobalLayoutListener(new GridLayoutListener());
            }
        }
        // Must run after gridView is found, because the adapter is attached to it through
        // setAdapterView.
        initAdapter(savedInstanceState);
        updateGridPadding();
        setTableViewPadding();

        // In split mode the grid is expected to be a PGridView and gets a gesture detector bound
        // to this fragment.
        if (LayoutUtils.splitModeEnabled) {
            ((PGridView) gridView).initGestureDetector(this.getContext(), this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.info(TAG, "onDestroy ");
        // Cleared so that a later updateTitle skips the action bar.
        actionBar = null;
    }

    @Override
    public void onItemSelectedChange(int position) {
        // position is the number of checked items. Updates that arrive before the menu exists are
        // ignored.
        if ((chooseAllItem == null) || (deselectAllItem == null) || (addItem == null)) {
            return;
        }
        String title;
        if (position > 0) {
            Object[] formatArgs = {NumberFormatUtil.formatNumber(position)};
            // Plural title built from the formatted count, so 3 checked items uses the quantity
            // string for 3.
            title = getResources().getQuantityString(R.plurals.select_title_new, position, formatArgs);
        } else {
            title = getString(StringResources.not_selected);
        }
        this.getActionBar().setTitle(title);
        // All are selected only when the grid is not empty and every row is checked. With 10 rows
        // and 10 checked, deselect-all is shown; an empty grid never counts as all selected.
        int count = adapter.getCount();
        adapter.setMode(position);
        if (count > 0 && position == count) {
            isAllSelected = true;
            chooseAllItem.setVisible(false);
            deselectAllItem.setVisible(true);
        } else {
            isAllSelected = false;
            deselectAllItem.setVisible(false);
            chooseAllItem.setVisible(true);
        }

        // Add is disabled when nothing is checked, matching the check in onCreateOptionsMenu.
        if (position == 0) {
            addItem.setEnabled(false);
        } else {
            addItem.setEnabled(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<LocalFileItem>> loader) {
        // Clears the adapter data when the loader's data is reset.
        adapter.setData(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == ResourceIds.cancel) {
            cancelSelection();
            return true;
        } else if (id == ResourceIds.add) {
            confirmSelection();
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
    public void onLoadFinished(Loader<List<LocalFileItem>> loader, List<LocalFileItem> listData) {
        // A null or empty result shows the empty message and disables choose-all. Any rows fill
        // the adapter and enable it.
        if (listData == null || listData.size() <= 0) {
            showEmptyView();
            setAddEnabled(false);
        } else {
            showGrid();
            adapter.setData(listData);
            setAddEnabled(true);
        }
    }

    @Override
    public void onSdCardChange(String volumePath, boolean remove) {
        // Any volume change, whatever the path or remove flag, stops image loading and swaps in
        // fragment 2.
        adapter.stopLoadImageThread();
        fileOperationCallBack.onReplaceFragment(2, null);
    }

    /**
     * Landscape uses 6 dp of bottom padding. Otherwise the navigation bar height is passed through
     * dpToPx as the padding. Does nothing when the fragment is detached.
     */
    private void updateGridPadding() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (gridView != null) {
            if (HiDiskCommonUtil.isLandscape(activity)) {
                gridView.setPadding(gridView.getPaddingStart(), gridView.getPaddingTop(), gridView.
                        getPaddingEnd(), HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(),
                                NOT_PADDING_DP_SIZE));
            } else {
                gridView.setPadding(gridView.getPaddingStart(), gridView.getPaddingTop(), gridView.
                        getPaddingEnd(), HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(),
                                HiDiskCommonUtil.getNavigationBarHeight(activity)));
            }
        }
    }

    @Override
    public void setTableViewPadding() {
        // On tablets the grid's parent view loses all of its padding.
        if (HiDiskCommonUtil.isTablet()){
            if (gridView != null) {
                ((View) gridView.getParent()).setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * One-shot layout listener: after a layout pass it applies the computed column width, count
     * and spacing, then removes itself. A new listener is added in onCreateView and on every
     * configuration change.
     */
    public class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            if (getGridView(SelectLocalFileGridFragment.this) == null) {
                return;
            }
            // Column width, span count and spacing come from the helper for the current activity.
            LayoutSpec layoutInfo = SpanLayoutHelper.calcGridLayout(getActivity(), false);
            getGridView(SelectLocalFileGridFragment.this).setColumnWidth(layoutInfo.getItemWidth());
            getGridView(SelectLocalFileGridFragment.this).setNumColumns(layoutInfo.getSpanCount());
            getGridView(SelectLocalFileGridFragment.this).setHorizontalSpacing(layoutInfo.getSpacing());
            getGridView(SelectLocalFileGridFragment.this).setVerticalSpacing(layoutInfo.getSpacing());
            getGridView(SelectLocalFileGridFragment.this).setGravity(Gravity.CENTER);
            // The item width is given to the adapter for both parameters, so grid cells are
            // square.
            getAdapter(SelectLocalFileGridFragment.this).updateIndex(layoutInfo.getItemWidth(), layoutInfo.getItemWidth());
            final ViewTreeObserver observer = getGridView(SelectLocalFileGridFragment.this).getViewTreeObserver();
            if (observer != null) {
                // ConfigConstants.o chooses between the current removal method and the older
                // removeGlobalOnLayoutListener.
                if (ConfigConstants.o) {
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    observer.removeGlobalOnLayoutListener(this);
                }
            }
            // Tablet padding is applied again after each layout computed here.
            setTableViewPadding();
        }
    }

}
