/*
 * Hosts the file list for one category inside a split-mode FragmentProxy. The category and folder
 * come from the arguments. The application category gets a pager of install and package sub-tabs,
 * and every other category gets a single list fragment. currentPosition, set by
 * updateCurrentPosition, chooses which child receives key events and getCurrentFragment. Scroll
 * and focus calls go to all pages or only to installFragment. One ActionReceiver is registered
 * both with the context for media mount and scan broadcasts and with LocalBroadcastHelper for
 * three app actions. onDestroy removes both registrations, and every action is handled against
 * installFragment.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.category.filelist;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import broadcast.LocalBroadcastHelper;
import app.cloudfile.FileListManager;
import app.file4.ScanState;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.view.ViewUtil;

import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.adapter.drm.SubTabFragmentAdapter;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.huawei.secure.android.common.intent.SafeIntent;

import filecache.FolderInfo;

/**
 * 文件目录页面
 *
 */
public class CategoryListFragmentProxy extends FragmentProxy implements SubTabFragmentAdapter.ScrollListener {
    /**
     * Read from the "category" argument in onContentViewCreated. It decides between the tabbed and
     * the single-list layout.
     */
    public CategoryEnum category;
    public FolderInfo bucketItem;
    public CategoryFileListFragment installFragment;
    public CategoryFileListFragment packageFragment;

    public CategoryFileListFragment otherFragment;
    /**
     * Pager index. 0 maps to installFragment, 1 to packageFragment and 2 to otherFragment. Any
     * other value falls back to the base proxy.
     */
    public int currentPosition;
    public LinearLayout mainSearchLayout;
    public SearchView searchView;

    public SubTabFragmentAdapter subTabAdapter; // 二级页签adapter
    public HwSubTabWidget subTabWidget = null; // 二级页签组件
    /**
     * Restored from and saved under the "recommendAppsShow" key of the instance state.
     */
    public boolean recommendAppsShown = false; // 推荐应用是否显示

    /**
     * Bundle of category and bucketItem shared by every sub-tab. It is built in initSubTabs before
     * any tab is added.
     */
    public Bundle tabArguments;

    public BroadcastReceiver receiver;

