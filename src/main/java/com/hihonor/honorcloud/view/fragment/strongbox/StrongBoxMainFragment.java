/*
 * Shows the strong box category list and routes each category to its file screen, with the stored
 * password attached. onCreateView builds the list, a BoxCategoryListAdapter and a SelectionState.
 * Clicks, Enter, d-pad, Tab, hover and generic motion all drive focus through that same selector.
 * Adding files launches FilePickerActivity for a result. The chosen items come back through the
 * shared PendingState singleton and are handed to MoveLocalFilesToBoxOperation, which calls
 * refreshView when done. Data change events with id 2 are registered in onPrepare and removed in
 * onRelease; onHandleMessage turns them into adapter refreshes.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.ProjectManager;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongboxSwitcher;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.RefreshViewCallback;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.activity.strongbox.BoxFileActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSettingActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.honorcloud.view.common.mine.StrongBoxBaseCommon;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

import app.filepicker.ui.BoxCategoryListAdapter;
import app.common3.BaseCommonUtil;
import box.BoxFileHelper;
import app.strongbox.ui.StrongBoxMainCommon;
import app.common.CommonUtil;
import app.file3.CommonFileHelper;
import event.EventDispatcher;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.strongbox.view2.StrongBoxUtil;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.filemodel.LocalFileItem;
import ui.motion.GenericMotionHandler;
import app.filemanager.ui.ListNavigationUtils;
import storage.PendingState;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.select.KeyDispatcher;
import app.select.SelectionState;
import app.scan3.StoragePathManager;
import strongbox.BoxFileOperator;
import strongbox.MoveLocalFilesToBoxOperation;
import strongbox.StrongBoxManager;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import java.io.File;
import java.util.List;

/**
 * Fragment for the category list; implements RefreshViewCallback so file move operations can
 * trigger a list refresh.
 */
public class StrongBoxMainFragment extends StrongBoxBaseFragment implements RefreshViewCallback {
    private static final String TAG = "StrongBoxMainFragment";

    /**
     * 进入保险箱相关操作
     */
    private static final int REQUEST_CODE_STRONGBOX_OPERATE = 1001;

    /**
     * Request code for the file picker; it is reused when re-verification is started, so the
     * result always comes back to the same branch.
     */
    private static final int REQUEST_CODE_ENTER_FILEPICKER = 1002;

    /**
     * Result code from the settings screen that makes this fragment ask the switcher to finish
     * everything.
     */
    private static final int OPERATION_FINISH_STRONGBOX = 1;

    /**
     * Set in onAttach only when the host activity implements the interface; while null, the
     * settings result is ignored.
     */
    public IStrongboxSwitcher switcher = null;
    /**
     * Host activity callback for the font scale case in onConfigurationChanged; null when the host
     * does not implement it.
     */
    public IConfigChanged configChangeListener;
    /**
     * Created in onCreateView; refreshAdapter2 creates one if it is still null.
     */
    public BoxCategoryListAdapter adapter;

    /**
     * Dismissed and cleared in onDestroy.
     */
    public HnDialogInterface dialog;
    /**
     * Sent as the "passwd" extra with every category launch; stays null until setPassword is
     * called.
     */
    public String password = null;

    /**
     * Created lazily on the first file picker result and reused after that; dropped in onDestroy.
     */
    public MoveLocalFilesToBoxOperation selectionHelper;

    /**
     * Focus and selection model shared by the adapter, the generic motion handler and the key
     * navigation methods.
     */
    public SelectionState itemSelector;

    /**
     * Created in onCreate; before that, the key callbacks return false.
     */
    public KeyDispatcher keyHandler2;

    /**
     * The setter takes a StrongBoxMainCommon but stores it as the base type.
     */
    public StrongBoxBaseCommon strongBoxCommon;

    /**
     * Decides whether the list footer is shown; recomputed in onCreateView and on each
     * configuration change.
     */
    public boolean isLandscape;
    /**
     * Longer screen side in pixels, or 0 when no display could be read.
     */
    public int screenSize;

    /**
     * Kept from onCreateOptionsMenu so a configuration change can rebuild the same menu in place.
     */
    public Menu optionsMenu;

    /**
     * Passed as a method reference to GenericMotionHandler; it returns 1 on every call.
     */
    private static Integer getConstantOne() {
        return 1;
    }

    public void setStrongBoxCommon(StrongBoxMainCommon strongBoxCommon) {
        this.strongBoxCommon = strongBoxCommon;
    }

    /**
     * Static accessor used by the anonymous click listener to reach the current adapter.
     */
    public static BoxCategoryListAdapter getAdapter(StrongBoxMainFragment fragment) {
        return fragment.adapter;
    }

    /**
     * 刷新adapter
     */
    public static void refreshAdapterStatic(StrongBoxMainFragment fragment) {
        fragment.refreshAdapter2();
    }

