package com.hihonor.honorcloud.view.fragment.search;

import app.path.PathUtils;
import app.res3.DimenRes;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.CommonUtil;
import broadcast.LocalBroadcastHelper;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedItemListener;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.ThumbnailManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.activity.label.LabelOperateActivity;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchRecentAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import app.common3.BaseCommonUtil;
import app.common3.BackgroundExecutor;
import app.filedetails.FileDetailsMenu;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.file2.FileOperationManager;
import app.file2.RecentlyDeletedManager;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import app.file2.FileScanner;
import app.task.FileTask;
import app.file4.FileTypeResolver;
import app.view2.IndexedView;
import search.KitSearchManager;
import app.ui2.FindViewUtils;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import model.FileItem;
import ui.motion.GenericMotionHandler;
import talrorel.TalroRel;
import app.dialogs.CopyProgressDialog;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import quickaccess.presenter.QuickAccessDetailPresenter;
import app.filelist.RecentlyDeletedAdapter;
import app.recycle.result.RecycleListResult;
import app.recycle.result.RecycleOperationResult;
import app.report.ReportParam;
import app.report.ReportParamCache;
import app.scan.ScanApkTask;
import app.scan.ScanCategoryFileTask;
import app.scan.ScanTaskRegistry;
import app.scan.SearchCategoryFileTask;
import app.search.handler.SearchFragmentHandler;
import app.search.handler.SearchHandler;
import app.search.handler.SearchResultHandler;
import app.search.handler.SearchScanHandler;
import app.files.ops.FileHelper;
import app.files.ops.RecycleBinManager;
import app.files.ops.FlagAccumulator;
import app.select.SelectionState;
import com.hihonor.honorcloud.common.util.baseutil.ConnectTypeUtils;
import app.toast.ToastUtils;
import app.selection.SelectionTracker;
import app.drive.cloud.ToastUtil;
import app.drive.cloud.UiHelper;
import app.cloud.util.ActionBarExUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ReportUtil;
import app.view.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Besides the search screen, the fragment acts as listener for recycle-bin results, quick-access
 * data, taps on recent-file tiles, taps on child views inside rows, and thumbnail completion, so
 * these callbacks can arrive while a search is still in progress.
 */