    @Override
    public int getContentLayoutId() {
        return LayoutIds.activity_category_list;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View fragView) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.debug("CategoryListFragmentProxy", "initFragment: getActivity fragView is null.");
            return;
        }
        Bundle argBundle = getArguments();
        // Without arguments there is no category, so nothing is built and no receiver is
        // registered.
        if (argBundle == null) {
            FileLog.error("CategoryListFragmentProxy", "initFragment: getArguments is null.");
            return;
        }
        if (savedInstanceState != null) {
            recommendAppsShown = savedInstanceState.getBoolean("recommendAppsShow");
        }
        // A failed read or cast is only logged. A field that was not assigned keeps its earlier
        // value, null on a fresh proxy, and setup goes on with it.
        try {
            category = (CategoryEnum) argBundle.getSerializable("category");
            bucketItem = (FolderInfo) argBundle.getSerializable("bucketItem");
        } catch (Exception e) {
            FileLog.error("CategoryListFragmentProxy", "init error:");
        }
        mainSearchLayout = ViewUtil.findChildView(fragView, ResourceIds.main_search_view);
        searchView = ViewUtil.findChildView(fragView, ResourceIds.searchview);
        // Only the application category gets the two-tab pager. Every other category shows one
        // list fragment in content_layout.
        if (category == CategoryEnum.Appplication) {
            initSubTabs(fragView, argBundle);
        } else {
            // After recreation the child manager has already restored the list fragment, so that
            // instance is reused instead of a second one being built.
            if (savedInstanceState != null) {
                FileLog.info("CategoryListFragmentProxy", "savedInstanceState != null");
                installFragment = (CategoryFileListFragment)getChildFragmentManager().findFragmentById(ResourceIds.content_layout);
            }
            // A fresh instance is used when nothing was restored or there was no saved state.
            if (installFragment == null) {
                installFragment = CategoryFileListFragment.newInstance(category, bucketItem);
            }
            // replace keeps a single list fragment in content_layout even when the restored
            // instance is put back.
            getChildFragmentManager().beginTransaction().replace(ResourceIds.content_layout, installFragment).commit();
        }
        // The list manager state is reset to 0 and scanning is re-enabled each time the content
        // view is built.
        FileListManager.getInstance().updateCurrState(0);
        ScanState.setSkipScan(false);
        if (receiver == null) {
            receiver = new ActionReceiver();
        }
        // Marked exported because the media actions are sent by the system, not by this app.
        getContext().registerReceiver(receiver, buildMediaIntentFilter(), Context.RECEIVER_EXPORTED);
        IntentFilter listeneScanFinished = new IntentFilter("com.hihonor.honorcloud.refresh");
        // The same receiver is also registered with LocalBroadcastHelper for the refresh, preload
        // and update actions. onDestroy must therefore unregister it in both places.
        LocalBroadcastHelper.getInstance(getContext()).registerReceiver(receiver, listeneScanFinished);
        listeneScanFinished = new IntentFilter("com.hihonor.honorcloud.preload");
        LocalBroadcastHelper.getInstance(getContext()).registerReceiver(receiver, listeneScanFinished);
        listeneScanFinished = new IntentFilter("com.hihonor.honorcloud.update");
        LocalBroadcastHelper.getInstance(getContext()).registerReceiver(receiver, listeneScanFinished);
        HiDiskCommonUtil.checkAppDownloadListener(getContext());
    }

    private IntentFilter buildMediaIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // Media broadcasts carry a file URI. A filter with no data scheme matches only intents
        // without data, so without this line none of these actions would arrive.
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bundle supplies "key_from". When it marks a file-picker launch, the install tab is left
     * out and no select listener is set. The tab strip is then hidden and the pager holds only the
     * package page, which installFragment then refers to.
     */
    public final void initSubTabs(View fragView, Bundle arguments) {
        // Leftover tabs are cleared first so that calling this again does not add duplicate tabs.
        subTabWidget = ViewUtil.findChildView(fragView, ResourceIds.subTab_layout);
        subTabWidget.removeAllSubTabs();
        ViewPager viewPager = ViewUtil.findChildView(fragView, ResourceIds.apk_content);
        subTabAdapter = new SubTabFragmentAdapter(getChildFragmentManager(), viewPager, subTabWidget);
        subTabAdapter.setSuppressHide(true);
        viewPager.setAdapter(subTabAdapter);

        subTabWidget.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // The limit of 3 exceeds the two pages added here, so neither page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);

        tabArguments = new Bundle();
        tabArguments.putSerializable("category", category);
        tabArguments.putSerializable("bucketItem", bucketItem);
        // Tab index 0 marks the install page. addPackageSubTab gives the package page index 1.
        installFragment = CategoryFileListFragment.newInstance(category, bucketItem);
        installFragment.setTabIndex(0);

        HwSubTab apkTab = subTabWidget.newSubTab(getString(StringResources.apk_install));
        final String from = arguments.getString("key_from");
        if (!HiDiskCommonUtil.isFromFilePicker(from)) {
            // The install tab is passed true as the last addTab argument and the package tab
            // false. The select listener exists only in this branch.
            subTabAdapter.addTab(apkTab, installFragment, tabArguments, true);
            subTabAdapter.setSelectListener(object -> onSubTabSelected(object));
            addPackageSubTab();
        } else {
            subTabWidget.setVisibility(View.GONE);
            addPackageSubTab();
            // After this reassignment, position 0 key handling, clearFileFocus, usingSystemEnter
            // and the broadcast receiver all act on the package page.
            installFragment = packageFragment;
        }
        subTabAdapter.setScrollListener(this);
    }

    private void addPackageSubTab() {
        // Needs the widget and adapter that initSubTabs creates first. Otherwise the call only
        // logs, and packageFragment is not set.
        if (subTabWidget != null && subTabAdapter != null) {
            HwSubTab apkTab = subTabWidget.newSubTab(getString(StringResources.app_package_category));
            packageFragment = CategoryFileListFragment.newInstance(category, bucketItem);
            packageFragment.setTabIndex(1);
            subTabAdapter.addTab(apkTab, packageFragment, tabArguments, false);
        } else {
            FileLog.error("CategoryListFragmentProxy", "addPackageSubTab error, view is null");
        }
    }

    public final void onSubTabSelected(Object obj) {
        // The selected tab object is ignored. Every selection passes 1 to updateFocusChanged.
        updateFocusChanged(1);
    }

    public void hideSubTab() {
        subTabWidget.setVisibility(View.GONE);
    }

    public void showSubTab() {
        subTabWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so that the flag is part of the state that gets saved.
        outState.putBoolean("recommendAppsShow", recommendAppsShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one receiver was registered with both the context and LocalBroadcastHelper, so both
        // registrations are removed here.
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            LocalBroadcastHelper.getInstance(getContext()).unregisterReceiver(receiver);
        }
        installFragment = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the page at currentPosition gets the key. If that page is null, or the position is
        // outside 0 to 2, the base proxy handles the event.
        switch (currentPosition) {
            case 0:
                if (installFragment != null) {
                    return installFragment.onKeyUp(keyCode, event);
                }
                break;
            case 1:
                if (packageFragment != null) {
                    return packageFragment.onKeyUp(keyCode, event);
                }
                break;
            case 2:
                if (otherFragment != null) {
                    return otherFragment.onKeyUp(keyCode, event);
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Uses the same position-to-page mapping as onKeyUp, for key-down events.
        switch (currentPosition) {
            case 0:
                if (installFragment != null) {
                    return installFragment.onKeyEventDown(keyCode, event);
                }
                break;
            case 1:
                if (packageFragment != null) {
                    return packageFragment.onKeyEventDown(keyCode, event);
                }
                break;
            case 2:
                if (otherFragment != null) {
                    return otherFragment.onKeyEventDown(keyCode, event);
                }
                break;
            default:
                break;
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public Fragment getCurrentFragment() {
        switch (currentPosition) {
            case 0:
                return installFragment;
            case 1:
                return packageFragment;
            case 2:
                return otherFragment;
            default:
                return super.getCurrentFragment();
        }
    }

    @Override
    public void clearFileFocus() {
        // Only the install page loses focus, whichever tab is current.
        if (installFragment != null) {
            installFragment.clearFileFocus();
        }
    }

    @Override
    public boolean usingSystemEnter() {
        // The install page alone decides. The base proxy answers only while it is null.
        if (installFragment != null) {
            return installFragment.usingSystemEnter();
        }
        return super.usingSystemEnter();
    }

    @Override
    public void updateCurrentPosition(int position) {
        // The position is stored before getCurrentFragment is read, so onPageSelected reaches the
        // newly selected page. The instanceof test also rules out null.
        this.currentPosition = position;
        if (getCurrentFragment() != null && getCurrentFragment() instanceof CategoryFileListFragment) {
            ((CategoryFileListFragment) getCurrentFragment()).onPageSelected();
        }
        // A report of 1 means the first tab and 2 means any other. For example, position 0 reports
        // 1, and positions 1 or 2 report 2.
        ReportUtil.reportTypeOnly(position == 0 ? 1 : 2);
    }

    @Override
    public void setIsFirstFocus(boolean isFirstFocus) {
        // Acts only when the install page shows the bookmark category, and then always sets true.
        if (installFragment != null && installFragment.getCurrentCategoryItem() == CategoryEnum.Bookmark) {
            installFragment.setFirstFocus(true);

        }
    }

    @Override
    public void hideScroll() {
        // Applied to every page that exists, not only the current one. showScroll and scrollToTop
        // follow the same pattern.
        if (installFragment != null) {
            installFragment.hideScrollBar();
        }
        if (packageFragment != null) {
            packageFragment.hideScrollBar();
        }
        if (otherFragment != null) {
            otherFragment.hideScrollBar();
        }
    }

    @Override
    public void showScroll() {
        if (installFragment != null) {
            installFragment.showScrollBar();
        }
        if (packageFragment != null) {
            packageFragment.showScrollBar();
        }
        if (otherFragment != null) {
            otherFragment.showScrollBar();
        }
    }

    @Override
    public void scrollToTop() {
        // The base proxy scrolls first, then each existing page is scrolled to its top.
        super.scrollToTop();
        if (installFragment != null) {
            installFragment.onScrollToTop();
        }
        if (packageFragment != null) {
            packageFragment.onScrollToTop();
        }
        if (otherFragment != null) {
            otherFragment.onScrollToTop();
        }
    }

    /**
     * Every action is handed to static CategoryFileListActivity handlers, with installFragment as
     * the target page.
     */
    public class ActionReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();

            // Intents without an action are ignored.
            if (action == null) {
                return;
            }

            switch (action) {
                case Intent.ACTION_MEDIA_MOUNTED:
                    HiDiskCommonUtil.onMediaMounted(context);
                    CategoryFileListActivity.handleMediaMounted(safeIntent, installFragment);
                    break;
                case "com.hihonor.honorcloud.refresh":
                // The app's refresh action and the system scanner-finished action share one
                // handler.
                case Intent.ACTION_MEDIA_SCANNER_FINISHED:
                    CategoryFileListActivity.handleMediaScanFinished(safeIntent, installFragment, getActivity());
                    break;
                case Intent.ACTION_MEDIA_UNMOUNTED:
                    CategoryFileListActivity.handleMediaUnmounted(safeIntent, installFragment);
                    break;
                case "com.hihonor.honorcloud.update":
                    CategoryFileListActivity.handleDataUpdate(installFragment);
                    break;
                case "com.hihonor.honorcloud.preload":
                    CategoryFileListActivity.handlePreloadFinished(safeIntent, installFragment);
                    break;
                default:
                    break;
            }
        }
    }
}
