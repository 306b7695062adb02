/*
 * Lists local image and video albums so the user can open one and pick files for a box.
 * onActivityCreated starts loader 0, a BoxLocalMediaFileLoader built with the fragment's type.
 * onLoadFinished shows either the list or an empty state, then scrolls back to the static
 * selectedPosition. Clicking an album asks fileOperationCallBack to replace this page (code 4)
 * with that album and records the first visible row. Back and the toolbar cancel reset that row to
 * 0. The options menu starts with add disabled until the adapter reports checked items, and keys
 * move focus with right-to-left mirroring.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.ActionBar;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.BaseCommonUtil;
import app.common.CommonUtil;
import app.filepicker.ui.LocalAlbumAdapter;
import app.filemodel.LocalFileItem;
import app.filemodel.PickMode;
import app.view2.IndexedView;
import app.log3.FileLog;
import ui.motion.GenericMotionHandler;
import app.filemanager.ui.ListNavigationUtils;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import com.hihonor.honorcloud.presenter.strongbox.logic.BoxLocalMediaFileLoader;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.util.List;

/**
 * 获取所有图片和视频的相册(按相册分组)
 */
public class SelectLocalAlbumListFragment extends SelectLocalFileBaseFragment implements
        AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List<LocalFileItem>> {
    private static final String TAG = "SelectLocalAlbumGridFragment";

    /**
     * Static, so the remembered scroll row is shared by all instances and outlives a single
     * fragment. Item clicks write it, back and cancel reset it to 0, and onLoadFinished reads it.
     */
    private static int selectedPosition;

    /**
     * Created in initAdapter during onCreateView. Menu creation, loading callbacks, key handlers
     * and onDestroy all dereference it, so they need the view to exist first.
     */
    private LocalAlbumAdapter albumAdapter;

    /**
     * loadLayout, loadProgressBar and loadMsgView form the loading and empty state; showLoading,
     * showList and showEmpty switch between them and the list.
     */
    private LinearLayout loadLayout = null;

    private HwProgressBar loadProgressBar = null;

    private HwTextView loadMsgView = null;

    /**
     * Cached by setupActionBar and cleared in onDestroy; updateTitle does nothing while it is
     * null.
     */
    private ActionBar actionBar;

    private View rootView;

    /**
     * These menu items stay null until onCreateOptionsMenu inflates the menu, which is why
     * updateMenuState checks each one.
     */
    private MenuItem chooseAllItem;

    private MenuItem deselectAllItem;

    private MenuItem addItem;

    private MenuItem cancelItem;

    private Menu menu;

    /**
     * Created in onCreate and installed as the action bar start icon's listener by updateTitle.
     */
    private View.OnClickListener navClickListener;

    /**
     * newInstance<BR>
     *
     * @param type type<BR>
     * @return SelectLocalAlbumListFragment
     */
    public static SelectLocalAlbumListFragment newInstance(int type) {
        SelectLocalAlbumListFragment fragment = new SelectLocalAlbumListFragment();
        Bundle args = new Bundle();
        // The loader and empty state use the type value passed here.
        args.putInt("key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBackListener() {
    }

    @Override
    public void setupActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            // Home-as-up is enabled here, but updateTitle turns it off again and shows a start
            // icon instead.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void updateViewLayout() {
        super.updateViewLayout();
        if (null != listView) {
            HiDiskCommonUtil.scrollViewToTop(listView);
        }
    }

    @Override
    public void updateTitle(String title, boolean updateNodeName) {
        // The displayed title and the window description are always the box_choose_album string,
        // whatever title is passed in.
        ActionBar bar = actionBar;
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setTitle(getResources().getString(StringResources.box_choose_album));
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, navClickListener);
            getActivity().getWindow().getDecorView().setContentDescription(
                    getResources().getString(StringResources.box_choose_album));
        }
    }

    /**
     * 方向键处理
     *
     * @param keyCode keyCode
     * @return 始终返回 true
     */
    @Override
    public boolean eventDpadPressing(int keyCode) {
        boolean isRtl = CommonUtil.isRtlLocale(getActivity());
        if (isRtl) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }
        // The list is vertical, so once a row has focus a horizontal key is consumed without
        // moving. With no focus (-1) the first horizontal press picks an initial position, then
        // the shared path below recomputes and applies it.
        if (keyCode == View.FOCUS_RIGHT || keyCode == View.FOCUS_LEFT) {
            if (focusIndex != -1) {
                return true;
            }
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, keyCode, false);
        }
        int nextPos = ListNavigationUtils.getNextPosition(listView, selectionManager, keyCode, false);
        focusIndex = nextPos;
        selectionManager.updateFocus(nextPos, true, false);
        selectionManager.selectOnly(focusIndex);
        albumAdapter.notifyDataSetChanged();
        // Passes true here; the Tab path passes false.
        updateFocusAndScroll(true);
        return true;
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // The focused row is clicked through an IndexedView that pairs the index with its
        // on-screen child. Selection is then narrowed to that row.
        if (focusIndex >= 0 && focusIndex < getItemCount()) {
            int firstPos = ((AdapterView<?>) listView).getFirstVisiblePosition();
            performItemClick(new IndexedView(focusIndex, ((ViewGroup) listView).getChildAt(focusIndex - firstPos)));
            selectionManager.selectOnly(focusIndex);
        }
        return true;
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        boolean isRtl = CommonUtil.isRtlLocale(getActivity());
        if (isRtl) {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager,
                    View.FOCUS_LEFT, true);
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager,
                    View.FOCUS_RIGHT, true);
        }
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        albumAdapter.notifyDataSetChanged();
        updateFocusAndScroll(false);
        return true;
    }

    @Override
    public AdapterView<?> getCurrentAdapterView() {
        return listView;
    }

    @Override
    public boolean keybackPressed(int keyCode) {
        // The remembered scroll row is reset so a later visit starts at the top. This returns
        // false whatever the base class did.
        super.keybackPressed(keyCode);
        setSelectedPosition(0);
        return false;
    }

    @Override
    public BaseAdapter getListAdapter() {
        return albumAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileLog.info(TAG, "onActivityCreated ");
        // Loader id 0 is reused by restartLoader in onSdCardChange; onCreateLoader ignores the id.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces onCreateOptionsMenu to run again for the new configuration.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navClickListener = new ToolbarClickListener();
    }

    @Override
    public Loader<List<LocalFileItem>> onCreateLoader(int id, Bundle args) {
        return new BoxLocalMediaFileLoader(getActivity(), type);
    }

    @Override
    public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        super.onCreateOptionsMenu(optionsMenu, inflater);
        if (optionsMenu != null) {
            // Cleared before inflating so repeated calls after invalidateOptionsMenu don't add the
            // items twice.
            optionsMenu.clear();
        }
        inflater.inflate(MenuRes.box_file_menu, optionsMenu);

        this.menu = optionsMenu;
        if (null != menu) {
            cancelItem = menu.findItem(ResourceIds.cancel);
            addItem = this.menu.findItem(ResourceIds.add);
            chooseAllItem = this.menu.findItem(ResourceIds.chooseall);
            deselectAllItem = this.menu.findItem(ResourceIds.deselect_all);
            // Resets the menu to its idle state: add visible but disabled, select-all visible but
            // disabled, cancel and deselect hidden.
            updateMenuState();
        }
        // Overrides the disabled state set above once the adapter has checked items. It assumes
        // the inflated menu contains the add item and that albumAdapter already exists.
        if (albumAdapter.getCheckedItemCount() == 0) {
            addItem.setEnabled(false);
        } else {
            addItem.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FileLog.info(TAG, "onCreateView ");
        rootView = inflater.inflate(LayoutIds.box_local_album_listview, container, false);
        loadLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.load_layout);
        loadProgressBar = (HwProgressBar) ViewUtil.findChildView(rootView, ResourceIds.load_progressBar);
        loadMsgView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.load_msg);
        listView = (CustomListView) ViewUtil.findChildView(rootView, ResourceIds.album_list);
        initAdapter(savedInstanceState);
        setTableViewPadding();

        // The split action bar and its background apply only when the feature check passes.
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(getActivity());
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }

        ((View) listView).setOnGenericMotionListener(
                new GenericMotionHandler(getActivity(), listView, null, () -> getDefaultPosition(), selectionManager));
        disableListViewFocus(listView);
        return rootView;
    }

    /**
     * 刷新相册数据
     *
     * @param loader     加载器
     * @param fileItems 所有图片、视频的相册列表
     */
    @Override
    public void onLoadFinished(Loader<List<LocalFileItem>> loader, final List<LocalFileItem> fileItems) {
        // A non-empty result shows the list and hands it to the adapter; a null or empty result
        // shows the empty state. The scroll restore runs in both cases.
        if (fileItems != null && fileItems.size() > 0) {
            showList();
            albumAdapter.setData(fileItems);
        } else {
            showEmpty();
        }
        // 滚动到上次选中的位置
        ((AbsListView) listView).setSelectionFromTop(getSelectedPosition(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's image-loading thread and drops the cached action bar so updateTitle
        // becomes a no-op.
        albumAdapter.stopLoadImageThread();
        actionBar = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item opens nothing but still updates the scroll memory and focus below.
        LocalFileItem fi = (LocalFileItem) albumAdapter.getItem(position);
        if (fi != null) {
            fileOperationCallBack.onReplaceFragment(4, fi);
        }
        // Stores the first visible row, not the clicked one, so returning shows the same top row.
        // Example: rows 10–18 visible and row 14 clicked stores 10, and onLoadFinished later calls
        // setSelectionFromTop(10, 0).
        if (listView != null) {
            setSelectedPosition(listView.getFirstVisiblePosition());
        } else {
            setSelectedPosition(0);
        }
        selectionManager.updateFocus(position, true, false);
        focusIndex = position;
        refreshAdapter();
    }

    /**
     * 箱子页面按键事件处理
     *
     * @param keyCode keyCode
     * @param event event
     * @return true 按键消费
     */
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Both key callbacks return false while the inherited keyHandler is null.
        return keyHandler != null && keyHandler.handleKeyDown(keyCode, event);
    }

    /**
     * 箱子页面按键事件处理
     *
     * @param keyCode keyCode
     * @param event event
     * @return true 按键消费
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyHandler != null && keyHandler.handleKeyUp(keyCode, event);
    }

    @Override
    public void onLoaderReset(Loader<List<LocalFileItem>> loader) {
        // Clears adapter data when the loader's results become invalid.
        albumAdapter.setData(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only cancel is handled here; other items go to the base class.
        if (item.getItemId() == ResourceIds.cancel) {
            cancelSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means no remembered focus, so focus is restored only for a real index.
        if (focusIndex != -1) {
            selectionManager.updateFocus(focusIndex, true, false);
        }
        updateTitle(getResources().getString(StringResources.box_choose_album), false);
    }

    @Override
    public void onSdCardChange(String key, boolean status) {
        FileLog.info(TAG, "onSdCardChange ");
        // SD卡卸载与挂载,重新加载数据
        albumAdapter.clear();
        showLoading();
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * setSelectedPosition<BR>
     *
     * @param pos int
     */
    public static void setSelectedPosition(int pos) {
        // Public and static, so code outside an instance can also reset the remembered row.
        FileLog.info(TAG, "mSelectPos : " + pos);
        selectedPosition = pos;
    }

    /**
     * Lets the inner ToolbarClickListener reach the adapter of its enclosing fragment.
     */
    private static LocalAlbumAdapter getAlbumAdapter(SelectLocalAlbumListFragment fragment) {
        return fragment.albumAdapter;
    }

    private static int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Starting position given to the generic motion handler; always 1.
     */
    private static Integer getDefaultPosition() {
        return 1;
    }

    private void initAdapter(Bundle savedInstanceState) {
        // The adapter is tied to listView, routes clicks here, uses the OPEN pick policy, ignores
        // long clicks and shares selectionManager. The footer is removed and added back only in
        // portrait.
        boolean isLandSpace = HiDiskCommonUtil.isLandscape(getActivity());
        albumAdapter = new LocalAlbumAdapter(savedInstanceState);
        removeFooter(listView);
        albumAdapter.setAdapterView(listView);
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.setItemClickPolicy(PickMode.OPEN);
        albumAdapter.setIgnoreLongClick(true);
        albumAdapter.setDataManager(selectionManager);
        if (!isLandSpace) {
            addFooter(listView);
        }
    }

    private void showEmpty() {
        ((View) listView).setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.GONE);
        Drawable errorImg;
        // Type 2 gets the blank-page image and every other type the folder icon. setBounds is
        // required because setCompoundDrawables draws with the drawable's own bounds, unlike the
        // intrinsic-bounds variant.
        if (type == 2) {
            errorImg = getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_image);
            errorImg.setBounds(0, 0, errorImg.getIntrinsicWidth(), errorImg.getIntrinsicHeight());
        } else {
            errorImg = getResources().getDrawable(DrawableIds.hidisk_svg_ic_folder);
            errorImg.setBounds(0, 0, errorImg.getIntrinsicWidth(), errorImg.getIntrinsicHeight());
        }

        loadMsgView.setCompoundDrawables(null, errorImg, null, null);
        loadMsgView.setText(getResources().getString(StringResources.no_file));
        // Also returns the menu to its idle state, with add and select-all disabled.
        updateMenuState();
    }

    private void showList() {
        ((View) listView).setVisibility(View.VISIBLE);
        // Hides the whole loading layout, which includes the progress bar and message.
        loadLayout.setVisibility(View.GONE);
    }

    private void updateMenuState() {
        if (null != addItem) {
            addItem.setEnabled(false);
            addItem.setVisible(true);
        }
        if (null != cancelItem) {
            cancelItem.setVisible(false);
        }
        if (null != chooseAllItem) {
            chooseAllItem.setVisible(true);
            chooseAllItem.setEnabled(false);
        }
        if (null != deselectAllItem) {
            deselectAllItem.setVisible(false);
        }
    }

    private void showLoading() {
        ((View) listView).setVisibility(View.GONE);
        // The layout, progress bar and message are all made visible, because showEmpty may have
        // hidden the progress bar earlier.
        loadLayout.setVisibility(View.VISIBLE);
        loadProgressBar.setVisibility(View.VISIBLE);
        loadMsgView.setVisibility(View.VISIBLE);
        loadMsgView.setText(getResources().getString(StringResources.msg_loading));
    }

    /**
     * Start-icon listener. The cancel button stops image loading, reports cancel to
     * fileOperationCallBack and clears both scroll memory and focus. The view whose id resolves by
     * name from "icon1" cancels the selection instead.
     */
    private class ToolbarClickListener implements View.OnClickListener {
        ToolbarClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.btn_cancel) {
                getAlbumAdapter(SelectLocalAlbumListFragment.this).stopLoadImageThread();
                fileOperationCallBack.onCancel();
                setSelectedPosition(0);
                focusIndex = -1;
            } else if (id == BaseCommonUtil.getIdResId("icon1")) {
                cancelSelection();
            }
        }
    }
}
