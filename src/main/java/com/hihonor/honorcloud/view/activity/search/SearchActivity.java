/*
 * Runs a file search screen in one of two layouts, chosen from the launching intent. Global or
 * private searches get a tabbed pager of SearchFragment pages, one per category. Any other search
 * gets a single SearchFragment in a frame. Typed queries are debounced and posted to
 * mSearchHandler as delayed messages. Result Messages given to handleSearchResults and
 * handleSearchBundle are split into per-tab buckets by file type and shown on the selected page. A
 * MediaStore content observer and a media-unmount receiver are registered in onCreate and released
 * in onDestroy; they drive recent-file refreshes and card removal. Key, back and menu events are
 * forwarded to the current page.
 */
package com.hihonor.honorcloud.view.activity.search;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.HnSearchView;
import com.hihonor.honorcloud.view.fragment.search.BaseSearchFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import app.filemanager.app.FileManagerApplication;
import app.common3.AppInfo2;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.file4.FileTypeUtils;
import app.search.handler.SearchActivityHandler;
import app.select.KeyDispatcher;
import app.log3.FileLog;
import app.mime.MimeTypes;
import model.FileItem;
import app.report.ReportParamCache;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan.ScanTaskRegistry;
import app.scan.SearchRecentFileTask;
import app.scan.UpGradeRecentTableTask;
import app.file2.FileScanner;
import search.KitSearchManager;
import app.activity.stack.SearchActivityManager;
import app.config.AppState;
import storage.PendingState;
import app.sync.MediaSyncObserver;
import app.sync.RecentDataDispatcher;
import app.toast.ToastUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ReportUtil;
import app.util3.ShareElementTransitionUtils;
import app.view.ViewUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own query, focus, click, key and sub-tab listener. currentFragment and
 * currentBaseFragment are assigned together, to the same page object, wherever they are set, so
 * most events are forwarded through one of them.
 */
