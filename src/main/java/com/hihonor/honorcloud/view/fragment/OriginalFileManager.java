/*
 * Hosts the app's main tabbed screen: a ViewPager driven by the inner TabsAdapter, kept in step
 * with a bottom navigation bar, an action-bar tab listener and tab state held in mTabHelper,
 * AppState and shared preferences. onCreate builds nothing; initAndRegister inflates the real
 * layout, creates the adapter, picks the start tab and registers the storage and locale receivers,
 * which onDestroy unregisters. Tab choices from the pager, the bottom bar or switchTab go through
 * setCurrentTab or the tab helper, and fragments are reached through the adapter's TabInfo list or
 * the class-name map. MediaReceiver turns storage mount, unmount and scanner broadcasts into
 * callbacks on the recent, category and pad browser fragments. The category fragment and the
 * result listener are static, so every instance shares them.
 */
package com.hihonor.honorcloud.view.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.distributed.BrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.CommonUtil;
import app.config.AppState;
import app.filemanager.ui.FileDisplayUtils;
import app.cloudfile.FileListManager;
import app.filetype.FileTypeMatcher;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.drive.cloud.MediaDataScanUtils;
import app.storage.paths.CloudPaths;
import app.common3.SharedPreferenceUtil;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import com.hihonor.honorcloud.samba.scan.ScanImpl;
import app.file4.ConfigAccessor;
import app.file4.ScanState;
import app.scan3.StoragePathManager;
import app.file3.CommonFileHelper;
import app.view.ActivityHelper;
import app.view.NotchUtils;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

/**
 * Serves as ITabHost for the fragments and as the bottom bar listener; setCurrentTab, switchTab
 * and onBottomNavItemSelected accept only indices from 0 to mTabCount - 1.
 */
