/*
 * Shows the list of recently shielded sources, which are app packages or storage paths, and lets
 * the user select entries and restore them. onCreate builds the menu handler and the keyboard
 * chain, then onContentViewCreated wires the list and starts LoadShieldDataTask. That task reads
 * the sources off the main thread and installs a sorted RecentShieldAdapter when it finishes.
 * Clicks, long presses, Enter and select-all change item selection, and each change refreshes
 * allSelected, the title count and the menu. Confirming the recovery dialog cancels shielding in
 * RecentShieldManager for all or only the checked items and removes them from the adapter.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.recent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ListViewMouseRelationListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.select.SelectionState;
import app.select.KeyDispatcher;
import app.view.ViewUtil;
import app.filebrowser2.ListKeyNavigator;
import app.util3.HiDiskCommonUtil;
import app.util3.ActionBarUtils;
import app.common3.BaseCommonUtil;
import app.ui2.LayoutUtils;
import app.ui.menu.MenuHelper;
import app.filemanager.ui.FragmentNavigator;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.log3.FileLog;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import format.NumberFormatUtil;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.StringRes2;
import app.res3.StringResources;

import model.SortableItem;

import adapter.RecentShieldAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class RecentShieldFragmentProxy extends FragmentProxy
        implements IMenuActionMode, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener, ListViewMouseRelationListener, EditDisableMaskShower.EditDisableOtherObserver {
    private static final String TAG = "RecentShieldFragmentProxy";

    /*start: support keyevent manager*/
    public KeyDispatcher keyHandler;
    /**
     * Gets this proxy and the same selectionTracker, and is later passed to the adapter as its
     * hover listener, so keyboard and pointer focus work on shared state.
     */
    public ListKeyNavigator shieldPresenter;
    /**
     * onItemClick calls selectOnly on it for each handled click, and the adapter receives it as
     * its selection listener.
     */
    public SelectionState selectionTracker;

    /*end: support keyevent manager*/
    public ListView shieldList;

    /**
     * A new dialog replaces this on each showRecoveryDialog call, and onDestroy dismisses the
     * latest one.
     */
    public HnDialogInterface recoveryDialog;

    /**
     * Stays null until LoadShieldDataTask.onPostExecute runs while the fragment is attached, so
     * callers that may run earlier check for null first.
     */
    public RecentShieldAdapter shieldAdapter;

    /**
     * Written only by updateSelectedTitle; showRecoveryDialog reads it to pick the singular or
     * plural confirmation text.
     */
    public int selectedCount = 0;

    // 11: multi-select mode, 0: no action mode
    public int actionMode = 11;

    /**
     * Created in onCreate, then bound to the menu and registered with MenuModeManager in
     * onCreateOptionsMenu, which is how later getHandler(this) lookups find it.
     */
    public MenuActionHandler multiModeHelper;

    /**
     * True when every item is checked; it picks the select-all label and makes recovery clear all
     * sources in one call.
     */
    public boolean allSelected = false;

    /**
     * Inflated once on first need and reused, so updateListFooter can remove and re-add the same
     * view.
     */
    public View footerView;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.recent_shield_layout;
    }

    @Override
    public void endMultiActionMode(Menu menu) {
    }

    /**
     * 是否使用CTRL + A组合键到选择全部
     *
     * @return 是否支持使用CTRL + A组合键到选择全部
     */
    @Override
    public boolean eventKeyCtrlAPressed() {
        // A list that is empty or not yet loaded is left alone, but the method still returns true
        // so the key combination counts as handled.
        if (shieldAdapter != null && !shieldAdapter.isEmpty()) {
            setAllSelected(true);
        }
        return true;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void onContentViewCreated(Bundle savedInstanceState, View rootView) {
        // The listener is this proxy, so a tap on the start icon reaches onClick with the icon1
        // id.
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), true, null, this);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
        ActionBarUtils.setDynamicSplitToolbar(getActionBar(), true);

        // 设置 ActionMode Title
        setTitle(StringResources.not_selected);

        // The list takes single-choice mode and this proxy as its click and long-click listener
        // before any adapter exists.
        shieldList = (ListView) ViewUtil.findChildView(rootView, ResourceIds.shield_list);
        HiDiskCommonUtil.setSingleChoice(shieldList);
        shieldList.setOnItemClickListener(this);
        shieldList.setOnItemLongClickListener(this);
        // Loading runs in the background, so the adapter is still null when this method returns,
        // and the menu and list callbacks have to cope with that.
        new LoadShieldDataTask().execute();

        HiDiskCommonUtil.enableNotchMode(mActivity);
        // Both calls run again in onConfigurationChanged, because orientation decides whether the
        // footer exists.
        updateListFooter();
        enterEditMode();
    }

    @Override
    public int getChildCount() {
        // Reports the adapter's item count, not the number of child views on screen.
        return shieldAdapter.getCount();
    }

    @Override
    public ViewGroup getFileContainerView() {
        return shieldList;
    }

    @Override
    public boolean keyBackDown(KeyEvent event) {

        // Re-enables the navigation state that enterEditMode disabled, then leaves edit mode,
        // before the base back handling runs.
        updateShieldState(mActivity, true);
        exitEdit(mActivity);
        return super.eventKeyBackDown(event);
    }

    @Override
    public void keyEnterPressed(int position) {
        // Turns the adapter position into a child index by subtracting the first visible position,
        // e.g. position 12 with first visible 10 gives child 2.
        final View view = shieldList.getChildAt(position - shieldList.getFirstVisiblePosition());
        RecentShieldFragmentProxy.this.onItemClick(shieldList, view, position, 0);
    }

    @Override
    public void notifyDataSetChanged() {
        shieldAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The start icon acts like Back: the key goes to the activity, which finishes if it does
        // not handle it. The end icon flips select-all.
        if (view.getId() == BaseCommonUtil.getIdResId("icon1")) {
            if (mActivity != null) {
                KeyEvent backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                if (!mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, backKeyEvent)) {
                    mActivity.finish();
                }
            }
        } else if (BaseCommonUtil.getIdResId("icon2") == view.getId()) {
            setAllSelected(!allSelected);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the menu state, footer and edit mode are applied again.
        if (multiModeHelper != null) {
            multiModeHelper.updateMenuState();
        }
        updateListFooter();
        enterEditMode();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Built before setHasOptionsMenu so that onCreateOptionsMenu can bind it to the inflated
        // menu.
        multiModeHelper = new MenuActionHandler(this);
        setHasOptionsMenu(true);

        /*start: support keyevent manager*/
        selectionTracker = new SelectionState();
        // Key handling chain: KeyDispatcher passes to ListKeyNavigator, which acts on this proxy
        // using the shared selectionTracker.
        shieldPresenter = new ListKeyNavigator(this, selectionTracker);
        keyHandler = new KeyDispatcher(shieldPresenter);
        /*end: support keyevent manager*/
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's menu items before its own menu is inflated.
        menu.clear();
        inflater.inflate(MenuRes.recent_shield_menu, menu);
        if (multiModeHelper != null) {
            multiModeHelper.setMenu(menu);
            // Registering here lets onItemLongClick and setAllSelected reach the handler through
            // MenuModeManager; onDestroy unregisters it.
            MenuModeManager.getInstance().putHandler(this, multiModeHelper);
            multiModeHelper.updateMenuState();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog was created on the activity, so it is dismissed here to keep it from staying
        // on screen after the fragment is gone.
        if (recoveryDialog != null) {
            recoveryDialog.dismiss();
        }

        MenuModeManager.getInstance().removeHandler(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks are ignored until the adapter is loaded and outside multi-select mode; the
        // keyboard selection moves to the clicked row before its check state flips.
        if ((shieldAdapter != null) && (position <= shieldAdapter.getCount()) && (actionMode == 11)) {
            selectionTracker.selectOnly(position);
            toggleItemChecked(view, position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // In mode 0 a long press starts multi-select through the registered handler and then
        // counts as a click; in mode 11 it is only a click. Returning true consumes the event.
        if (actionMode == 0) {
            MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
            if (handler != null) {
                handler.startMultiAction();
            }
            this.onItemClick(parent, view, position, id);
        } else if (11 == actionMode) {
            this.onItemClick(parent, view, position, id);
        }

        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // keyHandler is set in onCreate, so after that the base key handling is bypassed.
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, event);
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Recovery asks for confirmation first; the select button flips select-all. Every item
        // returns true, including unknown ids.
        if (itemId == ResourceIds.recovery) {
            showRecoveryDialog();
        } else if (itemId == ResourceIds.menu_select_button) {
            setAllSelected(!allSelected);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        HiDiskCommonUtil.setContentBackground(mActivity, ResourceIds.recent_shield_bg);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (shieldList != null) {
            HiDiskCommonUtil.scrollViewToTop(shieldList);
        }
    }

    /**
     * 当multi-select menu出现时，显示相关的选择控件
     *
     * @param m the menu
     */
    @Override
    public void startMultiActionMode(Menu menu) {
        // Shows the multi-select group, then resetMultiSelect puts the adapter into multi mode
        // with check states matching allSelected.
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        resetMultiSelect();
    }

    @Override
    public void updateMenuState(Menu menu) {

        // In mode 0, or when the list is empty or not loaded, the multi group and end icon are
        // hidden. Otherwise recovery is enabled only while at least one item is checked, and the
        // select button item is hidden and given the label that matches allSelected.
        if (actionMode == 0) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
        } else if (actionMode == 11) {
            if (shieldAdapter == null || shieldAdapter.isEmpty()) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
                WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
            } else {
                int count = shieldAdapter.getCheckedNumInMultiMode();
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);

                if (count > 0) {
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.recovery, true);
                } else {
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.recovery, false);
                }
                MenuHelper.initWithActionBar(this, mActivity, getActionBar());
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
                if (allSelected) {
                    MenuHelper.updateSelectAllMenu(mActivity, menu, ResourceIds.menu_select_button, StringResources.deselect_all, allSelected);
                } else {
                    MenuHelper.updateSelectAllMenu(mActivity, menu, ResourceIds.menu_select_button, StringResources.menu_select_all, allSelected);
                }
            }
        }

    }

    public void updateListFooter() {
        if (shieldList == null) {
            FileLog.error(TAG, " updateListFooter ListView is null, return");
            return;
        }

        // With the feature enabled or in landscape the blank footer is removed; otherwise it is
        // inflated if needed, and the footer-count check keeps it to one.
        if (HiDiskCommonUtil.isFeatureEnabled() || HiDiskCommonUtil.isLandscape(mActivity)) {
            if (footerView != null) {
                shieldList.removeFooterView(footerView);
            }
        } else {
            if (footerView == null) {
                footerView = mActivity.getLayoutInflater().inflate(LayoutIds.footer_blank_view, shieldList, false);
            }
            if (footerView != null && shieldList.getFooterViewsCount() == 0) {//最多只能添加一个footer
                // Added as a non-selectable footer, with dividers turned off so no line is drawn
                // above the blank space.
                shieldList.addFooterView(footerView, null, false);
                shieldList.setFooterDividersEnabled(false);
            }
        }
    }

    public void showRecoveryDialog() {
        recoveryDialog = WidgetBuilder.createDialog(mActivity);

        String message;
        // Exactly one item uses its own string; any other count uses the quantity string with the
        // count as both quantity and argument, e.g. 3 gives the plural form showing 3.
        if (selectedCount == 1) {
            message = getString(StringResources.recent_recovery_dialog_text_1);
        } else {
            message = getResources().getQuantityString(StringRes2.recent_recovery_dialog_text, selectedCount, selectedCount);
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated without a parent because the dialog receives it as custom content.
        View contentView = inflater.inflate(LayoutIds.recover_dialog, null);
        HwTextView recoverText = (HwTextView) contentView.findViewById(ResourceIds.recover_text);
        recoverText.setText(message);
        recoveryDialog.setCustomContentView(contentView);

        recoveryDialog.setPositiveButton(StringResources.recovery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Confirming runs recoverSelectedItems, which updates both the manager and
                        // the adapter.
                        recoverSelectedItems();
                    }
                })
                .setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (recoveryDialog != null) {
                            recoveryDialog.dismiss();
                        }
                    }
                });

        recoveryDialog.show();
    }

    public class LoadShieldDataTask extends AsyncTask<Void, Void, ArrayList<SortableItem>> {
        @Override
        public ArrayList<SortableItem> doInBackground(final Void... params) {
            // Only the map values are used as sources; the keys are ignored. A null map gives an
            // empty list.
            Map<String, String> sources = RecentShieldManager.getInstance(getContext()).takeShieldSources();

            ArrayList<SortableItem> shieldItems = new ArrayList<>();
            if (sources == null) {
                return shieldItems;
            }

            // Built once and reused for every display path in the loop.
            PathInfo pathInfo = StoragePathManager.getInstance().buildPathInfo();
            for (String pkgName : sources.values()) {
                SortableItem item = new SortableItem();
                if (TextUtils.isEmpty(pkgName)) {
                    // Empty sources are skipped, so the item created above is dropped for them.
                    continue;
                }
                // package names show the app label, other entries show a display path
                item.hidden = pkgName.matches("[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)+");
                if (item.hidden) {
                    item.name = HiDiskCommonUtil.getAppLabel(getContext(), pkgName);
                } else {
                    item.name = StoragePathManager.getInstance().toDisplayPath(pkgName, false, true, pathInfo);
                }
                // The raw source string is kept next to the display name.
                item.description = pkgName;
                shieldItems.add(item);
            }

            // Uses SortableItem's natural ordering, so the adapter receives items already sorted.
            Collections.sort(shieldItems);
            return shieldItems;
        }

        @Override
        public void onPostExecute(ArrayList<SortableItem> shieldItems) {

            // If the fragment has detached, the result is dropped and shieldAdapter stays null.
            if (!isAdded()) {
                FileLog.info(TAG, "UpdateDataAsyncTask.onPostExecute fragment is not attached");
                return;
            }

            // A fresh adapter per load, wired to the same tracker and presenter as the keyboard
            // chain so both see the same focus and selection.
            shieldAdapter = new RecentShieldAdapter(getContext());
            shieldAdapter.setItems(shieldItems);
            /*start: support keyevent manager*/
            shieldAdapter.setSelectionListener(selectionTracker);
            shieldAdapter.setHoverListener(shieldPresenter);
            /*end: support keyevent manager*/

            shieldList.setAdapter(shieldAdapter);

            // The empty view comes from this fragment's root and shows when the adapter has no
            // items.
            shieldList.setEmptyView(mView.findViewById(ResourceIds.shield_list_empty));

            // Earlier menu updates saw a null adapter and hid the multi group, so the menu is
            // refreshed now that data exists.
            if (multiModeHelper != null) {
                multiModeHelper.updateMenuState();
            }
            // The split action bar is enabled only when items were loaded and the feature is on.
            if (shieldAdapter.getCount() > 0 && HiDiskCommonUtil.isFeatureEnabled()) {
                HiDiskCommonUtil.enableSplitActionBar(mActivity);
                HiDiskCommonUtil.setSplitBarBackground(mActivity, getActionBar());
            }
        }
    }

    private void updateShieldState(Context context, boolean enable) {
        applyShieldState(context, enable, false);
    }

    private void applyShieldState(Context context, boolean enable, boolean focus) {
        // The navigation state changes when focus is true or the state is not locked;
        // updateShieldState always passes false, so it respects the lock.
        if (focus || !ConfigConstants.isNavigationStateLocked(mActivity)) {
            LayoutUtils.updateNavigationState(context, enable);
        }
    }

    public final void enterEditMode() {
        // Disables navigation before entering edit mode; keyBackDown re-enables it in the reverse
        // order.
        updateShieldState(mActivity, false);
        enterEdit(mActivity, ViewUtil.findActivityView(mActivity, ResourceIds.content_root), FragmentNavigator.isRootPage(this));
    }

    public final void removeCheckedItems() {
        // Shielding is cancelled in the manager before the items leave the adapter; with nothing
        // checked, neither changes.
        ArrayList<SortableItem> removes = (ArrayList<SortableItem>) shieldAdapter.getCheckedSelectedInMultiMode();
        if (removes.size() > 0) {
            RecentShieldManager.getInstance(getContext()).cancelShieldSource(removes);
            for (SortableItem item : removes) {
                shieldAdapter.removeItem(item);
            }
            shieldAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The new state is the inverse of the item's selection only when both the checkbox and the
     * item are found; if the item exists but the checkbox does not, the item becomes unselected.
     * allSelected then compares the checked count with the total, e.g. 3 of 3 gives true, and the
     * title and menu follow.
     */
    public final void toggleItemChecked(View view, int position) {
        SortableItem item = (SortableItem) shieldAdapter.getItem(position);
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.app_chk);
        boolean toggle = false;
        if (checkBox != null && item != null) {
            toggle = !item.isSelected();
            checkBox.setChecked(toggle, false);
        }
        if (item != null) {
            item.setSelected(toggle);
        }

        shieldAdapter.notifyDataSetChanged();
        int checkedNum = shieldAdapter.getCheckedNumInMultiMode();
        allSelected = checkedNum == shieldAdapter.getCount();
        updateSelectedTitle(checkedNum);

        if (multiModeHelper != null) {
            multiModeHelper.updateMenuState();
        }
    }

    public final void recoverSelectedItems() {
        if (shieldAdapter == null) {
            return;
        }

        // With everything selected, one manager call clears all sources and the adapter is
        // emptied; otherwise only the checked items are removed. Either way, selection then resets
        // to none.
        if (allSelected) {
            RecentShieldManager.getInstance(getContext()).cancelAllShieldSource();
            shieldAdapter.setItems(null);
            shieldAdapter.notifyDataSetChanged();
        } else {
            removeCheckedItems();
        }

        allSelected = false;
        updateSelectedTitle(0);
        if (multiModeHelper != null) {
            multiModeHelper.updateMenuState();
        }
    }

    /**
     * The parameter shadows the field. Every item's check state is set to match, and the title
     * shows the full count or zero, e.g. 5 items gives the five-selected form. The menu updates
     * only if a handler is registered.
     */
    private void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        if (shieldAdapter != null) {
            shieldAdapter.changeEachCheckedState(this.allSelected);
            shieldAdapter.notifyDataSetChanged();
            updateSelectedTitle(this.allSelected ? shieldAdapter.getCount() : 0);
        }

        MenuActionHandler helper = MenuModeManager.getInstance().getHandler(this);
        if (helper != null) {
            helper.updateMenuState();
        }
    }

    /**
     * Stores the count, then builds the title from the quantity string with a locale-formatted
     * number; zero uses the not-selected text. Home-as-up is switched off again each time the
     * title changes.
     */
    private void updateSelectedTitle(int selected) {
        this.selectedCount = selected;
        String title;
        if (selected > 0) {
            String selectedText = NumberFormatUtil.formatNumber(this.selectedCount);
            title = getResources().getQuantityString(StringRes2.select_title_new, selectedCount,
                    selectedText);
        } else {
            title = getString(StringResources.not_selected);
        }

        if (getActionBar() != null) {
            getActionBar().setTitle(title);
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void resetMultiSelect() {
        // The start icon listener is set again on entering multi-select so its clicks still reach
        // onClick.
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), true, null, this);

        actionMode = 11;
        if (shieldAdapter != null) {
            shieldAdapter.setMultiMode(true);
            /*set each checked state to the selected state*/
            shieldAdapter.changeEachCheckedState(allSelected);
            shieldAdapter.notifyDataSetChanged();
        }
    }
}
