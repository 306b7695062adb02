/*
 * Shows the shielded sources that RecentShieldManager holds, either app packages or storage paths,
 * and lets the user select entries and remove them from the shield list. onCreate wires up the
 * list view and starts LoadShieldListTask, which reads the sources off the main thread, turns each
 * into a display item and installs a new adapter in onPostExecute. Row clicks and selectAllItems
 * keep allSelected, checkedCount and the action-bar title in step, then ask the MenuActionHandler
 * to refresh, which leads back into updateMenuState. The recovery menu item opens a confirmation
 * dialog whose positive button runs recoverSelectedApps.
 */
package com.hihonor.honorcloud.view.activity.recent;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.ActionBarUtils;

import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.StringRes2;
import app.res3.StringResources;

import app.ui.menu.MenuHelper;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import format.NumberFormatUtil;
import app.log3.FileLog;
import app.common3.BaseCommonUtil;
import model.SortableItem;
import adapter.RecentShieldAdapter;

public class RecentShieldActivity extends HiDiskBaseActivity
        implements IMenuActionMode,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        View.OnClickListener {
    /**
     * Null until LoadShieldListTask finishes, so each method here that touches it checks for null
     * first.
     */
    public RecentShieldAdapter adapter;

    /**
     * True when every row is checked. recoverSelectedApps then clears all sources in one call
     * instead of passing the checked list, and updateMenuState uses it to choose between the
     * deselect-all and select-all labels.
     */
    public boolean allSelected;

    // 0 为普通模式，11 为多选模式
    public int menuMode = 11;

    /**
     * Created in onCreate and registered with MenuModeManager in onCreateOptionsMenu.
     * selectAllItems and onItemLongClick fetch it back through the manager, so they get nothing
     * back before the menu has been created.
     */
    public MenuActionHandler actionModeHelper;

    public ListView listView;

    /**
     * Kept so onOptionsItemSelected can avoid stacking a second dialog while one is showing, and
     * so onDestroy can dismiss it.
     */
    public HnDialogInterface recoveryDialog;

    /**
     * The last count passed to updateTitle. showRecoveryDialog reads it to word the confirmation,
     * so every selection change must go through updateTitle.
     */
    public int checkedCount = 0;

    /**
     * Inflated once and then attached or detached by updateListFooter as the layout changes.
     */
    public View footerView;

    /**
     * 后台加载屏蔽列表，并在完成后设置到列表中
     */
    public class LoadShieldListTask extends AsyncTask<Void, Void, ArrayList<SortableItem>> {
        @Override
        public ArrayList<SortableItem> doInBackground(Void... voids) {
            String path;
            Map<String, String> apps =
                    RecentShieldManager.getInstance(getApplicationContext()).takeShieldSources();
            ArrayList<SortableItem> items = new ArrayList<>();
            if (null == apps) {
                return items;
            }
            SortableItem item;
            // Built once outside the loop and reused by every toDisplayPath call.
            PathInfo info = StoragePathManager.getInstance().buildPathInfo();
            for (Iterator i = apps.values().iterator(); i.hasNext(); ) {
                item = new SortableItem();
                path = (String) i.next();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // A value is treated as an app package when it is made of dot-separated identifier
                // segments. "com.example.app" matches. "/storage/emulated/0/DCIM" fails because it
                // starts with a slash, and "app" fails because at least one dot is required.
                item.hidden = path.matches("[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)+");
                if (item.hidden) {
                    // One specific package name is replaced by another before the label lookup;
                    // because path is reassigned, the replacement is also what ends up in
                    // description.
                    if (path.equalsIgnoreCase("com.hihonor.honorcloud")) {
                        path = "com.hihonor.filemanager";
                    }
                    item.name = HiDiskCommonUtil.getAppLabel(RecentShieldActivity.this, path);
                } else {
                    item.name =
                            StoragePathManager.getInstance().toDisplayPath(path, false, true, info);
                }
                item.description = path;
                items.add(item);
            }
            // Ordering comes from SortableItem's own comparison.
            Collections.sort(items);
            return items;
        }

        @Override
        public void onPostExecute(ArrayList<SortableItem> items) {
            adapter = new RecentShieldAdapter(getBaseContext());
            adapter.setItems(items);
            ReportUtil.reportOperateNum(1, items.size());
            listView.setAdapter(adapter);
            ((AdapterView) listView).setEmptyView(findViewById(ResourceIds.shield_list_empty));
            if (null != actionModeHelper) {
                actionModeHelper.updateMenuState();
            }
            // The split action bar is enabled only when there is at least one item and the feature
            // check passes.
            if (adapter.getCount() > 0 && HiDiskCommonUtil.isFeatureEnabled()) {
                HiDiskCommonUtil.enableSplitActionBar(RecentShieldActivity.this);
            }
        }
    }

    /**
     * 执行“恢复”操作，将选中的条目移出屏蔽列表
     */
    private void recoverSelectedApps() {
        // Guards against a recovery confirmed before the list has loaded.
        if (adapter == null) {
            return;
        }

        ArrayList dropItems;
        // With every row selected, the whole store is cleared and the adapter is emptied through
        // setItems(null). Otherwise only the checked items are removed from both the manager and
        // the adapter, and nothing changes when none are checked.
        if (allSelected) {
            RecentShieldManager.getInstance(getApplicationContext()).cancelAllShieldSource();
            ReportUtil.reportOperateNum(2, adapter.getCount());
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        } else {
            dropItems = this.adapter.getCheckedSelectedInMultiMode();
            if (dropItems.size() > 0) {
                RecentShieldManager.getInstance(getApplicationContext()).cancelShieldSource(dropItems);
                ReportUtil.reportOperateNum(2, dropItems.size());
                for (Iterator v = dropItems.iterator(); v.hasNext(); ) {
                    adapter.removeItem((SortableItem) v.next());
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Selection is reset after either branch, so the title falls back to the not-selected text
        // and updateMenuState disables recovery.
        allSelected = false;
        updateTitle(0);
        if (actionModeHelper != null) {
            actionModeHelper.updateMenuState();
        }
    }

    /**
     * Shared toggle for the action-bar icon and the select-all menu item. It gives every row the
     * same state and sets the title count to the full adapter count or zero.
     */
    private void selectAllItems(boolean selected) {
        allSelected = selected;
        if (adapter != null) {
            adapter.changeEachCheckedState(allSelected);
            adapter.notifyDataSetChanged();
            updateTitle(allSelected ? adapter.getCount() : 0);
        }
        // Looked up through MenuModeManager, so before onCreateOptionsMenu has registered the
        // handler no menu refresh happens.
        MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    /**
     * 切换到多选模式，并按当前全选状态刷新各条目的勾选状态
     */
    private void exitMultiSelectMode() {
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), true, null, this);
        // The mode is set before the adapter check, so it still takes effect when this runs before
        // the list has loaded.
        menuMode = 11;
        if (adapter == null) {
            return;
        }
        adapter.setMultiMode(true);
        // Re-applies allSelected to every row so the rows and the flag agree.
        adapter.changeEachCheckedState(allSelected);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新title，将已选择的条目数量显示在title中
     *
     * @param count 已选择的条目数量
     */
    private void updateTitle(int count) {
        this.checkedCount = count;

        if (getActionBar() == null) {
            // 此处可能取到空对象，需重点规避
            return;
        }

        String title;
        // For example, a count of 3 selects the plural form for 3 and passes the locale-formatted
        // number as the argument; zero or below uses the fixed not-selected text.
        if (count > 0) {
            title =
                    getResources()
                            .getQuantityString(
                                    StringRes2.select_title_new,
                                    count,
                                    new Object[] {NumberFormatUtil.formatNumber(count)});
        } else {
            title = getString(StringResources.not_selected);
        }
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        exitMultiSelectMode();
    }

    @Override
    public void endMultiActionMode(Menu menu) {}

    @Override
    public void updateMenuState(Menu menu) {
        // Called back through MenuActionHandler. In mode 0, or with no items, the multi-select
        // group and the end icon are hidden. Otherwise the group is shown and recovery is enabled
        // only when at least one row is checked.
        int checked;
        if (menuMode == 0) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
        } else if (menuMode == 11) {
            if (adapter == null || adapter.isEmpty()) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
                WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
            } else {
                checked = adapter.getCheckedNumInMultiMode();

                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
                if (checked > 0) {
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.recovery, true);
                } else {
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.recovery, false);
                }
                MenuHelper.initWithActivity(this, this);
                // The select button is hidden as a plain menu item, and updateSelectAllMenu
                // receives the label that matches allSelected: deselect_all when every row is
                // checked, menu_select_all otherwise.
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
                if (allSelected) {
                    MenuHelper.updateSelectAllMenu(
                            this,
                            menu,
                            ResourceIds.menu_select_button,
                            StringResources.deselect_all,
                            allSelected);
                } else {
                    MenuHelper.updateSelectAllMenu(
                            this,
                            menu,
                            ResourceIds.menu_select_button,
                            StringResources.menu_select_all,
                            allSelected);
                }
            }
        }
    }

    public void showRecoveryDialog() {
        // Each call creates a new dialog and replaces the stored reference.
        recoveryDialog = WidgetBuilder.createDialog(this);
        String s;
        // A count of 1 uses its own string. Any other count, for example 4, goes through the
        // plural resource with 4 as both the quantity and the format argument.
        if (checkedCount == 1) {
            s = getString(StringResources.recent_recovery_dialog_text_1);
        } else {
            s =
                    getResources()
                            .getQuantityString(
                                    StringRes2.recent_recovery_dialog_text,
                                    checkedCount,
                                    new Object[] {checkedCount});
        }
        View dialog = LayoutInflater.from(this).inflate(LayoutIds.recover_dialog, null);
        HwTextView content = (HwTextView) dialog.findViewById(ResourceIds.recover_text);
        content.setText(s);
        recoveryDialog.setCustomContentView(dialog);
        recoveryDialog
                .setPositiveButton(
                        StringResources.recovery,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                recoverSelectedApps();
                            }
                        })
                .setNegativeButton(
                        StringResources.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (recoveryDialog != null) {
                                    recoveryDialog.dismiss();
                                }
                            }
                        });
        recoveryDialog.show();
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.recent_shield_layout);
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), true, null, this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
        ActionBarUtils.setDynamicSplitToolbar(getActionBar(), true);
        setTitle(StringResources.not_selected);
        actionModeHelper = new MenuActionHandler(this);
        listView = findViewById(ResourceIds.shield_list);
        HiDiskCommonUtil.setSingleChoice(listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // The list loads asynchronously, so adapter stays null until onPostExecute runs.
        new LoadShieldListTask().execute();
        HiDiskCommonUtil.enableNotchMode(this);
        // Called after listView has been assigned, because updateListFooter returns early while it
        // is null.
        updateListFooter();
    }

    @Override
    public void onDestroy() {
        if (recoveryDialog != null) {
            recoveryDialog.dismiss();
        }
        // Removes the handler that onCreateOptionsMenu registered for this activity.
        MenuModeManager.getInstance().removeHandler(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared before inflating so that repeated calls do not duplicate the menu items.
        menu.clear();
        getMenuInflater().inflate(MenuRes.recent_shield_menu, menu);
        if (actionModeHelper != null) {
            actionModeHelper.setMenu(menu);
            MenuModeManager.getInstance().putHandler(this, actionModeHelper);
            actionModeHelper.updateMenuState();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != actionModeHelper) {
            actionModeHelper.updateMenuState();
        }
        // The footer depends on orientation, so it is re-evaluated whenever the configuration
        // changes.
        updateListFooter();
    }

    @Override
    public void onClick(View v) {
        // Both view ids are resolved by name at run time: the first goes back, the second toggles
        // select-all.
        if (v.getId() == BaseCommonUtil.getIdResId("icon1")) {
            onBackPressed();
        } else if (BaseCommonUtil.getIdResId("icon2") == v.getId()) {
            selectAllItems(!allSelected);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ResourceIds.recovery) {
            // Pressing recovery again while the dialog is open does nothing.
            if (recoveryDialog != null && recoveryDialog.isShowing()) {
                return true;
            }
            showRecoveryDialog();
        } else if (id == ResourceIds.menu_select_button) {
            selectAllItems(!allSelected);
        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click is ignored until the list has loaded.
        if (adapter == null || position > adapter.getCount()) {
            // 增加对position的有效性检测，防止出现数组越界
            return;
        }

        // Rows react only in multi-select mode.
        if (menuMode == 11) {
            SortableItem item = (SortableItem) adapter.getItem(position);
            boolean selected = false;

            HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.app_chk);
            if (checkBox != null && item != null) {
                // selected starts as false, so when the checkbox cannot be found the item is
                // written back as unselected.
                selected = !item.isSelected();
                checkBox.setChecked(selected, false);
            }
            if (item != null) {
                item.setSelected(selected);
            }

            adapter.notifyDataSetChanged();
            int checked = adapter.getCheckedNumInMultiMode();
            // Recomputed from the checked count. For example, 4 checked of 4 gives true, while 3
            // of 4 gives false.
            allSelected = (checked == adapter.getCount());
            updateTitle(checked);
            if (actionModeHelper != null) {
                actionModeHelper.updateMenuState();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In mode 0 the registered handler is first asked to start multi-select, and then the
        // press is handled like a click. Returning true consumes the long press so that no
        // ordinary click follows.
        if (menuMode == 0) {
            MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
            if (handler != null) {
                handler.startMultiAction();
            }
            onItemClick(adapterView, view, position, id);
        } else if (11 == menuMode) {
            onItemClick(adapterView, view, position, id);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background is reapplied on every resume.
        HiDiskCommonUtil.setContentBackground(this, ResourceIds.recent_shield_bg);
    }

    public void updateListFooter() {
        if (listView == null) {
            FileLog.error("HiDiskBaseActivity", " updateListFooter ListView is null, return");
            return;
        }

        // The blank footer is used only in portrait with the feature check off. In the other cases
        // any existing footer is removed.
        if (HiDiskCommonUtil.isFeatureEnabled() || HiDiskCommonUtil.isLandscape(this)) {
            if (footerView != null) {
                ((android.widget.ListView) listView).removeFooterView(footerView);
            }
        } else {
            if (footerView == null) {
                footerView = getLayoutInflater().inflate(LayoutIds.footer_blank_view, listView, false);
            }
            // The footer count check keeps the same footer from being added twice; it is added as
            // non-selectable and without a divider.
            if (footerView != null && ((android.widget.ListView) listView).getFooterViewsCount() == 0) {
                ((android.widget.ListView) listView).addFooterView(footerView, null, false);
                ((android.widget.ListView) listView).setFooterDividersEnabled(false);
            }
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Skipped when the view has not been set up yet.
        if (listView != null) {
            HiDiskCommonUtil.scrollViewToTop(listView);
        }
    }
}