public class SearchFragment extends BaseSearchFragment
        implements RecentlyDeletedItemListener,
                RecentlyDeletedListener,
                QuickAccessDetailContract.View,
                SearchRecentAdapter.OnSearchRecentItemClick,
                FileListAdapter.OnItemInnerClickListener,
                ThumbnailManager.CreateCallback {
    private static final String TAG = "SearchFragment";
    /**
     * Read from the "isFromRecentlyDeleted" extra in onParseExtras; when true, views, menus,
     * counts, clicks and refresh all use the recycle-bin list instead of the search lists.
     */
    public boolean isRecentlyDeleted;
    /**
     * Read from extras; when true, searchInCurrentFolder searches virtualPath through
     * startPathTask and never scans mCurrFolder.
     */
    public boolean isVirtualPath;
    public String virtualPath;
    /**
     * Last folder name given to setCurrentFolderName, which also rebuilds mCurrFolder under the
     * root path.
     */
    public String relativeFolderName;
    /**
     * Dismissed and cleared in onDestroy when set.
     */
    public CopyProgressDialog pendingSearchTask;
    /**
     * Built by showRedownloadDialog; onDestroy dismisses it so the dialog does not outlive the
     * fragment.
     */
    public AlertDialog redownloadDialog;
    /**
     * Located in initViews only for recycle-bin mode, so it stays null for ordinary searches and
     * getRecentDeletedView returns null then.
     */
    public RelativeLayout recentlyDeletedParent;
    /**
     * Created on the first refreshRecentFiles call; until then updateRecentLayout and
     * handleThumbnailCreated skip their work.
     */
    public SearchRecentAdapter searchRecentAdapter;
    /**
     * Created in onCreate. onActivityQueryTextChange sends and removes messages 4 and 5 on it, and
     * restartGlobalSearch sends messages 7 and 8.
     */
    public SearchFragmentHandler deferredSearchHandler;
    /**
     * Presenter for quick-access source data, built in initFileScanner with this fragment as its
     * view; onDestroy unbinds and detaches it.
     */
    public QuickAccessDetailPresenter fileScanner;
    public BroadcastReceiver downloadReceiver;
    public BroadcastReceiver connectivityReceiver;
    /**
     * Flag set for the global search, null until onCreate. startSearch clears it and adds 2,
     * startNewQuery clears it and adds 3, and setSearchState adds flags; several result paths
     * treat getFlags() == 3 as the point where counts and the deep-search prompt may be shown.
     */
    public FlagAccumulator searchState;
    /**
     * Package of the app sent to the uninstall screen by uninstallApkFromFile.
     */
    public String uninstallPackageName;
    public HwPopupWindow longClickPopupWindow2;
    /**
     * Time of the last "my file folder cannot be edited" toast, used by handleCheckBoxClick to
     * throttle it.
     */
    public long lastClickTime;
    /**
     * Footer row added under the search list by addFooterView; holds the deep-search prompt views
     * bound in bindFooterViews.
     */
    public View footerView;
    public LinearLayout deepSearchLayout;
    public HwTextView noResultTextView;
    public HwButton deepSearchButton;
    public View blankView;
    /**
     * Task runner taken from ScanTaskRegistry in onCreate; the load methods return without work
     * while it is null.
     */
    public FileScanner loaderPresenter;
    public long lastSearchTime = 0L;
    /**
     * Accumulated rows shown by the global search adapter. setUiAfterSearch and clearSearchResults
     * empty it; addToResultList and appendSearchResult grow it; updateAdapterList hands it to
     * mSearchAdapter.
     */
    public ArrayList<FileItem> searchResultList = new ArrayList<>();
    public boolean isDalneTiaItem = false;
    /**
     * Checked mode of the search adapter as last read by updateMenuState; -1 until that first
     * read.
     */
    public int searchMenuState = -1;
    /**
     * True while the shown results come from a deep search; startNewQuery and
     * onActivityQueryTextChange clear it for each new query, startDeepSearch sets it.
     */
    public boolean mIsDeepSearch;
    /**
     * Set by finishSearchUpdate after a deep search has delivered results; shouldRefreshSearch and
     * restartGlobalSearch read it to decide whether a restart is needed.
     */
    public boolean mIsMediaSecondSearch;
    /**
     * Marks that the next restartSearchIfNeeded call came from a user action;
     * restartSearchIfNeeded resets it to false at the end.
     */
    public boolean isClickRestartSearch;
    /**
     * Set by startDeepSearch and cleared by finishSearchUpdate, so a deep search can be restarted
     * only until its first result update.
     */
    public boolean isCanDeepRestartSearch;
    /**
     * While true, refreshPickerState and updatePickerMenuState skip their updates; procPickerClick
     * resets it to false after a multi pick click.
     */
    public boolean pickFinished;
    public boolean longClickConsumed;
    /**
     * Handlers are built with this fragment at construction, so background tasks can post to them
     * before onCreate runs.
     */
    public final SearchHandler searchUiHandler = new SearchHandler(this);
    public final SearchResultHandler sourceDataHandler = new SearchResultHandler(this);
    public final SearchScanHandler sourceDataCallback = new SearchScanHandler(this);
    /**
     * Set through setNeedRefresh; onResume runs resumeSearch once and clears it.
     */
    public boolean needRefreshOnResume = false;
    /**
     * In a limited picker, once pickNum items are checked, the preview of an unchecked item is
     * refused and the max pick toast is shown instead.
     */
    public CommonFileAdapter.PreviewImgClickListener imagePreviewListener =
            new CommonFileAdapter.PreviewImgClickListener() {
                @Override
                public void previewImg(ArrayList<FileItem> list, FileItem item) {
                    int checkedNum = getCheckedCount();
                    if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom) && pickNum != -1 && checkedNum >= pickNum
                            && !item.isChecked()) {
                        showMaxPickToast();
                    } else {
                        // Only FileCache rows give the viewer a starting path; other item kinds
                        // open the viewer with a null path.
                        String filePath = item instanceof FileCache ? item.getFilePath() : null;
                        FileHelper.openImageViewer(getActivity(), list, filePath, "file_view_from_local", mFrom,
                                pickNum, mPickFrom);
                        // Records the current result-area visibility before leaving for the
                        // viewer, so it can be restored later.
                        recordResultVisible();
                    }
                }
            };
    /**
     * Registered for package added/removed and external-app availability in
     * registerPackageReceivers. It only acts while the installed-package list is shown in
     * multi-select: it cancels the selection, restores result visibility, refreshes the search
     * view without immediacy and reloads the package list, so removed packages disappear.
     */
    public BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is read through CloudSafeIntent rather than the raw intent; an intent
            // without an action is ignored.
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null) {
                return;
            }
            if ((mCategoryEnumItem == CategoryEnum.AppInstallApk || mRecentSearchHidden) && mIsInMultiMode) {
                FileLog.d(TAG, "resetDataAfterUninstall onReceiver, apk is uninstall in multiMode");
                doCancel();
                setSearchResultVisible(mResultWasVisible);
                refreshSearchView(false);
                loadFileList();
            }
        }
    };

    /**
     * Two filters are needed because a filter with the "package" data scheme only matches intents
     * that carry data, and the external-application broadcasts carry none. The same receiver
     * object is registered twice; the single unregisterReceiver call in onDestroy removes both
     * registrations.
     */
    private void registerPackageReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(packageChangeReceiver, intentFilter, Context.RECEIVER_EXPORTED);

        IntentFilter extOpItem = new IntentFilter();
        extOpItem.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        extOpItem.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        getActivity().registerReceiver(packageChangeReceiver, extOpItem, Context.RECEIVER_EXPORTED);
    }

    /**
     * Builds a FileCache for the same file and copies icon, name, package name, version and
     * checked state, so selected package rows can go through the FileCache-based operations; null
     * input gives null.
     */
    private FileCache toFileCache(InstalledApkCache apkCache) {
        FileCache fileCache = null;
        if (apkCache != null) {
            fileCache = new FileCache(apkCache.getFile());
            fileCache.setAPKIcon(apkCache.getAPKIcon());
            fileCache.setAPKName(apkCache.getAPKName());
            fileCache.setApkPackageName(apkCache.getApkPackageName());
            fileCache.setAPKVersion(apkCache.getAPKVersion());
            fileCache.setChecked(apkCache.checked);
        }
        return fileCache;
    }

    /**
     * The presenter must be attached to this view before requestSourceData is used, so onCreate
     * calls this before any quick-access request.
     */
    private void initFileScanner() {
        fileScanner = new QuickAccessDetailPresenter();
        fileScanner.setView(this);
    }

    /**
     * A row may be a FileItem or an InstalledApkCache, depending on the adapter. Any other object reads as
     * unchecked, and setItemChecked ignores it.
     */
    private boolean isItemChecked(Object item) {
        if (item instanceof FileItem) {
            return ((FileItem) item).isChecked();
        }
        if (item instanceof InstalledApkCache) {
            return ((InstalledApkCache) item).isChecked();
        }
        return false;
    }

    /**
     * Queues a package scan over mCurrFolder for the current category index, reporting to
     * sourceDataHandler; does nothing before onCreate has set loaderPresenter.
     */
    private void loadFileList() {
        if (loaderPresenter != null) {
            loaderPresenter.submitTask(new ScanApkTask(
                    getActivity(), sourceDataHandler, mCurrFolder, mCategoryTypeIndex, false));
        }
    }

    /**
     * Uses the search service when it is available, reporting to searchUiHandler; otherwise scans
     * locally through sourceDataHandler with no bucket id, unlike loadSearchData which passes
     * mBucketId.
     */
    private void loadCategoryData() {
        if (loaderPresenter == null) {
            return;
        }
        if (KitSearchManager.getInstance().isServiceAvailable()) {
            loaderPresenter.submitTask(new SearchCategoryFileTask(searchUiHandler,
                    mCategoryTypeIndex, mQueryString, mFolderPath, mFrom));
        } else {
            loaderPresenter.submitTask(new ScanCategoryFileTask(
                    sourceDataHandler, mCategoryTypeIndex, mCurrFolder, null, mFrom));
        }
    }

    /**
     * Mirrors isItemChecked: only FileItem and InstalledApkCache rows are changed, any other
     * object is left alone.
     */
    private void setItemChecked(Object item, boolean isChecked) {
        if (item instanceof FileItem) {
            ((FileItem) item).setChecked(isChecked);
        }
        if (item instanceof InstalledApkCache) {
            ((InstalledApkCache) item).setChecked(isChecked);
        }
    }

    /**
     * Opens the system app-details page only when exactly one package row is checked and its file
     * still exists. The package name is read from the archive at the file's canonical path;
     * new-task and clear-task flags start the settings page in a fresh task. An IOException from
     * the path lookup is logged and nothing opens.
     */
    public void showAppDetailsSettings() {
        if (apkAdapter != null) {
            ArrayList apkCaches = apkAdapter.getCheckedSelectedInMultiMode();
            boolean appInfoEnable = apkCaches.size() == 1;
            FileLog.d(TAG, "clickAppInfo, apkCaches.size = " + apkCaches.size());
            if (appInfoEnable) {
                File file = ((InstalledApkCache) apkCaches.get(0)).getFile();
                if (checkFileExist(file, true)) {
                    try {
                        String path = file.getCanonicalPath();
                        String packageName = getActivity().getPackageManager()
                                .getPackageArchiveInfo(path, 0).applicationInfo.packageName;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setData(Uri.parse("package:" + packageName));
                        startActivity(intent);
                    } catch (IOException e) {
                        FileLog.e(TAG, "clickAppInfo Error");
                    }
                }
            }
        }
    }

    /**
     * Same single-selection rule as showAppDetailsSettings. The delete request uses request code
     * 17, which onActivityResult routes to handleUninstallResult, and the package name is kept in
     * uninstallPackageName.
     */
    public void uninstallApkFromFile() {
        if (apkAdapter != null) {
            ArrayList apkCaches = apkAdapter.getCheckedSelectedInMultiMode();
            boolean uninstallEnable = apkCaches.size() == 1;
            FileLog.d(TAG, "clickUninstall, apkCaches.size = " + apkCaches.size());
            if (uninstallEnable) {
                File file = ((InstalledApkCache) apkCaches.get(0)).getFile();
                if (checkFileExist(file, true)) {
                    try {
                        String path = file.getCanonicalPath();
                        ApplicationInfo appInfo = getActivity().getPackageManager()
                                .getPackageArchiveInfo(path, 0).applicationInfo;
                        Intent intent = new Intent(Intent.ACTION_DELETE);
                        uninstallPackageName = appInfo.packageName;
                        intent.setData(Uri.parse("package:" + uninstallPackageName));
                        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                        startActivityForResult(intent, 17);
                    } catch (IOException e) {
                        FileLog.e(TAG, "clickUninstall Error");
                    }
                }
            }
        }
        // The report is sent on every call, including when nothing was checked or the file was
        // missing.
        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024).putParam("operate", 14));
    }

    /**
     * The two checks run in order, so on a large screen outside the FileManager activity the split
     * toolbar ends up enabled even when state 0 first disabled it.
     */
    private void updateActionBarVisibility() {
        Activity activity = getActivity();
        if (activity != null) {
            if (FileListManager.getInstance().getState() == 0) {
                ActionBarExUtils.setSplitToolbarEnabled(activity.getActionBar(), false);
            }
            if (ConfigConstants.isLargeScreen() && !(activity instanceof FileManager)) {
                ActionBarExUtils.setSplitToolbarEnabled(activity.getActionBar(), true);
            }
        }
    }

    /**
     * Hides the shared items first and shows the multi group, then lets the category decide the
     * rest; bookmarks keep only what is left visible, and the open-folder item is hidden
     * afterwards in every branch.
     */
    private void updateMenuForState(Menu menu) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_recommend_button, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_recentdoc, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        final int detailId = ResourceIds.menu_category_details;
        MenuHelper.setMenuItemVisible(menu, detailId, false);
        final int shareId = ResourceIds.menu_category_share_button;
        MenuHelper.setMenuItemVisible(menu, shareId, false);
        // A hidden recent-search area means the package list is on screen, so it gets the package
        // menu whatever the category.
        if (mRecentSearchHidden) {
            updateApkMenu(menu);
        } else {
            switch (mCategoryEnumItem) {
                case AppInstallApk:
                    updateApkMenu(menu);
                    break;
                case ImageBuckets:
                case ImageBucketItem:
                    super.updateMenuState(menu);
                    MenuHelper.setMenuItemVisible(menu, detailId, false);
                    MenuHelper.setMenuItemVisible(menu, shareId, false);
                    break;
                case Audio:
                case Video:
                case Document:
                case Compress:
                case AppDownload:
                case GlobalSearch:
                case AppUninstallApk:
                    super.updateMenuState(menu);
                    updateBookmarkMenu(menu);
                    break;
                case Bookmark:
                    break;
                default:
                    super.updateMenuState(menu);
                    break;
            }
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_folder_button, false);
    }

    /**
     * Package lists show select, details, uninstall, app info and share. Details, uninstall and
     * app info are enabled only for exactly one checked row; share needs the shareEnabled setting
     * and at least one row. Example: with 2 rows checked the three single-item actions are
     * disabled and share is enabled if the setting allows it.
     */
    private void updateApkMenu(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
        final int selectButtonId = ResourceIds.menu_select_button;
        MenuHelper.setMenuItemVisible(menu, selectButtonId, true);
        final int detailId = ResourceIds.menu_category_details;
        MenuHelper.setMenuItemVisible(menu, detailId, true);
        final int uninstallId = ResourceIds.menu_uninstall;
        MenuHelper.setMenuItemVisible(menu, uninstallId, true);
        final int appInfoId = ResourceIds.menu_app_info;
        MenuHelper.setMenuItemVisible(menu, appInfoId, true);
        final int shareId = ResourceIds.menu_share_button;
        MenuHelper.setMenuItemVisible(menu, shareId, true);
        // The select button's label follows the current state: it reads deselect-all when every
        // row is checked and select-all otherwise.
        if (isAllSelected()) {
            MenuHelper.updateSelectAllMenu(getActivity(),
                    menu, selectButtonId, StringResources.deselect_all, isAllSelected());
        } else {
            MenuHelper.updateSelectAllMenu(getActivity(),
                    menu, selectButtonId, StringResources.menu_select_all, isAllSelected());
        }
        if (apkAdapter != null) {
            int checkedCount = apkAdapter.getCheckedNumInMultiMode();
            if (checkedCount == 0) {
                MenuHelper.setMenuItemEnabled(menu, detailId, false);
                MenuHelper.setMenuItemEnabled(menu, uninstallId, false);
                MenuHelper.setMenuItemEnabled(menu, appInfoId, false);
            } else if (checkedCount == 1) {
                MenuHelper.setMenuItemEnabled(menu, detailId, true);
                MenuHelper.setMenuItemEnabled(menu, uninstallId, true);
                MenuHelper.setMenuItemEnabled(menu, appInfoId, true);
            } else {
                MenuHelper.setMenuItemEnabled(menu, detailId, false);
                MenuHelper.setMenuItemEnabled(menu, uninstallId, false);
                MenuHelper.setMenuItemEnabled(menu, appInfoId, false);
            }
            if (ConfigConstants.shareEnabled && checkedCount > 0) {
                MenuHelper.setMenuItemEnabled(menu, shareId, true);
            } else {
                MenuHelper.setMenuItemEnabled(menu, shareId, false);
            }
        }
    }

    /**
     * Hides the clear-all, details and category share items for the media and document categories,
     * then labels the select button as in updateApkMenu.
     */
    private void updateBookmarkMenu(Menu menu) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_clear_all_recentdoc, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_share_button, false);
        if (isAllSelected()) {
            MenuHelper.updateSelectAllMenu(getActivity(),
                    menu, ResourceIds.menu_select_button, StringResources.deselect_all, isAllSelected());
        } else {
            MenuHelper.updateSelectAllMenu(getActivity(),
                    menu, ResourceIds.menu_select_button, StringResources.menu_select_all, isAllSelected());
        }
    }

    /**
     * Menu by shared state: states 3 and 11 get the multi-select menu; states 1 and 2 show the
     * normal and paste groups but disable the normal group and the paste button; state 7 hides all
     * four groups; any other state leaves the menu as it is.
     */
    private void updateMenuByState(Menu menu) {
        int workMode = FileListManager.getInstance().getState();
        if (workMode == 3 || workMode == 11) {
            updateMenuForState(menu);
        } else if (workMode == 2 || workMode == 1) {
            final int normalGroupId = ResourceIds.menu_group_normal;
            MenuHelper.setMenuGroupVisible(menu, normalGroupId, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, true);
            MenuHelper.setMenuGroupEnabled(menu, normalGroupId, false);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_paste_button, false);
        } else if (workMode == 7) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
        }
    }

    /**
     * A renamed file stays in the results only if its new name still contains the query, compared
     * upper-cased in the default locale. Example: query "rep" and new name "Report.txt" give
     * "REPORT.TXT" containing "REP", so the cached path is replaced and the base class re-sorts; a
     * name without the query changes neither. A null name, cache or query just logs.
     */
    @Override
    public void setFileAndSortName(FileCache fileCache, File newFile) {
        String name = newFile != null ? newFile.getName() : null;
        if (name == null || fileCache == null || mQueryString == null) {
            FileLog.i(TAG, "setNewFileCacheAfterRename name is NULL");
            return;
        }
        if (name.toUpperCase(Locale.getDefault()).contains(mQueryString.toUpperCase(Locale.getDefault()))) {
            replaceFilePathAfterRename(fileCache, newFile);
            super.setFileAndSortName(fileCache, newFile);
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.search_main_fragment_view;
    }

    public SearchView getSearchView() {
        return mSearchViewGlobal;
    }

    /**
     * 最近搜索数据添加
     *
     * @param list 最近搜索文件集合
     */
    public void refreshRecentFiles(ArrayList<FileCache> list) {
        // The recycle-bin screen and the package list have no recent-files area, so the update is
        // dropped.
        if (isRecentlyDeleted) {
            return;
        }
        if (mCategoryEnumItem == CategoryEnum.AppInstallApk || mRecentSearchHidden) {
            return;
        }
        Context context = getContext();
        if (context == null || list == null) {
            FileLog.i(TAG, "refreshRecentFiles invalid param error");
            return;
        }
        // at most eight recent files are shown
        ArrayList<FileCache> recentFiles = new ArrayList<>();
        // Example: 12 recent files keep the first 8 in list order; 5 files are all kept.
        if (list.size() > 8) {
            for (FileCache item : list) {
                recentFiles.add(item);
                if (recentFiles.size() == 8) {
                    break;
                }
            }
        } else {
            recentFiles.addAll(list);
        }
        // The adapter is created once and bound to the recent grid; later calls only replace its
        // items.
        if (searchRecentAdapter == null) {
            searchRecentAdapter = new SearchRecentAdapter(context);
            searchRecentAdapter.setItemParamInter(this);
            mRecentRecyclerView.setAdapter(searchRecentAdapter);
            searchRecentAdapter.setItemClickListener(this);
        }
        // The grid layout manager is rebuilt on each call with the column count from resources, so
        // a changed configuration takes effect on the next refresh.
        int sp = context.getResources().getInteger(DimenRes.search_recent_columns);
        mRecentRecyclerView.setLayoutManager(new GridLayoutManager(context, sp));
        // The recent grid is shown only while the search box is empty and the category index is
        // neither 30 nor 6 and the search does not come from a secondary source.
        if (mSearchViewGlobal != null && TextUtils.isEmpty(mSearchViewGlobal.getQuery().toString().trim())) {
            if (mCategoryTypeIndex != 30 && mCategoryTypeIndex != 6 && !isFromSecondarySource) {
                changeSearchRecentLayoutVisible(true);
                searchRecentAdapter.setItems(recentFiles);
                searchRecentAdapter.notifyDataSetChanged();
                return;
            }
        }
        // Otherwise the grid is hidden, but the items are still stored so updateRecentLayout can
        // show them later without a reload.
        changeSearchRecentLayoutVisible(false);
        searchRecentAdapter.setItems(recentFiles);
    }

    /**
     * Invalidates the options menu first so labels follow the new flag. Global results select
     * through the search adapter and announce the change for accessibility; otherwise the package
     * list, the recycle bin or the base class handles it, in that order of precedence.
     */
    @Override
    public void selectAllItems(boolean flag) {
        getActivity().invalidateOptionsMenu();
        isSelectAll = flag;
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter != null) {
                mSearchAdapter.selectAll(isSelectAll);
            }
            // A null item makes updateCheckedItem2 skip the per-item update and only recompute
            // isSelectAll; in pick mode it returns before recomputing.
            updateCheckedItem2(null);
            updateMultiModeTitle(mSearchAdapter.getCheckedTotal());
            if (isSelectAll) {
                CommonUtil.announceForAccessibility(getString(StringResources.checked));
            } else {
                CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
            }
            refreshMenu();
        } else {
            MenuActionHandler menuModeHandler = MenuModeManager.getInstance().getHandler(this);
            if ((mCategoryEnumItem != null && mCategoryEnumItem == CategoryEnum.AppInstallApk)
                    || mRecentSearchHidden) {
                selectAllApk(flag, menuModeHandler);
            } else if (isRecentlyDeleted) {
                doRecentlyDeletedSelectAll(flag);
            } else {
                super.selectAllItems(flag);
            }
        }
    }

    /**
     * In recycle-bin mode the recycler inside recentlyDeletedParent is returned, or null before
     * initViews found the parent; otherwise the search list.
     */
    public View getRecentDeletedView() {
        if (isRecentlyDeleted) {
            if (recentlyDeletedParent != null) {
                return recentlyDeletedParent.findViewById(ResourceIds.recently_deleted_recyclerview);
            }
            return null;
        }
        return mSearchListView;
    }

    /**
     * Recomputes the empty view and list state, then sets the result count from whichever adapter
     * matches the mode; a missing adapter leaves the count text unchanged.
     */
    public final void refreshSearchUi() {
        updateEmptyView();
        refreshListState();
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                setSearchResultTextView(false, mSearchAdapter.getCount());
            }
        } else {
            if (mAdapter != null) {
                setSearchResultTextView(false, mAdapter.getCount());
            }
        }
    }

    /**
     * 获取全局搜索的状态标记
     *
     * @return int 全局搜索的状态标记
     */
    public int getSearchState() {
        return searchState.getFlags();
    }

    /**
     * 展示搜索结果UI
     *
     * @param searchList 搜索数组结果集
     * @param editText   搜索关键字
     * @param deepFlag   是否深度搜索结果标示
     */
    public void setUiAfterSearch(ArrayList<FileItem> searchList, String editText, boolean deepFlag) {
        // The deep flag is stored before the attachment check, so it is kept even when the UI
        // update is skipped.
        mIsDeepSearch = deepFlag;
        if (!isAdded() || isActivityDetached()) {
            FileLog.i(TAG, "setUIVisibleAfterSearch is not attached to activity");
            return;
        }
        if (searchList == null) {
            FileLog.i(TAG, "setUIVisibleAfterSearch searchList is null");
            return;
        }
        // An empty query hides the list, the empty view and the result area without touching the
        // flags or stored results.
        if ("".equals(editText)) {
            setViewVisible(getSearchListView(), false);
            visibleEmptyContent(View.GONE);
            setSearchResultVisible(false);
            return;
        }
        FileLog.i(TAG, "setUIVisibleAfterSearch result size:" + searchList.size());
        // Adds flag 3, the value that updateEmptyView and applyScanResult wait for before showing
        // counts or the no-match view.
        setSearchState(3);
        // Previous rows are dropped for both normal and deep results, so each call shows only the
        // new list.
        searchResultList.clear();
        // A normal search shows the deep-search prompt for global and internal-storage searches so
        // the user can go deeper.
        if (!mIsDeepSearch) {
            setSearchProgressDialog(View.GONE);
            if (mIsInnerGlobalSearch || isGlobalSearch) {
                setDeepSearchVisibility(View.VISIBLE);
            }
            searchResultList.addAll(searchList);
            updateAdapterList(searchResultList);
            setSearchResultTextView(false, searchResultList.size());
        } else {
            applyDeepSearchResult(searchList);
        }
        // The result count is stored in the report parameter for the search-result event.
        ReportParamCache.getInstance().getParam(990360031).putParam("result", searchList.size());
        finishSearchUpdate();
    }

    /**
     * The SearchView's inner text field has no public accessor, so it is found by the platform id
     * name "android:id/search_src_text" looked up at runtime.
     */
    public final TextView findSearchEditText() {
        Resources resources = getContext().getResources();
        if (resources != null) {
            int searchSrcTextId = resources.getIdentifier("android:id/search_src_text", null, null);
            return (TextView) ViewUtil.findChildView(mSearchViewGlobal, searchSrcTextId);
        }
        return null;
    }

    /**
     * Collects recycle-bin rows whose positions are selected in selectionHelper, scanning only
     * data rows so the footer is never included; no helper gives an empty list.
     */
    @Override
    public ArrayList<FileItem> getExtraFileList() {
        ArrayList<FileItem> extraList = new ArrayList<>();
        if (selectionHelper == null) {
            return extraList;
        }
        int itemCount = mRDAdapter.getDataCountWithoutFooter();
        for (int i = 0; i < itemCount; i++) {
            FileItem item = mRDAdapter.getItem(i);
            if (selectionHelper.isSelected(i)) {
                extraList.add(item);
            }
        }
        return extraList;
    }

    @Override
    public void onSearchExit() {
        if (!isActivityDetached()) {
            mActivity.invalidateOptionsMenu();
        }
    }

    /**
     * Positions refer to the recycle list while it is visible and to the active search adapter
     * otherwise.
     */
    public final Object getItemAt(int index) {
        if (isRecentDeletedVisible()) {
            return mRDAdapter.getItem(index);
        }
        return getAdapterItem(index);
    }

    /**
     * Only removes the footer when one was inflated; the list must still be a ListView here.
     */
    public final void removeFooterView() {
        if (footerView != null) {
            ((ListView) getSearchListView()).removeFooterView(footerView);
        }
    }

    /**
     * Turns a long press into multi-select: hides the deep-search prompt, sets shared state 11 and
     * records result visibility. The recycle bin enters selection through updateItemClick and
     * stops there; other lists restart the global search, check the pressed row and start a
     * delayed drag with it.
     */
    @Override
    public void enterMultiSelectMode(View view, int pos) {
        setDeepSearchVisibility(View.GONE);
        FileListManager.getInstance().updateCurrState(11);
        recordResultVisible();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(getActivity());
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }
        if (isRecentlyDeleted) {
            setSearchResultVisible(false);
            cancelFilePick();
            updateItemClick(view, pos, false, false);
            return;
        }
        // A local search restarts through restartGlobalSearch and drops earlier checks so the
        // pressed row starts a fresh selection.
        if (!isGlobalSearch) {
            setDeepSearchVisibility(View.GONE);
            restartGlobalSearch(true);
            if (mAdapter != null) {
                mAdapter.clearAllSelections();
            }
        }
        if (!HiDiskCommonUtil.isFeatureEnabled()) {
            setFooterVisibility(View.VISIBLE);
        }
        cancelFilePick();
        // The search turns into selection (startMultiActionMode) before the pressed row is checked.
        dismissBottomSheet();
        // Checks the pressed row through the same path as a checkbox tap, so counts and menu
        // update together.
        onCheckBoxClick(view, pos);
        FileCache fileCache = asFileCache(getAdapterItem(pos));
        startDragDelayed(getCurrView(), view, true, fileCache, true);
        Activity activity = getActivity();
        // The fragment may have been detached by the steps above, so registration is skipped
        // without an activity.
        if (activity == null) {
            return;
        }
        TalroRel.getInstance().register(activity, 1, mTalroRelCallback);
    }

    /**
     * Order matters: the package list wins first, so when the recent area is hidden the package
     * adapter answers even in global mode; then global results; then the base class.
     */
    @Override
    public Object getAdapterItem(int index) {
        if ((mCategoryEnumItem == CategoryEnum.AppInstallApk || mRecentSearchHidden) && apkAdapter != null) {
            return apkAdapter.getItem(index);
        }
        if (isGlobalMode() && !mRecentSearchHidden && mSearchAdapter != null) {
            return mSearchAdapter.getItem(index);
        }
        return super.getAdapterItem(index);
    }

    /**
     * Moves focus off the search field before scrolling, so key input reaches the list, then hides
     * the keyboard and marks the search view as in use.
     */
    @Override
    public void scrollPreviewTo(int position) {
        if (getSearchListView() == null) {
            return;
        }
        Resources resources = getContext().getResources();
        if (resources == null) {
            return;
        }
        int searchSrcTextId = resources.getIdentifier("android:id/search_src_text", null, null);
        View filterText = (TextView) ViewUtil.findChildView(mSearchViewGlobal, searchSrcTextId);
        if (filterText.hasFocus()) {
            filterText.clearFocus();
        }
        super.scrollPreviewTo(position);
        hideInputMethod();
        isSearchView = true;
    }

    /**
     * Resets shared state to 0 before opening the folder screen at the file's parent; when the
     * file or parent is missing nothing opens, but the state is already reset.
     */
    @Override
    public void onFileCacheSelected(FileCache fileCache) {
        FileListManager.getInstance().updateCurrState(0);
        Intent intent = new Intent();
        intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
        File file = fileCache.getFile();
        if (file != null && file.getParentFile() != null && file.getParentFile().getPath() != null) {
            intent.putExtra("curr_dir", file.getParentFile().getPath());
            startActivity(intent);
            cancelMultiMode();
            procForwardState();
            FileBrowserFragment.setIsOpenFolderFromSearch(true);
        }
    }

    /**
     * The image-search item is always hidden; in state 7 or in a picker all action groups and the
     * overflow button are hidden too.
     */
    public final void updateImageSearchMenu(Menu menu) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
        if (FileListManager.getInstance().getState() == 7 || mIsFromPickActivity) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, false);
            HiDiskCommonUtil.setMoreVisible(false);
        }
    }

    /**
     * 文件重命名，修改缓存路径
     *
     * @param oldFileCache oldCache
     * @param newFile      newFile
     */
    public final void replaceFilePathAfterRename(FileCache oldFileCache, File newFile) {
        // Only global results keep the shared path cache, so other modes skip it.
        if (!isGlobalMode() || mRecentSearchHidden) {
            return;
        }
        SearchHelper.getInstance();
        ArrayList<String> cachedPaths = SearchHelper.getFilePathList();
        String newFilePath = null;
        String oldFilePath;
        if (oldFileCache != null) {
            oldFilePath = oldFileCache.getFilePath();
        } else {
            FileLog.i(TAG, "replaceFilePathAfterRename oldFileCache is null");
            oldFilePath = null;
        }
        if (newFile != null) {
            newFilePath = newFile.getPath();
        } else {
            FileLog.i(TAG, "replaceFilePathAfterRename newFile is null");
        }
        if (oldFilePath == null) {
            FileLog.i(TAG, "replaceFilePathAfterRename oldFilePath is null");
            return;
        }
        if (newFilePath == null) {
            FileLog.i(TAG, "replaceFilePathAfterRename newFilePath is null");
            return;
        }
        ArrayList<String> pathRemoveList = new ArrayList<>();
        if (cachedPaths != null) {
            int oldFileCacheCurPosition = 0;
            // Every entry equal to the old path is removed and the new path is inserted at the
            // index of the last match, keeping its place in the order. Example: [a, b, old]
            // becomes [a, b, new]; when no entry matches, the index stays 0 and the new path goes
            // first.
            for (int i = 0; i < cachedPaths.size(); i++) {
                if (oldFilePath.equals(cachedPaths.get(i))) {
                    pathRemoveList.add(cachedPaths.get(i));
                    oldFileCacheCurPosition = i;
                }
            }
            cachedPaths.removeAll(pathRemoveList);
            cachedPaths.add(oldFileCacheCurPosition, newFilePath);
        }
        // The list is stored back even when it was null, so a missing cache stays missing.
        SearchHelper.getInstance();
        SearchHelper.setFilePathList(cachedPaths);
    }

    @Override
    public String changeCategory(String category) {
        // Rebuilds the adapter after the base class switches category, so the list type matches
        // the new category.
        String strCategory = super.changeCategory(category);
        refreshAdapter();
        return strCategory;
    }

    /**
     * Hides the keyboard when the user drags the recycle list while the search field has focus.
     * The listener returns false so the list still scrolls.
     */
    public final void hideSoftInputOnTouch() {
        FileLog.w(TAG, "hideSoftInputInRecentDeleteSearch......");
        final PRecyclerView pRecyclerView = getRDRecyclerView();
        if (pRecyclerView == null) {
            FileLog.w(TAG, "hideSoftInputInRecentDeleteSearch search in recent delete pRecyclerView is null");
            return;
        }
        pRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    View filterText = findSearchEditText();
                    if (mActivity != null && filterText != null && filterText.hasFocus()) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isAcceptingText()) {
                            inputMethodManager.hideSoftInputFromWindow(pRecyclerView.getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * The footer variant of the no-result prompt; its button starts a deep search with flag 0,
     * which hides the prompt and shows the progress row, unlike the empty-view button in
     * updateEmptyTextState.
     */
    public final void showNoResultView() {
        String noResult = getString(StringResources.hidisk_global_search_no_file);
        String deepSearch = getString(StringResources.hidisk_global_search_try_deep_search);
        noResultTextView.setText(noResult);
        deepSearchButton.setVisibility(View.VISIBLE);
        deepSearchButton.setText(deepSearch);
        deepSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeepSearch(0);
            }
        });
    }

    /**
     * Selection is only tracked in split mode, so nothing is cleared otherwise.
     */
    public final void clearSelection() {
        if (LayoutUtils.splitModeEnabled) {
            if (selectionHelper != null) {
                selectionHelper.clearSelection();
            }
        }
    }

    /**
     * Order of cases: an empty query hides both list and empty view; category screens delegate to
     * procCategoryBackground; a list with rows shows content; an empty result shows the no-match
     * view. Example: a global search with zero rows and flags 2 returns early and leaves the
     * loading view up, because results are still expected.
     */
    public void updateEmptyView() {
        if (mSearchViewGlobal != null) {
            CharSequence query = mSearchViewGlobal.getQuery();
            if (query != null && "".equals(query.toString())) {
                visibleEmptyContent(View.GONE);
                setViewVisible(getSearchListView(), false);
                return;
            }
        }
        if (mIsFromCategory) {
            procCategoryBackground();
            return;
        }
        if (mEmptyTextView == null) {
            return;
        }
        int noMatchDrawableId = DrawableIds.hidisk_svg_blankpage_notepad;
        // The drawable is used only when the empty view exists and the id resolved to non-zero.
        boolean showDrawable = mSearchEmptyView != null && noMatchDrawableId != 0;
        boolean isEmptyList = isEmptyFileList();
        boolean isSearchEmpty = mSearchAdapter != null && mSearchAdapter.getCount() < 1;
        setEmptyDrawable(noMatchDrawableId, showDrawable);
        if (!isEmptyList && (!isGlobalMode() || !isSearchEmpty)) {
            setCenterLoadingVisible(false);
            showSearchContent();
        } else {
            if (isGlobalSearch && searchState.getFlags() != 3) {
                return;
            }
            setCenterLoadingVisible(false);
            showNoMatchingView(showDrawable, noMatchDrawableId);
        }
    }

    /**
     * bindFootViews
     *
     * @param view footView
     */
    public void bindFooterViews(View view) {
        deepSearchLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.relative_deep_search);
        noResultTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.no_result);
        deepSearchButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.deep_search);
        blankView = ViewUtil.findChildView(view, ResourceIds.view_blank);
        showNoResultView();
    }

    /**
     * The prompt shows only for global or internal-storage searches that are not already deep;
     * example: a global deep search hides it. A non-empty query also hides the blank footer
     * spacer.
     */
    public void updateSearchVisibility() {
        if (!isGlobalSearch && !mIsInnerGlobalSearch || mIsDeepSearch) {
            setDeepSearchVisibility(View.GONE);
        } else {
            setDeepSearchVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mQueryString)) {
            setFooterVisibility(View.GONE);
        }
    }

    /**
     * Logs the return from the uninstall screen; the result code and data are not read.
     */
    public final void handleUninstallResult(int requestCode, int resultCode, Intent data) {
        FileLog.i(TAG, "result4Uninstall");
        getActivity();
    }

    /**
     * In split mode the list gives up focus and the default selector, the root takes focus, and
     * pointer events go to GenericMotionHandler with the scroll position supplier and
     * selectionHelper. Recycle-bin mode then sets up its recycler, adapter and keyboard hiding
     * before the result area is shown.
     */
    public void initViews() {
        mSearchListView.initGesture(getContext(), this, () -> isInMultiModeState());
        if (LayoutUtils.splitModeEnabled) {
            ((View) mSearchListView).setFocusable(false);
            ((AbsListView) mSearchListView).setSelector(new ColorDrawable(0));
            mRootView.setFocusable(true);
            ((View) mSearchListView).setOnGenericMotionListener(new GenericMotionHandler(
                    getActivity(), mSearchListView, null,
                    () -> getSearchListScrollPosition(), selectionHelper));
        }
        if (isRecentlyDeleted) {
            initRecentlyDeletedView(mRootView, this, true);
            recentlyDeletedParent = (RelativeLayout) ViewUtil.findChildView(mRootView,
                    ResourceIds.recently_deleted_parent);
            recentlyDeletedParent.setVisibility(View.VISIBLE);
            initScrollBarView(mRootView);
            if (mRDRecyclerView != null) {
                mRDRecyclerView.setFrom(mFrom);
                mRDRecyclerView.initGestureDetector(getContext(), this);
            }
            if (mRDAdapter != null) {
                mRDAdapter.setDataManager(selectionHelper);
                mRDAdapter.setBlankView(ViewUtil.findChildView(mRootView, ResourceIds.v_blank));
                mRDAdapter.setMultiMode(false);
            }
            hideSoftInputOnTouch();
        }
        setSearchResultVisible(true);
        // report once the list is scrolled to its bottom
        ((AbsListView) getSearchListView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // The bottom is reached when first visible plus visible count equals the total,
                // and the last child's bottom touches the list's height. Example: 20 rows, first
                // visible 15, 5 visible, last child flush with the bottom, so the event is
                // reported.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleView = ((ViewGroup) getSearchListView()).getChildAt(
                            ((ViewGroup) getSearchListView()).getChildCount() - 1);
                    if (lastVisibleView != null && lastVisibleView.getBottom()
                            == ((View) getSearchListView()).getHeight()) {
                        ReportUtil.reportEvent990360034();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only its OK button closes it through
     * DismissClickListener.
     */
    public void showRedownloadDialog() {
        if (isActivityDetached()) {
            return;
        }
        redownloadDialog = new AlertDialog.Builder(mActivity)
                .setTitle(StringResources.redownload_file_tip)
                .setMessage(StringResources.redownload_file_error)
                .setPositiveButton(StringResources.paste_ok, new DismissClickListener()).setCancelable(false).create();
        redownloadDialog.show();
    }

    /**
     * Local searches always refresh. For global searches the result depends on the deep flag: when
     * not deep it is true only after a media second search (mIsMediaSecondSearch); when deep it is
     * true only once the deep search can no longer restart (isCanDeepRestartSearch false). A false
     * result makes callers run restartSearchIfNeeded instead.
     */
    public final boolean shouldRefreshSearch() {
        if (!isGlobalSearch && !mIsInnerGlobalSearch) {
            return true;
        }
        return !((mIsDeepSearch || !mIsMediaSecondSearch) && (!mIsDeepSearch || isCanDeepRestartSearch));
    }

    /**
     * 刷新语音，图片等类型数据文件列表
     */
    public final void refreshCategory() {
        if (mCategoryEnumItem == null) {
            return;
        }
        // Media and document categories reload through loadSearchData; installed packages clear
        // the list first so old rows do not stay while scanning; uninstalled packages use
        // loadCategoryData.
        if (isCategoryFileType()) {
            loadSearchData();
        } else if (mCategoryEnumItem == CategoryEnum.AppInstallApk) {
            if (apkAdapter != null) {
                apkAdapter.clearList();
            }
            loadFileList();
        } else if (mCategoryEnumItem == CategoryEnum.AppUninstallApk) {
            loadCategoryData();
        }
    }

    /**
     * The row is cast straight to FileCache; the base class answers only when the mode's adapter
     * is missing.
     */
    @Override
    public FileCache getFileCacheAt(int position) {
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                return (FileCache) mSearchAdapter.getItem(position);
            }
        } else {
            if (mAdapter != null) {
                return (FileCache) mAdapter.getItem(position);
            }
        }
        return super.getFileCacheAt(position);
    }

    public boolean isEmptyCategory() {
        return mIsFromCategory;
    }

    /**
     * Needs a current folder with a path and a search view; the package items and the query go to
     * a category operation reporting to sourceDataCallback.
     */
    public void searchFilesInFolder(ArrayList<ApkFileItem> items) {
        if (mCurrFolder != null && mSearchViewGlobal != null && PathUtils.toPathString(mCurrFolder) != null) {
            FileOperationManager.getInstance().startCategoryOperation(sourceDataCallback,
                    mSearchViewGlobal.getQuery().toString(), items,
                    PathUtils.toPathString(mCurrFolder), isGlobalSearch);
        }
    }

    /**
     * Under apk routing, the checked InstalledApkCache rows are converted with toFileCache. Otherwise the
     * base class answers.
     */
    @Override
    public ArrayList<FileCache> getSelectedFiles() {
        // With && binding tighter than ||, the base class answers whenever the package list is not
        // shown or its adapter is missing.
        if (!mRecentSearchHidden && mCategoryEnumItem != CategoryEnum.AppInstallApk || apkAdapter == null) {
            return super.getSelectedFiles();
        }
        ArrayList<FileCache> selectedFileCaches = new ArrayList<>();
        ArrayList checkedAppCaches = apkAdapter.getCheckedSelectedInMultiMode();
        if (checkedAppCaches.size() > 0) {
            for (InstalledApkCache appFileCache : (ArrayList<InstalledApkCache>) checkedAppCaches) {
                selectedFileCaches.add(toFileCache(appFileCache));
            }
        }
        return selectedFileCaches;
    }

    public boolean isDataSourceMode() {
        return mIsFromQuickAccess;
    }

    /**
     * 当前搜索结果的当前目录下
     */
    public final void searchInCurrentFolder() {
        if (mSearchViewGlobal != null && mSearchViewGlobal.getQuery() != null && mCurrFolder != null) {
            // A virtual path takes precedence over the folder and internal-storage cases.
            if (isVirtualPath) {
                FileOperationManager.getInstance().startPathTask(searchUiHandler, virtualPath,
                        mSearchViewGlobal.getQuery().toString());
                return;
            }
            if (mIsInnerGlobalSearch) {
                // Inside internal storage an empty query hides progress and runs a plain directory
                // scan; a non-empty one runs the recent scan with the current deep flag and the
                // internal-storage flag set. Outside internal storage the recent scan runs with
                // those flags off.
                if ("".equals(mSearchViewGlobal.getQuery().toString())) {
                    setSearchProgressDialog(View.GONE);
                    FileOperationManager.getInstance().startDirectoryScan(searchUiHandler,
                            mSearchViewGlobal.getQuery().toString(),
                            PathUtils.toPathString(mCurrFolder), false);
                } else {
                    FileOperationManager.getInstance().startRecentScan(searchUiHandler,
                            mSearchViewGlobal.getQuery().toString(),
                            PathUtils.toPathString(mCurrFolder), true, mIsDeepSearch, mIsInnerGlobalSearch, null);
                }
            } else {
                FileOperationManager.getInstance().startRecentScan(searchUiHandler,
                        mSearchViewGlobal.getQuery().toString(),
                        PathUtils.toPathString(mCurrFolder), false, false, false, null);
            }
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Any selected position makes the current list focusable again.
        setCurrViewFocusable(true);
    }

    @Override
    public void onOkSelectedHook() {
        super.onOkSelectedHook();
        // Rebuilds the adapter after the base handling, so adapter settings are reapplied.
        refreshAdapter();
    }

    public final boolean isGlobalMode() {
        // Either flag routes the fragment to the global search adapter; most methods also test
        // mRecentSearchHidden to send the package list elsewhere.
        return isGlobalSearch || mWithoutRecentSearch;
    }

    /**
     * 更新文件列表
     */
    public void searchByQuery() {
        if (mAdapter != null) {
            mAdapter.clearFileList();
        }
        if (mCurrFolder != null) {
            String currFolderPath = mCurrFolder.getPath();
            // When the folder path contains the fixed share folder name checked here, that
            // folder's sort order and direction are copied into the shared sort before the list is
            // reloaded.
            if (currFolderPath != null && currFolderPath.contains("Honor Share")) {
                FileListManager instance = FileListManager.getInstance();
                instance.setSortBy(instance.getHishareSortBy());
                instance.setSortAsc(instance.isHishareSortAsc());
            }
        }
        // One source is chosen in this order: category, quick access, recycle bin, then the folder
        // search.
        if (mIsFromCategory) {
            refreshCategory();
        } else if (mIsFromQuickAccess) {
            requestSourceData();
        } else if (isRecentlyDeleted) {
            clearRecentDeletedData();
        } else {
            searchInCurrentFolder();
        }
    }

    /**
     * Counts checked rows in the adapter that the mode shows; when that adapter is missing the
     * count is 0.
     */
    @Override
    public int getCheckedCount() {
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter != null) {
                return mSearchAdapter.getCheckedNumInMultiMode();
            }
        } else {
            if (!mRecentSearchHidden
                    && (mCategoryEnumItem == null || mCategoryEnumItem != CategoryEnum.AppInstallApk)) {
                if (isRecentlyDeleted) {
                    if (mRDAdapter != null) {
                        return mRDAdapter.getCheckedNumInMultiMode();
                    }
                    return 0;
                }
                if (mAdapter != null) {
                    return mAdapter.getCheckedNumInMultiMode();
                }
                return 0;
            }
            if (apkAdapter != null) {
                return apkAdapter.getCheckedNumInMultiMode();
            }
        }
        return 0;
    }

    /**
     * Any running file task and the recycle query under the shared task id are cancelled first so
     * stale results cannot arrive. In a picker the picked stack is emptied, so earlier picks are
     * dropped by a new search. A global search resets the flags to 2, sets category index 9 and
     * hands the query to SearchActivity; the other modes search through searchByQuery.
     */
    public final void startSearch() {
        setSearchProgressDialog(View.GONE);
        FileOperationManager.getInstance().cancelTask();
        RecentlyDeletedManager.getInstance().cancelTask(-495824840);
        if (mIsFromPickActivity) {
            PageStackManager.getInstance().clearItems();
        }
        if (isGlobalSearch) {
            clearSearchResults();
            searchState.clear();
            searchState.addFlags(2);
            mCategoryTypeIndex = 9;
            notifySearchActivity();
        } else {
            searchByQuery();
        }
    }

    @Override
    public int getHeaderCount2() {
        // The recycle list counts data rows only; other modes use the multi-choice adapter's count
        // when it is a BaseAdapter, else 0.
        if (isRecentDeletedVisible()) {
            return mRDAdapter.getDataCountWithoutFooter();
        }
        IMultiChoiceAdapter adapter = getMultiChoiceAdapter();
        if (adapter != null && adapter instanceof BaseAdapter) {
            return ((BaseAdapter) adapter).getCount();
        }
        return 0;
    }

    @Override
    public void onBookmarkRemoved(BookMarkMenuHandler.BookmarkRemoveCallBack callBack) {
        // Bookmark removal is applied to whichever list is shown after the base class handles it.
        super.onBookmarkRemoved(callBack);
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                mSearchAdapter.handleMultiBookMark(callBack);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.handleMultiBookMark(callBack);
            }
        }
    }

    /**
     * 判断是否是音频、图片等媒体类型
     *
     * @return 是否是媒体类型
     */
    public final boolean isCategoryFileType() {
        // && binds tighter than ||, so the null check guards only the first comparison; a null
        // category still fails every comparison and returns false.
        return mCategoryEnumItem != null && mCategoryEnumItem == CategoryEnum.ImageBucketItem
                || mCategoryEnumItem == CategoryEnum.VideoBucketItem
                || mCategoryEnumItem == CategoryEnum.ImageBuckets
                || mCategoryEnumItem == CategoryEnum.VideoBuckets
                || mCategoryEnumItem == CategoryEnum.Image
                || mCategoryEnumItem == CategoryEnum.Video
                || mCategoryEnumItem == CategoryEnum.Audio
                || mCategoryEnumItem == CategoryEnum.Document
                || mCategoryEnumItem == CategoryEnum.Compress;
    }

    public void searchRecentFiles(ArrayList<FileCache> items) {
        // Sends the given items with the current query and folder to a selected-items query
        // reporting to searchUiHandler; needs a folder with a path.
        if (mCurrFolder != null && PathUtils.toPathString(mCurrFolder) != null) {
            FileOperationManager.getInstance().startSelectedQuery(searchUiHandler,
                    mSearchViewGlobal.getQuery().toString(),
                    PathUtils.toPathString(mCurrFolder), items, isGlobalSearch);
        }
    }

    /**
     * Global results send the checked paths to the label screen. Other lists build the intent in
     * getIntent.
     */
    @Override
    public void startMultiLabel() {
        // Request code 123 routes the label screen's result to onActivityResultMultiLabel; a
        // missing activity is logged.
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                ArrayList<FileItem> cfbList = mSearchAdapter.getCheckedList();
                ArrayList<String> pathList = new ArrayList<>();
                for (FileItem cfb : cfbList) {
                    pathList.add(cfb.getFilePath());
                }
                reportCloudParam();
                Intent intent = new Intent(getActivity(), LabelOperateActivity.class);
                intent.putExtra("key_from", "isFromGlobalCollection");
                intent.putExtra("filePathList", pathList);
                try {
                    startActivityForResult(intent, 123);
                } catch (ActivityNotFoundException e) {
                    FileLog.e(TAG, "handleMultiLabel error");
                }
            }
        } else {
            if (mAdapter != null) {
                ArrayList<FileCache> fileCaches = mAdapter.getCheckedItems();
                reportCloudParam();
                Intent intent = getIntent(fileCaches);
                try {
                    startActivityForResult(intent, 123);
                } catch (ActivityNotFoundException e) {
                    FileLog.e(TAG, "handleMultiLabel error");
                }
            }
        }
    }

    /**
     * Asks the active search or folder adapter whether the picker may select this item; false when
     * the adapter is missing.
     */
    public final boolean selectInAdapter(@NonNull FileItem fileItem) {
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                return mSearchAdapter.isFileSelectable(fileItem);
            }
        } else {
            if (mAdapter != null) {
                return mAdapter.isFileSelectable(fileItem);
            }
        }
        return false;
    }

    /**
     * The handler's hash code is sent as a tag; onGetSourceData compares it so only results for
     * this request reach sourceDataHandler.
     */
    public final void requestSourceData() {
        if (fileScanner != null && sourceDataHandler != null && mCurrentSourceBean != null) {
            fileScanner.requestSourceData(sourceDataHandler.hashCode(), mCurrentSourceBean);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return super.onMenuItemSelected(item);
    }

    /**
     * 最近删除是否显示
     *
     * @return 是否显示
     */
    public final boolean isRecentDeletedVisible() {
        return mRDRecyclerView != null && mRDRecyclerView.getVisibility() == View.VISIBLE;
    }

    public void queryRecentlyDeleted(ArrayList<FileItem> items) {
        // Filters the given recycle items by mQueryString, reporting to mRecentlyDeletedHandler.
        FileOperationManager.getInstance().startItemTask(mRecentlyDeletedHandler, items, mQueryString);
    }

    /**
     * 刷新列表的adapter
     */
    public void refreshAdapter() {
        // Builds or reuses one of three adapters and attaches it to the search list. The search
        // adapter is created once, but its picker settings are reapplied on each call; the folder
        // adapter gets its picker settings only when first created.
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter == null) {
                mSearchAdapter = new SearchFileAdapter(this, getActivity());
                mSearchAdapter.setItemClickListener(this);
                mSearchAdapter.setPreviewListener(imagePreviewListener);
            }
            if (mIsFromPickActivity) {
                mSearchAdapter.setPickLimit(pickNum);
                mSearchAdapter.setExtensionFilter(mPickType);
                mSearchAdapter.setCheckable(true);
                mSearchAdapter.setCurrentPath(mPickFrom);
            } else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                if (mimeFilters == null) {
                    mSearchAdapter.setMimeTypes(null);
                } else {
                    mSearchAdapter.setMimeTypes(mimeFilters);
                }
                mSearchAdapter.setSearchKeyword(secPickKey);
                mSearchAdapter.setPickStatus(pickStatus);
                mSearchAdapter.setMimeFilterEnabled(true);
                mSearchAdapter.setPickLimit(pickNum);
                mSearchAdapter.setCurrentPath(mPickFrom);
                mSearchAdapter.setFragment(this);
            }
            mSearchAdapter.setPreviewHelper(selectionHelper);
            setViewAdapter(mSearchAdapter, getSearchListView());
            // Once the global adapter is in use, the installed-package category is cleared so
            // later routing no longer picks the package list.
            if (mCategoryEnumItem == CategoryEnum.AppInstallApk) {
                mCategoryEnumItem = null;
            }
        } else if (mCategoryEnumItem != CategoryEnum.AppInstallApk && !mRecentSearchHidden) {
            // The folder adapter needs a path, so the root path is used when no folder was given.
            if (mCurrFolder == null) {
                mCurrFolder = new File(ConfigConstants.getRootPath());
            }
            if (mAdapter == null) {
                mAdapter = new FileListAdapter(this,
                        PathUtils.toPathString(mCurrFolder), localDiskToast, getActivity());
                mAdapter.setItemClickListener(this);
                mAdapter.setCategory(mCategoryEnumItem);
                mAdapter.setPreviewImgClickListener(imagePreviewListener);
                if (mIsFromPickActivity) {
                    mAdapter.setCheckable(true);
                    mAdapter.setPickLimit(pickNum);
                    mAdapter.setExtensionFilter(mPickType);
                    mAdapter.setCurrentPath(mPickFrom);
                } else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                    mAdapter.setMimeFilterEnabled(true);
                    mAdapter.setSearchKeyword(secPickKey);
                    mAdapter.setPickStatus(pickStatus);
                    mAdapter.setPickLimit(pickNum);
                    if (mimeFilters == null) {
                        mAdapter.setMimeTypes(null);
                    } else {
                        mAdapter.setMimeTypes(mimeFilters);
                    }
                    mAdapter.setCurrentPath(mPickFrom);
                    mAdapter.setFragment(this);
                }
            }
            mAdapter.setFocusHelper(selectionHelper);
            setViewAdapter(mAdapter, getSearchListView());
        } else {
            FileLog.i(TAG, "apkAdapter init");
            if (apkAdapter == null) {
                apkAdapter = new InstalledApkListAdapter(getContext());
                apkAdapter.setItemClickListener(this);
            }
            apkAdapter.setUsageListener(selectionHelper);
            setViewAdapter(apkAdapter, getSearchListView());
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                apkAdapter.setFragment(this);
            }
        }
        // Selection indexes belong to the old adapter, so they are cleared after switching.
        clearSelection();
    }

    @Override
    public void handleItemClick(View view, int position) {
        // A category screen without a category ignores clicks.
        if (mCategoryEnumItem == null && mIsFromCategory) {
            return;
        }
        if (!mRecentSearchHidden && mCategoryEnumItem != CategoryEnum.AppInstallApk) {
            super.handleItemClick(view, position);
            return;
        }
        onItemClick4ApkInstalled(view, position);
    }

    /**
     * Rows counted by getMyFileCount are excluded from the total. Example: 10 displayed rows with
     * 2 such rows need 8 checked for select-all; 0 checked never counts as all selected.
     */
    public final void updateSelectAllState(int checkedTotal) {
        int myFileCount = mSearchAdapter.getDisplayCount() - mSearchAdapter.getMyFileCount();
        if (checkedTotal != 0 && checkedTotal == myFileCount) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
    }

    /**
     * Empties the recycle list, then submits a recycle-bin query with no preloaded list under the
     * shared task id.
     */
    public final void clearRecentDeletedData() {
        if (mRDAdapter != null) {
            mRDAdapter.clearData();
        }
        RecentlyDeletedManager.getInstance().submitQueryDeleted(-495824840, null, this);
    }

    /**
     * Directories open in the storage screen with the search extras added; files return false so
     * the caller continues picking.
     */
    public final boolean openDirectoryIfNeeded(@NonNull FileItem item) {
        if (item.isDirectory() && item instanceof FileCache) {
            FileItem fileCache = (FileCache) item;
            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
            String path = fileCache.getFilePath();
            Bundle bundle = new Bundle();
            bundle.putString("curr_dir", path);
            addSearchExtras(bundle);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Only SearchActivity receives the query text; other hosts are ignored.
     */
    public void notifySearchActivity() {
        if (mActivity instanceof SearchActivity) {
            if (mSearchViewGlobal != null) {
                ((SearchActivity) mActivity).applyQueryText(mSearchViewGlobal.getQuery().toString());
            }
        }
    }

    /**
     * The download receiver listens on the local broadcast helper for a failed retry (shows the
     * redownload dialog) and a bookmark refresh; the connectivity receiver is a system
     * registration that redraws search rows when network or Wi-Fi state changes. Both are
     * unregistered in onDestroy.
     */
    public final void registerReceivers() {
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.hihonor.honorcloud.cloud.action.RETRY_DOWNLOAD_FAIL".equals(intent.getAction())) {
                    showRedownloadDialog();
                }
                if ("bookmark_refresh".equals(intent.getAction())) {
                    refresh();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.honorcloud.cloud.action.RETRY_DOWNLOAD_FAIL");
        filter.addAction("bookmark_refresh");
        LocalBroadcastHelper.getInstance(activity).registerReceiver(downloadReceiver, filter);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = new CloudSafeIntent(intent).getAction();
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                        || "android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
                    if (mSearchAdapter != null) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        activity.registerReceiver(connectivityReceiver, networkFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Same priority as elsewhere: global results unless the recent area is hidden, then the folder
     * list unless packages are shown, else the package adapter.
     */
    @Override
    public IMultiChoiceAdapter getMultiChoiceAdapter() {
        if (isGlobalMode() && !mRecentSearchHidden) {
            return mSearchAdapter;
        }
        if (mCategoryEnumItem != CategoryEnum.AppInstallApk && !mRecentSearchHidden) {
            return mAdapter;
        }
        return apkAdapter;
    }

    @Override
    public void onCategoryChanged(String category, String folderName) {
        // After the base class switches category, the folder name rebuilds mCurrFolder and the
        // menu is redrawn.
        super.onCategoryChanged(category, folderName);
        setCurrentFolderName(folderName);
        onSearchExit();
    }

    public final Boolean isInMultiModeState() {
        return mIsInMultiMode;
    }

    public final void resetLongPressState() {
    }

    /**
     * Only acts in a picker that has not finished. The count comes from the picked stack for
     * global results, or from the folder adapter after it is refreshed with the picked items and
     * folders; the title, start icon and menu are then rebuilt.
     */
    public void refreshPickerState() {
        if (mIsFromPickActivity && !pickFinished) {
            int count;
            if (isGlobalMode()) {
                count = PageStackManager.getInstance().getItemCount();
            } else {
                if (mAdapter != null) {
                    mAdapter.setPickedItems(HiDiskCommonUtil.getScanSources());
                    mAdapter.setPickedDirs(HiDiskCommonUtil.getPickedDirs());
                    count = mAdapter.getCheckedCountInMultiMode().getCount();
                } else {
                    count = 0;
                }
            }
            resetActionBar();
            WidgetBuilder.getActionBarUtil().setStartIcon(getActivity().getActionBar(), true, null, this);
            refreshMenu();
            updateFilePickerTitle(count);
        }
    }

    public final Integer getSearchListScrollPosition() {
        return getListScrollPosition(mSearchListView);
    }

    /**
     * Cancels the running file task, then submits a refresh task for the adapter the mode shows; a
     * missing adapter only logs.
     */
    public final void updateSearchEmptyState() {
        if (searchUiHandler == null) {
            FileLog.i(TAG, "sendUpdateUiHandler searchHandler is null");
            return;
        }
        FileOperationManager.getInstance().cancelTask();
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter == null) {
                FileLog.i(TAG, "sendUpdateUiHandler mSearchAdapter is null");
                return;
            }
            FileOperationManager.getInstance().submitSearchAdapterTask(searchUiHandler, mSearchAdapter);
        } else {
            if (mCategoryEnumItem != null && mCategoryEnumItem == CategoryEnum.AppInstallApk || mRecentSearchHidden) {
                if (apkAdapter == null) {
                    FileLog.i(TAG, "sendUpdateUiHandler apkAdapter is null");
                    return;
                }
                FileOperationManager.getInstance().submitFileAdapterTask(searchUiHandler, apkAdapter);
            } else {
                if (mAdapter == null) {
                    FileLog.i(TAG, "sendUpdateUiHandler mAdapter is null");
                    return;
                }
                FileOperationManager.getInstance().submitListAdapterTask(searchUiHandler, mAdapter);
            }
        }
    }

    public final void notifySearchAdapter() {
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the blank spacer inside the footer, not the deep-search prompt.
     */
    public final void setFooterVisibility(int visibility) {
        if (blankView != null) {
            blankView.setVisibility(visibility);
        }
    }

    /**
     * Scrolls to and redraws the row, then treats the event as a click on the recycle list or on
     * the current list.
     */
    @Override
    public void onFileEvent(IndexedView indexedView) {
        scrollPreviewTo(indexedView.index);
        notifyAdapterChanged2();
        if (isRecentDeletedVisible()) {
            onItemClickListener(indexedView.view, indexedView.index);
        } else {
            AbsListView currView = getCurrView();
            View itemView = indexedView.view;
            int index = indexedView.index;
            onItemClick(currView, itemView, index, index);
        }
    }

    /**
     * Picks one menu resource: the search menu for global results or pickers, the recycle menu in
     * recycle-bin mode, otherwise the root menu refined by folder. A missing folder returns before
     * anything is inflated. States 1 and 2 override with the paste menu.
     */
    @Override
    public void resetMenu(Menu menu, MenuInflater inflater) {
        FileLog.i(TAG, "reloadMenus start");
        super.resetMenu(menu, inflater);
        int menuRes;
        if (isGlobalMode() && !mRecentSearchHidden || mIsFromPickActivity) {
            menuRes = MenuRes.search_menu;
        } else if (isRecentlyDeleted) {
            menuRes = MenuRes.recently_deleted_menu;
        } else {
            menuRes = MenuRes.filemanager_root_menu;
            if (mRecentSearchHidden) {
                menuRes = MenuRes.normal_status_always_show_magic305;
            } else {
                if (mCurrFolder == null) {
                    return;
                }
                String path = PathUtils.toPathString(mCurrFolder);
                // The SMB root path gets its own menu; any folder other than the storage root gets
                // the normal menu.
                if (path.equals("/ui_smb_root")) {
                    menuRes = MenuRes.samba_file_menu;
                } else if (!path.equals(ConfigConstants.getRootPath())) {
                    menuRes = MenuRes.normal_status_always_show_magic305;
                }
            }
            if (FileListManager.getInstance().getState() == 2 || FileListManager.getInstance().getState() == 1) {
                menuRes = MenuRes.filemanager_paste_menu;
            }
        }
        inflater.inflate(menuRes, menu);
        FileLog.i(TAG, "reloadMenus mid");
        // The presenter gets the inflated menu and is registered as this fragment's menu handler
        // before its state update runs.
        mSearchPresenter.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, mSearchPresenter);
        mSearchPresenter.updateMenuState();
        if (HiDiskCommonUtil.shouldHideStrongbox(getActivity())) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
        }
        FileLog.i(TAG, "reloadMenus end");
    }

    /**
     * Redraws mAdapter, the folder list; onDownLoadEnd posts it to the main thread for local
     * results.
     */
    public final void notifyApkAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a batch of scan results to the SearchHelper path list and to searchResultList. The count text and the
     * empty view are only updated for local searches, or once a global search's flags equal 3.
     */
    public final void applyScanResult(ArrayList<FileItem> list) {
        setDeepSearchVisibility(View.GONE);
        if (list != null) {
            SearchHelper.getInstance();
            ArrayList<String> cachedPaths = SearchHelper.getFilePathList();
            // A missing shared path list is created and stored first, so later batches add to the
            // same list.
            if (cachedPaths == null) {
                cachedPaths = new ArrayList<>();
                SearchHelper.setFilePathList(cachedPaths);
            }
            for (FileItem item : list) {
                cachedPaths.add(item.getFilePath());
            }
            addToResultList(list);
            updateAdapterList(searchResultList);
            if (isGlobalSearch && searchState.getFlags() == 3) {
                setDeepSearchVisibility(View.VISIBLE);
            }
        }
        int size;
        if (mSearchAdapter != null) {
            size = mSearchAdapter.getFileList().size();
        } else {
            size = 0;
        }
        if (size > 0) {
            setViewVisible(getSearchListView(), true);
            visibleEmptyContent(View.GONE);
        }
        // A local search hides progress as soon as a batch arrives; a global search keeps progress
        // visible while any results exist, since more batches may follow.
        if (!isGlobalSearch) {
            setSearchProgressDialog(View.GONE);
            finishSearchUpdate();
        } else if (searchResultList.size() > 0) {
            setSearchProgressDialog(View.VISIBLE);
            finishSearchUpdate();
        }
        // The count text and the empty-view check wait for flags equal to 3 on global searches.
        // Example: flags 2 with 0 rows leaves the no-match view unshown.
        if (searchState.getFlags() == 3 || !isGlobalSearch) {
            setSearchResultTextView(false, size);
            if (size <= 0) {
                updateEmptyView();
            }
        }
    }

    public void onFileLongEvent(IndexedView indexedView) {
        AbsListView currView = getCurrView();
        View itemView = indexedView.view;
        int index = indexedView.index;
        // A long event uses the same index for position and id.
        onItemLongClick(currView, itemView, index, index);
    }

    public final void showNetDisconnected(Object arg1, Object arg2) {
        localDiskToast.showToast(StringResources.alert_net_disconnect_new, 0);
    }

    /**
     * When the search field's cursor is hidden (the field is not being edited), focus moves to the
     * first row.
     */
    public final void restoreFocusSelection() {
        TextView filterText = findSearchEditText();
        if (filterText != null && !filterText.isCursorVisible()) {
            selectionHelper.resetFocus();
            selectionHelper.updateFocus(0, false, false);
        }
    }

    /**
     * Result 0 is treated as success. Every recent tile whose path equals realPath is redrawn
     * alone, so the new thumbnail appears without a full refresh.
     */
    public final void handleThumbnailCreated(Bundle extras) {
        if (extras.getInt("result") == 0) {
            FileLog.i(TAG, "onThumbnailCreated suc");
            String realPath = extras.getString("realPath");
            if (!TextUtils.isEmpty(realPath)) {
                if (searchRecentAdapter == null) {
                    return;
                }
                int itemCount = searchRecentAdapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Object item = searchRecentAdapter.getItem(i);
                    if (item != null && item instanceof FileCache
                            && TextUtils.equals(realPath, ((FileCache) item).getFilePath())) {
                        searchRecentAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void setDeepSearchVisibility(int visibility) {
        if (deepSearchLayout != null) {
            deepSearchLayout.setVisibility(visibility);
        }
    }

    /**
     * After the base handling, details are shown for exactly one checked package row whose file
     * exists; any other count does nothing here.
     */
    @Override
    public void onListPositionChanged(int itemId) {
        super.onListPositionChanged(itemId);
        if (apkAdapter != null) {
            ArrayList<?> apkCaches = apkAdapter.getCheckedSelectedInMultiMode();
            if (apkCaches.size() == 1) {
                InstalledApkCache apkCache = (InstalledApkCache) apkCaches.get(0);
                File apkFile = apkCache.getFile();
                if (checkFileExist(apkFile, true)) {
                    new FileDetailsMenu().onMenuItemClick(getActivity(), apkFile, apkCache.getAPKName());
                }
            }
        }
    }

    /**
     * Makes the same choice as loadCategoryData, but the search service is only used for category
     * indices below 5. The local scan here also passes the bucket id (mBucketId).
     */
    public final void loadSearchData() {
        if (loaderPresenter == null) {
            return;
        }
        if (KitSearchManager.getInstance().isServiceAvailable() && mCategoryTypeIndex < 5) {
            loaderPresenter.submitTask(new SearchCategoryFileTask(searchUiHandler,
                    mCategoryTypeIndex, mQueryString, mFolderPath, mFrom));
            return;
        }
        loaderPresenter.submitTask(new ScanCategoryFileTask(
                sourceDataHandler, mCategoryTypeIndex, mCurrFolder, mBucketId, mFrom));
    }

    /**
     * Empty batches skip the list update, but progress is still hidden and the count refreshed.
     */
    public final void applyDeepSearchResult(ArrayList<FileItem> searchList) {
        if (searchList.size() > 0) {
            addToResultList(searchList);
            updateAdapterList(searchResultList);
        }
        setSearchProgressDialog(View.GONE);
        setSearchResultTextView(false, searchResultList.size());
    }

    /**
     * In global mode, files queued for deletion are removed from the search adapter from a copy,
     * then the queue is cleared and set to null; true tells refresh() to redraw the search UI
     * instead of running a new search.
     */
    @Override
    public boolean doItemClickFromUploadHook() {
        if (isGlobalMode()) {
            if (delFileCacheList != null && delFileCacheList.size() > 0 && mSearchAdapter != null) {
                FileLog.i(TAG, "checkDeleteFiles delFileSize : " + delFileCacheList.size());
                mSearchAdapter.removeFiles(new ArrayList<>(delFileCacheList));
                delFileCacheList.clear();
                delFileCacheList = null;
                mSearchAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        }
        return super.doItemClickFromUploadHook();
    }

    /**
     * needRunAnim is not read; global results and the other lists leave multi-select through
     * separate paths, then the result area and menu state are restored.
     */
    @Override
    public void cancelMultiMode(boolean needRunAnim) {
        if (isGlobalMode() && !mRecentSearchHidden) {
            exitMultiMode2();
        } else {
            exitMultiModeState();
        }
        setSearchResultVisible(mResultWasVisible);
        MenuHelper.clearState();
    }

    /**
     * A true return stops the caller (onCheckBoxClick then only refreshes the menu). A null row or
     * a refused upload click returns true. In multi-select state 11, root rows are refused and
     * rows under the "my file" path return false after a toast throttled to once per 2000 ms, so
     * the caller still updates the title.
     */
    public final boolean handleCheckBoxClick(HwCheckBox checkBox, FileCache fileCache) {
        if (checkBox != null) {
            FileLog.i(TAG, "onItemClick mCheckBox != null");
            if (fileCache == null) {
                FileLog.i(TAG, "onItemClick fileCache = null");
                return true;
            }
            if (!onItemClickUpload(checkBox, fileCache)) {
                FileLog.i(TAG, "onItemClick doItemClickFromUpload(mCheckBox, fileCache): false");
                return true;
            }
            if (FileListManager.getInstance().getState() == 11) {
                if (fileCache.isRoot()) {
                    FileLog.i(TAG, "onItemClick fileCache.isRoot(): true");
                    return true;
                }
                if (fileCache.isMyFilePath()) {
                    long now = System.currentTimeMillis();
                    // show the toast at most once every two seconds
                    if (now - lastClickTime > 2000L) {
                        lastClickTime = now;
                        ToastUtils.showResToastWithContext(getContext(),
                                StringResources.folder_no_edit_category_my_file, 0);
                        FileLog.i(TAG, "my file dir no edit return");
                    }
                    return false;
                }
            }
            // The checkbox is flipped without animation and the row's checked state follows it,
            // before counts and menus are updated.
            boolean isChecked = !fileCache.isChecked();
            checkBox.setChecked(isChecked, false);
            fileCache.setChecked(isChecked);
            updateCheckedItem2(fileCache);
            // When the pick limit is reached the whole list is redrawn so unchecked rows can show
            // as unavailable.
            if (isPickLimitReached()) {
                mSearchAdapter.notifyDataSetChanged();
            }
            procCAVV4ItemClick(mIsInMultiMode, isChecked);
            FileLog.i(TAG, "onItemClick isChecked:" + isChecked);
        }
        return false;
    }

    public final void appendSearchResult(ArrayList<FileItem> searchList) {
        // A normal global batch is appended and shows progress once rows exist; after a media
        // second search only the final state with flags 3 hides progress, shows the deep prompt
        // and sets the count.
        if (!mIsMediaSecondSearch) {
            searchResultList.addAll(searchList);
            updateAdapterList(searchResultList);
            if (isGlobalSearch && searchResultList.size() > 0) {
                setSearchProgressDialog(View.VISIBLE);
            }
        } else if (isGlobalSearch && searchState.getFlags() == 3) {
            setSearchProgressDialog(View.GONE);
            setDeepSearchVisibility(View.VISIBLE);
            if (mSearchAdapter != null) {
                setSearchResultTextView(false, mSearchAdapter.getCount());
            }
        }
    }

    @Override
    public boolean displayResultTip() {
        // The result tip shows only outside multi-select and with at least one row.
        return !mIsInMultiMode && getAdapterCount() > 0;
    }

    @Override
    public void doAfterCardUnmount(String path) {
        // In recycle-bin mode the manager checks the shown recycle data against the removed card;
        // other modes rebuild the current adapter's data.
        super.doAfterCardUnmount(path);
        if (isRecentlyDeleted) {
            if (mRDAdapter == null || mRDAdapter.getData() == null) {
                return;
            }
            RecentlyDeletedManager.getInstance().submitAfterCardUnmounted(-495824840, path,
                    mRDAdapter.getData(), this);
        } else {
            updateSearchEmptyState();
        }
    }

    @Override
    public void doAfterCardUnmounted(ArrayList<FileItem> recycledList) {
        // Message 5 hands the recycled list to mRecentlyDeletedHandler on its own thread.
        Message message = Message.obtain();
        message.what = 5;
        message.obj = recycledList;
        mRecentlyDeletedHandler.sendMessage(message);
    }

    @Override
    public void doCompress() {
        procSearchPositiveCompress();
    }

    @Override
    public void doCompressView(String destFolderPath) {
        super.doCompressView(destFolderPath);
    }

    @Override
    public void doExtract(File destFolder) {
        super.doExtract(destFolder);
    }

    @Override
    public void doRestoreOrDeleteListener(boolean isNotNeedRestore, boolean isDelete, FileItem fileItem) {
        // The recycle dialog's choice becomes a task marked as coming from search: the first flag
        // sets the permanent option, the second the notify option.
        doRestoreOrDelete(fileItem, new FileTask().setPermanent(isNotNeedRestore).setNotify(isDelete)
                .setFromSearch(true));
    }

    /**
     * Checks every row between the last clicked row and this one, inclusive, and unchecks all
     * others. Example: last click 2 and position 5 check rows 2 to 5. Select-all becomes true when
     * the checked count equals the adapter's total, then the title and menu are refreshed.
     */
    @Override
    public void onCurrentItemChanged(int position) {
        scrollPreviewTo(position);
        int start = Math.min(mLastClickPosition, position);
        int end = Math.max(mLastClickPosition, position);
        for (int i = 0; i < getHeaderCount2(); i++) {
            Object item = getItemAt(i);
            if (i <= Math.max(start, end) && i >= Math.min(start, end)) {
                if (!isItemChecked(item)) {
                    setItemChecked(item, true);
                    updateSelectionState(item);
                }
            } else if (isItemChecked(item)) {
                setItemChecked(item, false);
                updateSelectionState(item);
            }
        }
        scrollPreviewTo(position);
        notifyDataSetChanged();
        IMultiChoiceAdapter adapter = getMultiChoiceAdapter();
        int checkedCount;
        int totalCount;
        // Totals come from the adapter on screen: recycle data rows, visible search rows, or the
        // list adapter's count; an unknown adapter gives 0 and 0, which makes select-all true.
        if (isRecentDeletedVisible()) {
            checkedCount = mRDAdapter.getCheckedNumInMultiMode();
            totalCount = mRDAdapter.getDataCountWithoutFooter();
        } else if (!(adapter instanceof FileListAdapter) && !(adapter instanceof InstalledApkListAdapter)) {
            if (adapter instanceof SearchFileAdapter) {
                SearchFileAdapter searchFileAdapter = (SearchFileAdapter) adapter;
                checkedCount = searchFileAdapter.getCheckedTotal();
                totalCount = searchFileAdapter.countVisibleItems();
            } else {
                checkedCount = 0;
                totalCount = 0;
            }
        } else {
            checkedCount = adapter.getCheckedNumInMultiMode();
            totalCount = ((BaseAdapter) adapter).getCount();
        }
        isSelectAll = checkedCount == totalCount;
        updateMultiModeTitle(checkedCount);
        refreshMenu();
    }

    /**
     * After a deep search only the no-match text shows; otherwise the empty view offers a deep
     * search through startDeepSearch(1), which shows the center loading view.
     */
    public final void updateEmptyTextState() {
        if (mIsDeepSearch) {
            mEmptyTextView.setText(StringResources.category_no_matching_result);
            mEmptyButton.setVisibility(View.GONE);
        } else {
            String noResult = getString(StringResources.category_no_matching_result);
            String deepSearch = getString(StringResources.hidisk_global_search_try_deep_search).trim();
            mEmptyTextView.setText(noResult);
            mEmptyButton.setVisibility(View.VISIBLE);
            mEmptyButton.setText(deepSearch);
            mEmptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDeepSearch(1);
                }
            });
        }
    }

    /**
     * The Delete key in the recycle bin opens the permanent-delete dialog only when rows are
     * checked; otherwise the base class handles the selected files. The key is consumed in every
     * case, except that the base class decides when it handles it.
     */
    @Override
    public boolean eventKeyDelPressed(KeyEvent event) {
        Object adapter = getActiveAdapter();
        if (adapter instanceof RecentlyDeletedAdapter) {
            RecentlyDeletedAdapter recentlyDeletedAdapter = (RecentlyDeletedAdapter) adapter;
            if (recentlyDeletedAdapter.getCheckedCount(mIsInMultiMode) <= 0) {
                return true;
            }
            RecycleBinManager.getInstance().setSelectAll(mIsInMultiMode);
            RecycleBinManager.getInstance().showDeleteCompletelyDialog(
                    null, getActivity(), recentlyDeletedAdapter, this, false);
            return true;
        }
        ArrayList<FileCache> selectedCaches = getSelectedFile();
        if (getSelectedFiles3().isEmpty() && selectedCaches.isEmpty()) {
            return true;
        }
        if (!selectedCaches.isEmpty()) {
            return super.eventKeyDelPressed(event);
        }
        return true;
    }

    public void notifyAdapterChanged2() {
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                mSearchAdapter.notifyDataSetChanged();
            }
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        needRefreshOnResume = needRefresh;
    }

    /**
     * Restarts the global search first, then needs storage permission; without it the request is
     * made and the click stops. The row is read by id from the folder or search adapter.
     */
    public final void onFileListItemClick(AdapterView<?> parent, View view, int position, long id) {
        isSearchView = true;
        registerCancelListener();
        restartGlobalSearch(true);
        if (!PermissionManager.getInstance().hasStoragePermission(getActivity())) {
            PermissionManager.getInstance().checkStoragePermission(getActivity());
            return;
        }
        FileItem fileCache;
        if (!isGlobalSearch && !mWithoutRecentSearch) {
            fileCache = (FileCache) mAdapter.getItem((int) id);
        } else {
            fileCache = (FileCache) mSearchAdapter.getItem((int) id);
        }
        boolean isRoot = fileCache != null && fileCache.isRoot();
        boolean isDirectory = fileCache != null && fileCache.isDirectory();
        if (fileCache != null && getContext() != null) {
            KitSearchManager.getInstance().reportDocClick(getContext().getPackageName(),
                    fileCache.getDocId(), position);
        }
        // On small screens a root row opens the storage screen at that root. On large screens the
        // SMB root needs Wi-Fi; without it a toast shows and, in state 0, the split action bar is
        // restored. Otherwise the base click handling runs.
        if (isRoot) {
            if (!ConfigConstants.isLargeScreen()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
                if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                    fillIntentExtras(intent);
                }
                intent.putExtra("curr_dir", fileCache.getFilePath());
                startActivity(intent);
                return;
            }
            if ("/ui_smb_root".equals(fileCache.getFilePath()) && ConnectTypeUtils.TYPE_WIFI != ConnectTypeUtils.checkNetworkType()) {
                ToastUtil.showToastResWithDuration(StringResources.wlan_disconnect, 0);
                if (FileListManager.getInstance().getState() == 0) {
                    HiDiskCommonUtil.enableSplitActionBar(getActivity());
                    HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
                }
                return;
            }
        } else if (isDirectory) {
            if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                FileListManager.getInstance().updateCurrState(0);
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getStorageActivity(intent, mFrom, secPickKey));
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                fillIntentExtras(intent);
            }
            intent.putExtra("curr_dir", fileCache.getFilePath());
            startActivity(intent);
        }
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Cancelling the shared dialog restarts the search when restartSearchIfNeeded finds a reason.
     */
    public void registerCancelListener() {
        HiDiskCommonUtil.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                restartSearchIfNeeded();
            }
        });
    }

    @Override
    public int getAdapterCount() {
        // Same adapter choice as getCheckedCount, counting all rows; recycle rows exclude the
        // footer.
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter != null) {
                return mSearchAdapter.getCount();
            }
        } else {
            if (!mRecentSearchHidden
                    && (mCategoryEnumItem == null || mCategoryEnumItem != CategoryEnum.AppInstallApk)) {
                if (isRecentlyDeleted) {
                    if (mRDAdapter != null) {
                        return mRDAdapter.getDataCountWithoutFooter();
                    }
                    return 0;
                }
                if (mAdapter != null) {
                    return mAdapter.getCount();
                }
                return 0;
            }
            if (apkAdapter != null) {
                return apkAdapter.getCount();
            }
        }
        return 0;
    }

    @Override
    public Bundle getBundle4GlobalCollect() {
        // Only non-package lists from the main source export their selection, marked with support
        // true; otherwise the bundle only carries support false.
        if (mCategoryEnumItem != CategoryEnum.AppInstallApk && !isFromSecondarySource) {
            Bundle bundle = getCurrentContent4GlobalCollect(getSelectedFiles());
            bundle.putBoolean("support", true);
            return bundle;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("support", false);
        return bundle;
    }

    @Override
    public List getFileBeanList() {
        // Returns the backing list of the adapter on screen, or null for an unknown adapter type.
        if (isRecentlyDeleted && mRDAdapter != null) {
            return mRDAdapter.getData();
        }
        IMultiChoiceAdapter adapter = getMultiChoiceAdapter();
        if (adapter instanceof InstalledApkListAdapter) {
            return ((InstalledApkListAdapter) adapter).getApkList();
        }
        if (adapter instanceof FileListAdapter) {
            return ((FileListAdapter) adapter).getFileList();
        }
        if (adapter instanceof SearchFileAdapter) {
            return ((SearchFileAdapter) adapter).getFileList();
        }
        return null;
    }

    @Override
    public int getGridTextViewMaxWidth() {
        // Width left for one tile's text: grid width minus two side paddings and the gaps between
        // columns, split evenly, minus 20 px. Example: width 1000, padding 20 on each side, gap 40
        // and 4 columns give (1000 - 40 - 120) / 4 - 20 = 190.
        int spanCount = getResources().getInteger(DimenRes.search_recent_columns);
        int width = mRecentRecyclerView.getWidth();
        int paddingId = DimenResourceIds.cs_8_dp;
        return (width - getResources().getDimensionPixelSize(paddingId)
                - getResources().getDimensionPixelSize(paddingId)
                - (spanCount - 1) * getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)) / spanCount - 20;
    }

    @Override
    public Object getItem(int position) {
        // Recycle-bin mode reads from its own adapter; otherwise from the multi-choice adapter
        // when it is a BaseAdapter, then the base class.
        if (isRecentlyDeleted && mRDAdapter != null) {
            return mRDAdapter.getItem(position);
        }
        IMultiChoiceAdapter adapter = getMultiChoiceAdapter();
        if (adapter instanceof BaseAdapter) {
            return ((BaseAdapter) adapter).getItem(position);
        }
        return super.getItem(position);
    }

    /**
     * Package categories go through handleItemClick; any other category marks the search view and
     * uses the base click.
     */
    public void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCategoryEnumItem == null) {
            return;
        }
        switch (mCategoryEnumItem) {
            case AppInstallApk:
            case Appplication:
                handleItemClick(view, position);
                break;
            default:
                isSearchView = true;
                super.onItemClick(parent, view, position, id);
                break;
        }
    }

    /**
     * 更新最近搜索布局视图
     */
    public void updateRecentLayout() {
        if (mRecentSearchLayout != null && mRecentSearchLayout != null && searchRecentAdapter != null) {
            if (!mRecentSearchHidden && mCategoryTypeIndex != 30 && mCategoryTypeIndex != 6
                    && !isFromSecondarySource) {
                changeSearchRecentLayoutVisible(true);
                searchRecentAdapter.notifyDataSetChanged();
                return;
            }
            changeSearchRecentLayoutVisible(false);
        }
    }

    /**
     * In global mode the row's checkbox is toggled through handleItemCheck, then the title shows
     * the picked-stack count in a picker or the checked total otherwise. Other lists use
     * handleItemClick. The active list is redrawn in both cases.
     */
    public void onCheckBoxClick(View view, int position) {
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter == null) {
                FileLog.i(TAG, "onItemClickCheckBox mSearchAdapter = null");
                return;
            }
            FileItem fileItem = (FileItem) mSearchAdapter.getItem(position);
            FileModel fileModel = null;
            FileCache fileCache = null;
            if (fileItem != null) {
                // isDalneTiaItem is kept for the menu code. updateMenuState resets it when the
                // checked mode is 1.
                isDalneTiaItem = fileItem.isFromDalneTia();
                if (isDalneTiaItem) {
                    if (fileItem instanceof FileModel) {
                        fileModel = (FileModel) fileItem;
                    }
                } else if (fileItem instanceof FileCache) {
                    fileCache = (FileCache) fileItem;
                }
            }
            if (handleItemCheck(checkBox, fileModel, fileCache)) {
                refreshOptionsMenu();
                return;
            }
            int checkedTotal = mSearchAdapter.getCheckedTotal();
            if (mIsFromPickActivity) {
                updateFilePickerTitle(PageStackManager.getInstance().getItemCount());
            } else {
                updateMultiModeTitle(checkedTotal);
            }
            refreshOptionsMenu();
        } else {
            handleItemClick(view, position);
        }
        notifyDataSetChanged();
    }

    /**
     * Emptiness is measured before the new list is set, so the empty check runs only when the
     * adapter was empty before this update.
     */
    public void updateAdapterList(ArrayList<FileItem> list) {
        if (mSearchAdapter != null) {
            boolean wasEmpty = mSearchAdapter.getCount() == 0;
            mSearchAdapter.setFileList(list);
            if (wasEmpty) {
                showEmptyView();
            }
        }
    }

    @Override
    public void initReportParam() {
        // Both report parameters get source 2 for this screen.
        ReportParam param = ReportParamCache.getInstance().getParam(990360023);
        Integer source = 2;
        param.putParam("source", source);
        ReportParamCache.getInstance().getParam(990360024).putParam("source", source);
    }

    @Override
    public boolean isNeedStartPickPath() {
        return true;
    }

    /**
     * Only the picker uses this path; it returns true when the click was handed to
     * procPickerClick, false when there was no adapter or row.
     */
    public final boolean handlePickerClick(AdapterView<?> parent, View view, int position, long id) {
        if (mIsFromPickActivity) {
            if (mSearchAdapter == null) {
                return false;
            }
            FileItem item = (FileItem) mSearchAdapter.getItem(position);
            if (item == null) {
                return false;
            }
            procPickerClick(parent, view, position, id, item);
            return true;
        }
        return false;
    }

    /**
     * Every adapter that exists gets the query, so highlighting stays right whichever list is
     * shown next.
     */
    public final void updateAllAdapterQuery(String query) {
        if (mSearchAdapter != null) {
            mSearchAdapter.setSearchChars(query);
        }
        if (apkAdapter != null) {
            apkAdapter.setSearchChars(query);
        }
        if (mAdapter != null) {
            mAdapter.setSearchChars(query);
        }
        if (mRDAdapter != null) {
            mRDAdapter.setSearchKeyword(query);
        }
    }

    /**
     * 点击搜索框后，更改界面状态
     */
    public void startNewQuery(String query) {
        // Resets the screen to a loading state for the new text and sets the flags to exactly 3;
        // it does not start the search itself.
        if (mIsDeepSearch) {
            mIsDeepSearch = false;
        }
        if (mRecentSearchLayout != null) {
            changeSearchRecentLayoutVisible(false);
        }
        mQueryString = query;
        updateAllAdapterQuery(query);
        setSearchResultVisible(false);
        setCenterLoadingVisible(true);
        clearListViewFocus(getSearchListView());
        setViewVisible(getSearchListView(), false);
        if (mRDRecyclerView != null) {
            mRDRecyclerView.setVisibility(View.GONE);
        }
        setSearchProgressDialog(View.GONE);
        clearSearchResults();
        if (searchState != null) {
            searchState.clear();
            searchState.addFlags(3);
        }
    }

    /**
     * Same guards as setUiAfterSearch, but previous rows are kept: batches are added to
     * searchResultList rather than replacing it.
     */
    public void applySearchResult(ArrayList<FileItem> searchList, String editText, boolean canceled) {
        if (!isAdded() || isActivityDetached()) {
            FileLog.i(TAG, "setUIVisibleAfterSearch is not attached to activity");
            return;
        }
        if (searchList == null) {
            FileLog.i(TAG, "setUIVisibleAfterSearch searchList is null");
            return;
        }
        if ("".equals(editText)) {
            setViewVisible(getSearchListView(), false);
            visibleEmptyContent(View.GONE);
            setSearchResultVisible(false);
            return;
        }
        // When canceled is true, the rows go through applyScanResult, which also adds their paths to
        // SearchHelper's path list. Otherwise they are appended as normal or deep results.
        if (canceled) {
            applyScanResult(searchList);
        } else {
            if (!mIsDeepSearch) {
                appendSearchResult(searchList);
            } else {
                applyDeepSearchResult(searchList);
            }
            finishSearchUpdate();
        }
    }

    /**
     * 最近搜索文件点击打开
     *
     * @param file 点击文件
     * @param item 点击文件对应的缓存信息
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void onRecentFileClick(File file, FileCache item, int position, Activity activity, View view) {
        // Files of sort types 6 and 8 open in the built-in viewer with the recent list; other
        // types, or any type while in Windows cast mode, open through the DRM adapter. Type 6 with
        // a tile view uses the animated viewer with the item's upload priority and flags.
        int fileType = FileTypeResolver.resolve(file).getFileSortType();
        if (fileType != 6 && fileType != 8 || HwPCManagerEx.isInWindowsCastMode()) {
            DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, file, mViewHandler, localDiskToast, position);
        } else {
            ArrayList<FileCache> recentFiles = searchRecentAdapter.getItems();
            if (recentFiles != null) {
                if (view != null && fileType == 6) {
                    ArrayList<FileCache> sharedElements = new ArrayList<>();
                    int[] extraArray = {item.getUploadPriority(), item.getUploadFlags()};
                    FileHelper.openFileViewerAnimated(getActivity(), extraArray, recentFiles, view, sharedElements,
                            buildViewerIntent(item.getFilePath(), false));
                } else {
                    FileHelper.openImageViewer(getActivity(), recentFiles, item.getFilePath(),
                            "file_view_from_local", mFrom, pickNum, mPickFrom);
                }
            } else {
                DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, file, mViewHandler, localDiskToast,
                        position);
            }
        }
    }

    /**
     * Only global and internal-storage searches restart. Message 7 is sent unless a media second
     * search is done, and message 8 while a deep search may restart, so both can be queued.
     */
    public void restartGlobalSearch(boolean fromClick) {
        if (isGlobalSearch || mIsInnerGlobalSearch) {
            if (!mIsMediaSecondSearch) {
                deferredSearchHandler.sendEmptyMessage(7);
                isClickRestartSearch = fromClick;
            }
            if (isCanDeepRestartSearch) {
                deferredSearchHandler.sendEmptyMessage(8);
                isClickRestartSearch = fromClick;
            }
        }
    }

    /**
     * The long-press popup is tried first; when it does not show, the press enters multi-select
     * instead.
     */
    public final void handleLongPress(View view, int position) {
        if (longClickPopupWindow.showPopup(view, getAdapterItem(position), getMultiChoiceAdapter(), position)) {
            longClickConsumed = true;
        } else {
            enterMultiSelectMode(view, position);
        }
    }

    public final void addToResultList(ArrayList<FileItem> results) {
        searchResultList.addAll(results);
    }

    public void setSearchState(int newState) {
        searchState.addFlags(newState);
    }

    /**
     * The checked state is synchronised with the adapter on screen: recycle rows directly, folder
     * rows through the selected-files list, and search rows only when they are FileCache.
     */
    public final void updateSelectionState(Object item) {
        if (isRecentDeletedVisible()) {
            mRDAdapter.updateChecked((FileItem) item);
            return;
        }
        if (getMultiChoiceAdapter() instanceof FileListAdapter) {
            updateSelectedFilesOnItemClick((FileCache) item);
        }
        if (getMultiChoiceAdapter() instanceof SearchFileAdapter && item instanceof FileCache) {
            updateCheckedItem2((FileCache) item);
        }
    }

    /**
     * Redraws the recycle list while it is visible, else the multi-choice adapter when it is a
     * BaseAdapter.
     */
    @Override
    public void notifyDataSetChanged() {
        if (isRecentDeletedVisible()) {
            mRDAdapter.notifyDataSetChanged();
        } else {
            IMultiChoiceAdapter multiChoiceAdapter = getMultiChoiceAdapter();
            if (multiChoiceAdapter instanceof BaseAdapter) {
                ((BaseAdapter) multiChoiceAdapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * The footer is inflated once but rebound on every call. It is added only when the list has no
     * footer, so repeat calls do not stack footers, and starts hidden. Any exception is logged and
     * the list is left as it is.
     */
    public void addFooterView() {
        LayoutInflater inflater = LayoutInflater.from(AppManager.getInstance().getContext());
        if (footerView == null) {
            footerView = inflater.inflate(LayoutIds.footer_search_blank_view_new, getSearchListView(), false);
        }
        try {
            bindFooterViews(footerView);
            if (((ListView) getSearchListView()).getFooterViewsCount() == 0) {
                addListFooter(getSearchListView(), footerView);
                FileLog.i(TAG, "addSearchFootView");
                setFooterVisibility(View.GONE);
            }
        } catch (Exception e) {
            FileLog.e(TAG, "addSearchFooterView exception");
        }
    }

    /**
     * Reapplies the query to the folder and search adapters before showing the list.
     */
    public final void showSearchContent() {
        if (mAdapter != null && mQueryString != null) {
            mAdapter.setSearchChars(mQueryString);
        }
        if (mSearchAdapter != null && mQueryString != null) {
            mSearchAdapter.setSearchChars(mQueryString);
        }
        visibleEmptyContent(View.GONE);
        setViewVisible(getSearchListView(), true);
    }

    /**
     * The file model is not used; the decision comes from handleCheckBoxClick alone.
     */
    public final boolean handleItemCheck(HwCheckBox checkBox, FileModel fileModel, FileCache fileCache) {
        if (handleCheckBoxClick(checkBox, fileCache)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onActivityQueryTextChange(String editText) {
        if (isActivityDetached()) {
            return false;
        }
        long now = System.currentTimeMillis();
        // drop pending query messages when the text changes quickly
        if (now - mSearchStartTime <= 500L) {
            deferredSearchHandler.removeMessages(5);
            deferredSearchHandler.removeMessages(4);
        }
        mSearchStartTime = now;
        String query = editText != null ? editText.trim() : "";
        // The first non-empty text typed is kept in tempSearchContent; later changes do not
        // overwrite it.
        if (TextUtils.isEmpty(tempSearchContent) && !query.equals(tempSearchContent)) {
            tempSearchContent = query;
        }
        setSearchFileTypeVisible(TextUtils.isEmpty(query) && isGlobalSearch);
        // Clearing the box shows the recent files again and posts message 4; it does not start a
        // search.
        if (TextUtils.isEmpty(query)) {
            updateRecentLayout();
            deferredSearchHandler.sendEmptyMessage(4);
            return false;
        }
        // Repeating the current query, after trimming, does nothing, so focus or cursor changes do
        // not restart the search.
        if (query.equals(mQueryString)) {
            return false;
        }
        if (mIsDeepSearch) {
            mIsDeepSearch = false;
        }
        if (mRecentSearchLayout != null) {
            changeSearchRecentLayoutVisible(false);
        }
        // Same reset as startNewQuery except for the flags, which startSearch sets for a global
        // search.
        mQueryString = query;
        updateAllAdapterQuery(query);
        setSearchResultVisible(false);
        setCenterLoadingVisible(true);
        clearListViewFocus(getSearchListView());
        setViewVisible(getSearchListView(), false);
        if (mRDRecyclerView != null) {
            mRDRecyclerView.setVisibility(View.GONE);
        }
        startSearch();
        // Always false, so the search view keeps its default handling.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the ones used when the screens were started: 17 from
        // uninstallApkFromFile and 123 from startMultiLabel; others go to the base class.
        switch (requestCode) {
            case 4:
                onActivityResultExtract(requestCode, resultCode, data);
                break;
            case 5:
                onActivityResultCompress(resultCode, data);
                break;
            case 17:
                handleUninstallResult(requestCode, resultCode, data);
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
    public void onChildViewClick(View parent, View view, FileCache fileCache, int position, boolean isDeleted) {
        FileLog.i(TAG, "onChildViewClick childView:" + view + ", position:" + position);
        // Only checkbox taps inside a row toggle selection; taps on other child views are only
        // logged.
        if (view instanceof HwCheckBox) {
            if (fileCache == null) {
                FileLog.w(TAG, "onChildViewClick fileCache = null");
                return;
            }
            updateItemClick(view, position, false, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recycle rows are redrawn after a configuration change so their layout follows the new
        // size.
        if (isRecentlyDeleted && mRDAdapter != null) {
            mRDAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set-up order matters: searchState must exist before receivers or handlers read it, state
        // 7 is set before the scanner and receivers start, and the selection helper exists before
        // onCreateView builds adapters with it.
        super.onCreate(savedInstanceState);
        searchState = FlagAccumulator.create();
        longClickPopupWindow.searchMode = true;
        deferredSearchHandler = new SearchFragmentHandler(this);
        loaderPresenter = ScanTaskRegistry.getInstance().getOrCreate(FileScanner.class.getName());
        FileListManager.getInstance().updateCurrState(7);
        initFileScanner();
        HiDiskCommonUtil.setSecondaryFragment(this);
        registerReceivers();
        selectionHelper = new SelectionState();
        registerPackageReceivers();
        CloudSyncManager.getInstance().addCallback(this);
        ThumbnailManager.getInstance().registerCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the views first; the list listener then hides the keyboard when
        // the user drags the list while the search field has focus, returning false so scrolling
        // continues.
        super.onCreateView(inflater, container, savedInstanceState);
        final com.hihonor.android.widget.ListView listView = getSearchListView();
        if (listView != null) {
            ((View) listView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        View filterText = findSearchEditText();
                        if (mActivity != null && filterText != null && filterText.hasFocus()) {
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager.isAcceptingText()) {
                                inputMethodManager.hideSoftInputFromWindow(((View) listView).getWindowToken(), 0);
                            }
                        }
                    }
                    return false;
                }
            });
        }
        ViewUtil.disableFocusHighlight(mRootView);
        // Views must be set up before refreshAdapter attaches an adapter, and the adapter before
        // addFooterView adds the footer to the same list.
        initViews();
        refreshAdapter();
        addFooterView();
        if (isRecentlyDeleted) {
            initLongClickPopupWindow(this);
        }
        return mRootView;
    }

    @Override
    public void onDeleteRecycleList(RecycleOperationResult result, boolean isActiveDelete) {
        // Deletion results go to the cloud handler with the restore flag off.
        sendCloudHandler(result, false, false);
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed first so no sync or thumbnail event reaches a destroyed fragment.
        // The rest dismisses dialogs, stops the file observer, cancels all pools and the recycle
        // query under the shared task id, clears the global search and select flags, returns
        // RESULT_OK to the activity and unregisters the three receivers.
        CloudSyncManager.getInstance().removeCallback(this);
        ThumbnailManager.getInstance().unregisterCallback(this);
        super.onDestroy();
        removeFooterView();
        if (pendingSearchTask != null) {
            pendingSearchTask.dismissDialog();
            pendingSearchTask = null;
        }
        if (redownloadDialog != null) {
            redownloadDialog.dismiss();
            redownloadDialog = null;
        }
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }
        if (longClickPopupWindow2 != null) {
            longClickPopupWindow2.dismiss();
            longClickPopupWindow2 = null;
        }
        FileOperationManager.getInstance();
        FileOperationManager.cancelAllPools();
        FileOperationManager.getInstance().cancelTask();
        RecentlyDeletedManager.getInstance().cancelTask(-495824840);
        if (loaderPresenter != null) {
            loaderPresenter.cancelCurrent();
        }
        MenuModeManager.getInstance().removeHandler(this);
        HiDiskCommonUtil.setPendingFragment(null);
        HiDiskCommonUtil.setSecondaryFragment(null);
        HiDiskCommonUtil.setSearchMode(false);
        HiDiskCommonUtil.setSelectMode(false);
        BaseSearchFragment.setIsFirstPressed(true);
        getActivity().setResult(Activity.RESULT_OK);
        if (fileScanner != null) {
            fileScanner.unbindScanner();
            fileScanner.detachView();
            fileScanner = null;
        }
        LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        Context context = getActivity();
        if (context != null) {
            context.unregisterReceiver(connectivityReceiver);
            context.unregisterReceiver(packageChangeReceiver);
        }
        HiDiskCommonUtil.setCancelListener(null);
    }

    @Override
    public boolean onDoubleClick(MotionEvent event) {
        // The scroll happens before the -1 check; a double tap outside any row is consumed without
        // other changes.
        IndexedView indexedView = getIndexedViewAt((int) event.getX(), (int) event.getY());
        scrollPreviewTo(indexedView.index);
        if (indexedView.index == -1) {
            return true;
        }
        selectionHelper.clearSelection();
        mLastClickPosition = indexedView.index;
        onFileEvent(indexedView);
        return true;
    }

    @Override
    public void onDownLoadEnd(Bundle data) {
        // Finds the task for the finished download; an unknown task ends here. A second value of 1
        // is handled as a download result.
        Pair downPair = getDownloadPair(data);
        if (downPair == null) {
            return;
        }
        if (((Integer) downPair.second).intValue() == 1) {
            handleDownloadResult(data);
        }
        // Every row's cloud status is queried again and the redraw is posted to the main thread,
        // since this callback may run elsewhere.
        if (isGlobalMode()) {
            if (mSearchAdapter != null) {
                for (FileItem item : mSearchAdapter.getFileList()) {
                    int cloudId = item.getCloudId();
                    item.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(cloudId));
                }
                BackgroundExecutor.runOnMainThread(() -> notifySearchAdapter());
            }
        } else {
            if (mAdapter != null) {
                for (FileItem item : mAdapter.getFileList()) {
                    int cloudId = item.getCloudId();
                    item.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(cloudId));
                }
                BackgroundExecutor.runOnMainThread(() -> notifyApkAdapter());
            }
        }
    }

    @Override
    public void onDownLoadProgress(Bundle data) {
        onDownloadProgress(data);
    }

    /**
     * The entry of mTaskList whose task id is the bundle's "taskId", or null for an unknown task.
     */
    /**
     * The row as a FileCache, or null when it is another kind of item.
     */
    public static FileCache asFileCache(Object item) {
        return item instanceof FileCache ? (FileCache) item : null;
    }

    /**
     * With duplicate task ids any matching entry may be returned by findAny.
     */
    public final Pair getDownloadPair(Bundle data) {
        String taskId = data.getString("taskId");
        return mTaskList.stream().filter(item -> matchesPairFirst(taskId, item)).findAny().orElse(null);
    }

    @Override
    public void onGetRecycleList(RecycleListResult result) {
        // Converted recycle items are filtered by the same shared task id used by
        // clearRecentDeletedData.
        ArrayList<FileItem> recycleList = RecycleBinManager.getInstance().loadItems(result);
        RecentlyDeletedManager.getInstance().submitQueryDeleted(-495824840, recycleList, this);
    }

    @Override
    public void onGetRecycleListSync(ArrayList<FileModel> cloudItems) {
        ArrayList<FileItem> recycleList = RecycleBinManager.getInstance().prepareCloudItems(cloudItems);
        RecentlyDeletedManager.getInstance().submitQueryDeleted(-495824840, recycleList, this);
    }

    @Override
    public void onGetSourceBean(SourceBean newSource, int handleHashCode) {
    }

    @Override
    public void onGetSourceData(ArrayList<FileCache> fileList, int handleHashCode) {
        // Results tagged with another handler's hash are dropped; accepted ones go to
        // sourceDataHandler as message 34 with arg1 9 and the hash in arg2.
        if (sourceDataHandler != null && sourceDataHandler.hashCode() == handleHashCode) {
            Message message = sourceDataHandler.obtainMessage();
            message.obj = fileList;
            message.arg1 = 9;
            message.what = 34;
            message.arg2 = handleHashCode;
            sourceDataHandler.sendMessage(message);
        }
    }

    @Override
    public void onGetSourceDataMap(HashMap<Byte, ArrayList<FileCache>> sourceDataMap, String from,
            boolean hasQuickRefresh) {
    }

    /**
     * Routing for a tap: global results go to the package handler when the recent area is hidden,
     * then to the picker, then to the search click. Local lists go to the picker, category click,
     * checkbox toggle in state 11, or the folder click.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileLog.i(TAG, "onItemClick start");
        if (mIsFromPickActivity) {
            recordResultVisible();
        }
        if (isGlobalMode()) {
            FileItem item = (FileItem) mSearchAdapter.getItem(position);
            if (mRecentSearchHidden) {
                onItemClick4ApkInstalled(view, position);
                return;
            }
            if (handlePickerClick(parent, view, position, id)) {
                return;
            }
            onSearchItemClick(parent, view, position, id, item);
        } else {
            if (mIsFromPickActivity || isSecPickMode) {
                if (mAdapter == null) {
                    return;
                }
                procPickerClick(parent, view, position, id, (FileCache) mAdapter.getItem(position));
                return;
            }
            if (mIsFromCategory) {
                onCategoryItemClick(parent, view, position, id);
            } else if (FileListManager.getInstance().getState() == 11) {
                onCheckBoxClick(view, position);
            } else {
                onFileListItemClick(parent, view, position, id);
            }
        }
        FileLog.i(TAG, "onItemClick end");
    }

    /**
     * A tap on a recycle row toggles it in state 11. Otherwise a row for which isFromDalneTia is
     * true needs a network connection, else a toast shows, and other rows open the detail dialog.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        FileLog.i(TAG, "onItemClickListener start");
        if (mRDAdapter == null) {
            return;
        }
        FileItem item = mRDAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (FileListManager.getInstance().getState() == 11) {
            updateItemClick(view, position, false, false);
        } else {
            boolean isDalneTia = item.isFromDalneTia();
            boolean isOnline = BaseCommonUtil.isNetworkConnected(AppManager.getInstance().getContext());
            if (isDalneTia && !isOnline) {
                ToastUtil.showToastResWithCallback(StringResources.alert_net_disconnect_new, 0,
                        (arg1, arg2) -> showNetDisconnected(arg1, arg2));
                return;
            }
            RecycleBinManager.getInstance().showDetailDialog(getActivity(), item, this);
        }
        FileLog.i(TAG, "onItemClickListener end");
    }

    /**
     * In the secondary file picker a long press acts as a tap. Otherwise it closes the keyboard,
     * clears search focus and, outside a picker, restarts the global search. Pickers hand the row
     * to handlePickerLongClick; state 11 checks the row if needed and starts a drag; other states
     * show the popup or enter multi-select.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FileLog.d(TAG, "onItemLongClick");
        if (isFileSecPick()) {
            FileLog.i(TAG, "onItemLongClick isFileSecPick click");
            onItemClick(parent, view, position, id);
            return true;
        }
        updateDragSelectPosition(position);
        if (mIsFromPickActivity) {
            recordResultVisible();
        }
        isSearchView = true;
        hideInputMethod();
        FileItem item;
        if (isGlobalMode() && mSearchAdapter != null) {
            item = (FileItem) mSearchAdapter.getItem(position);
        } else if (mAdapter != null) {
            item = (FileItem) mAdapter.getItem(position);
        } else {
            item = null;
        }
        FileCache fileCache = asFileCache(item);
        if (mSearchViewGlobal != null) {
            mSearchViewGlobal.clearFocus();
        }
        int menuState = FileListManager.getInstance().getState();
        if (!mIsFromPickActivity) {
            restartGlobalSearch(true);
        }
        if (mIsFromPickActivity) {
            handlePickerLongClick(parent, view, position, id, item);
            return true;
        }
        if (11 == menuState) {
            if (item == null || !item.isChecked()) {
                onCheckBoxClick(view, position);
            }
            startDragDelayed(getCurrView(), view, true, fileCache, false);
        } else {
            handleLongPress(view, position);
        }
        resetLongPressState();
        return true;
    }

    /**
     * Recycle-list long press: in state 11 it acts as a tap, otherwise the popup is tried before
     * entering multi-select.
     */
    @Override
    public void onItemLongClickListener(View view, int position) {
        FileLog.d(TAG, "onItemLongClickListener start");
        updateDragSelectPosition(position);
        if (FileListManager.getInstance().getState() == 11) {
            onItemClickListener(view, position);
        } else {
            hideInputMethod();
            if (mPopupWindow.showPopupForPosition(view, position)) {
                longClickConsumed = true;
            } else {
                enterMultiSelectMode(view, position);
            }
        }
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        onOptionsItemSelected(menuItem);
    }

    /**
     * The first check returns false without handling when the folder adapter is in multi-select
     * and HiDiskCommonUtil.isDefaultCheckPassed() is true. Picker items come next, then global
     * results go to the base class. Recycle-bin and package actions are handled here and anything
     * else falls to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mAdapter != null && mAdapter.isInMultiMode() && HiDiskCommonUtil.isDefaultCheckPassed()) {
            return false;
        }
        int id = item.getItemId();
        if (onPickMenuSelected(id)) {
            return true;
        }
        if (isGlobalMode() && !mRecentSearchHidden) {
            super.onOptionsItemSelected(item);
            return true;
        }
        if (id == ResourceIds.recycle_menu_restored_button) {
            RecycleBinManager.getInstance().notifyRestoreOrDelete(null, true, false, this);
        } else if (id == ResourceIds.recycle_menu_delete_button) {
            RecycleBinManager.getInstance().setSelectAll(mIsInMultiMode);
            RecycleBinManager.getInstance().showDeleteCompletelyDialog(null, getActivity(), mRDAdapter, this, false);
        } else if (id == ResourceIds.menu_category_details) {
            onListPositionChanged(id);
        } else if (id == ResourceIds.menu_uninstall) {
            uninstallApkFromFile();
        } else if (id == ResourceIds.menu_app_info) {
            showAppDetailsSettings();
        } else if (id == ResourceIds.menu_category_share_button) {
            doOperation(6);
        } else {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        FileLog.i(TAG, "onPause to leave current activity!");
        // Marks the file list busy while the fragment is paused.
        FileListManager.getInstance().setBusy(true);
    }

    @Override
    public void onRefreshRecycleProgress(int num, int handlerVal) {
        if (mRecentlyDeletedHandler == null) {
            FileLog.i(TAG, "onRefreshRecycleProgress mRecentlyDeletedHandler is null");
            return;
        }
        // The handler value decides the message type; the count travels as the message object.
        mRecentlyDeletedHandler.obtainMessage(handlerVal, Integer.valueOf(num)).sendToTarget();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The picked stack is enabled only for picker screens. A pending refresh runs once, the
        // file observer is stopped, rows are redrawn and list focus is restored.
        PageStackManager.getInstance().setEnabled(mIsFromPickActivity);
        if (needRefreshOnResume) {
            resumeSearch();
            needRefreshOnResume = false;
        }
        if (fileObserver != null) {
            fileObserver.stopWatching();
            FileLog.i(TAG, "mChangeFileListener cancel listening");
            fileObserver = null;
        }
        notifyAdapterChanged2();
        HiDiskCommonUtil.setMoreVisible(false);
        restoreFocusSelection();
    }

    @Override
    public void onRevertRecycleList(RecycleOperationResult result, boolean isEmptyData) {
        sendCloudHandler(result, true, false);
    }

    @Override
    public void onSearchRecentItemClick(File file, FileCache fileCache, int position, View view) {
        onRecentFileClick(file, fileCache, position, getActivity(), view);
    }

    /**
     * A tap on a real row moves focus there; outside multi-select and not from a secondary source
     * it selects only that row, otherwise it becomes a file event. A tap outside any row clears
     * selection and redraws only if something was selected.
     */
    @Override
    public boolean onSingleClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        IndexedView selectedView = getIndexedViewAt((int) event.getX(), (int) event.getY());
        if (!isInvalidPosition(selectedView.index)) {
            scrollPreviewTo(selectedView.index);
            int index = selectedView.index;
            focusedPosition = index;
            mLastClickPosition = index;
            if (!mIsInMultiMode && !isFromSecondarySource) {
                selectionHelper.selectOnly(index);
                selectionHelper.updateFocus(selectedView.index, true, true);
                focusListView();
                notifyDataSetChanged();
            } else {
                onFileEvent(selectedView);
            }
        } else {
            if (selectionHelper != null && selectionHelper.clearSelection()) {
                notifyDataSetChanged();
            }
        }
        // For search lists, a row of view type 0, the same type that isInvalidPosition rejects,
        // still triggers onFileEvent.
        if (selectedView.index != -1) {
            IMultiChoiceAdapter adapter = getMultiChoiceAdapter();
            if (adapter instanceof SearchFileAdapter
                    && ((SearchFileAdapter) adapter).getItemViewType(selectedView.index) == 0) {
                onFileEvent(selectedView);
            }
        }
        resetLongPressState();
        return true;
    }

    @Override
    public void onSyncEnd(Bundle data) {
    }

    @Override
    public void onSyncProgress(Bundle data) {
    }

    @Override
    public void onThumbnailCreated(Bundle extras) {
        // Thumbnail work finishes off the main thread, so the tile update is posted back to it.
        BackgroundExecutor.runOnMainThread(() -> handleThumbnailCreated(extras));
    }

    /**
     * Switches the search UI into multi-select: outside a picker it sets the multi flags, hides
     * the result area and rebuilds the action bar. Global results reset their selection and change
     * mode in the search adapter; other lists change the folder and recycle adapters and, for
     * packages, the package adapter. It ends in state 11. A missing action bar stops the switch
     * early.
     */
    @Override
    public void onPause2() {
        if (isActivityDetached()) {
            return;
        }
        if (!mIsFromPickActivity) {
            mIsInMultiMode = true;
            mIsMultiOrPaste = true;
        }
        recordResultVisible();
        setSearchResultVisible(false);
        MenuHelper.initWithActivity(this, mActivity);
        if (mActionBar == null) {
            return;
        }
        resetActionBar();
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter != null) {
                mSearchAdapter.resetSelection();
                mSearchAdapter.changeMultiState(mIsInMultiMode);
            }
            if (getActivity() != null) {
                getActivity().onContentChanged();
            }
        } else {
            setMultiModeState(mIsInMultiMode);
            if (mCategoryEnumItem == CategoryEnum.AppInstallApk || mRecentSearchHidden) {
                if (apkAdapter != null) {
                    apkAdapter.changeMultiState(mIsInMultiMode);
                    apkAdapter.notifyDataSetChanged();
                }
            }
        }
        initMultiModeActionBar(mActionBar);
        FileListManager.getInstance().updateCurrState(11);
        HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), false);
        FileLog.i(TAG, "toMultiMode updateCurrState STATE_MULTI");
    }

    public void exitMultiMode2() {
        // The select flag is cleared even when the fragment is detached; the rest runs only while
        // attached.
        HiDiskCommonUtil.setSelectMode(false);
        if (isActivityDetached()) {
            return;
        }
        clearSelectionState();
        // The search bar, menu and flags as before the selection (a pick keeps its multi-select).
        resetSearchState();
        SelectionTracker.clear();
        // The search adapter gets the mode restored by resetSearchState: picks stay in
        // multi-select, others leave it.
        if (mSearchAdapter != null) {
            mSearchAdapter.clearSelectedData();
            mSearchAdapter.setGridMode(mIsInMultiMode);
            mSearchAdapter.changeMultiState(mIsInMultiMode);
            mSearchAdapter.setCheckedForSelected(mIsInMultiMode);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the generic multi group disabled and hides both cloud groups and the select button,
     * keeping only the select label in step with the checked state.
     */
    public final void updatePickerMenu(Menu menu) {
        int groupId = ResourceIds.search_menu_group_cloud_multisingle_overflow;
        MenuHelper.setMenuGroupVisible(menu, groupId, false);
        MenuHelper.setMenuGroupEnabled(menu, groupId, false);
        int multiGroupId = ResourceIds.search_menu_group_cloud_multi;
        MenuHelper.setMenuGroupVisible(menu, multiGroupId, false);
        MenuHelper.setMenuGroupEnabled(menu, multiGroupId, false);
        int groupMultiId = ResourceIds.menu_group_multi;
        MenuHelper.setMenuGroupVisible(menu, groupMultiId, true);
        MenuHelper.setMenuGroupEnabled(menu, groupMultiId, false);
        final int selectButtonId = ResourceIds.menu_select_button;
        MenuHelper.setMenuItemVisible(menu, selectButtonId, false);
        if (isAllSelected()) {
            MenuHelper.updateSelectAllMenu(getActivity(),
                    menu, selectButtonId, StringResources.deselect_all, isAllSelected());
        } else {
            MenuHelper.updateSelectAllMenu(getActivity(),
                    menu, selectButtonId, StringResources.menu_select_all, isAllSelected());
        }
    }

    @Override
    public void procFinishLabel(Message msg) {
        // After labelling, selection ends and the search is marked as user-restarted so
        // restartSearchIfNeeded can run it again.
        cancelMultiMode();
        procForwardState();
        isClickRestartSearch = true;
        restartSearchIfNeeded();
    }

    public void procSearchPositiveCompress() {
        super.doCompress();
    }

    /**
     * Recycle-bin mode returns to state 7 and refreshes its list. Other modes restore the action
     * bar; only the package list then clears its checks and leaves multi-select.
     */
    public void exitMultiModeState() {
        mIsInMultiMode = false;
        mIsMultiOrPaste = false;
        setActionBarSearchState();
        if (isRecentlyDeleted) {
            FileListManager.getInstance().updateCurrState(7);
            refreshRecentlyDeletedView();
            cancelRecentlyDeletedMode(true);
            return;
        }
        if (isActivityDetached()) {
            return;
        }
        restoreActionBar(mActivity);
        HiDiskCommonUtil.setMoreVisible(false);
        if (!mRecentSearchHidden
                && (mCategoryEnumItem == null || mCategoryEnumItem != CategoryEnum.AppInstallApk)) {
            return;
        }
        if (apkAdapter != null) {
            apkAdapter.changeMultiState(mIsInMultiMode);
            apkAdapter.changeEachCheckedState(false);
            apkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Global and internal-storage searches show the deep-search offer in the empty view; the
     * global search also hides the footer prompt so it is not shown twice.
     */
    public final void showNoMatchingView(boolean visible, int drawableId) {
        if (isGlobalSearch) {
            updateEmptyTextState();
            setDeepSearchVisibility(View.GONE);
        } else if (mIsInnerGlobalSearch) {
            updateEmptyTextState();
        } else {
            mEmptyTextView.setText(StringResources.category_no_matching_result);
        }
        setEmptyDrawable(drawableId, visible);
        visibleEmptyContent(View.VISIBLE);
        clearListViewFocus(getCurrView());
        setViewVisible(getCurrView(), false);
    }

    /**
     * In a picker the row is added to or removed from the picked stack by its checked state;
     * otherwise the search adapter records it. Select-all is then recomputed from the adapter's
     * checked total.
     */
    public void updateCheckedItem2(FileCache fileCache) {
        if (mSearchAdapter == null) {
            return;
        }
        if (mIsFromPickActivity) {
            if (fileCache == null) {
                return;
            }
            if (fileCache.isChecked()) {
                PageStackManager.getInstance().addItem(fileCache);
            } else {
                PageStackManager.getInstance().removeItem(fileCache);
            }
        } else {
            mSearchAdapter.updateChecked(fileCache);
        }
        updateSelectAllState(mSearchAdapter.getCheckedTotal());
    }

    @Override
    public void queryRecentlyDeletedCallBack(ArrayList<FileItem> recycledList) {
        // Results arriving during multi-select (state 11) are dropped so the current selection is
        // not replaced; otherwise they go to mRecentlyDeletedHandler as message 0.
        if (FileListManager.getInstance().getState() != 11) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = recycledList;
            mRecentlyDeletedHandler.sendMessage(message);
        }
    }

    /**
     * Only the folder list can be reported empty here; global and package lists always answer
     * false.
     */
    public final boolean isEmptyFileList() {
        if (!isGlobalMode() && mCategoryEnumItem != CategoryEnum.AppInstallApk && !mRecentSearchHidden) {
            if (mAdapter != null && mAdapter.getCount() < 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The OK item stays visible and is enabled only when something is picked: the picked stack for
     * global results, the folder adapter's checked count otherwise.
     */
    public final void updatePickerMenuState(Menu menu) {
        ActionBarExUtils.setSplitToolbarEnabled(getActivity().getActionBar(), false);
        if (!pickFinished) {
            int checkedCount = isGlobalMode() ? PageStackManager.getInstance().getItemCount()
                    : mAdapter.getCheckedCountInMultiMode().getCount();
            final int okId = ResourceIds.menu_img_ok;
            if (checkedCount == 0) {
                MenuHelper.setMenuItemVisible(menu, okId, true);
                MenuHelper.setMenuItemEnabled(menu, okId, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, okId, true);
                MenuHelper.setMenuItemEnabled(menu, okId, true);
            }
        }
    }

    /**
     * Recycle-bin mode only sends queued deletions to its handler and clears the queue. Other
     * modes redraw the search UI when the hook removed deleted rows, or refresh the search view
     * immediately.
     */
    @Override
    public void refresh() {
        if (isActivityDetached()) {
            return;
        }
        if (isRecentlyDeleted) {
            if (delFileCacheList != null) {
                RecycleBinManager.getInstance().sendFileListMessage(delFileCacheList, mRecentlyDeletedHandler);
                delFileCacheList.clear();
                delFileCacheList = null;
            }
            return;
        }
        if (doItemClickFromUploadHook()) {
            refreshSearchUi();
        } else {
            refreshSearchView(true);
        }
    }

    @Override
    public void refreshCloudState() {
    }

    /**
     * No refresh in state 11, so the selection survives. immediately chooses a data refresh over a
     * prompt-visibility update.
     */
    @Override
    public void refreshSearchView(boolean immediately) {
        if (FileListManager.getInstance().getState() == 11) {
            return;
        }
        if (shouldRefreshSearch()) {
            if (immediately) {
                updateSearchEmptyState();
            } else {
                updateSearchVisibility();
            }
        } else {
            restartSearchIfNeeded();
        }
    }

    @Override
    public void refreshView(int flag) {
        FileLog.i(TAG, "refreshView--CurrState" + FileListManager.getInstance().getState());
        if (FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
        }
        procForwardState();
        // Leaves multi-select first when in state 11, then refreshes immediately.
        refreshSearchView(true);
    }

    @Override
    public void removeGreaterThanThirtyDaysListener(ArrayList<FileItem> fileCacheList, boolean canceled) {
    }

    public ArrayList<FileModel> getSelectedFiles3() {
        return new ArrayList<>(0);
    }

    public final void onSearchItemClick(AdapterView<?> parent, View view, int position, long id, FileItem item) {
        // Outside the secondary picker, state 11 turns a tap into a checkbox toggle.
        if (!isSecPickMode && FileListManager.getInstance().getState() == 11) {
            onCheckBoxClick(view, position);
        } else {
            onFileListItemClick(parent, view, position, id);
        }
    }

    /**
     * Global results show both cloud groups and enter multi-select through onPause2; the recycle
     * bin enters its own mode and hides the result area; other lists use the base class.
     */
    @Override
    public void startMultiActionMode(Menu menu) {
        if (isGlobalMode()) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.search_menu_group_cloud_multi, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.search_menu_group_cloud_multisingle_overflow, true);
            onPause2();
        } else {
            if (isRecentlyDeleted) {
                setSearchResultVisible(false);
                resetActionBar();
                procRecentlyMode();
                return;
            }
            super.startMultiActionMode(menu);
        }
    }

    /**
     * Header rows are not selectable: recycle rows of types 0 and 3, and search rows of type 0,
     * are treated like position -1.
     */
    @Override
    public boolean isInvalidPosition(int position) {
        boolean isHeaderItem;
        if (isRecentDeletedVisible()) {
            isHeaderItem = mRDAdapter.getItemViewType(position) == 0 || mRDAdapter.getItemViewType(position) == 3;
        } else {
            IMultiChoiceAdapter adapter = getMultiChoiceAdapter();
            isHeaderItem = adapter instanceof SearchFileAdapter
                    && ((SearchFileAdapter) adapter).getItemViewType(position) == 0;
        }
        return position == -1 || isHeaderItem;
    }

    public final void clearSearchResults() {
        // Clears the stored results and the adapter's list so neither keeps rows from the previous
        // query.
        if (searchResultList != null) {
            searchResultList.clear();
        }
        if (mSearchAdapter != null) {
            mSearchAdapter.clearFileList();
        }
    }

    /**
     * Recycle-bin mode has its own menu. Category screens hide folder creation. The base class
     * builds the menu unless the category or package list is shown, which use the state-based
     * menu.
     */
    public final void updateNormalMenu(Menu menu) {
        if (isRecentlyDeleted) {
            procRecentlyMenu(menu, true);
            return;
        }
        if (mIsFromCategory) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, false);
        }
        updateActionBarVisibility();
        if (!mIsFromCategory && !mRecentSearchHidden) {
            super.updateMenuState(menu);
        } else {
            updateMenuByState(menu);
        }
    }

    public final void focusListView() {
        if (mSearchViewGlobal != null) {
            mSearchViewGlobal.clearFocus();
        }
        // The search field loses focus and the root view takes it, so keys go to the list.
        mRootView.requestFocus();
    }

    /**
     * Gates run in order: a null row, a missing file (except rows for which isFromDalneTia is
     * true), a directory (opened instead), an unselectable type, and the pick limit all return
     * false. A single-pick picker returns the item at once. Multi picks toggle the row and return
     * true.
     */
    public final boolean procPickerClick(AdapterView<?> parent, View view, int position, long id, FileItem item) {
        hideInputMethod();
        if (item == null) {
            FileLog.e(TAG, "procPickerClick return because mCommonFileBean is null");
            return false;
        }
        if (!item.isFromDalneTia() && !checkFileExist(item.getFile(), item.isFile())) {
            return false;
        }
        if (openDirectoryIfNeeded(item)) {
            if (isFileSecPick()) {
                return false;
            }
            dismissBottomSheet();
            return false;
        }
        if (!selectInAdapter(item)) {
            return false;
        }
        if (!isNotMaxPick(item)) {
            return false;
        }
        if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
            addPickedItem(item);
            return false;
        }
        if (isSecPickMode) {
            if (isGlobalMode()) {
                onCheckBoxClick(view, position);
            } else {
                super.handleItemClick(view, position);
            }
            return true;
        }
        // After a finished pick, a new click restores the action bar before the title is
        // refreshed.
        if (pickFinished) {
            resetActionBar();
        }
        refreshActionBarTitle();
        if (isGlobalMode()) {
            onCheckBoxClick(view, position);
        } else {
            super.handleItemClick(view, position);
        }
        pickFinished = false;
        return true;
    }

    /**
     * Pickers get only the OK item. Global results choose by the adapter's checked mode: mode 1
     * resets the isDalneTiaItem flag and uses the base menu; modes 2 and 3 use the base menu only
     * with nothing checked, then apply updatePickerMenu in state 11. Other lists use
     * updateNormalMenu.
     */
    @Override
    public void updateMenuState(Menu menu) {
        FileLog.i(TAG, "updateMenuState start");
        if (menu == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        MenuHelper.initWithActivity(this, activity);
        updateImageSearchMenu(menu);
        FileLog.i(TAG, "updateMenuState mid");
        if (mIsFromPickActivity) {
            updatePickerMenuState(menu);
            return;
        }
        if (isGlobalMode() && !mRecentSearchHidden) {
            if (mSearchAdapter != null) {
                searchMenuState = mSearchAdapter.getCheckedMode();
            }
            int checkedMode = searchMenuState;
            if (checkedMode != 1) {
                if (checkedMode == 2 || checkedMode == 3) {
                    if (mSearchAdapter != null && mSearchAdapter.getCheckedTotal() == 0) {
                        super.updateMenuState(menu);
                    }
                    if (FileListManager.getInstance().getState() == 11) {
                        updatePickerMenu(menu);
                    }
                }
            } else {
                isDalneTiaItem = false;
                isSearchView = true;
                super.updateMenuState(menu);
            }
        } else {
            updateNormalMenu(menu);
        }
        FileLog.i(TAG, "updateMenuState end");
    }

    @Override
    public void updateUiAfterQuery() {
        refreshRecentlyDeletedView();
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    /**
     * Hit-tests the recycle recycler when it is visible and the current list otherwise.
     */
    public IndexedView getIndexedViewAt(int x, int y) {
        return isRecentDeletedVisible() ? mRDRecyclerView.getChildItemAt(x, y)
                : FindViewUtils.findChildAtPoint(getCurrView(), x, y);
    }

    @Override
    public void exitEditMode() {
        // The recycle bin leaves edit mode through its own multi-mode exit.
        if (isRecentlyDeleted) {
            exitMultiModeState();
        } else {
            super.exitEditMode();
        }
    }

    /**
     * 开始深度搜索
     */
    public void startDeepSearch(int flag) {
        // Cancels the running search and allows one restart before results arrive. Flag 0 comes
        // from the footer prompt and shows the progress row; flag 1 comes from the empty view and
        // shows the center loading view. A global search asks SearchActivity to refresh; an
        // internal-storage search marks the activity and starts a deep recent scan itself.
        FileOperationManager.getInstance().cancelTask();
        mIsDeepSearch = true;
        isCanDeepRestartSearch = true;
        if (flag == 0) {
            setDeepSearchVisibility(View.GONE);
            setSearchProgressDialog(View.VISIBLE);
        } else if (flag == 1) {
            setCenterLoadingVisible(true);
        }
        ReportUtil.reportFeatureUsed();
        if (isGlobalSearch) {
            if (!isActivityDetached() && mActivity instanceof SearchActivity) {
                ((SearchActivity) mActivity).requestRefresh();
            }
        } else if (mIsInnerGlobalSearch) {
            if (!isActivityDetached() && mActivity instanceof SearchActivity) {
                ((SearchActivity) mActivity).setNeedRefresh(mIsDeepSearch);
            }
            FileOperationManager.getInstance().startRecentScan(searchUiHandler,
                    mSearchViewGlobal.getQuery().toString(), PathUtils.toPathString(mCurrFolder),
                    true, mIsDeepSearch, mIsInnerGlobalSearch, null);
        }
    }

    /**
     * When results are shown outside multi-select, touch-driven drag selection is suppressed; the
     * drag helper is then told where the press started.
     */
    public final void updateDragSelectPosition(int position) {
        if (mResultLayout != null && mResultLayout.getVisibility() == View.VISIBLE && !mIsInMultiMode
                && dragSelectHelper != null) {
            FileLog.d(TAG, "setForbidDragSelect");
            dragSelectHelper.setSuppressTouch(true);
        }
        if (dragSelectHelper != null) {
            dragSelectHelper.startDragSelection(position, mIsInMultiMode);
        }
    }

    /**
     * 搜索请求
     *
     * @param query query字符串
     */
    public void filterByQuery(String query) {
        // A global search with no rows stops here unless the empty view is visible.
        if (isGlobalSearch && mSearchAdapter.isEmpty()) {
            if (mSearchEmptyView == null || mSearchEmptyView.getVisibility() == View.GONE) {
                return;
            }
        }
        // Runs only when the new text contains the stored query, compared lower-cased in the
        // default locale; the adapters then get the stored query, not the new text. Example:
        // stored "rep" and new text "report" restart the search with "rep".
        if (!TextUtils.isEmpty(mQueryString) && query.toLowerCase(Locale.getDefault())
                .contains(mQueryString.toLowerCase(Locale.getDefault()))) {
            updateAllAdapterQuery(mQueryString);
            clearListViewFocus(getSearchListView());
            setViewVisible(getSearchListView(), false);
            if (mRDRecyclerView != null) {
                mRDRecyclerView.setVisibility(View.GONE);
            }
            startSearch();
        }
    }

    @Override
    public void onParseExtras(@NonNull Bundle extras) {
        // Any failure while reading extras is logged; the fields read before the failure keep
        // their new values.
        if (extras != null) {
            try {
                mCurrFolder = (File) extras.getSerializable("currentSearchPath");
                mIsInnerGlobalSearch = extras.getBoolean("isInternalStorageGlobalSearch", false);
                isRecentlyDeleted = extras.getBoolean("isFromRecentlyDeleted", false);
                isVirtualPath = extras.getBoolean("search_is_virtual_path", false);
                virtualPath = extras.getString("cur_virtual_path", "");
            } catch (Exception e) {
                FileLog.e(TAG, "bundle getStringExtra error");
            }
        }
    }

    /**
     * Sets every package row to the requested state, announces it for accessibility and recomputes
     * select-all by comparing checked and total counts, then lets the menu handler update.
     */
    public final void selectAllApk(boolean isSelectAll, MenuActionHandler menuModeHandler) {
        if (apkAdapter != null) {
            apkAdapter.changeEachCheckedState(isSelectAll);
            apkAdapter.notifyDataSetChanged();
            if (!isSelectAll) {
                updateMultiModeTitle(0);
                CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
            } else {
                updateMultiModeTitle(apkAdapter.getCheckedNumInMultiMode());
                CommonUtil.announceForAccessibility(getString(StringResources.checked));
            }
            this.isSelectAll = apkAdapter.getCheckedNumInMultiMode() == apkAdapter.getCount();
        }
        if (menuModeHandler != null) {
            menuModeHandler.updateMenuState();
        }
    }

    /**
     * Leaves multi-select and restores the result area only when it is active and the fragment is
     * attached.
     */
    public void onPickerFinished() {
        if (!isAdded() || isActivityDetached()) {
            FileLog.i(TAG, "quitMulit is not attached to activity");
            return;
        }
        if (mIsInMultiMode) {
            doCancel();
            setSearchResultVisible(mResultWasVisible);
        }
    }

    /**
     * 刷新最近删除页面
     */
    public void refreshRecentlyDeletedView() {
        // Scrolls to the top and hides loading. Zero rows show the no-match view and hide the
        // recycler; otherwise the count is shown. The report records the count with source 1.
        if (mRDAdapter == null || isActivityDetached()) {
            return;
        }
        if (mRDRecyclerView != null) {
            mRDRecyclerView.scrollToPosition(0);
        }
        setCenterLoadingVisible(false);
        int count = mRDAdapter.getDataCountWithoutFooter();
        if (count == 0) {
            int noMatchDrawableId = DrawableIds.hidisk_svg_blankpage_notepad;
            if (mEmptyTextView == null) {
                return;
            }
            mEmptyTextView.setText(StringResources.category_no_matching_result);
            setSearchResultVisible(false);
            visibleEmptyContent(View.VISIBLE);
            setEmptyDrawable(noMatchDrawableId, mSearchEmptyView != null && noMatchDrawableId != 0);
            if (mRDRecyclerView != null) {
                mRDRecyclerView.setVisibility(View.GONE);
            }
        } else {
            visibleEmptyContent(View.GONE);
            setSearchResultTextView(false, count);
            if (mRDRecyclerView != null) {
                mRDRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        ReportUtil.reportSourceResult(ReportParamCache.getInstance().getParam(990360031)
                .putParam("result", count).putParam("source", 1));
        setSearchResultTextView(false, count);
    }

    @Override
    public Object getActiveAdapter() {
        // The recycle adapter answers in recycle-bin mode; otherwise the multi-choice adapter.
        if (isRecentlyDeleted && mRDAdapter != null) {
            return mRDAdapter;
        }
        return getMultiChoiceAdapter();
    }

    @Override
    public void onOkSelected() {
        // Global picks come from the picked stack, so picks made under earlier queries are
        // returned too; folder picks come from the adapter's checked rows.
        ArrayList multiList = new ArrayList<>();
        if (isGlobalMode()) {
            if (mSearchAdapter == null) {
                FileLog.i(TAG, "filePick mOnClickListener mSearchAdapter is null");
                return;
            }
            multiList.addAll(PageStackManager.getInstance().getItems());
        } else {
            if (mAdapter != null) {
                multiList.addAll(mAdapter.getCheckedSelectedInMultiMode());
            }
        }
        setResultToFilePicker(multiList);
    }

    public final void handlePickerLongClick(AdapterView<?> parent, View view, int position, long id, FileItem item) {
        // The pick limit is checked before the click; the menu refreshes only when the click was
        // accepted.
        if (isNotMaxPick(item) && procPickerClick(parent, view, position, id, item)) {
            refreshMenu();
        }
    }

    /**
     * 重新发起搜索
     */
    public void restartSearchIfNeeded() {
        // isWorking means a deep search may still restart. Global mode needs a user click and a
        // non-empty query; internal-storage or media category searches restart locally. Each case
        // reruns the normal search unless a media second search is done, and shows progress again
        // while a deep search may restart. The keyboard is hidden and the click flag reset in
        // every case.
        boolean isWorking = mIsDeepSearch && isCanDeepRestartSearch;
        boolean isSearchGlobal = isGlobalMode() && isClickRestartSearch && !TextUtils.isEmpty(mQueryString);
        boolean isSearchLocal = mIsInnerGlobalSearch && isClickRestartSearch && !TextUtils.isEmpty(mQueryString);
        boolean isSearchLocalFileType = isCategoryFileType();
        if (isSearchGlobal) {
            if (!mIsMediaSecondSearch) {
                setCenterLoadingVisible(true);
                setSearchProgressDialog(View.GONE);
                setSearchResultVisible(false);
                clearListViewFocus(getSearchListView());
                setViewVisible(getSearchListView(), false);
                startSearch();
            }
            if (isWorking) {
                setSearchResultVisible(true);
                setSearchProgressDialog(View.VISIBLE);
                notifySearchActivity();
            }
        } else if (isSearchLocal || isSearchLocalFileType) {
            if (!mIsMediaSecondSearch) {
                setSearchResultVisible(false);
                ((View) getSearchListView()).setVisibility(View.GONE);
                setCenterLoadingVisible(true);
                setSearchProgressDialog(View.GONE);
                searchByQuery();
            }
            if (isWorking) {
                setSearchResultVisible(true);
                setSearchProgressDialog(View.VISIBLE);
                searchByQuery();
            }
        }
        hideSoftInput();
        isClickRestartSearch = false;
    }

    /**
     * 搜索结果展示后刷新界面
     */
    public void finishSearchUpdate() {
        // Clears selection and redraws first. Local normal searches check for an empty list before
        // the full empty-view update. After a deep search the restart window closes and
        // mIsMediaSecondSearch is set, which shouldRefreshSearch and restartGlobalSearch read.
        clearSelection();
        notifyAdapterChanged2();
        if (!isGlobalMode() && !mIsDeepSearch) {
            showEmptyView();
        }
        updateEmptyView();
        if (mIsDeepSearch) {
            isCanDeepRestartSearch = false;
            mIsMediaSecondSearch = true;
        }
    }

    /**
     * 是否是最近删除模式
     *
     * @return true是；false否
     */
    public boolean isRecentlyDeletedMode() {
        return isRecentlyDeleted;
    }

    /**
     * Switches the screen to the package list: hides the recent area, sets mRecentSearchHidden,
     * and with an empty query only hides the result area. Otherwise the package adapter is created
     * or reused, filled and attached. Zero rows show the empty view; otherwise loading is hidden
     * and a plural count text is shown and announced.
     */
    public void showApkSearchResult(ArrayList<FileItem> apkList) {
        if (mRecentSearchLayout != null) {
            changeSearchRecentLayoutVisible(false);
        }
        mRecentSearchHidden = true;
        setSearchProgressDialog(View.GONE);
        if ("".equals(mSearchViewGlobal.getQuery().toString())) {
            setSearchResultVisible(false);
            return;
        }
        Context context = getContext();
        if (context == null || apkList == null) {
            FileLog.i(TAG, "refreshApkSearchResult invalid param error");
            return;
        }
        if (apkAdapter == null) {
            apkAdapter = new InstalledApkListAdapter(context);
            apkAdapter.setItemClickListener(this);
            apkAdapter.setUsageListener(selectionHelper);
        }
        setViewAdapter(apkAdapter, getSearchListView());
        if (apkAdapter != null) {
            apkAdapter.setApkList(apkList);
            apkAdapter.notifyDataSetChanged();
        }
        if (mAdapter != null && HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            mAdapter.setFragment(this);
        }
        setViewVisible(getCurrView(), true);
        setSearchResultVisible(true);
        int count;
        if (apkAdapter != null) {
            FileLog.i(TAG, "doRefresh installApk count is " + apkAdapter.getCount());
            count = apkAdapter.getCount();
            ReportParamCache.getInstance().getParam(990360031).putParam("result", count);
        } else {
            count = 0;
        }
        if (count == 0) {
            FileLog.i(TAG, "doRefresh installApk count == 0");
            setSearchResultVisible(false);
            updateEmptyView();
        } else {
            setCenterLoadingVisible(false);
            mResultLayout.setVisibility(View.VISIBLE);
            mSearchResultTextView.setVisibility(View.VISIBLE);
            mSearchResultTextView.setText(getResources()
                    .getQuantityString(StringRes2.search_result_new, count, Integer.valueOf(count)));
            CommonUtil.announceForAccessibility(getResources()
                    .getQuantityString(StringRes2.search_result_new, count, Integer.valueOf(count)));
        }
    }

    /**
     * The folder is rebuilt as root path plus "/" plus the name; without resources only the name
     * is stored.
     */
    public final void setCurrentFolderName(String folderName) {
        relativeFolderName = folderName;
        if (getResources() == null) {
            return;
        }
        String folderPath = ConfigConstants.getRootPath() + "/" + folderName;
        mCurrFolder = new File(folderPath);
    }

    /**
     * Outside multi-select the state returns to 7, and a search that should restart, or any media
     * category search, restarts instead of refreshing. In state 11, and in the remaining cases,
     * the current adapter's data is refreshed.
     */
    public final void resumeSearch() {
        if (FileListManager.getInstance().getState() != 11) {
            FileListManager.getInstance().updateCurrState(7);
            boolean isCategoryFile = isCategoryFileType();
            if (!shouldRefreshSearch() || isCategoryFile) {
                restartSearchIfNeeded();
                return;
            }
        }
        updateSearchEmptyState();
    }

    /**
     * Closes the dialog on any button; a null dialog is ignored.
     */
    public static class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /** Shows the empty view when the list has no rows. */
    private void showEmptyView() {
        if (isEmptyFileList()) {
            setCenterLoadingVisible(false);
            visibleEmptyContent(View.VISIBLE);
        }
    }


    /** Switches the local list (and the recently deleted list) into or out of multi-select. */
    private void setMultiModeState(boolean isMultiMode) {
        if (mAdapter != null) {
            mAdapter.changeMultiState(isMultiMode);
            mAdapter.notifyDataSetChanged();
        }
        if (mRDAdapter != null) {
            mRDAdapter.setMultiMode(isMultiMode);
        }
    }

    /** A single pick returns the item to the caller at once. */
    private void addPickedItem(FileItem item) {
        // Only FileCache rows can be returned to the caller; other item kinds are ignored.
        if (item instanceof FileCache) {
            ArrayList<FileCache> singleList = new ArrayList<>();
            singleList.add((FileCache) item);
            saveUriListsToSend(singleList);
        }
    }
}