    /**
     * Redraws the existing adapter. If none exists yet, it only creates and stores a new one; it
     * does not attach it to the list or give it the selector.
     */
    public final void refreshAdapter2() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new BoxCategoryListAdapter(getActivity());
        }
    }

    @Override
    public boolean onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg == null || !isAdded()) {
            return false;
        }

        if (2 == msg.what) {
            refreshAdapter2();
        }
        return false;
    }

    // 上报保险箱内容统计
    public final void reportStrongBoxStats() {
        // 进行多线程调度
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                // 如果到上报时间
                if (ReportUtil.isReportExpired("report_strongbox_detail_time")) {
                    // Counts come from four getBoxFileSetInfo queries, one for each type value
                    // passed; only the size of each result is reported.
                    int imageCount = StrongBoxManager.getInstance().getBoxFileSetInfo(1).size();
                    int videoCount = StrongBoxManager.getInstance().getBoxFileSetInfo(2).size();
                    int audioCount = StrongBoxManager.getInstance().getBoxFileSetInfo(4).size();
                    int folderCount = StrongBoxManager.getInstance().getBoxFileSetInfo(8).size();
                    // Counts the subfolders, across all mounted volumes, that hold an msb.db file.
                    // For example, one such folder on internal storage and two on a card give 3.
                    int safeBoxCount = 0;

                    List<String> paths = StoragePathManager.getInstance().getMountedStoragePaths();
                    for (String path : paths) {
                        // 查询指定盘符下的保险箱目录
                        File file = new File(BoxFileHelper.getSafeBoxDir(path));
                        // A volume without a safe box directory adds nothing to the count.
                        if (!file.exists()) {
                            continue;
                        }
                        // 遍历目录下的文件夹
                        File[] children = file.listFiles();
                        // listFiles returns null when the path cannot be listed, so that volume is
                        // skipped.
                        if (children != null) {
                            for (File child : children) {
                                if (child.isDirectory()) {
                                    String hnBoxDirPath = StoragePathManager.getInstance()
                                            .convertToMntPath(PathUtils.toPath(child));
                                    // 检测该文件夹下是否存在msb.db
                                    if (hnBoxDirPath != null) {
                                        File hnBoxDir = FileUtils2.toFile(
                                                hnBoxDirPath + File.separator + "msb.db");
                                        if (hnBoxDir.exists()) {
                                            safeBoxCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String label = StrongBoxManager.getInstance().getBoxInfo().getBoxName();
                    ReportUtil.reportImageVideoAudio(label, safeBoxCount, imageCount, videoCount,
                            audioCount, folderCount);
                    // 保存上报时间搓
                    ReportUtil.saveLastReportTime("report_strongbox_detail_time");
                }
            }
        });
    }

    public void setPassword(String pw) {
        this.password = pw;
    }

    /**
     * 打开保险箱子分类
     *
     * @param itemId 分类
     */
    public void openBoxFile(int itemId) {
        // The category id goes in as "key_type". CLEAR_TOP reuses an existing BoxFileActivity in
        // the task. In split mode inside FileManager, the screen is switched as fragment 19
        // instead of starting a new activity.
        Intent intent = new Intent();
        intent.putExtra("key_type", itemId);
        intent.putExtra("passwd", password);
        intent.setClass(getActivity(), BoxFileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
            switchFragment(intent, 19);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    @Override
    public boolean eventDpadPressing(int keyCode) {
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }
        if (keyCode == View.FOCUS_RIGHT || keyCode == View.FOCUS_LEFT) {
            if (focusIndex == -1 && keyCode == View.FOCUS_RIGHT) {
                focusIndex = ListNavigationUtils.getNextPosition(
                        listView, itemSelector, keyCode, true);
            } else {
                return true;
            }
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(
                    listView, itemSelector, keyCode, false);
        }
        // -1 means no target was found, so the key is consumed and focus stays as it was.
        if (focusIndex == -1) {
            return true;
        }
        // Focus and single selection move together, then the list is redrawn to show the
        // highlight.
        itemSelector.updateFocus(focusIndex, true, false);
        itemSelector.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // Only a focused index inside the adapter range opens a category. With 4 rows, indexes 0
        // to 3 open; -1 is ignored, but the key is still consumed.
        if (focusIndex >= 0 && focusIndex <= adapter.getCount() - 1) {
            openBoxFile((Integer) adapter.getItem(focusIndex));
        }
        return true;
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab always advances in reading direction with the wrap flag set, so it is left in RTL
        // and right otherwise.
        if (CommonUtil.isRtlLocale(getActivity())) {
            focusIndex = ListNavigationUtils.getNextPosition(
                    listView, itemSelector, View.FOCUS_LEFT, true);
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(
                    listView, itemSelector, View.FOCUS_RIGHT, true);
        }
        itemSelector.updateFocus(focusIndex, true, false);
        itemSelector.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean keybackPressed(int keyCode) {
        // The host activity is finished before the base back handling runs.
        getActivity().finish();
        return super.keybackPressed(keyCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the settings request, finishAll runs only when the result code is
        // OPERATION_FINISH_STRONGBOX and a switcher is attached.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_STRONGBOX_OPERATE:
                if (resultCode == OPERATION_FINISH_STRONGBOX) {
                    if (switcher != null) {
                        switcher.finishAll();
                    }
                }
                break;
            case REQUEST_CODE_ENTER_FILEPICKER: {
                // 处理从filepicker返回的结果
                boolean bExpried = PendingState.getInstance().isEnabled();
                FileLog.i(TAG, "onActivityResult: isStrongBoxScreenExpried = " + bExpried);
                if (bExpried) {
                    PendingState.getInstance().setEnabled(false);
                    Intent intent = new Intent();
                    intent.setClass(getContext(),
                            StrongBoxVerifyPassWithFingerActivity.class);
                    intent.putExtra("intent_key_from", 3);
                    startActivityForResult(intent, REQUEST_CODE_ENTER_FILEPICKER);
                    return;
                }

                // A null or empty selection ends the handling without a move.
                List<LocalFileItem> choose = PendingState.getInstance()
                        .getFolders();
                if (choose == null) {
                    return;
                }
                if (choose.isEmpty()) {
                    return;
                }
                // The pending list is cleared before the move starts, so a later result cannot
                // move the same items again.
                PendingState.getInstance().setFolders(null);
                if (selectionHelper == null) {
                    // In split mode the operation needs the main host activity behind the parent
                    // FragmentProxy; when the parent is not a proxy, the error is logged and no
                    // move happens.
                    if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
                        if (getParentFragment() instanceof FragmentProxy && (FragmentProxy) getParentFragment() != null) {
                            selectionHelper = new MoveLocalFilesToBoxOperation(
                                    ((FragmentProxy) getParentFragment()).getMainFragmentHost().getActivity());
                        } else {
                            FileLog.e(TAG, "onActivityResult: getParentFragment() error");
                        }
                    } else {
                        selectionHelper = new MoveLocalFilesToBoxOperation(getActivity());
                    }
                }

                if (selectionHelper == null) {
                    return;
                }

                // The refresh callback is registered right after the move is started.
                selectionHelper.startMoveItems(choose);
                selectionHelper.setRefreshCallback(this);
                break;
            }
            default:
                //no-op.
        }
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IStrongboxSwitcher) {
            this.switcher = (IStrongboxSwitcher) activity;
        } else {
            this.switcher = null;
            FileLog.e(TAG, "IStrongboxSwitcher Attach error");
        }
        if (activity instanceof IConfigChanged) {
            this.configChangeListener = (IConfigChanged) activity;
        } else {
            this.configChangeListener = null;
            FileLog.e(TAG, "IConfigChanged Attach error");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // configChange runs only when the new font scale equals this exact constant.
        if (newConfig.fontScale == 1.0737418E9f) {
            if (configChangeListener != null) {
                configChangeListener.configChange();
            }
        }
        // The footer follows the new orientation. A menu that was already created is rebuilt with
        // the same inflater logic and then invalidated.
        this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateFooter(isLandscape);
        if (optionsMenu != null) {
            MenuInflater inflater = new MenuInflater(getActivity());
            inflateMenu(optionsMenu, inflater);
        }
        getActivity().invalidateOptionsMenu();
        screenSize = getScreenSize(getActivity());
        // On tablets the list is looked up again if needed, and its parent's padding and
        // background are reset for the new layout.
        if (HiDiskCommonUtil.isTablet()) {
            if (listView == null) {
                listView = (CustomListView) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_listview);
            }
            adjustListParent(listView);
        }
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // updateFooter runs here before onCreateView has set isLandscape, so it uses whatever
        // value the field holds at this point. The page title is replaced only when a non-empty
        // label is returned.
        super.onCreate(savedInstanceState);
        updateFooter(isLandscape);
        keyHandler2 = new KeyDispatcher(this);
        String recentLabel = StrongBoxUtil.describeSelected();
        if (!recentLabel.isEmpty()) setPageTitle(recentLabel);
        // 上报保险箱内容统计
        reportStrongBoxStats();
    }

    // 注册数据变化消息
    @Override
    public void onPrepare() {
        // Must stay paired with onRelease so the handler does not keep receiving events after
        // release.
        EventDispatcher.getInstance().register(2, handler);
    }

    // 注销数据变化消息
    @Override
    public void onRelease() {
        EventDispatcher.getInstance().unregister(2, handler);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflateMenu(menu, inflater);
        optionsMenu = menu;
    }

    /**
     * 刷新菜单
     *
     * @param menu     菜单
     * @param inflater inflater
     */
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so calling this again does not duplicate items.
        menu.clear();
        inflater.inflate(MenuRes.strongbox_root_menu, menu);

        int rot = getResources().getConfiguration().orientation;
        if (rot == Configuration.ORIENTATION_LANDSCAPE) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    item.getIcon();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isLandscape = HiDiskCommonUtil.isLandscape(getActivity());
        screenSize = getScreenSize(getActivity());
        rootView = inflater.inflate(LayoutIds.strongbox_catetory_ui, container, false);
        listView = (CustomListView) ViewUtil.findChildView(rootView,
            ResourceIds.strongbox_listview);
        columnLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView,
            ResourceIds.strongbox_category_container);
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
        listView.setOnItemClickListener(itemClickListener);

        listView.setFocusable(false);
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adapter = new BoxCategoryListAdapter(getActivity());
        itemSelector = new SelectionState();
        adapter.setSelectionModel(itemSelector);
        addHeader(listView);
        removeFooter(listView);
        listView.setAdapter(adapter);
        listView.setOnGenericMotionListener(new GenericMotionHandler(getActivity(), listView,
            null, StrongBoxMainFragment::getConstantOne, itemSelector));
        if (!isLandscape) {
            addFooter(listView);
        }

        // Older projects reset the list parent's padding and background, as tablets do on
        // configuration change.
        if (ProjectManager.getInstance().isHiOldProject()) {
            adjustListParent(listView);
        }

        if (HiDiskCommonUtil.isFeatureEnabled()) {
            // Set cloud and actionbar background color
            HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), false);
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // If the business state shows successes, the operator is marked busy and its session
        // cleared before the base teardown.
        if (StrongBoxManager.getInstance().getBusinessStateInfo().successCount != 0) {
            BoxFileOperator.getInstance().setBusy(true);
            BoxFileOperator.getInstance().clearSession();
        }
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        selectionHelper = null;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            v.setBackground(getResources().getDrawable(DrawableIds.transparent_bg));
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            v.setBackground(getResources().getDrawable(DrawableIds.hover_click_background));
        }
        return false;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (keyHandler2 != null) {
            return keyHandler2.handleKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler2 != null) {
            return keyHandler2.handleKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Repeated taps within the guard window are consumed without action.
        if (BaseCommonUtil.isRepeatedCall()) {
            return true;
        }
        int id = item.getItemId();
        if (id == ResourceIds.box_menu_addfile_button) {
            openFilePicker();
            return true;
        }
        if (id == ResourceIds.box_menu_setting_button) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), StrongBoxSettingActivity.class);
            // In split mode, this fragment and the request code are passed to switchFragment so
            // the settings result still reaches onActivityResult.
            if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
                switchFragment(intent, 21, this,
                        REQUEST_CODE_STRONGBOX_OPERATE, true);
            } else {
                startActivityForResult(intent, REQUEST_CODE_STRONGBOX_OPERATE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), false);
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }
        refreshAdapter2();
        itemSelector.updateFocus(focusIndex, true, false);
        itemSelector.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * 文件选择界面
     */
    public final void openFilePicker() {
        // Types 0, 1 and 2 are sent as hidden types. Pending folders are cleared before launch so
        // a stale selection cannot be moved when the picker returns.
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("key_pick_from", "strong_box");
        intent.putExtra(
                "key_pick_types_for_not_displayed",
                new int[]{0, 1, 2});
        PendingState.getInstance().setFolders(null);
        startActivityForResult(intent, REQUEST_CODE_ENTER_FILEPICKER);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the longer of width and height, so 1080x2340 and 2340x1080 both give 2340; returns 0
     * when the activity, window manager or display is missing.
     */
    public int getScreenSize(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width > height ? width : height;
    }

    @Override
    public void refreshView(int position) {
        refreshAdapter2();
    }

    /**
     * Implemented by host activities that must react to the font scale case.
     */
    public interface IConfigChanged {
        void configChange();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int index, long id) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            int position = (int) parent.getAdapter().getItemId(index);
            if (getAdapter(StrongBoxMainFragment.this) == null) {
                return;
            }
            if (getAdapter(StrongBoxMainFragment.this).getItem(position) != null) {
                int item = (Integer) getAdapter(
                        StrongBoxMainFragment.this).getItem(position);

                focusIndex = position;
                itemSelector.updateFocus(position, true, false);
                refreshAdapterStatic(StrongBoxMainFragment.this);
                openBoxFile(item);
            }
        }
    };

    public void adjustListParent(ListView listView) {
        // Clears the padding on the list's direct parent and paints it with the about background
        // color.
        View parent = (View) ((View) listView).getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setBackgroundColor(
                getActivity().getResources().getColor(ColorIds.hidisk_color_about_backgroud));
    }
}
