/*
 * Shows the file list for one category taken from the launch intent. The application category gets
 * a view pager with sub tabs: an install tab at index 0, a package tab at index 1 and an optional
 * third fragment at index 2. Every other category gets a single fragment. The layout is built only
 * once the agreement check passes; otherwise handleAgreementResult later builds it or closes the
 * page. One receiver takes system media broadcasts and local refresh, preload and update
 * broadcasts and passes each to a static handler that acts on a tab fragment. currentPosition
 * decides which tab fragment gets back keys and global-collect queries.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.adapter.drm.SubTabFragmentAdapter;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.huawei.secure.android.common.intent.SafeIntent;

import broadcast.LocalBroadcastHelper;
import app.cloudfile.FileListManager;
import app.common3.AppInfo2;
import filecache.FolderInfo;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.file2.CategoryPreloadManager;
import app.report.ReportParamCache;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.file4.ScanState;
import storage.PendingState;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ReportUtil;
import app.view.ActivityHelper;
import app.view.ViewUtil;

public class CategoryFileListActivity extends HiDiskSecBaseActivity
    implements SubTabFragmentAdapter.ScrollListener, FileManagerExplicitBehaviorFragment.AgreementExplicit,
    ImgPathClickListener.CancelMultiListener {
    /**
     * Intent extra key for the FolderInfo bucket, read in onCreate and also copied into the tab
     * argument bundle.
     */
    protected static final String BUCKET_ITEM = "bucketItem";

    /**
     * Intent extra key for the CategoryEnum, read in onCreate and also copied into the tab
     * argument bundle.
     */
    protected static final String CATEGORY = "category";

    /**
     * Bundle key under which recommendAppsShow is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    protected static final String KEY_RECOMMEND_APP_SHOW = "recommendAppsShow";

    private static final String TAG = "CategoryFileListActivity";

    /**
     * Stays null when the extra is absent or fails to deserialize in onCreate.
     */
    public FolderInfo bucketItem;

    /**
     * Chooses between the tabbed layout (Appplication) and the single-fragment layout in
     * initApkLayout.
     */
    public CategoryEnum category;

    /**
     * 0 is the install tab, 1 the package tab, 2 the third tab; getCurrentFragment returns null
     * for any other value.
     */
    public int currentPosition;

    /**
     * Argument bundle for the pager tabs, built only in initApkLayout, so it is null in the
     * single-fragment layout.
     */
    public Bundle extras;

    public SubTabFragmentAdapter fragmentAdapter;

    public HwSubTab hwSubTab;

    /**
     * First-tab fragment, or the only fragment outside the application category; in picker mode it
     * is the same object as the package-tab fragment.
     */
    public CategoryFileListFragment instance;

    public CloudSafeIntent intent;

    public LinearLayout mainSearchViewContainer;

    /**
     * Package-tab fragment, created in addPackageSubTab; null until the tabbed layout is built.
     */
    public CategoryFileListFragment mkcategoryFileListFragment;

    /**
     * Created lazily in onCreate and registered with both the system and the local broadcaster, so
     * onDestroy must unregister it from both.
     */
    public BroadcastReceiver receiver;

    public SearchView searchView;

    public HwSubTabWidget subTabWidget = null;

    public CategoryFileListFragment thirdInstance;

    public FileViewPager vp;

    /**
     * Kept so handleAgreementResult can build the layout later with the same restored state that
     * onCreate received.
     */
    public Bundle savedInstanceState;

    public boolean recommendAppsShow = false;

    /**
     * Static accessors let the inner receiver reach the tab fragments; both return null until the
     * layout has been built.
     */
    public static CategoryFileListFragment getInstance(CategoryFileListActivity categoryFileListActivity) {
        return categoryFileListActivity.instance;
    }

    public static CategoryFileListFragment getMk(CategoryFileListActivity categoryFileListActivity) {
        return categoryFileListActivity.mkcategoryFileListFragment;
    }

    /**
     * Each call clears existing sub tabs before adding new ones, so it can run again after the
     * agreement is confirmed. Offscreen limit 3 keeps all three possible pages alive while
     * swiping.
     */
    public final void initApkLayout(Bundle savedState, CloudSafeIntent launchIntent) {
        if (this.category == CategoryEnum.Appplication) {
            this.subTabWidget = (HwSubTabWidget) ViewUtil.findActivityView(this, ResourceIds.subTab_layout);
            this.subTabWidget.removeAllSubTabs();
            this.vp = (FileViewPager) ViewUtil.findActivityView(this, ResourceIds.apk_content);
            this.fragmentAdapter = new SubTabFragmentAdapter(this, this.vp, this.subTabWidget);
            this.fragmentAdapter.setSuppressHide(true);
            this.vp.setAdapter(this.fragmentAdapter);
            // 0 is View.VISIBLE.
            this.subTabWidget.setVisibility(0);
            this.vp.setVisibility(0);
            this.vp.setOffscreenPageLimit(3);
            this.extras = new Bundle();
            this.extras.putSerializable(CATEGORY, this.category);
            this.extras.putSerializable(BUCKET_ITEM, this.bucketItem);
            // Created before the picker check; in the picker branch it is replaced and never added
            // to the pager.
            this.instance = CategoryFileListFragment.newInstance(this.category, this.bucketItem);
            this.instance.setTabIndex(0);
            this.hwSubTab = this.subTabWidget.newSubTab(getString(StringResources.apk_install));
            String from = launchIntent.getStringExtra("key_from");
            // Pickers only show the package tab, without the install tab
            if (HiDiskCommonUtil.isFromFilePicker(from) || HiDiskCommonUtil.isFromFileSecPicker(from)) {
                // 8 is View.GONE; the pager still shows the package tab, which is then the only
                // tab added.
                this.subTabWidget.setVisibility(8);
                addPackageSubTab();
                // Points the first-tab reference at the package fragment, so the receiver
                // handlers, cancelMulti and split-mode key events act on the one visible fragment.
                this.instance = this.mkcategoryFileListFragment;
            } else {
                // Added before the package tab so it takes pager index 0, matching setTabIndex(0);
                // addPackageSubTab then takes index 1.
                this.fragmentAdapter.addTab(this.hwSubTab, this.instance, this.extras, true);
                addPackageSubTab();
            }
            this.fragmentAdapter.setScrollListener(this);
            return;
        }
        initFragment(savedState);
    }

    /**
     * addDataScheme("file") is required because media broadcasts carry a file URI; an intent with
     * data does not match a filter that declares no scheme.
     */
    public final IntentFilter createMediaFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        intentFilter.addDataScheme("file");
        return intentFilter;
    }

    /**
     * Returns false for a null fragment, so callers fall back to default back handling.
     */
    public final boolean dispatchBackKey(FileListFragment fileListFragment) {
        return fileListFragment != null && fileListFragment.keybackPressed(0);
    }

    /**
     * The position checks are exclusive, so at most one fragment sees the key. When none consumes
     * it, the default back runs; the method reports true either way.
     */
    private boolean onKeyDownForBack() {
        FileLog.info(TAG, "onKeyDownForBack...");
        boolean handled = false;
        if (this.instance != null && this.currentPosition == 0) {
            handled = dispatchBackKey(this.instance);
        }
        if (this.mkcategoryFileListFragment != null && this.currentPosition == 1) {
            handled = dispatchBackKey(this.mkcategoryFileListFragment);
        }
        if (this.thirdInstance != null && this.currentPosition == 2) {
            handled = dispatchBackKey(this.thirdInstance);
        }
        FileLog.info(TAG, "onKeyDownForBack keyPressedResult:" + handled);
        if (handled) {
            return true;
        }
        super.onBackPressed();
        return true;
    }

    /**
     * Returns early if the fragment is missing or the activity is finishing or destroyed.
     * Otherwise it marks the broadcast's data string as read and requeries uninstalled apps for
     * the AppUninstallApk category. The fragment refreshes only when the skip-scan flag is set or
     * the action is the local refresh. Example: a system scanner-finished broadcast with the flag
     * false, as set in onCreate, refreshes nothing.
     */
    public static void handleMediaScanFinished(Intent intent, CategoryFileBaseFragment categoryFileBaseFragment, Activity activity) {
        if (categoryFileBaseFragment == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "procMediaScannerFinished: Fragment or Activity is invalid. Abort.");
            return;
        }
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
        String action = cloudSafeIntent.getAction();
        ScanState.markRead(cloudSafeIntent.getDataString());
        if (categoryFileBaseFragment.category != null && categoryFileBaseFragment.category == CategoryEnum.AppUninstallApk) {
            CategoryPreloadManager.getInstance().queryUninstallApp(activity);
        }
        if (ScanState.isSkipScan() || "com.hihonor.honorcloud.refresh".equals(action)) {
            categoryFileBaseFragment.doAfterScannerFinished();
        }
    }

    /**
     * Expects the intent to carry a data URI, since its path is read directly. Scan state is reset
     * even when no fragment exists.
     */
    public static void handleMediaUnmounted(Intent intent, CategoryFileBaseFragment categoryFileBaseFragment) {
        String path = new CloudSafeIntent(intent).getData().getPath();
        ScanState.reset();
        if (categoryFileBaseFragment != null) {
            categoryFileBaseFragment.doAfterCardUnmount(path);
        }
    }

    public static void handleMediaMounted(Intent intent, CategoryFileBaseFragment categoryFileBaseFragment) {
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
        String dataString = cloudSafeIntent.getDataString();
        if (categoryFileBaseFragment != null && dataString != null && dataString.equals("file://")) {
            categoryFileBaseFragment.doAfterScannerFinished();
        }
        if (categoryFileBaseFragment != null) {
            categoryFileBaseFragment.doAfterCardMount(cloudSafeIntent.getData().getPath());
        }
        StoragePathManager.getInstance().refreshMountedPaths();
    }

    /**
     * Preload index 0 pairs only with ImageBuckets and index 2 only with VideoBuckets; any other
     * pairing returns. Example: index 2 while the fragment shows ImageBuckets fails the first test
     * and takes the return branch. The fragment argument must be non-null because it is read
     * before any check.
     */
    public static void handlePreloadFinished(Intent intent, CategoryFileBaseFragment categoryFileBaseFragment) {
        FileLog.info(TAG, "procPreloadFinished in");
        int index = new CloudSafeIntent(intent).getIntExtra("index", 0);
        Message message = null;
        if (index == 0 && CategoryEnum.ImageBuckets == categoryFileBaseFragment.getCurrentCategoryItem()) {
            FileLog.info(TAG, "procPreloadFinished ()   ImageBuckets");
            message = CategoryPreloadManager.getInstance().getMessage(CategoryEnum.ImageBuckets.name());
        } else if (index != 2 || CategoryEnum.VideoBuckets != categoryFileBaseFragment.getCurrentCategoryItem()) {
            return;
        } else {
            FileLog.info(TAG, "procPreloadFinished ()   VideoBuckets");
            message = CategoryPreloadManager.getInstance().getMessage(CategoryEnum.VideoBuckets.name());
        }
        if (message == null) {
            return;
        }
        // Empties the adapter first so the preload result fills a clean list instead of adding to
        // old rows.
        if (categoryFileBaseFragment.getmAdapter() != null) {
            categoryFileBaseFragment.getmAdapter().clearFileList();
        }
        categoryFileBaseFragment.handlePreloadResult(message, index);
        categoryFileBaseFragment.updateUiAfterQuery();
    }

    /**
     * Chooses by the fragment's category field rather than its current category item; for any
     * category other than image or video buckets there is no message and nothing happens.
     */
    public static void handleDataUpdate(CategoryFileBaseFragment categoryFileBaseFragment) {
        Message message = null;
        if (categoryFileBaseFragment.category == CategoryEnum.ImageBuckets) {
            message = CategoryPreloadManager.getInstance().getMessage(CategoryEnum.ImageBuckets.name());
        } else if (categoryFileBaseFragment.category == CategoryEnum.VideoBuckets) {
            message = CategoryPreloadManager.getInstance().getMessage(CategoryEnum.VideoBuckets.name());
        }
        if (message != null) {
            categoryFileBaseFragment.handleUpdateResult(message);
            categoryFileBaseFragment.refreshAfterUpdate();
        }
    }

    /**
     * Runs the tab-aware back routing before the base handling.
     */
    @Override
    public void dealBackInvoked() {
        FileLog.info(TAG, "dealBackInvoked...");
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    /**
     * Overridden as a no-op by the secure subclass.
     */
    public void applyContainerPadding() {
        adjustPadding(findViewById(ResourceIds.category_list_container));
    }

    /**
     * Only the first tab leaves multi-select; it then updates its forward state.
     */
    @Override
    public void cancelMulti() {
        CategoryFileListFragment firstTab = this.instance;
        if (firstTab != null) {
            firstTab.cancelMultiMode();
            this.instance.procForwardState();
        }
    }

    public void setViewPagerScrollEnabled(boolean enabled) {
        FileViewPager fileViewPager = this.vp;
        if (fileViewPager != null) {
            fileViewPager.setEnableScroll(enabled);
        }
    }

    /**
     * For Appplication it returns the current tab's bundle. A reported "support" of true survives
     * only off the first tab or in picker mode; otherwise it is forced false. Example: position 0
     * with separate fragments gives support=false. For other categories it returns the first tab's
     * bundle unless it shows image or video buckets. Every other path returns a bundle with
     * support=false.
     */
    public Bundle getCurrentContent() {
        CategoryEnum currentCategory = this.category;
        CategoryEnum appCategory = CategoryEnum.Appplication;
        boolean supportOnFirstTab = false;
        if (currentCategory == appCategory) {
            if (getCurrentFragment() != null) {
                Bundle content = getCurrentFragment().getBundle4GlobalCollect();
                if (content.getBoolean("support")) {
                    content.putBoolean("support", (this.currentPosition != 0 || this.instance == this.mkcategoryFileListFragment) ? true : supportOnFirstTab);
                }
                return content;
            }
            FileLog.error(TAG, "getCurrentAppFragment return null");
        } else {
            CategoryFileListFragment firstTab = this.instance;
            if (firstTab != null) {
                CategoryEnum fragmentCategory = firstTab.category;
                if (fragmentCategory != CategoryEnum.ImageBuckets && fragmentCategory != CategoryEnum.VideoBuckets) {
                    return firstTab.getBundle4GlobalCollect();
                }
            }
        }
        Bundle unsupported = new Bundle();
        unsupported.putBoolean("support", false);
        return unsupported;
    }

    /**
     * Returns null for an unknown position or for a tab whose fragment was never created.
     */
    public CategoryFileListFragment getCurrentFragment() {
        int position = this.currentPosition;
        if (position == 0) {
            return this.instance;
        }
        if (position == 1) {
            return this.mkcategoryFileListFragment;
        }
        if (position != 2) {
            return null;
        }
        return this.thirdInstance;
    }

    /**
     * Applies to every existing tab, not only the visible one.
     */
    @Override
    public void hideScroll() {
        CategoryFileBaseFragment firstTab = this.instance;
        if (firstTab != null) {
            firstTab.hideScrollBar();
        }
        CategoryFileBaseFragment packageTab = this.mkcategoryFileListFragment;
        if (packageTab != null) {
            packageTab.hideScrollBar();
        }
        CategoryFileBaseFragment thirdTab = this.thirdInstance;
        if (thirdTab != null) {
            thirdTab.hideScrollBar();
        }
    }

    public HwSubTabWidget getSubTabWidget() {
        return this.subTabWidget;
    }

    /**
     * Requires the tabbed layout; subTabWidget is null in the single-fragment layout.
     */
    public void hideSubTabWidget() {
        this.subTabWidget.setVisibility(8);
    }

    /**
     * Hook, empty here; onCreate calls it after setLayout, so overrides can look up views from the
     * layout.
     */
    public void initViews() {
    }

    public void setLayout() {
        setContentView(LayoutIds.activity_category_list);
    }

    /**
     * Does nothing when isNewApi is true. Otherwise the current tab gets the key first; if it does
     * not consume it, super closes the page. With no fragment at the current position the press is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        if (AppInfo2.isNewApi()) {
            return;
        }
        CategoryFileListFragment firstTab = this.instance;
        if (firstTab != null && this.currentPosition == 0 && !firstTab.keybackPressed(0)) {
            super.onBackPressed();
        }
        CategoryFileListFragment packageTab = this.mkcategoryFileListFragment;
        if (packageTab != null && this.currentPosition == 1 && !packageTab.keybackPressed(0)) {
            super.onBackPressed();
        }
        CategoryFileListFragment thirdTab = this.thirdInstance;
        if (thirdTab != null && this.currentPosition == 2 && !thirdTab.keybackPressed(0)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        HiDiskCommonUtil.showFileManagerFragment(this, TAG);
        applyContainerPadding();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setLayout must run before padding and view lookups, which need the inflated layout.
        super.onCreate(bundle);
        setLayout();
        applyContainerPadding();
        initViews();
        HiDiskCommonUtil.showExplicitFragment(this, ResourceIds.content, TAG, null, getActionBar());
        ActivityHelper.init(this);
        this.intent = new CloudSafeIntent(getIntent());
        this.savedInstanceState = bundle;
        // Picker launches are tracked in the page stack; onDestroy removes them. Strong-box picks
        // also watch the screen.
        if (HiDiskCommonUtil.isFromFilePicker(this.intent.getStringExtra("key_from"))) {
            PageStackManager.getInstance().addActivity(this);
            this.mPickFrom = this.intent.getStringExtra("key_pick_from");
            if ("strong_box".equals(this.mPickFrom)) {
                initScreenObserver(this);
            }
        }
        if (bundle != null) {
            this.recommendAppsShow = bundle.getBoolean(KEY_RECOMMEND_APP_SHOW);
        }
        // If the cast or deserialization fails, category and bucketItem stay null, and
        // initApkLayout then builds a single fragment with a null category.
        try {
            this.category = (CategoryEnum) this.intent.getSerializableExtra(CATEGORY);
            this.bucketItem = (FolderInfo) this.intent.getSerializableExtra(BUCKET_ITEM);
        } catch (Exception unused) {
            FileLog.error(TAG, "init serializable data error");
        }
        this.mainSearchViewContainer = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.main_search_view);
        this.searchView = (SearchView) ViewUtil.findActivityView(this, ResourceIds.searchview);
        // If the agreement is not yet accepted, building the layout waits for
        // handleAgreementResult.
        if (AppManager.getInstance().checkAgreementState()) {
            initApkLayout(bundle, this.intent);
        }
        // Except when opened from the secure picker, resets the file list manager's current state
        // to 0.
        if (!HiDiskCommonUtil.isFromFileSecPicker(this.mFrom)) {
            FileListManager.getInstance().updateCurrState(0);
        }
        FileLog.info(TAG, "onCreate() RefreshMediaScanUtil.setNeedProcScanBroadcast(false) ");
        // Cleared here, so system scanner-finished broadcasts do not refresh the fragment unless
        // the flag is set again.
        ScanState.setSkipScan(false);
        if (this.receiver == null) {
            this.receiver = new MediaStateReceiver();
        }
        // RECEIVER_EXPORTED lets broadcasts sent by the system process reach a receiver registered
        // at runtime.
        registerReceiver(this.receiver, createMediaFilter(), Context.RECEIVER_EXPORTED);
        LocalBroadcastHelper.getInstance(this).registerReceiver(this.receiver, new IntentFilter("com.hihonor.honorcloud.refresh"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(this.receiver, new IntentFilter("com.hihonor.honorcloud.preload"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(this.receiver, new IntentFilter("com.hihonor.honorcloud.update"));
        if (ReportParamCache.getInstance().getParam(11).getBoolParam("is_from_widget")) {
            ReportUtil.reportEnterFileManager(11, HiDiskCommonUtil.getActivityReferrer(this));
        }
        HiDiskCommonUtil.checkAppDownloadListener(this);
        // Subclass hook, run after layout, receivers and reporting are all in place.
        onAfterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null) {
            // Unregisters from both the system and the local broadcaster, matching the
            // registrations in onCreate.
            unregisterReceiver(broadcastReceiver);
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(this.receiver);
        }
        PageStackManager.getInstance().removeActivity(this);
    }

    /**
     * Intercepted keys are consumed first. Back goes to the current tab, as in onKeyDownForBack.
     * In split mode every key not yet handled, including an unconsumed back, goes to the first tab
     * and its result is returned without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FileLog.info(TAG, "onKeyDown isNewApi:" + AppInfo2.isNewApi());
        if (AppInfo2.shouldInterceptKey(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handled = false;
            if (this.instance != null && this.currentPosition == 0) {
                handled = dispatchBackKey(this.instance);
            }
            if (this.mkcategoryFileListFragment != null && this.currentPosition == 1) {
                handled = dispatchBackKey(this.mkcategoryFileListFragment);
            }
            if (this.thirdInstance != null && this.currentPosition == 2) {
                handled = dispatchBackKey(this.thirdInstance);
            }
            if (handled) {
                return true;
            }
        }
        if (LayoutUtils.splitModeEnabled) {
            FileBrowserFragment firstTab = this.instance;
            if (firstTab != null) {
                return firstTab.onKeyEventDown(keyCode, keyEvent);
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // In split mode key-up also goes only to the first tab.
        if (LayoutUtils.splitModeEnabled) {
            FileBrowserFragment firstTab = this.instance;
            if (firstTab != null) {
                return firstTab.onKeyUp(keyCode, keyEvent);
            }
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean(KEY_RECOMMEND_APP_SHOW, this.recommendAppsShow);
        super.onSaveInstanceState(bundle);
    }

    public void onAfterCreate() {
    }

    /**
     * Scrolls every existing tab, not only the visible one.
     */
    @Override
    public void scrollToTop() {
        super.scrollToTop();
        CategoryFileListFragment firstTab = this.instance;
        if (firstTab != null) {
            firstTab.onScrollToTop();
        }
        CategoryFileListFragment packageTab = this.mkcategoryFileListFragment;
        if (packageTab != null) {
            packageTab.onScrollToTop();
        }
        CategoryFileListFragment thirdTab = this.thirdInstance;
        if (thirdTab != null) {
            thirdTab.onScrollToTop();
        }
    }

    /**
     * Called by the agreement fragment with the user's choice.
     */
    @Override
    public void sendMessageValue(int result) {
        handleAgreementResult(result);
    }

    @Override
    public void setStrongBoxScreenExpried(boolean expired) {
        super.setStrongBoxScreenExpried(expired);
        // Mirrors the strong-box screen-expired state into PendingState.
        PendingState.getInstance().setEnabled(expired);
    }

    @Override
    public void showScroll() {
        CategoryFileBaseFragment firstTab = this.instance;
        if (firstTab != null) {
            firstTab.showScrollBar();
        }
        CategoryFileBaseFragment packageTab = this.mkcategoryFileListFragment;
        if (packageTab != null) {
            packageTab.showScrollBar();
        }
        CategoryFileBaseFragment thirdTab = this.thirdInstance;
        if (thirdTab != null) {
            thirdTab.showScrollBar();
        }
    }

    @Override
    public void updateCurrentPosition(int position) {
        // Stored before getCurrentFragment so the newly selected tab receives onPageSelected. The
        // report sends 1 for the first tab and 2 for any other.
        this.currentPosition = position;
        if (getCurrentFragment() != null) {
            getCurrentFragment().onPageSelected();
        }
        ReportUtil.reportTypeOnly(position == 0 ? 1 : 2);
    }

    private void handleAgreementResult(int result) {
        // 25 means the user confirmed the agreement; anything else closes the page
        if (result == 25) {
            // Builds the layout with the state kept from onCreate, then records the agreement,
            // broadcasts confirmation locally and shows the action bar if there is one.
            initApkLayout(this.savedInstanceState, this.intent);
            FileLog.info(TAG, "agreement confirmed");
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
            Intent confirmedIntent = new Intent();
            confirmedIntent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(confirmedIntent);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.show();
                return;
            }
            return;
        }
        finish();
    }

    public void showSubTabWidget() {
        this.subTabWidget.setVisibility(0);
    }

    /**
     * Needs the widget and adapter from initApkLayout and reuses its extras; each call creates a
     * new package fragment at tab index 1.
     */
    public final void addPackageSubTab() {
        if (this.subTabWidget == null || this.fragmentAdapter == null) {
            FileLog.error(TAG, "addPackageSubTab error, view is null");
            return;
        }
        HwSubTab newSubTab = this.subTabWidget.newSubTab(getString(StringResources.app_package_category));
        this.mkcategoryFileListFragment = CategoryFileListFragment.newInstance(this.category, this.bucketItem);
        this.mkcategoryFileListFragment.setTabIndex(1);
        this.fragmentAdapter.addTab(newSubTab, this.mkcategoryFileListFragment, this.extras, false);
    }

    /**
     * After recreation it reuses the fragment already in content_layout so a second copy is not
     * stacked; otherwise it creates one. The replace is committed in both cases.
     */
    public final void initFragment(Bundle bundle) {
        if (bundle != null) {
            FileLog.info(TAG, "savedInstanceState != null");
            this.instance = (CategoryFileListFragment) getFragmentManager().findFragmentById(ResourceIds.content_layout);
        }
        if (this.instance == null) {
            this.instance = CategoryFileListFragment.newInstance(this.category, this.bucketItem);
        }
        getFragmentManager().beginTransaction().replace(ResourceIds.content_layout, this.instance).commit();
    }

    /**
     * Dispatches on the action; a null action is ignored. Scanner-finished and refresh go to the
     * package fragment when it exists, and all other actions go to the first tab.
     */
    public class MediaStateReceiver extends BroadcastReceiver {
        public MediaStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            String action = cloudSafeIntent.getAction();
            if (action != null) {
                if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
                    HiDiskCommonUtil.onMediaMounted(context);
                    CategoryFileListActivity.handleMediaMounted(cloudSafeIntent, CategoryFileListActivity.getInstance(CategoryFileListActivity.this));
                } else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
                    CategoryFileListActivity.handleMediaUnmounted(cloudSafeIntent, CategoryFileListActivity.getInstance(CategoryFileListActivity.this));
                } else if ("android.intent.action.MEDIA_SCANNER_FINISHED".equals(action) || "com.hihonor.honorcloud.refresh".equals(action)) {
                    CategoryFileListActivity categoryFileListActivity = CategoryFileListActivity.this;
                    // In picker mode both references point at the same fragment, so the choice
                    // makes no difference there.
                    CategoryFileListActivity.handleMediaScanFinished(cloudSafeIntent, CategoryFileListActivity.getMk(categoryFileListActivity) != null ? CategoryFileListActivity.getMk(CategoryFileListActivity.this) : CategoryFileListActivity.getInstance(CategoryFileListActivity.this), CategoryFileListActivity.this);
                } else if ("com.hihonor.honorcloud.preload".equals(action)) {
                    CategoryFileListActivity.handlePreloadFinished(cloudSafeIntent, CategoryFileListActivity.getInstance(CategoryFileListActivity.this));
                } else if ("com.hihonor.honorcloud.update".equals(action)) {
                    CategoryFileListActivity.handleDataUpdate(CategoryFileListActivity.getInstance(CategoryFileListActivity.this));
                } else if ("android.intent.action.MEDIA_EJECT".equals(action)) {
                    // Eject is handled inline: it needs both a data URI and a first-tab fragment.
                    CloudSafeIntent ejectIntent = new CloudSafeIntent(intent);
                    if (ejectIntent.getData() != null && CategoryFileListActivity.getInstance(CategoryFileListActivity.this) != null) {
                        CategoryFileListActivity.getInstance(CategoryFileListActivity.this).doAfterCardUnmount(ejectIntent.getData().getPath());
                    }
                }
            }
        }
    }
}
