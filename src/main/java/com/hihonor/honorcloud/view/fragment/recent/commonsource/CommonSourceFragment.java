/*
 * Shows the list of quick-access sources in a recycler view, lets the user drag to reorder them
 * and add custom folders in edit mode, and opens a detail page when an item is tapped. onCreate
 * submits a SourceBeanListTask whose result comes back through SourceListHandler. The handler
 * fills in installed flags and missing sort numbers in refreshSourceState, then hands the list to
 * the adapter. sourceList is shared by the handler, the adapter and the persistence path, where
 * CustomSourceManager.replaceAllSources and a RecentSourceTask on the scan thread pool store it.
 * Callers must set editMode before calling switchBrowserAndEdit, because that method passes the
 * field to the adapter and the menu state depends on it.
 */
package com.hihonor.honorcloud.view.fragment.recent.commonsource;

import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CardDragTouchCallback;

import app.drive.cloud.UiHelper;
import app.drive.cloud.ToastUtil;
import app.select.KeyDispatcher;
import app.select.SelectionState;
import app.file2.FileScanner;
import app.scan.ScanTaskRegistry;
import app.scan.SourceBeanListTask;
import app.path.PathUtils;
import app.recent4.CustomSourceManager;
import app.file3.CommonFileHelper;
import app.common.CommonUtil;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.SecBottomSheetUtils;
import app.log3.FileLog;
import app.cache2.RecentFileUtil;
import app.ui.menu.MenuHelper;
import app.filemanager.ui.FragmentNavigator;
import app.widget.FileWidgetManager;
import actionmode.MenuActionHandler;
import recent.task.RecentSourceTask;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource.CommonSourceFragmentProxy;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.adapter.commonsource.CommonSourceAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Source Fragment.
 */
