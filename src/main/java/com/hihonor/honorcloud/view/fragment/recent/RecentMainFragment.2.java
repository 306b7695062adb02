package com.hihonor.honorcloud.view.fragment.recent;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppContextManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.FilterClickLayout;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import accessibility.AccessibilityUtil;

import broadcast.LocalBroadcastHelper;

import click.ClickChecker;

import device.DeviceConfig;

import app.cloudfile.FileListManager;

import format.NumberFormatUtil;

import app.log3.FileLog;

import app.ui.menu.MenuHelper;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;

import app.sync.MediaSyncObserver;

import res.ArrayResources;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import res.PluralResources;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.StyleResources;

import ui.ScreenLayoutUtil;
import app.view.ViewUtil;

import app.common3.BaseCommonUtil;
import app.util3.HiDiskCommonUtil;

/**
 * 用于显示文件管理对应的UI界面!
 */
public class RecentMainFragment extends FileBrowserFragment implements IShareViewCallBack, SearchListener,
    OriginalFileManager.OnFgResultListener, BottomTabListener, ShieldButtonClickListener,
    QueryFileStateManager.FileStateListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
    CloudSyncManager.HnFileServicePrivacyCallback {
    public HwToolbar toolbar;
    public FilterClickLayout filterLayout;
    public View anchorView;
    public RelativeLayout emptyLayout;
    public ActionBar actionBar;
    public MediaSyncObserver contentObserver;
    public View emptyView2;
    public View bottomBar;
    public HwListPopupWindow popupWindow;
    public HwImageView categoryImageView;
    public HwImageView anchorIcon;
    public HwImageView createView;
    public boolean hasPendingLoad;
    public boolean isShowingTip;
    public ContentChangeHandler contentHandler = new ContentChangeHandler(this);
    public View emptyView = null;
    public CategoryEnum category = CategoryEnum.Unknown;
    public boolean dataLoaded = false;
    public RecentTabRecyclerAdapter recentAdapter = null;
    public PXRecyclerView recyclerView = null;
    public boolean isPullEnabled = true;
    public boolean isSearchMode = false;
    public boolean isMultiSelect = false;
    public Handler delayHandler = new DelayedMessageHandler(this);

    private void hideRecentMenuItems(Menu menu) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_recentdoc, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_share_button, false);
    }

    /**
     * Setters return the value they store so callers can use them inside expressions.
     */
    public static boolean setDataLoaded(RecentMainFragment fragment, boolean dataLoaded) {
        fragment.dataLoaded = dataLoaded;
        return dataLoaded;
    }

    private void updateDefaultMenu(Menu menu) {
        switch (category) {
            case GlobalSearch:
                // Global search empties the menu entirely instead of updating state.
                HiDiskCommonUtil.setMenuShowing(false);
                menu.clear();
                break;
            default:
                super.updateMenuState(menu);
                break;
        }
    }

    public static RelativeLayout getEmptyLayout(RecentMainFragment fragment) {
        return fragment.emptyLayout;
    }

    /**
     * Updates the menu groups according to the current file list state.
     */
    private void updateMenuByState(Menu menu) {
        int state = FileListManager.getInstance().getState();
        // States 3 and 11 get the folder menu, 1 and 2 show the normal and paste groups disabled,
        // 7 hides every group, and any other state falls back to the default menu.
        if (state != 3 && state != 11) {
            if (state != 2 && state != 1) {
                if (state == 7) {
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, false);
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
                    MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
                    HiDiskCommonUtil.setMenuShowing(false);
                } else {
                    updateDefaultMenu(menu);
                }
            } else {
                // In this branch both groups are shown but not usable: the normal group is
                // disabled and the paste button is disabled on its own.
                int normal = ResourceIds.menu_group_normal;
                MenuHelper.setMenuGroupVisible(menu, normal, true);
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, true);
                MenuHelper.setMenuGroupEnabled(menu, normal, false);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_paste_button, false);
            }
        } else {
            setupFolderMenu(menu);
        }
    }

    public static boolean getVisibleState(RecentMainFragment fragment) {
        return fragment.mIsVisible;
    }

    private void updateSelectTitle(int count) {
        // In the secondary picker the selection info goes to the hosting activity and the action
        // bar is left untouched.
        if (isSecPickMode) {
            if (getActivity() instanceof FileSecPickActivity) {
                ((FileSecPickActivity) getActivity()).updateFragmentSelectInfo(mSelectInfo);
            }
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("RecentMainFragment", "activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            FileLog.error("RecentMainFragment", "actionBar is null");
            return;
        }
        if (mIsTitleUpdated) {
            mIsTitleUpdated = false;
        }
        // Sets the start icon once, then clears the flag; the flag is set true again only by
        // updateActionBarWhenChanged, so the icon is reapplied after that runs.
        if (isPullEnabled) {
            isPullEnabled = false;
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
        }
        String quantityString;
        // With a count, the title is either a plural string or "selected of total", for example
        // count 3 and mTotalCount 10 gives the arguments "3" and "10".
        if (count > 0) {
            String text = NumberFormatUtil.formatNumber(count);
            if (HiDiskCommonUtil.useQuantityTitle(mPageType)) {
                quantityString = getResources().getQuantityString(PluralResources.select_title_new, count, text);
            } else {
                Object[] args = {text, NumberFormatUtil.formatNumber(mTotalCount)};
                quantityString = getResources().getString(StringResources.select_title_item, args);
            }
            WidgetBuilder.getActionBarUtil()
                .setEndIcon(actionBar, true, getResources().getDrawable(DrawableIds.ic_comfirm_svg), this);
            BaseCommonUtil.setActionBarEndDescription(actionBar, getString(StringResources.menu_done));
        } else {
            quantityString = getString(StringResources.not_selected);
            // With nothing selected, the disabled confirm icon gets a null listener, so tapping it
            // does nothing.
            WidgetBuilder.getActionBarUtil()
                .setEndIcon(actionBar, true, getResources().getDrawable(DrawableIds.ic_comfirm_svg_disable), null);
            BaseCommonUtil.setActionBarEndDescription(actionBar, getString(StringResources.menu_done));
        }
        actionBar.setTitle(quantityString);
    }

    public static void callReloadRecentData(RecentMainFragment fragment) {
        fragment.reloadRecentData();
    }

    public static void callHandleRecentTab(RecentMainFragment fragment, int position) {
        fragment.handleRecentTab(position);
    }

    private void ensureActionBar() {
        if (actionBar == null) {
            // Cached on the first call only; the activity must be attached then, because
            // getActivity is not null-checked.
            ActionBar bar = getActivity().getActionBar();
            Activity activity = getActivity();
            actionBar = WidgetBuilder.getActionBarUtil().getActionBar(bar, activity);
        }
    }

    private void refreshMultiModeTitle() {
        int checkedNumInMultiMode = recentAdapter.getCheckedNumInMultiMode();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            setMultiModeActionBar(checkedNumInMultiMode);
        } else {
            updateMultiModeTitle(checkedNumInMultiMode);
        }
        refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);
        MenuActionHandler handler =
            MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    public static boolean getSearchMode(RecentMainFragment fragment) {
        return fragment.isSearchMode;
    }

    /**
     * Update actionbar when multi-selection status changing.
     *
     * @param actionBar actionbar.
     */
    private void updateActionBarWhenChanged(ActionBar actionBar) {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        View containerLayout = this.containerLayout;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
        }
        XRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnable(false);
        }
        // The action bar switches to selection form only while a load is pending and a bar was
        // passed in; the container is hidden and pull refresh is turned off in every case.
        if (hasPendingLoad && actionBar != null) {
            isPullEnabled = true;
            disableActionBarAnimation(actionBar);
            actionBar.show();

            // If a call throws partway, the icons already set stay in place and the exception is
            // only logged.
            try {
                WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, null);
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true,
                    resources.getDrawable(DrawableIds.ic_delete_nor_svg), this);
                BaseCommonUtil.setActionBarEndDescription(actionBar, getString(StringResources.menu_cancel));
                updateActionBarTitle(resources, actionBar);
                AccessibilityUtil.announce(getString(StringResources.select_file));
                if (HiDiskCommonUtil.isFeatureEnabled()) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                } else {
                    // The mask covers custom, title and home-as-up, so title is turned on while
                    // custom view and home-as-up are cleared; SHOW_HOME lies outside the mask and
                    // is left as it was.
                    actionBar.setDisplayOptions(
                        ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME,
                        ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
                            | ActionBar.DISPLAY_HOME_AS_UP);
                }
            } catch (IllegalStateException ex) {
                FileLog.error("RecentMainFragment", "updateMultiModeTitle IllegalStateException");
            }
        }
    }

    private void adjustSplitLayout(int offset) {
        if (DeviceConfig.isLargeScreen() && ScreenLayoutUtil.isInSplitMode(getContext())
            && ScreenLayoutUtil.isSupportSplit(getContext()) && isRecentPage()) {
            HwToolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setPadding(0, 0, 0, 0);
            }
            // Index 1 of the returned size is used as the screen height for the adjustment.
            int screenHeight = ScreenLayoutUtil.getScreenSize(getContext())[1];
            HwBottomNavigationView navigationView = HiDiskCommonUtil.getBottomNavigationView();
            Resources resources = getResources();
            int whiteBg = ColorIds.hidisk_color_white_bg;
            int color = resources.getColor(whiteBg);
            // Later checks override earlier ones: card style replaces white, a secondary page
            // restores white, and a transparent source page sets 0, which is fully transparent.
            if (isCardStyle()) {
                color = getResources().getColor(ColorIds.magic_color_bg_cardview);
            }
            if (isSecondaryPage()) {
                color = getResources().getColor(whiteBg);
            }
            if (HiDiskCommonUtil.isFromTransparentPage(mFrom)) {
                color = 0;
            }
            // The layout is reset before the multi-window check, so in multi-window mode it stays
            // in its reset form and is not adjusted.
            ScreenLayoutUtil.resetLayout(emptyView2, filterLayout.getRootContent(), navigationView);
            if (HiDiskCommonUtil.isInMultiWindowMode(getActivity())) {
                return;
            }
            boolean secPickMode = this.isSecPickMode;
            // The computed color is used only outside the picker on non-tablets; tablets choose
            // the color from the page type, and the picker always uses a transparent filter bar.
            if (!secPickMode && DeviceConfig.IS_TABLET) {
                if (isSecondaryPage()) {
                    filterLayout.setBackgroundColor(getResources().getColor(whiteBg));
                } else {
                    filterLayout.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
                }
                // Floating windows skip the offset adjustment but keep the background color just
                // set.
                if (HiDiskCommonUtil.isInFloatingMode(getActivity())
                    || HiDiskCommonUtil.isInMultiWindowMode(getActivity())) {
                    return;
                }
                ScreenLayoutUtil.adjustLayout(emptyView2, filterLayout.getRootContent(), navigationView, offset,
                    screenHeight, getActivity());
            } else if (secPickMode) {
                filterLayout.setBackgroundColor(0);
            } else {
                filterLayout.setBackgroundColor(color);
            }
        } else if (ScreenLayoutUtil.isInSplitMode(getContext()) && ScreenLayoutUtil.isSupportSplit(getContext())
            && isRecentPage() && getActivity() instanceof FileManager) {
            Window window = getActivity().getWindow();
            if (window != null && window.getDecorView() != null) {
                window.getDecorView().setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
            }
        } else if (HiDiskCommonUtil.isFromTransparentPage(mFrom)) {
            filterLayout.setBackgroundColor(0);
        }
    }

    public static boolean setSearchMode(RecentMainFragment fragment, boolean searchMode) {
        fragment.isSearchMode = searchMode;
        return searchMode;
    }

    private void bindHoverListener() {
        RecentMainFragment fragment = this;
        // The lambda captures the fragment so the hover handler is given it explicitly.
        mBannerLayout.setOnHoverListener((view, event) -> onSearchViewHover(fragment, view, event));
    }

    public static boolean isVisibleFlag(RecentMainFragment fragment) {
        return fragment.mIsVisible;
    }

    public static boolean getMultiSelect(RecentMainFragment fragment) {
        return fragment.isMultiSelect;
    }

    private void initSearchViews() {
        Activity activity = getActivity();
        this.mBannerLayout = (LinearLayout) ViewUtil.findChildView(mView,
            ResourceIds.main_search_view);
        this.mSearchView = (SearchView) ViewUtil.findChildView(mView,
            ResourceIds.searchview);

        anchorView = ViewUtil.findChildView(mView,
            ResourceIds.search_view_overlay);

        if (isSecPickMode) {
            if (null != mBannerLayout) {
                mBannerLayout.setVisibility(View.GONE);
            }
            if (null != mSearchView) {
                mSearchView.setVisibility(View.GONE);
            }
            if (null != anchorView) {
                anchorView.setVisibility(View.GONE);
            }
        } else {
            updateBannerVisibility();
            if (null != mSearchView) {
                mSearchView.setTransitionName("share_element_search_view");
            }
            if (null != anchorView) {
                anchorView.setTransitionName("share_element_search_view_overlay");
            }
            setupSearchTouch(this.mSearchView);
        }
        bindHoverListener();
        final LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
        // Records the banner width from its layout params; the banner must exist, since it is used
        // without a null check.
        if (null != layoutParams) {
            mCurrentMode = layoutParams.width;
        }

        containerLayout = (RelativeLayout) ViewUtil.findChildView(mView,
            ResourceIds.collapsing_toolbar);
        mRecyclerView = (XRecyclerView) ViewUtil.findChildView(mView,
            ResourceIds.category_recent_list);
        if (activity != null) {
            // The popup exists only if the activity was present here; code that dismisses it
            // depends on that.
            popupWindow = new HwListPopupWindow(activity);
            initViews(activity);
        }
        mBannerLayout.setOnClickListener(this);
        updatePlaceholderVisibility();
    }

    public static boolean readVisibleState(RecentMainFragment fragment) {
        return fragment.mIsVisible;
    }

    @SuppressLint("NewApi")
    private void initToolbarViews() {
        Resources resourcesRecent = getActivity().getResources();
        emptyView = ViewUtil.findChildView(mView, ResourceIds.view_margin);
        emptyView2 = ViewUtil.findChildView(mView, ResourceIds.llRecentMain);
        bottomBar = ViewUtil.findChildView(mView, ResourceIds.content);
        ViewGroup.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes the container fill its parent in both directions.
        emptyView2.setLayoutParams(params);
        toolbar = (HwToolbar) ViewUtil.findChildView(mView, ResourceIds.toolbar);
        resetToolbarTitle();
        ((Toolbar) toolbar).setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (getActivity() != null) {
                    if (mIsInMultiMode) {
                        AccessibilityUtil.announce(getString(StringResources.hishare_diglog_btn_cancel));
                    }
                    // Inside this listener, "this" is the click listener, not the fragment; errors
                    // are caught so refreshPage still runs.
                    try {
                        WidgetBuilder.getActionBarUtil()
                            .setStartIcon(getActivity().getActionBar(), true, null, this);
                    } catch (Exception ex) {
                        FileLog.error("RecentMainFragment", "setStartIcon exception");
                    }
                }
                // Runs even when the activity is gone.
                refreshPage(RecentMainFragment.this);
            }
        });

        fitCurvedScreen();
    }

    public static boolean setShowingTip(RecentMainFragment fragment, boolean showingTip) {
        fragment.isShowingTip = showingTip;
        return showingTip;
    }

    public static boolean callIsFragmentValid(RecentMainFragment fragment, Activity activity, Fragment target) {
        return fragment.isFragmentValid(activity, target);
    }

    public static void callLoadRecentData(RecentMainFragment fragment) {
        fragment.loadRecentData();
    }

    public static void callHandleSdChanged(RecentMainFragment fragment) {
        handleSdChanged(fragment);
    }

    public static void handleSdChanged(RecentMainFragment fragment) {
        // Restores the check mark on the current file once; -1 means the file is not in the list,
        // and the pending flag is cleared either way.
        if (fragment.isPendingRefresh) {
            int position = fragment.indexOfFile(fragment.mCurrentFile);
            if (position != -1) {
                fragment.selectionHelper.setChecked(position, true, false);
            }
            fragment.isPendingRefresh = false;
        }
    }

    public static boolean getTitleUpdated(RecentMainFragment fragment) {
        return fragment.mIsTitleUpdated;
    }

    public static void callScheduleDelayedMessage(RecentMainFragment fragment) {
        fragment.scheduleDelayedMessage();
    }

    public static void callRegisterMediaObservers(RecentMainFragment fragment) {
        fragment.registerMediaObservers();
    }

    private void resetMultiModeTitle() {
        int checkedNumInMultiMode = recentAdapter.getCheckedNumInMultiMode();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            setMultiModeActionBar(checkedNumInMultiMode);
        } else {
            updateMultiModeTitle(checkedNumInMultiMode);
        }
        refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);
        MenuActionHandler handler =
            MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    public static void callSyncNotifyScan(RecentMainFragment fragment) {
        fragment.syncNotifyScan();
    }

    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
        filter.addAction("com.hihonor.honorcloud.action.notify_recent_handle_message");
        Context context = AppContextManager.getInstance().getContext();
        if (context != null) {
            // Registered on the local broadcast manager of the application context; with no
            // context, neither action is received.
            LocalBroadcastHelper.getManager(context).registerReceiver(shareReceiver, filter);
        }
    }

    public static boolean getPendingLoad(RecentMainFragment fragment) {
        return fragment.hasPendingLoad;
    }

    private void registerMediaObservers() {
        // The observer is created before the context is checked, so once it is set, later calls do
        // nothing even if no registration took place.
        if (contentObserver == null) {
            contentObserver = new MediaSyncObserver(contentHandler);
            Context context = AppContextManager.getInstance().getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    // Only the generic files URI also reports changes under descendant URIs; the
                    // image, video and audio URIs report exact matches only.
                    contentResolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true,
                        contentObserver);
                    contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                        contentObserver);
                    contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false,
                        contentObserver);
                    contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, false,
                        contentObserver);
                }
            }
        }
    }

    public static boolean setPendingLoad(RecentMainFragment fragment, boolean pendingLoad) {
        fragment.hasPendingLoad = pendingLoad;
        return pendingLoad;
    }

    public static void callRefreshRecentView(RecentMainFragment fragment) {
        fragment.refreshRecentView();
    }

    /**
     * Boxed -1, the same "no position" value that indexOfFile returns.
     */
    public static Integer getDefaultPosition() {
        return -1;
    }

    public static void callUpdateActionBarWhenChanged(RecentMainFragment fragment, ActionBar bar) {
        fragment.updateActionBarWhenChanged(bar);
    }

    public final void onPopupItemClick(AdapterView parent, View view, int position, long id) {
        // Repeated clicks are dropped before anything is logged or started.
        if (ClickChecker.isRepeatedClick()) {
            return;
        }
        FileLog.info("RecentMainFragment", "popupWindowItemClick");
        // Only the first entry acts and closes the popup; other positions leave it open.
        if (position == 0) {
            startActivity(new Intent(getActivity(), SettingContainerActivity.class));
            popupWindow.dismiss();
        }
    }

    public final void resetToolbarTitle() {
        if (toolbar == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("RecentMainFragment", "resetToolbarTitle activity is null");
            return;
        }
        if (!isAdded()) {
            FileLog.error("RecentMainFragment", "fragment not attached to activity");
            return;
        }
        Resources resources = getResources();
        if (resources == null) {
            FileLog.error("RecentMainFragment", "resetToolbarTitle getResources error");
            return;
        }
        CharSequence title = resources.getString(getTitleResId());
        toolbar.setTitle(title);
        toolbar.setSubtitle(null);
        ((Toolbar) toolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);

        ViewGroup.LayoutParams rawParams = toolbar.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = null;
        layoutParams = (RelativeLayout.LayoutParams) rawParams;
        // The toolbar's parent must be a RelativeLayout, or this cast throws; placing it before
        // the overflow button stops the title from running under it.
        layoutParams.addRule(RelativeLayout.START_OF, ResourceIds.recent_more_overflow);
        toolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onSelectAllChanged(boolean isSelectAll) {
        // Requires an attached activity; the menu rebuild is requested before the select-all flag
        // is stored.
        getActivity().invalidateOptionsMenu();
        this.isSelectAll = isSelectAll;
        super.onSelectAllChanged(isSelectAll);
    }

    public final boolean isValidMenuId(int action) {
        // Inclusive range check: 0 and 2000 are valid, while -1 and 2001 are not.
        return action >= 0 && 2000 >= action;
    }

    /**
     * send delay message
     */
    public final void scheduleDelayedMessage() {
        Handler handler = delayHandler;
        if (handler != null) {
            // Posts message 4112 after 20000 ms (20 seconds); each call queues another message,
            // since sending does not drop one already pending.
            handler.sendEmptyMessageDelayed(4112, 20000L);
        }
    }

    public final void onOverflowClick(View view) {
        // Fast repeated taps are ignored before the resource array is read.
        if (HiDiskCommonUtil.isClickTooFast()) {
            return;
        }
        showSortPopup(getResources().getStringArray(ArrayResources.recent_overflow_menu));
    }

    public final void updateIconLayout() {
        if (isSecondaryPage()) {
            if (categoryImageView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) categoryImageView.getLayoutParams();
                // On a secondary page the category icon takes precedence; the create view is moved
                // only when the category icon is not visible.
                layoutParams.addRule(RelativeLayout.START_OF, anchorIcon.getId());
                categoryImageView.setLayoutParams(layoutParams);
            } else if (createView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) createView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.START_OF, anchorIcon.getId());
                createView.setLayoutParams(layoutParams);
            }
        } else if (categoryImageView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) categoryImageView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Phones keep a 36 dp end margin, tablets none.
            layoutParams.setMarginEnd(HiDiskCommonUtil.dpToPx(DeviceConfig.IS_TABLET ? 0 : 36));
            categoryImageView.setLayoutParams(layoutParams);
        }
    }

    public final void onHnofficeClick(View view) {
        if (HiDiskCommonUtil.isClickTooFast()) {
            return;
        }
        doHnofficeMenu(getResources().getStringArray(ArrayResources.hnoffice_menu), popupWindow,
            categoryImageView);
    }

    public final void setMultiModeActionBar(int count) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("RecentMainFragment", "setMultiModeActionBar activity is null");
            return;
        }
        if (!isAdded()) {
            FileLog.error("RecentMainFragment", "fragment not attached to activity");
            return;
        }
        if (getResources() == null) {
            FileLog.error("RecentMainFragment", "setMultiModeActionBar getResources error");
            return;
        }
        String title = getSelectedTitle(count);
        toolbar.setTitle(title);
        ((Toolbar) toolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline8);
        ((Toolbar) toolbar).setSubtitleTextAppearance(activity, StyleResources.Magic11_textSizeBody2);
        ((Toolbar) toolbar).setNavigationIcon(DrawableIds.ic_delete_nor_svg);
        ((Toolbar) toolbar).setNavigationContentDescription(getString(StringResources.hishare_diglog_btn_cancel));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((View) toolbar).getLayoutParams();
        // Here the title is placed before the selection menu instead of the overflow button; the
        // toolbar must already be set, since it is not null-checked.
        layoutParams.addRule(RelativeLayout.START_OF, ResourceIds.recent_select_menu);
        ((View) toolbar).setLayoutParams(layoutParams);
    }

    public final void onMenuIconClick(View view) {
        if (HiDiskCommonUtil.isClickTooFast()) {
            return;
        }
        handleMenuIconClick();
    }
}
