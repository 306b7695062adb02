package com.hihonor.honorcloud.view.fragment.recent;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.file2.FileScanner;

import app.view.NotchUtils;
import app.view.ViewUtil;
import java.util.List;

import app.ui2.LayoutUtils;
import app.scan.RecentFromDbScanTask;
import app.scan.ScanTaskRegistry;
import app.scan.UpGradeRecentTableTask;
import app.util3.PageStackManager;
import app.util3.HiDiskCommonUtil;

import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.common3.BaseCommonUtil;
import app.filecache.FileCache;
import app.sync.RecentDataDispatcher;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.log3.FileLog;
import app.common.CommonUtil;
import app.config.AppState;
import app.filemanager.ui.FileDisplayUtils;
import app.details.card.DetailsManager;
import app.menu.CustomPopupMenu;
import model.FileItem;

/**
 * 最近文件界面
 */
public class RecentMainFragment extends FileBrowserFragment
        implements IShareViewCallBack, SearchListener,
        OriginalFileManager.OnFgResultListener, BottomTabListener, ShieldButtonClickListener,
        QueryFileStateManager.FileStateListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
        CloudSyncManager.HnFileServicePrivacyCallback{

    /**
     * Static, so it is shared across all instances of this fragment.
     */
    public static QueryFileStateManager fileStateManager;

    public HwToolbar toolbar;
    public FilterClickLayout filterLayout;

    // 记录多选模式前的多选数
    public int lastCheckedNum;

    public OrientationEventListener orientationListener;
    public WindowManager windowManager;
    public HwListPopupWindow popupWindow;
    public HwImageView anchorImage; // 更多图标
    public HwImageView categoryImageView; // 分类菜单图标
    public HwImageView anchorIcon; // 筛选图标
    public HwImageView createView; // 创建图标
    public HwImageView editImageView; // 全选及取消全选图标
    public HwImageView closeImage; // 搜索图标

    public FileScanner cloudIcon;
    public FileScanner dbQueryPresenter;
    public FileScanner albumIcon;
    public MenuActionHandler actionMenuManager;
    public boolean hasPendingLoad;
    /**
     * Both handlers keep this fragment, so queued messages keep it alive until they run.
     */
    public Handler mainHandler = new MainMessageHandler(this);
    public CategoryEnum selectedCategory = CategoryEnum.Unknown;
    /**
     * -1 means no position is selected.
     */
    public int selectedPosition = -1;
    public RecentTabRecyclerAdapter recentAdapter = null;
    public PXRecyclerView recyclerView = null;
    public boolean isPullEnabled = true;
    public Handler delayHandler = new DelayedMessageHandler(this);

    public final void initViews(Activity activity) {
        anchorImage = (HwImageView) ViewUtil.findChildView(mView,
                    ResourceIds.recent_more_overflow);
        // The more icon is hidden in split mode; onConfigurationChanged applies the same rule
        // again.
        anchorImage.setVisibility(LayoutUtils.splitModeEnabled ? View.GONE : View.VISIBLE);
        anchorImage.setOnHoverListener((view, motionEvent) -> onHoverBackground(view, motionEvent));
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                anchorImage.setColorFilter(resources.getColor(ColorIds.magic11_textSizeHeadline7));
            }
        }

        anchorImage.setOnClickListener(view -> showOverflowMenu(view));


        categoryImageView =
                (HwImageView) ViewUtil.findChildView(mView, ResourceIds.recent_hnoffice_overflow);
        categoryImageView.setOnHoverListener((view, motionEvent) -> onHoverBackground(view, motionEvent));
        anchorIcon = (HwImageView) ViewUtil.findChildView(mView,
                    ResourceIds.recent_filter);
        anchorIcon.setOnHoverListener((view, motionEvent) -> onHoverBackground(view, motionEvent));
        createView = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.recent_create);

        editImageView =
                (HwImageView) ViewUtil.findChildView(mView,
                        ResourceIds.recent_select_menu);
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
                // The activity is checked because the click may come after the fragment is
                // detached.
                if (editImageView != null && getActivity() != null) {
                    if (isSelectAll) {
                        // 添加Rtl适配
                        editImageView.setImageDrawable(getResources().getDrawable(
                                CommonUtil.isRtlLocale(getActivity()) ? DrawableIds.hidisk_svg_menu_alls_for_rtl : DrawableIds.hidisk_svg_menu_alls));
                    } else {
                        // Deselecting all also clears the adapter's favourite data.
                        recentAdapter.clearFavData();
                        editImageView.setImageDrawable(getResources().getDrawable(
                                CommonUtil.isRtlLocale(getActivity()) ? DrawableIds.toolbar_svg_status_select_all_for_rtl : DrawableIds.toolbar_svg_status_select_all));
                    }
                }
            }
        });
        closeImage =
                (HwImageView) ViewUtil.findChildView(mView, ResourceIds.recent_search_menu);
        // Once initialized, the category icon shows and the create icon is hidden, so the two
        // never show together.
        if (!HiDiskCommonUtil.isInitialized()) {
            createView.setVisibility(hasMoreItems() ? View.VISIBLE : View.GONE);
            categoryImageView.setVisibility(View.GONE);
        } else {
            categoryImageView.setVisibility(View.VISIBLE);
            createView.setVisibility(View.GONE);
        }
        anchorIcon.setVisibility(hasMoreItems() ? View.VISIBLE : View.GONE);
        //更新搜索图标
        updateSearchIconLayout();
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !LayoutUtils.isWideScreen()) {
            closeImage.setVisibility(View.GONE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
            // The search icon sits at the start of the first visible icon among category, create
            // and more; with none visible it aligns to the parent end.
            if (categoryImageView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.START_OF, categoryImageView.getId());
                closeImage.setLayoutParams(params);
            } else if (createView.getVisibility() == View.VISIBLE){
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.START_OF, createView.getId());
                closeImage.setLayoutParams(params);
            } else if (anchorImage.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.START_OF, anchorImage.getId());
                closeImage.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                closeImage.setLayoutParams(params);
            }
        }
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                categoryImageView.setColorFilter(resources.getColor(
                        ColorIds.magic11_textSizeHeadline7));
                createView.setColorFilter(resources.getColor(ColorIds.magic11_textSizeHeadline7));
                closeImage.setColorFilter(resources.getColor(ColorIds.magic11_textSizeHeadline7));
            }
        }

        categoryImageView.setOnClickListener(view -> showHnofficeMenu(view));

        createView.setOnClickListener(view -> onNavigateBack(view));

        anchorIcon.setOnClickListener(view -> showMore(view));

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEmptyHook();
            }
        });

    }

    /**
     * 列表项选中状态变化时刷新选中数、菜单及全选图标
     */
    public final void onItemCheckChanged(View view, int position, boolean fromUser, boolean isFromSlide,
            boolean slideChecked) {
        // Any category selection is cleared on a check change; -1 and Unknown mean nothing
        // selected.
        selectedPosition = -1;
        selectedCategory = CategoryEnum.Unknown;
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        if (checkBox != null) {
            // The checkbox is reset first, and the adapter then sets the final state.
            checkBox.setChecked(false, false);
        }
        if (isFromSlide) {
            recentAdapter.setCheckedFromSlide(view, position, slideChecked);
        } else {
            recentAdapter.setChecked(position, checkBox, iconView, fromUser);
        }
        Object item = getItem(position);
        if (item instanceof FileCache) {
            updateItemCheckedState(view, ((FileCache) item).isChecked());
        }
        int checkedNum = recentAdapter.getCheckedNumInMultiMode();
        if (HiDiskCommonUtil.isToolbarTitleMode()) {
            updateToolbarTitle(checkedNum);
        } else {
            updateMultiModeTitle(checkedNum);
        }
        // Both events get the same selected count; only the source value depends on hasMoreItems.
        if (hasMoreItems()) {
            mReportParamManager.obtain(990360024).put("source", 12).put("selectednum", checkedNum);
            mReportParamManager.obtain(990360077).put("source", 12).put("selectednum", checkedNum);
        } else {
            mReportParamManager.obtain(990360024).put("source", 1).put("selectednum", checkedNum);
            mReportParamManager.obtain(990360077).put("source", 1).put("selectednum", checkedNum);
        }
        refreshMenuState(FileBrowserFragment.MenuState.DEFAULT);
        // Slide selections skip all menu work, so lastCheckedNum is not updated for them.
        if (!isFromSlide) {
            MenuActionHandler menuHandler = MenuModeManager.getInstance().getHandler(this);
            if (menuHandler == null) {
                // Returning here also skips the select-all icon refresh below.
                return;
            }
            // The menu is only rebuilt in place when the count stays above two across calls. Going
            // from 1 to 3 records 3 and calls updateMenuState; going from 3 to 4 refreshes icons
            // and items on the existing menu and leaves lastCheckedNum at 3.
            if (checkedNum > 2) {
                int lastNum = lastCheckedNum;
                if (lastNum != 0 && lastNum != 1) {
                    Menu menu = menuHandler.getMenu();
                    if (menu != null) {
                        updateMenuIcons(menu);
                        refreshMenuItems(menu);
                    }
                } else {
                    lastCheckedNum = checkedNum;
                    menuHandler.updateMenuState();
                }
            } else {
                lastCheckedNum = checkedNum;
                menuHandler.updateMenuState();
            }
        }
        if (mIsInMultiMode && hasMoreItems()) {
            // Select-all is judged by comparing the checked count with getMyFileNum, and the icon
            // follows that flag.
            if (recentAdapter.getCheckedNumInMultiMode() == recentAdapter.getMyFileNum()) {
                isSelectAll = true;
                editImageView.setImageDrawable(getResources().getDrawable(
                        CommonUtil.isRtlLocale(getContext()) ? DrawableIds.hidisk_svg_menu_alls_for_rtl
                        : DrawableIds.hidisk_svg_menu_alls));
            } else {
                isSelectAll = false;
                editImageView.setImageDrawable(getResources().getDrawable(
                        CommonUtil.isRtlLocale(getContext()) ? DrawableIds.toolbar_svg_status_select_all_for_rtl
                        : DrawableIds.toolbar_svg_status_select_all));
            }
        }
    }

    /**
     * 查询云侧最近文件
     */
    public synchronized void queryRecentFiles() {
        // Before onCreate has set the runner, this call does nothing.
        if (cloudIcon != null) {
            FileLog.info("RecentMainFragment", "queryRecentFile");
            refreshItemTable();
        }
    }

    @Override
    public HwToolbar getHwToolbar() {
        return toolbar;
    }

    /**
     * 从数据库查询最近文件
     */
    public void queryRecentFromDB() {
        // The DB query runs only when hasMoreItems is false and the runner from onCreate exists.
        if ((dbQueryPresenter != null) && !hasMoreItems()) {
            FileLog.info("RecentMainFragment", "queryRecentFromDB");
            dbQueryPresenter.submitTask(new RecentFromDbScanTask(mainHandler,
                        "key_scan_from_recent"));
        }
    }

    /**
     * 更新数据
     */
    @Override
    public void notifyDataSetChanged() {
        if (recentAdapter != null) {
            recentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemDataChange(boolean isLoadDetail) {
        // With an empty list the detail pane is hidden and no focus is moved, so the lookup below
        // never runs on zero rows.
        if (getAdapter() instanceof RecentBaseRecyclerAdapter
                && ((RecentBaseRecyclerAdapter) getAdapter()).getDataCount() == 0) {
            hideDetailView();
            return;
        }
        //选中落点数据
        int focusIdx = 3;
        if (selectionHelper != null && selectionHelper.getFocusPosition() != -1) {
            // The detail target is never above the top three rows: with no helper or no focus (-1)
            // it is 3, and a focus of 1 becomes 3 while a focus of 7 stays 7.
            focusIdx = Math.max(selectionHelper.getFocusPosition(), 3);
        }
        if (selectionHelper != null) {
            selectionHelper.updateFocus(focusIdx, true, false);
        }
        FileCache fileCache = getFileAt(focusIdx, null);
        // If no file sits at the chosen index, for example a list shorter than four rows, the
        // detail pane is hidden instead of showing stale data.
        if (fileCache == null) {
            hideDetailView();
            return;
        }
        DetailsManager.getInstance().refreshDetailView(getActivity(), fileCache, focusIdx,
                this);
        notifyDataSetChanged();
    }

    /**
     * 未处于多选模式时，取消已选中项的选中状态
     */
    @Override
    public void checkAllItems(List<FileItem> fileItems) {

        // Everything below runs only outside multi mode.
        if (!mIsInMultiMode) {

            onPause2();

            mIsMultiOrPaste = true;
            // Every selected position is unchecked; each item is assumed to be a FileCache.
            if (recentAdapter != null && selectionHelper != null && selectionHelper.selectedPositions.size() > 0) {
                for (int position : selectionHelper.selectedPositions) {
                    Object item = recentAdapter.getItem(position);
                    //取消选中
                    recentAdapter.setChildChecked((FileCache) item, position, false);
                }
            }

            refreshMultiModeTitle();

        }
    }

    public boolean isDefaultConfig() {

        // True only when the current mode equals the default mode.
        return (ConfigConstants.getCurrentMode() == ConfigConstants.getDefaultMode());
    }

    /**
     * 归口后删除旧的recent表
     */
    public void clearRecentDb() {
        if (albumIcon != null) {
            // Nothing is submitted until onCreate has created the runner.
            albumIcon.submitTask(new UpGradeRecentTableTask(mainHandler));
        }
    }

    @Override
    public boolean onActivityQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onActivityQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 22:
                // Request 22 acts only on result 21; any other result is dropped and is not passed
                // to super.
                if (resultCode == 21) {
                    ((FileManager) getActivity()).handleRecentResult();
                }
                break;
            case 5:
                onActivityResultCompress(resultCode, data);
                break;
            case 4:
                // Unlike the other cases, extract also receives the request code.
                onActivityResultExtract(requestCode, resultCode, data);
                break;
            case 123:
                onActivityResultMultiLabel(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onActivityViewFocusChange(View view, boolean hasFocus) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        ActionBar actionBar = activity.getActionBar();
        if (window == null || actionBar == null) {
            return;
        }
        if (hasFocus) {
            // With focus the window resizes for the keyboard and multi mode or a pending list
            // state is reset to 0; without focus it pans instead.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (mIsInMultiMode) {
                cancelMultiMode();
                FileListManager.getInstance().updateCurrState(0);
            } else if (FileListManager.getInstance().getState() == 2
                    || FileListManager.getInstance().getState() == 1) {
                refreshOnResume();
                FileListManager.getInstance().updateCurrState(0);
            }
            HiDiskCommonUtil.showBottomTab(activity, false, getSpanSize());
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onBottomNavItemReselected() {
        if (recyclerView != null) {
            // A cancel event ends any touch in progress before the scroll, so a half-finished
            // gesture does not act on the moved list.
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
            HiDiskCommonUtil.scrollViewToTop(recyclerView);
            // Both the recycler and the list view are scrolled, whichever one is in use.
            HiDiskCommonUtil.scrollViewToTop(getListView());
        }
    }

    @Override
    public void onBottomNavItemSelected() {
        FileLog.info("RecentMainFragment", "onBottomNavItemSelected");
        FileListManager.getInstance().updateCurrState(0);
        clearFileFocus();
        // In split mode the DB is re-queried only after a shield change, and the flag is cleared
        // so the next selection does not query again.
        if (LayoutUtils.splitModeEnabled) {
            if (RecentShieldManager.isShieldChanged()) {
                queryRecentFromDB();
                RecentShieldManager.setShieldChanged(false);
            }
            HiDiskCommonUtil.setPendingSort(false);
        }

        if (isFromSecondarySource) {
            applyMultiModeActionBar(getActionBar());
        }
        updateBackgroundColor(NotchUtils.getDisplayRotation(getContext()));
    }

    @Override
    public void onBottomNavItemUnSelected() {
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == ResourceIds.main_search_view || view.getId() == searchEditText.getId()) {
            //快速点击不响应
            if (HiDiskCommonUtil.isValidRangeKey(this.hashCode(), view.getId())
                    || (mIsInMultiMode && !isFromSecondarySource) || (isFromSecondarySource && !isSelectionCleared)) {
                FileLog.info("RecentMainFragment", "optionMenu item click fast");
                return;
            }
            onEmptyHook();
        } else if (view.getId() == BaseCommonUtil.getIdResId("icon2")) {
            // When pull is disabled the selected files are sent; otherwise the activity closes.
            // Either way super.onClick is not reached.
            if (!isPullEnabled) {
                saveUriListsToSend(getSelectedFiles());
            } else {
                getActivity().finish();
            }
            return;
        } else if (HiDiskCommonUtil.isFromFilePicker(mFrom) && view.getId() ==
                BaseCommonUtil.getIdResId("icon1")) {
            // In file-picker mode this button clears the page stack and the whole selection, then
            // returns without calling super.onClick.
            PageStackManager.getInstance().clearItems();
            if (recentAdapter != null) {
                hasSelectedData = false;
                isSelectionCleared = true;
                recentAdapter.clearSelectedData();
                recentAdapter.notifyDataSetChanged();
            }
            applyMultiModeActionBar(getActivity().getActionBar());
            return;
        }
        if (mIsInMultiMode && BaseCommonUtil.getIdResId("icon1") ==
                view.getId()) {
            // The cancel text is announced for accessibility, then the click still falls through
            // to super.onClick.
            CommonUtil.announceForAccessibility(getString(StringResources.hishare_diglog_btn_cancel));
        }
        super.onClick(view);
    }

    @Override
    public void onClickBack() {
        onBackPressedCompat();
    }

    @Override
    public void onClickMenuMore() {
        HiDiskCommonUtil.setProgressCallback(
                new CustomPopupMenu(getActivity(), HiDiskCommonUtil.getMoreButton(), this));
        HiDiskCommonUtil.getMenuHolder().showMenu(MenuRes.category_home_menu, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FileLog.info("RecentMainFragment", "onConfigurationChanged()");
        // An open popup is dismissed because it was placed for the old layout.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        anchorImage.setVisibility(LayoutUtils.splitModeEnabled ? View.GONE : View.VISIBLE);
        dismissHintDialog();
        fitCurvedScreen();
        if (HiDiskBaseActivity.isSupportOrientation()) {
            if (mBannerLayout != null) {
                final LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = mCurrentMode;
                }
            }
            // 横竖屏切换
            if (isAdded()) {
                Resources resources = getResources();
                if (resources != null) {
                    updateLandscapeLayout(resources);
                }
            }
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // The options menu is rebuilt on rotation except when the list state is 7.
            if (FileListManager.getInstance().getState() != 7) {
                getActivity().invalidateOptionsMenu();
            }
            if (recentAdapter != null) {
                recentAdapter.setScreenWidth(CommonUtil.getAdaptiveWidth(getActivity()));
            }
            updatePictureDimen();
            if (isGlobalSearch) {
                // In global search the method returns here, so the delayed message, popup
                // dismissal and the three layout and background updates at the end are all
                // skipped.
                return;
            }
            // Removing before sending collapses several changes within 300 ms into one pending
            // message.
            delayHandler.removeMessages(4114);
            delayHandler.sendEmptyMessageDelayed(4114, 300L);
            if (recentAdapter != null) {
                recentAdapter.dismissPopupWindow();
            }
        }
        //屏幕发生变化时更新搜索入口按钮样式
        updateSearchIconLayout();
        //更新全局搜索布局
        updateSearchButtonLayout();
        //屏幕旋转时，重新设置页面背景色
        updateBackgroundColor(NotchUtils.getDisplayRotation(getContext()));
    }

    /**
     * OnCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FileLog.info("RecentMainFragment", "onCreate start");
        // The window mode is updated before super.onCreate so the base setup sees it.
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(getActivity());
        }
        super.onCreate(savedInstanceState);
        CloudSyncManager.getInstance().setPrivacyCallback(this);
        // The dispatcher keeps mainHandler, and through it this fragment, for as long as it stays
        // registered.
        RecentDataDispatcher.getInstance().register(mainHandler);
        // Each runner is keyed by a class name, so getOrCreate hands out one shared runner per
        // key.
        cloudIcon = ScanTaskRegistry.getInstance().getOrCreate(RecentMainFragment.class.getName());

        dbQueryPresenter = ScanTaskRegistry.getInstance().getOrCreate(RecentFromDbScanTask.class.getName());

        albumIcon = ScanTaskRegistry.getInstance().getOrCreate(UpGradeRecentTableTask.class.getName());

        actionMenuManager = new MenuActionHandler(this);
        // && binds tighter than ||: loading is pending when the agreement is accepted, or when
        // opened from a secondary source in a non-release config.
        if (AppManager.getInstance().checkAgreementState()
                || isFromSecondarySource && (!HiDiskCommonUtil.isReleaseConfig())) {
            hasPendingLoad = true;
            registerMediaObservers();
        }
        Activity activity = getActivity();
        if (activity instanceof FileManager) {
            OriginalFileManager mainActivity = (FileManager) activity;
            // With hasMoreItems the fragment registers as the mine fragment only when it is a
            // MineMainFragment; otherwise it registers as the recent fragment.
            if (hasMoreItems()) {
                if (this instanceof MineMainFragment) {
                    mainActivity.setMineFragment((MineMainFragment) this);
                }
            } else {
                mainActivity.setRecentFragment(this);
            }
        }
        if (LayoutUtils.isFoldableLayout()) {
            // The activity is captured once here, so later callbacks keep checking this same
            // activity.
            final Activity currentActivity = AppState.getCurrentActivity();
            orientationListener = new OrientationEventListener(getActivity(),
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (NotchUtils.hasNotchInScreen2(currentActivity)) {
                        int currentPosition = NotchUtils.getDisplayRotation(currentActivity);
                        // Item state is reapplied only when the rotation moves between the values
                        // 1 and 3; the last rotation is stored on every callback where a notch is
                        // present.
                        if (currentPosition != getCurrentPosition(RecentMainFragment.this) &&
                                (currentPosition == 1 || currentPosition == 3) &&
                                (getCurrentPosition(RecentMainFragment.this) == 1 ||
                                        getCurrentPosition(RecentMainFragment.this) == 3)) {
                            applyItemState(RecentMainFragment.this, currentPosition);
                        }
                        setCurrentPosition(RecentMainFragment.this, currentPosition);
                    }
                }
            };
            // The listener is enabled only when the sensor can report orientation; otherwise no
            // rotation callbacks arrive.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        // The field is static, so each new instance replaces the manager of any earlier one.
        fileStateManager = new QueryFileStateManager(this);
        HiDiskCommonUtil.addAnimListener(this);
        FileLog.info("RecentMainFragment", "onCreate end");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        FileLog.info("RecentMainFragment", "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        if (actionMenuManager != null) {
            actionMenuManager.updateMenuState();
        }
        if (mUserGuideSearchEntryEnable) {
            // The guide flag is consumed once, on the first menu creation.
            mUserGuideSearchEntryEnable = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FileLog.info("RecentMainFragment", "onCreateView start");
        // Filter preferences are loaded before the layout is inflated.
        initFileFilterPreferences();

        mView = inflater.inflate(LayoutIds.category_main_view, container, false);

        filterLayout = (FilterClickLayout) mView.findViewById(ResourceIds.middle_real_content);
        // 标题
        initToolbarViews();
        // 搜索框
        initSearchViews();
        // When no agreement is required, it is marked as agreed here.
        if (!ConfigConstants.isAgreementRequired) {
            HiDiskCommonUtil.setAgreeFlag(true);
        }

        // recyclerView must be set by this call, since it is used right below.
        createRecentTabUI();

        // In split mode outside the secondary picker, focus stays on the root view and the list
        // and its children cannot take focus.
        if (!isSecPickMode && LayoutUtils.splitModeEnabled) {
            mView.setFocusable(true);
            recyclerView.setFocusable(false);

            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(mView);
            ViewUtil.disableFocusHighlight(recyclerView);
        }

        // This message is sent only once the views and the list exist.
        delayHandler.sendEmptyMessage(4106);
        if (isFromSecondarySource) {
            recyclerView.enableOverScroll(false);
        }

        FileLog.info("RecentMainFragment", "onCreateView End");
        clearBackgrounds();
        return mView;
    }

}