public class CommonSourceFragment extends FileBrowserFragment implements CommonSourceAdapter.OnItemClickListener,
        EditDisableMaskShower.EditDisableOtherObserver {
    /**
     * Serves as the log tag and also as the value of the OPEN_FROM extra in openSourceDetail.
     */
    private static final String TAG = "CommonSourceFragment";

    private static final String OPEN_FROM = "open_from";

    public HwRecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public KeyDispatcher keyHandler;

    public CommonSourceAdapter adapter;

    /**
     * Created lazily by showSaveDialog and reused after that; it is dismissed and nulled on
     * configuration change and in onDestroy, so the next show builds a new dialog.
     */
    public HnDialogInterface saveDialog = null;

    public HwScrollbarView scrollbarView;

    /**
     * Ordered list of sources, sorted with Collections.sort before display. The handler and the
     * revert path replace it with a new reference, while the commit paths clear it and refill it
     * in place.
     */
    public ArrayList<SourceBean> sourceList = new ArrayList<>();

    /**
     * Read from the "key_pick_from" extra in initData; launchIntent skips clearing the secure
     * window only when it equals "strong_box".
     */
    public String pickFrom = "";

    /**
     * True while the user reorders sources. While it is set, onItemClick ignores taps,
     * onKeyEventDown routes keys to handleBackKey, and updateMenuState shows the add and commit
     * items.
     */
    public boolean editMode = false;

    public boolean refreshPending = false;

    /**
     * Created in onCreate. switchBrowserAndEdit and onOptionsItemSelected call it without a null
     * check, so those paths need onCreate to have run.
     */
    public MenuActionHandler menuHelper;

    public HnItemTouchHelper itemTouchHelper;

    public SourceListHandler sourceHandler;

    /**
     * Executor fetched from ScanTaskRegistry under the SourceBeanListTask class name; onDestroy
     * removes the entry under the same key.
     */
    public FileScanner messageBus;

    public View parentLayout;

    /**
     * The target activity class comes from UiHelper, using mFrom and secPickKey. Action 5 is
     * forwarded to launchIntent, which in split mode stores it as FRAGMENT_TYPE.
     */
    private void openSourceDetail(SourceBean sourceBean) {
        final Intent showDetailIntent = new Intent();
        showDetailIntent.setClass(getActivity(),
                UiHelper.getQuickAccessActivity(showDetailIntent, mFrom, secPickKey));
        // Custom folder sources are recognised by the "CUSTOM_SOURCE:" prefix and passed through
        // HiDiskCommonUtil.copySourceBean, while app sources are passed as they are. On the click
        // path, checkSourceValid has already ensured that pkgName is non-empty.
        if (sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
            showDetailIntent.putExtra("common_source_detail_data", HiDiskCommonUtil.copySourceBean(sourceBean));
        } else {
            showDetailIntent.putExtra("common_source_detail_data", sourceBean);
        }
        fillIntentExtras(showDetailIntent);
        showDetailIntent.putExtra(OPEN_FROM, TAG);
        launchIntent(showDetailIntent, 5);
    }

    /**
     * Returns false for keys other than BACK or ESCAPE, or when the adapter or menuHelper is
     * missing. Otherwise it consumes the key: an unsaved reorder raises the save dialog, and an
     * unchanged list leaves edit mode directly with commit false, because there is nothing to
     * revert.
     */
    private boolean handleBackKey(int keyCode) {
        if (adapter == null || !isExitKey(keyCode) || menuHelper == null) {
            return false;
        }
        if (adapter.isDataChanged()) {
            showSaveDialog();
        } else {
            editMode = false;
            switchBrowserAndEdit(false);
            menuHelper.updateMenuState();
        }
        return true;
    }

    /**
     * Needs mView to be inflated already (onCreateView does this) and selectionHelper to be set
     * (onCreate does this). The adapter starts with whatever sourceList holds, which is empty
     * until the handler delivers data.
     */
    private void initViews() {
        recyclerView = (HwRecyclerView) ViewUtil.findChildView(mView, ResourceIds.common_source_recycler);
        scrollbarView = (HwScrollbarView) ViewUtil.findChildView(mView, ResourceIds.scrollbar);
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        layoutManager = new LinearLayoutManager(getActivity());
        ViewUtil.disableFocusHighlight(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        boolean fromFilePicker = HiDiskCommonUtil.isFromFilePicker(mFrom);
        adapter = new CommonSourceAdapter(getActivity(), fromFilePicker);
        adapter.setDataManager(selectionHelper);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.updateSourceData(sourceList);
        recyclerView.setAdapter(adapter);
        // CardDragTouchCallback connects drag gestures to the adapter, which is how items are
        // reordered in edit mode.
        CardDragTouchCallback callback = new CardDragTouchCallback(adapter);
        itemTouchHelper = new HnItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        addScrollListener();

        Activity activity = getActivity();
        int transparent = activity.getColor(ColorIds.transparent);
        recyclerView.setBackgroundColor(transparent);
        bindViewToBottomSheet();

        parentLayout = ViewUtil.findChildView(mView, ResourceIds.lyt_parent_layout);
        // The parent background is made transparent only in secondary pick mode and only when the
        // layout has that child.
        if (!isSecPickMode || null == parentLayout) {
            return;
        }
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private boolean isExitKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
    }

    /**
     * Only applies in secondary pick mode, so the action bar blends with the bottom sheet bound in
     * bindViewToBottomSheet.
     */
    private void makeActionBarTransparent() {
        if (!isSecPickMode) {
            return;
        }
        if (null != getActionBar()) {
            Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            getActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void bindViewToBottomSheet() {
        if (!isSecPickMode) {
            return;
        }
        SecBottomSheetUtils.bindBottomSheetView(getActivity(), recyclerView);
    }

    /**
     * Receives the loaded source list and shows it.
     */
    public class SourceListHandler extends Handler {

        /**
         * The handler is constructed in onCreate without a Looper argument, so it runs on the
         * thread that created it. Only what == 1 is handled, and obj is cast unchecked to
         * ArrayList<SourceBean>.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 1) {
                return;
            }
            sourceList = (ArrayList<SourceBean>) message.obj;
            // Runs before the adapter update, so the installed flags and sort numbers are filled
            // in and the list is sorted before it is shown.
            refreshSourceState();
            adapter.updateSourceData(sourceList);
            adapter.notifyDataSetChanged();
            FileWidgetManager.getInstance(AppManager.getInstance().getContext()).notifyWidgetRefresh(true);
        }
    }

    /**
     * Does nothing unless an adapter exists and edit mode is on. It clears editMode first, then
     * calls switchBrowserAndEdit(false), which restores the pre-edit order through applySortOrder.
     * The dialog's "do not save" button uses this.
     */
    public void exitEditMode() {
        if (adapter == null || !editMode) {
            return;
        }
        editMode = false;
        switchBrowserAndEdit(false);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // A dialog that is showing is dropped on rotation, so showSaveDialog later rebuilds it
        // against the current activity.
        if (saveDialog == null || !saveDialog.isShowing()) {
            return;
        }
        saveDialog.dismiss();
        saveDialog = null;
    }

    /**
     * Looks for the first entry in sourceList whose pkgName matches and opens that entry in place
     * of the passed bean. If none matches, the passed bean is opened. pkgName must be non-null,
     * because equals is called on it.
     */
    public final void openSourceByPkg(SourceBean sourceBean, String pkgName) {
        for (int i = 0; i < sourceList.size(); i++) {
            SourceBean candidate = sourceList.get(i);
            if (pkgName.equals(candidate.getPkgName())) {
                sourceBean = candidate;
                break;
            }
        }
        openSourceDetail(sourceBean);
    }

    public void showSaveDialog() {
        final Activity activity = getActivity();
        // The dialog is built once and reused. If there is no dialog yet and the fragment has no
        // activity, nothing is shown.
        if (saveDialog == null && activity != null) {
            saveDialog = WidgetBuilder.createDialog(activity);
            saveDialog.setMessage(StringResources.save_confirm_message);
            saveDialog.setNegativeButton(StringResources.do_not_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    exitEditMode();
                }
            }).setPositiveButton(StringResources.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // editMode is cleared before switchBrowserAndEdit(true), which commits and
                    // persists the new order in browse mode; refreshPadBrowser then reloads the
                    // pad page.
                    editMode = false;
                    switchBrowserAndEdit(true);
                    refreshPadBrowser();
                }
            });
        }
        if (saveDialog != null) {
            saveDialog.show();
        }
    }

    /**
     * The adapter's notify flag acts as a two-step toggle. When the flag is false, the call only
     * sets it and re-sorts the current list. When it is true, the call clears it, copies the
     * adapter's sorted sources into sourceList, persists them, marks quick access as sorted and
     * reports the order. keybackPressed calls this in edit mode when the adapter reports no
     * change.
     */
    public final void saveSourceList() {
        if (adapter == null) {
            return;
        }
        if (!adapter.isNotifyFlag()) {
            adapter.setNotifyFlag(true);
        } else {
            adapter.setFocusPosition(0);
            adapter.setNotifyFlag(false);
            sourceList.clear();
            ArrayList<SourceBean> sourceBeans = adapter.getSortedSources();
            sourceList.addAll(sourceBeans);
            CustomSourceManager.getInstance().replaceAllSources(sourceList);
            CommonFileHelper.executeOnScanThreadPool(new RecentSourceTask(sourceList));
            RecentFileUtil.setQuickAccessSorted();
            reportQuickDisplaySort();
        }

        Collections.sort(sourceList);
        adapter.updateData(sourceList);
        // Edit mode jumps to the first item, and browse mode jumps to the last adapter position.
        if (editMode) {
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        updateFocusChanged(0);
    }

    /**
     * Reads from the adapter's list rather than sourceList, so the index matches what is
     * displayed; an out-of-range index makes ArrayList.get throw. Each successful lookup also
     * reports the display name.
     */
    public final SourceBean getSourceAt(int index) {
        if (adapter == null) {
            return null;
        }
        ArrayList<SourceBean> sourceBeans = adapter.getSources();
        if (sourceBeans == null) {
            return null;
        }
        SourceBean sourceBean = sourceBeans.get(index);
        ReportUtil.reportPackage(sourceBean.getDisplayName());
        return sourceBean;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void updateActionBarTitle() {
        if (getActivity() != null) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(StringResources.hidisk_quick_access_allsource);
            }
        }
        // Runs even when there is no activity, unlike the title update above it.
        ActionBarUtils.setDynamicSplitToolbar(getActionBar(), false);
    }

    /**
     * In split mode inside FileManager, no activity is started. The intent is tagged with the
     * fragment type and add-to-stack, the secure window is cleared unless pickFrom is
     * "strong_box", and the intent goes to a CommonSourceFragmentProxy parent. If the parent is
     * not such a proxy, nothing opens. Launch failures are logged and swallowed.
     */
    public final void launchIntent(Intent intent, int action) {
        try {
            if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
                intent.putExtra("FRAGMENT_TYPE", action);
                intent.putExtra("FRAGMENT_ADD_STACK", true);
                if (!"strong_box".equals(pickFrom)) {
                    CommonUtil.clearSecureWindow(getActivity().getWindow());
                }
                if (getParentFragment() instanceof CommonSourceFragmentProxy) {
                    ((CommonSourceFragmentProxy) getParentFragment()).startFragment(intent);
                }
            } else {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "no activity");
        } catch (Exception e) {
            FileLog.error(TAG, "start right page error");
        }
    }

    /**
     * Builds a JSON object mapping each package name to its sort value as a string. It skips
     * entries whose sort is not positive and stops after 30 entries; for example, sorts 0, 2 and 5
     * yield two entries.
     */
    public final void reportQuickDisplaySort() {
        if (sourceList.size() <= 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            int count = 0;
            for (SourceBean sourceBean : sourceList) {
                int sort = sourceBean.getSort();
                if (sort <= 0) {
                    continue;
                }
                count++;
                json.put(sourceBean.getPkgName(), String.valueOf(sort));
                if (count >= 30) {
                    break;
                }
            }
        } catch (JSONException e) {
            FileLog.error(TAG, "reportQuickDisplay json exception");
        }
    }

    /**
     * The first loop overrides installed flags: the two print packages follow
     * HiDiskCommonUtil.isHonorPrintEnabled, and the three listed system packages are always marked
     * installed.
     */
    public final void refreshSourceState() {
        for (SourceBean sourceBean : sourceList) {
            String pkgName = sourceBean.getPkgName();
            if ("com.hihonor.printassistant".equals(pkgName)
                    || "com.hihonor.printservice".equals(pkgName)) {
                sourceBean.setIsInstalled(
                        HiDiskCommonUtil.isHonorPrintEnabled(AppManager.getInstance().getContext()));
            } else if ("com.hihonor.android.wfdft".equals(pkgName)
                    || "com.android.providers.downloads".equals(pkgName)
                    || "com.hihonor.android.instantshare".equals(pkgName)) {
                sourceBean.setIsInstalled(true);
            }
        }
        boolean needResort = false;
        // Any entry with sort 0 gets the list size as its sort number; in a four-item list it
        // becomes 4. If any entry was changed, the re-sorted list is persisted.
        for (SourceBean sourceBean : sourceList) {
            int i = sourceList.indexOf(sourceBean);
            if (sourceBean.getSort() == 0) {
                int size = sourceList.size();
                sourceBean.setSort(size);
                needResort = true;
            }
            // set on an existing index is not a structural change, so it does not trigger a
            // ConcurrentModificationException inside this for-each loop.
            sourceList.set(i, sourceBean);
        }
        Collections.sort(sourceList);
        if (needResort) {
            CustomSourceManager.getInstance().replaceAllSources(sourceList);
            CommonFileHelper.executeOnScanThreadPool(new RecentSourceTask(sourceList));
        }
    }

    /**
     * Returns the package name to open, or null for a null bean or an empty package name. For a
     * custom source whose first folder no longer exists, it shows a toast, removes the entry from
     * both sourceList and the adapter, and returns null. A custom source must have at least one
     * folder, because index 0 is read.
     */
    public final String checkSourceValid(int position, SourceBean sourceBean) {
        if(sourceBean == null) {
            return null;
        }
        String pkgName = sourceBean.getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        if (sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
            String sourceFolder = sourceBean.getSourceFolder().get(0);
            boolean exists = PathUtils.isPathExist(sourceFolder);
            if (!exists) {
                ToastUtil.showToastResInContext(getContext(), StringResources.hidisk_operate_source_exception);
                sourceList.remove(sourceBean);
                adapter.removeSourceAt(position, sourceBean);
                return null;
            }
        }
        return pkgName;
    }

    /**
     * commit false restores the pre-edit list; commit true commits the edited list, persists it and reports
     * its order. Either happens only when the adapter reports a modification. Callers set editMode
     * first, because it is passed to the adapter below.
     */
    public void switchBrowserAndEdit(boolean commit) {
        FileLog.info(TAG, "switchBrowserAndEditState:" + commit);
        if(adapter == null){
            FileLog.error(TAG, "commonSourceAdapter is null");
            return;
        }
        if (adapter.isDataChanged()) {
            if (!commit) {
                // Revert path: the adapter maps the list back to its pre-edit order.
                sourceList = adapter.applySortOrder(sourceList);
            } else {
                // Commit path: the same persistence steps as saveSourceList: copy the adapter's
                // sorted sources, store them, run RecentSourceTask, mark quick access as sorted
                // and report.
                adapter.setFocusPosition(0);
                sourceList.clear();
                ArrayList<SourceBean> source = adapter.getSortedSources();
                sourceList.addAll(source);
                CustomSourceManager.getInstance().replaceAllSources(sourceList);
                CommonFileHelper.executeOnScanThreadPool(new RecentSourceTask(sourceList));
                RecentFileUtil.setQuickAccessSorted();
                reportQuickDisplaySort();
            }
        }
        // The flags are reset on every call, whether or not anything changed, so the next edit
        // starts with no pending modification.
        adapter.setNotifyFlag(false);
        adapter.setEditMode(editMode);
        adapter.resetDataChanged(false);
        Collections.sort(sourceList);
        adapter.updateSourceData(sourceList);
        adapter.notifyObservers();
        recyclerView.scrollToPosition(0);
        // No null check here, so onCreate must have created menuHelper.
        menuHelper.updateMenuState();
    }

    /**
     * Only acts when the host is FileManager and its current fragment is a PadBrowserFragment;
     * that page then reloads its source data so it shows the new order.
     */
    public final void refreshPadBrowser() {
        Activity activity = getActivity();
        if (!(activity instanceof FileManager)) {
            return;
        }
        FileManager fileManager = (FileManager) activity;
        Fragment currentFragment = fileManager.getCurrentFragment2();
        if (currentFragment instanceof PadBrowserFragment) {
            ((PadBrowserFragment)currentFragment).requestSourceData();
        }

    }

    @Override
    public void endMultiActionMode(Menu menu) {
    }

    @Override
    public ActionBar getActionBar() {
        return LayoutUtils.getActionBarFor(getActivity(), this);
    }

    @Override
    public void initData(Bundle bundle) {
        // pickFrom keeps its initial "" value when the activity has no intent.
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            pickFrom = safeIntent.getStringExtra("key_pick_from");
        }
    }

    @Override
    public void initReportParam() {
        ReportUtil.reportCategoryClick(12);
    }

    @Override
    public boolean keybackPressed(int i) {
        // Returns true in every branch. Outside edit mode it does nothing else; in edit mode a
        // changed list raises the save dialog, otherwise saveSourceList runs.
        if (adapter == null || !editMode) {
            return true;
        }
        if (adapter.isDataChanged()) {
            showSaveDialog();
        } else {
            saveSourceList();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        SafeIntent safeIntent = new CloudSafeIntent(intent);
        // 10103 is the request code used when the add menu opens PickPathActivity; the result code
        // is not checked, and a missing path is ignored.
        if (requestCode == 10103) {
            String pickedPath = safeIntent.getStringExtra("pick_path_return");
            if (pickedPath == null) {
                return;
            }
            CustomSourceManager instance = CustomSourceManager.getInstance();
            boolean hasSource = instance.hasCustomSource(pickedPath);
            // A path that is already a custom source only triggers a toast. A new path is added to
            // the adapter, so it joins the editable list rather than being persisted directly.
            if (hasSource) {
                Toast.makeText(getActivity(), StringResources.menu_already_setsource, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtil.showToastResInContextWithDuration(getActivity(), StringResources.hidisk_complete_addsource, Toast.LENGTH_SHORT);
                ReportUtil.reportViewMode(1);
                adapter.addCustomSource(pickedPath);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before onCreateView, because initViews passes it to the adapter.
        selectionHelper = new SelectionState();
        menuHelper = new MenuActionHandler(this);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(getResources().getDrawable(ColorIds.magic_color_bg_cardview));
        }

        sourceHandler = new SourceListHandler();
        ScanTaskRegistry instance = ScanTaskRegistry.getInstance();
        // If the registry returns null, no load task runs and the list stays empty.
        messageBus = instance.getOrCreate(SourceBeanListTask.class.getName());
        if (messageBus != null) {
            // The task reports back through sourceHandler, whose what == 1 message carries the
            // list.
            SourceBeanListTask refreshDataTask = new SourceBeanListTask(sourceHandler);
            messageBus.submitTask(refreshDataTask);
        }
        makeActionBarTransparent();
    }

    /**
     * Hands the inflated menu to menuHelper, so later updateMenuState calls, such as the one in
     * switchBrowserAndEdit, can toggle its items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(MenuRes.common_source_items, menu);
        if (menuHelper != null) {
            menuHelper.setMenu(menu);
            menuHelper.updateMenuState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // mView must be assigned before initViews, which looks up its children.
        mView = layoutInflater.inflate(LayoutIds.common_source_layout, viewGroup, false);
        initViews();
        // onKeyUp and non-edit key-downs use keyHandler without a null check, so they need the
        // view to have been created.
        keyHandler = new KeyDispatcher(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the thumbnail pool, drops any dialog, and removes the registry entry under the
        // key that onCreate used.
        CommonFileHelper.releaseSourceThumbnailThreadPool();
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
        ScanTaskRegistry.getInstance().remove(SourceBeanListTask.class.getName());
    }

    /**
     * Ignores taps in edit mode, on an empty list or without an adapter. Otherwise it runs
     * getSourceAt, then checkSourceValid, then openSourceByPkg, and a null package name stops the
     * chain.
     */
    @Override
    public void onItemClick(View view, int position, int subPosition) {
        if (editMode) {
            return;
        }
        if (sourceList.isEmpty()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        SourceBean sourceBean = getSourceAt(position);
        String pkgName = checkSourceValid(position, sourceBean);
        if (pkgName == null) {
            return;
        }
        openSourceByPkg(sourceBean, pkgName);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent keyEvent) {
        // Every key-down is consumed in edit mode; only BACK and ESCAPE act, through
        // handleBackKey.
        if (editMode) {
            handleBackKey(keyCode);
            return true;
        }
        return keyHandler.handleKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return keyHandler.handleKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == ResourceIds.edit_menu) {
            // Entering edit mode calls switchBrowserAndEdit with commit true, so any pending
            // adapter change is committed before editing begins.
            editMode = true;
            menuHelper.updateMenuState();
            switchBrowserAndEdit(true);
        } else if (itemId == ResourceIds.commit_menu) {
            editMode = false;
            menuHelper.updateMenuState();
            switchBrowserAndEdit(true);
            refreshPadBrowser();
        } else if (itemId == ResourceIds.add_menu) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), PickPathActivity.class);
            intent.putExtra("curr_dir", ConfigConstants.getCurrDir());
            intent.putExtra("key_from", "from_paste");
            intent.putExtra("PICK_PATH_OPERATION_TYPE", 7);
            intent.putExtra("EXPAND_DEFAULT_PATH", "/ui_storage_root");
            // The request code 10103 is matched in onActivityResult.
            startActivityForResult(intent, 10103);
            // Zero enter and exit animations turn off the transition into the picker.
            getActivity().overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRefreshRecycleProgress(int i, int i1) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinding on resume redraws items whose state may have changed while the fragment
            // was away.
            adapter.notifyDataSetChanged();
        }
        refreshPending = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setViewAdapter(ListAdapter listAdapter) {
    }

    @Override
    public void sortImageTouchEvent(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void updateMenuState(Menu menu) {
        // Edit mode shows add and commit, hides edit, and replaces the home-as-up arrow with a
        // close icon that behaves like BACK through handleBackKey. Browse mode restores the edit
        // item and the up arrow.
        if (editMode) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.add_menu, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.commit_menu, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.edit_menu, false);
            WidgetBuilder.getActionBarUtil()
                    .setStartIcon(getActionBar(), true, getResources().getDrawable(DrawableIds.ic_delete_nor_svg), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            handleBackKey(KeyEvent.KEYCODE_BACK);
                        }
                    });
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(false);
            }
            enterEdit(getActivity(), ViewUtil.findActivityView(getActivity(), ResourceIds.content_root), FragmentNavigator.isRootPage(this));
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.add_menu, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.commit_menu, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.edit_menu, true);
            WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), false, null, this);
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
            }
            exitEdit(getActivity());
        }
        // Runs after both branches, so the edit item is always hidden for secondary sources and in
        // secondary pick mode.
        if (isFromSecondarySource || isSecPickMode) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.edit_menu, false);
        }
        updateActionBarTitle();
    }
}