public class SearchActivity extends HiDiskSecBaseActivity implements SearchView.OnQueryTextListener,
        View.OnFocusChangeListener, View.OnClickListener, KeyEventListener, HwSubTabListener {
    /**
     * Value of the "key_pick_from" extra that makes parseIntentExtras start the screen observer.
     */
    public static final String KEY_PICK_FROM_STRONGBOX = "strong_box";
    private static final String TAG = "SearchActivity";
    /**
     * Used twice: as the debounce window in applyQueryText, and as the delay before the search
     * message from sendDelayedSearch fires.
     */
    private static final int CLOSE_DELAYED_MILLIS = 500;
    public HwSubTabWidget subTabWidget;
    public FileViewPager viewPager;
    public View searchLayoutView;
    public View emptyView;
    public View noDataView;
    public File currentSearchDir;
    /**
     * Both search flags are filled by parseIntentExtras before onCreate picks a layout; either one
     * being true selects the tabbed layout.
     */
    public boolean isGlobalSearch = false;
    public boolean isPrivateSearch;
    /**
     * Set in onPause and onDestroy and cleared in onResume; while it is true, a media change
     * message also calls HiDiskCommonUtil.setDirty(true).
     */
    public boolean isInactive = false;
    /**
     * Comes from the intent with -1 as default. applyQueryText replaces it with 9 on a non-empty
     * query unless it is 30 or 6; those two values are passed on in arg1 by sendDelayedSearch.
     */
    public int currentTypeIndex;
    public com.hihonor.android.widget.SearchView mSearchView;
    public View mSearchViewContainer;
    public View mSearchViewOverlay;
    /**
     * Last non-empty trimmed query; sendDelayedSearch reads it when it builds the message.
     */
    public String mQueryString = "";
    public SearchActivityHandler mSearchHandler;
    public View mBackButton;
    public SearchFragment currentFragment;
    public RelativeLayout mBackContainer;
    public MediaUnmountReceiver mMediaUnmountReceiver;
    public KeyDispatcher keyHandler;
    /**
     * When true, handleSearchBundle extends earlier buckets unless the kit search service is
     * available, and each page receives it in setUiAfterSearch. requestRefresh and setNeedRefresh
     * set it; a new non-empty query clears it.
     */
    public boolean mNeedRefresh = false;
    public CategoryEnum currentCategory;
    public FileScanner queryExecutor;
    public MediaSyncObserver mediaObserver;
    public boolean isFirstLoad = true;
    /**
     * 记录搜索框最后一次进行搜索的时间，迅速点击搜索框始终只显示最后一次点击
     */
    public long lastQueryTime = 0;
    /**
     * Parallel lists filled by initTabs. Entry i of tabTitles labels the page whose fragment gets
     * entry i of dataTypes as its data_type argument. The same byte also forms that page's saved
     * fragment tag.
     */
    public ArrayList<Byte> dataTypes = new ArrayList<Byte>();
    public ArrayList<String> tabTitles = new ArrayList<String>();
    /**
     * One SearchFragment per tab, in tab order; it is only built in the tabbed layout, so every
     * method that loops over it expects that layout.
     */
    public ArrayList<SearchFragment> fragments;
    public FragmentManager fManager;
    public FragmentTransaction fTransaction;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Search hits per tab index, built by handleSearchBundle: index 0 holds every hit, and indices
     * 1 to 5 each hold the hits of one file type.
     */
    public SparseArray<ArrayList<FileItem>> resultListHashMap = new SparseArray<ArrayList<FileItem>>();
    /**
     * Recent files per tab index, built by handleSearchResults, with each list capped at 8
     * entries.
     */
    public SparseArray<ArrayList<FileCache>> resultListHashMapNew = new SparseArray<>();
    /**
     * APK hits kept by filterApkResults and shown on tab 7.
     */
    public ArrayList<FileItem> resultApkList = new ArrayList<FileItem>();
    /**
     * Application hits kept by filterAppResults and shown on tab 6.
     */
    public ArrayList<FileItem> resultApplicationList = new ArrayList<FileItem>();
    public ArrayList<FileCache> recentItemList = new ArrayList<FileCache>();
    public BaseSearchFragment currentBaseFragment;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the activity.
     * registerMediaObserver hands it to both RecentDataDispatcher and MediaSyncObserver.
     */
    public Handler mMediaHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 100 submits an upgrade of the recent table to the scan executor; the task
            // receives this handler, not the activity. Message 32 re-runs the recent query. Every
            // message, any code included, ends with enableSource.
            if (msg.what == 100) {
                if (isInactive) {
                    HiDiskCommonUtil.setDirty(true);
                }
                if (queryExecutor != null) {
                    queryExecutor.submitTask(new UpGradeRecentTableTask(this));
                }
            } else if (msg.what == 32) {
                queryRecentFromDb();
            }
            FileManagerApplication.getInstance().enableSource();
        }
    };

    /**
     * convert fragment to SearchFragment
     *
     * @param fragment frgament
     * @return SearchFragment frgament
     */
    public final SearchFragment toSearchFragment(Fragment fragment) {
        SearchFragment searchFragment;
        if (fragment instanceof SearchFragment) {
            searchFragment = (SearchFragment) fragment;
        } else {
            searchFragment = new SearchFragment();
        }
        return searchFragment;
    }

    /**
     * Binds the pager and the sub-tab widget. An offscreen limit of 8 keeps every one of the eight
     * pages from initTabs on both sides of the current page, so the pager never tears down another
     * tab's view while you switch.
     */
    private void initView() {
        subTabWidget = (HwSubTabWidget) findViewById(ResourceIds.subTab_layout);
        viewPager = (FileViewPager) findViewById(ResourceIds.view_pager);
        viewPager.setEnableScroll(true);
        viewPager.setOffscreenPageLimit(8);
        setupPageChangeListener();
        emptyView = findViewById(ResourceIds.source_empty);
        noDataView = findViewById(ResourceIds.source_no_data);
        emptyView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        adjustSearchPadding();
        searchLayoutView = ViewUtil.findActivityView(this, ResourceIds.search_layout);
        FileLog.info(TAG, "initView");
    }

    /**
     * Builds the page set. In the tabbed branch the search bar is inflated before any fragment
     * exists, so on first creation currentFragment is still null inside initSearchViewLayout; each
     * fragment gets loadSearchLayout in the loop below instead. In the single branch the fragment
     * is set first, and the later initSearchViewLayout hands it the views.
     */
    public final void setupFragments(Bundle savedInstanceState) {
        int subTabIndex = 0;
        if (isGlobalSearch || isPrivateSearch) {
            initView();
            initSearchViewLayout();
            initTabs();
            fragments = new ArrayList<>();
            for (int i = 0; i < tabTitles.size(); i++) {
                // Tabs are added without focus; selection is applied once, after all tabs exist.
                addTab(tabTitles.get(i), false);
            }
            if (savedInstanceState != null) {
                // Restores the tab saved by onSaveInstanceState. The same index picks
                // currentFragment below, so it must be smaller than the number of fragments.
                subTabIndex = savedInstanceState.getInt("subTitleIndex");
            }
            subTabWidget.setSubTabSelected(subTabIndex);
            Intent mIntent = getIntent();
            CloudSafeIntent intent = new CloudSafeIntent(mIntent);
            Bundle bundle = intent.getExtras();
            fManager = getFragmentManager();

            // After recreation each page is first looked up in the saved state under its
            // buildFragmentTag key. Only missing pages are created, with a copy of the intent
            // extras plus their own data_type byte.
            for (int i = 0; i < dataTypes.size(); i++) {
                SearchFragment fragment = null;
                if (savedInstanceState != null) {
                    Fragment searchFragment = fManager.getFragment(savedInstanceState, buildFragmentTag(i));
                    if (searchFragment instanceof SearchFragment) {
                        fragment = (SearchFragment) searchFragment;
                    }
                }
                if (fragment == null) {
                    fragment = new SearchFragment();
                    Bundle arguments = new Bundle();
                    // The page hides its own tab row only when there is at most one data type.
                    if (dataTypes.size() <= 1) {
                        arguments.putBoolean("common_search_show_tab", false);
                    }
                    if (bundle != null) {
                        arguments.putAll(bundle);
                    }
                    arguments.putByte("data_type", dataTypes.get(i));
                    fragment.setArguments(arguments);
                }
                fragments.add(fragment);
                // Every page shares the same search view, back button and container, so whichever
                // page is current drives the single search bar.
                fragment.loadSearchLayout(mSearchViewContainer, mBackButton, mSearchView);
            }
            currentBaseFragment = fragments.get(subTabIndex);
            currentFragment = fragments.get(subTabIndex);

            // The adapter is created once. getItem returns the prebuilt fragment instead of making
            // a new one, which keeps the pager and the fragments list in step.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public void finishUpdate(@NonNull ViewGroup container) {
                        // Exceptions thrown while the pager commits page changes are logged and
                        // swallowed, so a failed update does not end the activity.
                        try {
                            super.finishUpdate(container);
                        } catch (NullPointerException nullPointer) {
                            FileLog.error(TAG, "FragmentPagerAdapter.finishUpdate null pointer exception.");
                        } catch (IllegalStateException illegalState) {
                            FileLog.error(TAG, "FragmentPagerAdapter.finishUpdate illegal state exception.");
                        } catch (Exception exception) {
                            FileLog.error(TAG, "FragmentPagerAdapter.finishUpdate exception.");
                        }
                    }

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                };
                viewPager.setAdapter(pagerAdapter);
            }
        } else {
            // The single page replaces whatever is in search_content, and the transaction goes on
            // the back stack before the commit.
            fManager = getFragmentManager();
            fTransaction = fManager.beginTransaction();
            int searchFrameResId = ResourceIds.search_content;
            View searchFrame = ViewUtil.findActivityView(this, searchFrameResId);
            adjustMainPadding();
            searchFrame.setVisibility(View.VISIBLE);
            SearchFragment searchFragment = toSearchFragment(fManager.findFragmentById(searchFrameResId));
            currentFragment = searchFragment;
            currentBaseFragment = searchFragment;
            fTransaction.replace(searchFrameResId, searchFragment);
            fTransaction.addToBackStack(null);
            fTransaction.commit();
            initSearchViewLayout();
        }
    }

    /**
     * Does nothing when the kit search service is unavailable. Otherwise it runs initSearch2 on a
     * new background thread and only logs the result.
     */
    public final void initKitSearch() {
        if (!KitSearchManager.getInstance().isServiceAvailable()) {
            FileLog.info(TAG, "initKitSearch -> The kit search is not support.");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileLog.info(TAG, "initKitSearch ->" + KitSearchManager.getInstance().initSearch2());
            }
        }).start();
    }

    /**
     * 初始化搜索栏并让搜索框获得焦点
     */
    public void refreshSearchViewState() {
        // Skips the whole setup once getResources returns null.
        if (getResources() == null) {
            return;
        }
        HiDiskCommonUtil.initSearchBar(mActionBar, this, mSearchViewContainer, currentTypeIndex, currentCategory);
        HiDiskCommonUtil.setMoreVisible(false);
        if (mSearchView != null) {
            mSearchView.setFocusable(true);
            mSearchView.requestFocus();
            // The back/Esc predicate is only attached when a page is current. handleBackOrEsc
            // reads currentBaseFragment at call time, so it follows later tab changes.
            if (currentBaseFragment != null && mSearchView instanceof HnSearchView) {
                ((HnSearchView) mSearchView).setPredicate(object -> handleBackOrEsc(object));
            }
        } else {
            FileLog.info(TAG, "mSearchViewGlobal == null");
        }
    }

    /**
     * Ignores its argument and returns whatever the current page's whenKeyIsBackOrEsc returns.
     */
    public final boolean handleBackOrEsc(Object params) {
        return currentBaseFragment.whenKeyIsBackOrEsc();
    }

    public final void showSearchOverlay() {
        ShareElementTransitionUtils.createSearchBackgroundView(this, mSearchView, mSearchViewOverlay, true);
    }

    /**
     * 子类改写该方法控制除searchviewlayout外其他控件的初始化，使其在initSearchViewLayout前调用
     */
    public void onPrepareLayout() {

    }

    /**
     * Inflates a fresh search bar with no parent on each call. It gives the view and the overlay
     * the transition names used for the shared-element transition, and passes the view to
     * setSearchViewListeners together with this activity.
     */
    public final void initSearchViewLayout() {
        mSearchViewContainer = getLayoutInflater().inflate(LayoutIds.custom_searchview, null);
        mBackButton = ViewUtil.findChildView(mSearchViewContainer, ResourceIds.back);
        mBackContainer = (RelativeLayout) ViewUtil.findChildView(mSearchViewContainer, ResourceIds.back_container);
        mSearchViewOverlay = ViewUtil.findChildView(mSearchViewContainer, ResourceIds.search_view_overlay);
        mSearchView = (com.hihonor.android.widget.SearchView) ViewUtil.findChildView(mSearchViewContainer,
                ResourceIds.searchview);
        mSearchView.setTransitionName("share_element_search_view");
        mSearchViewOverlay.setTransitionName("share_element_search_view_overlay");
        mBackButton.setContentDescription(getString(StringResources.back_for_search));
        // The back area uses this activity's onClick, which matches on the back_container id.
        mBackContainer.setOnClickListener(this);
        // Building the overlay is deferred to a later main-thread message, so it runs after the
        // rest of this setup.
        new Handler().post(() -> showSearchOverlay());
        HiDiskCommonUtil.setSearchViewListeners(this, mSearchView);

        if (currentFragment != null) {
            currentFragment.loadSearchLayout(mSearchViewContainer, mBackButton, mSearchView);
        }
        refreshSearchViewState();
    }

    public void setLayoutSearch() {
        setContentView(LayoutIds.search_layout);
    }

    public void setLayoutMain() {
        setContentView(LayoutIds.search_main_view);
    }

    /**
     * Debounced query handler for the tabbed layout. Example: calls at t=0 and t=300 ms are within
     * 500 ms of each other, so the second call removes any pending messages 5 and 4 and posts one
     * search that fires at t=800 ms.
     */
    public void applyQueryText(String query) {
        if (isFinishing()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastQueryTime <= CLOSE_DELAYED_MILLIS) {
            // 点击间隔小于0.5s
            mSearchHandler.removeMessages(5);
            mSearchHandler.removeMessages(4);
        }
        lastQueryTime = currentTime;

        if (query != null) {
            query = query.trim();
        }
        // 在搜索框输入的时候，不显示文件类型，一直等到关闭搜索框，然后再显示
        for (SearchFragment searchFragment : fragments) {
            searchFragment.setSearchFileTypeVisible(TextUtils.isEmpty(query) && isGlobalSearch);
        }
        // An empty query restores the recent-files view and sends message 4 at once, with no
        // delay.
        if (TextUtils.isEmpty(query)) { // 当前输入值为空
            currentFragment.updateRecentLayout();
            mSearchHandler.sendEmptyMessage(4);
        } else {
            if (mNeedRefresh) {
                mNeedRefresh = false;
            }
            // The query is stored before sendDelayedSearch reads it into the message. Every page
            // starts the new query, not just the visible one.
            mQueryString = query;
            for (SearchFragment searchFragment : fragments) {
                searchFragment.startNewQuery(query);
            }

            // Modes 30 and 6 keep their mode number and always go through the delayed message,
            // whatever the search flags are.
            if (currentTypeIndex == 30 || currentTypeIndex == 6) {
                // 如果是安装包、最近删除模式，则保持原来的搜索方式
                sendDelayedSearch();
            } else {
                // Any other mode becomes 9 from here on, so later calls also take this branch
                // until a new intent resets the mode. Global searches are delayed, while private
                // searches run at once and on the current page only.
                currentTypeIndex = 9;
                if (isGlobalSearch) {
                    sendDelayedSearch();
                } else if (isPrivateSearch) {
                    currentFragment.searchByQuery();
                }
            }
        }
    }

    /**
     * Reports a simple operation for an empty query. In the tabbed layout the text goes to
     * applyQueryText and false is returned. Otherwise the given page decides, and the result is
     * false when that page is null.
     */
    public final boolean dispatchQueryChange(BaseSearchFragment baseSearchFragment, String query) {
        if (TextUtils.isEmpty(query)) {
            ReportUtil.reportOperateSimple(1);
        }
        if ((isGlobalSearch || isPrivateSearch)) {
            applyQueryText(query);
        } else {
            if (baseSearchFragment != null) {
                return baseSearchFragment.onActivityQueryTextChange(query);
            }
        }
        return false;
    }

    /**
     * Submission always goes to the given page; the result is false when there is none.
     */
    public final boolean dispatchQuerySubmit(BaseSearchFragment baseSearchFragment, String query) {
        if (baseSearchFragment != null) {
            return baseSearchFragment.onActivityQueryTextSubmit(query);
        }
        return false;
    }

    public void onAfterCreate() {
        onLayoutReady();
    }

    /**
     * Forwards to the current page only, not to every tab.
     */
    public final void dispatchCardUnmount(String mountPath) {
        if (currentFragment != null) {
            currentFragment.doAfterCardUnmount(mountPath);
        }
    }

    /**
     * Handles eject and unmount broadcasts for the "file" scheme. The path of the data URI, or
     * null when there is none, goes to the current page in both cases. The removal toast follows
     * only an unmount, and is skipped while the current page reports isRecentlyDeletedMode.
     */
    public class MediaUnmountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            Uri uri = cloudSafeIntent.getData();
            String mountPath = null;
            if (uri != null) {
                mountPath = uri.getPath();
            }

            String mAction = cloudSafeIntent.getAction();
            if (Intent.ACTION_MEDIA_EJECT.equals(mAction) || Intent.ACTION_MEDIA_UNMOUNTED.equals(mAction)) {
                SearchActivity.this.dispatchCardUnmount(mountPath);
                if (Intent.ACTION_MEDIA_UNMOUNTED.equals(mAction)) {
                    if (currentFragment != null){
                        if (currentFragment.isRecentlyDeletedMode()) {
                            FileLog.info(TAG,"recent delete UNMOUNTED path");
                            return;
                        }
                    }
                    ToastUtils.showResToastWithDefaultContext(StringResources.the_external_storage_device_has_been_removed, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Runs unless the search is private and not global. The task receives mSearchHandler, the
     * current page and the global flag. Nothing runs before queryExecutor is created or after
     * onDestroy clears it.
     */
    public final void queryRecentFromDb() {
        if ((isGlobalSearch || !isPrivateSearch) && queryExecutor != null) {
            FileLog.info(TAG, "queryRecentItemFromDB");
            queryExecutor.submitTask(new SearchRecentFileTask(mSearchHandler, currentFragment, isGlobalSearch));
        }
    }

    public void handleSearchResults(Message msg) {
        // The message object is used only when it is an ArrayList; otherwise it counts as no
        // results. Outside global search the list replaces recentItemList, and only the current
        // page is refreshed.
        @SuppressWarnings("unchecked")
        ArrayList<FileCache> recentFiles = (msg.obj instanceof ArrayList) ? (ArrayList<FileCache>) msg.obj : null;
        // 如果是二级搜索模式，只刷新近期
        if (!isGlobalSearch) {
            this.recentItemList.clear();
            if (recentFiles != null) {
                this.recentItemList.addAll(recentFiles);
            }
            currentFragment.refreshRecentFiles(this.recentItemList);
            return;
        }

        // Rebuilds one bucket per tab. Each item goes into tab 0, gets its MIME type and file type
        // from its lower-cased suffix, and also goes into the tab whose dataTypes byte equals its
        // file type. For example, file type 1 goes to tab 4 and file type 5 to tab 6. Types
        // outside 0 to 5 stay in tab 0 only.
        this.resultListHashMapNew.clear();
        for (int i = 0; i < tabTitles.size(); i++) {
            resultListHashMapNew.put(i, new ArrayList<FileCache>());
        }
        if (recentFiles != null && !recentFiles.isEmpty()) {
            for (FileCache item : recentFiles) {                // get Data From recent database;
                ArrayList<FileCache> list = resultListHashMapNew.get(0);
                // The cap of 8 is per list, so an item past the eighth in tab 0 can still enter
                // its type tab if that tab has room.
                if (list.size() < 8) {
                    list.add(item);
                }

                String suffix = item.getFileSuffix(item.getFileName().toLowerCase(Locale.getDefault()));
                item.setMimeType(MimeTypes.getMimeTypeFromExtension("." + suffix));
                FileTypeUtils.assignFileType(item, suffix);
                // 按文件类型归入对应的标签页
                int index = 0;
                switch (item.getFileType()) {
                    case 0:
                        index = 1;
                        break;
                    case 1:
                        index = 4;
                        break;
                    case 2:
                        index = 2;
                        break;
                    case 3:
                        index = 3;
                        break;
                    case 4:
                        index = 5;
                        break;
                    case 5:
                        index = 6;
                        break;
                    default:
                        break;
                }

                // An index of 0 means the file type matched no case, so the item is not added
                // twice to tab 0.
                if (index > 0) {
                    list = resultListHashMapNew.get(index);
                    if (list.size() < 8) {
                        list.add(item);
                    }
                }
            }
        }
        // Tab 7 is not refreshed from a recent bucket here; onPageSelected and handleSearchBundle
        // fill it with APK results instead.
        int selectItem = subTabWidget.getSelectedSubTabPostion();
        if (selectItem != 7) {
            currentFragment.refreshRecentFiles(resultListHashMapNew.get(selectItem));
        }
    }

    /**
     * Registers only once. Because of the mediaObserver check, a second call does nothing, even if
     * the context or resolver was null the first time and nothing was registered. The Files URI is
     * watched together with its descendants, the image, video and audio URIs without them.
     * onDestroy unregisters through the same application context.
     */
    public final void registerMediaObserver() {
        if (mediaObserver == null) {
            RecentDataDispatcher.getInstance().register(mMediaHandler);
            mediaObserver = new MediaSyncObserver(mMediaHandler);
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    Uri uri = MediaStore.Files.getContentUri("external");
                    contentResolver.registerContentObserver(uri, true, mediaObserver);
                    contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            false, mediaObserver);
                    contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            false, mediaObserver);
                    contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            false, mediaObserver);
                }
            }
        }
    }

    /**
     * Clears the query text, adapter contents, empty view, progress and deep-search state on every
     * page, not only the visible one.
     */
    public void resetSearchState() {
        for (SearchFragment searchFragment : fragments) {
            mQueryString = "";
            searchFragment.mQueryString = "";
            searchFragment.tempSearchContent = null;
            searchFragment.setSearchResultVisible(false);
            if (searchFragment.mAdapter != null) {
                searchFragment.mAdapter.resetFileList();
                searchFragment.mAdapter.notifyDataSetChanged();
            }
            if (searchFragment.mSearchAdapter != null) {
                searchFragment.mSearchAdapter.clearFileList();
            }
            if (searchFragment.apkAdapter != null) {
                searchFragment.apkAdapter.clearList();
            }
            if (searchFragment.mRDAdapter != null) {
                searchFragment.mRDAdapter.clearData();
            }
            searchFragment.visibleEmptyContent(View.GONE);
            searchFragment.setViewVisible(searchFragment.getSearchListView(), false);

            searchFragment.mIsDeepSearch = false;
            searchFragment.mIsMediaSecondSearch = false;
            searchFragment.setDeepSearchVisibility(View.GONE);
            searchFragment.setSearchProgressDialog(View.GONE);
        }
    }

    /**
     * Expects an upper-cased query, as handleSearchBundle passes, and matches it against the
     * upper-cased APK name; "CAM", for example, matches an APK named "Camera". A blank query keeps
     * every APK whose file still exists. The count is then recorded on report parameter 990360031
     * with source 8.
     */
    public final void filterApkResults(ArrayList<ApkFileItem> apkItems, String query) {
        resultApkList.clear();
        if (apkItems == null) {
            return;
        }
        for (ApkFileItem app : apkItems) {
            if (!TextUtils.isEmpty(query.trim())) {
                if (!app.getAPKName().toUpperCase(Locale.getDefault()).contains(query)) {
                    continue;
                }
            }
            // Hits whose file no longer exists on disk are dropped.
            if (!new File(app.getFilePath()).exists()) {
                continue;
            }
            resultApkList.add(app);
        }
        FileLog.info(TAG, "searchAPKFile finishAdd size is " + resultApkList.size());
        ReportParamCache.getInstance().getParam(990360031)
                .addParam("result", resultApkList.size())
                .addParam("source", 8);
    }

    /**
     * Unlike filterApkResults, a blank query or null input leaves the list empty. A match compares
     * the upper-cased file name with the upper-cased query, and the result of
     * FileCacheHelper.copyOf is kept only when the file still exists.
     */
    public final void filterAppResults(ArrayList<FileCache> appItems, String query) {
        resultApplicationList.clear();
        if (TextUtils.isEmpty(query.trim()) || appItems == null) {
            return;
        }
        for (FileCache fileCache : appItems) {
            if (fileCache.getFileName().toUpperCase(Locale.getDefault()).contains(query)) {
                if (new File(fileCache.getFilePath()).exists()) {
                    resultApplicationList.add(FileCacheHelper.copyOf(fileCache));
                }
            }
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    /**
     * Adjust soft input mode for SearchView
     */
    public void updateSoftInputMode(boolean open) {
        // While the search view is focused the window resizes for the keyboard; otherwise it pans.
        // Nothing changes when mActionBar or the window is null.
        Window window = getWindow();
        if ((mActionBar == null) || (window == null)) {
            FileLog.error(TAG, " ERROR --> ACTION BAR IN NULL ");
            return;
        }
        if (open) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Like resetSearchState, this loops over fragments, so it expects the tabbed layout.
     */
    public void hideProgressDialogs() {
        for (SearchFragment searchFragment : fragments) {
            searchFragment.setSearchProgressDialog(View.GONE);
        }
    }

    /**
     * Appends eight titles and data-type bytes in tab order, so tab i's page receives entry i; tab
     * 2 gets byte 2 and tab 4 gets byte 1, for example. Each call appends, so a second call would
     * duplicate every tab.
     */
    public final void initTabs() {
        tabTitles.add(getString(StringResources.all));
        dataTypes.add((byte) 10);
        tabTitles.add(getString(StringResources.image_category));
        dataTypes.add((byte) 0);
        tabTitles.add(getString(StringResources.video_category));
        dataTypes.add((byte) 2);
        tabTitles.add(getString(StringResources.document_category));
        dataTypes.add((byte) 3);
        tabTitles.add(getString(StringResources.audio_category));
        dataTypes.add((byte) 1);
        tabTitles.add(getString(StringResources.compress_category));
        dataTypes.add((byte) 4);
        tabTitles.add(getString(StringResources.app_package_category));
        dataTypes.add((byte) 5);
        tabTitles.add(getString(StringResources.tab_item_application));
        dataTypes.add((byte) 22);
    }

    /**
     * Sets this activity as the tab listener only when the new tab has no callback yet.
     */
    private void addTab(String title, boolean isFocus) {
        HwSubTab subTabTemp = subTabWidget.newSubTab(title);
        if (subTabTemp.getCallback() == null) {
            subTabTemp.setSubTabListener(this);
        }
        subTabWidget.addSubTab(subTabTemp, isFocus);
    }

    /**
     * The tag is TAG followed by the data-type byte, so tab 0 gives "SearchActivity10". An index
     * outside dataTypes gives an empty string.
     */
    private String buildFragmentTag(int index) {
        if (index < 0 || index >= dataTypes.size()) {
            return "";
        }
        return TAG + dataTypes.get(index);
    }

    /**
     * Keeps the sub-tab widget in step with pager scrolling and with page selection. On selection,
     * tab 7 shows APK results and tab 6 shows the application list with its recent bucket. Every
     * other tab gets its recent bucket plus its bucket from resultListHashMap.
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
                if (currentFragment != null) {
                    // Multi-select is cancelled on the page being left, before currentFragment
                    // moves to the new one.
                    currentFragment.cancelMultiMode();
                }
                if (position < fragments.size()) {
                    currentBaseFragment = fragments.get(position);
                    currentFragment = fragments.get(position);
                    if (position == 7) {
                        currentFragment.showApkSearchResult(resultApkList);
                    } else if (position == 6) {
                        currentFragment.refreshRecentFiles(resultListHashMapNew.get(position));
                        currentFragment.setUiAfterSearch(resultApplicationList, getSearchQuery(), mNeedRefresh);
                    } else {
                        ArrayList<FileItem> list = resultListHashMap.get(position);
                        currentFragment.refreshRecentFiles(resultListHashMapNew.get(position));
                        currentFragment.setUiAfterSearch(list, getSearchQuery(), mNeedRefresh);
                    }
                    // After the switch the new page is bound to the bottom sheet.
                    if (currentBaseFragment != null) {
                        currentBaseFragment.bindViewToBottomSheet();
                    }
                }

                if (subTabWidget != null) {
                    subTabWidget.setSubTabSelected(position);
                }
                // The report source is the position plus one, so the first tab reports 1.
                ReportParamCache.getInstance().getParam(990360031).addParam("source", position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles a results bundle. Items under "List" are bucketed like in handleSearchResults, but
     * without a cap and only for file types 0 to 4.
     */
    public void handleSearchBundle(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        @SuppressWarnings("unchecked") final ArrayList<FileItem> oldList = bundle.<FileItem>getParcelableArrayList("List");
        final ArrayList<FileItem> list = oldList;
        // Earlier buckets are kept and extended only when a refresh was requested and the kit
        // search service is unavailable; in every other case they are cleared first.
        if (!mNeedRefresh) {
            resultListHashMap.clear();
        } else {
            if (KitSearchManager.getInstance().isServiceAvailable()) {
                resultListHashMap.clear();
            }
        }
        // Empty buckets are recreated only when the map is empty, so kept buckets are not wiped.
        if (resultListHashMap.size() <= 0) {
            for (int i = 0; i < tabTitles.size(); i++) {
                resultListHashMap.put(i, new ArrayList<FileItem>());
            }
        }

        if (list != null && !list.isEmpty()) {
            try {
                for (FileItem item : list) {
                    ArrayList<FileItem> template = resultListHashMap.get(0);
                    // Every hit goes into tab 0 first, whatever its type.
                    template.add(item);

                    String suffix = item.getFileSuffix(item.getFileName().toLowerCase(Locale.getDefault()));
                    item.setMimeType(MimeTypes.getMimeTypeFromExtension("." + suffix));
                    FileTypeUtils.assignFileType(item, suffix);
                    // 按文件类型归入对应的标签页
                    int index = 0;
                    switch (item.getFileType()) {
                        case 0:
                            index = 1;
                            break;
                        case 1:
                            index = 4;
                            break;
                        case 2:
                            index = 2;
                            break;
                        case 3:
                            index = 3;
                            break;
                        case 4:
                            index = 5;
                            break;
                        default:
                            break;
                    }
                    if (index > 0) {
                        template = resultListHashMap.get(index);
                        if (template != null) {
                            template.add(item);
                        }
                    }
                }
            } catch (ClassCastException cce) {
                // A ClassCastException stops the loop, and the items handled so far stay in their
                // buckets.
                FileLog.error(TAG, "handle search list exception");
            }
        }
        final ArrayList<ApkFileItem> apkItems = bundle.<ApkFileItem>getParcelableArrayList("apk_List");
        final ArrayList<FileCache> appItems = bundle.getParcelableArrayList("application_List");
        String query = bundle.getString("Query");
        // The APK and application lists are filtered only for a non-empty query, upper-cased here
        // as the filters expect. With an empty query they keep their previous contents.
        if (!TextUtils.isEmpty(query)) {
            if (apkItems != null) {
                filterApkResults(apkItems, query.toUpperCase(Locale.getDefault()));
            }
            if (appItems != null) {
                filterAppResults(appItems, query.toUpperCase(Locale.getDefault()));
            }
        }
        // Without a sub-tab widget, as in the single layout, tab 0 is assumed.
        int selectItem = 0;
        if (subTabWidget != null) {
            selectItem = subTabWidget.getSelectedSubTabPostion();
        }

        // The selected tab decides which list the current page shows, mirroring onPageSelected.
        if (selectItem == 7) {
            currentFragment.showApkSearchResult(resultApkList);
        } else if (selectItem == 6) {
            currentFragment.setUiAfterSearch(resultApplicationList, getSearchQuery(), mNeedRefresh);
        } else {
            currentFragment.setUiAfterSearch(resultListHashMap.get(selectItem), getSearchQuery(), mNeedRefresh);
        }
        ReportUtil.reportSourceResult(
                ReportParamCache.getInstance().getParam(990360031).addParam("source", selectItem + 1));
    }

    @Override
    public void dealBackInvoked() {
        FileLog.info(TAG, "dealBackInvoked...");
        // A back gesture becomes a synthetic back key-down sent through onKeyEventDown, before the
        // base handling runs.
        onKeyEventDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        super.dealBackInvoked();
    }

    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        // Always reports the back key as consumed, whether or not a page is current.
        if (currentBaseFragment != null) {
            currentBaseFragment.keyBackPressed();
        }
        return true;
    }

    public Bundle getCurrentContent() {
        return currentFragment.getBundle4GlobalCollect();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recent files are loaded once the window is attached.
        queryRecentFromDb();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.back_container) {
            if (currentBaseFragment != null) {
                // notifySecDataChangeListener runs before the page's back handling, and nothing
                // happens when no page is current.
                notifySecDataChangeListener();
                currentBaseFragment.keyBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies padding to the root view that belongs to the current layout.
        if (isGlobalSearch || isPrivateSearch) {
            adjustSearchPadding();
        } else {
            adjustMainPadding();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content-transitions feature is requested before super.onCreate and before any
        // content is set, as Android requires.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        ShareElementTransitionUtils.applyEndPageTransition(getWindow());
        super.onCreate(savedInstanceState);
        FileLog.info(TAG, "onCreate start");
        // Extras are parsed before anything else, because the search flags decide the layout and
        // the pick source decides page stack registration.
        parseIntentExtras(getIntent());
        initKitSearch();
        mSearchHandler = new SearchActivityHandler(this);
        // The recent-file executor is keyed by the task's class name and removed under the same
        // key in onDestroy.
        queryExecutor = ScanTaskRegistry.getInstance().getOrCreate(SearchRecentFileTask.class.getName());
        SearchActivityManager.getInstance().push(this);
        AppState.setCurrentActivity(this);
        // The activity joins the page stack only when another app is on top or the pick source is
        // special; onDestroy removes it under the same test.
        if (HiDiskCommonUtil.isOtherAppOnTop(this) || HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
            PageStackManager.getInstance().addActivity(this);
        }
        if (isGlobalSearch || isPrivateSearch) {
            setLayoutSearch();
        } else {
            setLayoutMain();
        }
        // onPrepareLayout runs after the content view is set and before the search bar is built in
        // setupFragments.
        onPrepareLayout();
        setBackgroundColor(ColorIds.hidisk_white);
        initActionBar();
        setupFragments(savedInstanceState);
        ReportUtil.reportEvent990360030();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        mMediaUnmountReceiver = new MediaUnmountReceiver();
        keyHandler = new KeyDispatcher(this);
        // The unmount receiver is registered after the filter and the key dispatcher exist, and
        // unregistered in onDestroy.
        registerReceiver(mMediaUnmountReceiver, filter, Context.RECEIVER_EXPORTED);
        setWindowBgAttribute();
        registerMediaObserver();
        // The first page is marked as the selected tab before onAfterCreate runs the onLayoutReady
        // hook.
        if (currentBaseFragment != null) {
            currentBaseFragment.setFirstTabSelect(true);
        }
        onAfterCreate();
    }

    @Override
    public void onDestroy() {
        // Marks the activity inactive and leaves search mode. It then undoes each registration
        // made in onCreate: the receiver, the page stack entry, the content observer, the recent
        // executor and the dispatcher handler.
        SearchActivityManager.getInstance().remove(this);
        if (currentBaseFragment != null) {
            currentBaseFragment.clearSearchViewFocus();
        }
        super.onDestroy();
        FileLog.info(TAG, "onDestroy start");
        isInactive = true;
        HiDiskCommonUtil.setSearchMode(false);
        HiDiskCommonUtil.clearViews();
        unregisterReceiver(mMediaUnmountReceiver);
        if (HiDiskCommonUtil.isOtherAppOnTop(this) || HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
            PageStackManager.getInstance().removeActivity(this);
        }
        Context context = AppManager.getInstance().getContext();
        if (context != null && mediaObserver != null) {
            context.getContentResolver().unregisterContentObserver(mediaObserver);
        }
        ScanTaskRegistry.getInstance().remove(SearchRecentFileTask.class.getName());
        if (mMediaHandler != null) {
            RecentDataDispatcher.getInstance().unregister(mMediaHandler);
        }
        KitSearchManager.getInstance().releaseClient();
        // These two are cleared last, so a later queryRecentFromDb does nothing.
        queryExecutor = null;
        mSearchHandler = null;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        FileLog.info(TAG, "onFocusChange");
        // The back container is shown and the up arrow hidden only when the feature check passes.
        // Losing focus changes no visibility but still switches the keyboard mode.
        if (mBackContainer != null) {
            if (isFocus) {
                if (HiDiskCommonUtil.isFeatureEnabled()) {
                    mBackContainer.setVisibility(View.VISIBLE);
                    if (getActionBar() != null) {
                        getActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                    mBackContainer.setOnClickListener(this);
                } else if (getActionBar() != null) {
                    getActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        }
        updateSoftInputMode(isFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepted keys are swallowed first, then the key dispatcher is tried, then the current
        // page. The default handling runs only when no page is current.
        if (AppInfo2.isInterceptedKey(keyCode)) {
            return true;
        }
        if (keyHandler != null && keyHandler.handleKeyDown(keyCode, event)) {
            return true;
        }
        if (currentBaseFragment != null) {
            return currentBaseFragment.onKeyEventDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Uses the same order as onKeyDown but without the intercept check. With no current page,
        // any key falls back to onBackPressed and is reported handled.
        if (keyHandler != null && keyHandler.handleKeyDown(keyCode, event)) {
            return true;
        }
        if (currentBaseFragment != null) {
            return currentBaseFragment.onKeyEventDown(keyCode, event);
        }
        super.onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The dispatcher sees key-up before the current page does; the default runs only when no
        // page is current.
        if (keyHandler != null && keyHandler.handleKeyUp(keyCode, event)) {
            return true;
        }
        if (currentBaseFragment != null) {
            return currentBaseFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FileLog.info(TAG, "onNewIntent start");
        // Re-reads the extras into the same fields without rebuilding the layout, then lets the
        // current page react to the new intent.
        parseIntentExtras(intent);
        AppState.setCurrentActivity(this);
        if (currentBaseFragment != null) {
            currentBaseFragment.onNewIntentSearch(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow acts like back on the current page and is always consumed.
        if (itemId == android.R.id.home) {
            if (currentBaseFragment != null) {
                currentBaseFragment.keyBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        FileLog.info(TAG, "onPause start");
        // Stores only the night-mode bits, then marks the activity inactive so media changes set
        // the dirty flag.
        AppManager.getInstance().setUiMode(getUiMode());
        isInactive = true;
        HiDiskCommonUtil.setSearchMode(false);
        FileManagerApplication.getInstance().enableSource();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return dispatchQueryChange(currentFragment, newText);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return dispatchQuerySubmit(currentFragment, query);
    }

    @Override
    public void onResume() {
        // Before super.onResume, every page (or the single page) gets a refresh flag equal to
        // whether PC mode is on, and the dirty flag is cleared. After that the activity counts as
        // active and in search mode again.
        if (isGlobalSearch || isPrivateSearch) {
            if (fragments != null && fragments.size() > 0) {
                for (SearchFragment fragment : fragments) {
                    fragment.setNeedRefresh(HiDiskCommonUtil.isInPcMode());
                }
            }
        } else {
            if (currentFragment != null) {
                currentFragment.setNeedRefresh(HiDiskCommonUtil.isInPcMode());
            }
        }
        HiDiskCommonUtil.setDirty(false);
        super.onResume();
        FileLog.info(TAG, "onResume start");
        isInactive = false;
        HiDiskCommonUtil.setSearchMode(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (subTabWidget != null) {
            // Saves the selected tab, and each page that is added under its tag, so setupFragments
            // can reuse the pages after recreation.
            int currentTabIndex = subTabWidget.getSelectedSubTabPostion();
            outState.putInt("subTitleIndex", currentTabIndex);
        }
        if (fragments == null) {
            return;
        }
        FragmentManager fManager = getFragmentManager();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                outState.putInt(buildFragmentTag(i), i);
                fManager.putFragment(outState, buildFragmentTag(i), fragment);
            }
        }
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, androidx.fragment.app.FragmentTransaction ft) {

    }

    @Override
    public void onSubTabSelected(HwSubTab subTab, androidx.fragment.app.FragmentTransaction ft) {
        // Sets the current page's title to the tab's text and moves the pager; the pager's page
        // listener then swaps currentFragment and fills the page.
        if (subTab != null) {
            int selectItem = subTab.getPosition();
            if (currentFragment != null) {
                currentFragment.resetSearchTitle(subTabWidget.getSubTabViewAt(selectItem).getText().toString(), this);
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(selectItem);
            }
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, androidx.fragment.app.FragmentTransaction ft) {

    }

    public void adjustSearchPadding() {
        adjustPadding(findViewById(ResourceIds.search_layout));
    }

    public void adjustMainPadding() {
        adjustPadding(findViewById(ResourceIds.search_main_view_container));
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Scrolls the current page after the base activity's own scroll.
        if (currentBaseFragment != null) {
            currentBaseFragment.onScrollToTop();
        }
    }

    @Override
    public void setStrongBoxScreenExpried(boolean status) {
        super.setStrongBoxScreenExpried(status);
        // The status is copied into PendingState after the base handling.
        PendingState.getInstance().setEnabled(status);
    }

    /**
     * 子类改写方法，如果涉及其他模式与都有的初始化代码可以放置在该方法中
     */
    public void onLayoutReady() {

    }

    public void requestRefresh() {
        // Posts a delayed search for the stored query with mNeedRefresh set, so handleSearchBundle
        // may extend earlier buckets.
        mNeedRefresh = true;
        sendDelayedSearch();
    }

    @Override
    public boolean usingSystemEnter() {
        // With no current page, the system handles Enter.
        if (currentFragment == null) {
            return true;
        }
        return currentFragment.usingSystemEnter();
    }

    public void showDeleteToast(String txt) {
        // The toast shows only while the current page reports isRecentlyDeletedMode.
        if (currentFragment != null && currentFragment.isRecentlyDeletedMode()) {
            FileLog.info(TAG, "recent delete toast operate completed");
            Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendDelayedSearch() {
        // Message 5 carries the stored query, and modes 30 and 6 also put the mode in arg1. It
        // fires after 500 ms unless applyQueryText removes it first.
        final Message msg = mSearchHandler.obtainMessage();
        msg.what = 5;
        msg.obj = mQueryString;
        if (currentTypeIndex == 30 || currentTypeIndex == 6) {
            //如果是安装包，则需要在list搜索，把list搜索条件放到arg1中
            msg.arg1 = currentTypeIndex;
        }
        mSearchHandler.sendMessageDelayed(msg, CLOSE_DELAYED_MILLIS);
    }

    /**
     * Reads the search settings from the intent. Missing extras leave every field unchanged.
     * isPrivateSearch is reassigned only when a File path extra is present, and mode 6 forces it
     * on.
     */
    public final void parseIntentExtras(Intent intent) {
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
        Bundle bundle = cloudSafeIntent.getExtras();
        if (bundle != null) {
            currentTypeIndex = bundle.getInt("currentTypeIndex", -1);
            isGlobalSearch = bundle.getBoolean("isGlobalSearch", false);
            Serializable serializable = bundle.getSerializable("currentSearchPath");
            if (serializable != null && serializable instanceof File) {
                currentSearchDir = (File) serializable;
                isPrivateSearch = currentSearchDir.getPath().startsWith(ConfigConstants.PRIVATE_ROOT_PATH);
            }
            if (currentTypeIndex == 6) {
                isPrivateSearch = true;
            }
            try {
                mPickFrom = bundle.getString("key_pick_from");
                // A strong-box pick source starts the screen observer for this activity.
                if (KEY_PICK_FROM_STRONGBOX.equals(mPickFrom)) {
                    initScreenObserver(SearchActivity.this);
                }
                // If the category extra fails to cast, the error is logged and currentCategory
                // keeps its previous value.
                currentCategory = (CategoryEnum) bundle.getSerializable("currentCategoryItem");
            } catch (Exception bundle_exception) {
                FileLog.error(TAG, "bundle getSerializable error");
            }
        }
    }

    /**
     * Returns only the night-mode bits of the configuration, or 0 when there is no base context.
     */
    public final int getUiMode() {
        if (getBaseContext() == null) {
            return 0;
        } else {
            return getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    /**
     * Returns the trimmed search text, or an empty string before the search view has been
     * inflated.
     */
    public String getSearchQuery() {
        if (mSearchView == null) {
            return "";
        }
        return mSearchView.getQuery().toString().trim();
    }
}