public class OriginalFileManager extends HiDiskBackBaseActivity implements ITabHost,
        HwBottomNavigationView.BottomNavListener {
    private static final String TAG = "OriginalFileManager";

    /**
     * Page count the adapter reports while deferTabs is set, so only the first page shows until
     * flushPending ends the deferral.
     */
    private static final int INNOVATION_FRAGMENT_COUNT = 1;
    public FileViewPager mViewPager;
    public ConfigAccessor mTabHelper = new ConfigAccessor();
    /**
     * Static, so it outlives this activity and is shared across instances. refreshViewPager reads
     * its selected position, and MediaReceiver and canGoBackInTab reach it through
     * getCategoryFragment.
     */
    public static CategoryFragment mCategoryFragment;
    public MineMainFragment mMineFragment;
    public RecentMainFragment mRecentFragment;
    public BroadcastReceiver mReceiver;
    public TabsAdapter mTabsAdapter;
    public ActionBar actionBar;
    public HwBottomNavigationView mBottomNav;
    public RelativeLayout mStrongboxLayout;
    public FrameLayout mRootLayout;
    /**
     * Set by initTabCount to 3, or 4 on a foldable layout. It bounds every tab index check and is
     * the page count once tabs are no longer deferred.
     */
    public int mTabCount;
    /**
     * Static receiver of every onActivityResult; whichever listener was set last gets all results.
     */
    public static OnFgResultListener fgResultListener;
    /**
     * Null here; onPageSelected posts to it only when something has assigned it.
     */
    public Handler mHandler = null;
    /**
     * Stays -1 until refreshViewPager copies the category fragment's selected position into it.
     */
    public int mCurrentTab = -1;
    public BroadcastReceiver mLocalReceiver = new LocaleReceiver();
    /**
     * Filled by fragments through addFragment and removeFragment, keyed by class name. getTabInfo
     * uses it to fill a TabInfo whose fragment is still null.
     */
    public HashMap<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * When true, addTab queues every tab after the first and getCount reports a single page;
     * flushPending clears it.
     */
    public boolean deferTabs = false;

    /**
     * Rebuilds the pages in two passes. reloadAllTabs marks all four slots, so getItemPosition
     * answers POSITION_NONE and the pager recreates the matching fragments. Then loadTab(0) clears
     * every slot except 0 and notifies again. The early return on a null adapter covers calls made
     * before initUi has run.
     */
    @Override
    public void refreshViewPager() {
        if (mTabsAdapter == null) {
            FileLog.info(TAG, "mTabsAdapter is null");
            return;
        }

        if (mCategoryFragment != null) {
            mCurrentTab = mCategoryFragment.getSelectedPosition();
        }

        mTabsAdapter.reloadAllTabs();
        // Clears a pending refresh request, such as the one onResume raises after a font scale
        // change, so the next resume does not rebuild again.
        if (ConfigConstants.needRefreshViewPager) {
            ConfigConstants.setNeedRefreshViewPager(false);
        }
        refreshViewPager(0);
    }

    /**
     * Marks only the given slot for recreation. The adapter must already exist because this
     * overload has no null check.
     */
    @Override
    public void refreshViewPager(int position) {
        mTabsAdapter.loadTab(position);
    }

    /**
     * Registered in initAndRegister for ACTION_LOCALE_CHANGED only. It ignores null intents and
     * actions and reports locale changes to AppManager.
     */
    public static class LocaleReceiver extends BroadcastReceiver {
        public LocaleReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                AppManager.getInstance().onConfigChanged();
            }
        }
    }

    /**
     * Builds the real UI and picks the start tab. initTabCount has to run before any setCurrentTab
     * call, because that method rejects indices at or above mTabCount, which is 0 until then.
     */
    private void initUi() {
        // The main layout sits in a ViewStub inside the launch layout set in onCreate; if the stub
        // is missing, the activity finishes.
        ViewStub mainLayoutStub = (ViewStub) ViewUtil.findActivityView(this, ResourceIds.main_layout_id);
        if (mainLayoutStub == null) {
            finish();
            return;
        }
        mainLayoutStub.inflate();

        mStrongboxLayout = (RelativeLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_layout_view);
        mRootLayout = (FrameLayout) ViewUtil.findActivityView(this, ResourceIds.main_root_view);

        initTabCount();
        // Only FileManager instances get a bottom bar. For anything else mBottomNav stays null and
        // setCurrentTab skips its colour change.
        if (this instanceof FileManager) {
            mBottomNav = (HwBottomNavigationView) ViewUtil.findActivityView(this, ResourceIds.bottom_tab);
            updateBottomNavHeight(this);
            HiDiskCommonUtil.setBottomNavigationView(mBottomNav);
            mBottomNav.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg));
            // In split mode the bottom bar and its children are kept out of focus traversal.
            if (LayoutUtils.splitModeEnabled) {
                mBottomNav.setFocusable(false);
                mBottomNav.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            setBottomInset(mBottomNav);
        }

        // Get viewpager from layout file and set offscreen page limit, then init TabsAdapter
        mViewPager = (FileViewPager) ViewUtil.findActivityView(this, ResourceIds.view_pager);
        mViewPager.setOffscreenPageLimit(3);
        // The adapter constructor attaches itself to mViewPager, so the pager has to be looked up
        // first.
        mTabsAdapter = new TabsAdapter(this);
        CloudSafeIntent safeIntent = new CloudSafeIntent(this.getIntent());

        // Any launch action other than MAIN turns deferral off, so addTab puts every tab straight
        // into the list.
        if (safeIntent.getAction() != null && !Intent.ACTION_MAIN.equals(safeIntent.getAction())) {
            deferTabs = false;
        }

        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(this);
        }

        int savedTab;
        // A return-to-main request presets the helper's row height. In split mode it is 3;
        // otherwise it is 0 and the recent tab sign is saved.
        if ("extra_to_main".equals(safeIntent.getStringExtra("key_from"))) {
            if (LayoutUtils.splitModeEnabled) {
                mTabHelper.setRowHeight(3);
            } else {
                mTabHelper.setRowHeight(0);
                HiDiskCommonUtil.saveCurrentTabSign("current_recent");
            }
        }

        // Start tab before shortcuts and extras are applied. Split mode uses 3 and startfrom 112
        // uses the recent tab index. Otherwise it uses the index setCurrentTab stored under
        // SP_TABLE_INDEX/tab_index, defaulting to the category tab index.
        if (LayoutUtils.splitModeEnabled) {
            savedTab = 3;
        } else if (safeIntent.getIntExtra("startfrom", 0) != 112) {
            savedTab = SharedPreferenceUtil.getInt(this.getApplicationContext(),
                    "SP_TABLE_INDEX", "tab_index", ConfigConstants.getCategoryTabIndex());
        } else {
            savedTab = ConfigConstants.getRecentTabIndex();
        }

        if (this instanceof FileManager) {
            // A shortcut extra wins. Without one, the helper's listSpan is used unless it is -1,
            // in which case savedTab is used.
            int bottomNavTab = safeIntent.getIntExtra("com.hihonor.filemanager.action.SHORTCUT",
                    mTabHelper.getListSpan() == -1 ? savedTab : mTabHelper.getListSpan());
            // Split mode always checks tab 3 on the bottom bar, whatever the shortcut says.
            HiDiskCommonUtil.setupBottomNav(this, LayoutUtils.splitModeEnabled ? 3 : bottomNavTab);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        // key_from and operateType are read from the raw intent, with a null guard, rather than
        // from the safe intent used above.
        Intent intent = getIntent();
        boolean isFromGlobalCollection = false;
        boolean isFromPathUnify = false;
        int mediaOperateType = 0;
        if (intent != null) {
            String isFromKey = intent.getStringExtra("key_from");
            mediaOperateType = intent.getIntExtra("operateType", 0);
            isFromGlobalCollection = TextUtils.equals(isFromKey, "isFromGlobalCollection");
            isFromPathUnify = TextUtils.equals(isFromKey, "isFromPathUnify");
        }
        int shortcutTab = safeIntent.getIntExtra("com.hihonor.filemanager.action.SHORTCUT",
                mTabHelper.getListSpan() != -1 ? mTabHelper.getListSpan() : savedTab);

        // Split mode keeps tab 3 and flags the intent with isPadSlide. Otherwise operateType can
        // override the shortcut tab. From global collection, 1 or 3 selects tab 1 and 2 selects
        // tab 2; from path unify, 2 selects tab 1. Example: key_from isFromGlobalCollection,
        // operateType 3 and shortcutTab 2 give tab 1.
        int currentTab = 3;
        if (LayoutUtils.splitModeEnabled) {
            if (intent != null) {
                intent.putExtra("isPadSlide", true);
            }
        } else {
            currentTab = shortcutTab;
            if (isFromGlobalCollection) {
                if (mediaOperateType == 1 || mediaOperateType == 3) {
                    currentTab = 1;
                } else if (mediaOperateType == 2) {
                    currentTab = 2;
                }
            }
            if (isFromPathUnify) {
                if (mediaOperateType == 2) {
                    currentTab = 1;
                }
            }
        }

        setCurrentTab(currentTab);
        // If the helper still reports listSpan -1 after the first call, the gridSpan index is
        // tried as the start tab.
        if (mTabHelper.getListSpan() == -1) {
            setCurrentTab(mTabHelper.getGridSpan());
        }
        FileLog.info(TAG, "init tab is: " + mTabHelper.getListSpan());
    }

    /**
     * Pager adapter over the tab list. tabLoaded marks which of the four slots should be
     * recreated. getItemPosition returns POSITION_NONE for marked fragments, and destroyItem only
     * destroys marked slots. As a result, reloadAllTabs, loadTab and notifyDataSetChanged decide
     * what a data change rebuilds.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter implements ActionBar.TabListener,
            ViewPager.OnPageChangeListener {
        /**
         * Tabs shown by the pager, in page order; MediaReceiver and the host activity read it
         * directly.
         */
        public final ArrayList<TabsAdapter.TabInfo> tabs = new ArrayList<>();
        /**
         * Tabs added while deferTabs is set. It is null until the first one is queued, and again
         * after flushPending.
         */
        public ArrayList<TabsAdapter.TabInfo> pendingTabs = null;
        public Context context;
        /**
         * One flag per page slot, sized for the four-tab layout. Indices from the tab helper and
         * destroyItem positions must fall in 0 to 3.
         */
        public boolean[] tabLoaded = new boolean[4];
        public int selectedPosition = 0;

        public TabsAdapter(Context context) {
            this();
            this.context = context;
        }

        /**
         * Registers this adapter and its page listener on mViewPager, which must already be set;
         * the outer activity's fragment manager hosts the pages.
         */
        public TabsAdapter() {
            super(OriginalFileManager.this.getFragmentManager());
            mViewPager.setIsMainFragment(true);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        /**
         * Holds a tab's fragment class and arguments. fragment is filled by getItem when the pager
         * creates the page, or by getTabInfo from fragmentMap.
         */
        public final class TabInfo {
            public Class<?> tabClass;
            public Fragment fragment;
            public Bundle args;

            public TabInfo(Class<?> tabClass, Bundle args) {
                this.tabClass = tabClass;
                this.args = args;
            }

            public Fragment getFragment() {
                return fragment;
            }
        }

        public void addTab(Class<?> tabClass, Bundle args) {
            // The condition holds only when deferTabs is set and tabs already holds a tab. So the
            // first tab always goes straight into tabs, and later ones are queued while deferring.
            if (tabs.size() > 0 && (deferTabs || tabs.size() <= 0)) {
                TabInfo tabInfo = new TabInfo(tabClass, args);
                if (pendingTabs == null) {
                    pendingTabs = new ArrayList<>();
                }
                pendingTabs.add(tabInfo);
            } else {
                TabInfo tabInfo = new TabInfo(tabClass, args);
                tabs.add(tabInfo);
            }
            // With four pages, an offscreen limit of 3 keeps every page alive.
            if (tabs.size() == 4) {
                mViewPager.setOffscreenPageLimit(3);
            }
        }

        public int getTabCount() {
            return tabs.size();
        }

        /**
         * Creates a new fragment on each call and stores it in the TabInfo, replacing any earlier
         * one. Positions past the end are clamped to the last tab; for example, position 3 with
         * three tabs builds tab 2. The list must hold at least one tab.
         */
        @Override
        public Fragment getItem(int position) {
            if (position >= tabs.size()) {
                position = tabs.size() - 1;
            }
            TabInfo tabInfo = tabs.get(position);
            tabInfo.fragment = Fragment.instantiate(OriginalFileManager.this, tabInfo.tabClass.getName(), tabInfo.args);
            return tabInfo.fragment;
        }

        /**
         * tabs.get throws for an index out of range, so the index must be valid; the null check
         * covers only a null element.
         */
        public TabInfo getTabInfo(int position) {
            TabInfo tabInfo = tabs.get(position);
            if (tabInfo == null) {
                FileLog.warn(TAG, "start search activity tabInfo is null");
                return null;
            }
            if (tabInfo.fragment == null) {
                tabInfo.fragment = OriginalFileManager.this.fragmentMap.get(tabInfo.tabClass.getName());
            }
            return tabInfo;
        }

        /**
         * Decides whether the pager recreates a fragment on a data change. A RecentMainFragment is
         * recreated when the pageSize slot is marked, and a CategoryFragment when the gridSpan
         * slot is. Failing those, any fragment is recreated when the selected page equals the
         * iconSize, gridSpan or thumbnailSize index and that slot is marked. Example: after
         * loadTab(2) with selectedPosition 2 and gridSpan 2, every fragment answers POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            boolean isRecentFragment = object instanceof RecentMainFragment
                    && tabLoaded[mTabHelper.getPageSize()];
            boolean isCategoryFragment = object instanceof CategoryFragment
                    && tabLoaded[mTabHelper.getGridSpan()];
            if (isRecentFragment || isCategoryFragment) {
                return POSITION_NONE;
            } else if (object instanceof Fragment) {
                if (selectedPosition == mTabHelper.getIconSize() && tabLoaded[mTabHelper.getIconSize()]) {
                    return POSITION_NONE;
                } else if (selectedPosition == mTabHelper.getGridSpan() && tabLoaded[mTabHelper.getGridSpan()]) {
                    return POSITION_NONE;
                } else if (selectedPosition == mTabHelper.getThumbnailSize() && tabLoaded[mTabHelper.getThumbnailSize()]) {
                    return POSITION_NONE;
                } else {
                    return POSITION_UNCHANGED;
                }
            }
            return POSITION_UNCHANGED;
        }

        /**
         * Tags are matched by identity, so a tab's tag must be its TabInfo object. A recent tab
         * re-registers its file listener and refreshes its empty state. It also rebuilds the pages
         * when a refresh is pending and FileListManager reports state 0.
         */
        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            Object tag = tab.getTag();
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) == tag) {
                    setCurrentTab(i);
                    mViewPager.setCurrentItem(i);
                    Fragment currentFragment = tabs.get(i).getFragment();
                    // No fragment means the page has not been created yet; the return also ends
                    // the loop.
                    if (currentFragment == null) {
                        return;
                    }

                    if (currentFragment instanceof RecentMainFragment) {
                        RecentMainFragment recentMainFragment = (RecentMainFragment) currentFragment;
                        recentMainFragment.reRegisterChangeFileListener();
                        recentMainFragment.updateEmptyState();

                        if (FileListManager.getInstance().getState() == 0) {
                            if (ConfigConstants.needRefreshViewPager) {
                                refreshViewPager();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reselecting only re-syncs the current tab and the pager position, with no fragment
         * callbacks.
         */
        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            Object tag = tab.getTag();
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) == tag) {
                    setCurrentTab(i);
                    mViewPager.setCurrentItem(i);
                }
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * selectedPosition feeds getItemPosition. In deferred mode getCount is 1, so positions
         * beyond it skip setCurrentTab.
         */
        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            if (position < getCount()) {
                setCurrentTab(position);
            }

            // Each page change sends a pooled Message with what 0 to the handler, if one is set.
            if (mHandler != null) {
                Message resetMsg = Message.obtain();
                resetMsg.what = 0;
                mHandler.sendMessage(resetMsg);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Empties both lists but leaves deferTabs untouched, and getCount still reports mTabCount
         * or 1.
         */
        public void clearTabs() {
            if (tabs != null) {
                tabs.clear();
            }
            if (pendingTabs != null) {
                pendingTabs.clear();
            }
        }

        /**
         * Clearing every slot first makes a plain data change answer POSITION_UNCHANGED for all
         * pages and lets destroyItem skip them. Only reloadAllTabs, loadTab and flushPending,
         * which call super directly, keep their marks through the update.
         */
        @Override
        public void notifyDataSetChanged() {
            for (int i = 0; i < tabLoaded.length; i++) {
                tabLoaded[i] = false;
            }
            super.notifyDataSetChanged();
        }

        /**
         * Appends the queued tabs in order and ends deferral, so getCount switches from 1 to
         * mTabCount. It notifies without clearing the slot flags. For both 3 and 4 tabs, mTabCount
         * - 1 exceeds 1, so the offscreen limit becomes 2.
         */
        public void flushPending() {
            if (pendingTabs == null) {
                return;
            }
            for (int i = 0; i < pendingTabs.size(); i++) {
                tabs.add(pendingTabs.get(i));
            }
            deferTabs = false;
            pendingTabs = null;
            super.notifyDataSetChanged();
            if (mTabCount - 1 > 1) {
                mViewPager.setOffscreenPageLimit(2);
            }
        }

        /**
         * Marks every slot, then bypasses the overriding notifyDataSetChanged, which would clear
         * the marks before the pager reads them.
         */
        public void reloadAllTabs() {
            for (int i = 0; i < tabLoaded.length; i++) {
                tabLoaded[i] = true;
            }
            super.notifyDataSetChanged();
        }

        /**
         * Leaves exactly one slot marked. An out-of-range position leaves all slots cleared and
         * returns without notifying. Exceptions from the pager update are logged instead of
         * thrown.
         */
        public void loadTab(int position) {
            for (int i = 0; i < tabLoaded.length; i++) {
                tabLoaded[i] = false;
            }
            if (position < 0 || position >= tabLoaded.length) {
                return;
            }
            this.tabLoaded[position] = true;
            try {
                super.notifyDataSetChanged();
            } catch (Exception e) {
                FileLog.error(TAG, "notifyDataSetChanged");
            }
        }

        /**
         * Only marked slots are destroyed, and destroying one consumes its mark. Unmarked pages
         * keep their fragment even when the pager asks to drop it. position must be below 4, the
         * array size.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (tabLoaded[position]) {
                tabLoaded[position] = false;
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(View container) {
            super.finishUpdate(container);
        }

        /**
         * Depends on deferTabs and mTabCount rather than tabs.size(), which is why getItem clamps
         * positions past the end of the list.
         */
        @Override
        public int getCount() {
            if (deferTabs) {
                return INNOVATION_FRAGMENT_COUNT;
            } else {
                return mTabCount;
            }
        }
    }

    /**
     * Handles broadcasts matching createMediaFilter. The adapter is captured at construction, so
     * it is the one that existed when initAndRegister built this receiver.
     */
    public static class MediaReceiver extends BroadcastReceiver {
        public MediaReceiver(TabsAdapter tabsAdapter) {
            mTabsAdapter = tabsAdapter;
        }

        public TabsAdapter mTabsAdapter;

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent intentSafe = new CloudSafeIntent(intent);
            String action = intentSafe.getAction();
            if (action == null) {
                return;
            }
            RecentMainFragment recentMainFragment = null;
            PadBrowserFragment padBrowserFragment = null;
            CategoryFragment categoryFragment = null;
            // With a page count of 1, as during deferral, no fragments are looked up and the
            // handlers below only update storage state.
            if (mTabsAdapter.getCount() > 1) {
                Fragment recentFragment = mTabsAdapter.getTabInfo(ConfigConstants.getRecentTabIndex()).fragment;
                if (recentFragment instanceof RecentMainFragment) {
                    recentMainFragment = (RecentMainFragment) recentFragment;
                }
                // The category fragment is taken from the static field, and only when the category
                // tab holds a BrowserFragment.
                if (mTabsAdapter.getTabInfo(ConfigConstants.getCategoryTabIndex()).fragment instanceof BrowserFragment) {
                    categoryFragment = OriginalFileManager.getCategoryFragment();
                }
                // The pad browser tab exists only in the four-tab layout, at index 3.
                if (mTabsAdapter.tabs.size() > 3) {
                    Fragment fragment = mTabsAdapter.getTabInfo(3).fragment;
                    if (fragment instanceof PadBrowserFragment) {
                        padBrowserFragment = (PadBrowserFragment) fragment;
                    }
                }
            }

            // On a mount, the main storage path is initialised if CloudPaths reports it disabled.
            // The mounted and portable path lists are refreshed before the fragments are told.
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                FileLog.info(TAG, "ACTION_MEDIA_MOUNTED:PathConstants.isMainStorageMounted():" + CloudPaths.isEnabled());
                if (!CloudPaths.isEnabled()) {
                    AbsStoragePath mainPath = StoragePathManager.getInstance().getStoragePath();
                    if (mainPath != null) {
                        mainPath.initStoragePath(context);
                    }
                }
                StoragePathManager.getInstance().refreshMountedPaths();
                StoragePathManager.getInstance().refreshPortablePaths();
                handleMediaMounted(intentSafe, recentMainFragment, categoryFragment, padBrowserFragment, null);
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                StoragePathManager.getInstance().refreshMountedPaths();
                StoragePathManager.getInstance().refreshPortablePaths();
                handleMediaUnmounted(intentSafe, recentMainFragment, categoryFragment, padBrowserFragment, null);
            } else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                handleScannerFinished(intentSafe, recentMainFragment, categoryFragment, padBrowserFragment, null);
            }
        }

        /**
         * Each present fragment drops the unmounted path, and then the path leaves the whitelist.
         * The path comes from the intent data, which the file-scheme filter requires for a match.
         */
        public final void handleMediaUnmounted(Intent intent, RecentMainFragment recentFragment, CategoryFragment categoryFragment, PadBrowserFragment padBrowserFragment, Object o) {
            String path = intent.getData().getPath();
            // Scan state is reset before the fragments react.
            ScanState.reset();
            if (recentFragment != null) {
                recentFragment.doAfterCardUnmount(path);
            }
            if (categoryFragment != null) {
                categoryFragment.doAfterCardUnmount(path);
            }
            
            if (padBrowserFragment != null) {
                padBrowserFragment.doAfterCardUnmount(path);
            }
            
            StoragePathManager.getInstance().removeWhitelistPath(path);
        }

        /**
         * Marks the scanned URI read, then calls only the current tab's fragment: recent,
         * category, or the pad browser at index 3.
         */
        public final void handleScannerFinished(Intent intent, RecentMainFragment recentFragment, CategoryFragment categoryFragment, PadBrowserFragment padBrowserFragment, Object o) {
            ScanState.markRead(intent.getDataString());
            int tab = ConfigConstants.getCurrentTabIndex();
            if (tab == ConfigConstants.getRecentTabIndex()) {
                if (recentFragment != null) {
                    recentFragment.doAfterScannerFinished();
                }
            } else if (tab == ConfigConstants.getCategoryTabIndex()) {
                if (categoryFragment != null) {
                    categoryFragment.doAfterScannerFinished();
                }
            } else if (tab == 3) {
                if (padBrowserFragment != null) {
                    padBrowserFragment.doAfterScannerFinished();
                }
            }
        }

        public final void handleMediaMounted(Intent intent, RecentMainFragment recentFragment, CategoryFragment categoryFragment, PadBrowserFragment padBrowserFragment, Object o) {
            String dataString = intent.getDataString();
            String path = intent.getData().getPath();
            if (dataString != null && dataString.equals("file://")) {
                ScanState.markRead(dataString);
                int tab = ConfigConstants.getCurrentTabIndex();
                // The current tab index must exist in tabs.
                Fragment currentFragment = mTabsAdapter.getTabInfo(tab).fragment;
                if (currentFragment instanceof RecentMainFragment) {
                    if (recentFragment != null) {
                        recentFragment.doAfterScannerFinished();
                    }
                } else if (currentFragment instanceof PadBrowserFragment) {
                    if (padBrowserFragment != null) {
                        padBrowserFragment.doAfterScannerFinished();
                    }
                } else {
                    if (categoryFragment != null) {
                        categoryFragment.doAfterScannerFinished();
                    }
                }
            }

            // With this flag set, the scan handling above still runs, but the card-mount callbacks
            // and whitelisting are skipped.
            if (intent.getBooleanExtra("filemanager.flag", false)) {
                return;
            }
 
            if (recentFragment != null) {
                recentFragment.doAfterCardMount(path);
            }  
            if (categoryFragment != null) {
                categoryFragment.doAfterCardMount(path);
            }
            if (padBrowserFragment != null) {
                padBrowserFragment.doAfterCardMount(path);
            }

            StoragePathManager.getInstance().addWhitelistPath(path);
            StoragePathManager.getInstance().refreshMountedPaths();
        }
    }

    /**
     * Display mode 1 gives the white action bar colour and every other mode the card-view colour.
     * It returns a colour resource id, not a colour value.
     */
    public int getTabBackground() {
        if (AppState.getDisplayMode() == 1) {
            return ColorIds.hidisk_action_bar_bg_white;
        }
        return ColorIds.magic_color_bg_cardview;
    }

    public MineMainFragment getMineFragment() {
        return mMineFragment;
    }

    public void setMineFragment(MineMainFragment mineFragment) {
        this.mMineFragment = mineFragment;
    }

    public void setRecentFragment(RecentMainFragment recentFragment) {
        this.mRecentFragment = recentFragment;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Media broadcasts carry file URIs, and an IntentFilter without a data scheme matches only
     * intents without data, so the file scheme is needed for these to arrive.
     */
    private IntentFilter createMediaFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addDataScheme("file");
        return filter;
    }

    /**
     * Updates the from-mine flag for any position, then continues only if the tab exists and its
     * fragment has been created. It announces the tab name for accessibility when the position
     * equals the pageSize, gridSpan or thumbnailSize index. Recent and mine fragments also
     * re-register their file listeners.
     */
    public final void refreshTabFragment(int position) {
        if (position == ConfigConstants.getMineTabIndex()) {
            HiDiskCommonUtil.setIsFromMine(true);
        } else {
            HiDiskCommonUtil.setIsFromMine(false);
        }
        Fragment fragment = mTabsAdapter != null && (mTabsAdapter.tabs) != null && mTabsAdapter.tabs.size() > position && mTabsAdapter.tabs.get(position) != null
                ? mTabsAdapter.tabs.get(position).getFragment() : null;
        if (fragment == null) {
            return;
        }
        if (position == mTabHelper.getPageSize()) {
            CommonUtil.announceForAccessibility(getString(StringResources.recent) + getString(StringResources.checked));
        } else if (position == mTabHelper.getGridSpan()) {
            CommonUtil.announceForAccessibility(getString(StringResources.hidisk_tab_browser) + getString(StringResources.checked));
        } else if (position == mTabHelper.getThumbnailSize()) {
            CommonUtil.announceForAccessibility(getString(StringResources.four_tab_name) + getString(StringResources.checked));
        }
        if (fragment instanceof RecentMainFragment) {
            RecentMainFragment recentMainFragment = (RecentMainFragment) fragment;
            recentMainFragment.reRegisterChangeFileListener();
            recentMainFragment.updateEmptyState();
        }
        if (fragment instanceof MineMainFragment) {
            MineMainFragment mineMainFragment = (MineMainFragment) fragment;
            mineMainFragment.reRegisterChangeFileListener();
            mineMainFragment.updateEmptyState();
        }
    }

    public static CategoryFragment getCategoryFragment() {
        return mCategoryFragment;
    }

    public static void setCategoryFragment(CategoryFragment categoryFragment) {
        mCategoryFragment = categoryFragment;
    }

    @Override
    public void addFragment(String cls, Fragment fragment) {
        fragmentMap.put(cls, fragment);
    }

    @Override
    public void removeFragment(String cls) {
        fragmentMap.remove(cls);
    }

    /**
     * Replaces mViewPager with the pager returned by the tab helper; before initUi sets the pager,
     * it does nothing.
     */
    @Override
    public void setEnableScroll(boolean flag) {
        if (mViewPager != null) {
            mViewPager = mTabHelper.setPagerScrollEnabled(mViewPager, false);
        }
    }

    /**
     * Uses AppState's display mode as the tab index, since setCurrentTab and
     * onBottomNavItemSelected store the selected tab there. It returns early when the adapter, the
     * list or the tab is missing, for example mode 3 with three tabs.
     */
    @Override
    public void scrollToTop() {
        super.scrollToTop();
        int tab = AppState.getDisplayMode();
        if (mTabsAdapter == null) {
            return;
        }
        if (mTabsAdapter.tabs == null) {
            return;
        }

        if (mTabsAdapter.tabs.size() < tab + 1) {
            return;
        }

        Fragment currentFragment = mTabsAdapter.tabs.get(tab).getFragment();

        if (currentFragment == null) {
            return;
        }
        // A fragment implementing both interfaces receives both callbacks, in this order.
        if (currentFragment instanceof BottomTabListener) {
            ((BottomTabListener) currentFragment).onBottomNavItemReselected();
        }
        if (currentFragment instanceof FragmentProxyAction) {
            ((FragmentProxyAction) currentFragment).onScrollToTop();
        }
    }

    /**
     * Rejects indices outside 0 to mTabCount - 1, such as 3 with three tabs, and the index the
     * helper already reports as listSpan. Otherwise it recolours the bottom bar, with the plain
     * background for tab 1 and the card background for the rest. It then updates the helper,
     * stores the index and sets AppState's display mode. It does not move the pager.
     */
    public void setCurrentTab(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= mTabCount) {
            return;
        }

        if (mTabHelper.getListSpan() == tabIndex) {
            return;
        }

        if (mBottomNav != null) {
            if (tabIndex == 1) {
                mBottomNav.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg));
            } else {
                mBottomNav.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
            }
        }

        FileLog.info(TAG, "setCurrentTab: " + tabIndex);
        mTabHelper.setRowHeight(tabIndex);
        // In split mode initUi starts on tab 3 without reading the stored index, so the stored
        // index is left untouched here.
        if (!LayoutUtils.splitModeEnabled) {
            SharedPreferenceUtil.putInt(this.getApplicationContext(),
                    "SP_TABLE_INDEX", "tab_index", tabIndex);
        }

        AppState.setDisplayMode(tabIndex);
    }

    /**
     * Moves the pager and checks the bottom item, skipping only when both the helper and the pager
     * already show the tab. Unlike setCurrentTab, it neither stores the index nor touches
     * AppState. It needs mBottomNav, which only FileManager instances set.
     */
    @Override
    public void switchTab(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= mTabCount) {
            return;
        }

        if (mTabHelper.getListSpan() == tabIndex && mViewPager.getCurrentItem() == tabIndex) {
            return;
        }

        if (tabIndex == 1) {
            mBottomNav.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg));
        } else {
            mBottomNav.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
        }

        FileLog.info(TAG, "switchTab setCurrentTab: " + tabIndex);
        mTabHelper.setRowHeight(tabIndex);
        mViewPager.setCurrentItem(tabIndex);
        mBottomNav.setItemChecked(tabIndex);
    }

    /**
     * Forwards the reselect to the tab's fragment and announces the tab name, but only when the
     * fragment is a BottomTabListener. Indices past the end of the list are ignored.
     */
    @Override
    public void onBottomNavItemReselected(MenuItem menuItem, int tabIndex) {
        if (mTabsAdapter == null) {
            return;
        }
        if (mTabsAdapter.tabs == null) {
            return;
        }

        if (mTabsAdapter.tabs.size() < tabIndex + 1) {
            return;
        }

        Fragment currentFragment = mTabsAdapter.tabs.get(tabIndex).getFragment();
        if (currentFragment instanceof BottomTabListener) {
            ((BottomTabListener) currentFragment).onBottomNavItemReselected();
            if (tabIndex == mTabHelper.getPageSize()) {
                CommonUtil.announceForAccessibility(getString(StringResources.recent) + getString(StringResources.checked));
            } else if (tabIndex == mTabHelper.getGridSpan()) {
                CommonUtil.announceForAccessibility(getString(StringResources.hidisk_tab_browser) + getString(StringResources.checked));
            } else if (tabIndex == mTabHelper.getThumbnailSize()) {
                CommonUtil.announceForAccessibility(getString(StringResources.four_tab_name) + getString(StringResources.checked));
            }
        }
    }

    @Override
    public void onBottomNavItemSelected(MenuItem menuItem, int tabIndex) {
        if (tabIndex < 0 || tabIndex >= mTabCount) {
            return;
        }
        // The previous tab is read before AppState is updated, because it decides below whether
        // the fragment gets onBottomNavItemSelected.
        int preTabIndex = AppState.getDisplayMode();
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabIndex);
            FileLog.info(TAG, "onBottomNavItemSelected setCurrentTab: " + tabIndex);
            mTabHelper.setRowHeight(tabIndex);
        }

        FileLog.info(TAG, "onBottomNavItemSelected select tab is: " + tabIndex);
        FileListManager.getInstance().setBusy(true);
        AppState.setDisplayMode(tabIndex);
        // Tab 3 leaves the pending request code unchanged.
        if (tabIndex != 3) {
            AppState.setPendingRequestCode(tabIndex);
        }
        // Tabs are reported one-based, so tab 0 is reported as 1.
        ReportUtil.reportTab(tabIndex + 1);
        saveCurrentTab(tabIndex);
        refreshTabFragment(tabIndex);

        // The fragment is told only when the tab actually changed, not when the same tab is
        // selected again through this path.
        if (mTabsAdapter != null && mTabsAdapter.tabs != null && mTabsAdapter.tabs.size() > tabIndex && preTabIndex != tabIndex) {
            Fragment currentFragment = mTabsAdapter.getTabInfo(tabIndex).getFragment();
            if (currentFragment instanceof BottomTabListener) {
                ((BottomTabListener) currentFragment).onBottomNavItemSelected();
            }
        }

        // getTabBackground reads the display mode set above, so the colour follows the new tab;
        // tab 1 gives the white background. mStrongboxLayout must have been found by initUi.
        this.setBackgroundColor(getTabBackground());
        mStrongboxLayout.setBackgroundColor(getResources().getColor(getTabBackground()));
    }

    /**
     * Forwards the unselect to the tab's fragment if present, with no state or accessibility
     * changes.
     */
    @Override
    public void onBottomNavItemUnselected(MenuItem menuItem, int tabIndex) {
        if (mTabsAdapter == null) {
            return;
        }
        if (mTabsAdapter.tabs == null) {
            return;
        }
        if (mTabsAdapter.tabs.size() < tabIndex + 1) {
            return;
        }
        Fragment currentFragment = mTabsAdapter.tabs.get(tabIndex).getFragment();
        if (currentFragment instanceof BottomTabListener) {
            ((BottomTabListener) currentFragment).onBottomNavItemUnSelected();
        }
    }

    /**
     * Returns true only when the tab holds a BrowserFragment and the shared category fragment is
     * in multi-select mode. Every other case, including a missing tab, returns false.
     */
    public boolean canGoBackInTab(int tab) {
        if (mTabsAdapter != null && mTabsAdapter.tabs != null && mTabsAdapter.tabs.size() > tab) {
            Fragment currentFragment = mTabsAdapter.tabs.get(tab).getFragment();
            if (currentFragment instanceof BrowserFragment) {
                CategoryFragment categoryFragment = getCategoryFragment();
                if (categoryFragment != null && categoryFragment.isMultiModeActive()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Maps tabs 0, 1 and 2 to the recent, mine and category signs; any other value, such as 3,
     * saves nothing.
     */
    public final void saveCurrentTab(int mDisplayMode) {
        if (mDisplayMode == 0) {
            HiDiskCommonUtil.saveCurrentTabSign("current_recent");
        } else if (mDisplayMode == 1) {
            HiDiskCommonUtil.saveCurrentTabSign("current_mine");
        } else if (mDisplayMode == 2) {
            HiDiskCommonUtil.saveCurrentTabSign("current_category");
        }
    }

    /**
     * Entry point that builds the UI. If initUi fails, the error is logged and both receivers are
     * still registered. The media receiver is created once and keeps whichever adapter existed
     * then. Both receivers are registered as exported, and onDestroy unregisters them.
     */
    public void initAndRegister() {
        try {
            initUi();
            setEnableScroll(false);
            MediaDataScanUtils.reportFileCategoryCount();
        } catch (Exception e) {
            FileLog.error(TAG, "create UI error" + e.toString());
        }
        if (mReceiver == null) {
            mReceiver = new MediaReceiver(mTabsAdapter);
        }
        registerReceiver(mReceiver, createMediaFilter(), Context.RECEIVER_EXPORTED);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mLocalReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Turns pager scrolling off while search is active and back on when it ends, both through
     * setEnableScroll.
     */
    @Override
    public void setSearchMode(boolean searchMode) {
        if (searchMode) {
            setEnableScroll(false);
        } else {
            setEnableScroll(true);
        }
    }

    /**
     * Sets the helper's layout values and publishes the tab count through setCurrentPosition: 4 on
     * a foldable layout, 3 otherwise.
     */
    public void initTabCount() {
        mTabHelper.setLayoutSizes(0, 2);
        mTabHelper.setSpacing(1);
        this.mTabCount = LayoutUtils.isFoldableLayout() ? 4 : 3;
        HiDiskCommonUtil.setCurrentPosition(mTabCount);
    }

    /**
     * Ends tab deferral; it does nothing before initUi creates the adapter.
     */
    public void flushPendingTabs() {
        if (mTabsAdapter != null) {
            mTabsAdapter.flushPending();
        }
    }

    /**
     * The notch flag is set only when the blur effect is shown and the screen has a notch.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void applyNotchFlag() {
        if (HwBlurEngine.getInstance().isShowHwBlur() && NotchUtils.hasNotchInScreen(this)) {
            setNotchFlag();
        }
    }

    /**
     * Results reach the static listener after the superclass has handled them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fgResultListener != null) {
            fgResultListener.getResult(requestCode, resultCode, data);
        }
    }

    public interface OnFgResultListener {
        void getResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows only the launch layout; the main UI comes later from initAndRegister. The font scale
     * stored here is the baseline onResume compares against.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.launch_layout);
        ConfigConstants.setFontScale(getApplicationContext().getResources().getConfiguration().fontScale);
        ActivityHelper.addActivity(this);
    }

    /**
     * A null pager means the main UI was not built. In that case the receivers are unregistered
     * only if initAndRegister created them. When this activity is the task root, it also flushes
     * FileListManager, stops scanning and releases the shared thread pools.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPager == null) {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                unregisterReceiver(mLocalReceiver);
            }
            return;
        }
        if (isTaskRoot()) {
            FileListManager.flushAll();
            CommonFileHelper.releaseScanThreadPool();
            CommonFileHelper.releaseThumbnailThreadPools();
            ScanImpl.setIsScanning(false);
            CommonFileHelper.releaseBulkThreadPool();
            CommonFileHelper.releaseSerialThreadPool();
            CommonFileHelper.releaseImmediateThreadPool();
            CommonFileHelper.releaseSecondaryThreadPool();
        }
        unregisterReceiver(mReceiver);
        unregisterReceiver(mLocalReceiver);
        // Drops the fragment references so the map does not keep them after destruction.
        fragmentMap.clear();
    }

    /**
     * A font scale change larger than 1e-7 requests a rebuild, which runs when FileListManager
     * reports state 0; refreshViewPager then clears the request. After that, in split mode with a
     * tab already chosen, the bottom bar is set up again, on tab 3 when
     * LayoutUtils.splitModeEnabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        float fontScale = getApplicationContext().getResources().getConfiguration().fontScale;
        // applyNotchFlag runs only when AppManager's checkAgreementState returns true.
        if (AppManager.getInstance().checkAgreementState()) {
            applyNotchFlag();
        }

        if (!(Math.abs(ConfigConstants.getFontScale() - fontScale) < 1e-07)) {
            ConfigConstants.setFontScale(fontScale);
            ConfigConstants.setNeedRefreshViewPager(true);
        }

        if (FileListManager.getInstance().getState() == 0) {
            if (ConfigConstants.needRefreshViewPager) {
                refreshViewPager();
            }
        }

        if (mTabHelper.getListSpan() != -1 && HiDiskCommonUtil.isSplitModeEnabled()) {
            int currTab = mTabHelper.getListSpan();
            FileLog.info(TAG, "initBottomTab currTab:" + currTab);
            currTab = LayoutUtils.splitModeEnabled ? 3 : currTab;
            HiDiskCommonUtil.setupBottomNav(this, currTab);
        }
    }

    /**
     * A null context falls back to AppManager's context. isMainThread only says the bottom bar and
     * its observer exist. After the next layout pass, the bar's measured height goes to
     * setViewMode in landscape or to setUserId in portrait. Other orientations register nothing.
     */
    public final void updateBottomNavHeight(Context context) {
        Context curContext = context;
        if (curContext == null) {
            curContext = AppManager.getInstance().getContext();
        }

        boolean isMainThread = mBottomNav != null &&
                mBottomNav.getViewTreeObserver() != null;

        if (curContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isMainThread) {
                mBottomNav.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes it run once; left attached, it would
                        // fire on every layout pass.
                        mBottomNav.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        HiDiskCommonUtil.setViewMode(mBottomNav.getMeasuredHeight());
                    }
                });
            }
        } else if (curContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isMainThread) {
                mBottomNav.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mBottomNav.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        HiDiskCommonUtil.setUserId(mBottomNav.getMeasuredHeight());
                    }
                });
            }
        }
    }
}
