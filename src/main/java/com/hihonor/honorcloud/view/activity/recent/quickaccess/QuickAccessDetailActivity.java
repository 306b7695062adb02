/*
 * Shows the files that one source app contributed, split into tabs by file type, with each tab a
 * QuickAccessDetailFragment inside a FileViewPager that is kept in step with an HwSubTabWidget.
 * onCreate takes the SourceBean from saved state or from the intent extras, builds the views, tabs
 * and fragments, and then asks QuickAccessDetailPresenter for the source's file map. The presenter
 * answers through onGetSourceDataMap, which posts the map to SourceHandler; handleSourceFiles then
 * hands each fragment its list on the handler's looper. The fields sourceBean, fileCache,
 * fromSource, pkgName and uploadCancelled are read together by the upload confirmation bar, the
 * options menu and a floating shield tip window that a delayed check may add over the action bar.
 * initView must run before initData, because initData fills the views and the pager that initView
 * looks up.
 */
package com.hihonor.honorcloud.view.activity.recent.quickaccess;

import app.file.FileInfoHelper;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.util.SecStatus;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.TipView;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.file2.FileScanner;
import app.view.ViewUtil;
import app.menu.PathPaneView;
import app.ui2.LayoutUtils;
import app.scan.ScanSourceFileTask;
import app.scan.ScanTaskRegistry;
import app.scan.SourceBeanTask;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ReportUtil;
import app.cloudfile.FileListManager;
import app.cache2.RecentFileUtil;
import app.filecache.FileCache;
import app.report.ReportParamCache;
import app.config.AppState;
import app.ui.menu.MenuHelper;
import app.log3.FileLog;
import app.common3.AppInfo2;
import distributed.DistributedUtil;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import storage.PendingState;
import quickaccess.presenter.QuickAccessDetailPresenter;
import cloud.garvira.StringDecryptor;
import broadcast.LocalBroadcastHelper;
import app.file.FileInfoHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickAccessDetailActivity extends HiDiskSecBaseActivity
        implements HwSubTabListener, IMenuActionMode, QuickAccessDetailFragment.NotificationActivityInterface,
        QuickAccessDetailContract.View {
    private static final String TAG = "QuickAccessDetailActivity";

    /**
     * Value of msg.arg1 that handleSourceBean acts on when the payload is a SourceBean;
     * onGetSourceDataMap in this class posts arg1 9, so messages from that path never match it.
     */
    private static final int IS_SUPPORT_UPLOAD = 23;

    /**
     * Message code for a per-type file map posted by onGetSourceDataMap and consumed by
     * SourceHandler.handleSourceFiles.
     */
    private static final int UPDATE_SOURCE_DATA = 34;

    /**
     * Extra key, in the result of request code 21, that holds a SourceBean carrying the new upload
     * settings.
     */
    private static final String KEY_NAME_UPLOAD = "upload_setting";

    /**
     * Intent extra key for the SourceBean; onCreate reads it only when saved state did not already
     * supply a bean.
     */
    private static final String KEY_NAME_SOURCE = "common_source_detail_data";

    /**
     * Intent extra naming the caller; initData stores it in fromSource, and the HiDiskCommonUtil
     * picker checks then compare against it throughout the class.
     */
    private static final String KEY_FROM = "key_from";

    private static final String PICK_FROM_KEY = "key_pick_from";

    /**
     * When the pick-from extra equals this value, initData starts the screen observer through
     * initScreenObserver.
     */
    private static final String STRONG_BOX_PICK_FROM = "strong_box";

    /**
     * Message code for relaying out the shield tip; onConfigurationChanged queues it with a 300 ms
     * delay.
     */
    private static final int UPDATE_SHIELD_TIPS_LAYOUT = 4114;

    /**
     * Message code for checkUploadConfirm; refreshUploadState queues it 500 ms after file data
     * arrives.
     */
    private static final int CHECK_UPLOAD_CONFIRM = 1111;

    /**
     * Only the array's length, six, is read here: initView uses it as the pager's offscreen limit,
     * and initData later replaces that limit with the real tab count.
     */
    public byte[] tabTypes = new byte[]{10, 0, 2, 1, 3, 9};

    /**
     * The source being shown. It is saved under sourceBeanKey and restored before the intent is
     * read, so a restored bean takes priority over the intent extra.
     */
    public SourceBean sourceBean = null;

    public String sourceBeanKey = "onSave";

    /**
     * Package name of sourceBean, set in onCreate. It is the key for the cancel count and the
     * tip-clicked flag in RecentFileUtil, and file maps for any other package are dropped.
     */
    public String pkgName;

    /**
     * Created in onCreate; querySourceFiles and onGetSourceDataMap do nothing while it is null.
     */
    public SourceHandler handler;

    /**
     * Dismissed in onDestroy when it has been set.
     */
    public HnDialogInterface dialog = null;

    /**
     * When set, onDestroy unregisters it both from the context and from LocalBroadcastHelper.
     */
    public BroadcastReceiver scanReceiver;

    /**
     * Set when the user closes the upload bar. It stops getMultiModeState and
     * shouldShowUploadConfirm from showing the bar again until an activity result with upload
     * confirmed clears it.
     */
    public boolean uploadCancelled = false;

    /**
     * Cleared after onActivityResult applies the user's new upload settings, so the next fetched
     * SourceBean does not overwrite them; handleSourceBean skips that one bean and then sets the
     * flag back to true.
     */
    public boolean acceptSourceUpdate = true;

    /**
     * Becomes true once any file map has arrived; it gates menu refreshes and the delayed upload
     * check.
     */
    public boolean hasFileData = false;

    /**
     * The tip-clicked flag as last read in checkUploadConfirm; while it is false, the shield tip
     * is shown.
     */
    public boolean uploadEnabled = false;

    /**
     * Shared scan task taken from ScanTaskRegistry under the task class name; onDestroy cancels
     * its current run and drops the reference.
     */
    public FileScanner scanTask;

    /**
     * Obtained from the registry in the same way as scanTask, here for SourceBeanTask.
     */
    public FileScanner secondaryTask;

    /**
     * Presenter that fetches the source's file map and reports back through onGetSourceDataMap.
     * initScanner creates it, and onDestroy unbinds, detaches and nulls it.
     */
    public QuickAccessDetailPresenter sourceScanner;

    /**
     * Type byte of each tab, parallel by index to tabTitles and fragments. The same byte is the
     * key into the file map and part of each fragment's save tag.
     */
    public ArrayList<Byte> tabTypeList = new ArrayList<>();

    public ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Built once, either in initData or in handleSourceFiles, whichever runs first; both versions
     * read the live fragments list.
     */
    public FragmentPagerAdapter pagerAdapter;

    /**
     * One fragment per tab, in the order of tabTypeList. It stays null when initData returns
     * early, which is why several readers check it before use.
     */
    public ArrayList<QuickAccessDetailFragment> fragments;

    public boolean initialized = false;

    public FileViewPager viewPager;

    public HwSubTabWidget subTabWidget;

    /**
     * Drawn over the tab row while setSubTabEnabled(false) blocks tab switching.
     */
    public View subTabMask;

    public RelativeLayout subTabContainer;

    /**
     * The three state views: empty plus loading is the start state, and empty plus no-data means
     * the source has no files. The search box opens search only in the no-data state.
     */
    public View emptyView;

    public View noDataView;

    public View loadingView;

    /**
     * Null when initData returned early; the picker checks then receive null.
     */
    public String fromSource;

    /**
     * Path pane that only showNavigationMenu makes visible, for a remote source opened from the
     * file picker.
     */
    public View navigationPane;

    /**
     * Copied from the intent's SourceBean. A remote source loses upload support, shows the path
     * pane in the file picker, and closes when distributed access goes away.
     */
    public boolean isRemote;

    public PathPaneView navigationMenu;

    public View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * The title, details and open and close buttons of uploadConfirmLayout. Their texts are set in
     * initData and reset in updateUploadConfirmText.
     */
    public HwTextView uploadConfirmTitle;

    public HwTextView uploadConfirmDetails;

    public HwTextView uploadConfirmOpen;

    public HwTextView uploadConfirmClose;

    /**
     * Bar that offers to turn on auto upload. Its visibility is decided by refreshUploadState,
     * updateUploadConfirmVisibility and getMultiModeState.
     */
    public LinearLayout uploadConfirmLayout;

    /**
     * Holds the options menu; onCreateOptionsMenu registers it with MenuModeManager for this
     * activity, and onDestroy removes it.
     */
    public MenuActionHandler uploadMenuMode;

    /**
     * Tip view added straight to the WindowManager next to the action bar's more button.
     * hideShieldTips sets it back to null.
     */
    public TipView shieldTips;

    /**
     * The list stored under key 10 of the last file map, which is the all tab's type. It is null
     * before the first map arrives and shrinks through removeDeletedFiles.
     */
    public ArrayList<FileCache> fileCache;

    public LinearLayout searchContainer;

    public SearchView searchView;

    /**
     * The inner text field of searchView, found by its platform id name; null if that lookup
     * fails.
     */
    public EditText searchEditText;

    /**
     * Tab index chosen from the card_type extra on first launch; it is -1 when no tab has that
     * type.
     */
    public int selectedTabIndex;

    /**
     * Hook that runs after the layout is set and before any views are read.
     */
    public void onPreInit() {

    }

    public void setContentLayout() {
        setContentView(LayoutIds.commonsource_main_view);
    }

    /**
     * Hook that runs last in onCreate, after the first query has been requested.
     */
    public void onPostInit() {

    }

    /**
     * Called from onResume. When the last user id, passed through StringDecryptor.decryptString,
     * comes back empty, the bar's title and details are set again with the source's display name;
     * otherwise the texts stay as they are.
     */
    private void updateUploadConfirmText() {
        if (sourceBean != null) {
            String encLastUserId = sourceBean.getLastUserId();
            String lastUserId = StringDecryptor.decryptString(encLastUserId);
            if (TextUtils.isEmpty(lastUserId)) {
                uploadConfirmTitle.setText(StringResources.hidisk_auto_upload_confirm_title);
                uploadConfirmDetails.setText(
                        getString(StringResources.hidisk_auto_upload_confirm_details_new, sourceBean.getDisplayName()));
            }
        }
    }

    /**
     * Hook given the intent extras after sourceBean has been taken from them.
     */
    public void onExtrasReady(Bundle extras) {
    }

    /**
     * Runs after each file map. It shows the bar only when shouldShowUploadConfirm finds no reason
     * to hide it, file data exists, the caller is not a picker and the tab needs a refresh; if any
     * reason to hide exists, it hides the bar. Once data has arrived, it also refreshes the menu
     * and queues checkUploadConfirm.
     */
    private void refreshUploadState(boolean isTabNeedRefresh) {
        if (!shouldShowUploadConfirm() && fileCache != null
                && !HiDiskCommonUtil.isFromFilePicker(fromSource)
                && !HiDiskCommonUtil.isFromFileSecPicker(fromSource)) {
            if (isTabNeedRefresh) {
                uploadConfirmLayout.setVisibility(View.VISIBLE);
            }
        } else {
            updateUploadConfirmVisibility(false);
        }
        if (hasFileData) {
            uploadMenuMode.updateMenuState();

            if (handler != null) {
                // Each data update queues another check; checkUploadConfirm removes the pending
                // ones before it shows the tip.
                handler.sendEmptyMessageDelayed(CHECK_UPLOAD_CONFIRM, 500);
            }
        }
    }

    /**
     * Copies only the upload fields from a freshly fetched bean into sourceBean and leaves its
     * other fields alone. The caller must make sure sourceBean is not null.
     */
    private void copyUploadSettings(SourceBean bean) {
        sourceBean.setUploadConfirm(bean.isUploadConfirm());
        sourceBean.setUploadedLastCount(bean.getUploadedLastCount());
        sourceBean.setUpLoadedLastTime(bean.getUpLoadedLastTime());
        sourceBean.setIsSupportUpload(bean.isSupportUpload());
        sourceBean.setUpLoadCategoryList(bean.getUpLoadCategoryList());
        sourceBean.setLastUserId(bean.getLastUserId());
        sourceBean.setUploadCategoryPathBeans(bean.getUploadCategoryPathBeans());
        sourceBean.setUploadPath(bean.getUploadPath());
    }

    /**
     * Does nothing until the presenter, the handler and a bean all exist. onCreate calls it after
     * initScanner, and request code 26 calls it with a forced refresh; the result arrives in
     * onGetSourceDataMap.
     */
    public void querySourceFiles(boolean needForceRefresh) {
        FileLog.info(TAG, "querySourceFile");
        if (sourceScanner != null && handler != null && sourceBean != null) {
            sourceBean.setIsRefreshing(needForceRefresh);
            sourceScanner.requestSourceMap(pkgName, sourceBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved bean is read first, so on recreation the intent extra is ignored.
        if (savedInstanceState != null) {
            Parcelable p = savedInstanceState.getParcelable(sourceBeanKey);
            if (p instanceof SourceBean) {
                sourceBean = (SourceBean) p;
            }
        }
        AppState.setCurrentActivity(this);
        setContentLayout();

        onPreInit();

        adjustLayoutPadding();

        // Extras are read through CloudSafeIntent, which wraps the launch intent.
        Intent intent = new CloudSafeIntent(getIntent());
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (sourceBean == null) {
                sourceBean = bundle.getParcelable(KEY_NAME_SOURCE);
                if (sourceBean != null) {
                    isRemote = sourceBean.isRemote();
                }
                // isRemote can only be true here when the extra held a bean, so the setter call
                // always has a bean to work on.
                if (isRemote) {
                    sourceBean.setIsSupportUpload(false);
                }
            }
            onExtrasReady(bundle);
        }
        // The condition also assigns pkgName. A bean with no package name calls finish, but the
        // rest of onCreate still runs, and initData then returns early because pkgName is empty.
        if (sourceBean != null && TextUtils.isEmpty(pkgName = sourceBean.getPkgName())) {
            finish();
        }

        searchContainer = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.main_search_view);
        searchView = (SearchView) ViewUtil.findActivityView(this, ResourceIds.searchview);
        setupSearchView(searchView);

        scanTask = ScanTaskRegistry.getInstance().getOrCreate(ScanSourceFileTask.class.getName());
        secondaryTask = ScanTaskRegistry.getInstance().getOrCreate(SourceBeanTask.class.getName());

        // querySourceFiles returns at once while handler is null, so the handler is created before
        // that call.
        handler = new SourceHandler();
        uploadMenuMode = new MenuActionHandler(this);

        // Looked up before initView and initData, which both read it indirectly through the bar
        // logic.
        uploadConfirmLayout = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.quick_access_upload_confirm);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Order matters: initView finds the tab widget, pager and upload views that initData
        // fills, and initScanner must run before querySourceFiles, which needs the presenter.
        initActionBar();
        initView();
        initData(savedInstanceState);
        initScanner();
        querySourceFiles(false);
        // File-picker launches join PageStackManager's stack, so menu_cancel_pick can finish every
        // page at once; onDestroy removes this page again.
        if (HiDiskCommonUtil.isFromFilePicker(fromSource)) {
            PageStackManager.getInstance().addActivity(this);
        }
        showNavigationMenu();

        // Passes the open_from extra to the visible fragment. The bounds checks cover a null
        // fragments list and a pager with no current page.
        if (bundle != null && fragments != null && viewPager != null
                && viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragments.size()) {
            fragments.get(viewPager.getCurrentItem()).setReportSource(bundle.getString("open_from"));
        }

        onPostInit();
    }

    /**
     * Runs again from onConfigurationChanged so the padding follows the new configuration.
     */
    public void adjustLayoutPadding() {
        adjustPadding(findViewById(ResourceIds.commonsource_rl));
    }

    private void initScanner() {
        sourceScanner = new QuickAccessDetailPresenter();
        sourceScanner.setView(this);
    }

    /**
     * Uses the package's RecentSourceListBean when one exists, and falls back to
     * HiDiskCommonUtil.getDigitList when the config map has no entry.
     */
    private List<String> getFileTypes(RecentSourceListBean sourceListBean) {
        List<String> fileTypeList = new ArrayList<>();
        if (sourceListBean != null) {
            fileTypeList = sourceListBean.getFileType();
        } else {
            fileTypeList = HiDiskCommonUtil.getDigitList();
        }
        return fileTypeList;
    }

    /**
     * Same fallback as getFileTypes, here using HiDiskCommonUtil.getWildcardList for the extension
     * types.
     */
    private List<String> getExtFileTypes(RecentSourceListBean sourceListBean) {
        List<String> extFileTypeList;
        if (sourceListBean != null) {
            extFileTypeList = sourceListBean.getExtFiletype();
        } else {
            extFileTypeList = HiDiskCommonUtil.getWildcardList();
        }
        return extFileTypeList;
    }

    /**
     * Builds the tabs and fragments for the package's configured file types. It returns early,
     * leaving fragments null and no tabs, when the bean or package name is missing or the type
     * list is empty.
     */
    private void initData(Bundle savedInstanceState) {
        if (sourceBean == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        // Looks up the package's entry in FileInfoHelper's recent config map; it is null when the
        // package has none.
        RecentSourceListBean sourceListBean = (RecentSourceListBean) FileInfoHelper.getRecentConfigMap().get(pkgName);
        List<String> fileTypeList = getFileTypes(sourceListBean);
        List<String> extFileTypeList = getExtFileTypes(sourceListBean);
        if (fileTypeList.isEmpty()) {
            return;
        }

        SafeIntent intent = new CloudSafeIntent(getIntent());
        fromSource = intent.getStringExtra(KEY_FROM);
        FileLog.info(TAG, "initData mFrom:" + fromSource);

        // Secure-picker launches carry a pick id and a SecStatus. They are kept in base-class
        // fields and later copied into each new fragment's arguments.
        if (HiDiskCommonUtil.isFromFileSecPicker(fromSource)) {
            mSecPickId = intent.getStringExtra("key_from_file_sec_picker_id");
            mSecStatus = (SecStatus) intent.getParcelableExtra("key_sec_pick_intent_info");
            if (mSecStatus != null) {
                mPickStatus = mSecStatus.type;
            }
            FileLog.info(TAG, "initData mSecRequestId:" + mSecPickId);
        }
        if (STRONG_BOX_PICK_FROM.equals(mPickFrom = intent.getStringExtra(PICK_FROM_KEY))) {
            initScreenObserver(this);
        }

        initTabs(fileTypeList, extFileTypeList);

        FragmentManager fm = getFragmentManager();
        fragments = new ArrayList<>();
        // The tab widgets are added before a tab is selected, so setSubTabSelected has tabs to
        // choose from.
        for (int i = 0; i < tabTitles.size(); i++) {
            addSubTab(tabTitles.get(i), false);
        }

        if (savedInstanceState != null) {
            subTabWidget.setSubTabSelected(savedInstanceState.getInt("subTitleIndex"));
        } else {
            byte cardType = (byte) intent.getIntExtra("card_type", -1);
            // card types above the document type open the "others" tab
            if (cardType > 3) {
                cardType = 9;
            }
            // Examples: card_type 5 becomes 9 and selects the others tab when it exists; card_type
            // 2 selects the tab of type 2; a missing extra gives -1, which matches no tab, so tab
            // 0 is selected.
            selectedTabIndex = tabTypeList.indexOf(cardType);
            if (selectedTabIndex != -1) {
                subTabWidget.setSubTabSelected(selectedTabIndex);
            } else {
                subTabWidget.setSubTabSelected(0);
            }
        }
        // A fragment that FragmentManager restored under getFragmentTag(i) is reused; otherwise a
        // new one gets data_type and, for secure picks, the picker keys. The tag only finds the
        // right fragment when tabTypeList is rebuilt in the same order as when it was saved.
        for (int i = 0; i < tabTypeList.size(); i++) {
            QuickAccessDetailFragment fragment = null;
            if (savedInstanceState != null) {
                fragment = (QuickAccessDetailFragment) fm.getFragment(savedInstanceState, getFragmentTag(i));
            }

            if (fragment == null) {
                fragment = new QuickAccessDetailFragment();
                Bundle argsData = new Bundle();

                // With one tab or none, each fragment is told not to show tabs.
                if (tabTypeList.size() <= 1) {
                    argsData.putBoolean("commmon_source_show_tab", false);
                }
                argsData.putByte("data_type", tabTypeList.get(i));
                if (HiDiskCommonUtil.isFromFileSecPicker(fromSource)) {
                    argsData.putString(KEY_FROM, fromSource);
                    argsData.putString("key_from_file_sec_picker_id", mSecPickId);
                    argsData.putParcelable("key_sec_pick_intent_info", mSecStatus);
                }
                fragment.setArguments(argsData);
            }
            // Set on restored fragments as well as new ones.
            fragment.setNotificationListener(this);
            fragments.add(fragment);
        }

        // The adapter reads the fragments list itself, so its count follows that list;
        // handleSourceFiles skips building a second adapter when this one exists.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            };

            viewPager.setAdapter(pagerAdapter);
        }
        // Keeps every tab's page attached instead of only the neighbours of the visible one.
        viewPager.setOffscreenPageLimit(tabTypeList.size());
        viewPager.setCurrentItem(selectedTabIndex);

        uploadConfirmTitle.setText(StringResources.hidisk_auto_upload_confirm_title);
        if (sourceBean != null) {
            uploadConfirmDetails.setText(
                    getString(StringResources.hidisk_auto_upload_confirm_details_new, sourceBean.getDisplayName()));
        }
        uploadConfirmOpen.setText(StringResources.hidisk_auto_upload_confirm_open);
        uploadConfirmClose.setText(StringResources.hidisk_auto_upload_confirm_close);
        // Reports the entry only when ReportParamCache's entry 11 has is_from_widget set.
        if (ReportParamCache.getInstance().getParam(11).getBoolean("is_from_widget")) {
            ReportUtil.reportEnterFileManager(11, HiDiskCommonUtil.getActivityReferrer(this));
        }
    }

    /**
     * Keeps the tab widget in step with swipes. While scrolling, the indicator follows the offset;
     * when a page settles, the new fragment's fold layout and pick selection are reset and it is
     * rebound to the bottom sheet before its tab is marked. Tab clicks take the other route,
     * through onSubTabSelected.
     */
    private void setupPageChangeListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (subTabWidget != null) {
                    subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                FileLog.info(TAG, "onPageSelected i:" + position);
                if (position < fragments.size()) {
                    QuickAccessDetailFragment fragment = fragments.get(position);
                    fragment.collapseFoldLayout();
                    fragment.cancelPickSelection();
                    fragment.bindViewToBottomSheet();
                }

                if (subTabWidget != null) {
                    subTabWidget.setSubTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Looks up the views and wires the upload bar buttons. It starts with the tab row and pager
     * hidden and the empty and loading views shown, until handleSourceFiles switches to either
     * content or no-data.
     */
    private void initView() {
        uploadConfirmTitle = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.quick_access_upload_confirm_title);
        uploadConfirmDetails = (HwTextView) ViewUtil.findActivityView(this,
                ResourceIds.quick_access_upload_confirm_details);
        uploadConfirmOpen = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.quick_access_upload_confirm_open);
        uploadConfirmClose = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.quick_access_upload_confirm_close);
        subTabMask = ViewUtil.findActivityView(this, ResourceIds.sub_tab_mask_view);
        subTabContainer = (RelativeLayout) ViewUtil.findActivityView(this, ResourceIds.sub_tab_container);
        navigationPane = ViewUtil.findActivityView(this, ResourceIds.navigation_pane);
        uploadConfirmOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickAccessDetailActivity.this.handleSelectMode(true);
            }
        });
        // Closing the bar hides it, sets uploadCancelled and raises the stored cancel count for
        // the package, for example from 2 to 3. From 3 on, shouldShowUploadConfirm keeps the bar
        // hidden and checkUploadConfirm may show the shield tip.
        uploadConfirmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUploadConfirmVisibility(false);
                uploadCancelled = true;
                if (sourceBean != null) {
                    int count = RecentFileUtil.getAutoUploadClickCancel(pkgName);
                    int total = count + 1;
                    RecentFileUtil.setAutoUploadClickCancel(pkgName, total);
                }
            }
        });
        subTabWidget = (HwSubTabWidget) findViewById(ResourceIds.subTab_layout);

        viewPager = (FileViewPager) findViewById(ResourceIds.view_pager);
        viewPager.setEnableScroll(true);

        subTabContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        // A placeholder limit that initData replaces once the real tab count is known.
        viewPager.setOffscreenPageLimit(tabTypes.length);
        setupPageChangeListener();

        emptyView = findViewById(ResourceIds.source_empty);
        noDataView = findViewById(ResourceIds.source_no_data);
        loadingView = findViewById(ResourceIds.source_loading);
        emptyView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        updateActionBarTitle();
        FileLog.info(TAG, "initView");
    }

    /**
     * Turns the search field into a plain button. It finds the EditText by the platform id name
     * search_src_text, removes focus and cursor, and handles touches itself; a missing view or
     * field is only logged.
     */
    private void setupSearchView(SearchView searchView) {
        if (searchView == null) {
            FileLog.warn(TAG, "setSearchViewOnTouchEvent error");
            return;
        }
        int textViewID = ((View) searchView).getResources().getIdentifier("android:id/search_src_text", null, null);
        View searchText = ((View) searchView).findViewById(textViewID);
        if (searchText instanceof EditText) {
            searchEditText = (EditText) searchText;
            FileLog.info(TAG, "setSearchViewOnTouchEvent instanceOf Edittext");
        }
        if (searchEditText == null) {
            FileLog.warn(TAG, "setSearchViewOnTouchEvent can't find edittext");
            return;
        }
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.setCursorVisible(false);
        searchEditText.setClickable(true);
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-up while both emptyView and noDataView are visible opens the search
                // page through the current fragment, and that touch is consumed; every other touch
                // falls through to the field.
                if (emptyView.getVisibility() == View.VISIBLE && noDataView.getVisibility() == View.VISIBLE
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    QuickAccessDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.initFromKeys(fromSource, mPickFrom);
                        fragment.setFromKeyIfEmpty(mSecPickId);
                        fragment.startSearchActivityForQuickAccess(ResourceIds.searchview, sourceBean);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the search box on wide screens unless the launch is a secure pick. It is called from
     * showEmptyViews and on configuration changes.
     */
    private void updateSearchLayoutVisibility() {
        if (searchContainer != null) {
            if (!HiDiskCommonUtil.isFromFileSecPicker(fromSource) && LayoutUtils.isWideScreen()) {
                searchContainer.setVisibility(View.GONE);
            } else {
                searchContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An all tab of type 10 leads when more than one file type is configured; with a single type,
     * the tab row stays hidden. Example: types 0 and 2 with no document or wildcard extension give
     * the tabs all(10), image(0) and video(2).
     */
    private void initTabs(List<String>fileTypeList, List<String>extFileTypeList) {
        if (fileTypeList.size() > 1) {
            tabTitles.add(getString(StringResources.all));
            tabTypeList.add((byte) 10);
        } else {
            subTabContainer.setVisibility(View.GONE);
        }
        addTabsForTypes(fileTypeList, extFileTypeList);
    }

    @Override
    public void callLoginAgent() {
    }

    /**
     * Inflates a fresh menu each time, hands it to uploadMenuMode and registers that handler for
     * this activity; the menu state is refreshed only once file data exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarUtils.setDynamicSplitToolbar(getActionBar(), false);
        menu.clear();
        getMenuInflater().inflate(MenuRes.quickaccess_upload_setting_menu, menu);
        uploadMenuMode.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, uploadMenuMode);
        if (uploadMenuMode != null && hasFileData) {
            uploadMenuMode.updateMenuState();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the presenter, cancels the current scan, drops the menu handler, dismisses the
     * dialog, unregisters the receiver, clears needProcScanBroadcast and removes the tip window if
     * it is still attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceScanner != null) {
            sourceScanner.unbindScanner();
            sourceScanner.detachView();
            sourceScanner = null;
        }

        if (scanTask != null) {
            FileLog.info(TAG, "stopScanTask");
            scanTask.cancelCurrent();
        }
        scanTask = null;

        MenuModeManager.getInstance().removeHandler(this);
        if (dialog != null) {
            dialog.dismiss();
        }

        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
            LocalBroadcastHelper.getInstance(this).unregister(scanReceiver);
        }
        needProcScanBroadcast = false;
        if (shieldTips != null && shieldTips.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(shieldTips);
        }
        if (HiDiskCommonUtil.isFromFilePicker(fromSource)) {
            PageStackManager.getInstance().removeActivity(this);
        }
    }

    /**
     * Builds window params for the shield tip, anchored to the action bar's more button; it
     * returns null when there is no tip view or no button. Without the feature flag and in
     * portrait, the arrow points down and the window sits at the screen bottom; otherwise the
     * arrow points up and the window is placed just below the button.
     */
    private WindowManager.LayoutParams createTipLayoutParams() {
        boolean isViewNullOrDetach = shieldTips == null;
        boolean showDown = true;
        if (HiDiskCommonUtil.isFeatureEnabled() || isLandscape(this)) {
            showDown = false;
        }
        if (isViewNullOrDetach) {
            return null;
        }

        View vTag = findMoreButton(this);
        if (vTag == null) {
            return null;
        }
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();

        param.setTitle(this.getClass().getSimpleName());
        param.packageName = getPackageName();
        param.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        param.format = PixelFormat.TRANSLUCENT;
        param.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        int vTagWidth = vTag.getWidth();
        int vTagHeight = vTag.getHeight();

        HwImageView arrowDown = (HwImageView) shieldTips.findViewById(ResourceIds.tips_arrow_down);
        HwImageView arrowUp = (HwImageView) shieldTips.findViewById(ResourceIds.tips_arrow_up);
        HwImageView bgView = (HwImageView) shieldTips.findViewById(ResourceIds.tips_bg_view);
        HwTextView tvContent = (HwTextView) shieldTips.findViewById(ResourceIds.tips_txt);

        HwImageView arrowView;
        if (showDown) {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
            arrowView = arrowDown;
        } else {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);
            arrowView = arrowUp;
        }

        bgView.setImageResource(showDown ? DrawableIds.tips_bg_down : DrawableIds.tips_bg_up);

        tvContent.setText(StringResources.hidisk_quick_access_upload_tips);

        // An arrow that has not been laid out yet reports width 0, so it is measured without
        // limits to get a width for centring.
        int arrowWidth = arrowView.getWidth();
        if (arrowWidth == 0) {
            arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            arrowWidth = arrowView.getMeasuredWidth();
        }
        int[] location = new int[2];
        vTag.getLocationInWindow(location);

        // On notched screens with display_notch_status 0, the params' layoutInDisplayCutoutMode
        // field is set by reflection; any failure there is only logged.
        if (HiDiskCommonUtil.hasNotchInScreen(this)) {
            try {
                int displayMode = Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0);
                if (displayMode == 0) {
                    Field samsungLayoutInDisplayCutoutMode = param.getClass()
                            .getDeclaredField("layoutInDisplayCutoutMode");
                    samsungLayoutInDisplayCutoutMode.setAccessible(true);
                    samsungLayoutInDisplayCutoutMode.set(param, 1);
                } else {
                    vTag.getLocationInWindow(location);
                }
            } catch (Exception e) {
                FileLog.error(TAG, " hasNotchInScreen");
            }
        }
        // Centres the arrow under the button: margin = button x + half the button width - half the
        // arrow width. Example: button at x 900, width 96, arrow width 24 gives 900 + 48 - 12 =
        // 936. In RTL the same value is used as an end margin.
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            arrowParams.gravity = Gravity.END;
            arrowParams.setMarginEnd(location[0] + vTagWidth / 2 - arrowWidth / 2);
        } else {
            arrowParams.gravity = Gravity.START;
            arrowParams.setMarginStart(location[0] + vTagWidth / 2 - arrowWidth / 2);
        }

        // Pointing down, the arrow sits one button height above the bottom-anchored window;
        // pointing up, the window's top is placed at the button's bottom edge.
        if (showDown) {
            arrowParams.bottomMargin = vTagHeight;
            param.gravity = Gravity.BOTTOM;
        } else {
            param.y = location[1] + vTagHeight;
            param.gravity = Gravity.TOP;
        }

        arrowView.setLayoutParams(arrowParams);
        return param;
    }

    /**
     * Looks up the more button id by name in the androidhnext package; an id of 0 means it does
     * not exist, and null is returned.
     */
    private View findMoreButton(Activity activity) {
        int resourceId = getResources().getIdentifier("action_menu_more_button", "id", "androidhnext");
        if (resourceId == 0) {
            return null;
        }
        return activity.findViewById(resourceId);
    }

    /**
     * The no-data state: tab row, pager and upload bar hidden, empty and no-data views shown,
     * loading hidden, and the search box visibility checked again.
     */
    private void showEmptyViews() {
        subTabContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        emptyView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        updateUploadConfirmVisibility(false);
        updateSearchLayoutVisibility();
    }

    @Override
    public void onGetSourceBean(SourceBean bean, int resultCode) {
    }

    /**
     * Forwards the presenter's per-type map to SourceHandler as UPDATE_SOURCE_DATA, with arg2 set
     * to 1 or 0 for the refresh flag. Maps for any package other than pkgName are only logged and
     * dropped.
     */
    @Override
    public void onGetSourceDataMap(HashMap<Byte, ArrayList<FileCache>> picMap,
                                      String packageName, boolean isTabNeedRefresh) {
        if (handler != null && !TextUtils.isEmpty(packageName) && packageName.equals(pkgName)) {
            Message msg = handler.obtainMessage();
            msg.obj = picMap;
            msg.arg1 = 9;
            msg.arg2 = isTabNeedRefresh ? 1 : 0;
            msg.what = UPDATE_SOURCE_DATA;
            handler.sendMessage(msg);
        } else {
            FileLog.info(TAG, "currentPkgName has changed");
        }
    }

    @Override
    public void onGetSourceData(ArrayList<FileCache> dataList, int dataCount) {
    }

    /**
     * AppInfo2.handleKey sees the key first. On Back or Escape key-down, an open tip is closed;
     * otherwise the page finishes for secure picks or when FileListManager's state is not 11, and
     * in state 11 the current fragment may consume the key. In split mode, keys that reach the
     * check below go to the current fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppInfo2.handleKey(keyCode, event.getAction())) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (shieldTips != null && shieldTips.isAttachedToWindow()) {
                    hideShieldTips();
                    return true;
                }

                if (HiDiskCommonUtil.isFromFileSecPicker(fromSource)
                        || FileListManager.getInstance().getState() != 11) {
                    FileLog.info(TAG, "onKeyDown: return true");
                    finish();
                    return true;
                }
                if (fragments.get(viewPager.getCurrentItem()).keybackPressed(0)) {
                    return true;
                }
            }
        }

        if (LayoutUtils.splitModeEnabled && fragments != null && viewPager != null
                && viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragments.size()) {
            QuickAccessDetailFragment audioFragment = fragments.get(viewPager.getCurrentItem());
            if (audioFragment != null) {
                return audioFragment.onKeyEventDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * In split mode, key-ups go to the current fragment when the pager index is within the
     * fragments list.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (LayoutUtils.splitModeEnabled && fragments != null && viewPager != null
                && viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragments.size()) {
            QuickAccessDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                return fragment.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Sets needProcScanBroadcast for every item. Home finishes the page, search passes the launch
     * keys to the current fragment and opens its search, and cancel pick finishes the whole
     * PageStackManager stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        needProcScanBroadcast = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        if (itemId == ResourceIds.menu_img_search) {
            QuickAccessDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.initFromKeys(fromSource, mPickFrom);
                fragment.setFromKeyIfEmpty(mSecPickId);
                fragment.startSearchActivityForQuickAccess(itemId, sourceBean);
            }
            return true;
        }

        if (itemId == ResourceIds.menu_cancel_pick) {
            PageStackManager.getInstance().finishActivities();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors the expiry flag into PendingState after the base class has handled it.
     */
    @Override
    public void setStrongBoxScreenExpried(boolean enabled) {
        super.setStrongBoxScreenExpried(enabled);
        PendingState.getInstance().setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUploadConfirmText();
    }

    /**
     * Back-gesture path: onKeyDownForBack runs first, and the base handling runs afterwards
     * whatever it returned.
     */
    @Override
    public void dealBackInvoked() {
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    /**
     * A remote source page closes once distributed access is no longer available.
     */
    @Override
    public void distributedWIFIChange() {
        super.distributedWIFIChange();
        if (!DistributedUtil.isDistributedAvailable() && isRemote) {
            finish();
        }
    }

    /**
     * Same order as the back handling in onKeyDown, except that in state 11 a back the fragment
     * does not consume goes to super.onBackPressed instead of falling through. It returns true in
     * every case.
     */
    private boolean onKeyDownForBack() {
        if (shieldTips != null && shieldTips.isAttachedToWindow()) {
            hideShieldTips();
            return true;
        }
        if (!HiDiskCommonUtil.isFromFileSecPicker(fromSource) && FileListManager.getInstance().getState() == 11) {
            if (fragments.get(viewPager.getCurrentItem()).keybackPressed(0)) {
                return true;
            }
            super.onBackPressed();
            return true;
        }
        FileLog.info(TAG, "onKeyDown: return true");
        finish();
        return true;
    }

    public boolean isLandscape(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Saves the bean, the selected tab and each added fragment under getFragmentTag(i), which
     * initData reads back. Fragments not yet added are skipped, and initData builds fresh ones for
     * them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sourceBean != null) {
            outState.putParcelable(sourceBeanKey, sourceBean);
        }

        if (subTabWidget != null) {
            outState.putInt("subTitleIndex", subTabWidget.getSelectedSubTabPostion());
        }

        if (fragments == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        for (int i = 0; i < fragments.size(); i++) {
            QuickAccessDetailFragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                outState.putInt(getFragmentTag(i), i);
                fm.putFragment(outState, getFragmentTag(i), fragment);
            }
        }
    }

    /**
     * The tag is the class name plus the tab type, for example type 2 gives
     * QuickAccessDetailFragment2; positions out of range give an empty string.
     */
    private String getFragmentTag(int position) {
        if (position < 0 || position >= tabTypeList.size()) {
            return "";
        }
        return "QuickAccessDetailFragment" + tabTypeList.get(position);
    }

    /**
     * A tab click moves the pager, and onPageSelected then marks the same tab again.
     */
    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft) {
        if (subTab != null) {
            selectSubTab(subTab);
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    /**
     * Falls back to the first tab's type, or -1 when there are no tabs, only when the widget is
     * missing. With a widget, it indexes tabTypeList directly by the selected position.
     */
    public int getCurrentTabType() {
        if (subTabWidget == null) {
            if (!tabTypeList.isEmpty()) {
                return tabTypeList.get(0);
            }
            return -1;
        }

        int selectedTabPosition = subTabWidget.getSelectedSubTabPostion();
        return tabTypeList.get(selectedTabPosition);
    }

    public LinearLayout getUploadConfirmLayout() {
        return uploadConfirmLayout;
    }

    private void selectSubTab(HwSubTab subTab) {
        int position = subTab.getPosition();
        viewPager.setCurrentItem(position);
    }

    /**
     * After the base scroll, refreshes the grid of the visible fragment; it returns early when
     * there are no fragments or no pager.
     */
    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (fragments == null || fragments.isEmpty() || viewPager == null) {
            return;
        }

        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        ((QuickAccessDetailFragment) fragment).refreshGridLayout();
    }

    /**
     * Applies the upload count and time only when the package matches the current bean; empty
     * package names are ignored.
     */
    @Override
    public void updateLastCountAndTime(String pkgName, int uploadedCount, int uploadedTime) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (sourceBean != null && pkgName.equals(sourceBean.getPkgName())) {
            sourceBean.setUploadedLastCount(uploadedCount);
            sourceBean.setUpLoadedLastTime(uploadedTime);
        }
    }

    /**
     * Hides the upload bar during multi-select and asks to show it again afterwards, unless the
     * user closed it this session.
     */
    @Override
    public void getMultiModeState(boolean isMultiMode) {
        if (uploadCancelled) {
            return;
        }
        updateUploadConfirmVisibility(!isMultiMode);
    }

    /**
     * Secure-picker launches hide cancel, upload setting and both search items. For other
     * launches, FileListManager state 11 hides the auto-upload group; outside that state, for
     * sources that support upload, the upload setting item follows isUploadConfirm. File-picker
     * launches then hide upload setting and show cancel pick.
     */
    @Override
    public void updateMenuState(Menu menu) {
        if (HiDiskCommonUtil.isFromFileSecPicker(fromSource)) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
            return;
        }
        if (sourceBean != null && sourceBean.isSupportUpload()) {
            if (FileListManager.getInstance().getState() == 11) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload_ac, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, true);
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload_ac, true);
                if (sourceBean.isUploadConfirm()) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
                }
            }
        } else {
            if (FileListManager.getInstance().getState() == 11) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload_ac, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
            }
        }

        if (HiDiskCommonUtil.isFromFilePicker(fromSource)) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
    }

    /**
     * For request 21 with result 22, the returned bean's upload categories, confirm flag, cancel
     * count and user id replace those in sourceBean, and acceptSourceUpdate is cleared so the next
     * fetched bean does not overwrite them. The menu is then refreshed and every fragment gets the
     * bean. Request 26 forces a new query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SafeIntent intent = new CloudSafeIntent(data);
        if (requestCode == 21 && resultCode == 22) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                FileLog.error(TAG, "onActivityResult QUICK_ACCESS bundle is null");
                return;
            }
            SourceBean upLoadSetting = bundle.getParcelable(KEY_NAME_UPLOAD);
            if (upLoadSetting != null) {
                boolean isUploadConfirm = upLoadSetting.isUploadConfirm();
                int clickCancel = upLoadSetting.getClickCancel();
                String userId = upLoadSetting.getLastUserId();
                // A confirmed upload clears uploadCancelled so the bar logic runs again; an
                // unconfirmed result leaves the flag as it was.
                if (isUploadConfirm) {
                    uploadCancelled = false;
                }

                if (sourceBean != null) {
                    sourceBean.setUpLoadCategoryList(upLoadSetting.getUpLoadCategoryList());
                    sourceBean.setUploadConfirm(isUploadConfirm);
                    sourceBean.setClickCancel(clickCancel);
                    sourceBean.setLastUserId(userId);
                    acceptSourceUpdate = false;
                }

                uploadMenuMode.updateMenuState();

                for (QuickAccessDetailFragment fragment : fragments) {
                    fragment.updateSourceBean(sourceBean);
                }
            }
        }
        if (requestCode == 26) {
            querySourceFiles(true);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Blocks or restores both ways of switching tabs, the tab widget and pager swipes, and shows
     * the mask while they are blocked.
     */
    public void setSubTabEnabled(boolean enabled) {
        subTabWidget.setClickable(enabled);
        setViewPagerScroll(enabled);
        subTabMask.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void setViewPagerScroll(boolean enabled) {
        if (viewPager != null) {
            viewPager.setEnableScroll(enabled);
        }
    }

    @Override
    public void startMultiActionMode(Menu menu) {
    }

    @Override
    public void endMultiActionMode(Menu menu) {
    }

    /**
     * Removes deleted entries from the all list only; when that list becomes empty, the page
     * switches to the no-data state.
     */
    public void removeDeletedFiles(ArrayList<FileCache> delFileList) {
        if (delFileList == null || fileCache == null || fragments == null) {
            return;
        }
        FileLog.info(TAG, "checkDeleteFiles delFileSize : " + delFileList.size());
        fileCache.removeAll(delFileList);
        if (fileCache.isEmpty()) {
            showEmptyViews();
        }
    }

    /**
     * The listener is attached only when the tab has no callback yet; initData adds every tab with
     * enable set to false.
     */
    private void addSubTab(String title, boolean enable) {
        HwSubTab tab = subTabWidget.newSubTab(title);
        if (tab.getCallback() == null) {
            tab.setSubTabListener(this);
        }
        subTabWidget.addSubTab(tab, enable);
    }

    /**
     * Appends tabs in a fixed order: image 0, video 2, audio 1, document 3, then document subtypes
     * 10 to 16 when the extension list contains document, then others 9 for * or nomediaType*.
     * File types 3, 4 and 5 share one document tab, which is left out when the subtype tabs are
     * added. Example: ["0","3"] with ["*"] gives image, document and others.
     */
    public final void addTabsForTypes(List<String> fileTypeList, List<String> extFileTypeList) {

        if (fileTypeList.contains("0")) {
            tabTitles.add(getString(StringResources.image_category));
            tabTypeList.add((byte) 0);
        }

        if (fileTypeList.contains("2")) {
            tabTitles.add(getString(StringResources.video_category));
            tabTypeList.add((byte) 2);
        }

        if (fileTypeList.contains("1")) {
            tabTitles.add(getString(StringResources.audio_category));
            tabTypeList.add((byte) 1);
        }

        if ((fileTypeList.contains("3") || fileTypeList.contains("4") || fileTypeList.contains("5"))) {
            if (extFileTypeList != null
                    && !extFileTypeList.contains("document")) {
                tabTitles.add(getString(StringResources.document_category));
                tabTypeList.add((byte) 3);
            }
        }

        if (extFileTypeList != null) {
            if (extFileTypeList.contains("document")) {
                tabTitles.add(getString(StringResources.all));
                tabTypeList.add((byte) 10);

                tabTitles.add(getString(StringResources.document_docs));
                tabTypeList.add((byte) 11);

                tabTitles.add(getString(StringResources.document_sheets));
                tabTypeList.add((byte) 12);

                tabTitles.add(getString(StringResources.document_slides));
                tabTypeList.add((byte) 13);

                tabTitles.add(getString(StringResources.document_pdf));
                tabTypeList.add((byte) 14);

                tabTitles.add(getString(StringResources.document_txt));
                tabTypeList.add((byte) 15);

                tabTitles.add(getString(StringResources.document_draft));
                tabTypeList.add((byte) 16);
            }

            if ((extFileTypeList.contains("*")) || (extFileTypeList.contains("nomediaType*"))) {
                tabTitles.add(getString(StringResources.file_category_others));
                tabTypeList.add((byte) 9);
            }
        }
    }

    /**
     * Handles, on the looper of the thread that created it, the posted file maps, the delayed
     * upload check and the tip relayout.
     */
    public class SourceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_SOURCE_DATA:
                    handleSourceFiles(msg);
                    break;
                case CHECK_UPLOAD_CONFIRM:
                    checkUploadConfirm();
                    break;
                case UPDATE_SHIELD_TIPS_LAYOUT:
                    updateShieldTipsLayout();
                    break;
                default:
                    break;
            }
        }

        /**
         * Any map sets hasFileData. For non-secure launches in FileListManager state 11, the
         * method stops there, skipping refreshUploadState. A missing or empty all list shows the
         * no-data state and also returns early; otherwise the content views are shown and each
         * fragment gets its type's list, which may be null.
         */
        public final void handleSourceFiles(Message msg) {
            FileLog.info(TAG, "handleSourceFiles");
            boolean isTabNeedRefresh = msg.arg2 == 1;
            handleSourceBean(msg);
            Object payload = msg.obj;
            if (payload != null && payload instanceof HashMap) {
                hasFileData = true;
                if (!HiDiskCommonUtil.isFromFileSecPicker(fromSource)
                        && FileListManager.getInstance().getState() == 11) {
                    return;
                }
                HashMap<Byte, ArrayList<FileCache>> picMap = (HashMap<Byte, ArrayList<FileCache>>) msg.obj;
                fileCache = picMap.get((byte) 10);
                uploadMenuMode.updateMenuState();
                if (fileCache == null || fileCache.isEmpty()) {
                    showEmptyViews();
                    return;
                } else {
                    FileLog.info(TAG, "handleSourceFiles fileCache size: " + fileCache.size());
                    // The tab row appears only when there are at least two tabs.
                    if (tabTypeList != null && tabTypeList.size() > 1) {
                        subTabContainer.setVisibility(View.VISIBLE);
                    }
                    viewPager.setVisibility(View.VISIBLE);

                    emptyView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                    if (tabTypeList == null) {
                        return;
                    }
                    // Indexes tabTypeList by fragment position, which relies on both lists having
                    // the same length and order as built in initData.
                    for (int i = 0; i < fragments.size(); i++) {
                        ArrayList<FileCache> dataList = picMap.get(tabTypeList.get(i));
                        QuickAccessDetailFragment fragment = fragments.get(i);
                        fragment.setDataAndRefresh(dataList, isTabNeedRefresh);
                    }

                    if (pagerAdapter == null) {
                        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
                            @Override
                            public int getCount() {
                                return fragments.size();
                            }

                            @Override
                            public Fragment getItem(int position) {
                                return fragments.get(position);
                            }
                        };
                        viewPager.setAdapter(pagerAdapter);
                    }
                }
            }
            FileLog.info(TAG, "checkCurrentSourceBeanState");
            refreshUploadState(isTabNeedRefresh);
        }
    }

    /**
     * Skips exactly one incoming bean after onActivityResult cleared acceptSourceUpdate, then sets
     * the flag back; with the flag set, only the upload fields are copied over.
     */
    private void handleSourceBean(Message msg) {
        if (msg.arg1 == IS_SUPPORT_UPLOAD && msg.obj instanceof SourceBean) {
            SourceBean tempBean = (SourceBean) msg.obj;
            if (sourceBean != null && acceptSourceUpdate) {
                copyUploadSettings(tempBean);
            }
            acceptSourceUpdate = true;
        }
    }

    private void handleSelectMode(boolean isPick) {
    }

    /**
     * A request to show still hides the bar when shouldShowUploadConfirm returns true or no file
     * list exists; a request to hide always hides it.
     */
    public void updateUploadConfirmVisibility(boolean shouldShow) {
        if (HiDiskCommonUtil.isFromFilePicker(fromSource) && HiDiskCommonUtil.isFromFileSecPicker(fromSource)) {
            uploadConfirmLayout.setVisibility(View.GONE);
        } else {
            if (shouldShow) {
                if (shouldShowUploadConfirm() || fileCache == null) {
                    uploadConfirmLayout.setVisibility(View.GONE);
                } else {
                    uploadConfirmLayout.setVisibility(View.VISIBLE);
                }
            } else {
                uploadConfirmLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a source with data that supports upload and whose bar has been closed three or more
     * times, shows the shield tip unless it was already clicked, after removing any pending
     * checks. Example: cancel count 3 and the tip not yet clicked shows it; hideShieldTips then
     * stores the click so later checks stop.
     */
    private void checkUploadConfirm() {
        if (isFinishing()) {
            return;
        }
        if (fileCache != null && sourceBean != null) {
            if (RecentFileUtil.getAutoUploadClickCancel(pkgName) >= 3
                    && sourceBean.isSupportUpload()) {
                uploadEnabled = RecentFileUtil.isTipClicked(pkgName);
                if (!uploadEnabled) {
                    if (handler != null) {
                        handler.removeMessages(CHECK_UPLOAD_CONFIRM);
                    }
                    showShieldTips();
                }
            }
        }
    }

    /**
     * Returns when a tip is already attached; otherwise it inflates a new TipView and adds it only
     * when createTipLayoutParams finds the more button. Any touch on it, or its dispatched key
     * action, hides it.
     */
    public void showShieldTips() {
        if (shieldTips != null && shieldTips.isAttachedToWindow()) {
            return;
        }

        shieldTips = (TipView) View.inflate(this, LayoutIds.shield_tips, null);
        WindowManager.LayoutParams layoutParams = createTipLayoutParams();
        if (layoutParams == null) {
            return;
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        shieldTips.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                QuickAccessDetailActivity.this.hideShieldTips();
                return true;
            }
        });

        shieldTips.setListener(new TipView.DispatchKeyEventListener() {
            @Override
            public void dispatchAction() {
                FileLog.info(TAG, "hide shield tips");
                QuickAccessDetailActivity.this.hideShieldTips();
            }
        });

        if (windowManager != null) {
            windowManager.addView(shieldTips, layoutParams);
        }
    }

    /**
     * Recomputes the params and applies them only while the tip is attached.
     */
    public void updateShieldTipsLayout() {
        WindowManager.LayoutParams layoutParams = createTipLayoutParams();
        if (shieldTips != null && shieldTips.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.updateViewLayout(shieldTips, layoutParams);
            }
        }
    }

    /**
     * Removing the tip stores it as clicked for the package, which stops checkUploadConfirm from
     * showing it again.
     */
    private void hideShieldTips() {
        if (shieldTips != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(shieldTips);
            shieldTips = null;
            RecentFileUtil.setTipClicked(pkgName, true);
        }
    }

    /**
     * Returns true for any reason to keep the bar hidden: no upload support, upload already
     * confirmed, three or more cancels, a stored user id, an empty file list, a close this
     * session, or FileListManager state 11; a null bean gives false. Example: upload supported,
     * not confirmed, one cancel, no user id, files present, not closed and a state other than 11
     * gives false.
     */
    private boolean shouldShowUploadConfirm() {
        if (sourceBean != null) {
            if (!sourceBean.isSupportUpload() || sourceBean.isUploadConfirm()
                    || RecentFileUtil.getAutoUploadClickCancel(pkgName) >= 3
                    || !TextUtils.isEmpty(sourceBean.getLastUserId())) {
                return true;
            }
            if (fileCache != null && fileCache.isEmpty()) {
                return true;
            }
            if (uploadCancelled) {
                return true;
            }
            int state = FileListManager.getInstance().getState();
            if (state == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a remote source opened from the file picker shows the path pane, filled with four
     * levels tagged 0 to 3: root, the other-device label, the device name and the source's display
     * name.
     */
    public final void showNavigationMenu() {
        if (HiDiskCommonUtil.isFromFilePicker(fromSource) && isRemote) {
            navigationPane.setVisibility(View.VISIBLE);
            navigationMenu = new PathPaneView(this, navigationPane, emptyClickListener);
            Resources resources = getResources();
            if (resources != null) {
                navigationMenu.setPath("", "0");
                navigationMenu.pushPath(resources.getString(StringResources.filemanager_other_device), "1");
                navigationMenu.pushPath(sourceBean.getDeviceName(), "2");
                navigationMenu.pushPath(sourceBean.getDisplayName(), "3");
            }
        } else {
            navigationPane.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActionBarTitle(int titleId) {
        super.setActionBarTitle(titleId);
    }

    @Override
    public void setActionBarTitle(String title) {
        super.setActionBarTitle(title);
    }

    /**
     * The title is the app label for the package, replaced by a resource string for a few fixed
     * package names (one of them only when a HiDiskCommonUtil check passes). The display name is
     * used when the title is null or the package starts with CUSTOM_SOURCE:.
     */
    public void updateActionBarTitle() {
        if (sourceBean != null && sourceBean.getPkgName() != null) {
            String appLabel = HiDiskCommonUtil.getAppLabel(this, sourceBean.getPkgName());
            String displayName = sourceBean.getDisplayName();

            String title = appLabel;

            if (this.sourceBean.getPkgName().equals("com.hihonor.HnMultiScreenShot")) {
                title = getResources().getString(StringResources.hidisk_screenshot_display_name);
            } else if (("com.hihonor.printassistant".equals(this.sourceBean.getPkgName())
                    || "com.hihonor.printservice".equals(this.sourceBean.getPkgName()))
                    && HiDiskCommonUtil.isHonorPrintEnabled(this)) {
                title = getResources().getString(StringResources.hidisk_honorprint_display_name);
            } else if ("com.hihonor.hnoffice".equals(this.sourceBean.getPkgName())) {
                title = getResources().getString(StringResources.honor_office);
            } else if ("com.android.providers.downloads".equals(this.sourceBean.getPkgName())) {
                title = getResources().getString(StringResources.download);
            }

            if (title == null || this.sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
                title = displayName;
            }

            setActionBarTitle(title);
        }
    }

    /**
     * Passes the launch keys to the visible fragment before asking it for the collection bundle;
     * it expects fragments to have been built.
     */
    public Bundle getCurrentContent() {
        QuickAccessDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
        fragment.initFromKeys(fromSource, mPickFrom);
        fragment.setFromKeyIfEmpty(mSecPickId);
        return fragment.getBundle4GlobalCollect();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Any pending tip relayout is removed before a new one is queued 300 ms later, so rapid
     * changes end in one layout pass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (handler != null) {
            handler.removeMessages(UPDATE_SHIELD_TIPS_LAYOUT);
            handler.sendEmptyMessageDelayed(UPDATE_SHIELD_TIPS_LAYOUT, 300);
        }
        updateSearchLayoutVisibility();
        adjustLayoutPadding();
    }

    /**
     * The bar at the foot of the page: the upload confirmation, whose visibility the pages read.
     */
    public View getBottomView() {
        return uploadConfirmLayout;
    }
}
